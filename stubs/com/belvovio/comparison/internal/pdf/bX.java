package com.belvovio.comparison.internal.pdf;

/**
 * Stand-in for the PDF engine's font lookup: alY finds a font by name. Every name resolves to the
 * nearest standard PDF font (see bT), so no lookup fails.
 */
public final class bX {
    private bX() {
    }

    public static bT alY(String name) {
        return bT.byName(name);
    }
}
