/*
 * A UiUtils.Action that passes a fragment and one SearchResult to the static
 * ReadingFragment.goToSearchResult.
 */
package net.nightwhistler.pageturner.fragment;

import net.nightwhistler.pageturner.dto.SearchResult;
import net.nightwhistler.ui.UiUtils;

final class SearchResultAction implements UiUtils.Action {

    /**
     * The fields are declared in the order result, fragment, but the constructor and of() take the
     * fragment first.
     */
    private final SearchResult result;
    private final ReadingFragment fragment;

    private SearchResultAction(ReadingFragment fragment, SearchResult result) {
        this.fragment = fragment;
        this.result = result;
    }

    private static UiUtils.Action create(ReadingFragment fragment, SearchResult result) {
        return new SearchResultAction(fragment, result);
    }

    public static UiUtils.Action of(ReadingFragment fragment, SearchResult result) {
        return SearchResultAction.create(fragment, result);
    }

    @Override
    public void perform() {
        // Each perform() goes to the single result captured at construction; building one action
        // per result gives each list entry its own target.
        ReadingFragment.goToSearchResult(fragment, result);
    }
}
