package com.syratro.collage;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
