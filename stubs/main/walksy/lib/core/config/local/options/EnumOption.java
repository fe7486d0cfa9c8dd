// Stand-in for WalksyLib's EnumOption: one constant of an enum, saved by its constant name.
package main.walksy.lib.core.config.local.options;

import java.util.function.Consumer;
import java.util.function.Supplier;

import main.walksy.lib.core.config.local.Option;

public final class EnumOption<E extends Enum<E>> extends Option<E> {
    private final Class<E> type;

    private EnumOption(Builder<E> builder, Class<E> type) {
        super(builder);
        this.type = type;
    }

    public static <E extends Enum<E>> Builder<E> createBuilder(String name, Supplier<E> getter, E defaultValue, Consumer<E> setter, Class<E> type) {
        return new Builder<>(name, getter, defaultValue, setter, builder -> new EnumOption<>(builder, type));
    }

    @Override
    protected E parse(String text) {
        return Enum.valueOf(type, text);
    }

    @Override
    protected String format(E value) {
        return value.name();
    }
}
