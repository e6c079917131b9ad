/*
 * Flattens CAD block references and dimensions into the entities their blocks contain, then orders
 * the result by depth from the active viewport's camera. resolveEntities first runs
 * processEntities, which recurses into each referenced block while the renderer context tracks the
 * current insert or dimension. Along the way, recordExpansion stores clones of inner entities and
 * their bounding boxes in two maps. resolveEntities then splices those clones in place of their
 * containers, collects bounding boxes per handle, and sorts the entities so that those whose boxes
 * lie farthest from the camera come first.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadrender;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.c.a.cd.f.eb.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.cadconvert.CadEntityHandler;
import com.belvovio.comparison.internal.c.a.cd.f.cadconvert.CadHandlerRegistry;
import com.belvovio.comparison.internal.c.a.cd.f.cache.CadViewTransforms;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Predicate2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadBlockDictionary;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadEntityTypeName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBlockEntity;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadDimensionBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadExtrudedEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadInsertObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadVportTableObject;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.EntityCollection;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

/**
 * All drawing data and insert or dimension state are read through the renderer passed in; the
 * resolver itself keeps only the expansion records below.
 */
public class CadBlockResolver {
    private final CadImageRenderer context;
    /**
     * Maps each container (the current insert, or else the current dimension) to the clones
     * recorded while its block was walked.
     */
    private final Dictionary2<CadEntityBase, ItemList<CadEntityBase>> expandedEntities = new Dictionary2<CadEntityBase, ItemList<CadEntityBase>>();
    /**
     * Bounding boxes keyed by clone handle; resolveEntities reuses them instead of asking the
     * handler again.
     */
    private final Dictionary2<String, ItemList<Vector3D[]>> pointsByHandle = new Dictionary2<String, ItemList<Vector3D[]>>();
    /**
     * Names of blocks being walked on the current recursion path.
     */
    private final HashSet<String> blocksInProgress = new HashSet<String>();

    public CadBlockResolver(CadImageRenderer context) {
        this.context = context;
    }

