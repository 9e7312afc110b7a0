/*
 * A jedi Functor that maps a TocEntry to whatever the static ReadingFragment.tocEntryTitle returns
 * for it, using the fragment captured by of().
 */
package net.nightwhistler.pageturner.fragment;

import jedi.functional.Functor;

import net.nightwhistler.pageturner.dto.TocEntry;

final class TocEntryFunctor implements Functor {

    private final ReadingFragment fragment;

    private TocEntryFunctor(ReadingFragment fragment) {
        this.fragment = fragment;
    }

    private static Functor create(ReadingFragment fragment) {
        return new TocEntryFunctor(fragment);
    }

    public static Functor of(ReadingFragment fragment) {
        return TocEntryFunctor.create(fragment);
    }

    @Override
    public Object execute(final Object object) {
        // Unlike the Command adapters, execute returns a value: the result of tocEntryTitle,
        // unchanged. A non-TocEntry argument throws ClassCastException.
        return ReadingFragment.tocEntryTitle(fragment,(TocEntry)object);
    }
}
