/*
 * A view click listener holding only a radio button; a click passes that button and the clicked
 * view to the static LibraryFragment.onFolderFieldClicked, with no fragment involved.
 */
package net.nightwhistler.pageturner.fragment;

import android.view.View;
import android.widget.RadioButton;

final class LibraryFragmentFolderFieldClickListener implements View.OnClickListener {
	/**
	 * The only state here; it is set once in the constructor and never replaced.
	 */
	private final RadioButton button;

	private LibraryFragmentFolderFieldClickListener(RadioButton button) {
		this.button = button;
	}

	private static View.OnClickListener create(RadioButton button) {
		return new LibraryFragmentFolderFieldClickListener(button);
	}

	public static View.OnClickListener of(RadioButton button) {
		return new LibraryFragmentFolderFieldClickListener(button);
	}


	@Override
	public void onClick(View clickedView) {
		LibraryFragment.onFolderFieldClicked(button, clickedView);
	}
}
