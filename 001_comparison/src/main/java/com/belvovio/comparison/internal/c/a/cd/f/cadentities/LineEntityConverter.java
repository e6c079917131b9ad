/*
 * Turns a CAD LINE entity into drawable paths and also reports its projected points for bounds,
 * boxes and clones. buildGraphics takes the projected ends from getBounds and drops degenerate or
 * tiny lines. It fits the pen's dash array to the line length in applyDashPattern, lets
 * drawDashedLine append the line type's text and SHX shapes, and appends the line's own subpath
 * last. drawTextLine places the same line-type elements at supplied CadPointState positions
 * instead of along two ends. Both drawing methods share mergeWithDefault, scatterValues,
 * layoutText, transformGlyphPoints, appendPolyline and appendTextRun. The renderer supplies the
 * transform, fonts, styles and line type table, and cloneEntity adds new line types to that table.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadentities;

import com.belvovio.comparison.internal.imaging.InsertMode;
import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.c.a.cd.f.arrays.ArrayConverter;
import com.belvovio.comparison.internal.c.a.cd.f.cache.AngleCalculator;
import com.belvovio.comparison.internal.c.a.cd.f.cache.CadPointMapper;
import com.belvovio.comparison.internal.c.a.cd.f.cache.CadTextLayout;
import com.belvovio.comparison.internal.c.a.cd.f.cache.MatrixBuilder;
import com.belvovio.comparison.internal.c.a.cd.f.drawing.Font2;
import com.belvovio.comparison.internal.c.a.cd.f.drawing.Matrix2;
import com.belvovio.comparison.internal.c.a.cd.f.fonts.FontLocator;
import com.belvovio.comparison.internal.c.a.cd.f.cadconvert.CadBoundsHandler;
import com.belvovio.comparison.internal.c.a.cd.f.cadconvert.CadEntityHandlerBase;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ObjectCloner;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PathElement;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Subpath;
import com.belvovio.comparison.internal.u3d.transform.Point3Transforms;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.CadImageRenderer;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.CadPointState;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.DashPatterns;
import com.belvovio.comparison.internal.c.a.cd.f.runtime.Operators;
import com.belvovio.comparison.internal.c.a.cd.f.shx.GlyphLayout;
import com.belvovio.comparison.internal.c.a.cd.f.shx.ShxFont;
import com.belvovio.comparison.internal.c.a.cd.f.shx.ShxShape;
import com.belvovio.comparison.internal.c.a.cd.f.transforms.Transform2;
import com.belvovio.comparison.internal.c.a.cd.f.typography.FontDescriptor;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadStylesList;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadEntityTypeName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadLine;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadLineTypeTableObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadStyleTableObject;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.codec.options.QualityLevel;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

/**
 * AutoCAD LINE entity converter.
 */
public class LineEntityConverter extends CadEntityHandlerBase implements CadBoundsHandler {
    /**
     * Returns the constant type this converter handles, LINE.
     */
    @Override
    public CadEntityTypeName getEntityTypeName() {
        return CadEntityTypeName.LINE;
    }

    /**
     * Builds the path for one line from the projected ends in getBounds. It returns null for a
     * degenerate or tiny line, fits the dash array to the length, and lets drawDashedLine append
     * text and shape elements. The line's own subpath is appended after those elements, so it
     * comes last in the path's element order.
     */
    @Override
    public PathElement buildGraphics(CadEntityBase cadBaseObject, CadImageRenderer renderer, DrawContext drawContext) {
        // get line object from entity
        CadLine entity = (CadLine) cadBaseObject;

        // prepare start and end points
        ItemList<Vector3D> points = getBounds(cadBaseObject, renderer);
        // Only the first two points are the projected ends. When isDistinctPoint says they are not
        // distinct, the caller gets null rather than an empty path.
        if (!isDistinctPoint(renderer, points.get_Item(0), points.get_Item(1))) {
            return null;
        }

        // check if size of the line is less than required value
        if (renderer.scaleFactor2 > 0 && isNearPath(points, renderer.scaleFactor2)) {
            // The size filter runs only for a positive scaleFactor2. With zero or a negative
            // value, every line that passed the distinct-point check is kept.
            return null;
        }

        // create path object for line
        CompositePath path = DashPatterns.createDashedPath(drawContext, entity.getLineTypeName(), entity.getLayerName(), entity.getLineScale(), renderer);
        // This must run before drawDashedLine, because drawDashedLine reads the rescaled dash
        // array to position each text or shape element.
        applyDashPattern(path, points);

        // create subpath for line; it is added to the target path after the line type decorations
        Subpath lineSubpath = Subpath.fromPolygon(points.toArray(new Vector3D[0]), points.size() == 4);

        // draw shapes and text of the line type
        CadLineTypeTableObject lineType = DashPatterns.findLineType(entity.getLineTypeName(), entity.getLayerName(), renderer.getCadImage());
        // lineType can be null here; drawDashedLine then returns at once and only the plain
        // subpath is added. For a thick line, getBounds gave four points and fromPolygon received
        // true as its second argument.
        drawDashedLine(renderer, lineType, path, drawContext, points, entity.getLineScale());

        // add line subpath to the path
        path.addElement(lineSubpath);

        return path;
    }

    /**
     * Fits the pen's dashes to the line length. It counts whole pattern repeats, then how much of
     * the leftover can end on a whole dash, and passes the ratio of that covered length to the
     * real length to DashPatterns.scaleDashes. A pen without dashes, or a zero-length line, is
     * left unchanged.
     */
    private static void applyDashPattern(CompositePath path, ItemList<Vector3D> points) {
        if (path.getPen().getDashArray() == null || path.getPen().getDashArray().length == 0) {
            return;
        }
        // Only the two end points count, so the raised points of a thick line never change the
        // pattern fit.
        Vector3D lineVec = Vector3D.subtract(points.get_Item(1), points.get_Item(0));
        if (lineVec.isZero()) {
            return;
        }
        double lineLength = MathUtils.sqrt(lineVec.lengthSquared());
        float patternLength = ArrayConverter.sumOf(path.getPen().getDashArray());
        // Example: with dashes {4, 2} the pattern length is 6, and for a line of length 23 this
        // gives 3.833 patterns. The floor is 3 and the leftover length is 0.833 × 6 = 5.
        double fullPatternLines = lineLength / patternLength;
        double patternWholeFractPartLength = MathUtils.floor(fullPatternLines);
        double patternFractPartLength = (fullPatternLines - patternWholeFractPartLength) * patternLength;
        float partsSum = 0.0F;
        // Walks one pattern until the running sum reaches the leftover. An even index counts as a
        // drawn dash and is added whole; an odd index counts as a gap and is dropped. For the
        // leftover of 5: index 0 gives 4 < 5, so partsSum becomes 4; index 1 gives 6 ≥ 5 at an odd
        // index, so partsSum stays 4 and the ratio is (18 + 4) / 23 ≈ 0.957.
        for (int i = 0; i < path.getPen().getDashArray().length; i++) {
            if (partsSum + path.getPen().getDashArray()[i] >= patternFractPartLength) {
                if (i % 2 == 0) {
                    partsSum += path.getPen().getDashArray()[i];
                }
                break;
            }
            partsSum += path.getPen().getDashArray()[i];
        }
        // rescale the dashes so that the line ends at a dash boundary
        float[] scaledArray = DashPatterns.scaleDashes(path.getPen().getDashArray(),
                (float) (((float) patternWholeFractPartLength * patternLength + partsSum) / lineLength));
        // The pen's array is replaced, so drawDashedLine later reads the rescaled values from the
        // same pen.
        path.getPen().setDashArray(scaledArray);
    }

