/*
 * Keeps a presentation's master slides in insertion order and copies masters into it. copySlide
 * clones a master through SlideCloner. When the source belongs to another presentation, it also
 * applies that presentation's default text style to the copy and its layouts, and rescales all of
 * them to this presentation's slide size. getOrCopySlide caches copies in the presentation's
 * master cache, keyed by the source id, so repeated requests reuse a copy while its reference
 * still has a target.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.IGenericEnumerator;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.s.internal.ObjectUtils;
import com.belvovio.comparison.internal.c.a.s.ms.System.ArrayTarget;
import com.belvovio.comparison.internal.runtime.IDisposable;

import java.util.Iterator;

/// <summary>
/// Represents a collection of master slides.
/// </summary>
public final class MasterSlideCollection implements IMasterSlideCollection, ParentElement {
    /** 
     Returns the number of slides in the collection.
     
    */
    @Override
    public final int size() {
        return slides.size();
    }

    /** 
     Presentation of the collection.
     
    */
    private Presentation presentation;

    List<IMasterSlide> slides;

    MasterSlideCollection(Presentation parentImmediate) {
        presentation = parentImmediate;
        slides = new List<IMasterSlide>();
    }

    @Override
    public final IMasterSlide get_Item(int index) {
        return slides.get_Item(index);
    }

    final void addSlide(IMasterSlide slide) {
        slides.addItem(slide);
    }

    /**
     * Unlike addSlide, builds a new empty master parented to this collection before appending it.
     */
    final IMasterSlide createSlide() {
        MasterSlide slide = new MasterSlide(this);
        slides.addItem(slide);
        return slide;
    }

    @Override
    public final IMasterSlide addClone(IMasterSlide sourceMaster) {
        // Public clone entry point: the cast expects a MasterSlide, and autoLayoutShapeLocked is
        // always true here.
        return copySlide((MasterSlide) sourceMaster, true);
    }

    final MasterSlide copySlide(MasterSlide slide, boolean autoLayoutShapeLocked) {
        MasterSlide slide1;
        if (slide.getPresentation() == presentation) {
            slide1 = (MasterSlide) SlideCloner.cloneSlide(presentation, slide, autoLayoutShapeLocked);
        } else {
            slide1 = (MasterSlide) SlideCloner.cloneSlide(presentation, slide, autoLayoutShapeLocked);

            // Applies the source presentation's default text style to the copied master first and
            // then to each of its layouts.
            slide1.applyTextStyle(slide.getPresentation().getDefaultTextStyle());
            for (int i = 0; i < slide1.layoutSlides.size(); i++) {
                LayoutSlide layoutSlide = (LayoutSlide) slide1.layoutSlides.get_Item(i);
                layoutSlide.applyTextStyle(slide.getPresentation().getDefaultTextStyle());
            }

            // Each scale factor is target size over source size on its axis; for example, a
            // 960-wide source copied into a 720-wide presentation gives widthScale 0.75, so shapes
            // shrink to three quarters.
            float widthScale = ((SlideSize) presentation.getSlideSize()).getDimensions().getWidth() /
                    ((SlideSize) slide.getPresentation().getSlideSize()).getDimensions().getWidth();
            float heightScale = ((SlideSize) presentation.getSlideSize()).getDimensions().getHeight() /
                    ((SlideSize) slide.getPresentation().getSlideSize()).getDimensions().getHeight();

            Iterator<ILayoutSlide> ti = slide1.getLayoutSlides().iterator();
            try {
                while (ti.hasNext()) {
                    BaseSlide ls = (BaseSlide) ti.next();
                    ls.resizeShapes(widthScale, heightScale);
                }
            }
            finally {
                if (ObjectUtils.isInstanceOf(ti, IDisposable.class))
                    ((IDisposable) ti).dispose();
            }
            // The master itself is resized after its layouts, with the same factors.
            slide1.resizeShapes(widthScale, heightScale);
        }
        return slide1;
    }

    final IMasterSlide getOrCopySlide(IMasterSlide slide, boolean autoLayoutShapeLocked) {
        MasterSlide masterSlide = (MasterSlide) slide;
        long id = masterSlide.getId();
        SlideReference cachedRef = null;
        // A missing entry and an entry whose reference target is null both lead to a fresh copy,
        // which replaces the stored reference under the same id.
        if (presentation.masterCache.containsKey(id)) {
            cachedRef = presentation.masterCache.get_Item(id);
        }
        MasterSlide target = (cachedRef == null ? null : (MasterSlide) cachedRef.getTarget());
        if (target == null) {
            target = copySlide(masterSlide, autoLayoutShapeLocked);
            presentation.masterCache.set_Item(id, new SlideReference<MasterSlide>(MasterSlide.class, target));
        }
        return target;
    }

    @Override
    public final void copyTo(ArrayTarget array, int index) {
        slides.copyTo(array, index);
    }

    @Override
    public final boolean isSynchronized() {
        return false;
    }

    @Override
    public final Object getSyncRoot() {
        return this;
    }

    @Override
    public final IGenericEnumerator<IMasterSlide> iterator() {
        return slides.iterator();
    }

    @Override
    public final ParentElement getParent_Immediate() {
        return presentation;
    }
}
