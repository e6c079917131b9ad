/*
 * Builds a blank, visible Slide bound to the presentation's slide store, with its id taken from
 * the event handlers' import id. Its shape gets zero-based insets and bounds, a fresh ShapeEffects
 * object, and empty name and alternative text.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.c.a.s.b.c.layout.Rect;
import com.belvovio.comparison.internal.core.office.shapes.system.runtime.BitOps;

/**
 * Creates default (empty) slide
 */
class DefaultSlideFactory {
    static Slide createDefaultSlide(Presentation targetPresentation) {
        Slide slideTarget = new Slide((SlideStore) targetPresentation.getSlideStore());
        slideTarget.getProperties().setId(targetPresentation.getEventHandlers().getImportId());
        slideTarget.setHidden(false);
        slideTarget.shape.getInsets().setInsets(BitOps.clamp(0, 9), BitOps.clamp(0, 9), BitOps.clamp(0, 9), BitOps.clamp(0, 9));
        slideTarget.shape.getInsets().setRect(new Rect(BitOps.wrapBoxed(0, 9), BitOps.wrapBoxed(0, 9), BitOps.wrapBoxed(0, 9), BitOps.wrapBoxed(0, 9)));
        // Gives the slide its own effects object bound to its shape, so the blank slide shares no
        // effect state with any other shape.
        slideTarget.shape.effects = new ShapeEffects(slideTarget.shape);
        slideTarget.shape.setAlternativeText("");
        slideTarget.shape.setName("");
        return slideTarget;
    }
}
