/*
 * Writes an /ExtGState object carrying stroke (/CA) and fill (/ca) opacity, both 1 until set. When
 * the settings disable transparency, 1.0 is written for both regardless of the set values.
 */
package com.belvovio.comparison.internal.c.a.h.f.pdfgraphics;

import com.belvovio.comparison.internal.core.engine.rendering.imaging.pdf.PdfDocument;
import com.belvovio.comparison.internal.core.engine.rendering.imaging.pdf.PdfObject;
import com.belvovio.comparison.internal.core.engine.rendering.imaging.pdf.PdfWriter;

/**
 * Holds alpha components.
 */
public class TransparencyState extends PdfObject {
    private float strokeOpacity;
    private float fillOpacity;


    public TransparencyState(PdfDocument parent) {
        super(parent);

        this.strokeOpacity = 1;
        this.fillOpacity = 1;
    }

    @Override
    public void write(PdfWriter writer) {
        writer.beginObject(this);
        writer.beginDictionary();
        writer.writeEntry("/Type", "/ExtGState");
        // The settings are checked at write time, so the stored opacities remain as set and are
        // only replaced in the output.
        if (settings.isTransparencyDisabled()) {
            writer.writeEntry("/CA", "1.0");
            writer.writeEntry("/ca", "1.0");
        } else {
            writer.writeFloat("/CA", this.strokeOpacity);
            writer.writeFloat("/ca", this.fillOpacity);
        }

        writer.endDictionary();
        writer.endObject();
    }

    @Override
    public int getObjectType() {
        return 3;
    }

    /**
     * Sets stroke alpha channel.
     *
     * @param value Alpha channel
     */
    public void setStrokeOpacity(float value) {
        // Stored without a range check and written as given unless transparency is disabled.
        this.strokeOpacity = value;
    }

    /**
     * Sets fill alpha channel.
     *
     * @param value Alpha channel
     */
    public void setFillOpacity(float value) {
        this.fillOpacity = value;
    }

}
