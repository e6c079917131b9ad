/*
 * Tells whether one UTF-16 char lies in the Hebrew or Arabic blocks listed, so it can be treated
 * as right-to-left.
 */
package com.belvovio.comparison.internal.layout;

/**
 * Utility class for handling BIDI (bidirectional) text.
 */
public final class BidiUtils {

    public static boolean isRightToLeft(char c) {
        return
            (c >= 0x0600 && c <= 0x06FF) || // Arabic
            (c >= 0x0750 && c <= 0x077F) || // Arabic Supplement
            (c >= 0x0590 && c <= 0x05FF) || // Hebrew
            (c >= 0xFE70 && c <= 0xFEFF) || // Arabic Presentation Forms-B
            (c >= 0xFB50 && c <= 0xFDFF);   // Arabic Presentation Forms-A
    }
}
