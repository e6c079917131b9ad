/*
 * Script node that pairs a base with a script held through a NodeReference, plus a hidden flag.
 * The two-argument constructor delegates with hidden set to false, getChildren returns base then
 * script, and accept dispatches to the visitor.
 */
package com.belvovio.comparison.internal.shapes;

public final class MathScript extends ElementNode implements GeometryProvider, IMathScript {
    private Node2 base;
    private NodeReference script;
    private boolean hidden;
    final BoundsInfo properties;

    public final Node2 getBase() {
        return this.base;
    }

    public final Node2 getScript() {
        // Unlike the base, the script is read through the reference on each call.
        return this.script.getTarget();
    }

    public final boolean isHidden() {
        return this.hidden;
    }

    public final void setHidden(boolean value) {
        this.hidden = value;
    }

    public MathScript(Node2 _base, Node2 _script, boolean _hidden) {
        this.base = _base;
        this.script = NodeReference.create(_script, ((byte) -1));
        this.setHidden(_hidden);
        this.properties = new BoundsInfo();
    }

    public MathScript(Node2 __base, Node2 __script) {
        this(__base, __script, false);
    }

    @Override
    public final Node2[] getChildren() {
        return super.collectChildren(getBase(), getScript());
    }

    @Override
    public final BoundsInfo getBoundsProvider() {
        return this.properties;
    }

    @Override
    void accept(FormulaVisitor visitor) {
        visitor.visit(this);
    }
}
