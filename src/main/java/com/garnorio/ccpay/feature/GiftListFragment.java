/*
 * Lists the gifts for the current app. initView reads the app ID from the SDK and wires the
 * my-gift entry, and loadData requests the list, which GiftListCallback draws into giftContent.
 */
package com.garnorio.ccpay.feature;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garnorio.ccpay.feature.base.BaseFragment;
import com.garnorio.ccpay.net.request.GiftListRequest;
import com.garnorio.ccpay.sdk.SDK;
import com.garnorio.pay.sdk.welfare.R;

public class GiftListFragment extends BaseFragment {

	// 我的礼包
	ViewGroup myGiftBagView;
	// 礼包内容区域
	ViewGroup giftContent;

	/**
	 * Read in initView, so a request made before the view is built would send 0.
	 */
	private int mAppId;

	@Override
	protected int getLayoutId() {
		return R.layout.lion_fragment_gift;
	}

	@Override
	protected int getContainerId() {
		return R.id.lion_fragment_gift;
	}

	@Override
	protected void releaseResources() {
	}

	@Override
	protected void initView(View v) {
		mAppId = SDK.getInstance().getAppId();
		// 我的礼包
		myGiftBagView = (ViewGroup) v.findViewById(R.id.lion_fragment_game_detail_gift_view_my_gift_bag);
		// 礼包内容
		giftContent = (ViewGroup) v.findViewById(R.id.lion_fragment_game_detail_gift_content);
		// 我的礼包点击事件
		myGiftBagView.setOnClickListener(new GiftBagClickListener(this));
	}

	@Override
	public void loadData(Context mContext) {
		super.loadData(mContext);
		// 加载礼包数据
		loadGifts();
	}

	/**
	 * 加载礼包数据
	 */
	private void loadGifts() {
		// Asks for page 1 with up to 50 gifts; this screen requests no further pages.
		new GiftListRequest(activity, String.valueOf(mAppId), 1, 50, new GiftListCallback(this)).execute();
	}
}
