package com.belvovio.comparison.internal.shapes;

/**
 * Utility for direction serialization.
 */
class DirectionSerializer {
    /**
     * Applies direction from PPT to presentation.
     * @param dir The text direction information.
     * @param content The text direction information from PPT.
     */
    public static void applyDirection(DirectionRecord dir, com.belvovio.comparison.internal.c.a.s.c.elements.TextDirectionElement2 content) {
        // A null content is a no-op, so the record keeps whatever direction it already had.
        if (content == null) return;
        dir.setDirection(content.getDir());
    }

    /**
     * Extracts direction from presentation.
     * @param dir The text direction information.
     * @param e The text direction information from PPT.
     */
    public static void extractDirection(DirectionRecord dir, com.belvovio.comparison.internal.c.a.s.c.elements.TextDirectionElement2 e) {
        // Unlike applyDirection, there is no null check here, so the target element must be
        // non-null.
        e.setDir(dir.getDirection());
    }
}
