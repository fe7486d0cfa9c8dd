// Stand-in for Minecraft's BlockState, written as "Block{minecraft:cobweb}".
package net.minecraft;

public record class_2680(String blockId) {
    @Override
    public String toString() {
        return "Block{" + blockId + "}";
    }
}
