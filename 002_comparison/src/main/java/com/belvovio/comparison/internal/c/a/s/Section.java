/*
 * A named section of a presentation that begins at a given slide. Its slide list is not stored but
 * rebuilt on each request from the presentation's slide order. The list runs from the section's
 * start slide up to, but not including, the start slide of the next section that has one, or to
 * the last slide.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.internal.types.TypeChecks;

public class Section implements ISection, IShapeParent {
    private String name;
    private SectionCollection parentCollection;
    private ISlide startedFromSlide;

    Section(String name, SectionCollection parentIntermediate, ISlide startedFromSlide) {
        this.name = name;
        this.parentCollection = parentIntermediate;
        this.startedFromSlide = startedFromSlide;
    }

    public final String getName() {
        return this.name;
    }

    @Override
    public final ISlide getStartedFromSlide() {
        return this.startedFromSlide;
    }

    final void setStartedFromSlide(ISlide startedFromSlide) {
        this.startedFromSlide = startedFromSlide;
    }

    public final ISectionSlideCollection getSlidesListOfSection() {
        SectionSlideCollection sectionSlideCollection = new SectionSlideCollection(this);
        // A section with no start slide returns an empty collection.
        if (this.getStartedFromSlide() == null)
            return sectionSlideCollection;
        // The presentation is reached as the immediate parent of the section collection.
        Presentation presentation = TypeChecks.cast(TypeChecks.cast(this.parentCollection, IShapeParent.class).getParent_Immediate(), Presentation.class);
        SectionCollection sectionCollection = TypeChecks.cast(this.parentCollection, SectionCollection.class);
        int startingInd = presentation.getSlides().indexOf(this.getStartedFromSlide());
        int currentInd = sectionCollection.indexOf(this);
        ISlide endingSlide = null;
        // The last section skips the search. Sections with a null start slide are passed over when
        // looking for the end.
        if (sectionCollection.indexOf(this) != sectionCollection.size() - 1) {
            for (int i = currentInd + 1; i < sectionCollection.size(); ++i) {
                if (sectionCollection.get_Item(i).getStartedFromSlide() != null) {
                    endingSlide = sectionCollection.get_Item(i).getStartedFromSlide();
                    break;
                }
            }
        }

        // With 10 slides, a start at slide 2 and the next start at slide 5, slides 2, 3 and 4 are
        // added. If the ending slide comes before the start, nothing is added.
        if (endingSlide != null) {
            for (int index = startingInd; index < presentation.getSlides().indexOf(endingSlide); ++index)
                sectionSlideCollection.addSlide(presentation.getSlides().get_Item(index));
        } else {
            for (int index = startingInd; index < presentation.getSlides().size(); ++index)
                sectionSlideCollection.addSlide(presentation.getSlides().get_Item(index));
        }

        return sectionSlideCollection;
    }

    @Override
    public final IShapeParent getParent_Immediate() {
        return this.parentCollection;
    }
}
