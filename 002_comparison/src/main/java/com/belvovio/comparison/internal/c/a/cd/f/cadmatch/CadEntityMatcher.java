/*
 * Reorders a batch of CAD entities for drawing. It first puts converted copies in place of their
 * copy targets, then maps each entity's points onto a unit grid to find which entities cover
 * which. match drives the work and calls addCopy while the shared CadContext has a copy target.
 * The three dictionary fields carry those copies and their points from such calls into later ones,
 * until the sorting path clears them. The sorting path groups entities by mean depth, keeps only
 * entities that still own a grid cell, and moves an entity that took a cell from another to after
 * it; cellKey packs each cell's two ints into one long key.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadmatch;

import com.belvovio.comparison.internal.imaging.cad.HandlePair;
import com.belvovio.comparison.internal.imaging.cad.CadPoint;
import com.belvovio.comparison.internal.c.a.cd.core.util.HandleUtils;
import com.belvovio.comparison.internal.c.a.cd.core.util.MathUtils;
import com.belvovio.comparison.internal.c.a.cd.core.util.Disposable;
import com.belvovio.comparison.internal.c.a.cd.core.util.ArrayUtils;
import com.belvovio.comparison.internal.c.a.cd.core.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.core.converters.ConverterRegistry;
import com.belvovio.comparison.internal.c.a.cd.core.converters.EntityConverter;
import com.belvovio.comparison.internal.c.a.cd.system.collections.generic.GenericDictionary;
import com.belvovio.comparison.internal.c.a.cd.system.collections.generic.GenericList;
import com.belvovio.comparison.internal.c.a.cd.system.collections.generic.GenericSortedDictionary;
import com.belvovio.comparison.internal.imaging.core.cad.fileformats.cad.cadconsts.CadEntityTypeName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public class CadEntityMatcher
{

    /**
     * Shared context: match reads the copy target, the precomputed value and owner info from it
     * and switches its batch mode; addCopy passes it to converters.
     */
    private CadContext context;
    /**
     * Maps each copy target to the copies that replace it in match's output. addCopy fills it, and
     * only the end of the sorting path clears it, so copies gathered while a copy target is set
     * can carry into a later call.
     */
    private GenericDictionary<CadEntityBase, GenericList<CadEntityBase>> copiesByOwner = new GenericDictionary<CadEntityBase, GenericList<CadEntityBase>>();
    /**
     * Keyed by copy handle. addCopy stores the points converted from the source entity, so later
     * lookups for the copy reuse them without a converter; the first list stored for a handle is
     * kept.
     */
    private GenericDictionary<String, GenericList<CadPoint>> pointsByHandle = new GenericDictionary<String, GenericList<CadPoint>>();
    /**
     * Copy objects keyed by their own handle; the final pass uses them in place of the result
     * entry with that handle.
     */
    private GenericDictionary<String, CadEntityBase> entitiesByHandle = new GenericDictionary<String, CadEntityBase>();

    public CadEntityMatcher(CadContext context)
    {
        this.context = context;
    }

    /**
     * Returns the batch in drawing order. It returns an empty array when a copy target is set, or
     * when cached copies exist and no entity is an INSERT. With no copy target and a precomputed
     * value in the context, it returns the spliced array unsorted.
     */
    final CadEntityBase[] match(CadEntityBase[] entities)
    {
        boolean singleSegment = false;
        CadContext ctx = this.context;
        // Only the end of the sorting path switches batch mode back off; the other returns leave
        // it on.
        ctx.setBatchMode(true);
        for (CadEntityBase entity : entities)
        {
            // Convert entities when a copy target is set, or when the entity is an INSERT
            if (ctx.getCopyTarget() != null || entity.getTypeName() == CadEntityTypeName.INSERT)
            {
                EntityConverter converter = ConverterRegistry.getConverter(entity.getTypeName());
                // With a copy target these points go to addCopy, which caches them under the
                // copy's handle; for an INSERT with no copy target they are converted and then
                // dropped.
                GenericList<CadPoint> points = converter.toPoints(entity, ctx);
                if (ctx.getCopyTarget() != null)
                {
                    this.addCopy(converter, entity, points, ctx.getCopyTarget());
                }
                // Any converted entity enables the sorting branch below; an empty copy cache,
                // checked next, enables it too.
                singleSegment = true;
            }
        }
        if (this.copiesByOwner.size() == 0)
            singleSegment = true;
        // Apply changes
        GenericList<CadEntityBase> entityList = new GenericList<CadEntityBase>(ArrayUtils.asList(entities));
        // Each target found in the list is replaced in place by its copies, so the copies take the
        // target's position; targets absent from the list are skipped.
        Iterator<CadEntityBase> ownerIterator = this.copiesByOwner.getKeys().iterator();
        try
        {
            // Replace each copy target with its collected copies
            while (ownerIterator.hasNext())
            {
                CadEntityBase owner = ownerIterator.next();
                int index = entityList.indexOf(owner);
                if (index >= 0)
                {
                    entityList.removeAt(index);
                    entityList.insertRange(index, this.copiesByOwner.get_Item(owner));
                }
            }
        }
        finally
        {
            // Releases an iterator that implements Disposable whether or not the loop throws; each
            // iterator below is guarded the same way.
            if (TypeUtils.isInstance(ownerIterator, Disposable.class))
                ((Disposable)ownerIterator).dispose();
        }
        CadEntityBase[] result = (CadEntityBase[])entityList.toArray(new CadEntityBase[0]);
        // Sorting runs only without a copy target, so the copies gathered with a copy target are
        // never sorted in the same call.
        if (singleSegment && ctx.getCopyTarget() == null)
        {
            if (ctx.getPrecomputed() != null)
                return result;
            // Keys sort ascending and are negated mean Z, so higher mean depth comes first: means
            // 5 and 2 give keys -5 and -2, and the mean-5 entity is listed first.
            GenericSortedDictionary<Double, GenericList<CadEntityBase>> entitiesByDepth = new GenericSortedDictionary<Double, GenericList<CadEntityBase>>();
            // Calculate bounds
            double minX = Double.MAX_VALUE;
            double minY = Double.MAX_VALUE;
            // This is the negative of Double.MAX_VALUE, so the first finite coordinate replaces
            // it, as with the MAX_VALUE minimums.
            double maxX = -1.7976931348623157E308;
            double maxY = -1.7976931348623157E308;
            double minZ = Double.MAX_VALUE;
            double maxZ = -1.7976931348623157E308;
            // Per handle, the number of grid cells whose latest owner is that handle; it starts at
            // 0 and decides who stays in the output.
            GenericDictionary<String, Integer> drawnCounts = new GenericDictionary<String, Integer>();
            GenericDictionary<String, CadEntityBase> entityLookup = new GenericDictionary<String, CadEntityBase>(); // Lookup entity
            // Starts with every distinct handle; a handle leaves once its entity meets a different
            // entity in some cell, so the handles left at the end never shared a cell.
            GenericList<String> visibleHandles = new GenericList<String>(); // Handles of visible entities
            for (CadEntityBase entity : result)
            {
                // Entities sharing a handle share one counter and one visible entry; entityLookup
                // keeps the first entity seen for each handle.
                if (!drawnCounts.containsKey(entity.getObjectHandle()))
                {
                    drawnCounts.addItem(entity.getObjectHandle(), 0);
                    visibleHandles.addItem(entity.getObjectHandle());
                }
                if (!entityLookup.containsKey(entity.getObjectHandle()))
                {
                    entityLookup.addItem(entity.getObjectHandle(), entity);
                }
                GenericList<CadPoint> entityPoints;
                GenericList<CadEntityBase> depthGroup;
                // Copies reuse the points cached by addCopy; other entities are converted again
                // here and once more in the grid pass.
                if (this.pointsByHandle.containsKey(entity.getObjectHandle()))
                {
                    entityPoints = this.pointsByHandle.get_Item(entity.getObjectHandle());
                }
                else
                {
                    entityPoints = ConverterRegistry.getConverter(entity.getTypeName()).toPoints(entity, ctx);
                }
                // Entities whose converter returns null points add nothing to the bounds and join
                // no depth group.
                double depthSum = 0;
                if (entityPoints != null)
                {
                    Iterator<CadPoint> pointIterator = entityPoints.iterator();
                    try
                    {
                        while (pointIterator.hasNext())
                        {
                            CadPoint point = pointIterator.next();
                            depthSum += point.getZ();
                            if (point.getX() > maxX)
                                maxX = point.getX();
                            if (point.getY() > maxY)
                                maxY = point.getY();
                            if (point.getX() < minX)
                                minX = point.getX();
                            if (point.getY() < minY)
                                minY = point.getY();
                            if (point.getZ() < minZ)
                                minZ = point.getZ();
                            if (point.getZ() > maxZ)
                                maxZ = point.getZ();
                        }
                    }
                    finally
                    {
                        if (TypeUtils.isInstance(pointIterator, Disposable.class))
                            ((Disposable)pointIterator).dispose();
                    }
                    depthSum = depthSum / entityPoints.size();
                    // Entities are grouped by negated mean depth
                    if (!entitiesByDepth.containsKey(-depthSum))
                    {
                        depthGroup = new GenericList<CadEntityBase>();
                        depthGroup.addItem(entity);
                        entitiesByDepth.addItem(-depthSum, depthGroup);
                    }
                    else
                    {
                        entitiesByDepth.get_Item(-depthSum).addItem(entity);
                    }
                }
            }
            // Fill z-index map
            int width = TypeUtils.toInt(maxX - minX + 1);
            int height = TypeUtils.toInt(maxY - minY + 1);
            // Both branches yield -minX, so adding the offset moves the lowest coordinate to cell
            // 0: minX -3 gives offset 3 and x 2 maps to 5.0; minX 4 gives offset -4.
            double offsetX = (minX < 0) ? MathUtils.abs(minX) : -MathUtils.abs(minX);
            double offsetY = (minY < 0) ? MathUtils.abs(minY) : -MathUtils.abs(minY);
            // Holds, per cell, the Z of the point that last claimed it. ownerMap is written in the
            // same step, so a cell has a stored depth exactly when it has an owner.
            Map<Long, Double> depthMap = new HashMap<Long, Double>();
            // Z-index map for entities
            Map<Long, String> ownerMap = new HashMap<Long, String>();
            // Pairs of handles of overlapping entities
            GenericList<HandlePair<String, String>> overlapPairs = new GenericList<HandlePair<String, String>>();
            double threshold = 0.01; // Relative depth threshold (1%)
            // Counts entities including those skipped for null points, so processed - 1 is the
            // current entity's index in result.
            int processed = 0;
            double deviation;
            for (CadEntityBase current : result)
            {
                processed++;
                GenericList<CadPoint> currentPoints;
                if (this.pointsByHandle.containsKey(current.getObjectHandle()))
                {
                    currentPoints = this.pointsByHandle.get_Item(current.getObjectHandle());
                }
                else
                {
                    EntityConverter converter = ConverterRegistry.getConverter(current.getTypeName());
                    currentPoints = converter.toPoints(current, ctx);
                }
                boolean overlapped = false;
                if (currentPoints == null)
                    continue;
                Iterator<CadPoint> pointIterator = currentPoints.iterator();
                try
                {
                    while (pointIterator.hasNext())
                    {
                        CadPoint point = pointIterator.next();
                        int cellX = TypeUtils.toInt(point.getX() + offsetX);
                        int cellY = TypeUtils.toInt(point.getY() + offsetY);
                        if (cellX >= width || cellY >= height || (cellX < 0) || (cellY < 0)) continue;
                        // Cells are non-negative here after the bounds check, so the packed key is
                        // unique per (cellX, cellY).
                        long cell = cellKey(cellX, cellY);
                        Double storedDepth = depthMap.get(cell);
                        // An empty cell reads as MAX_VALUE, so an ordinary point counts as closer
                        // and its relative deviation is about 2, above the threshold; the first
                        // point always claims an empty cell.
                        double depth = (storedDepth != null) ? storedDepth.doubleValue() : Double.MAX_VALUE;
                        deviation = MathUtils.abs(point.getZ() - depth);
                        // Relative difference against the mean of both depths: stored 10 and z
                        // 9.95 give 0.05 / 9.975, about 0.005, below 1%; z 9 gives 1 / 9.5, about
                        // 0.105, which claims the cell.
                        deviation = deviation / (0.5d * (point.getZ() + depth));
                        boolean isCloser = point.getZ() < depth;
                        // Smaller Z is closer; a point at or behind the stored depth never claims
                        // the cell and only affects visibility.
                        if (!isCloser)
                        {
                            String cellOwner = ownerMap.get(cell);
                            // A different entity within 0.001 of the stored depth is a tie and
                            // leaves both entities' visibility unchanged.
                            if (depth != Double.MAX_VALUE && MathUtils.abs(point.getZ() - depth) < 0.001 && !HandleUtils.sameHandle(cellOwner, current.getObjectHandle()) && cellOwner != null)
                            {
                            }
                            else if (HandleUtils.sameHandle(cellOwner, current.getObjectHandle()))
                            {
                                continue; // Consecutive line segments
                            }
                            else
                            {
                                // The point lies behind a different entity, so both lose visible
                                // status, but no pair is recorded for them here.
                                if (visibleHandles.containsItem(cellOwner)) visibleHandles.removeItem(cellOwner);
                                if (visibleHandles.containsItem(current.getObjectHandle())) visibleHandles.removeItem(current.getObjectHandle());
                            }
                            continue;
                        }
                        // A closer point claims the cell if it differs by more than 1%, or if the
                        // cell's owner entity reports s() and the current one does not; any other
                        // closer point is ignored.
                        if (MathUtils.abs(deviation) > threshold || (ownerMap.get(cell) != null && !current.s() && entityLookup.get_Item(ownerMap.get(cell)).s()))
                        {
                            deviation = depth;
                            depthMap.put(cell, point.getZ());
                            // This increment and the previous owner's decrement below keep each
                            // count equal to the cells the handle owns; when the previous owner is
                            // the current entity the two cancel.
                            drawnCounts.set_Item(current.getObjectHandle(), drawnCounts.get_Item(current.getObjectHandle()) + 1);
                        }
                        else
                            continue;
                        String previousOwner = ownerMap.get(cell);
                        if (previousOwner != null)
                        {
                            overlapped = true;
                            if (!HandleUtils.sameHandle(previousOwner, current.getObjectHandle()))
                            {
                                if (visibleHandles.containsItem(previousOwner))
                                    visibleHandles.removeItem(previousOwner);
                                if (visibleHandles.containsItem(current.getObjectHandle()))
                                    visibleHandles.removeItem(current.getObjectHandle());
                            }
                            drawnCounts.set_Item(previousOwner, drawnCounts.get_Item(previousOwner) - 1);
                            HandlePair<String, String> pair = new HandlePair<String, String>(previousOwner, current.getObjectHandle());
                            // Overwriting one's own cell records no pair; the duplicate check
                            // relies on HandlePair equality.
                            if (!overlapPairs.containsItem(pair) && !HandleUtils.sameHandle(previousOwner, current.getObjectHandle()))
                            {
                                overlapPairs.addItem(pair);
                            }
                        }
                        ownerMap.put(cell, current.getObjectHandle());
                    }
                }
                finally
                {
                    if (TypeUtils.isInstance(pointIterator, Disposable.class))
                        ((Disposable)pointIterator).dispose();
                }
                // An entity that took no occupied cell but lost visible status, by lying behind
                // others, is paired first with each earlier non-visible entity, so the reorder
                // puts it before them. These pairs are added without a duplicate check.
                if (!overlapped && processed != 1 && !visibleHandles.containsItem(current.getObjectHandle()))
                {
                    for (int k = 0; k < (processed - 1); k++)
                    {
                        HandlePair<String, String> pair = new HandlePair<String, String>(current.getObjectHandle(), result[k].getObjectHandle());
                        if (!visibleHandles.containsItem(result[k].getObjectHandle()))
                        {
                            overlapPairs.addItem(pair);
                        }
                    }
                }
            }
            // Fill Z-merge sorting list
            // Hidden entities that are still drawn; appended after the sorted ones
            GenericList<CadEntityBase> hiddenEntities = new GenericList<CadEntityBase>();
            for (int n = 0; n < result.length; n++)
            {
                CadEntityBase candidate = result[n];
                // For a cached copy handle, the object stored by addCopy is used for the group and
                // list lookups below.
                if (this.pointsByHandle.containsKey(candidate.getObjectHandle()))
                {
                    candidate = this.entitiesByHandle.get_Item(candidate.getObjectHandle());
                }
                // An entity that never shared a cell needs no order: its pairs are dropped and it
                // leaves its depth group; if it owns cells it goes to the tail list instead.
                if (visibleHandles.containsItem(candidate.getObjectHandle()))
                {
                    // Remove pairs involving this entity
                    for (int k = 0; k < overlapPairs.size(); k++)
                    {
                        if (Objects.equals(overlapPairs.get_Item(k).getFirst(), candidate.getObjectHandle()) || Objects.equals(overlapPairs.get_Item(k).getSecond(), candidate.getObjectHandle()))
                        {
                            overlapPairs.removeAt(k);
                            k--;
                        }
                    }
                    Iterator<GenericList<CadEntityBase>> groupIterator = entitiesByDepth.values().iterator();
                    try
                    {
                        while (groupIterator.hasNext())
                        {
                            GenericList<CadEntityBase> group = groupIterator.next();
                            if (group.containsItem(candidate))
                            {
                                group.removeItem(candidate);
                                break;
                            }
                        }
                    }
                    finally
                    {
                        if (TypeUtils.isInstance(groupIterator, Disposable.class))
                            ((Disposable)groupIterator).dispose();
                    }
                    if (drawnCounts.containsKey(candidate.getObjectHandle()) && drawnCounts.get_Item(candidate.getObjectHandle()) > 0)
                    {
                        hiddenEntities.addItem(candidate);
                    }
                }
                // An entity owning no cell, including one with null points, is removed from the
                // counts, visibility, pairs and groups, so it is absent from the output.
                if (drawnCounts.containsKey(candidate.getObjectHandle()) && drawnCounts.get_Item(candidate.getObjectHandle()) == 0)
                {
                    drawnCounts.removeItemByKey(candidate.getObjectHandle());
                    if (visibleHandles.containsItem(candidate.getObjectHandle()))
                    {
                        visibleHandles.removeItem(candidate.getObjectHandle());
                    }
                    for (int k = 0; k < overlapPairs.size(); k++)
                    {
                        if (Objects.equals(overlapPairs.get_Item(k).getFirst(), candidate.getObjectHandle()) || Objects.equals(overlapPairs.get_Item(k).getSecond(), candidate.getObjectHandle()))
                        {
                            overlapPairs.removeAt(k);
                            k--;
                        }
                    }
                    Iterator<GenericList<CadEntityBase>> groupIterator = entitiesByDepth.values().iterator();
                    try
                    {
                        while (groupIterator.hasNext())
                        {
                            GenericList<CadEntityBase> group = groupIterator.next();
                            if (group.containsItem(candidate))
                            {
                                group.removeItem(candidate);
                                break;
                            }
                        }
                    }
                    finally
                    {
                        if (TypeUtils.isInstance(groupIterator, Disposable.class))
                            ((Disposable)groupIterator).dispose();
                    }
                }
            }
            // Remove empty keys
            GenericList<Double> depthKeys = new GenericList<Double>();
            for (double key : entitiesByDepth.keys())
            {
                depthKeys.add(key);
            }
            Iterator<Double> keyIterator = depthKeys.iterator();
            try
            {
                while (keyIterator.hasNext())
                {
                    double key = TypeUtils.castTo(keyIterator.next(), double.class).doubleValue();
                    if (entitiesByDepth.get_Item(key).size() == 0)
                    {
                        entitiesByDepth.removeItemByKey(key);
                    }
                }
            }
            finally
            {
                if (TypeUtils.isInstance(keyIterator, Disposable.class))
                    ((Disposable)keyIterator).dispose();
            }
            // Concatenating the groups in key order lists entities by falling mean Z;
            // sortedHandles mirrors sorted index for index, so positions can be found by handle.
            GenericList<CadEntityBase> sorted = new GenericList<CadEntityBase>();
            for (GenericList<CadEntityBase> group : entitiesByDepth.values())
            {
                sorted.addRange(group);
            }
            GenericList<String> sortedHandles = new GenericList<String>();
            Iterator<CadEntityBase> sortedIterator = sorted.iterator();
            try
            {
                while (sortedIterator.hasNext())
                    sortedHandles.addItem(sortedIterator.next().getObjectHandle());
            }
            finally
            {
                if (TypeUtils.isInstance(sortedIterator, Disposable.class))
                    ((Disposable)sortedIterator).dispose();
            }
            // A move can put an earlier pair out of order again, so passes repeat until one makes
            // no move, at most five times.
            int maxPasses = 5;
            int pass = 0;
            // Move entities so that each overlapping pair keeps its drawing order, in at most five passes
            while (pass < maxPasses)
            {
                // Do until no swaps per iteration
                pass++;
                int swapped = 0;
                Iterator<HandlePair<String, String>> pairIterator = overlapPairs.iterator();
                try
                {
                    while (pairIterator.hasNext())
                    {
                        HandlePair<String, String> pair = pairIterator.next();
                        // firstIndex = index of first overlapped entity (in Z order)
                        // secondIndex = index of second overlapped entity (in Z order)
                        int firstIndex = sortedHandles.indexOf(pair.getFirst());
                        int secondIndex = sortedHandles.indexOf(pair.getSecond());
                        if (firstIndex > secondIndex)
                        {
                            // Move the second entity after the first in both sorting lists
                            swapped++;
                            // Inserting before removing works because secondIndex < firstIndex.
                            // For [A,B,C] and the pair (C,A), inserting A at 3 gives [A,B,C,A],
                            // and removing index 0 gives [B,C,A], with A right after C.
                            sorted.insertItem(firstIndex + 1, sorted.get_Item(secondIndex));
                            sorted.removeAt(secondIndex);
                            sortedHandles.insertItem(firstIndex + 1, sortedHandles.get_Item(secondIndex));
                            sortedHandles.removeAt(secondIndex);
                        }
                    }
                }
                finally
                {
                    if (TypeUtils.isInstance(pairIterator, Disposable.class))
                        ((Disposable)pairIterator).dispose();
                }
                if (swapped == 0)
                    break; // No swaps have been made, so no need to go through next iteration
            }
            // Append hidden entities to the end of the sorted list
            GenericList<CadEntityBase> merged = sorted;
            // Cell-owning entities that never shared a cell follow all the depth-sorted ones.
            merged.addRange(hiddenEntities);
            result = (CadEntityBase[])merged.toArray(new CadEntityBase[0]);
            // This is the only path that switches batch mode off and empties the three caches.
            ctx.setBatchMode(false);
            // Clear cached copies, points and entities
            this.copiesByOwner.clear();
            this.pointsByHandle.clear();
            this.entitiesByHandle.clear();
            return result;
        }
        // Reached with a copy target set, or with cached copies and no INSERT; batch mode stays on
        // and the caches are kept for the next call.
        return new CadEntityBase[0];
    }

    /**
     * Puts x in the high 32 bits and masks y into the low 32, so a negative y cannot sign-extend
     * over x: x 1 and y 2 give 0x100000002.
     */
    private static long cellKey(int x, int y)
    {
        return ((long)x << 32) | (y & 0xFFFFFFFFL);
    }

    /**
     * Makes one converted copy of the entity, files it under the target, and caches the source's
     * points and the copy under the copy's handle.
     */
    private void addCopy(EntityConverter converter, CadEntityBase entity, GenericList<CadPoint> points, CadEntityBase target)
    {
        CadEntityBase copy = converter.createCopy(entity, this.context);
        // The copy takes the soft owner of the context's owner-info entity, not of the source
        // entity.
        copy.setSoftOwner(this.context.getOwnerInfo().entity.getSoftOwner());
        if (this.copiesByOwner.containsKey(target)) // Target already has copies
        {
            this.copiesByOwner.get_Item(target).addItem(copy);
        }
        else
        {
            GenericList<CadEntityBase> copies = new GenericList<CadEntityBase>();
            // If the source entity was itself a target earlier, the new list takes that entity's
            // copies and this fresh copy is not added; otherwise the fresh copy starts the list.
            if (this.copiesByOwner.containsKey(entity)) // Is this an original entity with copies are already created?
                copies.addRange(this.copiesByOwner.get_Item(entity));
            else
                copies.addItem(copy); // No? Add our entity as first.
            this.copiesByOwner.addItem(target, copies);
        }
        // The first points cached for a copy handle are kept; a later copy with the same handle
        // keeps the earlier list and object.
        if (!this.pointsByHandle.containsKey(copy.getObjectHandle()))
        {
            this.pointsByHandle.addItem(copy.getObjectHandle(), points);
        }
        if (!this.entitiesByHandle.containsKey(copy.getObjectHandle()))
        {
            this.entitiesByHandle.addItem(copy.getObjectHandle(), copy);
        }

    }

}
