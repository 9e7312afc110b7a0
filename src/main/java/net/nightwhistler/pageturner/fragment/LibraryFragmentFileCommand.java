/*
 * Runs as a Command with a folder and passes it to LibraryFragment.importFolder for the captured
 * fragment.
 */
package net.nightwhistler.pageturner.fragment;

import java.io.File;

import jedi.functional.Command;

final class LibraryFragmentFileCommand implements Command {

    private final LibraryFragment fragment;

    private LibraryFragmentFileCommand(final LibraryFragment aFragment) {
        fragment = aFragment;
    }

    @Override
    public void execute(final Object aObject) {
        // A value that is not a File fails this cast before importFolder is reached.
        LibraryFragment.importFolder(fragment, (File) aObject);
    }

    public static Command of(final LibraryFragment fragment) {
        return new LibraryFragmentFileCommand(fragment);
    }
}
