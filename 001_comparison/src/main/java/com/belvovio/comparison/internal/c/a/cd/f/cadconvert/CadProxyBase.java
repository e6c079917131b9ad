/*
 * Turns a list of binary graphic records that a subclass supplies for a CAD entity into a nested
 * tree of render paths, and separately gathers projected points for bounding boxes. Records are
 * read in order: some change state (active layer, line type, colour, clip nesting, transform
 * stack) that applies to the drawable records after them, and drawable records go through
 * createItem to builders that sample arcs and circles, lay out text or project point lists through
 * the renderer's transform. Subclasses decide which records exist and which default colour to use.
 * Each state stack is local to one call, so nothing is shared between calls.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadconvert;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.c.a.cd.f.cache.AngleCalculator;
import com.belvovio.comparison.internal.c.a.cd.f.cache.CadColorResolver;
import com.belvovio.comparison.internal.c.a.cd.f.cache.CadTextLayout;
import com.belvovio.comparison.internal.c.a.cd.f.cache.CurveGeometry;
import com.belvovio.comparison.internal.c.a.cd.core.cache.FontNameUtils;
import com.belvovio.comparison.internal.c.a.cd.core.cache.HandleComparator;
import com.belvovio.comparison.internal.c.a.cd.f.cadentities.DimensionParams;
import com.belvovio.comparison.internal.c.a.cd.f.cadentities.TextShapeBuilder;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadColorIndex;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadPalette;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.CadImageRenderer;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.DashPatterns;
import com.belvovio.comparison.internal.c.a.cd.core.collections.CadStack;
import com.belvovio.comparison.internal.c.a.cd.core.drawing.Color2;
import com.belvovio.comparison.internal.c.a.cd.core.drawing.ColorFill;
import com.belvovio.comparison.internal.c.a.cd.core.lang.TypeUtils;
import com.belvovio.comparison.internal.cad.objects.BinaryObjectReader;
import com.belvovio.comparison.internal.cad.objects.ExtendedThicknessEntity;
import com.belvovio.comparison.internal.cad.objects.GraphicObjectBase;
import com.belvovio.comparison.internal.cad.objects.IntRecord16;
import com.belvovio.comparison.internal.cad.objects.LongRecord18;
import com.belvovio.comparison.internal.cad.objects.MatrixRecord;
import com.belvovio.comparison.internal.cad.objects.Point3DListRecord;
import com.belvovio.comparison.internal.cad.objects.PointListRecord6;
import com.belvovio.comparison.internal.cad.objects.PointListRecord9;
import com.belvovio.comparison.internal.cad.objects.SubentTrueColorEntity;
import com.belvovio.comparison.internal.cad.objects.TextUn2Entity;
import com.belvovio.comparison.internal.cad.objects.ThicknessEntity;
import com.belvovio.comparison.internal.cad.objects.ViewportEntity;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CadSettingsObject;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PathElement;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Subpath;
import com.belvovio.comparison.internal.c.a.cd.f.shx.ShxFont;
import com.belvovio.comparison.internal.c.a.cd.core.transform.Transform2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.codec.options.QualityLevel;
import com.belvovio.comparison.internal.c.a.cd.system.collections.generic.ItemEnumerable;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadDrawTypeMode;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad2DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadLayerTable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadLineTypeTableObject;

import java.util.Iterator;

/**
 * Subclasses must implement getEntities and getDefaultColor; every other member works only on its
 * arguments and locals, so the class holds no per-instance drawing state.
 */
public abstract class CadProxyBase extends CadEntityHandlerBase {

