/*
 * Places date, slide-number and footer placeholders on a master slide at fixed positions near the
 * bottom. addPlaceholder leaves a type alone if hasPlaceholder finds it. Otherwise it sends 4, 5
 * or 6 to the matching helper and throws ArgumentOutOfRangeException for any other value. Each
 * helper gets its shape from PlaceholderFactory by name and sets its frame at y 500.5 with height
 * 28.75.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.c.a.s.internal.drawing.SizeF;

public final class MasterSlideHeaderFooterManager extends BaseSlideHeaderFooterManager implements IMasterSlideHeaderFooterManager {
    private final MasterSlide masterSlide;

    MasterSlideHeaderFooterManager(MasterSlide masterSlide) {
        super(masterSlide);

        this.masterSlide = masterSlide;
    }

    /** 
     Adds placeholder of the specified type to the shape tree of the master slide.
     
     @param placeholderType Type of the placeholder.
    */
    @Override
    void addPlaceholder(byte placeholderType) {
        // Makes repeated calls for a type that is already present do nothing.
        if (hasPlaceholder(placeholderType)) {
            return;
        }
        switch (placeholderType) {
            case 4:
                addDatePlaceholder();
                break;

            case 5:
                addSlideNumberPlaceholder();
                break;

            case 6:
                addFooterPlaceholder();
                break;

            default:
                throw new ArgumentOutOfRangeException("placeholderType");
        }
    }

    /** 
     Adds a footer placeholder to the master slide.
     
    */
    private void addFooterPlaceholder() {
        AutoShape placeholderShape = PlaceholderFactory.findFooterPlaceholder(masterSlide, "Footer Placeholder");

        SizeF slideSize = ((SlideSize) masterSlide.getPresentation().getSlideSize()).getDimensions().getSize();
        double width = 228.0;
        // Centers the footer horizontally: with a slide width of 720, x = (720 - 228) / 2 = 246.
        double x = (slideSize.getWidth() - width) / 2.0;
        double y = 500.5;
        double height = 28.75;
        placeholderShape.getFrame().setBounds(x, y, width, height);
    }

    /** 
     Adds a date placeholder to the master slide.
     
    */
    private void addDatePlaceholder() {
        AutoShape placeholderShape = PlaceholderFactory.findDatePlaceholder(masterSlide, "Date Placeholder");
        // The date box sits at a fixed left offset and does not depend on slide width.
        double x = 66.0;
        double y = 500.5;
        double width = 168.0;
        double height = 28.75;
        placeholderShape.getFrame().setBounds(x, y, width, height);
    }

    /** 
     Adds a slide number placeholder to the master slide.
     
    */
    private void addSlideNumberPlaceholder() {
        AutoShape placeholderShape = PlaceholderFactory.findSlideNumberPlaceholder(masterSlide, "Slide Number Placeholder");
        SizeF slideSize = ((SlideSize) masterSlide.getPresentation().getSlideSize()).getDimensions().getSize();
        double width = 168.0;
        // Mirrors the date box from the right edge: with a width of 720, x = 720 - 168 - 66 = 486.
        double x = slideSize.getWidth() - width - 66.0;
        double y = 500.5;
        double height = 28.75;
        placeholderShape.getFrame().setBounds(x, y, width, height);
    }
}
