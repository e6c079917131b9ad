/*
 * Exposes the style of a PageRule to script as a single property. invoke casts the receiver to
 * PageRule and answers get_style with the rule's CssStyleDeclaration; every other name throws a
 * ScriptException. Unlike StyleRuleBinding and ViewStyleBinding, it has no getElementType
 * override.
 */
package com.belvovio.comparison.internal.c.a.pd.e.css;

import com.belvovio.comparison.internal.script.dom.bindings.NodeScriptable;
import com.belvovio.comparison.internal.vendor.core.pd.engine.cssom.CssStyleDeclaration;
import com.belvovio.comparison.internal.vendor.core.pd.engine.cssom.PageRule;
import com.belvovio.comparison.internal.c.a.pd.e.html.HtmlRenderer;
import com.belvovio.comparison.internal.vendor.core.pd.engine.script.ScriptException;
import com.belvovio.comparison.internal.vendor.core.pd.engine.script.ScriptValue;
import com.belvovio.comparison.internal.vendor.core.pd.engine.support.CssUtils;
import com.belvovio.comparison.internal.vendor.core.pd.engine.support.FontStyleSet;
import com.belvovio.comparison.internal.vendor.core.pd.engine.system.types.NullValueNode;

public class PageStyleBinding extends NodeScriptable {
    private static final NullValueNode targetType = CssUtils.typeOf(PageRule.class);
    private static final FontStyleSet functionNames = new FontStyleSet("get_style");

    public PageStyleBinding(HtmlRenderer renderer) {
        super(renderer);
    }

    @Override
    public void defineProperties() {
        // Registered with flag 1. functionNames holds no set_style entry, so invoke offers no way
        // to replace the declaration.
        defineProperty("style", 1);
    }

    @Override
    public NullValueNode getTargetType() {
        return targetType;
    }

    @Override
    protected ScriptValue invoke(String scriptValueName, ScriptValue thisObj, ScriptValue[] scriptValueArr) {
        PageRule pageRule = (PageRule) thisObj.getJavaObject();
        switch (functionNames.indexOf(scriptValueName)) {
            case 0:
                // The declaration is wrapped with the CssStyleDeclaration type, the same type that
                // ComputedStyleBinding, StyleRuleBinding and ViewStyleBinding return.
                return wrap(pageRule.getStyle(), CssUtils.typeOf(CssStyleDeclaration.class));
            default:
                throw new ScriptException("unknown function");
        }
    }
}
