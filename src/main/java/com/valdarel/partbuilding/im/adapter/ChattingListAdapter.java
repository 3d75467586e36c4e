/*
 * Backs the chat list for one conversation: notifyChange reads up to mCount messages for mUsername
 * from the local store, rebuilds the per-row time flags and redraws. Rows use four view types,
 * sent or received crossed with image or non-image. Non-image rows show the text from getContent,
 * where voice, file, location and other types become a descriptive string. Taps go to openContent,
 * and a tap on a failed message asks the owning fragment to resend it. The single MediaPlayer is
 * released by onPause and onDestroy.
 */
package com.valdarel.partbuilding.im.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valdarel.partbuilding.im.R;
import com.valdarel.partbuilding.im.bean.msg.EmojiConfigUtil;
import com.valdarel.partbuilding.im.fragment.MessageChatFragment;
import com.valdarel.partbuilding.im.msg.bean.message.ImgInfo;
import com.valdarel.partbuilding.im.msg.bean.message.ViewImageInfo;
import com.valdarel.partbuilding.im.msg.chatting.holder.BaseHolder;
import com.valdarel.partbuilding.im.msg.chatting.holder.DescriptionViewHolder;
import com.valdarel.partbuilding.im.msg.chatting.holder.ImageRowViewHolder;
import com.valdarel.partbuilding.im.msg.chatting.holder.MyURLSpan;
import com.valdarel.partbuilding.im.msg.manager.CCPAppManager;
import com.valdarel.partbuilding.im.msg.manager.storage.database.ConversationSqlManager;
import com.valdarel.partbuilding.im.msg.manager.storage.database.IMessageSqlManager;
import com.valdarel.partbuilding.im.msg.manager.storage.database.ImgInfoSqlManager;
import com.valdarel.partbuilding.im.msg.user.FileAccessor;
import com.valdarel.partbuilding.im.utils.IMUtil;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECFileMessageBody;
import com.yuntongxun.ecsdk.im.ECLocationMessageBody;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;
import com.yuntongxun.ecsdk.im.ECVoiceMessageBody;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 聊天消息列表：一个会话最近的消息(下拉时每次多取一页)，收发各一种行：文字(语音、文件、位置以文字描述)、图片。
 * 发出的消息显示发送中/失败(点击重发)；点击内容：图片进入图片浏览，语音播放，文件打开，位置查看详情；
 * 文字中的网址和电话号码可点。相隔三分钟以上的消息显示时间。
 */
public class ChattingListAdapter extends BaseAdapter {

    private static final int PAGE_SIZE = 18;
    private static final long TIME_GAP = 3 * 60 * 1000;
    /**
     * Group 1 matches an http or https URL; group 2 matches a run of 7 to 12 digits, which
     * getContent turns into a tel: link.
     */
    private static final Pattern LINK = Pattern.compile("(https?://[\\w\\-.~/?%&=:#+]+)|(\\d{7,12})");
    private static final int TYPE_TEXT_FROM = 0;
    private static final int TYPE_TEXT_TO = 1;
    private static final int TYPE_IMAGE_FROM = 2;
    private static final int TYPE_IMAGE_TO = 3;

    private final Context mContext;
    private final MessageChatFragment mFragment;
    private String mUsername;
    private long mThread;
    /**
     * Number of messages requested from the store; it grows by PAGE_SIZE on each increaseCount.
     */
    private int mCount = PAGE_SIZE;
    private List<ECMessage> mMessages = new ArrayList<>();
    /**
     * Holds one flag per entry of mMessages. checkTimeShower must rebuild it whenever mMessages
     * changes, or getView would index a stale array.
     */
    private boolean[] mShowTime = new boolean[0];
    private MediaPlayer mPlayer;

    public ChattingListAdapter(Context context, ECMessage template, String username, long thread,
                               MessageChatFragment fragment) {
        mContext = context;
        mUsername = username;
        mThread = thread;
        mFragment = fragment;
    }

    /**
     * 设置会话对象，返回其会话ID
     */
    public long setUsername(String username) {
        mUsername = username;
        // Session id of the new user; it is also what getThread returns afterwards.
        mThread = ConversationSqlManager.getInstance().querySessionIdForBySessionId(username);
        return mThread;
    }

    public long getThread() {
        return mThread;
    }

    /**
     * 重新读取消息并刷新
     */
    public void notifyChange() {
        // The whole list is replaced, so the time flags are recomputed before the view is told to
        // redraw.
        mMessages = IMessageSqlManager.getInstance().queryIMessages(mUsername, mCount);
        checkTimeShower();
        notifyDataSetChanged();
    }

    /**
     * 多取一页，返回原来的条数
     */
    public int increaseCount() {
        // The larger count takes effect only on the next notifyChange. The old size returned here
        // lets the caller keep its place: with 18 rows loaded this returns 18, and the next query
        // asks for 36.
        mCount += PAGE_SIZE;
        return mMessages.size();
    }

