/*
 * Shared test helpers. reset puts every StunWebConfig field back to its default, deletes the saved
 * config file and empties the listener lists of the three events the mod uses. option looks up a
 * setting by the name the screen shows.
 */
package cyrorel.stunwebsound;

import java.io.IOException;
import java.nio.file.Files;

import main.walksy.lib.core.config.impl.LocalConfig;
import main.walksy.lib.core.config.local.Option;
import main.walksy.lib.core.utils.PathUtils;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;

import cyrorel.stunwebsound.config.StunWebConfig;

/** Puts the game back as a fresh start finds it: default settings, no saved file, no callbacks. */
public final class TestGame {
    private TestGame() {
    }

    public static void reset() throws IOException {
        // These defaults are what the tests' expected strings assume, for example 60 percent
        // giving volume=0.6 and CLEAN giving combo_clean.
        StunWebConfig.enabled = true;
        StunWebConfig.requireAxe = true;
        StunWebConfig.confirmPlacedWeb = true;
        StunWebConfig.soundEnabled = true;
        StunWebConfig.debugLogging = false;
        StunWebConfig.volumePercent = 60;
        StunWebConfig.pitchPercent = 100;
        StunWebConfig.soundStyle = SoundStyle.CLEAN;
        // Deleting the file keeps values saved by one test from being loaded in the next.
        Files.deleteIfExists(PathUtils.ofConfigDir("stunwebsound").resolve("config.properties"));
        AttackEntityCallback.EVENT.listeners().clear();
        UseBlockCallback.EVENT.listeners().clear();
        ClientTickEvents.END_CLIENT_TICK.listeners().clear();
    }

    /** The option of that name as the screen shows it. */
    @SuppressWarnings("unchecked")
    public static <T> Option<T> option(LocalConfig config, String name) {
        // Returns the first option with that name and throws NoSuchElementException when there is
        // none. The cast is unchecked, so asking for the wrong T fails only later, where the value
        // is used.
        return (Option<T>) config.getOptions().stream()
            .filter(option -> option.getName().equals(name))
            .findFirst()
            .orElseThrow();
    }
}
