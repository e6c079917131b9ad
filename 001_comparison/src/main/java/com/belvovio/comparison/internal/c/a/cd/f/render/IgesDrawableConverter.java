/*
 * Turns visible IGES drawables into vector path groups and appends each one to a shared output
 * container, one group per entity, tagged with the entity UID under "EntityID". Curves and
 * polylines share the same pen logic: a color precedence, a fallback thickness taken from the
 * image bounds, and a dash pattern per line style that is normalized for unrotated PDF export.
 * Polygons get a plain outline and, for vector export, a mesh and, for OBJ output, a fill. Text
 * becomes glyph outlines through transformText and transformGroup, which bake the placement into
 * point coordinates and keep the flip-and-rotate matrix on the resulting group.
 */
package com.belvovio.comparison.internal.c.a.cd.f.render;

import com.belvovio.comparison.internal.imaging.CadColor;
import com.belvovio.comparison.internal.shaded.vendor.cad.CadFormat;
import com.belvovio.comparison.internal.imaging.InsertMode;
import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.drawing.Brush;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.drawing.Color2;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.drawing.ColorFill;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.drawing.Font2;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.drawing.MaterialBinding;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.drawing.Matrix2;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.fonts.PropertyWriter;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.geometry.Border;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CadSettingsObject;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CubicSegment;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PolyLineSegment2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Subpath;
import com.belvovio.comparison.internal.c.a.cd.f.paths.TextItem;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.runtime.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.c.a.cd.f.visit.Mesh2;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.IgesImage;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.IBezierCurve;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.IDrawableProperties;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.IPolyLine;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.IPolygon;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.IText;
import com.belvovio.comparison.internal.codec.options.CadSettings;
import com.belvovio.comparison.internal.codec.options.ExportOptionsBase;
import com.belvovio.comparison.internal.codec.options.PdfSaveOptions;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

public class IgesDrawableConverter implements DrawableVisitor {
    /**
     * Container that every converted group is appended to, so the order of visits is the order of
     * its children.
     */
    private CadSettingsObject output;
    /**
     * Checked for PDF output (dash normalization) and, in convertPolygon, for vector output and
     * OBJ format; convertPolygon tests it for null before use.
     */
    private ExportOptionsBase options;
    /**
     * Only its rotation flag is read: dashes are normalized only when the drawing is not rotated.
     */
    private CadSettings clipState;
    /**
     * When non-null, this color overrides each entity's own color.
     */
    private Color2 defaultColor;
    /**
     * Its source bounds supply the fallback line thickness.
     */
    private IgesImage image;
    /**
     * Draws one cubic from the first four points of the curve and drops Z; the curve must hold at
     * least four points or the array access throws, and any later points are ignored.
     */
    private void convertCurve(IBezierCurve curve) {
        if (!curve.getProperties().getVisible())
            return;
        // Masking with 0xFF keeps the low 8 bits, so a signed component of -1 becomes 255.
        Color2 color =
                (null == curve.getProperties().getColor()) ? null : Color2.fromRgb(curve.getProperties().getColor().Red & 0xFF,
                        curve.getProperties().getColor().Green & 0xFF,
                        curve.getProperties().getColor().Blue & 0xFF);
        // Precedence is defaultColor, then the entity color, then Color2.defaultFill, so color is
        // non-null after the next line.
        color = defaultColor != null ? defaultColor : color;
        color = (color != null) ? color : Color2.defaultFill;
        float thickness = (float) curve.getProperties().getLineThickness();
        // The pen is built from the raw thickness, before the zero fallback below; the fallback
        // value feeds only the dash lengths and the Phantom pen.
        MaterialBinding pen = new MaterialBinding(color, thickness);

        if (thickness == 0) {
            // Zero thickness falls back to half the bounds' width-to-height ratio, e.g. width 200
            // and height 100 give 0.5 * 2 = 1.0.
            thickness = (float) (0.5 * (image.source.getBounds().getWidth() / image.source.getBounds().getHeight()));
        }

        float[] dashes = null;
        switch (curve.getProperties().getLinePattern()) {
            // Custom is drawn like Solid, and no dash array is built for either.
            case Custom:
            case Solid:
                pen.setDashStyle(0);
                break;
            case Phantom:
                // Phantom becomes a solid pen at alpha 127, about half opacity, instead of a dash
                // pattern.
                pen = new MaterialBinding(Color2.fromArgb(127, color.getRed(), color.getGreen(), color.getBlue()), thickness);
                pen.setDashStyle(0);
                break;
            case DashDot:
                // Dash lengths scale with thickness: at thickness 2, DashDot gives {6, 2, 2, 2},
                // Dashed gives {6, 2} and Dotted gives {2, 2}.
                dashes = new float[]{3 * thickness, thickness, thickness, thickness};
                break;
            case Dashed:
                dashes = new float[]{3 * thickness, 1 * thickness};
                break;
            case Dotted:
                dashes = new float[]{thickness, thickness};
                break;
        }

        if (dashes != null) {
            // For PDF output of an unrotated drawing, near-zero entries are replaced in place
            // before the pattern is set on the pen.
            if (TypeUtils.isInstance(options, PdfSaveOptions.class) && !clipState.isRotated()) {
                normalizeDashes(dashes);
            }
            pen.setDashPattern(dashes);
        }


        CompositePath group = new CompositePath(pen);
        Subpath path = new Subpath();
        group.addChild(path);
        Vector3D p1 = new Vector3D(curve.getAllPoints()[0].getX(), curve.getAllPoints()[0].getY());
        Vector3D v1 = new Vector3D(curve.getAllPoints()[1].getX(), curve.getAllPoints()[1].getY());
        Vector3D v2 = new Vector3D(curve.getAllPoints()[2].getX(), curve.getAllPoints()[2].getY());
        Vector3D p2 = new Vector3D(curve.getAllPoints()[3].getX(), curve.getAllPoints()[3].getY());
        path.addCubics(new Vector3D[]{p1, v1, v2, p2});
        // Tags the group with the entity UID under "EntityID", the key that every converter in
        // this class uses.
        group.getProperties().setProperty("EntityID", curve.getEntityUID());
        output.addChild(group);
    }

