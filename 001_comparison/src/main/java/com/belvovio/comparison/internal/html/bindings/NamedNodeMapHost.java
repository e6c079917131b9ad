/*
 * Exposes an AttributeMap to scripts as a NamedNodeMap object. defineMembers registers a length
 * getter and seven functions, each through an anonymous delegate whose untyped invoke or call
 * casts the target and argument array and forwards to a private method of this class. Each private
 * method unwraps the script arguments, makes one AttributeMap call, and turns the result into a
 * script value. length is boxed and passed to wrapValue, while node results are narrowed to
 * EventDispatcher and wrapped by SvgValueFactory against this binding's context, or returned as
 * null. initPrototype runs the inherited setup first and then links the prototype to a template
 * from the ElementFactory service.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.shaded.vendor.html.collections.AttributeMap;
import com.belvovio.comparison.internal.dom.AttrImpl;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.delegates.MethodInvoker;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.jsmap.ElementFactory;
import com.belvovio.comparison.internal.engine.markup.html.scripting.interop.types.TypeUtils;
import com.belvovio.comparison.internal.engine.markup.html.scripting.interop.conversion.ValueConverter;
import com.belvovio.comparison.internal.engine.markup.html.scripting.wrappers.SvgValueFactory;

/**
 * The type parameter fixes the target type that every delegate below casts to, so a target that is
 * not an AttributeMap fails with ClassCastException inside invoke or call.
 */
public class NamedNodeMapHost extends ElementBinding<AttributeMap> {
    public NamedNodeMapHost(DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        return "NamedNodeMap";
    }

    @Override
    protected void defineMembers(PropertyRegistry registry) {
        // The getter delegate pairs a typed apply with the untyped invoke that the registry calls.
        // Null is passed after it, so this property is given only the getter delegate.
        registry.defineProperty("length", 1, new ValueGetter() {
            public ScriptValue apply(AttributeMap map) {
                return NamedNodeMapHost.this.getLength(map);
            }

            @Override
            public Object invoke(Object target) {
                return this.apply((AttributeMap) target);
            }
        }, null);
        // Every function delegate follows one pattern: call casts the target to AttributeMap and
        // the arguments to ScriptValue[] before forwarding. The registry must therefore pass the
        // argument list as a ScriptValue array.
        registry.defineFunction("item", new MethodInvoker() {
            public ScriptValue apply(AttributeMap map, ScriptValue[] args) {
                return NamedNodeMapHost.this.item(map, args);
            }

            @Override
            public Object call(Object target, Object arguments) {
                return this.apply((AttributeMap) target, (ScriptValue[]) arguments);
            }
        });
        registry.defineFunction("getNamedItem", new MethodInvoker() {
            public ScriptValue apply(AttributeMap map, ScriptValue[] args) {
                return NamedNodeMapHost.this.getNamedItem(map, args);
            }

            @Override
            public Object call(Object target, Object arguments) {
                return this.apply((AttributeMap) target, (ScriptValue[]) arguments);
            }
        });
        // The NS delegates forward to methods that read two arguments, and pass args[0] and
        // args[1] to the map in that order.
        registry.defineFunction("getNamedItemNS", new MethodInvoker() {
            public ScriptValue apply(AttributeMap map, ScriptValue[] args) {
                return NamedNodeMapHost.this.getNamedItemNS(map, args);
            }

            @Override
            public Object call(Object target, Object arguments) {
                return this.apply((AttributeMap) target, (ScriptValue[]) arguments);
            }
        });
        registry.defineFunction("setNamedItem", new MethodInvoker() {
            public ScriptValue apply(AttributeMap map, ScriptValue[] args) {
                return NamedNodeMapHost.this.setNamedItem(map, args);
            }

            @Override
            public Object call(Object target, Object arguments) {
                return this.apply((AttributeMap) target, (ScriptValue[]) arguments);
            }
        });
        registry.defineFunction("setNamedItemNS", new MethodInvoker() {
            public ScriptValue apply(AttributeMap map, ScriptValue[] args) {
                return NamedNodeMapHost.this.setNamedItemNS(map, args);
            }

            @Override
            public Object call(Object target, Object arguments) {
                return this.apply((AttributeMap) target, (ScriptValue[]) arguments);
            }
        });
        registry.defineFunction("removeNamedItem", new MethodInvoker() {
            public ScriptValue apply(AttributeMap map, ScriptValue[] args) {
                return NamedNodeMapHost.this.removeNamedItem(map, args);
            }

            @Override
            public Object call(Object target, Object arguments) {
                return this.apply((AttributeMap) target, (ScriptValue[]) arguments);
            }
        });
        registry.defineFunction("removeNamedItemNS", new MethodInvoker() {
            public ScriptValue apply(AttributeMap map, ScriptValue[] args) {
                return NamedNodeMapHost.this.removeNamedItemNS(map, args);
            }

            @Override
            public Object call(Object target, Object arguments) {
                return this.apply((AttributeMap) target, (ScriptValue[]) arguments);
            }
        });
    }

