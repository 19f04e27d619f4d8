package com.lanreto.xpbuy;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
