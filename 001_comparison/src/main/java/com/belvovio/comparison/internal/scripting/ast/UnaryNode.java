/*
 * Syntax tree node wrapping a single QuantizationOptions operand, fixed at construction, and
 * passing itself to the NodeVisitor overload for UnaryNode when visited.
 */
package com.belvovio.comparison.internal.scripting.ast;

import com.belvovio.comparison.internal.vendor.core.html.engine.system.lang.TypeMarker;

@TypeMarker
public class UnaryNode extends ScriptNode {
    private QuantizationOptions operand;

    public UnaryNode(QuantizationOptions operand) {
        this.operand = operand;
    }

    public QuantizationOptions getOperand() {
        return operand;
    }

    @Override
    public void accept(NodeVisitor visitor) {
        visitor.visit(this);
    }
}
