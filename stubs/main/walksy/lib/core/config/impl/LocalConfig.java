// Stand-in for WalksyLib's LocalConfig: named categories in the order added, kept in a properties
// file under the config's path. Buttons hold no value and are not saved.
package main.walksy.lib.core.config.impl;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import main.walksy.lib.core.config.local.Category;
import main.walksy.lib.core.config.local.Option;
import main.walksy.lib.core.config.local.options.ButtonOption;
import main.walksy.lib.core.config.local.options.groups.OptionGroup;

public final class LocalConfig {
    private final String name;
    private final Path path;
    private final List<Category> categories;

    private LocalConfig(Builder builder) {
        this.name = builder.name;
        this.path = builder.path;
        this.categories = List.copyOf(builder.categories);
    }

    public static Builder createBuilder(String name) {
        return new Builder(name);
    }

    public String getName() {
        return name;
    }

    public Path getPath() {
        return path;
    }

    public Path getFile() {
        return path.resolve("config.properties");
    }

    public List<Category> getCategories() {
        return categories;
    }

    /** Every option of every group, in screen order; one shown in two groups comes twice. */
    public List<Option<?>> getOptions() {
        List<Option<?>> options = new ArrayList<>();
        for (Category category : categories) {
            for (OptionGroup group : category.getGroups()) options.addAll(group.getOptions());
        }
        return options;
    }

    public void save() {
        Properties values = new Properties();
        for (Option<?> option : getOptions()) {
            if (!(option instanceof ButtonOption)) values.setProperty(option.getName(), option.getValueText());
        }
        try {
            Files.createDirectories(path);
            try (Writer writer = Files.newBufferedWriter(getFile())) {
                values.store(writer, name);
            }
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    public void load() {
        Properties values = new Properties();
        try (Reader reader = Files.newBufferedReader(getFile())) {
            values.load(reader);
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
        for (Option<?> option : getOptions()) {
            String text = values.getProperty(option.getName());
            if (text != null && !(option instanceof ButtonOption)) option.setValueText(text);
        }
    }

    public static final class Builder {
        private final String name;
        private Path path;
        private final List<Category> categories = new ArrayList<>();

        private Builder(String name) {
            this.name = name;
        }

        public Builder path(Path path) {
            this.path = path;
            return this;
        }

        public Builder category(Category category) {
            categories.add(category);
            return this;
        }

        public LocalConfig build() {
            return new LocalConfig(this);
        }
    }
}
