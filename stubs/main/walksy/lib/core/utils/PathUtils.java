// Stand-in for WalksyLib's PathUtils: the config folder lies in the game's folder, the working
// directory.
package main.walksy.lib.core.utils;

import java.nio.file.Path;

public final class PathUtils {
    private PathUtils() {
    }

    public static Path ofConfigDir(String name) {
        return Path.of("config", name);
    }
}
