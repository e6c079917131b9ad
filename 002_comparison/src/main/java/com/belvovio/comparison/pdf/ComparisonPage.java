/*
 * Builds a comparison view of one PDF page. The package-level constructor takes the page, stores
 * its settings and its 0-based number, then fills annotations, images, tables, header, footer,
 * watermarks and paragraphs by running the extractors over it. Table rectangles and two fixed
 * border strips are gathered into the shared rectangles field before paragraphs are extracted,
 * because the paragraph extractor is built from that field. Each public List getter and setter
 * goes through n.e or n.p over the same fields that the package-level accessors read and write
 * directly.
 */
package com.belvovio.comparison.pdf;

import com.belvovio.comparison.internal.c.a.m.System.IDisposable;
import com.belvovio.comparison.internal.c.a.m.System.a.a.n;
import com.belvovio.comparison.internal.c.a.m.b.b;
import com.belvovio.comparison.internal.c.a.pd.eu;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;
import com.belvovio.comparison.pdf.contracts.ComparisonPageBase;
import com.belvovio.comparison.pdf.contracts.ComparisonRectangleBase;
import com.belvovio.comparison.pdf.contracts.ComparisonWatermarkBase;
import com.belvovio.comparison.pdf.contracts.IComparisonHeaderFooter;
import com.belvovio.comparison.pdf.contracts.IComparisonImagePlacement;
import com.belvovio.comparison.pdf.contracts.IComparisonParagraph;
import com.belvovio.comparison.pdf.contracts.IComparisonTable;
import com.belvovio.comparison.pdf.extractors.HeaderFooterExtractor;
import com.belvovio.comparison.pdf.extractors.ImageExtractor;
import com.belvovio.comparison.pdf.extractors.ParagraphExtractor;
import com.belvovio.comparison.pdf.extractors.TableExtractor;

import java.util.Iterator;
import java.util.List;

/**
 * Represents document page and contains information about this element
 */
@Deprecated
public class ComparisonPage extends ComparisonPageBase {
    /**
     * Gathers table rectangles first and border strips second; loadParagraphs passes this field to
     * the paragraph extractor.
     */
    private n<ComparisonRectangleBase> rectangles = new n<ComparisonRectangleBase>();
    /**
     * Holds only the table rectangles from the latest computeTableRectangles call.
     */
    private n<ComparisonRectangleBase> tableRectangles = new n<ComparisonRectangleBase>();

    /**
     * Holds the two 50-unit strips made by computeHeaderFooter.
     */
    private n<ComparisonRectangleBase> pageBorders = new n<ComparisonRectangleBase>();

    /**
     * Zero-based: the constructor stores the page's own number minus one.
     */
    private int number;

    private n<Object> annotations = new n<Object>();
    private n<IComparisonParagraph> paragraphs = new n<IComparisonParagraph>();
    
    private IComparisonHeaderFooter header;
    private IComparisonHeaderFooter footer;

    private n<IComparisonTable> tables = new n<IComparisonTable>();
    private n<IComparisonImagePlacement> images = new n<IComparisonImagePlacement>();
    private n<ComparisonWatermarkBase> watermarks = new n<ComparisonWatermarkBase>();

    /**
     * Every extraction step reads its source page from here, so the field is set before any of
     * them runs.
     */
    private eu page;

    /**
     * Resets five item fields to fresh empty values; a page built this way has no extracted
     * content and a null header, footer and page.
     */
    public ComparisonPage() {
        setAnnotationItems(new n<Object>());
        setTableItems(new n<IComparisonTable>());
        setImageList(new n<IComparisonImagePlacement>());
        setParagraphItems(new n<IComparisonParagraph>());
        setWatermarkItems(new n<ComparisonWatermarkBase>());
    }

