/*
 * Lists LaTeX size commands with integer point sizes, ascending from Tiny at 5 to HugeBig at 25,
 * and maps a point size to the points of a smaller entry.
 */
package com.belvovio.comparison.internal.shaded.core.pdf.engine.texstyle;

import com.belvovio.comparison.internal.shaded.core.pdf.engine.collections.ArrayList2;

public enum FontSize {

    Tiny("\\tiny", 5),
    Small("\\small", 9),
    Normalsize("\\normalsize", 10),
    LargeSmall("\\large", 12),
    LargeMedium("\\Large", 14),
    LargeBig("\\LARGE", 17),
    HugeSmall("\\huge", 20),
    HugeBig("\\Huge", 25);

    /**
     * Returns a separate array on each call, so changing it leaves the constants' order
     * unaffected.
     */
    public static FontSize[] copyValues() {
        return values().clone();
    }

    FontSize(String command, int points) {
        this.command = command;
        this.points = points;
    }

    public int getPoints() {
        return points;
    }

    // Maps a point size to the point size of a smaller LaTeX size command.
    public static float shrinkSize(float size) {

        // Zero is rejected too, because the test is size <= 0.
        if (size <= 0)
            throw new IllegalArgumentException("Specified size can't be less than zero");

        // Checks run from the smallest bound upward, and the first bound at least equal to size
        // decides the result: sizes up to 10 give Tiny's 5, 13 gives 10, and any size above 25
        // gives 17, the same as 21 to 25.
        if (size <= FontSize.Small.getPoints())
            return FontSize.Tiny.getPoints();

        if (size <= FontSize.Normalsize.getPoints())
            return FontSize.Tiny.getPoints();

        if (size <= FontSize.LargeSmall.getPoints())
            return FontSize.Small.getPoints();

        if (size <= FontSize.LargeMedium.getPoints())
            return FontSize.Normalsize.getPoints();

        if (size <= FontSize.LargeBig.getPoints())
            return FontSize.LargeSmall.getPoints();

        if (size <= FontSize.HugeSmall.getPoints())
            return FontSize.LargeMedium.getPoints();

        if (size <= FontSize.HugeBig.getPoints())
            return FontSize.LargeBig.getPoints();

        return FontSize.LargeBig.getPoints();
    }

    public String getCommand() {
        return command;
    }

    private static final ArrayList2<FontSize> registry = new ArrayList2<>();

    private final String command;

    private final int points;
}
