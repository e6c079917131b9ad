/*
 * Exposes a DOM element to the script engine under the name "Element", with "Node" as its parent
 * type name. registerProperties maps each script-visible property and method name to a small
 * anonymous adapter. The adapter casts the untyped target, plus the value or argument array, and
 * forwards the call to a private helper in this class. Getter helpers read from the XmlElement2
 * and return strings and boxed primitives through wrapValue, or pass node-like results to
 * SvgValueFactory with the inherited context. Setter and method helpers take raw values out of
 * ScriptValue arguments and convert or cast them before calling the element.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.dom.AttrImpl;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.core.markup.html.scripting.conversion.converters.ValueConverter;
import com.belvovio.comparison.internal.core.markup.html.scripting.conversion.types.TypeUtils;
import com.belvovio.comparison.internal.delegates.MethodInvoker;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.core.markup.html.scripting.wrappers.SvgValueFactory;

/**
 * Binding for XmlElement2 targets. The type argument fixes the element type that every adapter in
 * registerProperties casts its untyped target to.
 */
public class ElementPropertyMap extends ElementBinding<XmlElement2> {

    /**
     * Keeps no state of its own. The document goes to ElementBinding, and helpers below reach
     * shared state only through the inherited getContext() and wrapValue.
     */
    public ElementPropertyMap(DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        // Name reported for this binding. Script code sees the registered properties and methods
        // under this type name.
        return "Element";
    }

    @Override
    public String getParentTypeName() {
        // Names "Node" as the parent type of this binding. Members registered here are only the
        // Element-level ones.
        return "Node";
    }

