/*
 * Exposes an internal shape collection, held in a final field set by the constructor, as a
 * ComparisonShapeCollectionBase. Every member reaches the elements through collection.cMZ(). The
 * read paths (get_Item, toArray, copyTo, iterator) pass each raw element through wrapShape, which
 * builds a new ComparisonAutoShape, ComparisonTable or ComparisonShape after checks against cF and
 * hU. The add methods hand their arguments to the inner collection and wrap what it returns.
 * addClone goes the other way: it takes the object from the given wrapper's getSyncLock() and
 * passes it inward.
 */
package com.belvovio.comparison.slides;

import com.belvovio.comparison.common.logger.ComparisonLogger;
import com.belvovio.comparison.internal.c.a.ms.a.a.a.GenericList;
import com.belvovio.comparison.internal.c.a.ms.a.a.h;
import com.belvovio.comparison.internal.c.a.ms.a.f_2;
import com.belvovio.comparison.internal.c.a.ms.c.b;
import com.belvovio.comparison.internal.shapes.cF;
import com.belvovio.comparison.internal.shapes.hU;
import com.belvovio.comparison.internal.shapes.hp;
import com.belvovio.comparison.internal.shapes.hx;
import com.belvovio.comparison.internal.utils.common.Public;
import com.belvovio.comparison.slides.contracts.comparison.ComparisonAutoShapeBase;
import com.belvovio.comparison.slides.contracts.comparison.ComparisonShapeBase;
import com.belvovio.comparison.slides.contracts.comparison.ComparisonShapeCollectionBase;
import com.belvovio.comparison.slides.contracts.comparison.ComparisonTableBase;

import java.util.Iterator;

/**
 * ComparisonShapeBase collection wrapper class.
 */
public class ComparisonShapeCollection extends ComparisonShapeCollectionBase {

    /**
     * Assigned once and never replaced, so every wrapper handed out refers to elements of this
     * same inner collection.
     */
    private final hx collection;

    //!public override
    @Public
    public ComparisonShapeBase get_Item(int index) {
        // A new wrapper is built on each call, so two reads of the same index return distinct
        // objects.
        return wrapShape(this.collection.cMZ().AI(index));
    }

    //!public override
    @Public
    public ComparisonAutoShapeBase addAutoShape(int shapeType, float x, float y, float width, float height) {
        ComparisonLogger.info("adding autoShape.");
        // The returned wrapper is built straight from the inner call's result, and the second log
        // line runs only if that call returns without throwing.
        ComparisonAutoShapeBase autoShapeBase = new ComparisonAutoShape(
                this.collection.cMZ().a(shapeType, x, y, width, height));
        ComparisonLogger.info("autoShape was added.");
        return autoShapeBase;
    }

    //!public override
    @Public
    public ComparisonTableBase addTable(float x, float y, double[] columnWidths, double[] rowHeights) {
        ComparisonLogger.info("adding table.");
        ComparisonTableBase table = new ComparisonTable(this.collection.cMZ().a(x, y, columnWidths, rowHeights));
        ComparisonLogger.info("table was added.");
        return table;
    }

    //!public override
    @Public
    public void addClone(ComparisonShapeBase shape) {
        ComparisonLogger.info("adding clone of shape.");
        // Order of checks matters: auto shapes are tested first, then tables, and anything else
        // falls through to a cast to ComparisonShape. That cast throws ClassCastException for a
        // shape that is not a ComparisonShape, as do the casts in the first two branches for other
        // implementations of those contracts.
        if (b.j(shape, ComparisonAutoShapeBase.class)) {
            ComparisonAutoShape comparisonAutoShapeBase = (ComparisonAutoShape) shape;
            // The getSyncLock() result must really be a cF, or this cast throws before anything
            // reaches the inner collection.
            this.collection.cMZ().g((cF)comparisonAutoShapeBase.getSyncLock());
        } else if (b.j(shape, ComparisonTableBase.class)) {
            ComparisonTable comparisonTableBase = (ComparisonTable) shape;
            this.collection.cMZ().g((hU)comparisonTableBase.getSyncLock());
        } else {
            ComparisonShape comparisonShapeBase = (ComparisonShape) shape;
            this.collection.cMZ().g((hp)comparisonShapeBase.getSyncLock());
        }
        ComparisonLogger.info("clone was added.");
    }

    //!public override
    @Public
    public ComparisonShapeBase[] toArray() {
        // Takes a snapshot, so shapes added or removed later do not change the returned array's
        // length.
        GenericList<ComparisonShapeBase> items = new GenericList<ComparisonShapeBase>();
        
        Iterator<hp> iterator = this.collection.cMZ().iterator();
        while (iterator.hasNext()) {
            items.addItem(wrapShape(iterator.next()));
        }

        return items.toArray(new ComparisonShapeBase[items.size()]);
    }

    //!public override
    @Public
    public int size() {
        return this.collection.cMZ().size();
    }

    //!public override
    @Public
    public void copyTo(f_2 array, int i) {
        GenericList<ComparisonShapeBase> items = new GenericList<ComparisonShapeBase>();
       
        Iterator<hp> iterator = this.collection.cMZ().iterator();
        while (iterator.hasNext()) {
        	hp iShape = iterator.next();
            items.addItem(wrapShape(iShape));
        }

        // What lands in array from offset i onward are wrapper objects built as in toArray, not
        // the inner elements.
        f_2.aL(items.toArray(new ComparisonShapeBase[items.size()])).copyTo(array, i);
    }

    //!public override
    @Public
    public Object getSyncRoot() {
        // The root comes from the inner collection, so code locking on it shares that collection's
        // lock.
        return this.collection.cMZ().getSyncRoot();
    }

    //!public override
    @Public
    public boolean isSynchronized() {
        return this.collection.cMZ().isSynchronized();
    }

    //!public override
    @Public
    public h iterator() {
        // The returned iterator walks a list filled now, so shapes added after this call are not
        // visited.
        GenericList<ComparisonShapeBase> items = new GenericList<ComparisonShapeBase>();
        
        Iterator<hp> iterator = this.collection.cMZ().iterator();
        while (iterator.hasNext()) {
            items.addItem(wrapShape(iterator.next()));
        }
        return items.aDg_2();
    }

    public ComparisonShapeCollection(hx collection) {
        this.collection = collection;
    }
    
    /**
     * An element that passes neither check is wrapped as a plain ComparisonShape, so a new element
     * kind still comes back as a shape.
     */
    private ComparisonShapeBase wrapShape(hp iShape) {
        if (b.j(iShape, cF.class)) {
            return new ComparisonAutoShape((cF)iShape);
        } else if (b.j(iShape, hU.class)) {
            return new ComparisonTable((hU)iShape);
        } else {
            return new ComparisonShape(iShape);
        }
    }
}
