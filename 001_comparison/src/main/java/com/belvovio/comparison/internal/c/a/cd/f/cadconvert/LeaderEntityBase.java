/*
 * Builds graphics for leader and multileader entities. Subclasses locate a block through
 * findBlockEntity and can opt into block-content rendering through usesBlockContent.
 * buildLeaderGraphic renders that block's entities with adjusted view settings. If the subclass
 * gives no block, it can fall back to a block found through the drawing's leader-style objects;
 * failing that, it draws a filled arrowhead from buildArrowhead. getBounds runs buildGraphics and
 * reduces the result to a min and max corner, and buildSegmentGraphics turns each pair of
 * consecutive vertices into its own dashed line path.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadconvert;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadEntityTypeName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadObjectTypeName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBlockEntity;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadMLeader;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.c.a.cd.f.cache.AngleCalculator;
import com.belvovio.comparison.internal.c.a.cd.f.cache.EntityOwnerCollector;
import com.belvovio.comparison.internal.c.a.cd.f.cache.LineWidthCalculator;
import com.belvovio.comparison.internal.c.a.cd.f.cadentities.DimensionParams;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.CadImageRenderer;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.DashPatterns;
import com.belvovio.comparison.internal.vendor.cad.core.impl.colors.Color2;
import com.belvovio.comparison.internal.vendor.cad.core.impl.colors.ColorFill;
import com.belvovio.comparison.internal.vendor.cad.core.impl.drawing.ViewSettings;
import com.belvovio.comparison.internal.vendor.cad.core.impl.lang.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PathElement;
import com.belvovio.comparison.internal.vendor.cad.core.impl.paths.PathGroup;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Subpath;
import com.belvovio.comparison.internal.vendor.cad.core.impl.transform.Transform2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.codec.options.QualityLevel;

import java.util.Iterator;

/**
 * Leader entity base.
 */
public abstract class LeaderEntityBase extends CadEntityHandlerBase {
    /**
     * Gets the entity drawing bounds.
     *
     * @param entity      Entity for drawing.
     * @param renderer image.
     * @return bounds.
     */
    @Override
    public ItemList<Vector3D> getBounds(CadEntityBase entity, CadImageRenderer renderer) {
        ItemList<Vector3D> result = new ItemList<Vector3D>();
        // Builds the full graphics only to measure them, using the default foreground colour and
        // the entity's line width; a null result means nothing was drawn and gives an empty list.
        PathElement groupPathElement = buildGraphics(entity, renderer, new DimensionParams(Color2.DEFAULT_FOREGROUND, LineWidthCalculator.getEntityLineWidth(entity, renderer)));
        if (groupPathElement == null) {
            return result;
        }

        // One-element arrays act as out-parameters that transform updates in place; they start at
        // the extreme values so that the first real point replaces them.
        Vector3D[] bbMinHolder = { new Vector3D(Double.MAX_VALUE, Double.MAX_VALUE) };
        Vector3D[] bbMaxHolder = { new Vector3D(-Double.MAX_VALUE, -Double.MAX_VALUE) };
        groupPathElement.transform(bbMinHolder, bbMaxHolder, null, false);
        Vector3D bbMin = bbMinHolder[0];
        Vector3D bbMax = bbMaxHolder[0];
        // If any coordinate still holds its starting value, no point was visited and the list
        // stays empty; otherwise it holds exactly the min corner followed by the max corner.
        if (bbMin.getX() != Double.MAX_VALUE && bbMin.getY() != Double.MAX_VALUE && bbMax.getX() != -Double.MAX_VALUE
                && bbMax.getY() != -Double.MAX_VALUE) {
            result.addItem(bbMin);
            result.addItem(bbMax);
        }
        return result;
    }

