/*
 * Exposes an IFrameElement to scripts: ten read-write string properties plus contentDocument,
 * which can only be read. invoke turns each get_ or set_ name into a call on the iframe, choosing
 * the case by the name's index in propertyNames. The string accessors pass values through toString
 * and wrapString, while contentDocument is wrapped as an object typed as HtmlDocument.
 */
package com.belvovio.comparison.internal.core.engine.shapes.dom.bindings;

import com.belvovio.comparison.internal.core.engine.shapes.dom.documents.HtmlDocument;
import com.belvovio.comparison.internal.core.engine.shapes.dom.elements.IFrameElement;
import com.belvovio.comparison.internal.core.engine.shapes.dom.scripting.HostScriptable;
import com.belvovio.comparison.internal.core.engine.shapes.dom.styles.StyleSheetNode;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.core.engine.shapes.dom.values.ScriptException;
import com.belvovio.comparison.internal.core.engine.shapes.dom.values.ScriptValue;
import com.belvovio.comparison.internal.core.engine.shapes.system.array.MarkupNode;

public class IFrameElementScriptable extends HostScriptable {
    /**
     * Static and resolved once; getHostType returns it for every instance.
     */
    private final static MarkupNode hostType = TypeChecks.typeOf(IFrameElement.class);
    /**
     * The first twenty names form get/set pairs, for example 'get_src' at 16 and 'set_src' at 17;
     * 'get_contentDocument' at 20 comes last and has no setter entry.
     */
    private final static NameIndex propertyNames = new NameIndex(
            "get_align", "set_align", "get_frameBorder", "set_frameBorder",
            "get_height", "set_height", "get_longDesc", "set_longDesc",
            "get_marginHeight", "set_marginHeight", "get_marginWidth", "set_marginWidth",
            "get_name", "set_name", "get_scrolling", "set_scrolling",
            "get_src", "set_src", "get_width", "set_width", "get_contentDocument");

    @Override
    public void defineProperties() {
        // Each of these ten is defined with 3 and backed by both a getter case and a setter case.
        defineProperty("align", 3);
        defineProperty("frameBorder", 3);
        defineProperty("height", 3);
        defineProperty("longDesc", 3);
        defineProperty("marginHeight", 3);
        defineProperty("marginWidth", 3);
        defineProperty("name", 3);
        defineProperty("scrolling", 3);
        defineProperty("src", 3);
        defineProperty("width", 3);

        // Defined with 1 and given only a getter in propertyNames, so invoke has no case that
        // writes it.
        defineProperty("contentDocument", 1); 
        //readonly
    }

    @Override
    public MarkupNode getHostType() {
        return hostType;
    }

    @Override
    protected MarkupNode getPrototypeType() {
        return TypeChecks.typeOf(StyleSheetNode.class);
    }

    @Override
    protected ScriptValue invoke(String functionName, ScriptValue target, ScriptValue[] args){
        // The cast throws ClassCastException when the host object is not an IFrameElement.
        IFrameElement iframe = (IFrameElement) target.getHostObject();


        // Every index from 0 to 20 has a case; any other index goes to default and throws
        // ScriptException.
        switch (propertyNames.indexOf(functionName)) {
            case 0:
                return wrapString(iframe.getAlign());
            case 1:
                iframe.setAlign(args[0].toString());
                return undefinedValue();
            case 2:
                return wrapString(iframe.getFrameBorder());
            case 3:
                iframe.setFrameBorder(args[0].toString());
                return undefinedValue();
            case 4:
                // height and width are handled as strings here rather than as numbers.
                return wrapString(iframe.getHeight());
            case 5:
                iframe.setHeight(args[0].toString());
                return undefinedValue();
            case 6:
                return wrapString(iframe.getLongDesc());
            case 7:
                iframe.setLongDesc(args[0].toString());
                return undefinedValue();
            case 8:
                return wrapString(iframe.getMarginHeight());
            case 9:
                iframe.setMarginHeight(args[0].toString());
                return undefinedValue();
            case 10:
                return wrapString(iframe.getMarginWidth());
            case 11:
                iframe.setMarginWidth(args[0].toString());
                return undefinedValue();
            case 12:
                return wrapString(iframe.getName());
            case 13:
                iframe.setName(args[0].toString());
                return undefinedValue();
            case 14:
                return wrapString(iframe.getScrolling());
            case 15:
                iframe.setScrolling(args[0].toString());
                return undefinedValue();
            case 16:
                return wrapString(iframe.getSrc());
            case 17:
                iframe.setSrc(args[0].toString());
                return undefinedValue();
            case 18:
                return wrapString(iframe.getWidth());
            case 19:
                iframe.setWidth(args[0].toString());
                return undefinedValue();
            case 20:
                // The content document is wrapped with the HtmlDocument type node, so scripts
                // receive it as a document object rather than a string.
                return wrapObject(iframe.getContentDocument(), TypeChecks.typeOf(HtmlDocument.class));
            default:
                throw new ScriptException("unknown function");
        }
    }
}
