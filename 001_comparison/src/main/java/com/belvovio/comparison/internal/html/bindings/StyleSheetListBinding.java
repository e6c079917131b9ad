/*
 * Exposes a CssRuleList to scripts as the "StyleSheetList" interface, with a read-only "length"
 * property and an "item(index)" function. Each member is an anonymous delegate that casts the
 * untyped instance, and for item also the arguments, then forwards to a private helper. initialize
 * runs the base setup and then installs a prototype taken from the context's ElementFactory
 * service. item converts its script argument to an int, fetches that rule, and returns it wrapped
 * by SvgValueFactory, or null when the rule is not an HTMLElement.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.core.engine.html.dom.HTMLElement;
import com.belvovio.comparison.internal.c.a.h.c.events.CssRuleList;
import com.belvovio.comparison.internal.jsmap.ElementFactory;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.delegates.MethodInvoker;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.core.engine.html.scripting.interop.converters.ValueConverter;
import com.belvovio.comparison.internal.core.engine.html.scripting.interop.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.html.scripting.values.SvgValueFactory;

/**
 * JavaScript binding for the "StyleSheetList" interface.
 */
public class StyleSheetListBinding extends ElementBinding<CssRuleList> {
    /**
     * Initializes new instance of {@link ElementBinding}.
     *
     * @param document The document to reference.
     */
    public StyleSheetListBinding(DomDocument document) {
        super(document);
    }

    /**
     * Gets the interface name (same as DOM).
     *
     * @return the name.
     */
    @Override
    public String getName() {
        return "StyleSheetList";
    }

    /**
     * Sets up the members to use.
     *
     * @param registry The registry of permitted functions.
     */
    @Override
    protected void defineMembers(PropertyRegistry registry) {
        // length is read-only: only a getter is supplied here.
        registry
                .defineProperty("length", 1, new ValueGetter() {
                    public ScriptValue evaluateLength(CssRuleList list) {
                        return StyleSheetListBinding.this.getLength(list);
                    }

                    @Override
                    public Object invoke(Object instance) {
                        return evaluateLength((CssRuleList) instance);
                    }
                }, null);

        // Registered as a function rather than a property, so the MethodInvoker receives the
        // script arguments as an Object that must be a ScriptValue[].
        registry
                .defineFunction("item", new MethodInvoker() {
                    public ScriptValue invokeItem(CssRuleList list,
                            ScriptValue[] args) {
                        return StyleSheetListBinding.this.getItem(list, args);
                    }

                    @Override
                    public Object call(Object instance, Object arguments) {
                        return invokeItem((CssRuleList) instance,
                                (ScriptValue[]) arguments);
                    }
                });
    }

    /**
     * super.initialize runs first, so the prototype set afterwards is the last one applied to the
     * value.
     */
    @Override
    protected void initialize(ScriptValue value) {
        super.initialize(value);
        value.setPrototype(getContext()
                .getService(ElementFactory.class).createTemplate());
    }

    /**
     * The count is boxed so wrapValue receives an object.
     */
    private ScriptValue getLength(CssRuleList thisValue) {
        return wrapValue(TypeUtils.box(thisValue.getLength()));
    }

    /**
     * At least one argument is required; an empty array throws ArrayIndexOutOfBoundsException. For
     * item(2), the value is converted to int type, unboxed to 2, and getRule(2) is called.
     */
    private ScriptValue getItem(CssRuleList thisValue,
            ScriptValue[] arguments) {
        // The first script argument is converted to an int index.
        HTMLElement result = TypeUtils.castAs(thisValue.getRule(TypeUtils.unbox(ValueConverter.convert(arguments[0].getValue(), TypeUtils.typeOf(int.class)), int.class).intValue()),
                HTMLElement.class);
        // A rule that castAs does not yield as an HTMLElement becomes null on the script side.
        return (result != null) ? SvgValueFactory.create(result, getContext())
                .toScriptValue() : null;
    }
}
