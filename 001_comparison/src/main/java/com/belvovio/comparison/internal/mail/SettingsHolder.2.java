/*
 * Holds a single private version number that starts at 2.
 */
package com.belvovio.comparison.internal.mail;

public final class SettingsHolder {
    private int version = 2;
}
