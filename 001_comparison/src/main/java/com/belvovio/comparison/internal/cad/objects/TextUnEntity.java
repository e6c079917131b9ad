/*
 * Parses a code-36 text record with the same layout as TextEntity: points, rotation, oblique
 * angle, width factor, then the style handle.
 */
package com.belvovio.comparison.internal.cad.objects;

import com.belvovio.comparison.internal.c.a.cd.f.imaging.LayoutSettings;

/**
 * Unicode text entity of graphic data (type code 36).
 */
class TextUnEntity extends GraphicObjectBase {
    private LayoutSettings handleSource;

    public TextUnEntity(byte[] data, LayoutSettings source)
    {
        super(data);
        handleSource = source;
        setCode(36);
    }

    @Override
    public void parseFields() {
        super.parseFields();
        this.setRotation(this.readDouble());
        this.setObliqueAngle(this.readDouble());
        this.setWidthFactor(this.readDouble());
        // The one difference from TextEntity is that the handle is read as a wide string.
        this.setStyleHandle(this.readWideString(handleSource));
    }
}
