/*
 * Collects everything the static ReadingFragment.onSearchFinished needs in one jedi Command: the
 * fragment, the ProgressDialog shown during the search, and the SearchTextTask that ran it. When
 * execute runs, these three are passed on with the Option it receives.
 */
package net.nightwhistler.pageturner.fragment;

import android.app.ProgressDialog;

import jedi.functional.Command;
import jedi.option.Option;

import net.nightwhistler.pageturner.epub.SearchTextTask;

final class SearchOptionCommand implements Command {

    private final ReadingFragment fragment;
    private final ProgressDialog progress;
    private final SearchTextTask searchTask;

    private SearchOptionCommand(ReadingFragment fragment, ProgressDialog progress, SearchTextTask searchTask) {
        this.fragment = fragment;
        this.progress = progress;
        this.searchTask = searchTask;
    }

    private static Command create(ReadingFragment fragment, ProgressDialog progress, SearchTextTask searchTask) {
        return new SearchOptionCommand(fragment, progress,searchTask);
    }

    public static Command of(ReadingFragment fragment, ProgressDialog progress, SearchTextTask searchTask) {
        return SearchOptionCommand.create(fragment,progress,searchTask);
    }

    @Override
    public void execute(final Object object) {
        // Arguments are passed in the order fragment, progress, task, result, which differs from
        // the constructor's order only in that the result comes last. A non-Option argument throws
        // ClassCastException.
        ReadingFragment.onSearchFinished(fragment, progress, searchTask, (Option)object);
    }
}
