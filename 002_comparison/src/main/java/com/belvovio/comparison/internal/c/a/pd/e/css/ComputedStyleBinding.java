/*
 * Exposes a getComputedStyle method to script on objects whose Java side is a DocumentView. A
 * script call reaches invoke, which unwraps the receiver and picks a branch by the name's position
 * in functionNames. It then checks the argument count and wraps the resulting CssStyleDeclaration
 * back into a script value.
 */
package com.belvovio.comparison.internal.c.a.pd.e.css;

import com.belvovio.comparison.internal.script.dom.bindings.NodeScriptable;
import com.belvovio.comparison.internal.vendor.core.pd.engine.cssom.CssStyleDeclaration;
import com.belvovio.comparison.internal.vendor.core.pd.engine.cssom.DocumentView;
import com.belvovio.comparison.internal.vendor.core.pd.engine.dom.HtmlElement;
import com.belvovio.comparison.internal.c.a.pd.e.html.HtmlRenderer;
import com.belvovio.comparison.internal.vendor.core.pd.engine.script.ScriptException;
import com.belvovio.comparison.internal.vendor.core.pd.engine.script.ScriptValue;
import com.belvovio.comparison.internal.vendor.core.pd.engine.support.CssUtils;
import com.belvovio.comparison.internal.vendor.core.pd.engine.support.FontStyleSet;
import com.belvovio.comparison.internal.vendor.core.pd.engine.system.types.NullValueNode;

public class ComputedStyleBinding extends NodeScriptable {
    /**
     * Type descriptor returned by getTargetType, naming DocumentView as the Java type this binding
     * serves.
     */
    private static final NullValueNode targetType = CssUtils.typeOf(DocumentView.class);

    private static final FontStyleSet functionNames = new FontStyleSet("getComputedStyle");

    public ComputedStyleBinding(HtmlRenderer renderer) {
        super(renderer);
    }

    @Override
    public void defineProperties() {
        defineMethod("getComputedStyle");
    }

    @Override
    public NullValueNode getTargetType() {
        return targetType;
    }

    @Override
    protected ScriptValue invoke(String scriptValueName, ScriptValue thisObj, ScriptValue[] scriptValueArr) {
        DocumentView documentView = (DocumentView) thisObj.getJavaObject();
        // Case numbers follow the order of names in functionNames. Any name not in that list falls
        // to the default branch and fails with a ScriptException.
        switch (functionNames.indexOf(scriptValueName)) {
            case 0:
                // Exactly two arguments are required; one or three is rejected before any cast
                // happens.
                if (scriptValueArr.length != 2) {
                    throw new ScriptException("invalid arguments count.");
                }
                // The first argument's Java value is cast to HtmlElement, so a non-element throws
                // ClassCastException. The second argument is passed on in its string form.
                return wrap(documentView.getComputedStyle((HtmlElement) scriptValueArr[0].getJavaValue(), scriptValueArr[1]
                        .toString()), CssUtils.typeOf(CssStyleDeclaration.class));
            default:
                throw new ScriptException("unknown function");
        }
    }
}
