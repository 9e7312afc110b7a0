/*
 * Adapts a one-argument Command to LoadBooksTask.showBooks, handing the received query result to
 * the task captured by of().
 */
package net.nightwhistler.pageturner.fragment;

import jedi.functional.Command;

import net.nightwhistler.pageturner.library.QueryResult;

final class LibraryFragmentLoadBooksResultCommand implements Command {

    private final LibraryFragment.LoadBooksTask task;

    private LibraryFragmentLoadBooksResultCommand(final LibraryFragment.LoadBooksTask aTask) {
        task = aTask;
    }

    @Override
    public void execute(final Object aQueryResult) {
        // The value must be a QueryResult, or this cast throws before showBooks runs.
        LibraryFragment.LoadBooksTask.showBooks(task, (QueryResult) aQueryResult);
    }

    public static Command of(final LibraryFragment.LoadBooksTask task) {
        return new LibraryFragmentLoadBooksResultCommand(task);
    }
}
