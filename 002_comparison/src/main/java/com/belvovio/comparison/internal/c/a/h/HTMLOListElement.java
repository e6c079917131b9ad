/*
 * Backs an ordered list element's compact, start and type properties with attributes, and maps the
 * type attribute to a CSS counter style name.
 */
package com.belvovio.comparison.internal.c.a.h;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;

@DOMObjectAttribute
@DOMNameAttribute
public class HTMLOListElement extends HTMLElement {
    /**
     * Case matters here: "a" and "A" sit at positions 1 and 2, "i" and "I" at 3 and 4, and
     * getTypeAsCounterStyle switches on these positions.
     */
    private static final com.belvovio.comparison.internal.c.a.h.internal.ms.lang.StringSwitchMap gStringSwitchMap = new com.belvovio.comparison.internal.c.a.h.internal.ms.lang.StringSwitchMap("1", "a", "A", "i", "I");
    
    public HTMLOListElement(final QualifiedName qualifiedName, final Document document) {
        super(qualifiedName, document);
    }
    
    @DOMNameAttribute
    public boolean getCompact() {
        // Presence of the attribute is what counts, whatever its value.
        return this.hasAttribute("compact");
    }
    
    @DOMNameAttribute
    public void setCompact(final boolean toggle) {
        this.toggleAttribute("compact", toggle);
    }
    
    @DOMNameAttribute
    public int getStart() {
        // A missing start attribute reads as 1.
        return this.getAttributeOrDefault("start", 1);
    }
    
    @DOMNameAttribute
    public void setStart(final int value) {
        this.setAttribute("start", value);
    }
    
    @DOMNameAttribute
    public String getType() {
        return this.getAttributeOrDefault("type", "");
    }
    
    @DOMNameAttribute
    public void setType(final String name) {
        this.setAttribute("type", name);
    }
    
    public String getTypeAsCounterStyle() {
        // Reads the raw attribute without lowercasing, so "I" gives position 4 and "upper-roman";
        // a value not in the map, such as "x", falls to the default "decimal", the same result as
        // "1".
        switch (HTMLOListElement.gStringSwitchMap.of(this.getAttribute("type"))) {
            case 0: {
                return "decimal";
            }
            case 1: {
                return "lower-alpha";
            }
            case 2: {
                return "upper-alpha";
            }
            case 3: {
                return "lower-roman";
            }
            case 4: {
                return "upper-roman";
            }
            default: {
                return "decimal";
            }
        }
    }
}
