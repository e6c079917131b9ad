/*
 * Collects every visited element that the filter accepts into one collection, which getMatches
 * returns directly rather than as a copy.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.common.modules.layout.system.collections.ItemCollection;

class FilteredList extends ArgVisitor {
    private final ItemCollection<ComparisonElement> matches = new ItemCollection<ComparisonElement>();
    private final Filter<ComparisonElement> filter;

    protected FilteredList(Filter<ComparisonElement> filter) {
        this.filter = filter;
    }

    public void collect(ComparisonElement node, int depth) {
        if (filter.accepts(node)) {
            matches.addItem(node);
        }
    }

    public final ItemCollection<ComparisonElement> getMatches() {
        return matches;
    }

    @Override
    public void visit(Object node, int depth) {
        // Each visited node is cast to ComparisonElement, so visiting any other type fails here;
        // the depth argument is passed on, but collect does not use it.
        collect((ComparisonElement) node, depth);
    }
}
