/*
 * Two-valued mode, Normal or Parity, with ordinals 0 and 1.
 */
package com.belvovio.comparison.internal.c.a.cd.f.linestyle;

/**
 * Parity mode.
 */
public enum ParityMode {
    Normal,

    Parity,
}
