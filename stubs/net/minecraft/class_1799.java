// Stand-in for Minecraft's ItemStack: an item and a count, written as "16 minecraft:cobweb".
package net.minecraft;

public class class_1799 {
    private final class_1792 item;
    public int count;

    public class_1799(String itemId, int count) {
        this.item = new class_1792(itemId);
        this.count = count;
    }

    public class_1792 method_7909() {
        return item;
    }

    public int method_7947() {
        return count;
    }

    @Override
    public String toString() {
        return count + " " + item;
    }
}
