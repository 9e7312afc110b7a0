/*
 * Adapts a jedi Command, bound to a fragment and a character, so that executing it on an index
 * calls LibraryFragment.scrollToOffset with all three.
 */
package net.nightwhistler.pageturner.fragment;

import jedi.functional.Command;

final class LibraryFragmentScrollToOffsetCommand implements Command {
	private final LibraryFragment fragment;
	private final Character character;

	private LibraryFragmentScrollToOffsetCommand(LibraryFragment fragment, Character character) {
		this.fragment = fragment;
		this.character = character;
	}

	private static Command create(LibraryFragment fragment, Character character) {
		return new LibraryFragmentScrollToOffsetCommand(fragment, character);
	}

	public static Command of(LibraryFragment fragment, Character character) {
		return new LibraryFragmentScrollToOffsetCommand(fragment, character);
	}


	@Override
	public void execute(Object index) {
		// The cast to Integer is unchecked at compile time: another non-null type throws
		// ClassCastException, and null reaches the handler as a null Integer.
		LibraryFragment.scrollToOffset(fragment, character, (Integer)index);
	}
}
