/*
 * Keeps the ordered sections of a presentation. addSection creates each section with its start
 * slide and appends it at the end. Indexing, size, copyTo and iteration all pass straight through
 * to the internal List. onSlideRemoved keeps section start slides current when a slide is removed.
 * The collection reports itself as not synchronized and is its own sync root.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.IGenericEnumerator;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.s.internal.util.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.ms.System.ArrayTarget;
import com.belvovio.comparison.internal.runtime.IDisposable;

import java.util.Iterator;

public final class SectionCollection implements ISectionCollection, IShapeParent
{
    /**
     * Sections in creation order; get_Item and indexOf positions match the order of addSection
     * calls.
     */
    List<ISection> sections;

    SectionCollection(Presentation parentImmediate)
    {
        this.parent = parentImmediate;

        this.sections = new List<ISection>();
    }

    @Override
    public final ISection get_Item(int index)
    {
        return this.sections.get_Item(index);

    }

    /**
     * Appends without checking for a duplicate name or start slide, so two sections may share
     * either.
     */
    final ISection addSection(String name, ISlide startSlide)
    {
        Section s = new Section(name, this, startSlide);
        this.sections.addItem(s);
        return s;
    }

    @Override
    public final int size()
    {
        return this.sections.size();
    }

    public final int indexOf(ISection item)
    {
        return this.sections.indexOf(item);
    }

    final void onSlideRemoved(ISlide slide)
    {
        // An empty collection has nothing to update, so the method returns before creating an
        // iterator.
        if (this.sections.size() == 0)
        {
            return;
        }

        Iterator iterator = this.sections.iterator();
        try
        {
            while (iterator.hasNext())
            {
                Section section = (Section) iterator.next();
                // The start slide is compared by reference, so only the very slide object that was
                // removed matches.
                if (section.getStartedFromSlide() != slide)
                {
                    continue;
                }

                // there is some section, that begins from this slide, so we need to change it
                ISectionSlideCollection slidesList = section.getSlidesListOfSection();

                // With one slide in the section the start becomes null; otherwise the slide at
                // index 1 becomes the start. For slides [A, B, C] the new start is B.
                section.setStartedFromSlide(slidesList.size() == 1 ? null : slidesList.get_Item(1));
                // Returning here means only the first section found that starts at this slide is
                // updated.
                return;
            }
        }
        finally
        {
            // The iterator is disposed in finally when it implements IDisposable, so this runs on
            // the early return and on exceptions too.
            if (TypeChecks.isInstanceOf(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    @Override
    public final void copyTo (ArrayTarget array, int index)
    {
        this.sections.copyTo(array, index);    }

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
    public final IGenericEnumerator<ISection> iterator()
    {
        return this.sections.iterator();
    }

    @Override
    public final IShapeParent getParent_Immediate()
    {
        return this.parent;
    }
    private Presentation parent;

}
