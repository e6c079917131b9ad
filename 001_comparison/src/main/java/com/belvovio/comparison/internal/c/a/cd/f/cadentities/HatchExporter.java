/*
 * Turns a hatch entity into fill and pattern path elements, and reports its boundary points for
 * extents. buildGraphics calls buildHatchGraphics. That method gets keyed boundary loops from
 * buildBoundaryLoops, picks a brush per loop, and adds pattern lines that buildPatternGraphics
 * makes with one PatternLineBuilder per pattern definition. buildBoundaryLoops collects each
 * boundary path's points through the bounds handler registered for each edge entity. It either
 * keeps one loop per path or chains loose edges into one loop, then attaches seed-matched inner
 * loops. When a loop is marked excluded, a closed clip path over all loops is returned beside the
 * elements.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadentities;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadColorIndex;
import com.belvovio.comparison.internal.c.a.cd.f.drawing.Color2;
import com.belvovio.comparison.internal.c.a.cd.f.drawing.ColorFill;
import com.belvovio.comparison.internal.c.a.cd.f.drawing.HatchBrush;
import com.belvovio.comparison.internal.c.a.cd.f.drawing.Matrix2;
import com.belvovio.comparison.internal.c.a.cd.f.exceptions.CadFormatException;
import com.belvovio.comparison.internal.c.a.cd.f.functional.generic.Consumer2D;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CadSettingsObject;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PathElement;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Subpath;
import com.belvovio.comparison.internal.c.a.cd.f.cadconvert.CadBoundsHandler;
import com.belvovio.comparison.internal.c.a.cd.f.cadconvert.CadEntityHandlerBase;
import com.belvovio.comparison.internal.c.a.cd.f.cadconvert.CadHandlerRegistry;
import com.belvovio.comparison.internal.c.a.cd.f.cache.AngleCalculator;
import com.belvovio.comparison.internal.c.a.cd.f.cache.CadColorResolver;
import com.belvovio.comparison.internal.c.a.cd.f.cache.CadViewTransforms;
import com.belvovio.comparison.internal.c.a.cd.f.cache.HatchFills;
import com.belvovio.comparison.internal.c.a.cd.f.cache.PointTransformer;
import com.belvovio.comparison.internal.c.a.cd.f.progress.ProgressListener;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.CadImageRenderer;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.CadViewportBounds;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Comparer;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Predicate2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.transforms.Transform2;
import com.belvovio.comparison.internal.c.a.cd.f.utils.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadCodeValue;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadDrawTypeMode;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadEntityTypeName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad2DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadXdata;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch.CadEdgeBoundaryPath;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch.CadHatch;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch.CadHatchBoundaryPathContainer;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch.CadHatchPatternData;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch.CadPolylineBoundaryPath;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch.ICadBoundaryPath;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch.ICadBoundaryPathEntity;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.polylines.CadPolyline;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.vertices.Cad3DVertex;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.collections3.KeyValuePair2;
import com.belvovio.comparison.internal.codec.options.QualityLevel;
import com.belvovio.comparison.internal.c.a.cd.primitives.Point2D2;

import java.util.Iterator;

/**
 * Handler for HATCH entities. It declares no fields, so each result is built fresh from the entity
 * and the CadImageRenderer passed in, and repeated calls do not affect one another through this
 * object.
 */
public class HatchExporter extends CadEntityHandlerBase
{
    /**
     * buildGraphics, getBounds and getBoundingBoxes all cast their entity to CadHatch, so they
     * depend on being handed only entities of this type; any other entity fails with a
     * ClassCastException.
     */
    @Override
    public CadEntityTypeName getEntityTypeName()
    {
        return CadEntityTypeName.HATCH;
    }

    /**
     * Wraps the elements from buildHatchGraphics in a new CadSettingsObject and appends the
     * hole-clip path last when one was made. The clip path comes back through a one-element array
     * because Java has no out parameters; it is null when no loop was excluded. An empty element
     * array still yields an empty group, not null.
     */
    @Override
    public PathElement buildGraphics(CadEntityBase entityObject, CadImageRenderer drawMode, DimensionParams drawParams)
    {
        CadSettingsObject group = new CadSettingsObject();
        CadHatch hatch = (CadHatch)entityObject;
        CompositePath[] tempArrayOut_composite_Std = {null};
        // computeTransform() supplies the matrix used when loop points become subpaths and pattern
        // lines. The boundary points themselves are built inside buildHatchGraphics with a
        // separate Y-flip and extrusion transform.
        PathElement[] tempVar = buildHatchGraphics(hatch, drawMode, drawParams, drawMode.computeTransform(), tempArrayOut_composite_Std);

        CompositePath composite_Std = tempArrayOut_composite_Std[0];
        PathElement[] c = tempVar;

        if (c == null)
        {
            return null;
        }
        group.addChildren(c);
        if (composite_Std != null)
        {
            group.addChild(composite_Std);
        }
        return group;
    }

    /**
     * Flattens every loop under every key into one point list, so callers get a point cloud
     * without loop structure or keys. The transform is built the same way as in
     * buildHatchGraphics, from the extrusion matrix combined with a Y scale of -1, so these points
     * share the coordinate frame of the drawn loops.
     */
    @Override
    public ItemList<Vector3D> getBounds(CadEntityBase entityObject, CadImageRenderer drawMode)
    {
        Transform2 p = Transform2.multiply(
                Transform2.scaling(1.0, -1.0, 1.0),
                CadViewTransforms.buildExtrusionMatrix(((CadHatch)entityObject).getExtrusionDirection()));
        Dictionary2<Integer, ItemList<ItemList<Vector3D>>> loops =
                buildBoundaryLoops((CadHatch)entityObject, drawMode, p);
        ItemList<Vector3D> points = new ItemList<Vector3D>();
        Iterator<KeyValuePair2<Integer, ItemList<ItemList<Vector3D>>>> boundaryLoops = loops.iterator();
        try {
            while(boundaryLoops.hasNext()) {
                KeyValuePair2<Integer, ItemList<ItemList<Vector3D>>> boundaryLoop = boundaryLoops.next();
                Iterator<ItemList<Vector3D>> loop = boundaryLoop.getValue().iterator();
                try {
                    while(loop.hasNext()) {
                        ItemList<Vector3D> point = loop.next();
                        points.addRange(point);
                    }
                }
                finally {
                    // Iterators are disposed only when they implement Disposable, and plain Java
                    // iterators pass through untouched. The same guard follows every iteration in
                    // this file, and it sits in finally so it also runs when the loop body throws.
                    if (TypeUtils.isInstance(loop, Disposable.class)) {
                        ((Disposable)loop).dispose();
                    }
                }
            }
        }
        finally {
            if (TypeUtils.isInstance(boundaryLoops, Disposable.class)) {
                ((Disposable)boundaryLoops).dispose();
            }
        }
        return points;
    }

    /**
     * Unlike getBounds, uses the insert-chain matrix taken from the renderer and delegates to a
     * fresh HatchEntityHandler. Boxes and bounds are therefore computed with different transforms
     * and need not agree point for point.
     */
    @Override
    public ItemList<Vector3D[]> getBoundingBoxes(CadEntityBase entityObject, CadImageRenderer drawMode) {
        CadHatch hatch = (CadHatch) entityObject;
        Transform2 transform = CadViewTransforms.buildInsertChainMatrix(drawMode);
        return new HatchEntityHandler().buildHatchPoints(hatch, drawMode, transform);
    }

