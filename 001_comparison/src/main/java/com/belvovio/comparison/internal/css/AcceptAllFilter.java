/*
 * Node filter whose shared INSTANCE matches every paragraph, so applying it leaves nothing out.
 */
package com.belvovio.comparison.internal.css;

final class AcceptAllFilter implements NodeFilter {
    static NodeFilter INSTANCE = new AcceptAllFilter();

    private AcceptAllFilter() {
    }

    @Override
    public final boolean matches(OutlineParagraph paragraph) {
        return true;
    }
}
