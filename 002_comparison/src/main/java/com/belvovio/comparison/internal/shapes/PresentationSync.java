/*
 * Copies slide content from a parsed OOXML tree into an existing presentation. syncSlides does
 * nothing when the root holds no node, and acts only when that node is named "presentation". It
 * then trims the presentation's slide store and clears its master store. Finally, it passes each
 * source slide and the stored slide at the same index to SlideBuilder2.writeSlide, together with
 * the shared context.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.thirdparty.office.shapes.runtime.system.LicenseException;
import com.belvovio.comparison.internal.thirdparty.office.shapes.model.PresentationElement;
import com.belvovio.comparison.internal.thirdparty.office.shapes.model.SlideEntry;
import com.belvovio.comparison.internal.thirdparty.office.shapes.model.SlideNode;

class PresentationSync {

    public static void syncSlides(Presentation presentation, SlideNode ooxmlRoot,
            PresentationContext context) {
        if (ooxmlRoot.getNode() == null)
            return;
        if ("presentation".equals(ooxmlRoot.getNode().getName())) {
            PresentationElement ooxmlPresentation = com.belvovio.comparison.internal.thirdparty.office.shapes.runtime.util.BitOps.cast(ooxmlRoot.getNode().getValue(), PresentationElement.class);
            if (ooxmlPresentation == null)
                throw new LicenseException();

            // Removes one fewer entry than there are source slides, each taken from the head of
            // the store; for example, with 3 source slides it removes two entries from index 0.
            if (ooxmlPresentation.getSlides().length > 1)
                for (int slideIndex = 1; slideIndex < ooxmlPresentation.getSlides().length; slideIndex++)
                    presentation.getSlideStore().remove(presentation.getSlideStore().get(0));
            presentation.getMasterStore().clear();
            for (int slideIndex = 0; slideIndex < ooxmlPresentation.getSlides().length; slideIndex++) {
                SlideEntry ooxmlSlide = ooxmlPresentation.getSlides()[slideIndex];
                SlideBuilder2.writeSlide((Slide2) presentation.getSlideStore().get(slideIndex), ooxmlSlide, context);
            }
        }
    }

}
