/*
 * Exposes an exception node to scripts as "SVGException", with three numeric constants and a
 * getter-only code property. The code property reads the node's code through the anonymous getter
 * and returns it as text via TypeUtils.toStr and stringValue.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.svg.elements.SvgExceptionNode;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.common.formats.html.scripting.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;

public class SvgExceptionBinding extends ElementBinding<SvgExceptionNode> {
    public SvgExceptionBinding(DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        return "SVGException";
    }

    @Override
    protected void defineProperties(PropertyRegistry registry) {
        // The constants hold 0, 1 and 2 in the order registered, built by TypeUtils.numeric with
        // second argument 8 and converted by toValue.
        registry.defineConstant("SVG_WRONG_TYPE_ERR", toValue(TypeUtils.numeric(0, 8)));
        registry.defineConstant("SVG_INVALID_VALUE_ERR", toValue(TypeUtils.numeric(1, 8)));
        registry.defineConstant("SVG_MATRIX_NOT_INVERTABLE", toValue(TypeUtils.numeric(2, 8)));
        registry.defineProperty("code", 1, new ValueGetter() {
            public ScriptValue get(SvgExceptionNode instance)
            {
                return getCode(instance);
            }

            @Override
            public Object invoke(Object instance)
            {
                return get((SvgExceptionNode) instance);
            }
        }, null);
    }

    /**
     * The numeric code is rendered as text before wrapping, so a code of 1 reaches scripts as the
     * string form of 1 rather than as a number.
     */
    private ScriptValue getCode(SvgExceptionNode instance) {
        return stringValue(TypeUtils.toStr(instance.getCode()));
    }
}
