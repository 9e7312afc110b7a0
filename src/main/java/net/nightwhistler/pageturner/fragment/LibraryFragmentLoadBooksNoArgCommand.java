/*
 * Wraps a LoadBooksTask in a no-argument Command0 that calls LoadBooksTask.showEmptyLibrary on it
 * when executed.
 */
package net.nightwhistler.pageturner.fragment;

import jedi.functional.Command0;

final class LibraryFragmentLoadBooksNoArgCommand implements Command0 {

    private final LibraryFragment.LoadBooksTask task;

    private LibraryFragmentLoadBooksNoArgCommand(final LibraryFragment.LoadBooksTask aTask) {
        task = aTask;
    }

    @Override
    public void execute() {
        // Takes no input, so the task alone decides what the empty view shows.
        LibraryFragment.LoadBooksTask.showEmptyLibrary(task);
    }

    public static Command0 of(final LibraryFragment.LoadBooksTask task) {
        return new LibraryFragmentLoadBooksNoArgCommand(task);
    }
}
