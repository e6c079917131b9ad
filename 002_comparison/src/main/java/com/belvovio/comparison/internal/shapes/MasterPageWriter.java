/*
 * Loads one master page element into a slide item. It copies the page name onto the slide and its
 * override theme, applies the page's draw style, then reads each child element as a shape into the
 * slide's shape collection before registering the slide.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.spreadsheet.model.ChildElement;
import com.belvovio.comparison.internal.spreadsheet.model.MasterPageElement;

class MasterPageWriter
{
    public static void writeMasterPage(SlideItem slideContainer, MasterPageElement masterSlide, PresentationContext page)
    {
        slideContainer.setName(masterSlide.getName());

        slideContainer.getThemeManager().getOverrideTheme().setName(masterSlide.getName());

        StyleApplier2.applyToSlide(slideContainer, masterSlide.getDrawStyleName(), page);

        // Setting the owner also clears the context's id map, so it must come before any shape is
        // read, or ids from an earlier page would still resolve.
        page.setOwner(slideContainer);

        for (ChildElement el : masterSlide.getChildren())
        {
            // The sequence is reset to zero for each child, so every top-level shape starts its
            // own numbering.
            page.setSequence(0L);
            OdpShapeReader.readShape((ShapeCollection4) slideContainer.getShapes(), el, page);
        }

        slideContainer.registerSlide();
    }
}
