/*
 * Fills in ElementAdapterBase's factory hooks. Frames come from NodeComparerHelper.createHandler,
 * using the root node, the constructor flag and the element index. Placements are built with true
 * and the root's settings, and the null element is a NullElementNode.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.css.internal.SourceNode;
import com.belvovio.comparison.internal.css.internal.ParentNode;

final class ContainerAdapter extends ElementAdapterBase {
    private boolean flag;
    
    ContainerAdapter(final RootNode root, final int elementNumber, final boolean flag) {
        super(root, elementNumber);
        this.flag = flag;
    }
    
    @Override
    protected final NodeHandler createFrame() {
        return NodeComparerHelper.createHandler(rootNode, flag, elementIndex);
    }
    
    @Override
    protected final NodePlacement createPlacement(final SourceNode root, final ParentNode parentNode) {
        return new NodePlacement(true, root, parentNode, rootNode.getSettings());
    }
    
    @Override
    protected final ElementNode createNullElement() {
        return new NullElementNode();
    }
}
