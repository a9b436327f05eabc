// Stand-in for Minecraft's SoundEvents: the sounds the mod plays.
package net.minecraft.sounds;

public final class SoundEvents {
    public static final SoundEvent EXPERIENCE_ORB_PICKUP = new SoundEvent();
    public static final SoundEvent UI_BUTTON_CLICK = new SoundEvent();

    private SoundEvents() {}
}
