/*
 * Gives script read access to a LinkElement through three properties: href as a string, media as
 * an object typed MediaList, and styleSheet as an object typed StringValue. invoke matches the
 * get_ names in functionNames by position and answers each from the matching LinkElement getter.
 */
package com.belvovio.comparison.internal.c.a.pd.e.css;

import com.belvovio.comparison.internal.script.dom.bindings.NodeScriptable;
import com.belvovio.comparison.internal.vendor.core.pd.engine.cssom.LinkElement;
import com.belvovio.comparison.internal.c.a.h.f.cssom.MediaList;
import com.belvovio.comparison.internal.vendor.core.pd.engine.cssom.StringValue;
import com.belvovio.comparison.internal.vendor.core.pd.engine.cssom.StyleSheetList;
import com.belvovio.comparison.internal.c.a.pd.e.html.HtmlRenderer;
import com.belvovio.comparison.internal.vendor.core.pd.engine.script.ScriptException;
import com.belvovio.comparison.internal.vendor.core.pd.engine.script.ScriptValue;
import com.belvovio.comparison.internal.vendor.core.pd.engine.support.CssUtils;
import com.belvovio.comparison.internal.vendor.core.pd.engine.support.FontStyleSet;
import com.belvovio.comparison.internal.vendor.core.pd.engine.system.types.NullValueNode;

public class LinkElementBinding extends NodeScriptable {

    private static final NullValueNode targetType = CssUtils.typeOf(LinkElement.class);
    /**
     * Case 0 is get_href, 1 is get_media and 2 is get_styleSheet; reordering this list reorders
     * the branches in invoke.
     */
    private static final FontStyleSet functionNames = new FontStyleSet("get_href", "get_media", "get_styleSheet");

    public LinkElementBinding(HtmlRenderer renderer) {
        super(renderer);
    }

    @Override
    public void defineProperties() {
        defineProperty("href", 1);
        defineProperty("media", 1);
        // All three properties are registered with the same flag 1. None has a set_ entry in
        // functionNames, so invoke has no branch that writes to the element.
        defineProperty("styleSheet", 1);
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
        // The receiver's Java object is cast to LinkElement; any other type throws
        // ClassCastException before the name is looked at.
        LinkElement linkElement = (LinkElement) thisObj.getJavaObject();
        switch (functionNames.indexOf(scriptValueName)) {
            case 0:
                return wrapString(linkElement.getHref());
            case 1:
                return wrap(linkElement.getMedia(), CssUtils.typeOf(MediaList.class));
            case 2:
                return wrap(linkElement.getStyleSheet(), CssUtils.typeOf(StringValue.class));
            // Unknown names, including any set_ name, throw a ScriptException.
            default:
                throw new ScriptException("unknown function");
        }
    }
}
