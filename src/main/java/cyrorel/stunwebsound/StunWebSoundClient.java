/*
 * Plays a configured sound when an axe hit on a shield-blocking target is followed, within one
 * second, by a cobweb placement. Fabric callbacks are registered reflectively as dynamic proxies:
 * the attack callback arms a combo window, the use-block callback records a placement candidate
 * (or succeeds at once when confirmation is off), and the end-tick callback counts the window down
 * and confirms the candidate from block and inventory checks. All combo and placement state lives
 * in instance fields shared by these callbacks; success or cancellation resets it, and success
 * also starts a cooldown. Game objects are reached only through helpers that match methods by name
 * and argument types.
 */
package cyrorel.stunwebsound;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.FloatControl;
import javax.sound.sampled.LineEvent;

import net.fabricmc.api.ClientModInitializer;

import cyrorel.stunwebsound.config.StunWebConfig;

public final class StunWebSoundClient implements ClientModInitializer {
    private static final String MOD_NAME = "Stun Web Sound";

    /**
     * Two limits bound one combo: 1_000 ms of wall-clock time via comboExpiresAtMs and 20 end
     * ticks via comboTicks; whichever runs out first cancels it.
     */
    private static final long COMBO_WINDOW_MS = 1_000L;
    private static final int COMBO_WINDOW_TICKS = 20;

    /**
     * Receives the interface method and its arguments (an empty array, never null) from
     * createCallback's handler; its return value becomes the callback's result.
     */
    @FunctionalInterface
    private interface CallbackBody {
        Object invoke(Method method, Object[] args) throws Throwable;
    }

    /**
     * Time of the last arming, used only for the msSinceAxe figure in the success debug message.
     */
    private long recentShieldHitAtMs = 0L;
    /**
     * Zero means no time limit is active; comboWindowExpired treats 0 as not expired.
     */
    private long comboExpiresAtMs = 0L;

    /**
     * Remaining end ticks of the combo; zero or less means nothing is armed, which gates
     * onUseBlock and confirmCobwebPlacement.
     */
    private int comboTicks = 0;
    /**
     * Counted down on every end tick, even while disabled; while positive, attacks and cobweb uses
     * are ignored.
     */
    private int successCooldownTicks = 0;
    /**
     * -1 means no inventory baseline.
     */
    private int comboStartCobwebCount = -1;

    /**
     * Pending placement candidate written by onUseBlock and checked each tick; a null
     * placementWorld or zero placementConfirmTicks means there is none.
     */
    private Object placementWorld;
    private Object placementBasePos;
    private Object placementOffsetPos;
    /**
     * Whether each position already held a cobweb before the use, so only a newly appearing cobweb
     * confirms.
     */
    private boolean baseWasCobweb;
    private boolean offsetWasCobweb;
    private int placementConfirmTicks;
    /**
     * -1 means unknown, and inventory confirmation then cannot succeed.
     */
    private int placementInventoryCount = -1;

    /**
     * Cache keyed by return type so the reflective search in passValue runs once per type.
     */
    private static final Map<Class<?>, Object> PASS_VALUES = new ConcurrentHashMap<>();
    /**
     * Set during initialization so the static testConfiguredSound can reach the live instance;
     * volatile makes the write visible across threads.
     */
    private static volatile StunWebSoundClient INSTANCE;

    @Override
    public void onInitializeClient() {
        // INSTANCE is set before registering, and each registration is tried on its own, so one
        // failed lookup does not stop the others.
        INSTANCE = this;
        try { registerAttackCallback(); } catch (Throwable ignored) {
            log("Attack callback could not be registered.");
        }
        try { registerUseBlockCallback(); } catch (Throwable ignored) {
            log("UseBlock callback could not be registered.");
        }
        try {
            registerEndTickCallback();
            log("Fabric callbacks registered successfully with non-null ActionResult.PASS.");
            log("Loaded. Description is fixed to: Custom stun web sound");
        } catch (Throwable throwable) {
            System.err.println("[Stun Web Sound] Could not register end tick callback:");
            throwable.printStackTrace();
        }
    }

    public static void testConfiguredSound() {
        // Does nothing before initialization; skips the enabled flag and combo state, so only
        // soundEnabled inside playConfiguredSound applies.
        StunWebSoundClient client = INSTANCE;
        if (client != null) client.playConfiguredSound();
    }

