/*
 * Turns an AdapterView item click into a call to a static LibraryFragment method, passing the
 * captured fragment plus every argument the click supplies, unchanged.
 */
package net.nightwhistler.pageturner.fragment;

import android.view.View;
import android.widget.AdapterView;

final class LibraryFragmentBookClickListener implements AdapterView.OnItemClickListener {
	private final LibraryFragment fragment;

	private LibraryFragmentBookClickListener(LibraryFragment fragment) {
		this.fragment = fragment;
	}

	private static AdapterView.OnItemClickListener create(LibraryFragment fragment) {
		return new LibraryFragmentBookClickListener(fragment);
	}

	public static AdapterView.OnItemClickListener of(LibraryFragment fragment) {
		return new LibraryFragmentBookClickListener(fragment);
	}


	@Override
	public void onItemClick(AdapterView parent, View itemView, int position, long id) {
		// Parent, item view, position and id go through in the order received, after the fragment,
		// so the handler sees exactly what the AdapterView reported.
		LibraryFragment.onBookClicked(fragment, parent, itemView, position, id);
	}
}
