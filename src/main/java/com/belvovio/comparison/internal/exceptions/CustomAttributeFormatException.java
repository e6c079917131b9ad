/*
 * Format exception for a custom attribute whose binary encoding is invalid; the message is fixed.
 */
package com.belvovio.comparison.internal.exceptions;

public class CustomAttributeFormatException extends InvalidFormatException
{
    public CustomAttributeFormatException() {
        super("Binary format of the specified custom attribute was invalid.");
    }
}