    // =========================
    // Fabric callback registration
    // =========================

    private void registerAttackCallback() throws ReflectiveOperationException {
        // The event class and its EVENT field are found by name, so a missing one throws back to
        // onInitializeClient; the handler always answers with the PASS value of the callback's
        // return type, letting other listeners and normal handling proceed.
        Class<?> cb = Class.forName("net.fabricmc.fabric.api.event.player.AttackEntityCallback");
        Object event = cb.getField("EVENT").get(null);
        Object callback = createCallback(cb, (method, args) -> {
            onAttack(args);
            return passValue(method.getReturnType());
        });
        register(event, callback);
    }

    private void registerUseBlockCallback() throws ReflectiveOperationException {
        // Same pattern as the attack callback; onUseBlock only observes, and the use is never
        // cancelled.
        Class<?> cb = Class.forName("net.fabricmc.fabric.api.event.player.UseBlockCallback");
        Object event = cb.getField("EVENT").get(null);
        Object callback = createCallback(cb, (method, args) -> {
            onUseBlock(args);
            return passValue(method.getReturnType());
        });
        register(event, callback);
    }

    private void registerEndTickCallback() throws ReflectiveOperationException {
        Class<?> clientTickEvents = Class.forName("net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents");
        Class<?> endTick = Class.forName("net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents$EndTick");
        Object event = clientTickEvents.getField("END_CLIENT_TICK").get(null);
        // EndTick returns void, so null is the result.
        Object callback = createCallback(endTick, (method, args) -> {
            onEndTick();
            return null;
        });
        register(event, callback);
    }

    private Object createCallback(Class<?> type, CallbackBody body) {
        InvocationHandler handler = (proxy, method, args) -> {
            // Object methods are answered in the handler without reaching the body: equals is
            // identity and hashCode is the identity hash, so the proxy behaves as a plain key.
            if (method.getDeclaringClass() == Object.class) {
                return switch (method.getName()) {
                    case "toString" -> "Stun Web Sound callback";
                    case "hashCode" -> System.identityHashCode(proxy);
                    case "equals" -> proxy == (args == null ? null : args[0]);
                    default -> null;
                };
            }
            // A no-argument call arrives with args null; substituting an empty array keeps the
            // bodies' args.length checks valid.
            return body.invoke(method, args == null ? new Object[0] : args);
        };
        // The proxy implements only the given callback interface and is defined through this mod's
        // class loader.
        return Proxy.newProxyInstance(StunWebSoundClient.class.getClassLoader(), new Class<?>[]{type}, handler);
    }

    private static void register(Object event, Object callback) throws ReflectiveOperationException {
        Class<?> eventClass = Class.forName("net.fabricmc.fabric.api.event.Event");
        // register is generic, so its erased parameter type is Object; invoking it adds the proxy
        // as a listener.
        Method register = eventClass.getMethod("register", Object.class);
        register.invoke(event, callback);
    }

    // =========================
    // Attack: arm the combo
    // =========================

    private void onAttack(Object[] args) {
        // A disabled mod or an active cooldown returns before any reflection runs.
        if (!StunWebConfig.enabled) return;
        if (successCooldownTicks > 0) return;
        // Arguments are read by position (0 player, 2 hand, 3 target), so a shorter array arms
        // nothing.
        if (args.length < 4) return;

        Object player = args[0];
        Object hand = args[2];
        Object target = args[3];

        try {
            // The stack comes from method_5998 on the player with the hand; with requireAxe off,
            // any item can arm the combo.
            Object stack = invoke(player, "method_5998", hand);
            if (StunWebConfig.requireAxe && !isAxe(stack)) return;
            if (!isProbablyBlockingWithShield(target)) {
                debug("Axe hit seen but target was not blocking with a shield.");
                return;
            }
            // A later qualifying hit re-arms, restarting both limits and discarding any pending
            // placement.
            armComboWindow("axe hit on blocking shield");
        } catch (Throwable throwable) {
            debug("Attack callback failed: " + throwable.getClass().getSimpleName());
        }
    }