    /**
     * Builds one CompositePath per boundary-loop key with a brush chosen for it, plus pattern line
     * elements for loops that are not excluded. It writes the hole-clip path, or null, into
     * tempArrayOut_composite_Std[0] before returning. The returned array may be empty when every
     * key holds no loops.
     */
    private PathElement[] buildHatchGraphics(CadHatch hatch, CadImageRenderer drawMode, DimensionParams drawParams, Transform2 matrix, CompositePath[] tempArrayOut_composite_Std)
    {
        // True only for solid-or-gradient value 1 with gradient type 0 and gradient colors type 2.
        // Even then the gradient brush is used only in render mode 1 with UseObjectColor, as
        // checked further down.
        boolean gradientChecked = hatch.getSolidOrGradient() == 1 && hatch.getGradientType() == 0 && hatch.getGradientColorsType() == 2;
        boolean validPattern = false;
        // Without page settings, the quality level falls back to Low, which makes skipPattern true
        // and sends every loop to the brush-only branch below.
        QualityLevel detail = drawMode.getPageSettings() == null ?
                QualityLevel.Low : drawMode.getPageSettings().getLayoutInfo().getQualityLevel();
        // Low quality always skips pattern lines. The "DOTS" pattern is skipped at every level
        // except High: Medium with "DOTS" gives true, High with "DOTS" gives false.
        boolean skipPattern = detail == QualityLevel.Low
                || "DOTS".equals(hatch.getPatternName()) && detail != QualityLevel.High;

        ItemList<PathElement> result = new ItemList<PathElement>();

        Dictionary2<Integer, ItemList<ItemList<Vector3D>>> boundaryLoops = buildBoundaryLoops(hatch, drawMode,
                Transform2.multiply(
                        Transform2.scaling(1.0, -1.0, 1.0),
                        CadViewTransforms.buildExtrusionMatrix(hatch.getExtrusionDirection())));

        // A solid-fill flag of 1 takes the color from the DimensionParams style. Otherwise
        // getSolidFillColor reads the background color from xdata and falls back to the renderer's
        // foreground color.
        Color2 colorSolidFill = hatch.getSolidFillFlag() == 1 ? drawParams.getDimStyle() : getSolidFillColor(hatch, drawMode);
        boolean useIncludeRules = false;
        // The counts match when each boundary path produced its own entry. Keys are then read as
        // indexes into the hatch's boundary paths, so a path's exclude bit can be looked up. When
        // the counts differ, no loop is treated as excluded.
        if (boundaryLoops.size() == hatch.getBoundaryPaths().size())
        {
            useIncludeRules = true;
        }

        boolean hasHole = false;
        Iterator<KeyValuePair2<Integer, ItemList<ItemList<Vector3D>>>> loopsIter = boundaryLoops.iterator();
        try {
            while(loopsIter.hasNext()) {
                KeyValuePair2<Integer, ItemList<ItemList<Vector3D>>> boundaryLoop = loopsIter.next();
                CompositePath group = new CompositePath();

                ItemList<ItemList<Vector3D>> loops = boundaryLoop.getValue();
                boolean exclude = false;
                if (useIncludeRules)
                {
                    // A path type with the 8 bit set marks the loop as excluded. Such a loop gets
                    // no solid fill and no pattern lines, and it triggers the extra clip path
                    // after the loop.
                    if ((((CadHatchBoundaryPathContainer) hatch.getBoundaryPaths().get_Item(boundaryLoop.getKey())).getPathType() & 8) == 8)
                    {
                        exclude = true;
                    }
                }
                if (exclude)
                {
                    hasHole = true;
                }
                // A key with no loops produces no element, but progress is still reported for it
                // below.
                if (loops.size() > 0)
                {
                    // Because && binds tighter than ||, this reads as (name not in isKnownPattern,
                    // and pattern type neither 0 nor 2) or skipPattern. For example, an unknown
                    // name with type 1 enters, a known name with type 1 does not, and any name at
                    // Low quality enters. This branch brushes the whole hatch at once and then
                    // breaks out.
                    if (!isKnownPattern(hatch.getPatternName()) && hatch.getHatchPatternType() != 0
                            && hatch.getHatchPatternType() != 2 || skipPattern)
                    {
                        ItemList<Vector3D> pointsForPattern = new ItemList<Vector3D>();
                        Iterator<ItemList<Vector3D>> loopIter = loops.iterator();
                        try {
                            while (loopIter.hasNext()) {
                                pointsForPattern.addRange(loopIter.next());
                            }
                        }
                        finally {
                            if (TypeUtils.isInstance(loopIter, Disposable.class)) {
                                ((Disposable)loopIter).dispose();
                            }
                        }

                        boolean[] tempArrayOut_drawPoint = {validPattern};
                        // The call only probes whether pattern lines can be built. With outerBound
                        // true, buildPatternGraphics returns as soon as one line builder yields
                        // children, and the elements themselves are never added to the result
                        // here.
                        ItemList<PathElement> pathGroup = skipPattern ? null
                                : buildPatternGraphics(hatch, drawParams, pointsForPattern, detail, matrix, drawMode, true, tempArrayOut_drawPoint);
                        // A pattern or gradient brush is used when a probe line exists, or when
                        // the hatch has no pattern definitions, and patterns are not skipped.
                        // Every other case, including all skipped ones, falls to the HatchBrush
                        // built with style value 12.
                        if ((pathGroup != null && pathGroup.size() > 0 || hatch.getNumberOfPatternDefinitions() == 0) && !skipPattern)
                        {
                            // The gradient fill is sized by the bounding box of the points
                            // gathered from this key's loops.
                            if (gradientChecked && drawMode.renderMode == 1
                                    && drawMode.getPageSettings().getColorMode() == CadDrawTypeMode.UseObjectColor)
                            {
                                group.setBrush(
                                        HatchFills.createHatchFill(
                                                hatch,
                                                drawMode.getScaleFactor(),
                                                CadViewportBounds.computeBoundingBox(pointsForPattern),
                                                colorSolidFill));
                            }
                            else
                            {
                                group.setBrush(
                                        HatchFills.createPatternFillAlt(
                                                hatch.getPatternName(),
                                                hatch.getHatchAngle(),
                                                drawParams.getDimStyle(),
                                                colorSolidFill, hatch.getSolidFillFlag() == 1));
                            }
                        }
                        else
                        {
                            // use solid fill
                            group.setBrush(new HatchBrush(12, drawParams.getDimStyle(), colorSolidFill));
                        }

                        // This single group receives the loops of every key, not only the current
                        // one. The break then stops the key loop, so this path yields exactly one
                        // composite for the whole hatch and no per-loop pattern lines.
                        ItemList<ItemList<Vector3D>> pointsGroup = new ItemList<ItemList<Vector3D>>();
                        Iterator<KeyValuePair2<Integer, ItemList<ItemList<Vector3D>>>> allLoops = boundaryLoops.iterator();
                        try {
                            while (allLoops.hasNext()) {
                                pointsGroup.addRange(allLoops.next().getValue());
                            }
                        }
                        finally {
                            if (TypeUtils.isInstance(allLoops, Disposable.class)) {
                                ((Disposable)allLoops).dispose();
                            }
                        }
                        group.addSubpaths(toFillPolygons(pointsGroup, matrix, drawMode.getDetailLevel()));
                        result.addItem(group);
                        // Leaving here skips the progress report for this key. The finally block
                        // still disposes loopsIter, and the hasHole step below still runs.
                        break;
                    }
                    // A plain color fill is added only when the fill color matches the renderer's
                    // foreground color, which is also getSolidFillColor's default, and the loop is
                    // not excluded.
                    if (Color2.matches(colorSolidFill, drawMode.getForegroundColor()) && !exclude)
                    {
                        ColorFill brush = new ColorFill(colorSolidFill);
                        group.setBrush(brush);
                        group.addSubpaths(toFillPolygons(loops, matrix, drawMode.getDetailLevel()));
                        result.addItem(group);
                    }

                    // Chains all loops of this key into one point list for pattern lines. Before
                    // each loop after the first, the first point of the first loop is inserted, so
                    // the chain returns to the outer start between loops. For example,
                    // A=[a0,a1,a2] and B=[b0,b1] give [a0,a1,a2,a0,b0,b1].
                    ItemList<Vector3D> p = new ItemList<Vector3D>();
                    for (int k = 0; k < loops.size(); k++)
                    {
                        if (k > 0)
                        {
                            //add edge line to join hatch area
                            p.addItem(loops.get_Item(0).get_Item(0));
                        }
                        p.addRange(loops.get_Item(k));
                    }
                    if (!exclude)
                    {
                        // validPattern carries the simplification flag from one key to the next.
                        // Once buildPatternGraphics sets it, later keys take the simplified
                        // start-point path even when their own extents are small.
                        boolean[] tempArrayOut_useIncludeRules = {validPattern};
                        ItemList<PathElement> pathGroup = buildPatternGraphics(hatch, drawParams, p, detail,
                                matrix, drawMode, false, tempArrayOut_useIncludeRules);
                        validPattern = tempArrayOut_useIncludeRules[0];
                        if (pathGroup != null)
                        {
                            result.addRange(pathGroup);
                        }
                    }
                }
                // Progress is reported once per key that reaches this point.
                if (drawMode.getProgressListener() != null)
                {
                    drawMode.getProgressListener().reportProgress();
                }
            }
        }
        finally {
            if (TypeUtils.isInstance(loopsIter, Disposable.class)) {
                ((Disposable)loopsIter).dispose();
            }
        }

        // The clip path holds the closed subpaths of every loop, outer and inner together, built
        // with the same matrix as the fills. Without an excluded loop, the slot is cleared so
        // buildGraphics adds nothing.
        if (hasHole)
        {
            //Create last subpath for clip complex polygon
            tempArrayOut_composite_Std[0] = new CompositePath();
            ItemList<ItemList<Vector3D>> fillPoints = new ItemList<ItemList<Vector3D>>();
            Iterator<KeyValuePair2<Integer, ItemList<ItemList<Vector3D>>>> boundaryLoop = boundaryLoops.iterator();
            try {
                while(boundaryLoop.hasNext()) {
                    KeyValuePair2<Integer, ItemList<ItemList<Vector3D>>> boundaryLoopEntry = boundaryLoop.next();
                    fillPoints.addRange(boundaryLoopEntry.getValue());
                }
            }
            finally {
                if (TypeUtils.isInstance(boundaryLoop, Disposable.class)) {
                    ((Disposable)boundaryLoop).dispose();
                }
            }
            tempArrayOut_composite_Std[0].addSubpaths(toFillPolygonsClosed(fillPoints, matrix, drawMode.getDetailLevel(), true));
        }
        else
        {
            tempArrayOut_composite_Std[0] = null;
        }
        PathElement[] c = result.toArray(new PathElement[0]);
        return c;
    }

