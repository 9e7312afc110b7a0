/*
 * A jedi Command that forwards each batch of SearchResult values, along with a fragment, a
 * ProgressDialog and an int array captured by of(), to the static
 * ReadingFragment.onSearchProgress.
 */
package net.nightwhistler.pageturner.fragment;

import android.app.ProgressDialog;

import jedi.functional.Command;

import net.nightwhistler.pageturner.dto.SearchResult;

final class SearchResultsCommand implements Command {

    private final ReadingFragment fragment;
    /**
     * The array reference is stored as given and is not copied, so the caller and onSearchProgress
     * share the same array. Changes made through either one are visible on later calls.
     */
    private final int[] searchIndexes;
    private final ProgressDialog progress;

    private SearchResultsCommand(ReadingFragment fragment, int[] searchIndexes, ProgressDialog progress) {
        this.fragment = fragment;
        this.searchIndexes = searchIndexes;
        this.progress = progress;
    }

    private static Command create(ReadingFragment fragment, int[] searchIndexes, ProgressDialog progress) {
        return new SearchResultsCommand(fragment,searchIndexes,progress);
    }

    public static Command of(ReadingFragment fragment, int[] searchIndexes, ProgressDialog progress) {
        return SearchResultsCommand.create(fragment,searchIndexes,progress);
    }

    @Override
    public void execute(final Object object) {
        // The argument must be a SearchResult[]; any other type, including Object[], throws
        // ClassCastException at the cast.
        ReadingFragment.onSearchProgress(fragment, searchIndexes, progress, (SearchResult[])object);
    }
}
