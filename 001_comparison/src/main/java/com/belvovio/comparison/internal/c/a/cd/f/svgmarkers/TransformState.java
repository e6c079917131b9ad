/*
 * Holds a scale that starts at 1 and a CadColor that starts transparent.
 */
package com.belvovio.comparison.internal.c.a.cd.f.svgmarkers;

import com.belvovio.comparison.internal.render.commands.CadColor;

class TransformState {
    float scale = 1.0F;
    CadColor transform = CadColor.getTransparent().copy();
}
