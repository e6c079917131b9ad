/*
 * Holds the ordered slides of one presentation and is where slides are cloned in, inserted, moved
 * and removed. Cloning from another presentation goes through the one-argument addClone. It finds
 * or clones a matching master and picks or clones a layout in it. It then clones the slide onto
 * that layout and restyles and rescales its shapes to the target size. Each append, insert, move
 * or removal ends in updateHeaderFooter, which refreshes header/footer placeholders unless the
 * presentation is loading. Removal also notifies sections and repoints or drops hyperlinks that
 * targeted the removed slide.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.IGenericEnumerator;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.s.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.s.internal.drawing.SizeF2;
import com.belvovio.comparison.internal.c.a.s.internal.runtime.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.ms.System.ArrayTarget;
import com.belvovio.comparison.internal.c.a.s.ms.System.EnumUtil;
import com.belvovio.comparison.internal.runtime.IDisposable;
import com.belvovio.comparison.internal.c.a.s.ms.System.StringUtil;

import java.util.Iterator;

public final class SlideCollection implements ISlideCollection, IShapeParent {
    /**
     * Backing list in presentation order; a slide's index is its position, so moving or removing
     * one shifts the indices of the others.
     */
    List<ISlide> slides;
    /**
     * Owning presentation; used as the lock in addClone and compared against to reject layouts,
     * masters and slides from other presentations.
     */
    private Presentation presentation;

    /**
     * Starts with an empty list bound to the given presentation.
     */
    SlideCollection(Presentation parentImmediate) {
        presentation = parentImmediate;
        this.slides = new List<ISlide>();
    }

    @Override
    public final int size() {
        return slides.size();
    }

    @Override
    public final ISlide get_Item(int index) {
        return slides.get_Item(index);
    }

    /**
     * Clones a slide into this presentation and returns the clone. A slide of the same
     * presentation is cloned straight onto its own layout. A foreign slide first gets a target
     * master from MasterSlideCollection.getOrAddClone and then goes through the three-argument
     * overload. The cast means only Slide instances are accepted.
     */
    @Override
    public final ISlide addClone(ISlide sourceSlide) {
        Slide source = (Slide) sourceSlide;

        // Locks the target presentation so that master and layout lookup and cloning are not
        // interleaved with another clone into it.
        synchronized (presentation) {
            if (source.getPresentation() == presentation) {
                return (Slide) (SlideCloner.cloneSlide(presentation, source.getLayoutSlide(), source));
            }

            // Copies of both sizes are compared, and a mismatch only raises a warning; the shape
            // rescaling happens later in addClone(ISlide, ILayoutSlide).
            SizeF2 targetSize = ((SlideSize) presentation.getSlideSize()).getDimensions().copy();
            SizeF2 sourceSize = ((SlideSize) source.getPresentation().getSlideSize()).getDimensions().copy();

            if (targetSize.getWidth() != sourceSize.getWidth() || targetSize.getHeight() != sourceSize.getHeight()) {
                presentation.getWarnings().warn("The slide-size of source and of target presentation is different!", 99);
            }

            // Passing true means that when no matching layout exists, the source layout is cloned
            // into the target master instead of PptxEditException being thrown.
            return addClone(source, ((MasterSlideCollection) presentation.getMasters())
                    .getOrAddClone(source.getLayoutSlideInternal().getMasterSlide(), true), true);
        }
    }

    /**
     * Clones via addClone, then moves the clone with reorder, which throws unless the clone is
     * already in this list and index lies in [0, size-1] counting the clone.
     */
    @Override
    public final ISlide insertClone(int index, ISlide sourceSlide) {
        ISlide clone = addClone(sourceSlide);
        reorder(index, clone);
        return clone;
    }

    /**
     * Creates a slide bound to layout and inserts it at index; createSlide throws
     * ArgumentNullException for a null layout and PptxEditException for a layout of another
     * presentation before anything is inserted.
     */
    @Override
    public final ISlide insertEmptySlide(int index, ILayoutSlide layout) {
        Slide slide = createSlide(layout);
        insertSlide(index, slide);
        return slide;
    }

    private Slide createSlide(ILayoutSlide layout) {
        if (layout == null)
            throw new ArgumentNullException("layout");

        if (layout.getPresentation() != presentation)
            throw new PptxEditException("Layout from other presentation specified.");
        Slide created = presentation.instantiateSlide();
        created.setLayoutSlide(layout);
        return created;
    }

    /**
     * Instantiates a slide with no layout set and without adding it to this collection.
     */
    final Slide newSlide() {
        return presentation.instantiateSlide();
    }

    static Slide[] emptySlides = new Slide[0];

    /**
     * Clones sourceSlide onto destLayout, which must belong to this presentation. A slide from
     * another presentation also gets the source's default text style and refreshed auto shapes.
     * Its shapes are then scaled by target/source size on each axis; for example, a 960-wide
     * target and a 720-wide source give a width factor of 960/720 ≈ 1.33.
     */
    public final ISlide addClone(ISlide sourceSlide, ILayoutSlide destLayout) {
        if (destLayout.getPresentation() != presentation)
            throw new PptxEditException("Layout must belong to the target presentation.");

        Slide slide;
        if (sourceSlide.getPresentation() == presentation) {
            slide = (Slide) SlideCloner.cloneSlide(presentation, destLayout, sourceSlide);
        } else {
            slide = (Slide) SlideCloner.cloneSlide(presentation, destLayout, sourceSlide);
            slide.applyTextStyle(sourceSlide.getPresentation().getDefaultTextStyle());
            // Runs after applyTextStyle, so each auto shape's onUpdate sees the restyled text.
            resetAutoShapes(slide.getShapes());
            slide.resizeShapes(((SlideSize) presentation.getSlideSize()).getDimensions().getWidth()
                    / ((SlideSize) sourceSlide.getPresentation().getSlideSize()).getDimensions().getWidth(),
                    ((SlideSize) presentation.getSlideSize()).getDimensions().getHeight()
                    / ((SlideSize) sourceSlide.getPresentation().getSlideSize()).getDimensions().getHeight());
        }

        return slide;
    }

    /**
     * Calls onUpdate on every auto shape in collection, recursing into group shapes so that nested
     * shapes are reached at any depth.
     */
    final void resetAutoShapes(IShapeCollection collection) {
        Iterator iterator = collection.iterator();
        try {
            while (iterator.hasNext()) {
                IShape shape = (IShape) iterator.next();
                if (TypeChecks.isInstance(shape, IAutoShape.class)) {
                    ((AutoShape) shape).onUpdate();
                }

                if (TypeChecks.isInstance(shape, IGroupShape.class)) {
                    resetAutoShapes(((IGroupShape) shape).getShapes());
                }
            }
        } finally {
            // Disposes the iterator in finally when it implements IDisposable, even if onUpdate
            // throws.
            if (TypeChecks.isAssignable(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Picks a layout in destMaster for sourceSlide and clones onto it. It first tries the layout
     * at the same position as the source layout in its own master, if the types match. Otherwise
     * it takes the first target layout with the same type or the same name. With none found it
     * throws, unless allowCloneMissingLayout is set, in which case the source layout is cloned
     * into destMaster.
     */
    public final ISlide addClone(ISlide sourceSlide, IMasterSlide destMaster, boolean allowCloneMissingLayout) {
        Slide slide = (Slide) sourceSlide;
        MasterSlide target = (MasterSlide) destMaster;
        if (target.getPresentation() != presentation)
            throw new PptxEditException("Master must belong to target presentation.");

        // Find matching layout in target master
        MasterSlide masterSlide = (MasterSlide) slide.getLayoutSlideInternal().getMasterSlide();
        LayoutSlide layout;
        int index = 0;
        // If the source layout is not in its master's list, index ends equal to the list size and
        // the positional match below is skipped.
        for (index = 0; index < masterSlide.layoutList.size(); index++)
            if (slide.getLayoutSlideInternal() == masterSlide.layoutList.get_Item(index))
                break;

        layout = null;
        // Example: a source layout at index 2 of type TitleOnly matches target.layoutList[2] only
        // if that one is also TitleOnly; if the target has only two layouts or its index 2 is
        // Blank, the scan below runs.
        if (index < masterSlide.layoutList.size() && index < target.layoutList.size()
                && target.layoutList.get_Item(index).getLayoutType() == slide.getLayoutSlideInternal().getLayoutType()) {
            layout = (LayoutSlide) target.layoutList.get_Item(index);
        } else {
            // Takes the first layout matching by type or by name, so an earlier type match wins
            // over a later exact name match.
            for (int j = 0; j < target.layoutList.size(); j++) {
                if (slide.getLayoutSlideInternal().getLayoutType() == target.layoutList.get_Item(j).getLayoutType()
                        || StringUtil.areEqual(slide.getLayoutSlideInternal().getName(), target.layoutList.get_Item(j).getName())) {
                    layout = (LayoutSlide) target.layoutList.get_Item(j);
                    break;
                }
            }
        }

        if (layout == null) {
            if (!allowCloneMissingLayout) {
                throw new PptxEditException(StringUtil.format("Layout slide with \"{0}\" layout type or name \"{1}\" not found for specified Master slide. ",
                        EnumUtil.getName(SlideLayoutType.class, slide.getLayoutSlideInternal().getLayoutType()), slide
                                .getLayoutSlideInternal().getName()));
            }
            // The cloned layout is added to the target master and then used just like a found one.
            layout = (LayoutSlide) presentation.getLayoutSlides().addClone(slide.getLayoutSlideInternal(), target);
        }

        return addClone(slide, layout);
    }

    /**
     * Appends and refreshes header/footer; no presentation or duplicate check is made here or in
     * insertSlide.
     */
    final void appendSlide(ISlide slide) {
        slides.addItem(slide);
        updateHeaderFooter();
    }

    final void insertSlide(int index, ISlide slide) {
        slides.insertItem(index, slide);
        updateHeaderFooter();
    }

    /**
     * Removing a slide that is not in the list does nothing. Otherwise sections are notified first
     * and the slide's position is recorded. After removal the slide's parent is cleared and
     * hyperlinks that pointed at it are fixed using that old position.
     */
    @Override
    public final void remove(ISlide value) {
        if (slides.containsItem(value)) {
            ((SectionCollection) presentation.getSections()).onSlideRemoved(value);
            int indexOf = slides.indexOf(value);
            // List removal, header/footer refresh and parent reset happen together under the
            // list's sync root.
            synchronized (slides.getSyncRoot()) {
                slides.removeItem(value);
                updateHeaderFooter();
                ((Slide) value).setParent(null);
            }
            updateHyperlinks(value, indexOf);
        }
    }

    /**
     * Collects hyperlink containers from the presentation, each master and its layouts, and each
     * slide's notes slide. For each click or mouse-over hyperlink of action type 8 that targets
     * the removed slide, it points the link at the slide now at the removed index, or removes the
     * link if that index is past the end. Example: removing index 2 of 5 retargets to the former
     * index 3; removing index 4 of 5 leaves 4 slides, 4 is not below 4, so the link is dropped.
     */
    private void updateHyperlinks(ISlide slide, int index) {
        // Fix hyperlinks
        List<IHyperlinkContainer> anyHyperlinks = (List<IHyperlinkContainer>) presentation.getHyperlinkQueries()
                .getAnyHyperlinks();
        Iterator masters = presentation.getMasters().iterator();
        try {
            while (masters.hasNext()) {
                IMasterSlide master = (IMasterSlide) masters.next();
                anyHyperlinks.addRange(master.getHyperlinkQueries().getAnyHyperlinks());
                Iterator layouts = master.getLayoutSlides().iterator();
                try {
                    while (layouts.hasNext()) {
                        ILayoutSlide layout = (ILayoutSlide) layouts.next();
                        anyHyperlinks.addRange(layout.getHyperlinkQueries().getAnyHyperlinks());
                    }
                } finally {
                    if (TypeChecks.isAssignable(layouts, IDisposable.class)) {
                        ((IDisposable) layouts).dispose();
                    }
                }
            }
        } finally {
            if (TypeChecks.isAssignable(masters, IDisposable.class)) {
                ((IDisposable) masters).dispose();
            }
        }

        Iterator items = presentation.getSlides().iterator();
        try {
            while (items.hasNext()) {
                ISlide item = (ISlide) items.next();
                // Slides without a notes slide contribute nothing.
                if (item.getNotesSlideManager().getNotesSlide() != null) {
                    anyHyperlinks.addRange(item.getNotesSlideManager().getNotesSlide().getHyperlinkQueries().getAnyHyperlinks());
                }
            }
        } finally {
            if (TypeChecks.isAssignable(items, IDisposable.class)) {
                ((IDisposable) items).dispose();
            }
        }

        Iterator containers = anyHyperlinks.iterator();
        try {
            while (containers.hasNext()) {
                IHyperlinkContainer container = (IHyperlinkContainer) containers.next();
                Hyperlink hyperlinkClick = (Hyperlink) container.getHyperlinkClick();
                if (hyperlinkClick != null && hyperlinkClick.getActionType() == 8
                        && hyperlinkClick.getTargetSlide() == slide) {
                    if (index < presentation.getSlides().size()) {
                        hyperlinkClick.getTarget().setSlide(get_Item(index));
                    } else {
                        container.getHyperlinkManager().removeHyperlinkClick();
                    }
                }
                Hyperlink hyperlinkMouseOver = (Hyperlink) container.getHyperlinkMouseOver();
                if (hyperlinkMouseOver != null && hyperlinkMouseOver.getActionType() == 8
                        && hyperlinkMouseOver.getTargetSlide() == slide) {
                    if (index < presentation.getSlides().size()) {
                        hyperlinkMouseOver.getTarget().setSlide(get_Item(index));
                    } else {
                        container.getHyperlinkManager().removeHyperlinkMouseOver();
                    }
                }
            }
        } finally {
            if (TypeChecks.isAssignable(containers, IDisposable.class)) {
                ((IDisposable) containers).dispose();
            }
        }
    }

    @Override
    public final IGenericEnumerator<ISlide> iterator() {
        return slides.iterator();
    }

    @Override
    public final ISlide[] toArray() {
        return slides.toArray(new ISlide[0]);
    }

    /**
     * Moves slide to index. Throws PptxEditException when index is outside [0, size-1], when the
     * slide belongs to another presentation, or when it is not in this list; moving to the current
     * index is a no-op.
     */
    public final void reorder(int index, ISlide slide) {
        if (index < 0 || index >= this.size())
            throw new PptxEditException("Index must lay within [0..Count-1] range.");

        if (slide.getPresentation() != presentation)
            throw new PptxEditException("Trying to move slide from other presentation.");

        int indexOf = slides.indexOf(slide);
        if (indexOf < 0)
            throw new PptxEditException("Trying to move removed slide.");

        if (index == indexOf)
            return;

        ((SectionCollection) slide.getPresentation().getSections()).onSlideRemoved(slide);
        // Sections are told the slide left its place before the move; when it lands at index 0 and
        // sections exist, the first section is set to start from it.
        if (index == 0 && slide.getPresentation().getSections().size() > 0) {
            ((Section) slide.getPresentation().getSections().get_Item(0)).setStartedFromSlide(slide);
        }
        moveSlide(index, slide);
    }

    /**
     * Shifts the slides between the old and new positions by one and puts slide at index, keeping
     * the others in order. With [A,B,C,D,E], moving B from 1 to 3 gives [A,C,D,B,E], and moving D
     * from 3 to 1 gives [A,D,B,C,E]. No validation is done here; reorder does it.
     */
    final void moveSlide(int index, ISlide slide) {
        int indexOf = slides.indexOf(slide);
        if (index == indexOf)
            return;

        synchronized (slides.getSyncRoot()) {
            if (index < indexOf) {
                for (int k = indexOf; k > index; k--)
                    slides.set_Item(k, slides.get_Item(k - 1));
            } else {
                for (int k = indexOf; k < index; k++)
                    slides.set_Item(k, slides.get_Item(k + 1));
            }

            slides.set_Item(index, slide);
        }

        updateHeaderFooter();
    }

    /**
     * Skipped when there is no presentation or while it is loading, so appends made during loading
     * do not each trigger a refresh.
     */
    final void updateHeaderFooter() {
        if (presentation != null && !presentation.isLoading())
            ((PresentationHeaderFooterManager) presentation.getHeaderFooterManager()).refresh();
    }

    @Override
    public final int indexOf(ISlide slide) {
        return slides.indexOf(slide);
    }

    @Override
    public final void copyTo(ArrayTarget array, int index) {
        slides.copyTo(array, index);
    }

    @Override
    public final boolean isSynchronized() {
        return false;
    }

    /**
     * Returns this collection, not the list's sync root that remove and moveSlide lock.
     */
    @Override
    public final Object getSyncRoot() {
        return this;
    }

    @Override
    public final IShapeParent getParent_Immediate() {
        return presentation;
    }
}
