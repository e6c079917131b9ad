/*
 * Maps transition effect names such as "fade-from-left" or "dissolve" to integer ids and back,
 * using a single EnumValues table built from the listed names.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class TransitionKinds
{
    /**
     * Both directions use this one table, so a name added here becomes parseable and formattable
     * at once.
     */
    private static final EnumValues transitionNames = new EnumValues(1, new String[] { "none", "fade-from-left",
        "fade-from-top", "fade-from-right", "fade-from-bottom", "fade-from-upperleft", "fade-from-upperright",
        "fade-from-lowerleft", "fade-from-lowerright", "move-from-left", "move-from-top", "move-from-right",
        "move-from-bottom", "move-from-upperleft", "move-from-upperright", "move-from-lowerleft", "move-from-lowerright",
        "uncover-to-left", "uncover-to-top", "uncover-to-right", "uncover-to-bottom", "uncover-to-upperleft",
        "uncover-to-upperright", "uncover-to-lowerleft", "uncover-to-lowerright", "fade-to-center", "fade-from-center",
        "vertical-stripes", "horizontal-stripes", "clockwise", "counterclockwise", "open-vertical", "open-horizontal",
        "close-vertical", "close-horizontal", "wavyline-from-left", "wavyline-from-top", "wavyline-from-right",
        "wavyline-from-bottom", "spiralin-left", "spiralin-right", "spiralout-left", "spiralout-right",
        "roll-from-top", "roll-from-left", "roll-from-right", "roll-from-bottom", "stretch-from-left",
        "stretch-from-top", "stretch-from-right", "stretch-from-bottom", "vertical-lines", "horizontal-lines",
        "dissolve", "random", "vertical-checkerboard", "horizontal-checkerboard", "interlocking-horizontal-left",
        "interlocking-horizontal-right", "interlocking-vertical-top", "interlocking-vertical-bottom", "fly-away",
        "open", "close", "melt" });

    public static int parseIndex(String value)
    {
        // A name not in the list, for example "zoom", gives 0 instead of an index.
        return transitionNames.contains(value) ? transitionNames.getIndex(value) : 0;
    }

    public static String formatName(int transition)
    {
        // The id passed in goes straight to EnumValues; no range check is made here.
        return transitionNames.getName(transition);
    }
}