    /**
     * Property entries take a name, a number, a getter adapter, and either a setter adapter or
     * null. Method entries take a name and one adapter. Every adapter is stateless and reaches the
     * helpers through ElementPropertyMap.this, so the adapters need no fields.
     */
    @Override
    protected void registerProperties(PropertyRegistry registry) {
        // Getter-only properties
        registry.register("attributes", 1,
                new ValueGetter() {
                    // Typed entry point. It is not an override; the registry reaches it through
                    // invoke below, which supplies the cast.
                    public ScriptValue get(XmlElement2 element) {
                        return ElementPropertyMap.this.getAttributes(element);
                    }

                    @Override
                    public Object invoke(Object target) {
                        // The registry passes the target as Object. A target that is not an
                        // XmlElement2 throws ClassCastException here, before any helper runs.
                        return get((XmlElement2) target);
                    }
                }, null);

        registry.register("localName", 1,
                new ValueGetter() {
                    // Same adapter shape as attributes. Only the delegated helper changes, and the
                    // adapter holds nothing of its own.
                    public ScriptValue get(XmlElement2 element) {
                        return ElementPropertyMap.this.getLocalName(element);
                    }

                    @Override
                    public Object invoke(Object target) {
                        return get((XmlElement2) target);
                    }
                }, null);

        registry.register("namespaceURI", 1,
                new ValueGetter() {
                    // The helper returns whatever wrapValue makes of the element's namespace
                    // string, including when that string is null.
                    public ScriptValue get(XmlElement2 element) {
                        return ElementPropertyMap.this.getNamespaceUri(element);
                    }

                    @Override
                    public Object invoke(Object target) {
                        return get((XmlElement2) target);
                    }
                }, null);

        registry.register("prefix", 1,
                new ValueGetter() {
                    public ScriptValue get(XmlElement2 element) {
                        return ElementPropertyMap.this.getPrefix(element);
                    }

                    @Override
                    public Object invoke(Object target) {
                        return get((XmlElement2) target);
                    }
                }, null);

        registry.register("nodeName", 1,
                new ValueGetter() {
                    // Forwards to the helper, which reads getNodeName directly from the element.
                    public ScriptValue get(XmlElement2 element) {
                        return ElementPropertyMap.this.getNodeName(element);
                    }

                    @Override
                    public Object invoke(Object target) {
                        return get((XmlElement2) target);
                    }
                }, null);

        registry.register("nodeType", 1,
                new ValueGetter() {
                    // The node type is a primitive on the element; the helper boxes it before
                    // wrapping.
                    public ScriptValue get(XmlElement2 element) {
                        return ElementPropertyMap.this.getNodeType(element);
                    }

                    @Override
                    public Object invoke(Object target) {
                        return get((XmlElement2) target);
                    }
                }, null);

        registry.register("tagName", 1,
                new ValueGetter() {
                    // The helper reads the qualified name, so any prefix stays part of the value.
                    public ScriptValue get(XmlElement2 element) {
                        return ElementPropertyMap.this.getTagName(element);
                    }

                    @Override
                    public Object invoke(Object target) {
                        return get((XmlElement2) target);
                    }
                }, null);

        // Read-write properties
        registry.register("id", 3,
                new ValueGetter() {
                    // Read side of the first read-write property. It is registered with a setter
                    // adapter instead of null.
                    public ScriptValue get(XmlElement2 element) {
                        return ElementPropertyMap.this.getId(element);
                    }

                    @Override
                    public Object invoke(Object target) {
                        return get((XmlElement2) target);
                    }
                },
                new ValueSetter() {
                    // Property setters receive one ScriptValue, cast in invoke. Method adapters
                    // further down take a ScriptValue[] through the same interface instead.
                    public void set(XmlElement2 element, ScriptValue value) {
                        ElementPropertyMap.this.setId(element, value);
                    }

                    @Override
                    public void invoke(Object target, Object value) {
                        set((XmlElement2) target, (ScriptValue) value);
                    }
                });

        registry.register("className", 3,
                new ValueGetter() {
                    public ScriptValue get(XmlElement2 element) {
                        // The getter returns the element's class string; the paired setter
                        // converts the value before storing it.
                        return ElementPropertyMap.this.getClassName(element);
                    }

                    @Override
                    public Object invoke(Object target) {
                        return get((XmlElement2) target);
                    }
                },
                new ValueSetter() {
                    public void set(XmlElement2 element, ScriptValue value) {
                        // Delegates to setClassName, which converts the unwrapped value to String
                        // rather than casting it.
                        ElementPropertyMap.this.setClassName(element, value);
                    }

                    @Override
                    public void invoke(Object target, Object value) {
                        set((XmlElement2) target, (ScriptValue) value);
                    }
                });

        registry.register("schemaTypeInfo", 1,
                new ValueGetter() {
                    public ScriptValue get(XmlElement2 element) {
                        return ElementPropertyMap.this.getSchemaTypeInfo(element);
                    }

                    @Override
                    public Object invoke(Object target) {
                        return get((XmlElement2) target);
                    }
                }, null);

        registry.register("innerHTML", 3,
                new ValueGetter() {
                    public ScriptValue get(XmlElement2 element) {
                        // Reading innerHTML serialises the element's children through getInnerXml.
                        return ElementPropertyMap.this.getInnerHtml(element);
                    }

                    @Override
                    public Object invoke(Object target) {
                        return get((XmlElement2) target);
                    }
                },
                new ValueSetter() {
                    public void set(XmlElement2 element, ScriptValue value) {
                        // Assigning innerHTML passes a converted String to setInnerXml. Any
                        // parsing or replacement of children is done by the element.
                        ElementPropertyMap.this.setInnerHtml(element, value);
                    }

                    @Override
                    public void invoke(Object target, Object value) {
                        set((XmlElement2) target, (ScriptValue) value);
                    }
                });

        registry.register("outerHTML", 3,
                new ValueGetter() {
                    public ScriptValue get(XmlElement2 element) {
                        // The outer form includes the element itself, using getOuterXml.
                        return ElementPropertyMap.this.getOuterHtml(element);
                    }

                    @Override
                    public Object invoke(Object target) {
                        return get((XmlElement2) target);
                    }
                },
                new ValueSetter() {
                    public void set(XmlElement2 element, ScriptValue value) {
                        // Writing outerHTML is handed to setOuterXml on this same element, which
                        // has the target element as its receiver.
                        ElementPropertyMap.this.setOuterHtml(element, value);
                    }

                    @Override
                    public void invoke(Object target, Object value) {
                        set((XmlElement2) target, (ScriptValue) value);
                    }
                });

        registry.register("shadowRoot", 1,
                new ValueGetter() {
                    public ScriptValue get(XmlElement2 element) {
                        // The helper wraps whatever getModeNode returns; it returns Java null when
                        // there is nothing to wrap.
                        return ElementPropertyMap.this.getShadowRoot(element);
                    }

                    @Override
                    public Object invoke(Object target) {
                        return get((XmlElement2) target);
                    }
                }, null);

        registry.register("children", 1,
                new ValueGetter() {
                    public ScriptValue get(XmlElement2 element) {
                        // Returns a wrapped collection object from the element, not a copy built
                        // here.
                        return ElementPropertyMap.this.getChildren(element);
                    }

                    @Override
                    public Object invoke(Object target) {
                        return get((XmlElement2) target);
                    }
                }, null);

        registry.register("firstElementChild", 1,
                new ValueGetter() {
                    public ScriptValue get(XmlElement2 element) {
                        // Like the sibling and child getters below, this yields either a wrapped
                        // node or Java null.
                        return ElementPropertyMap.this.getFirstElementChild(element);
                    }

                    @Override
                    public Object invoke(Object target) {
                        return get((XmlElement2) target);
                    }
                }, null);

        registry.register("lastElementChild", 1,
                new ValueGetter() {
                    public ScriptValue get(XmlElement2 element) {
                        return ElementPropertyMap.this.getLastElementChild(element);
                    }

                    @Override
                    public Object invoke(Object target) {
                        return get((XmlElement2) target);
                    }
                }, null);

        registry.register("previousElementSibling", 1,
                new ValueGetter() {
                    public ScriptValue get(XmlElement2 element) {
                        // Same pattern as nextElementSibling. Only the element accessor differs.
                        return ElementPropertyMap.this.getPreviousElementSibling(element);
                    }

                    @Override
                    public Object invoke(Object target) {
                        return get((XmlElement2) target);
                    }
                }, null);

        registry.register("nextElementSibling", 1,
                new ValueGetter() {
                    public ScriptValue get(XmlElement2 element) {
                        return ElementPropertyMap.this.getNextElementSibling(element);
                    }

                    @Override
                    public Object invoke(Object target) {
                        return get((XmlElement2) target);
                    }
                }, null);

        registry.register("childElementCount", 1,
                new ValueGetter() {
                    public ScriptValue get(XmlElement2 element) {
                        // Returns a boxed count rather than a wrapped node, so it goes through
                        // wrapValue.
                        return ElementPropertyMap.this.getChildElementCount(element);
                    }

                    @Override
                    public Object invoke(Object target) {
                        return get((XmlElement2) target);
                    }
                }, null);

        // Methods
        registry.register("getAttribute", new MethodInvoker() {
            // Method adapters receive the whole argument array. The helpers index into it without
            // checking its length, so a call with too few arguments throws
            // ArrayIndexOutOfBoundsException.
            public ScriptValue apply(XmlElement2 element, ScriptValue[] args) {
                return ElementPropertyMap.this.getAttribute(element, args);
            }

            @Override
            public Object call(Object target, Object args) {
                // MethodInvoker is used for methods with a result. call returns the helper's
                // ScriptValue, which may be Java null.
                return apply((XmlElement2) target, (ScriptValue[]) args);
            }
        });

        registry.register("getAttributeNS", new MethodInvoker() {
            // Forwards to the helper, which needs both of the first two arguments.
            public ScriptValue apply(XmlElement2 element, ScriptValue[] args) {
                return ElementPropertyMap.this.getAttributeNS(element, args);
            }

            @Override
            public Object call(Object target, Object args) {
                return apply((XmlElement2) target, (ScriptValue[]) args);
            }
        });

        registry.register("setAttribute", new ValueSetter() {
            // ValueSetter is reused for methods without a result. Here its second parameter
            // carries a ScriptValue[] rather than a single value.
            public void run(XmlElement2 element, ScriptValue[] args) {
                ElementPropertyMap.this.setAttribute(element, args);
            }

            @Override
            public void invoke(Object target, Object args) {
                // The array cast fails with ClassCastException if the registry passes a single
                // ScriptValue instead of an array.
                run((XmlElement2) target, (ScriptValue[]) args);
            }
        });

        registry.register("setAttributeNS", new ValueSetter() {
            public void run(XmlElement2 element, ScriptValue[] args) {
                ElementPropertyMap.this.setAttributeNS(element, args);
            }

            @Override
            public void invoke(Object target, Object args) {
                run((XmlElement2) target, (ScriptValue[]) args);
            }
        });

        registry.register("removeAttribute", new ValueSetter() {
            public void run(XmlElement2 element, ScriptValue[] args) {
                // Nothing is returned to script; the helper only mutates the element.
                ElementPropertyMap.this.removeAttribute(element, args);
            }

            @Override
            public void invoke(Object target, Object args) {
                run((XmlElement2) target, (ScriptValue[]) args);
            }
        });

        registry.register("removeAttributeNS", new ValueSetter() {
            public void run(XmlElement2 element, ScriptValue[] args) {
                ElementPropertyMap.this.removeAttributeNS(element, args);
            }

            @Override
            public void invoke(Object target, Object args) {
                run((XmlElement2) target, (ScriptValue[]) args);
            }
        });

        registry.register("hasAttribute", new MethodInvoker() {
            public ScriptValue apply(XmlElement2 element, ScriptValue[] args) {
                // The boolean answer is boxed and wrapped by the helper.
                return ElementPropertyMap.this.hasAttribute(element, args);
            }

            @Override
            public Object call(Object target, Object args) {
                return apply((XmlElement2) target, (ScriptValue[]) args);
            }
        });

        registry.register("hasAttributeNS", new MethodInvoker() {
            public ScriptValue apply(XmlElement2 element, ScriptValue[] args) {
                return ElementPropertyMap.this.hasAttributeNS(element, args);
            }

            @Override
            public Object call(Object target, Object args) {
                return apply((XmlElement2) target, (ScriptValue[]) args);
            }
        });

        registry.register("getAttributeNode", new MethodInvoker() {
            public ScriptValue apply(XmlElement2 element, ScriptValue[] args) {
                // Returns a wrapped attribute node, or Java null when the element's result cannot
                // be wrapped.
                return ElementPropertyMap.this.getAttributeNode(element, args);
            }

            @Override
            public Object call(Object target, Object args) {
                return apply((XmlElement2) target, (ScriptValue[]) args);
            }
        });

        registry.register("setAttributeNode", new MethodInvoker() {
            public ScriptValue apply(XmlElement2 element, ScriptValue[] args) {
                // The helper casts the argument's raw value to AttrImpl, so script values that
                // hold other objects throw ClassCastException.
                return ElementPropertyMap.this.setAttributeNode(element, args);
            }

            @Override
            public Object call(Object target, Object args) {
                return apply((XmlElement2) target, (ScriptValue[]) args);
            }
        });

        registry.register("removeAttributeNode", new MethodInvoker() {
            public ScriptValue apply(XmlElement2 element, ScriptValue[] args) {
                return ElementPropertyMap.this.removeAttributeNode(element, args);
            }

            @Override
            public Object call(Object target, Object args) {
                return apply((XmlElement2) target, (ScriptValue[]) args);
            }
        });

        registry.register("getAttributeNodeNS", new MethodInvoker() {
            public ScriptValue apply(XmlElement2 element, ScriptValue[] args) {
                return ElementPropertyMap.this.getAttributeNodeNS(element, args);
            }

            @Override
            public Object call(Object target, Object args) {
                return apply((XmlElement2) target, (ScriptValue[]) args);
            }
        });

        registry.register("setAttributeNodeNS", new MethodInvoker() {
            public ScriptValue apply(XmlElement2 element, ScriptValue[] args) {
                return ElementPropertyMap.this.setAttributeNodeNS(element, args);
            }

            @Override
            public Object call(Object target, Object args) {
                return apply((XmlElement2) target, (ScriptValue[]) args);
            }
        });

        registry.register("getElementsByTagName", new MethodInvoker() {
            public ScriptValue apply(XmlElement2 element, ScriptValue[] args) {
                // Forwards to the helper, whose wrapped result is whatever collection object the
                // element returns.
                return ElementPropertyMap.this.getElementsByTagName(element, args);
            }

            @Override
            public Object call(Object target, Object args) {
                return apply((XmlElement2) target, (ScriptValue[]) args);
            }
        });

        registry.register("getElementsByTagNameNS", new MethodInvoker() {
            public ScriptValue apply(XmlElement2 element, ScriptValue[] args) {
                return ElementPropertyMap.this.getElementsByTagNameNS(element, args);
            }

            @Override
            public Object call(Object target, Object args) {
                return apply((XmlElement2) target, (ScriptValue[]) args);
            }
        });

        registry.register("setIdAttribute", new ValueSetter() {
            public void run(XmlElement2 element, ScriptValue[] args) {
                // Forwards to the helper, which converts the second argument to boolean instead of
                // casting it.
                ElementPropertyMap.this.setIdAttribute(element, args);
            }

            @Override
            public void invoke(Object target, Object args) {
                run((XmlElement2) target, (ScriptValue[]) args);
            }
        });

        registry.register("setIdAttributeNS", new ValueSetter() {
            public void run(XmlElement2 element, ScriptValue[] args) {
                ElementPropertyMap.this.setIdAttributeNS(element, args);
            }

            @Override
            public void invoke(Object target, Object args) {
                run((XmlElement2) target, (ScriptValue[]) args);
            }
        });

        registry.register("setIdAttributeNode", new ValueSetter() {
            public void run(XmlElement2 element, ScriptValue[] args) {
                ElementPropertyMap.this.setIdAttributeNode(element, args);
            }

            @Override
            public void invoke(Object target, Object args) {
                run((XmlElement2) target, (ScriptValue[]) args);
            }
        });

        registry.register("attachShadow", new MethodInvoker() {
            public ScriptValue apply(XmlElement2 element, ScriptValue[] args) {
                // Forwards to the helper, which converts the first argument to int and wraps the
                // node the element creates.
                return ElementPropertyMap.this.attachShadow(element, args);
            }

            @Override
            public Object call(Object target, Object args) {
                return apply((XmlElement2) target, (ScriptValue[]) args);
            }
        });

        registry.register("getElementsByClassName", new MethodInvoker() {
            public ScriptValue apply(XmlElement2 element, ScriptValue[] args) {
                return ElementPropertyMap.this.getElementsByClassName(element, args);
            }

            @Override
            public Object call(Object target, Object args) {
                return apply((XmlElement2) target, (ScriptValue[]) args);
            }
        });

        registry.register("querySelector", new MethodInvoker() {
            public ScriptValue apply(XmlElement2 element, ScriptValue[] args) {
                // Returns the helper's wrapped node, or Java null.
                return ElementPropertyMap.this.querySelector(element, args);
            }

            @Override
            public Object call(Object target, Object args) {
                return apply((XmlElement2) target, (ScriptValue[]) args);
            }
        });

        registry.register("querySelectorAll", new MethodInvoker() {
            public ScriptValue apply(XmlElement2 element, ScriptValue[] args) {
                return ElementPropertyMap.this.querySelectorAll(element, args);
            }

            @Override
            public Object call(Object target, Object args) {
                return apply((XmlElement2) target, (ScriptValue[]) args);
            }
        });

        registry.register("remove", new ValueSetter() {
            public void run(XmlElement2 element, ScriptValue[] args) {
                // The argument array is passed on but never read by the helper.
                ElementPropertyMap.this.remove(element, args);
            }

            @Override
            public void invoke(Object target, Object args) {
                run((XmlElement2) target, (ScriptValue[]) args);
            }
        });
    }

