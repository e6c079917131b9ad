/*
 * Exposes an attribute node to the script runtime as the type named "Attr", with its base type
 * named "Node". defineProperties registers each script-visible property with a name, a numeric
 * flag and an anonymous getter, plus an anonymous setter for two of them. Each anonymous class's
 * untyped invoke casts the instance to AttrImpl and forwards to a typed get or set, which calls
 * one of the private helpers below. String results are wrapped through stringValue; booleans and
 * the node type are first turned into text with TypeUtils.toStr. Object-valued results are wrapped
 * through SvgValueFactory with the binding's context, and setters convert incoming script values
 * to String before writing them to the node.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.dom.AttrImpl;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.common.formats.html.scripting.runtime.conversion.ValueConverter;
import com.belvovio.comparison.internal.common.formats.html.scripting.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.common.formats.html.scripting.wrappers.SvgValueFactory;

/**
 * Binds AttrImpl instances; the generic argument fixes the type that every anonymous getter and
 * setter below casts to.
 */
public class AttrBinding extends ElementBinding<AttrImpl> {
    public AttrBinding(DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        // The returned text is the type name scripts see; getBaseTypeName pairs it with "Node".
        return "Attr";
    }

    @Override
    public String getBaseTypeName() {
        return "Node";
    }

    @Override
    protected void defineProperties(PropertyRegistry registry) {
        // Getter-only properties pass null as the setter argument. The untyped invoke override
        // casts and then delegates to the typed get, so an instance that is not an AttrImpl fails
        // with ClassCastException at that cast.
        registry.defineProperty("name", 1, new ValueGetter() {
            public ScriptValue get(AttrImpl instance)
            {
                return getAttrName(instance);
            }

            @Override
            public Object invoke(Object instance)
            {
                return get((AttrImpl) instance);
            }
        }, null);
        // "specified" is produced from a boolean but reaches scripts as text, because isSpecified
        // converts it with TypeUtils.toStr.
        registry.defineProperty("specified", 1, new ValueGetter() {
            public ScriptValue get(AttrImpl instance)
            {
                return isSpecified(instance);
            }

            @Override
            public Object invoke(Object instance)
            {
                return get((AttrImpl) instance);
            }
        }, null);
        // "value" is one of the two properties registered with both a getter and a setter, and it
        // is passed flag 3 where the getter-only properties pass 1.
        registry.defineProperty("value", 3, new ValueGetter() {
            public ScriptValue get(AttrImpl instance)
            {
                return getAttrValue(instance);
            }

            @Override
            public Object invoke(Object instance)
            {
                return get((AttrImpl) instance);
            }
        }, new ValueSetter() {
            public void set(AttrImpl instance, ScriptValue value)
            {
                setAttrValue(instance, value);
            }

            // The incoming value must be a ScriptValue; any other object fails the cast before
            // setAttrValue runs.
            @Override
            public void invoke(Object instance, Object value)
            {
                set((AttrImpl) instance, (ScriptValue) value);
            }
        });
        registry.defineProperty("ownerElement", 1, new ValueGetter() {
            public ScriptValue get(AttrImpl instance)
            {
                return getOwnerElement(instance);
            }

            @Override
            public Object invoke(Object instance)
            {
                return get((AttrImpl) instance);
            }
        }, null);
        registry.defineProperty("schemaTypeInfo", 1, new ValueGetter() {
            public ScriptValue get(AttrImpl instance)
            {
                return getSchemaTypeInfo(instance);
            }

            @Override
            public Object invoke(Object instance)
            {
                return get((AttrImpl) instance);
            }
        }, null);
        registry.defineProperty("isId", 1, new ValueGetter() {
            public ScriptValue get(AttrImpl instance)
            {
                return isId(instance);
            }

            @Override
            public Object invoke(Object instance)
            {
                return get((AttrImpl) instance);
            }
        }, null);
        registry.defineProperty("nodeName", 1, new ValueGetter() {
            public ScriptValue get(AttrImpl instance)
            {
                return getNodeName(instance);
            }

            @Override
            public Object invoke(Object instance)
            {
                return get((AttrImpl) instance);
            }
        }, null);
        // "nodeValue" mirrors "value", also with flag 3 and a setter, but it reads and writes
        // through getNodeValue and setNodeValue rather than getValue and setValue.
        registry.defineProperty("nodeValue", 3, new ValueGetter() {
            public ScriptValue get(AttrImpl instance)
            {
                return getNodeValue(instance);
            }

            @Override
            public Object invoke(Object instance)
            {
                return get((AttrImpl) instance);
            }
        }, new ValueSetter() {
            public void set(AttrImpl instance, ScriptValue value)
            {
                setNodeValue(instance, value);
            }

            @Override
            public void invoke(Object instance, Object value)
            {
                set((AttrImpl) instance, (ScriptValue) value);
            }
        });
        registry.defineProperty("localName", 1, new ValueGetter() {
            public ScriptValue get(AttrImpl instance)
            {
                return getLocalName(instance);
            }

            @Override
            public Object invoke(Object instance)
            {
                return get((AttrImpl) instance);
            }
        }, null);
        registry.defineProperty("namespaceURI", 1, new ValueGetter() {
            public ScriptValue get(AttrImpl instance)
            {
                return getNamespaceUri(instance);
            }

            @Override
            public Object invoke(Object instance)
            {
                return get((AttrImpl) instance);
            }
        }, null);
        registry.defineProperty("prefix", 1, new ValueGetter() {
            public ScriptValue get(AttrImpl instance)
            {
                return getPrefix(instance);
            }

            @Override
            public Object invoke(Object instance)
            {
                return get((AttrImpl) instance);
            }
        }, null);
        registry.defineProperty("nodeType", 1, new ValueGetter() {
            public ScriptValue get(AttrImpl instance)
            {
                return getNodeType(instance);
            }

            @Override
            public Object invoke(Object instance)
            {
                return get((AttrImpl) instance);
            }
        }, null);
    }

