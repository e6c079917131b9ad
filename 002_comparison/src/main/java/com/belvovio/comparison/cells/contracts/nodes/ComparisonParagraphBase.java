/*
 * Abstract paragraph node holding an array of text runs. Only subclasses and package members can
 * replace the array, and the getter returns the stored array itself.
 */
package com.belvovio.comparison.cells.contracts.nodes;

import com.belvovio.comparison.internal.vendor.tools.framework.utils.common.Public;

@Deprecated
public abstract class ComparisonParagraphBase extends ComparisonCompositeNodeBase {
    private ComparisonRunBase[] runs;

    @Public
    public ComparisonRunBase[] getRuns() {
        return this.runs;
    }

    @Public
    protected void setRuns(ComparisonRunBase[] value) {
        this.runs = value;
    }
}
