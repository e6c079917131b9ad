/*
 * Exposes a CommentNode to scripts as Comment, naming CharacterData as its base type. It registers
 * two properties, nodeName and nodeType, whose delegates cast the untyped target to CommentNode
 * and forward to private helpers that wrap the node's value.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.dom.CommentNode;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.c.a.h.scripting.util.types.TypeUtils;

/**
 * Comment Binding.
 */
public class CommentBinding extends ElementBinding<CommentNode> {

    public CommentBinding(DomDocument window) {
        super(window);
    }

    @Override
    public String getName() {
        return "Comment";
    }

    @Override
    public String getBaseTypeName() {
        return "CharacterData";
    }

    @Override
    protected void registerProperties(PropertyRegistry registry) {
        // Both properties pass null as the setter, so neither gets a write delegate here.
        registry.register("nodeName", 1, new ValueGetter() {
            public ScriptValue get(CommentNode node) {
                return getNodeNameValue(node);
            }

            @Override
            public Object invoke(Object value) {
                return get((CommentNode) value);
            }
        }, null);
        registry.register("nodeType", 1, new ValueGetter() {
            public ScriptValue get(CommentNode node) {
                return getNodeTypeValue(node);
            }

            @Override
            public Object invoke(Object value) {
                return get((CommentNode) value);
            }
        }, null);
    }

    private ScriptValue getNodeNameValue(CommentNode node) {
        // The node name string is wrapped as returned, with no conversion.
        return wrap(node.getNodeName());
    }

    private ScriptValue getNodeTypeValue(CommentNode node) {
        // The int node type is boxed to Integer before wrapping, so scripts receive a numeric
        // value.
        return wrap(TypeUtils.<Integer>box(node.getNodeType()));
    }

}
