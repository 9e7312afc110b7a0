package net.nightwhistler.pageturner.fragment;

import jedi.functional.Command;

import net.nightwhistler.pageturner.library.LibraryBook;

final class LibraryFragmentSecondBookCommand implements Command {

    private final LibraryFragment fragment;

    private LibraryFragmentSecondBookCommand(final LibraryFragment aFragment) {
        fragment = aFragment;
    }

    @Override
    public void execute(final Object aObject) {
        // Same shape as the other book commands but routes to showDetailsDialog, so swapping
        // factories changes which handler runs.
        LibraryFragment.showDetailsDialog(fragment, (LibraryBook) aObject);
    }

    public static Command of(final LibraryFragment fragment) {
        return new LibraryFragmentSecondBookCommand(fragment);
    }
}
