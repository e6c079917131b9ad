/*
 * Draws dimension entities and reports their bounds. When a dimension names a block, that block's
 * entities are rendered in its place. They are first shifted by the dimension's block translation
 * vector, plus the insertion point for aligned dimensions, and the shift is made on cloned copies
 * so the stored block keeps its positions. A dimension without a block name may fall back to
 * DimensionDrawer for drawing, and it reports no bounds. Each method that looks up the block first
 * sets the renderer's current dimension entity and clears it to null on every return path after
 * that, so renderer code called in between can read the active dimension.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadentities;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.collections3.EntityCollection;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.c.a.cd.f.cadconvert.CadEntityHandlerBase;
import com.belvovio.comparison.internal.c.a.cd.f.cache.EntityOwnerCollector;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.CadImageRenderer;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ObjectCloner;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.drawing.Color2;
import com.belvovio.comparison.internal.imaging.enumerables.EntityQuery;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.functional.delegates.Func;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CadSettingsObject;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PathElement;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadEntityTypeName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadAlignedDimension;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadArc;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBlockEntity;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadDimensionBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadInsertObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadLine;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadMText;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadSolid;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadText;

import java.util.Iterator;
import java.util.List;

public class DimensionHandler extends CadEntityHandlerBase {
    @Override
    public CadEntityTypeName getEntityTypeName() { return CadEntityTypeName.DIMENSION; }

    /**
     * Returns null when there is nothing to draw. That happens when there is no block name and
     * neither fallback condition holds, or when the named block is not in the drawing's block
     * table. Otherwise the result is the renderer's output for the shifted block entities.
     */
    @Override
    public PathElement buildGraphics(CadEntityBase baseEntity, CadImageRenderer cadImageRenderer, final DrawContext context) {
        // The cast requires a CadDimensionBase; any other entity type fails here with
        // ClassCastException.
        final CadDimensionBase entity = (CadDimensionBase) baseEntity;
        if (StringUtils.isNullOrEmpty(entity.getBlockName())) {
            // Because && binds tighter than ||, the fallback drawer runs in two cases: the layer
            // is not "*" and the entity has no application codes, or the query over the drawing
            // state's entity ids reports a match.
            if (!StringUtils.areEqual(entity.getLayerName(), "*") && entity.getApplicationCodesContainer().getCodes().size() == 0
                    || new EntityQuery<String>(String.class, cadImageRenderer.getDrawingState().getEntityIds()).any(new Func() {
                        public Boolean convertString(String item) {
                            return null;
                        }

                        @Override
                        public Object invoke(Object item) {
                            return convertString((String) item);
                        }
                    })) {
                return new DimensionDrawer().buildGraphics(baseEntity, cadImageRenderer, context);
            }
            // A blockless dimension that meets neither condition draws nothing, and the renderer
            // is left unchanged.
            return null;
        }
        // The dimension entity and the context color are put on the renderer for the nested
        // render. The parent color is saved first so it can be put back before each return below.
        cadImageRenderer.setDimensionEntity(entity);
        Color2 parentColor = cadImageRenderer.getEntityInfo();
        cadImageRenderer.setEntityInfo(context.getColor());
        // A block name that is not found undoes both renderer changes and yields null.
        CadBlockEntity baseBlock = cadImageRenderer.getCadImage().getBlockEntities().get_Item(entity.getBlockName());
        if (baseBlock == null) {
            cadImageRenderer.setEntityInfo(parentColor);
            cadImageRenderer.setDimensionEntity(null);
            return null;
        }
        EntityOwnerCollector ownerCollector = new EntityOwnerCollector(0);

        CadSettingsObject pathElement = cadImageRenderer.renderEntities(DimensionHandler.getOffsetEntities(entity, baseBlock), baseBlock.getSoftOwner(), null, ownerCollector);
        // An id is set only when the output has none: the object handle, or the UID when the
        // handle is null, followed by "_1". For example, handle "2A" gives "2A_1".
        if (pathElement != null && StringUtils.isNullOrEmpty(pathElement.getId())) {
            final String entityId = (entity.getObjectHandle() != null ? entity.getObjectHandle() : entity.getUID());
            pathElement.setId(StringUtils.concat(new String[] { entityId, "_1" }));
        }
        // The success path restores state too, so later entities are drawn with the caller's color
        // and no leftover dimension entity.
        cadImageRenderer.setEntityInfo(parentColor);
        cadImageRenderer.setDimensionEntity(null);
        return pathElement;
    }

    /**
     * Collects the points of the shifted block entities through the renderer. Returns null when
     * the dimension has no block name, when the block is missing, or when the block's entity
     * collection is null.
     */
    @Override
    public ItemList<Vector3D> getBounds(CadEntityBase entity, CadImageRenderer renderer) {
        CadDimensionBase dimension = (CadDimensionBase) entity;
        if (StringUtils.isNullOrEmpty(dimension.getBlockName()))
            return null;
        renderer.setDimensionEntity(dimension);
        CadBlockEntity baseBlock = renderer.getCadImage().getBlockEntities().get_Item(dimension.getBlockName());
        if (baseBlock != null && baseBlock.getEntityCollection() != null) {
            baseBlock.getEntities().toArray(new CadEntityBase[0]);
            List points = renderer.getEntityPoints(DimensionHandler.getOffsetEntities(dimension, baseBlock), baseBlock.getSoftOwner());
            renderer.setDimensionEntity(null);
            return (ItemList) points;
        }
        renderer.setDimensionEntity(null);
        return null;
    }

    // Aligned dimensions are shifted by their insertion point in addition to the block translation.
    private static CadEntityBase[] getOffsetEntities(CadDimensionBase dim, CadBlockEntity baseBlock) {
        // The offset depends on the type. An aligned dimension with insertion point (10,5,0) and
        // translation (2,0,0) uses (12,5,0); any other dimension uses the translation alone.
        Cad3DPoint offset = TypeUtils.isOfType(dim, CadAlignedDimension.class)
                ? Cad3DPoint.op_Addition(((CadAlignedDimension)dim).getInsertionPoint(), dim.getBlockTranslationVector())
                : dim.getBlockTranslationVector();
        CadEntityBase[] entityArray;
        // Any axis beyond 1E-4 in absolute value counts as moved. An offset of (0.00005,0,0) does
        // not count, and the block's own entities are then returned as they are, without cloning.
        boolean movedEntities =
            (MathUtils.abs(offset.getX()) > 1E-4F)
            || (MathUtils.abs(offset.getY()) > 1E-4F)
            || (MathUtils.abs(offset.getZ()) > 1E-4F);
        if (movedEntities) {
            entityArray = moveEntities(baseBlock.getEntityCollection(), offset);
        } else {
            entityArray = baseBlock.getEntities().toArray(new CadEntityBase[0]);
        }
        return entityArray;
    }

    /**
     * Bounding boxes need the renderer's rasterizer. Without it, or without a block name, the
     * result is null and the renderer's dimension entity is never set.
     */
    @Override
    public ItemList<Vector3D[]> getBoundingBoxes(CadEntityBase entity, CadImageRenderer cadImageRenderer) {
        CadDimensionBase dimension = (CadDimensionBase) entity;
        if (!StringUtils.isNullOrEmpty(dimension.getBlockName()) && cadImageRenderer.rasterizer != null) {
            cadImageRenderer.setDimensionEntity(dimension);
            CadBlockEntity baseBlock = cadImageRenderer.getCadImage().getBlockEntities().get_Item(dimension.getBlockName());
            if (baseBlock == null) {
                cadImageRenderer.setDimensionEntity(null);
                return null;
            }
            ItemList paramPaths = ItemList.fromJava(cadImageRenderer.rasterizer.collectBoundingBoxes(baseBlock.getEntities().toArray(new CadEntityBase[0]), baseBlock.getSoftOwner()));
            cadImageRenderer.setDimensionEntity(null);
            return paramPaths;
        }
        return null;
    }

    // Clones each entity and moves its points by the given offset.
    @SuppressWarnings("unchecked")
    private static CadEntityBase[] moveEntities(EntityCollection<CadEntityBase> entities, Cad3DPoint offset) {
        ItemList<CadEntityBase> entityList = new ItemList<CadEntityBase>();
        Iterator<CadEntityBase> it = entities.iterator();
        try {
            while (it.hasNext()) {
                // Each entity is deep-cloned before its points change, so the block's stored
                // entities keep their original coordinates.
                CadEntityBase entity = (CadEntityBase) ObjectCloner.deepClone((CadEntityBase)it.next());
                // The type checks are separate ifs, not else-if. An entity that matches more than
                // one checked type is shifted once for each matching branch.
                if (TypeUtils.isOfType(entity, CadLine.class)) {
                    CadLine line = (CadLine)((entity instanceof CadLine) ? entity : null);
                    line.setFirstPoint(Cad3DPoint.op_Addition(line.getFirstPoint(), offset));
                    line.setSecondPoint(Cad3DPoint.op_Addition(line.getSecondPoint(), offset));
                }
                if (TypeUtils.isOfType(entity, CadInsertObject.class)) {
                    CadInsertObject ins = (CadInsertObject)((entity instanceof CadInsertObject) ? entity : null);
                    ins.setInsertionPoint(Cad3DPoint.op_Addition(ins.getInsertionPoint(), offset));
                    // Shifted inserts also get "_" appended to their handle, so "3C" becomes "3C_"
                    // and the copy's handle differs from its source's.
                    ins.setObjectHandle(StringUtils.concat(new String[] { ins.getObjectHandle(), "_" }));
                }
                if (TypeUtils.isOfType(entity, CadMText.class)) {
                    CadMText mtext = (CadMText)((entity instanceof CadMText) ? entity : null);
                    mtext.setInsertionPoint(Cad3DPoint.op_Addition(mtext.getInsertionPoint(), offset));
                }
                if (TypeUtils.isOfType(entity, CadText.class)) {
                    CadText txt = (CadText)((entity instanceof CadText) ? entity : null);
                    txt.setFirstAlignment(Cad3DPoint.op_Addition(txt.getFirstAlignment(), offset));
                    // The second alignment point is shifted only when either justification is
                    // above zero; otherwise it keeps its cloned value.
                    if (txt.getVerticalJustification() > 0 || txt.getHorizontalJustification() > 0)
                        txt.setSecondAlignmentPoint(Cad3DPoint.op_Addition(txt.getSecondAlignmentPoint(), offset));
                }
                if (TypeUtils.isOfType(entity, CadSolid.class)) {
                    CadSolid solid = (CadSolid)((entity instanceof CadSolid) ? entity : null);
                    solid.setFirstCorner(Cad3DPoint.op_Addition(solid.getFirstCorner(), offset));
                    solid.setSecondCorner(Cad3DPoint.op_Addition(solid.getSecondCorner(), offset));
                    solid.setThirdCorner(Cad3DPoint.op_Addition(solid.getThirdCorner(), offset));
                    solid.setFourthCorner(Cad3DPoint.op_Addition(solid.getFourthCorner(), offset));
                }
                if (TypeUtils.isOfType(entity, CadPoint.class)) {
                    CadPoint pt = (CadPoint)((entity instanceof CadPoint) ? entity : null);
                    pt.setPointLocation(Cad3DPoint.op_Addition(pt.getPointLocation(), offset));
                }
                if (TypeUtils.isOfType(entity, CadArc.class)) {
                    CadArc arc = (CadArc)((entity instanceof CadArc) ? entity : null);
                    arc.setCenterPoint(Cad3DPoint.op_Addition(arc.getCenterPoint(), offset));
                }
                entityList.addItem(entity);
            }
        } finally {
            // The iterator is disposed in finally when it implements Disposable, so it is released
            // even if cloning or a setter throws.
            if (TypeUtils.isInstanceOf(it, Disposable.class))
                ((Disposable)it).dispose();
        }
        // The array holds the shifted clones in the collection's iteration order.
        return entityList.toArray(new CadEntityBase[0]);
    }
}
