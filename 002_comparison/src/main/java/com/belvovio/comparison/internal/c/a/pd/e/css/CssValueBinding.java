/*
 * Lets script work with a CssToken: it registers seven methods and a primitiveType property,
 * publishes numeric CSS_ constants on a scope, and routes every call through invoke. invoke
 * unwraps the receiver and picks a branch by the name's position in functionNames. It converts
 * script arguments to Java numbers or strings and wraps each result as a number, a string, or an
 * object typed as CounterValue, Rect or RgbColor. Rect and RgbColor are the target types of
 * RectBinding and RgbColorBinding, whose getters hand back values typed as CssToken again.
 */
package com.belvovio.comparison.internal.c.a.pd.e.css;

import com.belvovio.comparison.internal.script.dom.bindings.NodeScriptable;
import com.belvovio.comparison.internal.vendor.core.pd.engine.cssom.CounterValue;
import com.belvovio.comparison.internal.vendor.core.pd.engine.cssom.CssToken;
import com.belvovio.comparison.internal.vendor.core.pd.engine.cssom.Rect;
import com.belvovio.comparison.internal.c.a.h.c.events.CssNode;
import com.belvovio.comparison.internal.vendor.core.pd.engine.cssom.RgbColor;
import com.belvovio.comparison.internal.c.a.pd.e.html.HtmlRenderer;
import com.belvovio.comparison.internal.vendor.core.pd.engine.script.ScriptException;
import com.belvovio.comparison.internal.vendor.core.pd.engine.script.ScriptValue;
import com.belvovio.comparison.internal.vendor.core.pd.engine.support.CssUtils;
import com.belvovio.comparison.internal.vendor.core.pd.engine.support.FontStyleSet;
import com.belvovio.comparison.internal.vendor.core.pd.engine.system.types.NullValueNode;
import com.belvovio.comparison.internal.vendor.core.pd.engine.system.types.FloatHelper;

public class CssValueBinding extends NodeScriptable {

    private static final NullValueNode targetType = CssUtils.typeOf(CssToken.class);
    /**
     * The order here fixes the case numbers in invoke: get_primitiveType is 0, setFloatValue is 1,
     * and so on up to getRGBColorValue at 7. Inserting a name anywhere but the end shifts every
     * later case.
     */
    private static final FontStyleSet functionNames =
            new FontStyleSet("get_primitiveType", "setFloatValue", "getFloatValue", "setStringValue", "getStringValue", "getCounterValue", "getRectValue", "getRGBColorValue");

    public CssValueBinding(HtmlRenderer renderer) {
        super(renderer);
    }

    @Override
    public void defineProperties() {
        defineMethod("setFloatValue");
        defineMethod("getFloatValue");
        defineMethod("setStringValue");
        defineMethod("getStringValue");
        defineMethod("getCounterValue");
        defineMethod("getRectValue");
        defineMethod("getRGBColorValue");
        // primitiveType is registered as a property rather than a method; it matches the
        // get_primitiveType entry, which is case 0 in invoke.
        defineProperty("primitiveType", 1);
    }

    @Override
    public NullValueNode getTargetType() {
        return targetType;
    }

    @Override
    protected NullValueNode getElementType() {
        // Reports CssNode as the element type, where LinkElementBinding, MediaRuleBinding,
        // StyleRuleBinding and ViewStyleBinding report StyleSheetList.
        return CssUtils.typeOf(CssNode.class);
    }

    @Override
    protected ScriptValue invoke(String scriptValueName, ScriptValue thisObj, ScriptValue[] scriptValueArr) {
        CssToken cssToken = (CssToken) thisObj.getJavaObject();
        switch (functionNames.indexOf(scriptValueName)) {
            case 0:
                // The primitive type is passed through CssUtils.typed with the same tag 7 that
                // initConstants uses. The result and the CSS_ constants are therefore wrapped
                // alike.
                return wrapNumber(CssUtils.typed(cssToken.getPrimitiveType(), 7));
            case 1:
                // setFloatValue needs exactly two arguments: a primitive type code and the new
                // number.
                if (scriptValueArr.length != 2) {
                    throw new ScriptException("invalid arguments count.");
                }
                cssToken.setFloatValue(FloatHelper.toPrimitiveType(Integer.valueOf(scriptValueArr[0].toInt())), CssUtils.decimal(Double.valueOf(scriptValueArr[1].toDouble()), 14));
                return getUndefined();
            case 2:
                // getFloatValue takes only the type code and returns the number wrapped with tag
                // 13.
                if (scriptValueArr.length != 1) {
                    throw new ScriptException("invalid arguments count.");
                }
                return wrapNumber(CssUtils.typed(cssToken.getFloatValue(FloatHelper.toPrimitiveType(Integer.valueOf(scriptValueArr[0].toInt()))), 13));
            case 3:
                if (scriptValueArr.length != 2) {
                    throw new ScriptException("invalid arguments count.");
                }
                // As in setFloatValue, the first argument becomes a primitive type via toInt and
                // toPrimitiveType; the second is used in its string form.
                cssToken.setStringValue(FloatHelper.toPrimitiveType(Integer.valueOf(scriptValueArr[0].toInt())), scriptValueArr[1].toString());
                return getUndefined();
            case 4:
                // Cases 4 to 7 take no arguments and do not check the count, so any extra
                // arguments are ignored.
                return wrapString(cssToken.getStringValue());
            case 5:
                // The CounterValue, Rect and RgbColor results are wrapped with their own types;
                // Rect and RgbColor match the targets of RectBinding and RgbColorBinding.
                return wrap(cssToken.getCounterValue(), CssUtils.typeOf(CounterValue.class));
            case 6:
                return wrap(cssToken.getRectValue(), CssUtils.typeOf(Rect.class));
            case 7:
                return wrap(cssToken.getRgbColorValue(), CssUtils.typeOf(RgbColor.class));
            default:
                throw new ScriptException("unknown function");
        }
    }

