package net.nightwhistler.pageturner.fragment;

import jedi.functional.Command;

import net.nightwhistler.pageturner.library.LibraryBook;

final class LibraryFragmentThirdBookCommand implements Command {

    private final LibraryFragment fragment;

    private LibraryFragmentThirdBookCommand(final LibraryFragment aFragment) {
        fragment = aFragment;
    }

    @Override
    public void execute(final Object aObject) {
        // Routes to removeBook. A value that is not a LibraryBook fails the cast before that
        // handler runs.
        LibraryFragment.removeBook(fragment, (LibraryBook) aObject);
    }

    public static Command of(final LibraryFragment fragment) {
        return new LibraryFragmentThirdBookCommand(fragment);
    }
}
