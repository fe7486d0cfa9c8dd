// Stand-in for Minecraft's Screen; Minecraft is not served here, so its classes keep their
// intermediary names, as the mod's reflection asks for them.
package net.minecraft;

public class class_437 {
}