    /**
     * The pattern shared by every node-returning helper. castOrNull filters the element's result
     * down to an EventDispatcher, and only then does SvgValueFactory build a script wrapper bound
     * to getContext(). When nothing survives the filter, the helper returns Java null rather than
     * a ScriptValue.
     */
    private ScriptValue getAttributes(XmlElement2 element) {
        EventDispatcher wrapper = TypeUtils.castOrNull(element.getAttributes(), EventDispatcher.class);
        if (wrapper != null) {
            return SvgValueFactory.create(wrapper, getContext()).toScriptValue();
        }
        return null;
    }

    private ScriptValue getLocalName(XmlElement2 element) {
        // A null local name goes to wrapValue unchanged; this helper adds no special handling for
        // it.
        String value = element.getLocalName();
        return wrapValue(value);
    }

    private ScriptValue getNamespaceUri(XmlElement2 element) {
        String value = element.getNamespaceURI();
        return wrapValue(value);
    }

    private ScriptValue getPrefix(XmlElement2 element) {
        String value = element.getPrefix();
        return wrapValue(value);
    }

    private ScriptValue getNodeName(XmlElement2 element) {
        String value = element.getNodeName();
        return wrapValue(value);
    }

    private ScriptValue getNodeType(XmlElement2 element) {
        // The primitive node type is passed through TypeUtils.box so that wrapValue receives an
        // Object.
        Object value = TypeUtils.box(element.getNodeType());
        return wrapValue(value);
    }

