/*
 * Filter that accepts a LayoutNode whose stringTag100 value equals expectedName under
 * GuidUtils.equalsIgnoreHex; test casts its argument to LayoutNode.
 */
package com.belvovio.comparison.internal.layout5;

final class NameMatcher2 implements Filter {
    private String expectedName;

    public final boolean matches(LayoutNode node) {
        return GuidUtils.equalsIgnoreHex(expectedName, node.getValue(TypeTags.stringTag100.getTag()));
    }

    @Override
    public boolean test(Object t) {
        return matches((LayoutNode) t);
    }
}
