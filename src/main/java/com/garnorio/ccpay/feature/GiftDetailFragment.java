/*
 * Shows one gift's details. setGiftId must come before loadData, which requests the gift by that
 * ID; GiftDetailCallback then fills the summary item and calls showGift and showContent, or calls
 * showError on failure.
 */
package com.garnorio.ccpay.feature;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garnorio.ccpay.bean.GiftBean;
import com.garnorio.ccpay.feature.base.BaseFragment;
import com.garnorio.ccpay.net.request.GiftbagDetailRequest;
import com.garnorio.ccpay.util.CertificationChecker;
import com.garnorio.ccpay.widget.GiftInfoItemLayout;
import com.garnorio.pay.sdk.welfare.R;

public class GiftDetailFragment extends BaseFragment {

	// 礼包id
	private String giftId;
	// 礼包信息
	GiftInfoItemLayout giftItem;
	// 礼包内容
	private TextView contentText;
	// 最低消费，抵用币
	private TextView exchangeText;
	// 使用说明
	private TextView useMethodText;

	public void setGiftId(String giftId) {
		this.giftId = giftId;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.lion_fragment_gift_detail;
	}

	@Override
	protected void releaseResources() {
	}

	@Override
	protected void initView(View v) {
		// Package-visible because GiftDetailCallback sets its bean and disables it.
		giftItem = (GiftInfoItemLayout) v.findViewById(R.id.lion_layout_gift_item);
		contentText = (TextView) v.findViewById(R.id.lion_layout_gift_detail_content);
		// The layout's text for this view is the format pattern that showGift fills with the
		// minimum spend and then the deduct amount, both passed through
		// CertificationChecker.formatAmount.
		exchangeText = (TextView) v.findViewById(R.id.lion_layout_gift_detail_exchange);
		useMethodText = (TextView) v.findViewById(R.id.lion_layout_gift_detail_use_method);
		// The summary item on this screen shows its gift icon.
		giftItem.setIsGiftIconShown(true);
	}

	@Override
	public void loadData(Context mContext) {
		super.loadData(mContext);
		new GiftbagDetailRequest(mContext, giftId, new GiftDetailCallback(this)).execute();
	}


	/**
	 * 显示礼包
	 */
	public void showGift(GiftBean entity) {
		// 礼包内容
		contentText.setText(entity.content);
		// 最低消费，抵用币
		exchangeText.setText(String.format(exchangeText.getText().toString(), CertificationChecker.formatAmount(entity.minAmount), CertificationChecker.formatAmount(entity.deductAmount)));
		// 使用说明
		useMethodText.setText(entity.useMethod);
	}
}
