/*
 * Presentation info made of an encrypted flag and an int load format.
 */
package com.belvovio.comparison.internal.c.a.s;

public interface IPresentationInfo {
    boolean isEncrypted();
    int getLoadFormat();
}
