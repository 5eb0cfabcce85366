/*
 * A Parcelable with no fields: writeToParcel writes nothing, and CREATOR builds each item with the
 * private constructor without reading the parcel, so every parcel round trip yields a fresh empty
 * item.
 */
package com.mivorio.dev918542.app1052682;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Model class for an audio item.
 */
public final class AudioItem implements Parcelable {

    public static final Creator<AudioItem> CREATOR = new Creator<AudioItem>() {

        @Override
        public final AudioItem createFromParcel(Parcel p) {
            return new AudioItem();
        }

        @Override
        public final AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }

    };

    private AudioItem() {

    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {

    }

}
