/*
 * Abstract node that owns a mutable list of child nodes. The list is created empty in the
 * constructor and can be replaced wholesale through setChildren. Subclasses also expose a computed
 * child list through getChildNodes.
 */
package com.belvovio.comparison.cells.contracts.nodes;

import com.belvovio.comparison.internal.vendor.runtime.managed.System.collections.generic.ManagedList;
import com.belvovio.comparison.internal.vendor.tools.framework.utils.common.Public;

import java.util.List;

@Deprecated
public abstract class ComparisonCompositeNodeBase extends ComparisonNodeBase {
    ManagedList<ComparisonNodeBase> children;

    public ComparisonCompositeNodeBase() {
        this.children = new ManagedList<ComparisonNodeBase>();
    }
    public void setChildren(ManagedList<ComparisonNodeBase> children) {
        this.children = children;
    }
    /**
     * Returns the stored list itself, so changes made through it alter this node's children.
     */
    @Public
    public List<ComparisonNodeBase> getChildren() {
        return children;
    }
    public abstract List<ComparisonNodeBase> getChildNodes() throws Exception;

}