    /**
     * Uses the same color, thickness and dash rules as convertCurve, but keeps Z and joins each
     * consecutive pair of points with a straight line: n points give n-1 lines, and fewer than two
     * points leave the subpath empty.
     */
    private void convertPolyLine(IPolyLine polyline) {
        if (!polyline.getProperties().getVisible())
            return;
        Color2 color = toColor(polyline.getProperties());
        color = defaultColor != null ? defaultColor : color;
        color = (color != null) ? color : Color2.defaultFill;
        float thickness = (float) polyline.getProperties().getLineThickness();
        MaterialBinding pen = new MaterialBinding(color, thickness);

        if (thickness == 0) {
            thickness = (float) (0.5 * (image.source.getBounds().getWidth() / image.source.getBounds().getHeight()));
        }

        float[] dashes = null;
        switch (polyline.getProperties().getLinePattern()) {
            case Custom:
            case Solid:
                pen.setDashStyle(0);
                break;
            case Phantom:
                pen = new MaterialBinding(Color2.fromArgb(127, color.getRed(), color.getGreen(), color.getBlue()), thickness);
                pen.setDashStyle(0);
                break;
            case DashDot:
                dashes = new float[]{3 * thickness, thickness, thickness, thickness};
                break;
            case Dashed:
                dashes = new float[]{3 * thickness, 1 * thickness};
                break;
            case Dotted:
                dashes = new float[]{thickness, thickness};
                break;
        }

        if (dashes != null) {
            if (TypeUtils.isInstance(options, PdfSaveOptions.class) && !clipState.isRotated()) {
                normalizeDashes(dashes);
            }
            pen.setDashPattern(dashes);
        }

        CompositePath group = new CompositePath(pen);
        Subpath path = new Subpath();
        group.addChild(path);
        Vector3D v1 = null;
        for (int i = 0; i < polyline.getAllPoints().length - 1; i++) {
            v1 = new Vector3D(polyline.getAllPoints()[i].getX(), polyline.getAllPoints()[i].getY(),
                    polyline.getAllPoints()[i].getZ()
            );
            Vector3D v2 = new Vector3D(polyline.getAllPoints()[i + 1].getX(), polyline.getAllPoints()[i + 1].getY(),
                    polyline.getAllPoints()[i + 1].getZ()
            );
            path.addLine(v1, v2);
        }
        group.getProperties().setProperty("EntityID", polyline.getEntityUID());
        output.addChild(group);
    }

