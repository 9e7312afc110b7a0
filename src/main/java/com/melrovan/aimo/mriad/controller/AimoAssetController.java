/*
 * Gives the ad's script two file operations under an "ad" folder in app-private storage. It can
 * copy a resource bundled on the class path into a subfolder there, and it can delete the whole
 * folder tree. Both are @JavascriptInterface methods, so the web view's page calls them directly.
 */
package com.melrovan.aimo.mriad.controller;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.melrovan.aimo.mriad.view.AimoRMWebView;
import com.melrovan.aimo.util.L;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Keeps the ad's files under the app's files dir ("ad").
 */
public class AimoAssetController extends AimoController {

	public AimoAssetController(AimoRMWebView adView, Context context) {
		super(adView, context);
	}

	private File adDir() {
		return new File(context.getFilesDir(), "ad");
	}

	/** Copies a class-path resource into assetDir; returns the copy's path, or null. */
	@JavascriptInterface
	public String copyTextFromJarIntoAssetDir(String fileName, String assetDir) {
		// The lookup goes through the class loader, so fileName is a class-path resource name, not
		// an asset or a file path.
		InputStream in = AimoAssetController.class.getClassLoader().getResourceAsStream(fileName);
		if (in == null) {
			L.e("AdsMOGO SDK", "AimoAssetController no resource: " + fileName);
			return null;
		}
		File dir = new File(adDir(), assetDir);
		// Only the last name part is kept: "mriad/bridge.js" with assetDir "js" lands at
		// ad/js/bridge.js.
		File file = new File(dir, new File(fileName).getName());
		OutputStream out = null;
		try {
			// The result of mkdirs is not checked; a missing folder surfaces as an IOException
			// when the stream opens.
			dir.mkdirs();
			out = new FileOutputStream(file);
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			return file.getAbsolutePath();
		} catch (IOException e) {
			L.e("AdsMOGO SDK", "AimoAssetController copy err: " + e.getMessage());
			return null;
		} finally {
			// Both streams are closed whatever happened, and an error while closing is dropped.
			try {
				in.close();
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
			}
		}
	}

	@JavascriptInterface
	public void deleteOldAds() {
		delete(adDir());
	}

	/**
	 * Deletion is depth first, children before their folder, because File.delete fails on a
	 * non-empty directory.
	 */
	private void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}

	@Override
	@JavascriptInterface
	public void stopAllListeners() {
	}
}
