/*
 * Gives a horizontal-rule element typed access to its presentational attributes. The align, size
 * and width properties are strings: they read with l10l.lI as the fallback and write through
 * setAttribute. noShade is a boolean tied only to whether a noshade attribute is present. No
 * fields hold copies of these values; every getter and setter goes through the attribute set
 * inherited from HTMLElement. Values set through generic attribute calls are therefore seen here
 * as well.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html;

import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.lh;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.lu;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1if;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1p;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.l7u;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l10l;

@DOMNameAttribute(name = "HTMLHRElement")
@com.belvovio.comparison.internal.c.a.pd.internal.le.lI
@DOMObjectAttribute
@com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1k
@l7u(lI = true, lt = "origin", lf = "T:Aspose.Html.HTMLHRElement", lj = "", lb = "", ld = "", lu = "")
public class HTMLHRElement extends HTMLElement {
    @DOMNameAttribute(name = "align")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1if
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1k
    @l7u(lI = true, lt = "origin", lf = "P:Aspose.Html.HTMLHRElement.Align", lj = "", lb = "", ld = "", lu = "")
    public final String getAlign() {
        // Returns the align attribute as stored, with l10l.lI as the fallback when it is absent.
        return getAttributeOrDefault("align", l10l.lI);
    }

    @DOMNameAttribute(name = "align")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1if
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1k
    @l7u(lI = true, lt = "origin", lf = "P:Aspose.Html.HTMLHRElement.Align", lj = "", lb = "", ld = "", lu = "")
    public final void setAlign(String value) {
        // Stores any string; values are not limited to a fixed set of alignments here.
        setAttribute("align", value);
    }

    @DOMNameAttribute(name = "noShade")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1if
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1k
    @l7u(lI = true, lt = "origin", lf = "P:Aspose.Html.HTMLHRElement.NoShade", lj = "", lb = "", ld = "", lu = "")
    public final boolean getNoShade() {
        // Only the presence of the attribute counts, so noshade="false" still gives true. The DOM
        // property is called noShade, but the attribute it reads is the lowercase noshade.
        return hasAttribute("noshade");
    }

    @DOMNameAttribute(name = "noShade")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1if
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1k
    @l7u(lI = true, lt = "origin", lf = "P:Aspose.Html.HTMLHRElement.NoShade", lj = "", lb = "", ld = "", lu = "")
    public final void setNoShade(boolean value) {
        // Uses toggleAttribute with a force flag: true adds noshade if it is missing and false
        // removes it. After the call, getNoShade returns exactly the value passed in.
        toggleAttribute("noshade", value);
    }

    @DOMNameAttribute(name = "size")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1if
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1k
    @l7u(lI = true, lt = "origin", lf = "P:Aspose.Html.HTMLHRElement.Size", lj = "", lb = "", ld = "", lu = "")
    public final String getSize() {
        // The size is kept as text: an attribute of "3" comes back as the string "3", not as a
        // number.
        return getAttributeOrDefault("size", l10l.lI);
    }

    @DOMNameAttribute(name = "size")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1if
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1k
    @l7u(lI = true, lt = "origin", lf = "P:Aspose.Html.HTMLHRElement.Size", lj = "", lb = "", ld = "", lu = "")
    public final void setSize(String value) {
        // Writes the size string as given; no numeric check or conversion happens.
        setAttribute("size", value);
    }


    @DOMNameAttribute(name = "width")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1if
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1k
    @l7u(lI = true, lt = "origin", lf = "P:Aspose.Html.HTMLHRElement.Width", lj = "", lb = "", ld = "", lu = "")
    public final String getWidth() {
        // Returns the width text unchanged, so a value such as "50%" keeps its percent sign.
        return getAttributeOrDefault("width", l10l.lI);
    }


    @DOMNameAttribute(name = "width")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1if
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1k
    @l7u(lI = true, lt = "origin", lf = "P:Aspose.Html.HTMLHRElement.Width", lj = "", lb = "", ld = "", lu = "")
    public final void setWidth(String value) {
        // Writes the width string as given.
        setAttribute("width", value);
    }

    @l1p
    @l7u(lf = "M:Aspose.Html.HTMLHRElement.#ctor(DOMName,Document)")
    public HTMLHRElement(lu name, lh document) {
        // Adds no setup beyond the base constructor.
        super(name, document);
    }

}