    /**
     * Outlines the polygon with a plain pen, with no dash pattern and no zero-thickness fallback,
     * and for vector export attaches a mesh built from the same points.
     */
    private void convertPolygon(IPolygon polygon) {
        if (!polygon.getProperties().getVisible())
            return;
        // The entity's own color is kept apart from the merged color because the OBJ branch needs
        // to know whether any color was given at all.
        Color2 propertyColor = toColor(polygon.getProperties());
        Color2 color = defaultColor != null ? defaultColor : propertyColor;
        color = (color != null) ? color : Color2.defaultFill;
        float thickness = (float) polygon.getProperties().getLineThickness();

        MaterialBinding pen = new MaterialBinding(color, thickness);
        CompositePath group = new CompositePath(pen);

        Subpath path = new Subpath();
        group.addChild(path);
        // Collects each segment's start point and then the final end point, so n input points give
        // the same n points for the mesh.
        ItemList<Vector3D> polygonPoints = new ItemList<Vector3D>();
        Vector3D v1 = null;
        Vector3D v2 = null;
        for (int i = 0; i < polygon.getAllPoints().length - 1; i++) {
            v1 = new Vector3D(polygon.getAllPoints()[i].getX(), polygon.getAllPoints()[i].getY(),
                    polygon.getAllPoints()[i].getZ()
            );
            v2 = new Vector3D(polygon.getAllPoints()[i + 1].getX(), polygon.getAllPoints()[i + 1].getY(),
                    polygon.getAllPoints()[i + 1].getZ()
            );
            path.addLine(v1, v2);
            polygonPoints.addItem(v1);
        }
        polygonPoints.addItem(v2);
        group.getProperties().setProperty("EntityID", polygon.getEntityUID());
        // The mesh and fill are added only when options exist and ask for vector output.
        if (options != null && options.isVector()) {
            Mesh2 mesh = new Mesh2(polygonPoints);
            mesh.copyTo(CadColor.getDefault().getValue());
            if (options.getFormat() == CadFormat.OBJ) {
                // no color at all: fall back to a mid grey fill
                if (defaultColor == null && propertyColor == null) {
                    group.setBrush(
                            new ColorFill(new Color2(TypeUtils.toComponent(127.5F),
                                    TypeUtils.toComponent(127.5F),
                                    TypeUtils.toComponent(127.5F))
                            )
                    );
                } else {
                    group.setBrush(new ColorFill(color));
                }
            }
            // The mesh is added directly to the child list, next to the outline subpath.
            group.children.addItem(mesh);
        }
        output.addChild(group);
    }

    /**
     * Returns null when the properties carry no color, which leaves the fallback to the caller;
     * otherwise it applies the same 0xFF-masked RGB conversion that convertCurve and convertText
     * do inline.
     */
    private Color2 toColor(IDrawableProperties properties) {
        return (properties.getColor() == null)
                ? null
                : Color2.fromRgb(properties.getColor().Red & 0xFF,
                properties.getColor().Green & 0xFF,
                properties.getColor().Blue & 0xFF);
    }

