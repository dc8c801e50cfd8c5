package com.dorvafen.mozhihen.lenovo;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
