/*
 * Immutable wrapper for an int that travels in an Android Parcel as a single int and compares by
 * that value.
 */
package com.welbefen.network.core.conn.core.uint;

import android.os.Parcel;
import android.os.Parcelable;

public final class UInt16 implements Parcelable {

	public final int value;

	public UInt16(int val) {
		value = val;
	}

	public UInt16(Parcel parcel) {
		value = parcel.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public boolean equals(Object o) {
		// Equal only to another UInt16 holding the same int, and hashCode returns that int, so
		// equal objects hash alike.
		return this==o || !(null==o || o.getClass()!=UInt16.class) && value==((UInt16)o).value;
	}

	@Override
	public int hashCode() {
		return value;
	}

	@Override
	public String toString() {
		// Hex without padding, so 255 prints as UInt16{0xff}.
		return new StringBuilder().append("UInt16{0x").append(Integer.toHexString(value)).append('}').toString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(value);
	}

	public static final Creator<UInt16> CREATOR=new Creator<UInt16>() {

		@Override
		public UInt16 createFromParcel(Parcel source) {
			return new UInt16(source);
		}

		@Override
		public UInt16[] newArray(int size) {
			return new UInt16[size];
		}

	};

	public static final UInt16 ZERO=new UInt16(0);

}
