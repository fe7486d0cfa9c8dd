/*
 * Holds the mod's settings as public static fields and shows them in a WalksyLib settings screen.
 * Each option is built with a getter lambda and a setter lambda over one of those fields, so the
 * screen reads and writes the statics directly, and every instance of the class sees the same
 * values. The options are grouped into three categories, and define() assembles them into a
 * LocalConfig stored under the config directory.
 */
package cyrorel.stunwebsound.config;

import main.walksy.lib.api.WalksyLibConfig;
import main.walksy.lib.core.config.impl.LocalConfig;
import main.walksy.lib.core.config.local.Category;
import main.walksy.lib.core.config.local.Option;
import main.walksy.lib.core.config.local.OptionDescription;
import main.walksy.lib.core.config.local.options.BooleanOption;
import main.walksy.lib.core.config.local.options.ButtonOption;
import main.walksy.lib.core.config.local.options.EnumOption;
import main.walksy.lib.core.config.local.options.NumericalOption;
import main.walksy.lib.core.config.local.options.groups.OptionGroup;
import main.walksy.lib.core.utils.PathUtils;

import cyrorel.stunwebsound.SoundStyle;
import cyrorel.stunwebsound.StunWebSoundClient;

public final class StunWebConfig implements WalksyLibConfig {
    /**
     * These are static, so every StunWebConfig instance edits one shared set of values, including
     * the fresh instances made by the mod menu and the API integration.
     */
    public static boolean enabled = true;
    public static boolean requireAxe = true;
    public static boolean confirmPlacedWeb = true;
    public static boolean soundEnabled = true;
    public static boolean debugLogging = false;
    public static int volumePercent = 60;
    public static int pitchPercent = 100;
    public static int shieldConfirmTicks = 24;
    public static int comboWindowTicks = 20;
    public static int placementConfirmTicks = 16;
    public static int successCooldownTicks = 10;
    public static SoundStyle soundStyle = SoundStyle.CLEAN;

    /**
     * The third argument is the field's value at the moment this instance is constructed, while
     * the lambdas read and assign the static field each time they run.
     */
    private final Option<Boolean> enabledOption = BooleanOption.createBuilder("Turn Mod On", () -> enabled, enabled, value -> enabled = value)
        .description(text("""
            ON = the shield-stun web sound works.
            OFF = the mod does nothing."""))
        .build();

    private final Option<Boolean> requireAxeOption = BooleanOption.createBuilder("Only Count Axe Hits", () -> requireAxe, requireAxe, value -> requireAxe = value)
        .description(text("""
            Keep this ON. The combo starts when you hit a shield with an axe."""))
        .build();

    private final Option<Boolean> confirmWebOption = BooleanOption.createBuilder("Make Sure The Web Placed", () -> confirmPlacedWeb, confirmPlacedWeb, value -> confirmPlacedWeb = value)
        .description(text("""
            ON = the sound plays only after Minecraft confirms a real cobweb placement.
            Recommended: ON."""))
        .build();

    private final Option<Boolean> soundEnabledOption = BooleanOption.createBuilder("Play The Sound", () -> soundEnabled, soundEnabled, value -> soundEnabled = value)
        .description(text("""
            Turns the reward sound on or off."""))
        .build();

    /**
     * The availability supplier reads soundEnabled each time it is called, so this option follows
     * whatever soundEnabledOption last stored; EnumOption is also given SoundStyle.class.
     */
    private final Option<SoundStyle> soundStyleOption = EnumOption.createBuilder("Choose A Sound", () -> soundStyle, soundStyle, value -> soundStyle = value, SoundStyle.class)
        .description(text("""
            Clean = simple
            Sharp = crisp
            Heavy = punchy
            Crystal = bright
            Coin Flip = metallic coin toss"""))
        .availability(() -> soundEnabled, "Turn on 'Play The Sound' first.")
        .build();

