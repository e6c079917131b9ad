/*
 * Supplies drawables grouped as one array per entity.
 */
package com.belvovio.comparison.internal.iges.transform;

import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.IIgesDrawable;

public interface IDrawablesBuilder {
    IIgesDrawable[][] getDrawables();
}
