/*
 * Pairs a message with a ConversionError kind; both are set only in the constructor.
 */
package com.belvovio.comparison.internal.codec.options;

public class ErrorInfo
{
    private ConversionError errorKind;

    private String message;

    public ErrorInfo(String message, ConversionError errorKind)
    {
        this.message = message;
        this.errorKind = errorKind;
    }		
}
