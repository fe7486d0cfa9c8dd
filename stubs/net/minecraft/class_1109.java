// Stand-in for Minecraft's PositionedSoundInstance.
package net.minecraft;

public class class_1109 extends class_1113 {
    private class_1109(class_3414 sound, float pitch, float volume) {
        super(sound.id(), volume, pitch);
    }

    /** master: a sound heard everywhere, at the given pitch and volume. */
    public static class_1109 method_4757(class_3414 sound, float pitch, float volume) {
        return new class_1109(sound, pitch, volume);
    }
}