    private ScriptValue getTagName(XmlElement2 element) {
        // The tag name comes from the qualified name, not from getNodeName, although both are
        // exposed.
        String value = element.getQualifiedName();
        return wrapValue(value);
    }

    private ScriptValue getId(XmlElement2 element) {
        // Reads the id through the element's own accessor rather than through getAttribute.
        String value = element.getId();
        return wrapValue(value);
    }

    private void setId(XmlElement2 element, ScriptValue value) {
        // Property setters use unwrap() and ValueConverter, whereas method helpers use getValue()
        // and a plain cast. A value that is not already a String goes through the converter
        // instead of failing a cast. A null ScriptValue throws NullPointerException at unwrap.
        element.setId((String) ValueConverter.convert(value.unwrap(), TypeUtils.typeOf(java.lang.String.class)));
    }

    private ScriptValue getClassName(XmlElement2 element) {
        String value = element.getClassName();
        return wrapValue(value);
    }

    private void setClassName(XmlElement2 element, ScriptValue value) {
        // Same conversion as setId, applied to the class string.
        element.setClassName((String) ValueConverter.convert(value.unwrap(), TypeUtils.typeOf(java.lang.String.class)));
    }

    private ScriptValue getSchemaTypeInfo(XmlElement2 element) {
        EventDispatcher wrapper = TypeUtils.castOrNull(element.getAttributeIterator(), EventDispatcher.class);
        if (wrapper != null) {
            return SvgValueFactory.create(wrapper, getContext()).toScriptValue();
        }
        return null;
    }

