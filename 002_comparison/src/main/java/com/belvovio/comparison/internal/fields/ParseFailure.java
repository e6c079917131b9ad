/*
 * Immutable record of one parse failure, holding the exception, a message, the value source and
 * extra detail, all fixed at construction. The constructor takes the source before the detail.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.runtime.system.ValueSource;

public class ParseFailure
{
    private final RuntimeException cause;
    private final String message;
    private final String detail;
    private final ValueSource source;

    ParseFailure(RuntimeException cause, String message, ValueSource source, String detail){
        this.cause = cause;
        this.message = message;
        this.source = source;
        this.detail = detail;
    }
}
