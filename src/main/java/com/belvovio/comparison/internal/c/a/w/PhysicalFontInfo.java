package com.belvovio.comparison.internal.c.a.w;

/**
 * Used internally to record information about fonts available on the machine.
 */
public class PhysicalFontInfo {
}
