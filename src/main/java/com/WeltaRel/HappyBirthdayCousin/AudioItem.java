/*
 * Carries no fields: writeToParcel writes nothing and the creator reads nothing. Every unparcelled
 * item is therefore a fresh empty instance, not the sender's object.
 */
package com.WeltaRel.HappyBirthdayCousin;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The item the audio player reports with its state, handed on as a broadcast extra.
 */
public class AudioItem implements Parcelable {

    public static final Creator<AudioItem> CREATOR = new Creator<AudioItem>() {
        @Override
        public AudioItem createFromParcel(Parcel in) {
            return new AudioItem();
        }

        @Override
        public AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
