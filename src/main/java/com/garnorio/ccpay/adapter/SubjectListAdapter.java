/*
 * Binds community subject items into one of three row layouts, chosen by each bean's itemType:
 * type 1 adds a row of images, type 2 adds a video cover, and 0 or any other value uses the first
 * layout. bindView always fills the shared subject info first, then the image or video part, and
 * finally sets a PostClickListener on the whole row. Flags set before binding change every row:
 * showUpdateTime shows lastTime instead of postTime in the time label, and hidePlateName hides the
 * plate name.
 */
package com.garnorio.ccpay.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnorio.ccpay.bean.CommunitySubjectBean;
import com.garnorio.ccpay.bean.ImageBean;
import com.garnorio.ccpay.util.DateFormatUtils;
import com.garnorio.ccpay.util.FormatUtil;
import com.garnorio.ccpay.util.ImageLoaderUtil;
import com.garnorio.ccpay.util.LayoutUtils;
import com.garnorio.ccpay.view.praise.CommunitySubjectPraiseView;
import com.garnorio.ccpay.widget.community.CommunitySubjectUserInfoLayout;
import com.garnorio.ccpay.widget.reply.PostContentView;
import com.garnorio.pay.sdk.community.R;

import java.util.List;

/**
 * 帖子List适配器
 */
public class SubjectListAdapter extends BaseAdapter {

    /** 是否显示更新时间。 主要是区分是否是发布时间，还是更新时间 */
    private boolean showUpdateTime;
    /** 不显示板块名称 */
    private boolean hidePlateName;
    /** 板块可以点击 */
    private boolean plateClickable;

    public SubjectListAdapter(Context context, List dataList) {
        super(context, dataList);
    }

    /**
     * Takes effect on rows bound after the call; rows already on screen keep their plate
     * visibility until they are bound again.
     */
    public void setHidePlateName(boolean hidePlateName) {
        this.hidePlateName = hidePlateName;
    }

    public void setShowUpdateTime(boolean showUpdateTime) {
        this.showUpdateTime = showUpdateTime;
    }

    @Override
    public View newView(Context context, int position, View convertView) {
        View v;
        // Each layout must contain the views that its bindView branch looks up: type 1 needs the
        // image container and type 2 the video ImageView.
        switch (getItemViewType(position)) {
            case 0:
            default:
                v = LayoutUtils.inflate(mContext, R.layout.lion_layout_subject_item_1);
                break;
            case 1:
                v = LayoutUtils.inflate(mContext, R.layout.lion_layout_subject_item_2);
                break;
            case 2:
                v = LayoutUtils.inflate(mContext, R.layout.lion_layout_subject_item_3);
                break;
        }
        return v;
    }

    @Override
    public void bindView(Context context, int position, View convertView) {

        int type = getItemViewType(position);
        final CommunitySubjectBean item = (CommunitySubjectBean) dataList.get(position);

        bindSubjectInfo(context, item, convertView);
        // Types other than 1 and 2 get only the shared subject info.
        if (1 == type) {
            // 有图片
            bindImages(mContext, item, convertView);
        } else if (2 == type) {
            // 有视频
            bindVideo(context, item, convertView);
        }

        // A new listener is created on every bind, so a reused row opens the subject it currently
        // shows.
        convertView.setOnClickListener(new PostClickListener(this, item));
    }

