package com.belvovio.comparison.internal.c.a.e;

/**
 * The DispositionTypeNames type contains strings for disposition types.
 */
public class DispositionTypeNames
{
    public static final String ATTACHMENT = StringDecoder.decode(new byte[]{});

    public static final String INLINE = StringDecoder.decode(new byte[]{});
}