    /**
     * The count comes from AttributeMap.getLength and is boxed so that wrapValue receives an
     * object.
     */
    private ScriptValue getLength(AttributeMap map) {
        return wrapValue(TypeUtils.box(map.getLength()));
    }

    /**
     * The name is taken from the first argument by a String cast, so a call with no arguments
     * throws ArrayIndexOutOfBoundsException, and a non-string value throws ClassCastException. The
     * found attribute is narrowed with tryCast. When that gives null, script receives null rather
     * than a wrapper.
     */
    private ScriptValue getNamedItem(AttributeMap map, ScriptValue[] args) {
        EventDispatcher node = TypeUtils.tryCast(map.findAttribute((String) args[0].getValue()), EventDispatcher.class);
        return node != null ? SvgValueFactory.wrap(node, this.getContext()).asScriptValue() : null;
    }

    /**
     * This is the two-string form of the lookup above. Both arguments must be present, or the
     * array access throws.
     */
    private ScriptValue getNamedItemNS(AttributeMap map, ScriptValue[] args) {
        EventDispatcher node = TypeUtils.tryCast(map.findAttributeNs((String) args[0].getValue(),
                (String) args[1].getValue()), EventDispatcher.class);
        return node != null ? SvgValueFactory.wrap(node, this.getContext()).asScriptValue() : null;
    }

    /**
     * The first argument's value must be an AttrImpl, or the cast throws. The node that
     * setNamedItem hands back reaches script wrapped, or as null when tryCast gives null.
     */
    private ScriptValue setNamedItem(AttributeMap map, ScriptValue[] args) {
        EventDispatcher node = TypeUtils.tryCast(map.setNamedItem((AttrImpl) args[0].getValue()), EventDispatcher.class);
        return node != null ? SvgValueFactory.wrap(node, this.getContext()).asScriptValue() : null;
    }

    /**
     * This method calls addNamedItem on the map, using the same AttrImpl cast and result wrapping
     * as setNamedItem.
     */
    private ScriptValue setNamedItemNS(AttributeMap map, ScriptValue[] args) {
        EventDispatcher node = TypeUtils.tryCast(map.addNamedItem((AttrImpl) args[0].getValue()), EventDispatcher.class);
        return node != null ? SvgValueFactory.wrap(node, this.getContext()).asScriptValue() : null;
    }

    /**
     * The attribute is looked up by name with getRequiredAttribute and returned wrapped, or as
     * null when tryCast gives null.
     */
    private ScriptValue removeNamedItem(AttributeMap map, ScriptValue[] args) {
        EventDispatcher node = TypeUtils.tryCast(map.getRequiredAttribute((String) args[0].getValue()), EventDispatcher.class);
        return node != null ? SvgValueFactory.wrap(node, this.getContext()).asScriptValue() : null;
    }

    /**
     * This is the two-argument form of the getRequiredAttribute lookup, with the strings passed in
     * the order given.
     */
    private ScriptValue removeNamedItemNS(AttributeMap map, ScriptValue[] args) {
        EventDispatcher node = TypeUtils.tryCast(map.getRequiredAttributeNs((String) args[0].getValue(),
                (String) args[1].getValue()), EventDispatcher.class);
        return node != null ? SvgValueFactory.wrap(node, this.getContext()).asScriptValue() : null;
    }

    /**
     * Whatever attributeAt returns for the index is narrowed and wrapped like the named lookups,
     * and a null result reaches script as null. An empty argument array throws before any
     * conversion happens.
     */
    private ScriptValue item(AttributeMap map, ScriptValue[] args) {
        // The script argument is converted to an int index before the lookup.
        EventDispatcher node = TypeUtils.tryCast(map.attributeAt(TypeUtils.castTo(ValueConverter.convert(args[0].getValue(), TypeUtils.typeOf(Integer.TYPE)),
                Integer.TYPE).intValue()), EventDispatcher.class);
        return node != null ? SvgValueFactory.wrap(node, this.getContext()).asScriptValue() : null;
    }

    @Override
    protected void initPrototype(ScriptValue prototype) {
        // The inherited setup runs before setParentPrototype, so the ElementFactory template set
        // afterwards is the final parent.
        super.initPrototype(prototype);
        // Chains the prototype to the template supplied by the ElementFactory service.
        prototype.setParentPrototype(this.getContext().getService(ElementFactory.class).createTemplate());

    }
}
