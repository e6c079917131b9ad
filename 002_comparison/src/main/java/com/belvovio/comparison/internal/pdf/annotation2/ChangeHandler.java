package com.belvovio.comparison.internal.pdf.annotation2;

/**
 * LinkChangeNotifier checks isEnabled first and calls onChange only when it returns true.
 */
interface ChangeHandler {

    void onChange(FontInfo oldValue, FontInfo newValue);

    /**
     * @return whether change notifications are handled
     */
    boolean isEnabled();
}
