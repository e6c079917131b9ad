/*
 * Syntax tree node for a loop, holding an init node, an update node and a list of Statement
 * children. init and update are set through setters and stay null until then. The statement list
 * is created with the node and filled by callers through getStatements, which returns the live
 * list rather than a copy.
 */
package com.belvovio.comparison.internal.scripting.ast;

import com.belvovio.comparison.internal.vendor.core.html.engine.system.lang.TypeMarker;
import com.belvovio.comparison.internal.vendor.core.html.engine.system.lang.collections.generic.ElementList;

@TypeMarker
public class ForNode extends ScriptNode {
    private ScriptNode init;
    private ElementList<Statement> statements = new ElementList<>();
    private ScriptNode update;

    public ScriptNode getInit() {
        return init;
    }

    public void setInit(ScriptNode init) {
        this.init = init;
    }

    public ElementList<Statement> getStatements() {
        return statements;
    }

    public ScriptNode getUpdate() {
        return update;
    }

    public void setUpdate(ScriptNode update) {
        this.update = update;
    }

    @Override
    public void accept(NodeVisitor visitor) {
        visitor.visit(this);
    }
}
