/*
 * Lists the selectable combo sounds, each pairing a label, which toString returns, with the sound
 * id that the client uses to find its audio.
 */
package cyrorel.stunwebsound;

public enum SoundStyle {
    CLEAN("Clean", "combo_clean"),
    SHARP("Sharp", "combo_sharp"),
    HEAVY("Heavy", "combo_heavy"),
    CRYSTAL("Crystal", "combo_crystal"),
    COIN_FLIP("Coin Flip", "combo_coin_flip");

    public final String displayName;
    public final String soundId;

    SoundStyle(String displayName, String soundId) {
        this.displayName = displayName;
        this.soundId = soundId;
    }

    @Override
    public String toString() {
        return displayName;
    }
}
