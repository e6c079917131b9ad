/*
 * Turns a Path record into a CompositePath carrying its transform, clip, fill brush and pen
 * settings, and into 2D bounds for drawables. Each style value is read lazily from the record and
 * cached in a field. Properties that have both an attribute string and a nested element form try
 * the string first, parsed by a converter, and fall back to wrapping the nested element with this
 * as parent. getGeometry rebuilds the path on every call from these cached values, and
 * computeBounds measures that path once to fill the cached minimum and maximum bounds.
 */
package com.belvovio.comparison.internal.drawing.path;

import com.belvovio.comparison.internal.imaging.InsertMode;
import com.belvovio.comparison.internal.components.imaging.cad.Point2D2;
import com.belvovio.comparison.internal.drawing.drawable.ShapeDrawable;
import com.belvovio.comparison.internal.components.imaging.cad.core.drawing2d.Border;
import com.belvovio.comparison.internal.components.imaging.cad.core.drawing2d.ColorFill;
import com.belvovio.comparison.internal.components.imaging.cad.core.drawing2d.MaterialBinding;
import com.belvovio.comparison.internal.components.imaging.cad.core.drawing2d.Matrix2;
import com.belvovio.comparison.internal.c.a.cd.f.elementtree.BrushElement;
import com.belvovio.comparison.internal.c.a.cd.f.elementtree.ElementNode;
import com.belvovio.comparison.internal.c.a.cd.f.elementtree.GeometryElement;
import com.belvovio.comparison.internal.c.a.cd.f.elementtree.TransformElement;
import com.belvovio.comparison.internal.components.imaging.cad.core.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.components.imaging.cad.core.parsing.BrushConverter;
import com.belvovio.comparison.internal.components.imaging.cad.core.parsing.DashArrayConverter;
import com.belvovio.comparison.internal.components.imaging.cad.core.parsing.GeometryConverter;
import com.belvovio.comparison.internal.components.imaging.cad.core.parsing.TransformConverter;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.dwfxps.fixedpage.dto.Path;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.drawable.DwfWhipDrawable;

public class PathElement extends ElementBase {

    ///<summary>
    ///  Floating point values that indicate the pattern of
    ///  dashes and gaps that is used to outline shapes
    ///</summary>
    private float[] dashArray;

    ///<summary>
    ///  Gets or sets a double that represents the distance within the dash pattern
    ///  where a dash begins
    ///</summary>
    private double dashOffset = Double.NaN;

    ///<summary>
    ///  Gets or sets the limit of the Miter ratio.
    ///</summary>
    private double miterLimit = Double.NaN;

    ///<summary>
    ///  Gets or sets value that specifies the shape at the end of a dash.
    ///</summary>
    private String dashCap = null;

    ///<summary>
    ///  Gets or sets value that specifies the shape at the end of a line.
    ///</summary>
    private String endLineCap = null;

    ///<summary>
    ///  Gets or sets value that specifies the shape at the start of a line.
    ///</summary>
    private String startLineCap = null;

    ///<summary>
    ///  Gets or sets a value that  specifies the type of join that is used at the
    ///  vertices of a shape.
    ///</summary>
    private String lineJoin = null;

    ///<summary>Gets the brush that specifies how the shape's outline is painted.</summary>
    private Border stroke;

    ///<summary>Gets the brush that specifies how the shape's interior is painted.</summary>
    private Border fill;

    ///<summary>Gets the shape's pen thickness.</summary>
    private double strokeThickness = Double.NaN;

    ///<summary>Gets or sets the outline geometry that is used to clip the shape.</summary>
    private CompositePath clip;

    /**
     * The wrapped record; the constructor guarantees it is non-null, so the getters read it
     * without checks.
     */
    private Path element;

    /**
     * Bounds cached by computeBounds; they stay null when there is no geometry, so the measurement
     * is retried on each request.
     */
    private Point2D2 maxBounds;

    private Point2D2 minBounds;

