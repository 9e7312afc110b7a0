/*
 * Adapts a jedi Command so that executing it on a value calls LibraryFragment.cacheCover with the
 * captured fragment and that value.
 */
package net.nightwhistler.pageturner.fragment;

import jedi.functional.Command;

import net.nightwhistler.pageturner.library.LibraryBook;

final class LibraryFragmentCacheCoverCommand implements Command {
	private final LibraryFragment fragment;

	private LibraryFragmentCacheCoverCommand(LibraryFragment fragment) {
		this.fragment = fragment;
	}

	private static Command create(LibraryFragment fragment) {
		return new LibraryFragmentCacheCoverCommand(fragment);
	}

	public static Command of(LibraryFragment fragment) {
		return new LibraryFragmentCacheCoverCommand(fragment);
	}


	@Override
	public void execute(Object book) {
		// The cast is unchecked at compile time: a non-null argument of another type throws
		// ClassCastException here, while null passes straight through.
		LibraryFragment.cacheCover(fragment, (LibraryBook)book);
	}
}
