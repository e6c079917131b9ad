/*
 * Lets scripts use DOM nodes by registering the node-type constants, property accessors and
 * methods under the type name Node, with EventTarget named as its parent. Each member is an
 * anonymous adapter whose untyped invoke casts the receiver to Node2, and any value or argument
 * array to ScriptValue, then calls a private helper in this class. Helpers that return strings,
 * numbers or booleans pass them to wrapValue. Helpers that return other nodes or node collections
 * first cast the result to EventDispatcher, then wrap it through SvgValueFactory with the current
 * engine. Property writes convert the script value to String before they reach the node, while
 * method arguments are only cast.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.dom.Node2;
import com.belvovio.comparison.internal.delegates.MethodInvoker;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.shaded.engine.html.script.interop.SvgValueFactory;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.shaded.engine.html.script.runtime.conversion.ValueConverter;
import com.belvovio.comparison.internal.shaded.engine.html.script.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;

/**
 * Script binding over Node2. getName and getParentName give the type name and the parent type
 * name, and defineMembers gives the members.
 */
public class NodeClass extends ElementBinding<Node2> {
    /**
     * The document goes unchanged to ElementBinding. This class keeps no fields of its own, so
     * each helper reads only the node and arguments it is handed.
     */
    public NodeClass(DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        return "Node";
    }

    @Override
    public String getParentName() {
        return "EventTarget";
    }

