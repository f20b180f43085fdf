/*
 * One gift row that binds a GiftBean to its inflated child views: name, icon, content, and a
 * status-dependent line showing the use time, a remaining-percentage bar, or a redeem code. Child
 * views are looked up in onFinishInflate, so setEntityGiftBean and setGameDetail need inflation to
 * have finished. The row passes itself to its GiftOperationBtn as the change listener. When the
 * button's request changes the code or status, onGiftChanged copies them into the held bean and
 * re-runs the binding. Tapping the row opens gift detail unless setGameDetail swaps in another
 * click listener.
 */
package com.garnorio.ccpay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garnorio.ccpay.bean.GiftBean;
import com.garnorio.ccpay.listener.GiftChangeListener;
import com.garnorio.ccpay.util.DateFormatUtils;
import com.garnorio.ccpay.util.DensityUtil;
import com.garnorio.ccpay.util.ImageLoaderUtil;
import com.garnorio.ccpay.util.IntentUtil;
import com.garnorio.ccpay.view.RatioColorFilterImageView;
import com.garnorio.pay.sdk.welfare.R;

/**
 * 游戏礼包有礼布局中一项礼包
 */
public class GiftInfoItemLayout extends LinearLayout implements
		View.OnClickListener, GiftChangeListener {
	/**
	 * 礼包信息
	 */
	private TextView nameText, codeText, numberText, contentText;
	/**
	 * 礼包图标
	 */
	private RatioColorFilterImageView giftIcon;
	/**
	 * 领取进度条
	 */
	private ProgressBar progressBar;
	/**
	 * 操作btn
	 */
	private GiftOperationBtn operationBtn;
	/**
	 * 领取进度区域
	 */
	private LinearLayout takeLayout;
	/**
	 * 存储礼包
	 */
	private GiftBean giftBean;
	/**
	 * 判断是否是游戏详情内
	 */
	private boolean isGameDetail;

	/**
	 * 判断是否显示礼包图标
	 */
	private boolean giftIconShown = false;

	/**
	 * 包含信息的容器
	 */
	private ViewGroup contentLayout;

	/**
	 * 判断是否显示礼包icon
	 * 
	 * @param shown
	 */
	public void setIsGiftIconShown(boolean shown) {
		// This may be called before inflation. The flag is stored and initViews applies it later,
		// so the null checks only skip view updates that are not yet possible.
		this.giftIconShown = shown;

		if (giftIcon != null) {
			giftIcon.setVisibility(giftIconShown ? View.VISIBLE : View.GONE);
		}

		if (contentLayout != null) {
			int paddingRight = contentLayout.getPaddingRight();
			int paddingTop = contentLayout.getPaddingTop();
			int paddingBottom = contentLayout.getPaddingBottom();

			// With the icon hidden, the content starts flush left; with it shown, there is a 10dp
			// gap. Top, right and bottom padding are kept as they were.
			if (!giftIconShown) {
				contentLayout.setPadding(0, paddingTop, paddingRight,
						paddingBottom);
			} else {
				contentLayout.setPadding(
						DensityUtil.dip2px(getContext(), 10), paddingTop,
						paddingRight, paddingBottom);
			}
		}
	}

	/**
	 * 构造
	 * 
	 * @param context
	 * @param attrs
	 */
	public GiftInfoItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

	/**
	 * 初始化组件
	 */
	private void initViews() {
		// 礼包名称
		nameText = (TextView) findViewById(R.id.lion_layout_gift_name);
		// 礼包兑换码
		codeText = (TextView) findViewById(R.id.lion_layout_gift_code);
		// 礼包领取进度数
		numberText = (TextView) findViewById(R.id.lion_layout_gift_number);
		// 礼包内容
		contentText = (TextView) findViewById(R.id.lion_layout_gift_content);
		// 礼包图标
		giftIcon = (RatioColorFilterImageView) findViewById(R.id.lion_layout_gift_icon);
		// 进度条
		progressBar = (ProgressBar) findViewById(R.id.lion_layout_gift_number_bar);
		// 操作btn
		operationBtn = (GiftOperationBtn) findViewById(R.id.lion_layout_gift_operation);
		// 条目
		takeLayout = (LinearLayout) findViewById(R.id.layout_get_gift);

		contentLayout = (ViewGroup) findViewById(R.id.lion_layout_gift_item_content);

		setOnClickListener(this);

		// A 1:1 ratio keeps the icon square.
		giftIcon.setRatio(1, 1);

		// Applies any icon flag set through setIsGiftIconShown before inflation.
		giftIcon.setVisibility(giftIconShown ? View.VISIBLE : View.GONE);

		// 如果不显示礼包图片，则调整其内容left padding = 0
		int paddingRight = contentLayout.getPaddingRight();
		int paddingTop = contentLayout.getPaddingTop();
		int paddingBottom = contentLayout.getPaddingBottom();
		if (!giftIconShown) {
			contentLayout.setPadding(0, paddingTop, paddingRight, paddingBottom);
		} else {
			contentLayout.setPadding(DensityUtil.dip2px(getContext(), 10),
					paddingTop, paddingRight, paddingBottom);
		}
	}

	/**
	 * 为礼包信息添加数据
	 * 
	 * @param bean
	 */
	public void setEntityGiftBean(GiftBean bean) {
		// A null bean leaves the previous binding untouched.
		if (bean == null) {
			return;
		}
		// The same instance is handed to the operation button, which changes its status and code
		// after a request.
		this.giftBean = bean;
		// 礼包名
		nameText.setText(giftBean.name);
		// 礼包图标
		String giftIconUrl = bean.iconUrl;
		if (bean.useDefaultIcon) {
			giftIcon.setImageResource(R.drawable.lion_icon_gift_default);
		} else {
			// 通过图像加载框架加载图像
			ImageLoaderUtil.displayImage(giftIconUrl, giftIcon,
					ImageLoaderUtil.getDefaultOptions());
		}
		// 显示操作btn
		operationBtn.setEntityGiftBean(bean, this);
		// 礼包内容
		contentText.setText(bean.content);
		// These views are reset to their defaults because the row is bound again on every change,
		// and an earlier take state hides the code line. Content text is only made visible outside
		// game detail, so setGameDetail's hiding survives later bindings.
		takeLayout.setVisibility(View.GONE);
		if (!isGameDetail) {
			contentText.setVisibility(View.VISIBLE);
		}
		codeText.setVisibility(View.VISIBLE);

		// booking and booked show the use time; take shows the remaining percentage; taked and
		// isamoy show the code; amoy shows the code or the available count. Any other status
		// leaves the code line's text as it was.
		if (giftBean.status.equals("booking") || giftBean.status.equals("booked")) {
			// 可预约、已预约
			// 设置使用时间
			codeText.setText(String.format(getResources().getString(
					R.string.lion_text_gift_use_time),
					DateFormatUtils.formatDate(giftBean.useTime, true)));
		} else if (giftBean.status.equals("take")) {
			// 可领取
			// 隐藏
			codeText.setVisibility(View.GONE);
			// 显示领取进度
			takeLayout.setVisibility(View.VISIBLE);
			// 进度条长度
			int percent = (int) (((double) giftBean.remainCount / (double) giftBean.totalCount) * 100);
			// The percentage is the remaining share truncated toward zero; for example, 30 left of
			// 120 gives 25. The same value drives both the bar and the text.
			progressBar.setProgress(percent);
			// 文本
			numberText.setText(getResources().getString(
					R.string.lion_text_gift_surplus)
					+ percent + "%");
		} else if (giftBean.status.equals("taked")) {
			// 设置文本
			codeText.setText(String.format(getResources().getString(
					R.string.lion_text_gift_code), giftBean.code));
		} else if (giftBean.status.equals("isamoy")) {
			// 设置文本
			codeText.setText(String.format(getResources().getString(
					R.string.lion_text_gift_code), giftBean.code));
		} else if (giftBean.status.equals("amoy")) {
			// 判断是否有兑换码
			if (giftBean.code != null && !giftBean.code.equals("")) {
				// 设置文本
				codeText.setText(String.format(getResources().getString(
						R.string.lion_text_gift_code), giftBean.code));
			} else {
				// Without a code yet, the line shows codeNumber instead.
				codeText.setText(String.format(getResources().getString(
						R.string.lion_text_gift_is_for_code_number),
						String.valueOf(giftBean.codeNumber)));
			}
		}

	}

	/**
	 * 游戏详情页面中
	 */
	public void setGameDetail() {
		// 设置邊距
		isGameDetail = true;
		// Shows an extra margin view and hides the content. isGameDetail keeps the content hidden
		// on later bindings.
		View layout = findViewById(R.id.lion_layout_gift_margin_2);
		layout.setVisibility(VISIBLE);
		// 隐藏礼包内容
		contentText.setVisibility(View.GONE);
		// 设置点击事件
		setOnClickListener(new GameDetailClickListener(this));

	}

	/**
	 * Uses the giftId of the bean stored by setEntityGiftBean.
	 */
	@Override
	public void onClick(View v) {
		// 点击礼包跳转到礼包详情
		IntentUtil.startGiftDetail(getContext(), giftBean.giftId);
	}

	@Override
	public void onGiftChanged(GiftBean bean) {
		// 通过bean中数据更新当前条目显示
		// 设置兑换码
		giftBean.code = bean.code;
		// 设置礼包状态
		giftBean.status = bean.status;
		// Binding again refreshes the row text and also the button, since setEntityGiftBean passes
		// the bean to it again.
		setEntityGiftBean(giftBean);
	}

}
