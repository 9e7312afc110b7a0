/*
 * Downloads an image by HTTP GET on its own thread and decodes it to a bitmap. It then inserts the
 * bitmap into the device's image media store and broadcasts a media-scanner request for the stored
 * file. The context comes from the owning utility controller's context field. Any exception is
 * caught and passed to L.e, and the finally block shuts down the HTTP client whenever one was
 * created.
 */
package com.melrovan.aimo.mriad.controller;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.melrovan.aimo.util.L;

import java.io.File;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

final class StorePictureThread extends Thread {

	private AimoUtilityController utilityController;

	private String url;

	StorePictureThread(AimoUtilityController utilityController, String url) {
		this.utilityController = utilityController;
		this.url = url;
	}

	@Override
	public final void run() {
		DefaultHttpClient httpclient = null;
		try {
			Bitmap bitmap = null;
			InputStream is = null;

			httpclient = new DefaultHttpClient();
			HttpGet httpRequest = new HttpGet(url);
			httpRequest.addHeader("Connection", "close");
			HttpResponse httpResponse = httpclient.execute(httpRequest);

			// Any status other than 200 leaves the stream null, so nothing is decoded or stored.
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				HttpEntity httpEntity = httpResponse.getEntity();
				is = httpEntity.getContent();
			}
			if (is != null) {
				BitmapFactory.Options op = new BitmapFactory.Options();
				// Full pixel decoding into 32-bit ARGB_8888, not a bounds-only pass.
				op.inJustDecodeBounds = false;
				op.inPreferredConfig = Bitmap.Config.ARGB_8888;
				bitmap = BitmapFactory.decodeStream(is, null, op);
				int width = op.outWidth;
				int height = op.outHeight;

				// The current time in milliseconds makes the title "picture-" followed by that
				// number and ".jpg".
				long id = System.currentTimeMillis();
				String filePath = MediaStore.Images.Media.insertImage(utilityController.context.getContentResolver(), bitmap, "picture-"+id+".jpg", "");

				// insertImage answers null when the insert fails, and then no scan is requested.
				if(filePath==null){
					L.e("AdsMOGO SDK", "MOGORM storePicture filePath is null");
				}else{

					Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
					// insertImage answers a content URI; the scanner is given the file behind it.
					Uri uri = Uri.parse(filePath);
					Cursor cursor = utilityController.context.getContentResolver().query(uri, new String[] {MediaStore.Images.Media.DATA}, null, null, null);
					// If the query gives no cursor or no row, the scanner is handed the content
					// URI itself.
					if (cursor != null) {
						if (cursor.moveToFirst()) {
							uri = Uri.fromFile(new File(cursor.getString(0)));
						}
						cursor.close();
					}
					intent.setData(uri);
					utilityController.context.sendBroadcast(intent);
				}
			}
		} catch (Exception e) {
			String message = "Exception addPicture event: " + e.getMessage();
			L.e("AdsMOGO SDK", "MOGORM storePicture err:" + message);
		} finally {
			// Runs on success and on failure, releasing the client's connections after this single
			// request.
			if (httpclient != null) {
				httpclient.getConnectionManager().shutdown();
			}
		}

	}
}
