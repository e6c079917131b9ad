/*
 * Builds the PDF that shows a comparison result and turns the tree of detected changes into flat
 * ChangeInfo records for callers. A constructor loads the text blocks, change items, notes, source
 * page settings and result pages, moving header and footer items to the front of the item list.
 * The document is built once: either by annotating a supplied source document or by running
 * PdfResultBuilder over the items. getChanges walks the items recursively and labels each record
 * with a dash-separated index path; applyChanges parses that path to reach the item again, applies
 * accept or reject, and rebuilds the document. save and getStream write the cached document,
 * optionally encrypted, rescaled or cut down to the summary page.
 */
package com.belvovio.comparison.render.builder;

import com.belvovio.comparison.Document;
import com.belvovio.comparison.disposable.DisposableObject;
import com.belvovio.comparison.common.BoolUtils;
import com.belvovio.comparison.common.Utils;
import com.belvovio.comparison.common.coordinates.CoordinateConverter;
import com.belvovio.comparison.common.coordinates.CoordinateMode;
import com.belvovio.comparison.common.coordinates.PageTransform;
import com.belvovio.comparison.common.exceptions.ComparisonException;
import com.belvovio.comparison.elements.ComponentFactory;
import com.belvovio.comparison.elements.TableSegment;
import com.belvovio.comparison.elements.errors.ProcessingException;
import com.belvovio.comparison.model.AnnotationItem;
import com.belvovio.comparison.model.Block;
import com.belvovio.comparison.model.Bounds;
import com.belvovio.comparison.model.Change;
import com.belvovio.comparison.model.ChangeDetail;
import com.belvovio.comparison.model.ComplexChange;
import com.belvovio.comparison.model.Group;
import com.belvovio.comparison.model.LineItem;
import com.belvovio.comparison.model.TableCell;
import com.belvovio.comparison.render.model.page.PageSettings;
import com.belvovio.comparison.render.model.style.StyleInfo;
import com.belvovio.comparison.changes.layout.PdfResultBuilder;
import com.belvovio.comparison.elements.postprocess.PageComparer;
import com.belvovio.comparison.postprocess.ResultAggregator;
import com.belvovio.comparison.internal.vendor.core.runtime.structs.ColorConverter;
import com.belvovio.comparison.internal.pdf.AnnotationBorder;
import com.belvovio.comparison.internal.vendor.core.pd.AnnotationPageMerger;
import com.belvovio.comparison.internal.pdf.Document2;
import com.belvovio.comparison.internal.pdf.DoubleRectangle;
import com.belvovio.comparison.internal.pdf.EncryptionAlgorithm;
import com.belvovio.comparison.internal.vendor.core.pd.FontInfo;
import com.belvovio.comparison.internal.pdf.FontOptions;
import com.belvovio.comparison.internal.pdf.Page2;
import com.belvovio.comparison.internal.vendor.core.pd.PageSize;
import com.belvovio.comparison.internal.pdf.PdfColor;
import com.belvovio.comparison.internal.pdf.SquareAnnotation;
import com.belvovio.comparison.internal.pdf.TextPortion2;
import com.belvovio.comparison.internal.c.a.pd.options.PermissionFlags;
import com.belvovio.comparison.internal.c.a.pd.options.TransitionPdfSaver;
import com.belvovio.comparison.internal.vendor.extras.text.patterns.regex.RegexPattern;
import com.belvovio.comparison.internal.runtime.Int32Utils;
import com.belvovio.comparison.internal.runtime.StringUtil;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.options.ApplyChangeOptions;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.options.GetChangeOptions;
import com.belvovio.comparison.options.PdfCompareOptions;
import com.belvovio.comparison.options.enums.PaperSize;
import com.belvovio.comparison.options.enums.PasswordSaveOption;
import com.belvovio.comparison.options.save.SaveOptions;
import com.belvovio.comparison.options.style.StyleSettings;
import com.belvovio.comparison.result.ChangeInfo;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.result.ComparisonAction;
import com.belvovio.comparison.result.PageInfo;
import com.belvovio.comparison.result.Rectangle;
import com.belvovio.comparison.result.StyleChangeInfo;
import com.belvovio.comparison.utils.ByteArrayBuffer;
import com.belvovio.comparison.utils.DisposableRegistry;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the PDF result document and collects its changes.
 */
public class ResultDocumentBuilder extends DisposableObject
{
    /**
     * Registers a factory for the options PageSize type with ColorConverter before any instance
     * exists; findPageDimensions later asks ColorConverter.defaultValue for that type when a paper
     * size has no entry.
     */
    static
    {
        // Register factories in color converter
        ColorConverter.registerFactory(com.belvovio.comparison.options.PageSize.class, com.belvovio.comparison.options.PageSize::new);
        ColorConverter.registerFactory(com.belvovio.comparison.options.PageSize.class, com.belvovio.comparison.options.PageSize::new);
    }

    /**
     * Library page sizes for A0 to A6; getPageSize checks this map first and only falls back to
     * pageDimensions for other paper sizes such as A7 and A8.
     */
    private static final Map<PaperSize, PageSize> pageFormats = new HashMap<>();
    /**
     * Plain dimension pairs for A0 to A8, used by getPageSize when pageFormats has no entry for
     * the selected paper size.
     */
    private static final Map<PaperSize, com.belvovio.comparison.options.PageSize> pageDimensions = new HashMap<>();
    /**
     * Matches names that begin with exactly six ASCII letters and a plus sign, the usual PDF
     * subset-font prefix, for example "ABCDEF+Arial"; isNotSubsetFont uses it to spot fonts
     * flagged as subset whose name lacks the prefix.
     */
    private static final RegexPattern subsetFontPattern = new RegexPattern("^(?:[A-Za-z]{6}\\+)", 0);

    static
    {
        // Each entry passes the larger dimension first, and each size halves the larger side of
        // the one before, so A3 is 1191 by 842 points and A4 is 842 by 595.
        pageDimensions.put(PaperSize.A0, new com.belvovio.comparison.options.PageSize(3370.0, 2384.0));
        pageDimensions.put(PaperSize.A1, new com.belvovio.comparison.options.PageSize(2384.0, 1684.0));
        pageDimensions.put(PaperSize.A2, new com.belvovio.comparison.options.PageSize(1684.0, 1191.0));
        pageDimensions.put(PaperSize.A3, new com.belvovio.comparison.options.PageSize(1191.0, 842.0));
        pageDimensions.put(PaperSize.A4, new com.belvovio.comparison.options.PageSize(842.0, 595.0));
        pageDimensions.put(PaperSize.A5, new com.belvovio.comparison.options.PageSize(595.0, 420.0));
        pageDimensions.put(PaperSize.A6, new com.belvovio.comparison.options.PageSize(420.0, 298.0));
        pageDimensions.put(PaperSize.A7, new com.belvovio.comparison.options.PageSize(298.0, 210.0));
        pageDimensions.put(PaperSize.A8, new com.belvovio.comparison.options.PageSize(210.0, 147.0));

        pageFormats.put(PaperSize.A0, PageSize.getA0());
        pageFormats.put(PaperSize.A1, PageSize.getA1());
        pageFormats.put(PaperSize.A2, PageSize.getA2());
        pageFormats.put(PaperSize.A3, PageSize.getA3());
        pageFormats.put(PaperSize.A4, PageSize.getA4());
        pageFormats.put(PaperSize.A5, PageSize.getA5());
        pageFormats.put(PaperSize.A6, PageSize.getA6());
    }

