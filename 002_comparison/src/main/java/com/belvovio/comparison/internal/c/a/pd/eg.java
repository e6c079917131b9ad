/*
 * Converts a visited tree of drawing groups, text runs, images, shapes, links and form-field
 * descriptions into content, annotations and form fields on a page of a document. The first group
 * opened sets up the page and the helper writers (ds for graphics state and clipping, cB for text,
 * bd for the collected operations). A counter of nested groups decides when the outermost group
 * closes; only then are the collected operations flushed into the page. Transformations of open
 * start operations sit on a stack and are multiplied together whenever a field, border or layout
 * needs page coordinates. Bookmarks gathered along the way are only written to the document when
 * m8() is called.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.pd.document.b;
import com.belvovio.comparison.internal.c.a.pd.e.ad.i;
import com.belvovio.comparison.internal.c.a.pd.e.c.b.d;
import com.belvovio.comparison.internal.c.a.pd.e.cd.e;
import com.belvovio.comparison.internal.c.a.pd.e.es.c;
import com.belvovio.comparison.internal.c.a.pd.e.hw.f;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

class eg extends com.belvovio.comparison.internal.c.a.pd.e.c.b.h {
    /**
     * Logs font and style failures at INFO level; its records are not passed on to parent
     * handlers.
     */
    private static final Logger iBW = Logger.getLogger(eg.class.getName());
    /**
     * Page being written; replaced each time c() initializes a new outermost group.
     */
    protected bG efh;
    /**
     * Target document; in parent mode it is taken from the parent's page in c().
     */
    protected aJ elq;
    /**
     * Graphics-state and clip writer for the current page, rebuilt in c() with the m14 flag and
     * the group height.
     */
    private ds iBX;
    /**
     * Text writer that collects fragments into iCb; created in c() and flushed in b(v).
     */
    protected cB iBY;
    /**
     * Processes page content and text operations; used both per text fragment and at the final
     * flush.
     */
    protected e iBZ = new e();
    /**
     * Bookmarks collected from named destinations and links; created on first use and written by
     * m8().
     */
    private b iCa = null;
    // stack of the transformation matrices of the open groups
    private com.belvovio.comparison.internal.c.a.pd.e.hp.o oD = new com.belvovio.comparison.internal.c.a.pd.e.hp.o();
    /**
     * Operation list filled by iBY; appended to the page operations when the outermost group
     * closes.
     */
    private bd iCb;
    /**
     * Field flag set by m2(boolean); in text output it reverses the baseline sign and negates the
     * third and fourth text-matrix components.
     */
    protected boolean m5 = false;
    /**
     * Vertical flip mode set by m3(boolean): text and image y values are mirrored against the page
     * height, and start operations get an extra translation.
     */
    private boolean m14 = false;
    /**
     * Read through m5(), set through m4(boolean); when true, fields get visible borders and
     * adjusted rectangles.
     */
    private boolean m15;
    // parsed fonts by font key
    private com.belvovio.comparison.internal.c.a.pd.e.hq.l<String, com.belvovio.comparison.internal.c.a.pd.e.bg.dq> eOm = new com.belvovio.comparison.internal.c.a.pd.e.hq.l<>();
    /**
     * Horizontal shift added to later text fragments after bold text widened earlier ones; reset
     * when a text starts at x equal to positive zero.
     */
    private double eQz = 0.0;
    /**
     * Holds the object put into mass-change mode in c(); its changes end and it is cleared when
     * the outermost group closes.
     */
    private com.belvovio.comparison.internal.c.a.pd.f.h iCc;
    /**
     * Parent used in parent mode; when present, m9() is true and the page comes from the parent
     * instead of a new page.
     */
    private dW iCd;
    /**
     * True between the first c() call of an outermost group and its final close, so c()
     * initializes only once per page.
     */
    private boolean m20;
    /**
     * Count of open groups: set in c() to one plus every nested v group, decremented on each group
     * close; zero triggers the flush.
     */
    protected int m6;
    private boolean m21;
    /**
     * Read by m1() and set by m1(boolean); enables the shape and mark styles for radio groups.
     */
    public boolean m7 = false;
    /**
     * When true, text field values have "&amp;" decoded and tabs removed through m2(String).
     */
    boolean m8 = false;
    /**
     * Colour given to the border annotations made by b(p, f).
     */
    private G ekj = G.aRh();
    // fonts registered in the form resources, by font name
    private com.belvovio.comparison.internal.c.a.pd.e.hq.l<String, ao> ekQ = new com.belvovio.comparison.internal.c.a.pd.e.hq.l<>();
    // radio button groups per page number and group name
    private final com.belvovio.comparison.internal.c.a.pd.e.hq.l<Integer, com.belvovio.comparison.internal.c.a.pd.e.hq.l<String, bX>> fAR = new com.belvovio.comparison.internal.c.a.pd.e.hq.l<>();
    /**
     * Keyword table for the field alignment attributes; the switch cases in a(D) depend on each
     * keyword's position here.
     */
    private static final com.belvovio.comparison.internal.c.a.pd.e.jX.j eeU;

    static {
        iBW.setUseParentHandlers(false);
        eeU = new com.belvovio.comparison.internal.c.a.pd.e.jX.j("left", "center", "justify", "justifyall", "radix",
                "right", "top", "bottom", "middle");
    }

    public boolean m1() {
        return m7;
    }

    public void m1(boolean value) {
        m7 = value;
    }

    public void m2(boolean value) {
        this.m5 = value;
    }

    public void m3(boolean value) {
        this.m14 = value;
    }

    /**
     * Reads m15, not the field named m5.
     */
    public boolean m5() {
        return m15;
    }

    public void m4(boolean value) {
        this.m15 = value;
    }

    public void a(G color) {
        this.ekj = color;
    }

    /**
     * Parent mode holds whenever the constructor with a dW parent was used.
     */
    private boolean m9() {
        return iCd != null;
    }

    private boolean m10() {
        return m20;
    }

    private void m6(boolean value) {
        this.m20 = value;
    }

    boolean m7() {
        return m21;
    }

    /**
     * Builds a fresh source document through the jg.a_2 factory, sets its bjw() option, saves it
     * into an in-memory stream and loads the target document R from that stream.
     */
    public eg() {
        i sourceDocument = com.belvovio.comparison.internal.c.a.pd.e.jg.a_2.a(7, "Aspose", "Aspose", "Aspose");
        sourceDocument.bjw().m3(1);
        com.belvovio.comparison.internal.c.a.pd.e.hC.p stream = new com.belvovio.comparison.internal.c.a.pd.e.hC.p();
        sourceDocument.b(stream);
        elq = new R(stream);
    }

    /**
     * Writes into an existing document; a new page is added for each outermost group.
     */
    public eg(aJ document) {
        this.elq = document;
    }

    /**
     * Parent mode: page and document come from the parent when the first group opens.
     */
    public eg(dW parent) {
        this.iCd = parent;
    }

    /**
     * Copies references, not contents, so the copy shares the transformation stack, font cache and
     * writers with the original. m14, m7's companions ekQ, fAR, ekj and m21 are not copied and
     * keep their initial values.
     */
    protected eg(eg other) {
        m6(other.m10());
        efh = other.efh;
        elq = other.elq;
        iBX = other.iBX;
        iBY = other.iBY;
        iBZ = other.iBZ;
        iCa = other.iCa;
        oD = other.oD;
        iCb = other.iCb;
        m5 = other.m5;
        m15 = other.m15;
        eOm = other.eOm;
        eQz = other.eQz;
        iCc = other.iCc;
        iCd = other.iCd;
        m20 = other.m10();
        m6 = other.m6;
        m1(other.m1());
        m8 = other.m8;
    }

    /**
     * Double dispatch: the visitor's a method is called with this element.
     */
    public void b(com.belvovio.comparison.internal.c.a.pd.e.c.b.a_2 visitor) {
        visitor.a(this);
    }

    /**
     * Renders a visitor inside a synthetic root group of the given size. The start operation moves
     * to the bounds origin and flips the y axis, so for a height of 100 a point at y 0 lands at
     * 100.
     */
    void a(com.belvovio.comparison.internal.c.a.pd.e.c.b.a_2 visitor, f bounds) {
        com.belvovio.comparison.internal.c.a.pd.e.c.b.v group = new com.belvovio.comparison.internal.c.a.pd.e.c.b.v(bounds.m10(),
                bounds.m3());
        d startOp = new d();
        com.belvovio.comparison.internal.c.a.pd.e.bI.b matrix = new com.belvovio.comparison.internal.c.a.pd.e.bI.b();
        matrix.m2(bounds.m11(), bounds.m12(), 0);
        matrix.b(new com.belvovio.comparison.internal.c.a.pd.e.bI.b(1.0F, 0.0F, 0.0F, -1.0F, 0.0F, bounds.m3()));
        startOp.a(matrix);
        // Only in parent mode and when the parent's m5() is true is a clip layout added around the
        // content.
        if (m9() && iCd.m5()) {
            // clip the content to the form bounds
            com.belvovio.comparison.internal.c.a.pd.e.c.b.w maskLayout = new com.belvovio.comparison.internal.c.a.pd.e.c.b.w();
            com.belvovio.comparison.internal.c.a.pd.e.bI.b maskMatrix = new com.belvovio.comparison.internal.c.a.pd.e.bI.b();
            com.belvovio.comparison.internal.c.a.pd.e.c.b.x maskClip = new com.belvovio.comparison.internal.c.a.pd.e.c.b.x();
            maskClip.c(new f(0.0F, 0.0F, bounds.m10(), bounds.m3()));
            maskLayout.b(maskClip);
            maskLayout.a(maskMatrix);
            startOp.a(maskLayout);
        }
        // The visitor is attached to the start operation, the page is prepared by c() before
        // anything is emitted, and then the group is handed to b so that it is walked with this
        // object.
        startOp.b(visitor);
        group.b(startOp);
        c(group);
        b((com.belvovio.comparison.internal.c.a.pd.e.c.b.a_2) group);
    }

    /**
     * Recursively counts every v group below the given group into m6; children for which the cast
     * lookup returns null are not descended into.
     */
    private void a(com.belvovio.comparison.internal.c.a.pd.e.c.b.g group) {
        for (int index = 0; index < group.m12(); index++) {
            com.belvovio.comparison.internal.c.a.pd.e.c.b.g child = com.belvovio.comparison.internal.c.a.pd.e.jX.g.m1(group.rr(index),
                    com.belvovio.comparison.internal.c.a.pd.e.c.b.g.class);
            if (child != null) {
                if (com.belvovio.comparison.internal.c.a.pd.e.jX.g.m2(child,
                        com.belvovio.comparison.internal.c.a.pd.e.c.b.v.class)) {
                    m6++;
                }
                a(child);
            }
        }
    }

    /**
     * Prepares the page once per outermost group. Example: a root group holding two nested v
     * groups gives m6 = 1 + 2 = 3, so the third group close flushes the page.
     */
    private void c(com.belvovio.comparison.internal.c.a.pd.e.c.b.v group) {
        if (!m10()) {
            m6++;
            a((com.belvovio.comparison.internal.c.a.pd.e.c.b.g) group);
            if (m9()) {
                // Parent mode reuses the parent's page and its document; otherwise a new page is
                // added and sized to the group's width and height.
                efh = iCd.aQB();
                elq = efh.edE;
                if (!iCd.m6()) {
                    iCd.m3(false);
                }
            } else {
                efh = elq.aPO().aSY();
                efh.setPageSize(group.aQW().m2(), group.aQW().m3());
            }
            // Mass changes begin here and end in b(v); the writers are created after the page
            // exists because each one is bound to it.
            iCc = com.belvovio.comparison.internal.c.a.pd.f.i.e(efh.ehY.bba());
            iCc.beginMassChanges();
            iBX = new ds(efh.ehY.bod().bEo().bEm(), m14, group.aQW().m3());
            if (m9()) {
                iCb = new bd();
            } else {
                iCb = new bd(efh.aSO());
            }
            iBY = new cB(efh, iCb);
            iBY.aTC().cqz().m4();
            // Marks initialization done so later a(v) calls for nested groups do not reset the
            // counter or the page.
            m6(true);
        }
    }

    /**
     * Call after the walk: each collected bookmark is converted against the target document and
     * added to its outline collection.
     */
    public void m8() {
        if (iCa != null) {
            for (int index = 0; index < iCa.size(); index++) {
                elq.aPP().a(iCa.rq(index).d(elq));
            }
        }
    }

    /**
     * Nested groups reach c() too, but it returns at once while an outermost group is active.
     */
    @Override
    public void a(com.belvovio.comparison.internal.c.a.pd.e.c.b.v group) {
        c(group);
    }

    /**
     * Each close decrements m6; only the close that brings it to zero writes anything.
     */
    @Override
    public void b(com.belvovio.comparison.internal.c.a.pd.e.c.b.v group) {
        // the outermost group is closed: flush the collected content into the page
        if (--m6 == 0) {
            if (m9()) {
                com.belvovio.comparison.internal.c.a.pd.e.cd.a_2 pageContent = com.belvovio.comparison.internal.c.a.pd.e.jX.g.m1(efh.ehY.bod(),
                        com.belvovio.comparison.internal.c.a.pd.e.cd.a_2.class);
                if (pageContent != null) {
                    iBY.aTC().cqz().m5();
                    // In parent mode the page's existing operations are saved, the page is rebuilt
                    // from the text writer, and the saved operations are reinserted at index 1.
                    com.belvovio.comparison.internal.c.a.pd.e.hq.i savedOperations = new com.belvovio.comparison.internal.c.a.pd.e.hq.i<>();
                    Iterator iterator = efh.aSO().aSA().iterator();
                    while (iterator.hasNext()) {
                        savedOperations.add((bw) iterator.next());
                    }
                    efh.aSO().add(iCb);
                    iBZ.a(pageContent);
                    iBZ.a(efh.ehY);
                    iBZ.m1();
                    efh.m11();
                    pageContent.m5(-1);
                    efh.aSO().insert(1, savedOperations);
                    // When the parent's m6() is false, every resulting page operation is also
                    // copied into the parent's cLi() list and the parent is marked with m3(true).
                    if (!iCd.m6()) {
                        for (int index = 0; index < efh.aSO().aSA().size(); index++) {
                            iCd.cLi().a((bw) efh.aSO().aSA().get_Item(index));
                        }
                        iCd.m3(true);
                    }
                }
            } else {
                iBY.aTC().cqz().m5();
                efh.aSO().add(iCb);
                iBZ.a(com.belvovio.comparison.internal.c.a.pd.e.jX.g.m1(efh.ehY.bod(),
                        com.belvovio.comparison.internal.c.a.pd.e.cd.a_2.class));
                iBZ.a(efh.ehY);
                iBZ.m1();
            }
            // Ends mass changes and clears the flag so the next outermost group initializes a
            // fresh page.
            if (iCc != null) {
                iCc.endMassChanges();
                iCc = null;
            }
            m6(false);
        }
    }

    /**
     * Applies the start operation's state through dr and pushes its matrix, or the identity when
     * it has none, onto the transformation stack popped in b(d).
     */
    @Override
    public void a(d startOp) {
        dr.a(startOp, efh, iBX, m9());
        com.belvovio.comparison.internal.c.a.pd.e.bI.b matrix;
        if (startOp.aXz() != null) {
            matrix = startOp.aXz();
            // In flip mode the sixth matrix component is negated; the extra translation uses twice
            // the negated value, so an original 50 yields -50 in the matrix and -100 in the
            // translation.
            if (m14) {
                matrix = new com.belvovio.comparison.internal.c.a.pd.e.bI.b(matrix.m5(), matrix.m6(), matrix.m7(), matrix.m8(), matrix.m9(),
                        -matrix.m10());
                // translation toward the reflected matrix
                efh.ehY.bod().bEo().bEC().k(1.0, 0.0, 0.0, 1.0, 0.0, 2.0F * matrix.m10());
            }
        } else {
            matrix = new com.belvovio.comparison.internal.c.a.pd.e.bI.b(1.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F);
        }
        oD.m2(matrix);
    }

    /**
     * Closes a start operation: draws its border, pops its matrix if the stack is not empty and
     * restores state through bED.
     */
    @Override
    public void b(d startOp) {
        if (startOp.aXB() != null) {
            b(startOp.aXB(), startOp.aXB().aXQ().cmi());
        }
        if (oD.size() > 0) {
            oD.m3();
        }
        if (com.belvovio.comparison.internal.c.a.pd.e.c.b.n.a(startOp) || m9()) {
            efh.ehY.bod().bEo().bED();
        }
        // Flip mode always calls bED one more time here.
        if (m14) {
            efh.ehY.bod().bEo().bED();
        }
    }

    /**
     * Multiplies the identity by each stacked matrix in iteration order with mode 1, giving the
     * combined transformation of all open start operations.
     */
    private com.belvovio.comparison.internal.c.a.pd.e.bI.b bCW() {
        com.belvovio.comparison.internal.c.a.pd.e.bI.b matrix = new com.belvovio.comparison.internal.c.a.pd.e.bI.b(1.0F,
                0.0F, 0.0F, 1.0F, 0.0F, 0.0F);
        Iterator iterator = oD.iterator();
        while (iterator.hasNext()) {
            matrix.a((com.belvovio.comparison.internal.c.a.pd.e.bI.b) iterator.next(), 1);
        }
        return matrix.bBu();
    }

    /**
     * Cache key for parsed fonts: the two optional name parts, each skipped when null or equal to
     * A.m1, followed by the font source's m3() value.
     */
    private String i(com.belvovio.comparison.internal.c.a.pd.e.bI.r textState) {
        StringBuilder builder = new StringBuilder();
        if (textState.bBF().m3() != null && !com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m5(textState.bBF().m3(),
                com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m1)) {
            builder.append(textState.bBF().m3());
        }
        if (textState.bBF().m2() != null && !com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m5(textState.bBF().m2(),
                com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m1)) {
            builder.append(textState.bBF().m2());
        }
        builder.append(textState.bBF().bFd().m3());
        return builder.toString();
    }

    /**
     * Converts one text run into a text fragment placed in page coordinates and writes it through
     * iBY and iBZ.
     */
    @Override
    public void a(com.belvovio.comparison.internal.c.a.pd.e.c.b.j text) {
        // Raw bits equal zero only for positive zero, so a run at x = -0.0 keeps the bold offset.
        if (Float.floatToRawIntBits(text.aXw().m2()) == 0) {
            eQz = 0.0;
        }
        cG fragment = new cG(text.m10());
        com.belvovio.comparison.internal.c.a.pd.e.bI.r state = text.aXC();
        ao font = j(state);
        fragment.aTH().setFontSize(state.m11());
        // One-slot array acting as an out parameter for a(j, int[][]); the ranges are used only
        // when that method returns true.
        int[][] indices = {null};
        boolean useRanges = text.aXO() != null && a(text, indices);
        int[] ranges = indices[0];
        if (useRanges) {
            fragment.a(font, text.m10(), ranges);
        } else {
            fragment.aTH().b(font);
        }
        // Example: a state m13() of 3 gives a baseline offset of 3 with m5 set and -3 otherwise.
        float baselineOffset = m5 ? state.m13() : state.m13() * -1.0F;
        float pageHeight = 0.0F;
        float scale = 1.0F;
        // In flip mode y becomes pageHeight - y + offset; a 792 high page, y 100 and offset -10
        // give 682.
        if (m14) {
            pageHeight = (float) efh.aPJ().getHeight();
            scale = -1.0F;
        }
        // With a text matrix the position is transformed and shifted by eQz; without one eQz is
        // not applied.
        if (text.aXz() != null) {
            com.belvovio.comparison.internal.c.a.pd.e.bI.b matrix = text.aXz();
            com.belvovio.comparison.internal.c.a.pd.e.hw.E position = matrix.b(new com.belvovio.comparison.internal.c.a.pd.e.hw.E(text.aXw()
                    .m2(), pageHeight + scale * text.aXw().m3() + baselineOffset)).aXt();
            fragment.a(new bW(position.m2() + eQz, position.m3()));
            if (m5) {
                fragment.aTH().b(new bn(matrix.m5(), matrix.m6(), -matrix.m7(), -matrix.m8(), matrix.m9(), matrix.m10()));
            } else {
                fragment.aTH().b(new bn(matrix.m5(), matrix.m6(), matrix.m7(), matrix.m8(), matrix.m9(), matrix.m10()));
            }
        } else {
            fragment.a(new bW(text.aXw().m2(), pageHeight + scale * text.aXw().m3() + baselineOffset));
            if (m5) {
                fragment.aTH().b(new bn(1.0, 0.0, 0.0, -1.0, 0.0, 0.0));
            }
        }
        // Example: right edge 110 before and 113 after switching to bold adds 3 to eQz for the
        // following runs.
        if (state.m5() == 1) {
            // bold text is wider; shift the following fragments by the difference
            double urx = fragment.aSa().getURX();
            fragment.aTH().setFontStyle(1);
            double boldUrx = fragment.aSa().getURX();
            eQz += boldUrx - urx;
        }
        if (state.m5() == 2) {
            fragment.aTH().setFontStyle(2);
        }
        // The colour is set only when bI.q.d holds for the run's colour and q.gdY.
        if (com.belvovio.comparison.internal.c.a.pd.e.bI.q.d(text.aXG(),
                com.belvovio.comparison.internal.c.a.pd.e.bI.q.gdY)) {
            fragment.aTH().e(G.h(com.belvovio.comparison.internal.c.a.pd.e.bN.s.h(text.aXG()).m1()));
        }
        // Each fragment is written immediately rather than at the group close.
        iBY.a(fragment);
        iBZ.a(com.belvovio.comparison.internal.c.a.pd.e.jX.g.m1(efh.ehY.bod(),
                com.belvovio.comparison.internal.c.a.pd.e.cd.a_2.class));
        iBZ.a(iBY.aTC().cqz());
        // A run with a border gets a border annotation over the fragment's own rectangle.
        if (text.aXM() != null) {
            b(text.aXM(), f.h(fragment.aSa().eB()).cmi());
        }
    }

    /**
     * Copies each range's m3() into a new array of m1() entries; returns false at the first null
     * range, leaving the rest of the array unset.
     */
    private static boolean a(com.belvovio.comparison.internal.c.a.pd.e.c.b.j text, int[][] indices) {
        com.belvovio.comparison.internal.c.a.pd.e.c.b.l ranges = new com.belvovio.comparison.internal.c.a.pd.e.c.b.l(text.aXO(),
                0);
        int count = ranges.m1();
        indices[0] = new int[count];
        for (int index = 0; index < count; index++) {
            com.belvovio.comparison.internal.c.a.pd.e.c.b.k.b range = ranges.rs(index);
            if (range == null) {
                return false;
            }
            indices[0][index] = range.m3();
        }
        return true;
    }

    /**
     * Returns a font for the text state, parsing embedded font bytes at most once per key. Any
     * RuntimeException from the lookup, read or parse is logged and replaced by a fallback font
     * named "Times New Roman".
     */
    protected ao j(com.belvovio.comparison.internal.c.a.pd.e.bI.r state) {
        try {
            com.belvovio.comparison.internal.c.a.pd.e.bg.dq parsedFont = null;
            // A key equal to A.m1 is neither looked up nor stored, so such fonts are parsed on
            // every call.
            String key = i(state);
            if (!com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m5(key,
                    com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m1) && eOm.containsKey(key)) {
                parsedFont = eOm.get_Item(key);
            }
            if (parsedFont == null) {
                byte[] fontBytes = null;
                // Bytes come from either a memory stream or a seekable stream depending on the
                // font source type; other source types leave the bytes null.
                if (state.bBF().bFd() instanceof com.belvovio.comparison.internal.c.a.pd.e.ch.n) {
                    com.belvovio.comparison.internal.c.a.pd.e.hC.p memoryStream = com.belvovio.comparison.internal.c.a.pd.e.jX.g.m1(state.bBF()
                            .bFd().aRx(), com.belvovio.comparison.internal.c.a.pd.e.hC.p.class);
                    try {
                        fontBytes = memoryStream.m4();
                    } finally {
                        if (memoryStream != null) {
                            memoryStream.dispose();
                        }
                    }
                } else if (state.bBF().bFd() instanceof com.belvovio.comparison.internal.c.a.pd.e.ch.I) {
                    com.belvovio.comparison.internal.c.a.pd.e.hC.l fontStream = com.belvovio.comparison.internal.c.a.pd.e.jX.g.m1(state.bBF()
                            .bFd().aRx(), com.belvovio.comparison.internal.c.a.pd.e.hC.l.class);
                    try {
                        fontBytes = new byte[(int) fontStream.getLength()];
                        fontStream.seek(0L, 0);
                        fontStream.read(fontBytes, 0, com.belvovio.comparison.internal.c.a.pd.e.d.a.y.bd(fontBytes).m6());
                    } finally {
                        if (fontStream != null) {
                            fontStream.dispose();
                        }
                    }
                }
                // Parsing failures are logged and rethrown with the source's names added to the
                // message.
                com.belvovio.comparison.internal.c.a.pd.e.truetype.U source = new com.belvovio.comparison.internal.c.a.pd.e.truetype.U(0,
                        new com.belvovio.comparison.internal.c.a.pd.e.bg.bB(fontBytes));
                try {
                    parsedFont = (com.belvovio.comparison.internal.c.a.pd.e.bg.dq) com.belvovio.comparison.internal.c.a.pd.e.truetype.O.b(source);
                } catch (Exception ex) {
                    iBW.log(Level.INFO, "Exception in parsing font occur", ex);
                    throw new com.belvovio.comparison.internal.c.a.pd.c.j(ex.getMessage() + "pasing the font "
                            + source.m1() + source.bvO()[0].m1());
                }
                if (!com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m5(key,
                        com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m1)) {
                    eOm.set_Item(key, parsedFont);
                }
            }
            return new ao(parsedFont);
        } catch (RuntimeException ex) {
            iBW.log(Level.INFO, "Exception occur", ex);
            return aq.kL("Times New Roman");
        }
    }

    /**
     * Adds a borderless link-style annotation over a rectangle transformed by the combined matrix
     * stack; the target is a parsed index or the raw string.
     */
    private void b(com.belvovio.comparison.internal.c.a.pd.e.c.b.p border, f rect) {
        // The box's m5 and m9 give the lower corner and m10 and m3 the extents, so x 10, y 20,
        // width 30, height 5 make a rectangle from (10, 20) to (40, 25).
        com.belvovio.comparison.internal.c.a.pd.e.hw.e box = M(bCW().d(rect.cmi()).cmi()).eB().cmg();
        bh annotation = new bh(efh,
                new bZ(Double.valueOf(box.m5()).doubleValue(), Double.valueOf(box.m9()).doubleValue(),
                Double.valueOf(box.m5() + box.m10()).doubleValue(), Double.valueOf(box.m9() + box.m3()).doubleValue()));
        p borderStyle = new p(annotation);
        borderStyle.setWidth(0);
        annotation.a(borderStyle);
        // Example: a numeric value "3" produces aw(4), because the parsed number is raised by one;
        // a blank or non-numeric value adds nothing.
        if (border.m2()) {
            if (!com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m2(border.m3())) {
                int[] parsedIndex = {0};
                boolean isIndexed = com.belvovio.comparison.internal.c.a.pd.e.d.a.aO.m1(border.m3(), parsedIndex);
                int colorIndex = parsedIndex[0];
                if (isIndexed) {
                    colorIndex++;
                    annotation.a(new aw(colorIndex));
                }
            }
        } else {
            annotation.a(new ay(border.m3()));
        }
        annotation.b(G.h(ekj.toRgb()));
        efh.aSQ().c(annotation);
    }

    /**
     * Draws a layout's two optional parts using the stack matrix multiplied by the layout's own
     * matrix.
     */
    @Override
    public void a(com.belvovio.comparison.internal.c.a.pd.e.c.b.w layout) {
        com.belvovio.comparison.internal.c.a.pd.e.bI.b matrix = bCW();
        if (layout.aXz() != null) {
            matrix.b(layout.aXz());
        }
        dr.a(layout, efh, iBX, com.belvovio.comparison.internal.c.a.pd.e.c.b.n.c(layout));
        if (dr.e(layout.aXY())) {
            dr.a(layout.aXY(), false, efh, matrix);
        }
        if (layout.aXX() != null) {
            dr.a(layout.aXX(), efh, matrix);
        }
    }

    /**
     * Chooses the painting call from which of aXY and aXX are present and from m4() and m3(); with
     * neither present no painting call is made.
     */
    @Override
    public void b(com.belvovio.comparison.internal.c.a.pd.e.c.b.w layout) {
        com.belvovio.comparison.internal.c.a.pd.e.cd.o content = efh.ehY.bod().bEo().bEm();
        if (layout.aXY() != null && layout.aXX() != null) {
            if (layout.m4()) {
                if (layout.m3() == 0) {
                    content.bEz();
                } else {
                    content.bEy();
                }
            } else if (layout.m3() == 0) {
                content.bEx();
            } else {
                content.bEw();
            }
        } else if (layout.aXY() != null) {
            if (layout.m3() == 0) {
                content.bEv();
            } else {
                content.bEu();
            }
        } else if (layout.aXX() != null) {
            if (layout.m4()) {
                content.bEt();
            } else {
                content.bEs();
            }
        }
        // Restores graphics state only for layouts that n.c or n.a select, matching the state
        // opened during a(w).
        if (com.belvovio.comparison.internal.c.a.pd.e.c.b.n.c(layout)
                || com.belvovio.comparison.internal.c.a.pd.e.c.b.n.a(layout)) {
            content.bEo().bED();
        }
    }

    /**
     * Clip start, clip end, items and operators are all forwarded to iBX.
     */
    @Override
    public void a(com.belvovio.comparison.internal.c.a.pd.e.c.b.x clip) {
        iBX.a(clip);
    }

    @Override
    public void b(com.belvovio.comparison.internal.c.a.pd.e.c.b.x clip) {
        iBX.b(clip);
    }

    @Override
    public void a(com.belvovio.comparison.internal.c.a.pd.e.c.b.y item) {
        iBX.a(item);
    }

    @Override
    public void a(com.belvovio.comparison.internal.c.a.pd.e.c.b.M operator) {
        iBX.a(operator);
    }

    /**
     * Images of kind 7 are decoded first; when decoding gives a raster whose bVJ colour matches
     * opaque black, the image is redrawn onto a new bitmap and its bytes stored instead of the
     * original.
     */
    @Override
    public void a(com.belvovio.comparison.internal.c.a.pd.e.c.b.q imageOp) {
        if (imageOp.m5() == 7) {
            c raster = com.belvovio.comparison.internal.c.a.pd.e.jX.g.m1(com.belvovio.comparison.internal.c.a.pd.e.ed.L.t(new com.belvovio.comparison.internal.c.a.pd.e.hC.p(imageOp.m4())
                    .toInputStream()), c.class);
            try {
                R.a(raster);
                com.belvovio.comparison.internal.c.a.pd.e.ed.Z black = com.belvovio.comparison.internal.c.a.pd.e.ed.Z.F(255,
                        0, 0, 0);
                if (raster != null && raster.m24() && raster.bVJ().m154() == black.m154()) {
                    // redraw the image on a new bitmap before adding it to the page
                    com.belvovio.comparison.internal.c.a.pd.e.eK.b options = new com.belvovio.comparison.internal.c.a.pd.e.eK.b();
                    options.a((com.belvovio.comparison.internal.c.a.pd.e.ed.g) new com.belvovio.comparison.internal.c.a.pd.e.eM.a_2(new com.belvovio.comparison.internal.c.a.pd.e.hC.p(),
                            true));
                    com.belvovio.comparison.internal.c.a.pd.e.ed.L bitmap = com.belvovio.comparison.internal.c.a.pd.e.ed.L.a(options,
                            raster.m7(), raster.m8());
                    try {
                        com.belvovio.comparison.internal.c.a.pd.e.ed.q graphics = new com.belvovio.comparison.internal.c.a.pd.e.ed.q(bitmap);
                        // The new bitmap is cleared with Z.bWv() before the raster is drawn at 0,
                        // 0.
                        graphics.a(com.belvovio.comparison.internal.c.a.pd.e.ed.Z.bWv());
                        graphics.a(raster, 0, 0);
                        com.belvovio.comparison.internal.c.a.pd.e.hC.p stream = new com.belvovio.comparison.internal.c.a.pd.e.hC.p();
                        try {
                            bitmap.m1(stream.toOutputStream());
                            stream.seek(0L, 0);
                            efh.aSR().aTn().o(stream);
                        } finally {
                            if (stream != null) {
                                stream.dispose();
                            }
                        }
                    } finally {
                        if (bitmap != null) {
                            bitmap.dispose();
                        }
                    }
                } else {
                    efh.aSR().aTn().o(new com.belvovio.comparison.internal.c.a.pd.e.hC.p(imageOp.m4()));
                }
            } finally {
                if (raster != null) {
                    raster.dispose();
                }
            }
        } else {
            efh.aSR().aTn().o(new com.belvovio.comparison.internal.c.a.pd.e.hC.p(imageOp.m4()));
        }
        float offsetY = 0.0F;
        float scale = 1.0F;
        if (m14) {
            offsetY = (float) efh.aPJ().getHeight();
            scale = -1.0F;
        }
        // The XObject just added is fetched by the collection size right after the add.
        df xImage = efh.aSR().aTn().rp(efh.aSR().aTn().size());
        float width = imageOp.aXS().m2();
        float height = imageOp.aXS().m3();
        // In flip mode scale is -1, so the first matrix is the identity and the y position is
        // mirrored against the page height.
        if (m14) {
            efh.ehY.bod().bEo().bEC().k(1.0, 0.0, 0.0, -scale, 0.0, 0.0)
                    .k(width, 0.0, 0.0, height, imageOp.aXr().m2(),
                    offsetY + scale * imageOp.aXr().m3() + com.belvovio.comparison.internal.c.a.pd.e.d.a.T.m2(scale, 0.0F) * height).bEp()
                    .nB(xImage.getName()).bEo().bED();
        } else {
            // Without flip, the unit image is scaled to its size, placed at its position and
            // flipped vertically within the unit square.
            efh.ehY.bod().bEo().bEC().k(imageOp.aXS().m2(), 0.0, 0.0, imageOp.aXS().m3(), imageOp.aXr().m2(), imageOp.aXr().m3())
                    .k(1.0, 0.0, 0.0, -1.0, 0.0, 1.0).bEp().nB(xImage.getName()).bEo().bED();
        }
    }

    /**
     * Named destinations and links both become bookmarks on the current page.
     */
    @Override
    public void a(com.belvovio.comparison.internal.c.a.pd.e.c.b.N namedDestination) {
        a(namedDestination.m2(), namedDestination.aXr().aXt());
    }

    /**
     * Records a bookmark pointing to the page count at call time, which is the current page only
     * while it is the last page.
     */
    public void a(String title, com.belvovio.comparison.internal.c.a.pd.e.hw.E position) {
        if (iCa == null) {
            iCa = new b();
        }
        com.belvovio.comparison.internal.c.a.pd.d.a_2 bookmark = new com.belvovio.comparison.internal.c.a.pd.d.a_2();
        bookmark.setTitle(title);
        bookmark.setDestination("XYZ");
        // Coordinates are truncated toward zero: a position of (12.7, 300.9) is stored as left 12,
        // top 300.
        bookmark.setPageDisplay_Left((int) position.m2());
        bookmark.setPageDisplay_Top((int) position.m3());
        bookmark.setPageNumber(elq.aPO().size());
        iCa.a(bookmark);
    }

    @Override
    public void a(com.belvovio.comparison.internal.c.a.pd.e.c.b.u link) {
        a(link.m3(), link.aXr().aXt());
    }

    /**
     * Factory hook for the text box widget; subclasses can return their own type.
     */
    protected cA a(com.belvovio.comparison.internal.c.a.pd.e.c.b.D field, bZ rect) {
        return new cA(efh, rect);
    }

    /**
     * Builds a text box widget from a field description, placed by the combined matrix stack and
     * registered on the current page.
     */
    @Override
    public void a(com.belvovio.comparison.internal.c.a.pd.e.c.b.D field) {
        com.belvovio.comparison.internal.c.a.pd.e.bI.b matrix = bCW();
        f rect = new f();
        // With m5() set, the field rectangle is first passed through f.d with 0 and 0.75.
        if (m5()) {
            matrix.d(f.d(field.aXy().cmi(), 0.0F, 0.75F).cmi()).l(rect);
        } else {
            matrix.d(field.aXy().cmi()).l(rect);
        }
        bZ box = M(rect.cmi());
        // Static setting, so it applies to every cA created afterwards.
        cA.setFitIntoRectangle(false);
        cA textBox = a(field, box);
        textBox.setPartialName(field.m8());
        if (m8) {
            textBox.setValue(m2(field.m5()));
        } else {
            textBox.setValue(field.m5());
        }
        // The box is read-only exactly when the field's m9() is false.
        textBox.setReadOnly(!field.m9());
        textBox.setMultiline(field.m17() || c(field));
        textBox.a(new p(textBox));
        if (m5()) {
            textBox.aQf().setWidth(1);
            textBox.aQf().setStyle(0);
            textBox.aQg().setBorder(com.belvovio.comparison.internal.c.a.pd.e.jX.g.m1(com.belvovio.comparison.internal.c.a.pd.e.hw.I.cnr()));
        } else {
            textBox.aQf().setWidth(0);
        }
        // Registration must happen before the appearance is set so the form's font resources
        // exist.
        a(elq.aPQ(), textBox, efh.getNumber());
        ao font = k(field.aYe());
        if (!com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m2(textBox.getValue())) {
            double width = 0.0;
            if (font != null) {
                if (font.aRC() != null) {
                    font.aRC().m1(textBox.getValue(), field.aYe().m11());
                } else if (font.aRB() != null) {
                    font.aRB().m1(textBox.getValue(), field.aYe().m11());
                }
            } else if (elq.aPQ().aRH().aTo().contains("Helv")) {
                // fall back to the default Helvetica font of the form
                ao helvetica = elq.aPQ().aRH().aTo().kK("Helv");
                if (helvetica != null && helvetica.aRB() != null) {
                    helvetica.aRB().m1(textBox.getValue(), field.aYe().m11());
                }
            }
        }
        // Horizontal keyword index to alignment: left 1, center 2, justify 4, justifyall 5, radix
        // 0, right 3; other keywords leave it unchanged.
        if (field.aXq().m1("HAllign")) {
            String alignment = field.aXq().m2("HAllign");
            switch (eeU.m1(com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m7(alignment))) {
                case 0:
                    textBox.setHorizontalAlignment_Annotation_New(1);
                    break;
                case 1:
                    textBox.setHorizontalAlignment_Annotation_New(2);
                    break;
                case 2:
                    textBox.setHorizontalAlignment_Annotation_New(4);
                    break;
                case 3:
                    textBox.setHorizontalAlignment_Annotation_New(5);
                    break;
                case 4:
                    textBox.setHorizontalAlignment_Annotation_New(0);
                    break;
                case 5:
                    textBox.setHorizontalAlignment_Annotation_New(3);
                    break;
                default:
                    break;
            }
        }
        // Vertical keyword index to alignment: top 1, bottom 3, middle 2; horizontal keywords fall
        // through to the default.
        if (field.aXq().m1("VAllign")) {
            String alignment = field.aXq().m2("VAllign");
            switch (eeU.m1(com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m7(alignment))) {
                case 6:
                    textBox.setVerticalAlignment(1);
                    break;
                case 7:
                    textBox.setVerticalAlignment(3);
                    break;
                case 8:
                    textBox.setVerticalAlignment(2);
                    break;
                default:
                    break;
            }
        }
        textBox.a(a(font, field.aYe().m11(), field.aYg().cP().m1()));
    }

    /**
     * Factory hook for the appearance object, overridable like the widget factories.
     */
    protected O a(ao font, float fontSize, Color color) {
        return new O(font, fontSize, color);
    }

    // decodes "&amp;" and removes tabs
    private String m2(String value) {
        // Null passes through; example "A&amp;B\tC" becomes "A&BC".
        if (value == null) {
            return value;
        }
        return com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m1(com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m1(value,
                "&amp;", "&"), "\t", "");
    }

    /**
     * Multiline when the field height exceeds three times the font size (10 pt font: height 31
     * yes, 30 no) or when its m3() text contains a carriage return.
     */
    private boolean c(com.belvovio.comparison.internal.c.a.pd.e.c.b.D field) {
        if (field.aYf().m3() > field.aYe().m11() * 3.0F) {
            return true;
        }
        if (com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m2(field.m3())) {
            return false;
        }
        if (com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m9(field.m3(), "\r")) {
            return true;
        }
        return false;
    }

    /**
     * Returns the form font for the state, creating the form resources with a "Helv" Helvetica
     * entry on first use. Fonts are cached by state.m10(), separately from the parsed-font cache
     * used by j().
     */
    protected ao k(com.belvovio.comparison.internal.c.a.pd.e.bI.r state) {
        if (elq.aPQ().aRH() == null) {
            elq.aPQ().aRJ();
            elq.aPQ().aRH().aTo().add("Helv", "Helvetica");
        }
        if (!ekQ.containsKey(state.m10())) {
            ao font = j(state);
            elq.aPQ().aRH().aTo().a(font);
            ekQ.set_Item(state.m10(), font);
            return font;
        }
        return ekQ.get_Item(state.m10());
    }

    /**
     * The list box becomes a combo box whose rectangle is adjusted through f.d by -0.25 and by 1
     * or -0.25 depending on m5().
     */
    @Override
    public void a(com.belvovio.comparison.internal.c.a.pd.e.c.b.f listBox) {
        bZ box = M(bCW().d(f.d(listBox.aXy().cmi(), -0.25F, m5() ? 1.0F : -0.25F).cmi()).cmi().cmi());
        I comboBox = new I(efh, box);
        a(listBox, comboBox);
        comboBox.setPartialName(listBox.m8());
        a(elq.aPQ(), comboBox, efh.getNumber());
        // Colour choice follows listBox.m9(): cnr() when true, cnR() otherwise.
        comboBox.a(a(k(listBox.aXC()), listBox.aXC().m11(),
                listBox.m9() ? com.belvovio.comparison.internal.c.a.pd.e.hw.I.cnr().cpF().m1()
                : com.belvovio.comparison.internal.c.a.pd.e.hw.I.cnR().cpF().m1()));
        Iterator iterator = listBox.aXD().iterator();
        while (iterator.hasNext()) {
            comboBox.addOption((String) iterator.next());
        }
        // The source index starts at 0 and the widget at 1, so index 0 selects option 1; -1
        // selects nothing.
        if (listBox.m3() > -1) {
            comboBox.setSelected(listBox.m3() + 1);
        }
        if (m5()) {
            comboBox.a(new p(comboBox));
            comboBox.aQf().setWidth(1);
            comboBox.aQg().setBorder(com.belvovio.comparison.internal.c.a.pd.e.jX.g.m1(listBox.m9()
                    ? com.belvovio.comparison.internal.c.a.pd.e.hw.I.cnr().cpF().m1()
                    : com.belvovio.comparison.internal.c.a.pd.e.hw.I.cnR().m1()));
        }
    }

    /**
     * Builds the widget rectangle from the f values m11, m12, m7 and m2 in that order.
     */
    private static bZ M(f rect) {
        return new bZ(rect.m11(), rect.m12(), rect.m7(), rect.m2());
    }

    /**
     * Registration hook placing the widget in the form for the given page number.
     */
    protected void a(au fields, Y widget, int pageNumber) {
        fields.a(widget, pageNumber);
    }

    /**
     * Empty hook called for each new widget, for subclasses to copy more properties.
     */
    protected void a(com.belvovio.comparison.internal.c.a.pd.e.c.b.i source, db widget) {}

    @Override
    public void a(com.belvovio.comparison.internal.c.a.pd.e.c.b.e checkBox) {
        com.belvovio.comparison.internal.c.a.pd.e.bI.b matrix = bCW();
        // The rectangle goes through f.d with -1 and -1 before the stack transform.
        C checkBoxField = new C(efh, M(matrix.d(f.d(checkBox.aXy(), -1.0F, -1.0F))));
        checkBoxField.setPartialName(checkBox.m8());
        a(checkBox, checkBoxField);
        // A "mark" attribute sets the check style; an unparsable value gives style 0.
        if (checkBox.aXq().m1("mark")) {
            checkBoxField.setStyle(m3(checkBox.aXq().m2("mark")));
        }
        a(elq.aPQ(), checkBoxField, efh.getNumber());
        checkBoxField.setChecked(checkBox.m1());
    }

    /**
     * Empty hook called for each radio option before it joins its group.
     */
    protected void b(bY option) {}

    /**
     * Adds one radio option, grouping options by page number and by the option's name.
     */
    @Override
    public void a(com.belvovio.comparison.internal.c.a.pd.e.c.b.z radio) {
        bZ box = M(bCW().d(radio.aXy()));
        Object unusedValue = null;
        bX radioGroup;
        // Groups are keyed per page, so the same name on two pages yields two separate groups.
        if (fAR.containsKey(this.efh.getNumber())) {
            com.belvovio.comparison.internal.c.a.pd.e.hq.l groupsByName = fAR.get_Item(this.efh.getNumber());
            if (groupsByName.containsKey(radio.m8())) {
                radioGroup = (bX) groupsByName.get_Item(radio.m8());
            } else {
                radioGroup = j(box);
                groupsByName.addItem(radio.m8(), radioGroup);
            }
            // Only groups found through an existing page entry, including ones created there, are
            // bound to the current page with a(efh).
            radioGroup.a(this.efh);
        } else {
            radioGroup = j(box);
            com.belvovio.comparison.internal.c.a.pd.e.hq.l groupsByName = new com.belvovio.comparison.internal.c.a.pd.e.hq.l<>();
            groupsByName.addItem(radio.m8(), radioGroup);
            fAR.addItem(Integer.valueOf(this.efh.getNumber()), groupsByName);
        }
        if (radioGroup != null) {
            a(radio, radioGroup);
        }
        bG page = this.efh;
        // When the parent's m6() is false, the option goes on the parent's cqA() page instead of
        // the current one.
        if (m9() && !iCd.m6()) {
            page = iCd.cqA();
        }
        bY option = new bY(page, box);
        // The option name is built from "Item" and the group's option count before this option is
        // added.
        option.setOptionName_Rename_Namesake(com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m1(new String[]{"Item",
                com.belvovio.comparison.internal.c.a.pd.e.d.a.aO.m2(radioGroup.aQX().size())}));
        b(option);
        radioGroup.a(option);
        // Selecting by the count after the add selects the option just added.
        if (radio.m1()) {
            if (m7()) {
                radioGroup.m4(false);
            }
            radioGroup.setSelected(radioGroup.aQX().size());
        }
        if (m1()) {
            if (radio.aXq().m1("shape")) {
                radioGroup.m1(m4(radio.aXq().m2("shape")));
            }
            if (radio.aXq().m1("mark")) {
                String mark = radio.aXq().m2("mark");
                radioGroup.setStyle(m1(radioGroup.m22(), mark));
            }
        }
    }

    /**
     * Blank marks give style 1; otherwise the enum s value named by the mark, or 0 when parsing
     * fails.
     */
    private int m3(String mark) {
        if (com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m2(mark)) {
            return 1;
        }
        try {
            return (int) com.belvovio.comparison.internal.c.a.pd.e.d.a.at.b(com.belvovio.comparison.internal.c.a.pd.e.jX.g.E(s.class),
                    mark);
        } catch (com.belvovio.comparison.internal.c.a.pd.e.d.a.aP ex) {
            iBW.log(Level.INFO, "Exception occur", ex);
            return 0;
        }
    }

    /**
     * Blank marks give 2 when the current style is 1 and 0 otherwise; others parse like
     * m3(String).
     */
    private int m1(int style, String mark) {
        if (com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m2(mark)) {
            if (style == 1) {
                return 2;
            }
            return 0;
        }
        try {
            return (int) com.belvovio.comparison.internal.c.a.pd.e.d.a.at.b(com.belvovio.comparison.internal.c.a.pd.e.jX.g.E(s.class),
                    mark);
        } catch (com.belvovio.comparison.internal.c.a.pd.e.d.a.aP ex) {
            iBW.log(Level.INFO, "Exception occur", ex);
            return 0;
        }
    }

    /**
     * Only "square" after the A.m7 conversion gives 1; every other shape, blank included, gives 2.
     */
    private int m4(String shape) {
        if (com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m2(shape)) {
            return 2;
        }
        if ("square".equals(com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m7(shape))) {
            return 1;
        }
        return 2;
    }

    /**
     * Creates a radio group named "radio" and registers it in one of three forms depending on
     * parent mode and the parent's m6().
     */
    private bX j(bZ rect) {
        bX radioGroup = new bX(efh, rect);
        radioGroup.aQg().setBackground(G.aRe());
        radioGroup.setPartialName("radio");
        if (m9()) {
            if (iCd.m6()) {
                a(efh.edE.aPQ(), radioGroup, efh.getNumber());
            } else {
                a(iCd.cqA().edE.aPQ(), radioGroup, iCd.cqA().getNumber());
            }
        } else {
            a(elq.aPQ(), radioGroup, efh.getNumber());
        }
        return radioGroup;
    }

    /**
     * Builds a push button; with an action and a blank value, an eb listener is attached to the
     * action.
     */
    @Override
    public void a(com.belvovio.comparison.internal.c.a.pd.e.c.b.c button) {
        com.belvovio.comparison.internal.c.a.pd.e.bI.b matrix = bCW();
        f rect = new f();
        if (button.aXF() != null && com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m2(button.m2())) {
            eb listener = new eb(this, button);
            button.aXF().a(listener);
        }
        // With m5() set, the rectangle passes through f.d with 2 and 1.5 before the stack
        // transform.
        if (m5()) {
            f.d(button.aXy().cmi(), 2.0F, 1.5F).l(rect);
        } else {
            button.aXy().l(rect);
        }
        bZ box = M(matrix.d(rect.cmi()).cmi());
        a_2 pushButton = new a_2(efh, box);
        a(button, pushButton);
        if (m5()) {
            pushButton.a(new p(pushButton));
            pushButton.aQf().setWidth(1);
            pushButton.aQg().setBorder(button.m9() ? com.belvovio.comparison.internal.c.a.pd.e.hw.I.cnr().cpF().m1()
                    : com.belvovio.comparison.internal.c.a.pd.e.hw.I.cnR().cpF().m1());
        }
        // The caption is set only when there is no action and the value is not blank.
        if (button.aXF() == null && !com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m2(button.m2())) {
            pushButton.setValue(button.m2());
        }
        a(elq.aPQ(), pushButton, efh.getNumber());
    }

    /**
     * Push button widget that builds its own appearance stream; m5() always returns true for this
     * type.
     */
    static final class a_2 extends Y {
        @Override
        boolean m5() {
            return true;
        }

        /**
         * Rebuilds the "D" appearance, creating it when missing, with a "Helv" font, a bounding
         * box equal to the widget size, an identity matrix and fresh operations.
         */
        @Override
        void a(c_2 annotation) {
            // The finally block pairs every startOperation with endOperation even when the build
            // fails.
            R.startOperation();
            try {
                super.a(annotation);
                f_2 appearances = annotation.aQi();
                dd appearance = appearances.kE("D");
                if (appearance == null) {
                    appearance = dd.h(aPW());
                    appearances.a("D", appearance);
                }
                appearance.aSR().aTo().add("Helv", "Helvetica");
                appearance.i(new bZ(0.0, 0.0, aQd().getWidth(), aQd().getHeight()));
                appearance.d(new bn());
                appearance.aSO().clear();
                appearance.aSO().add(b(new c_2.a_2("D"), annotation));
            } finally {
                R.endOperation();
            }
        }

        @Override
        void b(com.belvovio.comparison.internal.c.a.pd.e.iq.l target) {
            super.b(target);
            aPX().d("FT", new com.belvovio.comparison.internal.c.a.pd.e.iq.s("Btn"));
            // push button flag
            aPX().d("Ff", new com.belvovio.comparison.internal.c.a.pd.e.iq.u(65536.0));
            // print flag
            aPX().d("F", new com.belvovio.comparison.internal.c.a.pd.e.iq.u(4.0));
            // invert highlighting
            aPX().d("H", new com.belvovio.comparison.internal.c.a.pd.e.iq.s("P"));
        }

        /**
         * Scales the last three components by the factor and keeps the first: 200 at factor 0.5
         * becomes 100, and 255 becomes 127 after truncation.
         */
        private com.belvovio.comparison.internal.c.a.pd.e.hw.I a(com.belvovio.comparison.internal.c.a.pd.e.hw.I color,
                double factor) {
            return com.belvovio.comparison.internal.c.a.pd.e.hw.I.A(color.m13() & 0xff, (int) ((color.m14() & 0xff) * factor),
                    (int) ((color.m15() & 0xff) * factor), (int) ((color.m16() & 0xff) * factor));
        }

        /**
         * Appearance operations: fill the whole widget rectangle with a colour, then, when a value
         * and a "Helv" font are found, draw the value as text.
         */
        @Override
        List<bw> b(c_2.a_2 state, c_2 annotation) {
            List list = new ArrayList<>();
            list.add(new bw.F());
            com.belvovio.comparison.internal.c.a.pd.e.hw.I borderColor = com.belvovio.comparison.internal.c.a.pd.e.hw.I.cnr()
                    .cpF();
            if (aQg().getBorder() instanceof com.belvovio.comparison.internal.c.a.pd.e.hw.I) {
                a(((com.belvovio.comparison.internal.c.a.pd.e.hw.I) aQg().getBorder()).cpF().cpF(), 0.5).a(borderColor);
            }
            list.add(new bw.aq(borderColor.cpF().m1()));
            list.add(new bw.Q(0.0, 0.0, aQd().getWidth(), aQd().getHeight()));
            list.add(new bw.m());
            if (getValue() != null) {
                ao font = null;
                float fontSize = 14.0F;
                // The font comes from the appearance's own resources when it has a font
                // collection, otherwise from the form's default resources.
                if (aQh() != null) {
                    if (aQh().kE(state.m1).aSR().aTo() != null) {
                        if (aQh().kE(state.m1).aSR().aTo().contains("Helv")) {
                            font = aQh().kE(state.m1).aSR().aTo().kK("Helv");
                        }
                    } else if (edQ.aPQ().aRH().aTo() != null && edQ.aPQ().aRH().aTo().contains("Helv")) {
                        font = edQ.aPQ().aRH().aTo().kK("Helv");
                    }
                }
                // When no "Helv" font is found, only the background is drawn.
                if (font != null) {
                    // shrink the font until the value fits into the button width
                    while (fontSize >= 5.0F && !((font.aRB() != null ? font.aRB().m1(getValue(), fontSize)
                            : font.aRC().m1(getValue(), fontSize)) < aQd().getWidth())) {
                        fontSize -= 0.5F;
                    }
                    // Centres the text vertically: a height of 20 with font size 10 gives y = 1 +
                    // (20 - 10 - 2) / 2 = 5.
                    double y = 1.0 + (aQd().getHeight() - fontSize - 2.0) / 2.0;
                    double x = 1.0;
                    list.add(new bw.d());
                    list.add(new bw.ap(com.belvovio.comparison.internal.c.a.pd.e.hw.I.cnr().cpF().m1()));
                    list.add(new bw.R(font.getFontName(), fontSize));
                    list.add(new bw.K(x, y));
                    list.add(new bw.ay(getValue()));
                    list.add(new bw.y());
                }
            }
            list.add(new bw.D());
            return list;
        }

        public a_2(bG page, bZ rect) {
            super(page, rect);
        }
    }
}