    private boolean isProbablyBlockingWithShield(Object target) {
        try {
            // Only a definite false from method_6039 rules the target out; an exception there
            // falls through to the stack checks.
            if (!invokeBoolean(target, "method_6039")) return false;
        } catch (Throwable ignored) {
        }
        try {
            // Three stacks are tried in turn and the first one that looks like a shield returns
            // true.
            if (isShield(invoke(target, "method_6030"))) return true;
        } catch (Throwable ignored) {
        }
        try {
            if (isShield(invoke(target, "method_6047"))) return true;
        } catch (Throwable ignored) {
        }
        try {
            if (isShield(invoke(target, "method_6079"))) return true;
        } catch (Throwable ignored) {
        }
        return true;
    }

    private void armComboWindow(String reason) {
        // Example: a hit at time t ms sets expiry to t + 1000 and comboTicks to 20.
        recentShieldHitAtMs = System.currentTimeMillis();
        comboExpiresAtMs = recentShieldHitAtMs + COMBO_WINDOW_MS;
        comboTicks = COMBO_WINDOW_TICKS;
        // Baseline taken at arming; -1 if the player or inventory cannot be read.
        comboStartCobwebCount = countCobwebsInLocalInventory();
        // A candidate left over from an earlier combo must not confirm this one.
        clearPlacementCandidate();
        debug("Combo armed by " + reason + ". windowMs=" + COMBO_WINDOW_MS + " startingCobwebs=" + comboStartCobwebCount);
    }

    // =========================
    // Cobweb placement detection
    // =========================

    private void onUseBlock(Object[] args) {
        // Gates in order: enabled, combo armed, no cooldown, four arguments, window not yet past
        // its wall-clock expiry.
        if (!StunWebConfig.enabled) return;
        if (comboTicks <= 0) return;
        if (successCooldownTicks > 0) return;
        if (args.length < 4) return;
        // comboTicks can still be positive after 1000 ms have passed, so the wall-clock check is
        // repeated here.
        if (comboWindowExpired()) {
            cancelCombo("one-second combo window expired before cobweb placement");
            return;
        }

        Object player = args[0];
        Object world = args[1];
        Object hand = args[2];
        // Arguments by position: 0 player, 1 world, 2 hand, 3 hit result.
        Object hitResult = args[3];

        try {
            Object stack = invoke(player, "method_5998", hand);
            // Using any item other than a cobweb leaves the combo running.
            if (!isCobweb(stack)) return;

            // Without confirmation the use itself is the success, whether or not a block appears.
            if (!StunWebConfig.confirmPlacedWeb) {
                triggerSuccess("cobweb use callback");
                return;
            }

            // Both the clicked position and its neighbour on the hit side (method_10093 with that
            // side) are watched, since either may end up holding the web.
            Object basePos = invoke(hitResult, "method_17777");
            Object side = invoke(hitResult, "method_17780");
            Object offsetPos = invoke(basePos, "method_10093", side);
            placementWorld = world;
            placementBasePos = basePos;
            placementOffsetPos = offsetPos;
            // Before-state snapshot, so a position that already held a cobweb cannot count as a
            // new placement.
            baseWasCobweb = isCobwebAt(world, basePos);
            offsetWasCobweb = isCobwebAt(world, offsetPos);
            // Floor of 12 ticks: a configured 5 gives 12, 30 gives 30; the candidate still ends
            // early if the combo ends.
            placementConfirmTicks = Math.max(StunWebConfig.placementConfirmTicks, 12);
            // Count just before the placement; a later total below it confirms.
            placementInventoryCount = countCobwebsInLocalInventory();
            debug("Cobweb placement candidate started.");
        } catch (Throwable throwable) {
            debug("UseBlock callback failed: " + throwable.getClass().getSimpleName());
            // A partly built candidate is discarded so the tick loop never reads half-set fields.
            clearPlacementCandidate();
        }
    }

    // =========================
    // Tick loop: confirm the placed cobweb
    // =========================

