// Stand-in for WalksyLib's OptionDescription: the text shown under an option, read when shown.
package main.walksy.lib.core.config.local;

import java.util.function.Supplier;

public final class OptionDescription {
    private final Supplier<String> text;

    private OptionDescription(Supplier<String> text) {
        this.text = text;
    }

    public static OptionDescription ofOrderedString(Supplier<String> text) {
        return new OptionDescription(text);
    }

    public String getText() {
        return text.get();
    }
}
