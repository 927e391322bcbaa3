/*
 * Parcelable with no state. writeToParcel writes nothing and the Parcel constructor reads nothing,
 * so every instance round-trips as an empty object. @Keep stops shrinking from removing or
 * renaming the class.
 */
package com.dralelix.hq.wallpapers.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class NewItem implements Parcelable {

    public NewItem(Parcel in) {
    }

    public static final Creator<NewItem> CREATOR = new Creator<NewItem>() {
        @Override
        public NewItem createFromParcel(Parcel in) {
            return new NewItem(in);
        }

        @Override
        public NewItem[] newArray(int size) {
            return new NewItem[size];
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
