// Stand-in for WalksyLib's Option: a named setting read through its getter and changed through its
// setter, unavailable with a reason while its availability answers false.
package main.walksy.lib.core.config.local;

import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

public abstract class Option<T> {
    private final String name;
    private final OptionDescription description;
    private final Supplier<T> getter;
    private final T defaultValue;
    private final Consumer<T> setter;
    private final Supplier<Boolean> availability;
    private final String unavailableReason;

    protected Option(Builder<T> builder) {
        this.name = builder.name;
        this.description = builder.description;
        this.getter = builder.getter;
        this.defaultValue = builder.defaultValue;
        this.setter = builder.setter;
        this.availability = builder.availability;
        this.unavailableReason = builder.unavailableReason;
    }

    /** Turns saved text back into a value. */
    protected abstract T parse(String text);

    protected String format(T value) {
        return String.valueOf(value);
    }

    public String getName() {
        return name;
    }

    public OptionDescription getDescription() {
        return description;
    }

    public T getValue() {
        return getter.get();
    }

    public T getDefaultValue() {
        return defaultValue;
    }

    public void setValue(T value) {
        setter.accept(value);
    }

    public String getValueText() {
        return format(getValue());
    }

    public void setValueText(String text) {
        setValue(parse(text));
    }

    public boolean isAvailable() {
        return availability.get();
    }

    public String getUnavailableReason() {
        return unavailableReason;
    }

    public static class Builder<T> {
        private final String name;
        private final Supplier<T> getter;
        private final T defaultValue;
        private final Consumer<T> setter;
        private final Function<Builder<T>, Option<T>> factory;
        private OptionDescription description;
        private Supplier<Boolean> availability = () -> true;
        private String unavailableReason;

        public Builder(String name, Supplier<T> getter, T defaultValue, Consumer<T> setter, Function<Builder<T>, Option<T>> factory) {
            this.name = name;
            this.getter = getter;
            this.defaultValue = defaultValue;
            this.setter = setter;
            this.factory = factory;
        }

        public Builder<T> description(OptionDescription description) {
            this.description = description;
            return this;
        }

        public Builder<T> availability(Supplier<Boolean> availability, String unavailableReason) {
            this.availability = availability;
            this.unavailableReason = unavailableReason;
            return this;
        }

        public Option<T> build() {
            return factory.apply(this);
        }
    }
}
