/*
 * Lets scripts call evaluate on an XPathExpression. The registered MethodInvoker casts its target
 * and arguments and calls evaluateExpression, which converts the script arguments to Java types,
 * runs the expression, and wraps a result that is an EventDispatcher for script use.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.dom.Node2;
import com.belvovio.comparison.internal.core.web.html.dom.xpath.XPathExpression;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.core.web.html.scripting.conversion.ValueConverter;
import com.belvovio.comparison.internal.core.web.html.scripting.conversion.types.TypeUtils;
import com.belvovio.comparison.internal.delegates.MethodInvoker;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.core.web.html.scripting.wrappers.SvgValueFactory;

public class XPathExpressionBinding extends ElementBinding<XPathExpression> {
    public XPathExpressionBinding(DomDocument domDocument) {
        super(domDocument);
    }

    @Override
    public String getName() {
        return "XPathExpression";
    }

    @Override
    protected void registerProperties(PropertyRegistry propertyRegistry) {
        // evaluate is the only member registered; apply casts its arguments object, so the
        // arguments must arrive as a ScriptValue array.
        propertyRegistry.addMethod("evaluate", new MethodInvoker() {
            public final ScriptValue call(XPathExpression xPathExpression, ScriptValue[] scriptValueArr) {
                return XPathExpressionBinding.this.evaluateExpression(xPathExpression, scriptValueArr);
            }

            @Override
            public Object apply(Object target, Object arguments) {
                return call((XPathExpression) target, (ScriptValue[]) arguments);
            }
        });
    }

    // Arguments: context node, result type and the result object to reuse.
    private ScriptValue evaluateExpression(XPathExpression xPathExpression, ScriptValue[] scriptValueArr) {
        // Argument 0 is cast to Node2, argument 1 goes through ValueConverter.DEFAULT to int and
        // is then narrowed with castTo and intValue, and argument 2 is passed as its raw value;
        // fewer than three arguments throw ArrayIndexOutOfBoundsException, and a first argument
        // that is not a Node2 throws ClassCastException.
        EventDispatcher eventDispatcher = TypeUtils.asType(xPathExpression.evaluate((Node2) scriptValueArr[0].getValue(), TypeUtils.castTo(ValueConverter.DEFAULT.convert(scriptValueArr[1].getValue(), TypeUtils.typeOf(int.class)), int.class).intValue(), scriptValueArr[2].getValue()), EventDispatcher.class);
        return eventDispatcher != null ? SvgValueFactory.wrap(eventDispatcher, getContext()).toScriptValue() : null;
    }
}