    /**
     * Returns loops keyed by an integer. Within each entry, the first list is a loop taken
     * directly from a path or from chaining, and later lists are closed inner loops attached by
     * seed points. It works in one of two modes, one entry per boundary path or all edges chained
     * into a single loop under key 0, and then optionally runs a seed-point pass for paths whose
     * type has the 0x10 bit set.
     */
    static Dictionary2<Integer, ItemList<ItemList<Vector3D>>> buildBoundaryLoops(CadHatch hatch, CadImageRenderer drawMode, Transform2 matrix)
    {
        Dictionary2<Integer, ItemList<ItemList<Vector3D>>> boundaryLoops = new Dictionary2<Integer, ItemList<ItemList<Vector3D>>>();
        int boundaryIndex = -1;
        boolean useIncludeRules = true;

        // Chaining mode is chosen only for more than two paths with a fixed type sequence. If the
        // first path is 0x21, every earlier path must be 0x21 and the last 0x21 or 0x31; otherwise
        // every earlier path must be 0x1 and the last 0x11. Example: types [1,1,0x11] run to the
        // end and select chaining, while [1,2,0x11] break at index 1 and keep per-path loops.
        if (hatch.getBoundaryPaths().size() > 2) {
            boolean lastClip = ((CadHatchBoundaryPathContainer) hatch.getBoundaryPaths().get_Item(0)).getPathType() == 0x21;
            int i;
            for (i = 0; i < hatch.getBoundaryPaths().size(); i++) {
                CadHatchBoundaryPathContainer bp = (CadHatchBoundaryPathContainer) hatch.getBoundaryPaths().get_Item(i);
                boolean isLast = i == hatch.getBoundaryPaths().size() - 1;

                if (lastClip) {
                    if ((!isLast && bp.getPathType() == 0x21)
                            || (isLast && (bp.getPathType() == 0x21 || bp.getPathType() == 0x31))) {
                        continue;
                    }
                    break;
                } else {
                    if ((!isLast && bp.getPathType() == 0x1) || (isLast && bp.getPathType() == 0x11)) {
                        continue;
                    }
                    break;
                }
            }

            // The index equals the path count only when the scan never hit a break.
            if (i == hatch.getBoundaryPaths().size()) {
                useIncludeRules = false;
            }
        }

        // Per-path mode: boundaryIndex advances for skipped paths too, so each key equals its
        // path's position in getBoundaryPaths(). A hatch with exactly one path keeps that path
        // even when isIncludedPath rejects it.
        if (useIncludeRules) {
            Iterator paths = hatch.getBoundaryPaths().iterator();
            try {
                while (paths.hasNext()) {
                    CadHatchBoundaryPathContainer bp = (CadHatchBoundaryPathContainer) paths.next();
                    boundaryIndex++;
                    ItemList<Vector3D> points = new ItemList<Vector3D>();
                    if (!isIncludedPath(bp) && hatch.getBoundaryPaths().size() != 1) {
                        continue;
                    }
                    Iterator bPaths = bp.getBoundaryPathList().iterator();
                    try {
                        while (bPaths.hasNext()) {
                            // All sub-paths of one boundary path append into the same points list.
                            // The last argument turns on the four-segment rectangle handling in
                            // collectPathPoints for paths of type 0x21.
                            collectPathPoints((ICadBoundaryPath) bPaths.next(), points, drawMode, matrix, bp.getPathType() == 0x21);
                            if (drawMode.getProgressListener() != null) {
                                drawMode.getProgressListener().reportProgress();
                            }
                        }
                    }
                    finally {
                        if (TypeUtils.isInstance(bPaths, Disposable.class)) {
                            ((Disposable) bPaths).dispose();
                        }
                    }

                    // At this stage each entry holds exactly one loop; the seed pass below may
                    // append closed inner loops to it.
                    ItemList<ItemList<Vector3D>> pointsForPattern = new ItemList<ItemList<Vector3D>>();
                    pointsForPattern.addItem(points);
                    boundaryLoops.addItem(boundaryIndex, pointsForPattern);
                }
            }
            finally {
                if (TypeUtils.isInstance(paths, Disposable.class)) {
                    ((Disposable) paths).dispose();
                }
            }
        } else
        {
            // Chaining mode: every segment from the included paths is gathered into one flat list
            // and then greedily joined into a single loop.
            ItemList<ItemList<Vector3D>> loops = new ItemList<ItemList<Vector3D>>();
            for (int i = 0; i < hatch.getBoundaryPaths().size(); i++) {
                CadHatchBoundaryPathContainer bp = (CadHatchBoundaryPathContainer) hatch.getBoundaryPaths().get_Item(i);

                ItemList<ItemList<Vector3D>> pathNodes = new ItemList<ItemList<Vector3D>>();
                if (isIncludedPath(bp))
                {
                    Iterator bPaths = bp.getBoundaryPathList().iterator();
                    try {
                        while (bPaths.hasNext()) {
                            pathNodes = toPathLoops((ICadBoundaryPath) bPaths.next(), drawMode, matrix);
                            if (drawMode.getProgressListener() != null) {
                                drawMode.getProgressListener().reportProgress();
                            }
                        }
                    }
                    finally {
                        if (TypeUtils.isInstance(bPaths, Disposable.class)) {
                            ((Disposable) bPaths).dispose();
                        }
                    }
                    loops.addRange(pathNodes);
                }
            }

            // point and last track the two open ends of the loop being built. boundaryCount never
            // changes from 0 here, so the whole chain lives under key 0.
            Vector3D point = null;
            Vector3D last = null;
            int boundaryCount = 0;
            for (int index = 0; index < loops.size(); index++) {
                ItemList<Vector3D> nodes = loops.get_Item(index);
                // The first segment seeds the chain. Removing it and decrementing index keeps
                // index at 0, so the for loop works as 'while segments remain', with each pass
                // consuming one segment.
                if (boundaryLoops.size() == 0) {
                    ItemList<ItemList<Vector3D>> boundaryCollection = new ItemList<ItemList<Vector3D>>();
                    boundaryCollection.addItem(nodes);
                    boundaryLoops.addItem(boundaryCount, boundaryCollection);
                    point = nodes.get_Item(0);
                    last = nodes.get_Item(nodes.size() - 1);
                    loops.removeAt(0);
                    index--;
                } else {
                    // Each remaining segment is checked by both of its endpoints against both
                    // chain ends. The later of equal distances does not replace an earlier one,
                    // because the comparisons are strict.
                    double distance = Double.MAX_VALUE;
                    boolean addToLoop = false;
                    boolean addToStart = false;
                    int minDistanceIndex = -1;
                    for (int j = 0; j < loops.size(); j++) {
                        ItemList<Vector3D> loop = loops.get_Item(j);

                        // Squared XY distance is enough for choosing the minimum, and Z is
                        // ignored.
                        double dist = distanceSquared(point, loop.get_Item(0));
                        if (dist < distance) {
                            distance = dist;
                            addToLoop = true;
                            addToStart = true;
                            minDistanceIndex = j;
                        }

                        dist = distanceSquared(last, loop.get_Item(0));
                        if (dist < distance) {
                            distance = dist;
                            addToLoop = true;
                            addToStart = false;
                            minDistanceIndex = j;
                        }

                        dist = distanceSquared(point, loop.get_Item(loop.size() - 1));
                        if (dist < distance) {
                            distance = dist;
                            addToLoop = false;
                            addToStart = true;
                            minDistanceIndex = j;
                        }

                        dist = distanceSquared(last, loop.get_Item(loop.size() - 1));
                        if (dist < distance) {
                            distance = dist;
                            addToLoop = false;
                            addToStart = false;
                            minDistanceIndex = j;
                        }
                    }

                    if (minDistanceIndex != -1) {
                        ItemList<Vector3D> minimumLoop = loops.get_Item(minDistanceIndex);
                        // The flag pair picks one of four joins. Segment start near the chain
                        // start: reverse, then prepend. Segment end near the chain start: prepend
                        // as is. Segment start near the chain end: append as is. Segment end near
                        // the chain end: reverse, then append. Example: the chain ends at (1,0)
                        // and the segment is [(1,1),(1,0.001)]; its end is nearest, so it is
                        // reversed and appended, and last becomes (1,1).
                        if (addToStart) {
                            if (addToLoop) {
                                // reverse() changes the segment list in place before it is copied
                                // into the chain.
                                minimumLoop.reverse();
                                boundaryLoops.get_Item(boundaryCount).get_Item(0).insertRange(0, minimumLoop);
                                point = minimumLoop.get_Item(0);
                            }
                            else {
                                boundaryLoops.get_Item(boundaryCount).get_Item(0).insertRange(0, minimumLoop);
                                point = minimumLoop.get_Item(0);
                            }
                        }
                        if (!addToStart) {
                            if (addToLoop) {
                                boundaryLoops.get_Item(boundaryCount).get_Item(0).addRange(minimumLoop);
                                last = minimumLoop.get_Item(minimumLoop.size() - 1);
                            }
                            else {
                                minimumLoop.reverse();
                                boundaryLoops.get_Item(boundaryCount).get_Item(0).addRange(minimumLoop);
                                last = minimumLoop.get_Item(minimumLoop.size() - 1);
                            }
                        }
                        // The chosen segment leaves the pool, and index-- again holds the loop at
                        // position 0 for the next pass.
                        loops.removeAt(minDistanceIndex);
                        index--;
                    }
                }
            }
        }

        // The seed pass runs only when the hatch style is not 2 and there is more than one path.
        // Paths whose type has the 0x10 bit set are attached as inner loops of an existing entry
        // or stored as entries of their own. Paths without seed points are ignored here.
        if (hatch.getHatchStyle() != 2 && hatch.getBoundaryPaths().size() > 1)
        {
            ItemList<Integer> boundary = new ItemList<Integer>();
            int boundaryCount = -1;
            Iterator paths = hatch.getBoundaryPaths().iterator();
            try {
                while (paths.hasNext()) {
                    CadHatchBoundaryPathContainer bp = (CadHatchBoundaryPathContainer) paths.next();
                    boundaryCount++;
                    if ((bp.getPathType() & 0x10) == 16 && hatch.getSeedPoints().size() > 0) {
                        // Picks the seed at this path's index, clamped to the last seed when there
                        // are fewer seeds. Example: with 3 seeds and boundaryCount 5, seed 2 is
                        // used.
                        Cad2DPoint p = (Cad2DPoint) hatch.getSeedPoints().get_Item(hatch.getSeedPoints().size() > boundaryCount ? boundaryCount : hatch.getSeedPoints().size() - 1);
                        int boundaryRef;
                        // find the first seed point that coincides with the selected one
                        for (boundaryRef = 0; boundaryRef < hatch.getSeedPoints().size(); boundaryRef++) {
                            Cad2DPoint seed = (Cad2DPoint) hatch.getSeedPoints().get_Item(boundaryRef);
                            if (MathUtils.abs(seed.getX() - p.getX()) < 9.999999747378752e-05
                                    && MathUtils.abs(seed.getY() - p.getY()) < 9.999999747378752e-05) {
                                break;
                            }
                        }
                        ItemList<Vector3D> polyLine = new ItemList<Vector3D>();

                        Iterator bPaths = bp.getBoundaryPathList().iterator();
                        try {
                            while (bPaths.hasNext()) {
                                // This pass always collects points without the rectangle handling,
                                // whatever the path type.
                                collectPathPoints((ICadBoundaryPath) bPaths.next(), polyLine, drawMode, matrix, false);
                                if (drawMode.getProgressListener() != null) {
                                    drawMode.getProgressListener().reportProgress();
                                }
                            }
                        }
                        finally {
                            if (TypeUtils.isInstance(bPaths, Disposable.class)) {
                                ((Disposable) bPaths).dispose();
                            }
                        }

                        // Paths that produced no points add nothing, not even an empty entry.
                        if (polyLine.size() == 0) {
                            continue;
                        }

                        // When no loop exists yet, this path becomes the first entry under key 0,
                        // closed by repeating its first point.
                        if (boundaryLoops.size() == 0) {
                            polyLine.addItem(polyLine.get_Item(0)); //close last segment
                            ItemList<ItemList<Vector3D>> boundLoop = new ItemList<ItemList<Vector3D>>();
                            boundLoop.addItem(polyLine);
                            boundaryLoops.addItem(boundaryLoops.size(), boundLoop);
                            continue;
                        }

                        int boundaryKey = -1;
                        // An entry keyed by boundaryRef takes the inner loop. When boundaryRef is
                        // 0 but no key 0 exists, the last key in iteration order is used instead,
                        // which the loop below finds by walking to the end.
                        if (boundaryLoops.containsKey(boundaryRef)) {
                            boundaryKey = boundaryRef;
                        }
                        else if (boundaryRef == 0 && boundaryLoops.size() > 0) {
                            Iterator<KeyValuePair2<Integer, ItemList<ItemList<Vector3D>>>> iterator = boundaryLoops.iterator();
                            try {
                                while (iterator.hasNext()) {
                                    boundaryKey = iterator.next().getKey();
                                }
                            }
                            finally {
                                if (TypeUtils.isInstance(iterator, Disposable.class)) {
                                    ((Disposable) iterator).dispose();
                                }
                            }
                        }

                        if (boundaryLoops.containsKey(boundaryKey)) {
                            if (!boundary.containsItem(boundaryKey)) {
                                // The inner loop is a closed copy of polyLine; polyLine itself
                                // stays open.
                                ItemList<Vector3D> innerLoop = new ItemList<Vector3D>();
                                innerLoop.addRange(polyLine);
                                innerLoop.addItem(polyLine.get_Item(0)); //close the polyline
                                boundaryLoops.get_Item(boundaryKey).addItem(innerLoop);
                            }
                            continue;
                        }

                        // No entry matched, so the path is stored as its own closed loop under its
                        // path index.
                        polyLine.addItem(polyLine.get_Item(0)); //close last segment
                        ItemList<ItemList<Vector3D>> bound = new ItemList<ItemList<Vector3D>>();
                        bound.addItem(polyLine);
                        boundaryLoops.addItem(boundaryCount, bound);
                    }
                }
            }
            finally {
                if (TypeUtils.isInstance(paths, Disposable.class)) {
                    ((Disposable) paths).dispose();
                }
            }
        }
        return boundaryLoops;
    }

    /**
     * Squared planar distance. It drops the square root because callers only compare distances,
     * and it ignores Z.
     */
    private static double distanceSquared(Vector3D a, Vector3D b)
    {
        return (a.getX() - b.getX()) * (a.getX() - b.getX()) + (a.getY() - b.getY()) * (a.getY() - b.getY());
    }

    /**
     * Type 8 is rejected outright. Any other type with the 0x10 bit set is rejected unless it is
     * exactly 19. Examples: 1 and 0x21 give true, 0x11 and 0x31 give false, 19 gives true. Types
     * with the 0x10 bit can still be added later by the seed pass in buildBoundaryLoops.
     */
    private static boolean isIncludedPath(CadHatchBoundaryPathContainer bp)
    {
        if (bp.getPathType() == 0x08)
        {
            return false;
        }
        return (bp.getPathType() & 16) != 16 || bp.getPathType() == 19;
    }