    @Override
    protected void initConstants(ScriptValue scopeValue) {
        // Constants run from 0 to 18 and then from 21 to 27. Each is wrapped exactly as
        // primitiveType results are, so script can compare the two directly.
        defineConstant(scopeValue, "CSS_UNKNOWN", wrapNumber(CssUtils.typed(Short.valueOf((short) 0), 7)));
        defineConstant(scopeValue, "CSS_NUMBER", wrapNumber(CssUtils.typed(Short.valueOf((short) 1), 7)));
        defineConstant(scopeValue, "CSS_PERCENTAGE", wrapNumber(CssUtils.typed(Short.valueOf((short) 2), 7)));
        defineConstant(scopeValue, "CSS_EMS", wrapNumber(CssUtils.typed(Short.valueOf((short) 3), 7)));
        defineConstant(scopeValue, "CSS_EXS", wrapNumber(CssUtils.typed(Short.valueOf((short) 4), 7)));
        defineConstant(scopeValue, "CSS_PX", wrapNumber(CssUtils.typed(Short.valueOf((short) 5), 7)));
        defineConstant(scopeValue, "CSS_CM", wrapNumber(CssUtils.typed(Short.valueOf((short) 6), 7)));
        defineConstant(scopeValue, "CSS_MM", wrapNumber(CssUtils.typed(Short.valueOf((short) 7), 7)));
        defineConstant(scopeValue, "CSS_IN", wrapNumber(CssUtils.typed(Short.valueOf((short) 8), 7)));
        defineConstant(scopeValue, "CSS_PT", wrapNumber(CssUtils.typed(Short.valueOf((short) 9), 7)));
        defineConstant(scopeValue, "CSS_PC", wrapNumber(CssUtils.typed(Short.valueOf((short) 10), 7)));
        defineConstant(scopeValue, "CSS_DEG", wrapNumber(CssUtils.typed(Short.valueOf((short) 11), 7)));
        defineConstant(scopeValue, "CSS_RAD", wrapNumber(CssUtils.typed(Short.valueOf((short) 12), 7)));
        defineConstant(scopeValue, "CSS_GRAD", wrapNumber(CssUtils.typed(Short.valueOf((short) 13), 7)));
        defineConstant(scopeValue, "CSS_MS", wrapNumber(CssUtils.typed(Short.valueOf((short) 14), 7)));
        defineConstant(scopeValue, "CSS_S", wrapNumber(CssUtils.typed(Short.valueOf((short) 15), 7)));
        defineConstant(scopeValue, "CSS_HZ", wrapNumber(CssUtils.typed(Short.valueOf((short) 16), 7)));
        defineConstant(scopeValue, "CSS_KHZ", wrapNumber(CssUtils.typed(Short.valueOf((short) 17), 7)));
        defineConstant(scopeValue, "CSS_DIMENSION", wrapNumber(CssUtils.typed(Short.valueOf((short) 18), 7)));
        defineConstant(scopeValue, "CSS_STRING", wrapNumber(CssUtils.typed(Short.valueOf((short) 21), 7)));
        defineConstant(scopeValue, "CSS_URI", wrapNumber(CssUtils.typed(Short.valueOf((short) 22), 7)));
        defineConstant(scopeValue, "CSS_IDENT", wrapNumber(CssUtils.typed(Short.valueOf((short) 23), 7)));
        defineConstant(scopeValue, "CSS_ATTR", wrapNumber(CssUtils.typed(Short.valueOf((short) 24), 7)));
        defineConstant(scopeValue, "CSS_COUNTER", wrapNumber(CssUtils.typed(Short.valueOf((short) 25), 7)));
        defineConstant(scopeValue, "CSS_RECT", wrapNumber(CssUtils.typed(Short.valueOf((short) 26), 7)));
        defineConstant(scopeValue, "CSS_RGBCOLOR", wrapNumber(CssUtils.typed(Short.valueOf((short) 27), 7)));
        // Base-class constants are added after these, on the same scope.
        super.initConstants(scopeValue);
    }
}
