package com.cydevan.baba.beldelin;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
