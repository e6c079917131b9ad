/*
 * Static conversions from model and command types to this package's drawing types. They cover
 * vectors and 3D points to PointF, boxes to Sequence, Matrix2 to AffineMatrix, indexed colors to
 * CadColor, material bindings to DrawingAttributes and measured font data to LineReader. Each
 * method builds a new object from the input's fields and keeps no state.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging3;

import com.belvovio.comparison.internal.imaging.CadColor;
import com.belvovio.comparison.internal.engine.graphics.cad.FloatSize;
import com.belvovio.comparison.internal.imaging.MeasureUnit;
import com.belvovio.comparison.internal.engine.graphics.cad.PointF;
import com.belvovio.comparison.internal.imaging.Sequence;
import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.engine.graphics.cad.core.colors.ColorConverter;
import com.belvovio.comparison.internal.render.commands.Box;
import com.belvovio.comparison.internal.engine.graphics.cad.core.drawing.GlyphLayout;
import com.belvovio.comparison.internal.render.commands.Vector2;
import com.belvovio.comparison.internal.engine.graphics.cad.core.model.Color2;
import com.belvovio.comparison.internal.engine.graphics.cad.core.model.Font2;
import com.belvovio.comparison.internal.engine.graphics.cad.core.model.MaterialBinding;
import com.belvovio.comparison.internal.engine.graphics.cad.core.model.Matrix2;
import com.belvovio.comparison.internal.engine.graphics.cad.core.text.TextMeasurer;
import com.belvovio.comparison.internal.engine.graphics.cad.core.text.TextOptions;

public final class GeometryConverters {
    
    public static PointF toPointF(Vector2 vector2f) {
        return new PointF(vector2f.getX(), vector2f.getY());
    }

    /**
     * The box's location becomes the start point and its width and height the size.
     */
    public static Sequence toPathPoint(Box box) {
        return new Sequence(toPointF(box.getLocation()), new FloatSize(box.getWidth(), box.getHeight()));
    }

    /**
     * A null array yields an empty array. Otherwise the output has one point per input in the same
     * order, with Z dropped and X and Y cast to float.
     */
    public static PointF[] toPoints(Vector3D[] points) {
        if (points == null)
            return new PointF[0];

        PointF[] source = new PointF[points.length];
        int idx = 0;
        for (Vector3D p : points) {
            source[idx] = new PointF((float) p.getX(), (float) p.getY());
            idx++;
        }

        return source;
    }
    
    /**
     * Coefficients A to F map in order to the six AffineMatrix arguments, each cast to float.
     */
    public static AffineMatrix toMatrix(Matrix2 matrix2D) {
        return new AffineMatrix((float) matrix2D.getA(), (float) matrix2D.getB(),
                (float) matrix2D.getC(), (float) matrix2D.getD(),
                (float) matrix2D.getE(), (float) matrix2D.getF());
    }
 
    public static CadColor toColorSpace(Color2 color) {
        // An empty color becomes the empty CadColor; otherwise only its palette index is carried
        // over.
        return color.isEmpty() ? CadColor.getEmpty() : CadColor.fromIndex(color.getIndex());
    }

    public static DrawingAttributes toDrawingAttributes(MaterialBinding material) {
        // The base color comes from the converted color space, then the lighting terms, surface
        // values and mode are copied one for one.
        DrawingAttributes result = new DrawingAttributes(ColorConverter.convert(material.getColorSpace()));

        result.setAmbient(material.getAmbient());
        result.setDiffuse(material.getDiffuse());
        result.setSpecular(material.getSpecular());
        result.setEmission(material.getEmission());

        result.setShininess(material.getShininess());
        result.setReflectance(material.getReflectance());
        result.setRefraction(material.getRefraction());
        result.setOpacity(material.getOpacity());

        result.setMode(material.getMode());

        // The texture is copied only in mode 5. Params are copied only when non-empty and when the
        // result's kind, as set from the converted color, is not 1.
        if (material.getMode() == 5)
            result.setTexture(material.getTexture());

        if (material.getParams().length > 0 && result.getKind() != 1)
            result.setParams(material.getParams());

        return result;
    }

    public static LineReader toTextRun(Font2 fontInfo, TextOptions options, float scale, MeasureUnit units) {
        GlyphLayout layout = TextMeasurer.measure(fontInfo, options);
        // The size is scaled and made non-negative, e.g. size 12 at scale -0.5 gives 6, and only
        // the low eight bits of the style are kept.
        return new LineReader(layout.getFont().getName(), Math.abs(layout.getSize() * scale), layout.getBaseline(), units, layout.getStyle() & 0xFF);
    }

    private GeometryConverters() {
        //prevent create instance
    }
}
