/*
 * Typeface attribute whose subclasses report a fixed getLevel value; createLevel returns a new
 * LevelZeroC, whose level is 0.
 */
package com.belvovio.comparison.internal.c.a.cd.f.levels;

import com.belvovio.comparison.internal.core.engine.document.typeface.attributes.TypefaceAttribute;

public abstract class Level2 extends TypefaceAttribute
{
    public static Level2 createLevel()
    {
        return new LevelZeroC();
    }
    public abstract int getLevel();
}
