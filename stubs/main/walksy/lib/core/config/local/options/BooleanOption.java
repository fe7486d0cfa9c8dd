// Stand-in for WalksyLib's BooleanOption: an on/off setting.
package main.walksy.lib.core.config.local.options;

import java.util.function.Consumer;
import java.util.function.Supplier;

import main.walksy.lib.core.config.local.Option;

public final class BooleanOption extends Option<Boolean> {
    private BooleanOption(Builder<Boolean> builder) {
        super(builder);
    }

    public static Builder<Boolean> createBuilder(String name, Supplier<Boolean> getter, Boolean defaultValue, Consumer<Boolean> setter) {
        return new Builder<>(name, getter, defaultValue, setter, BooleanOption::new);
    }

    @Override
    protected Boolean parse(String text) {
        return Boolean.parseBoolean(text);
    }
}
