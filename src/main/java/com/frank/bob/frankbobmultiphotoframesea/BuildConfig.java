package com.frank.bob.frankbobmultiphotoframesea;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
}
