/*
 * Turns an SVG radial gradient element into a paint server. createBrush reads the cx, cy, r, fx
 * and fy lengths through the private getters and resolves them against the style context's layout
 * rectangle according to gradientUnits. It then builds a gradient brush over the ellipse bounds,
 * with the focal point set and the gradient transforms appended. renderGradient rasterizes that
 * brush into a bitmap the size of the layout rectangle and wraps the encoded bytes in a record
 * translated back to the rectangle's origin. padStops flips stop positions and order before the
 * base class pads them, and createAttributeMap tells the base class which element getter supplies
 * each attribute name.
 */
package com.belvovio.comparison.internal.svg.gradient;

import com.belvovio.comparison.internal.core.lib.html.css.CacheLoader;
import com.belvovio.comparison.internal.css.units.CssLength;
import com.belvovio.comparison.internal.svg.elements.SvgRadialGradient;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.ElementBase;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.Length2;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.SvgAnimatedEnumObject;
import com.belvovio.comparison.internal.core.lib.html.dom.svg.transform.SvgAnimatedLength;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.SvgAnimatedTransformList;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.Transform2;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.TransformCollection;
import com.belvovio.comparison.internal.core.lib.html.impl.bitmap.BrushFactory;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.core.lib.html.impl.net.system.FloatFormatter;
import com.belvovio.comparison.internal.core.lib.html.impl.net.system.collections.generic.ElementList;
import com.belvovio.comparison.internal.core.lib.html.impl.net.system.collections.generic.ItemMap;
import com.belvovio.comparison.internal.core.lib.html.impl.net.system.drawing.ButtonRecordData;
import com.belvovio.comparison.internal.core.lib.html.impl.net.system.drawing.LayerSet;
import com.belvovio.comparison.internal.core.lib.html.impl.net.system.drawing.LayoutBounds;
import com.belvovio.comparison.internal.core.lib.html.impl.net.system.drawing.Point;
import com.belvovio.comparison.internal.core.lib.html.impl.net.system.drawing.drawing2d.Brush;
import com.belvovio.comparison.internal.core.lib.html.impl.net.system.drawing.drawing2d.Matrix;
import com.belvovio.comparison.internal.core.lib.html.impl.net.system.drawing.drawing2d.PathGeometry;
import com.belvovio.comparison.internal.core.lib.html.impl.net.system.drawing.imaging.LineReader;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.ByteArrayStream;
import com.belvovio.comparison.internal.core.lib.html.impl.net.util.TypeUtils;
import com.belvovio.comparison.internal.core.lib.html.impl.paint.AffineMatrix;
import com.belvovio.comparison.internal.core.lib.html.impl.paint.GradientBrush;
import com.belvovio.comparison.internal.core.lib.html.impl.paint.HeaderOnlyRecordData;
import com.belvovio.comparison.internal.core.lib.html.impl.paint.PaintServer;
import com.belvovio.comparison.internal.core.lib.html.impl.paint.Stop;
import com.belvovio.comparison.internal.core.lib.html.impl.paths.SvgMath;
import com.belvovio.comparison.internal.core.lib.html.impl.styling.StyleContext;

public class RadialGradientPainter extends GradientBase<SvgRadialGradient> {
    /**
     * Initializes a new instance of the RadialGradientPainter class.
     *
     * @param source The source.
     */
    public RadialGradientPainter(SvgRadialGradient source) {
        super(source);
    }