    private final Option<Integer> volumeOption = NumericalOption.createBuilder("How Loud", () -> volumePercent, volumePercent, value -> volumePercent = value)
        .values(0, 100, 1)
        .description(text("""
            0 = silent
            50 = medium
            100 = very loud"""))
        .availability(() -> soundEnabled, "Turn on 'Play The Sound' first.")
        .build();

    /**
     * pitchPercent starts at 100, which the description calls normal, midway between the 50 and
     * 150 passed to values.
     */
    private final Option<Integer> pitchOption = NumericalOption.createBuilder("How High Or Low", () -> pitchPercent, pitchPercent, value -> pitchPercent = value)
        .values(50, 150, 1)
        .description(text("""
            100 = normal
            Lower = deeper
            Higher = sharper"""))
        .availability(() -> soundEnabled, "Turn on 'Play The Sound' first.")
        .build();

    /**
     * The button calls StunWebSoundClient.testConfiguredSound through a method reference, and this
     * same option instance is added to both the Quick Test and Pick Your Sound groups.
     */
    private final Option<Runnable> testSoundOption = ButtonOption.createBuilder("Test The Sound", StunWebSoundClient::testConfiguredSound)
        .description(text("""
            Press this. You should hear the selected sound immediately."""))
        .availability(() -> soundEnabled, "Turn on 'Play The Sound' first.")
        .build();

    private final Option<Boolean> debugOption = BooleanOption.createBuilder("Show Testing Messages", () -> debugLogging, debugLogging, value -> debugLogging = value)
        .description(text("""
            Only use this when the combo is not working. It writes useful steps into latest.log."""))
        .build();

    /**
     * Pressing this button runs an empty lambda, so the user gets from it only its description
     * text.
     */
    private final Option<Runnable> howItWorksOption = ButtonOption.createBuilder("How To Use It", () -> {})
        .description(text("""
            1. Hit a player who is blocking with a shield using an axe.
            2. Their shield gets disabled.
            3. Place a cobweb.
            4. The selected sound plays.

            You have 1 second after the shield stun to place the cobweb.
            A missed or delayed web does not count.

            The sound does not play for normal web placement."""))
        .build();

    /**
     * The categories come after every option because Java runs field initializers in textual
     * order; if a category were moved above an option it adds, addOption would receive null.
     */
    private final Category easyCategory = Category.createBuilder("Easy Setup")
        .group(OptionGroup.createBuilder("Turn It On")
            .addOption(enabledOption)
            .addOption(requireAxeOption)
            .addOption(confirmWebOption)
            .setExpanded(true)
            .build())
        .group(OptionGroup.createBuilder("Quick Test")
            .addOption(testSoundOption)
            .setExpanded(true)
            .build())
        .build();

    private final Category soundCategory = Category.createBuilder("Sound")
        .group(OptionGroup.createBuilder("Pick Your Sound")
            .addOption(soundEnabledOption)
            .addOption(soundStyleOption)
            .addOption(volumeOption)
            .addOption(pitchOption)
            .addOption(testSoundOption)
            .setExpanded(true)
            .build())
        .build();

    private final Category helpCategory = Category.createBuilder("Help")
        .group(OptionGroup.createBuilder("Simple Instructions")
            .addOption(howItWorksOption)
            .addOption(debugOption)
            .setExpanded(true)
            .build())
        .build();

    @Override
    public LocalConfig define() {
        // Each call builds a new LocalConfig from this instance's categories, in the order Easy
        // Setup, Sound, Help, and stores it under the stunwebsound entry that PathUtils resolves
        // in the config directory.
        return LocalConfig.createBuilder("Stun Web Sound")
            .path(PathUtils.ofConfigDir("stunwebsound"))
            .category(this.easyCategory)
            .category(this.soundCategory)
            .category(this.helpCategory)
            .build();
    }

    /**
     * Wraps a fixed string in a supplier that returns the same text on every call; the text blocks
     * passed here close their quotes on the last text line, so they carry no trailing newline.
     */
    private static OptionDescription text(String text) {
        return OptionDescription.ofOrderedString(() -> text);
    }
}