    /**
     * Appends one boundary path's points to the caller's list, which may already hold points from
     * earlier paths of the same boundary. Each edge entity's points come from the bounds handler
     * registered for its type and are oriented to continue from the previous segment. They are
     * then either sorted as a rectangle, chained by joinNextSegment, or concatenated as collected.
     */
    private static void collectPathPoints(ICadBoundaryPath bPath, ItemList<Vector3D> points, CadImageRenderer drawMode, Transform2 matrix, boolean added)
    {
        ItemList<CadEntityBase> entities = getBoundaryEntities(bPath);
        ItemList<ItemList<Vector3D>> polyLine = new ItemList<ItemList<Vector3D>>();

        Iterator<CadEntityBase> entityIter = entities.iterator();
        try {
            while (entityIter.hasNext()) {
                CadEntityBase entityBase = entityIter.next();
                // Entities whose handler is missing or is not a CadBoundsHandler are skipped
                // without error.
                CadBoundsHandler r = TypeUtils.asType(CadHandlerRegistry.getHandler(entityBase.getTypeName()), CadBoundsHandler.class);
                if (r == null) {
                    continue;
                }

                ItemList<Vector3D> segment = r.getBoundsWithTransform(entityBase, drawMode, matrix, false);
                if (segment != null && segment.size() > 0) {

                    // A segment is reversed when its last point is closer than its first to the
                    // previous segment's end. Example: the previous segment ends at (1,0) and the
                    // segment is [(2,2),(1,0.01)]; the distances are about 1.41 and 0.01, so it
                    // becomes [(1,0.01),(2,2)]. The first segment and single-point segments keep
                    // their order.
                    if (polyLine.size() > 0 && segment.size() > 1) {
                        ItemList<Vector3D> lastSegment = polyLine.get_Item(polyLine.size() - 1);
                        Vector3D lastSegmentLast = lastSegment.get_Item(lastSegment.size() - 1);
                        Vector3D segmentFirst = segment.get_Item(0);
                        Vector3D segmentLast = segment.get_Item(segment.size() - 1);
                        double distanceToFirst = MathUtils.sqrt((segmentFirst.getX() - lastSegmentLast.getX()) * (segmentFirst.getX() - lastSegmentLast.getX()) +
                                (segmentFirst.getY() - lastSegmentLast.getY()) * (segmentFirst.getY() - lastSegmentLast.getY()));
                        double distanceToLast = MathUtils.sqrt((segmentLast.getX() - lastSegmentLast.getX()) * (segmentLast.getX() - lastSegmentLast.getX()) +
                                (segmentLast.getY() - lastSegmentLast.getY()) * (segmentLast.getY() - lastSegmentLast.getY()));
                        if (distanceToFirst > distanceToLast) {
                            segment.reverse();
                        }
                    }
                    polyLine.addItem(segment);
                }
            }
        }
        finally {
            if (TypeUtils.isInstance(entityIter, Disposable.class)) {
                ((Disposable) entityIter).dispose();
            }
        }
        if (added) {
            // Rectangle case: exactly four segments that each hold two points. The anonymous
            // predicate counts the two-point segments, and all four must qualify.
            if (polyLine.size() == 4 && polyLine.findAll(new Predicate2() {
                public boolean hasTwoPoints(ItemList<Vector3D> l) {
                    return l.size() == 2;
                }

                @Override
                public boolean test(Object o) {
                    return hasTwoPoints((ItemList<Vector3D>) o);
                }
            }).size() == polyLine.size()) {
                Iterator<ItemList<Vector3D>> segments = polyLine.iterator();
                try {
                    while (segments.hasNext()) {
                        Iterator<Vector3D> segmentPoints = segments.next().iterator();
                        try {
                            while (segmentPoints.hasNext()) {
                                Vector3D p = segmentPoints.next();
                                // Shared corners are added once, as far as containsItem judges two
                                // points equal.
                                if (!points.containsItem(p)) {
                                    points.addItem(p);
                                }
                            }
                        }
                        finally {
                            if (TypeUtils.isInstance(segmentPoints, Disposable.class)) {
                                ((Disposable) segmentPoints).dispose();
                            }
                        }
                    }
                }
                finally {
                    if (TypeUtils.isInstance(segments, Disposable.class)) {
                        ((Disposable) segments).dispose();
                    }
                }
                // The centroid and the sort below cover the whole list, including points already
                // there from earlier calls, not only this path's corners.
                double xC = 0, yC = 0;
                Iterator<Vector3D> pointIter = points.iterator();
                try {
                    while (pointIter.hasNext()) {
                        Vector3D p = pointIter.next();
                        xC += p.getX();
                        yC += p.getY();
                    }
                }
                finally {
                    if (TypeUtils.isInstance(pointIter, Disposable.class)) {
                        ((Disposable) pointIter).dispose();
                    }
                }
                xC = xC / points.size();
                yC = yC / points.size();
                final double finalxC = xC;
                final double finalyC = yC;
                // order the rectangle corners by their angle around the centroid
                points.sort(new Comparer() {
                    public int compareByAngle(Vector3D a, Vector3D b) {
                        return NumberUtils.compare(MathUtils.atan2(finalyC - a.getY(), finalxC - a.getX()), MathUtils.atan2(finalyC - b.getY(), finalxC - b.getX()));
                    }

                    @Override
                    public int compare(Object a, Object b) {
                        return compareByAngle((Vector3D) a, (Vector3D) b);
                    }
                });
            }
            else {
                // Chaining tries a segment whose first point meets the current end, then one whose
                // last point does. It stops when neither matches, so segments that connect nowhere
                // are dropped.
                while (polyLine.size() > 0) {
                    if (!joinNextSegment(points, polyLine, true) && !joinNextSegment(points, polyLine, false))
                    {
                        break;
                    }
                }
            }

        } else {
            // With the rectangle handling off, segments are concatenated in the order collected,
            // after the orientation step above.
            Iterator<ItemList<Vector3D>> segments = polyLine.iterator();
            try {
                while (segments.hasNext()) {
                    points.addRange(segments.next());
                }
            }
            finally {
                if (TypeUtils.isInstance(segments, Disposable.class)) {
                    ((Disposable) segments).dispose();
                }
            }
        }
    }

    /**
     * Same handler lookup as collectPathPoints, but each entity's points stay a separate list with
     * no reorientation. The chaining code in buildBoundaryLoops orders and orients them.
     */
    private static ItemList<ItemList<Vector3D>> toPathLoops(ICadBoundaryPath bPath, CadImageRenderer drawMode, Transform2 matrix) {
        ItemList<CadEntityBase> entities = getBoundaryEntities(bPath);
        ItemList<ItemList<Vector3D>> result = new ItemList<ItemList<Vector3D>>();
        Iterator<CadEntityBase> entityIter = entities.iterator();
        try {
            while (entityIter.hasNext()) {
                CadEntityBase entityBase = entityIter.next();
                CadBoundsHandler r = TypeUtils.asType(CadHandlerRegistry.getHandler(entityBase.getTypeName()), CadBoundsHandler.class);
                if (r == null) {
                    continue;
                }

                ItemList<Vector3D> loop = r.getBoundsWithTransform(entityBase, drawMode, matrix, false);
                if (loop != null && loop.size() > 0) {
                    result.addItem(loop);
                }
            }
        }
        finally {
            if (TypeUtils.isInstance(entityIter, Disposable.class)) {
                ((Disposable) entityIter).dispose();
            }
        }
        return result;
    }

    /**
     * Appends the first remaining segment that touches the end of points within 0.0005 in X and Y,
     * checking segment starts when insertToStart is true and segment ends otherwise. The shared
     * point is dropped, and an end-matched segment is reversed so it runs away from the joint.
     * Example: points end at (1,0) and a segment [(3,3),(1,0.0002)] matches by its end, becomes
     * [(3,3)], and is appended. Both lists are changed in place.
     */
    private static boolean joinNextSegment(ItemList<Vector3D> points, ItemList<ItemList<Vector3D>> segments, boolean insertToStart) {
        // An empty list simply takes the first segment whole, so chaining always has a starting
        // end. This assumes at least one segment remains, which the caller's loop condition
        // ensures.
        if (points.size() == 0) {
            points.addRange(segments.get_Item(0));
            segments.removeAt(0);
            return true;
        }
        boolean added = false;
        Vector3D lastPoint = points.get_Item(points.size() - 1);
        for (int k = 0; k < segments.size(); k++) {
            int segmentPointIndex = insertToStart ? 0 : segments.get_Item(k).size() - 1;
            Vector3D polylineFirstPoint = segments.get_Item(k).get_Item(segmentPointIndex);
            if (MathUtils.abs(lastPoint.getX() - polylineFirstPoint.getX()) < 0.0004999999655410647 &&
                    MathUtils.abs(lastPoint.getY() - polylineFirstPoint.getY()) < 0.0004999999655410647) {

                segments.get_Item(k).removeAt(segmentPointIndex); // remove the joint point
                if (!insertToStart) {
                    segments.get_Item(k).reverse();
                }
                points.addRange(segments.get_Item(k));
                segments.removeAt(k);
                added = true;
                break;
            }
        }

        return added;
    }

    /**
     * Reads the first code-1071 value of the "HATCHBACKGROUNDCOLOR" xdata. It uses that value only
     * when page settings exist and the color mode is UseObjectColor. Values 0 to 256 after the
     * short cast go through CadColorIndex with the renderer's space state; anything else is read
     * as a true color with alpha 255.
     */
    private static Color2 getSolidFillColor(CadHatch hatch, CadImageRenderer drawMode) {
        CadCodeValue cadCodeValue = CadXdata.getFirstValue(hatch.getXdataContainer().getData("HATCHBACKGROUNDCOLOR"), 1071);

        Color2 fillColor = drawMode.getForegroundColor();

        if (cadCodeValue != null && drawMode.getPageSettings() != null &&
                drawMode.getPageSettings().getColorMode() == CadDrawTypeMode.UseObjectColor) {
            short colorIndex = (short) cadCodeValue.getIntValue();
            if (colorIndex >= 0 && colorIndex <= 256)
            {
                fillColor = Color2.fromArgb(new CadColorIndex(colorIndex, drawMode.getSpaceState()).getColor().toArgb());
            }
            else
            {
                fillColor = CadColorResolver.fromTrueColor(cadCodeValue.getIntValue(), 255);
            }
        }

        return fillColor;
    }

    /**
     * Open-path variant; only the hole-clip path in buildHatchGraphics asks for closed subpaths.
     */
    private static Subpath[] toFillPolygons(ItemList<ItemList<Vector3D>> pointsGroup, Transform2 matrix, QualityLevel detailLevel) {
        return toFillPolygonsClosed(pointsGroup, matrix, detailLevel, false);
    }

    /**
     * Each point list is mapped through transformPointWith using the given matrix and detail level
     * and becomes one Subpath. Empty lists are skipped, so the result can hold fewer subpaths than
     * there are lists.
     */
    private static Subpath[] toFillPolygonsClosed(ItemList<ItemList<Vector3D>> pointsGroup, Transform2 matrix, QualityLevel detailLevel, boolean createClosedPath) {
        ItemList<Subpath> paths = new ItemList<Subpath>();

        Iterator<ItemList<Vector3D>> groups = pointsGroup.iterator();
        try {
            while (groups.hasNext()) {
                ItemList<Vector3D> point = groups.next();
                ItemList<Vector3D> vertices = new ItemList<Vector3D>();

                Iterator<Vector3D> pointIter = point.iterator();
                try {
                    while (pointIter.hasNext()) {
                        vertices.addItem(transformPointWith(pointIter.next(), matrix, detailLevel));
                    }
                }
                finally {
                    if (TypeUtils.isInstance(pointIter, Disposable.class)) {
                        ((Disposable) pointIter).dispose();
                    }
                }

                if (vertices.size() > 0) {
                    paths.addItem(Subpath.fromPolygon(vertices.toArray(new Vector3D[0]), createClosedPath));
                }
            }
        }
        finally {
            if (TypeUtils.isInstance(groups, Disposable.class)) {
                ((Disposable) groups).dispose();
            }
        }

        return paths.toArray(new Subpath[0]);
    }

    /**
     * Converts a boundary path to entities the bounds handlers understand. A polyline path becomes
     * one CadPolyline built from its vertices and bulges, and an edge path becomes one entity per
     * edge. Any other ICadBoundaryPath type throws CadFormatException.
     */
    private static ItemList<CadEntityBase> getBoundaryEntities(ICadBoundaryPath bPath) {
        ItemList<CadEntityBase> segments = new ItemList<CadEntityBase>();

        if (TypeUtils.isType(bPath, CadPolylineBoundaryPath.class)) {
            CadPolylineBoundaryPath pl = (CadPolylineBoundaryPath) bPath;
            CadPolyline polyLine = new CadPolyline();
            polyLine.setVertices(new ItemList<CadEntityBase>(pl.getMaxArrayLen()));
            boolean fillLastSegment = pl.isClosed() && pl.getVerticesList().size() > 0;
            // The loop runs to getMaxArrayLen() rather than the vertex list size, and bulges are
            // read at the same index when hasBugle() is true.
            for (int index = 0; index < pl.getMaxArrayLen(); index++) {
                Point2D2 point2D = (Point2D2) pl.getVerticesList().get_Item(index);

                Cad3DVertex curVertex = new Cad3DVertex();
                curVertex.setLocationPoint(new Cad3DPoint(point2D.getX(), point2D.getY()));
                if (pl.hasBugle()) {
                    curVertex.setBugle((Double) pl.getBuglesList().get_Item(index));
                }
                polyLine.getVertices().addItem(curVertex);
            }

            // For a closed path, the first vertex object is appended again, so the polyline ends
            // where it started.
            if (fillLastSegment) //close last segment
            {
                polyLine.getVertices().addItem(polyLine.getVertices().get_Item(0));
            }

            segments.addItem(polyLine);
        }
        else
        {
            if (!TypeUtils.isType(bPath, CadEdgeBoundaryPath.class)) {
                throw new CadFormatException();
            }
            Iterator edges = ((CadEdgeBoundaryPath) bPath).getObjectStore().iterator();
            try {
                while (edges.hasNext()) {
                    segments.addItem(((ICadBoundaryPathEntity) edges.next()).toCadBaseEntity());
                }
            }
            finally {
                if (TypeUtils.isInstance(edges, Disposable.class)) {
                    ((Disposable) edges).dispose();
                }
            }
        }
        return segments;
    }

