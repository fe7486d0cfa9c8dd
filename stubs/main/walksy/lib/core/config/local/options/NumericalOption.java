// Stand-in for WalksyLib's NumericalOption: a whole number slider from min to max by step.
package main.walksy.lib.core.config.local.options;

import java.util.function.Consumer;
import java.util.function.Supplier;

import main.walksy.lib.core.config.local.Option;

public final class NumericalOption extends Option<Integer> {
    private final int min;
    private final int max;
    private final int step;

    private NumericalOption(Builder builder) {
        super(builder);
        this.min = builder.min;
        this.max = builder.max;
        this.step = builder.step;
    }

    public static Builder createBuilder(String name, Supplier<Integer> getter, Integer defaultValue, Consumer<Integer> setter) {
        return new Builder(name, getter, defaultValue, setter);
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    public int getStep() {
        return step;
    }

    /** The slider cannot leave its range, and neither can a value read back from the file. */
    @Override
    public void setValue(Integer value) {
        super.setValue(Math.max(min, Math.min(max, value)));
    }

    @Override
    protected Integer parse(String text) {
        return Integer.valueOf(text);
    }

    public static final class Builder extends Option.Builder<Integer> {
        private int min = Integer.MIN_VALUE;
        private int max = Integer.MAX_VALUE;
        private int step = 1;

        private Builder(String name, Supplier<Integer> getter, Integer defaultValue, Consumer<Integer> setter) {
            super(name, getter, defaultValue, setter, builder -> new NumericalOption((Builder) builder));
        }

        public Builder values(int min, int max, int step) {
            this.min = min;
            this.max = max;
            this.step = step;
            return this;
        }
    }
}