    private void onEndTick() {
        // The cooldown runs down before the enabled check, so disabling the mod does not freeze
        // it.
        if (successCooldownTicks > 0) successCooldownTicks--;
        if (!StunWebConfig.enabled) return;
        // Wall-clock expiry is checked first; if ticks run slowly, the 1000 ms can end before 20
        // ticks pass.
        if (comboTicks > 0 && comboWindowExpired()) {
            cancelCombo("one-second combo window expired");
            return;
        }

        // Confirmation runs before the decrement, so a placement seen on the last tick still
        // counts.
        confirmCobwebPlacement();

        if (comboTicks <= 0) return;
        comboTicks--;
        // Example: armed with 20, the twentieth end tick brings it to 0 and cancels.
        if (comboTicks == 0) cancelCombo("one-second combo window expired");
    }

    private void confirmCobwebPlacement() {
        // Runs only while a combo is armed and a candidate is pending.
        if (comboTicks <= 0) return;
        if (placementConfirmTicks <= 0 || placementWorld == null) return;
        if (comboWindowExpired()) {
            cancelCombo("one-second combo window expired before cobweb confirmation");
            return;
        }

        try {
            // Three signs of success: the base position newly holds a cobweb, the offset position
            // does, or the inventory total fell below the count taken at the use, with both counts
            // known (not -1); e.g. 16 then 15 confirms.
            boolean basePlaced = !baseWasCobweb && isCobwebAt(placementWorld, placementBasePos);
            boolean offsetPlaced = !offsetWasCobweb && isCobwebAt(placementWorld, placementOffsetPos);
            int currentInventory = countCobwebsInLocalInventory();
            boolean inventoryConfirmed = placementInventoryCount >= 0
                    && currentInventory >= 0
                    && currentInventory < placementInventoryCount;
            if (basePlaced || offsetPlaced || inventoryConfirmed) {
                // Block evidence is named over inventory evidence when both hold.
                String reason = basePlaced || offsetPlaced
                        ? "cobweb block confirmed"
                        : "cobweb inventory decreased after place";
                triggerSuccess(reason);
                return;
            }
        } catch (Throwable throwable) {
            debug("Cobweb confirmation failed: " + throwable.getClass().getSimpleName());
        }

        // A failed check also uses up a tick, so repeated exceptions cannot keep the candidate
        // alive.
        placementConfirmTicks--;
        // Running out of confirmation ticks cancels the whole combo, not only the candidate.
        if (placementConfirmTicks <= 0) cancelCombo("cobweb placement attempt missed");
    }

    private void detectWebByInventoryChange() {
        // Compares the current cobweb total with the combo baseline: a lower total succeeds, a
        // higher one becomes the new baseline, and a missing baseline is filled in without
        // deciding anything.
        if (comboTicks <= 0) return;
        if (successCooldownTicks > 0) return;

        int current = countCobwebsInLocalInventory();
        // -1 means the inventory could not be read; the baseline is left as it is.
        if (current < 0) return;
        if (comboStartCobwebCount < 0) {
            comboStartCobwebCount = current;
            return;
        }

        if (current < comboStartCobwebCount) {
            triggerSuccess("total cobweb inventory decreased");
        } else if (current > comboStartCobwebCount) {
            // Picked up/replenished cobwebs. Treat the new total as baseline so later drops are detected.
            comboStartCobwebCount = current;
        }
    }

    private void triggerSuccess(String reason) {
        // Plays first, then applies the same reset as cancelCombo plus the cooldown, whose length
        // is read from config at this moment.
        playConfiguredSound();
        comboTicks = 0;
        comboExpiresAtMs = 0L;
        comboStartCobwebCount = -1;
        successCooldownTicks = StunWebConfig.successCooldownTicks;
        clearPlacementCandidate();
        // recentShieldHitAtMs is not reset, so this measures from the arming hit.
        debug("Custom stun web sound triggered by " + reason + ". msSinceAxe=" + (System.currentTimeMillis() - recentShieldHitAtMs));
    }

    private void cancelCombo(String reason) {
        // Leaves the cooldown and the arming time untouched.
        comboTicks = 0;
        comboExpiresAtMs = 0L;
        comboStartCobwebCount = -1;
        clearPlacementCandidate();
        debug("Combo cancelled: " + reason + ".");
    }

    private boolean comboWindowExpired() {
        // Returns false after a reset because expiry is 0; at exactly the expiry time the window
        // counts as expired.
        return comboExpiresAtMs > 0L && System.currentTimeMillis() >= comboExpiresAtMs;
    }

    // =========================
    // Sound playback
    // =========================

