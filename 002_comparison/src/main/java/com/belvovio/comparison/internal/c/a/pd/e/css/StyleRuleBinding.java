/*
 * Exposes a CssStyleRule to script through selectorText and style. invoke casts the receiver to
 * CssStyleRule and selects a branch by the name's position in functionNames. Reads return the
 * selector string or the rule's CssStyleDeclaration, while the set_selectorText branch always
 * throws.
 */
package com.belvovio.comparison.internal.c.a.pd.e.css;

import com.belvovio.comparison.internal.script.dom.bindings.NodeScriptable;
import com.belvovio.comparison.internal.vendor.core.pd.engine.cssom.CssStyleDeclaration;
import com.belvovio.comparison.internal.c.a.h.c.events.CssStyleRule;
import com.belvovio.comparison.internal.vendor.core.pd.engine.cssom.StyleSheetList;
import com.belvovio.comparison.internal.c.a.pd.e.html.HtmlRenderer;
import com.belvovio.comparison.internal.vendor.core.pd.engine.script.ScriptException;
import com.belvovio.comparison.internal.vendor.core.pd.engine.script.ScriptValue;
import com.belvovio.comparison.internal.vendor.core.pd.engine.support.CssUtils;
import com.belvovio.comparison.internal.vendor.core.pd.engine.support.FontStyleSet;
import com.belvovio.comparison.internal.vendor.core.pd.engine.system.types.NullValueNode;

public class StyleRuleBinding extends NodeScriptable {

    private static final NullValueNode targetType = CssUtils.typeOf(CssStyleRule.class);
    /**
     * Case 0 reads the selector, case 1 is the setter and case 2 reads style.
     */
    private static final FontStyleSet functionNames =
            new FontStyleSet("get_selectorText", "set_selectorText", "get_style");

    public StyleRuleBinding(HtmlRenderer renderer) {
        super(renderer);
    }

    @Override
    public void defineProperties() {
        // selectorText is registered with flag 3 while style uses 1. Only selectorText has a set_
        // entry in functionNames, and that entry leads to an exception in invoke.
        defineProperty("selectorText", 3);
        defineProperty("style", 1);
    }

    @Override
    public NullValueNode getTargetType() {
        return targetType;
    }

    @Override
    protected NullValueNode getElementType() {
        return CssUtils.typeOf(StyleSheetList.class);
    }

    @Override
    protected ScriptValue invoke(String scriptValueName, ScriptValue thisObj, ScriptValue[] scriptValueArr) {
        CssStyleRule cssStyleRule = (CssStyleRule) thisObj.getJavaObject();
        switch (functionNames.indexOf(scriptValueName)) {
            case 0:
                return wrapString(cssStyleRule.getSelectorText());
            case 1:
                // Assigning selectorText is refused with this specific message rather than the
                // generic unknown function error, and the rule's selector is left unchanged.
                throw new ScriptException("Setting selectorText is not allowed.");
            case 2:
                return wrap(cssStyleRule.getStyle(), CssUtils.typeOf(CssStyleDeclaration.class));
            default:
                throw new ScriptException("unknown function");
        }
    }
}