    /**
     * Creates the brush.
     *
     * @param context      The context.
     * @param containerOpacity The container's opacity.
     * @return The brush
     */
    @Override
    public PaintServer createBrush(StyleContext context, float containerOpacity) {
        // An empty stop array yields null before any geometry is computed.
        if (this.getStops().length == 0) {
            return null;
        }
        // All six values end up in the coordinate space of the layout rectangle: the centre, the
        // horizontal and vertical radius, and the focal point.
        float cx;
        float cy;
        float rx;
        float ry;
        float fx;
        float fy;
        // objectBoundingBox
        if (this.getGradientUnits() == 2) {
            // Unit type 2 takes the stored value as hundredths of the box: cx 50 on a box at x 10
            // with width 200 gives 50 / 100 * 200 + 10 = 110.
            if (this.getCx().getUnitType() == 2) {
                cx = (this.getCx().getValue() / 100.0f * context.getLayout()
                        .getRect().getWidth()) + context.getLayout()
                        .getRect().getX();
            } else {
                // Any other unit type is converted to px and used as a fraction of the width: a
                // converted 0.5 on the same box gives 0.5 * 200 + 10 = 110.
                cx = ((float) ((double)
                        (SvgMath.toUnit(this.getCx())
                                .convertTo(CssLength.PX)))) *
                        context.getLayout().getRect().getWidth() + context.getLayout()
                        .getRect().getX();
            }

            // The vertical values use the box height and y instead, so cy 50 of unit type 2 on a
            // box at y 10 with height 100 gives 60.
            if (this.getCy().getUnitType() == 2) {
                cy = (this.getCy().getValue() / 100.0f *
                        context.getLayout().getRect().getHeight()) + context.getLayout()
                        .getRect().getY();
            } else {
                cy = ((float) ((double)
                        (SvgMath.toUnit(this.getCy())
                                .convertTo(CssLength.PX)))) *
                        context.getLayout().getRect().getHeight() + context.getLayout()
                        .getRect().getY();
            }

            // The single r splits into rx and ry because the box need not be square: r 50 of unit
            // type 2 on a 200 by 100 box gives rx 100 and ry 50, an ellipse. Radii get no x or y
            // offset because they are lengths, not positions.
            if (this.getR().getUnitType() == 2) {
                rx = (this.getR().getValue() / 100.0f *
                        context.getLayout().getRect().getWidth());
                ry = (this.getR().getValue() / 100.0f *
                        context.getLayout().getRect().getHeight());
            } else {
                // The converted radius is scaled separately by width and by height, so r 0.5 on a
                // 200 by 100 box again gives rx 100 and ry 50.
                rx = ((float) ((double)
                        (SvgMath.toUnit(this.getR())
                                .convertTo(CssLength.PX)))) * context
                        .getLayout().getRect().getWidth();
                ry = ((float) ((double)
                        (SvgMath.toUnit(this.getR())
                                .convertTo(CssLength.PX)))) * context
                        .getLayout().getRect().getHeight();
            }

            // The focal point is scaled and offset exactly like the centre, so an fx equal to cx
            // puts the focus at the centre.
            if (this.getFx().getUnitType() == 2) {
                fx = (this.getFx().getValue() / 100.0f *
                        context.getLayout().getRect().getWidth()) + context.getLayout()
                        .getRect().getX();
            } else {
                fx = ((float) ((double)
                        (SvgMath.toUnit(this.getFx())
                                .convertTo(CssLength.PX)))) *
                        context.getLayout().getRect().getWidth() + context.getLayout()
                        .getRect().getX();
            }

            if (this.getFy().getUnitType() == 2) {
                fy = (this.getFy().getValue() / 100.0f *
                        context.getLayout().getRect().getHeight()) + context.getLayout()
                        .getRect().getY();
            } else {
                fy = ((float) ((double)
                        (SvgMath.toUnit(this.getFy())
                                .convertTo(CssLength.PX)))) *
                        context.getLayout().getRect().getHeight() + context.getLayout()
                        .getRect().getY();
            }
        } else if (this.getGradientUnits() == 1) {
            // userSpaceOnUse
            if (this.getCx().getUnitType() == 2) {
                // In user space, unit type 2 still scales by the rectangle's size but adds no x
                // offset, so cx 50 on a width of 200 gives 100 wherever the rectangle sits.
                cx = this.getCx().getValue() / 100.0f *
                        context.getLayout().getRect().getWidth();
            } else {
                // Other units are converted to px and used directly as coordinates.
                cx = (float)
                        ((double) (SvgMath.toUnit(this.getCx()).convertTo(CssLength.PX)));
            }

            if (this.getCy().getUnitType() == 2) {
                cy = this.getCy().getValue() / 100.0f *
                        context.getLayout().getRect().getHeight();
            } else {
                cy = (float)
                        ((double) (SvgMath.toUnit(this.getCy()).convertTo(CssLength.PX)));
            }

            // As in the bounding-box branch, unit type 2 scales r separately by width and height,
            // so rx and ry can differ.
            if (this.getR().getUnitType() == 2) {
                rx = this.getR().getValue() / 100.0f *
                        context.getLayout().getRect().getWidth();
                ry = this.getR().getValue() / 100.0f *
                        context.getLayout().getRect().getHeight();
            } else {
                // With converted units rx and ry come from the same value, so the shape is a
                // circle.
                rx = (float)
                        ((double) (SvgMath.toUnit(this.getR()).convertTo(CssLength.PX)));
                ry = (float)
                        ((double) (SvgMath.toUnit(this.getR()).convertTo(CssLength.PX)));
            }

            if (this.getFx().getUnitType() == 2) {
                fx = this.getFx().getValue() / 100.0f *
                        context.getLayout().getRect().getWidth();
            } else {
                fx = (float)
                        ((double) (SvgMath.toUnit(this.getFx()).convertTo(CssLength.PX)));
            }

            if (this.getFy().getUnitType() == 2) {
                fy = this.getFy().getValue() / 100.0f *
                        context.getLayout().getRect().getHeight();
            } else {
                fy = (float)
                        ((double) (SvgMath.toUnit(this.getFy()).convertTo(CssLength.PX)));
            }
        } else {
            // Any gradientUnits value other than 1 or 2 yields no brush.
            return null;
        }

        cx = SvgMath.toFloat(cx);
        cy = SvgMath.toFloat(cy);
        rx = SvgMath.toFloat(rx);
        ry = SvgMath.toFloat(ry);
        fx = SvgMath.toFloat(fx);
        fy = SvgMath.toFloat(fy);
        // The negated comparisons also reject NaN, since NaN > 0 is false. A zero or negative
        // radius likewise returns null instead of building an empty ellipse.
        if (!(rx > 0) || !(ry > 0)) {
            return null;
        }

        PathGeometry geometry = new PathGeometry();
        // This is the ellipse's bounding rectangle: centre 110,60 with rx 100 and ry 50 gives x
        // 10, y 10, width 200, height 100.
        geometry.setRect(cx - rx, cy - ry, 2 * rx, 2 * ry);

        // The focal point is passed separately from the bounds, so the gradient can start off
        // centre when fx or fy differ from cx or cy.
        GradientBrush gradient = new GradientBrush(geometry,
                new Point(fx, fy));
        gradient.setStops(this.getStops());
        gradient.setWrapMode(4);

        // Each gradientTransform entry's matrix values are appended onto the brush transform in
        // list order.
        for (Transform2 transform2 : this.getGradientTransform()) {
            gradient.getTransform().appendValues(transform2.getMatrix().values);
        }

        // Only the translation parts pass through SvgMath.toFloat, after all transforms are
        // combined; the other matrix entries keep their combined values.
        gradient.getTransform().setTranslateX(SvgMath.toFloat(
                gradient.getTransform().getTranslateX()));
        gradient.getTransform().setTranslateY(SvgMath.toFloat(
                gradient.getTransform().getTranslateY()));
        // This clip covers the layout rectangle, not the ellipse. It becomes renderGradient's
        // clip, which sizes the bitmap, while the ellipse geometry is passed as clipBounds.
        PathGeometry eClip = new PathGeometry();
        eClip.setBounds(SvgMath.toBounds(context.getLayout()
                .getRect().getBounds()).getBounds());
        // With transform set to true, the brush is shifted together with both geometries into
        // bitmap coordinates.
        return renderGradient(true, eClip, (Brush) BrushFactory
                .create(gradient), containerOpacity, geometry);
    }