    private void playConfiguredSound() {
        if (!StunWebConfig.soundEnabled) {
            debug("Sound is disabled in settings.");
            return;
        }

        String soundId = StunWebConfig.soundStyle.soundId;
        // Percent to factor: 150 gives 1.5, 50 gives 0.5.
        float pitch = StunWebConfig.pitchPercent / 100.0f;
        float volume = StunWebConfig.volumePercent / 100.0f;

        try {
            // Every game class and method is looked up by name; a failure anywhere in the chain
            // falls through to the WAV fallback.
            Class<?> minecraftClass = Class.forName("net.minecraft.class_310");
            Class<?> identifierClass = Class.forName("net.minecraft.class_2960");
            Class<?> soundEventClass = Class.forName("net.minecraft.class_3414");
            Class<?> positionedClass = Class.forName("net.minecraft.class_1109");
            Class<?> soundInstanceClass = Class.forName("net.minecraft.class_1113");

            Object client = minecraftClass.getMethod("method_1551").invoke(null);
            Object soundManager = minecraftClass.getMethod("method_1483").invoke(client);

            // The id is the stunwebsound namespace plus the style's soundId, for example
            // combo_heavy.
            Object identifier = identifierClass
                    .getMethod("method_60655", String.class, String.class)
                    .invoke(null, "stunwebsound", soundId);
            Object soundEvent = soundEventClass
                    .getMethod("method_47908", identifierClass)
                    .invoke(null, identifier);
            Object instance = positionedClass
                    .getMethod("method_4757", soundEventClass, float.class, float.class)
                    .invoke(null, soundEvent, pitch, volume);

            soundManager.getClass().getMethod("method_4873", soundInstanceClass).invoke(soundManager, instance);
            debug("Minecraft sound play requested: " + soundId + " volume=" + volume + " pitch=" + pitch);
        } catch (Throwable thrown) {
            // The stack trace prints only for the first failure on this instance; every failure
            // still tries the fallback.
            if (!nativeSoundErrorLogged) {
                nativeSoundErrorLogged = true;
                System.err.println("[Stun Web Sound] Minecraft sound playback failed; using fallback audio:");
                thrown.printStackTrace();
            }
            playFallbackWav(soundId, volume);
        }
    }

    /**
     * Set after the first native failure is reported and never cleared.
     */
    private boolean nativeSoundErrorLogged;

    private void playFallbackWav(String soundId, float volume) {
        // Loading and playback run on a daemon thread, so decoding does not block the calling tick
        // and the thread does not keep the JVM running.
        Thread thread = new Thread(() -> {
            // The path follows the soundId, for example
            // /assets/stunwebsound/sounds/combo_clean.wav.
            String path = "/assets/stunwebsound/sounds/" + soundId + ".wav";
            try (InputStream raw = StunWebSoundClient.class.getResourceAsStream(path)) {
                if (raw == null) {
                    debug("Fallback WAV missing: " + path);
                    return;
                }
                // BufferedInputStream supplies the mark and reset that AudioSystem uses to detect
                // the audio format.
                try (AudioInputStream audio = AudioSystem.getAudioInputStream(new BufferedInputStream(raw))) {
                    // The clip is closed by its STOP listener, not here.
                    Clip clip = AudioSystem.getClip();
                    clip.open(audio);
                    if (clip.isControlSupported(FloatControl.Type.MASTER_GAIN)) {
                        FloatControl gain = (FloatControl) clip.getControl(FloatControl.Type.MASTER_GAIN);
                        // Linear volume to decibels: 1.0 gives 0 dB, 0.5 gives about -6.02 dB, and
                        // anything at or below 0.0001 becomes -80 dB; the result is then clamped
                        // to the control's range.
                        float db = volume <= 0.0001f
                                ? -80.0f
                                : (float) (20.0 * Math.log10(volume));
                        db = Math.max(gain.getMinimum(), Math.min(db, gain.getMaximum()));
                        gain.setValue(db);
                    }
                    // Closing on STOP frees the line once playback ends; the stream closes when
                    // this block exits, after open has read the data.
                    clip.addLineListener(event -> {
                        if (event.getType() == LineEvent.Type.STOP) {
                            clip.close();
                        }
                    });
                    clip.start();
                    debug("Fallback WAV played: " + soundId);
                }
            } catch (Throwable throwable) {
                System.err.println("[Stun Web Sound] Fallback WAV playback also failed:");
                throwable.printStackTrace();
            }
        }, "Stun-Web-Sound-Fallback-Audio");
        thread.setDaemon(true);
        thread.start();
    }

