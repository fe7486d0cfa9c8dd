// Stand-in for Minecraft's EntityHitResult, handed to attack callbacks.
package net.minecraft;

public class class_3966 {
}
