/*
 * Lets scripts call acceptNode on a NodeFilter. defineMembers registers this single function
 * through a delegate that casts the target and the argument array. acceptNode passes the first
 * argument's value, cast to Node2, to the filter and returns the boxed answer through wrapValue.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.delegates.MethodInvoker;
import com.belvovio.comparison.internal.dom.Node2;
import com.belvovio.comparison.internal.engine.markup.html.dom.traversal.NodeFilter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.engine.markup.html.scripting.interop.types.TypeUtils;

public class NodeFilterHost extends ElementBinding<NodeFilter> {
    public NodeFilterHost(DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        return "NodeFilter";
    }

    @Override
    protected void defineMembers(PropertyRegistry registry) {
        registry.defineFunction("acceptNode", new MethodInvoker() {
            public ScriptValue apply(NodeFilter filter, ScriptValue[] args) {
                return NodeFilterHost.this.acceptNode(filter, args);
            }

            @Override
            public Object call(Object target, Object arguments) {
                return this.apply((NodeFilter) target, (ScriptValue[]) arguments);
            }
        });
    }

    /**
     * The first argument must hold a Node2. With no arguments the array access throws, and any
     * other value type throws ClassCastException. The filter's answer is boxed and returned
     * unchanged.
     */
    private ScriptValue acceptNode(NodeFilter filter, ScriptValue[] args) {
        return wrapValue(TypeUtils.box(filter.acceptNode((Node2) args[0].getValue())));
    }
}
