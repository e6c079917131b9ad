/*
 * Non-instantiable holder: a private constructor and no other members.
 */
package com.belvovio.comparison.internal.c.a.c;

public final class CopyFormatType
{
    
    private CopyFormatType()
    {
    }
}
