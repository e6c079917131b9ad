/*
 * Holds the slides of one section in the order they were added, with the owning Section as parent.
 * addSlide appends to the list, and the read-only members pass straight through to the internal
 * List. The collection is not synchronized and is its own sync root.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.IGenericEnumerator;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.s.ms.System.ArrayTarget;

public final class SectionSlideCollection implements ISectionSlideCollection, IShapeParent
{
    private List<ISlide> slides;

    SectionSlideCollection(Section parentImmediate)
    {
        this.parent = parentImmediate;

        this.slides = new List<ISlide>();
    }

    @Override
    public final ISlide get_Item (int index)
    {
        return this.slides.get_Item(index);
    }

    @Override
    public final int size()
    {
        return this.slides.size();
    }

    /**
     * Appends at the end with no duplicate check; the slide keeps the index it gets here, which
     * get_Item and iterator then use.
     */
    final void addSlide(ISlide slide)
    {
        this.slides.addItem(slide);
    }

    @Override
    public final void copyTo (ArrayTarget array, int index)
    {
        this.slides.copyTo(array, index);
    }

    @Override
    public final boolean isSynchronized()
    {
        return false;
    }

    @Override
    public final Object getSyncRoot()
    {
        return this;
    }

    @Override
    public final IGenericEnumerator<ISlide> iterator()
    {
        return this.slides.iterator();
    }

    @Override
    public final IShapeParent getParent_Immediate()
    {
        return this.parent;
    }
    private Section parent;

    }
