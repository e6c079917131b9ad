/*
 * Wraps one engine page object and exposes its page boxes, rotation, content operators, resources,
 * annotations and actions, while also laying out paragraphs, header, footer and a background image
 * into drawing operators. Layout runs through layoutPage, which gathers operators into one list,
 * appends them to the page contents in its finally block, and returns an overflow page that
 * layoutOverflow keeps laying out until none is left. Resource pruning has two steps:
 * fillUsedObjectsTable marks the object numbers reachable from the content operators, then
 * deleteUnusedResources drops resource entries whose numbers were not marked. Contents,
 * annotations, resources, group, rotation matrix and page number are built lazily and cached, and
 * setters or reset methods clear the matching cache. After dispose, every member that calls
 * checkNotDisposed throws ObjectDisposedException.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.collections.StringList;
import com.belvovio.comparison.internal.c.a.pd.internal.commands.OperandValue;
import com.belvovio.comparison.internal.c.a.pd.internal.commands.OperatorParameter;
import com.belvovio.comparison.internal.c.a.pd.internal.content.ContentsHolder;
import com.belvovio.comparison.internal.c.a.pd.internal.content.PageRenderer;
import com.belvovio.comparison.internal.c.a.pd.internal.devices.GlyphCollector;
import com.belvovio.comparison.internal.c.a.pd.internal.devices.RenderOptions;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.BoxValues;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.PageAttributes;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.PageObject;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.PageTreeRoot;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.RectangleArray;
import com.belvovio.comparison.internal.c.a.pd.internal.factory.PdfObjectFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.Glyph;
import com.belvovio.comparison.internal.c.a.pd.internal.geometry.BoundsCalculator;
import com.belvovio.comparison.internal.c.a.pd.internal.imaging.IGlyph;
import com.belvovio.comparison.internal.c.a.pd.internal.imaging.RasterImage;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Delegate;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IDisposable;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.InvalidOperationException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.MathHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ObjectDisposedException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.MemoryStream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.pd.internal.naming.NameGenerator;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArrayObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.EngineAnnotation;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.EngineArray;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.EngineKerning;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfContentStream;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDocument;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.comparison.internal.pdf.objects.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfStream;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfString;
import com.belvovio.comparison.internal.c.a.pd.internal.render.RenderContext;
import com.belvovio.comparison.internal.c.a.pd.internal.util.Casts;
import com.belvovio.comparison.internal.c.a.pd.internal.util.NameList;
import com.belvovio.comparison.internal.c.a.pd.operators.BDC;
import com.belvovio.comparison.internal.c.a.pd.operators.ConcatenateMatrix;
import com.belvovio.comparison.internal.c.a.pd.operators.Do;
import com.belvovio.comparison.internal.c.a.pd.operators.EMC;
import com.belvovio.comparison.internal.c.a.pd.operators.GRestore;
import com.belvovio.comparison.internal.c.a.pd.operators.GS;
import com.belvovio.comparison.internal.c.a.pd.operators.GSave;
import com.belvovio.comparison.internal.c.a.pd.operators.ID;
import com.belvovio.comparison.internal.c.a.pd.operators.SelectFont;
import com.belvovio.comparison.internal.c.a.pd.operators.SetColorOperator;
import com.belvovio.comparison.internal.c.a.pd.operators.SetColorSpace;
import com.belvovio.comparison.internal.c.a.pd.operators.SetColorSpaceStroke;
import com.belvovio.comparison.internal.c.a.pd.operators.ShFill;

import java.io.InputStream;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

public final class Page implements IDisposable, PageContainer {

    private static final Logger logger = Logger.getLogger(Page.class.getName());
    private static final NameList propertyNames;
    static {
        // Stops this logger's records from being passed on to the parent logger's handlers.
        logger.setUseParentHandlers(false);
        propertyNames = new NameList("Id", "id", "BackgroundColor",
                "BackgroundImage", "PageInfo", "Header", "Footer");
    }

    private ArtifactCollection artifacts;
    private com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.List<Layer> layers;
    private Paragraphs paragraphs;
    private PageCollection pageCollection;
    private PageInfo pageInfo;
    private PageActionCollection pageActions;
    private HeaderFooter header;
    private HeaderFooter footer;
    private TocInfo tocInfo;
    private PageHelper pageHelper;
    private boolean pageInfoChanged;
    private BeforePageGenerate beforePageGenerate;
    /**
     * -10000 marks "not set yet": layoutPage replaces it with the frame height when it still holds
     * this value or when it exceeds the frame height.
     */
    private double contentBottom = -10000;
    
    private boolean needsRefresh;
    private double scaleFactor;
    private boolean autoSize;

    boolean getNeedsRefresh() {
        return needsRefresh;
    }

    void setNeedsRefresh(boolean value) {
        needsRefresh = value;
    }

    double getScaleFactor() {
        return scaleFactor;
    }

    void setScaleFactor(double value) {
        scaleFactor = value;
    }

    /**
     * Returns the field declared further down; layoutPage stretches this image to the full frame
     * and lays it out before any paragraph, so it is drawn beneath the body content.
     */
    public final Image getBackgroundImage() {
        return backgroundImage;

    }

    /**
     * Overrides the cached page number so getNumber returns it without walking the page tree;
     * passing -1 makes the next getNumber call count the tree again.
     */
    void setNumber(int value) {
        cachedNumber = value;
    }

    double getContentBottom() {
        return contentBottom;
    }

    void setContentBottom(double value) {
        contentBottom = value;
    }

    /**
     * Owning document; setHeader, setFooter and getParagraphs cast it to Document, so it must be a
     * Document whenever those are called.
     */
    ADocument document;

    boolean getAutoSize() {
        return autoSize;
    }

    void setAutoSize(boolean value) {
        autoSize = value;
    }

    public TocInfo getTocInfo() {
        return tocInfo;
    }

    public void setTocInfo(TocInfo value) {
        tocInfo = value;
    }

    public HeaderFooter getHeader() {
        return header;
    }

    /**
     * Besides storing the header, this flags the document to skip metadata; copyTo goes through
     * this setter, so copying a page with a header sets the flag as well.
     */
    public void setHeader(HeaderFooter value) {
        header = value;
        ((Document) document).setSkipMetadata(true);
    }

    /**
     * Converts the internal list to a java.util.List on each call.
     */
    public java.util.List<Layer> getLayers() {
        return com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.List.toJava(layers);
    }

    /**
     * Return Footer of the Page
     *
     * @return Footer of the Page
     */
    public HeaderFooter getFooter() {
        return footer;
    }

    /**
     * Set Footer of the Page
     *
     * @param value Footer of the Page
     */
    public void setFooter(HeaderFooter value) {
        footer = value;
        ((Document) document).setSkipMetadata(true);
    }

    /**
     * Creates the collection on first access, and only then flags the document to skip metadata;
     * later calls return the same instance.
     */
    public Paragraphs getParagraphs() {
        if (paragraphs == null) {
            paragraphs = new Paragraphs();
            ((Document) document).setSkipMetadata(true);
        }
        return paragraphs;
    }

    public void setParagraphs(Paragraphs value) {
        paragraphs = value;
    }

    PageCollection getPageCollection() {
        return pageCollection;
    }

    void setPageCollection(PageCollection value) {
        pageCollection = value;
    }

    /**
     * A default PageInfo is created on first access; it does not set pageInfoChanged, so
     * applyPageSize can still treat the page as untouched.
     */
    public PageInfo getPageInfo() {
        if (pageInfo == null)
            pageInfo = new PageInfo();
        return pageInfo;
    }

    /**
     * Set Page info associated with the page
     *
     * @param value
     */
    public void setPageInfo(PageInfo value) {
        // pageInfoChanged makes applyPageSize apply the size even when this PageInfo reports the
        // default size.
        pageInfo = value;
        pageInfoChanged = true;
    }

    /**
     * Carries layout state into a freshly inserted page. The Resources dictionary goes through the
     * target document's default copier; page info, header and footer are deep-cloned; artifacts
     * are added item by item; the Paragraphs collection itself is handed over by reference, so
     * both pages hold the same instance. The before-generate dispatcher is also shared, so
     * handlers registered on this page run for the copy too.
     */
    private void copyTo(Page page) {
        PdfDictionary resources = Casts.as(EnginePage, PdfObject.class).toDictionary().get("Resources").toDictionary();
        PdfObject copy = page.document.getDefaultCopier().duplicate(resources);
        Casts.as(page.EnginePage, PdfObject.class).toDictionary().set("Resources", copy);
        page.setPageCollection(getPageCollection());
        page.setTocInfo(getTocInfo());
        page.setPageInfo(Casts.as(getPageInfo().deepClone(), PageInfo.class));
        // Copies the visible area (crop box intersected with media box) into the target's
        // MediaBox.
        page.setRect(getRect());

        if (getHeader() != null)
            page.setHeader(Casts.as(getHeader().deepClone(), HeaderFooter.class));

        if (getFooter() != null)
            page.setFooter(Casts.as(getFooter().deepClone(), HeaderFooter.class));

        for (Artifact a : getArtifacts()) {
            page.getArtifacts().add(a);
        }

        page.setParagraphs(getParagraphs());
        if (page.getParagraphs() != null) {
            Iterator iterator = page.getParagraphs().iterator();
            while (iterator.hasNext()) {
                // Only text fragments carry a page reference here; any other paragraph fails the
                // null check and is left as is.
                TextFragment tf = Casts.as((BaseParagraph) iterator.next(), TextFragment.class);
                if (tf != null) {
                    tf.setPage(page);
                }
            }
        }

        page.beforePageGenerate = this.beforePageGenerate;
    }

    /**
     * Returns null when neither body paragraphs nor footer overflow paragraphs remain; otherwise
     * inserts a page directly after this one (current number plus one) and copies this page's
     * settings into it.
     */
    static Page createOverflowPage(Page page) {
        if (page.getParagraphs().getCount() <= 0 && page.getFooter().getOverflowParagraphs().getCount() <= 0) {
            return null;
        }

        Page over = page.getPageCollection().insert(page.getNumber() + 1);

        page.copyTo(over);
        return over;
    }

    /**
     * Returns the bytes of the stream that the document writes for this page.
     */
    public byte[] convertToPNGMemoryStream() {
        return renderStream().toArray();
    }

    MemoryStream renderStream() {

        return document.writeEngineStream(this);
    }

    /**
     * Marks the box detached and moves its operators into the list, emptying the box so the same
     * operators cannot be emitted a second time.
     */
    private void moveOperators(LayoutBox floatingBox, com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.List<Operator> operators) {

        floatingBox.setDetached(true);
        operators.addRange(floatingBox.getOperators());
        floatingBox.getOperators().clear();
    }

    private void collectOperators(HeaderFooter headerFooter, com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.List<Operator> operators) {

        if (headerFooter == null)
            return;

        moveOperators(headerFooter.getLayoutBox(), operators);
    }

    /**
     * Takes the operators left in the header and footer layout boxes and appends them to the
     * contents. Existing content is wrapped in GSave/GRestore first and the new operators go after
     * the restore, so header and footer start from the original graphics state. When both are
     * absent or have no operators, nothing is changed.
     */
    void appendHeaderFooterContents() {

        com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.List<Operator> operators = new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.List<Operator>();
        collectOperators(getHeader(), operators);
        collectOperators(getFooter(), operators);

        if (operators.size() > 0) {
            getContentsAppender().appendToBegin(new GSave());
            getContentsAppender().appendToEnd(new GRestore());
            getContentsAppender().appendToEnd(operators);
            getContentsAppender().updateData();
            operators.clear();
        }
    }

    /**
     * Returns early only when the page info still has the default size, was never replaced, and
     * neither width nor height was set. Landscape swaps the sides: width 595, height 842 in
     * landscape gives Rectangle(0, 0, 842, 595). Both CropBox and MediaBox receive the same
     * rectangle.
     */
    void applyPageSize() {
        if (getPageInfo().isDefaultPageSize() && !pageInfoChanged && !getPageInfo().isWidthSet() && !getPageInfo().isHeightSet())
            return;

        Rectangle rect = null;
        if (getPageInfo().isLandscape())
            rect = new Rectangle(0, 0, getPageInfo().getHeight(), getPageInfo().getWidth());
        else
            rect = new Rectangle(0, 0, getPageInfo().getWidth(), getPageInfo().getHeight());

        setCropBox(rect);
        setRect(rect);
    }

    /**
     * Only acts when the footer has overflow. overflowPage is a one-element array used as an
     * in/out slot, so a page created here reaches the caller. A deep clone of the body box is laid
     * out as a fit test; when it does not fit, or body paragraphs remain, the overflow page's
     * footer is prepared. At the end the real body box is laid out, its operators are appended to
     * the shared list, and the footer is given a fresh box for the overflow paragraphs.
     */
    private static void layoutFooter(Page page, Page[] overflowPage, LayoutBox body, HeaderFooter footer,
                                     double frameWidth, double frameHeight, com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.List<Operator> operators) {

        if (!(footer.hasOverflow()))
            return;

        LayoutBox clone = Casts.as(body.deepClone(), LayoutBox.class);
        // Cleared before the fit test; only the overflow page is marked dirty below, when its
        // footer text still does not fit.
        page.setDirty(false);
        if (!clone.layout() || page.getParagraphs().getCount() > 0) {
            // First overflow on this pass: create the page and give its footer this footer's
            // height.
            if (overflowPage[0] == null) {
                overflowPage[0] = createOverflowPage(page);
                overflowPage[0].getFooter().setHeight(footer.getHeight());
                overflowPage[0].getFooter().getParagraphs(clone.isDetached());
            } else {
                overflowPage[0].getFooter().getParagraphs(clone.isDetached());
                LayoutBox overflowBody = Casts.as(body.deepClone(), LayoutBox.class);
                // Available height is page height minus top margin minus 5; for example 842 - 72 -
                // 5 = 765.
                overflowBody.setAvailableHeight((page.getPageInfo().getHeight() - page.getPageInfo().getMargin().getTop()) - 5.0);
                overflowBody.setParagraphs(Casts.as(overflowPage[0].getFooter().getOverflowParagraphs().deepClone(), Paragraphs.class));
                if (!(overflowBody.layout())) {
                    overflowPage[0].getFooter()
                            .setHeight((overflowPage[0].getPageInfo().getHeight() - overflowPage[0].getPageInfo().getMargin().getTop()) - 5.0);
                    overflowPage[0].getFooter().setOverflowHeight(footer.getOverflowHeight());
                    overflowPage[0].setDirty(true);
                } else {
                    // The overflow text fits, so the footer shrinks by the height it used: with
                    // 765 available and 200 used, the footer height becomes 565.
                    overflowPage[0].getFooter()
                            .setHeight(((page.getPageInfo().getHeight() - page.getPageInfo().getMargin().getTop()) - 5.0) - overflowBody.getUsedHeight());
                }
            }

        }
        // Works on a copy of the margin with top and bottom zeroed, so the footer's own margin
        // object is not changed.
        MarginInfo footerMargin = Casts.as(footer.getMargin().deepClone(), MarginInfo.class);
        footerMargin.setTop(0.0);
        footerMargin.setBottom(0.0);

        // The new box places the footer paragraphs above a bottom limit of overflow height plus
        // the footer's bottom margin, and is installed as the footer's layout box below.
        LayoutBox newBody = new LayoutBox(page, footer.getParagraphs(), new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.List<Operator>(), frameWidth,
                frameHeight, footerMargin, 0, (footer.getOverflowHeight() + footer.getMargin().getBottom()), true, false, true,
                true, 1, false, 1, 0, null);
        // Lays out the box that layoutPage built with its own operator list; its operators reach
        // the page only through the addRange below.
        body.layout();
        footer.setOffset(0);
        footer.setLayoutBox(newBody);
        operators.addRange(body.getOperators());
    }

    /**
     * Returns the next overflow page or null. A width or height whose raw bits are zero (exactly
     * +0.0) stops layout at once; -0.0 has other bits and passes this test. Steps run in order:
     * before-generate handlers, background image, body paragraphs, header, footer. All operators
     * go to one list, which the finally block appends to the contents even when a step throws.
     */
    static Page layoutPage(Page page) {

        if (Double.doubleToRawLongBits(page.getPageInfo().getHeight()) == 0L
                || Double.doubleToRawLongBits(page.getPageInfo().getWidth()) == 0L)
            return null;

        com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.List<Operator> operators = new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.List<Operator>();
        Page overflowPage = null;
        // The frame is the crop box intersected with the media box, as computed by getRect.
        double frameWidth = page.getRect_Rename_Namesake().getWidth();
        double frameHeight = page.getRect_Rename_Namesake().getHeight();
        try {
            if (page.beforePageGenerate != null) {
                page.beforePageGenerate.invoke(page);

            }

            // The image is fixed to the full frame size and laid out first into the shared list,
            // so later content is drawn on top of it.
            if (page.getBackgroundImage() != null) {
                Paragraphs images = new Paragraphs();
                images.add(page.getBackgroundImage());
                page.getBackgroundImage().setFixWidth(frameWidth);
                page.getBackgroundImage().setFixHeight(frameHeight);

                LayoutBox bkImageBody = new LayoutBox(page, images, operators, frameWidth, frameHeight, new MarginInfo(), 0,
                        frameHeight, true, false, true, false, 1, false, 1, 0, null);
                bkImageBody.layout();
            }

            if (page.getParagraphs().getCount() > 0) {

                // Multi-column table-of-contents layout. Widths and spacing come from
                // Table.parseWidths with a total of 1000. Each column reuses the page margin but
                // shifts its left edge by the previous column width plus the spacing: widths 400
                // and 400, spacing 20, left margin 36 give left edges 36 and 456. The loop stops
                // at the first column whose layout fits everything; if none fits, an overflow page
                // is created.
                if ((page.getTocInfo() != null) && (page.getTocInfo().getColumnInfo().getColumnCount() > 1)) {
                    double columnWidth = 0;

                    double[] baseDimens = Table.parseWidths(page.getTocInfo().getColumnInfo().getColumnWidths(), 1000, false);
                    double columnSpace = Table.parseWidths(page.getTocInfo().getColumnInfo().getColumnSpacing(), 1000, false)[0];
                    MarginInfo columnMargin = Casts.as(page.getPageInfo().getMargin().deepClone(), MarginInfo.class);
                    boolean fitToArea = false;

                    for (int i = 0; i < page.getTocInfo().getColumnInfo().getColumnCount(); i++) {
                        columnWidth = baseDimens[i];
                        // The box width includes both margins, so the column content area is
                        // exactly columnWidth wide.
                        LayoutBox bodyPart = new LayoutBox(page, page.getParagraphs(), operators,
                                columnWidth + columnMargin.getLeft() + columnMargin.getRight(),
                                frameHeight, columnMargin, 0, frameHeight, true, false,
                                true, false, 1, false, 1, 0, null);

                        fitToArea = bodyPart.layout();

                        if (fitToArea)
                            break;

                        columnMargin.setLeft(columnMargin.getLeft() + (columnWidth + columnSpace));
                    }

                    if (!fitToArea) {
                        overflowPage = createOverflowPage(page);
                    }
                } else {
                    // Resolves the "not set" marker, and caps a bottom that lies below the frame,
                    // to the frame height.
                    if (Double.compare(page.getContentBottom(), -10000) == 0 || page.getContentBottom() > frameHeight)
                        page.setContentBottom(frameHeight);

                    LayoutBox body = new LayoutBox(page, page.getParagraphs(), operators, frameWidth, frameHeight, page.getPageInfo().getMargin(), 0,
                            page.getContentBottom(), true, false, false, false, 1, false, 1, 0, null);

                    if (!(body.layout())) {
                        overflowPage = createOverflowPage(page);
                    }

                    // Records how far content reached, margins included: 500 used with top and
                    // bottom margins of 72 gives 644.
                    page.setContentBottom((body.getUsedHeight() + page.getPageInfo().getMargin().getTop()) + page.getPageInfo().getMargin().getBottom());
                }
            }

            // The paragraphs are cleared only when everything fit; when an overflow page exists it
            // holds this same Paragraphs instance through copyTo, so clearing it would empty the
            // next page too.
            if (overflowPage == null) {
                page.getParagraphs().clear();
            }

            HeaderFooter header = page.getHeader();
            HeaderFooter footer = page.getFooter();
            // The header box is created but not laid out here; the header is replaced by a deep
            // clone first, so the box is attached to this page's copy only.
            if (header != null) {
                LayoutBox bodyPart = new LayoutBox(page, header.getParagraphs(), operators, frameWidth, frameHeight, header.getMargin(),
                        0, frameHeight, true, false, true, true, 1, false, 1, 0, null);
                page.setHeader(Casts.as(page.getHeader().deepClone(), HeaderFooter.class));
                page.getHeader().setLayoutBox(bodyPart);
            }

            // With overflow, the bottom margin grows by the overflow height and the overflow
            // paragraphs replace the regular ones. The box height is the larger of footer height
            // and page bottom margin: footer 20 with margin 72 gives 72. The box gets its own
            // operator list, so its operators reach the page only through layoutFooter or
            // appendHeaderFooterContents.
            if (footer != null) {
                MarginInfo footerMargin = Casts.as(footer.getMargin().deepClone(), MarginInfo.class);
                Paragraphs footerParagraphs = footer.getParagraphs(true);
                if (footer.hasOverflow()) {
                    footerMargin.setBottom(footerMargin.getBottom() + footer.getOverflowHeight());
                    footerParagraphs = footer.getOverflowParagraphs();
                }
                LayoutBox bodyPart = new LayoutBox(page, footerParagraphs,
                        new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.List<Operator>(), frameWidth, frameHeight,
                        footerMargin, 0, (footer.getHeight() < page.getPageInfo().getMargin().getBottom()) ?
                                page.getPageInfo().getMargin().getBottom() : footer.getHeight(), true, false,
                        true, true, 1, false, 1, 0, null);

                footer.setLayoutBox(bodyPart);
                // The one-element array lets layoutFooter create an overflow page and hand it
                // back.
                Page[] pages = new Page[]{overflowPage};
                layoutFooter(page, pages, bodyPart, footer, frameWidth, frameHeight, operators);
                overflowPage = pages[0];

            }

        } finally {
            // Existing content is wrapped in save/restore only when it is non-empty; the new
            // operators always go after the restore.
            if (operators.size() > 0) {
                if (page.getContents().size() > 0) {

                    page.getContentsAppender().appendToBegin(new GSave());
                    page.getContentsAppender().appendToEnd(new GRestore());
                }

                page.getContentsAppender().appendToEnd(operators);
                page.getContentsAppender().updateData();
                operators.clear();
            }
        }

        return overflowPage;
    }

    /**
     * Lays out this page, then each overflow page it produces, until layoutPage returns null.
     */
    void layoutOverflow() {
        Page page = this;

        while ((page = layoutPage(page)) != null)
            ;
    }

    public abstract static class BeforePageGenerate extends Delegate {

        public abstract void invoke(Page page);
    }

    /**
     * The instance initializer of this anonymous event assigns the page's beforePageGenerate field
     * to a dispatcher that invokes each handler in the event's handlers list in iteration order.
     * The field's own declaration has no initializer, so this assignment is the value layoutPage
     * sees when the page is built.
     */
    public final PdfEvent<BeforePageGenerate> OnBeforePageGenerate = new PdfEvent<BeforePageGenerate>() {
        {
            beforePageGenerate = new BeforePageGenerate() {
                @Override
                public void invoke(Page page) {
                    for (Iterator iterator = handlers.iterator(); iterator.hasNext();) {
                        BeforePageGenerate gen = (BeforePageGenerate) iterator.next();
                        gen.invoke(page);
                    }
                }
            };
        }
    };

    /**
     * Uses the first non-null box from left to right, with a trivial rectangle when all three are
     * null. Corners are normalized so that lower-left always holds the minimums: X1 100, X2 10
     * gives LLX 10 and URX 100.
     */
    private Rectangle resolveBox(BoxValues l0u, BoxValues l0u2, BoxValues l0u3) {
        if (l0u == null)
            if (l0u2 != null)
                return resolveBox(l0u2, l0u3, null);
            else if (l0u3 != null)
                return resolveBox(l0u3, null, null);
            else
                return Rectangle.getTrivial();
        double x1 = l0u.getX1();
        double y1 = l0u.getY1();
        double y2 = l0u.getY2();
        double x2 = l0u.getX2();

        return new Rectangle(MathHelper.min(x1, x2), MathHelper.min(y1, y2), MathHelper.max(x1, x2), MathHelper.max(y1, y2));
    }

    /**
     * Writes the box as a four-number array under the given key and drops the cached rotation
     * matrix, which is derived from the media box.
     */
    private void setBox(String name, Rectangle rect) {
        RectangleArray box = new RectangleArray(EnginePage, rect.getLLX(), rect.getLLY(), rect.getURX(), rect.getURY());
        Casts.as(EnginePage, EngineAnnotation.class).toDictionary().set(name, box);

        rotationMatrix = null;
    }

    /**
     * Counts the leaf pages that come before this node in the tree: for each ancestor level it
     * adds the leaves of the siblings preceding the node (matched by object number) and then
     * repeats one level up. For example, if the node is the second kid of B and B follows A (3
     * pages) under the root, the result is 1 + 3 = 4, and getNumber returns 5.
     */
    private int countPages(PageTreeRoot node) {
        int count = 0;
        PageTreeRoot parentNode = node.getParent();
        if (parentNode != null) {
            for (PageTreeRoot kid : parentNode.getKids()) {
                if (Casts.as(kid, EngineAnnotation.class).getObjectNumber() == Casts.as(node, EngineAnnotation.class).getObjectNumber()) {
                    break;
                }
                count += countLeafNodes(kid);

            }
            count += countPages(parentNode);
        }
        return count;
    }

    /**
     * A leaf counts as 1; an inner node with a Count entry returns that value without walking its
     * kids; otherwise the leaves of all kids are summed.
     */
    private int countLeafNodes(PageTreeRoot node) {

        if (node.isLeaf()) {
            return 1;
        } else if (node.getCountEntry() != null) {
            return node.getCountEntry().toInt();
        } else {
            int count = 0;
            for (PageTreeRoot kid : node.getKids()) {
                count += countLeafNodes(kid);
            }
            return count;
        }
    }

    /**
     * Engine page object wrapped by this page; dispose sets it to null.
     */
    public PageObject EnginePage;

    public IDocument getDocument() {
        return document;
    }

    private Rectangle cachedRect;

    /**
     * Visible area: the CropBox intersected with the MediaBox, or the MediaBox alone when there is
     * no CropBox. Crop (0,0,600,800) and media (0,0,612,792) give (0,0,600,792). A missing
     * MediaBox throws InvalidOperationException, even if a CropBox is present.
     */
    public Rectangle getRect() {
        checkNotDisposed();
        Rectangle area = null;
        Rectangle result = null;
        if (EnginePage.getAttributes().getCropBoxData() != null) {
            area = resolveBox(EnginePage.getAttributes().getCropBoxData(), null, null);
        }
        if (EnginePage.getAttributes().getMediaBoxData() != null) {
            result = resolveBox(EnginePage.getAttributes().getMediaBoxData(), null, null);
            if (area == null)
                return result;

            double x0 = MathHelper.max(area.getLLX(), result.getLLX());
            double y0 = MathHelper.max(area.getLLY(), result.getLLY());
            double x1 = MathHelper.min(area.getURX(), result.getURX());
            double y1 = MathHelper.min(area.getURY(), result.getURY());
            return new Rectangle(x0, y0, x1, y1);
        } else
            throw new InvalidOperationException("Page doesn't have required entry " + "MediaBox");
    }

    /**
     * Keeps the first result; later box changes do not update it.
     */
    Rectangle getCachedRect() {
        if (cachedRect == null)
            cachedRect = getRect();

        return cachedRect;
    }

    public Rectangle getRect_Rename_Namesake() {
        checkNotDisposed();
        return getRect();
    }

    /**
     * Writes only MediaBox, then refreshes the page attributes so the box getters read the new
     * value, and drops the cached rotation matrix.
     */
    public void setRect(Rectangle value) {
        checkNotDisposed();
        EngineArray mediaBox = new ArrayObject(EnginePage);

        mediaBox.add(new EngineKerning(value.getLLX()),
                new EngineKerning(value.getLLY()),
                new EngineKerning(value.getURX()),
                new EngineKerning(value.getURY()));

        Casts.as(EnginePage, EngineAnnotation.class).toDictionary().set("MediaBox", mediaBox);
        rotationMatrix = null;
        Casts.as(EnginePage.getAttributes(), PageAttributes.class).refresh();
    }

    boolean getDirty() {
        return dirty;
    }

    void setDirty(boolean value) {
        dirty = value;
    }

    private boolean dirty;
    private boolean disposed = false;

    private GraphInfo noteLineStyle = new GraphInfo();

    public GraphInfo getNoteLineStyle() {
        return noteLineStyle;
    }

    /**
     * With rotation, the media box is mapped through getRotationMatrix, giving the rotated box
     * with its lower-left corner moved to the origin.
     */
    public Rectangle getPageRect(boolean considerRotation) {
        Rectangle mediaBox = getRect();

        if (considerRotation) {
            mediaBox = getRotationMatrix().transform(mediaBox);
        }

        return mediaBox;
    }

    /**
     * Renders the page in measure-only, bounds-only mode into a glyph collector, takes the first
     * collected glyph and computes its bounds, then shifts them by the crop box's lower-left
     * corner. Bounds (10, 20, width 100, height 50) with crop origin (36, 36) give (46, 56, 146,
     * 106).
     */
    public Rectangle calculateContentBBox() {

        Rectangle positionRectangle = getCropBox();

        RenderContext page = PdfObjectFactory.createRenderContext(document.getEngineDoc(), EnginePage, new GlyphCollector());
        page.setMeasureOnly(true);
        Casts.as(page.getOptions(), RenderOptions.class).setBoundsOnly(true);
        Glyph glyph = (Glyph) ((GlyphCollector) new PageRenderer().render(document.getEngineDoc(), EnginePage, page).getDevice()).getGlyphs().get_Item(0);
        IGlyph pathGlyph = new BoundsCalculator().calculate(glyph).getBounds();
        return new Rectangle(pathGlyph.getX() + positionRectangle.getLLX(), pathGlyph.getY() + positionRectangle.getLLY(),
                pathGlyph.getX() + pathGlyph.getWidth() + positionRectangle.getLLX(),
                pathGlyph.getY() + pathGlyph.getHeight() + positionRectangle.getLLY());
    }

    /**
     * Stored as the page's "Dur" entry.
     */
    public void setDuration(double value) {
        checkNotDisposed();
        Casts.as(EnginePage, EngineAnnotation.class).toDictionary().set("Dur", new EngineKerning(value));
    }

    /**
     * Maps a rotation index to degrees: 1, 2, 3 give 90, 180, 270; any other value gives 0.
     */
    public static int rotationToInt(int rotation) {
        switch (rotation) {
            case 1:
                return 90;
            case 2:
                return 180;
            case 3:
                return 270;
            default:
                return 0;
        }
    }

    /**
     * Inverse of rotationToInt. A negative angle is shifted by 360 once, so -90 gives 270 and then
     * index 3, while -450 gives -90 and then 0. Angles that are not 90, 180 or 270 give 0.
     */
    public static int intToRotation(int rotation) {
        //Cover all functions for any negative degree
        if (rotation < 0)
            rotation = 360 + rotation;
        switch (rotation) {
            case 90:
                return 1;
            case 180:
                return 2;
            case 270:
                return 3;
            default:
                return 0;
        }
    }

    private OperatorCollection contents = null;

    /**
     * Built from the contents holder on first access and cached until freeMemory, clearContents,
     * resetContents or dispose clears it.
     */
    public OperatorCollection getContents() {
        checkNotDisposed();
        if (contents == null) {
            contents = new OperatorCollection(EnginePage.getContentsHolder().getOperators());
        }

        return contents;
    }

    private Group group;

    /**
     * Stays null when the page has no Group entry.
     */
    public Group getGroup() {
        checkNotDisposed();
        if (group == null && EnginePage.getAttributes().getGroupEntry() != null) {
            group = new Group(this);
        }

        return group;
    }

    void resetAnnotations() {
        annotations = null;
    }

    private AnnotationCollection annotations;

    /**
     * Created on first access; resetAnnotations and dispose force a rebuild.
     */
    public AnnotationCollection getAnnotations() {
        checkNotDisposed();
        if (annotations == null) {
            annotations = new AnnotationCollection(this);
        }

        return annotations;
    }

    private Resources resources;

    public Resources getResources() {
        checkNotDisposed();
        if (resources == null) {
            resources = Resources.create(this);
        }
        return resources;
    }

    /**
     * Returns the rotation index (0 to 3), not degrees: a Rotate entry of 90 yields 1, and no
     * entry yields 0.
     */
    public int getRotate() {
        checkNotDisposed();
        if (EnginePage.getAttributes().getRotateEntry() == null)
            return 0;

        return intToRotation(EnginePage.getAttributes().getRotateEntry().toInt());
    }

    /**
     * Takes an index and stores degrees (index 2 writes 180), then drops the cached rotation
     * matrix.
     */
    public void setRotate(int value) {
        checkNotDisposed();
        Casts.as(EnginePage, EngineAnnotation.class).toDictionary().set("Rotate", new EngineKerning(rotationToInt(value)));
        rotationMatrix = null;
    }

    /**
     * Falls back to the CropBox, then the MediaBox, when no TrimBox is set.
     */
    public Rectangle getTrimBox() {
        checkNotDisposed();
        return resolveBox(EnginePage.getAttributes().getTrimBoxData(), EnginePage.getAttributes().getCropBoxData(), EnginePage.getAttributes().getMediaBoxData());
    }

    public void setTrimBox(Rectangle value) {
        checkNotDisposed();
        setBox("TrimBox", value);
    }

    /**
     * Same fallback chain as getTrimBox: CropBox, then MediaBox.
     */
    public Rectangle getArtBox() {
        checkNotDisposed();
        return resolveBox(EnginePage.getAttributes().getArtBoxData(), EnginePage.getAttributes().getCropBoxData(), EnginePage.getAttributes().getMediaBoxData());
    }

    public void setArtBox(Rectangle value) {
        checkNotDisposed();
        setBox("ArtBox", value);
    }

    /**
     * Same fallback chain as getTrimBox: CropBox, then MediaBox.
     */
    public Rectangle getBleedBox() {
        checkNotDisposed();
        return resolveBox(EnginePage.getAttributes().getBleedBoxData(), EnginePage.getAttributes().getCropBoxData(), EnginePage.getAttributes().getMediaBoxData());
    }

    public void setBleedBox(Rectangle value) {
        checkNotDisposed();
        setBox("BleedBox", value);
    }

    /**
     * Falls back to the MediaBox only; with neither box set the result is the trivial rectangle.
     */
    public Rectangle getCropBox() {
        checkNotDisposed();
        return resolveBox(EnginePage.getAttributes().getCropBoxData(), EnginePage.getAttributes().getMediaBoxData(), null);
    }

    public void setCropBox(Rectangle value) {
        checkNotDisposed();
        setBox("CropBox", value);
    }

    public Rectangle getMediaBox() {
        checkNotDisposed();
        return resolveBox(EnginePage.getAttributes().getMediaBoxData(), null, null);
    }

    public void setMediaBox(Rectangle value) {
        checkNotDisposed();
        setBox("MediaBox", value);
    }

    /**
     * The wrapped page must be assigned before the helper is created, since the helper is given
     * this page.
     */
    Page(PageObject page) {
        checkNotDisposed();
        EnginePage = page;
        EnginePage.getContentsHolder();
        pageHelper = new PageHelper(this);
    }

    /**
     * The stamp gets the document before put, so put runs with this page's document set.
     */
    public void addStamp(Stamp stamp) {
        checkNotDisposed();
        stamp.setDocument(document);
        stamp.put(this);
    }

    private void checkNotDisposed() {
        if (disposed)
            throw new ObjectDisposedException("Page");
    }

    /**
     * freeMemory runs on every call; the rest runs only once, releasing resources and clearing
     * every cache and reference so later guarded calls throw.
     */
    @Override
    public void dispose() {
        freeMemory();
        if (!disposed) {
            Resources.release(this);
            resources = null;
            annotations = null;
            contents = null;
            group = null;
            document = null;
            contentsAppender = null;
            rotationMatrix = null;
            pageHelper = null;
            EnginePage = null;
            disposed = true;
        }
    }

    /**
     * Walks an object graph depth-first and records each indirect object by object number. An
     * already recorded number stops the walk, which also ends cycles between objects. A stream's
     * data is disposed when the stream is first recorded. Direct objects are not recorded, but
     * their array items or dictionary values are still walked.
     */
    private void markObjectUsage(PdfObject obj,
                                 Dictionary<Integer, Integer> table) {
        if (obj.toIndirect() != null) {
            if (table.containsKey(obj.toIndirect().getObjectNumber()))
                return;
            if (obj.toStream() != null)
                obj.toStream().getData().dispose();
            table.set_Item(obj.toIndirect().getObjectNumber(), 1);

        }
        if (obj.toArray() != null) {
            for (PdfObject obj2 : obj.toArray()) {
                markObjectUsage(obj2, table);

            }
        } else if (obj.toDictionary() != null) {
            for (String key : obj.toDictionary().getKeys()) {
                markObjectUsage(obj.toDictionary().get(key), table);

            }
        }
    }

    /**
     * Reads the cached resources field, so getResources must already have filled it. Only indirect
     * color spaces are returned; a direct or missing entry gives null.
     */
    private EngineAnnotation findColorSpace(String colorSpaceName) {

        if (resources.getEngineDict().hasKey("ColorSpace")) {
            PdfDictionary dictionary = resources.getEngineDict().get("ColorSpace").toDictionary();
            if (dictionary.hasKey(colorSpaceName)) {
                PdfObject colorSpace = dictionary.getEntry(colorSpaceName);
                if (colorSpace.toIndirect() != null)
                    return colorSpace.toIndirect();
            }
        }
        return null;
    }

    private void markColorSpaceUsage(PdfObject colorSpaceObject, Dictionary<Integer, Integer> table) {

        // The operand must be a name; its text is looked up in the page's ColorSpace dictionary.
        EngineAnnotation colorSpaceAnnotation = findColorSpace(colorSpaceObject.toName().getText());
        if (colorSpaceAnnotation != null)
            table.set_Item(colorSpaceAnnotation.getObjectNumber(), 1);

    }

    /**
     * For each operator, picks a resource category (XObject for Do, Font for SelectFont, Shading
     * for ShFill) and the operator's name, looks the name up in the given resources first and the
     * shared resources second, and marks what it finds. Color-space and pattern operands and
     * inline image CS parameters are marked directly. Form XObjects are walked recursively with
     * their own resources, the page resources acting as the shared ones.
     */
    private void markOperatorUsage(OperatorCollection pageContents, Dictionary<Integer, Integer> table, Resources resources, PdfDictionary CommonResources) {

        for (Operator op : pageContents) {
            PdfObject resourceObject = null;
            String name = null;
            PdfDictionary xobjects = null;
            PdfDictionary sharedXObjects = null;

            // Checking inline images.
            // "CS"/"cs" has PdfObject parameter that could have not instant usage of color space. 
            // So after such operations potentially any number of color spaces could be used by inline image.
            if (Casts.is(op, ID.class)) {
                List parameters = Casts.as(op, ID.class).getParameters();
                // In an inline image, a CS key is followed by its value, so the next parameter is
                // the color space to mark; a CS key in last position is ignored.
                for (int i = 0; i < parameters.size(); i++) {
                    PdfObject imageParams = Casts.as(((OperatorParameter) parameters.get(i)).getValue(), PdfObject.class);
                    if (imageParams != null && (imageParams.toName() != null)) {
                        if (imageParams.toName().getText().equals("CS")) {
                            if (i + 1 < parameters.size())
                                markColorSpaceUsage(Casts.as(((OperandValue) parameters.get(i + 1)).getOperand(), PdfObject.class), table);
                        }
                    }
                }
            }

            if (op instanceof Do) {
                name = Casts.as(op, Do.class).getName();
                if (resources.dictionary.hasKey("XObject")) {
                    xobjects = resources.dictionary.get("XObject").toDictionary();
                }
                if (CommonResources != null && CommonResources.hasKey("XObject")) {
                    sharedXObjects = CommonResources.get("XObject").toDictionary();
                }
            }
            if (op instanceof SelectFont) {
                name = Casts.as(op, SelectFont.class).getName();
                if (resources.dictionary.hasKey("Font")) {
                    xobjects = resources.dictionary.get("Font").toDictionary();
                }
                if (CommonResources != null && CommonResources.hasKey("Font")) {
                    sharedXObjects = CommonResources.get("Font").toDictionary();
                }

            }
            // A pattern color names an entry in the page's Pattern dictionary; only an indirect
            // pattern is recorded.
            if ((op instanceof SetColorOperator || op instanceof SetColorSpaceStroke) && op.getCommand().getParameterCount() > 0) {
                OperatorParameter param1 = op.getCommand().getParameter(0);
                if (param1.getValue() instanceof PdfString) {
                    if (this.resources.getEngineDict().hasKey("Pattern")) {
                        PdfDictionary patterns = this.resources.getEngineDict().get("Pattern").toDictionary();
                        if (patterns.hasKey(Casts.as(param1.getValue(), PdfName.class).getText().toString())) {
                            PdfObject pattern = patterns.get(Casts.as(param1.getValue(), PdfName.class).getText().toString());
                            if (pattern.toIndirect() != null)
                                table.set_Item(pattern.toIndirect().getObjectNumber(), 1);
                        }
                    }
                }
            }

            if ((op instanceof SetColorSpace || op instanceof SetColorSpaceStroke) && op.getCommand().getParameterCount() > 0) {
                OperatorParameter param1 = op.getCommand().getParameter(0);
                if (param1.getValue() instanceof PdfString) {
                    markColorSpaceUsage(Casts.as(param1.getValue(), PdfObject.class), table);
                }
            }

            if (Casts.is(op, ShFill.class)) {
                name = Casts.as(op, ShFill.class).getName();
                if (resources.dictionary.hasKey("Shading")) {
                    xobjects = resources.dictionary.get("Shading").toDictionary();
                }
                if (CommonResources != null && CommonResources.hasKey("Shading")) {
                    sharedXObjects = CommonResources.get("Shading").toDictionary();
                }

            }

            // A name in the local dictionary wins over the same name in the shared one.
            if (xobjects != null && xobjects.hasKey(name))
                resourceObject = xobjects.get(name);
            else if (sharedXObjects != null && sharedXObjects.hasKey(name))
                resourceObject = sharedXObjects.get(name);

            if (resourceObject != null) {
                markObjectUsage(resourceObject, table);
                EngineAnnotation ea = resourceObject.toIndirect();
                if (ea != null) {
                    table.set_Item(ea.getObjectNumber(), 1);
                    // nested form XObjects: mark their resources as well
                    if (ea.toDictionary().hasKey("Type") && ea.toDictionary().hasKey("Subtype")) {
                        if ("XObject".equals(ea.toDictionary().get("Type").toName().toString()) &&
                                "Form".equals(ea.toDictionary().get("Subtype").toName().toString())) {

                            // A form's contents are released right after the walk, which keeps
                            // this traversal from holding the operators of every visited form.
                            XForm xForm = resources.getForms().get_Item(name);
                            if (xForm != null) {
                                markOperatorUsage(xForm.getContents(), table, xForm.getResources(), getResources().dictionary);
                                xForm.releaseContents();
                                xForm = null;
                            }
                        }
                    }
                }
            }
        }
    }

    // Fills hashtable of used objects
    public void fillUsedObjectsTable(Dictionary<Integer, Integer> usageTable, PdfDictionary CommonResources) {

        // Call this before deleteUnusedResources with the same table, since that method removes
        // every indirect resource whose number is not in it.
        markOperatorUsage(getContents(), usageTable, getResources(), CommonResources);
    }

    /**
     * Entries whose value is indirect and whose object number is not in the table are removed and
     * their registrar entry released; direct entries are always kept. Keys are collected first and
     * removed in a second loop, so the dictionary is not changed while its keys are being
     * iterated.
     */
    void markResourceUsage(PdfDictionary resource, Dictionary<Integer, Integer> table) {
        if (resource == null)
            return;

        com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.List<String> resourcesTodelete = new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.List<String>();
        for (String key : resource.getKeys()) {
            EngineAnnotation resourceAnnotation = resource.get(key).toIndirect();

            if (resourceAnnotation == null) {
                continue;
            } else if (!table.containsKey(resourceAnnotation.getObjectNumber())) {
                resourcesTodelete.addItem(key);

                EnginePage.getRegistrar().release(EnginePage.getRegistrar().findEntry(resourceAnnotation));
            }
        }
        for (String resourceToDelete : resourcesTodelete) {
            resource.remove(resourceToDelete);
        }
    }

    // Delete unused repeatable objects
    public void deleteUnusedResources(Dictionary<Integer, Integer> usageTable) {
        // Prunes the XObject, Font, Pattern and ColorSpace dictionaries; a missing category stays
        // null and markResourceUsage returns at once.
        PdfDictionary xobjects = null;
        if (getResources().dictionary.hasKey("XObject")) {
            xobjects = getResources().dictionary.get("XObject").toDictionary();

        }

        PdfDictionary fonts = null;
        if (getResources().dictionary.hasKey("Font")) {
            fonts = getResources().dictionary.get("Font").toDictionary();

        }
        PdfDictionary patterns = null;
        if (getResources().dictionary.hasKey("Pattern")) {
            patterns = getResources().dictionary.get("Pattern").toDictionary();

        }

        PdfDictionary colorSpaces = null;
        if (getResources().dictionary.hasKey("ColorSpace")) {
            colorSpaces = getResources().dictionary.get("ColorSpace").toDictionary();

        }

        markResourceUsage(xobjects, usageTable);
        markResourceUsage(fonts, usageTable);
        markResourceUsage(patterns, usageTable);
        markResourceUsage(colorSpaces, usageTable);

    }

    // Clear all contents of current object
    public void clearContents() {
        // Builds a new empty stream with the next free object number and sets it as both the
        // page's Contents entry and the holder's contents; the cached operator collection is
        // dropped so the next getContents reads the empty stream.
        PdfContentStream contentStreamParent = new PdfContentStream((PdfDocument) Casts.as(EnginePage, PdfDocument.class));
        PdfStream contentStream = new PdfStream(Casts.as(EnginePage, PdfDocument.class),
                Casts.as(EnginePage, PdfDocument.class).getRegistrar().nextObjectNumber(), 0, contentStreamParent);
        Casts.as(EnginePage, PdfObject.class).toDictionary().set("Contents", contentStream);
        Casts.as(EnginePage.getContentsHolder(), ContentsHolder.class).setContents(contentStream);
        contents = null;
    }

    private ContentsAppender contentsAppender = null;
    private Matrix rotationMatrix = null;

    /**
     * Rotates by the negative page angle, then translates so the rotated media box has its
     * lower-left corner at the origin. The result is cached until setRotate, setRect, setBox or
     * dispose clears it.
     */
    public Matrix getRotationMatrix() {
        checkNotDisposed();
        if (rotationMatrix == null) {
            rotationMatrix = Matrix.rotation(-Matrix.getAngle(getRotate()));
            Rectangle mediaBox = rotationMatrix.transform(getMediaBox());
            rotationMatrix.setE(rotationMatrix.getE() - mediaBox.getLLX());
            rotationMatrix.setF(rotationMatrix.getF() - mediaBox.getLLY());
        }
        return rotationMatrix;
    }

    private Image backgroundImage;

    /**
     * Goes through buildPlacedImageOperators, which passes isBackground true, so the operators are
     * also appended to the page contents.
     */
    void addImageStream(Stream stream, Rectangle position) {
        buildImageOperators(stream, position, null);
    }

    public void addImage(InputStream stream, Rectangle rectangle, CompositingParameters compositingParameters){
        buildImageOperators(Stream.fromJava(stream), rectangle, compositingParameters);
    }

    com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.List<Operator> buildImageOperators(Stream stream, Rectangle position, CompositingParameters compositingParameters){

        EngineAnnotation[] ImageReference = new EngineAnnotation[]{null};
        com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.List<Operator> result = buildMatrixImageOperators(stream, position, null, compositingParameters, ImageReference);
        EngineAnnotation xref = ImageReference[0];

        return result;

    }

    com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.List<Operator> buildMatrixImageOperators(Stream stream, Rectangle position, Matrix matrix, CompositingParameters compositingParameters, EngineAnnotation[] layersReference){

        return buildPlacedImageOperators(stream, position, matrix, compositingParameters, layersReference, false, 0);

    }

    com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.List<Operator> buildPlacedImageOperators(Stream stream, Rectangle position, Matrix matrix, CompositingParameters compositingParameters, EngineAnnotation[] layersReference , boolean tagged, int mcid){

        // The image is decoded only to read its pixel size and is disposed once the placement is
        // computed.
        RasterImage imgData = RasterImage.load(stream);

        // Fits the image inside the rectangle with its aspect ratio kept and centers it, offset by
        // the page rectangle's lower-left corner. Position (0,0,200,100) with a 400x400 image
        // gives scale min(0.5, 0.25) = 0.25, size 100x100, x = 50 and y = 0 before the offset.
        double scale = Math.min(position.getWidth() / imgData.getWidth(), position.getHeight() / imgData.getHeight());
        double width = imgData.getWidth() * scale;
        double height = imgData.getHeight() * scale;
        double x = position.getLLX() + 0.5 * (position.getWidth() - width) + getRect().getLLX();

        double y = position.getLLY() + 0.5 * (position.getHeight() - height) + getRect().getLLY();

        imgData.dispose();
        return buildImageContent(stream, new Rectangle(x, y, x + width, y + height), matrix, compositingParameters, true, false, layersReference, null, tagged, mcid);

    }

    com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.List<Operator> buildImageOps(Stream stream, Rectangle position,
                                                                                                                CompositingParameters compositingParameters, boolean isBackground, boolean setImageScale){

        return buildImageOpsWithMask(stream, position, compositingParameters, isBackground, setImageScale, (Stream) null, false, 0);
    }

    com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.List<Operator> buildImageOpsWithMask(Stream stream, Rectangle position,
                                                                                                                        CompositingParameters compositingParameters, boolean isBackground, boolean setImageScale,
                                                                                                                        Stream mask, boolean tagged, int mcid){
        EngineAnnotation[] ImageReference = new EngineAnnotation[]{null};
        com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.List<Operator> result = buildImageContent(stream, position, null, compositingParameters, isBackground, setImageScale, ImageReference, mask, tagged, mcid);
        EngineAnnotation xref = ImageReference[0];

        return result;

    }

    com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.List<Operator> buildImageContent(Stream stream, Rectangle position,
                                                                                                                   Matrix matrix, CompositingParameters compositingParameters, boolean isBackground,boolean setImageScale, EngineAnnotation[] imageReference, Stream mask, boolean tagged, int mcid){

        // Builds the operators that draw one image: optional marked-content BDC, a rotation matrix
        // for a rotated page, then q, an optional blend-mode graphics state, cm, Do, Q and an
        // optional EMC. Throws on a null stream or position, or on a rectangle that is a single
        // point.
        checkNotDisposed();
        if (stream == null)
            throw new ArgumentNullException("stream");
        if (position == null)
            throw new ArgumentNullException("rectangle");
        if (position.isPoint())
            throw new InvalidOperationException("Rectangle can not be point.");

        String extGStateName = null;
        int filterType = 1;
        // For unmasked compositing, a new ExtGState with a unique "GS" name is added, creating the
        // ExtGState dictionary if needed, and its BM entry set from the blend mode; the filter
        // type then comes from the parameters instead of the default 1.
        if (compositingParameters != null && !compositingParameters.isMasked()) {
            PdfDictionary extGStatesDict;
            if (getResources().dictionary.hasKey("ExtGState"))
                extGStatesDict = getResources().dictionary.get("ExtGState").toDictionary();
            else {
                extGStatesDict = PdfObjectFactory.createDictionary((PdfDocument) getResources().dictionary);
                getResources().dictionary.put("ExtGState", extGStatesDict);
            }
            extGStateName = NameGenerator.createUniqueName(extGStatesDict, "GS");
            PdfDictionary def = PdfObjectFactory.createDictionary((PdfDocument) getResources().dictionary);
            extGStatesDict.put(extGStateName, def);
            def.put("BM", PdfObjectFactory.createName(EnumHelper.getName(BlendMode.class, compositingParameters.getBlendMode())));
            filterType = compositingParameters.getFilterType();
        }
        if ((getContents().size() > 0) && !(getContents().get_Item(1) instanceof GSave) && isBackground) {
            getContents().insert(1, new GSave());
            getContents().add(new GRestore());
        }
        boolean isMasked = (compositingParameters != null) ? compositingParameters.isMasked() : false;
        EngineAnnotation ixObject = getResources().getImages().addImage(stream, 100, setImageScale, filterType, isMasked, mask);
        com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.List<Operator> operators = new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.List<Operator>();

        if (tagged) {// Create BDC Operator
            PdfDictionary props = PdfObjectFactory.createDictionary((PdfDocument) getResources().dictionary);
            props.set("MCID", new EngineKerning(mcid));
            operators.addItem(new BDC("Figure", props));
        }

        double width = position.getWidth();
        double height = position.getHeight();
        double dx = position.getLLX();
        double dy = position.getLLY();

        // Rotation indexes 1, 2 and 3 add a matrix that moves the image into the rotated page
        // frame using the page width and height; index 0 adds nothing.
        switch (getRotate()) {
            case 1: {
                Matrix rotate = new Matrix(new double[]{0, 1, -1, 0, getRect().getWidth(), 0});
                operators.addItem(new ConcatenateMatrix(rotate));
            }
            break;
            case 2: {
                Matrix rotate = new Matrix(new double[]{-1, 0, 0, -1, getRect().getWidth(), getRect().getHeight()});
                operators.addItem(new ConcatenateMatrix(rotate));
            }
            break;
            case 3: {
                Matrix rotate = new Matrix(new double[]{0, -1, 1, 0, 0, getRect().getHeight()});
                operators.addItem(new ConcatenateMatrix(rotate));
            }
        }

        // Maps the unit image square onto the rectangle: position (50, 0, 150, 100) gives [100 0 0
        // 100 50 0]. A matrix passed in replaces it.
        Matrix transform = new Matrix(new double[]{width,0, 0, height, dx, dy});

        operators.addItem(new GSave());

        if (extGStateName != null)
            operators.addItem(new GS(extGStateName));


        operators.addItem(new ConcatenateMatrix(matrix != null ? matrix : transform));

        // Fetches the image at index size() to get the resource name used by the Do operator.
        XImage image = getResources().getImages().get_Item(getResources().getImages().size());
        operators.addItem(new Do(image.getName()));

        operators.addItem(new GRestore());

        if (tagged) {
            operators.addItem(new EMC());
        }

        // Only background images are appended to the page here; otherwise the caller decides where
        // the returned operators go.
        if (isBackground)
            getContents().add(operators);

        // Hands the new image's reference back through the one-element array.
        imageReference[0] = ixObject;

        return operators;

    }

    /**
     * A dictionary with an FT key is turned into a form field, anything else into a plain
     * annotation; the object is marked loaded and registered.
     */
    private void AddAnnotation(EngineAnnotation annotation) {
        Annotation newAnnotation;

        if (annotation.toDictionary().hasKey("FT")) {
            newAnnotation = Field.createField(annotation, document);
        } else {
            newAnnotation = Annotation.createAnnotation(annotation, this);
        }
        newAnnotation.setLoaded(true);
        newAnnotation.register(newAnnotation);
    }

    /**
     * Draws every annotation's appearance into the page content and removes the annotations. A
     * marker key in the normal appearance dictionary tells a repeated pass apart: a marked
     * appearance is removed, an unmarked one gets the marker, and an N entry that is not a
     * dictionary is removed. Entries left without a usable appearance are re-created via
     * AddAnnotation. The appearance code is appended after " Q " and the old content is opened
     * with "q ", so annotation drawing starts from the original graphics state.
     */
    void flattenAnnotations(boolean removeUnusedFields) {
        Dictionary<Integer, Integer> unnecessaryFields = new Dictionary<Integer, Integer>();
        String draw = " Q ";
        if (Casts.as(EnginePage, PdfObject.class).toDictionary().hasKey("Annots")) {
            for (PdfObject obj : Casts.as(EnginePage, PdfObject.class).toDictionary().get("Annots").toArray()) {
                PdfDictionary N = null;
                if (obj.toDictionary().hasKey("AP")) {
                    if (obj.toDictionary().get("AP").toDictionary().hasKey("N")) {
                        N = obj.toDictionary().get("AP").toDictionary().get("N").toDictionary();
                        if (N != null) {
                            if (N.hasKey("__aspose")) {
                                N = null;
                                obj.toDictionary().remove("AP");
                            } else {
                                N.set("__aspose", new PdfString("aspose"));
                            }
                        } else {
                            obj.toDictionary().get("AP").toDictionary().remove("N");
                        }
                    }
                }
                if (N == null)
                    AddAnnotation(obj.toIndirect());
                draw = StringHelper.concat(draw, Annotation.getAppearanceCode(obj.toDictionary(), getResources().getEngineDict()));
                // Records each flattened annotation's object number once; with removeUnusedFields
                // these numbers are removed from the AcroForm Fields array.
                if (obj.toIndirect() != null) {
                    if (!unnecessaryFields.containsKey(obj.toIndirect().getObjectNumber()))
                        unnecessaryFields.addItem(obj.toIndirect().getObjectNumber(), 1);
                }
            }
            Casts.as(EnginePage, PdfObject.class).toDictionary().remove("Annots");
            getAnnotations().delete();
            ContentsAppender appender = new ContentsAppender(this);
            appender.setBeginCode("q ");
            appender.setEndCode(draw);
            appender.updateData();
            if (removeUnusedFields && document.getEngineDoc().getCatalog().toDictionary().hasKey("AcroForm"))
                removeUnusedFields(document.getEngineDoc().getCatalog().toDictionary().get("AcroForm").toDictionary().get("Fields").toArray(), unnecessaryFields);
        }
    }

    /**
     * Walks backwards so removeAt does not shift entries that are still to be visited. A field
     * whose object number is in the table is removed; any other field with Kids is searched
     * recursively.
     */
    private void removeUnusedFields(EngineArray fields, Dictionary<Integer, Integer> usedIds) {
        if (fields == null)
            return;
        for (int i = fields.count() - 1; i >= 0; i--) {
            PdfObject field = fields.getItem(i);
            if (field.toIndirect() != null && usedIds.containsKey(field.toIndirect().getObjectNumber())) {
                fields.removeAt(i);
            } else if (field.toDictionary() != null && field.toDictionary().hasKey("Kids")) {
                removeUnusedFields(field.toDictionary().get("Kids").toArray(), usedIds);
            }
        }
    }

    public void accept(TextFragmentAbsorber visitor) {
        checkNotDisposed();
        visitor.visit(this);
    }

    public void accept(ImagePlacementAbsorber visitor) {
        checkNotDisposed();
        visitor.visit(this);
    }

    /**
     * Updates both the layout page info and the engine page attributes, so layout and the stored
     * page size agree.
     */
    public void setPageSize(double width, double height) {
        checkNotDisposed();
        getPageInfo().setWidth(width);
        getPageInfo().setHeight(height);
        EnginePage.getAttributes().setSize(width, height);
    }

    public void setTransition(PdfDictionary transition) {
        checkNotDisposed();
        Casts.as(EnginePage, EngineAnnotation.class).toDictionary().set("Trans", transition);
    }

    private int cachedNumber = -1;

    /**
     * Computed on first call and cached. It is counted only when the engine page's container is
     * null; otherwise it stays -1 and is tried again on the next call.
     */
    public int getNumber() {
        checkNotDisposed();
        if (cachedNumber == -1) {
            PageTreeRoot node = Casts.as(EnginePage, PageTreeRoot.class);
            if (node != null && Casts.as(node, PdfObject.class).getContainer() == null)
                cachedNumber = countPages(node) + 1;
            else
                cachedNumber = -1;
        }
        return cachedNumber;
    }

    /**
     * Created once and reused; flattenAnnotations builds a separate appender of its own.
     */
    public ContentsAppender getContentsAppender() {
        checkNotDisposed();
        if (contentsAppender == null) {
            contentsAppender = new ContentsAppender(this);
        }
        return contentsAppender;
    }

    /**
     * Releases the cached operator collection; the next getContents rebuilds it from the engine
     * contents.
     */
    public void freeMemory() {
        if (contents != null) {
            contents.releaseOperators();
            contents.releaseData();
            contents = null;
        }
    }

    private StringList resourceNames = null;

    void registerResourceName(String name) {
        if (resourceNames == null) {
            resourceNames = new StringList();
        }
        resourceNames.add(name);
    }

    void resetResourcesCache() {
        resources = null;
    }

    /**
     * Points the holder back at the page's current Contents entry and rebuilds and initializes the
     * operator collection at once, instead of waiting for getContents.
     */
    void resetContents() {
        Casts.as(EnginePage.getContentsHolder(), ContentsHolder.class).setContents((PdfObject) Casts.as(EnginePage, PdfObject.class).toDictionary().get("Contents"));
        contents = null;
        contents = new OperatorCollection(EnginePage.getContentsHolder().getOperators());
        contents.initialize();
    }

    /**
     * Besides dropping the cache, asks the document to invalidate cached resources for this page's
     * indirect object.
     */
    void resetResources() {
        resources = null;
        document.invalidateResources(Casts.as(EnginePage, PdfObject.class).toIndirect());
    }

    public ArtifactCollection getArtifacts() {
        if (artifacts == null)
            artifacts = new ArtifactCollection(this);

        return artifacts;
    }

    /**
     * Built on first access from the page's indirect object.
     */
    public PageActionCollection getActions() {
        if (pageActions == null)
            pageActions = new PageActionCollection(Casts.as(EnginePage, PdfObject.class).toIndirect());

        return pageActions;
    }
}
