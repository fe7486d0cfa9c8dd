// Stand-in for WalksyLib's Category: a named tab of option groups, in the order added.
package main.walksy.lib.core.config.local;

import java.util.ArrayList;
import java.util.List;

import main.walksy.lib.core.config.local.options.groups.OptionGroup;

public final class Category {
    private final String name;
    private final List<OptionGroup> groups;

    private Category(String name, List<OptionGroup> groups) {
        this.name = name;
        this.groups = List.copyOf(groups);
    }

    public static Builder createBuilder(String name) {
        return new Builder(name);
    }

    public String getName() {
        return name;
    }

    public List<OptionGroup> getGroups() {
        return groups;
    }

    public static final class Builder {
        private final String name;
        private final List<OptionGroup> groups = new ArrayList<>();

        private Builder(String name) {
            this.name = name;
        }

        public Builder group(OptionGroup group) {
            groups.add(group);
            return this;
        }

        public Category build() {
            return new Category(name, groups);
        }
    }
}