    /**
     * Created on first use by getHelper; owns the PdfResultBuilder instances registered in
     * buildDocument and applyChanges, and is closed in close.
     */
    private DisposableRegistry helper;
    private final CompareOptions compareOptions;
    /**
     * Reset to zero at the start of every getChanges and incremented once per ChangeInfo created,
     * so ids are consecutive in walk order; matchActions depends on two walks over the same items
     * giving the same ids.
     */
    private int changeIdCounter;

    /**
     * Cached built document: null until the aggregator constructor or getDocument builds it,
     * replaced by applyChanges, and closed and set back to null by close.
     */
    private Document2 resultDocument;
    /**
     * Top-level items with header and footer items first; the position in this list is the first
     * segment of every label that getChanges produces and applyChanges parses.
     */
    private List<Change> changeItems;
    private List<Block> textChanges;
    private List<com.belvovio.comparison.model.FontInfo> extraChanges;
    private List<Page2> pages;
    private List<PageSettings> sourcePages;
    /**
     * Stays null unless applyChanges is asked to save the original state; it then collects
     * snapshots taken before each action, which save restores and clears after writing.
     */
    private List<ChangeList> originalStates = null;
    /**
     * When set and the display mode is not INLINE, buildDocument annotates this document instead
     * of generating a new one.
     */
    private Document2 sourceDocument;
    /**
     * Pairs of source and target lines that markChangeRegions outlines on the interleaved pages.
     */
    private List<PageComparer.Entry> changeRegions;

    /**
     * Does not build the document, so setSourceDocument and setChangeRegions still take effect
     * when getDocument builds it on first use.
     */
    public ResultDocumentBuilder(List<PageSettings> sourcePages, PageComparer wrapper, List<Page2> pages,
                                 CompareOptions compareOptions, List<List<Bounds>> pageRegions)
    {
        this.initFromResult(sourcePages, wrapper, pages);
        this.compareOptions = compareOptions;
    }

    /**
     * Builds the document at once, while sourceDocument is still null, so this build always takes
     * the empty-document or PdfResultBuilder path; setting a source document afterwards does not
     * change the cached result.
     */
    public ResultDocumentBuilder(List<PageSettings> sourcePages,
                                 ResultAggregator aggregator,
                                 List<Page2> pages, CompareOptions compareOptions,
                                 List<List<Bounds>> pageRegions)
    {
        this.initFromSource(sourcePages, aggregator, pages);
        // Must be assigned before buildDocument runs, because the build reads the display mode and
        // styles from these options.
        this.compareOptions = compareOptions;
        this.resultDocument = this.buildDocument();
    }

    /// Create empty document
    private static Document2 createEmptyDocument()
    {
        Document2 doc = new Document2();
        doc.setPersistent(true);
        doc.getPageList().addPage();
        return doc;
    }

    public void setSourceDocument(Document2 sourceDocument)
    {
        this.sourceDocument = sourceDocument;
    }

    public void setChangeRegions(List<PageComparer.Entry> changeRegions)
    {
        this.changeRegions = changeRegions;
    }

    /// Arranges pages side-by-side: places odd and even pages next to each other
    private static Document2 arrangeSideBySide(Document2 source)
    {
        // Flattening runs on the source before any page is read, after markAll has already added
        // its annotations, and the merged pages are built from the flattened source.
        source.flatten();

        Document2 result = new Document2();
        result.setPersistent(true);

        for (int i = 1; i <= source.getPageList().size(); i += 2)
        {
            Page2 first = source.getPageList().getPageAt(i);
            Page2 second = (i + 1) <= source.getPageList().size()
                ? source.getPageList().getPageAt(i + 1)
                : null;

            Page2 merged = result.getPageList().addPage();
            merged.setSize(
                first.getMediaBoxEntry().getWidth() +
                (second != null ? second.getMediaBoxEntry().getWidth() : 0)
                , Math.max(first.getMediaBoxEntry().getHeight(),
                    second != null ? second.getMediaBoxEntry().getHeight() : 0));

            AnnotationPageMerger merger1 = new AnnotationPageMerger(first);
            merger1.setOffsetX(0);
            merger1.setOffsetY(0);
            merged.acceptVisitor(merger1);

            if (second != null)
            {
                AnnotationPageMerger merger2 = new AnnotationPageMerger(second);
                // The second page is shifted right by the first page's width, so it starts exactly
                // where the first one ends.
                merger2.setOffsetX(first.getMediaBoxEntry().getWidth());
                merger2.setOffsetY(0);
                merged.acceptVisitor(merger2);
            }
        }

        return result;
    }

    /// Marks all changes-related items with annotations
    private void markAll(Document2 doc)
    {
        this.markChangeRegions(doc);
        this.markChangeItems(doc);
    }

    /// Draw change regions
    private void markChangeRegions(Document2 doc)
    {
        if(changeRegions == null || changeRegions.isEmpty()) return;

        for (PageComparer.Entry entry : changeRegions)
        {
            LineItem source = entry.getSourceLine();
            LineItem target = entry.getTargetLine();

            // When only one side exists, a source-only line is drawn as deleted on the odd page
            // and a target-only line as inserted on the even page; source page 3 maps to document
            // page (3-1)*2+1 = 5.
            if (source == null || target == null)
            {
                if (source != null)
                {
                    int oldPageNum = (source.getPageIndex() - 1) * 2 + 1;
                    highlightItem(doc, oldPageNum, new DoubleRectangle(source.getLeft(), source.getBottom(), source.getRight(), source.getTop()), compareOptions.getDeletedItemStyle());
                }
                else if (target != null)
                {
                    int newPageNum = (target.getPageIndex() - 1) * 2 + 2;
                    highlightItem(doc, newPageNum, new DoubleRectangle(target.getLeft(), target.getBottom(), target.getRight(), target.getTop()), compareOptions.getInsertedItemStyle());
                }
                continue;
            }

            // Position and size are compared after truncating to integers, so a left edge of 10.2
            // against 10.9 counts as equal and sub-point shifts draw nothing.
            boolean samePlace = (int)source.getLeft() == (int)target.getLeft() && (int)source.getBottom() == (int)target.getBottom();
            boolean sameSize = (int)(source.getRight()- source.getLeft()) == (int)(target.getRight() - target.getLeft())
                && (int)(source.getTop() - source.getBottom()) == (int)(target.getTop() - target.getBottom());

            if (samePlace && sameSize) continue;

            // One page number serves both highlights: the source index if positive, otherwise the
            // target index; source page 2 gives old page 3 and new page 4.
            int pageNum = source.getPageIndex() > 0 ? source.getPageIndex() : target.getPageIndex();
            int oldPgNum = (pageNum - 1) * 2 + 1;
            int newPgNum = (pageNum - 1) * 2 + 2;

            highlightItem(doc, oldPgNum, new DoubleRectangle(source.getLeft(), source.getBottom(), source.getRight(), source.getTop()), compareOptions.getChangedItemStyle());
            highlightItem(doc, newPgNum, new DoubleRectangle(target.getLeft(), target.getBottom(), target.getRight(), target.getTop()), compareOptions.getChangedItemStyle());
        }
    }

