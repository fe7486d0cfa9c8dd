// Stand-in for WalksyLib's ButtonOption: its value is the action a press runs.
package main.walksy.lib.core.config.local.options;

import main.walksy.lib.core.config.local.Option;

public final class ButtonOption extends Option<Runnable> {
    private ButtonOption(Builder<Runnable> builder) {
        super(builder);
    }

    public static Builder<Runnable> createBuilder(String name, Runnable action) {
        return new Builder<>(name, () -> action, action, ignored -> { }, ButtonOption::new);
    }

    /** An unavailable button is greyed out and cannot be pressed. */
    public void press() {
        if (isAvailable()) getValue().run();
    }

    @Override
    protected Runnable parse(String text) {
        throw new UnsupportedOperationException("Buttons are not saved");
    }
}
