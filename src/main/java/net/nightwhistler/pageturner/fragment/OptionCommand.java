/*
 * A jedi Command that hands its argument, as an Option, to the static ReadingFragment.onBookLoaded
 * along with the fragment captured by of().
 */
package net.nightwhistler.pageturner.fragment;

import jedi.functional.Command;
import jedi.option.Option;

final class OptionCommand implements Command {

    private final ReadingFragment readingFragment;

    private OptionCommand(ReadingFragment readingFragment) {
        this.readingFragment = readingFragment;
    }

    private static Command create(ReadingFragment readingFragment) {
        return new OptionCommand(readingFragment);
    }
    public static Command of(ReadingFragment readingFragment) {
        return OptionCommand.create(readingFragment);
    }

    @Override
    public void execute(final Object object) {
        // The Option is cast as a raw type, so its contents are not checked here. A non-Option
        // argument throws ClassCastException.
        ReadingFragment.onBookLoaded(readingFragment, (Option)object);
    }
}