    /**
     * Flips each stop before the base padding runs, so the base class sees offsets measured from
     * the opposite end.
     */
    @Override
    protected void padStops(ElementList<Stop> stops) {
        // Each offset becomes one minus position before normalizing, so position 0.3 gives 0.7
        // and position 1 gives 0.
        for (int i = 0; i < stops.size(); i++) {
            stops.get_Item(i).setOffset(FloatFormatter.normalize(
                    1.0f - stops.get_Item(i).getPosition()));
        }

        // Reversing restores ascending order after the flip: positions 0, 0.3, 1 give offsets 1,
        // 0.7, 0 in that order, which read 0, 0.7, 1 after reversing. The base padStops then runs
        // on this flipped, reordered list.
        stops.reverse();
        super.padStops(stops);
    }

    //    #region - Private methods -

    private HeaderOnlyRecordData renderGradient(boolean transform,
                                                PathGeometry clip, Brush brush, float opacity, PathGeometry clipBounds) {
        // The bitmap's size and origin come from clip, which in createBrush is the layout
        // rectangle. Every drawing is shifted so that this origin maps to pixel 0,0.
        LayoutBounds boundingBox = clip.getShape().getBounds();
        // Width and height are converted to double and passed through TypeUtils.round before they
        // size the bitmap.
        ButtonRecordData cache =
                new ButtonRecordData(TypeUtils.round(Double.valueOf(FloatFormatter.toDouble(boundingBox.getWidth())), 14),
                        TypeUtils.round(Double.valueOf(FloatFormatter.toDouble(boundingBox.getHeight())), 14));
        HeaderOnlyRecordData result;
        // The nested try blocks dispose the stream, renderer and bitmap in reverse order of
        // creation. If any step throws, the exception propagates after cleanup and no result is
        // returned.
        try {
            LayerSet renderer = LayerSet.fromImage(cache);
            try {
                ByteArrayStream memoryStream = new ByteArrayStream();
                try {
                    // Translating by the negated bounding-box origin moves a rectangle at 10,10 to
                    // 0,0, so the drawing lands inside the bitmap.
                    Matrix matrix =
                            new Matrix(1, 0, 0, 1, -
                                    boundingBox.getX(), -boundingBox.getY());
                    clipBounds.transform(matrix);
                    clip.transform(matrix);
                    // If the brush were not shifted, it would stay in the original coordinates
                    // while both geometries had moved.
                    if (transform) {
                        brush.transform(matrix, 1);
                    }

                    // Between begin with clipBounds and finish, the clip is filled with the solid
                    // colour of the brush fill's first stop. The gradient brush is drawn over the
                    // same clip only after finish, so it paints on top of that fill.
                    renderer.begin(clipBounds, 4);
                    renderer.draw(new CacheLoader(brush.getFill().getStops()[0].getColor()), clip);
                    renderer.finish();
                    renderer.draw(brush, clip);
                    // The bitmap is encoded into the stream with the default LineReader, and those
                    // bytes become the record's image data.
                    cache.write(memoryStream, LineReader.getDefault());
                    byte[] imageData = memoryStream.toArray();
                    result = new HeaderOnlyRecordData(imageData);
                    result.setWrapMode(4);
                    result.setOpacity(opacity);
                    // Translating back by the bounding-box origin undoes the earlier shift, so in
                    // the example above the image sits at 10,10 again.
                    result.transform(new AffineMatrix(1, 0, 0, 1,
                            boundingBox.getX(), boundingBox.getY()));
                } finally {
                    memoryStream.dispose();
                }
            } finally {
                renderer.dispose();
            }
        } finally {
            cache.dispose();
        }
        return result;
    }

