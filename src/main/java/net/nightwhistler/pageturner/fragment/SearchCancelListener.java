/*
 * Turns cancelling a search dialog into a call to the static ReadingFragment.onSearchCancelled,
 * which receives the captured SearchTextTask and the dialog.
 */
package net.nightwhistler.pageturner.fragment;

import android.content.DialogInterface;

import net.nightwhistler.pageturner.epub.SearchTextTask;

final class SearchCancelListener implements DialogInterface.OnCancelListener {

    /**
     * Unlike most sibling adapters, this one stores the search task rather than a fragment,
     * because the handler needs the task.
     */
    private final SearchTextTask searchTask;

    private SearchCancelListener(SearchTextTask searchTask) {
        this.searchTask = searchTask;
    }

    private static DialogInterface.OnCancelListener create(SearchTextTask searchTask) {
        return new SearchCancelListener(searchTask);
    }

    public static DialogInterface.OnCancelListener of(SearchTextTask searchTask) {
        return SearchCancelListener.create(searchTask);
    }

    public void onCancel(DialogInterface dialog) {
        // The task captured at construction is the one handed on, even if another search has
        // started since.
        ReadingFragment.onSearchCancelled(searchTask,dialog);
    }
}