    /**
     * Measures the first two points with the Manhattan distance (|dx| + |dy|) times scaleFactor.
     * It reports true only when that value is above 0 and below 1e-4. Example: dx 0.5, dy 0.3 and
     * scale 1e-4 give 0.8e-4, which is true.
     */
    @Override
    public boolean isNearPath(ItemList<Vector3D> files, double scaleFactor) {
        double realLength = (MathUtils.abs(files.get_Item(0).getX() - files.get_Item(1).getX())
                + MathUtils.abs(files.get_Item(0).getY() - files.get_Item(1).getY())) * scaleFactor;
        // An exactly zero result gives false. Zero-length lines are left to the isDistinctPoint
        // check in buildGraphics.
        return realLength > 0 && realLength < 1e-4;
    }

    /**
     * Projects both line ends with the renderer's current transform. When thickness exceeds 1e-4,
     * it adds the two ends raised along Z by the thickness, giving four points for a filled face;
     * otherwise it gives two.
     */
    @Override
    public ItemList<Vector3D> getBounds(CadEntityBase cadBaseObject, CadImageRenderer renderer) {
        // get line object from entity
        CadLine entity = (CadLine) cadBaseObject;
        Transform2 transform = renderer.computeTransform();
        ItemList<Vector3D> result = new ItemList<>();
        result.addItem(transformAndProject(new HomogeneousPoint(entity.getFirstPoint().getX(), entity.getFirstPoint().getY(), entity.getFirstPoint().getZ()), transform, renderer.getQualityLevel()));
        result.addItem(transformAndProject(new HomogeneousPoint(entity.getSecondPoint().getX(), entity.getSecondPoint().getY(), entity.getSecondPoint().getZ()), transform, renderer.getQualityLevel()));
        // The raised points are added second end first, so the four points run around the face in
        // order: first, second, second raised, first raised.
        if (entity.getThickness() > 1.0E-4F) {
            result.addItem(projectPoint3D(new Cad3DPoint(entity.getSecondPoint().getX(), entity.getSecondPoint().getY(), entity.getSecondPoint().getZ() + entity.getThickness()), transform, renderer.getQualityLevel()));
            result.addItem(projectPoint3D(new Cad3DPoint(entity.getFirstPoint().getX(), entity.getFirstPoint().getY(), entity.getFirstPoint().getZ() + entity.getThickness()), transform, renderer.getQualityLevel()));
        }
        return result;
    }

    /**
     * Returns one box made of the two projected end points, using the renderer's insert chain
     * matrix rather than computeTransform. Thickness is not included here.
     */
    @Override
    public ItemList<Vector3D[]> getBoundingBoxes(CadEntityBase cadBaseObject, CadImageRenderer renderer) {
        CadLine entity = (CadLine) cadBaseObject;
        Transform2 transform = MatrixBuilder.buildInsertChainMatrix(renderer);
        ItemList<Vector3D[]> result = new ItemList<>();
        HomogeneousPoint firstPoint = new HomogeneousPoint(entity.getFirstPoint().getX(), entity.getFirstPoint().getY(), entity.getFirstPoint().getZ());
        HomogeneousPoint secondPoint = new HomogeneousPoint(entity.getSecondPoint().getX(), entity.getSecondPoint().getY(), entity.getSecondPoint().getZ());
        result.addItem(new Vector3D[]{
            CadPointMapper.projectPoint(firstPoint, transform, null, renderer.getQualityLevel()),
            CadPointMapper.projectPoint(secondPoint, transform, null, renderer.getQualityLevel())});
        return result;
    }

    /**
     * Projects only the two ends with the matrix the caller passes in. Thickness is not included.
     */
    @Override
    public final ItemList<Vector3D> getBoundsWithTransform(CadEntityBase cadBaseObject, CadImageRenderer renderer, Transform2 matrix, boolean useCoordinateTransform) {
        CadLine entity = (CadLine) cadBaseObject;
        ItemList<Vector3D> result = new ItemList<>();
        result.addItem(projectPoint3D(entity.getFirstPoint(), matrix, renderer.getQualityLevel()));
        result.addItem(projectPoint3D(entity.getSecondPoint(), matrix, renderer.getQualityLevel()));
        return result;
    }

    /**
     * Returns a deep clone with both ends already transformed by the renderer's matrix. The input
     * entity is not modified. A dashed line also gets its own line type whose dash lengths are
     * scaled by matrix element [0][0]; this new type is registered in the CAD image.
     */
    @Override
    public CadEntityBase cloneEntity(CadEntityBase cadBaseObject, CadImageRenderer renderer) {
        // get line object from entity
        CadLine entity = (CadLine) ObjectCloner.deepClone(cadBaseObject);

        Transform2 matrix = renderer.computeTransform();

        // transform point according current transformation matrix
        Vector3D point = CadPointMapper.transformPoint(new HomogeneousPoint(entity.getFirstPoint().getX(), entity.getFirstPoint().getY(), entity.getFirstPoint().getZ()), matrix, null, renderer.getQualityLevel());
        // transformPoint is used here instead of projection, and the transformed Z is stored in
        // the new point.
        entity.setFirstPoint(new Cad3DPoint(point.getX(), point.getY(), point.getZ()));

        // transform point according current transformation matrix
        point = CadPointMapper.transformPoint(new HomogeneousPoint(entity.getSecondPoint().getX(), entity.getSecondPoint().getY(), entity.getSecondPoint().getZ()), matrix, null, renderer.getQualityLevel());
        entity.setSecondPoint(new Cad3DPoint(point.getX(), point.getY(), point.getZ()));

        // fetch line type definition for current line
        float[] dashOffsets = {0.0f};
        // A null pattern means the line has no dashes; the clone then keeps its original line type
        // name and the table is left as it was.
        float[] lineTypeData = DashPatterns.getDashPattern(entity.getLineTypeName(), entity.getLayerName(), entity.getLineScale(), renderer, dashOffsets);
        float patternLengthOffset = dashOffsets[0];
        if (lineTypeData != null) {
            // The line type is deep-cloned, so renaming it and scaling its dashes leaves the
            // shared definition untouched. Its new name is the old name followed by "_exploded"
            // and the formatted [0][0] value.
            CadLineTypeTableObject lineType = (CadLineTypeTableObject) ObjectCloner.deepClone(DashPatterns.findLineType(entity.getLineTypeName(), entity.getLayerName(), renderer.getCadImage()));
            lineType.setName(StringUtils.concat(new String[]{lineType.getName(),
                    StringUtils.concat(new String[]{"_exploded", NumberUtils.formatNumber(matrix.getMatrix()[0][0])})}));
            // scale dash lengths by the transformation
            for (int i = 0; i < lineType.getDashLengths().size(); i++) {
                // Only element [0][0] is used as the scale: dash lengths 0.5 and -0.25 become 1.0
                // and -0.5 when it is 2. Rotation and any separate Y scale in the matrix do not
                // change the dashes.
                lineType.getDashLengths().set_Item(i, lineType.getDashLengths().get_Item(i) * matrix.getMatrix()[0][0]);
            }
            // set new line type of line
            entity.setLineTypeName(lineType.getName());
            // add new line type
            if (!renderer.getCadImage().getLineTypes().containsKey(StringUtils.normalizeKey(lineType.getName()))) {
                // The entry is keyed by the normalized name. If that key already exists, the
                // existing entry is kept and this clone is not added, so clones of the same type
                // under the same [0][0] value share one entry.
                renderer.getCadImage().getLineTypeTable().add(StringUtils.normalizeKey(lineType.getName()), lineType);
            }
        }

        return entity;
    }