    /**
     * Cached render transform, which is also the target that appendTransform combines into.
     */
    private Matrix2 transform;

    public PathElement(Path element, ElementNode parent)

    {
        super(parent);
        if (element == null) {
            throw new ArgumentNullException2("element");
        }

        this.element = element;
    }

    public Matrix2 getTransform()

    {
        // A string transform that fails to parse leaves the field null, so parsing is tried again
        // on the next call; with neither form present the result is null.
        if (this.transform == null) {
            if (!StringUtils.isNull(this.element.getRenderTransform())) {
                TransformConverter conv = new TransformConverter();
                if (conv.tryConvert(this.element.getRenderTransform())) {
                    this.transform = conv.getTransform();
                }
            } else if (this.element.getPathRenderTransform() != null) {
                TransformElement te = new TransformElement(this.element.getPathRenderTransform(), this);
                this.transform = te.createTransform();
            }
        }

        return this.transform;
    }

    final float[] getDashArray()

    {
        if (this.dashArray == null) {
            DashArrayConverter conv = new DashArrayConverter();
            if (conv.tryConvert(this.element.getStrokeDashArray())) {
                // The converter's dash lengths are narrowed to float one by one, so 2.0 and 1.5
                // become 2.0f and 1.5f; when parsing fails the array stays null, which getGeometry
                // treats as a solid line.
                this.dashArray = new float[conv.getDashes().length];
                for (int i = 0; i < conv.getDashes().length; i++) {
                    this.dashArray[i] = (float) conv.getDashes()[i];
                }
            }
        }

        return this.dashArray;
    }

    final double getDashOffset()

    {
        // NaN marks the value as not yet read, so a record that itself yields NaN is reread on
        // every call and the value stays NaN.
        if (NumberUtils.isNaN(this.dashOffset)) {
            this.dashOffset = this.element.getStrokeDashOffset();
        }

        return this.dashOffset;
    }

    final double getMiterLimit()

    {
        if (NumberUtils.isNaN(this.miterLimit)) {
            this.miterLimit = this.element.getStrokeMiterLimit();
        }

        return this.miterLimit;
    }

    final String getDashCap()

    {
        // Null marks the cap as unread, so a null from the record is fetched again next time.
        if (null == this.dashCap) {
            this.dashCap = this.element.getStrokeDashCap();
        }

        return this.dashCap;
    }

    final String getEndLineCap()

    {
        if (null == this.endLineCap) {
            this.endLineCap = this.element.getStrokeEndLineCap();
        }

        return this.endLineCap;
    }

    final String getLineJoin()

    {
        if (null == this.lineJoin) {
            this.lineJoin = this.element.getStrokeLineJoin();
        }

        return this.lineJoin;
    }

    final Border getStroke()

    {
        if (this.stroke == null) {
            // A stroke given as a string is parsed into a brush and wrapped in a ColorFill, while
            // a nested stroke element supplies its own brush; a parse failure leaves null, so
            // getGeometry may fall back to the fill for the pen.
            if (!StringUtils.isNull(this.element.getStroke())) {
                BrushConverter conv = new BrushConverter();
                if (conv.tryConvert(this.element.getStroke())) {
                    this.stroke = new ColorFill(conv.getBrush());
                }
            } else if (this.element.getPathStroke() != null) {
                BrushElement be = new BrushElement(this.element.getPathStroke(), this);
                this.stroke = be.getBrush();
            }
        }

        return this.stroke;
    }

    final Border getFill()

    {
        if (this.fill == null) {
            // Uses the same string-then-element order as getStroke; a fill found here becomes the
            // path brush and, when there is no stroke, the pen as well.
            if (!StringUtils.isNull(this.element.getFill())) {
                BrushConverter conv = new BrushConverter();
                if (conv.tryConvert(this.element.getFill())) {
                    this.fill = new ColorFill(conv.getBrush());
                }
            } else if (this.element.getPathFill() != null) {
                BrushElement be = new BrushElement(this.element.getPathFill(), this);
                this.fill = be.getBrush();
            }
        }

        return this.fill;
    }

