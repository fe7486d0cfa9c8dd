// The example: plays the host's part for one run of the mod, through the stand-ins in stubs/. As
// Fabric Loader it reads fabric.mod.json and creates each entrypoint; as WalksyLib it loads the
// mod's config; as Minecraft it plays one combo through the events; as Mod Menu it opens the
// settings screen, presses "Test The Sound" and closes it.
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ModMenuApi;

import main.walksy.lib.api.WalksyLibApi;
import main.walksy.lib.core.config.local.Category;
import main.walksy.lib.core.config.local.Option;
import main.walksy.lib.core.config.local.options.ButtonOption;
import main.walksy.lib.core.config.local.options.NumericalOption;
import main.walksy.lib.core.config.local.options.groups.OptionGroup;
import main.walksy.lib.core.gui.impl.WalksyLibConfigScreen;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.class_1268;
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

public final class FabricHostExample {
    public static void main(String[] args) throws Exception {
        // Fabric Loader: one instance of each entrypoint that fabric.mod.json names.
        Map<String, Object> entrypoints = new LinkedHashMap<>();
        try (Reader reader = new InputStreamReader(FabricHostExample.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            JsonObject named = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
            for (Map.Entry<String, JsonElement> entry : named.entrySet()) {
                String className = entry.getValue().getAsJsonArray().get(0).getAsString();
                entrypoints.put(entry.getKey(), Class.forName(className).getDeclaredConstructor().newInstance());
                System.out.println("Entrypoint " + entry.getKey() + ": " + className);
            }
        }

        // Minecraft: a running client with a local player and a world.
        class_1657 player = new class_1657();
        class_1937 world = new class_1937();
        class_310 client = new class_310(player, world);

        System.out.println("WalksyLib loaded " + ((WalksyLibApi) entrypoints.get("walksylib")).getConfig().getName());
        ((ClientModInitializer) entrypoints.get("client")).onInitializeClient();

        // An axe hit on a target blocking with a shield, then a cobweb placed on a block's top face.
        class_1309 target = new class_1309();
        target.offHand = new class_1799("minecraft:shield", 1);
        target.activeItem = target.offHand;
        player.inventory.stacks[0] = new class_1799("minecraft:diamond_axe", 1);
        AttackEntityCallback.EVENT.invoker().interact(player, world, class_1268.field_5808, target, null);
        class_1799 webs = new class_1799("minecraft:cobweb", 16);
        player.inventory.stacks[0] = webs;
        class_2338 ground = new class_2338(0, 64, 0);
        UseBlockCallback.EVENT.invoker().interact(player, world, class_1268.field_5808, new class_3965(ground, class_2350.field_11036));
        world.blocks.put(ground.method_10093(class_2350.field_11036), new class_2680("minecraft:cobweb"));
        webs.count--;
        System.out.println("End of the tick after the web; the sound manager plays:");
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);

        // Mod Menu: the mod's settings screen over the title screen.
        ModMenuApi modMenu = (ModMenuApi) entrypoints.get("modmenu");
        WalksyLibConfigScreen screen = (WalksyLibConfigScreen) modMenu.getModConfigScreenFactory().create(new class_437());
        System.out.println("Settings screen: " + screen.getConfig().getName());
        for (Category category : screen.getConfig().getCategories()) {
            System.out.println("  " + category.getName());
            for (OptionGroup group : category.getGroups()) {
                System.out.println("    " + group.getName());
                for (Option<?> option : group.getOptions()) System.out.println("      " + describe(option));
            }
        }
        System.out.println("Pressing Test The Sound:");
        screen.getConfig().getOptions().stream()
            .filter(option -> option.getName().equals("Test The Sound"))
            .findFirst()
            .ifPresent(option -> ((ButtonOption) option).press());
        screen.close();
        System.out.println("Screen closed; settings saved to " + screen.getConfig().getFile());
    }

    private static String describe(Option<?> option) {
        String text = option.getName() + (option instanceof ButtonOption ? " [button]" : " = " + option.getValue());
        if (option instanceof NumericalOption numerical) {
            text += " (" + numerical.getMin() + " to " + numerical.getMax() + " by " + numerical.getStep() + ")";
        }
        return option.isAvailable() ? text : text + " - " + option.getUnavailableReason();
    }
}
