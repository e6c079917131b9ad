/*
 * Matches an element only when it has no first child and its inner text is empty; the pseudo type
 * argument plays no part.
 */
package com.belvovio.comparison.internal.css;

/**
 * Implements the :empty pseudo-selector.
 */
final class EmptyPseudoSelector extends PseudoSelectorBase {

    @Override
    final boolean matches(Element2 element, int pseudoType) {
        return (element.getFirstChild() == null) && (element.getInnerText().length() == 0);
    }

    @Override
    final String getPseudoSelector() {
        return ":empty";
    }

    @Override
    protected final String getBareName() {
        return "empty";
    }
}
