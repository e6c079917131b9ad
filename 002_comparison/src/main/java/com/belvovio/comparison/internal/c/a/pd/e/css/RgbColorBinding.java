/*
 * Lets script read the red, green and blue parts of an RgbColor. invoke casts the receiver to
 * RgbColor and picks a branch by the name's position in functionNames. It wraps the chosen channel
 * with the CssToken type, which CssValueBinding declares as its target. CssValueBinding's
 * getRGBColorValue is what hands the RgbColor to script.
 */
package com.belvovio.comparison.internal.c.a.pd.e.css;

import com.belvovio.comparison.internal.script.dom.bindings.NodeScriptable;
import com.belvovio.comparison.internal.vendor.core.pd.engine.cssom.CssToken;
import com.belvovio.comparison.internal.vendor.core.pd.engine.cssom.RgbColor;
import com.belvovio.comparison.internal.c.a.pd.e.html.HtmlRenderer;
import com.belvovio.comparison.internal.vendor.core.pd.engine.script.ScriptException;
import com.belvovio.comparison.internal.vendor.core.pd.engine.script.ScriptValue;
import com.belvovio.comparison.internal.vendor.core.pd.engine.support.CssUtils;
import com.belvovio.comparison.internal.vendor.core.pd.engine.support.FontStyleSet;
import com.belvovio.comparison.internal.vendor.core.pd.engine.system.types.NullValueNode;

public class RgbColorBinding extends NodeScriptable {

    private static final NullValueNode targetType = CssUtils.typeOf(RgbColor.class);
    /**
     * Cases: get_red is 0, get_green 1 and get_blue 2.
     */
    private static final FontStyleSet functionNames = new FontStyleSet("get_red", "get_green", "get_blue");

    public RgbColorBinding(HtmlRenderer renderer) {
        super(renderer);
    }

    @Override
    public void defineProperties() {
        defineProperty("red", 1);
        defineProperty("green", 1);
        // All three channels use flag 1 and have no set_ names, so invoke has no branch that
        // changes a channel.
        defineProperty("blue", 1);
    }

    @Override
    public NullValueNode getTargetType() {
        return targetType;
    }

    @Override
    protected ScriptValue invoke(String scriptValueName, ScriptValue thisObj, ScriptValue[] scriptValueArr) {
        RgbColor rgbColor = (RgbColor) thisObj.getJavaObject();
        switch (functionNames.indexOf(scriptValueName)) {
            case 0:
                return wrap(rgbColor.getRed(), CssUtils.typeOf(CssToken.class));
            case 1:
                return wrap(rgbColor.getGreen(), CssUtils.typeOf(CssToken.class));
            case 2:
                return wrap(rgbColor.getBlue(), CssUtils.typeOf(CssToken.class));
            // Any other name throws a ScriptException.
            default:
                throw new ScriptException("unknown function");
        }
    }
}