    /// Marks page items with annotations based on changes found earlier
    private void markChangeItems(Document2 doc)
    {
        // Items of type LineItem, unchanged items, NONE items and items without bounds are
        // skipped, as are items whose page index is zero or negative.
        if (this.getChangeItems() == null || this.getChangeItems().isEmpty()) return;

        for (Change ci : this.getChangeItems())
        {
            if (ci instanceof LineItem || ci.getChangeType() == ChangeType.NOT_MODIFIED ||
                ci.getChangeType() == ChangeType.NONE || ci.getBounds() == null) continue;

            int pn = ci.getPageIndex();
            if (pn <= 0) continue;

            int oldPge = (pn - 1) * 2 + 1;
            int newPge = (pn - 1) * 2 + 2;

            // Bounds store origin plus width and height while DoubleRectangle takes two corners,
            // so x=50, y=100, width 200, height 20 becomes (50, 100, 250, 120); the same rectangle
            // is reused on both pages for changed items.
            DoubleRectangle rect = new DoubleRectangle(
                ci.getBounds().getX(), ci.getBounds().getY(),
                ci.getBounds().getX() + ci.getBounds().getWidth(),
                ci.getBounds().getY() + ci.getBounds().getHeight()
            );

            switch (ci.getChangeType())
            {
                case DELETED:
                    highlightItem(doc, oldPge, rect, compareOptions.getDeletedItemStyle());
                    break;
                case INSERTED:
                    highlightItem(doc, newPge, rect, compareOptions.getInsertedItemStyle());
                    break;
                case MOVED:
                case MOVED_AND_RESIZED:
                case RESIZED:
                case SHIFTED_AND_RESIZED:
                case MODIFIED:
                {
                    highlightItem(doc, oldPge, rect, compareOptions.getChangedItemStyle());
                    highlightItem(doc, newPge, rect, compareOptions.getChangedItemStyle());
                    break;
                }
                // Types not listed, such as STYLE_CHANGED, get no highlight and only a trace
                // message.
                default:
                    ComparisonLogger.trace("ChangeType {} was skipped in side-by-side overlay", ci.getChangeType());
                    break;
            }
        }
    }

    /// Creates a document annotation for a merged page
    private void highlightItem(Document2 doc, int pn, DoubleRectangle rect, StyleSettings style)
    {
        // Page numbers outside 1 to the page count are ignored, so a change mapped past the last
        // page draws nothing and raises no error.
        if (pn < 1 || pn > doc.getPageList().size()) return;

        Page2 p = doc.getPageList().getPageAt(pn);
        SquareAnnotation ann = new SquareAnnotation(p, rect);

        // The font color is used unless the style also has a highlight color, which then takes
        // precedence.
        PdfColor color = PdfColor.fromAwtColor(style.getFontColor());
        if (style.getHighlightColor() != null)
        {
            color = PdfColor.fromAwtColor(style.getHighlightColor());
        }
        ann.setColor(color);

        ann.setOpacity(0.8);

        AnnotationBorder border = new AnnotationBorder(ann);
        border.setWidth(2);
        ann.setBorder(border);

        String author = PdfCompareOptions.annotationAuthorOf(this.compareOptions);
        ann.setTitle(author);

        p.getAnnotations().add(ann);
    }

    /// Sets every item of the list with `ChangeType.NONE` to ChangeType.NOT_MODIFIED
    private static void normalizeNoneChanges(List<Change> changeItems)
    {
        for (Change ch : changeItems)
        {
            if (ch.getChangeType() == ChangeType.NONE)
            {
                ch.setChangeType(ChangeType.NOT_MODIFIED);
            }
        }
    }

    /// Removes unsubset fonts, which are not used in the document
    private static void removeUnusedFonts(Document2 doc)
    {
        boolean removeFonts = false;
        FontInfo[] fonts = doc.getResources().getFonts();
        for (FontInfo font : fonts)
        {
            if (font.isSubset() && isNotSubsetFont(font.getFontName()))
            {
                removeFonts = true;
                font.setUnused(true);
            }
        }

        // Remove all unused fonts which are not subset
        if (removeFonts)
        {
            try
            {
                TextPortion2 policy = new TextPortion2(
                    new FontOptions(FontOptions.UnusedFontPolicy.RemoveUnusedFonts));
                doc.getPageList().acceptVisitor(policy);
            }
            catch (Exception e) {}
        }
    }

    private static boolean isNotSubsetFont(String fontName)
    {
        // A null name counts as not subset, so a subset-flagged font without a name is marked
        // unused too.
        return fontName == null || !subsetFontPattern.matches(fontName);
    }

    /**
     * Scans the map comparing keys by identity and returns the ColorConverter default for an
     * options PageSize when the paper size is absent.
     */
    private static com.belvovio.comparison.options.PageSize findPageDimensions(Map<PaperSize, com.belvovio.comparison.options.PageSize> dimensionMap, PaperSize paperSize)
    {
        for (Map.Entry<PaperSize, com.belvovio.comparison.options.PageSize> entry : dimensionMap.entrySet())
        {
            if (entry.getKey() == paperSize)
            {
                return entry.getValue();
            }
        }
        return (com.belvovio.comparison.options.PageSize) ColorConverter.defaultValue(com.belvovio.comparison.options.PageSize.class);
    }

    /**
     * Applies the action on the change
     */
    private static void applyAction(Change changeItem, ChangeInfo info)
    {
        if (info.getComparisonAction() == ComparisonAction.ACCEPT)
        {
            if (changeItem.getChangeType() == ChangeType.DELETED)
            {
                changeItem.setChangeType(ChangeType.NONE);
            }
            else if (changeItem.getChangeType() == ChangeType.INSERTED)
            {
                changeItem.setChangeType(ChangeType.NOT_MODIFIED);
            }
            else if (!changeItem.getStyleChanges().isEmpty())
            {
                applyActionStyles(info, changeItem);
            }
        }
        else if (info.getComparisonAction() == ComparisonAction.REJECT)
        {
            if (changeItem.getChangeType() == ChangeType.DELETED)
            {
                changeItem.setChangeType(ChangeType.NOT_MODIFIED);
            }
            else if (changeItem.getChangeType() == ChangeType.INSERTED)
            {
                changeItem.setChangeType(ChangeType.NONE);
            }
            else if (!changeItem.getStyleChanges().isEmpty())
            {
                applyActionStyles(info, changeItem);
            }
        }
    }

    /**
     * Apply and revert actions on styles
     */
    private static void applyActionStyles(ChangeInfo info, Change changeItem)
    {
        // ACCEPT keeps the current formatting and just drops the recorded style changes; REJECT
        // first writes each recorded old value back into the item's StyleInfo, then drops the
        // list, so a second call finds nothing to revert.
        if (ComparisonAction.ACCEPT.equals(info.getComparisonAction())) // cleanup styleChanges in ACCEPT case
        {
            changeItem.setStyleChanges(new ArrayList<>());
        }
        else if (ComparisonAction.REJECT.equals(info.getComparisonAction())) // revert styleChanges on style properties in ChangeItem by StyleChangeInfo in ChangeInfo
        {
            StyleInfo styleInfo = changeItem.getFormat();
            for (final StyleChangeInfo styleChangeInfo : changeItem.getStyleChanges())
            {
                revertStyleChange(styleInfo, styleChangeInfo);
            }
            changeItem.setStyleChanges(new ArrayList<>());
        }
    }

