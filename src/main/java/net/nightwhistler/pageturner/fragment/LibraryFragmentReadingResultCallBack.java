/*
 * Implements LibraryFragment.IntentCallBack by sending a result code and the returned Intent, with
 * the fragment captured at construction, to LibraryFragment.onReadingFinished.
 */
package net.nightwhistler.pageturner.fragment;

import android.content.Intent;

final class LibraryFragmentReadingResultCallBack implements LibraryFragment.IntentCallBack {
	private final LibraryFragment fragment;

	private LibraryFragmentReadingResultCallBack(LibraryFragment fragment) {
		this.fragment = fragment;
	}

	private static LibraryFragment.IntentCallBack create(LibraryFragment fragment) {
		return new LibraryFragmentReadingResultCallBack(fragment);
	}

	public static LibraryFragment.IntentCallBack of(LibraryFragment fragment) {
		return new LibraryFragmentReadingResultCallBack(fragment);
	}


	@Override
	public void onResult(int resultCode, Intent data) {
		// The Intent is forwarded as given; any null check on data is left to the handler.
		LibraryFragment.onReadingFinished(fragment, resultCode, data);
	}
}
