// Stand-in for WalksyLib's WalksyLibConfig: a mod defines its config, and WalksyLib loads it from
// its file, or writes the file when there is none yet.
package main.walksy.lib.api;

import java.nio.file.Files;

import main.walksy.lib.core.config.impl.LocalConfig;

public interface WalksyLibConfig {
    LocalConfig define();

    default LocalConfig getOrCreateConfig() {
        LocalConfig config = define();
        if (Files.exists(config.getFile())) {
            config.load();
        } else {
            config.save();
        }
        return config;
    }
}