    /**
     * Walks the accessors of the StyleInfo through Utils.invokeAccessors and, for the one whose
     * name equals the recorded property name, invokes it with the recorded old value; the callback
     * returns false after that invocation and true for every other accessor. Reflection failures
     * are logged and rethrown as ComparisonException.
     */
    private static void revertStyleChange(StyleInfo styleInfo, final StyleChangeInfo styleChangeInfo)
    {
        final String changedPropertyName = styleChangeInfo.getPropertyName();
        try
        {
            Utils.invokeAccessors(false, styleInfo, (method, name) ->
            {
                if(ComparisonLogger.isTraceEnabled()) ComparisonLogger.trace("05f3451d4675 - comparing method name '{}' with changed property '{}'", name, changedPropertyName);
                if (name.equals(changedPropertyName)
                    && Utils.isVoidType(method.getReturnType())
                    && method.getReturnType() != Object.class)
                {
                    method.invoke(styleInfo, styleChangeInfo.getOldValue());
                    return false;
                }
                return true;
            });
        }
        catch (InvocationTargetException | IllegalAccessException e)
        {
            ComparisonLogger.error(e, "4d047d2c1d24");
            throw new ComparisonException(e);
        }
    }

    /** Copies the cell value into the source and target texts of the change info */
    private static void applyCellText(TableCell cell, ChangeInfo info)
    {
        if (cell.getChangeType() == ChangeType.INSERTED)
        {
            info.setTargetText(cell.getCellValue());
        }
        else if (cell.getChangeType() == ChangeType.DELETED)
        {
            info.setSourceText(cell.getCellValue());
        }
        else if (!cell.getStyleChanges().isEmpty())
        {
            info.setSourceText(cell.getCellValue());
            info.setTargetText(cell.getCellValue());
        }
    }

    /**
     * Returns the live list, which the constructors, applyAction and normalizeNoneChanges all
     * modify in place.
     */
    public final List<Change> getChangeItems()
    {
        return this.changeItems;
    }

    public final void setChangeItems(List<Change> value)
    {
        this.changeItems = value;
    }

    public final List<Block> getTextChanges()
    {
        return this.textChanges;
    }

    public final void setTextChanges(List<Block> value)
    {
        this.textChanges = value;
    }

    public final List<com.belvovio.comparison.model.FontInfo> getExtraChanges()
    {
        return this.extraChanges;
    }

    public final void setExtraChanges(List<com.belvovio.comparison.model.FontInfo> value)
    {
        this.extraChanges = value;
    }

    public final List<Page2> getPages()
    {
        return this.pages;
    }

    public final void setPages(List<Page2> value)
    {
        this.pages = value;
    }

    public final List<PageSettings> getSourcePages()
    {
        return this.sourcePages;
    }

    public final void setSourcePages(List<PageSettings> value)
    {
        this.sourcePages = value;
    }

    /**
     * Initializes instance of the result.
     * Header and footer items are put in front of the change items.
     *
     * @param sourcePages list with the source pages(properties)
     * @param wrapper source of the changes
     * @param pages list of the result pages
     */
    private void initFromResult(List<PageSettings> sourcePages, PageComparer wrapper, List<Page2> pages)
    {
        this.setTextChanges(wrapper.getChanges());
        this.setChangeItems(wrapper.getItems());
        this.setExtraChanges(wrapper.getNotes());
        this.setSourcePages(sourcePages);
        this.setPages(pages);

        // Walking the header and footer list backwards while inserting each at index 0 keeps their
        // order: [H, F] inserts F then H, giving [H, F, items...]. The list returned by getItems
        // must accept insertions.
        for (int i = wrapper.getHeaderFooters().size() - 1; i >= 0; i--)
        {
            this.getChangeItems().add(0, wrapper.getHeaderFooters().get(i));
        }
    }

    /**
     * Initialize instance of the result document from the source and result pages.
     *
     * @param sourcePages list with the source pages.
     * @param result source of the changes.
     * @param pages list of the result pages.
     */
    private void initFromSource(List<PageSettings> sourcePages, ResultAggregator result, List<Page2> pages)
    {
        this.setTextChanges(result.getChanges());
        this.setChangeItems(result.getItems());
        this.setExtraChanges(result.getNotes());
        this.setSourcePages(sourcePages);
        this.setPages(pages);

        for (int i = result.getHeaderFooters().size() - 1; i >= 0; i--)
        {
            this.getChangeItems().add(0, result.getHeaderFooters().get(i));
        }
    }

    // returns the result document, building it on first use
    private Document2 getDocument()
    {
        if (this.resultDocument == null)
        {
            this.resultDocument = this.buildDocument();
        }
        return this.resultDocument;
    }

    private Document2 buildDocument()
    {
        try
        {
            Document2 resultDoc;

            // With a source document in a non-INLINE mode, changes are drawn as annotations on
            // that document; INTERLEAVED keeps the pages as they are, while any other mode merges
            // page pairs into a new document and closes the source, leaving sourceDocument
            // pointing at a closed document.
            if (PdfCompareOptions.displayModeOf(this.compareOptions)
                != PdfCompareOptions.ComparisonDisplayMode.INLINE && sourceDocument != null)
            {
                resultDoc = sourceDocument;
                markAll(resultDoc);

                if (PdfCompareOptions.displayModeOf(this.compareOptions)
                    != PdfCompareOptions.ComparisonDisplayMode.INTERLEAVED)
                {
                    resultDoc = arrangeSideBySide(resultDoc);
                    sourceDocument.close();
                }
            }
            else if (this.getTextChanges().isEmpty() && this.getChangeItems().isEmpty())
            {
                resultDoc = createEmptyDocument();
            }
            else
            {
                // Get result document
                PdfResultBuilder builder = this.getHelper().register(
                    new PdfResultBuilder(
                        this.compareOptions, this.getSourcePages(), this.originalStates));

                // Must run before compare so PdfResultBuilder never receives NONE items;
                // applyChanges skips this step, so items set to NONE by an action reach its build
                // unchanged.
                normalizeNoneChanges(this.getChangeItems());

                resultDoc = builder.compare(
                    this.getChangeItems(), new ComponentFactory(),
                    this.getPages(), this.getExtraChanges());
            }

            resultDoc.setPersistent(true);
            return resultDoc;
        }
        catch (Exception ex)
        {
            ComparisonLogger.error(ex, "53d9eb5a09ac");

            if (ex.getMessage() != null && ex.getMessage().contains("At most 4 text fragments"))
                 throw new ProcessingException("It is impossible to process this document without license", ex);

            throw new ProcessingException(ex);
        }
    }

