/*
 * Builds the comparison result PDF from a list of changes. compare copies the changes and adds an
 * empty NOT_MODIFIED text segment for each input page. In inline mode it can also drop deleted or
 * inserted content before creating a new Document2 and drawing the items group by group, one group
 * per page index. Each item is sent by its type to a renderer that shares the PageContext. After
 * drawing, compare may add a summary, writes the pending text fragments, puts the input pages into
 * the document, sets the metadata and can match change coordinates; close releases the registered
 * resources and the document.
 */
package com.belvovio.comparison.changes.layout;

import com.belvovio.comparison.elements.TableSegment;
import com.belvovio.comparison.elements.TextSegment;
import com.belvovio.comparison.render.builder.ChangeList;
import com.belvovio.comparison.model.AnnotationItem;
import com.belvovio.comparison.model.Block;
import com.belvovio.comparison.model.Bounds;
import com.belvovio.comparison.model.Change;
import com.belvovio.comparison.model.ChangeDetail;
import com.belvovio.comparison.model.ComplexChange;
import com.belvovio.comparison.model.CoordinateCalculator;
import com.belvovio.comparison.model.FontInfo;
import com.belvovio.comparison.model.Group;
import com.belvovio.comparison.model.LineItem;
import com.belvovio.comparison.model.TableCell;
import com.belvovio.comparison.render.model.page.PageSettings;
import com.belvovio.comparison.internal.pdf.Document2;
import com.belvovio.comparison.internal.pdf.Page2;
import com.belvovio.comparison.internal.pdf.hJ;
import com.belvovio.comparison.internal.pdf.TextBuilder;
import com.belvovio.comparison.license.License;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.options.PdfCompareOptions;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.utils.DisposableRegistry;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PdfResultBuilder implements Closeable {
    /**
     * Static, so the drawing of items is serialized across all builder instances, not just within
     * one.
     */
    private static final Object lock = new Object();
    
    /**
     * Shared with every renderer and with AnnotationConverter; prepareCurrentPage resets its page
     * index, text builder and element list before each page is drawn.
     */
    private PageContext context = new PageContext();

    private DisposableRegistry resourceProvider;

    private Document2 document;

    /**
     * Number of the page being drawn; it starts at 0 and is advanced by setPageIndex once per
     * group and once more for each extra page a table reports.
     */
    private int pageIndex;

    /**
     * The page settings become the context's annotation list, which prepareCurrentPage reads by
     * page number. warnings may be null, in which case compare supplies a temporary list, and
     * ready=true makes the first addPendingAnnotations call filter the fonts.
     */
    public PdfResultBuilder(CompareOptions options, List<PageSettings> inputFile, List<ChangeList> warnings) {
        context.setAnnotations(inputFile);
        context.setCompareOptions(options);
        context.setChangeItems(new ArrayList<>());
        context.setReady(true);
        context.setPageContent(new RunFormatter(context));
        context.setImageHandler(getResourceProvider().register(new RunMatcher(options)));
        context.setWarnings(warnings);
    }

    /**
     * Removes DELETED and ADDED runs in place; the index moves on only when nothing was removed,
     * so the element that shifts into position i is checked next.
     */
    private static void removeDeletedItems(List<ChangeDetail> columns) {
        int i = 0;

        while (i < columns.size()) {
            if (columns.get(i).getChangeType() == ChangeType.DELETED || columns.get(i).getChangeType() == ChangeType.ADDED)
                columns.remove(columns.get(i));
            else
                i += 1;
        }
    }

    /**
     * Same in-place removal as removeDeletedItems, but for INSERTED and ADDED runs.
     */
    private static void removeInsertedItems(List<ChangeDetail> runs) {
        int i = 0;

        while (i < runs.size()) {
            if (runs.get(i).getChangeType() == ChangeType.INSERTED || runs.get(i).getChangeType() == ChangeType.ADDED)
                runs.remove(runs.get(i));
            else
                i += 1;
        }
    }

    /**
     * Returns the highest page index in the list, or 0 for an empty list or when no index is
     * positive; groupByLevel creates this many groups.
     */
    private static int findMaxLevel(List<Change> elements) {
        int maxLevel = 0;
        for (Change elm : elements) {
            if (elm.getPageIndex() > maxLevel)
                maxLevel = elm.getPageIndex();
        }
        
        return maxLevel;
    }

    // Orders items by descending Y, then stably moves line items to the front
    private static List<Change> sortByPosition(List<Change> elements) {
        for (int i = 0; i < elements.size(); i++) {
            for (int j = 0; j < elements.size() - 1 - i; j++) {
                if (getTopY(elements.get(j)) < getTopY(elements.get(j + 1))) {
                    Change temp = elements.get(j);
                    elements.set(j, elements.get(j + 1));
                    elements.set(j + 1, temp);
                }
            }
        }

        ArrayList<Change> annotationsItems = new ArrayList<Change>(elements);
        annotationsItems.sort((o1, o2) -> {
            int result1 = o1 instanceof LineItem ? 0 : 1;
            int result2 = o2 instanceof LineItem ? 0 : 1;
            return Integer.compare(result1, result2);
        });
        return annotationsItems;
    }

    private static double getTopY(Change item) {
        // Items without bounds get the lowest possible Y, so they sort after every positioned
        // item.
        return item.getBounds() != null ? item.getBounds().getY() : -Double.MAX_VALUE;
    }

    private int getPageIndex() {
        return pageIndex;
    }

    /**
     * Setting the index also prepares the page at that number, so it must be called only after
     * initDocument has created the document.
     */
    public void setPageIndex(int value) {
        pageIndex = value;
        prepareCurrentPage();
    }

    /**
     * Uses the settings at pageIndex-1, or the last entry when pageIndex is past the end of the
     * list; with 2 settings, page 3 uses the second entry. When the list is empty, the page layout
     * is not changed and the current settings stay as they were.
     */
    private void prepareCurrentPage() {
        context.setPageIndex(getPageIndex());
        if (!context.getAnnotations().isEmpty()) {
            context.setCurrentAnnotation(getPageIndex() <= context.getAnnotations().size() ?
                    context.getAnnotations().get(getPageIndex() - 1) : context.getAnnotations().get(context.getAnnotations().size() - 1));
            applyPageLayout(document.lko().aWy(getPageIndex()), context.getCurrentAnnotation());
        }

        // A new text builder and a new element list for each page keep renderers from seeing the
        // previous page's items.
        context.setTextBoxes(new TextBuilder(document.lko().aWy(getPageIndex())));
        context.setElements(new ArrayList<>());
        // Without page settings or a source page format there are no vector graphics to copy.
        if (context.getCurrentAnnotation() == null || context.getCurrentAnnotation().getPageFormat() == null)
            return;

        // copy the vector graphics of the source page onto the result page
        for (Iterator iterator = context.getCurrentAnnotation().getPageFormat().lLO(); iterator.hasNext(); ) {
            com.belvovio.comparison.internal.c.a.pd.x.a next = (com.belvovio.comparison.internal.c.a.pd.x.a) iterator.next();
            // A failure on one graphic element is only logged, so the remaining elements are still
            // copied.
            try {
                next.M(document.lko().aWy(getPageIndex()));
            } catch (Exception ex) {
                ComparisonLogger.warning("Vector graphic element could not be copied to page {} and was skipped: {}", getPageIndex(), ex.getMessage());
            }
        }
    }

    /**
     * The input change list is copied, so the filtering and the added page placeholders do not
     * change the caller's list.
     */
    public final Document2 compare(List<Change> changes, CoordinateCalculator calculator, List<Page2> inputFile, List<FontInfo> fonts) {
        List<Change> items = new ArrayList<>(changes);
        for (Page2 peg : inputFile) {
            // One empty NOT_MODIFIED segment per input page makes each input page number count
            // toward findMaxLevel, so every input page gets a group.
            TextSegment elements = new TextSegment("");
            elements.setPageIndex(peg.luJ());
            elements.setChangeType(ChangeType.NOT_MODIFIED);
            items.add(elements);
        }
        boolean initWarnings = false;
        // A warnings list created here is temporary and is restored and cleared near the end of
        // compare.
        if (context.getWarnings() == null) {
            context.setWarnings(new ArrayList<>());
            initWarnings = true;
        }

        // Deleted or inserted content is hidden only in INLINE display mode; other modes keep all
        // items.
        if (PdfCompareOptions.displayModeOf(context.getCompareOptions()) == PdfCompareOptions.ComparisonDisplayMode.INLINE) {
            if (!context.getCompareOptions().isShowDeletedContent())
                filterDeleted(items);
            if (!context.getCompareOptions().isShowInsertedContent())
                filterInserted(items);
        }
        // The document must exist before drawGroups, because setPageIndex prepares pages of it.
        initDocument(calculator);
        drawGroups(groupByLevel(items));

        // The summary is added when it is requested and the license is valid, or whenever
        // licensing is metered.
        if ((context.getCompareOptions().getGenerateSummaryPage() && License.isValidLicense()) || License.isMetered()) {
            new SummaryBuilder().buildSummary(items, document, context.getCompareOptions());
        }
        addPendingAnnotations(fonts);
        for (Page2 page : inputFile) {
            document.lko().aWn(page.luJ());
            document.lko().a(page.luJ(), page);
        }
        applyAuthorInfo();
        // Each ChangeList gets restore called before the temporary list is dropped, so the context
        // does not keep it after compare.
        if (initWarnings) {
            for (ChangeList warn:context.getWarnings()){
                warn.restore();
            }
            context.setWarnings(null);
        }
        // When coordinates are calculated, every page is resized to the first page settings' width
        // and height, which requires that list to be non-empty.
        if (context.getCompareOptions().isCalculateCoordinates()) {
            context.getImageHandler().matchChanges(items, document, context.getWarnings());
            for (Page2 page : document.lko()) {
                page.ar(context.getAnnotations().get(0).getPageWidth(), context.getAnnotations().get(0).getPageHeight());
            }
        }
        return document;
    }

    private void processGroups(List<List<TableCell>> groups) {
        for (int i = 0; i < groups.size(); i++) {
            for (TableCell cell : groups.get(i)) {
                processModified(cell);
            }
        }
    }

    /**
     * Only MODIFIED cells are changed, and both options are applied, so the cells of a table are
     * filtered for deleted and inserted runs whichever filter called this.
     */
    private void processModified(TableCell element) {
        if (element.getChangeType() == ChangeType.MODIFIED) {
            for (int i = 0; i < element.getBlocks().size(); i++) {
                if (!context.getCompareOptions().isShowDeletedContent())
                    removeDeletedItems(element.getBlocks().get(i).getRuns());
                if (!context.getCompareOptions().isShowInsertedContent())
                    removeInsertedItems(element.getBlocks().get(i).getRuns());
            }
        }
    }

    /**
     * MODIFIED blocks and tables lose their deleted runs before whole DELETED or ADDED items are
     * removed; the index moves on only when no item was removed.
     */
    private void filterDeleted(List<Change> elements) {
        int i = 0;

        while (i < elements.size()) {
            if (elements.get(i) instanceof Block) {
                if (elements.get(i).getChangeType() == ChangeType.MODIFIED) {
                    removeDeletedItems(((Block) elements.get(i)).getRuns());
                }
            }
            if (elements.get(i) instanceof TableSegment) {
                if (elements.get(i).getChangeType() == ChangeType.MODIFIED) {
                    processGroups(((TableSegment) elements.get(i)).getCells());
                }
            }
            if (elements.get(i).getChangeType() == ChangeType.DELETED || elements.get(i).getChangeType() == ChangeType.ADDED) {
                elements.remove(elements.get(i));
            } else {
                i += 1;
            }
        }
    }

    /**
     * Mirror of filterDeleted for INSERTED and ADDED items; when both filters run, tables pass
     * through processGroups twice.
     */
    private void filterInserted(List<Change> elements) {
        int i = 0;

        while (i < elements.size()) {
            if (elements.get(i) instanceof Block) {
                if (elements.get(i).getChangeType() == ChangeType.MODIFIED) {
                    removeInsertedItems(((Block) elements.get(i)).getRuns());
                }
            }
            if (elements.get(i) instanceof TableSegment) {
                if (elements.get(i).getChangeType() == ChangeType.MODIFIED) {
                    processGroups(((TableSegment) elements.get(i)).getCells());
                }
            }
            if ((elements.get(i).getChangeType() == ChangeType.INSERTED) || (elements.get(i).getChangeType() == ChangeType.ADDED)) {
                elements.remove(elements.get(i));
            } else {
                i += 1;
            }
        }
    }

    /**
     * Creates a new document on each call, so a second compare replaces the previous document
     * reference.
     */
    private void initDocument(CoordinateCalculator element) {
        context.setShapeFactory(element);
        document = new Document2();
        document.De(true);
        context.getImageHandler().setCoordinateCalculator(element);
        context.setPageLayout(document);
    }

    /**
     * Group k, counting from 0, holds the items with page index k+1. Page indices {1, 3} give the
     * groups [p1], [], [p3]: pages without items still get an empty group, and items with a page
     * index of 0 or below are dropped.
     */
    private List<List<Change>> groupByLevel(List<Change> items) {
        ArrayList<List<Change>> elementGroups = new ArrayList<List<Change>>();
        int max = findMaxLevel(items);
        for (int i = 1; i <= max; i++) {
            ArrayList<Change> elementGroup = new ArrayList<Change>();
            for (Change elm : items) {
                if (elm.getPageIndex() == i)
                    elementGroup.add(elm);
            }
            elementGroups.add(elementGroup);
        }
        
        return elementGroups;
    }

    /**
     * For each group, luU runs on the page collection before setPageIndex prepares the page at the
     * next index. Tables that span pages advance the index further inside drawItem.
     */
    private void drawGroups(List<List<Change>> elements) {
        for (List<Change> group : elements) {
            document.lko().luU();
            setPageIndex(getPageIndex() + 1);
            group = sortByPosition(group);
            synchronized (lock) {
                for (Change item : group) {
                    // Items without bounds are skipped, and each item is drawn at its own Y as the
                    // offset.
                    if (item.getBounds() == null)
                        continue;
                    drawItem(item, item.getBounds().getY());
                }
            }
        }
    }

    /**
     * NONE items are skipped; the first matching type wins, so LineItem and ComplexChange are
     * checked before Block. Only non-null results are recorded as elements of the page.
     */
    private void drawItem(Change item, double offsetY) {
        Bounds element = null;
            if (item.getChangeType() == ChangeType.NONE)
                return;
            if (item instanceof LineItem) {
                element = drawLine(item, offsetY);
            } else if (item instanceof ComplexChange) {
                element = drawGroupedItems(item, offsetY);
            } else if (item instanceof Block) {
                element = drawTextItem(item, offsetY);
            } else if (item instanceof Group) {
                element = drawShape(item, offsetY);
            } else if (item instanceof AnnotationItem) {
                element = drawPdfAnnotation(item, offsetY);
            }
        if (element != null)
            context.getElements().add(element);
    }

    // annotations are added to the page directly, so no element is tracked
    private Bounds drawPdfAnnotation(Change element, double i) {
        AnnotationConverter annotationConverter = new AnnotationConverter(context);
        annotationConverter.addAnnotation(element, i);
        return null;
    }

    private Bounds drawShape(Change item, double i) {
        TextChangeRenderer renderer = new TextChangeRenderer(context);
        renderer.renderTextChanges(item, i);
        return renderer.getCurrentElement();
    }

    private Bounds drawTextItem(Change item, double i) {
        ParagraphLayouter renderer = new ParagraphLayouter(context);
        renderer.layoutBlock(item, i);
        return renderer.getCursor();
    }

    /**
     * Renders the table frame, then lays out every cell block at its own Y. It then advances the
     * page index once per page the table renderer reports, so a count of 2 prepares two more
     * pages.
     */
    private Bounds drawGroupedItems(Change element, double i) {
        TableRenderer tLayouter = new TableRenderer(context, document);
        tLayouter.render(element);
        ParagraphLayouter renderer = new ParagraphLayouter(context);
        for (List<TableCell> item : ((ComplexChange) element).getCells()) {
            for (TableCell collItem : item) {
                for (Block block : collItem.getBlocks()) {
                    renderer.layoutBlock(block, block.getBounds().getY());
                }
            }

        }
        for (int c = 0; c < tLayouter.getPageCount(); c++) {
            setPageIndex(getPageIndex() + 1);
        }
        return tLayouter.getCurrentRegion();

    }

    private Bounds drawLine(Change item, double i) {
        ChangeMarkRenderer layouter = new ChangeMarkRenderer(context, document);
        layouter.drawChange(item, i);
        return layouter.getCurrentElement();
    }

    private void addPendingAnnotations(List<FontInfo> fonts) {
        // on the first call, keep only the items that belong to the first item's page
        if (context.isReady()) {
            context.setReady(false);
            // Stays 0 when there are no fonts.
            int currentPageNumber = 0;
            if (!fonts.isEmpty())
                currentPageNumber = fonts.get(0).getPageIndex();
            for (FontInfo fontInfo : fonts) {
                if (fontInfo.getPageIndex() == currentPageNumber)
                    context.getChangeItems().add(fontInfo);
            }
        }

        // Each kept item is drawn as a text fragment on its page and then has its page index
        // incremented, so another call would place it one page later.
        for (FontInfo item : context.getChangeItems()) {
            hJ txt = new hJ(item.getText());
            txt.jL(item.getBounds().getX());
            txt.jM(item.getBounds().getY());
            txt.setHeight(item.getBounds().getHeight());
            txt.setWidth(item.getBounds().getWidth());
            txt.llD().e(context.getPageContent().resolveFont(item.getEffect().getFontName(), null));
            txt.llD().setFontSize(item.getEffect().getFontSize());
            txt.setOpacity(item.getOpacity());
            txt.kl(item.getRotation());
            document.lko().aWy(item.getPageIndex()).a(txt);
            item.setPageIndex(item.getPageIndex() + 1);
        }
    }

    /**
     * Author, company and creation time are copied from the saved metadata in the compare options.
     */
    private void applyAuthorInfo() {
        document.lkt().setAuthor(context.getCompareOptions().getSavedMetaData().getAuthor());
        document.lkt().x(context.getCompareOptions().getSavedMetaData().getCompany());
        document.lkt().setCreationDate(context.getCompareOptions().getSavedMetaData().getCreatedTime());
    }

    /**
     * Size and margins come from the page settings, and ar is then called with the same width and
     * height.
     */
    private void applyPageLayout(Page2 page, PageSettings annotationItem) {
        page.lka().setWidth(annotationItem.getPageWidth());
        page.lka().kb(annotationItem.getPageHeight());
        page.lka().getMargin().bg(annotationItem.getTopGap());
        page.lka().getMargin().bd(annotationItem.getLeftGap());
        page.lka().getMargin().be(annotationItem.getRightGap());
        page.lka().getMargin().bf(annotationItem.getBottomGap());
        page.ar(annotationItem.getPageWidth(), annotationItem.getPageHeight());
    }

    /**
     * Created on first use; the constructor registers the RunMatcher here so that close releases
     * it.
     */
    private DisposableRegistry getResourceProvider() {
        if (this.resourceProvider == null) {
            this.resourceProvider = new com.belvovio.comparison.common.DisposableRegistry();
        }
        return this.resourceProvider;
    }

    /**
     * Each resource is released only if it was created, so close also works when compare never
     * ran.
     */
    @Override
    public void close() {
        if (resourceProvider != null)
            this.resourceProvider.close();
        if (this.document != null)
            this.document.dispose();
    }
}