    private ScriptValue getInnerHtml(XmlElement2 element) {
        // Inner markup is serialised by the element as XML text.
        String value = element.getInnerXml();
        return wrapValue(value);
    }

    private void setInnerHtml(XmlElement2 element, ScriptValue value) {
        // The converted String is handed to the element, which owns any parsing.
        element.setInnerXml((String) ValueConverter.convert(value.unwrap(), TypeUtils.typeOf(java.lang.String.class)));
    }

    private ScriptValue getOuterHtml(XmlElement2 element) {
        String value = element.getOuterXml();
        return wrapValue(value);
    }

    private void setOuterHtml(XmlElement2 element, ScriptValue value) {
        // Conversion matches the other property setters. The element decides what happens to
        // itself and its position.
        element.setOuterXml((String) ValueConverter.convert(value.unwrap(), TypeUtils.typeOf(java.lang.String.class)));
    }

    private ScriptValue getShadowRoot(XmlElement2 element) {
        // Same wrap-or-null pattern as getAttributes, applied to the element's mode node.
        // attachShadow is the helper that creates such a node.
        EventDispatcher wrapper = TypeUtils.castOrNull(element.getModeNode(), EventDispatcher.class);
        if (wrapper != null) {
            return SvgValueFactory.create(wrapper, getContext()).toScriptValue();
        }
        return null;
    }

