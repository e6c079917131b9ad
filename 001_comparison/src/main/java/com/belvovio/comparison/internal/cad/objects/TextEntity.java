/*
 * Parses a code-10 text record: the base points, then rotation, oblique angle and width factor,
 * then the style handle.
 */
package com.belvovio.comparison.internal.cad.objects;

import com.belvovio.comparison.internal.c.a.cd.f.imaging.LayoutSettings;

/**
 * Text entity of graphic data (type code 10).
 */
class TextEntity extends GraphicObjectBase {

    private LayoutSettings handleSource;

    public TextEntity(byte[] data, LayoutSettings source)
    {
        super(data);
        handleSource = source;
        setCode(10);
    }
    @Override
    public void parseFields() {
        super.parseFields();
        setRotation(readDouble());
        setObliqueAngle(readDouble());
        setWidthFactor(readDouble());
        // The handle comes last here, whereas Text2Entity reads it right after the points.
        setStyleHandle(readString(handleSource));
    }
}
