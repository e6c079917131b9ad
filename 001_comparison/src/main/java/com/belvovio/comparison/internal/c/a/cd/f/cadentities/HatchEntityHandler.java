/*
 * Turns a hatch entity's fill pattern into a list of two-point line segments, which
 * getBoundingBoxes returns as the entity's bounding boxes. getBoundingBoxes builds the insert
 * chain transform and passes it to buildHatchPoints. buildHatchPoints asks HatchExporter for the
 * boundary loops, joins each group of loops into one polygon and calls generatePatternLines for
 * it. generatePatternLines picks a start point for each pattern definition, then sends definitions
 * with no dash entries to generateDashedLines and the rest to generateLineSegments.
 * generateLineSegments fills a HatchExporter.HatchDrawState and runs clipPatternLines once, or
 * twice in opposite directions, and that method turns line and polygon intersections into dashes
 * through collectIntersections, intersectSegments and transformSegments. A mediumQuality flag
 * travels through one-element arrays and stays set for all later polygons once any pattern origin
 * exceeds the quality tolerance.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadentities;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadEntityTypeName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad2DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch.CadHatch;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.hatch.CadHatchPatternData;
import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.collections3.CadCollection;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.collections3.KeyValuePair2;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.c.a.cd.f.cache.AngleCalculator;
import com.belvovio.comparison.internal.c.a.cd.f.cache.CadViewTransforms;
import com.belvovio.comparison.internal.c.a.cd.f.cache.PointTransformer;
import com.belvovio.comparison.internal.c.a.cd.f.cadconvert.CadEntityHandlerBase;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.CadImageRenderer;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.CadViewportBounds;
import com.belvovio.comparison.internal.core.engine.cad.impl.delegates.actions.Action2;
import com.belvovio.comparison.internal.core.engine.cad.impl.matrices.Matrix2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PathElement;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.engine.cad.impl.transforms.Transform2;
import com.belvovio.comparison.internal.core.engine.cad.impl.types.TypeUtils;
import com.belvovio.comparison.internal.codec.options.QualityLevel;

import java.util.Arrays;
import java.util.Iterator;

/**
 * CAD entity rendering handler for hatch entities.
 */
public class HatchEntityHandler extends CadEntityHandlerBase {
    /**
     * Gets the entity type name this handler can render.
     * 
     * @return The entity type name.
     */
    @Override
    public CadEntityTypeName getEntityTypeName() {
        return CadEntityTypeName.HATCH;
    }

    /**
     * Builds graphics for the specified CAD entity.
     * 
     * @param entity The CAD entity to build graphics for.
     * @param dimensionParams The image options for the entity.
     * @param cadImage The dimension parameters.
     * @return Always {@code null}.
     */
    @Override
    public PathElement buildGraphics(CadEntityBase entity, CadImageRenderer dimensionParams,
            DimensionParams cadImage) {
        return null;
    }

    /**
     * Gets the bounds for the specified CAD entity.
     * 
     * @param entity The CAD entity to get bounds for.
     * @param imageOptions The image options.
     * @return Always {@code null}.
     */
    @Override
    public ItemList<Vector3D> getBounds(CadEntityBase entity, CadImageRenderer imageOptions) {
        return null;
    }

    /**
     * Gets the bounding boxes for the specified CAD entity.
     * 
     * @param entity The CAD entity.
     * @param imageOptions The image options.
     * @return ItemList of the bounding boxes.
     */
    @Override
    public ItemList<Vector3D[]> getBoundingBoxes(CadEntityBase entity, CadImageRenderer imageOptions) {
        // The cast throws ClassCastException for any entity that is not a CadHatch;
        // getEntityTypeName declares HATCH as the type this handler serves.
        CadHatch hatch = (CadHatch) entity;
        // buildHatchPoints applies this transform to every generated pattern point, so the
        // returned segments are in the space of the insert chain.
        Transform2 transform = CadViewTransforms.buildInsertChainMatrix(imageOptions);
        return buildHatchPoints(hatch, imageOptions, transform);
    }

