/*
 * Routes a view click to a static LibraryFragment method, together with the fragment, a radio
 * button and a text view that are fixed when the listener is built.
 */
package net.nightwhistler.pageturner.fragment;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

final class LibraryFragmentBrowseClickListener implements View.OnClickListener {
	private final LibraryFragment fragment;
	/**
	 * Captured once and passed on every click, so this listener stays bound to these exact widgets
	 * for its whole life.
	 */
	private final RadioButton button;
	private final TextView view;

	private LibraryFragmentBrowseClickListener(LibraryFragment fragment, RadioButton button, TextView view) {
		this.fragment = fragment;
		this.button = button;
		this.view = view;
	}

	private static View.OnClickListener create(LibraryFragment fragment, RadioButton button, TextView view) {
		return new LibraryFragmentBrowseClickListener(fragment, button, view);
	}

	public static View.OnClickListener of(LibraryFragment fragment, RadioButton button, TextView view) {
		return new LibraryFragmentBrowseClickListener(fragment, button, view);
	}


	@Override
	public void onClick(View clickedView) {
		// The clicked view is passed last, after the three captured values, matching the handler's
		// parameter order.
		LibraryFragment.onBrowseClicked(fragment, button, view, clickedView);
	}
}