    /**
     * Places the string at the upper-left corner, sizes the font by the distance from origin to
     * upper-left, and rotates it to the baseline direction running from the origin to the end of
     * the bottom line.
     */
    private void convertText(IText text) {
        if (!text.getProperties().getVisible())
            return;
        Color2 color = (text.getProperties().getColor() == null)
                ? null
                : Color2.fromRgb(text.getProperties().getColor().Red & 0xFF,
                text.getProperties().getColor().Green & 0xFF,
                text.getProperties().getColor().Blue & 0xFF);
        color = defaultColor != null ? defaultColor : color;
        color = (color != null) ? color : Color2.defaultFill;
        double dx = text.getUpperRight().getX() - text.getOrigin().getX();
        double dy = text.getUpperRight().getY() - text.getOrigin().getY();
        double width = MathUtils.sqrt(MathUtils.pow(dx, 2.0) + MathUtils.pow(dy, 2.0));

        double baseDx = text.getEndBottomLine().getX() - text.getOrigin().getX();
        double baseDy = text.getEndBottomLine().getY() - text.getOrigin().getY();
        double baseLength = MathUtils.sqrt(MathUtils.pow(baseDx, 2.0) + MathUtils.pow(baseDy, 2.0));

        double heightDx = text.getUpperLeft().getX() - text.getOrigin().getX();
        double heightDy = text.getUpperLeft().getY() - text.getOrigin().getY();
        // This distance becomes the font size passed to createFont below.
        double height = MathUtils.sqrt(MathUtils.pow(heightDx, 2.0) + MathUtils.pow(heightDy, 2.0));

        // angle of the baseline, resolved into the full circle by quadrant
        double baseAngle = MathUtils.acos(MathUtils.abs(baseDx) / baseLength);
        // acos of |dx| / length lies in 0..π/2, and the signs of dx and dy pick the quadrant; e.g.
        // dx = -1, dy = 1 gives a base angle of π/4, so angle = π - π/4 = 3π/4, which is 135
        // degrees.
        double angle = baseDx >= 0
                ? baseDy >= 0
                ? baseAngle
                : 2 * Math.PI - baseAngle
                : baseDy < 0
                ? Math.PI + baseAngle
                : Math.PI - baseAngle;

        CadSettingsObject group = new CadSettingsObject();

        Font2 font = PropertyWriter.getInstance().createFont("Arial", (float) height, 0);
        Border border = new Border(0, 0);

        // Y is negated here and the matrix on the next line mirrors Y, so the point returns to its
        // original sign once that matrix is applied.
        Vector3D p1 = new Vector3D(text.getUpperLeft().getX(), -text.getUpperLeft().getY());
        TextItem textElement = new TextItem(font, color, Color2.defaultTextColor, p1, text.getText(), border.getWidth(), 0);
        textElement.setTransform(new Matrix2(1, 0, 0, -1, 0, 0));
        // Rotates by the negated baseline angle in degrees about p1; in the 135-degree example the
        // argument is -135.
        textElement.getTransform().rotate(-(float) (angle * (180 / Math.PI)), p1);
        textElement.getProperties().setProperty("EntityID", text.getEntityUID());

        // The glyph outlines, not the TextItem, are what go into output, so the UID is set again
        // on the result.
        CompositePath res = transformText(textElement);
        res.getProperties().setProperty("EntityID", text.getEntityUID());
        output.addChild(res);
    }

    /**
     * Builds glyph outlines for the text and bakes the origin translation into their points. It
     * then gathers the composite glyph groups into a new group that carries the item's own
     * transform.
     */
    private CompositePath transformText(TextItem item) {
        CompositePath res = CompositePath.buildText(item.getText(), item.getFont(), item.getBorder(), item.getFill());

        Matrix2 m = new Matrix2();
        m.translate(item.getOrigin().getX(), item.getOrigin().getY());
        CompositePath tres = transformGroup(res, m, item.getFill(), item.getBorder());

        CompositePath res1 = new CompositePath();
        for (int i = 0; i < tres.childCount() - 1; i++) {
            if (TypeUtils.isInstance(tres.getChild(i), CompositePath.class)) {
                CompositePath gi = (CompositePath) tres.getChild(i);
                if (gi.getTransform() == null) gi.setTransform(new Matrix2());
                // A missing transform is first replaced by identity. Appending a vertical shift of
                // minus the current F component then brings the group's Y translation to zero.
                gi.getTransform().translate(0, -(gi.getTransform().getF()), InsertMode.Append);
                res1.addChild(gi);
            }
        }

        res1.setTransform(new Matrix2(1, 0, 0, 1, 0, 0));

        // The item's transform is rebuilt component by component into a new matrix, so later
        // changes to res1's matrix leave the item's matrix untouched; without one, identity is
        // used.
        Matrix2 tmp = new Matrix2(1, 0, 0, 1, 0, 0);
        if (item.getTransform() != null)
            tmp = new Matrix2(item.getTransform().getA(), item.getTransform().getB(), item.getTransform().getC(), item.getTransform().getD(), item.getTransform().getE(), item.getTransform().getF());
        // Appending onto identity leaves res1 carrying exactly the item's flip and rotation.
        res1.getTransform().multiply(tmp, InsertMode.Append);
        return res1;
    }

