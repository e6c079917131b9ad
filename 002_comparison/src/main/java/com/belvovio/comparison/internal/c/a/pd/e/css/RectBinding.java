/*
 * Lets script read the four sides of a Rect. Each property maps by position in functionNames to
 * one branch of invoke. That branch casts the receiver to Rect and wraps the chosen side with the
 * CssToken type, which CssValueBinding declares as its target. The Rect itself reaches script
 * through CssValueBinding's getRectValue.
 */
package com.belvovio.comparison.internal.c.a.pd.e.css;

import com.belvovio.comparison.internal.script.dom.bindings.NodeScriptable;
import com.belvovio.comparison.internal.vendor.core.pd.engine.cssom.CssToken;
import com.belvovio.comparison.internal.vendor.core.pd.engine.cssom.Rect;
import com.belvovio.comparison.internal.c.a.pd.e.html.HtmlRenderer;
import com.belvovio.comparison.internal.vendor.core.pd.engine.script.ScriptException;
import com.belvovio.comparison.internal.vendor.core.pd.engine.script.ScriptValue;
import com.belvovio.comparison.internal.vendor.core.pd.engine.support.CssUtils;
import com.belvovio.comparison.internal.vendor.core.pd.engine.support.FontStyleSet;
import com.belvovio.comparison.internal.vendor.core.pd.engine.system.types.NullValueNode;

public class RectBinding extends NodeScriptable {

    private static final NullValueNode targetType = CssUtils.typeOf(Rect.class);
    /**
     * The order fixes the cases: top is 0, right 1, bottom 2 and left 3.
     */
    private static final FontStyleSet functionNames = new FontStyleSet("get_top", "get_right", "get_bottom", "get_left");

    public RectBinding(HtmlRenderer renderer) {
        super(renderer);
    }

    @Override
    public void defineProperties() {
        defineProperty("top", 1);
        defineProperty("right", 1);
        defineProperty("bottom", 1);
        // Each side is registered with flag 1 and only get_ names exist, so invoke has no branch
        // for writing a side.
        defineProperty("left", 1);
    }

    @Override
    public NullValueNode getTargetType() {
        return targetType;
    }

    @Override
    protected ScriptValue invoke(String scriptValueName, ScriptValue thisObj, ScriptValue[] scriptValueArr) {
        Rect rect = (Rect) thisObj.getJavaObject();
        switch (functionNames.indexOf(scriptValueName)) {
            case 0:
                return wrap(rect.getTop(), CssUtils.typeOf(CssToken.class));
            case 1:
                return wrap(rect.getRight(), CssUtils.typeOf(CssToken.class));
            case 2:
                return wrap(rect.getBottom(), CssUtils.typeOf(CssToken.class));
            case 3:
                return wrap(rect.getLeft(), CssUtils.typeOf(CssToken.class));
            // Any name other than the four getters, including a set_ name, throws a
            // ScriptException.
            default:
                throw new ScriptException("unknown function");
        }
    }
}
