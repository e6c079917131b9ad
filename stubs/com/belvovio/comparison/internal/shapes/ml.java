// Stand-in for the presentation engine's slide collection (stands nowhere in the tree). Slides
// added from elsewhere are copied into the presentation.
package com.belvovio.comparison.internal.shapes;

public class ml extends EngineList<mk> {
    private final lk presentation;

    ml(lk presentation) {
        this.presentation = presentation;
    }

    @Override
    public mk add(mk slide) {
        slide.presentation = presentation;
        return super.add(slide);
    }

    /** Adds a copy of the slide, which may come from another presentation, and returns it. */
    public mk a(mk slide) {
        return add(PoiSlides.copy(slide));
    }

    public void b(mk slide) {
        items.remove(slide);
    }
}