    @Override
    public PathElement buildGraphics(CadEntityBase cadEntity, final CadImageRenderer renderer, final DimensionParams dimensionRenderingProps) {
        // Fetched once and walked in list order; order matters because layer, line type, colour
        // and transform records affect only the records that follow them.
        ItemList<BinaryObjectReader> entities = getEntities(cadEntity, renderer);
        // Both start from the entity's own values; currentLayer is later set to null by a layer
        // record with a negative colour id, and while it is null, drawable and colour records are
        // skipped.
        String currentLineType = cadEntity.getLineTypeName();
        String currentLayer = cadEntity.getLayerName();

        // Stays false when the renderer has no page settings, and resolveIndexColor only changes
        // colour when this flag is true, so without page settings layer and colour records never
        // change the drawing colour.
        boolean disableByPageSettings = false;
        if (renderer.getPageSettings() != null) {
            disableByPageSettings = renderer.getPageSettings().getDrawTypeMode() != CadDrawTypeMode.UseDrawColor;
        }
        // color id 256 means "by layer"
        DimensionParams currentRenderingProps = new DimensionParams(cadEntity.getColorId() == 256 ? dimensionRenderingProps.getDimStyle()
                : getDefaultColor(renderer, dimensionRenderingProps), dimensionRenderingProps.getScale());

        // sorted handles, looked up by the index stored in the layer records
        final ItemList<String> layerHandles = new ItemList<String>();
        // Collects one handle per layer, so layerHandles has exactly as many entries as the layer
        // collection, which findLayerTable relies on when it indexes both with the same value.
        for (CadLayerTable layer : (Iterable<CadLayerTable>) renderer.getCadImage().getLayers()) {
            layerHandles.addItem(layer.getObjectHandle());
        }

        // Sorting means that a record's index selects a handle by its HandleComparator order, not
        // by the order in which the layers are stored.
        layerHandles.sort(new HandleComparator());

        final ItemList<String> lineTypeHandles = new ItemList<String>();
        // Line type handles are gathered and sorted the same way for findLineTypeName; the
        // iterator is disposed in the finally block whenever it implements Disposable, even if
        // reading fails.
        Iterator<CadLineTypeTableObject> lineTypeIterator = renderer.getCadImage().getLineTypes().getValues().iterator();
        try {
            while (lineTypeIterator.hasNext()) {
                lineTypeHandles.addItem(lineTypeIterator.next().getObjectHandle());
            }
        } finally {
            if (TypeUtils.is(lineTypeIterator, Disposable.class)) {
                ((Disposable) lineTypeIterator).dispose();
            }
        }
        lineTypeHandles.sort(new HandleComparator());

        // The root path uses the entity's own line type, layer and scale; it stays at the bottom
        // of the paths stack, and items are added to whatever path is on top.
        CompositePath currentPath = DashPatterns.createDashedPath(dimensionRenderingProps, cadEntity.getLineTypeName(), cadEntity.getLayerName(),
                cadEntity.getLineScale(), renderer);

        // Code 27 pushes a nested path and code 28 pops back to the enclosing one, so viewport
        // clips nest like brackets.
        CadStack<CompositePath> paths = new CadStack<CompositePath>();
        paths.push(currentPath);
        // Codes 29 and 30 push a composed transform and code 31 pops it, so currentTransform
        // always mirrors the top of this stack.
        CadStack<Transform2> tranStack = new CadStack<Transform2>();
        Transform2 currentTransform = new Transform2();
        tranStack.push(currentTransform);

        Iterator<BinaryObjectReader> iterator = entities.iterator();
        try {
            while (iterator.hasNext()) {
                BinaryObjectReader entity = iterator.next();
                // 16 layer, 18 line type, 22 color, 27/28 viewport begin/end, 29/30/31 transform push/pop
                switch (entity.getCode()) {
                    case 16:
                        // A record whose index cannot be resolved leaves the layer and colour
                        // unchanged; a resolved layer first clears currentLayer, which stays null
                        // (suppressing drawing) only when the layer's colour id is negative. For
                        // example, a layer with colour id -7 causes the next circle record to be
                        // skipped.
                        CadLayerTable layer = findLayerTable(renderer, entity, layerHandles);
                        if (layer != null) {
                            currentLayer = null;
                            if (layer.getColorId() >= 0) {
                                currentLayer = layer.getName();
                                // Reached only for non-negative colour ids; resolveIndexColor
                                // returns the current style unchanged when the id is 0 or the
                                // page-settings flag is off.
                                currentRenderingProps.setDimStyle(
                                        resolveIndexColor(layer.getColorId(), disableByPageSettings, renderer.getForegroundColor(), renderer.getSpaceState(),
                                                currentRenderingProps.getDimStyle()));
                            }
                        }

                        break;
                    case 18:
                        // If the index is out of range or no line type has the matching handle,
                        // the previous line type is kept instead of being replaced by null.
                        String lineTypeName = findLineTypeName(renderer, entity, lineTypeHandles);
                        if (lineTypeName == null) {
                            lineTypeName = currentLineType;
                        }
                        currentLineType = lineTypeName;
                        break;
                    case 22:
                        // A colour record is ignored while currentLayer is null, so a hidden layer
                        // cannot be recoloured by a later colour record.
                        if (currentLayer != null) {
                            currentRenderingProps.setDimStyle(resolveIndexColor(((SubentTrueColorEntity) entity).findStringLength(), disableByPageSettings,
                                    renderer.getForegroundColor(), renderer.getSpaceState(), currentRenderingProps.getDimStyle()));
                        }

                        break;
                    case 27:
                        // The nested path is built from the entity's own line type and layer, not
                        // from the current ones, and it is attached to the enclosing path before
                        // it becomes current, so its contents end up inside the parent.
                        CompositePath path = DashPatterns.createDashedPath(dimensionRenderingProps, cadEntity.getLineTypeName(), cadEntity.getLayerName(),
                                cadEntity.getLineScale(), renderer);
                        currentPath.addChild(path);

                        currentPath = path;
                        paths.push(currentPath);
                        // The clip outline is computed with the transform active at this point;
                        // transforms pushed later do not move it.
                        currentPath.setClip(buildViewportItem(renderer, (ViewportEntity) entity, currentTransform));
                        break;
                    case 28:
                        // Restores the enclosing path; peek reads the new top without removing it.
                        paths.pop();
                        currentPath = paths.peek();
                        break;
                    case 29:
                    case 30:
                        // Codes 29 and 30 are handled identically: the record's matrix is composed
                        // onto the current transform (current first, record second) and the result
                        // is pushed so that code 31 can restore the previous one.
                        currentTransform = Transform2.multiply(currentTransform, ((MatrixRecord) entity).getMatrix());
                        tranStack.push(currentTransform);
                        break;
                    case 31:
                        tranStack.pop();
                        currentTransform = tranStack.peek();
                        break;
                    default:
                        if (currentLayer != null) {
                            // Single-element arrays act as output parameters, so createItem can
                            // write the line type and layer back once it has produced something.
                            String[] currentLineTypeRef = new String[]{currentLineType};
                            String[] currentLayerRef = new String[]{currentLayer};

                            CompositePath item = createItem(cadEntity, renderer, dimensionRenderingProps, entity, currentRenderingProps, currentTransform,
                                    currentLineTypeRef, currentLayerRef);

                            // After a successful item, copyLineState has reset both values to the
                            // entity's own, so a layer or line type record affects only the
                            // drawable records up to and including the next one that produces
                            // geometry.
                            currentLineType = currentLineTypeRef[0];
                            currentLayer = currentLayerRef[0];
                            // createItem returns null for codes it has no builder for and for
                            // builders that produced nothing.
                            currentPath.addChild(item);
                        }

                        break;
                }
            }
        } finally {
            if (TypeUtils.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // currentPath is whatever is on top of the stack after the loop, which is the root when 27
        // and 28 records are balanced; null is returned when that path received no children.
        return currentPath.childCount() > 0 ? currentPath : null;
    }

    /**
     * Used as the starting colour when the entity's colour id is not 256, and as the fill brush
     * for point-list records.
     */
    protected abstract Color2 getDefaultColor(CadImageRenderer renderer, DimensionParams dimensionRenderingProps);

    /**
     * Supplies the ordered records that both buildGraphics and getBoundingBoxes walk.
     */
    protected abstract ItemList<BinaryObjectReader> getEntities(CadEntityBase cadEntity, CadImageRenderer renderer);

    /**
     * Wraps one drawable record in a fresh path. Codes without a case leave the wrapper empty and
     * return null without touching the caller's line state.
     */
    private CompositePath createItem(CadEntityBase cadEntity, final CadImageRenderer renderer, final DimensionParams dimensionRenderingProps,
            BinaryObjectReader entity, DimensionParams currentRenderingProps2, Transform2 currentTransform, String[] currentLineType, String[] currentLayer) {
        CompositePath path = new CompositePath();

        // 4 is an arc, 2 a circle, 6 and 32 an open point list, 10, 11, 36 and 38 text, and 7 and
        // 9 filled point polygons.
        switch (entity.getCode()) {
            case 4:
                CompositePath arcItem = buildArcItem(renderer, currentRenderingProps2, currentLineType[0], currentLayer[0], cadEntity, entity, currentTransform);
                path.addChild(arcItem);
                break;
            case 2:
                CompositePath circleItem = buildCircleItem(renderer, currentRenderingProps2, currentLineType[0], currentLayer[0], cadEntity, entity,
                        currentTransform);
                path.addChild(circleItem);
                break;
            case 6:
            case 32:
                path.addChild(buildPointListItem(renderer, entity, currentRenderingProps2, currentLineType[0], currentLayer[0], cadEntity, currentTransform));
                break;
            case 10:
            case 11:
            case 36:
            case 38:
                // Text is the one branch here that receives the active record transform through
                // its own transform composition.
                path.addChild(buildTextGraphics(renderer, (GraphicObjectBase) entity, currentRenderingProps2, currentTransform));
                break;
            case 7:
                CompositePath item = buildPoint3DItem(renderer, entity, currentRenderingProps2, currentLineType[0], currentLayer[0], cadEntity,
                        currentTransform);
                path.addChild(item);

                break;
            case 9:
                CompositePath pointListPath = buildPoint9Item(renderer, entity, currentRenderingProps2, currentLineType[0], currentLayer[0], cadEntity,
                        currentTransform);
                path.addChild(pointListPath);
                break;
        }

        // Line and colour state is reset only when something was actually built, so skipped or
        // empty records keep the pending layer and line type for the next record.
        if (path.childCount() > 0) {
            copyLineState(cadEntity, dimensionRenderingProps, currentRenderingProps2, currentLineType, currentLayer);
            return path;
        } else {
            return null;
        }
    }

    /**
     * Resets the colour to the incoming dimension style and the line type and layer to the
     * entity's own; it mutates currentRenderingProps2 in place, which is the same object
     * buildGraphics keeps using.
     */
    private static void copyLineState(CadEntityBase cadEntity, final DimensionParams dimensionRenderingProps, DimensionParams currentRenderingProps2,
            String[] currentLineType, String[] currentLayer) {
        currentRenderingProps2.setDimStyle(dimensionRenderingProps.getDimStyle());
        currentLineType[0] = cadEntity.getLineTypeName();
        currentLayer[0] = cadEntity.getLayerName();
    }

    /**
     * Treats the record value as an index into the sorted handle list, then looks for the layer
     * whose handle matches. If it finds one it returns the layer looked up by that layer's name;
     * if none matches, it falls back to the layer stored at that raw index.
     */
    private static CadLayerTable findLayerTable(final CadImageRenderer renderer, BinaryObjectReader entity, ItemList<String> layerHandles) {
        IntRecord16 record = (IntRecord16) entity;

        // A negative index cannot address any layer, so no layer change happens.
        if (record.findStringLength() < 0) {
            return null;
        }

        // The upper bound uses the layer count, for example with three layers an index of 3 is
        // rejected and 2 is accepted.
        if (record.findStringLength() >= renderer.getCadImage().getLayers().size()) {
            return null;
        }

        CadLayerTable layer = (CadLayerTable) renderer.getCadImage().getLayers().get_Item(record.findStringLength());

        // Safe to index because layerHandles was built from the same collection and has the same
        // size.
        String handle = layerHandles.get_Item(record.findStringLength());
        for (CadLayerTable table : (Iterable<CadLayerTable>) renderer.getCadImage().getLayers()) {
            if (StringUtils.equals(table.getObjectHandle(), handle)) {
                return renderer.getCadImage().getLayers().getLayer(table.getName());
            }
        }

        return layer;
    }

    /**
     * Masking with 0xffffffffL reads the low 32 bits as unsigned, so a value of -1 becomes
     * 4294967295 and fails the size check instead of indexing with a negative number.
     */
    private static String findLineTypeName(final CadImageRenderer renderer, BinaryObjectReader entity, ItemList<String> lineTypeHandles) {
        LongRecord18 record = (LongRecord18) entity;
        if (lineTypeHandles.size() > (record.findStringLength() & 0xffffffffL)) {
            String handle = lineTypeHandles.get_Item((int) record.findStringLength());

            Iterator<CadLineTypeTableObject> iterator = renderer.getCadImage().getLineTypes().getValues().iterator();
            try {
                while (iterator.hasNext()) {
                    CadLineTypeTableObject table = iterator.next();
                    if (StringUtils.equals(table.getObjectHandle(), handle)) {
                        // Returns the first line type whose handle matches; null from here tells
                        // the caller to keep its current line type.
                        return table.getName();
                    }
                }
            } finally {
                if (TypeUtils.is(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }

        return null;
    }

    /**
     * Returns a palette-resolved colour only when colorId is non-zero and the page-settings flag
     * is set; otherwise, for example with colorId 0, it returns currentRenderingProps2 unchanged.
     * currentColor is the renderer's foreground colour, passed through to the palette resolution.
     */
    private static Color2 resolveIndexColor(int colorId, boolean disableByPageSettings, Color2 currentColor, CadPalette space, Color2 currentRenderingProps2) {
        CadColorIndex cadColor = new CadColorIndex((short) colorId, space);
        if (colorId != 0 && disableByPageSettings) {
            // The palette colour is rebuilt from its RGB value before resolution against the
            // foreground colour and palette.
            Color2 wrappedColor = Color2.fromRgb(cadColor.getColor().getRgb());
            return CadColorResolver.resolvePaletteColor(wrappedColor, currentColor, space, colorId);
        }

        return currentRenderingProps2;
    }

    /**
     * The SHX route needs all of these: a text value ending in ".shx", at least one font file on
     * the renderer, and a TextUn2Entity record. Any other case is laid out with "Arial" and the
     * style handle.
     */
    private static PathElement buildTextGraphics(final CadImageRenderer renderer, GraphicObjectBase textEntity, DimensionParams dimensionRenderingProps,
            Transform2 currentTransform) {
        Transform2 transform = computeTextTransform(textEntity, currentTransform);
        if ((textEntity.getTextValue() != null && StringUtils.endsWith(textEntity.getTextValue(), ".shx")) && renderer.fontFiles != null
                && renderer.fontFiles.length != 0 && TypeUtils.isInstanceOf(textEntity, TextUn2Entity.class)) {
            return buildShxText(textEntity, renderer, dimensionRenderingProps, transform);
        } else {
            return CadTextLayout.layoutText(renderer, dimensionRenderingProps, "Arial", textEntity.getStyleHandle(), textEntity.getRotation(),
                    transform, true);
        }
    }

    /**
     * Produces outline points for bounding boxes with the same transform as drawing, but always
     * through the "Arial" layout, never the SHX fonts.
     */
    private static ItemEnumerable<Vector3D> buildTextOutline(final CadImageRenderer renderer, GraphicObjectBase textEntity, Transform2 currentTransform) {
        Transform2 transform = computeTextTransform(textEntity, currentTransform);
        String defaultFont = "Arial";
        return CadTextLayout.buildOutline(renderer, defaultFont, textEntity.getStyleHandle(), textEntity.getRotation(), true, transform);
    }

    /**
     * Composes, in order, the active transform, a translation to the insertion point, an x-scaling
     * by the oblique-angle value and a rotation about Z. The rotation comes from atan2(normal.y,
     * normal.x), so a normal of (0, 1, z) gives atan2(1, 0) = π/2 before conversion by
     * AngleCalculator.toFloatAngle.
     */
    private static Transform2 computeTextTransform(GraphicObjectBase textEntity, Transform2 currentTransform) {
        Transform2 transform = Transform2.multiply(currentTransform,
                Transform2.translation(textEntity.getInsertionPoint().getX(), textEntity.getInsertionPoint().getY(), textEntity.getInsertionPoint().getZ()));

        float rotationAngle = AngleCalculator.toFloatAngle(MathUtils.atan2(textEntity.getNormal().getY(), textEntity.getNormal().getX()));
        transform = Transform2.multiply(transform, Transform2.multiply(Transform2.scaling(textEntity.getObliqueAngle(), 1, 1), Transform2.rotationZ(rotationAngle)));
        return transform;
    }

    /**
     * The text value is used as the primary font name and the big-font name as the secondary, both
     * uppercased before matching against the renderer's font files. Whenever no font is found or
     * the SHX layout reports -1, the result falls back to the "Arial" layout, so a text record
     * always yields some path.
     */
    private static PathElement buildShxText(GraphicObjectBase cadText, CadImageRenderer renderer, DimensionParams dimensionRenderingProps,
            Transform2 textTransform) {
        CadSettingsObject path = new CadSettingsObject();

        renderer.computeTransform();
        String name = cadText.getTextValue();
        String secondaryName = TypeUtils.castTo(cadText, TextUn2Entity.class).getBigFontName();
        ShxFont[] font = TextShapeBuilder.findFontPair(renderer.fontFiles, StringUtils.toUpperCase(name),
                secondaryName == null ? null : StringUtils.toUpperCase(secondaryName));
        ShxFont primaryFont = font[0];
        ShxFont secondaryFont = font[1];

        if (primaryFont == null && secondaryFont == null) {
            return CadTextLayout.layoutText(renderer, dimensionRenderingProps, "Arial", cadText.getStyleHandle(), cadText.getRotation(),
                    textTransform, true);
        }

        // The third font passed to the layout is the secondary font when present, otherwise the
        // primary.
        ShxFont defaultFont = secondaryFont == null ? primaryFont : secondaryFont;

        double rotation = cadText.getRotation();
        final String fontName = FontNameUtils.normalize(cadText.getStyleHandle());
        // The base point is taken from the x and y entries of the last column of the composed text
        // transform, which hold the translation built in computeTextTransform.
        Cad3DPoint basePoint = new Cad3DPoint(textTransform.getMatrix()[0][3], textTransform.getMatrix()[1][3]);
        double textSize = TextShapeBuilder.layoutText(fontName, rotation, renderer, new ShxFont[]{primaryFont, secondaryFont, defaultFont},
                dimensionRenderingProps, basePoint, cadText.getObliqueAngle(), path);

        // -1 signals that the SHX layout failed
        if (textSize == -1) {
            return CadTextLayout.layoutText(renderer, dimensionRenderingProps, "Arial", cadText.getStyleHandle(), cadText.getRotation(),
                    textTransform, true);
        }

        return path;
    }

    /**
     * Uses the line state that was current when the record was reached, so dashes follow any
     * preceding line type record; the polygon is left open.
     */
    private static CompositePath buildArcItem(final CadImageRenderer renderer, final DimensionParams dimensionRenderingProps, String lineTypeName, String layerName,
            CadEntityBase cadEntity, BinaryObjectReader entity, Transform2 currentTransform) {
        CompositePath arc = DashPatterns.createDashedPath(dimensionRenderingProps, lineTypeName, layerName, cadEntity.getLineScale(), renderer);
        arc.addChild(Subpath.fromPolygon(buildArcPoints(renderer, entity), false));
        return arc;
    }

    /**
     * Samples an arc whose centre, normal and radius come from the record, with the radius read
     * from getThickness and the sweep from getScale. The start angle comes from computeAngle
     * applied to the secondary point, and every sampled point is projected with the renderer's
     * transform and detail level.
     */
    private static Vector3D[] buildArcPoints(CadImageRenderer renderer, BinaryObjectReader entity) {
        ExtendedThicknessEntity arc = ((ExtendedThicknessEntity) entity);

        Cad3DPoint secondaryPoint = new Cad3DPoint(arc.getSecondaryPoint().getX(), arc.getSecondaryPoint().getY(), arc.getSecondaryPoint().getZ());

        float angle = 0;
        float angle1 = 1;

        // Components below 0.0001 in magnitude are snapped to exactly zero, for example 0.00005
        // becomes 0, so computeAngle takes its axis-aligned branches.
        if (MathUtils.abs(secondaryPoint.getX()) < 0.0001f) {
            secondaryPoint.setX(0);
        }

        if (MathUtils.abs(secondaryPoint.getY()) < 0.0001f) {
            secondaryPoint.setY(0);
        }

        float sweepAngle = AngleCalculator.toFloatAngle(arc.getScale());

        HomogeneousPoint normal = new HomogeneousPoint(arc.getNormal().getX(), arc.getNormal().getY(), arc.getNormal().getZ());
        Cad3DPoint centerp3 = arc.getPosition();
        HomogeneousPoint center = new HomogeneousPoint(centerp3.getX(), centerp3.getY(), centerp3.getZ());

        float radiusX = (float) arc.getThickness();
        float radiusY = radiusX;

        // All scaling factors are 1 here, so the first row of the basis derived from the normal
        // serves as the major-axis direction.
        Transform2 axis = Transform2.multiply(Transform2.fromNormal(normal), Transform2.scaling(angle1, 1, 1));
        HomogeneousPoint majorAxisEndPoint = new HomogeneousPoint(axis.getMatrix()[0][0], axis.getMatrix()[0][1], axis.getMatrix()[0][2], 1);

        // Without page settings the curve is sampled at Medium quality.
        QualityLevel lvl = renderer.getPageSettings() == null ? QualityLevel.Medium
                : renderer.getPageSettings().getQualitySettings().getQualityLevel();

        HomogeneousPoint[] points = CurveGeometry.sampleCurveWithBasis(radiusX, radiusY, center, majorAxisEndPoint, normal, sweepAngle,
                computeAngle(secondaryPoint, majorAxisEndPoint), angle, lvl);

        final Vector3D[] newPoints = new Vector3D[points.length];
        for (int i = 0; i < points.length; i++) {
            // The renderer transform is requested for each point; sampled points are projected
            // directly, without the record transform stack.
            newPoints[i] = transformAndProject(points[i], renderer.computeTransform(), renderer.getDetailLevel());
        }

        return newPoints;
    }

    /**
     * Converts the secondary point into a start angle, mirrored when the major axis points towards
     * negative x. For example, (1, 1) gives atan(1) = π/4, or π − π/4 = 3π/4 when major.x < 0;
     * (−1, 1) with major.x ≥ 0 gives −(π − (−π/4)) = −5π/4; and (0, 2) gives π/2.
     */
    private static float computeAngle(Cad3DPoint secondaryPoint, HomogeneousPoint majorAxisEndPoint) {
        double angle;
        // A point at the origin has no direction, so the angle is 0.
        if (MathUtils.abs(secondaryPoint.getX()) <= 0.0001f && MathUtils.abs(secondaryPoint.getY()) <= 0.0001f) {
            angle = 0;
        } else if (MathUtils.abs(secondaryPoint.getX()) <= 0.0001f) {
            if (secondaryPoint.getY() > 0) {
                angle = Math.PI / 2;
            } else {
                angle = -Math.PI / 2;
            }
        } else if (MathUtils.abs(secondaryPoint.getY()) <= 0.0001f) {
            if (secondaryPoint.getX() > 0) {
                if (majorAxisEndPoint.getX() < 0) {
                    angle = -Math.PI;
                } else {
                    angle = 0;
                }
            } else {
                if (majorAxisEndPoint.getX() < 0) {
                    angle = 0;
                } else {
                    angle = -Math.PI;
                }
            }
        } else {
            if (secondaryPoint.getX() > 0) {
                if (majorAxisEndPoint.getX() < 0) {
                    angle = Math.PI - MathUtils.atan(secondaryPoint.getY() / secondaryPoint.getX());
                } else {
                    angle = MathUtils.atan(secondaryPoint.getY() / secondaryPoint.getX());
                }
            } else {
                if (majorAxisEndPoint.getX() < 0) {
                    angle = -MathUtils.atan(secondaryPoint.getY() / secondaryPoint.getX());
                } else {
                    angle = -(Math.PI - MathUtils.atan(secondaryPoint.getY() / secondaryPoint.getX()));
                }
            }
        }

        return AngleCalculator.toFloatAngle(angle);
    }

    /**
     * Same as buildArcItem, but for a full circle, again with an open polygon.
     */
    private static CompositePath buildCircleItem(final CadImageRenderer renderer, final DimensionParams dimensionRenderingProps, String lineTypeName,
            String layerName, CadEntityBase cadEntity, BinaryObjectReader entity, Transform2 currentTransform) {
        CompositePath circle = DashPatterns.createDashedPath(dimensionRenderingProps, lineTypeName, layerName, cadEntity.getLineScale(), renderer);
        circle.addChild(Subpath.fromPolygon(buildCirclePoints(renderer, entity), false));
        return circle;
    }

    /**
     * Builds the circle with the same centre, normal and radius handling as buildArcPoints, but
     * with a fixed full sweep instead of a secondary point.
     */
    private static Vector3D[] buildCirclePoints(CadImageRenderer renderer, BinaryObjectReader entity) {
        ThicknessEntity arc = ((ThicknessEntity) entity);

        double val2 = 0;

        float angle = 1;

        HomogeneousPoint normal = new HomogeneousPoint(arc.getNormal().getX(), arc.getNormal().getY(), arc.getNormal().getZ());
        Cad3DPoint centerp3 = arc.getPosition();
        HomogeneousPoint center = new HomogeneousPoint(centerp3.getX(), centerp3.getY(), centerp3.getZ());

        float radiusX = (float) arc.getThickness();
        float radiusY = radiusX;

        Transform2 axis = Transform2.multiply(Transform2.fromNormal(normal), Transform2.scaling(angle, 1, 1));
        HomogeneousPoint majorAxisEndPoint = new HomogeneousPoint(axis.getMatrix()[0][0], axis.getMatrix()[0][1], axis.getMatrix()[0][2], 1);

        QualityLevel lvl = renderer.getPageSettings() == null ? QualityLevel.Medium
                : renderer.getPageSettings().getQualitySettings().getQualityLevel();

        // A 360 sweep from start 0 samples the whole circle; the last argument is 0, as for arcs.
        HomogeneousPoint[] points = CurveGeometry.sampleCurveWithBasis(radiusX, radiusY, center, majorAxisEndPoint, normal, 360, 0, (float) val2, lvl);

        final Vector3D[] newPoints = new Vector3D[points.length];
        for (int i = 0; i < points.length; i++) {
            newPoints[i] = transformAndProject(points[i], renderer.computeTransform(), renderer.getDetailLevel());
        }

        return newPoints;
    }

    /**
     * Two vertices are expanded into four corners in the order p0, (p0.x, p1.y), p1, (p1.x, p0.y)
     * at z = 0; for example (0, 0) and (10, 5) give (0, 0), (0, 5), (10, 5), (10, 0). The corners
     * are taken after both points have gone through the active transform, and the outline is
     * closed.
     */
    private static CompositePath buildViewportItem(CadImageRenderer renderer, ViewportEntity entity, Transform2 currentTransform) {
        final Vector3D[] points;
        // two vertices describe the opposite corners of a rectangle
        if (entity.getVertices().size() == 2) {
            HomogeneousPoint p0 = new HomogeneousPoint(((Cad2DPoint) entity.getVertices().get_Item(0)).getX(),
                    ((Cad2DPoint) entity.getVertices().get_Item(0)).getY());
            HomogeneousPoint p1 = new HomogeneousPoint(((Cad2DPoint) entity.getVertices().get_Item(1)).getX(),
                    ((Cad2DPoint) entity.getVertices().get_Item(1)).getY());

            p0.transform(currentTransform);
            p1.transform(currentTransform);

            points = new Vector3D[]{
                    projectPoint4D(p0.getX(), p0.getY(), 0, renderer.computeTransform(), renderer.getDetailLevel()),
                    projectPoint4D(p0.getX(), p1.getY(), 0, renderer.computeTransform(), renderer.getDetailLevel()),
                    projectPoint4D(p1.getX(), p1.getY(), 0, renderer.computeTransform(), renderer.getDetailLevel()),
                    projectPoint4D(p1.getX(), p0.getY(), 0, renderer.computeTransform(), renderer.getDetailLevel()),
            };
        } else {
            // Any other count, including zero, one or more than two vertices, is used as a polygon
            // in the stored order, each vertex passed through the active transform and then
            // projected.
            points = new Vector3D[entity.getVertices().size()];
            for (int i = 0; i < entity.getVertices().size(); i++) {
                HomogeneousPoint homogeneousPoint = new HomogeneousPoint(((Cad2DPoint) entity.getVertices().get_Item(i)).getX(),
                        ((Cad2DPoint) entity.getVertices().get_Item(i)).getY());
                homogeneousPoint.transform(currentTransform);
                points[i] = transformAndProject(homogeneousPoint, renderer.computeTransform(), renderer.getDetailLevel());
            }

        }

        return CompositePath.fromPoints(points, true);
    }

    /**
     * Draws an open polyline through the active record transform. A fill brush is set only when
     * the default colour equals the foreground colour and the entity's colour id is not 256.
     */
    private CompositePath buildPointListItem(CadImageRenderer renderer, BinaryObjectReader entity, DimensionParams dimensionRenderingProps,
            String lineTypeName, String layerName, CadEntityBase cadEntity, Transform2 currentTransform) {
        CompositePath path;
        path = DashPatterns.createDashedPath(dimensionRenderingProps, lineTypeName, layerName, cadEntity.getLineScale(), renderer);
        if (Color2.isSameColor(getDefaultColor(renderer, dimensionRenderingProps), renderer.getForegroundColor())
                && cadEntity.getColorId() != 256) {
            path.setBrush(new ColorFill(getDefaultColor(renderer, dimensionRenderingProps)));
        }

        Subpath list = new Subpath();
        final Vector3D[] poly = transformPointList(renderer, entity, currentTransform);
        list.addPolyLine(poly);

        path.addChild(list);
        return path;
    }

    /**
     * Always filled with the default colour and closed; points are projected from their stored
     * coordinates with the renderer transform.
     */
    private CompositePath buildPoint3DItem(CadImageRenderer renderer, BinaryObjectReader entity, DimensionParams dimensionRenderingProps,
            String lineTypeName, String layerName, CadEntityBase cadEntity, Transform2 currentTransform) {
        CompositePath path;
        path = DashPatterns.createDashedPath(dimensionRenderingProps, lineTypeName, layerName, cadEntity.getLineScale(), renderer);
        path.setBrush(new ColorFill(getDefaultColor(renderer, dimensionRenderingProps)));

        final Vector3D[] poly = buildPoint3DPoints(renderer, entity);
        path.addChild(Subpath.fromPolygon(poly, true));

        return path;
    }

    /**
     * Same shape as buildPoint3DItem, but reads the record as PointListRecord9.
     */
    private CompositePath buildPoint9Item(CadImageRenderer renderer, BinaryObjectReader entity, DimensionParams dimensionRenderingProps,
            String lineTypeName, String layerName, CadEntityBase cadEntity, Transform2 currentTransform) {
        CompositePath path;
        path = DashPatterns.createDashedPath(dimensionRenderingProps, lineTypeName, layerName, cadEntity.getLineScale(), renderer);
        path.setBrush(new ColorFill(getDefaultColor(renderer, dimensionRenderingProps)));

        final Vector3D[] poly = buildPoint9Points(renderer, entity);
        path.addChild(Subpath.fromPolygon(poly, true));

        return path;
    }

    /**
     * Each point goes through the active record transform first and then the renderer projection;
     * an empty list gives an empty array.
     */
    private static Vector3D[] transformPointList(CadImageRenderer renderer, BinaryObjectReader entity, Transform2 currentTransform) {
        PointListRecord6 pointList = (PointListRecord6) entity;
        Vector3D[] poly = new Vector3D[pointList.getPoints().size()];
        // The bound i <= size - 1 visits the same indices as i < size.
        for (int i = 0; i <= pointList.getPoints().size() - 1; i++) {
            Cad3DPoint current = (Cad3DPoint) pointList.getPoints().get_Item(i);
            HomogeneousPoint point = new HomogeneousPoint(current.getX(), current.getY(), current.getZ());
            point.transform(currentTransform);
            poly[i] = transformAndProject(point, renderer.computeTransform(), renderer.getDetailLevel());
        }
        return poly;
    }

    /**
     * Projects stored 3D points directly with the renderer transform; used for both drawing and
     * bounding boxes of code 7.
     */
    private static Vector3D[] buildPoint3DPoints(CadImageRenderer renderer, BinaryObjectReader entity) {
        Point3DListRecord pointList = (Point3DListRecord) entity;
        Vector3D[] poly = new Vector3D[pointList.getPoints().size()];
        for (int i = 0; i < pointList.getPoints().size(); i++) {
            Cad3DPoint current = (Cad3DPoint) pointList.getPoints().get_Item(i);
            poly[i] = projectPoint3D(current, renderer.computeTransform(), renderer.getDetailLevel());
        }
        return poly;
    }

    /**
     * Identical to buildPoint3DPoints, but for PointListRecord9 records.
     */
    private static Vector3D[] buildPoint9Points(CadImageRenderer renderer, BinaryObjectReader entity) {
        PointListRecord9 pointList = (PointListRecord9) entity;
        Vector3D[] poly = new Vector3D[pointList.getPoints().size()];
        for (int i = 0; i < pointList.getPoints().size(); i++) {
            Cad3DPoint current = (Cad3DPoint) pointList.getPoints().get_Item(i);
            poly[i] = projectPoint3D(current, renderer.computeTransform(), renderer.getDetailLevel());
        }
        return poly;
    }

    /**
     * Returns the projected points of the drawable records as a flat list for the caller to bound.
     * It follows the same transform stack as buildGraphics but ignores layer, line type, colour
     * and viewport records, so points from hidden layers are included too.
     */
    @Override
    public ItemList<Vector3D> getBoundingBoxes(CadEntityBase cadEntity, CadImageRenderer renderer) {
        ItemList<Vector3D> workList = new ItemList<Vector3D>();
        // When the image has any layout count other than exactly one, the list comes back empty.
        if (renderer.getCadImage().getLayoutCount() != 1) {
            return workList;
        }

        ItemList<BinaryObjectReader> entities = getEntities(cadEntity, renderer);
        CadStack<Transform2> tranStack = new CadStack<Transform2>();
        Transform2 currentTransform = new Transform2();
        tranStack.push(currentTransform);

        Iterator<BinaryObjectReader> iterator = entities.iterator();
        try {
            while (iterator.hasNext()) {
                BinaryObjectReader entity = iterator.next();
                switch (entity.getCode()) {
                    case 10:
                    case 11:
                    case 36:
                    case 38:
                        // Text contributes outline points from buildTextOutline rather than
                        // rendered glyph paths.
                        workList.addRange(buildTextOutline(renderer, (GraphicObjectBase) entity, currentTransform));
                        break;

                    case 4:
                        Vector3D[] boxes = buildArcPoints(renderer, entity);
                        workList.addRange(ArrayUtils.asList(boxes));
                        break;

                    case 2:
                        Vector3D[] circleBoxes = buildCirclePoints(renderer, entity);
                        workList.addRange(ArrayUtils.asList(circleBoxes));
                        break;

                    case 29:
                    case 30:
                        // Transform handling matches buildGraphics, so text and code 6 points are
                        // placed the same way as when drawn.
                        currentTransform = Transform2.multiply(currentTransform, ((MatrixRecord) entity).getMatrix());
                        tranStack.push(currentTransform);
                        break;

                    case 31:
                        tranStack.pop();
                        currentTransform = tranStack.peek();
                        break;

                    case 6:
                        // Only codes 6 and 7 among the point lists are collected; codes 9 and 32
                        // contribute nothing here.
                        Vector3D[] list = transformPointList(renderer, entity, currentTransform);
                        workList.addRange(ArrayUtils.asList(list));
                        break;

                    case 7:
                        Vector3D[] rangeBox = buildPoint3DPoints(renderer, entity);
                        workList.addRange(ArrayUtils.asList(rangeBox));
                        break;
                }
            }
        } finally {
            if (TypeUtils.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return workList;
    }

}
