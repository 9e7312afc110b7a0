package net.nightwhistler.pageturner.fragment;

import android.view.View;
import android.widget.AdapterView;

final class LibraryFragment$$Lambda$2 implements AdapterView.OnItemClickListener {
	private final LibraryFragment fragment;

	private LibraryFragment$$Lambda$2(LibraryFragment fragment) {
		this.fragment = fragment;
	}

	private static AdapterView.OnItemClickListener create(LibraryFragment fragment) {
		return new LibraryFragment$$Lambda$2(fragment);
	}

	public static AdapterView.OnItemClickListener lambdaFactory$(LibraryFragment fragment) {
		return new LibraryFragment$$Lambda$2(fragment);
	}


	/**
	 * List item click handler; the parent, clicked view, position and row id go to the fragment
	 * unchanged, with no bounds check.
	 */
	@Override
	public void onItemClick(AdapterView parent, View itemView, int position, long id) {
		LibraryFragment._access$lambda$1(fragment, parent, itemView, position, id);
	}
}
