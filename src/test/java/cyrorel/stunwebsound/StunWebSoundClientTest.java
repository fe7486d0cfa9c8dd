/*
 * Drives the mod's client entrypoint through the events it registers. Before each test, start
 * resets settings and listeners, builds a client, world, player and a target holding up a shield,
 * and calls onInitializeClient. Tests then fire attack, block-use and end-of-tick events and read
 * back the entries recorded in client.method_1483().played. Expected entries pair a sound id with
 * volume and pitch taken from the percent settings, so the default 60 and 100 give volume=0.6
 * pitch=1.0.
 */
package cyrorel.stunwebsound;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import main.walksy.lib.core.config.local.options.ButtonOption;
import main.walksy.lib.core.gui.impl.WalksyLibConfigScreen;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_3965;
import net.minecraft.class_437;

import cyrorel.stunwebsound.config.StunWebConfig;
import cyrorel.stunwebsound.config.StunWebModMenu;

final class StunWebSoundClientTest {
    private static final String AXE = "minecraft:diamond_axe";
    private static final class_2338 GROUND = new class_2338(0, 64, 0);
    /**
     * ABOVE is GROUND's neighbour toward field_11036, the face useWeb targets; combo and several
     * tests put the web block there.
     */
    private static final class_2338 ABOVE = GROUND.method_10093(class_2350.field_11036);
    private static final class_2680 COBWEB = new class_2680("minecraft:cobweb");

    private class_1657 player;
    private class_1937 world;
    private class_310 client;
    private class_1309 target;
    /**
     * One stack of 16 is kept across calls, so decrementing its count shows the game taking a web
     * from the same stack the callback saw.
     */
    private class_1799 webs;

    /** A fresh game: a running client, a target raising a shield, and the mod just loaded. */
    @BeforeEach
    void start() throws Exception {
        // Reset comes before onInitializeClient; otherwise listeners from an earlier test would
        // stay registered and each event would reach the mod twice.
        TestGame.reset();
        player = new class_1657();
        world = new class_1937();
        client = new class_310(player, world);
        target = new class_1309();
        target.offHand = new class_1799("minecraft:shield", 1);
        target.activeItem = target.offHand;
        webs = new class_1799("minecraft:cobweb", 16);
        // Calling start again inside a test is safe because reset empties the listener lists
        // before this registers new ones.
        new StunWebSoundClient().onInitializeClient();
    }

    /**
     * Puts the item in inventory slot 0 and fires the attack event with a null last argument; the
     * result is whatever the registered listeners answer.
     */
    private class_1269 hit(String item) {
        player.inventory.stacks[0] = new class_1799(item, 1);
        return AttackEntityCallback.EVENT.invoker().interact(player, world, class_1268.field_5808, target, null);
    }

    /**
     * Only fires the event. It neither places the block nor lowers the count; callers do that
     * afterwards, in the order the game does.
     */
    private class_1269 useWeb() {
        player.inventory.stacks[0] = webs;
        return UseBlockCallback.EVENT.invoker().interact(player, world, class_1268.field_5808, new class_3965(GROUND, class_2350.field_11036));
    }

    private void tick() {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
    }

    /** Hit, then place a web on the ground's top face as Minecraft does, and end the tick. */
    private List<String> combo(String weapon) {
        hit(weapon);
        useWeb();
        // With the placement check on, the sound comes only at the tick, after the web block and
        // the lower count are in place.
        world.blocks.put(ABOVE, COBWEB);
        webs.count--;
        tick();
        return played();
    }

    private List<String> played() {
        // The entries are compared as text, in the form "id volume=v pitch=p".
        return client.method_1483().played.stream().map(String::valueOf).toList();
    }

    @Test
    void loadRegistersCallbacksThatPass() {
        // The lists were emptied by reset, so a size of 1 shows one registration per event.
        assertEquals(1, AttackEntityCallback.EVENT.listeners().size());
        assertEquals(1, UseBlockCallback.EVENT.listeners().size());
        assertEquals(1, ClientTickEvents.END_CLIENT_TICK.listeners().size());
        // With the mod's listeners registered, both events still answer class_1269.field_5811.
        assertEquals(class_1269.field_5811, hit(AXE));
        assertEquals(class_1269.field_5811, useWeb());
    }

    @Test
    void axeStunThenPlacedWebPlaysTheSoundOnce() {
        assertEquals(List.of("stunwebsound:combo_clean volume=0.6 pitch=1.0"), combo(AXE));
        // A second tick with nothing new must add nothing, so one combo gives exactly one sound.
        tick();
        assertEquals(1, played().size());
    }

    @Test
    void fewerWebsInTheInventoryConfirmThePlacement() {
        hit(AXE);
        useWeb();
        // No block is placed here; the count dropping from 16 to 15 is enough to confirm the web.
        webs.count--;
        tick();
        assertEquals(List.of("stunwebsound:combo_clean volume=0.6 pitch=1.0"), played());
    }

