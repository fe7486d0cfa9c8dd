// Stand-in for WalksyLib's config screen: it shows the config over its parent screen, and closing
// it saves the config and goes back to the parent.
package main.walksy.lib.core.gui.impl;

import main.walksy.lib.core.config.impl.LocalConfig;
import net.minecraft.class_437;

public class WalksyLibConfigScreen extends class_437 {
    private final class_437 parent;
    private final LocalConfig config;

    public WalksyLibConfigScreen(class_437 parent, LocalConfig config) {
        this.parent = parent;
        this.config = config;
    }

    public LocalConfig getConfig() {
        return config;
    }

    public class_437 close() {
        config.save();
        return parent;
    }
}