    /**
     * The layer argument is passed to the visibility test; block contents are walked with the
     * block's soft owner as that layer.
     */
    private void processEntities(EntityCollection<CadEntityBase> entities, String layer) {
        Iterator<CadEntityBase> iterator = entities.iterator();
        try {
            while (iterator.hasNext()) {
                CadEntityBase entity = iterator.next();
                if (!this.context.isEntityVisible(entity, layer)) continue;
                if (entity.getTypeName() == CadEntityTypeName.INSERT) {
                    CadInsertObject insert = (CadInsertObject)entity;
                    // Unnamed inserts and inserts with a row or column count are skipped entirely,
                    // so no bounding boxes are computed and nothing is recorded for them.
                    if (StringUtils.isNullOrEmpty(insert.getName()) || insert.getRowCount() > 0 || insert.getColumnCount() > 0) continue;
                    CadBlockEntity blockEntity = this.findBlock(insert.getName());
                    // add returns false when this block is already being walked higher up, so a
                    // block that reaches itself directly or through other blocks is not
                    // re-entered. The finally releases the name so a sibling insert can expand the
                    // same block again.
                    if (blockEntity != null && this.blocksInProgress.add(insert.getName())) {
                        try {
                            // The insert is made current and its block contents pushed before
                            // recursing, so nested entities are recorded under it; it is ended and
                            // popped afterwards.
                            this.context.setCurrentInsert(insert);
                            this.context.getInsertStack().push(blockEntity.entityList(), this.context);
                            this.processEntities(blockEntity.entityList(), blockEntity.getSoftOwner());
                            this.context.endInsert();
                            this.context.getInsertStack().pop(insert);
                        } finally {
                            this.blocksInProgress.remove(insert.getName());
                        }
                    }
                }
                if (entity.getTypeName() == CadEntityTypeName.DIMENSION) {
                    CadDimensionBase cadDimensionBase = (CadDimensionBase)entity;
                    // A dimension without a block name skips the rest of the loop, including
                    // bounding boxes.
                    if (StringUtils.isNullOrEmpty(cadDimensionBase.getBlockName())) continue;
                    CadBlockEntity blockEntity = this.findBlock(cadDimensionBase.getBlockName());
                    if (blockEntity != null && this.blocksInProgress.add(cadDimensionBase.getBlockName())) {
                        try {
                            this.context.setDimensionEntity(cadDimensionBase);
                            this.processEntities(blockEntity.entityList(), blockEntity.getSoftOwner());
                            this.context.setDimensionEntity(null);
                        } finally {
                            this.blocksInProgress.remove(cadDimensionBase.getBlockName());
                        }
                    }
                }
                // An insert or dimension that was just expanded also reaches this point and gets
                // its own boxes and record.
                CadEntityHandler handler = CadHandlerRegistry.getHandler(entity.getTypeName());
                ItemList<Vector3D[]> points = handler.getBoundingBoxes(entity, this.context);
                // The current insert takes precedence over the dimension; when neither is set, the
                // entity is not recorded.
                CadExtrudedEntityBase nested = this.context.getCurrentInsert() != null ? this.context.getCurrentInsert() : null;
                if (nested == null && this.context.getDimensionEntity() != null) {
                    nested = this.context.getDimensionEntity();
                }
                if (nested != null) {
                    this.recordExpansion(handler, entity, points, nested);
                }
            }
        } finally {
            // Iterators that are Disposable are released even when processing throws.
            if (TypeUtils.canCast(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Returns the input as is when it is empty. If collecting boxes throws, it returns the
     * flattened but unsorted list. Otherwise it returns the flattened list with one entry per
     * distinct handle, in camera-depth order.
     */
    final CadEntityBase[] resolveEntities(CadEntityBase[] cadEntities, String str) {
        this.context.setResolvingBlocks(true);
        ItemList<LayerSet> list = new ItemList<LayerSet>();
        this.processEntities(ArrayUtils.asEnumerable(cadEntities), str);
        if (cadEntities.length == 0) {
            return cadEntities;
        }
        CadVportTableObject activeViewPort = CadViewTransforms.findActiveViewport(this.context.getCadImage().getViewPorts());
        // Camera position: view target offset by the view direction
        final Vector3D[] nearestPoint = new Vector3D[] { new Vector3D((float)(activeViewPort.getViewDirection().getX() + activeViewPort.getViewTargetPoint().getX()), (float)(activeViewPort.getViewDirection().getY() + activeViewPort.getViewTargetPoint().getY()), (float)(activeViewPort.getViewDirection().getZ() + activeViewPort.getViewTargetPoint().getZ())) };
        final ItemList<CadEntityBase> entityList = new ItemList<CadEntityBase>(ArrayUtils.asEnumerable(cadEntities));
        // Replace each expanded entity by the entities it was expanded into
        Iterator<CadEntityBase> keyIterator = this.expandedEntities.getKeys().iterator();
        try {
            while (keyIterator.hasNext()) {
                final CadEntityBase expanded = keyIterator.next();
                int index;
                // Inserts are located by matching id; other containers are located with indexOf.
                if (expanded.getTypeName() == CadEntityTypeName.INSERT) {
                    index = entityList.indexOf(entityList.find(new Predicate2<CadEntityBase>() {
                        @Override
                        public boolean matches(CadEntityBase candidate) {
                            return StringUtils.areEqual(candidate.getId(), expanded.getId());
                        }
                    }));
                } else {
                    index = entityList.indexOf(expanded);
                }
                // A container not found in this list leaves the list unchanged.
                if (index >= 0) {
                    entityList.removeAt(index);
                    entityList.insertRange(index, this.expandedEntities.get_Item(expanded));
                }
            }
        } finally {
            if (TypeUtils.canCast(keyIterator, Disposable.class)) {
                ((Disposable) keyIterator).dispose();
            }
        }
        cadEntities = (CadEntityBase[])entityList.toArray(new CadEntityBase[0]);
        Dictionary2<String, CadEntityBase> keyValuePairs = new Dictionary2<String, CadEntityBase>();
        try {
            for (int i = 0; i < cadEntities.length; ++i) {
                final CadEntityBase entity = cadEntities[i];
                keyValuePairs.addItem(entity.getObjectHandle(), entity);
                // Boxes recorded during expansion take priority; other entities ask their type's
                // handler.
                final ItemList<Vector3D[]> pointLists = this.pointsByHandle.containsKey(entity.getObjectHandle()) ? this.pointsByHandle.get_Item(entity.getObjectHandle()) : CadHandlerRegistry.getHandler(entity.getTypeName()).getBoundingBoxes(entity, this.context);
                if (pointLists == null) {
                    continue;
                }
                Iterator<Vector3D[]> pointIterator = pointLists.iterator();
                try {
                    while (pointIterator.hasNext()) {
                        Vector3D[] points = pointIterator.next();
                        if (points == null) {
                            continue;
                        }
                        // Each non-null box becomes its own LayerSet, so an entity with several
                        // boxes appears several times in the sort.
                        list.addItem(new LayerSet(new ItemList<Vector3D>(points), entity.getObjectHandle()));
                    }
                } finally {
                    if (TypeUtils.canCast(pointIterator, Disposable.class)) {
                        ((Disposable) pointIterator).dispose();
                    }
                }
            }
        }
        catch (RuntimeException ex) {
            // This returns the flattened array without depth ordering.
            return cadEntities;
        }
        // Farthest from the camera first
        ItemList<LayerSet> sorted = ItemList.fromJava((List)list.stream().sorted(new Comparator<LayerSet>() {
            public int compareByDistance(LayerSet layerSet, LayerSet layerSet1) {
                // The negated comparison puts larger nearest distances first.
                return -Double.compare(CadBlockResolver.nearestDistance(nearestPoint[0], layerSet), CadBlockResolver.nearestDistance(nearestPoint[0], layerSet1));
            }
            @Override
            public int compare(LayerSet layerSet, LayerSet layerSet1) {
                return this.compareByDistance(layerSet, layerSet1);
            }
        }).collect(Collectors.toList()));
        // Sized by handle count; entities with no non-null boxes are appended after the sorted
        // ones.
        CadEntityBase[] items = new CadEntityBase[keyValuePairs.size()];
        HashSet<String> seenHandles = new HashSet<String>();
        int count = 0;
        Iterator<LayerSet> sortedIterator = sorted.iterator();
        try {
            while (sortedIterator.hasNext()) {
                LayerSet layerSet = sortedIterator.next();
                // Only the first occurrence of a handle places its entity. For example, entity A
                // has boxes at nearest distances 12 and 5 and entity B has one at 8; the sorted
                // sets are A(12), B(8), A(5), so the output is A then B.
                if (!seenHandles.contains(layerSet.handle)) {
                    seenHandles.add(layerSet.handle);
                    items[count] = keyValuePairs.get_Item(layerSet.handle);
                    ++count;
                }
            }
        } finally {
            if (TypeUtils.canCast(sortedIterator, Disposable.class)) {
                ((Disposable) sortedIterator).dispose();
            }
        }
        // Entities with no boxes are appended in their flattened order; seenHandles also drops
        // repeated handles here.
        for (CadEntityBase entity : cadEntities) {
            if (seenHandles.add(entity.getObjectHandle())) {
                items[count] = entity;
                ++count;
            }
        }
        return items;
    }

    /**
     * entityBase is the inner entity found in the block, and cadEntityBase is the container it was
     * found under. The clone, not the block's own entity, is what is stored.
     */
    private void recordExpansion(CadEntityHandler cadEntityHandler, CadEntityBase entityBase, ItemList<Vector3D[]> vector3DList, CadEntityBase cadEntityBase) {
        CadEntityBase result = cadEntityHandler.cloneEntity(entityBase, this.context);
        if (this.context.getHandleTracker() != null) {
            this.context.getHandleTracker().track(result.getObjectHandle());
        }
        // The clone takes its soft owner from the insert state's owner entity.
        result.setSoftOwner(this.context.getInsertState().ownerEntity.getSoftOwner());
        boolean expanded = this.pointsByHandle.containsKey(result.getObjectHandle());
        // Keep handles of repeated non-insert clones distinct
        if (!TypeUtils.isInstanceOf(result, CadInsertObject.class) && expanded) {
            while (this.pointsByHandle.containsKey(result.getObjectHandle())) {
                // Underscores are appended until the handle is unused. For example, "1A" becomes
                // "1A_", or "1A__" if that is also taken.
                result.setObjectHandle(StringUtils.concat(new String[]{result.getObjectHandle(), "_"}));
            }
        }
        // If the container already has a list, the clone is appended to it.
        if (this.expandedEntities.containsKey(cadEntityBase)) {
            this.expandedEntities.get_Item(cadEntityBase).addItem(result);
        } else {
            ItemList<CadEntityBase> cadEntityBaseList = new ItemList<CadEntityBase>();
            // If the entity itself heads a list, because it is a block reference whose contents
            // were recorded under it, that list moves under the container in place of the clone.
            // This lifts nested contents one level up.
            if (this.expandedEntities.containsKey(entityBase)) {
                cadEntityBaseList.addRange(this.expandedEntities.get_Item(entityBase));
                this.expandedEntities.removeItemByKey(entityBase);
            } else {
                cadEntityBaseList.addItem(result);
            }
            this.expandedEntities.addItem(cadEntityBase, cadEntityBaseList);
        }
        // Insert clones keep their handle, so only the first set of boxes recorded for a handle is
        // kept.
        if (!this.pointsByHandle.containsKey(result.getObjectHandle())) {
            this.pointsByHandle.addItem(result.getObjectHandle(), vector3DList);
        }
    }

    /**
     * The distance from the viewpoint to the closest point of one box.
     */
    private static double nearestDistance(Vector3D viewpoint, LayerSet layerSet) {
        return Vector3D.length(Vector3D.subtract(viewpoint, nearestPoint(viewpoint, layerSet)));
    }

    private static Vector3D nearestPoint(Vector3D viewpoint, LayerSet layerSet) {
        // An empty box returns the viewpoint, giving distance 0, so it sorts last.
        if (layerSet.points.size() == 0) {
            return viewpoint;
        }
        Vector3D nearest = layerSet.points.get_Item(0);
        double nearestDistance = Vector3D.length(Vector3D.subtract(viewpoint, nearest));
        // The first point is measured again here; the strict comparison keeps the earliest point
        // when distances tie.
        for (int i = 0; i < layerSet.points.size(); ++i) {
            Vector3D current = layerSet.points.get_Item(i);
            double distance = Vector3D.length(Vector3D.subtract(viewpoint, current));
            if (distance < nearestDistance) {
                nearestDistance = distance;
                nearest = current;
            }
        }
        return nearest;
    }

    /**
     * Returns null when the drawing has no block dictionary or the name is not in it.
     */
    private CadBlockEntity findBlock(String blockName) {
        CadBlockDictionary blocks = this.context.getCadImage().getBlocks();
        if (blocks != null && blocks.containsKey(blockName)) {
            return blocks.get_Item(blockName);
        }
        return null;
    }
}