    @Test
    void withoutPlacementCheckTheUseAlonePlays() {
        // With the check off, the sound is expected at the use event itself, with no tick and no
        // placed block.
        StunWebConfig.confirmPlacedWeb = false;
        hit(AXE);
        useWeb();
        assertEquals(List.of("stunwebsound:combo_clean volume=0.6 pitch=1.0"), played());
    }

    @Test
    void chosenStyleVolumeAndPitchReachTheSoundManager() {
        StunWebConfig.soundStyle = SoundStyle.CRYSTAL;
        // 40 percent becomes volume=0.4, 150 percent becomes pitch=1.5, and CRYSTAL selects
        // combo_crystal.
        StunWebConfig.volumePercent = 40;
        StunWebConfig.pitchPercent = 150;
        assertEquals(List.of("stunwebsound:combo_crystal volume=0.4 pitch=1.5"), combo(AXE));
    }

    @Test
    void rulesThatStopACombo() throws Exception {
        // The stone sword counts for nothing because reset leaves requireAxe true.
        assertEquals(List.of(), combo("minecraft:stone_sword"), "sword while only axe hits count");
        start();
        assertEquals(List.of(), combo("minecraft:diamond_pickaxe"), "pickaxe");
        start();
        // With no active item, the target is not blocking, so the axe hit must not start a combo.
        target.activeItem = null;
        assertEquals(List.of(), combo(AXE), "target not blocking");
        start();
        StunWebConfig.enabled = false;
        assertEquals(List.of(), combo(AXE), "mod turned off");
        start();
        StunWebConfig.soundEnabled = false;
        assertEquals(List.of(), combo(AXE), "sound turned off");

        start();
        hit(AXE);
        // 20 ticks pass between the hit and the web, and the assertion expects that wait to end
        // the combo.
        for (int i = 0; i < 20; i++) tick();
        useWeb();
        world.blocks.put(ABOVE, COBWEB);
        tick();
        assertEquals(List.of(), played(), "web after 20 ticks");

        start();
        // The web already stands at ABOVE before the hit, and the count is never lowered, so there
        // is no new placement to confirm.
        world.blocks.put(ABOVE, COBWEB);
        hit(AXE);
        useWeb();
        tick();
        assertEquals(List.of(), played(), "web that stood there before");

        start();
        assertEquals(1, combo(AXE).size());
        webs = new class_1799("minecraft:cobweb", 16);
        world.blocks.clear();
        // Played entries are not cleared between the two combos, so a size of 1 means the second
        // combo, right after the first, played nothing.
        assertEquals(1, combo(AXE).size(), "second combo inside the cooldown");
    }

    @Test
    void withoutMinecraftSoundTheFallbackWavPlays() throws Exception {
        // After client.method_1592(), the sound is expected on the fallback WAV path. That path is
        // seen only in the debug output, which is why debugLogging is turned on.
        client.method_1592();
        StunWebConfig.debugLogging = true;
        StunWebConfig.soundStyle = SoundStyle.HEAVY;
        PrintStream console = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // System.out is captured here and restored in finally, so a failure cannot leave later
        // tests writing into this buffer.
        System.setOut(new PrintStream(log, true, StandardCharsets.UTF_8));
        try {
            StunWebSoundClient.testConfiguredSound();
            // Polls for up to 5000 ms in 50 ms steps, because the log line may appear after
            // testConfiguredSound returns.
            for (int waited = 0; waited < 5000 && !log.toString(StandardCharsets.UTF_8).contains("Fallback WAV played"); waited += 50) {
                Thread.sleep(50);
            }
        } finally {
            System.setOut(console);
        }
        assertTrue(log.toString(StandardCharsets.UTF_8).contains("Fallback WAV played: combo_heavy"), log.toString(StandardCharsets.UTF_8));
    }

    @Test
    void testTheSoundOnTheSettingsScreenPlaysTheChosenSound() {
        StunWebConfig.soundStyle = SoundStyle.SHARP;
        WalksyLibConfigScreen screen = (WalksyLibConfigScreen) new StunWebModMenu().getModConfigScreenFactory().create(new class_437());
        ((ButtonOption) TestGame.<Runnable>option(screen.getConfig(), "Test The Sound")).press();
        assertEquals(List.of("stunwebsound:combo_sharp volume=0.6 pitch=1.0"), played());
    }

    @Test
    void everyStyleHasItsSounds() throws Exception {
        JsonObject sounds;
        try (Reader reader = new InputStreamReader(getClass().getResourceAsStream("/assets/stunwebsound/sounds.json"), StandardCharsets.UTF_8)) {
            sounds = JsonParser.parseReader(reader).getAsJsonObject();
        }
        for (SoundStyle style : SoundStyle.values()) {
            // Each style needs an entry in sounds.json plus both an .ogg and a .wav file named by
            // its soundId.
            assertTrue(sounds.has(style.soundId), style.soundId);
            assertNotNull(getClass().getResource("/assets/stunwebsound/sounds/" + style.soundId + ".ogg"), style.soundId);
            assertNotNull(getClass().getResource("/assets/stunwebsound/sounds/" + style.soundId + ".wav"), style.soundId);
        }
    }
}
