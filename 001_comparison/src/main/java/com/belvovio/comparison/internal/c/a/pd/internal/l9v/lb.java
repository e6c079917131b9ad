/*
 * Turns rendering callbacks for a laid-out HTML document into PDF output. Path, text and image
 * calls become content operators on the current page. Before an element's contents are drawn,
 * lI(Element, l13h) creates form fields and link annotations, and tagged structure elements that
 * mirror the HTML tree when the page setup enables tagging. Calls must come in order: lI(dom.lh)
 * starts the document, lI(l14p) opens a page and its text builder, drawing follows, ld() restores
 * and flushes the page, and lt() resolves collected anchor links and sets the language. These
 * calls share the current page lI, per-page radio groups, two font caches, the
 * element-to-structure map ly_2 and the pending link list l0t.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.l9v;

import com.belvovio.comparison.internal.pdf.F;
import com.belvovio.comparison.internal.pdf.K;
import com.belvovio.comparison.internal.pdf.P;
import com.belvovio.comparison.internal.pdf.aB;
import com.belvovio.comparison.internal.pdf.aJ;
import com.belvovio.comparison.internal.pdf.aK;
import com.belvovio.comparison.internal.pdf.aV;
import com.belvovio.comparison.internal.pdf.ad;
import com.belvovio.comparison.internal.pdf.al;
import com.belvovio.comparison.internal.pdf.at;
import com.belvovio.comparison.internal.pdf.bT;
import com.belvovio.comparison.internal.pdf.bX;
import com.belvovio.comparison.internal.pdf.bs;
import com.belvovio.comparison.internal.pdf.ch;
import com.belvovio.comparison.internal.pdf.cj;
import com.belvovio.comparison.internal.pdf.cs;
import com.belvovio.comparison.internal.pdf.dB;
import com.belvovio.comparison.internal.pdf.dL;
import com.belvovio.comparison.internal.pdf.de;
import com.belvovio.comparison.internal.pdf.dv;
import com.belvovio.comparison.internal.pdf.eM;
import com.belvovio.comparison.internal.pdf.ef;
import com.belvovio.comparison.internal.pdf.eg;
import com.belvovio.comparison.internal.pdf.fB;
import com.belvovio.comparison.internal.pdf.fP;
import com.belvovio.comparison.internal.pdf.fQ;
import com.belvovio.comparison.internal.pdf.Rectangle;
import com.belvovio.comparison.internal.pdf.hi;
import com.belvovio.comparison.internal.pdf.TextBuilder;
import com.belvovio.comparison.internal.pdf.hl;
import com.belvovio.comparison.internal.pdf.TextFragment;
import com.belvovio.comparison.internal.pdf.ib;
import com.belvovio.comparison.internal.pdf.if_;
import com.belvovio.comparison.internal.pdf.ih;
import com.belvovio.comparison.internal.c.a.pd.internal.html.HTMLAnchorElement;
import com.belvovio.comparison.internal.c.a.pd.internal.html.HTMLBodyElement;
import com.belvovio.comparison.internal.c.a.pd.internal.html.HTMLButtonElement;
import com.belvovio.comparison.internal.c.a.h.HTMLDivElement;
import com.belvovio.comparison.internal.c.a.pd.internal.html.HTMLElement;
import com.belvovio.comparison.internal.c.a.pd.internal.html.HTMLHeadingElement;
import com.belvovio.comparison.internal.c.a.pd.internal.html.HTMLHtmlElement;
import com.belvovio.comparison.internal.c.a.h.HTMLImageElement;
import com.belvovio.comparison.internal.c.a.h.HTMLInputElement;
import com.belvovio.comparison.internal.c.a.pd.internal.html.HTMLLIElement;
import com.belvovio.comparison.internal.c.a.pd.internal.html.HTMLOListElement;
import com.belvovio.comparison.internal.c.a.pd.internal.html.HTMLOptionElement;
import com.belvovio.comparison.internal.c.a.pd.internal.html.HTMLParagraphElement;
import com.belvovio.comparison.internal.c.a.pd.internal.html.HTMLSelectElement;
import com.belvovio.comparison.internal.c.a.pd.internal.html.HTMLTableCellElement;
import com.belvovio.comparison.internal.c.a.pd.internal.html.HTMLTableElement;
import com.belvovio.comparison.internal.c.a.pd.internal.html.HTMLTableRowElement;
import com.belvovio.comparison.internal.c.a.pd.internal.html.HTMLTableSectionElement;
import com.belvovio.comparison.internal.c.a.pd.internal.html.HTMLTextAreaElement;
import com.belvovio.comparison.internal.c.a.h.HTMLUListElement;
import com.belvovio.comparison.internal.c.a.pd.internal.html.Url;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.Element;
import com.belvovio.comparison.internal.c.a.h.dom.css.ICSSStyleDeclaration;
import com.belvovio.comparison.internal.c.a.h.dom.css.IViewCSS;
import com.belvovio.comparison.internal.c.a.pd.internal.html.drawing.ISolidBrush;
import com.belvovio.comparison.internal.c.a.pd.internal.html.drawing.ITrueTypeFont;
import com.belvovio.comparison.internal.c.a.pd.internal.l107if.lk;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.l0n;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.l0p;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.l0y;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.l2n;
import com.belvovio.comparison.internal.c.a.pd.internal.l23k.l15n;
import com.belvovio.comparison.internal.c.a.pd.internal.l23k.l16y;
import com.belvovio.comparison.internal.c.a.pd.internal.l23k.l18f;
import com.belvovio.comparison.internal.c.a.pd.internal.l23k.l1y;
import com.belvovio.comparison.internal.c.a.pd.internal.l23k.l36p;
import com.belvovio.comparison.internal.c.a.pd.internal.l23k.l38u;
import com.belvovio.comparison.internal.c.a.pd.internal.l23k.l41u;
import com.belvovio.comparison.internal.c.a.pd.internal.l2f.ly;
import com.belvovio.comparison.internal.c.a.pd.internal.l78h.l13h;
import com.belvovio.comparison.internal.c.a.pd.internal.l78h.l14p;
import com.belvovio.comparison.internal.c.a.pd.internal.l78n.l2t;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.l0t;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.l1j;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Uri;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l10l;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l13p;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l2j;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l3t;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l6u;
import com.belvovio.comparison.internal.c.a.pd.u.a.a.blocks.d;
import com.belvovio.comparison.internal.c.a.pd.u.a.a.blocks.h;
import com.belvovio.comparison.internal.c.a.pd.u.a.a.blocks.p;
import com.belvovio.comparison.internal.c.a.pd.u.a.a.blocks.s;
import com.belvovio.comparison.internal.c.a.pd.tagging.structure.elements.b_2;
import com.belvovio.comparison.internal.c.a.pd.tagging.structure.elements.c_2;
import com.belvovio.comparison.internal.c.a.pd.tagging.structure.elements.k;
import com.belvovio.comparison.internal.c.a.pd.u.a.a_2;
import com.belvovio.comparison.internal.c.a.pd.u.a.b;
import com.belvovio.comparison.internal.c.a.pd.u.a.c;
import com.belvovio.comparison.internal.c.a.pd.w.j;

import java.io.InputStream;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

class lb<T extends lh> extends com.belvovio.comparison.internal.c.a.pd.internal.html.rendering.lb<lu, T>
        implements com.belvovio.comparison.internal.c.a.pd.internal.l9v.lf {
    /**
     * Receives font-loading failures from lI(ITrueTypeFont) at INFO level before the fallback font
     * is used.
     */
    private static final Logger ld_4 = l0n.lI(lb.class.getName());
    /**
     * Current page, replaced in lf(l14p) at each page start. Every drawing, field and link method
     * reaches the page through it, so none of them can run before lI(l14p) has been called.
     */
    protected eM lI;
    /**
     * Target document from the constructor. New pages come from lko(), form fields are registered
     * through lkr(), and structure elements and the document language go through lkP().
     */
    protected aV lf;
    /**
     * HTML document set by lI(dom.lh). lI(hi, HTMLElement) reads computed styles through its
     * window, so fields can only be built after the document has begun.
     */
    private com.belvovio.comparison.internal.c.a.pd.internal.html.dom.lh lu;
    /**
     * Per-page j, created and opened with lLA() in lI(l14p), then closed with lLB() and cleared in
     * ld().
     */
    private j le;
    /**
     * Content wrapper built by lv() over the page contents at page start. lc() hands it back to
     * getContents().O at page end, after the page's operators are written.
     */
    protected dv lj;
    /**
     * Text builder bound to the current page and to lj. lf(String, l2t) appends one fragment to it
     * per call.
     */
    protected TextBuilder lt;
    /**
     * Collects page data. lf(String, l2t) feeds it after each fragment, and lc() feeds it the
     * operator list and page state before flushing with lI().
     */
    protected final ly lb;
    /**
     * Radio fields keyed first by page index, then by input name (or id). Inputs sharing a name on
     * one page become options of one field; the same name on another page starts a new field.
     */
    private final com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.lf<Integer, com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.lf<String, fP>> lh;
    /**
     * Parsed font programs keyed by lf(ITrueTypeFont), so a font's bytes are read and parsed once
     * per key for the whole document.
     */
    private final com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.lf<String, l41u> lk;
    /**
     * Fonts already added to the form's resources, keyed like lk. Field default appearances use
     * it, so each font is added to the form once.
     */
    private final com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.lf<String, bT> lv;
    /**
     * Language taken from the html element. It is collected only while tagging and is applied to
     * the document in lt().
     */
    private String lc;
    /**
     * Maps each HTML element to its structure element. It is null unless pageSetup.lI() was true
     * at construction, and every tagging helper checks it first, so a null map turns tagging off.
     * Several elements may map to one structure element when lj(HTMLElement) borrows an
     * ancestor's.
     */
    private com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.lf<HTMLElement, k> ly_2;
    /**
     * Set from fitIntoRectangle. lI(ITrueTypeFont) passes it to de.a with each loaded font, and
     * when it is false lf(String, l2t) calls Dn(false) on every fragment.
     */
    private boolean l0if;
    /**
     * Turned on by the constructor. Each field builder checks it through bY_() to decide on
     * one-unit borders, characteristics from l0f() and adjusted bounds.
     */
    private boolean l0l;
    /**
     * Anchor links still waiting for a target, plus named anchors that can serve as targets.
     * lI(HTMLAnchorElement, l13h) fills it and l0l() resolves it once, in lt().
     */
    private l0t<lb.lI> l0t;
    /**
     * Created when the document begins and given its label in lt().
     */
    private l0n.lI l0v;
    /**
     * Recreated in lI(l14p) for every page and labelled with the page index in ld().
     */
    private l0n.lI l0p;
    // Known tag, type and attribute values; lookups return their index
    private static final lk l0u = new lk("", "", "", "", "", "", "checkbox", "button", "reset", "submit",
            "password", "search", "text", "date", "number", "radio", "1", "", "", "", "", "row", "rowgroup", "",
            "", "THEAD", "TBODY", "TFOOT", "circle", "disc", "square", "HEADER", "FOOTER", "SECTION", "ARTICLE");

    public final boolean bZ_() {
        return l0if;
    }

    public final void lf(boolean value) {
        l0if = value;
    }

    /**
     * Border flag read by each field builder through this getter.
     */
    public boolean bY_() {
        return l0l;
    }

    public void b_(boolean value) {
        this.l0l = value;
    }

    /**
     * Tagging is decided once here: ly_2 exists only if pageSetup.lI() returns true. Borders start
     * enabled regardless of fitIntoRectangle and can be switched off afterwards with b_(false).
     */
    public lb(aV document, T pageSetup, boolean fitIntoRectangle) {
        // lu.class tells the base class which state type to keep, and the casts of cb_() to lu
        // throughout the class rely on it.
        super(lu.class, pageSetup, new com.belvovio.comparison.internal.c.a.pd.internal.l9v.lI());
        lf = document;
        lb = new ly();
        lh = new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.lf<>();
        lk = new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.lf<>();
        lv = new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.lf<>();
        b_(true);
        l0t = new l0t<>();
        lf(fitIntoRectangle);
        if (pageSetup.lI()) {
            ly_2 = new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.lf<>();
        }
    }

    /**
     * Unwinds any nested saves left by lI() before saving, so this save starts at depth zero. The
     * state's lI(true)/lI(false) pair brackets only the base-class call. lI(l14p) calls this right
     * after creating the page, and lu() undoes it at page end.
     */
    @Override
    public void le() {
        lf();
        lI.luw().lf().lu().l1t();
        ((lu) cb_()).lI(true);
        super.le();
        ((lu) cb_()).lI(false);
    }

    /**
     * Pops any nested saves first, then emits one restore for the save made by le(). ld() calls
     * this before the page is flushed, so the flip from lj(l14p) is undone with it.
     */
    @Override
    public void lu() {
        lf();
        lI.luw().lf().lu().l1v();
        super.lu();
    }

    @Override
    public void lI(l13h bounds) {
        lI.luw().lf().lu().lb().lj(bounds.lv(), bounds.lc(), bounds.lk(), bounds.lj());
    }

    /**
     * Must run before any page: it stores the HTML document that field styling reads and passes
     * this device to the state's lI.
     */
    @Override
    public void lI(com.belvovio.comparison.internal.c.a.pd.internal.html.dom.lh document) {
        l0v = new l0n.lI();
        lu = document;
        ly();
        ((lu) cb_()).lI(this);
    }

    /**
     * Optionally creates appropriate annotation before drawing of element content
     *
     * @param element
     * @param bounds
     * @return if return false - no attempts to render element contents
     */
    @Override
    public boolean lI(Element element, l13h bounds) {
        // Null and non-HTML elements get no annotation and are drawn normally.
        if (element == null) {
            return true;
        }
        if (!com.belvovio.comparison.internal.c.a.pd.internal.l107if.ld.lf(element, HTMLElement.class)) {
            return true;
        }
        // Exactly one branch runs; the element is tried against the HTML classes passed to ld.lf,
        // in this order. Only select and textarea always suppress content drawing, input returns
        // whatever lj(HTMLInputElement, l13h) decides, and every other element returns true.
        // Anchors and form controls produce annotations or fields even with tagging off. The
        // remaining handlers only tag, so they do nothing when ly_2 is null.
        if (com.belvovio.comparison.internal.c.a.pd.internal.l107if.ld.lf(element, HTMLAnchorElement.class)) {
            lf((HTMLAnchorElement) element, bounds.ly());
        } else if (com.belvovio.comparison.internal.c.a.pd.internal.l107if.ld.lf(element, HTMLBodyElement.class)) {
            HTMLBodyElement body = (HTMLBodyElement) element;
            if (lf(body)) {
                // The body maps to the structure root itself. Elements whose nearest mapped
                // ancestor is the body are therefore inserted directly under the root by
                // lf(HTMLElement, k).
                ly_2.addItem(body, lf.lkP().lJe());
            }
        } else if (com.belvovio.comparison.internal.c.a.pd.internal.l107if.ld.lf(element, HTMLButtonElement.class)) {
            lI((HTMLButtonElement) element, bounds.ly());
        } else if (com.belvovio.comparison.internal.c.a.pd.internal.l107if.ld.lf(element, HTMLDivElement.class)) {
            lI((HTMLDivElement) element);
        } else if (com.belvovio.comparison.internal.c.a.pd.internal.l107if.ld.lf(element, HTMLHeadingElement.class)) {
            lI((HTMLHeadingElement) element);
        } else if (com.belvovio.comparison.internal.c.a.pd.internal.l107if.ld.lf(element, HTMLHtmlElement.class)) {
            HTMLHtmlElement html = (HTMLHtmlElement) element;
            if (ly_2 != null) {
                // Records the lang value for lt(), which sets the document language only if
                // l10l.lf passes it.
                lc = !l10l.lf(html.getLang()) ? html.getLang() : "";
            }
        } else if (com.belvovio.comparison.internal.c.a.pd.internal.l107if.ld.lf(element, HTMLImageElement.class)) {
            lI((HTMLImageElement) element);
        } else {
            if (com.belvovio.comparison.internal.c.a.pd.internal.l107if.ld.lf(element, HTMLInputElement.class)) {
                // Inputs decide for themselves. Check box, text-like, date, number and radio
                // fields replace the drawn content, while button-type and unrecognised inputs keep
                // it.
                return lj((HTMLInputElement) element, bounds.ly());
            }
            if (com.belvovio.comparison.internal.c.a.pd.internal.l107if.ld.lf(element, HTMLLIElement.class)) {
                lI((HTMLLIElement) element);
            } else if (com.belvovio.comparison.internal.c.a.pd.internal.l107if.ld.lf(element, HTMLOListElement.class)) {
                lI((HTMLOListElement) element);
            } else if (com.belvovio.comparison.internal.c.a.pd.internal.l107if.ld.lf(element,
                    HTMLParagraphElement.class)) {
                lI((HTMLParagraphElement) element);
            } else {
                if (com.belvovio.comparison.internal.c.a.pd.internal.l107if.ld.lf(element, HTMLSelectElement.class)) {
                    lf((HTMLSelectElement) element, bounds.ly());
                    // The combo box shows the options, so the option elements aren't drawn. If no
                    // font is set, lI(HTMLSelectElement, l13h) returns null and nothing appears
                    // for the select at all.
                    return false;
                }
                if (com.belvovio.comparison.internal.c.a.pd.internal.l107if.ld.lf(element, HTMLTableElement.class)) {
                    lI((HTMLTableElement) element);
                } else if (com.belvovio.comparison.internal.c.a.pd.internal.l107if.ld.lf(element,
                        HTMLTableCellElement.class)) {
                    lI((HTMLTableCellElement) element);
                } else if (com.belvovio.comparison.internal.c.a.pd.internal.l107if.ld.lf(element,
                        HTMLTableRowElement.class)) {
                    lI((HTMLTableRowElement) element);
                } else if (com.belvovio.comparison.internal.c.a.pd.internal.l107if.ld.lf(element,
                        HTMLTableSectionElement.class)) {
                    lI((HTMLTableSectionElement) element);
                } else {
                    if (com.belvovio.comparison.internal.c.a.pd.internal.l107if.ld.lf(element,
                            HTMLTextAreaElement.class)) {
                        lI((HTMLTextAreaElement) element, bounds.ly());
                        // The multiline text field holds the textarea's value, so its text isn't
                        // drawn a second time.
                        return false;
                    }
                    if (com.belvovio.comparison.internal.c.a.pd.internal.l107if.ld.lf(element, HTMLUListElement.class)) {
                        lI((HTMLUListElement) element);
                    } else {
                        // Catch-all handler: header, footer, section and article get their own
                        // structure types by tag name, and any other element joins its nearest
                        // mapped ancestor.
                        lI((HTMLElement) element);
                    }
                }
            }
        }
        return true;
    }

    /**
     * Creates a new page
     */
    protected void lf(l14p pageInfo) {
        // The new page is sized from pageInfo.lf() and pageInfo.lj(). lj(l14p) uses the same lj()
        // as its flip offset, and lI(l14p) gives both methods pageInfo.ld().
        lI = lf.lko().luU();
        lI.ar(pageInfo.lf(), pageInfo.lj());
    }

    /**
     * Overridable factory. lI(l14p) stores the result in lj, the TextBuilder writes through it,
     * and lc() hands it back to the page contents.
     */
    protected dv lv() {
        return new dv(lI.getContents());
    }

    /**
     * Flips the y axis. The matrix 1,0,0,-1,0,h maps a layout point (x, y) to (x, h - y), so
     * coordinates measured down from the top become PDF coordinates measured up from the bottom.
     * With h = 842, y = 100 becomes 742.
     */
    protected void lj(l14p pageInfo) {
        ((lu) cb_()).transform(new l2t(1.0F, 0.0F, 0.0F, -1.0F, 0.0F, pageInfo.lj()));
    }

    @Override
    public void lI(l14p pageInfo) {
        l0p = new l0n.lI();
        // The page object is replaced first, because the state, j, content wrapper and text
        // builder below are all built from the new lI.
        lf(pageInfo.ld());
        ((lu) cb_()).lI(lI);
        // Opened here and closed in ld(); a page begun without a matching ld() leaves it open.
        le = j.a(lI.luw().l7if());
        le.lLA();
        // Must come before the TextBuilder, which writes through both the page and this wrapper.
        lj = lv();
        lt = new TextBuilder(lI, lj);
        // Opens the text builder's bracket, which ly() in lc() closes when the page ends.
        lt.lAr().lI().lc();

        // Initial Save graphics state
        le();
        // Applied after the initial save from le(), so the restore that lu() emits at page end
        // removes the flip along with the rest of the page state.
        lj(pageInfo.ld());
    }

    /**
     * Page flush, called from ld() after lu(). The final restore is therefore already written when
     * lb receives the operator list and page state and flushes them with lI().
     */
    protected void lc() {
        // Closes the text bracket opened in lI(l14p); this runs before the wrapper is written back
        // to the page contents.
        lt.lAr().lI().ly();
        lI.getContents().O(lj);

        // Flush all data to page
        lb.lI(com.belvovio.comparison.internal.c.a.pd.internal.l107if.ld.lI(lI.luw().lf(),
                com.belvovio.comparison.internal.c.a.pd.internal.l2f.lI.class));
        lb.lI(lI.luw());
        lb.lI();
    }

    @Override
    public void ld() {
        lu();
        lc();
        // Closing and clearing le here means a repeated ld() without a new page skips this step
        // rather than closing it twice.
        if (le != null) {
            le.lLB();
            le = null;
        }
        if (l0p != null) {
            // Reports the page index under the label started in lI(l14p).
            l0p.lI("PdfDevice.beginPage()->endPage() (" + lI.luJ() + "");
        }
    }

    @Override
    public void lj(int mode) {
        if (mode == 0) {
            lI.luw().lf().lu().lb().l1l();
        } else {
            lI.luw().lf().lu().lb().l1if();
        }
        lI.luw().lf().lu().lb().l0f();
    }

    @Override
    public void lb() {
        lI.luw().lf().lu().lb().l0t();
    }

    @Override
    public void lI(com.belvovio.comparison.internal.c.a.pd.internal.l78h.l2t pt1,
            com.belvovio.comparison.internal.c.a.pd.internal.l78h.l2t pt2,
            com.belvovio.comparison.internal.c.a.pd.internal.l78h.l2t pt3) {
        // All six operands pass through lI(float), the same conversion the point calls use.
        lI.luw().lf().lu().lb()
                .lf(lI(pt1.lf()), lI(pt1.lj()), lI(pt2.lf()), lI(pt2.lj()), lI(pt3.lf()), lI(pt3.lj()));
    }

    @Override
    public void lI(byte[] buf, int index, l13h bounds) {
        // The image is added from the buffer and then fetched back by the collection's count after
        // the add, which picks the image just appended.
        lI.getResourcesField().lxn().az(new l1j(buf).toInputStream());
        if (lI.getResourcesField().lxn().size() > 0) {
            if_ image = lI.getResourcesField().lxn().aXv(lI.getResourcesField().lxn().size());
            // Saves state, then applies two matrices. The first scales the unit square to the
            // bounds' width and height and moves it to their position. The second, 1,0,0,-1,0,1,
            // mirrors the unit square (v becomes 1 - v), so under the page flip from lj(l14p) the
            // image stays upright. The image is then painted by name and the state restored.
            lI.luw().lf().lu().l1t().lj(bounds.lk(), 0.0, 0.0, bounds.lj(), bounds.lv(), bounds.lc())
                    .lj(1.0, 0.0, 0.0, -1.0, 0.0, 1.0).le().lI(image.getName()).lu().l1v();
        }
    }

    private static void lI(k elementNode, if_ image) {
        com.belvovio.comparison.internal.c.a.pd.u.a.k attributes = elementNode.lKE().a(c.MkF);
        com.belvovio.comparison.internal.c.a.pd.u.a.a.j layout = attributes.a(a_2.MiN);
        Double[][] bbox = layout.lKB();
        // Keeps an existing box when any row starts with a non-zero value. A missing box, or one
        // whose rows all start with null or zero, is replaced by 0, 0, image width, image height.
        if (bbox != null) {
            for (Double[] row : bbox) {
                if (row[0] != null && row[0].intValue() != 0) {
                    return;
                }
            }
        }
        layout.t(new Rectangle(0.0, 0.0, image.getWidth(), image.getHeight()));
        attributes.a(layout);
    }

    /**
     * Resolves the collected internal links to their targets
     */
    private void l0l() {
        // Each pending entry with a destination is matched against the names of all entries. Named
        // anchors stored with a null destination are skipped as sources, but their own
        // annotation's page and rectangle give the target position.
        Iterator iterator = l0t.iterator();
        while (iterator.hasNext()) {
            lb.lI link = (lb.lI) iterator.next();
            if (link.lf() == null) {
                continue;
            }
            // The destination top (after l10l.lu) goes to page 1 at x 0 and y equal to that page's
            // height, its top edge. An entry named top, if present, is still matched below and
            // produces a further action.
            if ("top".equals(l10l.lu(link.lf()))) {
                link.lI().d(new ch(ih.a(lf.lko().aWy(1), 0.0, lf.lko().aWy(1).getRect().getHeight(), 0.0, true)));
            }
            // Every entry is compared with every other one, so the work grows with the square of
            // the link count. A link whose destination matches several names gets d called once
            // per match, in list order.
            Iterator targets = l0t.iterator();
            while (targets.hasNext()) {
                lb.lI target = (lb.lI) targets.next();
                if (l10l.lb(link.lf(), target.lj())) {
                    link.lI().d(new ch(ih.a(target.lI().getPage(), target.lI().getRect().lwv(), target.lI().getRect().lwy(), 0.0, true)));
                }
            }
        }
    }

    @Override
    public void lt() {
        // Links are resolved only here, after every page exists, because a link's target may sit
        // on a later page.
        l0l();
        if (!l10l.lf(lc)) {
            lf.lkP().setLanguage(lc);
        }
        if (l0v != null) {
            l0v.lI("PdfDevice.beginDocument()->endDocument() ms: ");
        }
    }

    protected void ca_() {
        lf.save();
    }

    @Override
    public void lI(Element element) {}

    @Override
    public void lf(int mode) {
        if (mode == 0) {
            lI.luw().lf().lu().lb().l0j();
        } else {
            lI.luw().lf().lu().lb().l0u();
        }
        // Painting calls lf(int), lj() and lI(int) all end with l0t(), which inserts the artifact
        // marker only when tagging is on.
        l0t();
    }

    /**
     * Marks the drawn content as an artifact when structure elements are collected
     */
    private void l0t() {
        // Without tagging no marker is inserted.
        if (ly_2 == null) {
            return;
        }
        l0t contentItems = lI.luw().lf().lI();
        // The marker carries the Artifact tag and a new, empty properties map.
        com.belvovio.comparison.internal.c.a.pd.internal.l3y.lf artifact = new com.belvovio.comparison.internal.c.a.pd.internal.l3y.lf();
        artifact.lI().addItem(new com.belvovio.comparison.internal.c.a.pd.internal.l3p.lf("Artifact")); //Tag
        artifact.lI().addItem(new com.belvovio.comparison.internal.c.a.pd.internal.l3p.lf(new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.lf<String, com.belvovio.comparison.internal.c.a.pd.internal.l3p.lf>())); // Properties
        int found = 0;
        // Scans backwards for the latest l3j.lj item and inserts right after it; when there is
        // none, the marker goes first. For items [A, X, B, C], with X the only l3j.lj, the result
        // is [A, X, marker, B, C].
        for (int i = contentItems.size() - 1; i >= 0; i--) {
            if (com.belvovio.comparison.internal.c.a.pd.internal.l107if.ld.lf(contentItems.get_Item(i),
                    com.belvovio.comparison.internal.c.a.pd.internal.l3j.lj.class)) {
                contentItems.insertItem(i + 1, artifact);
                found = 1;
                break;
            }
        }
        if (found == 0) {
            contentItems.insertItem(0, artifact);
        }
        lI.luw().lf().lk().l1p();
    }

    @Override
    public void lf(String text, com.belvovio.comparison.internal.c.a.pd.internal.l78h.l2t point) {
        TextFragment fragment;
        // A single character accepted by l2n.lb goes through de.h, with the first text-info
        // entry's lI() passed as a long. Longer strings and other characters become a plain
        // TextFragment.
        if (text.length() == 1 && l2n.lb(text.charAt(0))) {
            fragment = de.h(text,
                    new long[]{(long) ((com.belvovio.comparison.internal.c.a.pd.internal.html.rendering.lj) ((lu) cb_())
                    .getTextInfo().lI().get_Item(0)).lI()});
        } else {
            fragment = new TextFragment(text);
        }
        // Copies non-zero per-glyph offsets into a map, storing the offset read at index i under
        // key i + 1; the entry at size - 1 is not read. For offsets [0, 1.5, 0, 2], only 1.5 is
        // stored, under key 2.
        int i = 0;
        int last = ((lu) cb_()).getTextInfo().lI().size() - 1;
        while (i < last) {
            float offset = ((com.belvovio.comparison.internal.c.a.pd.internal.html.rendering.lj) ((lu) cb_())
                    .getTextInfo().lI().get_Item(i)).lI();
            i++;
            if (offset != 0.0F) {
                if (de.a(fragment.lAL()) == null) {
                    de.a(fragment.lAL(),
                            new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.lf<Integer, Double>());
                }
                de.a(fragment.lAL()).addItem(Integer.valueOf(i), Double.valueOf(offset));
            }
        }
        fragment.lAM().aXl(1).b(new hl(hl.c.None));
        fragment.lAL().setFontSize(((lu) cb_()).getFontSize());
        ITrueTypeFont font = ((lu) cb_()).getFont();
        fragment.lAL().e(lI(font));
        // Positions the fragment at point on its baseline.
        de.a(fragment.lAL(), aB.BaseLine);
        fragment.a(new fB(point.lf(), point.lj()));
        // The text matrix 1,0,0,-1,0,0 mirrors glyphs vertically, cancelling the page flip from
        // lj(l14p) so text isn't drawn upside down.
        de.a(fragment.lAL(), new dL(1.0, 0.0, 0.0, -1.0, 0.0, 0.0));
        // Only style codes 1 and 2 are copied; any other value leaves the fragment's default
        // style.
        if (((lu) cb_()).getFontStyle() == 1) {
            fragment.lAL().setFontStyle(1);
        }
        if (((lu) cb_()).getFontStyle() == 2) {
            fragment.lAL().setFontStyle(2);
        }
        // Colour is copied only for brush type 0, the one type this code casts to ISolidBrush.
        if (((lu) cb_()).getFillBrush() != null && ((lu) cb_()).getFillBrush().getType() == 0) {
            fragment.lAL().l(al.M(((ISolidBrush) ((lu) cb_()).getFillBrush()).getColor().lI()));
        }
        if (!bZ_()) {
            fragment.lAL().lns().Dn(false);
        }
        de.a(lt).size();
        lt.g(fragment);
        // lb receives the operator list and the text builder's state after every fragment, not
        // only at page end.
        lb.lI(com.belvovio.comparison.internal.c.a.pd.internal.l107if.ld.lI(lI.luw().lf(),
                com.belvovio.comparison.internal.c.a.pd.internal.l2f.lI.class));
        lb.lf(lt.lAr().lI());
    }

    @Override
    public void lf(com.belvovio.comparison.internal.c.a.pd.internal.l78h.l2t point) {
        lI.luw().lf().lu().lb().lt(lI(point.lf()), lI(point.lj()));
    }

    @Override
    public void lI(com.belvovio.comparison.internal.c.a.pd.internal.l78h.l2t point) {
        lI.luw().lf().lu().lb().lj(lI(point.lf()), lI(point.lj()));
    }

    @Override
    public void lj() {
        // The dash pattern is applied just before painting, and the artifact marker just after.
        l0v();
        lI.luw().lf().lu().lb().l0v();
        l0t();
    }

    @Override
    public void lI(int stroke) {
        // Stroke 0 selects l0y and any other value l0h; the dash pattern and marker are handled as
        // in lj().
        l0v();
        if (stroke == 0) {
            lI.luw().lf().lu().lb().l0y();
        } else {
            lI.luw().lf().lu().lb().l0h();
        }
        l0t();
    }

    @Override
    public void lI(String comment, com.belvovio.comparison.internal.c.a.pd.internal.l78h.l2t position) {}

    /**
     * Every coordinate of the point and curve calls passes through this float-to-double
     * conversion, so a change here changes all path operands.
     */
    private static double lI(float value) {
        return com.belvovio.comparison.internal.c.a.pd.internal.l107if.ld.lk(l13p.lI(l2j.ly(Float.valueOf(value)).lj().lj(),
                4), 15);
    }

    // return font and cache it
    private bT lI(ITrueTypeFont font) {
        try {
            // The key combines the full name, subfamily and data size; see lf(ITrueTypeFont).
            String fontKey = lf(font);
            l41u[] result = {null};
            // Counts as missing both on a cache miss and when l10l.lf flags the key. Such keys are
            // never stored either, so those fonts are re-read on every call.
            int missing = !l10l.lf(fontKey) && lk.tryGetValue(fontKey, result) ? 0 : 1;
            l41u trueTypeFont = result[0];
            if (missing != 0) {
                Stream data = font.getData();
                // Lengths of 2^31 bytes or more don't fit the (int) cast. The stream is rewound
                // first and released in finally, whatever the read does.
                byte[] fontBytes = new byte[(int) data.getLength()];
                try {
                    data.seek(0L, 0);
                    data.read(fontBytes, 0, fontBytes.length);
                } finally {
                    if (data != null) {
                        data.dispose();
                    }
                }
                l16y fontProgram;
                // Data passing the signature check is read as a font collection, and the program
                // matching the full font name is chosen. Anything else is parsed as a single
                // TrueType font.
                if (lI(fontBytes)) {
                    // The l36p hands out a new stream over the same captured fontBytes on each
                    // lI() call, so the collection reader can open the data more than once.
                    fontProgram = lI(new l38u(new l36p() {
                        @Override
                        public InputStream lI() {
                            return new l1j(fontBytes).toInputStream();
                        }

                        @Override
                        public Object ld() {
                            return new l0p(this);
                        }
                    }).lI(), font.getFullFontName());
                } else {
                    // Loads truetype font
                    fontProgram = new l16y(l18f.TTF, new l1y(fontBytes));
                }
                // A null result is not cached and leads to the fallback font below.
                trueTypeFont = (l41u) l15n.lI(fontProgram);
                if (!l10l.lf(fontKey) && trueTypeFont != null) {
                    lk.set_Item(fontKey, trueTypeFont);
                }
            }
            if (trueTypeFont != null) {
                // bZ_() is passed together with the cached program each time the bT is produced.
                return de.a(trueTypeFont, bZ_());
            }
        } catch (RuntimeException e) {
            // Runtime failures are logged and passed to l0y.lI, then handled like a null result.
            ld_4.log(Level.INFO, "Exception occur.", e);
            l0y.lI(e);
        }
        // Fallback order is Times New Roman, then BPGArial; if both lookups return null, null is
        // returned.
        bT fallback = bX.alY("Times New Roman");
        if (fallback == null) {
            fallback = bX.alY("BPGArial");
        }
        return fallback;
    }

    /**
     * Compares each program's lI() with fontName using l10l.lt mode 5 and returns the first match,
     * otherwise the first program. An empty array makes fontPrograms[0] throw.
     */
    private static l16y lI(l16y[] fontPrograms, String fontName) {
        for (l16y fontProgram : fontPrograms) {
            if (l10l.lt(fontProgram.lI(), fontName, (short) 5)) {
                return fontProgram;
            }
        }
        return fontPrograms[0];
    }

    // Checks whether the font data starts with the font collection signature
    private static boolean lI(byte[] fontBytes) {
        // Data shorter than the four-byte signature is parsed as a single TrueType font.
        if (fontBytes.length < 4) {
            return false;
        }
        byte[] signature = {};
        for (int i = 0; i < 4; i++) {
            if ((fontBytes[i] & 0xff) != (signature[i] & 0xff)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Builds the cache key from the full name and the subfamily (each added only when non-null and
     * not matched by l10l.lb against l10l.lI), then the data size. Fonts with equal names but
     * different data sizes get distinct keys, while two nameless fonts of the same size share one.
     */
    private String lf(ITrueTypeFont font) {
        com.belvovio.comparison.internal.c.a.pd.internal.l81v.l1j key = new com.belvovio.comparison.internal.c.a.pd.internal.l81v.l1j();
        if (font.getFullFontName() != null && !l10l.lb(font.getFullFontName(), l10l.lI)) {
            key.lI(font.getFullFontName());
        }
        if (font.getSubFamilyName() != null && !l10l.lb(font.getSubFamilyName(), l10l.lI)) {
            key.lI(font.getSubFamilyName());
        }
        key.lI(font.getDataSize());
        return key.toString();
    }

    private void l0v() {
        // With a null or empty pattern no dash call is made, so the dash already in effect stays.
        // Otherwise each float is widened into a double array and sent with the state's offset.
        if (((lu) cb_()).getLineDashPattern() != null && ((lu) cb_()).getLineDashPattern().length > 0) {
            double[] dashArray = new double[((lu) cb_()).getLineDashPattern().length];
            for (int i = 0; i < ((lu) cb_()).getLineDashPattern().length; i++) {
                dashArray[i] = ((lu) cb_()).getLineDashPattern()[i];
            }
            lI.luw().lf().lu().lI(dashArray, ((lu) cb_()).getLineDashOffset());
        }
    }

    private bT lj(ITrueTypeFont font) {
        // On first use, de.a is called on the form and its loV() gets a Helv entry naming
        // Helvetica.
        if (lf.lkr().loV() == null) {
            de.a(lf.lkr());
            lf.lkr().loV().lxo().add("Helv", "Helvetica");
        }
        bT t = null;
        String fontKey = lf(font);
        bT[] result = {t};
        // Unlike lk, this cache has no key check, so every font sharing a key reuses the first bT
        // added to the form.
        int missing = !lv.tryGetValue(fontKey, result) ? 1 : 0;
        bT pdfFont = result[0];
        if (missing != 0) {
            // The font is added to the form's font resources once, when it is first cached.
            pdfFont = lI(font);
            lf.lkr().loV().lxo().a(pdfFont);
            lv.addItem(fontKey, pdfFont);
        }
        return pdfFont;
    }

    private static Rectangle lt(l13h bounds) {
        return new Rectangle(bounds.lv(), bounds.lc(), bounds.lu(), bounds.lf());
    }

    protected l13h lf(l13h bounds) {
        // When the state has a matrix whose lf() is false, a new box is computed from the
        // transformed points; otherwise bounds itself comes back unchanged.
        if (((lu) cb_()).getTransformationMatrix() != null && !((lu) cb_()).getTransformationMatrix().lf()) {
            // transform rectangle by current matrix
            return lI(((lu) cb_()).getTransformationMatrix(), bounds.ly());
        }
        return bounds;
    }

    private static l13h lI(l2t matrix, l13h bounds) {
        // A two-element point array is created through the array helper and filled with two points
        // taken from bounds.
        com.belvovio.comparison.internal.c.a.pd.internal.l78h.l2t[] points = (com.belvovio.comparison.internal.c.a.pd.internal.l78h.l2t[]) (com.belvovio.comparison.internal.c.a.pd.internal.l78h.l2t[]) com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ly.lI(com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ly.lI(com.belvovio.comparison.internal.c.a.pd.internal.l107if.ld.lI(com.belvovio.comparison.internal.c.a.pd.internal.l78h.l2t.class),
                2));
        points[0] = new com.belvovio.comparison.internal.c.a.pd.internal.l78h.l2t(bounds.lb(), bounds.lh());
        points[1] = new com.belvovio.comparison.internal.c.a.pd.internal.l78h.l2t(bounds.lu(), bounds.lf());
        // Both points are transformed in place, after which either may end up lower or further
        // right. Under the flip 1,0,0,-1,0,100, points (10, 20) and (50, 60) become (10, 80) and
        // (50, 40). The box is therefore rebuilt with l13p.lf of each coordinate pair and l13p.lI
        // of their differences, not from points[0] alone.
        matrix.lI(points);
        return new l13h(l13p.lf(points[0].lf(), points[1].lf()), l13p.lf(points[0].lj(), points[1].lj()),
                l13p.lI(points[0].lf() - points[1].lf()), l13p.lI(points[0].lj() - points[1].lj()));
    }

    // This method can be overridden by derived classes
    protected Rectangle lI(Rectangle r) {
        return r;
    }

    private fP lf(Rectangle rectangle) {
        Rectangle mappedRectangle = lI(rectangle);
        // Created on the page at the current index lI.luJ() with the partial name radio, and
        // registered with the form on that page.
        fP field = new fP(lf.lko().aWy(lI.luJ()), mappedRectangle);
        field.getCharacteristics()
                .ny(com.belvovio.comparison.internal.c.a.pd.internal.l107if.ld.lI(com.belvovio.comparison.internal.c.a.pd.internal.l78h.ld.l0v()));
        field.setPartialName("radio");
        lf.lkr().a(field, lI.luJ());
        return field;
    }

    private String lI(HTMLInputElement element) {
        // Radio fields are grouped by the input's name. When l10l.lf flags the name, the id is
        // used, so unnamed radios with distinct ids form separate groups.
        if (!l10l.lf(element.getName())) {
            return element.getName();
        }
        return element.getId();
    }

    protected final fP lI(HTMLInputElement element, l13h bounds) {
        // An ef with no value means no assigned page index is set on the option.
        return lI(element, bounds, new ef<Integer>());
    }

    protected final fP lI(HTMLInputElement element, l13h bounds, ef<Integer> assignedPage) {
        // Every field builder starts this way: it passes bounds.ly() through lf(l13h), which
        // applies the state's matrix, and calls lb with the original bounds.
        lf(bounds.ly()).lb(bounds);
        Object o = null;
        Rectangle rectangle = lt(bounds.ly());
        String fieldName = lI(element);
        fP field;
        // The first radio on a page creates that page's table. Later radios reuse the field for an
        // existing name, so each input adds one option to it.
        if (lh.containsKey(lI.luJ())) {
            com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.lf fields = lh.get_Item(lI.luJ());
            if (fields.containsKey(fieldName)) {
                field = (fP) fields.get_Item(fieldName);
            } else {
                field = lf(rectangle);
                fields.addItem(fieldName, field);
            }
            de.lI(field, lI);
        } else {
            rectangle = lI(rectangle);
            field = lf(rectangle);
            com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.lf fields = new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.lf<>();
            fields.addItem(fieldName, field);
            lh.addItem(Integer.valueOf(lI.luJ()), fields);
        }
        fQ option = new fQ(lf.lko().aWy(lI.luJ()), rectangle);
        // Options are named from Item and the option count before this one is added, so the first
        // gets count 0 and the third count 2.
        option.amK(l10l.lI(new String[]{"Item", l6u.lf(field.getOptions().size())}));
        option.getCharacteristics().L(com.belvovio.comparison.internal.c.a.pd.internal.l78h.ld.l0f().lI());
        field.a(option);
        if (assignedPage.ltm()) {
            option.setAssignedPageIndex(new ef<>(assignedPage.ltn()));
        }
        if (element.getChecked()) {
            // After adding, the count is this option's 1-based position, so a checked third radio
            // selects 3.
            field.setSelected(field.getOptions().size());
        }
        return field;
    }

    protected final hi lI(HTMLElement element, l13h bounds) {
        return lI(element, bounds, new ef<Integer>());
    }

    protected final hi lI(HTMLElement element, l13h bounds, ef<Integer> assignedPage) {
        lf(bounds.ly()).lb(bounds);
        // With borders on, bounds.lI(0.0F, 0.75F) is applied before lt(l13h) reads the bounds, so
        // it affects the field rectangle.
        if (bY_()) {
            bounds.lI(0.0F, 0.75F);
        }
        // setFitIntoRectangle is called on the class hi, so the setting is class-wide rather than
        // per field. The text, date and number builders each repeat it before constructing their
        // field.
        hi.setFitIntoRectangle(false);
        hi field = new hi(lI, lt(bounds.ly()));
        if (assignedPage.ltm()) {
            field.setAssignedPageIndex(new ef<>(assignedPage.ltn()));
        }
        // Name, value, alignment, border, form registration and default appearance are all set in
        // lI(hi, HTMLElement).
        lI(field, element);
        return field;
    }

    protected final aJ lf(HTMLElement element, l13h bounds) {
        return lf(element, bounds, new ef<Integer>());
    }

    protected final aJ lf(HTMLElement element, l13h bounds, ef<Integer> assignedPage) {
        lf(bounds.ly()).lb(bounds);
        if (bY_()) {
            bounds.lI(0.0F, 0.75F);
        }
        hi.setFitIntoRectangle(false);
        aJ field = new aJ(lI, lt(bounds.ly()));
        // The date format is set before lI(hi, HTMLElement), where a date input's value is written
        // through w.
        field.alL("dd.MM.yyyy");
        if (assignedPage.ltm()) {
            field.setAssignedPageIndex(new ef<>(assignedPage.ltn()));
        }
        lI(field, element);
        field.d(lI);
        return field;
    }

    protected final eg lj(HTMLElement element, l13h bounds) {
        return lj(element, bounds, new ef<Integer>());
    }

    protected final eg lj(HTMLElement element, l13h bounds, ef<Integer> assignedPage) {
        lf(bounds.ly()).lb(bounds);
        if (bY_()) {
            bounds.lI(0.0F, 0.75F);
        }
        hi.setFitIntoRectangle(false);
        eg field = new eg(lI, lt(bounds.ly()));
        if (assignedPage.ltm()) {
            field.setAssignedPageIndex(new ef<>(assignedPage.ltn()));
        }
        lI(field, element);
        return field;
    }

    protected final void lI(hi field, HTMLElement element) {
        // Starts with the id as the partial name; a named input then overrides both the name and
        // the partial name.
        field.setPartialName(element.getId());
        HTMLInputElement inputElement = com.belvovio.comparison.internal.c.a.pd.internal.l107if.ld.lI(element,
                HTMLInputElement.class);
        if (inputElement != null) {
            if (!l10l.lf(inputElement.getName())) {
                field.setName(inputElement.getName());
                field.setPartialName(inputElement.getName());
            }
            // A date input whose value isn't matched by l10l.lb against l10l.lI is parsed through
            // l3t and written with w on the field viewed as aJ. Other inputs copy the raw value.
            if ("date".equals(inputElement.getType()) && !l10l.lb(inputElement.getValue(), l10l.lI)) {
                com.belvovio.comparison.internal.c.a.pd.internal.l107if.ld.lI(field, aJ.class)
                        .w(l3t.lt(l3t.lj(inputElement.getValue())));
            } else {
                field.setValue(inputElement.getValue());
            }
            // Read-only when the input is disabled or readOnly.
            field.setReadOnly(inputElement.getDisabled() || inputElement.getReadOnly());
        } else {
            HTMLTextAreaElement textArea = com.belvovio.comparison.internal.c.a.pd.internal.l107if.ld.lI(element,
                    HTMLTextAreaElement.class);
            if (textArea != null) {
                // Textareas follow the same value rules and are always multiline.
                if ("date".equals(textArea.getType()) && !l10l.lb(textArea.getValue(), l10l.lI)) {
                    com.belvovio.comparison.internal.c.a.pd.internal.l107if.ld.lI(field, aJ.class)
                            .w(l3t.lt(l3t.lj(textArea.getValue())));
                } else {
                    field.setValue(textArea.getValue());
                }
                field.setMultiline(true);
            }
        }
        // Computed style comes from the HTML document's default view, so lI(dom.lh) must have run
        // first. Only text-align center changes the field's alignment.
        ICSSStyleDeclaration style = ((IViewCSS) lu.getContext().getWindow().getDefaultView())
                .getComputedStyle(element);
        if (style != null) {
            String textAlign = style.getPropertyValue("text-align");
            if (!l10l.lf(textAlign) && "center".equals(textAlign)) {
                field.setTextHorizontalAlignment(cs.Center);
            }
        }
        field.setBorder(new F(field));
        // With borders on, the border is 1 unit and solid, with characteristics from l0f(); with
        // borders off, the width is 0.
        if (bY_()) {
            field.getBorder().setWidth(1);
            field.getBorder().a(K.Solid);
            field.getCharacteristics().L(com.belvovio.comparison.internal.c.a.pd.internal.l78h.ld.l0f().lI());
        } else {
            field.getBorder().setWidth(0);
        }
        // Registered on the current page before the default appearance is set. Setting the
        // appearance adds the state's font to the form through lj(ITrueTypeFont) if needed.
        lf.lkr().a(field, lI.luJ());
        bT font = lj(((lu) cb_()).getFont());
        field.setDefaultAppearance(new aK(font, ((lu) cb_()).getFontSize(),
                com.belvovio.comparison.internal.c.a.pd.internal.l78h.ld.l0f().lI()));
    }

    protected final ad lf(HTMLInputElement element, l13h bounds) {
        return lf(element, bounds, new ef<Integer>());
    }

    protected final ad lf(HTMLInputElement element, l13h bounds, ef<Integer> assignedPage) {
        lf(bounds.ly()).lb(bounds);
        // Check boxes always get bounds.lI(-1, -1), whatever the border flag, and their rectangle
        // goes through lI(Rectangle).
        bounds.lI(-1.0F, -1.0F);
        ad field = new ad(lI, lI(lt(bounds.ly())));
        field.setPartialName(element.getId());
        if (element.getChecked()) {
            field.setChecked(true);
        }
        if (assignedPage.ltm()) {
            field.setAssignedPageIndex(new ef<>(assignedPage.ltn()));
        }
        lf.lkr().a(field, lI.luJ());
        return field;
    }

    protected final P lj(l13h bounds) {
        return lI(bounds, new ef<Integer>());
    }

    protected final P lI(l13h bounds, ef<Integer> assignedPage) {
        lf(bounds.ly()).lb(bounds);
        if (bY_()) {
            // With borders on, the bounds get lI(2, 1.5) and the field a 1-unit border; with them
            // off, no border is set here.
            bounds.lI(2.0F, 1.5F);
        }
        com.belvovio.comparison.internal.c.a.pd.internal.l1u.le.lI field = new com.belvovio.comparison.internal.c.a.pd.internal.l1u.le.lI(lI,
                lt(bounds.ly()));
        if (bY_()) {
            field.setBorder(new F(field));
            field.getBorder().setWidth(1);
            field.getCharacteristics().L(com.belvovio.comparison.internal.c.a.pd.internal.l78h.ld.l0f().lI());
        }
        if (assignedPage.ltm()) {
            field.setAssignedPageIndex(new ef<>(assignedPage.ltn()));
        }
        lf.lkr().a(field, lI.luJ());
        return field;
    }

    protected at lI(HTMLSelectElement element, l13h bounds) {
        // No state font means no field: null is returned and no annotation is created. Because
        // lI(Element, l13h) returns false for selects, the select then draws nothing.
        if (((lu) cb_()).getFont() == null) {
            return null;
        }
        lf(bounds.ly()).lb(bounds);
        // The vertical argument depends on the border flag: 1.0 with borders, -0.25 without.
        bounds.lI(-0.25F, bY_() ? 1.0F : -0.25F);
        at field = new at(lI, lt(bounds.ly()));
        field.setPartialName(element.getId());
        lf.lkr().a(field, lI.luJ());
        bT font = lj(((lu) cb_()).getFont());
        field.setDefaultAppearance(new aK(font, ((lu) cb_()).getFontSize(),
                com.belvovio.comparison.internal.c.a.pd.internal.l78h.ld.l0f().lI()));
        // add options
        int selectedIndex = -1;
        // Options are added in HTML order, one per option element, so field positions match option
        // indexes.
        for (int i = 0; i < element.getOptions().getLength(); i++) {
            HTMLOptionElement option = (HTMLOptionElement) element.getOptions().get_Item(i);
            if (option.getSelected()) {
                // The count is taken before the option is added, so this is its 0-based position;
                // a later selected option overwrites it.
                selectedIndex = field.getOptions().size();
            }
            // get option text
            if (option.getFirstChild() != null
                    && com.belvovio.comparison.internal.c.a.pd.internal.l107if.ld.lt(Integer.valueOf(option.getFirstChild()
                    .getNodeType()), 8)
                    == com.belvovio.comparison.internal.c.a.pd.internal.l107if.ld.lt(Integer.valueOf(3), 8)) {
                String optionText = option.getFirstChild().getNodeValue();
                if (optionText == null) {
                    optionText = l10l.lI;
                }
                field.addOption(l10l.lj(optionText, new char[]{}));
            } else {
                field.addOption(l10l.lI);
            }
        }
        // set default selected value
        if (selectedIndex == -1 && field.getOptions().size() > 0) {
            field.setSelected(1);
        }
        if (selectedIndex > -1) {
            field.setSelected(selectedIndex + 1);
        }
        if (bY_()) {
            field.setBorder(new F(field));
            field.getBorder().setWidth(1);
            field.getCharacteristics().L(com.belvovio.comparison.internal.c.a.pd.internal.l78h.ld.l0f().lI());
        }
        return field;
    }

    /**
     * Creates a new link annotation and adds it to the page
     */
    protected dB lI(HTMLAnchorElement element, l13h bounds) {
        lf(bounds.ly()).lb(bounds);
        dB link = new dB(lI, new Rectangle(bounds.lb(), bounds.lh(), bounds.lb() + bounds.lk(), bounds.lh() + bounds.lj()));
        link.setRect(lI(link.getRect()));
        F border = new F(link);
        // A zero-width border keeps the link area free of a drawn frame.
        border.setWidth(0);
        link.setBorder(border);
        String href = element.getAttribute("href");
        // A well-formed href is first resolved against the owner document's location through Url.
        if (href != null && Uri.isWellFormedUriString(href, 0)) {
            href = new Url(href, element.getOwnerDocument().getLocation().toString()).getHref();
        }
        // A well-formed href gets a URI action, and a null href becomes a target-only entry named
        // after the anchor. An href accepted by l10l.lh with '/' also gets a URI action. Any other
        // href longer than one character becomes a pending internal link, and a one-character href
        // gets no action.
        if (Uri.isWellFormedUriString(href, 0)) {
            link.d(new cj(href));
        } else if (href == null) {
            l0t.addItem(new lb.lI(link, null, element.getName()));
        } else if (l10l.lh(href, com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l1y.l0j('/'))) {
            link.d(new cj(href));
        } else if (href.length() > 1) { // Sets the existed link to some parts of document
            String[] parts = l10l.lI(href, new char[]{}, (short) 1);
            // With fewer than two parts, the first character is dropped (l10l.lf from index 1 for
            // length - 1 characters) and the rest becomes the destination, with the anchor's own
            // name. Otherwise the first part is the destination, and the second part is the name
            // only when there are exactly two.
            if (parts.length < 2) {
                l0t.addItem(new lb.lI(link, l10l.lf(href, 1, href.length() - 1),
                        com.belvovio.comparison.internal.c.a.pd.internal.l107if.ld.lI(element, HTMLAnchorElement.class)
                        .getName()));
            } else {
                String destination = parts[0];
                String name = parts.length == 2 ? parts[1] : l10l.lI;
                l0t.addItem(new lb.lI(link, destination, name));
            }
        }
        // The link is coloured and added to the current page's annotations whatever the outcome,
        // including links that have no action yet.
        link.setColor(al.lmU());
        lI.luD().a(link);
        return link;
    }

    @Override
    protected String l0if() {
        return l10l.lI;
    }

    /**
     * Saves the graphics state and increases the nesting depth
     */
    @Override
    public void lI() {
        // Each call adds one to the depth kept in the state; lf() later emits that many restores.
        lI.luw().lf().lu().l1t();
        ((lu) cb_()).lI(((lu) cb_()).lj() + 1);
    }

    @Override
    public void lf() {
        // Pops one level per restore: depth 3 gives three restores and leaves depth 0, which le()
        // and lu() rely on before their own save or restore.
        while (((lu) cb_()).lj() > 0) {
            ((lu) cb_()).lI(((lu) cb_()).lj() - 1);
            lI.luw().lf().lu().l1v();
        }
    }

    private static void lI(HTMLElement element, k structElement) {
        // Copies the HTML lang onto the structure element only when l10l.lf passes it.
        if (!l10l.lf(element.getLang())) {
            structElement.aoq(element.getLang());
        }
    }

    private void lf(HTMLElement element, k structElement) {
        // Walks up the HTML ancestors until one has a structure element and inserts there. If no
        // ancestor is mapped, the new element goes under the root lJe().
        for (HTMLElement parent = com.belvovio.comparison.internal.c.a.pd.internal.l107if.ld.lI(element.getParentElement(),
                HTMLElement.class); parent != null; parent = com.belvovio.comparison.internal.c.a.pd.internal.l107if.ld.lI(parent.getParentElement(),
                HTMLElement.class)) {
            k[] result = {null};
            boolean found = ly_2.tryGetValue(parent, result);
            k parentStructElement = result[0];
            if (found) {
                // The HTML child index is used as the insert position when it is within the
                // parent's current kid count; otherwise the element is appended. Unmapped siblings
                // also count, so a third child (index 2) under a parent with only one kid so far
                // is appended.
                int indexOf = new l0t<>(parent.getChildren()).indexOf(element);
                if (indexOf >= 0 && indexOf < parentStructElement.lKm().getCount()) {
                    parentStructElement.b(structElement, indexOf, false);
                } else {
                    parentStructElement.b(structElement, false);
                }
                return;
            }
        }
        lf.lkP().lJe().e(structElement);
    }

    private void lj(HTMLElement element, k structElement) {
        // Mapping comes first, so lf(HTMLElement) rejects the element if it is seen again. The
        // element is then attached and given its language.
        ly_2.addItem(element, structElement);
        lf(element, structElement);
        lI(element, structElement);
    }

    private void lI(HTMLElement element, ib annotation, String alternateName) {
        lI(element, annotation, alternateName, null);
    }

    private void lI(HTMLElement element, ib annotation, String alternateName, b attribute) {
        if (!lf(element)) {
            return;
        }
        // Form controls get an lJv element that receives the field annotation through l. The role
        // attribute, when given, is stored under c.MkH.
        c_2 inlineElement = lf.lkP().lJv();
        lj(element, inlineElement);
        inlineElement.l(annotation);
        if (attribute != null) {
            com.belvovio.comparison.internal.c.a.pd.u.a.k attributes = inlineElement.lKE().b(c.MkH);
            com.belvovio.comparison.internal.c.a.pd.u.a.a.j roleAttribute = new com.belvovio.comparison.internal.c.a.pd.u.a.a.j(a_2.Mjg);
            roleAttribute.a(attribute);
            attributes.a(roleAttribute);
        }
        // Only bs annotations get the alternate name, and only when l10l.lf passes it.
        if (com.belvovio.comparison.internal.c.a.pd.internal.l107if.ld.lf(annotation, bs.class) && !l10l.lf(alternateName)) {
            ((bs) annotation).setAlternateName(alternateName);
        }
    }

    private void lI(HTMLElement element, b numbering) {
        if (!lf(element)) {
            return;
        }
        h listElement = lf.lkP().lJk();
        // The numbering value is stored as an a_2.Mjf attribute under c.MkG before the list is
        // mapped and attached.
        com.belvovio.comparison.internal.c.a.pd.u.a.k attributes = listElement.lKE().b(c.MkG);
        com.belvovio.comparison.internal.c.a.pd.u.a.a.j numberingAttribute = new com.belvovio.comparison.internal.c.a.pd.u.a.a.j(a_2.Mjf);
        numberingAttribute.a(numbering);
        attributes.a(numberingAttribute);
        lj(element, listElement);
    }

    private void lf(HTMLAnchorElement element, l13h bounds) {
        // The link is built and its contents set even when tagging is off; only the structure part
        // below depends on ly_2.
        dB link = lI(element, bounds.ly());
        // Contents are the title when l10l.lf passes it, otherwise the href.
        link.setContents(!l10l.lf(element.getTitle()) ? element.getTitle() : element.getHref());
        if (ly_2 == null) {
            return;
        }
        k[] result = {null};
        // An anchor already in ly_2 reuses its structure element and receives another link
        // annotation; a new anchor gets an lJt element.
        int missing = !ly_2.tryGetValue(element, result) ? 1 : 0;
        k structElement = result[0];
        if (missing != 0) {
            structElement = lf.lkP().lJt();
            lj(element, structElement);
        }
        structElement.l(link);
    }

    private void lI(HTMLButtonElement element, l13h bounds) {
        // Button elements always get a field from lj(l13h) and the role Mkw. The alternate name is
        // the title, or the name when there is no title.
        lI(element, lj(bounds.ly()), !l10l.lf(element.getTitle()) ? element.getTitle() : element.getName(), b.Mkw);
    }

    private void lI(HTMLDivElement element) {
        if (!lf(element)) {
            return;
        }
        lj(element, lf.lkP().lJi());
    }

    private void lI(HTMLHeadingElement element) {
        if (!lf(element)) {
            return;
        }
        d heading;
        // Lookup results 0 to 5 select heading levels 1 to 6. Any other tag name joins its nearest
        // mapped ancestor instead.
        switch (l0u.lI(l10l.l0if(element.getTagName()))) {
            case 0:
                heading = lf.lkP().aXV(1);
                break;
            case 1:
                heading = lf.lkP().aXV(2);
                break;
            case 2:
                heading = lf.lkP().aXV(3);
                break;
            case 3:
                heading = lf.lkP().aXV(4);
                break;
            case 4:
                heading = lf.lkP().aXV(5);
                break;
            case 5:
                heading = lf.lkP().aXV(6);
                break;
            default:
                lj(element);
                return;
        }
        lj(element, heading);
    }

    private void lI(HTMLImageElement element) {
        if (!lf(element)) {
            return;
        }
        b_2 figure = lf.lkP().lJu();
        lj(element, figure);
        if (!l10l.lf(element.getAlt())) {
            figure.aor(element.getAlt());
        }
        // The figure's layout box is set to 0, 0, width, height, taken from the element's own
        // size.
        com.belvovio.comparison.internal.c.a.pd.u.a.k attributes = de.a(figure).b(c.MkF);
        com.belvovio.comparison.internal.c.a.pd.u.a.a.j layout = new com.belvovio.comparison.internal.c.a.pd.u.a.a.j(a_2.MiN);
        layout.t(new Rectangle(0.0, 0.0, element.getWidth(), element.getHeight()));
        attributes.a(layout);
    }

    private boolean lj(HTMLInputElement element, l13h bounds) {
        ef assignedPage = new ef<>();
        // When l107if.ld.lI returns non-null for this device and ld.class, fields get the assigned
        // page l0p() plus the current page index; otherwise none is set.
        ld pageOffset = com.belvovio.comparison.internal.c.a.pd.internal.l107if.ld.lI(this, ld.class);
        if (pageOffset != null) {
            assignedPage = new ef<>(Integer.valueOf(pageOffset.l0p() + lI.luJ()));
        }
        bs field;
        boolean renderContent;
        b attribute;
        // Cases use the l0u position of the type: 6 checkbox; 7 to 9 button, reset and submit; 10
        // to 12 password, search and text; 13 date; 14 number; 15 radio. Only the button group
        // keeps the drawn content. Unknown types return true with no field and no tagging.
        switch (l0u.lI(l10l.lu(element.getType()))) {
            case 6:
                field = lf(element, bounds.ly(), assignedPage);
                renderContent = false;
                attribute = b.Mkv;
                break;
            case 7:
            case 8:
            case 9:
                field = lI(bounds.ly(), assignedPage);
                renderContent = true;
                attribute = b.Mkw;
                break;
            case 10:
            case 11:
            case 12:
                field = lI((HTMLElement) element, bounds.ly(), assignedPage);
                renderContent = false;
                attribute = b.Mkx;
                break;
            case 13:
                field = lf((HTMLElement) element, bounds.ly(), assignedPage);
                renderContent = false;
                attribute = b.Mkx;
                break;
            case 14:
                field = lj(element, bounds.ly(), assignedPage);
                renderContent = false;
                attribute = b.Mkx;
                break;
            case 15:
                field = lI(element, bounds.ly(), assignedPage);
                renderContent = false;
                attribute = b.Mku;
                break;
            default:
                return true;
        }
        // Tags the field with the chosen role, using the title as alternate name, or the name when
        // there is no title.
        lI(element, field, !l10l.lf(element.getTitle()) ? element.getTitle() : element.getName(), attribute);
        return renderContent;
    }

    private void lI(HTMLLIElement element) {
        if (!lf(element)) {
            return;
        }
        lj(element, lf.lkP().lJl());
    }

    private void lI(HTMLOListElement element) {
        b numbering;
        // Position 16 (the entry 1) and unmatched types both give Mkp; positions 17 to 20 select
        // the other numbering values.
        switch (l0u.lI(element.getType())) {
            case 16:
                numbering = b.Mkp;
                break;
            case 17:
                numbering = b.Mkt;
                break;
            case 18:
                numbering = b.Mks;
                break;
            case 19:
                numbering = b.Mkr;
                break;
            case 20:
                numbering = b.Mkq;
                break;
            default:
                numbering = b.Mkp;
                break;
        }
        lI(element, numbering);
    }

    private void lI(HTMLParagraphElement element) {
        if (!lf(element)) {
            return;
        }
        lj(element, lf.lkP().lJj());
    }

    private void lf(HTMLSelectElement element, l13h bounds) {
        at field = lI(element, bounds.ly());
        // A null field caused by a missing font also skips tagging.
        if (field != null) {
            lI(element, field, !l10l.lf(element.getTitle()) ? element.getTitle() : element.getName(), b.Mkx);
        }
    }

    private void lI(HTMLTableElement element) {
        if (!lf(element)) {
            return;
        }
        lj(element, lf.lkP().lJm());
    }

    private void lI(HTMLTableCellElement element) {
        if (!lf(element)) {
            return;
        }
        p cell;
        // Position 23 makes an lJs cell, and position 24 makes an lJr cell with a scope attribute.
        // Other tag names join their nearest mapped ancestor.
        switch (l0u.lI(l10l.l0if(element.getTagName()))) {
            case 23:
                cell = lf.lkP().lJs();
                break;
            case 24:
                {
                    cell = lf.lkP().lJr();
                    com.belvovio.comparison.internal.c.a.pd.u.a.k attributes = cell.lKE().b(c.MkI);
                    com.belvovio.comparison.internal.c.a.pd.u.a.a.j scopeAttribute = new com.belvovio.comparison.internal.c.a.pd.u.a.a.j(a_2.Mjm);
                    b scope;
                    // A scope of row or rowgroup gives MkB; any other lookup result gives MkC.
                    switch (l0u.lI(element.getScope())) {
                        case 21:
                        case 22:
                            scope = b.MkB;
                            break;
                        default:
                            scope = b.MkC;
                            break;
                    }
                    scopeAttribute.a(scope);
                    attributes.a(scopeAttribute);
                    break;
                }
            default:
                lj(element);
                return;
        }
        // Span attributes are written only when colspan or rowspan is present and the span exceeds
        // 1.
        if (element.hasAttribute("colspan") || element.hasAttribute("rowspan")) {
            com.belvovio.comparison.internal.c.a.pd.u.a.k attributes = cell.lKE().b(c.MkI);
            if (element.getColSpan() > 1) {
                com.belvovio.comparison.internal.c.a.pd.u.a.a.j colSpan = new com.belvovio.comparison.internal.c.a.pd.u.a.a.j(a_2.Mjk);
                colSpan.kW(element.getColSpan());
                attributes.a(colSpan);
            }
            if (element.getRowSpan() > 1) {
                com.belvovio.comparison.internal.c.a.pd.u.a.a.j rowSpan = new com.belvovio.comparison.internal.c.a.pd.u.a.a.j(a_2.Mjj);
                rowSpan.kW(element.getRowSpan());
                attributes.a(rowSpan);
            }
        }
        lj(element, cell);
    }

    private void lI(HTMLTableRowElement element) {
        if (!lf(element)) {
            return;
        }
        lj(element, lf.lkP().lJq());
    }

    private void lI(HTMLTableSectionElement element) {
        if (!lf(element)) {
            return;
        }
        s section;
        // THEAD, TBODY and TFOOT are matched by l0u positions 25 to 27; other section tags join
        // their nearest mapped ancestor.
        switch (l0u.lI(l10l.l0if(element.getTagName()))) {
            case 25:
                section = lf.lkP().lJn();
                break;
            case 26:
                section = lf.lkP().lJo();
                break;
            case 27:
                section = lf.lkP().lJp();
                break;
            default:
                lj(element);
                return;
        }
        lj(element, section);
    }

    private void lI(HTMLTextAreaElement element, l13h bounds) {
        // The text field is built through the HTMLElement path, which sets multiline for
        // textareas, and then tagged with the role Mkx.
        lI(element, lI((HTMLElement) element, bounds.ly()),
                !l10l.lf(element.getTitle()) ? element.getTitle() : element.getName(), b.Mkx);
    }

    private void lI(HTMLUListElement element) {
        b numbering;
        // circle, disc and square select Mkn, Mkm and Mko. Unmatched types fall back to Mkn, the
        // same as circle.
        switch (l0u.lI(element.getType())) {
            case 28:
                numbering = b.Mkn;
                break;
            case 29:
                numbering = b.Mkm;
                break;
            case 30:
                numbering = b.Mko;
                break;
            default:
                numbering = b.Mkn;
                break;
        }
        lI(element, numbering);
    }

    private void lI(HTMLElement element) {
        if (!lf(element)) {
            return;
        }
        // HEADER and FOOTER share lJf, SECTION gives lJh and ARTICLE gives lJg; any other tag name
        // joins its nearest mapped ancestor.
        switch (l0u.lI(l10l.l0if(element.getTagName()))) {
            case 31:
            case 32:
                lj(element, lf.lkP().lJf());
                break;
            case 33:
                lj(element, lf.lkP().lJh());
                break;
            case 34:
                lj(element, lf.lkP().lJg());
                break;
            default:
                lj(element);
                break;
        }
    }

    // True when structure elements are collected and the element has none yet
    private boolean lf(HTMLElement element) {
        return ly_2 != null && !ly_2.containsKey(element);
    }

    // Maps the element to the structure element of its nearest mapped ancestor
    private void lj(HTMLElement element) {
        // No new structure element is made: the element shares its nearest mapped ancestor's, so
        // its own descendants resolve to that one too. If no ancestor is mapped, the element stays
        // out of ly_2 and lf(HTMLElement) will still accept it later.
        for (HTMLElement parent = com.belvovio.comparison.internal.c.a.pd.internal.l107if.ld.lI(element.getParentElement(),
                HTMLElement.class); parent != null; parent = com.belvovio.comparison.internal.c.a.pd.internal.l107if.ld.lI(parent.getParentElement(),
                HTMLElement.class)) {
            k[] result = {null};
            boolean found = ly_2.tryGetValue(parent, result);
            k parentStructElement = result[0];
            if (found) {
                ly_2.addItem(element, parentStructElement);
                break;
            }
        }
    }

    /**
     * One anchor link or named target: the annotation, its destination (null for target-only
     * anchors) and the anchor's name.
     */
    private static class lI {
        private final dB lI;
        private final String lf;
        private final String lj;

        /**
         * Parameters are assigned crosswise to the field names: lf() returns the destination and
         * lj() the name, and l0l() relies on that split.
         */
        lI(dB annotation, String destination, String name) {
            lI = annotation;
            lj = name;
            lf = destination;
        }

        dB lI() {
            return lI;
        }

        String lf() {
            return lf;
        }

        String lj() {
            return lj;
        }
    }
}
