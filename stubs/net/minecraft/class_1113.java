// Stand-in for Minecraft's SoundInstance: which sound, how loud and how high.
package net.minecraft;

public class class_1113 {
    public final class_2960 id;
    public final float volume;
    public final float pitch;

    protected class_1113(class_2960 id, float volume, float pitch) {
        this.id = id;
        this.volume = volume;
        this.pitch = pitch;
    }

    @Override
    public String toString() {
        return id + " volume=" + volume + " pitch=" + pitch;
    }
}
