/*
 * Filter that matches a comparison session only when it needs a revision lookup and its document
 * matches the element given at construction; otherwise the document check is skipped.
 */
package com.belvovio.comparison.internal.layout5;

class NodeMatcher implements Filter {
    private final ComparisonElement document;

    public NodeMatcher(ComparisonElement fTable) {
        document = fTable;
    }

    public final boolean matches(ComparisonSession suggestion) {
        return suggestion.needsRevisionLookup() && document.matchesDocument(suggestion.getDocument());
    }

    @Override
    public boolean isMatch(Object obj) {
        return matches((ComparisonSession) obj);
    }
}
