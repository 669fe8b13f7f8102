package com.garritia.vipcallseng;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