    /**
     * The list is rebuilt on every call. A name matches as given, or after removing ",_O" and then
     * ",_I". Example: "ANSI31,_O" matches through "ANSI31".
     */
    private static boolean isKnownPattern(String patternName) {
        ItemList<String> KNOWN_PATTERNS = new ItemList<String>();

        KNOWN_PATTERNS.addItem("LINE");KNOWN_PATTERNS.addItem("NET");KNOWN_PATTERNS.addItem("EARTH");KNOWN_PATTERNS.addItem("CROSS");KNOWN_PATTERNS.addItem("ANGLE");KNOWN_PATTERNS.addItem("AR-B816");
        KNOWN_PATTERNS.addItem("AR-B816C");KNOWN_PATTERNS.addItem("AR-B88");KNOWN_PATTERNS.addItem("AR-BRELM");KNOWN_PATTERNS.addItem("AR-BRSTD");KNOWN_PATTERNS.addItem("AR-CONC");KNOWN_PATTERNS.addItem("AR-HBONE");
        KNOWN_PATTERNS.addItem("AR-PARQ1");KNOWN_PATTERNS.addItem("AR-RROOF");KNOWN_PATTERNS.addItem("AR-RSHKE");KNOWN_PATTERNS.addItem("AR-SAND");KNOWN_PATTERNS.addItem("BOX");KNOWN_PATTERNS.addItem("BRASS");
        KNOWN_PATTERNS.addItem("BRICK");KNOWN_PATTERNS.addItem("BRSTONE");KNOWN_PATTERNS.addItem("CLAY");KNOWN_PATTERNS.addItem("CORK");KNOWN_PATTERNS.addItem("DASH");KNOWN_PATTERNS.addItem("DOLMIT");
        KNOWN_PATTERNS.addItem("DOTS");KNOWN_PATTERNS.addItem("ESCHER");KNOWN_PATTERNS.addItem("FLEX");KNOWN_PATTERNS.addItem("GOST_GLASS");KNOWN_PATTERNS.addItem("GOST_WOOD");
        KNOWN_PATTERNS.addItem("GOST_GROUND");KNOWN_PATTERNS.addItem("GRASS");KNOWN_PATTERNS.addItem("GRATE");KNOWN_PATTERNS.addItem("GRAVEL");KNOWN_PATTERNS.addItem("HEX");KNOWN_PATTERNS.addItem("HONEY");
        KNOWN_PATTERNS.addItem("HOUND");KNOWN_PATTERNS.addItem("INSUL");KNOWN_PATTERNS.addItem("MUDST");KNOWN_PATTERNS.addItem("NET3");KNOWN_PATTERNS.addItem("PLAST");KNOWN_PATTERNS.addItem("PLASTI");
        KNOWN_PATTERNS.addItem("SACNCR");KNOWN_PATTERNS.addItem("SQUARE");KNOWN_PATTERNS.addItem("STARS");KNOWN_PATTERNS.addItem("STEEL");KNOWN_PATTERNS.addItem("SWAMP");KNOWN_PATTERNS.addItem("TRANS");
        KNOWN_PATTERNS.addItem("TRIANG");KNOWN_PATTERNS.addItem("ZIGZAG");KNOWN_PATTERNS.addItem("ACAD_ISO02W100");KNOWN_PATTERNS.addItem("ACAD_ISO03W100");KNOWN_PATTERNS.addItem("ACAD_ISO04W100");
        KNOWN_PATTERNS.addItem("ACAD_ISO05W100");KNOWN_PATTERNS.addItem("ACAD_ISO06W100");KNOWN_PATTERNS.addItem("ACAD_ISO07W100");KNOWN_PATTERNS.addItem("ACAD_ISO08W100");KNOWN_PATTERNS.addItem("ACAD_ISO09W100");
        KNOWN_PATTERNS.addItem("ACAD_ISO10W100");KNOWN_PATTERNS.addItem("ACAD_ISO11W100");KNOWN_PATTERNS.addItem("ACAD_ISO12W100");KNOWN_PATTERNS.addItem("ACAD_ISO13W100");KNOWN_PATTERNS.addItem("ACAD_ISO14W100");
        KNOWN_PATTERNS.addItem("ACAD_ISO15W100");KNOWN_PATTERNS.addItem("ANSI31");KNOWN_PATTERNS.addItem("ANSI32");KNOWN_PATTERNS.addItem("ANSI33");KNOWN_PATTERNS.addItem("ANSI34");KNOWN_PATTERNS.addItem("ANSI35");
        KNOWN_PATTERNS.addItem("ANSI36");KNOWN_PATTERNS.addItem("ANSI37");KNOWN_PATTERNS.addItem("ANSI38");

        return KNOWN_PATTERNS.containsItem(patternName) || KNOWN_PATTERNS.containsItem(StringUtils.replace(StringUtils.replace(patternName, ",_O", ""), ",_I", ""));
    }

    /**
     * Only ",_O" is stripped here, so a name ending in ",_I" is never reported as simple.
     */
    private static boolean isSimplePattern(String patternName) {
        ItemList<String> SIMPLE_PATTERNS = new ItemList<String>();

        SIMPLE_PATTERNS.addItem("EARTH");SIMPLE_PATTERNS.addItem("CROSS");SIMPLE_PATTERNS.addItem("ANGLE");SIMPLE_PATTERNS.addItem("AR-B816");
        SIMPLE_PATTERNS.addItem("AR-B816C");SIMPLE_PATTERNS.addItem("AR-B88");SIMPLE_PATTERNS.addItem("AR-BRELM");SIMPLE_PATTERNS.addItem("AR-BRSTD");
        SIMPLE_PATTERNS.addItem("AR-HBONE");SIMPLE_PATTERNS.addItem("AR-PARQ1");SIMPLE_PATTERNS.addItem("BOX");SIMPLE_PATTERNS.addItem("BRASS");SIMPLE_PATTERNS.addItem("BRICK");
        SIMPLE_PATTERNS.addItem("BRSTONE");SIMPLE_PATTERNS.addItem("CLAY");SIMPLE_PATTERNS.addItem("CORK");SIMPLE_PATTERNS.addItem("DASH");SIMPLE_PATTERNS.addItem("DOLMIT");
        SIMPLE_PATTERNS.addItem("ESCHER");SIMPLE_PATTERNS.addItem("GOST_GLASS");SIMPLE_PATTERNS.addItem("GRASS");SIMPLE_PATTERNS.addItem("GRATE");SIMPLE_PATTERNS.addItem("HEX");
        SIMPLE_PATTERNS.addItem("HONEY");SIMPLE_PATTERNS.addItem("HOUND");SIMPLE_PATTERNS.addItem("INSUL");SIMPLE_PATTERNS.addItem("SQUARE");SIMPLE_PATTERNS.addItem("STARS");
        SIMPLE_PATTERNS.addItem("SWAMP");SIMPLE_PATTERNS.addItem("TRANS");SIMPLE_PATTERNS.addItem("TRIANG");SIMPLE_PATTERNS.addItem("ZIGZAG");SIMPLE_PATTERNS.addItem("ACAD_ISO02W100");
        SIMPLE_PATTERNS.addItem("ACAD_ISO03W100");SIMPLE_PATTERNS.addItem("ACAD_ISO07W100");SIMPLE_PATTERNS.addItem("ANSI33");SIMPLE_PATTERNS.addItem("ANSI38");

        return SIMPLE_PATTERNS.containsItem(patternName) || SIMPLE_PATTERNS.containsItem(StringUtils.replace(patternName, ",_O", ""));
    }

    /**
     * Returns true only for "AR-SAND" at Medium or High and for "GRAVEL" at Medium. In
     * buildPatternGraphics, a true result skips the neighbour search and shifts the pattern start
     * by whole steps instead.
     */
    private static boolean isPatternAllowed(String patternName, QualityLevel detailLevel) {
        patternName = StringUtils.replace(patternName, ",_O", "");
        Dictionary2<String, ItemList<QualityLevel>> SELECTED_PATTERNS = new Dictionary2<String, ItemList<QualityLevel>>();
        {
            ItemList<QualityLevel> l;
            l = new ItemList<QualityLevel>();
            l.addItem(QualityLevel.Medium);
            l.addItem(QualityLevel.High);
            SELECTED_PATTERNS.addItem("AR-SAND", l);
            l = new ItemList<QualityLevel>();
            l.addItem(QualityLevel.Medium);
            SELECTED_PATTERNS.addItem("GRAVEL", l);
        }

        return SELECTED_PATTERNS.containsKey(patternName) && SELECTED_PATTERNS.get_Item(patternName).containsItem(detailLevel);
    }

