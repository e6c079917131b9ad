/*
 * Abstract typeface attribute whose only member, createFrame, returns a new DefaultFrame on every
 * call.
 */
package com.belvovio.comparison.internal.c.a.cd.f.frames;

import com.belvovio.comparison.internal.core.engine.document.typeface.attributes.TypefaceAttribute;

public abstract class Frame extends TypefaceAttribute
{
    public static Frame createFrame()
    {
        return new DefaultFrame();
    }
}
