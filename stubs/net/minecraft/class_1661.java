// Stand-in for Minecraft's PlayerInventory: the player's 36 slots, empty when null.
package net.minecraft;

public class class_1661 {
    public final class_1799[] stacks = new class_1799[36];

    public int method_5439() {
        return stacks.length;
    }

    public class_1799 method_5438(int slot) {
        return stacks[slot];
    }
}