    /**
     * Rebuilds a two-level glyph group as closed subpaths whose points are already transformed by
     * each child's transform followed by m, with pen and brush set on every level. Children must
     * be CompositePath with a transform and grandchildren must be Subpath, or the casts or copy()
     * throw.
     */
    private CompositePath transformGroup(CompositePath group, Matrix2 m, MaterialBinding pen, Brush brush) {
        CompositePath res = new CompositePath();
        res.setPen(pen);
        res.setBrush(brush);
        for (int i = 0; i < group.childCount(); i++) {
            CompositePath gi = (CompositePath) group.getChild(i);
            Matrix2 t = gi.getTransform().copy();

            // Appending applies m after the child's own transform.
            t.multiply(m, InsertMode.Append);
            CompositePath res1 = new CompositePath();
            res1.setPen(pen);
            res1.setBrush(brush);
            for (int j = 0; j < gi.childCount(); j++) {
                Subpath path = (Subpath) gi.getChild(j);
                Subpath path1 = new Subpath();
                // Every rebuilt subpath is marked closed, whatever the setting on the source
                // subpath.
                path1.setClosed(true);
                ItemList<Vector3D> points = new ItemList<Vector3D>();
                // Polyline points build up in points until a cubic flushes them; e.g. poly(a,b),
                // cubic(b,c,d,e), poly(f) gives polyline a',b',b', then cubic b',c',d',e', then
                // polyline e',f'.
                for (int k = 0; k < path.childCount(); k++) {
                    if (TypeUtils.isInstance(path.getChild(k), PolyLineSegment2.class)) {
                        Iterator iterator = ((PolyLineSegment2) path.getChild(k)).getPoints().iterator();
                        try {
                            while (iterator.hasNext()) {
                                points.addItem(t.transformPoint((Vector3D) iterator.next()));
                            }
                        } finally {
                            // A Disposable iterator is released even when a transform throws.
                            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                                ((Disposable) iterator).dispose();
                            }
                        }
                    }
                    if (TypeUtils.isInstance(path.getChild(k), CubicSegment.class)) {
                        CubicSegment seg = (CubicSegment) path.getChild(k);
                        points.addItem(t.transformPoint(seg.getControlPoints().getP0()));
                        // The cubic's start point is added first so the flushed polyline ends
                        // where the cubic begins; a single leftover point is dropped, not emitted.
                        if (points.size() > 1) path1.addChild(new PolyLineSegment2(points.toArray(new Vector3D[0])));
                        points.clear();
                        points.addItem(t.transformPoint(seg.getControlPoints().getP0()));
                        points.addItem(t.transformPoint(seg.getControlPoints().getP1()));
                        points.addItem(t.transformPoint(seg.getControlPoints().getP2()));
                        points.addItem(t.transformPoint(seg.getControlPoints().getP3()));
                        path1.addChild(new CubicSegment(points.toArray(new Vector3D[0])));
                        points.clear();
                        // Seeding with the cubic's end point lets the next polyline carry on from
                        // it.
                        points.addItem(t.transformPoint(seg.getControlPoints().getP3()));
                    }
                }
                // Flushes whatever points follow the last cubic.
                if (points.size() > 1) path1.addChild(new PolyLineSegment2(points.toArray(new Vector3D[0])));
                res1.addChild(path1);
            }
            res.addChild(res1);
        }
        return res;
    }


    /**
     * Stores the references as given. output is used on every visible entity, image only for zero
     * thickness and clipState only for dashed PDF output, while convertPolygon tests options for
     * null before use.
     */
    public IgesDrawableConverter(CadSettingsObject output, ExportOptionsBase options, CadSettings clipState, Color2 defaultColor, IgesImage image) {
        this.output = output;
        this.options = options;
        this.clipState = clipState;
        this.defaultColor = defaultColor;
        this.image = image;
    }

    /**
     * Each visit overload forwards to its converter, and being final, subclasses cannot change
     * that dispatch.
     */
    @Override
    public final void visit(IBezierCurve curve) {
        convertCurve(curve);
    }

    @Override
    public final void visit(IPolyLine polyline) {
        convertPolyLine(polyline);
    }

    @Override
    public final void visit(IPolygon polygon) {
        convertPolygon(polygon);
    }

    @Override
    public final void visit(IText text) {
        convertText(text);
    }

    // Replaces zero-length dashes with a tenth of the average non-zero dash length.
    static void normalizeDashes(float[] dashes) {
        float sum = 0;
        int ds = 0;
        for (int i = 0; i < dashes.length; i++) {
            float v = MathUtils.abs(dashes[i]);
            // Only entries above Float.MIN_VALUE in magnitude count toward the average.
            if (v > Float.MIN_VALUE) {
                sum += v;
                ds++;
            }
        }
        // An empty or all-zero array is left unchanged, since there is nothing to average.
        if (ds > 0) {
            // E.g. {3, 0, 1, 0}: a sum of 4 over 2 entries gives df = 4 / 2 / 10 = 0.2, and the
            // array becomes {3, 0.2, 1, 0.2}.
            float df = sum / ds / 10;
            for (int i = 0; i < dashes.length; i++) {
                if (MathUtils.abs(dashes[i]) < Float.MIN_VALUE) {
                    dashes[i] = df;
                }
            }
        }
    }

}
