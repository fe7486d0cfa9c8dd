/*
 * Hands WalksyLib the configuration from a new StunWebConfig on each getConfig call.
 */
package cyrorel.stunwebsound.config;

import main.walksy.lib.api.WalksyLibApi;
import main.walksy.lib.core.config.impl.LocalConfig;

public final class WalksyLibIntegration implements WalksyLibApi {
    @Override
    public LocalConfig getConfig() {
        return new StunWebConfig().getOrCreateConfig();
    }
}
