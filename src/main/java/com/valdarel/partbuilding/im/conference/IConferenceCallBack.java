package com.valdarel.partbuilding.im.conference;

import android.app.Activity;
import android.content.Context;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Lets the app supply names, avatars and member selection for a video call. The duration passed at
 * call end is in milliseconds.
 */
public interface IConferenceCallBack {

    /**
     * 用于在视频多方通话中绑定视图数据
     * 例如好友头像 , 昵称
     */
    void onVideoConferenceBindView(Context context, String account, ImageView imageView, TextView textView,
                                   String value);

    /**
     * 获取不到昵称时, 程序将通过账号获取昵称.
     */
    String getVideoName(Context context, String account, String nickName);

    /**
     * 视频会议 添加人
     * @param context Activity
     * @param chatMode 多方通话类型
     * @param inviteMembers 已选中的成员列表 {@link MediaStore.Video}
     * @param confId 多方通话ID
     */
    List<MediaStore.Video> onAddVideoConferenceMemberClick(Activity context, final int chatMode, List<MediaStore.Video> inviteMembers, String confId);
    
    /**
     * 视频多方通话结束回调
     * @param chatMode 多方通话类型
     * @param duration 多方通话通话时长(ms)
     * @param confId 多方通话ID
     * @param account 拨打回拨账号
     */
    void onVideoConferenceEnd(int chatMode , long duration , long connectTime , String confId , String account);
}
