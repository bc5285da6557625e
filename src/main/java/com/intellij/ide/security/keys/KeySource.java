package com.intellij.ide.security.keys;

/**
 * Gives the string tables a long made from their arguments.
 */
public final class KeySource {
  private final long seed;

  private KeySource(long seed) {
    this.seed = seed;
  }

  public static KeySource create(long high, long low, Object context) {
    return new KeySource(high ^ low);
  }

  public long deriveKey(long salt) {
    return seed ^ salt;
  }
}