    /**
     * Builds the leader graphic.
     *
     * @param owner          the owner.
     * @param renderer       the renderer.
     * @param textHeight     the text height.
     * @param vertices       the vertices.
     * @param dimensionStyle the dimension style.
     * @return {@link PathElement}.
     */
    protected final PathElement buildLeaderGraphic(CadEntityBase owner, CadImageRenderer renderer, float textHeight, ItemList<Cad3DPoint> vertices, DimensionParams dimensionStyle) {
        // if block is present
        boolean[] result = { false };
        // The subclass returns the block, if any, and reports through result[0] whether a block is
        // present; that flag later decides whether an arrowhead is attempted.
        CadBlockEntity block = findBlockEntity(owner, renderer, result);
        boolean blockPresents = result[0];
        if (block != null) {
            int i = 0;
            // The entity info is switched to the dimension colour only when there is no active
            // viewport, and it is restored under the same condition after rendering, so the
            // renderer ends with its original value.
            Color2 info = renderer.getEntityInfo();
            if (renderer.getActiveViewport() == null) {
                renderer.setEntityInfo(dimensionStyle.getDimStyle());
            }
            ViewSettings settings = renderer.getViewSettings();
            settings.setScale(textHeight);

            // Multileaders that use block content take their text height, scale, position,
            // rotation and flags from their context data; other leaders place the block along the
            // first segment through buildTextTransform.
            if (usesBlockContent(owner) && owner.getTypeName() == CadEntityTypeName.MULTILEADER) {
                CadMLeader mLeader = (CadMLeader) owner;
                settings.setTextHeight(mLeader.getContextData().getTextHeight());
                settings.setBlockContentScale(mLeader.getContextData().getBlockContentScale());
                settings.setBlockContentTransform(buildArrowTransform(mLeader.getContextData().getBlockContentScale(),
                        mLeader.getContextData().getBlockContentPosition(),
                        (float) mLeader.getContextData().getBlockContentRotation()));
                settings.setFlags(mLeader.getFlags());
                // if block is empty and drawing does not contain entities we should search block in objects table
                if (block.getEntities().size() == 0 && renderer.getCadImage().getObjectCount() == 0 &&
                        owner.getTypeName() == CadEntityTypeName.MULTILEADER) {
                    block = findBlockContent(renderer, (CadMLeader) owner);
                }
                if (block == null) {
                    return null;
                }
            } else {
                // i is zero here, so the block is placed at the first vertex and turned toward the
                // second.
                settings.setBlockContentTransform(buildTextTransform(textHeight, vertices, i, renderer.getDetailLevel()));
            }

            String softOwner = null;
            EntityOwnerCollector simpleCollector = new EntityOwnerCollector(0);
            // The block's soft owner is passed to renderEntities only when the renderer has extra
            // layer data; otherwise null is passed.
            if (renderer.getExtraLayerData() != null) {
                softOwner = block.getSoftOwner();
            }
            // The layout index is set to 1 before this block is rendered; the fallback branch
            // below leaves the index unchanged.
            renderer.setLayoutIndex(1);
            PathGroup path = renderer.renderEntities(block.getEntities().toArray(new CadEntityBase[0]), softOwner, null, simpleCollector);
            settings.apply();
            if (renderer.getActiveViewport() == null) {
                renderer.setEntityInfo(info);
            }
            return path;
        } else {
            // if drawing does not have block and does not have entities we should take block from objects table
            if (renderer.getCadImage().getObjectCount() == 0 && owner.getTypeName() == CadEntityTypeName.MULTILEADER) {
                CadMLeader mLeader = (CadMLeader) owner;
                if (usesBlockContent(owner)) {
                    block = findBlockContent(renderer, (CadMLeader) owner);
                    if (block != null) {
                        Color2 info = renderer.getEntityInfo();
                        if (renderer.getActiveViewport() == null) {
                            renderer.setEntityInfo(dimensionStyle.getDimStyle());
                        }
                        ViewSettings settings = renderer.getViewSettings();
                        settings.setScale(textHeight);

                        settings.setBlockContentScale(mLeader.getContextData().getBlockContentScale());
                        settings.setBlockContentTransform(buildArrowTransform(mLeader.getContextData().getBlockContentScale(),
                                mLeader.getContextData().getBlockContentPosition(),
                                (float) mLeader.getContextData().getBlockContentRotation()));
                        settings.setFlags(mLeader.getFlags());
                        String softOwner = null;
                        EntityOwnerCollector simpleCollector = new EntityOwnerCollector(0);
                        if (renderer.getExtraLayerData() != null) {
                            softOwner = block.getSoftOwner();
                        }
                        PathGroup path = renderer.renderEntities(block.getEntities().toArray(new CadEntityBase[0]), softOwner, null, simpleCollector);
                        settings.apply();
                        if (renderer.getActiveViewport() == null) {
                            renderer.setEntityInfo(info);
                        }
                        return path;
                    }
                }
            }
        }

        // This point is reached only when no block graphics were returned. The subclass's presence
        // flag, not the null block, decides whether an arrowhead is attempted.
        if (blockPresents) {
            CompositePath pathGraphic = DashPatterns.createDashedPath(dimensionStyle, renderer);
            pathGraphic.setBrush(new ColorFill(dimensionStyle.getDimStyle()));
            // The arrow tip sits on the first vertex and the arrow points away from the second,
            // with the text height as its size; this needs at least two vertices.
            Subpath subPath = buildArrowhead(vertices.get_Item(1), vertices.get_Item(0), textHeight, renderer.computeTransform(), renderer.getDetailLevel());
            if (subPath != null) {
                pathGraphic.addSubpath(subPath);
                return pathGraphic;
            }
        }
        return null;
    }

