/*
 * Base for media parts that are never inline: isInline always returns false.
 */
package com.belvovio.comparison.internal.c.a.s.c.packaging;

public abstract class MediaPart extends BaseMediaPart
{

    @Override
    public boolean isInline()
    {
        return false;
    }
}