    // =========================
    // Inventory and block checks
    // =========================

    private static int countCobwebsInLocalInventory() {
        // Sums the counts of all cobweb stacks, or returns -1 when the client, player or inventory
        // cannot be read; callers treat -1 as unknown.
        try {
            Class<?> minecraftClass = Class.forName("net.minecraft.class_310");
            Object client = minecraftClass.getMethod("method_1551").invoke(null);
            Object player = minecraftClass.getField("field_1724").get(client);
            if (player == null) return -1;

            Object inventory;
            // method_31548 is tried first, and method_7344 only if that throws.
            try {
                inventory = invoke(player, "method_31548");
            } catch (Throwable ignored) {
                inventory = invoke(player, "method_7344");
            }
            if (inventory == null) return -1;

            int total = 0;
            // Walks every slot from 0 up to the size reported by method_5439.
            int size = ((Number) invoke(inventory, "method_5439")).intValue();
            for (int i = 0; i < size; i++) {
                Object stack = invoke(inventory, "method_5438", i);
                if (isCobweb(stack)) {
                    try {
                        // If a slot's count cannot be read, the cobweb stack counts as 1.
                        total += ((Number) invoke(stack, "method_7947")).intValue();
                    } catch (Throwable ignored) {
                        total++;
                    }
                }
            }
            return total;
        } catch (Throwable ignored) {
            return -1;
        }
    }

    private static boolean isCobwebAt(Object world, Object pos) throws ReflectiveOperationException {
        // Null inputs mean no cobweb; otherwise the block state's string form is matched, so any
        // state whose text contains cobweb qualifies.
        if (world == null || pos == null) return false;
        Object state = invoke(world, "method_8320", pos);
        return String.valueOf(state).toLowerCase(Locale.ROOT).contains("cobweb");
    }

    private static boolean isAxe(Object stack) {
        String text = itemText(stack);
        // Pickaxe is excluded first because its text contains axe. Underscore is a word character,
        // so the word-boundary pattern cannot match iron_axe and similar names, which is why the
        // material axes are listed one by one.
        if (text.contains("pickaxe")) return false;
        return text.contains("wooden_axe")
                || text.contains("stone_axe")
                || text.contains("iron_axe")
                || text.contains("golden_axe")
                || text.contains("diamond_axe")
                || text.contains("netherite_axe")
                || text.matches(".*\\baxe\\b.*");
    }

    private static boolean isShield(Object stack) {
        return itemText(stack).contains("shield");
    }

    private static boolean isCobweb(Object stack) {
        return itemText(stack).contains("cobweb");
    }

    private static String itemText(Object stack) {
        // Null gives the empty string, so every is-check then returns false; otherwise the stack's
        // text and its method_7909 item's text are joined in lower case.
        if (stack == null) return "";
        String text = String.valueOf(stack).toLowerCase(Locale.ROOT);
        try {
            Object item = invoke(stack, "method_7909");
            text += " " + String.valueOf(item).toLowerCase(Locale.ROOT);
        } catch (Throwable ignored) {
        }
        return text;
    }

    private void clearPlacementCandidate() {
        // Restores the no-candidate state that confirmCobwebPlacement checks for.
        placementWorld = null;
        placementBasePos = null;
        placementOffsetPos = null;
        baseWasCobweb = false;
        offsetWasCobweb = false;
        placementConfirmTicks = 0;
        placementInventoryCount = -1;
    }

    private void log(String message) {
        System.out.println("[" + MOD_NAME + "] " + message);
    }

    private void debug(String message) {
        // debugLogging is read on each call, so changing it takes effect at once.
        if (StunWebConfig.debugLogging) log(message);
    }

    // =========================
    // Reflection helpers
    // =========================

    private static boolean invokeBoolean(Object target, String name, Object... params) throws ReflectiveOperationException {
        Object value = invoke(target, name, params);
        // Anything other than Boolean true, null included, reads as false.
        return value instanceof Boolean b && b;
    }