    final double getStrokeThickness()

    {
        if (NumberUtils.isNaN(this.strokeThickness)) {
            this.strokeThickness = this.element.getStrokeThickness();
        }

        // A missing thickness defaults to 1, so this getter never returns NaN and the width check
        // in getGeometry always passes.
        if (NumberUtils.isNaN(this.strokeThickness)) {
            this.strokeThickness = 1;
        }

        return this.strokeThickness;
    }

    public final CompositePath getGeometry()

    {
        // Unlike the other getters, the geometry is not cached: each call parses or rebuilds a new
        // CompositePath and applies the transform, clip and brushes to it.
        CompositePath g = null;
        if (!StringUtils.isNull(this.element.getData())) {
            GeometryConverter conv = new GeometryConverter();
            if (conv.tryConvert(this.element.getData())) {
                g = conv.getGeometry();
            }
        } else if (this.element.getPathData() != null) {
            GeometryElement ge = new GeometryElement(this.element.getPathData(), this);

            g = ge.getPath();
        }

        if (g != null) {
            // The path receives this element's render transform and clip before any styling is
            // applied.
            g.appendTransform(this.getTransform());
            g.setClip(this.getClip());

            if (this.getFill() != null) {
                g.setBrush(this.getFill());
            }

            // The pen comes from the stroke brush, or from the fill brush when no stroke is set;
            // with neither, the path gets no pen and no brush.
            Border pen = null;

            if (this.getStroke() != null) {
                pen = this.getStroke();
            } else if (this.getFill() != null) {
                pen = this.getFill();
            }

            if (pen != null) {
                MaterialBinding mb = new MaterialBinding(pen);

                if (!NumberUtils.isNaN(this.getStrokeThickness())) {
                    mb.setWidth((float) this.getStrokeThickness());
                }

                // cap codes: 0 flat, 1 square, 2 round, 3 triangle; dash caps have no square
                if (StringUtils.isEqual(this.getDashCap(), "Flat")) {
                    mb.setDashCap(0);
                } else if (StringUtils.isEqual(this.getDashCap(), "Round")) {
                    mb.setDashCap(2);
                } else if (StringUtils.isEqual(this.getDashCap(), "Square")) {
                    mb.setDashCap(0);
                } else if (StringUtils.isEqual(this.getDashCap(), "Triangle")) {
                    mb.setDashCap(3);
                } else {
                    // Any dash cap name that matches none of the listed names falls back to code
                    // 0.
                    mb.setDashCap(0);
                }

                if (!NumberUtils.isNaN(this.getDashOffset())) {
                    mb.setDashOffset((float) this.getDashOffset());
                }

                // No dash array means solid style 0; otherwise the parsed array is handed over and
                // the dash style is not set.
                if (this.getDashArray() == null) {
                    mb.setDashStyle(0);
                } else {
                    mb.setDashArray(this.getDashArray());
                }

                // End cap mapping; for example, Round gives code 2 and an unmatched name gives 0.
                if (StringUtils.isEqual(this.getEndLineCap(), "Flat")) {
                    mb.setEndCap(0);
                } else if (StringUtils.isEqual(this.getEndLineCap(), "Round")) {
                    mb.setEndCap(2);
                } else if (StringUtils.isEqual(this.getEndLineCap(), "Square")) {
                    mb.setEndCap(1);
                } else if (StringUtils.isEqual(this.getEndLineCap(), "Triangle")) {
                    mb.setEndCap(3);
                } else {
                    mb.setEndCap(0);
                }

                // the start cap is taken from the end line cap as well
                if (StringUtils.isEqual(this.getEndLineCap(), "Flat")) {
                    mb.setStartCap(0);
                } else if (StringUtils.isEqual(this.getEndLineCap(), "Round")) {
                    mb.setStartCap(2);
                } else if (StringUtils.isEqual(this.getEndLineCap(), "Square")) {
                    mb.setStartCap(1);
                } else if (StringUtils.isEqual(this.getEndLineCap(), "Triangle")) {
                    mb.setStartCap(3);
                } else {
                    mb.setStartCap(0);
                }

                // join codes: 0 miter, 1 bevel, 2 round
                if (StringUtils.isEqual(this.getLineJoin(), "Miter")) {
                    mb.setLineJoin(0);
                } else if (StringUtils.isEqual(this.getLineJoin(), "Bevel")) {
                    mb.setLineJoin(1);
                } else if (StringUtils.isEqual(this.getLineJoin(), "Round")) {
                    mb.setLineJoin(2);
                } else {
                    // An unmatched join name falls back to miter.
                    mb.setLineJoin(0);
                }

                // The miter limit is copied only when the record gave a number; otherwise the
                // binding keeps its own value.
                if (!NumberUtils.isNaN(this.getMiterLimit())) {
                    mb.setMiterLimit((float) this.getMiterLimit());
                }

                g.setPen(mb);
            }
        }

        return g;
    }

