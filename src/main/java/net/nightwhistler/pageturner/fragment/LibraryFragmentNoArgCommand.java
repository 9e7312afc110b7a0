/*
 * Wraps the fragment in a no-argument Command0 that calls LibraryFragment.onNoImportFolder when
 * executed.
 */
package net.nightwhistler.pageturner.fragment;

import jedi.functional.Command0;

final class LibraryFragmentNoArgCommand implements Command0 {

    private final LibraryFragment fragment;

    private LibraryFragmentNoArgCommand(final LibraryFragment aFragment) {
        fragment = aFragment;
    }

    @Override
    public void execute() {
        // Only the captured fragment is passed, since Command0 supplies no value.
        LibraryFragment.onNoImportFolder(fragment);
    }

    public static Command0 of(final LibraryFragment fragment) {
        return new LibraryFragmentNoArgCommand(fragment);
    }
}
