package com.belvovio.comparison.internal.c.a.s;

/**
 * Represents a collection of global layout slides.
  
*/
public final class GlobalLayoutSlideCollection extends LayoutSlideCollection implements IGlobalLayoutSlideCollection {
    GlobalLayoutSlideCollection(Presentation parent) {
        super(parent);
    }

    /**
     * Adds a copy of the specified layout slide to the given master slide.
     *
     * @param sourceLayout Layout slide to clone.
     * @param destMaster   Master slide of this presentation that receives the copy.
     * @return New layout slide.
     */
    @Override
    public final ILayoutSlide addClone(ILayoutSlide sourceLayout, IMasterSlide destMaster) {
        LayoutSlide cloedSlide = (LayoutSlide) sourceLayout;
        // The destination master must belong to this presentation; otherwise PptxEditException is
        // thrown.
        if (destMaster.getPresentation() != this.getPresentationOwner()) {
            throw new PptxEditException("Master must belong to the target presentation.");
        }

        // A layout from the same presentation is cloned without further changes.
        if (cloedSlide.getPresentation() == this.getPresentationOwner()) {
            return SlideCloner.cloneLayout(destMaster, cloedSlide);
        } else {
            LayoutSlide layoutSlide1 = (LayoutSlide)SlideCloner.cloneLayout(destMaster, cloedSlide);
            // A layout from another presentation keeps that presentation's default text style. Its
            // shapes are scaled by the ratio of target to source slide size. For example, a width
            // of 960 over 720 scales x by 1.333.
            layoutSlide1.setDefaultTextStyle(cloedSlide.getPresentation().getDefaultTextStyle());
            layoutSlide1.resizeShapes(
                    ((SlideSize) ((Presentation) this.parent).getSlideSize()).getDimensions().getX() /
                            ((SlideSize) sourceLayout.getPresentation().getSlideSize()).getDimensions().getX(),
                    ((SlideSize) ((Presentation) this.parent).getSlideSize()).getDimensions().getY() /
                            ((SlideSize) sourceLayout.getPresentation().getSlideSize()).getDimensions().getY());
            return layoutSlide1;
        }
    }
}
