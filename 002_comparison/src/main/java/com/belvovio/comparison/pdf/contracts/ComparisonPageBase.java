package com.belvovio.comparison.pdf.contracts;

import com.belvovio.comparison.common.changes.StyleChangeInfo;
import com.belvovio.comparison.internal.c.a.m.System.a.a.n;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;
import com.belvovio.comparison.pdf.contracts.settings.PageSettings;

import java.util.List;

/**
 * Represents page in document.
 */
@Deprecated
public abstract class ComparisonPageBase implements IComparisonComponent {
    /**
     * Gets the number page that belongs to the parent document
     *
     * @return System.Int32
     */
    @Public

    public abstract int getNumber();

    /**
     * Gets the annotations on the page.
     *
     * @return System.Collections.Generic.List&lt;System.Object&gt;.
     */
    @Public
    public List<Object> getAnnotations() {
        // The list is rebuilt from getAnnotationItems on every call rather than kept in a field,
        // so subclasses only supply the n form.
        return n.e(getAnnotationItems());
    }

    /**
     * Subclasses must provide the storage; this class keeps no annotation field for getAnnotations
     * to read.
     */
    public abstract n<Object> getAnnotationItems();

    /**
     * Sets the annotations.
     *
     * @param value System.Collections.Generic.List&lt;System.Object&gt;.
     */
    @Public
    public void setAnnotations(List<Object> value) {
        // The caller's list goes through n.p first, so setAnnotationItems always receives the n
        // form.
        setAnnotationItems(n.p(value));
    }

    /**
     * Called only with the result of n.p when the public setter is used.
     */
    public abstract void setAnnotationItems(n<Object> value);

    /**
     * Gets the images in the document.
     *
     * @return System.Collections.Generic.List&lt;IComparisonImagePlacement&gt;.
     */
    @Public

    public abstract List<IComparisonImagePlacement> getImages();

    /**
     * Gets the Tables in the document.
     *
     * @return System.Collections.Generic.List&lt;IComparisonTable&gt;.
     */
    @Public
    public List<IComparisonTable> getTables() {
        // Built from getTableItems on each call, like getAnnotations; subclasses own the table
        // storage.
        return n.e(getTableItems());
    }

    public abstract n<IComparisonTable> getTableItems();

    /**
     * Sets the tables.
     *
     * @param value System.Collections.Generic.List&lt;IComparisonTable&gt;
     */
    @Public
    public void setTables(List<IComparisonTable> value) {
        // Converted through n.p before it reaches the subclass setter.
        setTableItems(n.p(value));
    }

    public abstract void setTableItems(n<IComparisonTable> value);

    /**
     * Gets the paragraphs.
     *
     * @return System.Collections.Generic.List&lt;IComparisonParagraph&gt;.
     */
    @Public

    public List<IComparisonParagraph> getParagraphs() {
        return n.e(paragraphList);
    }

    @Public
    public void setParagraphs(List<IComparisonParagraph> value) {
        // Unlike annotations and tables, paragraphs are stored in a field of this class.
        setParagraphItems(n.p(value));
    }

    /**
     * Package-private, so only classes in this package can replace the paragraph collection
     * without going through setParagraphs.
     */
    void setParagraphItems(n<IComparisonParagraph> value) {
        this.paragraphList = value;
    }

    /**
     * Gets the header.
     *
     * @return IComparisonHeaderFooter.
     */
    @Public
    public IComparisonHeaderFooter getHeader() {
        return header;
    }

    @Public
    public void setHeader(IComparisonHeaderFooter value) {
        this.header = value;
    }

    /**
     * Gets the footer.
     *
     * @return IComparisonHeaderFooter.
     */
    @Public
    public IComparisonHeaderFooter getFooter() {
        return footer;
    }

    @Public
    public void setFooter(IComparisonHeaderFooter value) {
        this.footer = value;
    }

    /**
     * Gets the watermarks.
     *
     * @return System.Collections.Generic.List&lt;ComparisonWatermarkBase&gt;
     */
    @Public
    public List<ComparisonWatermarkBase> getWatermarks() {
        return n.e(getWatermarkItems());
    }

    /**
     * Returns the stored field itself; getWatermarks builds its list from this same object through
     * n.e.
     */
    public n<ComparisonWatermarkBase> getWatermarkItems() {
        return watermarkList;
    }

    /**
     * Sets the watermarks.
     *
     * @param value System.Collections.Generic.List&lt;ComparisonWatermarkBase&gt;.
     */
    @Public
    public void setWatermarks(List<ComparisonWatermarkBase> value) {
        setWatermarkItems(n.p(value));
    }

    /**
     * Package-private and replaces the whole collection, which starts out as an empty n.
     */
    void setWatermarkItems(n<ComparisonWatermarkBase> value) {
        this.watermarkList = value;
    }

    /**
     * Gets the comparison settings for the page.
     *
     * @return PageSettings
     */
    @Public
    public PageSettings getSettings() {
        return settings;
    }

    @Public
    public void setSettings(PageSettings value) {
        this.settings = value;
    }

    /**
     * Fields start at Java defaults: numbers 0 and references null, except the paragraph and
     * watermark collections, which start as empty n instances.
     */
    public ComparisonPageBase() {

    }

    /**
     * Gets the Type of change.
     *
     * @return int
     */
    @Override
    @Public
    public int getTypeChanged() {
        return typeChanged;
    }

    @Override
    @Public
    public void setTypeChanged(int value) {
        this.typeChanged = value;
    }

    /**
     * Gets the Coordinates of the area where modifications displayed.
     *
     * @return ComparisonRectangleBase
     */
    @Override
    @Public
    public ComparisonRectangleBase getRectangle() {
        return rectangle;
    }

    @Override
    @Public
    public void setRectangle(ComparisonRectangleBase value) {
        this.rectangle = value;
    }

    /**
     * Gets the Page number where the changes were found.
     *
     * @return int
     */
    @Override
    @Public
    public int getPageNumber() {
        return pageNumber;
    }

    @Override
    @Public
    public void setPageNumber(int value) {
        this.pageNumber = value;
    }

    /**
     * Gets the Information about the result of style change.
     *
     * @return
     */
    @Override
    @Public
    public StyleChangeInfo[] getStyleChangeInfo() {
        return styleChangeInfo;
    }

    @Override
    @Public
    public void setStyleChangeInfo(StyleChangeInfo[] value) {
        this.styleChangeInfo = value;
    }

    /**
     * Settings, rectangle, header and footer stay null until set, so callers must handle a page
     * without them.
     */
    private PageSettings settings;

    private ComparisonRectangleBase rectangle;

    private int typeChanged;

    private int pageNumber;

    private StyleChangeInfo[] styleChangeInfo;

    /**
     * Initialised here so a page that never had paragraphs set still holds an empty collection,
     * not null.
     */
    private n<IComparisonParagraph> paragraphList = new n<IComparisonParagraph>();

    private IComparisonHeaderFooter header;

    private IComparisonHeaderFooter footer;

    /**
     * Initialised here so getWatermarks has a collection to build from before any watermarks are
     * set.
     */
    private n<ComparisonWatermarkBase> watermarkList = new n<ComparisonWatermarkBase>();
}
