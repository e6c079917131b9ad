/*
 * Callback that receives the previous and current font info.
 */
package com.belvovio.comparison.internal.pdf;

interface ChangeHandler {
    void onChange(FontInfo previous, FontInfo current);

    boolean isEnabled();
}
