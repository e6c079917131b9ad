/*
 * Creates placeholders for a handout master slide. Types the base class accepts through handleBase
 * are left to it, and codes 4 to 7 map to date, slide number, footer and header placeholders with
 * fixed names.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.net.system.lang.ArgumentOutOfRangeException2;

public class MasterPlaceholderCollection extends LayoutItem implements ReaderEntry {
    private final MasterHandoutSlide slide;

    MasterPlaceholderCollection(MasterHandoutSlide __slide) {
        super(__slide);
        this.slide = __slide;
    }

    @Override
    void createPlaceholder(byte __placeholderType) {
        // A true result means the base class has already handled this type, so nothing more is
        // created here.
        if (this.handleBase(__placeholderType)) {
            return;
        }
        switch (__placeholderType) {
            case 4:
                SlideData.createDatePlaceholder(this.slide, "Date Placeholder 2");
                break;
            case 5:
                SlideData.createSlideNumberPlaceholder(this.slide, "Slide Number Placeholder 4");
                break;
            case 6:
                SlideData.createFooterPlaceholder(this.slide, "Footer Placeholder 3");
                break;
            case 7:
                SlideData.createHeaderPlaceholder(this.slide, "Header Placeholder 1");
                break;
            // Any other code, for example 8, throws ArgumentOutOfRangeException2 naming
            // placeholderType.
            default:
                throw new ArgumentOutOfRangeException2("placeholderType");
        }
    }
}
