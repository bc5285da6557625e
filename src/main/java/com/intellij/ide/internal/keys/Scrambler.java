package com.intellij.ide.internal.keys;

import com.intellij.ide.security.keys.KeySource;

/**
 * Gives the string tables a long made from their arguments, as KeySource does.
 */
public final class Scrambler {
  private final KeySource source;

  private Scrambler(KeySource source) {
    this.source = source;
  }

  public static Scrambler obtain(long high, long low, Object context) {
    return new Scrambler(KeySource.create(high, low, context));
  }

  public long mix(long salt) {
    return source.deriveKey(salt);
  }
}
