// Stand-in for the presentation engine's presentation class (stands nowhere in the tree; the
// product code also names it sa): a new presentation holds one blank slide, as the engine's does;
// one read from a stream is read by PoiSlides with Apache POI.
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.slides.SlideDeck;

import java.io.InputStream;
import java.util.List;

public class PresentationDoc extends lk implements SlideDeck {
    public PresentationDoc() {
        this(new oT());
    }

    public PresentationDoc(oT options) {
        mmE().add(new mk());
    }

    public PresentationDoc(InputStream stream, oT options) {
        PoiSlides.load(this, stream, options);
    }

    @Override
    public List<mk> getSlides() {
        return mmE().items;
    }

    @Override
    public SlideSize getSlideSize() {
        return mmG();
    }
}
