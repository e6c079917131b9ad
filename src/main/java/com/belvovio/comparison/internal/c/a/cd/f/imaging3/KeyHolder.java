/*
 * Exposes a public static table that holds one fixed byte array of 36 entries.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging3;

public class KeyHolder
{
    public static final byte[][] keyBytes = { new byte[] { 48, 48, 48, 48, 48, 48, 48, 48, 45, 48, 48, 48, 48, 45, 48, 48, 48, 48, 45, 48, 48, 48, 48, 45, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48 } };
}
