/*
 * Writes an axial (type 2) shading pattern in PDF: the inherited pattern entries, then a /Shading
 * subdictionary in DeviceRGB whose axis runs horizontally across the shape's bounds, and finally
 * the shape's matrix. The axis points come from computeCoords, which also sets both extend flags,
 * so it has to run before /Extend is written. write emits this pattern as one object and then
 * writes the colour function as a separate object; that object's reference appears under
 * /Function.
 */
package com.belvovio.comparison.internal.c.a.h.f.pdfgraphics;

import com.belvovio.comparison.internal.core.engine.rendering.common.colors.AxialGradient;
import com.belvovio.comparison.internal.core.engine.rendering.common.colors.Matrix;
import com.belvovio.comparison.internal.core.engine.rendering.common.platform.system.StringUtils;
import com.belvovio.comparison.internal.core.engine.rendering.common.platform.system.drawing.PointF;
import com.belvovio.comparison.internal.core.engine.rendering.imaging.pdf.PdfWriter;

public class AxialShading extends PdfPattern {
    private static final float[] defaultDomain = new float[]{0, 1};

    private static final float[] defaultRange = new float[]{0, 1};

    private AxialGradient shape;

    private PdfFunction function;

    private boolean extendStart;

    private boolean extendEnd;

    @Override
    public void writeDictionary(PdfWriter writer) {
        super.writeDictionary(writer);

        writer.write("/Shading");
        writer.beginDictionary();
        writer.writeInt("/ShadingType", 2);

        // Called before /Extend is written because it sets both extend flags to true as a side
        // effect.
        PointF[] shapePoints = computeCoords();

        writer.writeBoolArray("/Extend", new boolean[]{this.extendStart, this.extendEnd});
        writer.writeEntry("/ColorSpace", StringUtils.concat("/", ColorSpace2.deviceRgb().getFullName()));
        writer.writeFloatArray("/Coords", new float[]
            {
                shapePoints[0].getX(),
                shapePoints[0].getY(),
                shapePoints[1].getX(),
                shapePoints[1].getY()
            });
        writer.writeEntry("/Function", this.function.getReference());
        writer.endDictionary();

        writeMatrix(writer);
    }

    /**
     * Compute coordinates of the shading axis
     *
     * @return the computed coordinates
     */
    private PointF[] computeCoords() {
        float x0 = this.shape.getBounds().getLeft();
        float x1 = this.shape.getBounds().getRight();
        // Both axis points share this y, which is half of bottom minus top; with top 10 and bottom
        // 50 it is 20, giving a horizontal axis from left to right.
        float y0 = (this.shape.getBounds().getBottom() - this.shape.getBounds().getTop()) / 2.0f;
        float y1 = y0;

        // Extending at both ends makes the end colours continue past the axis endpoints.
        this.extendEnd = true;
        this.extendStart = true;
        return new PointF[]
            {
                new PointF(x0, y0),
                new PointF(x1, y1)
            };
    }

    @Override
    public void write(PdfWriter writer) {
        writer.beginObject(this);
        writer.beginDictionary();

        writeDictionary(writer);

        writer.endDictionary();
        writer.endObject();

        // The function object is written after this object is closed, so it does not nest inside
        // the pattern dictionary.
        this.function.write(writer);
    }

    /**
     * PatternType 2 is the PDF shading pattern type.
     */
    @Override
    protected int getPatternType() {
        return 2;
    }

    @Override
    protected Matrix getMatrix() {
        return this.shape.getMatrix();
    }
}
