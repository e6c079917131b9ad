/*
 * Adds raw image data to IfcSurfaceTexture: the width, the height and the colour component count
 * as IfcInteger values, plus a collection of IfcBinary pixel values. Each of the four fields has
 * its own annotated getter and setter, and these store and return the references unchanged. The
 * class keeps no link between the fields, so the number of pixel entries is neither derived from
 * nor compared with width and height here.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.iz.ElementType;
import com.belvovio.comparison.internal.c.a.cd.b.iz.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.q.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcBinary;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcInteger;

public class IfcPixelTexture extends IfcSurfaceTexture {
    private IfcInteger width;
    private IfcInteger height;
    /**
     * Set on its own, apart from width and height, and never checked against the size of the pixel
     * collection.
     */
    private IfcInteger colourComponents;
    /**
     * The ElementType annotation on both accessors names IfcBinary, which matches the collection's
     * generic argument.
     */
    private IfcCollection<IfcBinary> pixel;

    @AttributeOrder(value = 0)
    @Attribute()
    @ExposedName(value = "getWidth")
    public final IfcInteger getWidth() {
        return width;
    }

    @AttributeOrder(value = 1)
    @Attribute()
    @ExposedName(value = "setWidth")
    public final void setWidth(IfcInteger value) {
        width = value;
    }

    @AttributeOrder(value = 2)
    @Attribute()
    @ExposedName(value = "getHeight")
    public final IfcInteger getHeight() {
        return height;
    }

    @AttributeOrder(value = 3)
    @Attribute()
    @ExposedName(value = "setHeight")
    public final void setHeight(IfcInteger value) {
        height = value;
    }

    @AttributeOrder(value = 4)
    @Attribute()
    @ExposedName(value = "getColourComponents")
    public final IfcInteger getColourComponents() {
        return colourComponents;
    }

    @AttributeOrder(value = 5)
    @Attribute()
    @ExposedName(value = "setColourComponents")
    public final void setColourComponents(IfcInteger value) {
        colourComponents = value;
    }

    @AttributeOrder(value = 6)
    @Attribute()
    @ElementType(value = IfcBinary.class)
    @ExposedName(value = "getPixel")
    public final IfcCollection<IfcBinary> getPixel() {
        return pixel;
    }

    @AttributeOrder(value = 7)
    @Attribute()
    @ElementType(value = IfcBinary.class)
    @ExposedName(value = "setPixel")
    public final void setPixel(IfcCollection<IfcBinary> value) {
        // Replaces the collection reference with the caller's own object rather than a copy. Later
        // changes made through that object therefore show up through getPixel.
        pixel = value;
    }

}
