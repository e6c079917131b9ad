/*
 * Syntax tree node for an assignment, holding a target node, a ColorProvider name and an
 * ExpressionNode initializer, each set through its setter and null until then. accept passes the
 * node to the visitor's overload for AssignmentNode, so traversal logic lives in the visitor.
 */
package com.belvovio.comparison.internal.scripting.ast;

import com.belvovio.comparison.internal.vendor.core.html.engine.system.lang.TypeMarker;

@TypeMarker
public class AssignmentNode extends ScriptNode {
    private ScriptNode target;
    private ColorProvider name;
    private ExpressionNode initializer;

    public ScriptNode getTarget() {
        return target;
    }

    public void setTarget(ScriptNode target) {
        this.target = target;
    }

    public ColorProvider getName() {
        return name;
    }

    public void setName(ColorProvider name) {
        this.name = name;
    }

    public ExpressionNode getInitializer() {
        return initializer;
    }

    public void setInitializer(ExpressionNode initializer) {
        this.initializer = initializer;
    }

    @Override
    public void accept(NodeVisitor visitor) {
        visitor.visit(this);
    }
}