    private ScriptValue getChildren(XmlElement2 element) {
        // The children collection is wrapped whole. Its element filtering, if any, is done by
        // XmlElement2.
        EventDispatcher wrapper = TypeUtils.castOrNull(element.getChildren(), EventDispatcher.class);
        if (wrapper != null) {
            return SvgValueFactory.create(wrapper, getContext()).toScriptValue();
        }
        return null;
    }

    private ScriptValue getFirstElementChild(XmlElement2 element) {
        // When the element reports no first element child, or a value that is not an
        // EventDispatcher, this returns Java null.
        EventDispatcher wrapper = TypeUtils.castOrNull(element.getFirstElementChild(), EventDispatcher.class);
        if (wrapper != null) {
            return SvgValueFactory.create(wrapper, getContext()).toScriptValue();
        }
        return null;
    }

    private ScriptValue getLastElementChild(XmlElement2 element) {
        // Mirror of getFirstElementChild for the last element child.
        EventDispatcher wrapper = TypeUtils.castOrNull(element.getLastElementChild(), EventDispatcher.class);
        if (wrapper != null) {
            return SvgValueFactory.create(wrapper, getContext()).toScriptValue();
        }
        return null;
    }

    private ScriptValue getPreviousElementSibling(XmlElement2 element) {
        // Sibling lookups rely entirely on the element; no traversal happens here.
        EventDispatcher wrapper = TypeUtils.castOrNull(element.getPreviousElementSibling(), EventDispatcher.class);
        if (wrapper != null) {
            return SvgValueFactory.create(wrapper, getContext()).toScriptValue();
        }
        return null;
    }

    private ScriptValue getNextElementSibling(XmlElement2 element) {
        // Mirror of getPreviousElementSibling for the following sibling.
        EventDispatcher wrapper = TypeUtils.castOrNull(element.getNextElementSibling(), EventDispatcher.class);
        if (wrapper != null) {
            return SvgValueFactory.create(wrapper, getContext()).toScriptValue();
        }
        return null;
    }

    private ScriptValue getChildElementCount(XmlElement2 element) {
        // For an element with three element children, box receives the primitive 3 and wrapValue
        // receives its boxed form.
        Object value = TypeUtils.box(element.getChildElementCount());
        return wrapValue(value);
    }

