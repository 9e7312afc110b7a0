/*
 * Rebuilds AimoController.Properties instances from a Parcel and allocates arrays of that type.
 */
package com.melrovan.aimo.mriad.controller;

import android.os.Parcel;
import android.os.Parcelable;

final class PropertiesCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel source) {
		return new AimoController.Properties(source);
	}

	@Override
	public final Object[] newArray(int size) {
		return new AimoController.Properties[size];
	}
}
