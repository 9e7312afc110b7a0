/*
 * Turns an AdapterView item long click into a call to a static LibraryFragment method with the
 * captured fragment and all of the click's arguments.
 */
package net.nightwhistler.pageturner.fragment;

import android.view.View;
import android.widget.AdapterView;

final class LibraryFragmentBookLongClickListener implements AdapterView.OnItemLongClickListener {
	private final LibraryFragment fragment;

	private LibraryFragmentBookLongClickListener(LibraryFragment fragment) {
		this.fragment = fragment;
	}

	private static AdapterView.OnItemLongClickListener create(LibraryFragment fragment) {
		return new LibraryFragmentBookLongClickListener(fragment);
	}

	public static AdapterView.OnItemLongClickListener of(LibraryFragment fragment) {
		return new LibraryFragmentBookLongClickListener(fragment);
	}


	@Override
	public boolean onItemLongClick(AdapterView parent, View itemView, int position, long id) {
		// The boolean comes straight from the fragment's handler; under the AdapterView long-click
		// contract, true marks the event as consumed, so no normal click follows.
		return LibraryFragment.onBookLongClicked(fragment, parent, itemView, position, id);
	}
}
