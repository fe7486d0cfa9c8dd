// Stand-in for WalksyLib's OptionGroup: named options in the order added, shown expanded or not.
package main.walksy.lib.core.config.local.options.groups;

import java.util.ArrayList;
import java.util.List;

import main.walksy.lib.core.config.local.Option;

public final class OptionGroup {
    private final String name;
    private final List<Option<?>> options;
    private final boolean expanded;

    private OptionGroup(Builder builder) {
        this.name = builder.name;
        this.options = List.copyOf(builder.options);
        this.expanded = builder.expanded;
    }

    public static Builder createBuilder(String name) {
        return new Builder(name);
    }

    public String getName() {
        return name;
    }

    public List<Option<?>> getOptions() {
        return options;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public static final class Builder {
        private final String name;
        private final List<Option<?>> options = new ArrayList<>();
        private boolean expanded;

        private Builder(String name) {
            this.name = name;
        }

        public Builder addOption(Option<?> option) {
            options.add(option);
            return this;
        }

        public Builder setExpanded(boolean expanded) {
            this.expanded = expanded;
            return this;
        }

        public OptionGroup build() {
            return new OptionGroup(this);
        }
    }
}
