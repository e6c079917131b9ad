/*
 * Syntax tree node with three QuantizationOptions children: a test, a consequent and an alternate.
 * The constructor fixes all three and the getters read them back. accept hands the node to the
 * matching NodeVisitor overload.
 */
package com.belvovio.comparison.internal.scripting.ast;

import com.belvovio.comparison.internal.vendor.core.html.engine.system.lang.StringUtils;
import com.belvovio.comparison.internal.vendor.core.html.engine.system.lang.TypeMarker;

@TypeMarker
public class ConditionalNode extends QuantizationOptions {
    private QuantizationOptions test;
    private QuantizationOptions consequent;
    private QuantizationOptions alternate;

    public ConditionalNode(QuantizationOptions test, QuantizationOptions consequent, QuantizationOptions alternate) {
        this.test = test;
        this.consequent = consequent;
        this.alternate = alternate;
    }

    public QuantizationOptions getTest() {
        return test;
    }

    public QuantizationOptions getConsequent() {
        return consequent;
    }

    public QuantizationOptions getAlternate() {
        return alternate;
    }

    @Override
    public void accept(NodeVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public String toString() {
        // Prints the test and then both branches in parentheses, so children printing x, a and b
        // give "x (a, b)"; a null child makes this throw.
        return StringUtils.concat(test.toString(), " (", consequent.toString(), ", ", alternate.toString(), ")");
    }
}
