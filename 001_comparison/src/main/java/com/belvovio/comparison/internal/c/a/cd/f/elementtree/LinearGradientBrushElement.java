/*
 * Turns a linear gradient brush record into a two-color LinearGradientFill. createBrush parses the
 * start and end points, moves them through the brush's transform when resolveTransform yields one,
 * takes the colors of the lowest- and highest-offset stops, and sets the fill's bounds to the box
 * spanned by the two points. resolveTransform reads the transform from the record's string first
 * and falls back to a nested transform element. Both results are cached only once non-null, so a
 * failed build is redone on each call.
 */
package com.belvovio.comparison.internal.c.a.cd.f.elementtree;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.c.a.cd.f.dH.Border;
import com.belvovio.comparison.internal.c.a.cd.f.dH.Color2;
import com.belvovio.comparison.internal.c.a.cd.f.dH.LinearGradientFill;
import com.belvovio.comparison.internal.c.a.cd.f.dH.Matrix2;
import com.belvovio.comparison.internal.c.a.cd.f.f.ArgumentNullException2;
import com.belvovio.comparison.internal.c.a.cd.f.iv.ByteStringConverter;
import com.belvovio.comparison.internal.c.a.cd.f.iv.ColorParser;
import com.belvovio.comparison.internal.c.a.cd.f.iv.PointParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.render.commands.Box;
import com.belvovio.comparison.internal.render.commands.Size2;
import com.belvovio.comparison.internal.render.commands.Vector2;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.dwfxps.fixedpage.dto.GradientStop;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.dwfxps.fixedpage.dto.LinearGradientBrush;

public class LinearGradientBrushElement extends ElementNode {

    private Border brush;
    private Matrix2 transform;
    private LinearGradientBrush gradientBrush;

    LinearGradientBrushElement(LinearGradientBrush gradientBrush, ElementNode parent) {
        super(parent);
        if (gradientBrush == null) {
            throw new ArgumentNullException2("element");
        }

        this.gradientBrush = gradientBrush;
    }

    final Border createBrush() {
        if (brush == null) {
            // Offsets start at the extreme doubles so the first parsed stop becomes both min and
            // max; with a single stop the fill runs from one color to the same color.
            Color2 minColor = null, maxColor = null;
            double minOffset = Double.MAX_VALUE, maxOffset = -Double.MAX_VALUE;
            PointParser pointReader = new PointParser();
            if (!pointReader.tryParse(gradientBrush.getStartPoint()))
                return null;

            Vector3D start = pointReader.getPoint();
            if (!pointReader.tryParse(gradientBrush.getEndPoint()))
                return null;

            Vector3D end = pointReader.getPoint();
            // resolveTransform is called up to three times here; after its first success it
            // returns the cached matrix.
            if (resolveTransform() != null) {
                start = resolveTransform().transformPoint(start);
                end = resolveTransform().transformPoint(end);
            }
            // An axis parallel to either coordinate axis gives no brush: start (0,0) and end
            // (10,0) share Y, so null is returned, as it is for a zero-length axis.
            if (start.getX() == end.getX() || start.getY() == end.getY())
                return null;

            // Only the stops with the lowest and highest offsets are used
            for (GradientStop gradientStop : gradientBrush.getLinearGradientBrushGradientStops()) {
                // Stops whose color fails the getTypeName guard or the color parse are skipped and
                // do not affect the offsets.
                if (!StringUtils.getTypeName(gradientStop.getColor())) {
                    ColorParser colorReader = new ColorParser();
                    if (colorReader.tryParse(gradientStop.getColor())) {
                        Color2 color = colorReader.getColor();
                        // Strict comparisons keep the first stop on ties; for offsets 0, 0.5 and 1
                        // the min color comes from 0 and the max from 1, and the 0.5 stop is
                        // ignored.
                        if (minOffset > gradientStop.getOffset()) {
                            minColor = color;
                            minOffset = gradientStop.getOffset();
                        }
                        if (maxOffset < gradientStop.getOffset()) {
                            maxColor = color;
                            maxOffset = gradientStop.getOffset();
                        }
                    }
                }
            }
            if (minColor == null || maxColor == null)
                return null;

            Vector2 start2 = start.toVector2F();
            Vector2 end2 = end.toVector2F();
            LinearGradientFill gradientFill = new LinearGradientFill(start2, end2, minColor, maxColor);
            brush = gradientFill;
            // The box is anchored at the smaller coordinates with absolute sizes. For start (10,40)
            // and end (30,5) it is 20 by 35.
            Vector2 origin2 = new Vector2(Math.min(start2.getX(), end2.getX()), Math.min(start2.getY(), end2.getY()));
            gradientFill.setBounds(new Box(origin2, new Size2(MathUtils.abs(start2.getX() - end2.getX()), MathUtils.abs(start2.getY() - end2.getY()))));
        }

        return brush;
    }

    private Matrix2 resolveTransform() {
        if (transform == null) {
            // A transform given as a string wins; if that string passes the guard but does not
            // parse, the nested transform is not tried and null is returned.
            if (!StringUtils.getTypeName(gradientBrush.getTransform())) {
                ByteStringConverter matrixReader = new ByteStringConverter();
                if (matrixReader.tryParse(gradientBrush.getTransform())) {
                    transform = matrixReader.getMatrix();
                }
            } else if (gradientBrush.getLinearGradientBrushTransform() != null) {
                transform = (new TransformElement(gradientBrush.getLinearGradientBrushTransform(), this)).createTransform();
            }
        }

        return transform;
    }
}
