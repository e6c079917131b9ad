/*
 * Exception type extending BaseException, with only a no-argument constructor and a message
 * constructor.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.runtime.BaseException;

public class ShapeException extends BaseException
{
    public ShapeException()
    {
        super();
    }

    public ShapeException(String message)
    {
        super(message);
    }
}