    /**
     * Builds pattern line elements for one point chain. More than 1000 definitions give null. At
     * Medium and High quality, far-away base points may first be moved near the centre of the
     * chain's bounding box, and the moved points are kept per definition index. With outerBound
     * true, it returns right after the first builder that yields children.
     */
    private ItemList<PathElement> buildPatternGraphics(CadHatch hatch, DimensionParams drawParams, ItemList<Vector3D> points,
                                                       QualityLevel detailLevel, Transform2 matrix, CadImageRenderer drawMode, boolean outerBound, boolean[] tempArrayOut_drawPoint)
    {
        if (hatch.getNumberOfPatternDefinitions() > 1000)
        {
            return null;
        }
        ItemList<PathElement> paths = new ItemList<PathElement>();
        boolean simplePattern = isSimplePattern(hatch.getPatternName());
        Dictionary2<Integer, Cad2DPoint> startPointList = new Dictionary2<Integer, Cad2DPoint>();
        if (detailLevel == QualityLevel.Medium || detailLevel == QualityLevel.High)
        {
            ItemList<Vector3D> boundPoints;
            // With no points, an inverted placeholder box is used instead of calling
            // computeBoundingBox on an empty list.
            if (points.size() > 0)
            {
                boundPoints = CadViewportBounds.computeBoundingBox(points);
            }
            else
            {
                boundPoints = new ItemList<Vector3D>();
                boundPoints.addItem(new Vector3D(Double.MAX_VALUE, Double.MAX_VALUE));
                boundPoints.addItem(new Vector3D(-Double.MAX_VALUE, -Double.MAX_VALUE));
            }
            // bCenter is the midpoint of the box. Example: a box from (0,0) to (10,4) gives bSize
            // (10,4) and bCenter (5,2).
            Vector3D bSize = new Vector3D(boundPoints.get_Item(1).getX() - boundPoints.get_Item(0).getX(),
                    boundPoints.get_Item(1).getY() - boundPoints.get_Item(0).getY());
            Vector3D bCenter = new Vector3D(boundPoints.get_Item(0).getX() + bSize.getX() / 2,
                    boundPoints.get_Item(0).getY() + bSize.getY() / 2);
            double startNewX = 0, startNewY = 0;
            int simplifiedPatterns = 0;
            for (int i = 0; i < hatch.getNumberOfPatternDefinitions(); i++)
            {
                CadHatchPatternData pattern = (CadHatchPatternData) hatch.getPatternDefinitions().get_Item(i);
                // Definitions without dashes are skipped and get no entry in startPointList.
                if (pattern.getDashLengthList().size() == 0)
                {
                    continue;
                }
                // startX and startY give the base point's offset from the box centre;
                // needsSimplification judges these against its thresholds.
                double startX = pattern.getLineBasePoint().getX() - bCenter.getX();
                double startY = pattern.getLineBasePoint().getY() - bCenter.getY();
                // The sum of absolute dash lengths is one full dash period. Rotating a point that
                // far along X about the base point by the line angle, then subtracting the base,
                // leaves the period as a vector along the line, kept in x1 and y1.
                double sumAbsDashes = sumAbsolute(pattern.getDashLengthList());
                Vector3D dashCoord = PointTransformer.rotateAroundPoint(
                        new Vector3D(sumAbsDashes + pattern.getLineBasePoint().getX(), pattern.getLineBasePoint().getY()),
                        pattern.getLineAngle(),
                        new Vector3D(pattern.getLineBasePoint().getX(), pattern.getLineBasePoint().getY()),
                        true);

                dashCoord.setX(dashCoord.getX() - pattern.getLineBasePoint().getX());
                dashCoord.setY(dashCoord.getY() - pattern.getLineBasePoint().getY());
                double x1 = dashCoord.getX();
                double y1 = dashCoord.getY();

                // dashCoord now holds one period along the line plus one line offset across it.
                // Both kinds of step are used to walk the start point.
                dashCoord.setX(dashCoord.getX() + pattern.getLineOffset().getX());
                dashCoord.setY(dashCoord.getY() + pattern.getLineOffset().getY());

                // Once any definition needs simplification, the shared flag stays set for the rest
                // of this call and for later calls given the same array.
                if (tempArrayOut_drawPoint[0] || needsSimplification(startX, startY, detailLevel))
                {
                    tempArrayOut_drawPoint[0] = true;
                    //correct dash numeration according to zero line offset
                    int multiplierX = TypeUtils.roundToInt(startX / dashCoord.getX());
                    int multiplierY = TypeUtils.roundToInt(startY / dashCoord.getY());
                    // A near-zero component would make that division blow up, so the offset is
                    // taken back out and the count retried with the period vector alone. A
                    // component still near zero gets a multiplier of 0.
                    if (MathUtils.abs(dashCoord.getX()) < 9.999999747378752e-05)
                    {
                        dashCoord.setX(dashCoord.getX() - pattern.getLineOffset().getX());
                        dashCoord.setY(dashCoord.getY() - pattern.getLineOffset().getY());
                        multiplierX = TypeUtils.roundToInt(startX / dashCoord.getX());
                    }
                    if (MathUtils.abs(dashCoord.getY()) < 9.999999747378752e-05)
                    {
                        dashCoord.setX(dashCoord.getX() - pattern.getLineOffset().getX());
                        dashCoord.setY(dashCoord.getY() - pattern.getLineOffset().getY());
                        multiplierY = TypeUtils.roundToInt(startX / dashCoord.getY());
                    }
                    if (MathUtils.abs(dashCoord.getX()) < 9.999999747378752e-05)
                    {
                        multiplierX = 0;
                    }
                    if (MathUtils.abs(dashCoord.getY()) < 9.999999747378752e-05)
                    {
                        multiplierY = 0;
                    }

                    Cad2DPoint curPointPt = new Cad2DPoint(
                            pattern.getLineBasePoint().getX(),
                            pattern.getLineBasePoint().getY());
                    if (!isPatternAllowed(hatch.getPatternName(), detailLevel))
                    {
                        // The start point is moved back by multiplierX steps of dashCoord, towards
                        // the centre.
                        curPointPt.setX(curPointPt.getX() - multiplierX * dashCoord.getX());
                        curPointPt.setY(curPointPt.getY() - multiplierX * dashCoord.getY());
                        double distX = MathUtils.abs(curPointPt.getX() - bCenter.getX());
                        double distY = MathUtils.abs(curPointPt.getY() - bCenter.getY());
                        int derivationCount = 0;
                        // quantization sets the first stride of the walk. step is half the number
                        // of dashCoord rows between the point and the centre in Y, at least 1.
                        // power is the ceiling of log(step, 2.0), and quantization is 2 raised to
                        // power; for instance, power 4 multiplies the offsets and the period by
                        // 16.
                        int stepY = TypeUtils.roundToInt(MathUtils.abs((curPointPt.getY() - bCenter.getY()) / dashCoord.getY()));
                        double ox = pattern.getLineOffset().getX();
                        double oy = pattern.getLineOffset().getY();
                        int step = stepY / 2;
                        if (step == 0)
                        {
                            step = 1;
                        }
                        double power = MathUtils.ceil(MathUtils.log(step, 2.0));
                        int quantization = TypeUtils.roundToInt(MathUtils.pow(2.0, power));
                        ox = ox * quantization;
                        oy = oy * quantization;
                        x1 = x1 * quantization;
                        y1 = y1 * quantization;

                        // The walk runs up to 2*power+1 times. Each time it moves to whichever of
                        // eight neighbours is nearest bCenter: plus or minus the period, plus or
                        // minus the offset, and the four sums of the two. While candidates stay on
                        // one side of the centre in Y, only those that reduce the Y distance
                        // qualify. The walk stops when none qualify.
                        for (int columnCount = 0; columnCount <= 2.0 * power; columnCount++)
                        {
                            //trying find neighbour starting points
                            Vector3D[] possPoints =
                                    {
                                    new Vector3D(curPointPt.getX() + x1, curPointPt.getY() + y1),
                                    new Vector3D(curPointPt.getX() - x1, curPointPt.getY() - y1),
                                    new Vector3D(curPointPt.getX() + ox, curPointPt.getY() + oy),
                                    new Vector3D(curPointPt.getX() - ox, curPointPt.getY() - oy),
                                    new Vector3D(curPointPt.getX() + ox + x1, curPointPt.getY() + oy + y1),
                                    new Vector3D(curPointPt.getX() - ox + x1, curPointPt.getY() - oy + y1),
                                    new Vector3D(curPointPt.getX() + ox - x1, curPointPt.getY() + oy - y1),
                                    new Vector3D(curPointPt.getX() - ox - x1, curPointPt.getY() - oy - y1)
                            };

                            Vector3D minDistancePt = null;
                            // yOuter and yInner accumulate across the eight candidates. Once one
                            // candidate below and one above the centre's Y have been seen, the
                            // later candidates skip the Y filter.
                            boolean yOuter = false, yInner = false;
                            for (int j = 0; j < 8; j++)
                            {
                                if (possPoints[j].getY() < bCenter.getY())
                                {
                                    yOuter = true;
                                }

                                if (possPoints[j].getY() > bCenter.getY())
                                {
                                    yInner = true;
                                }

                                if (MathUtils.abs(possPoints[j].getY() - bCenter.getY()) >= distY &&
                                        !(yInner && yOuter))
                                {
                                    continue;
                                }

                                if (minDistancePt == null)
                                {
                                    minDistancePt = possPoints[j];
                                }
                                else if (Vector3D.length(Vector3D.subtract(possPoints[j], bCenter)) <
                                        Vector3D.length(Vector3D.subtract(minDistancePt, bCenter)))
                                {
                                    minDistancePt = possPoints[j];
                                }
                            }
                            if (minDistancePt == null)
                            {
                                break;
                            }
                            curPointPt.setX(minDistancePt.getX());
                            curPointPt.setY(minDistancePt.getY());
                            distY = MathUtils.abs(curPointPt.getY() - bCenter.getY());
                            // derivationCount counts consecutive moves that increased the X
                            // distance to the centre by more than about 0.0001. Twelve in a row
                            // end the walk and count the definition as simplified.
                            if (MathUtils.abs(curPointPt.getX() - bCenter.getX()) - distX > 9.999999747378752e-05)
                            {
                                ++derivationCount;
                            }
                            else
                            {
                                derivationCount = 0;
                            }
                            distX = MathUtils.abs(curPointPt.getX() - bCenter.getX());

                            if (derivationCount == 12)
                            {
                                startNewX = multiplierX * dashCoord.getX();
                                startNewY = multiplierY * dashCoord.getY();
                                ++simplifiedPatterns;
                                break;
                            }

                            // Every third pass after the candidates straddle the centre's Y, the
                            // strides are halved, refining the approach.
                            if (yInner && yOuter && ((columnCount + 1) % 3 == 0))
                            {
                                ox /= 2; oy /= 2;
                                x1 /= 2; y1 /= 2;
                            }
                        }

                        //Update Pattern starting point
                        if (MathUtils.abs(curPointPt.getX() - bCenter.getX()) > MathUtils.abs(startX) &&
                                MathUtils.abs(curPointPt.getY() - bCenter.getY()) > MathUtils.abs(startY))
                        {
                            startPointList.addItem(i, pattern.getLineBasePoint());
                        }
                        else
                        {
                            startPointList.addItem(i, curPointPt);
                        }
                    }
                    else
                    {
                        if (MathUtils.abs(startNewX) < 9.999999747378752e-05 && MathUtils.abs(startNewX) < 9.999999747378752e-05)
                        {
                            startNewX = multiplierX * dashCoord.getX();
                            startNewY = multiplierY * dashCoord.getY();
                        }
                        // startNewX and startNewY are shared across definitions. They are set from
                        // this definition's multipliers while startNewX is still near zero and
                        // reused afterwards, so later definitions are shifted by the same amount.
                        startPointList.addItem(i, new Cad2DPoint(pattern.getLineBasePoint().getX() - startNewX,
                                pattern.getLineBasePoint().getY() - startNewY));
                    }
                }
            }

            //if half of the patterns were simplified
            if (simplifiedPatterns * 1.0 / hatch.getNumberOfPatternDefinitions() > 0.5)
            {
                startPointList = new Dictionary2<Integer, Cad2DPoint>();
                for (int i = 0; i < hatch.getNumberOfPatternDefinitions(); i++)
                {
                    CadHatchPatternData pattern = (CadHatchPatternData) hatch.getPatternDefinitions().get_Item(i);
                    if (pattern.getDashLengthList().size() == 0)
                    {
                        continue;
                    }
                    startPointList.addItem(i, new Cad2DPoint(pattern.getLineBasePoint().getX() - startNewX,
                            pattern.getLineBasePoint().getY() - startNewY));
                }
            }
        }

        ItemList<ItemList<Vector3D>> lines = new ItemList<ItemList<Vector3D>>();
        ItemList<Vector3D> boundPoints = new ItemList<Vector3D>();
        for (int i = 0; i < hatch.getNumberOfPatternDefinitions(); i++)
        {
            // One builder per definition, including dashless ones, each given the shared inputs,
            // its own index and a new map filled from startPointList. setHasLines passes on
            // whether simplification was triggered.
            PatternLineBuilder line = new PatternLineBuilder();
            line.setPatternData((CadHatchPatternData) hatch.getPatternDefinitions().get_Item(i));
            line.setDrawContext(new DimensionParams(drawParams.getDimStyle(), drawParams.getScale()));
            line.setTransform(Transform2.copyOf(matrix));
            line.setPoints(new ItemList<Vector3D>(ArrayUtils.wrap(points.toArray(new Vector3D[0]))));
            line.setDetailLevel(drawMode.getDetailLevel());
            line.setProgress(drawMode.getProgressListener());
            line.setClosedPath(outerBound);
            line.setBoundaries(new Dictionary2<Integer, Cad2DPoint>(startPointList));
            line.setPatternIndex(i);
            line.setAngle(hatch.getHatchAngle());
            line.setQualityLevel(detailLevel);
            line.setHasLines(tempArrayOut_drawPoint[0]);
            line.setOrigin(getOriginPoint(hatch));
            line.setSimplePattern(simplePattern);
            line.setRenderMode(drawMode.renderMode);

            if (drawMode.getProgressListener() != null)
            {
                drawMode.getProgressListener().reportProgress();
            }
            line.build();
            if (line.getResult() != null && line.getResult().childCount() > 0)
            {
                paths.addItem(line.getResult());
                // In probe mode the first non-empty result is enough, and the remaining
                // definitions are never built.
                if (outerBound && paths.size() > 0)
                {
                    return paths;
                }
            }
        }

        return paths;
    }

