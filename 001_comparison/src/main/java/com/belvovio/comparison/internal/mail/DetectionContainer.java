/*
 * Pairs a settings holder with a contents holder, both created when the object is made.
 */
package com.belvovio.comparison.internal.mail;

public final class DetectionContainer {
    private SettingsHolder2 metadata = new SettingsHolder2();

    private ContentsHolder contents = new ContentsHolder();
}
