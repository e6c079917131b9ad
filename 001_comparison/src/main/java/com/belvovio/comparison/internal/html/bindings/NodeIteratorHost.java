/*
 * Exposes a NodeIterator to scripts through five getters, two traversal functions and a detach
 * action. Each member is registered with an anonymous delegate that casts the untyped target and
 * arguments and forwards to a private method. Node-valued results (referenceNode, root, filter,
 * nextNode and previousNode) are narrowed to EventDispatcher and wrapped by SvgValueFactory with
 * this binding's context, or returned as null. pointerBeforeReferenceNode and whatToShow are boxed
 * and passed to wrapValue. The binding keeps no state of its own: each call reads or moves the
 * NodeIterator passed as the target.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.delegates.MethodInvoker;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.engine.core.html.dom.traversal.NodeIterator;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.engine.markup.html.scripting.interop.types.TypeUtils;
import com.belvovio.comparison.internal.engine.markup.html.scripting.wrappers.SvgValueFactory;

public class NodeIteratorHost extends ElementBinding<NodeIterator> {
    public NodeIteratorHost(DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        return "NodeIterator";
    }

    @Override
    protected void defineMembers(PropertyRegistry registry) {
        // Each getter is registered with null after its delegate, so only the getter is supplied.
        // invoke receives just the target and casts it to NodeIterator.
        registry.defineProperty("referenceNode", 1, new ValueGetter() {
            public ScriptValue apply(NodeIterator iterator) {
                return NodeIteratorHost.this.getReferenceNode(iterator);
            }

            @Override
            public Object invoke(Object target) {
                return this.apply((NodeIterator) target);
            }
        }, null);
        registry.defineProperty("pointerBeforeReferenceNode", 1, new ValueGetter() {
            public ScriptValue apply(NodeIterator iterator) {
                return NodeIteratorHost.this.getPointerBeforeReferenceNode(iterator);
            }

            @Override
            public Object invoke(Object target) {
                return this.apply((NodeIterator) target);
            }
        }, null);
        registry.defineProperty("root", 1, new ValueGetter() {
            public ScriptValue apply(NodeIterator iterator) {
                return NodeIteratorHost.this.getRoot(iterator);
            }

            @Override
            public Object invoke(Object target) {
                return this.apply((NodeIterator) target);
            }
        }, null);
        registry.defineProperty("whatToShow", 1, new ValueGetter() {
            public ScriptValue apply(NodeIterator iterator) {
                return NodeIteratorHost.this.getWhatToShow(iterator);
            }

            @Override
            public Object invoke(Object target) {
                return this.apply((NodeIterator) target);
            }
        }, null);
        registry.defineProperty("filter", 1, new ValueGetter() {
            public ScriptValue apply(NodeIterator iterator) {
                return NodeIteratorHost.this.getFilter(iterator);
            }

            @Override
            public Object invoke(Object target) {
                return this.apply((NodeIterator) target);
            }
        }, null);
        // nextNode and previousNode ignore their script arguments, but the delegates still cast
        // the arguments to ScriptValue[] before forwarding.
        registry.defineFunction("nextNode", new MethodInvoker() {
            public ScriptValue apply(NodeIterator iterator, ScriptValue[] args) {
                return NodeIteratorHost.this.nextNode(iterator, args);
            }

            @Override
            public Object call(Object target, Object arguments) {
                return this.apply((NodeIterator) target, (ScriptValue[]) arguments);
            }
        });
        registry.defineFunction("previousNode", new MethodInvoker() {
            public ScriptValue apply(NodeIterator iterator, ScriptValue[] args) {
                return NodeIteratorHost.this.previousNode(iterator, args);
            }

            @Override
            public Object call(Object target, Object arguments) {
                return this.apply((NodeIterator) target, (ScriptValue[]) arguments);
            }
        });
        // detach is registered with defineAction and a ValueSetter whose apply returns void, so
        // the call gives script no value.
        registry.defineAction("detach", new ValueSetter() {
            public void apply(NodeIterator iterator, ScriptValue[] args) {
                NodeIteratorHost.this.detach(iterator, args);
            }

            @Override
            public void invoke(Object target, Object arguments) {
                this.apply((NodeIterator) target, (ScriptValue[]) arguments);
            }
        });
    }

    /**
     * The reference node is reported wrapped, or as null when tryCast gives null.
     */
    private ScriptValue getReferenceNode(NodeIterator iterator) {
        EventDispatcher node = TypeUtils.tryCast(iterator.getReferenceNode(), EventDispatcher.class);
        return node != null ? SvgValueFactory.wrap(node, this.getContext()).asScriptValue() : null;
    }

    /**
     * The value from getPointerBeforeReferenceNode is boxed and wrapped as is, with no conversion.
     */
    private ScriptValue getPointerBeforeReferenceNode(NodeIterator iterator) {
        return wrapValue(TypeUtils.box(iterator.getPointerBeforeReferenceNode()));
    }

    private ScriptValue getRoot(NodeIterator iterator) {
        EventDispatcher node = TypeUtils.tryCast(iterator.getRoot(), EventDispatcher.class);
        return node != null ? SvgValueFactory.wrap(node, this.getContext()).asScriptValue() : null;
    }

    /**
     * whatToShow is passed through boxed, without being interpreted here.
     */
    private ScriptValue getWhatToShow(NodeIterator iterator) {
        return wrapValue(TypeUtils.box(iterator.getWhatToShow()));
    }

    /**
     * The filter goes through the same EventDispatcher narrowing as the node getters, so script
     * sees null whenever tryCast gives null.
     */
    private ScriptValue getFilter(NodeIterator iterator) {
        EventDispatcher node = TypeUtils.tryCast(iterator.getFilter(), EventDispatcher.class);
        return node != null ? SvgValueFactory.wrap(node, this.getContext()).asScriptValue() : null;
    }

    /**
     * Each call moves the target iterator by one step. The returned node reaches script wrapped,
     * or as null when tryCast gives null.
     */
    private ScriptValue nextNode(NodeIterator iterator, ScriptValue[] args) {
        EventDispatcher node = TypeUtils.tryCast(iterator.nextNode(), EventDispatcher.class);
        return node != null ? SvgValueFactory.wrap(node, this.getContext()).asScriptValue() : null;
    }

    /**
     * This mirrors nextNode in the other direction, using the same narrowing and null handling.
     */
    private ScriptValue previousNode(NodeIterator iterator, ScriptValue[] args) {
        EventDispatcher node = TypeUtils.tryCast(iterator.previousNode(), EventDispatcher.class);
        return node != null ? SvgValueFactory.wrap(node, this.getContext()).asScriptValue() : null;
    }

    /**
     * Any arguments are accepted and ignored.
     */
    private void detach(NodeIterator iterator, ScriptValue[] args) {
        iterator.detach();
    }
}