    /**
     * Reads the hatch's acad xdata when it has at least two values. A first value with code 1010
     * gives X and a second with code 1020 gives Y; a missing or differently coded value leaves
     * that coordinate at 0.
     */
    static Vector3D getOriginPoint(CadHatch hatch) {
        CadXdata xdata = hatch.getXdataContainer().getAcadData();
        double pointOrigin = 0d, pointBase = 0d;
        if (xdata != null && xdata.getValues() != null && xdata.getValues().size() > 1) {
            if (((CadCodeValue) xdata.getValues().get_Item(0)).getCode() == 1010) {
                pointOrigin = ((CadCodeValue) xdata.getValues().get_Item(0)).getDoubleValue();
            }
            if (((CadCodeValue) xdata.getValues().get_Item(1)).getCode() == 1020) {
                pointBase = ((CadCodeValue) xdata.getValues().get_Item(1)).getDoubleValue();
            }
        }

        return new Vector3D(pointOrigin, pointBase);
    }

    /**
     * Returns the largest distance from initialPoint to the four corners formed from BL and TH
     * coordinates. Example: point (0,0), BL (1,1) and TH (4,5) give corner distances about 1.41,
     * 5.10, 4.12 and 6.40, so 6.40 is returned.
     */
    static double minCornerDistance(Vector3D initialPoint, Vector3D BL, Vector3D TH) {
        double Lbl, Lbr, Ltl, Ltr;
        Lbl = MathUtils.sqrt((initialPoint.getX() - BL.getX()) * (initialPoint.getX() - BL.getX()) + (initialPoint.getY() - BL.getY()) * (initialPoint.getY() - BL.getY()));
        Lbr = MathUtils.sqrt((initialPoint.getX() - BL.getX()) * (initialPoint.getX() - BL.getX()) + (initialPoint.getY() - TH.getY()) * (initialPoint.getY() - TH.getY()));
        Ltl = MathUtils.sqrt((initialPoint.getX() - TH.getX()) * (initialPoint.getX() - TH.getX()) + (initialPoint.getY() - BL.getY()) * (initialPoint.getY() - BL.getY()));
        Ltr = MathUtils.sqrt((initialPoint.getX() - TH.getX()) * (initialPoint.getX() - TH.getX()) + (initialPoint.getY() - TH.getY()) * (initialPoint.getY() - TH.getY()));

        return MathUtils.max(MathUtils.max(Lbl, Lbr), MathUtils.max(Ltl, Ltr));
    }

    /**
     * Splits points into parallel X and Y arrays of equal length and calls addPoint once per point
     * in list order. The arrays come back as key and value of the pair.
     */
    static KeyValuePair2<double[], double[]> splitCoordinates(ItemList<Vector3D> points, Consumer2D<Double, Double> addPoint) {
        double[] xPoints = new double[points.size()];
        double[] yPoints = new double[points.size()];
        for (int n = 0; n < points.size(); n++) {
            xPoints[n] = points.get_Item(n).getX();
            yPoints[n] = points.get_Item(n).getY();
            addPoint.accept(xPoints[n], yPoints[n]);
        }

        return new KeyValuePair2<double[], double[]>(xPoints, yPoints);
    }

    static void reportProgress(CadImageRenderer drawMode) {
        if (drawMode.getProgressListener() != null) {
            drawMode.getProgressListener().reportProgress();
        }
    }

    /**
     * Signed sum of the array, unlike sumAbsolute. Example: [0.5, -0.25] gives 0.25 here and 0.75
     * there.
     */
    static double sumOf(double[] d) {
        double sum = 0;
        for (double dashPart : d) {
            sum = sum + dashPart;
        }

        return sum;
    }

    static int unitValue(double scale) {
        return 1;
    }

    /**
     * Applies transformMatrix first and then, when matrix is not null, transformPointWith. Z is
     * set to 0 on the returned point either way.
     */
    static Vector3D transformPoint(Vector3D entryPoint, Matrix2 transformMatrix, Transform2 matrix, QualityLevel detailLevel) {
        Vector3D currentPoint = transformMatrix.transform(entryPoint);
        if (matrix != null) {
            currentPoint = transformPointWith(currentPoint, matrix, detailLevel);
        }

        currentPoint.setZ(0);
        return currentPoint;
    }

    /**
     * Collects overlaps between the segment a-b and dash pieces laid along the pattern line. The
     * first phase steps planeSpan through dash pairs taken from the end of lengthList backwards
     * until lineOffset is used up or a piece reports found. The second phase walks from bl towards
     * tl. planeSpan is the caller's object and is moved in place.
     */
    static ItemList<Vector3D> buildDashSegments(Vector3D bl, Vector3D tl, Vector3D a, Vector3D b, double[] lengthList, double dashTotal, double lineOffset,
                                                Vector3D planeSpan, ProgressListener progress) {
        ItemList<Vector3D> result = new ItemList<Vector3D>();
        double planeLength = lineOffset;
        boolean done = false;
        while (planeLength > 0 && !done) {
            for (int number = lengthList.length - 1; number > 0; number = number - 2) {
                Vector3D startPoint = offsetPoint(planeSpan.getX(), planeSpan.getY(), bl.getX(), bl.getY(), -lengthList[number]);
                Vector3D endPoint = offsetPoint(startPoint.getX(), startPoint.getY(), bl.getX(), bl.getY(), -lengthList[number - 1]);

                // Each pair consumes its two lengths from planeLength, and the outer while ends
                // once the total drops to zero or below.
                planeLength -= lengthList[number] + lengthList[number - 1];
                planeSpan.setX(endPoint.getX());
                planeSpan.setY(endPoint.getY());
                // The one-element wrapper lets addIntersectionPoints reach the list; it only adds
                // to it, so result stays the same list.
                ItemList<Vector3D>[] tempArrayOut_lines = new ItemList[]{result};
                boolean found = addIntersectionPoints(a, b, startPoint, endPoint, tempArrayOut_lines);
                result = tempArrayOut_lines[0];
                if (found) {
                    done = true;
                    break;
                }

                if (progress != null) {
                    progress.reportProgress();
                }
            }
        }

        //Intermediate lines
        double startNewX = lineOffset + TypeUtils.roundToInt(MathUtils.min(AngleCalculator.distance(bl, a),
                AngleCalculator.distance(bl, b)) / dashTotal) * dashTotal;

        done = false;
        double len = AngleCalculator.distance(bl, tl);
        while (startNewX < len && !done) {
            // Pairs are read forwards: lengthList[number] is the drawn piece, and the pair's sum
            // advances the start along bl-tl.
            for (int number = 0; number < lengthList.length - 1; number = number + 2) {
                Vector3D startPoint = offsetPoint(bl.getX(), bl.getY(), tl.getX(), tl.getY(), startNewX);
                Vector3D endPoint = offsetPoint(startPoint.getX(), startPoint.getY(), tl.getX(), tl.getY(), lengthList[number]);

                startNewX += lengthList[number] + lengthList[number + 1];
                ItemList<Vector3D>[] tempArrayOut_lines = new ItemList[]{result};
                boolean found = addIntersectionPoints(a, b, startPoint, endPoint, tempArrayOut_lines);
                result = tempArrayOut_lines[0];
                if (found) {
                    done = true;
                    break;
                }
                if (progress != null) {
                    progress.reportProgress();
                }
            }
        }
        return result;
    }

    /**
     * Adds the overlap of segment a-b and dash c-d to boundaryPoints[0]. If both a and b lie on
     * the dash, a and b are added and true is returned. Otherwise it adds c-d when both lie on
     * a-b, or the dash point paired with whichever of b and a lies on it. It returns true when
     * this call added nothing while the list already held points.
     */
    private static boolean addIntersectionPoints(Vector3D a, Vector3D b, Vector3D c, Vector3D d,
                                                 ItemList<Vector3D>[] boundaryPoints) {

        boolean bTest = isPointOnSegment(c, d, a);
        boolean bTestEnd = isPointOnSegment(c, d, b);
        if (bTest && bTestEnd)
        {
            boundaryPoints[0].addItem(a);
            boundaryPoints[0].addItem(b);
            return true;
        }

        int c0 = boundaryPoints[0].size();
        boolean cTest = isPointOnSegment(a, b, c);
        boolean dTest = isPointOnSegment(a, b, d);

        if (cTest && dTest)
        {
            boundaryPoints[0].addItem(c);
            boundaryPoints[0].addItem(d);
        }
        else if (bTestEnd)
        {
            if (cTest)
            {
                boundaryPoints[0].addItem(c);
                boundaryPoints[0].addItem(b);
            }
            if (dTest)
            {
                boundaryPoints[0].addItem(d);
                boundaryPoints[0].addItem(b);
            }
        }
        else if (bTest)
        {
            if (cTest)
            {
                boundaryPoints[0].addItem(c);
                boundaryPoints[0].addItem(a);
            }
            if (dTest)
            {
                boundaryPoints[0].addItem(d);
                boundaryPoints[0].addItem(a);
            }
        }
        return c0 == boundaryPoints[0].size() && boundaryPoints[0].size() > 0;
    }

    /**
     * Moves from (xa,ya) towards (xb,yb) by deltaLen along the unit direction; a negative deltaLen
     * moves the other way. Example: from (0,0) towards (3,4) by 10 gives (6,8). Coincident points
     * return the start unchanged.
     */
    static Vector3D offsetPoint(double xa, double ya, double xb, double yb, double deltaLen) {
        double dx, dy, dist;
        Vector3D point;
        dx = xb - xa;
        dy = yb - ya;
        dist = MathUtils.sqrt(dx * dx + dy * dy);
        if (dist > 0.0) {
            point = new Vector3D(xa + dx / dist * deltaLen, ya + dy / dist * deltaLen);
        }
        else
        {
            point = new Vector3D(xa, ya);
        }
        return point;
    }

    /**
     * Finds where the polyline's edges cross the horizontal line y1. Edges are tested against
     * y1-0.00001 with strict bounds, so a vertex lying exactly on y1 counts once. Example: edges
     * from y1-1 to y1 and from y1 to y1+1 give one crossing, from the first edge only.
     */
    public static ItemList<Vector3D> clipToScanline(ItemList<Vector3D> points, double y1, double minPointX, double maxPointX, ProgressListener progress) {
        ItemList<Vector3D> crossPoints = new ItemList<Vector3D>();
        boolean found;
        double y = y1 - 0.00001;
        double top;
        double bottom;
        for (int i = 0; i < points.size() - 1; i++) {
            bottom = MathUtils.min(points.get_Item(i).getY(), points.get_Item(i + 1).getY());
            top = MathUtils.max(points.get_Item(i).getY(), points.get_Item(i + 1).getY());
            found = (bottom < y) && (top > y);
            if (found) {
                Vector3D a = new Vector3D(minPointX, y1);
                Vector3D b = new Vector3D(maxPointX, y1);
                // The crossing is computed against the segment from minPointX to maxPointX at y1,
                // not at the shifted test height.
                Vector3D cross = AngleCalculator.lineIntersection(points.get_Item(i), points.get_Item(i + 1), a, b);
                crossPoints.addItem(cross);
            }
            if (progress != null) {
                progress.reportProgress();
            }
        }

        // Crossings are returned in ascending X through compareX; ties have no defined order.
        crossPoints.sort(new Comparer() {
            @Override
            public String getDelegateId() {
                return "Aspose.CAD.Exporters.CadApsEntitiesExporter.CadApsHatchExporter.SortX(Aspose.Rendering.ApsPoint,Aspose.Rendering.ApsPoint)";
            }

            public int compareByX(Vector3D a, Vector3D b) {
                return compareX(a, b);
            }

            @Override
            public int compare(Object a, Object b) {
                return compareByX((Vector3D) a, (Vector3D) b);
            }
        });
        return crossPoints;
    }

