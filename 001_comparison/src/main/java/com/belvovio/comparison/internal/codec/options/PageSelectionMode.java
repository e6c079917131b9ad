package com.belvovio.comparison.internal.codec.options;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class PageSelectionMode extends EnumBase {

    static {
        // Registers the constants with Integer values. These are the plain numbers that
        // PageSelection.setMode validates, with 4 for AllPages.
        register(new EnumDefinition(PageSelectionMode.class, Integer.class) {
            {
                // Export the selected pages
                addConstant("Pages", 0L);
                // Export only the pages matching the given page titles.
                addConstant("Titles", 1L);
                // Export the pages that specified with the range.
                addConstant("Range", 2L);
                // Export the time intervals that specified with the elements of the 'TimeIntervals' list.
                addConstant("TimeInterval", 3L);
                // Export all pages
                addConstant("AllPages", 4L);
            }
        });
    }

    /**
     * A private constructor, so only the registered constants are used and no instances are
     * created.
     */
    private PageSelectionMode() {}
}
