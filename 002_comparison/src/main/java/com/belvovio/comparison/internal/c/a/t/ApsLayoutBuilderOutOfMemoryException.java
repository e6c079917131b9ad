/*
 * Exception type that only this package can create, through a no-argument constructor.
 */
package com.belvovio.comparison.internal.c.a.t;

public class ApsLayoutBuilderOutOfMemoryException extends com.belvovio.comparison.internal.c.a.t.private_.ms.System.Exception
{
    ApsLayoutBuilderOutOfMemoryException()
    {
    }
}
