/*
 * Declares a script element. It has an href attribute, which also carries the xlink:href name, and
 * a crossOrigin attribute. The type falls back to "application/ecmascript" when no type attribute
 * is set. Both setters throw a read-only exception before writing when isReadOnly is true. A
 * script holder slot is filled through setScript and read through getScript. The constructor swaps
 * in script-specific flags, then marks the element never rendered.
 */
package com.belvovio.comparison.internal.c.a.h.dom.svg;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.Node;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedString;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.shaded.vendor.html.internal.errors.ExceptionFactory;
import com.belvovio.comparison.internal.shaded.vendor.html.internal.scripting.IScriptable;
import com.belvovio.comparison.internal.shaded.vendor.html.internal.scripting.SVGScriptHolder;
import com.belvovio.comparison.internal.shaded.vendor.html.internal.scripting.ScriptSupport;
import com.belvovio.comparison.internal.shaded.vendor.html.internal.enumerated.SVGCrossOriginAttribute;
import com.belvovio.comparison.internal.shaded.vendor.html.internal.attributes.AttributeProperty;

@DOMObjectAttribute
@DOMNameAttribute
public class SVGScriptElement extends SVGElement implements ISVGURIReference, IScriptable { 
    /**
     * getHref casts this attribute's value to SVGAnimatedString.
     */
    private final AttributeProperty href = new AttributeProperty(this, "href", null, "xlink:href"); 
    private final SVGCrossOriginAttribute crossOrigin = new SVGCrossOriginAttribute(this); 

    private SVGScriptHolder auto_Script;

    public SVGScriptElement(QualifiedName name, Document doc) { 
        super(name, doc); 
        // Replaces the flags object in place after super, so the two set calls below must follow
        // this line to land on the new object.
        flags = new ScriptSupport.ScriptFlags();
        flags.set(ScriptSupport.ScriptFlags.defaultScriptFlag);
        flags.set(Node.NodeFlags.neverRenderedFlag, true);
    } 

    @Override
    public SVGAnimatedString getHref() { 
        return (SVGAnimatedString)href.getValue(); 
    } 

    @DOMNameAttribute
    public String getType() { 
        // The check is on presence only: type="text/javascript" returns that string, and no
        // attribute returns "application/ecmascript".
        return hasAttribute("type") ? getAttribute("type") : "application/ecmascript"; 
    } 

    @DOMNameAttribute
    public void setType(String value) {
        // The check comes before setAttribute, so a read-only element is left unchanged when the
        // exception is thrown.
        if (isReadOnly()) {
            throw ExceptionFactory.createReadOnlyException();
        }
        setAttribute("type", value); 
    } 

    @DOMNameAttribute
    public String getCrossOrigin() { 
    	return (String) crossOrigin.getValue();
    } 

    @DOMNameAttribute
    public void setCrossOrigin(String value) {
        // Same read-only guard as setType, and it runs before the crossOrigin value is written.
        if (isReadOnly()) {
            throw ExceptionFactory.createReadOnlyException();
        }
        crossOrigin.setValue(value);
    } 

    @Override
    public SVGScriptHolder getScript() {
        // Stays null until setScript is called.
        return auto_Script;
    }

    @Override
    public void setScript(SVGScriptHolder value) {
        auto_Script = value;
    }
}
