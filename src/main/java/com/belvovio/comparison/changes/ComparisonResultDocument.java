/*
 * Converts a tree of comparison items into a saved diagram of the differences, lists the changes
 * found in that tree, and applies accept or reject decisions back onto it. The diagram is built
 * lazily from sourceItems, its shapes are renumbered per page, and it can be rescaled to a paper
 * size before saving. getChanges walks pages, shapes, text runs and hyperlinks depth-first and
 * gives each item a running index, which becomes the change id. applyChanges repeats that walk to
 * map ids back to items, changes those items for each decision, then converts the updated tree
 * again.
 */
package com.belvovio.comparison.changes;

import com.belvovio.comparison.Document;
import com.belvovio.comparison.diagram2.DiagramConvertor;
import com.belvovio.comparison.diagram2.SummaryPageGenerator;
import com.belvovio.comparison.model.elements.CellLink;
import com.belvovio.comparison.model.elements.ComparisonItem;
import com.belvovio.comparison.model.elements.Hyperlink;
import com.belvovio.comparison.model.elements.Page2;
import com.belvovio.comparison.model.elements.Shape2;
import com.belvovio.comparison.model.elements.TextItem;
import com.belvovio.comparison.model.elements.TreeNode2;
import com.belvovio.comparison.common.BoolUtils;
import com.belvovio.comparison.common.Utils;
import com.belvovio.comparison.common.coordinates.CoordinateConverter;
import com.belvovio.comparison.common.coordinates.CoordinateMode;
import com.belvovio.comparison.common.coordinates.PageTransform;
import com.belvovio.comparison.common.exceptions.ComparisonException;
import com.belvovio.comparison.disposable.DisposableObject;
import com.belvovio.comparison.internal.runtime.Predicate;
import com.belvovio.comparison.internal.runtime.Int32Helper;
import com.belvovio.comparison.internal.runtime.b_2;
import com.belvovio.comparison.internal.runtime.StringHelper;
import com.belvovio.comparison.internal.c.a.b.d.e;
import com.belvovio.comparison.internal.binary.records.N;
import com.belvovio.comparison.internal.binary.records.Shape;
import com.belvovio.comparison.internal.binary.records.ShapeCollection;
import com.belvovio.comparison.internal.binary.records.DiagramPage;
import com.belvovio.comparison.internal.binary.records.cv;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.options.ApplyChangeOptions;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.options.GetChangeOptions;
import com.belvovio.comparison.options.PageSize;
import com.belvovio.comparison.options.enums.PaperSize;
import com.belvovio.comparison.options.save.SaveOptions;
import com.belvovio.comparison.options.style.DetalisationLevel;
import com.belvovio.comparison.result.ChangeInfo;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.result.ComparisonAction;
import com.belvovio.comparison.result.PageInfo;
import com.belvovio.comparison.result.Rectangle;
import com.belvovio.comparison.result.StyleChangeInfo;
import com.belvovio.comparison.utils.ByteArrayBuffer;
import com.belvovio.comparison.utils.common.CollectionUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ComparisonResultDocument extends DisposableObject {

    /**
     * The caller's item tree. Accept and reject decisions change its items in place, and every
     * conversion reads it again.
     */
    private final List<ComparisonItem> sourceItems;
    private final CompareOptions compareOptions;
    // Paper dimensions in pixels
    private final Map<PaperSize, PageSize> paperSizes = new EnumMap<>(PaperSize.class);
    /**
     * Page info for the page collectChanges is visiting. Every change recorded while that page, or
     * anything under it, is visited points to this object.
     */
    private PageInfo currentPage;
    /**
     * Converted diagram. getResultDocument creates it on first use, rebuildResultDocument replaces
     * it, and close disposes it.
     */
    private N resultDocument;
    /**
     * One-based number of the page collectChanges is visiting; getChanges resets it to 1.
     */
    private int pageNumber = 1;
    /**
     * Next index to hand out during the walk. An item's index is both its change id and, after
     * matchChanges, its position in collectedItems.
     */
    private int changeIndex;
    /**
     * Items in walk order. It starts as a copy of the top-level items, collectChanges appends
     * every visited item, and matchChanges replaces it with an empty list so that ids line up with
     * positions.
     */
    private List<ComparisonItem> collectedItems;

    public ComparisonResultDocument(CompareOptions options, List<ComparisonItem> items) {
        paperSizes.put(PaperSize.A0, new PageSize(3185.0, 4504.0));
        paperSizes.put(PaperSize.A1, new PageSize(2252.0, 3185.0));
        paperSizes.put(PaperSize.A2, new PageSize(1593.0, 2252.0));
        paperSizes.put(PaperSize.A3, new PageSize(1126.0, 1593.0));
        paperSizes.put(PaperSize.A4, new PageSize(796.0, 1126.0));
        paperSizes.put(PaperSize.A5, new PageSize(561.0, 796.0));
        paperSizes.put(PaperSize.A6, new PageSize(398.0, 561.0));
        paperSizes.put(PaperSize.A7, new PageSize(281.0, 398.0));
        paperSizes.put(PaperSize.A8, new PageSize(199.0, 281.0));
        // collectedItems is a separate list, while sourceItems holds the very list the caller
        // passed in.
        collectedItems = new ArrayList<>(items);
        sourceItems = items;
        compareOptions = options;
    }

    public final List<ComparisonItem> getCollectedItems() {
        return collectedItems;
    }

    /**
     * Renumbers the shapes of each page in the given collection independently.
     */
    private void numberAllShapes(cv pages) {
        for (Iterator iterator = pages.iterator(); iterator.hasNext();) {
            DiagramPage page = (DiagramPage) iterator.next();
            numberShapes(page.getShapes());
        }
    }

    /**
     * Gives shapes IDs 1, 2, 3 and so on in collection order, restarting on each page, so a page
     * with three shapes gets 1 to 3 whatever the other pages hold.
     */
    private void numberShapes(ShapeCollection shapes) {
        int index = 1;
        for (final Shape shape : shapes) {
            shape.setID(index);
            index++;
        }
    }

    /**
     * Converts sourceItems only on the first call and numbers the shapes. Later calls return the
     * same instance until rebuildResultDocument replaces it or close clears it.
     */
    private N getResultDocument() {
        if (resultDocument == null) {
            resultDocument = createResultDocument();
            numberAllShapes(resultDocument.ebk());
        }
        return resultDocument;
    }

    /**
     * Each call uses a new DiagramConvertor on the current state of sourceItems, so decisions
     * already applied to the items appear in the result.
     */
    private N createResultDocument() {
        DiagramConvertor de = new DiagramConvertor();
        return de.convert(sourceItems, compareOptions);
    }

    @Override
    public void save(OutputStream stream, Document source, Document target, SaveOptions saveOptions) {
        // Scaling changes the cached diagram in place. It runs before either branch, so it also
        // runs when only the summary page is written.
        N document = getResultDocument();
        if (compareOptions.getPaperSize() != PaperSize.DEFAULT) {
            scaleToPaperSize();
        }
        // generated is created on every call but only filled in summary-only mode; the finally
        // block disposes it in both branches. Failures from either save are logged and rethrown
        // wrapped in ComparisonException.
        N generated = new N();
        try {
            if (compareOptions.getGenerateSummaryPage() && compareOptions.isShowOnlySummaryPage()) {
                // Clearing the page collection first leaves the summary page built from
                // sourceItems as the only content written.
                generated.ebk().clear();
                SummaryPageGenerator.generate(compareOptions, generated, sourceItems);
                generated.save(stream, 15);
            } else {
                document.save(stream, 15);
            }
        } catch (Exception ex) {
            ComparisonLogger.error(ex, "da384399c953");
            throw new ComparisonException(ex);
        } finally {
            generated.dispose();
        }
    }

    /**
     * For each page, both factors are computed from the page's unscaled size before anything is
     * changed. The page width and height, then each shape's width, height and position, are
     * multiplied by those factors.
     */
    private void scaleToPaperSize() {
        try {
            for (Iterator iterator = resultDocument.ebk().iterator(); iterator.hasNext();) {
                DiagramPage pageContext = (DiagramPage) iterator.next();
                double[] sY = new double[1];
                double[] sX = new double[1];
                computeScaleFactors(sY, sX, compareOptions.getPaperSize(), pageContext);
                // After this the page width times 96 equals the paper width, so scaling the same
                // diagram again gives factors of 1. For example, a page width of 8 on A4 becomes 8
                // × 796 / 768 ≈ 8.29, and 796 / (8.29 × 96) = 1.
                pageContext.efe().egH().egr().setValue(pageContext.efe().egH().egr().getValue() * sX[0]);
                pageContext.efe().egH().egs().setValue(pageContext.efe().egH().egs().getValue() * sY[0]);
                for (Shape shape : pageContext.getShapes()) {
                    shape.setWidth(shape.getXForm().ekT().getValue() * sX[0]);
                    shape.setHeight(shape.getXForm().ekU().getValue() * sY[0]);
                    // Both coordinates are scaled with the same factors as the size, so a shape
                    // keeps its relative place on the resized page.
                    shape.moveTo(shape.getXForm().ekR().getValue() * sX[0], shape.getXForm().ekS().getValue() * sY[0]);
                    scaleTextSizes(sX, shape);
                }
            }
        } catch (Exception ex) {
            ComparisonLogger.error(ex, "531eb4b9f7bd");
            throw new ComparisonException(ex);
        }
    }

    /**
     * The size and letter spacing of each character entry are scaled by the horizontal factor
     * only. Entries with a size of 0 or less stay as they are, and shapes without character data
     * are skipped.
     */
    private void scaleTextSizes(double[] sX, Shape shape) {
        if (shape.getChars() != null) {
            for (int j = 0; j < shape.getChars().getCount(); j++) {
                if (shape.getChars().get(j).getSize().getValue() > 0) {
                    shape.getChars().get(j).getSize().setValue(shape.getChars().get(j).getSize().getValue() * sX[0]);
                    shape.getChars().get(j).getLetterspace().setValue(shape.getChars().get(j).getLetterspace().getValue() * sX[0]);
                }
            }
        }
    }

    /**
     * Factors are passed back through one-element arrays. Each factor is the table dimension
     * divided by the page dimension times 96. For example, a page 8.5 wide on A4 gives sX = 796 /
     * 816 ≈ 0.975. Both factors start at 0 and are only set when paperSize matches a table entry.
     */
    private void computeScaleFactors(double[] sY, double[] sX, PaperSize paperSize, DiagramPage pageContext) {
        sY[0] = 0;
        sX[0] = 0;
        for (final Map.Entry<PaperSize, PageSize> entry : paperSizes.entrySet()) {
            if (entry.getKey() == paperSize) {
                sY[0] = entry.getValue().getHeight() / (pageContext.efe().egH().egs().getValue() * 96);
                sX[0] = entry.getValue().getWidth() / (pageContext.efe().egH().egr().getValue() * 96);
            }
        }
    }

    @Override
    public InputStream getStream() {
        // Saves the cached diagram, without paper scaling or a summary page, into an in-memory
        // buffer and returns a read stream over it. Failures are logged and wrapped in
        // ComparisonException.
        N document = getResultDocument();
        try (ByteArrayBuffer stream = new ByteArrayBuffer()) {
            document.save(stream, 15);
            return stream.createReadStreamWithAutoClose();
        } catch (Exception ex) {
            ComparisonLogger.error(ex, "72e36845c173");
            throw new ComparisonException(ex);
        }
    }

    @Override
    public ChangeInfo[] getChanges(GetChangeOptions options) {
        // Resetting the index and page counters means every call numbers the same tree the same
        // way, starting from 0. The walk starts with no source or target text.
        List<ChangeInfo> list = new ArrayList<>();
        changeIndex = 0;
        pageNumber = 1;
        collectChanges(sourceItems, list, options, null, null);
        return list.toArray(new ChangeInfo[0]);
    }

    /**
     * Each item gets the next index and is appended to collectedItems before its texts are worked
     * out. Source and target texts carry forward: a shape or hyperlink replaces them, while pages
     * and text runs keep the incoming ones, so text runs report their shape's texts.
     */
    private void collectChanges(List<ComparisonItem> items, List<ChangeInfo> changeInfoList, GetChangeOptions options, String sourceText, String targetText) {
        // Iterating over a copy keeps the loop independent of any change to the passed list during
        // the walk.
        for (final ComparisonItem item : new ArrayList<>(items)) {
            item.setIndex(changeIndex++);
            if (collectedItems != null) {
                collectedItems.add(item);
            }
            // One-element arrays let extractTexts return both strings. The results overwrite the
            // parameters, so later siblings in this loop start from them.
            String[] source = {sourceText};
            String[] target = {targetText};
            extractTexts(item, source, target);
            sourceText = source[0];
            targetText = target[0];
            if (item instanceof Page2) {
                // Set before the page's own change is added and before recursing, so that change
                // and the changes found on this page's shapes and items carry this page's info.
                currentPage = new PageInfo(pageNumber, (int) (((Page2) item).getWidth()), (int) (((Page2) item).getHeight()));
            }
            // Only insertions, deletions and, when detection is on, style changes become change
            // entries. Unmodified items are still indexed and walked, so they use up ids.
            if (BoolUtils.anyTrue(item.getChangeType() == ChangeType.DELETED, item.getChangeType() == ChangeType.INSERTED)
                    || BoolUtils.allTrue(item.getChangeType() == ChangeType.STYLE_CHANGED, compareOptions.isDetectStyleChanges())) {
                addChangeInfo(changeInfoList, options, sourceText, targetText, item);
            }
            // A page's shapes are walked before its other items, and pageNumber only rises after
            // both. So changes on the second page carry page number 2.
            if (item instanceof Page2) {
                collectChanges(new ArrayList<>(((Page2) item).getShapes()), changeInfoList, options, sourceText, targetText);
                collectChanges(new ArrayList<>(((Page2) item).getItems()), changeInfoList, options, sourceText, targetText);
                pageNumber++;
            } else if (item instanceof Shape2) {
                // Hyperlinks are walked after the text runs; a shape with a null hyperlink list is
                // skipped.
                collectChanges(new ArrayList<>(((Shape2) item).getTextRuns()), changeInfoList, options, sourceText, targetText);
                if (((Shape2) item).getHyperlinks() != null) {
                    collectChanges(new ArrayList<>(((Shape2) item).getHyperlinks()), changeInfoList, options, sourceText, targetText);
                }
            }
        }
    }

    /**
     * A NONE filter lets every change through, and any other value keeps only changes of that
     * type. Filtered-out items have already used their index, so ids can have gaps. The box is set
     * after the entry is added, and it still reaches the listed entry because the list holds the
     * same object.
     */
    private void addChangeInfo(List<ChangeInfo> changeInfoList, GetChangeOptions options, String sourceText, String targetText, ComparisonItem item) {
        if (options.getFilter() == ChangeType.NONE || options.getFilter() == item.getChangeType()) {
            ChangeInfo changeInfo = new ChangeInfo();
            changeInfo.setComparisonAction(ComparisonAction.NONE);
            changeInfo.setId(item.getIndex());
            setChangeText(item, changeInfo);
            changeInfo.setType(item.getChangeType());
            changeInfo.setComponentType(item.getLabel());
            changeInfo.setStyleChanges(item.getStyleChanges());
            changeInfo.setPageInfo(currentPage);
            changeInfo.setSourceText(sourceText);
            changeInfo.setTargetText(targetText);
            changeInfoList.add(changeInfo);
            setChangeBox(item, changeInfo);
        }
    }

    /**
     * A text item gives its own text and a hyperlink its description. A shape joins its text runs
     * in order onto the entry's text with Utils.concat.
     */
    private void setChangeText(ComparisonItem item, ChangeInfo changeInfo) {
        if (item instanceof TextItem) {
            changeInfo.setText(((TextItem) item).getText());
        }
        if (item instanceof Hyperlink) {
            changeInfo.setText(((Hyperlink) item).getDescription());
        }
        if (item instanceof Shape2) {
            for (final TextItem textItem : ((Shape2) item).getTextRuns()) {
                changeInfo.setText(Utils.concat(changeInfo.getText(), textItem.getText()));
            }
        }
    }

    /**
     * Boxes are only computed when the compare options ask for coordinates. A text item gets its
     * parent shape's box, a page a box at the origin with its own size, and a shape its own box.
     */
    private void setChangeBox(ComparisonItem item, ChangeInfo changeInfo) {
        if (compareOptions.isCalculateCoordinates() && item instanceof TextItem) {
            Shape2 shape = (ComparisonShape) ((ParagraphNode) item).getParent();
            changeInfo.setBox(new Rectangle(toRectangle(shape.getX(), shape.getY(), shape.getWidth(), shape.getHeight())));
        }
        if (compareOptions.isCalculateCoordinates() && item instanceof Page2) {
            Page2 page = (Page2) item;
            changeInfo.setBox(new Rectangle(toRectangle(0, 0, page.getWidth(), page.getHeight())));
        }
        if (compareOptions.isCalculateCoordinates() && item instanceof Shape2) {
            Shape2 shape = (Shape2) item;
            changeInfo.setBox(new Rectangle(toRectangle(shape.getX(), shape.getY(), shape.getWidth(), shape.getHeight())));
        }
    }

    /**
     * The converter's bounds are set to the same rectangle it then transforms, with a zero page
     * offset, in the INCHES_TO_PIXEL_COORDINATES mode.
     */
    private Rectangle toRectangle(float x, float y, float width, float height) {
        CoordinateConverter converter = new PageTransform(0.0F, 0.0F);
        converter.setBounds(new Rectangle(x, y, width, height));
        return converter.transform(new Rectangle(x, y, width, height), CoordinateMode.INCHES_TO_PIXEL_COORDINATES);
    }

    /**
     * For shapes, both texts restart from null. An inserted shape gives only a target text, a
     * deleted one only a source text, and any other shape takes its texts from its runs. If that
     * leaves both null for a style-changed shape with detection on, both sides get the full shape
     * text.
     */
    private void extractTexts(ComparisonItem item, String[] source, String[] target) {
        if (item instanceof Shape2) {
            source[0] = null;
            target[0] = null;
            if (item.getChangeType() == ChangeType.INSERTED) {
                target[0] = ((Shape2) item).getText();
            } else if (item.getChangeType() == ChangeType.DELETED) {
                source[0] = ((Shape2) item).getText();
            } else {
                extractTextsFromRuns(((Shape2) item).getTextRuns(), source, target);
            }
            if (BoolUtils.allTrue(source[0] == null, target[0] == null, item.getChangeType() == ChangeType.STYLE_CHANGED && compareOptions.isDetectStyleChanges())) {
                source[0] = ((Shape2) item).getText();
                target[0] = ((Shape2) item).getText();
            }
        }
        if (item instanceof Hyperlink) {
            // removeMarkerTexts changes the hyperlink itself. The description then fills the
            // inserted side, the deleted side or both sides. An unmodified link leaves the
            // incoming texts as they were.
            removeMarkerTexts((Hyperlink) item);
            if (item.getChangeType() == ChangeType.INSERTED) {
                target[0] = ((Hyperlink) item).getDescription();
                source[0] = null;
            } else if (item.getChangeType() == ChangeType.DELETED) {
                source[0] = ((Hyperlink) item).getDescription();
                target[0] = null;
            } else if (item.getChangeType() == ChangeType.STYLE_CHANGED && compareOptions.isDetectStyleChanges()) {
                source[0] = ((Hyperlink) item).getDescription();
                target[0] = ((Hyperlink) item).getDescription();
            }
        }
    }

    /**
     * Source text collects the runs that are not inserted, and target text the runs that are not
     * deleted, in run order. For example, runs A unchanged, B deleted and C inserted give source
     * A+B and target A+C. If no run is inserted, deleted or counted as a style change, both texts
     * are set back to null.
     */
    private void extractTextsFromRuns(List<TextItem> runs, String[] source, String[] target) {
        boolean textChanged = false;
        for (final ComparisonItem item : runs) {
            TextItem textItem = (TextItem) item;
            if (BoolUtils.anyTrue(textItem.getChangeType() == ChangeType.INSERTED, textItem.getChangeType() == ChangeType.DELETED, textItem.getChangeType() == ChangeType.STYLE_CHANGED && compareOptions.isDetectStyleChanges())) {
                textChanged = true;
            }
            if (textItem.getChangeType() == ChangeType.INSERTED) {
                target[0] = Utils.concat(target[0], textItem.getText());
            } else if (textItem.getChangeType() == ChangeType.DELETED) {
                source[0] = Utils.concat(source[0], textItem.getText());
            } else {
                source[0] = Utils.concat(source[0], textItem.getText());
                target[0] = Utils.concat(target[0], textItem.getText());
            }
        }
        if (!textChanged) {
            source[0] = null;
            target[0] = null;
        }
    }

    @Override
    public void applyChanges(SaveOptions saveOptions, ApplyChangeOptions changeOptions) {
        ComparisonLogger.trace("Start updating changes.");
        applyChangeInfos(changeOptions.getChanges());
        ComparisonLogger.trace("End updating changes.");
        rebuildResultDocument();
    }

    @Override
    public void close() {
        super.close();
        if (resultDocument != null) {
            resultDocument.dispose();
            resultDocument = null;
        }
        currentPage = null;
    }

    /**
     * Null entries and entries whose action is neither ACCEPT nor REJECT are skipped. Processing
     * follows the walk order of matchChanges' list.
     */
    private void applyChangeInfos(ChangeInfo[] changes) {
        for (final ChangeInfo changeInfo : matchChanges(changes)) {
            if (changeInfo != null) {
                if (changeInfo.getComparisonAction() == ComparisonAction.ACCEPT) {
                    acceptChange(changeInfo);
                } else if (changeInfo.getComparisonAction() == ComparisonAction.REJECT) {
                    rejectChange(changeInfo);
                }
            }
        }
    }

    /**
     * Converts the updated items and numbers the shapes the same way getResultDocument does.
     */
    private void rebuildResultDocument() {
        resultDocument = createResultDocument();
        numberAllShapes(resultDocument.ebk());
    }

    /**
     * Emptying collectedItems and repeating the walk makes each item's index equal its position in
     * collectedItems, which acceptChange and rejectChange depend on. Each freshly found change
     * takes the action of the first caller entry with the same id and keeps its own type. Caller
     * ids that are not found are dropped, so ids only match when they come from a walk of the same
     * tree state.
     */
    private List<ChangeInfo> matchChanges(ChangeInfo[] changes) {
        collectedItems = new ArrayList<>();
        changeIndex = 0;
        ChangeInfo[] resultChanges = getChanges(new GetChangeOptions());
        List<ChangeInfo> list = new ArrayList<>();
        for (ChangeInfo resultChange : resultChanges) {
            for (ChangeInfo change : changes) {
                if (Int32Helper.equals(change.getId(), resultChange.getId())) {
                    resultChange.setComparisonAction(change.getComparisonAction());
                    list.add(resultChange);
                    break;
                }
            }
        }
        return list;
    }

    /**
     * For a deletion, a non-text item gets the "delete" title, which applyToGroupElements skips.
     * Below HIGH detail, connected shapes go through clearGroupReferences. The link leaves its
     * owner's list, the text is emptied and the change is cleared. For an insertion, the item is
     * kept and its change cleared. A style change on a ComparisonShape also settles its hyperlinks
     * and group tree.
     */
    private void acceptChange(ChangeInfo changeInfo) {
        ComparisonItem item = collectedItems.get(changeInfo.getId());
        if (changeInfo.getType() == ChangeType.DELETED) {
            if (!(item instanceof TextItem)) {
                item.setTitle("delete");
            }
            if (compareOptions.getDetalisationLevel() != DetalisationLevel.HIGH) {
                clearGroupReferences(item);
            }
            removeHyperlinkEntry(item);
            clearText(item);
            resetChange(item);
            // Runs after resetChange so that the item itself already counts as unmodified when its
            // owner shape is checked.
            updateHyperlinkStatus(item);
        } else if (changeInfo.getType() == ChangeType.INSERTED) {
            stripDescriptionMarkers(item);
            resetChange(item);
            updateHyperlinkStatus(item);
        } else if (changeInfo.getType() == ChangeType.STYLE_CHANGED) {
            if (item instanceof ComparisonShape) {
                applyToDescriptions(((ComparisonShape) item).getHyperlinks(), ComparisonAction.ACCEPT);
                applyGroupAction(((ComparisonShape) item).getProperties().getTree(), (Page2) ((ComparisonShape) item).getParent(), ComparisonAction.ACCEPT);
            }
            stripDescriptionMarkers(item);
            resetChange(item);
            updateHyperlinkStatus(item);
        }
    }

    /**
     * Only acts on shapes for which getOneD is false and whose start connector id list is not
     * empty. Those shapes' source shapes on the same page are found through the page connectors.
     */
    private void clearGroupReferences(ComparisonItem item) {
        if (item instanceof Shape2) {
            Shape2 shape = (Shape2) item;
            if (!shape.getProperties().getOneD() && !shape.getConnectorIds().getStartIds().isEmpty()) {
                Page2 page = (Page2) shape.getParent();
                List<Long> sourceIds = new ArrayList<>();
                collectSourceIds(shape, page, sourceIds);
                deleteMatchingItems(page, sourceIds);
            }
        }
    }

    /**
     * Each collected id, after passing through e.m, is compared with every shape on the page.
     * Every matching shape gets the "delete" title and its change cleared, so shapes sharing an id
     * are all handled.
     */
    private void deleteMatchingItems(Page2 page, List<Long> list) {
        for (final Long srcId : list) {
            long id = e.m(srcId, long.class).longValue();
            for (final Shape2 target : page.getShapes()) {
                if (target.getShapeId() == id) {
                    target.setTitle("delete");
                    resetChange(target);
                }
            }
        }
    }

    /**
     * Adds the FromSheet of each page connector whose ToSheet equals this shape's id; duplicates
     * are kept.
     */
    private void collectSourceIds(Shape2 shape, Page2 page, List<Long> sourceIds) {
        for (final CellLink connector : page.getConnectors()) {
            if (connector.getToSheet() == shape.getShapeId()) {
                sourceIds.add(Long.valueOf(connector.getFromSheet()));
            }
        }
    }

    /**
     * Only text items are emptied; other items keep their content.
     */
    private void clearText(ComparisonItem item) {
        if (item instanceof TextItem) {
            ((TextItem) item).setText("");
        }
    }

    /**
     * Clears both the style change list and the change type, so anything that reads style changes,
     * such as revertStyleChanges, must run before it.
     */
    private void resetChange(ComparisonItem item) {
        item.setStyleChanges(new ArrayList<>());
        item.setChangeType(ChangeType.NOT_MODIFIED);
    }

    /**
     * The owner shape goes back to NOT_MODIFIED only when it has no style changes and all of its
     * hyperlinks are NOT_MODIFIED. Deciding the last changed link this way can therefore settle
     * the whole shape.
     */
    private void updateHyperlinkStatus(ComparisonItem item) {
        if (item instanceof Hyperlink) {
            Shape2 shape = (Shape2) ((Hyperlink) item).getOwnerItem();
            if (shape.getStyleChanges().isEmpty() && shape.getHyperlinks() != null
                    && CollectionUtils.allMatch(shape.getHyperlinks(), new Predicate() {
                @Override
                public boolean invoke(Object arg) {
                    return ((Hyperlink) arg).getChangeType() == ChangeType.NOT_MODIFIED;
                }
            })) {
                shape.setChangeType(ChangeType.NOT_MODIFIED);
            }
        }
    }

    private void stripDescriptionMarkers(ComparisonItem item) {
        if (item instanceof Hyperlink) {
            removeMarkerTexts((Hyperlink) item);
        }
    }

    /**
     * A deleted link is removed from its owner item's hyperlink list, and any other link from its
     * parent's list.
     */
    private void removeHyperlinkEntry(ComparisonItem item) {
        if (item instanceof Hyperlink) {
            Hyperlink hyperlink = (Hyperlink) item;
            Shape2 ownerParagraph;
            if (hyperlink.getChangeType() == ChangeType.DELETED) {
                ownerParagraph = (Shape2) hyperlink.getOwnerItem();
            } else {
                ownerParagraph = (Shape2) hyperlink.getParent();
            }
            ownerParagraph.getHyperlinks().remove(hyperlink);
        }
    }

    /**
     * Mirrors acceptChange. Rejecting a deletion keeps the item, rejecting an insertion takes the
     * removal steps, and rejecting a style change writes old values back before the change is
     * cleared.
     */
    private void rejectChange(ChangeInfo changeInfo) {
        ComparisonItem item = collectedItems.get(changeInfo.getId());
        if (changeInfo.getType() == ChangeType.DELETED) {
            stripDescriptionMarkers(item);
            resetChange(item);
            updateHyperlinkStatus(item);
        } else if (changeInfo.getType() == ChangeType.INSERTED) {
            if (!(item instanceof TextItem)) {
                item.setTitle("delete");
            }
            if (compareOptions.getDetalisationLevel() != DetalisationLevel.HIGH) {
                clearGroupReferences(item);
            }
            removeHyperlinkEntry(item);
            clearText(item);
            resetChange(item);
            updateHyperlinkStatus(item);
        } else if (changeInfo.getType() == ChangeType.STYLE_CHANGED) {
            stripDescriptionMarkers(item);
            revertStyleChanges(item);
            resetChange(item);
            updateHyperlinkStatus(item);
        }
    }

    /**
     * Old values are written by property name through Utils.setPropertyValue onto the text style,
     * the shape properties or the page content. Shapes first settle their hyperlinks and restore
     * their groups. Other kinds of items have no style target and are left for resetChange.
     */
    private void revertStyleChanges(ComparisonItem item) {
        Object style = null;
        if (item instanceof TextItem) {
            style = ((TextItem) item).getStyle();
        }
        if (item instanceof Shape2) {
            style = ((Shape2) item).getProperties();
            applyToDescriptions(((ComparisonShape) item).getHyperlinks(), ComparisonAction.REJECT);
            revertGroupStyles((Shape2) item);
        }
        if (item instanceof Page2) {
            style = ((Page2) item).getContent();
        }
        if (style != null) {
            for (StyleChangeInfo change : item.getStyleChanges()) {
                Utils.setPropertyValue(style, change.getPropertyName(), change.getOldValue());
            }
        }
    }

    /**
     * Each GroupInfo entry selected by StringHelper.cf carries the old and the new group node, and
     * restoreGroup puts the old one back.
     */
    private void revertGroupStyles(Shape2 shape) {
        for (StyleChangeInfo styleChangeInfo : shape.getStyleChanges()) {
            if (StringHelper.cf(styleChangeInfo.getPropertyName(), "GroupInfo")) {
                restoreGroup((Page2) shape.getParent(), (TreeNode2) styleChangeInfo.getOldValue(), (TreeNode2) styleChangeInfo.getNewValue());
            }
        }
    }

    /**
     * With no new node, the old node is inserted at the front of the page tree. A top-level new
     * node is removed from the page tree and the old one is put at its front. A nested new node is
     * swapped within its parent's children at index 0. The old group's shapes then get the reject
     * action, which does nothing for a null node.
     */
    private void restoreGroup(Page2 page, TreeNode2 oldNode, TreeNode2 newNode) {
        if (newNode == null) {
            if (oldNode != null) {
                page.getTree().add(0, oldNode);
            }
        } else {
            TreeNode2 parent = newNode.getParent();
            if (parent == null) {
                page.getTree().remove(newNode);
                if (oldNode != null) {
                    page.getTree().add(0, oldNode);
                }
            } else {
                parent.getChildren().remove(newNode);
                if (oldNode != null) {
                    parent.getChildren().add(0, oldNode);
                }
            }
        }
        applyGroupAction(oldNode, page, ComparisonAction.REJECT);
    }

    /**
     * Only shapes with style changes are touched. Accept drops the GroupInfo entries selected by
     * StringHelper.cf. Reject first removes each old group from the shape properties and then
     * drops those entries. Other actions do nothing.
     */
    private void applyStyleAction(Shape2 shape, ComparisonAction action) {
        if (BoolUtils.allTrue(action == ComparisonAction.ACCEPT, !shape.getStyleChanges().isEmpty())) {
            List<StyleChangeInfo> list = new ArrayList<>(shape.getStyleChanges());
            CollectionUtils.removeMatching(list, new Predicate() {
                @Override
                public boolean invoke(Object arg) {
                    return StringHelper.cf(((StyleChangeInfo) arg).getPropertyName(), "GroupInfo");
                }
            });
            setStyleChanges(shape, list);
        } else if (BoolUtils.allTrue(action == ComparisonAction.REJECT, !shape.getStyleChanges().isEmpty())) {
            List<StyleChangeInfo> list = new ArrayList<>(shape.getStyleChanges());
            for (StyleChangeInfo change : list) {
                if (StringHelper.cf(change.getPropertyName(), "GroupInfo")) {
                    shape.getProperties().removeGroup((TreeNode2) change.getOldValue());
                }
            }
            CollectionUtils.removeMatching(list, new Predicate() {
                @Override
                public boolean invoke(Object arg) {
                    return StringHelper.cf(((StyleChangeInfo) arg).getPropertyName(), "GroupInfo");
                }
            });
            setStyleChanges(shape, list);
        }
    }

    /**
     * When a shape whose only change was its style ends up with an empty list, it is fully reset.
     * An inserted or deleted shape keeps its change type with an empty list.
     */
    private void setStyleChanges(Shape2 shape, List<StyleChangeInfo> list) {
        if (!list.isEmpty()) {
            shape.setStyleChanges(list);
        } else {
            if (shape.getChangeType() == ChangeType.STYLE_CHANGED) {
                resetChange(shape);
            } else {
                shape.setStyleChanges(new ArrayList<>());
            }
        }
    }

    /**
     * Depth-first: nested groups are handled before the group's own shapes, and a null group is
     * ignored.
     */
    private void applyGroupAction(TreeNode2 group, Page2 page, ComparisonAction action) {
        if (group != null) {
            if (!group.getChildren().isEmpty()) {
                for (final TreeNode2 node : group.getChildren()) {
                    applyGroupAction(node, page, action);
                }
            }
            applyToGroupElements(group, page, action);
        }
    }

    /**
     * Shapes titled "delete" are skipped. Each other member is matched by shape id against the
     * page's shapes, and the action applies only to the first match.
     */
    private void applyToGroupElements(TreeNode2 group, Page2 page, ComparisonAction action) {
        for (final Shape2 element : group.getShapes()) {
            if (!"delete".equals(element.getTitle())) {
                for (final Shape2 shape : page.getShapes()) {
                    if (element.getShapeId() == shape.getShapeId()) {
                        applyStyleAction(shape, action);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Accept turns inserted links into NOT_MODIFIED and takes deleted ones out of the list, while
     * reject does the opposite; any other action returns at once. One-element arrays hold the two
     * types because the anonymous class can only read effectively final locals.
     */
    private void applyToDescriptions(List<Hyperlink> hyperlinks, ComparisonAction action) {
        final List<Hyperlink> deletedDescriptions = new ArrayList<>();
        final ChangeType[] removedChange = new ChangeType[1];
        final ChangeType[] shownChange = new ChangeType[1];
        if (action == ComparisonAction.ACCEPT) {
            removedChange[0] = ChangeType.DELETED;
            shownChange[0] = ChangeType.INSERTED;
        } else if (action == ComparisonAction.REJECT) {
            shownChange[0] = ChangeType.DELETED;
            removedChange[0] = ChangeType.INSERTED;
        } else {
            return;
        }
        CollectionUtils.forEachItem(hyperlinks, new b_2() {
            @Override
            public void invoke(Object obj) {
                Hyperlink hyperlink = (Hyperlink) obj;
                if (hyperlink.getChangeType() == shownChange[0]) {
                    hyperlink.setChangeType(ChangeType.NOT_MODIFIED);
                    removeMarkerTexts(hyperlink);
                } else if (hyperlink.getChangeType() == removedChange[0]) {
                    deletedDescriptions.add(hyperlink);
                }
            }
        });
        // Removal happens in a second pass so that the list is not changed while forEachItem walks
        // it.
        CollectionUtils.forEachItem(deletedDescriptions, new b_2() {
            @Override
            public void invoke(Object obj) {
                Hyperlink hyperlink = (Hyperlink) obj;
                hyperlinks.remove(hyperlink);
            }
        });
    }

    /**
     * Passes the description through StringHelper.O three times with an empty string, once for
     * each of the markers <Inserted>, <Deleted> and <StyleChanged>.
     */
    private void removeMarkerTexts(Hyperlink hyperlink) {
        hyperlink.setDescription(StringHelper.O(hyperlink.getDescription(), "<Inserted>", ""));
        hyperlink.setDescription(StringHelper.O(hyperlink.getDescription(), "<Deleted>", ""));
        hyperlink.setDescription(StringHelper.O(hyperlink.getDescription(), "<StyleChanged>", ""));
    }
}
