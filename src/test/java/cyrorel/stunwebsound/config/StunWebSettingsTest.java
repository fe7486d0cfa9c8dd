/*
 * Checks the settings screen that StunWebModMenu creates: its title, the order of its categories,
 * and that changing an option writes through to StunWebConfig's static fields. It also checks that
 * the sound options depend on "Play The Sound", and that values saved when the screen closes are
 * read back by a fresh WalksyLibIntegration.
 */
package cyrorel.stunwebsound.config;

import static cyrorel.stunwebsound.TestGame.option;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import main.walksy.lib.core.config.impl.LocalConfig;
import main.walksy.lib.core.config.local.Category;
import main.walksy.lib.core.config.local.Option;
import main.walksy.lib.core.gui.impl.WalksyLibConfigScreen;
import net.minecraft.class_437;

import cyrorel.stunwebsound.SoundStyle;
import cyrorel.stunwebsound.TestGame;

final class StunWebSettingsTest {
    private final class_437 titleScreen = new class_437();

    @BeforeEach
    void freshGame() throws Exception {
        // Reset deletes the saved file, so each test's screen starts from the default values.
        TestGame.reset();
    }

    private WalksyLibConfigScreen openScreen() {
        return (WalksyLibConfigScreen) new StunWebModMenu().getModConfigScreenFactory().create(titleScreen);
    }

    @Test
    void modMenuOpensTheThreeCategories() {
        LocalConfig config = openScreen().getConfig();

        assertEquals("Stun Web Sound", config.getName());
        assertEquals(List.of("Easy Setup", "Sound", "Help"), config.getCategories().stream().map(Category::getName).toList());
    }

    @Test
    void changingOptionsChangesTheSettings() {
        LocalConfig config = openScreen().getConfig();

        // Setting the value through the option is enough to change the static field; no save or
        // close is needed.
        TestGame.<Integer>option(config, "How Loud").setValue(80);
        TestGame.<SoundStyle>option(config, "Choose A Sound").setValue(SoundStyle.COIN_FLIP);

        assertEquals(80, StunWebConfig.volumePercent);
        assertEquals(SoundStyle.COIN_FLIP, StunWebConfig.soundStyle);
    }

    @Test
    void soundOptionsNeedPlayTheSound() {
        LocalConfig config = openScreen().getConfig();
        List<String> needSound = List.of("Choose A Sound", "How Loud", "How High Or Low", "Test The Sound");

        // Availability is read each time it is asked for, so turning the sound off makes all four
        // options report the same reason, and turning it back on restores them.
        TestGame.<Boolean>option(config, "Play The Sound").setValue(false);
        for (String name : needSound) {
            Option<?> option = option(config, name);
            assertFalse(option.isAvailable(), name);
            assertEquals("Turn on 'Play The Sound' first.", option.getUnavailableReason());
        }
        TestGame.<Boolean>option(config, "Play The Sound").setValue(true);
        for (String name : needSound) assertTrue(option(config, name).isAvailable(), name);
    }

    @Test
    void closedScreenSavesWhatTheNextStartReads() {
        WalksyLibConfigScreen screen = openScreen();
        TestGame.<Integer>option(screen.getConfig(), "How Loud").setValue(80);
        TestGame.<SoundStyle>option(screen.getConfig(), "Choose A Sound").setValue(SoundStyle.HEAVY);
        // Closing returns the parent screen that was given to the factory.
        assertEquals(titleScreen, screen.close());

        // The fields are put back to their defaults before the reload, so 80 and HEAVY can only
        // come from the file written on close.
        StunWebConfig.volumePercent = 60;
        StunWebConfig.soundStyle = SoundStyle.CLEAN;
        new WalksyLibIntegration().getConfig();

        assertEquals(80, StunWebConfig.volumePercent);
        assertEquals(SoundStyle.HEAVY, StunWebConfig.soundStyle);
    }
}
