/*
 * Receives drawing callbacks from a CadFormat parser and builds a tree of CadSettingsObject groups
 * holding paths, text and images. buildFromStream detects the format from the stream header and
 * creates a renderer whose first child group maps the stream bounds onto the requested border. It
 * then lets the format drive the overridden callbacks and returns the root group. Outside a
 * beginPath bracket, each drawing call is emitted at once with pen, brush, fill mode and transform
 * taken from the current DrawingState. Inside the bracket, calls collect into pendingPath subpaths
 * under pendingGroup until a fill, stroke or clip call flushes it. saveDC and restoreDC push and
 * pop currentGroup on groupStack, and clip changes open sibling groups.
 */
package com.belvovio.comparison.internal.metafile.bounds;

import com.belvovio.comparison.internal.imaging.InsertMode;
import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.core.api.imaging.formats.clipping.ClipPathFactory;
import com.belvovio.comparison.internal.core.api.imaging.formats.collections.ObjectTable;
import com.belvovio.comparison.internal.core.api.imaging.formats.drawing.Brush;
import com.belvovio.comparison.internal.core.api.imaging.formats.drawing.Color2;
import com.belvovio.comparison.internal.core.api.imaging.formats.drawing.ColorFill;
import com.belvovio.comparison.internal.core.api.imaging.formats.drawing.MaterialBinding;
import com.belvovio.comparison.internal.core.api.imaging.formats.drawing.Matrix2;
import com.belvovio.comparison.internal.core.api.imaging.formats.geometry.Border;
import com.belvovio.comparison.internal.render.commands.Box;
import com.belvovio.comparison.internal.render.commands.Vector2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CadSettingsObject;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.core.api.imaging.formats.paths.ImageShape;
import com.belvovio.comparison.internal.c.a.cd.f.paths.ShapeGroup;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Subpath;
import com.belvovio.comparison.internal.c.a.cd.f.paths.TextItem;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.api.imaging.formats.types.TypeUtils;

public class PathRenderer extends ExtType {
    /**
     * drawText compares the text position with this point.
     */
    private Vector2 origin = Vector2.origin.copy();
    private final CadFormat context;
    /**
     * The path being collected between beginPath and a fill, stroke or clip call. flushPath and
     * selectClipPath set it back to null.
     */
    private CompositePath pendingGroup;
    /**
     * Set by beginPath and cleared by endPath. While it is true, line and poly calls append to
     * pendingPath instead of emitting finished paths.
     */
    private boolean inGroup;
    /**
     * The open subpath. ensurePendingPath creates it lazily, and closeSubpath moves it into
     * pendingGroup.
     */
    private Subpath pendingPath;
    private final CadSettingsObject rootGroup;
    /**
     * New nodes are appended here. saveDC, restoreDC and startSiblingGroup replace it.
     */
    private CadSettingsObject currentGroup;
    private final ObjectTable groupStack = new ObjectTable();

    public static CadSettingsObject buildFromBytes(byte[] data, Border border, ParseOptions options) {
        return buildFromStream(new MetafileStream(data), border, options);
    }

    public static CadSettingsObject buildFromStream(MetafileStream stream, Border border, ParseOptions options) {
        // The header is read before the renderer exists, so the format is known first. If parsing
        // emits nothing, the result holds only the scaling child group.
        CadFormat format = CadFormat.detect(stream.readHeader());
        PathRenderer renderer = new PathRenderer(stream, format, border);
        format.parse(stream, renderer, options);
        return renderer.rootGroup;
    }

    /**
     * The scale maps stream bounds onto the border, and the prepended translate shifts the bounds'
     * origin to zero before scaling. Example: bounds x=100, y=50, w=200, h=100 with border 21600 x
     * 21600 gives f1=108 and f2=216. The point (300,150) first becomes (200,100) and then
     * (21600,21600). A zero bounds width or height gives an infinite or NaN float scale, not an
     * exception.
     */
    private PathRenderer(MetafileStream stream, CadFormat context, Border border) {
        this.context = context;
        this.rootGroup = new CadSettingsObject();
        CadSettingsObject s1 = new CadSettingsObject();
        this.rootGroup.addChild(s1);
        this.currentGroup = s1;
        Box box = stream.getBounds();
        float f1 = border.getWidth() / box.getWidth();
        float f2 = border.getHeight() / box.getHeight();

        this.currentGroup.setTransform(new Matrix2(f1, 0.0, 0.0, f2, 0.0, 0.0));
        this.currentGroup.getTransform().translate(-box.getX(), -box.getY(), InsertMode.Prepend);
    }