    /**
     * Appends a line type's text and SHX shape elements along the line from points[0] to
     * points[1]. It repeats them a whole number of times derived from the current dash array, and
     * adds each glyph outline or text run to path. scaleFactor scales offsets, text heights and
     * shape sizes.
     */
    static void drawDashedLine(CadImageRenderer baseInstance, CadLineTypeTableObject entity, CompositePath path, DrawContext drawContext, ItemList<Vector3D> points, double scaleFactor) {
        // With no line type or no style handle there are no text or shape elements, so the path
        // keeps only its dashes.
        if (entity == null || entity.getStyleHandles().size() == 0) {
            return;
        }

        // This is the array applyDashPattern left on the pen.
        float[] pathArray = path.getPen().getDashArray();

        // tolerance for shapes read from the font; finer when the pattern has very small dashes
        double dstRatio = 1e-3;
        boolean isShortDash = false;

        // reassign the pen's dash array
        path.getPen().setDashArray(pathArray);

        // two dashes whose first dash is negligible against the second one
        if (pathArray != null && pathArray.length == 2) {
            // Example: dashes {0.0005, 5} give a ratio of 0.0001, below 1e-3. Shapes then take
            // their step from the line type's pattern length and X offset instead of the dash
            // array.
            if (path.getPen().getDashArray()[0] / path.getPen().getDashArray()[1] < dstRatio) {
                isShortDash = true;
            }
        }

        if (pathArray.length > 0 && ArrayConverter.minValue(path.getPen().getDashArray()) < 0.01) {
            // The smaller tolerance also makes the shape scale computed later ten times larger,
            // because that scale is divided by dstRatio.
            dstRatio = 1e-4;
        }

        // Any RuntimeException while placing elements ends drawing without error. Elements already
        // appended stay in the path.
        try {
            // copy of the current transformation matrix
            Transform2 transform = baseInstance.computeTransform().copy();

            // get line vector size
            Vector3D lineVec = Vector3D.subtract(points.get_Item(1), points.get_Item(0));
            // Number of whole patterns along the line, truncated. A line of length 20 with a
            // pattern sum of 6 gives 3 repetitions of every text or shape element; a pattern sum
            // of 0 gives none.
            float dashSum = ArrayConverter.sumOf(path.getPen().getDashArray());
            int numDashesLength = dashSum > 0 ? (int) (MathUtils.sqrt(lineVec.lengthSquared()) / dashSum) : 0;

            // This is the direction of the first two points. It is added to each element's own
            // rotation before normalizeAngle.
            double patternAngle = MathUtils.atan2(
                    points.get_Item(1).getY() - points.get_Item(0).getY(),
                    points.get_Item(1).getX() - points.get_Item(0).getX());

            // line type without a usable dash pattern
            boolean isShortLine = (path.getPen().getDashArray().length == 0
                    || path.getPen().getDashArray().length == 1
                    || (path.getPen().getDashArray().length == 2
                    && path.getPen().getDashArray()[1] / path.getPen().getDashArray()[0] < 1e-3));

            // in display mode the dash pattern is dropped when the scaled dashes get too long
            if (baseInstance.renderMode == 1) {
                // In render mode 1, each dash is converted by scale divided by
                // divideSafe(linePatternScale, 2 × repetitions). If one converted dash or their
                // running sum passes 1e38, close to the largest float the dash array can hold, the
                // pen loses its dashes and phase. The method then returns before any text or shape
                // is drawn.
                double scale = baseInstance.getScaleFactor();
                double linePatternScale = scale * path.getPen().getPatternScale();

                if (!isShortLine) {
                    double dashLengthSum = 0;
                    for (int i = 0; i < pathArray.length; i++) {
                        double dashLength = pathArray[i] * scale / MathUtils.divideSafe(linePatternScale, numDashesLength * 2);
                        dashLengthSum += dashLength;
                        if (dashLength > 1e38 || dashLengthSum > 1e38) {
                            path.getPen().setDashArray(new float[0]);
                            path.getPen().setDashPhase(0);
                            return;
                        }
                    }
                }
            }

            // current transformation matrix; replaced by the text alignment matrix once SHX text is drawn
            Transform2 matrix = baseInstance.computeTransform();

            // read out from line type every corresponding abstract shape index
            CadStylesList styleEntities = baseInstance.getCadImage().getStyles();
            // Only the first style handle of the line type is matched. The method returns after
            // the first matching style, and with no match it ends without adding anything.
            for (int sIdx = 0; sIdx < styleEntities.size(); sIdx++) {
                // check if current style corresponds current line type
                CadStyleTableObject styleEntity = (CadStyleTableObject) styleEntities.get_Item(sIdx);
                if (StringUtils.isSameText(styleEntity.getObjectHandle(), entity.getStyleHandles().get_Item(0))) {
                    // read out used fonts and find their content
                    String primaryFontFile = styleEntity.getPrimaryFontName();
                    String bigFontFile = styleEntity.getBigFontName();
                    boolean isTtf = StringUtils.endsWithSuffix(primaryFontFile, ".ttf", (short) 5);
                    // fontPair[0] is the primary font and fontPair[1] the big font; layoutText
                    // passes them to resolveGlyph in that order.
                    ShxFont[] fontPair = TextShapeBuilder.findFontPair(baseInstance.fontFiles, primaryFontFile, bigFontFile);
                    // Without a primary SHX font, only a style whose primary font name ends in
                    // .ttf goes on.
                    if (fontPair[0] == null && !isTtf) {
                        return;
                    }
                    // These are per-element tables, one entry per dash flag. Shape indexes and
                    // rotations are filled in the order of non-zero flags, and offsets and scales
                    // from their stored index lists. The defaults are 0, except for scale, which
                    // defaults to 1.
                    ItemList<Short> shapeIndexes = mergeWithDefault(entity.getDashFlags(), entity.getShapeIndices(), (short) 0);
                    ItemList<Double> xOffsets = scatterValues(entity.getDashFlags(), entity.getXOffsets(), entity.getXIndices(), 0.0);
                    ItemList<Double> yOffsets = scatterValues(entity.getDashFlags(), entity.getYOffsets(), entity.getYIndices(), 0.0);
                    ItemList<Double> cadScaleValues = scatterValues(entity.getDashFlags(), entity.getScales(), entity.getScaleIndices(), 1.0);
                    ItemList<Double> rotationValues = mergeWithDefault(entity.getDashFlags(), entity.getRotations(), 0.0);
                    if (baseInstance.getCadImage().getAngleUnits() == 0) {
                        // When the image's angle units are 0, each rotation is passed through
                        // AngleCalculator.convertAngle before it is used.
                        for (int rx = 0; rx < rotationValues.size(); rx++) {
                            rotationValues.set_Item(rx, AngleCalculator.convertAngle(rotationValues.get_Item(rx)));
                        }
                    }

                    // Read abstract shapes from files and create corresponding graphics according symbols (. , - , space , etc
                    for (int shIdx = 0; shIdx < entity.getDashFlags().size(); shIdx++) {
                        // Bit 2 marks a text element. Every text element draws the first string in
                        // the line type's text values.
                        boolean isText = (entity.getDashFlags().get_Item(shIdx) & 2) == 2;
                        if (isText) {
                            String text = entity.getTextValues().get_Item(0);
                            double distOnLine = 0.0;
                            if (!isShortLine) {
                                // distOnLine is the sum of all dashes before this element in the
                                // pattern.
                                for (int shSubIdx = 0; shSubIdx < shIdx; shSubIdx++) {
                                    distOnLine += path.getPen().getDashArray()[shSubIdx];
                                }
                            } else {
                                distOnLine = 0.0;
                            }

                            // This is half of the dash at this element's index, or 0 when the pen
                            // has no dashes.
                            double halfDash = path.getPen().getDashArray().length > 0 ? path.getPen().getDashArray()[shIdx] * 0.5 : 0.0;
                            double segmentLength = 0.1;
                            if (isShortLine) {
                                // Without a usable pattern, the text repeats every 0.1 units along
                                // the whole line, so a line of length 2 gives 20 repetitions. This
                                // count stays in numDashesLength for the rest of the line type's
                                // elements, shape elements included.
                                numDashesLength = Operators.castToInt32(MathUtils.sqrt(lineVec.lengthSquared()) / segmentLength);
                            } else {
                                // segmentLength sums the dashes up to and including this one. With
                                // dashes {4, 2, 1, 2} and element 2, distOnLine is 6, halfDash 0.5
                                // and segmentLength 7, so repetitions sit at 7i − 0.5: 6.5, 13.5,
                                // 20.5.
                                segmentLength = distOnLine + 2.0 * halfDash;
                            }

                            // create position of text
                            HomogeneousPoint starts = new HomogeneousPoint(points.get_Item(0).getX(), -points.get_Item(0).getY(), points.get_Item(0).getZ());
                            // Both ends have Y negated and are then transformed by the copy taken
                            // before the loop. Text positions are measured between these two
                            // transformed points.
                            HomogeneousPoint end = new HomogeneousPoint(points.get_Item(1).getX(), -points.get_Item(1).getY(), points.get_Item(1).getZ());

                            // transform line ends
                            starts.transform(transform);
                            end.transform(transform);

                            double xOffset = scaleFactor * xOffsets.get_Item(shIdx);
                            double yOffset = scaleFactor * yOffsets.get_Item(shIdx);
                            float rotAngle = AngleCalculator.normalizeAngle(patternAngle + rotationValues.get_Item(shIdx));
                            // The +180 turns the text around when the transformed start lies to
                            // the right of the end.
                            if (starts.getX() > end.getX()) {
                                rotAngle = rotAngle + 180;
                            }

                            if (!isTtf) {
                                double spacing = 0;
                                // SHX text height uses only scaleFactor and the element scale. The
                                // style's fixed height is used in the TTF branch below.
                                float heightStyle = (float) (scaleFactor * cadScaleValues.get_Item(shIdx));
                                double[] spacingHolder = new double[]{0.0};
                                ItemList<GlyphLayout> glyphs = layoutText(text, heightStyle, baseInstance, fontPair, spacingHolder);
                                // The alignment matrix built next replaces matrix for the rest of
                                // this call. Shape elements after this text element take their
                                // translation part from it.
                                spacing = spacingHolder[0];

                                // add alignment matrix of every text line
                                matrix = Transform2.multiply(Transform2.multiply(baseInstance.computeTransform(),
                                        Transform2.rotation(rotAngle)),
                                        Transform2.translation(xOffset, yOffset, 0.0));

                                // now process every letter of text sequence
                                Iterator glyphIterator = glyphs.iterator();
                                try {
                                    while (glyphIterator.hasNext()) {
                                        GlyphLayout symbol = (GlyphLayout) glyphIterator.next();
                                        // Every glyph is drawn at every repetition. layoutText has
                                        // already spread the glyphs along X, so they keep their
                                        // spacing at each position.
                                        for (int i = 1; i <= numDashesLength; i++) {
                                            // This is the position along the transformed line,
                                            // segmentLength × i − halfDash from the start, as
                                            // LineInterpolation.offsetPoint derives it from the
                                            // two ends.
                                            Vector3D offset = LineInterpolation.offsetPoint(starts.getX(), starts.getY(), end.getX(), end.getY(), segmentLength * i - halfDash);
                                            Iterator shapeIterator = symbol.getGlyphs().iterator();
                                            try {
                                                while (shapeIterator.hasNext()) {
                                                    ShxShape shape = (ShxShape) shapeIterator.next();
                                                    // Passing the negated offset to transformGlyphPoints
                                                    // adds the position along the line to each projected
                                                    // point, while the renderer's origin offset is
                                                    // subtracted.
                                                    ItemList<Vector3D> currentPoints = transformGlyphPoints(shape.copy(), Vector3D.subtract(new Vector3D(), offset), Vector3D.add(new Vector3D(), baseInstance.getOriginOffset()), matrix);
                                                    Subpath sub = new Subpath();

                                                    sub.addPolyLine(currentPoints.toArray(new Vector3D[0]));

                                                    // add created subpath to target path object
                                                    path.addElement(sub);
                                                }
                                            } finally {
                                                // Iterators that are Disposable are released in
                                                // finally, even when a shape throws.
                                                if (Operators.is(shapeIterator, Disposable.class)) {
                                                    ((Disposable) shapeIterator).dispose();
                                                }
                                            }
                                        }
                                    }
                                } finally {
                                    if (Operators.is(glyphIterator, Disposable.class)) {
                                        ((Disposable) glyphIterator).dispose();
                                    }
                                }
                            } else {
                                // TTF text is skipped for lines without a usable dash pattern
                                if (isShortLine) {
                                    // TTF text is not placed when isShortLine is true. An SHX text
                                    // element in the same case is still drawn every 0.1 units.
                                    continue;
                                }
                                // create font descriptor for the TTF font
                                FontDescriptor fontDescriptor = CadTextLayout.createFontStyle(FontLocator.findFontFile(primaryFontFile), null, text, false, false, false);
                                // The style's fixed height is used when its absolute value exceeds
                                // Double.MIN_VALUE, otherwise 1. With scaleFactor 2, fixed height
                                // 0 and element scale 0.5 the height is 1.0; with fixed height 2.5
                                // it is 2.5.
                                float heightInt = (float) (scaleFactor * (MathUtils.abs(styleEntity.getFixedHeight()) > Double.MIN_VALUE ? styleEntity.getFixedHeight() : 1.0) * (double) cadScaleValues.get_Item(shIdx));
                                Font2 currentFont = new Font2(heightInt, 0, fontDescriptor);

                                double midTextAdvance = CadTextLayout.measureWidth(
                                        baseInstance, currentFont, currentFont,
                                        text, heightInt, false);
                                // This centers the text on its point: a width of 6 gives −3. On a
                                // flipped line, where the rotation was turned by 180, it gives +3
                                // instead.
                                double flipOffset = -midTextAdvance * 0.5;
                                if (starts.getX() > end.getX()) {
                                    flipOffset = midTextAdvance * 0.5;
                                }

                                for (int i = 1; i <= numDashesLength; i++) {
                                    Vector3D position = LineInterpolation.offsetPoint(starts.getX(), starts.getY(), end.getX(), end.getY(), segmentLength * i - halfDash + flipOffset);
                                    appendTextRun(position, rotAngle, xOffset, yOffset,
                                            baseInstance, drawContext, currentFont.getDescriptor(), text,
                                            heightInt, path);
                                }
                            }
                        }

                        // A shape element needs a flag of exactly 4. A flag of 6 has bit 2 set, so
                        // it is handled as text only.
                        boolean isShape = entity.getDashFlags().get_Item(shIdx) == (short) 4;
                        if (isShape) {
                            //читаем индекс шейпа из шрифта
                            long shapeID = shapeIndexes.get_Item(shIdx) & 0xffffffffL;

                            // The short index is widened through & 0xffffffffL, so 135 stays 135
                            // and −1 becomes 4294967295. The glyph is laid out with tolerance
                            // dstRatio.
                            GlyphLayout shape = fontPair[0].layoutGlyph(shapeID, dstRatio);
                            // distance of the shape within the pattern
                            double distOnLine = 0.0;
                            if (!isShortLine) {
                                for (int shSubIdx = 0; shSubIdx < shIdx; shSubIdx++) {
                                    distOnLine += path.getPen().getDashArray()[shSubIdx];
                                }
                            } else {
                                distOnLine = 0.0;
                            }

                            // halfDash is 0 when the element index lies beyond the end of the dash
                            // array.
                            double halfDash = path.getPen().getDashArray().length > 0 && shIdx <= path.getPen().getDashArray().length - 1
                                    ? path.getPen().getDashArray()[shIdx] * 0.5 : 0.0;
                            double segmentLength;
                            if (isShortLine) {
                                // step is the whole pattern length
                                halfDash = 0.0;
                                // Without a usable pattern, shapes step by the whole dash sum with
                                // no half-dash shift. An empty array gives a step of 0, so every
                                // repetition lands on the start point.
                                float patternSum = 0.0f;
                                for (float v : path.getPen().getDashArray()) {
                                    patternSum += v;
                                }
                                segmentLength = patternSum;
                            } else if (isShortDash) {
                                // Here the first position comes from the element's X offset and
                                // the step from the line type's pattern length, both times
                                // scaleFactor. With X offset 0.2, pattern length 1 and scaleFactor
                                // 1, repetition i sits at i − 0.2: 0.8, 1.8, …
                                halfDash = xOffsets.get_Item(shIdx) * scaleFactor;
                                segmentLength = entity.getPatternLength() * scaleFactor;
                            } else {
                                segmentLength = distOnLine + 2.0 * halfDash;
                            }

                            // center of the shape bounds; vertically centered only for lines without a usable dash pattern
                            Vector3D midPoint = new Vector3D(shape.boundsMin.getX() + 0.5 * (shape.boundsMax.getX() - shape.boundsMin.getX()),
                                    shape.boundsMin.getY() + 0.5 * (shape.boundsMax.getY() - shape.boundsMin.getY()));
                            // With a usable pattern, the Y of the center is zeroed. The shape is
                            // then centered along the line only horizontally, and its own Y origin
                            // stays on the line.
                            if (!isShortLine) {
                                midPoint.setY(0.0);
                            }

                            // The low byte of the font height is used. Example: height 10,
                            // scaleFactor 1, element scale 1 and dstRatio 1e-3 give a scale of
                            // 10000, or 100000 when dstRatio dropped to 1e-4.
                            double scale = ((fontPair[0].getData().getHeight() & 0xff)) * scaleFactor * cadScaleValues.get_Item(shIdx) / dstRatio;

                            // draw outline of shape. Offset every current vector on line direction phase
                            double rotAngle = 180f + AngleCalculator.normalizeAngle(patternAngle + rotationValues.get_Item(shIdx));
                            // Shape positions come from the untransformed end points, unlike text,
                            // which uses the Y-negated transformed ends.
                            for (int i = 1; i <= numDashesLength; i++) {
                                Vector3D offset = LineInterpolation.offsetPoint(points.get_Item(0).getX(), points.get_Item(0).getY(), points.get_Item(1).getX(), points.get_Item(1).getY(), segmentLength * i - halfDash);
                                // The offset is expressed in the same unscaled units as the glyph
                                // points, which appendPolyline then scales by scale.
                                Vector3D pathOffset = new Vector3D(offset.getX() / scale, offset.getY() / scale);
                                Iterator shapeIterator = shape.getGlyphs().iterator();
                                try {
                                    while (shapeIterator.hasNext()) {
                                        ShxShape symbol = (ShxShape) shapeIterator.next();
                                        // The shape center and the translation column of matrix,
                                        // with its Y negated, are subtracted from every point. If
                                        // an SHX text element came earlier, matrix is that
                                        // element's alignment matrix.
                                        ItemList<Vector3D> currentPoints = transformGlyphPoints(symbol.copy(), midPoint, new Vector3D(matrix.getMatrix()[0][3], -matrix.getMatrix()[1][3]), matrix);
                                        appendPolyline(currentPoints, pathOffset, drawContext, scale, rotAngle, 0.0, 0.0, path);
                                    }
                                } finally {
                                    if (Operators.is(shapeIterator, Disposable.class)) {
                                        ((Disposable) shapeIterator).dispose();
                                    }
                                }
                            }
                        }
                    }

                    // Processing ends after the first matching style.
                    return;
                }
            }
        } catch (RuntimeException e) {
            // ignore runtime exceptions
        }
    }

