/*
 * Holds a keyword index over the attribute name "type" and the value "error", built once when the
 * class loads.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.core.engine.document.internal.KeywordIndex;

final class ErrorAttributes
{
    private static final KeywordIndex errorTypeAttribute;
    
    static {
        errorTypeAttribute = new KeywordIndex("type", "error");
    }
}
