/*
 * Adapts a one-argument Command into LibraryFragment.startReading, so the book it receives is
 * opened for the fragment given to of().
 */
package net.nightwhistler.pageturner.fragment;

import jedi.functional.Command;

import net.nightwhistler.pageturner.library.LibraryBook;

final class LibraryFragmentFirstBookCommand implements Command {

    private final LibraryFragment fragment;

    private LibraryFragmentFirstBookCommand(final LibraryFragment aFragment) {
        fragment = aFragment;
    }

    @Override
    public void execute(final Object aObject) {
        // Anything other than a LibraryBook throws ClassCastException here, and startReading is
        // not called.
        LibraryFragment.startReading(fragment, (LibraryBook) aObject);
    }

    public static Command of(final LibraryFragment fragment) {
        return new LibraryFragmentFirstBookCommand(fragment);
    }
}