    private ScriptValue getAttribute(XmlElement2 element, ScriptValue[] args) {
        // Precondition: args[0] exists and its raw value is a String or null. Any other type
        // throws ClassCastException, because there is no conversion here.
        String result = element.getAttribute((String) args[0].getValue());
        return wrapValue(result);
    }

    private ScriptValue getAttributeNS(XmlElement2 element, ScriptValue[] args) {
        // Needs at least two arguments, both String or null, passed to the element in array order.
        String result = element.getAttributeNS((String) args[0].getValue(), (String) args[1].getValue());
        return wrapValue(result);
    }

    private void setAttribute(XmlElement2 element, ScriptValue[] args) {
        // Both values are cast, not converted, unlike the id and className setters. A script value
        // holding a non-String object throws ClassCastException instead of being stringified.
        element.setAttribute((String) args[0].getValue(), (String) args[1].getValue());
    }

    private void setAttributeNS(XmlElement2 element, ScriptValue[] args) {
        // Three String arguments, in array order. There is no conversion, so each must already
        // hold a String or null.
        element.setAttributeNS((String) args[0].getValue(), (String) args[1].getValue(), (String) args[2].getValue());
    }

    private void removeAttribute(XmlElement2 element, ScriptValue[] args) {
        // One String argument. Extra arguments in the array are ignored.
        element.removeAttribute((String) args[0].getValue());
    }

    private void removeAttributeNS(XmlElement2 element, ScriptValue[] args) {
        // Uses the first two arguments in order. Any further entries are not read.
        element.removeAttributeNS((String) args[0].getValue(), (String) args[1].getValue());
    }

    private ScriptValue hasAttribute(XmlElement2 element, ScriptValue[] args) {
        // The primitive boolean result is boxed before wrapping, as in getNodeType.
        Object result = TypeUtils.box(element.hasAttribute((String) args[0].getValue()));
        return wrapValue(result);
    }

    private ScriptValue hasAttributeNS(XmlElement2 element, ScriptValue[] args) {
        // Same boxing as hasAttribute, with two String arguments.
        Object result = TypeUtils.box(element.hasAttributeNS((String) args[0].getValue(), (String) args[1].getValue()));
        return wrapValue(result);
    }

    private ScriptValue getAttributeNode(XmlElement2 element, ScriptValue[] args) {
        // Looks up by a String name and wraps the returned attribute node, or returns Java null.
        EventDispatcher wrapper = TypeUtils.castOrNull(element.getAttributeNode((String) args[0].getValue()), EventDispatcher.class);
        if (wrapper != null) {
            return SvgValueFactory.create(wrapper, getContext()).toScriptValue();
        }
        return null;
    }

    private ScriptValue setAttributeNode(XmlElement2 element, ScriptValue[] args) {
        // The argument must hold an AttrImpl. What gets wrapped is the element's return value, not
        // the node that was passed in.
        EventDispatcher wrapper = TypeUtils.castOrNull(element.setAttributeNode((AttrImpl) args[0].getValue()), EventDispatcher.class);
        if (wrapper != null) {
            return SvgValueFactory.create(wrapper, getContext()).toScriptValue();
        }
        return null;
    }

    private ScriptValue removeAttributeNode(XmlElement2 element, ScriptValue[] args) {
        // Same cast and wrapping as setAttributeNode, for the element's removeAttributeNode
        // result.
        EventDispatcher wrapper = TypeUtils.castOrNull(element.removeAttributeNode((AttrImpl) args[0].getValue()), EventDispatcher.class);
        if (wrapper != null) {
            return SvgValueFactory.create(wrapper, getContext()).toScriptValue();
        }
        return null;
    }

    private ScriptValue getAttributeNodeNS(XmlElement2 element, ScriptValue[] args) {
        // Takes two Strings, unlike the node-taking NS variant below.
        EventDispatcher wrapper = TypeUtils.castOrNull(element.getAttributeNodeNS((String) args[0].getValue(), (String) args[1].getValue()), EventDispatcher.class);
        if (wrapper != null) {
            return SvgValueFactory.create(wrapper, getContext()).toScriptValue();
        }
        return null;
    }

    private ScriptValue setAttributeNodeNS(XmlElement2 element, ScriptValue[] args) {
        // Takes a single AttrImpl argument, not a namespace plus a node, and wraps the element's
        // return value.
        EventDispatcher wrapper = TypeUtils.castOrNull(element.setAttributeNodeNS((AttrImpl) args[0].getValue()), EventDispatcher.class);
        if (wrapper != null) {
            return SvgValueFactory.create(wrapper, getContext()).toScriptValue();
        }
        return null;
    }