    @Override
    public void save(OutputStream output, Document document, Document target, SaveOptions saveOptions)
    {
        Document2 doc = this.getDocument();
        {
            // All three password choices use the same default permissions and encryption
            // algorithm; only the password source differs.
            if(compareOptions.getPasswordSaveOption() != PasswordSaveOption.NONE)
            {
                switch (compareOptions.getPasswordSaveOption())
                {
                    case SOURCE:
                        doc.encrypt(document.getPassword(), null, PermissionFlags.createDefault(),
                            EncryptionAlgorithm.RC4x128, false);
                        break;
                    case TARGET:
                        doc.encrypt(target.getPassword(), null, PermissionFlags.createDefault(),
                            EncryptionAlgorithm.RC4x128, false);
                        break;
                    case USER:
                        doc.encrypt(saveOptions.getPassword(), null, PermissionFlags.createDefault(),
                            EncryptionAlgorithm.RC4x128, false);
                        break;
                    default:
                        ComparisonLogger.trace("PasswordSaveOption {} was skipped", compareOptions.getPasswordSaveOption());
                        break;
                }
            }

            if (compareOptions.getPaperSize() != PaperSize.DEFAULT)
            {
                TransitionPdfSaver pdfSaver = new TransitionPdfSaver();
                applyPaperSize(pdfSaver);

                Document2 tempDoc;
                // The summary page is taken to be the last page of the result; a new document
                // holding only that page is saved, and it is closed afterwards while the cached
                // document stays open.
                if (compareOptions.getGenerateSummaryPage() && compareOptions.isShowOnlySummaryPage())
                {
                    tempDoc = new Document2();
                    tempDoc.setPersistent(true);
                    tempDoc.getPageList().add(
                        this.resultDocument.getPageList().getPageAt(this.resultDocument.getPageList().size()));
                }
                else
                {
                    tempDoc = doc;
                }

                // Font cleanup runs only for INLINE output, which is the mode that goes through
                // PdfResultBuilder; annotated source documents keep their fonts.
                if (PdfCompareOptions.displayModeOf(compareOptions)
                    == PdfCompareOptions.ComparisonDisplayMode.INLINE)
                {
                    removeUnusedFonts(tempDoc);
                }

                tempDoc.save(output);
                // The saver is closed only after the document has been written, since
                // applyPaperSize attached the result document and target size to it.
                pdfSaver.close();
                // Only the temporary summary document is closed; the cached result must stay open
                // for later getStream, getChanges or save calls.
                if (tempDoc != doc)
                {
                    tempDoc.close();
                }
            }
            else
            {
                Document2 tempDoc;
                if (compareOptions.getGenerateSummaryPage() && compareOptions.isShowOnlySummaryPage())
                {
                    tempDoc = new Document2();
                    tempDoc.setPersistent(true);
                    tempDoc.getPageList().add(
                        this.resultDocument.getPageList().getPageAt(this.resultDocument.getPageList().size()));
                }
                else
                {
                    tempDoc = doc;
                }

                if (PdfCompareOptions.displayModeOf(compareOptions)
                    == PdfCompareOptions.ComparisonDisplayMode.INLINE)
                {
                    removeUnusedFonts(tempDoc);
                }

                tempDoc.save(output);
                if (tempDoc != doc)
                {
                    tempDoc.close();
                }
            }

            // Snapshots are restored after writing, so the saved file reflects the applied actions
            // while the in-memory items go back to their earlier state; setting the list to null
            // makes a second save skip this step.
            if (this.originalStates != null && !this.originalStates.isEmpty())
            {
                for (ChangeList item : this.originalStates)
                {
                    item.restore();
                }
                this.originalStates = null;
            }
        }
    }

    /**
     * Applies the paper size
     */
    private void applyPaperSize(TransitionPdfSaver pdfSaver)
    {
        PageSize size = this.getPageSize();

        double scale = size.getHeight() / resultDocument.getPageSize().getHeight();
        pdfSaver.setDocument(resultDocument);
        pdfSaver.setTargetSize(size);
        pdfSaver.setScale((float) scale);
        pdfSaver.clearPages();
        int i = 1;
        for (Page2 p : resultDocument.getPageList())
        {
            // i starts at 1 and advances once per page, so it equals the page count exactly on the
            // last page, which is the one left at its own size.
            if (!compareOptions.getGenerateSummaryPage() || resultDocument.getPageList().size() != i)
            {
                p.setSize(size.getWidth(), size.getHeight());
            }
            i++;
        }
    }

    /**
     * Returns the page size for the selected paper size
     */
    private PageSize getPageSize()
    {
        for (Map.Entry<PaperSize, PageSize> format : pageFormats.entrySet())
        {
            if (format.getKey() == compareOptions.getPaperSize())
            {
                return format.getValue();
            }
        }
        // Get page size from dictionary
        com.belvovio.comparison.options.PageSize tempPageSize = new com.belvovio.comparison.options.PageSize(findPageDimensions(pageDimensions, compareOptions.getPaperSize()));
        return new PageSize((float) tempPageSize.getWidth(), (float) tempPageSize.getHeight());
    }

    @Override
    public InputStream getStream()
    {
        ByteArrayBuffer stream = new ByteArrayBuffer();
        Document2 doc = this.getDocument();
        try
        {
            doc.save(stream);
            return stream.createReadStreamWithAutoClose();
        }
        finally
        {
            stream.disposeAfterRead();
        }
    }

    @Override
    public ChangeInfo[] getChanges(GetChangeOptions getChangeOptions)
    {
        // Building first means that, when the build went through PdfResultBuilder,
        // normalizeNoneChanges has already turned NONE states into NOT_MODIFIED before the walk
        // reads them.
        this.getDocument();
        List<ChangeInfo> changes = new ArrayList<>();
        CoordinateConverter transformer = new PageTransform(0.0F, 0.0F);
        // Resetting here gives the same ids to the same items on every call with the same options,
        // which matchActions relies on when it compares a caller's ids with a fresh walk.
        this.changeIdCounter = 0;
        // fill up changes
        for (int i = 0; i < this.getChangeItems().size(); i++)
        {
            changes.addAll(this.collectChanges(this.getChangeItems().get(i), i, getChangeOptions));
        }
        // Boxes are still in page space at this point; each one is converted to screen coordinates
        // with bounds equal to its own page width and height.
        if (compareOptions.isCalculateCoordinates())
        {
            for (ChangeInfo info : changes)
            {
                transformer.setBounds(new Rectangle(0.0, 0.0,
                    info.getPageInfo().getWidth(), info.getPageInfo().getHeight()));
                Rectangle newRect = new Rectangle(info.getBox());
                info.setBox(new Rectangle(transformer.transform(newRect, CoordinateMode.PAGE_TO_SCREEN_COORDINATES)));
            }
        }
        return changes.toArray(new ChangeInfo[0]);
    }

    @Override
    public void applyChanges(SaveOptions saveOptions, ApplyChangeOptions applyChangeOptions)
    {
        if (applyChangeOptions.isSaveOriginalState())
        {
            this.originalStates = new ArrayList<>();
        }
        ComparisonLogger.trace("Start updating changes.");
        // Returns records from a fresh getChanges walk whose ids match the requested ones, each
        // carrying the requested action.
        ChangeInfo[] allChanges = this.matchActions(applyChangeOptions.getChanges());
        for (ChangeInfo item : allChanges)
        {
            // get index
            String[] values = StringUtil.split(item.getLabel(), '-');
            Change changeItem = this.getChangeItems().get(Utils.roundToInt(Double.parseDouble(values[0])));
            List<TableCell> tmpRow = null;
            for (int i = 1; i < values.length; i++)
            {
                if (tmpRow != null)
                {
                    changeItem = tmpRow.get(Utils.roundToInt(Double.parseDouble(values[i])));
                    tmpRow = null;
                }
                else
                {
                    if (changeItem instanceof Block)
                    {
                        changeItem = ((Block) changeItem).getRuns()
                            .get(Utils.roundToInt(Double.parseDouble(values[i])));
                    }
                    else if (changeItem instanceof TableSegment)
                    {
                        tmpRow = ((TableSegment) changeItem).getRows()
                            .get(Utils.roundToInt(Double.parseDouble(values[i])));
                    }
                    else if (changeItem instanceof TableCell)
                    {
                        changeItem = ((TableCell) changeItem).getBlocks()
                            .get(Utils.roundToInt(Double.parseDouble(values[i])));
                    }
                }
            }

            // The snapshot is captured before the action changes the item, so save can restore the
            // state it had before this call.
            ChangeList.captureInto(this.originalStates, changeItem);
            // apply action
            applyAction(changeItem, item);
        }
        // The new builder is registered with the helper so it is disposed on close; the rebuilt
        // document replaces the cached one.
        this.resultDocument = this.getHelper().register(
            new PdfResultBuilder(this.compareOptions, this.getSourcePages(),
                this.originalStates)).compare(
            this.getChangeItems(), new ComponentFactory(),
            this.getPages(), this.getExtraChanges());

        // The rebuilt document is written once into a buffer that is disposed in finally; the
        // bytes are not kept.
        ByteArrayBuffer output = new ByteArrayBuffer();
        try
        {
            // save changes to an in-memory buffer
            this.resultDocument.save(output);
        }
        finally
        {
            output.disposeAfterRead();
        }
        ComparisonLogger.trace("End updating changes.");
    }