    /**
     * Copies the document's page border into both the format and its drawing state.
     */
    @Override
    void applyPageSize() {
        Border v = context.getDocument().getPageBorder();
        context.setBorder(v);
        context.getState().setBorder(v);
    }

    /**
     * Text callbacks share drawText.
     */
    @Override
    void textOut(Vector2 ac1, String s1) {
        drawText(ac1, s1);
    }

    @Override
    void extTextOut(Vector2 ac1, String s1) {
        drawText(ac1, s1);
    }

    /**
     * Measures the string, builds a TextItem using the measured ascent and the state's font, size
     * and stroke width, and adds a filled rectangle through emitTransformedShape. That rectangle
     * is added before the text node, so it comes first in child order.
     */
    private void drawText(Vector2 ac1, String s1) {
        // bit 1 of the state flags: text output updates the current point
        boolean updateCurrentPoint = (context.getState().getFlags() & 1) != 0;

        if (updateCurrentPoint && Vector2.isEqual(ac1, this.origin)) {
            context.getCurrentPoint().set(ac1);
        }

        DrawingState state = context.getState();
        Border v = state.measureText(s1);
        TextItem z = new TextItem(state.getFont(), state.getFontSize(), Color2.DEFAULT, Vector3D.fromVector2F(ac1), s1, v.getAscent(), state.getStrokeWidth());
        Vector2[] acs = (Vector2[]) ArrayUtils.toJavaArray(ArrayUtils.createInstance(TypeUtils.typeOf(Vector2.class), 1));
        ac1.set(acs[0]);

        z.setTransform(state.computeTransform(acs, v, z.getFont()));
        z.setOrigin(Vector3D.fromVector2F(acs[0]));
        emitTransformedShape(z);
        currentGroup.addChild(z);

        // Advances the current point by the measured width. Example: text at (10,20) that measures
        // 30 wide adds the point (40,20).
        if (updateCurrentPoint)
        {
            context.addPoint(new Vector2(ac1.getX() + v.getWidth(), ac1.getY()));
        }
    }

    /**
     * A pixel becomes a zero-length line from the point to itself. The colour is passed as the
     * pen, so addPathFull does not skip it.
     */
    @Override
    void setPixel(Vector2 ac1, Color2 e1) {
        CompositePath n1 = CompositePath.fromLine(Vector3D.fromVector2F(ac1), Vector3D.fromVector2F(ac1));
        n1.setPen(new MaterialBinding(e1));
        addPathFull(n1, new MaterialBinding(e1), null);
    }

    /**
     * Inside a path bracket, a two-point polyline is appended to the pending subpath. Outside it,
     * a stroked-only line from the current point to ac1 is emitted.
     */
    @Override
    void lineTo(Vector2 ac1) {
        if (this.inGroup) {
            ensurePendingPath();
            Vector2[] points = (Vector2[]) ArrayUtils.toJavaArray(ArrayUtils.createInstance(TypeUtils.typeOf(Vector2.class), 2));

            context.getCurrentPoint().set(points[0]);
            ac1.set(points[1]);
            pendingPath.addPolyLine(Vector3D.fromVector2FArray(points));
        } else {
            addPath(CompositePath.fromLine(Vector3D.fromVector2F(context.getCurrentPoint()), Vector3D.fromVector2F(ac1)), true, false);
        }
    }

    /**
     * rectangle is stroked and filled, fillRect is filled only, and fillRectSolid fills with the
     * state's solid fill colour.
     */
    @Override
    void rectangle(Box l) {
        addPath(CompositePath.fromRect(l), true, true);
    }

    @Override
    void fillRect(Box l) {
        addPath(CompositePath.fromRect(l), false, true);
    }

    @Override
    void fillRectSolid(Box l) {
        addPath(CompositePath.fromRect(l), false, true, true);
    }

