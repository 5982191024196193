/*
 * Carries the progress of a sync job: service type, state, current and total counts, an error code
 * and a message. It can be written to an Android Parcel and rebuilt from one. writeToParcel and
 * the CREATOR must read and write the fields in the same order. The debug flag, progressMax,
 * serviceTypeKey and the step values are public, static and non-final. So they are shared by every
 * instance and can be changed by any code.
 */
package com.ixsalia.sync.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SyncProgessMessage  implements Parcelable {
    /**
     * Rebuilds a message by reading a string, four ints and a string, exactly as writeToParcel
     * writes them; reordering either side would load values into the wrong fields.
     */
    public static final Parcelable.Creator<SyncProgessMessage> CREATOR = new Parcelable.Creator<SyncProgessMessage>() {
        public SyncProgessMessage[] newArray(int size) {
            return new SyncProgessMessage[size];
        }

        public SyncProgessMessage createFromParcel(Parcel parcel) {
            SyncProgessMessage syncProgressMsg = new SyncProgessMessage();
            syncProgressMsg.setServiceType(parcel.readString());
            syncProgressMsg.setState(parcel.readInt());
            syncProgressMsg.setCurrent(parcel.readInt());
            syncProgressMsg.setTotal(parcel.readInt());
            syncProgressMsg.setErrorCode(parcel.readInt());
            syncProgressMsg.setMessage(parcel.readString());
            return syncProgressMsg;
        }
    };
    /**
     * Static, so one value is shared by all messages in the process.
     */
    public static boolean debug = false;
    public static int progressMax = 100;
    public static String serviceTypeKey = "SERVICE_TYPE";
    /**任务的执行步骤*/
    public static int stepDownload = 58;
    public static int stepFinish = 98;
    /**
     * In pipeline order the step values rise: init 8, download 58, parse 78, save 88, finish 98,
     * all below progressMax of 100.
     */
    public static int stepInit = 8;
    public static int stepParse = 78;
    public static int stepSave = 88;
    private int current;
    private int errorCode;
    private String message;
    private String serviceType;
    private int state;
    private int total;

    /**
     * Returns 0 because the parcel holds only strings and ints, with no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public String getServiceType() {
        return this.serviceType;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    /**
     * Although an instance method, it writes the static debug field, so calling it on any message
     * changes the flag for every message.
     */
    public void setDebug(boolean debugEnabled) {
        debug = debugEnabled;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Field order here is the contract the CREATOR reads back; flags is ignored.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.serviceType);
        parcel.writeInt(this.state);
        parcel.writeInt(this.current);
        parcel.writeInt(this.total);
        parcel.writeInt(this.errorCode);
        parcel.writeString(this.message);
    }

}