    private static Object invoke(Object target, String name, Object... params) throws ReflectiveOperationException {
        // Methods are matched by name and the runtime types of the arguments rather than an exact
        // signature; setAccessible lets non-public methods be called.
        if (target == null) throw new NullPointerException("Cannot invoke on null");
        Method method = findCompatibleMethod(target.getClass(), name, params);
        method.setAccessible(true);
        return method.invoke(target, params);
    }

    private static Method findCompatibleMethod(Class<?> type, String name, Object[] params) throws NoSuchMethodException {
        // Walks from the runtime class up through its superclasses, returning the first declared
        // method with the right name, arity and assignable arguments; interfaces are not searched,
        // and a null argument fits any parameter.
        Class<?> current = type;
        while (current != null) {
            for (Method method : current.getDeclaredMethods()) {
                if (!method.getName().equals(name)) continue;
                if (method.getParameterCount() != params.length) continue;
                Class<?>[] expected = method.getParameterTypes();
                boolean ok = true;
                for (int i = 0; i < expected.length; i++) {
                    if (params[i] == null) continue;
                    // Primitive parameters are compared through their wrappers, so an Integer
                    // argument fits an int parameter.
                    if (!boxed(expected[i]).isAssignableFrom(params[i].getClass())) {
                        ok = false;
                        break;
                    }
                }
                if (ok) return method;
            }
            current = current.getSuperclass();
        }
        throw new NoSuchMethodException(type.getName() + "." + name);
    }

    private static Class<?> boxed(Class<?> type) {
        if (!type.isPrimitive()) return type;
        if (type == boolean.class) return Boolean.class;
        if (type == byte.class) return Byte.class;
        if (type == short.class) return Short.class;
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == float.class) return Float.class;
        if (type == double.class) return Double.class;
        if (type == char.class) return Character.class;
        // Only void is left at this point, and it comes back unchanged.
        return type;
    }

    private static Object passValue(Class<?> returnType) {
        // Callback result: null for void, false, a zero char or 0 for primitives, otherwise a
        // static constant found and cached per type.
        if (returnType == void.class) return null;
        if (returnType.isPrimitive()) {
            if (returnType == boolean.class) return false;
            if (returnType == char.class) return '\0';
            return 0;
        }

        Object cached = PASS_VALUES.get(returnType);
        if (cached != null) return cached;

        // First choice is a static, non-null field named field_5811 or PASS.
        for (String fieldName : new String[]{"field_5811", "PASS"}) {
            try {
                Field field = returnType.getDeclaredField(fieldName);
                field.setAccessible(true);
                if (!Modifier.isStatic(field.getModifiers())) continue;
                Object value = field.get(null);
                if (value == null) continue;
                PASS_VALUES.put(returnType, value);
                return value;
            } catch (Throwable ignored) {
            }
        }

        // Next, an enum constant named PASS.
        if (returnType.isEnum()) {
            try {
                @SuppressWarnings({"unchecked", "rawtypes"})
                Enum<?> pass = Enum.valueOf((Class<Enum>) returnType.asSubclass(Enum.class), "PASS");
                PASS_VALUES.put(returnType, pass);
                return pass;
            } catch (Throwable ignored) {
            }
        }

        // Last, scans all static fields for one whose name, value class or string form reads PASS;
        // a string form beginning with PASS[ also counts.
        try {
            for (Field field : returnType.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) continue;
                field.setAccessible(true);
                Object value = field.get(null);
                if (value == null) continue;
                String fieldName = field.getName().toUpperCase(Locale.ROOT);
                String valueClass = value.getClass().getSimpleName().toUpperCase(Locale.ROOT);
                String valueName = String.valueOf(value).toUpperCase(Locale.ROOT);
                if (fieldName.equals("PASS") || fieldName.equals("FIELD_5811")
                        || valueClass.equals("PASS") || valueName.equals("PASS") || valueName.startsWith("PASS[")) {
                    PASS_VALUES.put(returnType, value);
                    return value;
                }
            }
        } catch (Throwable ignored) {
        }

        // Finding no match is an error rather than a null result.
        throw new IllegalStateException("Could not resolve a non-null PASS value for callback return type " + returnType.getName());
    }
}