    /**
     * Expands a list stored only for non-zero flags to one entry per flag. Example: flags {0, 4,
     * 0, 2} and values {7, 9} give {d, 7, d, 9}. When there are at least as many values as flags,
     * the values are taken in order.
     */
    private static <T> ItemList<T> mergeWithDefault(ItemList<Short> dashFlags, ItemList<T> values, T defaultValue) {
        ItemList<T> results = new ItemList<>();
        int flagsCount = dashFlags.size();
        if (values.size() < flagsCount) {
            int indexValue = 0;
            for (int index = 0; index < flagsCount; index++) {
                // A zero flag takes the default and does not use up a value.
                if (dashFlags.get_Item(index) == 0) {
                    results.addItem(defaultValue);
                } else {
                    results.addItem(values.get_Item(indexValue));
                    indexValue++;
                }
            }
        } else {
            // Only the first flagsCount values are copied, and any extra values are ignored.
            for (int i = 0; i < flagsCount; i++) {
                results.addItem(values.get_Item(i));
            }
        }
        return results;
    }

    /**
     * Places values at positions given by a parallel index list, filling every other flag position
     * with the default. Example: four flags, values {0.5} and indices {2} give {d, d, 0.5, d}.
     */
    private static <T> ItemList<T> scatterValues(ItemList<Short> dashFlags, ItemList<T> values, ItemList<Integer> indices, T defaultValue) {
        ItemList<T> results = new ItemList<>();
        int flagsCount = dashFlags.size();
        if (values.size() < flagsCount) {
            for (int i = 0; i < dashFlags.size(); i++) {
                results.add(defaultValue);
            }
            // write values to positions laid out in indices list
            for (int i = 0; i < indices.size(); i++) {
                // indices.get_Item(i) gives the flag position of values.get_Item(i), so both lists
                // have to be read in step.
                results.set_Item(indices.get_Item(i), values.get_Item(i));
            }
        } else {
            // Here every value is copied, so the result can be longer than the flag list.
            for (int i = 0; i < values.size(); i++) {
                results.addItem(values.get_Item(i));
            }
        }
        return results;
    }

