/*
 * Document node that holds a fixed special character, reports node type 24 and carries a boolean
 * flag that can be changed after construction. It accepts child nodes, and visitors reach it
 * through visitFieldBoundary, whose answer passes through handleVisitResult.
 */
package com.belvovio.comparison.internal.css;

public class FieldBoundaryNode extends SpecialCharNode
{
    private boolean flag;
    
    FieldBoundaryNode(final DocumentBase document, final ChangeEvent changeEvent, final int n, final boolean flag) {
        super(document, '\u0015', changeEvent, n);
        this.flag = flag;
    }
    
    @Override
    public int getNodeType() {
        return 24;
    }
    
    public boolean getFlag() {
        return this.flag;
    }
    
    final void addChild(final NodeBase node) {
        this.getChildNodes().add(node);
    }
    
    final void setFlag(final boolean flag) {
        this.flag = flag;
    }
    
    @Override
    public boolean accept(final NodeVisitor2 nodeVisitor2) throws Exception {
        return this.handleVisitResult(nodeVisitor2.visitFieldBoundary(this));
    }
}