    //    #endregion - Private methods -
    @Override
    public int getKind() {
        return 3;
    }

    /**
     * Creates the attribute mapping.
     *
     * @return The attribute mapping.
     */
    @Override
    protected ItemMap<String, ValueGetter<SvgRadialGradient, ElementBase>> createAttributeMap() {
        // Maps nine attribute names to getters on the source element, each returning that
        // attribute's ElementBase. Every name the private getters below pass to requireAttribute
        // or resolveAttribute is among them.
        ItemMap<String, ValueGetter<SvgRadialGradient, ElementBase>>
                result = new ItemMap<String,
                ValueGetter<SvgRadialGradient, ElementBase>>();
        result.addItem("cx", new ValueGetter<SvgRadialGradient, ElementBase>() {
            @Override
            public ElementBase invoke(SvgRadialGradient element) {
                return element.getCx();
            }
        });
        result.addItem("cy", new ValueGetter<SvgRadialGradient, ElementBase>() {
            @Override
            public ElementBase invoke(SvgRadialGradient element) {
                return element.getCy();
            }
        });
        result.addItem("r", new ValueGetter<SvgRadialGradient, ElementBase>() {
            @Override
            public ElementBase invoke(SvgRadialGradient element) {
                return element.getR();
            }
        });
        result.addItem("fx", new ValueGetter<SvgRadialGradient, ElementBase>() {
            @Override
            public ElementBase invoke(SvgRadialGradient element) {
                return element.getFx();
            }
        });
        result.addItem("fy", new ValueGetter<SvgRadialGradient, ElementBase>() {
            @Override
            public ElementBase invoke(SvgRadialGradient element) {
                return element.getFy();
            }
        });
        result.addItem("fr", new ValueGetter<SvgRadialGradient, ElementBase>() {
            @Override
            public ElementBase invoke(SvgRadialGradient element) {
                return element.getFr();
            }
        });
        result.addItem("gradientTransform", new ValueGetter<SvgRadialGradient, ElementBase>() {
            @Override
            public ElementBase invoke(SvgRadialGradient element) {
                return element.getGradientTransform();
            }
        });
        result.addItem("gradientUnits", new ValueGetter<SvgRadialGradient, ElementBase>() {
            @Override
            public ElementBase invoke(SvgRadialGradient element) {
                return element.getGradientUnits();
            }
        });
        result.addItem("spreadMethod", new ValueGetter<SvgRadialGradient, ElementBase>() {
            @Override
            public ElementBase invoke(SvgRadialGradient element) {
                return element.getSpreadMethod();
            }
        });
        return result;
    }