    ComparisonPage(eu pdfPage) {
        this();
        // Settings come straight from pdfPage, so they do not depend on the page field that is set
        // below.
        applySettings(pdfPage);

        // Starts an empty rectangle set that the two compute steps append to.
        rectangles = new n<ComparisonRectangleBase>();
        // Must be assigned before the extraction calls, because they read this field and not the
        // parameter.
        this.page = pdfPage;
        // For example, a page that reports number 1 is stored as 0.
        setNumber(pdfPage.getNumber() - 1);
        addAnnotations(pdfPage);
        loadImages();
        // Table and border rectangles must be in rectangles before loadParagraphs runs, since it
        // builds its extractor from that field; calling it earlier would give the extractor only
        // part of the set.
        computeTableRectangles();
        computeHeaderFooter();
        loadParagraphs();

    }

    /**
     * Gets the number of the page with corresponding indexing.
     * 
     * @return Page number (indexing from 0)
     */
    @Override
    @Public
    public int getNumber() {
        return number;
    }

    /**
     * Sets page number.
     * 
     * @param value Page number
     */
    @Public
    public void setNumber(int value) {
        // No range check: any int, negative included, is stored as given.
        number = value;
    }

    /**
     * Gets a list of annotation items that are searchable within a page.
     * 
     * @return List of annotation items
     */
    @Override
    @Public
    public List<Object> getAnnotations() {
        return n.e(getAnnotationItems());
    }

    @Override
    public n<Object> getAnnotationItems() {
        return annotations;
    }

    /**
     * Sets a list of annotation items.
     * 
     * @param value List of annotation items
     */
    @Override
    @Public
    public void setAnnotations(List<Object> value) {
        // Replaces the field with the result of n.p; the previous value is no longer held.
        setAnnotationItems(n.p(value));
    }

    @Override
    public void setAnnotationItems(n<Object> value) {
        annotations = value;
    }

    /**
     * Gets a list of paragraphs.
     * 
     * @return List of paragraphs
     */
    @Override
    @Public
    public List<IComparisonParagraph> getParagraphs() {
        return n.e(getParagraphList());
    }

    n<IComparisonParagraph> getParagraphList() {
        return paragraphs;
    }

    /**
     * Sets a list of paragraphs.
     * 
     * @param value List of paragraphs
     */
    @Override
    @Public
    public void setParagraphs(List<IComparisonParagraph> value) {
        setParagraphItems(n.p(value));
    }

    void setParagraphItems(n<IComparisonParagraph> value) {
        paragraphs = value;
    }

    /**
     * Gets page header.
     * 
     * @return page header
     */
    @Override
    @Public
    public IComparisonHeaderFooter getHeader() {
        return header;
    }

    /**
     * Sets page header.
     * 
     * @param value page header
     */
    @Override
    @Public
    public void setHeader(IComparisonHeaderFooter value) {
        // Stored as given, so passing null clears the header.
        header = value;
    }
    
    /**
     * Gets page footer.
     * 
     * @return page footer
     */
    @Override
    @Public
    public IComparisonHeaderFooter getFooter() {
        return footer;
    }

    /**
     * Sets page footer.
     * 
     * @param value page footer
     */
    @Override
    @Public
    public void setFooter(IComparisonHeaderFooter value) {
        footer = value;
    }

    /**
     * Gets a list of tables.
     * 
     * @return List of tables
     */
    @Override
    @Public
    public List<IComparisonTable> getTables() {
        return n.e(getTableItems());
    }

    @Override
    public n<IComparisonTable> getTableItems() {
        return tables;
    }

    /**
     * Sets a list of tables.
     * 
     * @param value List of tables
     */
    @Override
    @Public
    public void setTables(List<IComparisonTable> value) {
        setTableItems(n.p(value));
    }

    @Override
    public void setTableItems(n<IComparisonTable> value) {
        tables = value;
    }

    /**
     * Gets a list of images.
     * 
     * @return List of images
     */
    @Override
    @Public
    public List<IComparisonImagePlacement> getImages() {
        return n.e(getImageList());
    }

    n<IComparisonImagePlacement> getImageList() {
        return images;
    }

    /**
     * Sets a list of images.
     * 
     * @param value List of images
     */
    @Public
    public void setImages(List<IComparisonImagePlacement> value) {
        setImageList(n.p(value));
    }

    void setImageList(n<IComparisonImagePlacement> value) {
        images = value;
    }