    /**
     * Each rectangle of k becomes its own subpath. Pen and brush come from the arguments, not from
     * the state.
     */
    @Override
    void drawRegion(GlyphRun k, MaterialBinding o1, Brush b1) {
        CompositePath n1 = new CompositePath();
        for (int i1 = 0; i1 < k.getRectangles().size(); i1++) {
            n1.addChild(Subpath.fromRect((Box) k.getRectangles().get_Item(i1)));
        }
        addPathFull(n1, o1, b1);
    }

    /**
     * Empty arrays emit nothing. Outside a bracket, the line is stroked but not filled.
     */
    @Override
    void polyline(final Vector2[] acs) {
        if (acs.length > 0) {
            if (this.inGroup) {
                ensurePendingPath();
                pendingPath.addPolyLine(Vector3D.fromVector2FArray(acs));
            } else {
                addPath(PathFactory.polylinePath(acs, false), true, false);
            }
        }
    }

    /**
     * Inside a bracket the points are added as cubic segments. Outside it they go through
     * PathFactory.polygonPath, stroked only.
     */
    @Override
    void polyBezier(Vector2[] acs) {
        if (acs.length > 0) {
            if (this.inGroup) {
                ensurePendingPath();
                pendingPath.addCubics(Vector3D.fromVector2FArray(acs));
            } else {
                addPath(PathFactory.polygonPath(acs), true, false);
            }
        }
    }

    /**
     * This is the only poly callback that also checks for a null array.
     */
    @Override
    void polyPolyline(Vector2[][] acs) {
        if (acs != null && acs.length > 0) {
            if (this.inGroup) {
                // Each inner array becomes its own open subpath, because closeSubpath(false) moves
                // it into pendingGroup before the next one starts.
                for (Vector2[] item : acs) {
                    ensurePendingPath();
                    pendingPath.addPolyLine(Vector3D.fromVector2FArray(item));
                    closeSubpath(false);
                }
            } else {
                addPath(PathFactory.multiPolylinePath(acs, false), true, false);
            }
        }
    }

    /**
     * Polygons are closed and both stroked and filled, whether or not a path bracket is open.
     */
    @Override
    void polygon(Vector2[] acs) {
        if (acs.length > 0) {
            if (this.inGroup) {
                ensurePendingPath();
                pendingPath.addPolyLine(Vector3D.fromVector2FArray(acs));
                closeSubpath(true);
            } else {
                addPath(PathFactory.polylinePath(acs, true), true, true);
            }
        }
    }

    @Override
    void polyPolygon(Vector2[][] acs) {
        if (acs.length > 0) {
            if (this.inGroup) {
                for (Vector2[] item : acs) {
                    ensurePendingPath();
                    pendingPath.addPolyLine(Vector3D.fromVector2FArray(item));
                    closeSubpath(true);
                }
            } else {
                addPath(PathFactory.multiPolylinePath(acs, true), true, true);
            }
        }
    }

    @Override
    void arc(final Box l, final Vector2 ac1, final Vector2 ac2) {
        addPath(PathFactory.arcPath(l, ac1, ac2), true, false);
    }

    @Override
    void ellipse(final Box l) {
        addPath(PathFactory.ellipsePath(l), true, true);
    }

    @Override
    void drawChord(final Box l, final Vector2 ac1, final Vector2 ac2) {
        addPath(PathFactory.chordPath(l, ac1, ac2), true, true);
    }

    /**
     * A pie is built with PathFactory.chordFillPath.
     */
    @Override
    void drawPie(final Box l, final Vector2 ac1, final Vector2 ac2) {
        addPath(PathFactory.chordFillPath(l, ac1, ac2), true, true);
    }

    @Override
    void roundRect(final Box l, final Border v) {
        addPath(PathFactory.roundRectPath(l, v), true, true);
    }

    /**
     * The image is placed at the top-left of l1 with l1's size, inside its own group that carries
     * a copy of the current transform.
     */
    @Override
    void drawImage(Box l, Box l1, byte[] bs) {
        CadSettingsObject s1 = new CadSettingsObject();
        final Vector3D c_ = new Vector3D(l1.getLeft(), l1.getTop());
        Border v = new Border(l1.getWidth(), l1.getHeight());
        s1.addChild(new ImageShape(c_, v, bs));
        s1.setTransform(context.getState().getTransformState().copyMatrix());
        this.currentGroup.addChild(s1);
    }