    //    #region svg attibutes

    /**
     * Gets the CX Attribute.
     *
     * @return The CX Attribute.
     */
    private Length2 getCx() {
        // The attribute is cast to SvgAnimatedLength and its animated value is returned; an
        // attribute of another type would fail the cast with a ClassCastException.
        return (((SvgAnimatedLength)
                requireAttribute("cx")).getAnimVal());
    }

    /**
     * Gets the CY Attribute.
     *
     * @return The CY Attribute.
     */
    private Length2 getCy() {
        return (((SvgAnimatedLength)
                requireAttribute("cy")).getAnimVal());
    }

    /**
     * Gets the Radius Attribute.
     *
     * @return The Radius Attribute.
     */
    private Length2 getR() {
        return (((SvgAnimatedLength)
                requireAttribute("r")).getAnimVal());
    }

    /**
     * Gets the FX Attribute.
     *
     * @return The FX Attribute.
     */
    private Length2 getFx() {
        // fx is looked up through resolveAttribute with cx as the second name, unlike cx, cy and
        // r, which use requireAttribute.
        return (((SvgAnimatedLength)
                resolveAttribute("fx", "cx")).getAnimVal());
    }

    /**
     * Gets the FY Attribute.
     *
     * @return The FY Attribute.
     */
    private Length2 getFy() {
        // Uses the same lookup as getFx, pairing fy with cy.
        return (((SvgAnimatedLength)
                resolveAttribute("fy", "cy")).getAnimVal());
    }

    /**
     * Gets the gradient transform.
     *
     * @return The TransformList.
     */
    private TransformCollection getGradientTransform() {
        // createBrush iterates this collection and appends each entry's matrix to the brush
        // transform.
        return (((SvgAnimatedTransformList)
                requireAttribute("gradientTransform")).getAnimVal());
    }

    /**
     * Gets the gradient units.
     *
     * @return The gradient units.
     */
    private int getGradientUnits() {
        SvgAnimatedEnumObject obj =
                (SvgAnimatedEnumObject)
                        requireAttribute("gradientUnits");
        // Returns the animated enum value as an int; createBrush accepts only 1 and 2 and returns
        // null for anything else.
        return (obj.getAnimVal().intValue());
    }

    // #endregion
}