    /**
     * Draws the text and shapes of a line type at the given points along a line.
     */
    static void drawTextLine(CadImageRenderer baseInstance, CadLineTypeTableObject entity, CompositePath path, DrawContext drawContext, double scaleFactor, ItemList<CadPointState> statePoints) {
        // Each CadPointState gives a position, a scale that is compared with the size of each
        // element, and a thickness used as the rotation with its sign inverted. Like
        // drawDashedLine, the method stops at once without a style handle.
        if (entity == null || entity.getStyleHandles().size() == 0) {
            return;
        }

        // tolerance for shapes read from the font
        double dstRatio = 1e-3;
        int length = statePoints.size();

        // This is the same test drawDashedLine names isShortLine, but with a threshold of 2e-3.
        // Dashes {5, 0.008} give 0.0016, so the test is true.
        boolean isShortDash = (path.getPen().getDashArray().length == 0
                || path.getPen().getDashArray().length == 1
                || (path.getPen().getDashArray().length == 2
                && path.getPen().getDashArray()[1] / path.getPen().getDashArray()[0] < dstRatio * 2));

        // isFlipped compares the first and last state points. An empty list fails here, before the
        // try block.
        boolean isFlipped = statePoints.get_Item(0).position.getX() > statePoints.get_Item(length - 1).position.getX();

        try {
            // get current transformation matrix
            Transform2 transformMatrix = baseInstance.computeTransform();

            // copy of the transformation matrix
            Transform2 matrix = transformMatrix.copy();

            // read out from line type every corresponding abstract shape index
            CadStylesList styleEntities = baseInstance.getCadImage().getStyles();
            for (int sIdx = 0; sIdx < styleEntities.size(); sIdx++) {
                // check if current style corresponds current line type
                CadStyleTableObject styleEntity = (CadStyleTableObject) styleEntities.get_Item(sIdx);
                // Only the first style handle is compared, and styles that do not match are
                // skipped.
                if (!StringUtils.isSameText(styleEntity.getObjectHandle(), entity.getStyleHandles().get_Item(0))) {
                    continue;
                }

                // read out used fonts and find their content
                String primaryFontFile = styleEntity.getPrimaryFontName();
                String bigFontFile = styleEntity.getBigFontName();
                boolean isTtf = StringUtils.endsWithSuffix(primaryFontFile, ".ttf", (short) 5);
                ShxFont[] fontPair = TextShapeBuilder.findFontPair(baseInstance.fontFiles, primaryFontFile, bigFontFile);
                if (fontPair[0] == null && !isTtf) {
                    return;
                }
                ItemList<Short> shapeIndices = mergeWithDefault(entity.getDashFlags(), entity.getShapeIndices(), (short) 0);
                ItemList<Double> xOffsets = scatterValues(entity.getDashFlags(), entity.getXOffsets(), entity.getXIndices(), 0.0);
                ItemList<Double> yOffsets = scatterValues(entity.getDashFlags(), entity.getYOffsets(), entity.getYIndices(), 0.0);
                ItemList<Double> cadScaleValues = scatterValues(entity.getDashFlags(), entity.getScales(), entity.getScaleIndices(), 1.0);
                ItemList<Double> rotationValues = mergeWithDefault(entity.getDashFlags(), entity.getRotations(), 0.0);
                if (baseInstance.getCadImage().getAngleUnits() == 0) {
                    for (int rx = 0; rx < rotationValues.size(); rx++) {
                        rotationValues.set_Item(rx, AngleCalculator.convertAngle(rotationValues.get_Item(rx)));
                    }
                }

                // Read abstract shapes from files and create corresponding graphics according symbols (. , - , space , etc
                for (int shIdx = 0; shIdx < entity.getDashFlags().size(); shIdx++) {
                    boolean isText = (entity.getDashFlags().get_Item(shIdx) & 2) == 2;
                    if (isText) {
                        String text = entity.getTextValues().get_Item(0);

                        // Here both TTF and SHX text use the style's fixed height, or 1 when it is
                        // near zero, times scaleFactor and the element scale.
                        float heightStyle = (float) (scaleFactor * (MathUtils.abs(styleEntity.getFixedHeight()) > Double.MIN_VALUE ? styleEntity.getFixedHeight() : 1.0) * (double) (cadScaleValues.get_Item(shIdx)));
                        double xOffset = scaleFactor * xOffsets.get_Item(shIdx);
                        double yOffset = scaleFactor * yOffsets.get_Item(shIdx);

                        if (isTtf) {
                            // create font descriptor for the TTF font
                            FontDescriptor fontDescriptor = CadTextLayout.createFontStyle(FontLocator.findFontFile(primaryFontFile), null, text, false, false, false);
                            Font2 currentFont = new Font2(heightStyle, 0, fontDescriptor);

                            double midTextAdvance = CadTextLayout.measureWidth(
                                    baseInstance, currentFont, currentFont,
                                    text, heightStyle, false);
                            // This always shifts back by half the text width; flipped lines are
                            // handled by the +180 added to the rotation below.
                            double flipOffset = -midTextAdvance * 0.5;

                            for (int statePIdx = 0; statePIdx < length; statePIdx++) {
                                // skip processing point if line size less than tuple length
                                if (statePoints.get_Item(statePIdx).scale < midTextAdvance && !isShortDash) {
                                    continue;
                                }

                                Vector3D position = statePoints.get_Item(statePIdx).position;
                                // setY changes the state point's own vector. Later elements in
                                // this loop see the negated Y, and a second TTF text element
                                // negates it back.
                                position.setY(position.getY() * -1.0);

                                Point3Transforms.transformPoint(position, matrix);

                                // the angle should be rotated by 180 degree if start point is greater than end point
                                float rotationAtPoint = -(float) statePoints.get_Item(statePIdx).thickness;
                                // The thickness becomes the angle with its sign inverted: 30
                                // becomes −30, or 150 on a flipped line.
                                if (isFlipped) rotationAtPoint = rotationAtPoint + 180;
                                appendTextRun(position, rotationAtPoint, xOffset + flipOffset, yOffset,
                                        baseInstance, drawContext, currentFont.getDescriptor(), text,
                                        heightStyle, path);
                            }
                        } else {
                            double spacing = 0;
                            double[] spacingHolder = new double[]{0.0};
                            ItemList<GlyphLayout> glpyhs = layoutText(text, heightStyle, baseInstance, fontPair, spacingHolder);
                            spacing = spacingHolder[0];

                            // now process every letter of text sequence
                            Iterator glyphIterator = glpyhs.iterator();
                            try {
                                while (glyphIterator.hasNext()) {
                                    GlyphLayout symbol = (GlyphLayout) glyphIterator.next();
                                    for (int statePIdx = 0; statePIdx < length; statePIdx++) {
                                        // Per point, the rotation is the inverted thickness plus
                                        // this element's normalized rotation from the line type.
                                        double rotAngle = -statePoints.get_Item(statePIdx).thickness + AngleCalculator.normalizeAngle(rotationValues.get_Item(shIdx));
                                        Vector3D offsetVec = new Vector3D(statePoints.get_Item(statePIdx).position.getX(), statePoints.get_Item(statePIdx).position.getY());

                                        Iterator shapeIterator = symbol.getGlyphs().iterator();
                                        try {
                                            while (shapeIterator.hasNext()) {
                                                ShxShape shape = (ShxShape) shapeIterator.next();
                                                // No shape center is subtracted for text. Points are
                                                // projected with transformMatrix, and its
                                                // translation part, with Y negated, is removed.
                                                ItemList<Vector3D> currentPoints = transformGlyphPoints(shape.copy(), new Vector3D(), new Vector3D(transformMatrix.getMatrix()[0][3], -transformMatrix.getMatrix()[1][3]), transformMatrix);
                                                // Text is drawn at unit scale, and the element's X
                                                // and Y offsets go in as the prepended translation.
                                                appendPolyline(currentPoints, offsetVec, drawContext, 1.0, rotAngle, xOffset, yOffset, path);
                                            }
                                        } finally {
                                            if (Operators.is(shapeIterator, Disposable.class)) {
                                                ((Disposable) shapeIterator).dispose();
                                            }
                                        }
                                    }
                                }
                            } finally {
                                if (Operators.is(glyphIterator, Disposable.class)) {
                                    ((Disposable) glyphIterator).dispose();
                                }
                            }
                        }
                    }

                    boolean isShape = entity.getDashFlags().get_Item(shIdx) == (short) 4;
                    if (isShape) {
                        //читаем индекс шейпа из шрифта
                        long shapeID = shapeIndices.get_Item(shIdx) & 0xffffffffL;

                        // fetch shape from font
                        GlyphLayout shape = fontPair[0].layoutGlyph(shapeID, dstRatio);
                        Vector3D midPoint = new Vector3D();
                        // The shape is centered on its bounds only for a pattern without usable
                        // dashes; otherwise its own origin sits on the point.
                        if (isShortDash) {
                            // read out middle of shape
                            midPoint = new Vector3D(shape.boundsMin.getX() + 0.5 * (shape.boundsMax.getX() - shape.boundsMin.getX()),
                                    shape.boundsMin.getY() + 0.5 * (shape.boundsMax.getY() - shape.boundsMin.getY()));
                        }

                        // get scale from the font data.
                        // Use dstRatio to adjust big coefficients of patterns.
                        double scale = ((fontPair[0].getData().getHeight() & 0xff)) * scaleFactor * cadScaleValues.get_Item(shIdx) / dstRatio;

                        // draw outline of shape. Offset every current vector on line direction phase
                        for (int statePIdx = 0; statePIdx < length; statePIdx++) {
                            // skip processing point if line size less than tuple length
                            if (statePoints.get_Item(statePIdx).scale < scale * (shape.boundsMax.getX() - shape.boundsMin.getX()) && !isShortDash) {
                                // The shape's width in drawing units is scale × its bounds width.
                                // A point whose scale is smaller is skipped unless isShortDash.
                                continue;
                            }

                            double rotAngle = -statePoints.get_Item(statePIdx).thickness + AngleCalculator.normalizeAngle(rotationValues.get_Item(shIdx));
                            // The position is divided by scale, the same unscaled units used in
                            // drawDashedLine before appendPolyline scales.
                            Vector3D offsetVec = new Vector3D(statePoints.get_Item(statePIdx).position.getX() / scale, statePoints.get_Item(statePIdx).position.getY() / scale);

                            Iterator shapeIterator = shape.getGlyphs().iterator();
                            try {
                                while (shapeIterator.hasNext()) {
                                    ShxShape symbol = (ShxShape) shapeIterator.next();
                                    ItemList<Vector3D> currentPoints = transformGlyphPoints(symbol.copy(), midPoint, new Vector3D(transformMatrix.getMatrix()[0][3], -transformMatrix.getMatrix()[1][3]), transformMatrix);
                                    appendPolyline(currentPoints, offsetVec, drawContext, scale, rotAngle, 0.0, 0.0, path);
                                }
                            } finally {
                                if (Operators.is(shapeIterator, Disposable.class)) {
                                    ((Disposable) shapeIterator).dispose();
                                }
                            }
                        }
                    }
                }
                // Only the first matching style is processed.
                return;
            }
        } catch (RuntimeException e) {
            // ignore runtime exceptions
        }
    }