    /**
     * Returns the points where the segment (x1,y1)-(x2,y2) crosses the polyline edges, sorted by
     * X. An edge is skipped when the first endpoint lies exactly on its line or both endpoints are
     * on the same side. A proper crossing adds the intersection; otherwise edge vertices within
     * 0.00001 of the cutting line are added once each.
     */
    static ItemList<Vector3D> intersectPolyline(double[] px, double[] py, double x1, double y1, double x2, double y2, ProgressListener progress) {
        ItemList<Vector3D> crossPoints = new ItemList<Vector3D>();
        for (int i = 0; i < px.length - 1; i++) {

            double dist = AngleCalculator.signedDistance(px[i], py[i], px[i + 1], py[i + 1], x1, y1);
            if (dist == 0) {
                continue;
            }

            double dist2 = AngleCalculator.signedDistance(px[i], py[i], px[i + 1], py[i + 1], x2, y2);

            if (dist * dist2 >= 0)
            {
                continue;
            }

            double dist3 = AngleCalculator.signedDistance(x1, y1, x2, y2, px[i], py[i]);
            double dist4 = AngleCalculator.signedDistance(x1, y1, x2, y2, px[i + 1], py[i + 1]);

            // Edge endpoints on opposite sides of the cutting line mean the two segments truly
            // cross.
            if (dist3 * dist4 < 0) {
                Vector3D intersection = AngleCalculator.intersectionPoint(px[i], py[i],
                        px[i + 1], py[i + 1],
                        x1, y1,
                        x2, y2);
                crossPoints.addItem(intersection);
            }
            else {
                ItemList<Vector3D>[] tempArrayOut_crossPoints = new ItemList[]{crossPoints};
                addPointIfOnEdge(tempArrayOut_crossPoints, dist3, new Vector3D(px[i], py[i]));
                addPointIfOnEdge(tempArrayOut_crossPoints, dist4, new Vector3D(px[i + 1], py[i + 1]));
                crossPoints = tempArrayOut_crossPoints[0];
            }
            if (progress != null) {
                progress.reportProgress();
            }
        }

        crossPoints.sort(new Comparer() {
            @Override
            public String getDelegateId() {
                return "Aspose.CAD.Exporters.CadApsEntitiesExporter.CadApsHatchExporter.SortX(Aspose.Rendering.ApsPoint,Aspose.Rendering.ApsPoint)";
            }

            public int compareByX(Vector3D a, Vector3D b) {
                return compareX(a, b);
            }

            @Override
            public int compare(Object a, Object b) {
                return compareByX((Vector3D) a, (Vector3D) b);
            }
        });

        return crossPoints;
    }

    /**
     * Adds p only when dist is within 0.00001 and the list does not already contain it, so a
     * vertex shared by two edges appears once.
     */
    private static void addPointIfOnEdge(ItemList<Vector3D>[] crossPoints, double dist, Vector3D p) {
        if (MathUtils.abs(dist) < 0.00001 && !crossPoints[0].containsItem(p))
        {
            crossPoints[0].addItem(p);
        }
    }

    /**
     * Requires AngleCalculator.isCollinear with tolerance 0.5, then checks the point's range along
     * whichever axis the segment spans more. A segment shorter than about 0.0001 on both axes
     * never contains a point. Example: a (0,0), b (10,1) and point (5,0.5) compare X only, and 0 ≤
     * 5 ≤ 10 holds.
     */
    public static boolean isPointOnSegment(Vector3D a, Vector3D b, Vector3D point)
    {
        if (AngleCalculator.isCollinear(a, b, point, 0.5))
        {
            double dx = b.getX() - a.getX();
            double dy = b.getY() - a.getY();
            // degenerate segment
            if (MathUtils.abs(dx) < 9.999999747378752e-05 && MathUtils.abs(dy) < 9.999999747378752e-05)
            {
                return false;
            }
            if (MathUtils.abs(dx) >= MathUtils.abs(dy))
            {
                return dx > 0.0 ? a.getX() <= point.getX() && point.getX() <= b.getX()
                        : b.getX() <= point.getX() && point.getX() <= a.getX();
            }
            return dy > 0.0 ? a.getY() <= point.getY() && point.getY() <= b.getY()
                    : b.getY() <= point.getY() && point.getY() <= a.getY();
        }
        return false;
    }

    /**
     * Rotates every point by angle, converted to radians, about origin using sin and cos computed
     * once. The extent of the rotated points is returned through the two one-element arrays. An
     * empty list returns the plus and minus Float.MAX_VALUE starting values. The closing point is
     * appended after the extent is found and does not change it.
     */
    static ItemList<Vector3D> transformPolyline(ItemList<Vector3D> pList, double angle, Vector3D origin, boolean closePath, Vector3D[] tempArrayOut_minPoint, Vector3D[] tempArrayOut_maxPoint) {
        ItemList<Vector3D> transList = new ItemList<Vector3D>();
        Vector3D minPoint = new Vector3D(Float.MAX_VALUE, Float.MAX_VALUE);
        Vector3D maxPoint = new Vector3D(-Float.MAX_VALUE, -Float.MAX_VALUE);

        double rAngle = AngleCalculator.toRadians(angle);
        double sin = MathUtils.sin(rAngle);
        double cos = MathUtils.cos(rAngle);

        Iterator<Vector3D> pointIter = pList.iterator();
        try {
            while (pointIter.hasNext()) {
                Vector3D transPoint = PointTransformer.rotateAround(pointIter.next(), sin, cos, origin);
                transList.addItem(transPoint);

                minPoint.setX(MathUtils.min(minPoint.getX(), transPoint.getX()));
                maxPoint.setX(MathUtils.max(maxPoint.getX(), transPoint.getX()));
                minPoint.setY(MathUtils.min(minPoint.getY(), transPoint.getY()));
                maxPoint.setY(MathUtils.max(maxPoint.getY(), transPoint.getY()));
            }
        }
        finally {
            if (TypeUtils.isInstance(pointIter, Disposable.class)) {
                ((Disposable) pointIter).dispose();
            }
        }

        tempArrayOut_minPoint[0] = new Vector3D(minPoint.getX(), minPoint.getY());
        tempArrayOut_maxPoint[0] = new Vector3D(maxPoint.getX(), maxPoint.getY());

        if (closePath && transList.size() > 0) {
            transList.addItem(transList.get_Item(0));
        }
        return transList;
    }

    /**
     * Perpendicular distance from point to the infinite line through p1 and p2. Example: p1 (0,0),
     * p2 (4,0) and point (1,3) give |-12| / 4 = 3. When p1 and p2 coincide, the divisor is zero.
     */
    static double pointLineDistance(Vector3D p1, Vector3D p2, Vector3D point) {
        return MathUtils.abs((p2.getY() - p1.getY()) * point.getX() - (p2.getX() - p1.getX()) * point.getY() + p2.getX() * p1.getY() - p2.getY() * p1.getX()) / MathUtils.sqrt((p1.getX() - p2.getX()) * (p1.getX() - p2.getX()) + (p1.getY() - p2.getY()) * (p1.getY() - p2.getY()));
    }

    private static int compareX(Vector3D a, Vector3D b) {
        return NumberUtils.compare(a.getX(), b.getX());
    }

    /**
     * X values within about 0.0001 count as equal and Y decides. Example: (1.00005, 3) sorts
     * before (1, 4).
     */
    static int compareXY(Vector3D a, Vector3D b) {
        if (MathUtils.abs(a.getX() - b.getX()) < 9.999999747378752e-05) {
            return NumberUtils.compare(a.getY(), b.getY());
        }
        else {
            return NumberUtils.compare(a.getX(), b.getX());
        }
    }

    /**
     * Low quality never asks for simplification. Medium does beyond 5000 in either direction and
     * High beyond 100000. Example: startX 6000 gives true at Medium and false at High.
     */
    private boolean needsSimplification(double width, double height, QualityLevel quality) {
        if (quality == QualityLevel.Medium && (MathUtils.abs(width) > 5000.0 || MathUtils.abs(height) > 5000.0)) {
            return true;
        }
        return quality == QualityLevel.High && (MathUtils.abs(width) > 100000.0 || MathUtils.abs(height) > 100000.0);
    }

    /**
     * Sum of absolute dash values, one full period for gaps and dashes alike. Example: [0.5,
     * -0.25, 0, -0.25] gives 1.0.
     */
    static double sumAbsolute(ItemList<Double> dashItems) {
        double sum = 0;
        for (int n = 0; n < dashItems.size(); n++) {
            sum += MathUtils.abs(dashItems.get_Item(n).doubleValue());
        }

        return sum;
    }

    /**
     * Mutable holder for the settings of one pattern drawing pass, with plain getters and setters
     * and no checks. Numeric fields start at 0 and object fields at null until set.
     */
    static class HatchDrawState
    {
        private DimensionParams graphics;
        private ItemList<Vector3D> points;
        /**
         * minX through maxY are stored as given; nothing here keeps the minimum at or below the
         * maximum.
         */
        private double minX;
        private double maxX;
        private double minY;
        private double maxY;
        private Vector3D origin;
        private double angle;
        private double[] dashes;
        private double offset;
        private Matrix2 transform;
        private Transform2 matrix;
        private Vector3D center;
        private double scale;
        private int rowCount;
        private int segmentCount;
        private boolean closed;
        private CadImageRenderer drawMode;

        public final DimensionParams getGraphics() {
            return graphics;
        }
        public final void setGraphics(DimensionParams value) {
            graphics = value;
        }
        public final ItemList<Vector3D> getPoints() {
            return points;
        }

        public final void setPoints(ItemList<Vector3D> value) {
            points = value;
        }
        public final double getMinX() {
            return minX;
        }

        public final void setMinX(double value) {
            minX = value;
        }
        public final double getMaxX() {
            return maxX;
        }

        public final void setMaxX(double value) {
            maxX = value;
        }
        public final double getMinY() {
            return minY;
        }

        public final void setMinY(double value) {
            minY = value;
        }
        public final double getMaxY() {
            return maxY;
        }

        public final void setMaxY(double value) {
            maxY = value;
        }
        public final Vector3D getOrigin() {
            return origin;
        }

        public final void setOrigin(Vector3D value) {
            origin = value;
        }
        public final double getAngle() {
            return angle;
        }

        public final void setAngle(double value) {
            angle = value;
        }
        /**
         * The stored array itself is returned, not a copy, so writes by a caller change this
         * state.
         */
        public final double[] getDashes() {
            return dashes;
        }

        public final void setDashes(double[] value) {
            dashes = value;
        }
        public final double getOffset() {
            return offset;
        }

        public final void setOffset(double value) {
            offset = value;
        }
        public final Matrix2 getTransform() {
            return transform;
        }

        public final void setTransform(Matrix2 value) {
            transform = value;
        }
        public final Transform2 getMatrix() {
            return matrix;
        }

        public final void setMatrix(Transform2 value) {
            matrix = value;
        }
        public final Vector3D getCenter() {
            return center;
        }

        public final void setCenter(Vector3D value) {
            center = value;
        }
        public final double getScale() {
            return scale;
        }

        public final void setScale(double value) {
            scale = value;
        }
        public final int getRowCount() {
            return rowCount;
        }

        public final void setRowCount(int value) {
            rowCount = value;
        }
        public final int getSegmentCount() {
            return segmentCount;
        }

        public final void setSegmentCount(int value) {
            segmentCount = value;
        }
        public final boolean isClosed() {
            return closed;
        }

        public final void setClosed(boolean value) {
            closed = value;
        }
        public final CadImageRenderer getDrawMode() {
            return drawMode;
        }

        public final void setDrawMode(CadImageRenderer value) {
            drawMode = value;
        }
    }
}
