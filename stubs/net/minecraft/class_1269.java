// Stand-in for Minecraft's ActionResult, with only PASS, which the callbacks return.
package net.minecraft;

public enum class_1269 {
    field_5811
}