    @Override
    void stretchImage(Box l, Box l1, Matrix2 m1, Color2 e1, int i1, byte[] bs) {
        CadSettingsObject s1 = new CadSettingsObject();
        final Vector3D c_ = new Vector3D(l1.getLeft(), l1.getTop());
        Border v = new Border(l1.getWidth(), l1.getHeight());
        s1.addChild(new ImageShape(c_, v, bs));
        s1.setTransform(context.getState().getTransformState().copyMatrix());
        // m1 is prepended, so it applies to the image before the state transform does.
        s1.getTransform().multiply(m1, InsertMode.Prepend);
        this.currentGroup.addChild(s1);
    }

    private void addPath(CompositePath n1, boolean z, boolean z1) {
        addPath(n1, z, z1, false);
    }

    /**
     * z selects the state pen, and z1 selects the state brush. z2 replaces an existing brush with
     * a solid ColorFill of the state fill colour, but it has no effect when z1 left the brush
     * null.
     */
    private void addPath(CompositePath n1, boolean z, boolean z1, boolean z2) {
        DrawingState aa1 = context.getState();
        MaterialBinding o1 = z ? aa1.getPen() : null;
        Brush b1 = z1 ? aa1.getBrush() : null;
        if (z2 && b1 != null) {
            b1 = new ColorFill(aa1.getFillColor());
        }
        addPathFull(n1, o1, b1);
    }

    /**
     * A path with neither pen nor brush is dropped. Otherwise it gets the state's fill mode and a
     * copyMatrix of the current transform before it is appended to currentGroup.
     */
    private void addPathFull(CompositePath n1, MaterialBinding o1, Brush b1) {
        if (o1 == null && b1 == null) {
            return;
        }
        n1.setPen(o1);
        n1.setBrush(b1);
        DrawingState aa1 = context.getState();
        n1.setFillMode(CadFormat.toFillMode(aa1.getFillRule()));
        n1.setTransform(aa1.getTransformState().copyMatrix());
        currentGroup.addChild(n1);
    }

    /**
     * Only the pending group is updated here. Paths emitted outside a bracket read the fill rule
     * when they are added.
     */
    @Override
    void setPolyFillMode(int i1) {
        if (inGroup) {
            pendingGroup.setFillMode(CadFormat.toFillMode(context.getState().getFillRule()));
        }
    }

    /**
     * The rectangle has the text item's origin and size and is filled with the state fill colour.
     * It uses the text transform, preceded by an upward shift of one font height.
     */
    private void emitTransformedShape(TextItem z) {
        CompositePath n1 = CompositePath.fromRect(new Box(z.getOrigin().toVector2F(), z.getSize()));
        n1.setBrush(new ColorFill(context.getState().getFillColor()));
        n1.setTransform(z.getTransform().copyMatrix());
        n1.getTransform().translate(0.0, -z.getFont().getHeight(), InsertMode.Prepend);
        currentGroup.addChild(n1);
    }

    private void ensurePendingPath() {
        if (pendingPath == null) {
            pendingPath = new Subpath();
        }
    }

    @Override
    void closeFigure() {
        closeSubpath(true);
    }

    /**
     * Any earlier unflushed pendingGroup is replaced.
     */
    @Override
    void beginPath() {
        this.inGroup = true;
        pendingGroup = new CompositePath();
    }

    /**
     * Closes the last subpath as open and fixes the transform. pendingGroup stays in place for a
     * later fill, stroke or clip call.
     */
    @Override
    void endPath() {
        closeSubpath(false);
        applyPathTransform();
        this.inGroup = false;
    }

    @Override
    void flattenPath() {
        applyPathTransform();
    }

    /**
     * The transform is captured only once, by whichever of endPath or flattenPath runs first.
     * Later state transform changes do not affect the pending path.
     */
    private void applyPathTransform() {
        if (this.inGroup && pendingGroup.getTransform() == null) {
            pendingGroup.setTransform(context.getState().getTransformState().copyMatrix());
        }
    }

