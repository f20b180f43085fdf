/*
 * Receives a board's details from PlateInfoRequest and hands its notice and topic lists to the all
 * list of PlateDetailFragment. It then shows the content; failure shows the error view.
 */
package com.garnorio.ccpay.feature;

import com.garnorio.ccpay.bean.community.PlateListBean;
import com.garnorio.ccpay.net.AbstractCallback;
import com.garnorio.ccpay.net.ApiResult;

import java.util.List;

/**
 * 版块的话题信息
 *
 */
class PlateFeedCallback extends AbstractCallback {

    /**
     * 归属的界面
     */
    final PlateDetailFragment owner;

    PlateFeedCallback(PlateDetailFragment fragment) {
        super();
        this.owner = fragment;
    }

    @Override
    public void onSuccess(Object obj) {
        super.onSuccess(obj);
        ApiResult apiResult = (ApiResult) obj;
        // 公告列表
        List topList = ((PlateListBean) apiResult.second).noticeList;
        // 话题列表
        List normalList = ((PlateListBean) apiResult.second).topicList;
        owner.allList.setData(topList, normalList);
        owner.allList.loadFirstPage(owner.activity);
        // Content is shown only here, after the second request, not in PlateInfoCallback.
        owner.showContent();
    }

    @Override
    public void onFailure(int code, String msg) {
        super.onFailure(code, msg);
        owner.showError();
    }
}
