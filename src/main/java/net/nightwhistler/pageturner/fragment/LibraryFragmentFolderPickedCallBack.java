/*
 * Implements LibraryFragment.IntentCallBack by passing a result code and the returned Intent, with
 * a text view captured at construction, to LibraryFragment.onFolderPicked.
 */
package net.nightwhistler.pageturner.fragment;

import android.content.Intent;
import android.widget.TextView;

final class LibraryFragmentFolderPickedCallBack implements LibraryFragment.IntentCallBack {
	/**
	 * No fragment is held, so the handler receives only this view alongside the result.
	 */
	private final TextView view;

	private LibraryFragmentFolderPickedCallBack(TextView view) {
		this.view = view;
	}

	private static LibraryFragment.IntentCallBack create(TextView view) {
		return new LibraryFragmentFolderPickedCallBack(view);
	}

	public static LibraryFragment.IntentCallBack of(TextView view) {
		return new LibraryFragmentFolderPickedCallBack(view);
	}


	@Override
	public void onResult(int resultCode, Intent data) {
		LibraryFragment.onFolderPicked(view, resultCode, data);
	}
}
