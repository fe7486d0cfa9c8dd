// Stand-in for WalksyLib's entrypoint type: WalksyLib asks each mod's "walksylib" entrypoint for
// its config at start. WalksyLib is not served here.
package main.walksy.lib.api;

import main.walksy.lib.core.config.impl.LocalConfig;

public interface WalksyLibApi {
    LocalConfig getConfig();
}
