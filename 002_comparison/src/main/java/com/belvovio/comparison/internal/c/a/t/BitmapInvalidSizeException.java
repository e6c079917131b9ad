/*
 * Message-less exception whose only constructor is package-private and takes no arguments.
 */
package com.belvovio.comparison.internal.c.a.t;

public class BitmapInvalidSizeException extends com.belvovio.comparison.internal.c.a.t.private_.ms.System.Exception
{
    BitmapInvalidSizeException()
    {
    }
}
