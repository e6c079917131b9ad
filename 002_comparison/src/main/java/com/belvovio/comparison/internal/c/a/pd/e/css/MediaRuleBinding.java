/*
 * Exposes a StyleSheet to script with two properties, media and cssRules, and two methods,
 * insertRule and deleteRule. invoke casts the receiver to StyleSheet and selects a branch by the
 * name's position in functionNames. It reads rule text as a string and positions as integers
 * passed through CssUtils.integer. Property reads wrap the sheet's MediaList and CssRuleList;
 * insertRule returns a number and deleteRule returns undefined.
 */
package com.belvovio.comparison.internal.c.a.pd.e.css;

import com.belvovio.comparison.internal.script.dom.bindings.NodeScriptable;
import com.belvovio.comparison.internal.vendor.core.pd.engine.cssom.CssRuleList;
import com.belvovio.comparison.internal.c.a.h.f.cssom.MediaList;
import com.belvovio.comparison.internal.vendor.core.pd.engine.cssom.StyleSheet;
import com.belvovio.comparison.internal.vendor.core.pd.engine.cssom.StyleSheetList;
import com.belvovio.comparison.internal.c.a.pd.e.html.HtmlRenderer;
import com.belvovio.comparison.internal.vendor.core.pd.engine.script.ScriptException;
import com.belvovio.comparison.internal.vendor.core.pd.engine.script.ScriptValue;
import com.belvovio.comparison.internal.vendor.core.pd.engine.support.CssUtils;
import com.belvovio.comparison.internal.vendor.core.pd.engine.support.FontStyleSet;
import com.belvovio.comparison.internal.vendor.core.pd.engine.system.types.NullValueNode;

public class MediaRuleBinding extends NodeScriptable {

    private static final NullValueNode targetType = CssUtils.typeOf(StyleSheet.class);
    /**
     * Case order: get_media is 0, get_cssRules 1, insertRule 2 and deleteRule 3.
     */
    private static final FontStyleSet functionNames =
            new FontStyleSet("get_media", "get_cssRules", "insertRule", "deleteRule");

    public MediaRuleBinding(HtmlRenderer renderer) {
        super(renderer);
    }

    @Override
    public void defineProperties() {
        defineMethod("insertRule");
        defineMethod("deleteRule");
        defineProperty("media", 1);
        defineProperty("cssRules", 1);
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
        StyleSheet styleSheet = (StyleSheet) thisObj.getJavaObject();
        switch (functionNames.indexOf(scriptValueName)) {
            case 0:
                return wrap(styleSheet.getMedia(), CssUtils.typeOf(MediaList.class));
            case 1:
                return wrap(styleSheet.getCssRules(), CssUtils.typeOf(CssRuleList.class));
            case 2:
                // insertRule needs the rule text and an index. The index goes through toInt and
                // CssUtils.integer with tag 9 before reaching the sheet.
                if (scriptValueArr.length != 2) {
                    throw new ScriptException("invalid arguments count.");
                }
                // The number returned by StyleSheet.insertRule is wrapped with tag 11 and handed
                // back to script.
                return wrapNumber(CssUtils.typed(styleSheet.insertRule(scriptValueArr[0].toString(), CssUtils.integer(Integer.valueOf(scriptValueArr[1].toInt()), 9)), 11));
            case 3:
                // deleteRule takes only the index, converted the same way as insertRule's, so both
                // methods read a position identically.
                if (scriptValueArr.length != 1) {
                    throw new ScriptException("invalid arguments count.");
                }
                styleSheet.deleteRule(CssUtils.integer(Integer.valueOf(scriptValueArr[0].toInt()), 9));
                return getUndefined();
            default:
                throw new ScriptException("unknown function");
        }
    }
}
