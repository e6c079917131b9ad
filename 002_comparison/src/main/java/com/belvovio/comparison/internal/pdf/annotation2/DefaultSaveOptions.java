/*
 * Save options whose only setting is a preset save format code of 6.
 */
package com.belvovio.comparison.internal.pdf.annotation2;

public final class DefaultSaveOptions extends Element2 {
    public DefaultSaveOptions() {
        saveFormat = 6;
    }
}
