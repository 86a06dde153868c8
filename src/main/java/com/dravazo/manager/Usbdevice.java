/*
 * Parcelable record of one USB device's six strings and two ints, so it can cross a binder
 * boundary; callers read and write the public fields directly.
 */
package com.dravazo.manager;

import android.os.Parcel;
import android.os.Parcelable;

public class Usbdevice implements Parcelable{
	public String usburi;
	public String usbport;
	public String usbhubport;
	public String usbtype;
	public String usbManufacturerPath;
	public String usbManufacturerName;
	public int usbsize;
	public int ishub;
	
	/**
	 * Reads the six strings and then the two ints in exactly the order writeToParcel writes them;
	 * changing either order without the other misaligns every later field.
	 */
	public Usbdevice(Parcel source) {
		usburi = source.readString();
		usbport= source.readString();
		usbhubport = source.readString();
		usbtype = source.readString() ;
		usbManufacturerPath = source.readString();
		usbManufacturerName = source.readString();
		usbsize = source.readInt();
		ishub = source.readInt();

	}

	public static final Parcelable.Creator<Usbdevice>CREATOR= new Parcelable.Creator<Usbdevice>()
	{

		@Override
		public Usbdevice createFromParcel(Parcel source) {
			return new Usbdevice(source);
		}

		@Override
		public Usbdevice[] newArray(int size) {
			return new Usbdevice[size];
		}
		
	};


	@Override
	public int describeContents() {
		// 0 means the parcel carries no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(usburi);
		dest.writeString(usbport);
		dest.writeString(usbhubport);
		dest.writeString(usbtype);
		dest.writeString(usbManufacturerPath);
		dest.writeString(usbManufacturerName);
		dest.writeInt(usbsize);
		dest.writeInt(ishub);

	}

	/**
	 * Leaves every field at its default, null or 0, for callers that fill in fields before
	 * writing.
	 */
	public Usbdevice() {
	}
}