    /**
     * Each property passes a getter and either a setter or null. Only prefix, nodeValue and
     * textContent pass a setter, and they pass 3 where the getter-only properties pass 1.
     */
    @Override
    protected void defineMembers(PropertyRegistry registry) {
        // Node type constants, boxed with type code 8
        registry.defineConstant("ELEMENT_NODE", constantOf(TypeUtils.boxAs(1, 8)));
        registry.defineConstant("ATTRIBUTE_NODE", constantOf(TypeUtils.boxAs(2, 8)));
        registry.defineConstant("TEXT_NODE", constantOf(TypeUtils.boxAs(3, 8)));
        registry.defineConstant("CDATA_SECTION_NODE", constantOf(TypeUtils.boxAs(4, 8)));
        registry.defineConstant("ENTITY_REFERENCE_NODE", constantOf(TypeUtils.boxAs(5, 8)));
        registry.defineConstant("ENTITY_NODE", constantOf(TypeUtils.boxAs(6, 8)));
        registry.defineConstant("PROCESSING_INSTRUCTION_NODE", constantOf(TypeUtils.boxAs(7, 8)));
        registry.defineConstant("COMMENT_NODE", constantOf(TypeUtils.boxAs(8, 8)));
        registry.defineConstant("DOCUMENT_NODE", constantOf(TypeUtils.boxAs(9, 8)));
        registry.defineConstant("DOCUMENT_TYPE_NODE", constantOf(TypeUtils.boxAs(10, 8)));
        registry.defineConstant("DOCUMENT_FRAGMENT_NODE", constantOf(TypeUtils.boxAs(11, 8)));
        registry.defineConstant("NOTATION_NODE", constantOf(TypeUtils.boxAs(12, 8)));
        // Each property adapter pairs a typed get with the untyped invoke(Object) from
        // ValueGetter. invoke casts the receiver to Node2, so a receiver of any other type throws
        // ClassCastException before the helper runs.
        registry.defineProperty("nodeType", 1, new ValueGetter() {
            public ScriptValue get(Node2 r) {
                return getNodeType(r);
            }

            @Override
            public Object invoke(Object o) {
                return get((Node2) o);
            }
        }, null);
        registry.defineProperty("localName", 1, new ValueGetter() {
            public ScriptValue get(Node2 r) {
                return getLocalName(r);
            }

            @Override
            public Object invoke(Object o) {
                return get((Node2) o);
            }
        }, null);
        registry.defineProperty("namespaceURI", 1, new ValueGetter() {
            public ScriptValue get(Node2 r) {
                return getNamespaceUri(r);
            }

            @Override
            public Object invoke(Object o) {
                return get((Node2) o);
            }
        }, null);
        registry.defineProperty("prefix", 3, new ValueGetter() {
            public ScriptValue get(Node2 r) {
                return getPrefix(r);
            }

            @Override
            public Object invoke(Object o) {
                return get((Node2) o);
            }
        }, new ValueSetter() {
            public void set(Node2 r, ScriptValue value) {
                setPrefix(r, value);
            }

            @Override
            public void invoke(Object o, Object value) {
                set((Node2) o, (ScriptValue) value);
            }
        });
        registry.defineProperty("nodeName", 1, new ValueGetter() {
            public ScriptValue get(Node2 r) {
                return getNodeName(r);
            }

            @Override
            public Object invoke(Object o) {
                return get((Node2) o);
            }
        }, null);
        registry.defineProperty("baseURI", 1, new ValueGetter() {
            public ScriptValue get(Node2 r) {
                return getBaseUri(r);
            }

            @Override
            public Object invoke(Object o) {
                return get((Node2) o);
            }
        }, null);
        // ownerDocument and the node-valued properties after it use helpers that give the script a
        // Java null, rather than a wrapped object, when the result is not an EventDispatcher.
        registry.defineProperty("ownerDocument", 1, new ValueGetter() {
            public ScriptValue get(Node2 r) {
                return getOwnerDocument(r);
            }

            @Override
            public Object invoke(Object o) {
                return get((Node2) o);
            }
        }, null);
        registry.defineProperty("parentNode", 1, new ValueGetter() {
            public ScriptValue get(Node2 r) {
                return getParentNode(r);
            }

            @Override
            public Object invoke(Object o) {
                return get((Node2) o);
            }
        }, null);
        registry.defineProperty("parentElement", 1, new ValueGetter() {
            public ScriptValue get(Node2 r) {
                return getParentElement(r);
            }

            @Override
            public Object invoke(Object o) {
                return get((Node2) o);
            }
        }, null);
        registry.defineProperty("childNodes", 1, new ValueGetter() {
            public ScriptValue get(Node2 r) {
                return getChildNodes(r);
            }

            @Override
            public Object invoke(Object o) {
                return get((Node2) o);
            }
        }, null);
        registry.defineProperty("firstChild", 1, new ValueGetter() {
            public ScriptValue get(Node2 r) {
                return getFirstChild(r);
            }

            @Override
            public Object invoke(Object o) {
                return get((Node2) o);
            }
        }, null);
        registry.defineProperty("lastChild", 1, new ValueGetter() {
            public ScriptValue get(Node2 r) {
                return getLastChild(r);
            }

            @Override
            public Object invoke(Object o) {
                return get((Node2) o);
            }
        }, null);
        registry.defineProperty("previousSibling", 1, new ValueGetter() {
            public ScriptValue get(Node2 r) {
                return getPreviousSibling(r);
            }

            @Override
            public Object invoke(Object o) {
                return get((Node2) o);
            }
        }, null);
        registry.defineProperty("nextSibling", 1, new ValueGetter() {
            public ScriptValue get(Node2 r) {
                return getNextSibling(r);
            }

            @Override
            public Object invoke(Object o) {
                return get((Node2) o);
            }
        }, null);
        registry.defineProperty("attributes", 1, new ValueGetter() {
            public ScriptValue get(Node2 r) {
                return getAttributes(r);
            }

            @Override
            public Object invoke(Object o) {
                return get((Node2) o);
            }
        }, null);
        // nodeValue and textContent are read-write. Writes go through the String conversion in the
        // matching set helper.
        registry.defineProperty("nodeValue", 3, new ValueGetter() {
            public ScriptValue get(Node2 r) {
                return getNodeValue(r);
            }

            @Override
            public Object invoke(Object o) {
                return get((Node2) o);
            }
        }, new ValueSetter() {
            public void set(Node2 r, ScriptValue value) {
                setNodeValue(r, value);
            }

            @Override
            public void invoke(Object o, Object value) {
                set((Node2) o, (ScriptValue) value);
            }
        });
        registry.defineProperty("textContent", 3, new ValueGetter() {
            public ScriptValue get(Node2 r) {
                return getTextContent(r);
            }

            @Override
            public Object invoke(Object o) {
                return get((Node2) o);
            }
        }, new ValueSetter() {
            public void set(Node2 r, ScriptValue value) {
                setTextContent(r, value);
            }

            @Override
            public void invoke(Object o, Object value) {
                set((Node2) o, (ScriptValue) value);
            }
        });
        // Method adapters cast the argument object to ScriptValue[]. Helpers that read arguments
        // index into that array without checking its length, so a call with too few arguments
        // throws ArrayIndexOutOfBoundsException.
        registry.defineMethod("hasChildNodes", new MethodInvoker() {
            public ScriptValue call(Node2 r, ScriptValue[] args) {
                return hasChildNodes(r, args);
            }

            @Override
            public Object invoke(Object o, Object args) {
                return call((Node2) o, (ScriptValue[]) args);
            }
        });
        // normalize returns nothing, so it is registered with defineVoidMethod and a ValueSetter
        // whose invoke takes the receiver and the argument array. The arguments are never read.
        registry.defineVoidMethod("normalize", new ValueSetter() {
            public void run(Node2 r, ScriptValue[] args) {
                normalize(r, args);
            }

            @Override
            public void invoke(Object o, Object args) {
                run((Node2) o, (ScriptValue[]) args);
            }
        });
        registry.defineMethod("cloneNode", new MethodInvoker() {
            public ScriptValue call(Node2 r, ScriptValue[] args) {
                return cloneNode(r, args);
            }

            @Override
            public Object invoke(Object o, Object args) {
                return call((Node2) o, (ScriptValue[]) args);
            }
        });
        registry.defineMethod("isEqualNode", new MethodInvoker() {
            public ScriptValue call(Node2 r, ScriptValue[] args) {
                return isEqualNode(r, args);
            }

            @Override
            public Object invoke(Object o, Object args) {
                return call((Node2) o, (ScriptValue[]) args);
            }
        });
        registry.defineMethod("isSameNode", new MethodInvoker() {
            public ScriptValue call(Node2 r, ScriptValue[] args) {
                return isSameNode(r, args);
            }

            @Override
            public Object invoke(Object o, Object args) {
                return call((Node2) o, (ScriptValue[]) args);
            }
        });
        registry.defineMethod("lookupPrefix", new MethodInvoker() {
            public ScriptValue call(Node2 r, ScriptValue[] args) {
                return lookupPrefix(r, args);
            }

            @Override
            public Object invoke(Object o, Object args) {
                return call((Node2) o, (ScriptValue[]) args);
            }
        });
        registry.defineMethod("lookupNamespaceURI", new MethodInvoker() {
            public ScriptValue call(Node2 r, ScriptValue[] args) {
                return lookupNamespaceUri(r, args);
            }

            @Override
            public Object invoke(Object o, Object args) {
                return call((Node2) o, (ScriptValue[]) args);
            }
        });
        registry.defineMethod("isDefaultNamespace", new MethodInvoker() {
            public ScriptValue call(Node2 r, ScriptValue[] args) {
                return isDefaultNamespace(r, args);
            }

            @Override
            public Object invoke(Object o, Object args) {
                return call((Node2) o, (ScriptValue[]) args);
            }
        });
        // insertBefore and replaceChild each read two node arguments, args[0] and then args[1],
        // and pass them to the node in that order.
        registry.defineMethod("insertBefore", new MethodInvoker() {
            public ScriptValue call(Node2 r, ScriptValue[] args) {
                return insertBefore(r, args);
            }

            @Override
            public Object invoke(Object o, Object args) {
                return call((Node2) o, (ScriptValue[]) args);
            }
        });
        registry.defineMethod("replaceChild", new MethodInvoker() {
            public ScriptValue call(Node2 r, ScriptValue[] args) {
                return replaceChild(r, args);
            }

            @Override
            public Object invoke(Object o, Object args) {
                return call((Node2) o, (ScriptValue[]) args);
            }
        });
        registry.defineMethod("removeChild", new MethodInvoker() {
            public ScriptValue call(Node2 r, ScriptValue[] args) {
                return removeChild(r, args);
            }

            @Override
            public Object invoke(Object o, Object args) {
                return call((Node2) o, (ScriptValue[]) args);
            }
        });
        registry.defineMethod("appendChild", new MethodInvoker() {
            public ScriptValue call(Node2 r, ScriptValue[] args) {
                return appendChild(r, args);
            }

            @Override
            public Object invoke(Object o, Object args) {
                return call((Node2) o, (ScriptValue[]) args);
            }
        });
        registry.defineMethod("hasAttributes", new MethodInvoker() {
            public ScriptValue call(Node2 r, ScriptValue[] args) {
                return hasAttributes(r, args);
            }

            @Override
            public Object invoke(Object o, Object args) {
                return call((Node2) o, (ScriptValue[]) args);
            }
        });
    }

