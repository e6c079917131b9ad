/*
 * Gathers the entity readers of a CadObjectCollection whose handles fall inside a range described
 * by a list of handle references. The constructor takes one ascending snapshot of every handle in
 * the collection. collectEntries derives the outer bounds through findRange, which pairs adjacent
 * references and resolves each through resolveHandle and applyOffset relative to an owner handle.
 * It then binary-searches the start with indexOfHandle and walks the sorted handles forward. When
 * an entity carries its own linked range, the walk jumps to that range's end, and if that end lies
 * outside the outer bounds it later resumes just after the remembered index.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.f.handles.HandleReference;
import com.belvovio.comparison.internal.c.a.cd.f.runtime.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.runtime.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.system.LongFormatter;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ValueHolder;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Comparator;

public class CadHandleRangeResolver {

    private CadObjectCollection database;
    /**
     * Ascending handles taken once in the constructor; indexOfHandle depends on this order, and
     * objects added to the collection afterwards are not in it.
     */
    private Long[] sortedHandles;

    public CadHandleRangeResolver(CadObjectCollection database) {
        this.database = database;

        this.sortedHandles =
                new ItemList<ObjectReaderBase>(this.database).stream()
                        .sorted(Comparator.comparingLong(ObjectReaderBase::getHandle))
                        .map(ObjectReaderBase::getHandle)
                        .toArray(Long[]::new);
    }

    // Collects the entities whose handles lie in the range described by the given handle references
    public final ItemList<ObjectReaderBase> collectEntries(ItemList<HandleReference> handles, long ownerHandle, boolean isBlob) {
        ItemList<ObjectReaderBase> result = new ItemList<>();
        // The same flag serves as both strict and skipEnd, so a blob range accepts only the four
        // entity types checked in resolveHandle and drops pairs that start with a code-3
        // reference.
        ValueHolder<HandleRange> bounds = this.findRange(handles, ownerHandle, isBlob, isBlob).copy();
        boolean outside = false;
        int nextOuterIndex = 0;

        // A zero bound is how resolveHandle reports a reference that points nowhere, so it is
        // treated like no range at all and yields an empty list.
        if (!bounds.hasValue() || bounds.getValue().start == 0 || bounds.getValue().end == 0)
            return result;

        // If the exact start handle is absent, this is the index of the next higher handle that
        // lies within the array's range.
        int ind = this.indexOfHandle(bounds.getValue().start);

        if (ind == -1)
            return result;

        long handle = this.sortedHandles[ind];
        if (handle > bounds.getValue().end && handle != bounds.getValue().start)
            return result;

        do {
            // Objects that are not CadEntity instances are skipped and never added.
            CadEntity curObj = TypeUtils.as(this.database.findByHandle(handle), CadEntity.class);

            if (curObj != null) {
                result.addItem(curObj);

                // Stop at the end handle. Outside the nested-jump mode, stop once the handle
                // leaves the bounds; isBetween accepts the bounds in either order.
                if ((handle == bounds.getValue().end) || (!outside && !this.isBetween(handle, bounds.getValue().start, bounds.getValue().end)))
                    break;

                if (curObj.hasNoLinks()) {
                    ind++;
                }
                else {
                    // Non-strict, so any entity type resolves, and code-3 references are skipped.
                    ValueHolder<HandleRange> objBounds = this.findRange(curObj.getLinkHandles(), curObj.getHandle(), false, true).copy();

                    // A nested range whose start equals its end is treated as no nested range, and
                    // the walk simply steps on.
                    if (objBounds.hasValue() && objBounds.getValue().start != objBounds.getValue().end) {
                        if (objBounds.getValue().end > bounds.getValue().end || objBounds.getValue().end < bounds.getValue().start) {
                            outside = true;

                            // Only an index still inside the outer bounds is remembered as the
                            // point to resume from after the excursion.
                            if (handle >= bounds.getValue().start && handle <= bounds.getValue().end)
                                nextOuterIndex = ind;
                        }

                        // Jump to the nested range's end. A zero end discards everything collected
                        // so far and returns an empty list.
                        if ((handle = objBounds.getValue().end) == 0) {
                            result.clear();
                            break;
                        }

                        ind = this.indexOfHandle(handle);
                    }
                    else if (outside) {
                        outside = false;
                        // The excursion has ended, so the walk resumes right after the remembered
                        // index.
                        ind = nextOuterIndex + 1;
                    }
                    else
                        ind++;
                }
            }
            else if (outside) {
                outside = false;
                ind = nextOuterIndex + 1;
            }
            else
                ind++;

            if (ind == -1 || ind >= this.sortedHandles.length)
                break;

            handle = this.sortedHandles[ind];
        }
        while ((ind != -1) && (handle <= bounds.getValue().end) || outside);

        return result;
    }

    /**
     * Returns the exact index, or the index of the upper neighbour when the handle lies between
     * two entries, or -1 when it is below or above every entry. For {10,20,30,40} and 25, start
     * moves to 1 and end to 2; then current equals start, 25 lies between 20 and 30, and the
     * result is 2.
     */
    private int indexOfHandle(long handle) {
        int start = 0;
        int end = this.sortedHandles.length - 1;

        do {
            int current = (start + end) / 2;

            if (current == start) {
                if (this.sortedHandles[start] == handle)
                    return start;
                else if (handle <= this.sortedHandles[end] && handle >= this.sortedHandles[start])
                    return end;
                else return -1;
            }
            else if (this.sortedHandles[current] > handle)
                end = current;
            else if (this.sortedHandles[current] < handle)
                start = current;
            else
                return current;
        }
        while (start < end);

        return -1;
    }

    /**
     * Walks adjacent pairs (prev, cur) and keeps a pair only when both references resolve.
     * Non-strict keeps the first such pair and strict keeps the last. With fewer than two
     * references it returns an empty holder.
     */
    private ValueHolder<HandleRange> findRange(ItemList<HandleReference> handles, long ownerHandle, boolean strict, boolean skipEnd) {
        HandleRange bounds = new HandleRange();
        boolean found = false;
        int prevInd = 0;
        int curInd = 1;

        while (curInd < handles.size()) {
            // With skipEnd, a pair whose first reference has code 3 clears any pair found so far;
            // only a later resolving pair can set it again.
            if (!skipEnd || handles.get_Item(prevInd).getCode() != 3) {
                ValueHolder<Long> prevHanlde = this.resolveHandle(handles.get_Item(prevInd), ownerHandle, strict).copy();
                ValueHolder<Long> curHandle = this.resolveHandle(handles.get_Item(curInd), ownerHandle, strict).copy();

                if (prevHanlde.hasValue() && curHandle.hasValue() && (!found || strict)) {
                    bounds.start = prevHanlde.getValue();
                    bounds.end = curHandle.getValue();
                    found = true;
                }
            }
            else {
                found = false;
            }

            prevInd = curInd++;
        }

        // The range is copied so that the returned holder does not share the working object.
        ValueHolder<HandleRange> result = new ValueHolder<HandleRange>(bounds.copy());

        return found ? result : new ValueHolder<HandleRange>();
    }

    /**
     * Only the codes accepted by isPointCode are resolved, relative to the owner handle. A
     * computed handle of zero comes back as a present 0, while an unknown object or a type
     * rejected in strict mode comes back as an empty holder.
     */
    private ValueHolder<Long> resolveHandle(HandleReference handleRef, long ownerHandle, boolean strict) {
        if (this.isPointCode(handleRef.getCode())) {
            long handle = this.applyOffset(TypeUtils.convertToLong(ownerHandle, 11), handleRef);

            if (handle == 0L)
                return new ValueHolder<Long>(0L);

            CadEntity object = TypeUtils.as(this.database.findByHandle(handle), CadEntity.class);
            if (object != null) {
                if (!strict)
                    return new ValueHolder<Long>(handle);
                else if (TypeUtils.is(object, AttribEntityBase.class)
                        || TypeUtils.is(object, EndMarker.class)
                        || TypeUtils.is(object, ProxyObjectReader.class)
                        || TypeUtils.is(object, CadVertexRecord.class))
                    return new ValueHolder<Long>(handle);
            }
        }

        return new ValueHolder<Long>();
    }

    private boolean isPointCode(int code){
        return code == 4 || code == 6 || code == 8 || code == 10 || code == 12;
    }

    /**
     * With an owner handle of 0x20: code 4 gives the reference value itself, 6 gives 0x21, 8 gives
     * 0x1F, and 10 and 12 add or subtract the value, so a value of 3 gives 0x23 or 0x1D.
     */
    private long applyOffset(long handle, HandleReference handleRef) {
        switch (handleRef.getCode()) {
            case 4:
                return TypeUtils.convertToLong(handleRef.getValue(), 11);
            case 6:
                return handle + 1L;
            case 8:
                return handle - 1L;
            case 10:
                return handle + TypeUtils.convertToLong(handleRef.getValue(), 11);
            case 12:
                return handle - TypeUtils.convertToLong(handleRef.getValue(), 11);
            default:
                throw new ParseException2("Out of range");
        }
    }

    /**
     * Inclusive at both ends and independent of order, so isBetween(5, 9, 3) is true.
     */
    private boolean isBetween(long val, long min, long max) {
        if (min > max) {
            long swap = max;

            max = min;
            min = swap;
        }

        return val >= min && val <= max;
    }

    /**
     * Mutable start/end pair. toString prints both in hex, for example "1A : 2F", and Clone, clone
     * and CloneTo all go through copy and copyTo.
     */
    static class HandleRange extends DataObject implements Cloneable {
        public long start;
        public long end;

        @Override
        public String toString() {
            return StringUtils.concat(new String[] { LongFormatter.format(this.start, "X"), " : ", LongFormatter.format(this.end, "X") });
        }

        public void copyTo(HandleRange target) {
            target.start = this.start;
            target.end = this.end;
        }

        public HandleRange copy() {
            HandleRange retVal = new HandleRange();

            this.copyTo(retVal);
            return retVal;
        }

        private boolean equals(HandleRange a) {
            return a.start == this.start && a.end == this.end;
        }

        @Override
        public boolean equals(Object a) {
            if (a == this)
                return true;

            if (!(a instanceof HandleRange))
                return false;

            return this.equals((HandleRange) a);
        }

        @Override
        public int hashCode() {
            return super.hashCode();
        }

        @Override
        public Object Clone() {
            return this.copy();
        }

        @Override
        public void CloneTo(Object target) {
            this.copyTo((HandleRange) target);
        }

        @Override
        public Object clone() {
            return this.copy();
        }
    }

}
