/*
 * Normalizes extracted text by replacing each tab character with a single space before returning
 * it.
 */
package com.belvovio.comparison.internal.c.a.pd.text;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper;

public class ExtractedTextPostProcessor {

    public static String process(String extractedText) {
        extractedText = StringHelper.replace(extractedText, "\t", " ");
        return extractedText;
    }
}
