/*
 * Extends the library's image message with a mutable progress value that travels through its
 * Parcelable form.
 */
package com.galrotro.smart_monitor.im;

import android.os.Parcel;

import io.rong.message.ImageMessage;

public class RootImageMessage extends ImageMessage {

    public  int progress;

    public RootImageMessage() {
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }


    /**
     * Creator that rebuilds instances through the Parcel constructor.
     */
    public static final Creator<RootImageMessage> CREATOR = new Creator<RootImageMessage>() {
        @Override
        public RootImageMessage createFromParcel(Parcel in) {
            return new RootImageMessage(in);
        }

        @Override
        public RootImageMessage[] newArray(int size) {
            return new RootImageMessage[size];
        }
    };

    /**
     * Reads back only the progress int that writeToParcel writes, so the two methods must stay
     * paired.
     */
    public RootImageMessage(Parcel in) {
        this.progress = in.readInt();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(progress);

    }
}
