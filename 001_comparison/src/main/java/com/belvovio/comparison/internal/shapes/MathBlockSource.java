/*
 * ContentSource that forwards each accepted ImageResource to its owner MathContainer; owner must
 * be assigned before accept runs, or the call throws NullPointerException.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.slides.core.shapes.common.events.ContentSource;
import com.belvovio.comparison.internal.slides.core.shapes.common.imaging.ImageResource;

class MathBlockSource extends ContentSource {
    MathContainer owner;

    @Override
    public void accept(ImageResource resource) {
        owner.accept(resource);
    }
}
