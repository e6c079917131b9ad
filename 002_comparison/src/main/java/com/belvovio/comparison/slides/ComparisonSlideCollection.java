/*
 * Exposes an internal slide collection as a ComparisonSlideCollectionBase. Each read (get_Item,
 * toArray, copyTo, iterator) wraps elements in a new ComparisonSlide; no type dispatch is needed,
 * unlike with shapes. addClone unwraps the given slide through getSyncLock(), passes it to the
 * inner collection, then wraps and returns the last element. Size and synchronization members
 * delegate directly.
 */
package com.belvovio.comparison.slides;

import com.belvovio.comparison.common.logger.ComparisonLogger;
import com.belvovio.comparison.internal.c.a.ms.a.a.a.GenericList;
import com.belvovio.comparison.internal.c.a.ms.a.a.h;
import com.belvovio.comparison.internal.c.a.ms.a.f_2;
import com.belvovio.comparison.internal.shapes.hx;
import com.belvovio.comparison.internal.shapes.hy;
import com.belvovio.comparison.internal.utils.common.Public;
import com.belvovio.comparison.slides.contracts.comparison.ComparisonSlideBase;
import com.belvovio.comparison.slides.contracts.comparison.ComparisonSlideCollectionBase;

import java.util.Iterator;

/**
 * ComparisonSlideBase collection wrapper.
 */
public class ComparisonSlideCollection extends ComparisonSlideCollectionBase {

    /**
     * Set only in the constructor, and every member reads it directly with no cached copy.
     */
    private final hy slides;

    //!public override
    @Public
    public ComparisonSlideBase get_Item(int index) {
        // A new ComparisonSlide is built per call, so repeated reads of one index give distinct
        // wrapper objects.
        return new ComparisonSlide(this.slides.AJ(index));
    }

    //!public override
    @Public
    public ComparisonSlideBase[] toArray() {
        GenericList<ComparisonSlideBase> items = new GenericList<ComparisonSlideBase>();
        
        Iterator<hx> iterator = this.slides.iterator();
        while (iterator.hasNext()) {
            items.addItem(new ComparisonSlide(iterator.next()));
        }

        return items.toArray(new ComparisonSlideBase[items.size()]);
    }

    //!public override
    @Public
    public ComparisonSlideBase addClone(ComparisonSlideBase slide) {
        ComparisonLogger.info("adding clone of slide.");
        // The cast requires a ComparisonSlide. Another ComparisonSlideBase implementation throws
        // ClassCastException here, before anything is added.
        ComparisonSlide comparisonSlide = (ComparisonSlide)slide;
        this.slides.a((hx)comparisonSlide.getSyncLock());
        ComparisonLogger.info("clone was added.");
        // Returns the last element. For example, after the add a collection of four slides is read
        // at index 3, so the result is the clone only if the inner call appends at the end.
        return new ComparisonSlide(this.slides.AJ(this.slides.size() - 1));
    }

    //!public override
    @Public
    public int size() {
        return this.slides.size();
    }

    //!public override
    @Public
    public void copyTo(f_2 array, int i) {
        // Wrappers are built first, so array receives ComparisonSlide objects from offset i
        // onward.
        GenericList<ComparisonSlideBase> items = new GenericList<ComparisonSlideBase>();
       
        Iterator<hx> iterator = this.slides.iterator();
        while (iterator.hasNext()) {
            items.addItem(new ComparisonSlide(iterator.next()));
        }

        f_2.aL(items.toArray(new ComparisonSlideBase[items.size()])).copyTo(array, i);
    }

    //!public override
    @Public
    public Object getSyncRoot() {
        // Hands out the inner collection's root, so locks taken on it are shared with that
        // collection.
        return this.slides.getSyncRoot();
    }

    //!public override
    @Public
    public boolean isSynchronized() {
        return this.slides.isSynchronized();
    }

    //!public override
    @Public
    public h iterator() {
        // Iterates a list filled at call time, so later additions are not visited.
        GenericList<ComparisonSlideBase> items = new GenericList<ComparisonSlideBase>();
        
        Iterator<hx> iterator = this.slides.iterator();
        while (iterator.hasNext()) {
            items.addItem(new ComparisonSlide(iterator.next()));
        }

        return items.aDg_2();
    }

    public ComparisonSlideCollection(hy slides) {
        this.slides = slides;
    }
}
