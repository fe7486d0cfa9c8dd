/*
 * Gives Mod Menu a factory that, each time it gets a parent screen, builds a WalksyLib config
 * screen from a new StunWebConfig's configuration.
 */
package cyrorel.stunwebsound.config;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import main.walksy.lib.core.gui.impl.WalksyLibConfigScreen;

public final class StunWebModMenu implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> new WalksyLibConfigScreen(parent, new StunWebConfig().getOrCreateConfig());
    }
}
