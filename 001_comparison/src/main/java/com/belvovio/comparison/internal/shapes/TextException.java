/*
 * Exception extending ProcessingException; the two-argument constructor passes the message on and
 * stores an extra detail string in a private field.
 */
package com.belvovio.comparison.internal.shapes;

public class TextException extends ProcessingException
{
    private String detail;

    public TextException()
    {
        super();
    }

    public TextException(String message)
    {
        super(message);
    }

    public TextException(String message, String detail)
    {
        this(message);
        this.detail = detail;
    }
}