    /**
     * Appends a polyline to the composite path, scaled, rotated around and moved to the offset point.
     */
    static void appendPolyline(ItemList<Vector3D> currentPoints, Vector3D offsetVec, DrawContext drawContext, double scale, double rotAngle, double tx, double ty, CompositePath path) {
        // The polyline gets a fresh transform: scale by scale, rotate by rotAngle around
        // offsetVec, translate by offsetVec, then translate by (tx, ty) inserted with
        // InsertMode.Prepend. The transform is set on the polyline object rather than applied to
        // currentPoints here.
        CompositePath transformed = PolylineConverter.createPolylineObject(drawContext, currentPoints, null, 0.0);
        transformed.setTransform(new Matrix2());
        transformed.getTransform().scale(scale, scale);
        transformed.getTransform().rotate(rotAngle, offsetVec);
        transformed.getTransform().translate(offsetVec.getX(), offsetVec.getY());
        transformed.getTransform().translate(tx, ty, InsertMode.Prepend);
        // add created subpath to target path object
        path.addElement(transformed);
    }

    /**
     * Projects the glyph points with the matrix and moves them by the offset and the origin offset.
     *
     * @param shape        glyph shape whose points are projected
     * @param offsetVec    offset subtracted from every point
     * @param originOffset additional offset subtracted from every point
     * @param matrix       transformation used for projection
     * @return the projected points
     */
    static ItemList<Vector3D> transformGlyphPoints(ShxShape shape, Vector3D offsetVec, Vector3D originOffset, Transform2 matrix) {
        // A new list is built, and the shape's points are only read.
        ItemList<Vector3D> result = new ItemList<>();
        Iterator iterator = shape.getPoints().iterator();
        try {
            while (iterator.hasNext()) {
                Vector3D point = (Vector3D) iterator.next();
                HomogeneousPoint position = new HomogeneousPoint(
                        point.getX(), point.getY(), point.getZ());
                // Projection always uses QualityLevel.High, whatever the renderer's quality level
                // is.
                Vector3D projected = PointProjector.project(position, matrix, QualityLevel.High);
                // offset around shape center and shift by pattern-distance along the line
                result.addItem(Vector3D.subtract(projected, Vector3D.add(offsetVec, originOffset)));
            }
        } finally {
            if (Operators.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return result;
    }

    /**
     * Draws a TTF text run at the given position with the given rotation and text offset.
     */
    private static void appendTextRun(Vector3D position, double rotationDegrees, double xOffset, double yOffset,
                                      CadImageRenderer baseInstance, DrawContext drawContext,
                                      FontDescriptor fontDescriptor, String text, double fontHeight,
                                      CompositePath path) {
        // translate to the position, rotate, then apply the text offset
        Transform2 alignmentMatrix = Transform2.multiply(Transform2.multiply(Transform2.multiply(
                new Transform2(),
                Transform2.translation(position.getX(), position.getY(), 0.0)),
                Transform2.rotation(rotationDegrees)),
                Transform2.translation(xOffset, yOffset, 0.0));

        // CadTextLayout.layoutText hands its glyph points back through this one-element array, and
        // the text path it returns is appended to path.
        ItemList<Vector3D>[] outGlyphs = new ItemList[]{null};
        CompositePath textPath = CadTextLayout.layoutText(baseInstance, drawContext, fontDescriptor,
                text, fontHeight, alignmentMatrix, false, 0x6, false, outGlyphs);
        ItemList<Vector3D> glyphPoints = outGlyphs[0];
        path.addElement(textPath);
    }

    /**
     * Lays out a text string with SHX fonts, returning the glyphs placed one after another
     * and the accumulated advance in {@code outSpacing[0]}.
     */
    private static ItemList<GlyphLayout> layoutText(String text, double fontHeight,
                                                    CadImageRenderer baseInstance,
                                                    ShxFont[] fontPair, double[] outSpacing) {
        // The advance starts at 0 for every call, so the first glyph is not shifted.
        outSpacing[0] = 0.0;
        ItemList<GlyphLayout> result = new ItemList<>();
        // cursor takes the value resolveGlyph writes back, and the loop then adds one to it.
        for (int cursor = 0; cursor < text.length(); cursor++) {
            GlyphLayout[] outGlyph = new GlyphLayout[]{null};
            int[] outNextCursor = new int[]{cursor};
            boolean resolved = TextShapeBuilder.resolveGlyph(text, outNextCursor[0], fontHeight,
                    baseInstance.getCadImage().getSpecifiedEncoding(),
                    fontPair[0], fontPair[1], outGlyph, outNextCursor);
            GlyphLayout symbol = outGlyph[0];
            cursor = outNextCursor[0];
            // An unresolved character adds no glyph and leaves the advance unchanged.
            if (!resolved || symbol == null) {
                continue;
            }
            result.addItem(symbol);
            // place character on text line and apply reserve
            Iterator shapeIterator = symbol.getGlyphs().iterator();
            try {
                while (shapeIterator.hasNext()) {
                    Iterator pointIterator = ((ShxShape) shapeIterator.next()).getPoints().iterator();
                    try {
                        while (pointIterator.hasNext()) {
                            Vector3D point = (Vector3D) pointIterator.next();
                            // The glyph's points are shifted in place by the advance reached so
                            // far.
                            point.setX(point.getX() + outSpacing[0]);
                        }
                    } finally {
                        if (Operators.is(pointIterator, Disposable.class)) {
                            ((Disposable) pointIterator).dispose();
                        }
                    }
                }
            } finally {
                if (Operators.is(shapeIterator, Disposable.class)) {
                    ((Disposable) shapeIterator).dispose();
                }
            }
            // Each glyph advances the line by its bounds width plus a quarter of the font height.
            // With height 2 and widths 1.5 and 1.0, the second glyph is shifted by 2.0 and the
            // final advance is 3.5.
            outSpacing[0] += symbol.boundsMax.getX() - symbol.boundsMin.getX() + fontHeight * 0.25;
        }
        return result;
    }
}