    private ScriptValue getAttrName(AttrImpl instance) {
        return stringValue(instance.getName());
    }

    /**
     * TypeUtils.toStr turns the boolean into its string form before wrapping, so scripts receive a
     * string value rather than a boolean.
     */
    private ScriptValue isSpecified(AttrImpl instance) {
        return stringValue(TypeUtils.toStr(instance.isSpecified()));
    }

    private ScriptValue getAttrValue(AttrImpl instance) {
        return stringValue(instance.getValue());
    }

    /**
     * Unwraps the script value and converts it with ValueConverter to the String type descriptor
     * before writing it. A null value argument throws NullPointerException at unwrap.
     */
    private void setAttrValue(AttrImpl instance, ScriptValue value) {
        instance.setValue((String) ValueConverter.convert(value.unwrap(), TypeUtils.typeOf(String.class)));
    }

    /**
     * TypeUtils.as views the owner element as an EventDispatcher. When it gives null, the property
     * reads as Java null instead of a wrapped value; otherwise SvgValueFactory wraps it with the
     * binding's context and toScriptValue produces the result.
     */
    private ScriptValue getOwnerElement(AttrImpl instance) {
        EventDispatcher dispatcher = TypeUtils.as(instance.getOwnerElement(), EventDispatcher.class);
        return dispatcher != null
                ? SvgValueFactory.create(dispatcher, getContext()).toScriptValue()
                : null;

    }

    /**
     * Reads the node's attribute proxy through getAttributeProxy and wraps it exactly as
     * getOwnerElement does, returning null when TypeUtils.as gives null.
     */
    private ScriptValue getSchemaTypeInfo(AttrImpl instance) {
        EventDispatcher dispatcher = TypeUtils.as(instance.getAttributeProxy(), EventDispatcher.class);
        return dispatcher != null
                ? SvgValueFactory.create(dispatcher, getContext()).toScriptValue()
                : null;

    }

    /**
     * As with isSpecified, the boolean result of isId reaches scripts as text.
     */
    private ScriptValue isId(AttrImpl instance) {
        return stringValue(TypeUtils.toStr(instance.isId()));
    }

    private ScriptValue getNodeName(AttrImpl instance) {
        return stringValue(instance.getNodeName());
    }

    private ScriptValue getNodeValue(AttrImpl instance) {
        return stringValue(instance.getNodeValue());
    }

    private void setNodeValue(AttrImpl instance, ScriptValue value) {
        instance.setNodeValue((String) ValueConverter.convert(value.unwrap(), TypeUtils.typeOf(String.class)));
    }

    private ScriptValue getLocalName(AttrImpl instance) {
        return stringValue(instance.getLocalName());
    }

    private ScriptValue getNamespaceUri(AttrImpl instance) {
        return stringValue(instance.getNamespaceURI());
    }

    private ScriptValue getPrefix(AttrImpl instance) {
        return stringValue(instance.getPrefix());
    }

    /**
     * The node type is converted to text by TypeUtils.toStr before wrapping, so scripts see a
     * string and not a number.
     */
    private ScriptValue getNodeType(AttrImpl instance) {
        return stringValue(TypeUtils.toStr(instance.getNodeType()));
    }
}
