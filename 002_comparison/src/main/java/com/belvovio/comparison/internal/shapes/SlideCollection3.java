/*
 * Holds a slide id list that is created with each instance and is never replaced, plus a flag that
 * reports whether hidden slides are shown.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.presentation.shapes.engine.model.slides.SlideIdList;

public class SlideCollection3 extends RenderingOptionsBase implements ISlideCollection {
    public final boolean getShowHiddenSlides() {
        return this.showHiddenSlides;
    }

    final SlideIdList getSlideIds() {
        return this.slideIds;
    }

    private final SlideIdList slideIds = new SlideIdList();
    private boolean showHiddenSlides;
}