    @Override
    public void close()
    {
        super.close();
        if (this.helper != null)
        {
            this.helper.close();
        }
        if (this.resultDocument != null)
        {
            this.resultDocument.close();
            this.resultDocument = null;
        }
    }

    /**
     * Creates one record for an item: id from changeIdCounter, label from the index path, type
     * STYLE_CHANGED whenever the item has style changes, and page width and height taken from the
     * first source page and truncated to int for every record.
     */
    private ChangeInfo createChangeInfo(Change changeItem, String id)
    {
        ChangeInfo result = new ChangeInfo();
        result.setComponentType(changeItem.getTypeName());
        result.setId(this.changeIdCounter);
        result.setType(
            (changeItem.getStyleChanges() == null || changeItem.getStyleChanges().isEmpty())
                ? changeItem.getChangeType()
                : ChangeType.STYLE_CHANGED);
        result.setComparisonAction(ComparisonAction.NONE);
        result.setPageInfo(new PageInfo(
            changeItem.getPageIndex(),
            (int) this.getSourcePages().get(0).getPageWidth(),
            (int) this.getSourcePages().get(0).getPageHeight()));

        // Because && binds tighter than ||, a deleted item always copies its authors, while any
        // other item needs both style changes and style detection enabled.
        if (changeItem.getChangeType() == ChangeType.DELETED || changeItem.getStyleChanges() != null
            && !changeItem.getStyleChanges().isEmpty() && compareOptions.isDetectStyleChanges())
        {
            result.setAuthors(changeItem.getAuthors());
        }

        // An inserted item reports only its own author, replacing any author list set above.
        if (changeItem.getChangeType() == ChangeType.INSERTED)
        {
            result.setAuthors(new ArrayList<>());
            result.getAuthors().add(changeItem.getAuthor());
        }

        // The box keeps only the integer parts of x, the y of corner A, width and height; e.g. x
        // 12.7 and width 100.9 become 12 and 100.
        if (compareOptions.isCalculateCoordinates() && changeItem.getBounds() != null)
        {
            result.setBox(new Rectangle(
                (int) changeItem.getBounds().getX(),
                (int) changeItem.getBounds().getCornerA().getY(),
                (int) changeItem.getBounds().getWidth(),
                (int) changeItem.getBounds().getHeight()));
        }
        result.setStyleChanges(changeItem.getStyleChanges());
        result.setLabel(id);
        // Incremented after the record is filled, so the first record gets id 0.
        this.changeIdCounter++;
        return result;
    }

    private List<ChangeInfo> collectTextChanges(Block textChangeItem, String id, GetChangeOptions getChangeOptions)
    {
        return collectTextChangesInto(textChangeItem, id, getChangeOptions, null);
    }

    /**
     * Builds source and target texts from the block type, appends them to cellInfo when one is
     * given, then adds a style record if the block has style changes and, for changed blocks,
     * either one record per changed run or one record for the whole block.
     */
    private List<ChangeInfo> collectTextChangesInto(Block textChangeItem, String id,
        GetChangeOptions getChangeOptions, ChangeInfo cellInfo)
    {
        List<ChangeInfo> result = new ArrayList<>();
        StringBuilder tempSourceText = new StringBuilder();
        StringBuilder tempTargetText = new StringBuilder();
        String tempText = textChangeItem.getText();
        ChangeType textChangeType = textChangeItem.getChangeType();
        // For MODIFIED, runs "The " (NOT_MODIFIED), "red" (DELETED), "blue" (INSERTED) and " car"
        // (NOT_MODIFIED) give source "The red car" and target "The blue car".
        switch (textChangeType)
        {
            case DELETED:
                tempSourceText = new StringBuilder(tempText);
                break;
            case INSERTED:
                tempTargetText = new StringBuilder(tempText);
                break;
            case MODIFIED:
                this.appendTextParts(textChangeItem, tempSourceText, tempTargetText);
                break;
            case STYLE_CHANGED:
                if (tempText != null)
                {
                    tempTargetText.append(tempText);
                    tempSourceText.append(tempText);
                }
                break;
            default:
                ComparisonLogger.trace("ChangeType {} was skipped", textChangeType);
                break;
        }
        // The texts are appended to the surrounding table record even when no record is produced
        // for this block below.
        if (cellInfo != null)
        {
            cellInfo.setTargetText(Utils.concat(cellInfo.getTargetText(), tempTargetText.toString()));
            cellInfo.setSourceText(Utils.concat(cellInfo.getSourceText(), tempSourceText.toString()));
        }

        // block with style changes
        if (!textChangeItem.getStyleChanges().isEmpty() && textChangeType != ChangeType.NONE
            && (getChangeOptions.getFilter() == ChangeType.NONE || getChangeOptions.getFilter() == textChangeType))
        {
            ChangeInfo newInfo = this.createChangeInfo(textChangeItem, id);
            newInfo.setText(tempText);

            String tempSourceTextString = tempSourceText.toString();
            String tempTargetTextString = tempTargetText.toString();
            newInfo.setSourceText(tempSourceTextString.isEmpty() ? null : tempSourceTextString);
            newInfo.setTargetText(tempTargetTextString.isEmpty() ? null : tempTargetTextString);

            result.add(newInfo);
        }

        if (textChangeType != ChangeType.NOT_MODIFIED && textChangeType != ChangeType.NONE)
        {
            // Each qualifying run is labelled with its position among all runs, skipped ones
            // included, so "7-3" always means run 3 of block 7, as the label parsing in
            // applyChanges expects.
            if (textChangeType == ChangeType.MODIFIED)
            {
                int detailIndex = 0;
                for (ChangeDetail detailItem : textChangeItem.getRuns())
                {
                    // A run qualifies when it is changed, or unchanged but with style changes
                    // while style detection is on; it must not be NONE, and it must match the
                    // filter unless the filter is NONE.
                    if (BoolUtils.allTrue(
                        detailItem.getChangeType() != ChangeType.NOT_MODIFIED
                            || (detailItem.getStyleChanges() != null
                            && !detailItem.getStyleChanges().isEmpty()
                            && compareOptions.isDetectStyleChanges()),
                        detailItem.getChangeType() != ChangeType.NONE)
                        && (getChangeOptions.getFilter() == ChangeType.NONE
                        || getChangeOptions.getFilter() == detailItem.getChangeType()))
                    {
                        ChangeInfo newInfo = this.createChangeInfo(detailItem,
                            StringUtil.concatParts(id, "-", Int32Utils.toString(detailIndex)));
                        newInfo.setText(detailItem.getText());

                        // Each run record carries the texts of the whole block, not just the run's
                        // own text.
                        String tempSourceTextString = tempSourceText.toString();
                        String tempTargetTextString = tempTargetText.toString();
                        newInfo.setSourceText(tempSourceTextString.isEmpty() ? null : tempSourceTextString);
                        newInfo.setTargetText(tempTargetTextString.isEmpty() ? null : tempTargetTextString);

                        result.add(newInfo);
                    }
                    detailIndex++;
                }
            }
            else if (getChangeOptions.getFilter() == ChangeType.NONE || getChangeOptions.getFilter() == textChangeType)
            {
                ChangeInfo newInfo = this.createChangeInfo(textChangeItem, id);
                newInfo.setText(tempText);

                String tempSourceTextString = tempSourceText.toString();
                String tempTargetTextString = tempTargetText.toString();
                newInfo.setSourceText(tempSourceTextString.isEmpty() ? null : tempSourceTextString);
                newInfo.setTargetText(tempTargetTextString.isEmpty() ? null : tempTargetTextString);

                result.add(newInfo);
            }
        }
        return result;
    }

