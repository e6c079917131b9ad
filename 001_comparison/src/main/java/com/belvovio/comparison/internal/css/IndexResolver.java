/*
 * Walker whose node count is whatever NodeWalker.countFrom returns when passed false.
 */
package com.belvovio.comparison.internal.css;

final class IndexResolver extends NodeWalker {

    public IndexResolver(DataModelQuery match, DataPoint table, PropertyBag active) {
        super(match, table, active);
    }

    @Override
    public final int getNodeCount() {
        return this.countFrom(false);
    }
}
