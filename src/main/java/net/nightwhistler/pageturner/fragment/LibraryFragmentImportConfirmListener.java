/*
 * A dialog button listener that carries an import dialog's widgets, a radio button, a check box
 * and a text view, plus a jedi Option. On a click it passes all of them, with the fragment, the
 * dialog and the button id, to LibraryFragment.onImportConfirmed.
 */
package net.nightwhistler.pageturner.fragment;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import jedi.option.Option;

final class LibraryFragmentImportConfirmListener implements DialogInterface.OnClickListener {
	private final LibraryFragment fragment;
	private final RadioButton button;
	private final CheckBox box;
	private final TextView view;
	/**
	 * Raw Option type, so no element type is checked here; it is stored and handed on exactly as
	 * given.
	 */
	private final Option option;

	private LibraryFragmentImportConfirmListener(LibraryFragment fragment, RadioButton button, CheckBox box, TextView view, Option option) {
		this.fragment = fragment;
		this.button = button;
		this.box = box;
		this.view = view;
		this.option = option;
	}

	private static DialogInterface.OnClickListener create(LibraryFragment fragment, RadioButton button, CheckBox box, TextView view, Option option) {
		return new LibraryFragmentImportConfirmListener(fragment, button, box, view, option);
	}

	public static DialogInterface.OnClickListener of(LibraryFragment fragment, RadioButton button, CheckBox box, TextView view, Option option) {
		return new LibraryFragmentImportConfirmListener(fragment, button, box, view, option);
	}


	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Argument order matters: the captured values come first in constructor order, then the
		// dialog and which, matching the handler's parameters.
		LibraryFragment.onImportConfirmed(fragment, button, box, view, option, dialog, which);
	}
}