    /**
     * Runs with null text are skipped; runs of any other type, such as STYLE_CHANGED, add to
     * neither text.
     */
    private void appendTextParts(Block textChangeItem, StringBuilder tempSourceText, StringBuilder tempTargetText)
    {
        for (ChangeDetail detailItem : textChangeItem.getRuns())
        {
            String tempText = detailItem.getText();
            if (tempText != null)
            {
                if (detailItem.getChangeType() == ChangeType.NOT_MODIFIED)
                {
                    tempTargetText.append(tempText);
                    tempSourceText.append(tempText);
                }
                else if (detailItem.getChangeType() == ChangeType.INSERTED)
                {
                    tempTargetText.append(tempText);
                }
                else if (detailItem.getChangeType() == ChangeType.DELETED)
                {
                    tempSourceText.append(tempText);
                }
            }
        }
    }

    /**
     * Produces at most one record with no texts, for a shape that was deleted, inserted or
     * restyled, is not NONE and matches the filter.
     */
    private List<ChangeInfo> collectShapeChanges(LineItem shapeChangeItem, String id,
        GetChangeOptions getChangeOptions)
    {
        List<ChangeInfo> result = new ArrayList<>();

        if ((shapeChangeItem.getChangeType() == ChangeType.DELETED
            || shapeChangeItem.getChangeType() == ChangeType.INSERTED
            || !shapeChangeItem.getStyleChanges().isEmpty())
            && shapeChangeItem.getChangeType() != ChangeType.NONE
            && (getChangeOptions.getFilter() == ChangeType.NONE
            || getChangeOptions.getFilter() == shapeChangeItem.getChangeType()))
        {
            ChangeInfo newInfo = this.createChangeInfo(shapeChangeItem, id);
            result.add(newInfo);
        }
        return result;
    }

    /**
     * A table with style changes gets a header record first, which then collects cell values as
     * source and target texts. A MODIFIED table is walked cell by cell with labels id-row-column;
     * any other changed table yields one record carrying the table text.
     */
    private List<ChangeInfo> collectTableChanges(ComplexChange tableChangeItem, String id,
        GetChangeOptions getChangeOptions)
    {
        List<ChangeInfo> result = new ArrayList<>();
        ChangeInfo cc = null;

        if ((getChangeOptions.getFilter() == ChangeType.NONE
            || getChangeOptions.getFilter() == tableChangeItem.getChangeType())
            && !tableChangeItem.getStyleChanges().isEmpty()
            && (tableChangeItem.getChangeType() != ChangeType.NONE))
        {
            ChangeInfo newInfo = this.createChangeInfo(tableChangeItem, id);
            newInfo.setText(tableChangeItem.getText());
            cc = newInfo;
            result.add(cc);
        }

        if (tableChangeItem.getChangeType() != ChangeType.NOT_MODIFIED &&
            tableChangeItem.getChangeType() != ChangeType.NONE)
        {
            if (tableChangeItem.getChangeType() == ChangeType.MODIFIED)
            {
                int rowIndex = 0;
                for (List<TableCell> row : tableChangeItem.getRows())
                {
                    int colIndex = 0;
                    for (TableCell cell : row)
                    {
                        String tempText = cell.getCellValue();
                        // Unchanged cell values go into both texts, inserted cells only into the
                        // target and deleted cells only into the source, mirroring how
                        // appendTextParts builds block texts.
                        if (cc != null)
                        {
                            if (cell.getChangeType() == ChangeType.NOT_MODIFIED)
                            {
                                cc.setTargetText(Utils.concat(cc.getTargetText(), tempText));
                                cc.setSourceText(Utils.concat(cc.getSourceText(), tempText));
                            }
                            else if (cell.getChangeType() == ChangeType.INSERTED)
                            {
                                cc.setTargetText(Utils.concat(cc.getTargetText(), tempText));
                            }
                            else if (cell.getChangeType() == ChangeType.DELETED)
                            {
                                cc.setSourceText(Utils.concat(cc.getSourceText(), tempText));
                            }
                        }
                        // Row and column indices count every cell, unchanged ones included, so
                        // labels match positions in getRows.
                        this.collectCellChangesInto(result, cell, id, rowIndex, colIndex, getChangeOptions, cc);
                        colIndex++;
                    }
                    rowIndex++;
                }
            }
            else if (getChangeOptions.getFilter() == ChangeType.NONE
                || getChangeOptions.getFilter() == tableChangeItem.getChangeType())
            {
                ChangeInfo newInfo = this.createChangeInfo(tableChangeItem, id);
                newInfo.setText(tableChangeItem.getText());
                if (tableChangeItem.getChangeType() == ChangeType.INSERTED)
                {
                    newInfo.setTargetText(tableChangeItem.getText());
                }
                else if (tableChangeItem.getChangeType() == ChangeType.DELETED)
                {
                    newInfo.setSourceText(tableChangeItem.getText());
                }
                else if (!tableChangeItem.getStyleChanges().isEmpty())
                {
                    newInfo.setTargetText(tableChangeItem.getText());
                    newInfo.setSourceText(tableChangeItem.getText());
                }
                result.add(newInfo);
            }
        }
        return result;
    }

    /**
     * Unchanged and NONE cells produce nothing. A cell with style changes gets a style record; a
     * MODIFIED cell is then descended into block by block with labels id-row-column-block, passing
     * the table record along, while any other changed cell gets one whole-cell record.
     */
    private void collectCellChangesInto(List<ChangeInfo> result, TableCell tableCellChangeItem, String id,
        int rowIndex, int colIndex, GetChangeOptions getChangeOptions, ChangeInfo cc)
    {
        if (tableCellChangeItem.getChangeType() != ChangeType.NOT_MODIFIED &&
            tableCellChangeItem.getChangeType() != ChangeType.NONE)
        {
            if (!tableCellChangeItem.getStyleChanges().isEmpty() && // Properties Changes
                (getChangeOptions.getFilter() == ChangeType.NONE
                || getChangeOptions.getFilter() == tableCellChangeItem.getChangeType()))
            {
                ChangeInfo cs = this.createChangeInfo(tableCellChangeItem,
                    StringUtil.concatParts(id, "-", Int32Utils.toString(rowIndex), "-",
                        Int32Utils.toString(colIndex)));
                cs.setStyleChanges(tableCellChangeItem.getStyleChanges());
                applyCellText(tableCellChangeItem, cs);
                result.add(cs);
            }
            if (tableCellChangeItem.getChangeType() == ChangeType.MODIFIED)
            {
                int blockIndex = 0;
                for (Block textChangeItem : tableCellChangeItem.getBlocks())
                {
                    result.addAll(this.collectTextChangesInto(textChangeItem,
                        id + "-" + rowIndex + "-" + colIndex + "-" + blockIndex, getChangeOptions, cc));
                    blockIndex++;
                }
            }
            else
            {
                this.collectCellChanges(result, tableCellChangeItem, id, rowIndex, colIndex, getChangeOptions);
            }
        }
    }

