/*
 * Describes one conference participant by number: nickname, speaking permission, membership state,
 * whether video is rendered or was ever bound to a view, and an address for a stream. Equality and
 * hash use only the number, so members built from the same account match in collections.
 */
package com.valdarel.partbuilding.im.conference;

import com.valdarel.partbuilding.im.utils.LogUtil;

public class ConferenceMember {
    private static final String TAG ="ConferenceMember";

    public static enum Type {
        /** 邀请 */
        INVITE, 
        /** 进入多方通话的 */
        IN, 
        /** 未接受邀请 */
        UN_ACCEPT, 
        /** 主动退出 */
        EXIT, 
        /** 踢出群多方通话成员 */
        SHOT_OFF,
        /** 禁言没有权限 */
        FORBID_OPT,
    }

    private String nickName;
    private String number;
    private boolean mCanSpeak = true;
    /**
     * Starts as INVITE; active() counts IN and FORBID_OPT as still in the call, exit() counts EXIT
     * and SHOT_OFF, and INVITE or UN_ACCEPT satisfy neither.
     */
    public Type type = Type.INVITE;
    private boolean isMobile = true;
    private boolean mFrameActivated = false;
    /** 是否有视图渲染 */
    private boolean mRender = false;
    /** 成员是否绑定过视图 */
    private boolean mAttachView = false;
    /** FS 分发Intent IP */
    public String ip;
    /** FS 分发Intent Port */
    public int port;

    public void setMobile(boolean isMobileNO) {
        isMobile = isMobileNO;
    }

    public boolean isAttachView() {
        return mAttachView;
    }

    /** 标记当前的成员有绑定过视图 **/
    public void setAttached() {
        mAttachView = true;
    }

    /**
     * @return true 表示成员还在多方会话里面
     */
    public boolean active() {
        return type == Type.FORBID_OPT || type == Type.IN;
    }
    /**
     * @return true 代表成员退出了多方
     */
    public boolean exit() {
        return type == Type.SHOT_OFF || type == Type.EXIT;
    }

    /**
     * @return 是否是合法的手机号码
     */
    public boolean isMobile() {
        return isMobile;
    }

    public void setNumber(String n) {
        this.number = n;
        // Recomputed on every number change, so a value set through setMobile holds only until the
        // next setNumber.
        isMobile = BackwardSupportUtil.number(n) && BackwardSupportUtil
                .isMobileNO(n);
    }

    public String getNumber() {
        return number;
    }

    public boolean canSpeaker() {
        return mCanSpeak;
    }

    void markSpeaker(boolean speaker) {
        mCanSpeak = speaker;
    }

    public void markFrame(boolean activate) {
        mFrameActivated = activate;
    }

    private boolean isFrameActivated() {
        return mFrameActivated;
    }

    /**
     * 设置是否渲染视频流到平台
     * 
     * @param activate boolean
     */
    public void setRender(boolean activate) {
        LogUtil.d(TAG, "[setRender] render " + activate + " , account " +number);
        mRender = activate;
    }

    /**
     * 平台是否渲染视频流
     * 
     * @return boolean
     */
    public boolean canRender() {
        return mRender;
    }

    /** 判断是否可以请求多方通话 */
    public boolean enableFrame() {
        // Returns true for every member, so the enableFrame checks in AbstractFrame pass whenever
        // a member is set.
        return true;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * Builds a member in its default state (INVITE, may speak, not rendered) and derives isMobile
     * from the account.
     */
    public static ConferenceMember build(String account) {
        ConferenceMember member = new ConferenceMember();
        member.setNumber(account);
        return member;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof ConferenceMember)) {
            return false;
        }
        String other = ((ConferenceMember) o).getNumber();
        // Two null numbers count as equal, matching hashCode, which gives 0 for a null number.
        return getNumber() == null ? other == null : getNumber().equals(other);
    }

    @Override
    public int hashCode() {
        return getNumber() == null ? 0 : getNumber().hashCode();
    }
}
