/*
 * Models a frameset element, the container that splits a page into frames. Its cols and rows
 * properties are plain strings stored in the element's own attributes: reads fall back to l10l.lI
 * and writes go straight to setAttribute. Three package-level getters each search this element's
 * subtree by tag name (FRAME, FRAMESET, NOFRAMES) and copy the matches into a new list. Each
 * getter releases its iterator in a finally block. The constructor makes one extra call on the
 * element's event target once the base constructor has finished.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html;

import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.EventTarget;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.lh;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.lu;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.events.ld;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1if;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1p;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.l7u;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.l0t;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l10l;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l5f;

import java.util.Iterator;

@DOMNameAttribute(name = "HTMLFrameSetElement")
@com.belvovio.comparison.internal.c.a.pd.internal.le.lI
@DOMObjectAttribute
@com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1k
@l7u(lI = true, lt = "origin", lf = "T:Aspose.Html.HTMLFrameSetElement", lj = "", lb = "", ld = "", lu = "")
public class HTMLFrameSetElement extends HTMLElement {
    @DOMNameAttribute(name = "cols")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1if
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1k
    @l7u(lI = true, lt = "origin", lf = "P:Aspose.Html.HTMLFrameSetElement.Cols", lj = "", lb = "", ld = "", lu = "")
    public final String getCols() {
        // Reads the cols attribute, with l10l.lI as the fallback passed to getAttributeOrDefault;
        // the string is returned as stored, with no parsing of its comma-separated track list.
        return getAttributeOrDefault("cols", l10l.lI);
    }


    @DOMNameAttribute(name = "cols")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1if
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1k
    @l7u(lI = true, lt = "origin", lf = "P:Aspose.Html.HTMLFrameSetElement.Cols", lj = "", lb = "", ld = "", lu = "")
    public final void setCols(String value) {
        // Stores the value unchanged, so getCols returns this same string afterwards; nothing
        // checks its syntax here.
        setAttribute("cols", value);
    }


    @l1if
    @l1p
    @l7u(lf = "P:Aspose.Html.HTMLFrameSetElement.Frames")
    final IGenericList<HTMLFrameElement> getFrames() {
        // A fresh list is built on every call, so adding to or removing from it does not touch the
        // document, and elements added to the tree later do not appear in a list already returned.
        IGenericList<HTMLFrameElement> frames = new l0t<HTMLFrameElement>();
        // Each match from the tag search is cast to HTMLFrameElement, so a match of any other
        // class ends the loop with a ClassCastException.
        Iterator sequence = getElementsByTagName("FRAME").iterator();
        try {
            while (sequence.hasNext()) {
                frames.addItem((HTMLFrameElement) sequence.next());
            }
        } finally {
            // The finally block disposes the iterator whenever it is an l5f, even when a cast
            // fails partway through the loop.
            if (com.belvovio.comparison.internal.c.a.pd.internal.l107if.ld.lf(sequence, l5f.class)) {
                ((l5f) sequence).dispose();
            }
        }
        return frames;
    }


    @l1if
    @l1p
    @l7u(lf = "P:Aspose.Html.HTMLFrameSetElement.Framesets")
    final IGenericList<HTMLFrameSetElement> getFramesets() {
        // Uses the same copy-into-a-new-list pattern as getFrames, this time with the FRAMESET
        // tag.
        IGenericList<HTMLFrameSetElement> framesets = new l0t<HTMLFrameSetElement>();
        Iterator sequence = getElementsByTagName("FRAMESET").iterator();
        try {
            while (sequence.hasNext()) {
                // The cast requires every match to be an HTMLFrameSetElement; any other class
                // throws, but the finally block below still runs first.
                framesets.addItem((HTMLFrameSetElement) sequence.next());
            }
        } finally {
            if (com.belvovio.comparison.internal.c.a.pd.internal.l107if.ld.lf(sequence, l5f.class)) {
                ((l5f) sequence).dispose();
            }
        }
        return framesets;
    }


    @l1if
    @l1p
    @l7u(lf = "P:Aspose.Html.HTMLFrameSetElement.Noframes")
    final IGenericList<HTMLElement> getNoframes() {
        // The list is typed as HTMLElement, so any element class created for a NOFRAMES tag fits
        // without a narrower cast.
        IGenericList<HTMLElement> framesets = new l0t<HTMLElement>();
        Iterator sequence = getElementsByTagName("NOFRAMES").iterator();
        try {
            while (sequence.hasNext()) {
                framesets.addItem((HTMLElement) sequence.next());
            }
        } finally {
            if (com.belvovio.comparison.internal.c.a.pd.internal.l107if.ld.lf(sequence, l5f.class)) {
                ((l5f) sequence).dispose();
            }
        }
        // With no NOFRAMES elements in the subtree, the loop never runs and an empty list comes
        // back rather than null.
        return framesets;
    }


    @DOMNameAttribute(name = "rows")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1if
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1k
    @l7u(lI = true, lt = "origin", lf = "P:Aspose.Html.HTMLFrameSetElement.Rows", lj = "", lb = "", ld = "", lu = "")
    public final String getRows() {
        // Works the same way as getCols, but for the rows attribute, with the same l10l.lI
        // fallback.
        return getAttributeOrDefault("rows", l10l.lI);
    }


    @DOMNameAttribute(name = "rows")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1if
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1k
    @l7u(lI = true, lt = "origin", lf = "P:Aspose.Html.HTMLFrameSetElement.Rows", lj = "", lb = "", ld = "", lu = "")
    public final void setRows(String value) {
        // Writes the rows attribute unchanged, mirroring setCols.
        setAttribute("rows", value);
    }


    @l1p
    @l7u(lf = "M:Aspose.Html.HTMLFrameSetElement.#ctor(DOMName,Document)")
    public HTMLFrameSetElement(lu name, lh document) {
        super(name, document);
        // This runs only after super has returned, so the element has been built by HTMLElement
        // before it is handed to EventTarget.lI.lI, whose result then receives ld.lI_4.
        EventTarget.lI.lI(this).lI(ld.lI_4);
    }
}
