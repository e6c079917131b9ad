/*
 * Gathers the parts of one page for comparison. The Page2 constructor fixes the page size and
 * layout, then runs collectors in a fixed order, each filling its own list: rules, text boxes,
 * header and footer, hyperlinks, paragraphs and shapes, and annotations. The components list is
 * shared between steps: table bounds and the header and footer bands are added to it before
 * PageAnalyzer receives it. The hyperlinks gathered by absorbTables feed the same analysis. The
 * package-private no-argument constructor prepares only five empty lists, leaving page, components
 * and the remaining lists null until set.
 */
package com.belvovio.comparison.elements;

import com.belvovio.comparison.model.AnnotationItem;
import com.belvovio.comparison.model.Block;
import com.belvovio.comparison.model.Bounds;
import com.belvovio.comparison.model.ChangeGroup;
import com.belvovio.comparison.model.ComplexChange;
import com.belvovio.comparison.model.FontInfo;
import com.belvovio.comparison.model.Group;
import com.belvovio.comparison.model.LineItem;
import com.belvovio.comparison.layout.PageLayout;
import com.belvovio.comparison.style.ShapeDimensions;
import com.belvovio.comparison.tables.AnnotationCollector;
import com.belvovio.comparison.tables.ColoredRect;
import com.belvovio.comparison.tables.HeaderFooterProcessor;
import com.belvovio.comparison.tables.HyperlinkCollector;
import com.belvovio.comparison.tables.PageAnalyzer;
import com.belvovio.comparison.tables.ShapeCollector;
import com.belvovio.comparison.tables.TableDetector;
import com.belvovio.comparison.internal.pdf.al;
import com.belvovio.comparison.internal.pdf.Page2;
import com.belvovio.comparison.internal.drawing.shapes2.g;
import com.belvovio.comparison.internal.drawing.shapes2.k;
import com.belvovio.comparison.internal.pdf.gZ;
import com.belvovio.comparison.internal.pdf.TextFragment;
import com.belvovio.comparison.logging.ComparisonLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PageComponents extends ChangeGroup {

    public void setPage(Page2 pg) {
        this.page = pg;
    }

    private Page2 page;

    /**
     * Paragraphs must start as a mutable list, because absorbMarkups appends to it with addAll.
     */
    PageComponents() {
        setTextBoxes(new ArrayList<ComplexChange>());
        setRules(new ArrayList<LineItem>());
        setParagraphs(new ArrayList<Block>());
        setMarkups(new ArrayList<FontInfo>());
        setLines(new ArrayList<AnnotationItem>());
    }

    public void setTargetComponents(List<Bounds> components) {
        this.targetComponents = components;
    }

    public void setComponents(List<Bounds> components) {
        this.components = components;
    }

    public void setSourceComponents(List<Bounds> components) {
        this.sourceComponents = components;
    }

    PageComponents(Page2 source) {
        // The order is required: setFormat must precede configurePage, which casts getFormat to
        // ShapeDimensions and builds the layout that absorbHeaderAndFooter reads, and
        // setComponents must precede the steps that add to that list.
        this();
        setFormat(new ShapeDimensions(source.lka()));
        configurePage(source);
        setComponents(new ArrayList<Bounds>());
        setPage(source);
        setPageIndex(source.luJ());
        ComparisonLogger.trace("Start absorbing components of source/target document on page {}.", source.luJ());
        // absorbMarkups must run after absorbTextLines, absorbHeaderAndFooter and absorbTables,
        // since it consumes the components they fill and the hyperlinks absorbTables stores;
        // absorbHeaderAndFooter also replaces the markups list with the watermarks.
        absorbRules();
        absorbTextLines();
        absorbHeaderAndFooter();
        absorbTables();
        absorbMarkups();
        absorbLines();
        ComparisonLogger.trace("End absorbing components of source/target page {}.", source.luJ());
    }

    private List<Bounds> sourceComponents;

    private List<Bounds> components;

    private void absorbTextLines() {
        gZ lekhak = new gZ();
        lekhak.g(page);
        TableDetector vstrDetector = new TableDetector(lekhak);
        vstrDetector.extractTables(page);
        this.setSourceComponents(new ArrayList<Bounds>());

        this.setTextBoxes(vstrDetector.getTables());
        // The flag is true when lAf returns null or an empty collection, and the same value is set
        // on every table.
        boolean flag = lekhak.lAf() == null || lekhak.lAf().isEmpty();
        for (ComplexChange line : this.getTextBoxes()) {
            ((TableSegment) line).setStyleFlag(flag);
            this.sourceComponents.add(line.getBounds());
        }
        // Table bounds go into components so that the later PageAnalyzer receives them.
        this.components.addAll(this.sourceComponents);
        // Without detected tables, the colored fills are drawn onto the page as rectangles
        if (vstrDetector.getTables().isEmpty()) {
            if (!vstrDetector.getFills().isEmpty()) {
                for (ColoredRect rect : vstrDetector.getFills()) {
                    // Each fill's double width, height and lwv/lww position are narrowed to float,
                    // and its red, green and blue values go through DrawingColor.bT before the
                    // result is added via page.lmw().
                    g graph2 = new g((float) rect.getRect().getWidth(), (float) rect.getRect().getHeight());
                    k rct = new k((float) rect.getRect().lwv(), (float) rect.getRect().lww(), (float) rect.getRect().getWidth(), (float) rect.getRect().getHeight());
                    rct.lFg().e(al.M(com.belvovio.comparison.internal.c.a.b.a.e.DrawingColor.bT(rect.getColor().getRed(), rect.getColor().getGreen(), rect.getColor().getBlue()).gRU()));
                    graph2.lFh().a(rct);
                    page.lmw().a(graph2);
                }
            }
        }
    }

    private List<ComplexChange> textBoxes;

    @Override
    public List<ComplexChange> getTextBoxes() {
        return this.textBoxes;
    }

    public void setTextBoxes(List<ComplexChange> value) {
        this.textBoxes = value;
    }

    /**
     * Set only by absorbTables and passed to PageAnalyzer.updateLayout; null before that step
     * runs.
     */
    private List<TextFragment> hyperlinks;
    private List<Block> paragraphs;

    @Override
    public List<Block> getParagraphs() {
        return this.paragraphs;
    }

    public void setParagraphs(List<Block> value) {
        this.paragraphs = value;
    }

    private Group headerBox;

    @Override
    public Group getHeaderBox() {
        return this.headerBox;
    }

    public void setHeaderBox(Group value) {
        this.headerBox = value;
    }

    private Group footerBox;

    @Override
    public Group getFooterBox() {
        return this.footerBox;
    }

    public void setFooterBox(Group value) {
        this.footerBox = value;
    }

    private List<Bounds> targetComponents;

    private void absorbHeaderAndFooter() {
        HeaderFooterProcessor hfProcessor = new HeaderFooterProcessor();
        hfProcessor.processHeadersFooters(this.page);
        this.setHeaderBox(hfProcessor.getHeader());
        this.setFooterBox(hfProcessor.getFooter());
        this.setMarkups(hfProcessor.getWatermarks());

        // With no header, the band starts at the layout's lwy and takes the rest of the page
        // height; for a page height of 842 and lwy 800 the band is at y 800 with height 42.
        double hdrTop = this.getHeaderBox() != null ? getHeaderBox().getBounds().getY() : this.getLayout().getBounds().lwy();
        double hdrHeight = this.getHeaderBox() != null ? getHeaderBox().getBounds().getHeight() :
                this.page.DH(true).getHeight() - this.getLayout().getBounds().lwy();
        // The footer band starts at y 0 with the footer's height plus 50, so a 20-high footer
        // gives height 70; with no footer the height is 0.
        double ftrHeight = this.getFooterBox() != null ? this.getFooterBox().getBounds().getHeight() + 50 : 0.0;
        // Arrays.asList gives a fixed-size list, so a later add to targetComponents throws
        // UnsupportedOperationException; both bands span the full DH(true) width.
        this.setTargetComponents(Arrays.asList(new BoundingQuad(0.0, hdrTop, this.page.DH(true).getWidth(), hdrHeight),
                new BoundingQuad(0.0, 0.0, this.page.DH(true).getWidth(), ftrHeight)));

        this.components.addAll(this.targetComponents);
    }

    private List<LineItem> rules;

    @Override
    public List<LineItem> getRules() {
        return this.rules;
    }

    public void setRules(List<LineItem> value) {
        this.rules = value;
    }

    private void absorbRules() {
        ShapeCollector shapeColl = new ShapeCollector();
        shapeColl.collectShapes(page);
        this.setRules(shapeColl.getShapes());
    }

    private void absorbTables() {
        HyperlinkCollector hyperlinkColl = new HyperlinkCollector();
        hyperlinkColl.collectHyperlinks(page);
        // Only gathers hyperlinks; absorbMarkups reads them from this field.
        hyperlinks = hyperlinkColl.getHyperlinks();
    }

    private List<FontInfo> markups;

    @Override
    public List<FontInfo> getMarkups() {
        return this.markups;
    }

    public void setMarkups(List<FontInfo> value) {
        this.markups = value;
    }

    private void absorbMarkups() {
        PageAnalyzer docAnalyzer = new PageAnalyzer();
        // components is null only on the no-argument path; the Page2 constructor sets it first, so
        // the analyzer gets the table bounds and the header and footer bands.
        if (this.components != null) {
            docAnalyzer = new PageAnalyzer(this.components);
        }
        docAnalyzer.updateLayout(this.page, this.getLayout(), this.hyperlinks);
        // Text runs are appended to the existing paragraph list, while shapes is replaced outright
        // by the analyzer's blocks.
        this.getParagraphs().addAll(docAnalyzer.getTextRuns());
        this.setShapes(docAnalyzer.getBlocks());
    }

    private List<Bounds> shapes;

    @Override
    public List<Bounds> getShapes() {
        return this.shapes;
    }

    public void setShapes(List<Bounds> value) {
        this.shapes = value;
    }

    private List<AnnotationItem> lines;

    @Override
    public List<AnnotationItem> getLines() {
        return this.lines;
    }

    public void setLines(List<AnnotationItem> value) {
        this.lines = value;
    }

    private void absorbLines() {
        AnnotationCollector annotationProcessor = new AnnotationCollector();
        annotationProcessor.collectAnnotations(this.page);
        this.setLines(annotationProcessor.getAnnotations());
    }

    private void configurePage(Page2 current) {
        // Writes the format's height and width back onto the page's lka object before PageLayout
        // is built from the page, so the layout and getFormat agree on size.
        current.lka().kb(((ShapeDimensions) this.getFormat()).getHeight());
        current.lka().setWidth(((ShapeDimensions) this.getFormat()).getWidth());
        this.setLayout(new PageLayout(current));
    }
}