    /**
     * The record text is the cell value; an inserted cell also sets the target text and a deleted
     * cell the source text, while other types leave both empty.
     */
    private void collectCellChanges(List<ChangeInfo> result, TableCell tableCellChangeItem, String id,
        int rowIndex, int colIndex, GetChangeOptions getChangeOptions)
    {
        if (getChangeOptions.getFilter() == ChangeType.NONE
            || getChangeOptions.getFilter() == tableCellChangeItem.getChangeType())
        {
            ChangeInfo newInfo = this.createChangeInfo(tableCellChangeItem,
                StringUtil.concatParts(id, "-", Int32Utils.toString(rowIndex), "-", Int32Utils.toString(colIndex)));
            newInfo.setText(tableCellChangeItem.getCellValue());
            if (tableCellChangeItem.getChangeType() == ChangeType.INSERTED)
            {
                newInfo.setTargetText(tableCellChangeItem.getCellValue());
            }
            else if (tableCellChangeItem.getChangeType() == ChangeType.DELETED)
            {
                newInfo.setSourceText(tableCellChangeItem.getCellValue());
            }
            result.add(newInfo);
        }
    }

    /**
     * Hidden categories are dropped together with everything beneath them and consume no ids, so
     * hiding deleted content shifts the ids of every later record. The item's position in the list
     * becomes the first label segment.
     */
    private List<ChangeInfo> collectChanges(Change changeItem, int index, GetChangeOptions getChangeOptions)
    {
        List<ChangeInfo> result = new ArrayList<>();
        if ((changeItem.getChangeType() == ChangeType.DELETED && !compareOptions.isShowDeletedContent())
            || (changeItem.getChangeType() == ChangeType.INSERTED && !compareOptions.isShowInsertedContent())
            || (changeItem.getChangeType() == ChangeType.STYLE_CHANGED && !compareOptions.isDetectStyleChanges()))
        {
            return result;
        }

        if (changeItem instanceof ComplexChange)
        {
            result.addAll(this.collectTableChanges(
                (ComplexChange) changeItem, Int32Utils.toString(index), getChangeOptions));
        }
        else if (changeItem instanceof LineItem)
        {
            result.addAll(this.collectShapeChanges(
                (LineItem) changeItem, Int32Utils.toString(index), getChangeOptions));
        }
        else if (changeItem instanceof Block)
        {
            result.addAll(this.collectTextChanges(
                (Block) changeItem, Int32Utils.toString(index), getChangeOptions));
        }
        else if (changeItem instanceof Group)
        {
            result.addAll(this.collectBlockChanges(
                (Group) changeItem, Int32Utils.toString(index), getChangeOptions));
        }
        else if (changeItem instanceof AnnotationItem)
        {
            result.addAll(this.collectGroupChanges(
                (AnnotationItem) changeItem, Int32Utils.toString(index), getChangeOptions));
        }
        return result;
    }

    /**
     * A deleted, inserted or restyled item yields one record; only otherwise does a MODIFIED item
     * descend into its blocks with labels id-index. So a MODIFIED item that also has style changes
     * gets just its own record and its blocks are not walked.
     */
    private List<ChangeInfo> collectGroupChanges(AnnotationItem shapeGroupChangeItem, String id,
        GetChangeOptions getChangeOptions)
    {
        List<ChangeInfo> result = new ArrayList<>();

        if ((shapeGroupChangeItem.getChangeType() == ChangeType.DELETED ||
            shapeGroupChangeItem.getChangeType() == ChangeType.INSERTED || !shapeGroupChangeItem.getStyleChanges().isEmpty())
            && (shapeGroupChangeItem.getChangeType() != ChangeType.NONE))
        {
            if (getChangeOptions.getFilter() == ChangeType.NONE
                || getChangeOptions.getFilter() == shapeGroupChangeItem.getChangeType())
            {
                ChangeInfo newInfo = this.createChangeInfo(shapeGroupChangeItem, id);
                result.add(newInfo);
            }
        }
        else if (shapeGroupChangeItem.getChangeType() == ChangeType.MODIFIED)
        {
            for (int index = 0; index < shapeGroupChangeItem.getBlocks().size(); index++)
            {
                result.addAll(this.collectTextChanges(shapeGroupChangeItem.getBlocks().get(index),
                    id + "-" + index, getChangeOptions));
            }
        }

        return result;
    }

    /**
     * Unlike collectGroupChanges, a MODIFIED group both gets its own record, when it has style
     * changes, and has every block walked with labels id-index.
     */
    private List<ChangeInfo> collectBlockChanges(Group blockChangeItem, String id, GetChangeOptions getChangeOptions)
    {
        List<ChangeInfo> result = new ArrayList<>();

        if ((blockChangeItem.getChangeType() == ChangeType.DELETED
            || blockChangeItem.getChangeType() == ChangeType.INSERTED
            || !blockChangeItem.getStyleChanges().isEmpty())
            && blockChangeItem.getChangeType() != ChangeType.NONE
            && (getChangeOptions.getFilter() == ChangeType.NONE
            || getChangeOptions.getFilter() == blockChangeItem.getChangeType()))
        {
            ChangeInfo newInfo = this.createChangeInfo(blockChangeItem, id);
            result.add(newInfo);
        }

        if (blockChangeItem.getChangeType() == ChangeType.MODIFIED)
        {
            int index = 0;
            for (Block textChangeItem : blockChangeItem.getBlocks())
            {
                result.addAll(this.collectTextChanges(textChangeItem,
                    StringUtil.concatParts(id, "-", Int32Utils.toString(index)), getChangeOptions));
                index++;
            }
        }
        return result;
    }

    /**
     * Runs a fresh walk with a new GetChangeOptions and keeps each record whose id matches a
     * requested one, in walk order; requested ids that match nothing are dropped. Caller ids line
     * up only if they came from a walk with the same filtering.
     */
    private ChangeInfo[] matchActions(ChangeInfo[] changes)
    {
        List<ChangeInfo> result = new ArrayList<>();
        ChangeInfo[] allChanges = this.getChanges(new GetChangeOptions());
        for (ChangeInfo actualInfo : allChanges)
        {
            for (ChangeInfo requiredInfo : changes)
            {
                if (Int32Utils.equals(requiredInfo.getId(), actualInfo.getId()))
                {
                    actualInfo.setComparisonAction(requiredInfo.getComparisonAction());
                    result.add(actualInfo);
                    break;
                }
            }
        }
        return result.toArray(new ChangeInfo[0]);
    }

    /**
     * Created on first use, so close only needs to close the helper when a builder was actually
     * registered.
     */
    private DisposableRegistry getHelper()
    {
        if (this.helper == null)
        {
            this.helper = new com.belvovio.comparison.common.DisposableRegistry();
        }
        return this.helper;
    }
}
