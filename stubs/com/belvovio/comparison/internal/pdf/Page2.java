package com.belvovio.comparison.internal.pdf;

import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDResources;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.graphics.PDXObject;
import org.apache.pdfbox.pdmodel.graphics.form.PDFormXObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the PDF engine's page, over a PDFBox page of a Document2. It gives the page number
 * (luJ), size and margins (lka, DH, getRect), text and drawing content (getContents, the operators
 * of its content stream), resources (getResources), annotations (luD) and the page's flow of
 * paragraphs (lmw): text fragments, graphs and tables added there are drawn onto the page at once,
 * from the top margin down. Header, footer and watermark artifacts (luN) are not recognised; the
 * list is always empty.
 */
public class Page2 extends PdfPage {
    private final eR info = new eR(this);
    private Rectangle rect;
    private double flowY = Double.NaN;
    private final List<Drawable> pending = new ArrayList<Drawable>();
    private final boolean loaded;

    Page2(Document2 document, PDPage page, boolean loaded) {
        super(document, page);
        this.loaded = loaded;
        if (loaded) {
            // A page read from a file has no margins; pages made here keep the default ones.
            info.getMargin().bd(0);
            info.getMargin().be(0);
            info.getMargin().bf(0);
            info.getMargin().bg(0);
        }
        PDRectangle b = box();
        rect = new Rectangle(b.getLowerLeftX(), b.getLowerLeftY(), b.getUpperRightX(), b.getUpperRightY());
    }

    /** Number of the page, from 1. */
    public int luJ() {
        return number();
    }

    public int getNumber() {
        return number();
    }

    public eR lka() {
        return info;
    }

    /** The page box, with width and height swapped for a page turned by 90 or 270 degrees when rotated is true. */
    public Rectangle DH(boolean rotated) {
        PDRectangle b = box();
        int rotation = page.getRotation() % 360;
        if (rotated && (rotation == 90 || rotation == 270)) {
            return new Rectangle(b.getLowerLeftY(), b.getLowerLeftX(), b.getUpperRightY(), b.getUpperRightX());
        }
        return new Rectangle(b.getLowerLeftX(), b.getLowerLeftY(), b.getUpperRightX(), b.getUpperRightY());
    }

    /** The working rectangle of the page; changes to it are kept with this page object. */
    public Rectangle getRect() {
        return rect;
    }

    public DoubleRectangle getMediaBoxEntry() {
        PDRectangle b = page.getMediaBox();
        return new DoubleRectangle(b.getLowerLeftX(), b.getLowerLeftY(), b.getUpperRightX(), b.getUpperRightY());
    }

    public void setSize(double width, double height) {
        resize(width, height);
        rect = new Rectangle(0, 0, width, height);
    }

    public void ar(double width, double height) {
        setSize(width, height);
    }

    public Paragraphs lmw() {
        return new Paragraphs();
    }

    public Paragraphs getParagraphs() {
        return lmw();
    }

    public i_2 luD() {
        return new i_2(this);
    }

    public i_2 getAnnotations() {
        return luD();
    }

    /** Header, footer and watermark artifacts of the page: none are recognised. */
    public List<t_2> luN() {
        return new ArrayList<t_2>();
    }

    public ContentCollection getContents() {
        document.flush();
        return PageContents.of(document.pdf(), page);
    }

    public Resources getResources() {
        return new Resources(page.getResources(), null);
    }

    /** Reads the text fragments of the page into the absorber. */
    public void a(ht absorber) {
        absorber.g(this);
    }

    /** Reads the text of the page into the absorber. */
    public void a(hf absorber) {
        absorber.visit(this);
    }

    /** Lets the image absorber visit the page. */
    public void a(cU absorber) {
        absorber.visit(this);
    }

    /** Draws a text stamp on the page. */
    public void a(hJ stamp) {
        Draw.stamp(this, stamp);
    }

    /** Draws the page of the merger onto this page at the merger's offset. */
    public void acceptVisitor(com.belvovio.comparison.internal.vendor.core.pd.AnnotationPageMerger merger) {
        merger.drawOnto(this);
    }

    List<Drawable> pending() {
        return pending;
    }

    PDPage pdPage() {
        return page;
    }

    /** Y of the next paragraph in the page's flow, starting at the top margin. */
    double flowY() {
        if (Double.isNaN(flowY)) {
            flowY = box().getUpperRightY() - info.getMargin().DN();
        }
        return flowY;
    }

    void setFlowY(double value) {
        flowY = value;
    }

    /** The paragraphs of a page: each one added is drawn in the page's flow. */
    public final class Paragraphs {
        public void a(Object paragraph) {
            Draw.flow(Page2.this, paragraph);
        }

        public void add(Object paragraph) {
            a(paragraph);
        }
    }

    /** Page or form resources: the form XObjects (lxm) and the fonts (lxo). */
    public static final class Resources {
        private final PDResources resources;
        private final Object owner;

        Resources(PDResources resources, Object owner) {
            this.resources = resources;
            this.owner = owner;
        }

        public ie lxm() {
            List<id> forms = new ArrayList<id>();
            if (resources != null) {
                for (COSName name : resources.getXObjectNames()) {
                    try {
                        PDXObject x = resources.getXObject(name);
                        if (x instanceof PDFormXObject) {
                            forms.add(new id(name.getName(), (PDFormXObject) x));
                        }
                    } catch (IOException e) {
                        // an unreadable XObject is left out
                    }
                }
            }
            return new ie(forms);
        }

        public List<bT> lxo() {
            List<bT> fonts = new ArrayList<bT>();
            if (resources != null) {
                for (COSName name : resources.getFontNames()) {
                    try {
                        org.apache.pdfbox.pdmodel.font.PDFont f = resources.getFont(name);
                        if (f != null) {
                            fonts.add(new bT(ht.fontName(f), f));
                        }
                    } catch (IOException e) {
                        // an unreadable font is left out
                    }
                }
            }
            return fonts;
        }
    }
}
