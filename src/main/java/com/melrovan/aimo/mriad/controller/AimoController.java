/*
 * Base of the bridge's controllers; it holds the ad web view and the Context, and each subclass
 * adds its @JavascriptInterface methods and must supply stopAllListeners. The nested Parcelable
 * classes carry ad geometry, display properties for background and modality, and media player
 * options. Each writes its fields in a fixed order, and its Parcel constructor reads them back in
 * that same order.
 */
package com.melrovan.aimo.mriad.controller;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.melrovan.aimo.mriad.view.AimoRMWebView;

/**
 * Base of the rich-media bridge's controllers: each is added to the ad's
 * web view as a JavaScript interface.
 */
public abstract class AimoController {

	protected AimoRMWebView view;

	protected Context context;

	public AimoController(AimoRMWebView adView, Context context) {
		this.view = adView;
		this.context = context;
	}

	public abstract void stopAllListeners();

	public static class Dimensions implements Parcelable {

		/**
		 * Android reads a Parcelable back through its public static CREATOR field, so each nested
		 * class declares one.
		 */
		public static final Parcelable.Creator CREATOR = new DimensionsCreator();

		public int x;
		public int y;
		public int width;
		public int height;

		/**
		 * The read order must match writeToParcel (x, y, width, height); changing one order
		 * without the other mixes up the fields.
		 */
		Dimensions(Parcel in) {
			x = in.readInt();
			y = in.readInt();
			width = in.readInt();
			height = in.readInt();
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			out.writeInt(x);
			out.writeInt(y);
			out.writeInt(width);
			out.writeInt(height);
		}
	}

	public static class Properties implements Parcelable {

		public static final Parcelable.Creator CREATOR = new PropertiesCreator();

		public boolean useBackground;
		public int backgroundColor;
		public float backgroundOpacity;
		public boolean isModal;

		Properties(Parcel in) {
			// Booleans travel as ints, 1 for true, and any other value reads back as false.
			useBackground = in.readInt() == 1;
			backgroundColor = in.readInt();
			backgroundOpacity = in.readFloat();
			isModal = in.readInt() == 1;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			out.writeInt(useBackground ? 1 : 0);
			out.writeInt(backgroundColor);
			out.writeFloat(backgroundOpacity);
			out.writeInt(isModal ? 1 : 0);
		}
	}

	public static class PlayerProperties implements Parcelable {

		public static final Parcelable.Creator CREATOR = new PlayerPropertiesCreator();

		public boolean autoPlay;
		public boolean showControl;
		public boolean doLoop;
		public boolean audioMuted;
		public String startStyle;
		public String stopStyle;

		/**
		 * Four boolean ints come first, then the two strings; a string written as null reads back
		 * as null.
		 */
		PlayerProperties(Parcel in) {
			autoPlay = in.readInt() == 1;
			showControl = in.readInt() == 1;
			doLoop = in.readInt() == 1;
			audioMuted = in.readInt() == 1;
			startStyle = in.readString();
			stopStyle = in.readString();
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			out.writeInt(autoPlay ? 1 : 0);
			out.writeInt(showControl ? 1 : 0);
			out.writeInt(doLoop ? 1 : 0);
			out.writeInt(audioMuted ? 1 : 0);
			out.writeString(startStyle);
			out.writeString(stopStyle);
		}
	}
}