    /**
     * Finds required block entity.
     *
     * @param entity   mLeader.
     * @param renderer renderer.
     * @param result   result.
     */
    protected abstract CadBlockEntity findBlockEntity(CadEntityBase entity, CadImageRenderer renderer, boolean[] result);

    /**
     * Indicates, that leader uses entity content block.
     *
     * @param entity leader entity.
     */
    protected boolean usesBlockContent(CadEntityBase entity) {
        return false;
    }

    /**
     * Looks through all objects for a leader style whose handle matches the multileader's style
     * id. For each match, it scans the block table for the first block whose soft owner equals the
     * block content id. It returns null when nothing matches.
     */
    private CadBlockEntity findBlockContent(CadImageRenderer renderer, CadMLeader mLeader) {
        for (CadBaseObject object : renderer.getCadImage().getObjects()) {
            if (object.getTypeName() == CadObjectTypeName.MLEADERSTYLE) {
                if (StringUtils.isSameString(object.getObjectHandle(), mLeader.getLeaderStyleId())) {
                    Iterator iterator = renderer.getCadImage().getBlockTable().getValues().iterator();
                    try {
                        while (iterator.hasNext()) {
                            CadBlockEntity blockEntity = (CadBlockEntity) iterator.next();
                            if (StringUtils.isSameString(blockEntity.getSoftOwner(), mLeader.getBlockContentId())) {
                                return blockEntity;
                            }
                        }
                    } finally {
                        if (TypeUtils.isInstance(iterator, Disposable.class)) {
                            ((Disposable) iterator).dispose();
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Builds the text transform.
     *
     * @param textHeight the text height.
     * @param vertices   the vertices.
     * @param i          the i.
     * @param detail     the detail.
     * @return {@link Transform2}.
     */
    private static Transform2 buildTextTransform(float textHeight, ItemList<Cad3DPoint> vertices, int i, QualityLevel detail) {
        // Negative indexes are clamped to zero, and the end index is capped at the last vertex.
        // With P0,P1,P2 and i=0, the angle runs from P0 to P1; with a single vertex, start and end
        // are the same point.
        i = MathUtils.max(i, 0);
        int end = MathUtils.min(i + 1, vertices.size() - 1);

        // Both points pass through an identity transform only to become Vector3D values for
        // AngleCalculator.
        Vector3D start = transformPoint(vertices.get_Item(i), new Transform2(), detail);
        Vector3D endPoint = transformPoint(vertices.get_Item(end), new Transform2(), detail);
        float angle = AngleCalculator.angle(endPoint, start);

        // Composes a translation to vertex i, then a rotation by the segment angle, then a uniform
        // scale by the text height.
        Transform2 matrix = Transform2.translation(vertices.get_Item(i).getX(), vertices.get_Item(i).getY(), vertices.get_Item(i).getZ());
        matrix = Transform2.multiply(matrix, Transform2.rotation(angle));
        Transform2 textHeightScale = Transform2.scale(textHeight, textHeight, textHeight);
        matrix = Transform2.multiply(matrix, textHeightScale);

        return matrix;
    }

    /**
     * Builds the arrow transform.
     *
     * @param scaleFactors the scale factors.
     * @param position     the position.
     * @param angle        the angle.
     * @return {@link Transform2}.
     */
    private static Transform2 buildArrowTransform(Cad3DPoint scaleFactors, Cad3DPoint position, float angle) {
        // Uses the same composition order as buildTextTransform, but scales each axis separately
        // with the block content scale factors.
        Transform2 matrix = Transform2.translation(position.getX(), position.getY(), position.getZ());
        Transform2 rotation = Transform2.rotation(angle);
        matrix = Transform2.multiply(matrix, rotation);
        Transform2 scale = Transform2.scale(scaleFactors.getX(), scaleFactors.getY(), scaleFactors.getZ());
        matrix = Transform2.multiply(matrix, scale);
        return matrix;
    }

    /**
     * Builds the arrowhead.
     *
     * @param end     the end.
     * @param start   the start.
     * @param size    the size.
     * @param transform the transform.
     * @param detail        the detail level.
     * @return {@link Subpath}.
     */
    public static Subpath buildArrowhead(Cad3DPoint end, Cad3DPoint start, double size, Transform2 transform, QualityLevel detail) {
        double lengthToEnd;

        double length = HomogeneousPoint.distance(new HomogeneousPoint(end.getX(), end.getY(), end.getZ()), new HomogeneousPoint(start.getX(), start.getY(), start.getZ()));
        lengthToEnd = length - size;

        // Internal division places the arrow base at distance size from start toward end. With
        // start (0,0), end (10,0) and size 2: length is 10, lengthToEnd is 8 and ratio is 0.25, so
        // the base x is (0+0.25*10)/1.25 = 2.
        double ratio = size / lengthToEnd; // internal division

        // Coincident points are rejected. The ratio is also checked with NumberUtils.isValid,
        // because a length equal to size divides by zero.
        if (!NumberUtils.isValid(ratio) || length == 0) {
            return null;
        }
        HomogeneousPoint endPoint = new HomogeneousPoint((start.getX() + ratio * end.getX()) / (1 + ratio),
                (start.getY() + ratio * end.getY()) / (1 + ratio),
                (start.getZ() + ratio * end.getZ()) / (1 + ratio),
                1);
        // The half-width of the arrow base grows linearly with size.
        double width = size * MathUtils.toRadians(AngleCalculator.degrees(10));
        // atan of -1/slope gives the direction perpendicular to the leader. A vertical leader has
        // infinite slope, so the angle is atan(-0) = 0 and the corners spread along x. A
        // horizontal leader gives an infinite -1/slope and an angle of ±π/2, so the corners spread
        // along y.
        double angle = MathUtils.atan(-1 / ((start.getY() - end.getY()) / (start.getX() - end.getX())));
        Vector3D cornerLeft = projectPoint4D(endPoint.getX() + width * MathUtils.cos(angle), endPoint.getY() + width * MathUtils.sin(angle),
                endPoint.getZ(), transform, detail);
        Vector3D cornerRight = projectPoint4D(endPoint.getX() - width * MathUtils.cos(angle), endPoint.getY() - width * MathUtils.sin(angle),
                endPoint.getZ(), transform, detail);
        Vector3D endVector = projectPoint3D(start, transform, detail);

        // The apex is the start point; cornerLeft is repeated at the end so the outline returns to
        // the first corner.
        Vector3D[] vertices = new Vector3D[]{cornerLeft, cornerRight, endVector, cornerLeft};
        return Subpath.fromPolygon(vertices, false);
    }

    /**
     * Builds the segment graphics.
     *
     * @param vertices       the vertices.
     * @param renderer       the renderer.
     * @param owner          the owner.
     * @param dimenstionParams the dimension style.
     * @return {@link ItemList} of {@link CompositePath}.
     */
    protected final ItemList<CompositePath> buildSegmentGraphics(ItemList<Cad3DPoint> vertices, CadImageRenderer renderer, CadEntityBase owner, DimensionParams dimenstionParams) {
        int j;
        ItemList<CompositePath> result = new ItemList<>();
        Transform2 matrix = renderer.computeTransform();

        // n vertices give n-1 paths, one per segment, each with its own dashed stroke from the
        // owner's line type, layer and line scale; fewer than two vertices give an empty list.
        for (j = 0; j < vertices.size() - 1; j++) {
            Vector3D start = projectPoint3D(vertices.get_Item(j), matrix, renderer.getDetailLevel());
            Vector3D end = projectPoint3D(vertices.get_Item(j + 1), matrix, renderer.getDetailLevel());
            CompositePath stroke = DashPatterns.createDashedPath(dimenstionParams, owner.getLineTypeName(),
                    owner.getLayerName(), owner.getLineScale(), renderer);
            Subpath subpath = new Subpath();
            subpath.addLine(start, end);
            stroke.addSubpath(subpath);

            result.addItem(stroke);
        }
        return result;
    }
}
