/*
 * Exposes a CssNodeList to scripts under the interface name CSSRuleList, with a length property
 * and an item method. registerProperties maps each name to an anonymous delegate whose untyped
 * invoke or call casts its arguments and forwards to a private helper. Each helper reads the node,
 * turns the result into a ScriptValue and returns it. initValue attaches a template from the
 * context's ElementFactory service to each script value the binding sets up.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.c.a.h.c.events.CssNodeList;
import com.belvovio.comparison.internal.jsmap.ElementFactory;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.delegates.MethodInvoker;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.c.a.h.scripting.factory.SvgValueFactory;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.pd.document.ConversionHelper;
import com.belvovio.comparison.internal.c.a.h.scripting.util.types.TypeUtils;

public class CSSRuleListBinding extends ElementBinding<CssNodeList> {

    public CSSRuleListBinding(DomDocument window) {
        super(window);
    }

    @Override
    public String getName() {
        return "CSSRuleList";
    }

    @Override
    protected void registerProperties(PropertyRegistry registry) {
        // length is registered with null in the setter slot, so no write delegate is supplied for
        // it.
        registry.register("length", 1, new ValueGetter() {
            public ScriptValue get(CssNodeList node) {
                return getLengthValue(node);
            }

            @Override
            public Object invoke(Object value) {
                return get((CssNodeList) value);
            }
        }, null);
        registry.registerMethod("item", new MethodInvoker() {
            public ScriptValue apply(CssNodeList node, ScriptValue[] parameters) {
                return getItemValue(node, parameters);
            }

            @Override
            public Object call(Object target, Object arguments) {
                // The untyped arguments must be a ScriptValue array; anything else fails the cast
                // with ClassCastException before the helper runs.
                return apply((CssNodeList) target, (ScriptValue[]) arguments);
            }
        });
    }

    private ScriptValue getLengthValue(CssNodeList node) {
        // The int count is boxed to Integer and then wrapped, so scripts see a number.
        return wrap(TypeUtils.<Integer>box(node.getLength()));
    }

    private ScriptValue getItemValue(CssNodeList node, ScriptValue[] parameters) {
        // The first argument is converted to int and used as the index for getNode, so at least
        // one argument must be present; for example item(2) looks up node 2.
        EventDispatcher result = TypeUtils.asType(node.getNode(TypeUtils.cast(ConversionHelper.convert(parameters[0].getValue(),
                TypeUtils.typeOf(int.class)), int.class).intValue()), EventDispatcher.class);
        // When asType gives null, item returns null instead of building a value; otherwise
        // SvgValueFactory builds one bound to the binding's context.
        return result != null ? SvgValueFactory.create(result, getContext()).build() : null;
    }

    @Override
    protected void initValue(ScriptValue value) {
        // The base initialisation runs first; the template is then set on the same ScriptValue.
        super.initValue(value);
        value.setValue(this.<ElementFactory>getContext().getService(ElementFactory.class).createTemplate());
    }
}
