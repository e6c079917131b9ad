/*
 * Describes a surface texture given as raw pixels: width, height, colour component count and a
 * collection of IfcBinary4 pixel values. Each value has its own getter and setter, numbered 0 to 7
 * by @ModelMethod in declaration order. Nothing here checks that the pixel count matches width
 * times height or that the values agree with each other. Every setter stores what it is given,
 * including null.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodClassTag;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcBinary4;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcInteger4;

public class IfcPixelTexture4 extends IfcSurfaceTexture4 {
    private IfcInteger4 width;
    private IfcInteger4 height;
    private IfcInteger4 colourComponents;
    /**
     * Held by reference: setPixel keeps the caller's collection object and getPixel returns that
     * same object, so later changes through either side are seen by both.
     */
    private IfcCollection<IfcBinary4> pixel;

    @MethodMark
    @ModelMethod(order = 0)
    public final IfcInteger4 getWidth() {
        return width;
    }

    @MethodMark
    @ModelMethod(order = 1)
    public final void setWidth(IfcInteger4 value) {
        width = value;
    }

    @MethodMark
    @ModelMethod(order = 2)
    public final IfcInteger4 getHeight() {
        return height;
    }

    @MethodMark
    @ModelMethod(order = 3)
    public final void setHeight(IfcInteger4 value) {
        height = value;
    }

    @MethodMark
    @ModelMethod(order = 4)
    public final IfcInteger4 getColourComponents() {
        return colourComponents;
    }

    @MethodMark
    @ModelMethod(order = 5)
    public final void setColourComponents(IfcInteger4 value) {
        colourComponents = value;
    }

    @MethodMark
    @MethodClassTag(targetType = IfcBinary4.class)
    @ModelMethod(order = 6)
    public final IfcCollection<IfcBinary4> getPixel() {
        return pixel;
    }

    @MethodMark
    @MethodClassTag(targetType = IfcBinary4.class)
    @ModelMethod(order = 7)
    public final void setPixel(IfcCollection<IfcBinary4> value) {
        pixel = value;
    }

}