    /**
     * 第一条和与上一条相隔三分钟以上的消息显示时间
     */
    public void checkTimeShower() {
        mShowTime = new boolean[mMessages.size()];
        for (int i = 0; i < mMessages.size(); i++) {
            // The gap must be strictly greater than TIME_GAP. Messages exactly 180000 ms apart
            // share one time label, while 180001 ms apart gets a new one. The first row always
            // shows its time.
            mShowTime[i] = i == 0 || mMessages.get(i).getMsgTime() - mMessages.get(i - 1).getMsgTime() > TIME_GAP;
        }
    }

    @Override
    public int getCount() {
        return mMessages.size();
    }

    @Override
    public ECMessage getItem(int position) {
        // Positions past the end give null instead of throwing.
        return position < mMessages.size() ? mMessages.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return mMessages.get(position).getId();
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType returns (the four TYPE_
        // constants), or ListView recycling breaks.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        ECMessage msg = mMessages.get(position);
        boolean receive = msg.getDirection() == ECMessage.Direction.RECEIVE;
        // Only IMAGE messages get image rows; every other type, voice and file included, uses a
        // text row.
        if (msg.getType() == ECMessage.Type.IMAGE) {
            return receive ? TYPE_IMAGE_FROM : TYPE_IMAGE_TO;
        }
        return receive ? TYPE_TEXT_FROM : TYPE_TEXT_TO;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ECMessage msg = mMessages.get(position);
        int type = getItemViewType(position);
        boolean receive = type == TYPE_TEXT_FROM || type == TYPE_IMAGE_FROM;
        // ListView hands back only a recycled view of the same type, so the holder made here fits
        // every later bind of that view.
        if (convertView == null) {
            int layout = type == TYPE_TEXT_FROM ? R.layout.valdarel_im_chatting_item_from
                    : type == TYPE_TEXT_TO ? R.layout.valdarel_im_chatting_item_to
                    : type == TYPE_IMAGE_FROM ? R.layout.valdarel_im_chatting_item_image_from
                    : R.layout.valdarel_im_chatting_item_image_to;
            convertView = LayoutInflater.from(mContext).inflate(layout, parent, false);
            BaseHolder holder = type == TYPE_IMAGE_FROM || type == TYPE_IMAGE_TO
                    ? new ImageRowViewHolder(type).initBaseHolder(convertView, receive)
                    : new DescriptionViewHolder(type).initBaseHolder(convertView, receive);
            convertView.setTag(holder);
        }
        BaseHolder holder = (BaseHolder) convertView.getTag();
        holder.chattingTime.setVisibility(mShowTime[position] ? View.VISIBLE : View.GONE);
        holder.chattingTime.setText(formatTime(msg.getMsgTime()));
        // Sender names appear only on received rows, and only when IMUtil.isPeerChat holds for
        // this conversation.
        holder.chattingUser.setVisibility(receive && IMUtil.isPeerChat(mUsername) ? View.VISIBLE : View.GONE);
        holder.chattingUser.setText(msg.getNickName());
        // Listeners are rebuilt on each bind because they capture this row's message and position.
        View.OnClickListener open = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openContent(msg);
            }
        };
        if (holder instanceof ImageRowViewHolder) {
            ImageRowViewHolder imageHolder = (ImageRowViewHolder) holder;
            ImgInfo info = ImgInfoSqlManager.getInstance().getImgInfo(msg.getMsgId());
            // Uses the stored thumbnail under the image directory. Without an ImgInfo record it
            // falls back to the local file of the message body.
            String thumb = info != null ? FileAccessor.getImagePathName() + "/" + info.getThumbImgPath()
                    : ((ECFileMessageBody) msg.getBody()).getLocalUrl();
            if (thumb != null) {
                Glide.with(mContext).load(new File(thumb)).into(imageHolder.chattingContentIv);
            }
            imageHolder.mGifIcon.setVisibility(info != null && info.isGif() ? View.VISIBLE : View.GONE);
            imageHolder.chattingContentIv.setOnClickListener(open);
            // Not every image layout has an upload indicator, hence the null check; the indicator
            // shows only while the message is SENDING.
            if (imageHolder.uploadingView != null) {
                imageHolder.uploadingView.setVisibility(msg.getMsgStatus() == ECMessage.MessageStatus.SENDING ? View.VISIBLE : View.GONE);
            }
        } else {
            DescriptionViewHolder textHolder = (DescriptionViewHolder) holder;
            textHolder.getDescTextView().setText(getContent(msg));
            // Without LinkMovementMethod, the URL and phone spans set by getContent would not
            // respond to taps.
            textHolder.getDescTextView().setMovementMethod(LinkMovementMethod.getInstance());
            textHolder.chattingContent.setOnClickListener(open);
            // Sending progress and failure state exist only on sent rows.
            if (!receive) {
                textHolder.getUploadProgressBar().setVisibility(msg.getMsgStatus() == ECMessage.MessageStatus.SENDING ? View.VISIBLE : View.GONE);
                textHolder.getChattingState().setVisibility(msg.getMsgStatus() == ECMessage.MessageStatus.FAILED ? View.VISIBLE : View.GONE);
            }
        }
        TextView readTv = holder.getReadTv();
        if (readTv != null) {
            // The read label also serves as the failure marker: it is visible only for FAILED
            // messages. Tapping it, or the upload state, asks the fragment to resend this message
            // at this position.
            readTv.setVisibility(msg.getMsgStatus() == ECMessage.MessageStatus.FAILED ? View.VISIBLE : View.GONE);
            View.OnClickListener resend = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mFragment.doResendMsgRetryTips(msg, position);
                }
            };
            readTv.setOnClickListener(resend);
            if (holder.uploadState != null) {
                holder.uploadState.setOnClickListener(resend);
            }
        }
        return convertView;
    }

    /**
     * 行中显示的文字：文字消息带表情和可点的网址、电话，其余为类型说明
     */
    private CharSequence getContent(ECMessage msg) {
        switch (msg.getType()) {
            case TXT:
                SpannableString text = EmojiConfigUtil.getInstance(mContext)
                        .getEmojiString(((ECTextMessageBody) msg.getBody()).getMessage(), EmojiConfigUtil.ALIGN_BOTTOM, 20);
                // Matches run left to right. A URL containing digits is taken whole by group 1.
                // "call 12345678" gets the span "tel:12345678", and a 15-digit run is linked as
                // its first 12 digits followed by 3 plain ones.
                Matcher m = LINK.matcher(text);
                while (m.find()) {
                    String url = m.group(1) != null ? m.group(1) : "tel:" + m.group(2);
                    text.setSpan(new MyURLSpan(url, mContext), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                return text;
            case VOICE:
                return mContext.getString(R.string.valdarel_im_messagetype_voice, ((ECVoiceMessageBody) msg.getBody()).getDuration());
            case FILE:
                return mContext.getString(R.string.valdarel_im_messagetype_file, ((ECFileMessageBody) msg.getBody()).getFileName());
            case LOCATION:
                return mContext.getString(R.string.valdarel_im_messagetype_location) + ((ECLocationMessageBody) msg.getBody()).getTitle();
            // Any other type, VIDEO included, is described with the video string.
            default:
                return mContext.getString(R.string.valdarel_im_messagetype_video);
        }
    }

    private void openContent(ECMessage msg) {
        switch (msg.getType()) {
            case IMAGE:
                // The image viewer gets every image message currently loaded, in list order, and
                // index marks the tapped one among them. Identity comparison works because msg was
                // taken from mMessages when the row was bound. For images at rows 2, 5 and 9 with
                // row 5 tapped, index is 1.
                ArrayList<ViewImageInfo> images = new ArrayList<>();
                int index = 0;
                for (ECMessage m : mMessages) {
                    if (m.getType() == ECMessage.Type.IMAGE) {
                        if (m == msg) {
                            index = images.size();
                        }
                        ImgInfo info = ImgInfoSqlManager.getInstance().getImgInfo(m.getMsgId());
                        images.add(new ViewImageInfo(m.getMsgId(), info != null ? FileAccessor.getImagePathName() + "/"
                                + info.getBigImgPath() : ((ECFileMessageBody) m.getBody()).getLocalUrl()));
                    }
                }
                CCPAppManager.startChattingImageViewAction(mContext, index, images, msg.getMsgId());
                break;
            case VOICE:
                playVoice(((ECFileMessageBody) msg.getBody()).getLocalUrl());
                break;
            // File and video messages both open their local file through the preview intent.
            case FILE:
            case VIDEO:
                CCPAppManager.doViewFilePrevieIntent(mContext, ((ECFileMessageBody) msg.getBody()).getLocalUrl(), msg.getType());
                break;
            case LOCATION:
                CCPAppManager.startShowBaiDuMapAction(mContext, msg);
                break;
            default:
                break;
        }
    }

    private void playVoice(String path) {
        // Releasing any current player first means only one voice clip plays at a time; tapping
        // the same clip again restarts it.
        onPause();
        if (path == null) {
            return;
        }
        mPlayer = new MediaPlayer();
        try {
            mPlayer.setDataSource(path);
            // prepare runs synchronously, and any failure releases the player so no half-prepared
            // instance remains.
            mPlayer.prepare();
            mPlayer.start();
        } catch (IOException | RuntimeException e) {
            onPause();
        }
    }

    private String formatTime(long time) {
        // Month-day and hour:minute without the year, in the default locale.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    public void onResume() {
    }

    /**
     * 停止播放语音
     */
    public void onPause() {
        // Stops playback by releasing the player; does nothing when there is none.
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    public void onDestroy() {
        onPause();
    }
}
