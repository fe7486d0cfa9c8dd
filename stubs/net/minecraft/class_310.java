// Stand-in for Minecraft's MinecraftClient: the running client, its local player, world and
// sound manager.
package net.minecraft;

public class class_310 {
    private static class_310 instance;

    public class_1657 field_1724;
    public class_1937 field_1687;
    private final class_1144 soundManager = new class_1144();

    /** As in Minecraft, the client made last is the running one. */
    public class_310(class_1657 player, class_1937 world) {
        this.field_1724 = player;
        this.field_1687 = world;
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_1144 method_1483() {
        return soundManager;
    }

    /** stop: afterwards no client runs. */
    public void method_1592() {
        if (instance == this) instance = null;
    }
}
