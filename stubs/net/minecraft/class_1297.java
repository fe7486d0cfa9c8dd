// Stand-in for Minecraft's Entity, the type of an attacked target.
package net.minecraft;

public class class_1297 {
}
