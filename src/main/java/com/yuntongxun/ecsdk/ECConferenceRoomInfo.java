/*
 * Carries a conference room's id, join state and maximum member count, and moves them across
 * Android components as a Parcelable. writeToParcel flattens the three values and CREATOR rebuilds
 * an instance from them through the protected constructor; newArray only allocates an empty array
 * of the given size.
 */
package com.yuntongxun.ecsdk;

import android.os.Parcel;
import android.os.Parcelable;

public class ECConferenceRoomInfo implements Parcelable {

    public String roomId;
    public int joinState;

    public static final Parcelable.Creator<ECConferenceRoomInfo> CREATOR = new Parcelable.Creator<ECConferenceRoomInfo>() {
        @Override
        public ECConferenceRoomInfo createFromParcel(Parcel source) {
            return new ECConferenceRoomInfo(source);
        }

        @Override
        public ECConferenceRoomInfo[] newArray(int size) {
            return new ECConferenceRoomInfo[size];
        }

    };
    /**
     * Unlike roomId and joinState this field is private, reachable only through getMaxMember and
     * setMaxMember, yet it still travels in the parcel as the third int.
     */
    private int maxMember;


    public ECConferenceRoomInfo() {
    }

    /**
     * Reads fields in the order writeToParcel writes them, roomId, joinState then maxMember. A new field must
     * be added at the same position in both methods.
     */
    protected ECConferenceRoomInfo(Parcel src) {
        roomId = src.readString();
        joinState = src.readInt();
        maxMember = src.readInt();
    }

    public int getJoinState() {
        return joinState;
    }

    public int getMaxMember() {
        return maxMember;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setJoinState(int joinState) {
        this.joinState = joinState;
    }

    public void setMaxMember(int maxMember) {
        this.maxMember = maxMember;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }



    @Override
    public int describeContents() {
        // No file descriptors are written into the parcel, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(roomId);
        dest.writeInt(joinState);
        dest.writeInt(maxMember);
    }

}
