// Stand-in for the presentation engine's presentation interface as the preview code sees it
// (stands nowhere in the tree); implemented by internal.shapes.PresentationDoc.
package com.belvovio.comparison.internal.slides;

import com.belvovio.comparison.internal.shapes.lk;
import com.belvovio.comparison.internal.shapes.mk;

import java.util.List;

public interface SlideDeck {
    List<mk> getSlides();

    lk.SlideSize getSlideSize();

    void dispose();
}
