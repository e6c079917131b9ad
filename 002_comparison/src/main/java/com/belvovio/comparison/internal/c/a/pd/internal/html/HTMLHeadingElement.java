/*
 * Gives a heading element one property, align, which reads and writes the attribute of the same
 * name. Reading it returns the stored text, or l10l.lI when the attribute is missing. Writing it
 * calls setAttribute directly. One class serves headings of every level, since nothing here
 * depends on the tag name passed to the constructor.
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

@DOMNameAttribute(name = "HTMLHeadingElement")
@com.belvovio.comparison.internal.c.a.pd.internal.le.lI
@DOMObjectAttribute
@com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1k
@l7u(lI = true, lt = "origin", lf = "T:Aspose.Html.HTMLHeadingElement", lj = "", lb = "", ld = "", lu = "")
public class HTMLHeadingElement extends HTMLElement {
    @DOMNameAttribute(name = "align")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1if
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1k
    @l7u(lI = true, lt = "origin", lf = "P:Aspose.Html.HTMLHeadingElement.Align", lj = "", lb = "", ld = "", lu = "")
    public final String getAlign() {
        // Returns the align attribute as stored, with l10l.lI as the fallback; the text is not
        // checked against a list of valid alignments.
        return getAttributeOrDefault("align", l10l.lI);
    }

    @DOMNameAttribute(name = "align")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1if
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1k
    @l7u(lI = true, lt = "origin", lf = "P:Aspose.Html.HTMLHeadingElement.Align", lj = "", lb = "", ld = "", lu = "")
    public final void setAlign(String value) {
        // Writes the string unchanged, so a later getAlign returns exactly this value.
        setAttribute("align", value);
    }

    @l1p
    @l7u(lf = "M:Aspose.Html.HTMLHeadingElement.#ctor(DOMName,Document)")
    public HTMLHeadingElement(lu name, lh document) {
        // Passes the name straight through to HTMLElement, so the tag name chosen by the caller is
        // kept.
        super(name, document);
    }
}