    /**
     * The node's type number is boxed with TypeUtils.box, not with the boxAs code used for the
     * constants above, and then wrapped.
     */
    private ScriptValue getNodeType(Node2 node) {
        return wrapValue(TypeUtils.box(node.getNodeType()));
    }

    /**
     * localName and the other string getters pass whatever the node returns, null included,
     * straight to wrapValue with no check of their own.
     */
    private ScriptValue getLocalName(Node2 node) {
        return wrapValue(node.getLocalName());
    }

    private ScriptValue getNamespaceUri(Node2 node) {
        return wrapValue(node.getNamespaceURI());
    }

    private ScriptValue getPrefix(Node2 node) {
        return wrapValue(node.getPrefix());
    }

    /**
     * The script value is unwrapped with toObject, converted by ValueConverter to the String type
     * and cast to String before node.setPrefix is called.
     */
    private void setPrefix(Node2 node, ScriptValue value) {
        node.setPrefix((String) ValueConverter.convert(value.toObject(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getNodeName(Node2 node) {
        return wrapValue(node.getNodeName());
    }

    private ScriptValue getBaseUri(Node2 node) {
        return wrapValue(node.getBaseURI());
    }

    /**
     * When tryCast gives null, this returns a Java null instead of a wrapped object. A non-null
     * result is wrapped with the engine from getEngine and then turned into a ScriptValue with
     * asScriptValue.
     */
    private ScriptValue getOwnerDocument(Node2 node) {
        EventDispatcher dispatcher = TypeUtils.tryCast(node.getOwnerDocument(), EventDispatcher.class);
        return dispatcher != null ? SvgValueFactory.wrap(dispatcher, getEngine()).asScriptValue() : null;
    }

    /**
     * Same wrap-or-null step as getOwnerDocument, applied to the parent node.
     */
    private ScriptValue getParentNode(Node2 node) {
        EventDispatcher dispatcher = TypeUtils.tryCast(node.getParentNode(), EventDispatcher.class);
        return dispatcher != null ? SvgValueFactory.wrap(dispatcher, getEngine()).asScriptValue() : null;
    }

    private ScriptValue getParentElement(Node2 node) {
        EventDispatcher dispatcher = TypeUtils.tryCast(node.getParentElement(), EventDispatcher.class);
        return dispatcher != null ? SvgValueFactory.wrap(dispatcher, getEngine()).asScriptValue() : null;
    }

    /**
     * The child list reaches scripts only if the collection object itself is an EventDispatcher.
     * Otherwise scripts read null here even when the node has children.
     */
    private ScriptValue getChildNodes(Node2 node) {
        EventDispatcher dispatcher = TypeUtils.tryCast(node.getChildNodes(), EventDispatcher.class);
        return dispatcher != null ? SvgValueFactory.wrap(dispatcher, getEngine()).asScriptValue() : null;
    }

    private ScriptValue getFirstChild(Node2 node) {
        EventDispatcher dispatcher = TypeUtils.tryCast(node.getFirstChild(), EventDispatcher.class);
        return dispatcher != null ? SvgValueFactory.wrap(dispatcher, getEngine()).asScriptValue() : null;
    }

    private ScriptValue getLastChild(Node2 node) {
        EventDispatcher dispatcher = TypeUtils.tryCast(node.getLastChild(), EventDispatcher.class);
        return dispatcher != null ? SvgValueFactory.wrap(dispatcher, getEngine()).asScriptValue() : null;
    }

    private ScriptValue getPreviousSibling(Node2 node) {
        EventDispatcher dispatcher = TypeUtils.tryCast(node.getPreviousSibling(), EventDispatcher.class);
        return dispatcher != null ? SvgValueFactory.wrap(dispatcher, getEngine()).asScriptValue() : null;
    }

    private ScriptValue getNextSibling(Node2 node) {
        EventDispatcher dispatcher = TypeUtils.tryCast(node.getNextSibling(), EventDispatcher.class);
        return dispatcher != null ? SvgValueFactory.wrap(dispatcher, getEngine()).asScriptValue() : null;
    }

    /**
     * Like childNodes, the attribute collection is exposed only when it casts to EventDispatcher,
     * and null otherwise.
     */
    private ScriptValue getAttributes(Node2 node) {
        EventDispatcher dispatcher = TypeUtils.tryCast(node.getAttributes(), EventDispatcher.class);
        return dispatcher != null ? SvgValueFactory.wrap(dispatcher, getEngine()).asScriptValue() : null;
    }

    /**
     * The getter wraps the raw string. setNodeValue below converts any script value to String
     * first, so assigning a non-string stores whatever ValueConverter makes of it.
     */
    private ScriptValue getNodeValue(Node2 node) {
        return wrapValue(node.getNodeValue());
    }

    private void setNodeValue(Node2 node, ScriptValue value) {
        node.setNodeValue((String) ValueConverter.convert(value.toObject(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getTextContent(Node2 node) {
        return wrapValue(node.getTextContent());
    }

    /**
     * Same sequence as setPrefix and setNodeValue: toObject, convert to String, cast, then hand
     * the value to the node.
     */
    private void setTextContent(Node2 node, ScriptValue value) {
        node.setTextContent((String) ValueConverter.convert(value.toObject(), TypeUtils.typeOf(String.class)));
    }

    /**
     * args is never read. The boolean from node.hasChildNodes is boxed and wrapped.
     */
    private ScriptValue hasChildNodes(Node2 node, ScriptValue[] args) {
        return wrapValue(TypeUtils.box(node.hasChildNodes()));
    }

    /**
     * Ignores args, calls node.normalize and returns nothing to the script.
     */
    private void normalize(Node2 node, ScriptValue[] args) {
        node.normalize();
    }

    /**
     * args[0] is unwrapped with getValue (the setters use toObject), converted to the boolean type
     * and unboxed to a primitive for node.cloneNode. A call with no arguments throws
     * ArrayIndexOutOfBoundsException. The clone comes back wrapped only if it is an
     * EventDispatcher, and as null otherwise.
     */
    private ScriptValue cloneNode(Node2 node, ScriptValue[] args) {
        EventDispatcher dispatcher = TypeUtils.tryCast(
                node.cloneNode(TypeUtils.unbox(ValueConverter.convert(args[0].getValue(), TypeUtils.typeOf(boolean.class)), boolean.class)),
                EventDispatcher.class);
        return dispatcher != null ? SvgValueFactory.wrap(dispatcher, getEngine()).asScriptValue() : null;
    }

    /**
     * args[0].getValue() is cast to Node2 with no conversion, so a non-node script value throws
     * ClassCastException. A null value passes the cast and reaches node.isEqualNode as null.
     */
    private ScriptValue isEqualNode(Node2 node, ScriptValue[] args) {
        return wrapValue(TypeUtils.box(node.isEqualNode((Node2) args[0].getValue())));
    }

    /**
     * Uses the same direct Node2 cast as isEqualNode, then boxes and wraps the boolean result.
     */
    private ScriptValue isSameNode(Node2 node, ScriptValue[] args) {
        return wrapValue(TypeUtils.box(node.isSameNode((Node2) args[0].getValue())));
    }

    /**
     * The argument is cast to String, not converted, so any value whose getValue is neither a
     * String nor null throws ClassCastException. The property setters convert instead.
     */
    private ScriptValue lookupPrefix(Node2 node, ScriptValue[] args) {
        return wrapValue(node.lookupPrefix((String) args[0].getValue()));
    }

    /**
     * Same unconverted String cast as lookupPrefix, and the looked-up string is passed unchecked
     * to wrapValue.
     */
    private ScriptValue lookupNamespaceUri(Node2 node, ScriptValue[] args) {
        return wrapValue(node.lookupNamespaceURI((String) args[0].getValue()));
    }

    /**
     * Same unconverted String cast as lookupPrefix, then boxes the boolean answer.
     */
    private ScriptValue isDefaultNamespace(Node2 node, ScriptValue[] args) {
        return wrapValue(TypeUtils.box(node.isDefaultNamespace((String) args[0].getValue())));
    }

    /**
     * Needs two arguments, args[0] and args[1], each holding a Node2, passed to node.insertBefore
     * in that order. The node it returns is wrapped, or the script gets null if it is not an
     * EventDispatcher.
     */
    private ScriptValue insertBefore(Node2 node, ScriptValue[] args) {
        EventDispatcher dispatcher = TypeUtils.tryCast(node.insertBefore((Node2) args[0].getValue(), (Node2) args[1].getValue()), EventDispatcher.class);
        return dispatcher != null ? SvgValueFactory.wrap(dispatcher, getEngine()).asScriptValue() : null;
    }

    /**
     * Arguments go to node.replaceChild in script order, args[0] then args[1]. Both must be Node2
     * values or null, or the cast throws ClassCastException.
     */
    private ScriptValue replaceChild(Node2 node, ScriptValue[] args) {
        EventDispatcher dispatcher = TypeUtils.tryCast(node.replaceChild((Node2) args[0].getValue(), (Node2) args[1].getValue()), EventDispatcher.class);
        return dispatcher != null ? SvgValueFactory.wrap(dispatcher, getEngine()).asScriptValue() : null;
    }

    /**
     * Needs at least one argument holding a Node2. The node returned by removeChild is wrapped, or
     * the script gets null if it is not an EventDispatcher, as in the other node-returning
     * helpers.
     */
    private ScriptValue removeChild(Node2 node, ScriptValue[] args) {
        EventDispatcher dispatcher = TypeUtils.tryCast(node.removeChild((Node2) args[0].getValue()), EventDispatcher.class);
        return dispatcher != null ? SvgValueFactory.wrap(dispatcher, getEngine()).asScriptValue() : null;
    }

    /**
     * Same one-argument Node2 cast and wrap-or-null result as removeChild, applied to appendChild.
     */
    private ScriptValue appendChild(Node2 node, ScriptValue[] args) {
        EventDispatcher dispatcher = TypeUtils.tryCast(node.appendChild((Node2) args[0].getValue()), EventDispatcher.class);
        return dispatcher != null ? SvgValueFactory.wrap(dispatcher, getEngine()).asScriptValue() : null;
    }

    /**
     * As with hasChildNodes, args is never read and only the boxed boolean is returned.
     */
    private ScriptValue hasAttributes(Node2 node, ScriptValue[] args) {
        return wrapValue(TypeUtils.box(node.hasAttributes()));
    }
}
