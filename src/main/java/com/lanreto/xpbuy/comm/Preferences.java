package com.lanreto.xpbuy.comm;

public class Preferences {
    /**
     * Locks screen orientation on portrait
     */
    public final static String FORCE_SCREEN_ORIENTATION_PORTRAIT = "force_screen_orientation_portrait";

}
