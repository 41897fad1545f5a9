/*
 * Holds a string flag and an integer position so they can pass between Android components as a
 * Parcelable. writeToParcel writes the string and then the int, and CREATOR builds a new instance
 * by reading them back in that sequence, so any added field must be written and read in matching
 * positions.
 */
package com.dradatro.app.advancedB11945.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AppLoadBasebean implements Parcelable {
	
	private String isload;
	private int crentposition;

	public String getIsload() {
		return isload;
	}

	public void setIsload(String isload) {
		this.isload = isload;
	}

	

	public int getCrentposition() {
		return crentposition;
	}

	public void setCrentposition(int crentposition) {
		this.crentposition = crentposition;
	}

	@Override
	public int describeContents() {
		// Returns 0 because only a string and an int are written, with no file descriptors among
		// the contents.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(isload);
		dest.writeInt(crentposition);

	}

	public static final Parcelable.Creator<AppLoadBasebean> CREATOR = new Creator<AppLoadBasebean>() {

		@Override
		public AppLoadBasebean createFromParcel(Parcel source) {
			// 必须按写入的顺序读取数据，不然会出现获取数据出错
			AppLoadBasebean mPerson = new AppLoadBasebean();
			mPerson.isload = source.readString();
			mPerson.crentposition = source.readInt();
			return mPerson;
		}

		@Override
		public AppLoadBasebean[] newArray(int size) {
			return new AppLoadBasebean[size];
		}
	};
}