    @Override
    protected Point2D2 getMaxPoint() {
        // Bounds are computed on first request, and computeBounds fills both, so either getter
        // primes the other.
        if (this.maxBounds == null) {
            this.computeBounds();
        }
        return this.maxBounds;
    }

    @Override
    protected void setMaxPoint(Point2D2 value) {
        this.maxBounds = value;
    }

    @Override
    protected Point2D2 getMinPoint() {
        if (this.minBounds == null) {
            this.computeBounds();
        }
        return this.minBounds;
    }

    @Override
    protected void setMinPoint(Point2D2 value) {
        this.minBounds = value;
    }

    final CompositePath getClip()

    {
        if (this.clip == null) {
            // The clip follows the same string-then-element order as the geometry; a parse failure
            // leaves it null, and it is retried on the next call.
            if (!StringUtils.isNull(this.element.getClip())) {
                GeometryConverter conv = new GeometryConverter();
                if (conv.tryConvert(this.element.getClip())) {
                    this.clip = conv.getGeometry();
                }
            } else if (this.element.getPathClip() != null) {
                GeometryElement ge = new GeometryElement(this.element.getPathClip(), this);

                this.clip = ge.getPath();
            }
        }

        return this.clip;
    }

    @Override
    public DwfWhipDrawable createDrawable()

    {
        // Each call returns a new ShapeDrawable wrapping this element.
        return new ShapeDrawable(this);
    }

    @Override
    void appendTransform(Matrix2 value) {
        // getTransform is called first so the record's own transform is loaded before value is
        // added to it in Append mode; with no transform, the field takes the value reference
        // itself, so later changes through either reference are shared.
        if (this.getTransform() != null) {
            this.transform.combine(value, InsertMode.Append);
        } else {
            this.transform = value;
        }
    }

    private void computeBounds()

    {
        if (this.getGeometry() != null) {
            // The minimum seed is +Double.MAX_VALUE and the maximum seed is -Double.MAX_VALUE, the
            // identities for min and max; getExtents hands its results back through the
            // one-element arrays, which are read back as p0[0] and p1[0].
            Point2D2 tmp = new Point2D2(Double.MAX_VALUE, Double.MAX_VALUE);
            Point2D2 tmp1 = new Point2D2(-Double.MAX_VALUE, -Double.MAX_VALUE);
            Point2D2[] p0 = new Point2D2[]{tmp}, p1 = new Point2D2[]{tmp1};

            this.getGeometry().getExtents(p0, p1, null, false);

            tmp = p0[0];
            tmp1 = p1[0];

            // New Point2D2 objects are stored, so the cached bounds share no objects with the
            // points returned in the arrays.
            this.setMinPoint(new Point2D2(tmp.getX(), tmp.getY()));
            this.setMaxPoint(new Point2D2(tmp1.getX(), tmp1.getY()));
        }
    }

}
