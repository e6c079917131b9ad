/*
 * A layout node that creates its child list on the first addChild and sets itself as each child's
 * parent before adding it.
 */
package com.belvovio.comparison.internal.c.a.h.f.layout;

import com.belvovio.comparison.internal.bundled.render.markup.engine.sys.base.collections.generic.ElementList;

public class ChildContainer extends LayoutNode {

    protected ElementList<LayoutNode> children;

    @Override
    public void addChild(LayoutNode pNode) {
        if (children == null) {
            children = new ElementList<LayoutNode>();
        }

        pNode.setParent(this);
        children.addItem(pNode);
    }
}
