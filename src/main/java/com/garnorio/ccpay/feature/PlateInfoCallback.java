/*
 * Takes the board found by SectionListRequest and stores its id on PlateDetailFragment. It fills
 * the header and follow button and gives the three lists the board id and their filters. It then
 * starts the board-detail request.
 */
package com.garnorio.ccpay.feature;

import com.garnorio.ccpay.bean.PlateDetailBean;
import com.garnorio.ccpay.net.AbstractCallback;
import com.garnorio.ccpay.net.ApiResult;

/**
 * 版块的基本数据
 *
 */
class PlateInfoCallback extends AbstractCallback {

    /**
     * 归属的界面
     */
    final PlateDetailFragment owner;

    PlateInfoCallback(PlateDetailFragment fragment) {
        super();
        this.owner = fragment;
    }

    @Override
    public void onSuccess(Object obj) {
        super.onSuccess(obj);
        // Skipped when the fragment is finishing, so loadPlateDetail is not called and nothing
        // further loads.
        if (!owner.isFinishing()) {
            ApiResult apiResult = (ApiResult) obj;
            PlateDetailBean plateDetailBean = (PlateDetailBean) apiResult.second;
            owner.plateId = plateDetailBean.sectionId;
            // 设置基本信息
            owner.plateItemView.setEntityCommunityPlateItemBean(plateDetailBean);
            owner.plateItemView.setTextSize(16, 14);
            // 设置关注按钮
            owner.attentionView.setAttentionId(owner.plateId, "section_id", false);
            // The all list gets an empty filter string, while the other two lists get their own
            // tab filters.
            owner.allList.setParams(owner.plateId, "");
            owner.videoList.setParams(owner.plateId, "v3-video-new");
            owner.recommendList.setParams(owner.plateId, "v3-recommend-new");
            // 加载版块信息
            owner.loadPlateDetail();
        }
    }

    @Override
    public void onFailure(int code, String msg) {
        super.onFailure(code, msg);
        owner.showError();
    }
}