    /**
     * Gets a list of watermarks.
     * 
     * @return List of watermarks
     */
    @Override
    @Public
    public List<ComparisonWatermarkBase> getWatermarks() {
        return n.e(getWatermarkItems());
    }

    @Override
    public n<ComparisonWatermarkBase> getWatermarkItems() {
        return watermarks;
    }

    /**
     * Sets a list of watermarks
     * 
     * @param value List of watermarks
     */
    @Override
    @Public
    public void setWatermarks(List<ComparisonWatermarkBase> value) {
        setWatermarkItems(n.p(value));
    }

    void setWatermarkItems(n<ComparisonWatermarkBase> value) {
        watermarks = value;
    }

    private void computeTableRectangles() {
        TableExtractor tableBuilder = new TableExtractor();
        tableBuilder.extract(page);
        tableRectangles = new n<ComparisonRectangleBase>();
        // Overwrites any tables set earlier with the extractor's result.
        setTableItems(tableBuilder.getTables());
        Iterator iterator = getTableItems().bqE_2();
        try {
            while (iterator.hasNext()) {
                IComparisonTable table = (IComparisonTable) iterator.next();
                // Adds one rectangle per table, in iteration order.
                tableRectangles.addItem(table.getRectangle());
            }
        } finally {
            // the collection's iterator may hold resources
            if (b.j(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        // Appends this call's table rectangles to the shared set only after all of them are
        // collected.
        rectangles.c(tableRectangles);
    }

    private void addAnnotations(eu pdfPage) {
        // Reads positions 1 through size() inclusive and appends one ComparisonAnnotation per
        // item, in that order; bVY() is called again on every pass.
        for (int i = 1; i <= pdfPage.bVY().size(); i++) {
        	getAnnotationItems().add(new ComparisonAnnotation(pdfPage.bVY().xZ(i)));
        }
    }

    private void computeHeaderFooter() {
        HeaderFooterExtractor headerFooterBuilder = new HeaderFooterExtractor();
        headerFooterBuilder.extract(page);
        // Header, footer and watermarks replace whatever was set before, taking exactly what the
        // extractor returns.
        setHeader(headerFooterBuilder.getHeader());
        setFooter(headerFooterBuilder.getFooter());
        setWatermarkItems(headerFooterBuilder.getWatermarks());
        pageBorders = new n<ComparisonRectangleBase>();
        // The top strip spans x from 0 to URX and the last 50 units below URY. For URX 595 and URY
        // 842 it is (0, 792, 595, 842). The int casts drop any fraction.
        pageBorders.add(new ComparisonRectangle(0, (int) (page.bSI().getURY() - 50), (int) page.bSI().getURX(), (int) page.bSI().getURY()));
        // The bottom strip starts at 0 and reaches LLY plus 50; with LLY 0 and URX 595 it is (0,
        // 0, 595, 50).
        pageBorders.add(new ComparisonRectangle(0, 0, (int) page.bSI().getURX(), (int) page.bSI().getLLY() + 50));
        // Appended after the table rectangles, so paragraph extraction sees both sets.
        rectangles.c(pageBorders);
    }

    private void loadImages() {
        ImageExtractor imageLoader = new ImageExtractor();
        imageLoader.extract(page);
        // Replaces the image list rather than adding to it.
        setImageList(n.p(imageLoader.getImages()));
    }

    private void loadParagraphs() {
        ParagraphExtractor paragraphLoader = new ParagraphExtractor();
        // rectangles is set at declaration and again in the constructor, and nothing in this class
        // sets it to null, so the extractor built from rectangles replaces the default one.
        if (rectangles != null) {
            paragraphLoader = new ParagraphExtractor(rectangles);
        }
        paragraphLoader.extract(page);
        // Appends to the paragraph list; the constructor left it empty, so each extracted
        // paragraph appears once.
        getParagraphList().c(paragraphLoader.paragraphs);
    }

    private void applySettings(eu pdfPage) {
        // Settings are built from the raw page before anything else is extracted.
        setSettings(new com.belvovio.comparison.pdf.settings.PdfPageSettings(pdfPage));
    }
}
