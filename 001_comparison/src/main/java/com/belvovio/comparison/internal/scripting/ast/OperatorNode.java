/*
 * Syntax tree node pairing an int operator type with one QuantizationOptions operand, both fixed
 * at construction; the visitor that receives the node through accept decides what each type value
 * means.
 */
package com.belvovio.comparison.internal.scripting.ast;

import com.belvovio.comparison.internal.vendor.core.html.engine.system.lang.TypeMarker;

@TypeMarker
public class OperatorNode extends QuantizationOptions {
    private QuantizationOptions operand;
    private int type;

    public OperatorNode(int type, QuantizationOptions operand) {
        this.type = type;
        this.operand = operand;
    }

    public QuantizationOptions getOperand() {
        return operand;
    }

    public int getType() {
        return type;
    }

    @Override
    public void accept(NodeVisitor visitor) {
        visitor.visit(this);
    }
}