    private ScriptValue getElementsByTagName(XmlElement2 element, ScriptValue[] args) {
        // The element returns the match collection; this only filters and wraps it.
        EventDispatcher wrapper = TypeUtils.castOrNull(element.getElementsByTagName((String) args[0].getValue()), EventDispatcher.class);
        if (wrapper != null) {
            return SvgValueFactory.create(wrapper, getContext()).toScriptValue();
        }
        return null;
    }

    private ScriptValue getElementsByTagNameNS(XmlElement2 element, ScriptValue[] args) {
        // Two String arguments in order; the result is wrapped or null as elsewhere.
        EventDispatcher wrapper = TypeUtils.castOrNull(element.getElementsByTagNameNS((String) args[0].getValue(), (String) args[1].getValue()), EventDispatcher.class);
        if (wrapper != null) {
            return SvgValueFactory.create(wrapper, getContext()).toScriptValue();
        }
        return null;
    }

    private void setIdAttribute(XmlElement2 element, ScriptValue[] args) {
        // The flag in args[1] is converted to boolean by ValueConverter, then passed through
        // castTo and unboxed with booleanValue. A converted result of null would throw
        // NullPointerException at the unboxing.
        element.setIdAttribute((String) args[0].getValue(), TypeUtils.castTo(ValueConverter.convert(args[1].getValue(), TypeUtils.typeOf(boolean.class)), boolean.class).booleanValue());
    }

    private void setIdAttributeNS(XmlElement2 element, ScriptValue[] args) {
        // Same flag handling as setIdAttribute, taken from the third argument after two Strings.
        element.setIdAttributeNS((String) args[0].getValue(), (String) args[1].getValue(), TypeUtils.castTo(ValueConverter.convert(args[2].getValue(), TypeUtils.typeOf(boolean.class)), boolean.class).booleanValue());
    }

    private void setIdAttributeNode(XmlElement2 element, ScriptValue[] args) {
        // First argument cast to AttrImpl, second converted and unboxed to boolean.
        element.setIdAttributeNode((AttrImpl) args[0].getValue(), TypeUtils.castTo(ValueConverter.convert(args[1].getValue(), TypeUtils.typeOf(boolean.class)), boolean.class).booleanValue());
    }

    private ScriptValue attachShadow(XmlElement2 element, ScriptValue[] args) {
        // args[0] is converted to int rather than cast, so a script number held as another numeric
        // type can reach createModeNode. The created node is wrapped like any getter result, or
        // Java null is returned.
        EventDispatcher wrapper = TypeUtils.castOrNull(element.createModeNode(TypeUtils.castTo(ValueConverter.convert(args[0].getValue(), TypeUtils.typeOf(int.class)), int.class).intValue()), EventDispatcher.class);
        if (wrapper != null) {
            return SvgValueFactory.create(wrapper, getContext()).toScriptValue();
        }
        return null;
    }

    private ScriptValue getElementsByClassName(XmlElement2 element, ScriptValue[] args) {
        // One String argument. The element's collection is wrapped, or Java null is returned.
        EventDispatcher wrapper = TypeUtils.castOrNull(element.getElementsByClassName((String) args[0].getValue()), EventDispatcher.class);
        if (wrapper != null) {
            return SvgValueFactory.create(wrapper, getContext()).toScriptValue();
        }
        return null;
    }

    private ScriptValue querySelector(XmlElement2 element, ScriptValue[] args) {
        // One String argument, then the same wrap-or-null step as the other lookups.
        EventDispatcher wrapper = TypeUtils.castOrNull(element.getElementById((String) args[0].getValue()), EventDispatcher.class);
        if (wrapper != null) {
            return SvgValueFactory.create(wrapper, getContext()).toScriptValue();
        }
        return null;
    }

    private ScriptValue querySelectorAll(XmlElement2 element, ScriptValue[] args) {
        // One String argument. The returned collection object is wrapped, or Java null is
        // returned.
        EventDispatcher wrapper = TypeUtils.castOrNull(element.getElementsByName((String) args[0].getValue()), EventDispatcher.class);
        if (wrapper != null) {
            return SvgValueFactory.create(wrapper, getContext()).toScriptValue();
        }
        return null;
    }

    private void remove(XmlElement2 element, ScriptValue[] args) {
        // args is never read, so calls with any number of arguments, including an empty array,
        // behave the same.
        element.remove();
    }

}
