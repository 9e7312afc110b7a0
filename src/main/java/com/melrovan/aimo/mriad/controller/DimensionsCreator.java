/*
 * Rebuilds AimoController.Dimensions instances from a Parcel and allocates arrays of that type.
 */
package com.melrovan.aimo.mriad.controller;

import android.os.Parcel;
import android.os.Parcelable;

final class DimensionsCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel source) {
		return new AimoController.Dimensions(source);
	}

	@Override
	public final Object[] newArray(int size) {
		return new AimoController.Dimensions[size];
	}
}
