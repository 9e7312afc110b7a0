/*
 * Builds and shows a text-entry dialog whose OK button passes the typed text to a callback.
 */
package net.nightwhistler.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Dialogs shared by the reader's screens.
 */
public final class DialogFactory {

	public interface SearchCallBack {
		void performSearch(String query);
	}

	private DialogFactory() {
	}

	/** Asks for a search text; OK hands it to the callback. */
	public static AlertDialog showSearchDialog(Context context, String title, final SearchCallBack callBack) {
		final EditText input = new EditText(context);
		AlertDialog dialog = new AlertDialog.Builder(context)
				.setTitle(title)
				.setView(input)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						// The text is read at click time, so the callback gets whatever is typed
						// then, possibly an empty string. Cancel has a null listener and just
						// closes the dialog.
						callBack.performSearch(input.getText().toString());
					}
				})
				.setNegativeButton(android.R.string.cancel, null)
				.create();
		dialog.show();
		return dialog;
	}
}
