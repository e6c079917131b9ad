/*
 * Exposes the style of a StyleRule to script as a single property. invoke casts the receiver to
 * StyleRule and answers get_style with the rule's CssStyleDeclaration; every other name throws a
 * ScriptException. It works like PageStyleBinding but also reports StyleSheetList as its element
 * type.
 */
package com.belvovio.comparison.internal.c.a.pd.e.css;

import com.belvovio.comparison.internal.script.dom.bindings.NodeScriptable;
import com.belvovio.comparison.internal.vendor.core.pd.engine.cssom.CssStyleDeclaration;
import com.belvovio.comparison.internal.vendor.core.pd.engine.cssom.StyleRule;
import com.belvovio.comparison.internal.vendor.core.pd.engine.cssom.StyleSheetList;
import com.belvovio.comparison.internal.c.a.pd.e.html.HtmlRenderer;
import com.belvovio.comparison.internal.vendor.core.pd.engine.script.ScriptException;
import com.belvovio.comparison.internal.vendor.core.pd.engine.script.ScriptValue;
import com.belvovio.comparison.internal.vendor.core.pd.engine.support.CssUtils;
import com.belvovio.comparison.internal.vendor.core.pd.engine.support.FontStyleSet;
import com.belvovio.comparison.internal.vendor.core.pd.engine.system.types.NullValueNode;

public class ViewStyleBinding extends NodeScriptable {
    private static final NullValueNode targetType = CssUtils.typeOf(StyleRule.class);

    /**
     * With only one name in the list, get_style is case 0.
     */
    private static final FontStyleSet functionNames = new FontStyleSet("get_style");

    public ViewStyleBinding(HtmlRenderer renderer) {
        super(renderer);
    }

    @Override
    public void defineProperties() {
        // Registered with flag 1 and with no set_style entry, so the declaration object itself
        // can't be replaced from script through this binding.
        defineProperty("style", 1);
    }

    @Override
    public NullValueNode getTargetType() {
        return targetType;
    }

    @Override
    protected ScriptValue invoke(String scriptValueName, ScriptValue thisObj, ScriptValue[] scriptValueArr) {
        StyleRule styleRule = (StyleRule) thisObj.getJavaObject();
        switch (functionNames.indexOf(scriptValueName)) {
            case 0:
                return wrap(styleRule.getStyle(), CssUtils.typeOf(CssStyleDeclaration.class));
            default:
                throw new ScriptException("unknown function");
        }
    }

    @Override
    protected NullValueNode getElementType() {
        // Same StyleSheetList element type as StyleRuleBinding, LinkElementBinding and
        // MediaRuleBinding.
        return CssUtils.typeOf(StyleSheetList.class);
    }
}