    /**
     * 绑定帖子相关信息
     */
    public void bindSubjectInfo(Context context, CommunitySubjectBean item, View v) {

        // These lookups run for every type, so every one of the three subject layouts must contain
        // all six ids.
        CommunitySubjectUserInfoLayout userInfoLayout = (CommunitySubjectUserInfoLayout) v.findViewById(R.id.lion_layout_subject_item_customer);
        TextView titleView = (TextView) v.findViewById(R.id.lion_layout_subject_item_title);
        PostContentView contentView = (PostContentView) v.findViewById(R.id.lion_layout_subject_item_content);
        TextView plateTv = (TextView) v.findViewById(R.id.lion_layout_subject_item_info_plate_name);
        CommunitySubjectPraiseView praiseLayout = (CommunitySubjectPraiseView) v.findViewById(R.id.lion_layout_subject_item_info_like_num);
        TextView replyTv = (TextView) v.findViewById(R.id.lion_layout_subject_item_info_community_num);

        // 显示的时间
        String timeText;
        if (showUpdateTime) {
            // 更新时间
            timeText = mContext.getString(R.string.lion_text_community_update_time, DateFormatUtils.formatDateTime(item.lastTime));
        } else {
            // 发布时间
            timeText = mContext.getString(R.string.lion_text_community_post_time, DateFormatUtils.formatDateTime(item.postTime));
        }
        // The user fields are read from item.user with no null check, so every bean needs a user.
        userInfoLayout.setCommunitySubjectUserInfo(item.userRole, item.user.avatarUrl, item.user.badgeUrl, item.user.displayName, item.user.levelIcon, item.user.gradeName, timeText);

        SpannableStringBuilder style = new SpannableStringBuilder();

        // The essence icon replaces the first of three spaces through an ImageSpan; the other two
        // spaces leave a gap before the title.
        if (item.isEssence) {
            // 精华帖
            SpannableString ss = new SpannableString("   ");
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.lion_icon_jing);
            // ImageSpan sizes itself from the drawable's bounds, so the bounds are set to the
            // icon's intrinsic size.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
            // The range 0 to 1 covers only the first space.
            ss.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            style.append(ss);
        }

        style.append(item.title);
        titleView.setText(style);
        // 显示内容
        contentView.setContent(Html.fromHtml(item.contentHtml), false, 5);
        // The content view gets its own listener, so taps on the content also open the same
        // subject as the row.
        contentView.setOnClickListener(new PostContentClickListener(this, item));
        // 板块
        plateTv.setText(item.plate.plateName);
        // INVISIBLE rather than GONE keeps the plate name's space, so the other info views stay in
        // place.
        plateTv.setVisibility(hidePlateName ? View.INVISIBLE : View.VISIBLE);
        // Plate taps open the plate only when plateClickable is true.
        if (plateClickable) {
            plateTv.setOnClickListener(new PlateClickListener(this, item));
        }
        // 显示赞数量
        praiseLayout.setPraiseData(item.praiseCount, item.subjectId, item.praised, item);
        // 评论数
        replyTv.setText(FormatUtil.formatNumber(item.commentCount, 999));
    }

    /**
     * 绑定图片信息
     */
    public void bindImages(Context context, CommunitySubjectBean item, View v) {

        // This local list shadows the adapter's dataList and holds the subject's images; it must
        // not be null.
        List dataList = item.images;
        int showImgCount = dataList.size();

        ViewGroup imgContainer = (ViewGroup) v.findViewById(R.id.lion_layout_subject_item_imgs);
        // Slots are filled in order. With three slots and two images, slots 0 and 1 show images
        // and slot 2 becomes INVISIBLE; images beyond the slot count are not shown. Every child
        // must be an ImageView.
        for (int i = 0; i < imgContainer.getChildCount(); i++) {
            ImageView imgView = (ImageView) imgContainer.getChildAt(i);
            if (i >= showImgCount) {
                imgView.setVisibility(View.INVISIBLE);
                continue;
            }
            // Visibility is set again because a reused row may have hidden this slot for a post
            // with fewer images.
            imgView.setVisibility(View.VISIBLE);
            ImageBean imgItem = (ImageBean) dataList.get(i);
            ImageLoaderUtil.displayImage(imgItem.imageUrl, imgView, ImageLoaderUtil.getDefaultOptions());
        }
    }

    /**
     * 绑定视频封面
     */
    public void bindVideo(Context context, CommunitySubjectBean item, View v) {
        ImageView imgView = (ImageView) v.findViewById(R.id.lion_layout_subject_item_video);
        // Loads the cover URL into the video ImageView with the shared default loader options.
        ImageLoaderUtil.displayImage(item.videoCover, imgView, ImageLoaderUtil.getDefaultOptions());
    }

    @Override
    public int getItemViewType(int position) {
        // ListView needs a type from 0 to getViewTypeCount()-1, so itemType must be 0, 1 or 2.
        CommunitySubjectBean item = (CommunitySubjectBean) dataList.get(position);
        return item.itemType;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }
}