    // Builds the pattern line segments of the hatch, transformed by the given matrix
    final ItemList<Vector3D[]> buildHatchPoints(CadHatch hatch, CadImageRenderer imageOptions,
            Transform2 transform) {
        // The flag is handed to generatePatternLines in a one-element array and copied back after
        // each call; once set, it stays true for every later loop group and stops Medium quality
        // from cutting the line count to a third.
        boolean mediumQuality = false;
        // Without page settings the quality falls back to Low.
        QualityLevel quality = imageOptions.getPageSettings() == null ? QualityLevel.Low
                : imageOptions.getPageSettings().getRenderOptions().getQualityLevel();
        boolean lowQuality = quality == QualityLevel.Low;
        ItemList<Vector3D[]> result = new ItemList<Vector3D[]>();
        // Boundary loops are built with the extrusion matrix for the hatch's extrusion direction,
        // combined with a Y flip (scale 1, -1, 1); each dictionary value is a list of loops, and
        // each loop is a list of points.
        Dictionary2 polygonStash = HatchExporter.buildBoundaryLoops(hatch, imageOptions,
                Transform2.multiply(
                        Transform2.scale(1.0, -1.0, 1.0),
                        CadViewTransforms.buildExtrusionMatrix(hatch.getExtrusionDirection())));
        // A raw Iterator is used, and the finally block disposes it when it implements Disposable,
        // even if pattern generation throws.
        Iterator iterator = polygonStash.iterator();
        try {
            while (iterator.hasNext()) {
                ItemList<ItemList<Vector3D>> tempPath = (ItemList<ItemList<Vector3D>>) ((KeyValuePair2) iterator
                        .next()).getValue();
                // Empty loop groups produce no lines but still reach the render frame checkpoint
                // at the end of the iteration.
                if (tempPath.size() > 0) {
                    // Perform if hatch is path
                    if (!isStandardPattern(hatch.getPatternName())
                            && hatch.getHatchPatternType() != 0 && hatch.getHatchPatternType() != 2
                            || lowQuality) {
                        ItemList<Vector3D> concatPolygon = new ItemList<Vector3D>();
                        Iterator polygonIterator = tempPath.iterator();
                        try {
                            while (polygonIterator.hasNext()) {
                                concatPolygon.addRange((ItemList<Vector3D>) polygonIterator.next());
                            }
                        } finally {
                            if (TypeUtils.isInstanceOf(polygonIterator, Disposable.class)) {
                                ((Disposable) polygonIterator).dispose();
                            }
                        }

                        ItemList<ItemList<Vector3D>> redirectedPolygon = new ItemList<ItemList<Vector3D>>();
                        Iterator stashIterator = polygonStash.iterator();
                        try {
                            while (stashIterator.hasNext()) {
                                redirectedPolygon.addRange((CadCollection<ItemList<Vector3D>>) ((KeyValuePair2) stashIterator
                                        .next()).getValue());
                            }
                        } finally {
                            if (TypeUtils.isInstanceOf(stashIterator, Disposable.class)) {
                                ((Disposable) stashIterator).dispose();
                            }
                        }

                        return result;
                    }

                    // Loops of one group are joined into a single point list, and the group's
                    // first point is inserted before every loop after the first: loops [a0,a1,a2]
                    // and [b0,b1] become a0,a1,a2,a0,b0,b1, so the generators receive one polygon
                    // per group.
                    ItemList<Vector3D> tempPath2 = new ItemList<Vector3D>();
                    for (int i = 0; i < tempPath.size(); i++) {
                        if (i > 0) {
                            tempPath2.addItem(tempPath.get_Item(0).get_Item(0));
                        }

                        tempPath2.addRange((CadCollection<Vector3D>) tempPath.get_Item(i));
                    }

                    {
                        boolean[] tempBoolean = { mediumQuality };
                        // justOneLoop is false here, so every pattern line is collected rather
                        // than stopping at the first output.
                        ItemList<Vector3D[]> patternLines = generatePatternLines(hatch, tempPath2, quality,
                                imageOptions, false, tempBoolean);
                        mediumQuality = tempBoolean[0];
                        if (patternLines != null) {
                            // Apply the given transform to every line point
                            Iterator linesIterator = patternLines.iterator();
                            try {
                                while (linesIterator.hasNext()) {
                                    Vector3D[] pts = (Vector3D[]) linesIterator.next();
                                    for (int i1 = 0; i1 < pts.length; i1++) {
                                        // Each array element is overwritten with its transformed
                                        // point, so the arrays from generatePatternLines are
                                        // changed in place rather than rebuilt.
                                        pts[i1] = PointTransformer.transform(pts[i1], transform);
                                    }
                                }
                            } finally {
                                if (TypeUtils.isInstanceOf(linesIterator, Disposable.class)) {
                                    ((Disposable) linesIterator).dispose();
                                }
                            }

                            result.addRange(patternLines);
                        }
                    }
                }

                // The render frame is optional; when present it is checkpointed once per loop
                // group.
                if (imageOptions.getRenderFrame() != null) {
                    imageOptions.getRenderFrame().checkpoint();
                }
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return result;
    }


    /**
     * Rebuilds the list of names on every call. A name also matches after every ",_O" is removed
     * from it, so "ANSI31,_O" counts as standard just like "ANSI31".
     */
    private static boolean isStandardPattern(String pattern) {
        ItemList<String> standardPatterns = new ItemList<String>();
        standardPatterns.addItem("LINE");
        standardPatterns.addItem("NET");
        standardPatterns.addItem("EARTH");
        standardPatterns.addItem("CROSS");
        standardPatterns.addItem("ANGLE");
        standardPatterns.addItem("AR-B816");
        standardPatterns.addItem("AR-B816C");
        standardPatterns.addItem("AR-B88");
        standardPatterns.addItem("AR-BRELM");
        standardPatterns.addItem("AR-BRSTD");
        standardPatterns.addItem("AR-CONC");
        standardPatterns.addItem("AR-HBONE");
        standardPatterns.addItem("AR-PARQ1");
        standardPatterns.addItem("AR-RROOF");
        standardPatterns.addItem("AR-RSHKE");
        standardPatterns.addItem("AR-SAND");
        standardPatterns.addItem("BOX");
        standardPatterns.addItem("BRASS");
        standardPatterns.addItem("BRICK");
        standardPatterns.addItem("BRSTONE");
        standardPatterns.addItem("CLAY");
        standardPatterns.addItem("CORK");
        standardPatterns.addItem("DASH");
        standardPatterns.addItem("DOLMIT");
        standardPatterns.addItem("DOTS");
        standardPatterns.addItem("ESCHER");
        standardPatterns.addItem("FLEX");
        standardPatterns.addItem("GOST_GLASS");
        standardPatterns.addItem("GOST_WOOD");
        standardPatterns.addItem("GOST_GROUND");
        standardPatterns.addItem("GRASS");
        standardPatterns.addItem("GRATE");
        standardPatterns.addItem("GRAVEL");
        standardPatterns.addItem("HEX");
        standardPatterns.addItem("HONEY");
        standardPatterns.addItem("HOUND");
        standardPatterns.addItem("INSUL");
        standardPatterns.addItem("MUDST");
        standardPatterns.addItem("NET3");
        standardPatterns.addItem("PLAST");
        standardPatterns.addItem("PLASTI");
        standardPatterns.addItem("SACNCR");
        standardPatterns.addItem("SQUARE");
        standardPatterns.addItem("STARS");
        standardPatterns.addItem("STEEL");
        standardPatterns.addItem("SWAMP");
        standardPatterns.addItem("TRANS");
        standardPatterns.addItem("TRIANG");
        standardPatterns.addItem("ZIGZAG");
        standardPatterns.addItem("ACAD_ISO02W100");
        standardPatterns.addItem("ACAD_ISO03W100");
        standardPatterns.addItem("ACAD_ISO04W100");
        standardPatterns.addItem("ACAD_ISO05W100");
        standardPatterns.addItem("ACAD_ISO06W100");
        standardPatterns.addItem("ACAD_ISO07W100");
        standardPatterns.addItem("ACAD_ISO08W100");
        standardPatterns.addItem("ACAD_ISO09W100");
        standardPatterns.addItem("ACAD_ISO10W100");
        standardPatterns.addItem("ACAD_ISO11W100");
        standardPatterns.addItem("ACAD_ISO12W100");
        standardPatterns.addItem("ACAD_ISO13W100");
        standardPatterns.addItem("ACAD_ISO14W100");
        standardPatterns.addItem("ACAD_ISO15W100");
        standardPatterns.addItem("ANSI31");
        standardPatterns.addItem("ANSI32");
        standardPatterns.addItem("ANSI33");
        standardPatterns.addItem("ANSI34");
        standardPatterns.addItem("ANSI35");
        standardPatterns.addItem("ANSI36");
        standardPatterns.addItem("ANSI37");
        standardPatterns.addItem("ANSI38");
        return standardPatterns.containsItem(pattern)
                || standardPatterns.containsItem(StringUtils.replace(pattern, ",_O", ""));
    }


    /**
     * True only for AR-SAND at Medium or High quality and for GRAVEL at Medium quality, after
     * ",_O" is stripped; GRAVEL at High, or any other name, gives false. In generatePatternLines a
     * true result skips the neighbour search and shifts the base point by dx and dy instead.
     */
    private static boolean isPatternForLevel(String name, QualityLevel quality) {
        name = StringUtils.replace(name, ",_O", "");
        Dictionary2<String, ItemList<QualityLevel>> levelDictionary = new Dictionary2<String, ItemList<QualityLevel>>();
        ItemList<QualityLevel> q1 = new ItemList<QualityLevel>();
        q1.addItem(QualityLevel.Medium);
        q1.addItem(QualityLevel.High);
        levelDictionary.addItem("AR-SAND", q1);
        ItemList<QualityLevel> q2 = new ItemList<QualityLevel>();
        q2.addItem(QualityLevel.Medium);
        levelDictionary.addItem("GRAVEL", q2);
        return levelDictionary.containsKey(name) && levelDictionary.get_Item(name).containsItem(quality);
    }


    /**
     * Produces the pattern line segments for one polygon. At Medium or High quality it first
     * chooses, per pattern definition, a start point moved near the polygon centre when the
     * definition's origin lies beyond the quality tolerance. It then generates lines for every
     * definition at any quality. mediumQuality is read and may be set to true. With justOneLoop
     * the method returns as soon as one definition has produced any segment.
     */
    private ItemList<Vector3D[]> generatePatternLines(CadHatch hatch, ItemList<Vector3D> polygon,
            QualityLevel quality, CadImageRenderer imageOptions, boolean justOneLoop,
            /* ref */boolean[] mediumQuality) {
        ItemList<Vector3D[]> patternLines = new ItemList<Vector3D[]>();
        // Maps a pattern definition index to the start point used for its lines; definitions
        // without an entry get their own base point in the second pass.
        Dictionary2<Integer, Cad2DPoint> pat = new Dictionary2<Integer, Cad2DPoint>();
        if (quality == QualityLevel.Medium || quality == QualityLevel.High) {
            // Bounding box items 0 and 1 are used as the low and high corners, and the centre is
            // their midpoint: corners (0,0) and (10,4) give size (10,4) and centre (5,2).
            ItemList<Vector3D> bbox = CadViewportBounds.computeBoundingBox(polygon);
            Vector3D size = new Vector3D(bbox.get_Item(1).getX() - bbox.get_Item(0).getX(),
                    bbox.get_Item(1).getY() - bbox.get_Item(0).getY());
            Vector3D centre = new Vector3D(bbox.get_Item(0).getX() + size.getX() / 2,
                    bbox.get_Item(0).getY() + size.getY() / 2);
            double dx = 0;
            double dy = 0;
            // Counts definitions whose neighbour search ended after twelve steps in a row moving
            // away in X; dx and dy keep the shift recorded at the latest such exit.
            int subvertical = 0;
            for (int iLoop = 0; iLoop < hatch.getNumberOfPatternDefinitions(); iLoop++) {
                CadHatchPatternData pattern = (CadHatchPatternData) hatch.g().get_Item(iLoop);
                // Definitions with no dash entries are drawn by generateDashedLines in the second
                // pass and need no start point.
                if (pattern.a().size() == 0) {
                    continue;
                }

                // Base point position relative to the polygon centre; its size decides the
                // tolerance check and the number of grid steps.
                double originX = pattern.getLineBasePoint().getX() - centre.getX();
                double originY = pattern.getLineBasePoint().getY() - centre.getY();
                // The value from sumAbsolute over the dash list is placed along X from the base
                // point and rotated by the line angle about it; subtracting the base point leaves
                // a vector along the line direction, kept in addX and addY before the line offset
                // is added.
                double offsetCentreY = HatchExporter.sumAbsolute(pattern.a());
                Vector3D lineOffset = PointTransformer.rotate(new Vector3D(offsetCentreY + pattern.getLineBasePoint().getX(),
                        pattern.getLineBasePoint().getY()), pattern.getLineAngle(),
                        new Vector3D(pattern.getLineBasePoint().getX(), pattern.getLineBasePoint().getY()), true);
                lineOffset.setX(lineOffset.getX() - pattern.getLineBasePoint().getX());
                lineOffset.setY(lineOffset.getY() - pattern.getLineBasePoint().getY());
                double addX = lineOffset.getX();
                double addY = lineOffset.getY();
                // lineOffset now joins the along-line vector and the row offset and is the grid
                // step that relates the origin to the pattern grid.
                lineOffset.setX(lineOffset.getX() + pattern.getLineOffset().getX());
                lineOffset.setY(lineOffset.getY() + pattern.getLineOffset().getY());
                // Once any definition exceeds the tolerance, the flag stays set and every later
                // definition is processed even if its own origin is close; definitions met earlier
                // with small origins are skipped and keep their own base point.
                if (mediumQuality[0] || exceedsTolerance(originX, originY, quality)) {
                    mediumQuality[0] = true;
                } else {
                    continue;
                }

                // Counts of whole grid steps between the centre and the base point on each axis:
                // originX 30 with a step X of 10 gives itx 3.
                int itx = TypeUtils.toInt(originX / lineOffset.getX());
                int ity = TypeUtils.toInt(originY / lineOffset.getY());
                // Pattern offset has almost no X-part
                if (MathUtils.abs(lineOffset.getX()) < 0.0001f) {
                    // When the combined step has almost no X part, the row offset is taken back
                    // out and the X count is recomputed with the along-line step alone.
                    lineOffset.setX(lineOffset.getX() - pattern.getLineOffset().getX());
                    lineOffset.setY(lineOffset.getY() - pattern.getLineOffset().getY());
                    itx = TypeUtils.toInt(originX / lineOffset.getX());
                }

                // Pattern offset has almost no Y-part
                if (MathUtils.abs(lineOffset.getY()) < 0.0001f) {
                    lineOffset.setX(lineOffset.getX() - pattern.getLineOffset().getX());
                    lineOffset.setY(lineOffset.getY() - pattern.getLineOffset().getY());
                    ity = TypeUtils.toInt(originX / lineOffset.getY());
                }

                // Pattern X or Y offset is zero
                if (MathUtils.abs(lineOffset.getX()) < 0.0001f) {
                    // A near-zero step component would make its division above huge or infinite,
                    // so the count on that axis is reset to 0.
                    itx = 0;
                }

                if (MathUtils.abs(lineOffset.getY()) < 0.0001f) {
                    ity = 0;
                }

                // A new point is made so the search moves a copy and the definition's own base
                // point stays unchanged.
                Cad2DPoint basePoint = new Cad2DPoint(pattern.getLineBasePoint().getX(),
                        pattern.getLineBasePoint().getY());
                if (!isPatternForLevel(hatch.getPatternName(), quality)) {
                    basePoint.setX(basePoint.getX() - itx * lineOffset.getX());
                    basePoint.setY(basePoint.getY() - itx * lineOffset.getY());
                    // Current distances from the centre on each axis; a step is judged by whether
                    // it brings the point closer than these values.
                    double lastX = MathUtils.abs(basePoint.getX() - centre.getX());
                    double lastY = MathUtils.abs(basePoint.getY() - centre.getY());
                    int loopX = 0;
                    // Number of row steps between the point and the centre in Y, halved with a
                    // minimum of 1.
                    int offsetCentrePeakY = TypeUtils
                            .toInt(MathUtils.abs((basePoint.getY() - centre.getY()) / lineOffset.getY()));
                    int halfPeak = offsetCentrePeakY / 2;
                    if (halfPeak == 0) {
                        halfPeak = 1;
                    }

                    // Search step is a power of two of the pattern offsets
                    double ex = MathUtils.ceiling(MathUtils.log(halfPeak, 2.0));
                    // w is the smallest power of two not below halfPeak: halfPeak 5 gives ex 3 and
                    // w 8, and halfPeak 1 gives ex 0 and w 1.
                    int w = TypeUtils.toInt(MathUtils.pow(2.0, ex));
                    // krl1 is the row step and krl2 the along-line step, both scaled by w so the
                    // search starts with large jumps.
                    double krl1X = pattern.getLineOffset().getX() * w;
                    double krl1Y = pattern.getLineOffset().getY() * w;
                    double krl2X = addX * w;
                    double krl2Y = addY * w;
                    // Runs at most 2*ex+1 times, seven for ex 3; with ex 0 it still makes one
                    // step.
                    for (int i = 0; i <= 2.0 * ex; i++) {
                        // Eight candidates: plus and minus each scaled step, and the four
                        // combinations of both steps.
                        Vector3D[] neighbour = new Vector3D[8];
                        neighbour[0] = new Vector3D(basePoint.getX() + krl2X, basePoint.getY() + krl2Y);
                        neighbour[1] = new Vector3D(basePoint.getX() - krl2X, basePoint.getY() - krl2Y);
                        neighbour[2] = new Vector3D(basePoint.getX() + krl1X, basePoint.getY() + krl1Y);
                        neighbour[3] = new Vector3D(basePoint.getX() - krl1X, basePoint.getY() - krl1Y);
                        neighbour[4] = new Vector3D(basePoint.getX() + krl1X + krl2X,
                                basePoint.getY() + krl1Y + krl2Y);
                        neighbour[5] = new Vector3D(basePoint.getX() - krl1X + krl2X,
                                basePoint.getY() - krl1Y + krl2Y);
                        neighbour[6] = new Vector3D(basePoint.getX() + krl1X - krl2X,
                                basePoint.getY() + krl1Y - krl2Y);
                        neighbour[7] = new Vector3D(basePoint.getX() - krl1X - krl2X,
                                basePoint.getY() - krl1Y - krl2Y);
                        Vector3D temp = null;
                        boolean downPresent = false;
                        boolean upPresent = false;
                        // A candidate qualifies when it is nearer the centre in Y than the current
                        // point, or once candidates on both sides of the centre line have been
                        // seen; both flags build up over j, so after the first straddling pair
                        // every remaining candidate qualifies, and the one nearest the centre in X
                        // wins.
                        for (int j = 0; j < 8; j++) {
                            if (neighbour[j].getY() < centre.getY()) {
                                downPresent = true;
                            }

                            if (neighbour[j].getY() > centre.getY()) {
                                upPresent = true;
                            }

                            if (!(MathUtils.abs(neighbour[j].getY() - centre.getY()) >= lastY)
                                    || downPresent && upPresent) {
                                if (temp == null) {
                                    temp = neighbour[j];
                                } else {
                                    if (MathUtils.abs(neighbour[j].getX() - centre.getX()) < MathUtils
                                            .abs(temp.getX() - centre.getX())) {
                                        temp = neighbour[j];
                                    }
                                }
                            }
                        }

                        // No qualifying candidate means no move gets closer, so the search stops
                        // at the current point.
                        if (temp == null) {
                            break;
                        } else {
                            basePoint.setX(temp.getX());
                            basePoint.setY(temp.getY());
                        }

                        lastY = MathUtils.abs(basePoint.getY() - centre.getY());
                        // loopX counts steps in a row that increased the X distance from the
                        // centre, and any other step resets it to 0.
                        if (MathUtils.abs(basePoint.getX() - centre.getX()) - lastX > 0.0001f) {
                            loopX++;
                        } else {
                            loopX = 0;
                        }

                        lastX = MathUtils.abs(basePoint.getX() - centre.getX());
                        // Twelve such steps in a row end the search and record the grid shift in
                        // dx and dy for the level patterns and the majority rule after the loop.
                        if (loopX == 12) {
                            dx = itx * lineOffset.getX();
                            dy = ity * lineOffset.getY();
                            subvertical++;
                            break;
                        }

                        // Halve the steps once the centre line lies between the neighbours
                        if (downPresent && upPresent && (i + 1) % 3 == 0) {
                            // Steps are halved on iterations i = 2, 5, 8 and so on once the
                            // straddle was seen, refining the point around the centre.
                            krl1X /= 2;
                            krl1Y /= 2;
                            krl2X /= 2;
                            krl2Y /= 2;
                        }
                    }

                    // The searched point is kept only if it lies no farther from the centre on
                    // either axis than the original base point.
                    if (!(MathUtils.abs(basePoint.getX() - centre.getX()) > MathUtils.abs(originX))
                            && !(MathUtils.abs(basePoint.getY() - centre.getY()) > MathUtils.abs(originY))) {
                        pat.addItem(iLoop, basePoint);
                        continue;
                    }

                    // Search went too far, use the pattern base point
                    pat.addItem(iLoop, pattern.getLineBasePoint());
                    continue;
                }

                if (MathUtils.abs(dx) < 0.0001f && MathUtils.abs(dx) < 0.0001f) {
                    dx = itx * lineOffset.getX();
                    dy = ity * lineOffset.getY();
                }

                // For the listed pattern and quality pairs the start point is the base point moved
                // back by dx and dy.
                pat.addItem(iLoop,
                        new Cad2DPoint(pattern.getLineBasePoint().getX() - dx,
                                pattern.getLineBasePoint().getY() - dy));
            }

            // When more than half of the definitions ended on the twelve-step rule, for example 2
            // of 3 giving 0.67, every searched start point is discarded and all definitions with
            // dashes are shifted by the last dx and dy. With no definitions 0.0/0 is NaN, which
            // compares false, so nothing is rebuilt.
            if (1.0 * subvertical / hatch.getNumberOfPatternDefinitions() > 0.5) {
                pat = new Dictionary2<Integer, Cad2DPoint>();
                for (int iLoop = 0; iLoop < hatch.getNumberOfPatternDefinitions(); iLoop++) {
                    CadHatchPatternData pattern = (CadHatchPatternData) hatch.g().get_Item(iLoop);
                    if (pattern.a().size() != 0) {
                        pat.addItem(iLoop,
                                new Cad2DPoint(pattern.getLineBasePoint().getX() - dx,
                                        pattern.getLineBasePoint().getY() - dy));
                    }
                }
            }
        }

        // Second pass, run at every quality level, that draws the lines of each definition.
        for (int iLoop = 0; iLoop < hatch.getNumberOfPatternDefinitions(); iLoop++) {
            CadHatchPatternData pattern = (CadHatchPatternData) hatch.g().get_Item(iLoop);
            // Perform if pattern line is simple line
            if (pattern.a().size() == 0) {
                // A definition without dash entries is drawn as continuous lines; with justOneLoop
                // the loop ends at the first output.
                patternLines.addRange(generateDashedLines(pattern, polygon, imageOptions, justOneLoop));
                if (justOneLoop && patternLines.size() > 0) {
                    break;
                }

                continue;
            }

            // Definitions skipped by the tolerance check, or handled at Low quality, start at
            // their own base point.
            if (!pat.containsKey(iLoop)) {
                pat.addItem(iLoop, pattern.getLineBasePoint());
            }

            // Perform if pattern line is dotted line
            double lengthOfPattern = 0;
            // Sum of absolute dash lengths: dashes [0.5, -0.25] give 0.75. It sets how many extra
            // lines the pattern length asks for below.
            for (int i = 0; i < pattern.a().size(); i++) {
                lengthOfPattern += MathUtils.abs(((Double) pattern.a().get_Item(i)).doubleValue());
            }

            // Two copies are kept because origin is overwritten with its rotated position while
            // hatchOrigin stays as the rotation centre.
            Vector3D hatchOrigin = new Vector3D(pat.get_Item(iLoop).getX(), pat.get_Item(iLoop).getY());
            Vector3D origin = new Vector3D(pat.get_Item(iLoop).getX(), pat.get_Item(iLoop).getY());
            double patternStartY = pat.get_Item(iLoop).getY();
            // Negative angles move into 0 to 360, so -30 becomes 330; angles strictly between 90
            // and 270 then get 180 added, so 120 becomes 300 while 330 stays.
            double angle = hatch.getHatchAngle();
            if (angle < 0) {
                angle = 360 + angle;
            }

            // Flip with Y symmetry axis
            if (angle > 90d && angle < 270d) {
                angle += 180;
            }

            // Pattern line rotation angle
            double delta = angle - pattern.getLineAngle();
            // Spacing between lines
            Vector3D offset = PointTransformer.rotate(new Vector3D(pattern.getLineOffset().getX(),
                    pattern.getLineOffset().getY()), delta, new Vector3D(0, 0), true);
            // transformPolyline hands back its extreme points through the one-element arrays; the
            // rotated polyline it returns is not kept here.
            Vector3D startPoint = null;
            Vector3D endPoint = null;
            {
                Vector3D[] tempRef_startPoint = new Vector3D[]{startPoint};
                Vector3D[] tempRef_endPoint = new Vector3D[]{endPoint};
                HatchExporter.transformPolyline(polygon, delta, hatchOrigin, false, tempRef_startPoint,
                        tempRef_endPoint);
                startPoint = tempRef_startPoint[0];
                endPoint = tempRef_endPoint[0];
            }
            // The distance from the hatch origin to the extents is the span the lines must cover,
            // and it is divided by the line spacing and the pattern length to count lines.
            double diagonalSize = HatchExporter.minCornerDistance(hatchOrigin, startPoint, endPoint);
            // Calculate line start and end point
            Vector3D hatchOrigin2 = PointTransformer.rotate(origin, delta, hatchOrigin, true);
            // origin becomes the rotated copy, and the line below is rotated about it.
            origin.setX(hatchOrigin2.getX());
            origin.setY(hatchOrigin2.getY());
            // A horizontal line at the pattern start Y across the polygon extents, rotated by the
            // hatch angle about origin and then moved so that its start lies on origin.
            Vector3D startLine = new Vector3D(startPoint.getX(), patternStartY);
            Vector3D finishLine = new Vector3D(endPoint.getX(), patternStartY);
            Vector3D startLineRot = PointTransformer.rotate(startLine, angle, origin, true);
            Vector3D finishLineRot = PointTransformer.rotate(finishLine, angle, origin, true);
            // Move start and end point so that the start point lies on the origin
            double dump_dx = origin.getX() - startLineRot.getX();
            double dump_dy = origin.getY() - startLineRot.getY();
            startLineRot.setX(startLineRot.getX() + dump_dx);
            startLineRot.setY(startLineRot.getY() + dump_dy);
            finishLineRot.setX(finishLineRot.getX() + dump_dx);
            finishLineRot.setY(finishLineRot.getY() + dump_dy);
            // Row spacing across the lines; when the angle minus 90, or minus 270, plus the line
            // angle is within 0.0001 of zero, the offset Y or X part is used directly instead of
            // the sine product.
            double y = pattern.getLineOffset().getY()
                    * MathUtils.sin(AngleCalculator.toRadians(delta));
            if (MathUtils.abs(angle - 90f + pattern.getLineAngle()) < 0.0001f) {
                y = pattern.getLineOffset().getY();
            }

            if (MathUtils.abs(angle - 270f + pattern.getLineAngle()) < 0.0001f) {
                y = pattern.getLineOffset().getX();
            }

            int lCount = 0;
            // With a usable spacing the count is the span divided by the distance from the line to
            // its copy moved by one offset, plus 0.5 and capped at 500000: span 100 at distance 2
            // gives about 50. Near-zero spacing falls back to 20000 lines.
            if (MathUtils.abs(y) > 0.00001) {
                double lineDistance = HatchExporter.pointLineDistance(startLineRot, finishLineRot,
                        new Vector3D(finishLineRot.getX() + offset.getX(),
                                finishLineRot.getY() + offset.getY()));
                if (lineDistance > 0) {
                    lCount = TypeUtils.toInt(MathUtils.min(diagonalSize / lineDistance + 0.5, 500000.0));
                }
            } else {
                lCount = 20000;
            }

            // At least 100 extra lines
            lCount = TypeUtils.toInt(MathUtils.max(100.0, diagonalSize / lengthOfPattern)
                    + lCount + 0.5);
            // Medium quality draws a third of the lines unless the pattern origin was moved
            if (quality == QualityLevel.Medium && mediumQuality[0] == false) {
                // Medium quality keeps a third of the lines while no origin exceeded the
                // tolerance: 300 lines become 100.
                lCount /= 3;
            }

            // No draw style is passed, and the hatch origin point is the rotation centre for the
            // dashes.
            ItemList<Vector3D[]> result = generateLineSegments(angle, null, pattern,
                    HatchExporter.getOriginPoint(hatch), lCount, polygon, imageOptions, justOneLoop,
                    pat.get_Item(iLoop));
            if (result != null && result.size() > 0) {
                patternLines.addRange(result);
            }

            // The render frame, when present, is checkpointed after each definition.
            if (imageOptions.getRenderFrame() != null) {
                imageOptions.getRenderFrame().checkpoint();
            }

            if (justOneLoop && patternLines.size() > 0) {
                break;
            }
        }

        return patternLines;
    }


    /**
     * Draws continuous lines for a definition with no dashes. The polygon is rotated by minus the
     * line angle about the base point so the pattern lines become horizontal scanlines. Rows
     * spaced by step are clipped against it with clipToScanline, and transformSegments turns the
     * clipped points into segments rotated back by the line angle. Which rows are walked depends
     * on whether the base point lies below, above or inside the polygon's Y range.
     */
    private ItemList<Vector3D[]> generateDashedLines(CadHatchPatternData pattern, ItemList<Vector3D> polygon,
            CadImageRenderer imageOptions, boolean justOneLoop) {
        Vector3D origin = new Vector3D(pattern.getLineBasePoint().getX(),
                pattern.getLineBasePoint().getY());
        ItemList<Vector3D[]> patternLines = new ItemList<Vector3D[]>();
        Matrix2 transformMatrix = new Matrix2();
        // Segments are mapped back with a rotation by the line angle about the base point, the
        // opposite sign to the angle passed to transformPolyline.
        transformMatrix.rotateAt(pattern.getLineAngle(), origin);
        Vector3D startPoint = null;
        Vector3D endPoint = null;
        ItemList<Vector3D> line = null;
        {
            Vector3D[] tempRef_startPoint = new Vector3D[]{startPoint};
            Vector3D[] tempRef_endPoint = new Vector3D[]{endPoint};
            line = HatchExporter.transformPolyline(polygon, -pattern.getLineAngle(), origin, true,
                    tempRef_startPoint, tempRef_endPoint);
            startPoint = tempRef_startPoint[0];
            endPoint = tempRef_endPoint[0];
        }
        // Calculate distance between lines
        double step = MathUtils.round(pattern.getLineOffset().getY() / MathUtils
                .sin(AngleCalculator.toRadians(pattern.getLineAngle())), 9);
        // At 90 and 270 degrees the row step comes from the offset X part, negated at 90 degrees.
        if (MathUtils.abs(pattern.getLineAngle() - 90f) < 0.0000001f) {
            step = -pattern.getLineOffset().getX();
        }

        if (MathUtils.abs(pattern.getLineAngle() - 270f) < 0.0000001f) {
            step = pattern.getLineOffset().getX();
        }

        // Allows the step sign to flip at most once across all three scans.
        boolean first = false;
        // Origin lies below the polygon: go up
        if (origin.getY() <= startPoint.getY()) {
            // Align the first line to the pattern grid
            double hit = (startPoint.getY() - origin.getY()) / step;
            // Aligns the first row with the grid through the origin: origin Y 3, polygon start Y
            // 10 and step 2 give hit 3.5, fraction 0.5 and first row 11, so rows fall at 11, 13
            // and on, all 3 plus a multiple of 2.
            double firstY = startPoint.getY() + step * (1f - (hit - TypeUtils.truncate(hit)));
            // Distance from the first line to the far edge
            double lBreak = MathUtils.abs(endPoint.getY() - firstY);
            // Rows continue while they stay below the far edge minus a small tolerance.
            for (double y = firstY; y < endPoint.getY() - 0.00001; y += step) {
                // If lines move away from the far edge, flip the step
                if (MathUtils.abs(endPoint.getY() - y) > lBreak && !first) {
                    // With a negative step the rows move away from the far edge; the first such
                    // row flips the step sign once so later rows advance toward it.
                    step *= -1f;
                    first = true;
                }

                // Points from the scanline clip are paired into segments and rotated back into
                // pattern orientation.
                ItemList<Vector3D[]> sl = transformSegments(transformMatrix,
                        HatchExporter.clipToScanline(line, y, startPoint.getX(),
                                endPoint.getX(), imageOptions.getRenderFrame()),
                        imageOptions);
                patternLines.addRange(sl);
                // With justOneLoop the first row that produces any segment ends the method.
                if (justOneLoop && patternLines.size() > 0) {
                    return patternLines;
                }
            }
        }

        // Origin lies above the polygon: go down
        if (origin.getY() >= endPoint.getY()) {
            // Align the first line to the pattern grid
            double hit = (origin.getY() - endPoint.getY()) / step;
            // Mirror of the upward case: origin Y 20, polygon end Y 15 and step 2 give hit 2.5 and
            // first row 14, then 12 and on, all 20 minus a multiple of 2.
            double firstY = endPoint.getY() - step * (1f - (hit - TypeUtils.truncate(hit)));
            // Distance from the first line to the far edge
            double lBreak = MathUtils.abs(startPoint.getY() - firstY);
            for (double y = firstY; y > startPoint.getY() + 0.00001; y -= step) {
                // If lines move away from the far edge, flip the step
                if (MathUtils.abs(startPoint.getY() - y) > lBreak && !first) {
                    step *= -1f;
                    first = true;
                }

                ItemList<Vector3D[]> sl = transformSegments(transformMatrix,
                        HatchExporter.clipToScanline(line, y, startPoint.getX(),
                                endPoint.getX(), imageOptions.getRenderFrame()),
                        imageOptions);
                patternLines.addRange(sl);
                if (justOneLoop && patternLines.size() > 0) {
                    return patternLines;
                }
            }
        }

        // Go from origin in both directions
        if (origin.getY() > startPoint.getY() && origin.getY() < endPoint.getY()) {
            // Uses the absolute step so rows run from the origin row upward, then from one step
            // below it downward, drawing the origin row once.
            double stepUp = MathUtils.abs(step);
            for (double y = origin.getY(); y < endPoint.getY() - 0.00001; y += stepUp) {
                ItemList<Vector3D[]> sl = transformSegments(transformMatrix,
                        HatchExporter.clipToScanline(line, y, startPoint.getX(),
                                endPoint.getX(), imageOptions.getRenderFrame()),
                        imageOptions);
                patternLines.addRange(sl);
                if (justOneLoop && patternLines.size() > 0) {
                    return patternLines;
                }
            }

            for (double y = origin.getY() - stepUp; y > startPoint.getY() + 0.00001; y -= stepUp) {
                ItemList<Vector3D[]> sl = transformSegments(transformMatrix,
                        HatchExporter.clipToScanline(line, y, startPoint.getX(),
                                endPoint.getX(), imageOptions.getRenderFrame()),
                        imageOptions);
                patternLines.addRange(sl);
                if (justOneLoop && patternLines.size() > 0) {
                    return patternLines;
                }
            }
        }

        return patternLines;
    }


    /**
     * Draws dashed lines for one definition. The dash list is turned into positive lengths, the
     * start point and polygon are rotated by delta about centrePoint, and a HatchDrawState carries
     * the values into clipPatternLines. When that call reports a flip, a second call walks the
     * rows in the opposite direction from one offset back. The dash list must hold at least one
     * entry, as its first item is read without a check.
     */
    private ItemList<Vector3D[]> generateLineSegments(double angle, DimensionParams style,
            CadHatchPatternData pattern, Vector3D centrePoint, double lineCount,
            ItemList<Vector3D> polygon, CadImageRenderer imageOptions, boolean justOneLoop,
            Cad2DPoint startPoint) {
        double delta = angle - pattern.getLineAngle();
        // The dash array holds at least two slots, so a single dash leaves a zero in the second
        // slot.
        double[] pln = new double[MathUtils.max(2, pattern.a().size())];
        double patternLength = 0;
        double startWhiteSpace = 0;
        int flag = 0;
        // A leading gap moves to the end of the array and the rest shift down: dashes [-0.5, 1,
        // -0.25] give pln [1, 0.25, 0.5], startWhiteSpace 0.5 and patternLength 1.75.
        if ((Double) pattern.a().get_Item(flag) < 0.0) {
            startWhiteSpace = -(Double) pattern.a().get_Item(flag);
            flag = 1;
            pln[pattern.a().size() - 1] = startWhiteSpace;
            patternLength = startWhiteSpace;
        }

        for (int i = 0; i < pattern.a().size() - flag; i++) {
            pln[i] = MathUtils.abs(((Double) pattern.a().get_Item(i + flag)).doubleValue());
            patternLength += pln[i];
        }

        // This part processes separately only dot block [_._._] as one dash
        if ((Double) pattern.a().get_Item(0) < 0.0
                && (pattern.getDashLengthCount() == 3 || pattern.getDashLengthCount() == 5)) {
            // With a leading gap and three or five dashes the last two lengths merge: [1, 0.25,
            // 0.5] becomes [1, 0.75].
            pln[pattern.getDashLengthCount() - 2] += pln[pattern.getDashLengthCount() - 1];
            pln = Arrays.copyOf(pln, pattern.getDashLengthCount() - 1);
        }

        // Row offset rotated by delta; y is its spacing across the lines, taken directly from the
        // Y or X part when delta is -90 or -270.
        Vector3D offset = PointTransformer.rotate(new Vector3D(pattern.getLineOffset().getX(),
                pattern.getLineOffset().getY()), delta, new Vector3D(0, 0), true);
        double y = offset.getY() * MathUtils.sin(AngleCalculator.toRadians(delta));
        if (MathUtils.abs(delta + 90f) < 0.0001f) {
            y = offset.getY();
        }

        if (MathUtils.abs(delta + 270f) < 0.0001f) {
            y = offset.getX();
        }

        Vector3D point1 = new Vector3D(startPoint.getX(), startPoint.getY());
        if (pln.length > 0) // we have dash
        {
            // The start point is rotated by delta about the same centre as the polygon, keeping
            // both in one frame.
            point1 = PointTransformer.rotate(point1, delta, centrePoint, true);
        }

        Vector3D origin = new Vector3D(point1.getX(), point1.getY());
        int lCount = TypeUtils.toInt(lineCount);
        // Length each row is extended by in both directions: 100 lines with pattern length 1.75
        // give 175.
        double step = lineCount * patternLength;
        ItemList<Vector3D[]> plist = new ItemList<Vector3D[]>();
        Matrix2 matrix1 = new Matrix2();
        // matrix1 turns finished dashes back by minus delta, the inverse of the polygon rotation
        // below.
        matrix1.rotateAt(-delta, centrePoint);
        Vector3D startPoint1 = null;
        Vector3D endPoint = null;
        {
            Vector3D[] tempRef_startPoint1 = new Vector3D[]{startPoint1};
            Vector3D[] tempRef_endPoint = new Vector3D[]{endPoint};
            // polygon now refers to the rotated copy, and its extreme points come back through the
            // one-element arrays.
            polygon = HatchExporter.transformPolyline(polygon, delta, centrePoint, true,
                    tempRef_startPoint1, tempRef_endPoint);
            startPoint1 = tempRef_startPoint1[0];
            endPoint = tempRef_endPoint[0];
        }
        // The state's roles are set by how clipPatternLines reads them: minX holds the angle, maxX
        // and maxY the X extents, minY the row start Y, angle the row extension, center the row
        // offset, scale the row spacing and segmentCount the walking direction.
        HatchExporter.HatchDrawState state = new HatchExporter.HatchDrawState();
        state.setGraphics(style);
        state.setPoints(polygon);
        state.setMinX(angle);
        state.setMaxX(startPoint1.getX());
        state.setMinY(startPoint.getY());
        state.setMaxY(endPoint.getX());
        state.setOrigin(origin);
        state.setAngle(step);
        state.setDashes(pln);
        state.setOffset(startWhiteSpace);
        state.setTransform(matrix1);
        state.setCenter(offset);
        state.setScale(y);
        state.setRowCount(lCount);
        state.setSegmentCount(1);
        state.setClosed(false);
        state.setDrawMode(imageOptions);
        boolean[] tempOut_flip = { false };
        plist.addRange(clipPatternLines(state, justOneLoop, tempOut_flip));
        boolean flipped = tempOut_flip[0];
        // The first pass found rows moving away from the centre, or none left after the polygon,
        // so rows are also walked the other way from one offset back, with the start Y moved by
        // minus y.
        if (flipped) {
            // Draw the lines in the opposite direction
            Vector3D otherOrigin = new Vector3D(point1.getX() - offset.getX(), point1.getY()
                    - offset.getY());
            state.setMinY(state.getMinY() - y);
            state.setOrigin(otherOrigin);
            state.setSegmentCount(-1);
            tempOut_flip[0] = flipped;
            plist.addRange(clipPatternLines(state, justOneLoop, tempOut_flip));
        }

        return plist;
    }


    /**
     * Walks up to rowCount rows from the state origin, each a long line through the row origin at
     * the state angle, and intersects it with the polygon. Intersection pairs become dashes
     * through collectIntersections. Stepping stops at the first row that misses after some row
     * crossed, or returns early with the flip flag set when row 1 lies farther from the polygon
     * centre than row 0 on the same side. The state's minY is changed as rows advance.
     */
    private ItemList<Vector3D[]> clipPatternLines(HatchExporter.HatchDrawState state, boolean justOneLoop,
            /* out */boolean[] tempOut_flip) {
        boolean startClipped = false;
        ItemList<Vector3D[]> plist = new ItemList<Vector3D[]>();
        double ang = AngleCalculator.toRadians(state.getMinX());
        double cosAng = MathUtils.cos(ang);
        double sinAng = MathUtils.sin(ang);
        int refB = HatchExporter.unitValue(state.getMinX());
        double refSumma = HatchExporter.sumOf(state.getDashes());
        double[] minX = { 0.0 };
        double[] maxX = { 0.0 };
        // The action adds each point's X and Y into the running sums, so dividing by the point
        // counts gives the average vertex used as the centre.
        KeyValuePair2 coordinates = HatchExporter.splitCoordinates(state.getPoints(),
                new Action2() {
                    public void accumulate(Double t, Double tt) {
                        minX[0] += t;
                        maxX[0] += tt;
                    }

                    @Override
                    public void invoke(Object t, Object tt) {
                        accumulate((Double) t, (Double) tt);
                    }
                });
        double[] xs = (double[]) coordinates.getKey();
        double[] ys = (double[]) coordinates.getValue();
        double centreX = minX[0] / xs.length;
        double centreY = maxX[0] / ys.length;
        double firstDistance = 0;
        double px = state.getOrigin().getX();
        double py = state.getOrigin().getY();
        int rowBy = state.getSegmentCount();
        // Stays at its maximum until a row follows one that crossed the polygon, then holds the
        // first such row index.
        int realRowBy = Integer.MAX_VALUE;
        int i;
        for (i = 0; i < state.getRowCount(); i++) {
            // Both row ends are rotated about the current row origin; shifting addX by the
            // difference keeps the start on the origin, and line0 and line1 extend the row by the
            // state angle value each way.
            Vector3D normal = PointTransformer.rotateByCosSin(state.getMaxX(),
                    state.getMinY(), cosAng, sinAng, px, py);
            Vector3D addX = PointTransformer.rotateByCosSin(state.getMaxY(),
                    state.getMinY(), cosAng, sinAng, px, py);
            // glue offset X to line origin
            addX.setX(addX.getX() + (px - normal.getX()));
            addX.setY(addX.getY() + (py - normal.getY()));
            Vector3D line0 = HatchExporter.offsetPoint(px, py, addX.getX(), addX.getY(),
                    -state.getAngle());
            Vector3D line1 = HatchExporter.offsetPoint(addX.getX(), addX.getY(),
                    line0.getX(), line0.getY(), state.getAngle() * refB);
            if (i == 0) {
                // Signed distance of row 0 from the polygon centre, compared with row 1 below.
                firstDistance = AngleCalculator.signedDistance(centreX, centreY, line0.getX(), line0.getY(),
                        line1.getX(), line1.getY());
            } else if (i == 1) {
                double distance = AngleCalculator.signedDistance(centreX, centreY, line0.getX(), line0.getY(),
                        line1.getX(), line1.getY());
                // Lines move away from the centre: draw in the other direction
                if (MathUtils.abs(distance) > MathUtils.abs(firstDistance) && !startClipped
                        && MathUtils.sign(distance) == MathUtils.sign(firstDistance)) {
                    tempOut_flip[0] = true;
                    return plist;
                }
            }

            // 1) Clip line on polygon,
            ItemList<Vector3D> intersections = HatchExporter.intersectPolyline(xs, ys,
                    line0.getX(), line0.getY(), line1.getX(), line1.getY(),
                    state.getDrawMode().getRenderFrame());
            // Once a row has crossed the polygon, the first row without intersections ends the
            // walk.
            if (startClipped) {
                realRowBy = MathUtils.min(realRowBy, i);
                if (intersections.size() == 0) {
                    // The line no longer crosses the polygon
                    break;
                }
            }

            // 2) generate result points based on full offset and angle;
            startClipped = collectIntersections(state, intersections, line0, line1, plist, refSumma);
            // 3) Move line by using offset centre
            px += rowBy * state.getCenter().getX();
            // Row origin moves by one offset in the walking direction, and minY moves by the
            // spacing the same way.
            py += rowBy * state.getCenter().getY();
            state.setMinY(state.getMinY() + rowBy * state.getScale());
            if (justOneLoop && plist.size() > 0) {
                tempOut_flip[0] = false;
                return plist;
            }

            HatchExporter.reportProgress(state.getDrawMode());
        }

        // Flip is reported when row 0 already crossed the polygon or every row was used; the
        // second call from generateLineSegments does not read it.
        tempOut_flip[0] = realRowBy == 1 || i == state.getRowCount();
        return plist;
    }


    /**
     * Intersections are taken in pairs (0,1), (2,3) and on as inside spans, and an odd last point
     * is ignored. Returns true when the row had any intersection, which clipPatternLines uses to
     * detect the first clipped row.
     */
    private boolean collectIntersections(HatchExporter.HatchDrawState state, ItemList<Vector3D> intersections,
            Vector3D line0, Vector3D line1, ItemList<Vector3D[]> plist, double refSumma) {
        boolean b = false;
        if (intersections.size() > 0) {
            b = true;
            // Start of the dash sequence, offset along the row by the leading gap length.
            Vector3D offset = HatchExporter.offsetPoint(line0.getX(), line0.getY(),
                    line1.getX(), line1.getY(), state.getOffset());
            // Perform clipping itself for one line (segment)
            for (int seg = 0; seg < intersections.size() - 1; seg += 2) {
                plist.addRange(intersectSegments(state, state.isClosed(), line0,
                        line1, intersections.get_Item(seg), intersections.get_Item(seg + 1),
                        refSumma, offset));
                HatchExporter.reportProgress(state.getDrawMode());
            }
        }

        return b;
    }


    /**
     * Builds the dashes between one pair of intersection points with buildDashSegments and rotates
     * them back with the state transform into two-point arrays; an empty dash list gives an empty
     * result.
     */
    private CadCollection<Vector3D[]> intersectSegments(HatchExporter.HatchDrawState state, boolean closed,
            Vector3D line0, Vector3D line1, Vector3D segStart, Vector3D segEnd, double refSumma,
            Vector3D offset) {
        ItemList<Vector3D[]> result = new ItemList<Vector3D[]>();
        ItemList<Vector3D> points = HatchExporter.buildDashSegments(line0, line1, segStart,
                segEnd, state.getDashes(), refSumma, state.getOffset(), offset,
                state.getDrawMode().getRenderFrame());
        if (points.size() > 0) {
            Iterator iterator = transformSegments(state.getTransform(), points,
                    state.getDrawMode()).iterator();
            try {
                while (iterator.hasNext()) {
                    result.add((Vector3D[]) iterator.next());
                }
            } finally {
                if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }

        return result;
    }


    /**
     * Pairs consecutive points into segments: five points give two segments and the fifth is
     * dropped. Each array is added to the list before it is filled.
     */
    private ItemList<Vector3D[]> transformSegments(Matrix2 transform, ItemList<Vector3D> points,
            CadImageRenderer imageOptions) {
        ItemList<Vector3D[]> plist = new ItemList<Vector3D[]>();
        for (int j1 = 0; j1 < points.size() - 1; j1 += 2) {
            Vector3D[] seg = new Vector3D[2];
            plist.addItem(seg);
            // No second transform is passed, so only the matrix is applied here.
            Vector3D v0 = transformPoint(points.get_Item(j1), transform, null, imageOptions.getDetailLevel());
            Vector3D v1 = transformPoint(points.get_Item(j1 + 1), transform, null,
                    imageOptions.getDetailLevel());
            seg[0] = v0;
            seg[1] = v1;
            if (imageOptions.getRenderFrame() != null) {
                imageOptions.getRenderFrame().checkpoint();
            }
        }

        return plist;
    }


    /**
     * Applies the matrix, then the optional homogeneous transform when one is given, and forces Z
     * to 0 so every segment point is planar.
     */
    private static Vector3D transformPoint(Vector3D A, Matrix2 m1, Transform2 m, QualityLevel quality) {
        Vector3D v = m1.apply(A);
        v = m == null ? v : PointTransformer.transformHomogeneous(new HomogeneousPoint(v), m, null, quality);
        v.setZ(0);
        return v;
    }


    /**
     * Low quality never exceeds the tolerance. Medium exceeds it beyond 5000 on either axis and
     * High beyond 100000, so an origin offset of (6000, 0) counts at Medium but not at High.
     */
    private boolean exceedsTolerance(double x, double y, QualityLevel quality) {
        // Medium and High quality use different distance limits
        return (quality == QualityLevel.Medium && (MathUtils.abs(x) > 5000 || MathUtils.abs(y) > 5000))
                || (quality == QualityLevel.High && (MathUtils.abs(x) > 100000 || MathUtils
                        .abs(y) > 100000));
    }

}