    /**
     * Does nothing when no subpath is pending. Otherwise pendingGroup must be non-null, which
     * beginPath ensures.
     */
    @Override
    public void closeSubpath(boolean z) {
        if (pendingPath == null) {
            return;
        }
        pendingPath.setClosed(z);
        pendingGroup.addChild(pendingPath);
        pendingPath = null;
    }

    /**
     * Needs both a pending group and a state brush. The last subpath is closed before filling.
     */
    @Override
    void fillPath() {
        Brush b1 = context.getState().getBrush();
        if (pendingGroup == null || b1 == null) {
            return;
        }
        closeSubpath(true);
        pendingGroup.setBrush(b1);
        flushPath();
    }

    /**
     * The last subpath is left open for stroking.
     */
    @Override
    void strokePath() {
        MaterialBinding o1 = context.getState().getPen();
        if (pendingGroup == null || o1 == null) {
            return;
        }
        closeSubpath(false);
        pendingGroup.setPen(o1);
        flushPath();
    }

    /**
     * Runs when at least one of brush and pen exists. The missing one is set as null.
     */
    @Override
    void strokeAndFillPath() {
        Brush b1 = context.getState().getBrush();
        MaterialBinding o1 = context.getState().getPen();
        if (pendingGroup == null || (b1 == null && o1 == null)) {
            return;
        }
        closeSubpath(false);
        pendingGroup.setBrush(b1);
        pendingGroup.setPen(o1);
        flushPath();
    }
    
    private void flushPath() {
        currentGroup.addChild(pendingGroup);
        pendingGroup = null;
    }

    /**
     * The pending path goes through addNode, which bakes in its transform, rather than through
     * addChild.
     */
    @Override
    void selectClipPath(int i1) {
        if (pendingGroup == null) {
            return;
        }
        closeSubpath(true);
        addNode(pendingGroup);
        pendingGroup = null;
    }

    /**
     * Later drawing nests in a new child group until restoreDC pops back to the saved group.
     */
    @Override
    void saveDC() {
        groupStack.push(currentGroup);
        CadSettingsObject s1 = new CadSettingsObject();
        currentGroup.addChild(s1);
        currentGroup = s1;
    }

    /**
     * updateClip runs first, so the old clip is emitted into the current group and the changed
     * clip applies to a new sibling group.
     */
    @Override
    void intersectClipRect(Box l) {
        updateClip();
        context.getState().getClipState().intersectClip(l);
    }

    @Override
    void excludeClipRect(Box l) {
        updateClip();
        context.getState().getClipState().excludeClip(l);
    }

    @Override
    void updateClip() {
        emitClip();
        startSiblingGroup();
    }

    /**
     * Emits any clip for the current group before returning to the group saved by the matching
     * saveDC.
     */
    @Override
    void restoreDC() {
        emitClip();
        currentGroup = (CadSettingsObject)groupStack.pop();
    }

    /**
     * When the path has a transform, applyTo bakes it into the geometry and the transform is then
     * cleared. The path is added through addNode, not addChild.
     */
    private void addNode(CompositePath n1) {
        if (n1.getTransform() != null) {
            n1.applyTo(n1.getTransform());
            n1.setTransform((Matrix2)null);
        }

        currentGroup.addNode(n1);
    }

    /**
     * Returns early when the state has no clip, or when currentGroup's container group exists and
     * already has children.
     */
    private void emitClip() {
        DrawingState aa1 = context.getState();
        if (!aa1.hasClip() || (currentGroup.getContainerGroup() != null && currentGroup.getContainerGroup().childCount() != 0)) {
            return;
        }
        addNode(ClipPathFactory.create(aa1.getClipState()));
    }

    /**
     * The new group gets currentGroup's transform through setTransform and is added to
     * currentGroup's parent. If there is no parent, the new group is attached nowhere.
     */
    private void startSiblingGroup() {
        CadSettingsObject s1 = new CadSettingsObject();
        ShapeGroup v = (ShapeGroup) currentGroup.getParent();
        s1.setTransform(currentGroup.getTransform());
        if (v != null) {
            v.addChild(s1);
        }

        currentGroup = s1;
    }
}
