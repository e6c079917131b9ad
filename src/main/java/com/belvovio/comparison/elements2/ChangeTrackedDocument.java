/*
 * Holds a comparison change tree of ChangeGroup nodes and turns it into three things: a rendered
 * lk result, a list of ChangeInfo records, or an edited tree after accept or reject decisions. The
 * rendered result is built lazily by a PresentationBuilder and cached in renderedResult. save
 * adjusts that result (nested shapes, password, paper size, optional summary-only copy) before
 * writing it out. getChanges walks the tree depth first, giving every visited node an index in
 * changeIndex and every reported change an id from nextChangeId. applyChanges reruns that walk,
 * matches the caller's decisions by id, and reads each change's display text as an index into the
 * list from flattenNodes to find the node to edit. When original state is requested, every edited
 * node is snapshotted into savedOriginals and restored after the next save.
 */
package com.belvovio.comparison.elements2;

import com.belvovio.comparison.Document;
import com.belvovio.comparison.common.BoolUtils;
import com.belvovio.comparison.common.Utils;
import com.belvovio.comparison.common.exceptions.ComparisonException;
import com.belvovio.comparison.disposable.DisposableObject;
import com.belvovio.comparison.presentation.PresentationBuilder;
import com.belvovio.comparison.elements2.model.PropertyAccessor;
import com.belvovio.comparison.elements2.model.nodes.AutoShape;
import com.belvovio.comparison.elements2.model.nodes.ChangeGroup;
import com.belvovio.comparison.elements2.model.nodes.ChangeItem;
import com.belvovio.comparison.elements2.model.nodes.ChildNode;
import com.belvovio.comparison.elements2.model.nodes.GroupItemNode;
import com.belvovio.comparison.elements2.model.nodes.GroupNode;
import com.belvovio.comparison.elements2.model.nodes.ParagraphNode;
import com.belvovio.comparison.elements2.Paragraph;
import com.belvovio.comparison.elements2.model.nodes.PictureShape;
import com.belvovio.comparison.elements2.SlideNode;
import com.belvovio.comparison.elements2.model.nodes.TextBoxNode;
import com.belvovio.comparison.elements2.model.nodes.TextBoxNode2;
import com.belvovio.comparison.elements2.model.nodes.TextPartNode;
import com.belvovio.comparison.internal.runtime.Int32Helper;
import com.belvovio.comparison.internal.shapes.dK;
import com.belvovio.comparison.internal.shapes.hY;
import com.belvovio.comparison.internal.shapes.lY;
import com.belvovio.comparison.internal.shapes.lk;
import com.belvovio.comparison.internal.shapes.mk;
import com.belvovio.comparison.internal.shapes.ml;
import com.belvovio.comparison.internal.shapes.tn;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.options.ApplyChangeOptions;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.options.GetChangeOptions;
import com.belvovio.comparison.options.PageSize;
import com.belvovio.comparison.options.enums.PaperSize;
import com.belvovio.comparison.options.enums.PasswordSaveOption;
import com.belvovio.comparison.options.save.SaveOptions;
import com.belvovio.comparison.result.ChangeInfo;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.result.ComparisonAction;
import com.belvovio.comparison.result.PageInfo;
import com.belvovio.comparison.result.Rectangle;
import com.belvovio.comparison.result.StyleChangeInfo;
import com.belvovio.comparison.utils.ByteArrayBuffer;
import com.belvovio.comparison.utils.DisposableRegistry;

import java.awt.geom.Dimension2D;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Must be closed: close releases the builder registry and disposes the cached rendered result.
 */
public class ChangeTrackedDocument extends DisposableObject {

    static {
        // Registers a PaperDimensions constructor reference with the helper class whose
        // defaultValue findPaperSize uses as its fallback when a paper size has no table entry.
        com.belvovio.comparison.internal.c.a.b.d.e.a(PaperDimensions.class, PaperDimensions::new);
    }

    // Dependencies
    private DisposableRegistry engine;

    /**
     * Comparison settings read throughout: save uses the password, paper size and summary options;
     * change collection uses style detection, coordinate calculation and nested-content marking.
     */
    private final CompareOptions options;
    /**
     * Format code passed unchanged to lk.save by both save and getStream.
     */
    private final int saveFormat;
    /**
     * Only A3 and A4 have a predefined size code; every other PaperSize falls back to 6 in
     * findPaperSizeCode.
     */
    private final Map<PaperSize, Integer> paperSizeCodes;
    /**
     * Explicit page size and orientation for each size from A0 to A8, used by setSize; any size
     * outside this table gets the helper's default PaperDimensions.
     */
    private final Map<PaperSize, PaperDimensions> paperSizes;

    // Rendered result and change tracking state
    private lk renderedResult;
    /**
     * Id of the next reported change. getChanges resets it to 0, and it advances once for each
     * node that qualifies as a change, whether or not the filter keeps it.
     */
    private int nextChangeId;
    /**
     * Pre-order position of the node being visited. getChanges sets it to -1 and collectChanges
     * increments it first, so the first node gets 0. It is stored as display text and read back by
     * applyChangeToList.
     */
    private int changeIndex;
    /**
     * Number of the slide being walked: nodes below a slide report the slide's page.
     */
    private int currentPageNumber;
    /**
     * Slide size used for page info and coordinate boxes. captureSlideSize takes it from the first
     * SlideNode, and PageInfo truncates it to int.
     */
    private double pageWidth;
    private double pageHeight;
    /**
     * Null unless applyChanges was asked to keep original state. While it is non-null, every node
     * edited by an apply is snapshotted here; save restores them all and sets the field back to
     * null. It is also passed to the builder.
     */
    private List<ChangeGroup> savedOriginals = null;

    // Elements
    private List<ChangeGroup> elements;

    /**
     * Fills the fixed paper tables. The elements list and the options are stored by reference,
     * without copying.
     */
    public ChangeTrackedDocument(CompareOptions options, List<ChangeGroup> elements, int saveFormat) {
        paperSizeCodes = new HashMap<>();
        paperSizeCodes.put(PaperSize.A3, 8);
        paperSizeCodes.put(PaperSize.A4, 2);

        paperSizes = new HashMap<>();
        paperSizes.put(PaperSize.A0, new PaperDimensions(new PageSize(1884.0, 2641.0), 2));
        paperSizes.put(PaperSize.A1, new PaperDimensions(new PageSize(1413.0, 1884.0), 2));
        paperSizes.put(PaperSize.A2, new PaperDimensions(new PageSize(1008.0, 1413.0), 2));
        paperSizes.put(PaperSize.A3, new PaperDimensions(new PageSize(756.0, 1008.0), 2));
        paperSizes.put(PaperSize.A4, new PaperDimensions(new PageSize(540.0, 780.0), 1));
        paperSizes.put(PaperSize.A5, new PaperDimensions(new PageSize(418.0, 540.0), 1));
        paperSizes.put(PaperSize.A6, new PaperDimensions(new PageSize(289.0, 418.0), 1));
        paperSizes.put(PaperSize.A7, new PaperDimensions(new PageSize(224.0, 289.0), 1));
        paperSizes.put(PaperSize.A8, new PaperDimensions(new PageSize(155.0, 224.0), 1));

        this.saveFormat = saveFormat;
        setElements(elements);
        this.options = options;
    }

    /**
     * Returns the live list, so edits to it affect later change walks and rebuilds.
     */
    public final List<ChangeGroup> getElements() {
        return elements;
    }

    /**
     * Replacing the list does not discard renderedResult, so a result that is already built keeps
     * showing the old list until applyChanges rebuilds it.
     */
    public final void setElements(List<ChangeGroup> elements) {
        this.elements = elements;
    }

    /**
     * Builds the result on the first call and returns the cached one afterwards; only applyChanges
     * and close replace or drop it.
     */
    private lk getRenderedResult() {
        if (this.renderedResult == null) {
            this.renderedResult = this.buildResult();
        }

        return this.renderedResult;
    }

    /**
     * The builder is registered with the lazily created registry, which close later closes.
     * savedOriginals goes along with the elements and is null unless original state is kept.
     */
    private lk buildResult() {
        return (lk) getEngine().register(new PresentationBuilder())
                .convert(getElements(), this.options, this.savedOriginals);
    }

    /**
     * For each slide whose rendered child count differs from its model child count, finds the
     * model children whose source is a dK and which of the slide's shapes belong to each. The
     * rendered items at those shape positions are added under the hY returned by mob() and queued
     * in forDelete; they are removed from the slide's list after the scan.
     */
    private void syncChildren(lk presentationResult) {
        List<Integer> childMatchingIndex = new ArrayList<Integer>();
        List<lY> forDelete = new ArrayList<lY>();

        for (int slideIndex = 0; slideIndex < getElements().size(); slideIndex++) {
            if (presentationResult.mmE().bbG(slideIndex).lQH().size() != getElements().get(slideIndex).getChildren().size()) {
                for (int currentChildIndex = 0; currentChildIndex < getElements().get(slideIndex).getChildren().size(); currentChildIndex++) {
                    if (getElements().get(slideIndex).getChildren().get(currentChildIndex).getSource() instanceof dK) {
                        // The slide element is cast to SlideNode here, so any element that reaches
                        // this point must be one. A shape index is recorded when it equals any
                        // member of the dK child's children, and the break records each shape at
                        // most once.
                        for (int childIndex = 0; childIndex < ((SlideNode) getElements().get(slideIndex)).getShapes().size(); childIndex++) {
                            for (ChangeGroup groupChild : getElements().get(slideIndex).getChildren().get(currentChildIndex).getChildren()) {
                                if (groupChild.equals(((SlideNode) getElements().get(slideIndex)).getShapes().get(childIndex))) {
                                    childMatchingIndex.add(childIndex);
                                    break;
                                }
                            }
                        }

                        mk node = presentationResult.mmE().bbG(slideIndex);
                        hY group = node.lQH().mob();

                        // Rendered items are fetched by the model's shape index, which relies on
                        // the rendered list still lining up with getShapes at this point.
                        for (Integer index : childMatchingIndex) {
                            forDelete.add(node.lQH().bbJ(index));
                            group.lQH().l(node.lQH().bbJ(index));
                        }

                        // Cleared so the next dK child starts with its own set of indices.
                        childMatchingIndex.clear();
                    }

                }
                // Removal waits until every lookup by index is done; removing inside the loop
                // would shift the positions that bbJ reads.
                for (lY item : forDelete) {
                    presentationResult.mmE().bbG(slideIndex).lQH().k(item);
                }
            }
        }
    }

    /**
     * Renders or reuses the result, applies the options to it, writes it to the stream in
     * saveFormat, then restores any saved originals.
     */
    @Override
    public void save(OutputStream stream, Document first, Document second, SaveOptions saveOptions) {
        lk presentationResult = getRenderedResult();
        syncChildren(presentationResult);

        // NONE skips password handling. SOURCE and TARGET reuse the password of the first or
        // second compared document, and USER takes the one from saveOptions.
        PasswordSaveOption passwordSaveOption = this.options.getPasswordSaveOption();
        if (passwordSaveOption != PasswordSaveOption.NONE) {
            switch (passwordSaveOption) {
                case SOURCE:
                    presentationResult.mmD().aqb(first.getPassword());
                    break;
                case TARGET:
                    presentationResult.mmD().aqb(second.getPassword());
                    break;
                case USER:
                    presentationResult.mmD().aqb(saveOptions.getPassword());
                    break;
                default:
                    ComparisonLogger.trace("Password save option {} was skipped", passwordSaveOption);
                    break;
            }
        }

        // applyPaperSize writes to renderedResult directly, which getRenderedResult has already
        // built above.
        if (this.options.getPaperSize() != PaperSize.DEFAULT) {
            applyPaperSize();
        }

        // With the summary-only option, a separate result is saved instead. It gets the rendered
        // slide size; its own first item is passed to b, and the full result's last mmE item is
        // passed to a. The full result stays cached in renderedResult.
        if (this.options.getGenerateSummaryPage() && this.options.isShowOnlySummaryPage()) {
            presentationResult = DocumentUtils.createLoadOptions();
            final Dimension2D size = renderedResult.mmG().mln();
            presentationResult.mmG().j((float) size.getWidth(), (float) size.getHeight(), 0);
            final ml targetItems = presentationResult.mmE();
            final ml sourceItems = renderedResult.mmE();

            targetItems.b(targetItems.bbG(0));
            targetItems.a(sourceItems.bbG(sourceItems.size() - 1));
        }

        presentationResult.save(stream, this.saveFormat);

        // Original state is kept only until the first save after applyChanges. The elements are
        // restored and tracking stops, while renderedResult still holds the result built from the
        // applied state.
        if (this.savedOriginals != null) {
            restoreOriginals();
            this.savedOriginals = null;
        }
    }

    private void applyPaperSize() {
        setSize(findPaperSizeCode());
    }

    /**
     * Linear scan for the configured size: with this table A3 gives 8, A4 gives 2, and any other
     * size gives the fallback 6.
     */
    private int findPaperSizeCode() {
        for (Map.Entry<PaperSize, Integer> entry : paperSizeCodes.entrySet()) {
            if (entry.getKey() == this.options.getPaperSize()) {
                return entry.getValue();
            }
        }

        return 6;
    }

    /**
     * Example: A4 gives code 2, so iH(2, 1) is called; A5 gives 6, so j(418, 540, 1) sets the size
     * from the table. The table entry is copied into a new PaperDimensions before use.
     */
    private void setSize(int code) {
        PaperDimensions paperDimensions = new PaperDimensions(findPaperSize(this.options.getPaperSize()));

        // 6 has no predefined size code, so the explicit dimensions are applied
        if (code != 6) {
            renderedResult.mmG().iH(code, paperDimensions.getOrientation());
        } else {
            renderedResult.mmG().j((float) paperDimensions.getDimensions().getWidth(),
                    (float) paperDimensions.getDimensions().getHeight(), paperDimensions.getOrientation());
        }
    }

    /**
     * Returns the table entry; for sizes missing from the table, asks the helper for a default
     * PaperDimensions.
     */
    private PaperDimensions findPaperSize(final PaperSize size) {
        for (final Map.Entry<PaperSize, PaperDimensions> entry : paperSizes.entrySet()) {
            if (entry.getKey() == size) {
                return entry.getValue();
            }
        }

        return com.belvovio.comparison.internal.c.a.b.d.e.defaultValue(PaperDimensions.class);
    }

    /**
     * Writes the cached result into an in-memory buffer and returns a read stream created before
     * the finally block closes the buffer. None of save's adjustments are made here.
     */
    @Override
    public InputStream getStream() {
        lk presentationResult = getRenderedResult();
        ByteArrayBuffer buffer = new ByteArrayBuffer();
        presentationResult.save(buffer, saveFormat);
        try {
            return buffer.createReadStreamWithAutoClose();
        } finally {
            buffer.close();
        }
    }

    @Override
    public ChangeInfo[] getChanges(GetChangeOptions options) {
        // Called only for its side effect of building the result if it is not cached yet.
        getRenderedResult();

        List<ChangeInfo> changes = new ArrayList<ChangeInfo>();
        // Both counters restart, so ids and display indices come out the same on every call over
        // an unchanged tree.
        changeIndex = -1;
        nextChangeId = 0;

        String currentSourceText = null;
        String currentTargetText = null;

        for (int index = 0; index < getElements().size(); index++) {
            // Runs for every top-level element but always reads the first SlideNode of the whole
            // list, so every element gets that slide's size.
            captureSlideSize(getElements());
            changes.addAll(collectChanges(getElements().get(index), options, currentSourceText, currentTargetText));
        }

        return changes.toArray(new ChangeInfo[0]);
    }

    private void captureSlideSize(List<ChangeGroup> children) {
        for (ChangeGroup child : children) {
            if (child instanceof SlideNode) {
                tn slide = (tn) child.getSource();
                this.pageWidth = slide.lPe().mmH().mln().getWidth();
                this.pageHeight = slide.lPe().mmH().mln().getHeight();
                break;
            }
        }
    }

    /**
     * Fills one ChangeInfo for the current node from the shared counters and page fields. The text
     * holders are one-element arrays that setTexts may overwrite, so the caller sees the updated
     * source and target text.
     */
    private ChangeInfo buildChangeInfo(ChangeGroup child, String[] currentSourceText, String[] currentTargetText) {
        ChangeInfo ci = new ChangeInfo();

        ci.setComponentType(child.getTypeName());
        ci.setId(nextChangeId);
        // A node with any style change is reported as STYLE_CHANGED, even when it was also
        // inserted or deleted.
        ci.setType(child.getStyleChanges().isEmpty() ? child.getChangeType() : ChangeType.STYLE_CHANGED);
        ci.setComparisonAction(ComparisonAction.NONE);
        ci.setPageInfo(new PageInfo(currentPageNumber, (int) pageWidth, (int) pageHeight));

        if (this.options.isCalculateCoordinates()) {
            ci.setBox(new Rectangle(child.getBounds().getX(), child.getBounds().getY(), child.getBounds().getWidth(), child.getBounds().getHeight()));
        }

        ci.setStyleChanges(child.getStyleChanges());
        // The display text is the node's pre-order index, for example "5" for the sixth visited
        // node; applyChangeToList parses it back to locate the node.
        ci.setDisplayText(Int32Helper.toString(changeIndex));

        // Deleted or style-changed nodes report their author list. An inserted node then gets a
        // fresh list holding only its single author, which wins when both tests pass.
        if (BoolUtils.anyTrue(child.getChangeType() == ChangeType.DELETED, !child.getStyleChanges().isEmpty())) {
            ci.setAuthors(child.getAuthors());
        }

        if (child.getChangeType() == ChangeType.INSERTED) {
            ci.setAuthors(new ArrayList<String>());
            ci.getAuthors().add(child.getAuthor());
        }

        // A ChangeItem keeps the texts handed down by the walk; a TextBoxNode first overwrites
        // them according to its own change type.
        if (child instanceof ChangeItem) {
            ci.setText(((ChangeItem) ((child))).getText());
            ci.setSourceText(currentSourceText[0]);
            ci.setTargetText(currentTargetText[0]);
        } else if (child instanceof TextBoxNode) {
            ci.setText(((TextBoxNode) (child)).getTextBody().getText());
            setTexts(child, currentSourceText, currentTargetText);
            ci.setSourceText(currentSourceText[0]);
            ci.setTargetText(currentTargetText[0]);
        }

        // This test is separate from the chain above, so a ChangeItem or TextBoxNode that is not a
        // Comment still reaches applyTextContent. If that returns true, fillChangeDetails can
        // replace its text and box.
        if (child instanceof Comment) {
            ci.setText(((Comment) ((child))).getText());
            setTexts(child, currentSourceText, currentTargetText);
            ci.setSourceText(currentSourceText[0]);
            ci.setTargetText(currentTargetText[0]);
        } else if (applyTextContent(child, ci, currentSourceText[0], currentTargetText[0])) {
            // Single-element arrays act as in/out parameters; whatever fillChangeDetails leaves in
            // them is copied back to the fields.
            double[] currentPageHeight = new double[]{pageHeight};
            double[] currentPageWidth = new double[]{pageWidth};
            ChangeInfo[] ciArray = new ChangeInfo[]{ci};
            fillChangeDetails(child, currentPageHeight, currentPageWidth, ciArray, currentSourceText[0], currentTargetText[0]);
            ci = ciArray[0];
            pageHeight = currentPageHeight[0];
            pageWidth = currentPageWidth[0];
        }

        return ci;
    }

    /**
     * Collects changes from the current object and all objects nested inside it.
     */
    public final List<ChangeInfo> collectChanges(ChangeGroup change, GetChangeOptions options, String currentSourceText, String currentTargetText) {
        List<ChangeInfo> changes = new ArrayList<ChangeInfo>();
        // Incremented before any test, so every visited node uses up one index whether or not it
        // becomes a change.
        changeIndex++;
        // Nodes visited after this slide report its page number until the next slide is reached.
        if (change instanceof SlideNode) {
            currentPageNumber = change.getPageNumber();
        }

        String[] sourceTextHolder = new String[]{currentSourceText};
        String[] targetTextHolder = new String[]{currentTargetText};
        // Non-clearing mode: a Paragraph rebuilds both texts from its portions, and any other node
        // keeps the texts handed down from its parent.
        assignTexts(change, sourceTextHolder, targetTextHolder, false);
        currentSourceText = sourceTextHolder[0];
        currentTargetText = targetTextHolder[0];

        // A node counts as a change when it is inserted or deleted, or when it has style changes
        // and style detection is on.
        if (BoolUtils.anyTrue(change.getChangeType() == ChangeType.DELETED,
                change.getChangeType() == ChangeType.INSERTED,
                !change.getStyleChanges().isEmpty() && this.options.isDetectStyleChanges())) {

            // Built once to learn the final type for the filter, then built again for the list.
            // Both builds use the same id and index, and the second build repeats setTexts
            // starting from the already updated texts.
            ChangeInfo ci = buildChangeInfo(change, sourceTextHolder, targetTextHolder);
            currentSourceText = sourceTextHolder[0];
            currentTargetText = targetTextHolder[0];

            // Filter NONE keeps everything; any other value keeps only changes whose computed type
            // equals it. For example, filter STYLE_CHANGED keeps an inserted node that also has
            // style changes.
            if (options.getFilter() != ChangeType.NONE) {
                if (options.getFilter() == ci.getType()) {
                    changes.add(buildChangeInfo(change, sourceTextHolder, targetTextHolder));
                    currentSourceText = sourceTextHolder[0];
                    currentTargetText = targetTextHolder[0];
                }
            } else {
                changes.add(buildChangeInfo(change, sourceTextHolder, targetTextHolder));
                currentSourceText = sourceTextHolder[0];
                currentTargetText = targetTextHolder[0];
            }

            // Advanced even when the filter drops the change, so a change's id does not depend on
            // the filter used.
            nextChangeId++;
        }

        List<ChangeGroup> replies = change.getReplies();

        // Replies take precedence: when a node has replies, its children are never walked. A
        // slide's comments are visited first, but only when the slide also has replies. Each
        // recursive call starts from this node's current texts, and nothing a child changes flows
        // back to its siblings.
        if (!replies.isEmpty()) {
            if (change instanceof SlideNode) {
                for (TextPartNode child : ((SlideNode) ((change))).getComments()) {
                    changes.addAll(collectChanges(child, options, currentSourceText, currentTargetText));
                }
            }

            for (ChangeGroup reply : replies) {
                changes.addAll(collectChanges(reply, options, currentSourceText, currentTargetText));
            }
        } else if (this.options.getMarkNestedContent() && !change.getChildren().isEmpty()) {
            for (int i = 0; i < change.getChildren().size(); i++) {
                changes.addAll(collectChanges(change.getChildren().get(i), options, currentSourceText, currentTargetText));
            }
        }

        return changes;
    }

    /**
     * Builds a pre-order flat list of nodes and their replies, with each slide's comments placed
     * right after the slide and before its replies. Comments are added without their own replies,
     * and children are not included. applyChangeToList indexes this list with the display text
     * from collectChanges.
     */
    private List<ChangeGroup> flattenNodes(List<ChangeGroup> nodes) {
        List<ChangeGroup> result = new ArrayList<ChangeGroup>();

        for (ChangeGroup node : nodes) {
            result.add(node);

            if (node instanceof SlideNode) {
                result.addAll(((SlideNode) ((node))).getComments());
            }

            if (!node.getReplies().isEmpty()) {
                result.addAll(flattenNodes(node.getReplies()));
            }
        }

        return result;
    }

    @Override
    public void applyChanges(SaveOptions options, ApplyChangeOptions applyChangesOptions) {
        // Creating the list turns on snapshotting at every saveOriginal call site; without it,
        // edits are permanent.
        if (applyChangesOptions.isSaveOriginalState()) {
            this.savedOriginals = new ArrayList<ChangeGroup>();
        }

        ComparisonLogger.trace("Start updating changes.");

        // Recomputes the change list so the decisions are attached to the internal ChangeInfo
        // records, which carry each node's index in their display text.
        ChangeInfo[] currentChanges = matchChanges(applyChangesOptions.getChanges());
        // Flattened once before any edit, so replies replaced during the loop do not shift the
        // indices used by later decisions.
        List<ChangeGroup> elementList = flattenNodes(getElements());

        for (ChangeInfo currentChange : currentChanges) {
            applyChangeToList(currentChange, elementList);
        }

        ComparisonLogger.trace("End updating changes.");

        // The cached result is replaced, so later saves and streams reflect the decisions.
        rebuildResult();
    }

    /**
     * Closes the base object, then the builder registry, then disposes the cached result and
     * clears the field, so a second close finds nothing to dispose.
     */
    @Override
    public void close() {
        super.close();

        if (this.engine != null) {
            this.engine.close();
        }

        if (this.renderedResult != null) {
            this.renderedResult.dispose();
            this.renderedResult = null;
        }
    }

    private void rebuildResult() {
        this.renderedResult = this.buildResult();
    }

    private void applyChangeToList(ChangeInfo info, List<ChangeGroup> changeList) {
        // The display text is parsed as a double and rounded, so "3" gives index 3. Non-numeric
        // text fails with NumberFormatException, and an index past the end of the list fails with
        // IndexOutOfBoundsException.
        int currentIndex = Utils.roundToInt(Double.parseDouble(info.getDisplayText()));
        List<StyleChangeInfo> currentStyleChanges = changeList.get(currentIndex).getStyleChanges();

        // Style changes are resolved first; the same node can then also have its insertion or
        // deletion resolved below.
        if (!currentStyleChanges.isEmpty()) {
            // Accepting keeps the current property values and only drops the style change records.
            if (info.getComparisonAction() == ComparisonAction.ACCEPT) {
                if (this.savedOriginals != null) {
                    saveOriginal(changeList.get(currentIndex));
                }

                changeList.get(currentIndex).setStyleChanges(new ArrayList<StyleChangeInfo>());
            }

            if (info.getComparisonAction() == ComparisonAction.REJECT) {
                if (this.savedOriginals != null) {
                    saveOriginal(changeList.get(currentIndex));
                }

                // Rejecting writes each recorded old value back: every accessor method offered to
                // the callback is compared by name with the changed property and, on a match,
                // invoked with the old value.
                for (StyleChangeInfo change : currentStyleChanges) {
                    final PropertyAccessor propertyAccessor = changeList.get(currentIndex).getPropertyAccessor();
                    final String propertyName = change.getPropertyName();
                    try {
                        Utils.invokeAccessors(false, propertyAccessor, (method, name) -> {
                            if (ComparisonLogger.isTraceEnabled()) {
                                ComparisonLogger.trace("6dca2763b8f2 - comparing method name '{}' with changed property '{}'", name, propertyName);
                            }

                            if (name.equals(propertyName)) {
                                method.invoke(propertyAccessor, change.getOldValue());
                            }

                            return true;
                        });

                    } catch (InvocationTargetException | IllegalAccessException e2) {
                        ComparisonLogger.error(e2, "55abba6fb8c4");
                        throw new ComparisonException(e2);
                    }
                }
                changeList.get(currentIndex).setStyleChanges(new ArrayList<StyleChangeInfo>());
            }
        }

        // Any action other than ACCEPT or REJECT leaves the change type unchanged.
        if (changeList.get(currentIndex).getChangeType() == ChangeType.INSERTED) {
            applyInsertedChange(info, changeList.get(currentIndex));
        } else if (changeList.get(currentIndex).getChangeType() == ChangeType.DELETED) {
            applyDeletedChange(info, changeList.get(currentIndex));
        }
    }

    /**
     * Accepting an insertion keeps the content: the node becomes NOT_MODIFIED and its replies are
     * replaced by the list from collectChildren, which marks the descendants NOT_MODIFIED as well.
     * Rejecting marks the node NONE and leaves its replies untouched.
     */
    private void applyInsertedChange(ChangeInfo info, ChangeGroup changeElement) {
        if (info.getComparisonAction() == ComparisonAction.ACCEPT) {
            if (this.savedOriginals != null) {
                saveOriginal(changeElement);
            }

            changeElement.setChangeType(ChangeType.NOT_MODIFIED);
            changeElement.setReplies((collectChildren(changeElement, info)));
        } else if (info.getComparisonAction() == ComparisonAction.REJECT) {
            if (this.savedOriginals != null) {
                saveOriginal(changeElement);
            }
            changeElement.setChangeType(ChangeType.NONE);
        }
    }

    /**
     * Mirror of applyInsertedChange: accepting a deletion marks the node NONE, while rejecting
     * keeps the content and marks the node and its collected descendants NOT_MODIFIED.
     */
    private void applyDeletedChange(ChangeInfo info, ChangeGroup changeElement) {
        if (info.getComparisonAction() == ComparisonAction.ACCEPT) {
            if (this.savedOriginals != null) {
                saveOriginal(changeElement);
            }
            changeElement.setChangeType(ChangeType.NONE);
        } else if (info.getComparisonAction() == ComparisonAction.REJECT) {
            if (this.savedOriginals != null) {
                saveOriginal(changeElement);
            }
            changeElement.setChangeType(ChangeType.NOT_MODIFIED);
            changeElement.setReplies(collectChildren(changeElement, info));
        }
    }

    /**
     * The snapshot must be taken before the caller changes the node; a node edited more than once
     * is saved and listed each time.
     */
    private void saveOriginal(ChangeGroup element) {
        element.saveState();
        this.savedOriginals.add(element);
    }

    /**
     * Restores the nodes in the order they were saved.
     */
    private void restoreOriginals() {
        for (ChangeGroup element : this.savedOriginals) {
            element.restoreState();
        }
    }

    /**
     * Returns true only when the node is none of Paragraph, ChartNode or TableRowNode, which tells
     * buildChangeInfo to continue with fillChangeDetails.
     */
    private boolean applyTextContent(ChangeGroup child, ChangeInfo ci, String currentSourceText, String currentTargetText) {
        if (child instanceof Paragraph) {
            ci.setText(((Paragraph) ((child))).getParagraphText());
            ci.setSourceText(currentSourceText);
            ci.setTargetText(currentTargetText);
            return false;
        }

        String[] sourceTextHolder = new String[]{currentSourceText};
        String[] targetTextHolder = new String[]{currentTargetText};

        if (child instanceof com.belvovio.comparison.elements2.model.nodes.ChartNode) {
            com.belvovio.comparison.elements2.model.nodes.ChartNode table = (com.belvovio.comparison.elements2.model.nodes.ChartNode) ((child));
            final StringBuilder tableBuilder = new StringBuilder();
            // Cell texts are joined row by row, each followed by a space: cells a and b in row one
            // and c and d in row two give "a b c d ".
            for (int row = 0; row < table.getRows().size(); row++) {
                for (int cell = 0; cell < table.getRows().get(row).size(); cell++) {
                    tableBuilder.append(table.getRows().get(row).getCell(cell).getTextBody().getText());
                    tableBuilder.append(" ");
                }
            }
            ci.setText(tableBuilder.toString());
            setBoundingBox(ci, table.getX(), table.getY(), table.getWidth(), table.getHeight());
            setTexts(child, sourceTextHolder, targetTextHolder);
            String localSourceText = sourceTextHolder[0];
            String localTargetText = targetTextHolder[0];
            ci.setSourceText(localSourceText);
            ci.setTargetText(localTargetText);
        } else if (child instanceof com.belvovio.comparison.elements2.model.nodes.TableRowNode) {
            com.belvovio.comparison.elements2.model.nodes.TableRowNode tableRow = (com.belvovio.comparison.elements2.model.nodes.TableRowNode) ((child));
            final StringBuilder rowBuilder = new StringBuilder();
            // Joins one row's cells the same way; no box is set for a row.
            for (TextBoxNode2 cell : tableRow) {
                rowBuilder.append(cell.getTextBody().getText());
                rowBuilder.append(" ");
            }
            ci.setText(rowBuilder.toString());
            setTexts(child, sourceTextHolder, targetTextHolder);
            String localSourceText = sourceTextHolder[0];
            String localTargetText = targetTextHolder[0];
            ci.setSourceText(localSourceText);
            ci.setTargetText(localTargetText);
        } else {
            return true;
        }

        return false;
    }

    /**
     * The box is set only when coordinate calculation is on; otherwise the ChangeInfo keeps
     * whatever box it already has.
     */
    private void setBoundingBox(ChangeInfo ci, float x, float y, float width, float height) {
        if (options.isCalculateCoordinates()) {
            ci.setBox(new Rectangle(x, y, width, height));
        }
    }

    /**
     * Sets the text, box and source/target texts by node type; the first matching test wins, and
     * the page size arrays are only read here.
     */
    private void fillChangeDetails(ChangeGroup child, double[] currentPageHeight, double[] currentPageWidth, ChangeInfo[] ci, String currentSourceText, String currentTargetText) {
        if (child instanceof com.belvovio.comparison.elements2.model.nodes.ColumnNode) {
            com.belvovio.comparison.elements2.model.nodes.ColumnNode table = (com.belvovio.comparison.elements2.model.nodes.ColumnNode) ((child));
            final StringBuilder ciBuilder = new StringBuilder();
            for (TextBoxNode2 cell : table) {
                ciBuilder.append(cell.getTextBody().getText());
                ciBuilder.append(" ");
            }
            ci[0].setText(ciBuilder.toString());
            if (options.isCalculateCoordinates()) {
                // Columns and whole slides both get a page-sized box whose y is the page height; a
                // 720 by 540 page gives (0, 540, 720, 540).
                ci[0].setBox(new Rectangle(0, currentPageHeight[0], currentPageWidth[0], currentPageHeight[0]));
            }
            String[] sourceTextHolder = new String[]{currentSourceText};
            String[] targetTextHolder = new String[]{currentTargetText};
            setTexts(child, sourceTextHolder, targetTextHolder);
            String localSourceText = sourceTextHolder[0];
            String localTargetText = targetTextHolder[0];
            ci[0].setSourceText(localSourceText);
            ci[0].setTargetText(localTargetText);
        } else if (child instanceof TextBoxNode2) {
            TextBoxNode2 table = (TextBoxNode2) ((child));
            ci[0].setText(table.getTextBody().getText());
            String[] sourceTextHolder = new String[]{currentSourceText};
            String[] targetTextHolder = new String[]{currentTargetText};
            setTexts(child, sourceTextHolder, targetTextHolder);
            String localSourceText = sourceTextHolder[0];
            String localTargetText = targetTextHolder[0];
            ci[0].setSourceText(localSourceText);
            ci[0].setTargetText(localTargetText);
        } else if (child instanceof SlideNode) {
            SlideNode table = (SlideNode) ((child));
            // The text is "Slide" followed by getPageCount with no space, for example "Slide3".
            ci[0].setText("Slide" + table.getPageCount());
            if (options.isCalculateCoordinates()) {
                ci[0].setBox(new Rectangle(0, currentPageHeight[0], currentPageWidth[0], currentPageHeight[0]));
            }
            String[] sourceTextHolder = new String[]{currentSourceText};
            String[] targetTextHolder = new String[]{currentTargetText};
            setTexts(child, sourceTextHolder, targetTextHolder);
            String localSourceText = sourceTextHolder[0];
            String localTargetText = targetTextHolder[0];
            ci[0].setSourceText(localSourceText);
            ci[0].setTargetText(localTargetText);
        } else if (child instanceof Picture) {
            ChildNode table = (ChildNode) ((child));
            ci[0].setText("Picture");
            if (options.isCalculateCoordinates()) {
                ci[0].setBox(new Rectangle(table.getX(), table.getY(), table.getWidth(), table.getHeight()));
            }
        } else if (child instanceof ChildNode) {
            ChildNode table = (ChildNode) ((child));
            ci[0].setText("Shape");
            if (options.isCalculateCoordinates()) {
                ci[0].setBox(new Rectangle(table.getX(), table.getY(), table.getWidth(), table.getHeight()));
            }
            String[] sourceTextHolder = new String[]{currentSourceText};
            String[] targetTextHolder = new String[]{currentTargetText};
            setTexts(child, sourceTextHolder, targetTextHolder);
            String localSourceText = sourceTextHolder[0];
            String localTargetText = targetTextHolder[0];
            ci[0].setSourceText(localSourceText);
            ci[0].setTargetText(localTargetText);
        }
    }

    /**
     * Rebuilds the full change list with default options, which also resets both counters. Each
     * internal change takes the action of the first caller change with the same id. Caller changes
     * with unknown ids are ignored, internal changes without a match are dropped, and the result
     * follows the internal order.
     */
    private ChangeInfo[] matchChanges(ChangeInfo[] changes) {
        List<ChangeInfo> result = new ArrayList<ChangeInfo>();

        for (ChangeInfo internalChange : getChanges(new GetChangeOptions())) {
            for (ChangeInfo publicChange : changes) {
                if (Int32Helper.equals(publicChange.getId(), internalChange.getId())) {
                    internalChange.setComparisonAction(publicChange.getComparisonAction());
                    result.add(internalChange);
                    break;
                }
            }
        }

        return result.toArray(new ChangeInfo[0]);
    }

    /**
     * Marks every paragraph and portion of a TextBoxNode2 as NOT_MODIFIED, snapshotting each one
     * first when original state is kept. Returns them flat, with each paragraph followed by its
     * portions.
     */
    private List<ChangeGroup> collectTextBoxChildren(ChangeGroup cell) {
        List<ChangeGroup> collection = new ArrayList<ChangeGroup>();
        for (ParagraphNode paragraph : ((TextBoxNode2) ((cell))).getTextBody().getParagraphs()) {
            if (this.savedOriginals != null) {
                saveOriginal(paragraph);
            }
            paragraph.setChangeType(ChangeType.NOT_MODIFIED);
            collection.add(paragraph);
            for (ChangeItem portion : paragraph.getPortions()) {
                if (this.savedOriginals != null) {
                    saveOriginal(portion);
                }
                portion.setChangeType(ChangeType.NOT_MODIFIED);
                collection.add(portion);
            }
        }
        return collection;
    }

    /**
     * The column widths are passed to setCellLefts and the row heights to setCellTops before the
     * cells are walked.
     */
    private List<ChangeGroup> collectTableChildren(ChangeGroup elementSource) {
        com.belvovio.comparison.elements2.model.nodes.ChartNode table = (com.belvovio.comparison.elements2.model.nodes.ChartNode) ((elementSource));
        List<Double> rowHeights = new ArrayList<Double>();
        List<Double> columnWidths = new ArrayList<Double>();

        for (com.belvovio.comparison.elements2.model.nodes.TableRowNode row : table.getRows()) {
            rowHeights.add(row.getHeight());
        }

        for (com.belvovio.comparison.elements2.model.nodes.ColumnNode column : table.getColumns()) {
            columnWidths.add(column.getWidth());
        }

        table.setCellLefts(columnWidths);
        table.setCellTops(rowHeights);

        List<ChangeGroup> collection = new ArrayList<ChangeGroup>();
        // Each cell's paragraphs and portions are marked before the cell itself, but the returned
        // list puts the cell first, followed by its contents.
        for (TextBoxNode2 cell : table.getCells()) {
            List<ChangeGroup> cellCollection = collectTextBoxChildren(cell);
            if (this.savedOriginals != null) {
                saveOriginal(cell);
            }
            cell.setChangeType(ChangeType.NOT_MODIFIED);
            collection.add(cell);
            collection.addAll(cellCollection);
        }
        return collection;
    }

    /**
     * Works the same way as collectTextBoxChildren, but on the text body of a TextBoxNode.
     */
    private List<ChangeGroup> collectAutoShapeChildren(ChangeGroup elementSource) {
        com.belvovio.comparison.elements2.model.nodes.TextBoxNode autoShape = (com.belvovio.comparison.elements2.model.nodes.TextBoxNode) ((elementSource));
        List<ChangeGroup> collection = new ArrayList<ChangeGroup>();
        for (ParagraphNode paragraph : autoShape.getTextBody().getParagraphs()) {
            if (this.savedOriginals != null) {
                saveOriginal(paragraph);
            }
            paragraph.setChangeType(ChangeType.NOT_MODIFIED);
            collection.add(paragraph);
            for (ChangeItem portion : paragraph.getPortions()) {
                if (this.savedOriginals != null) {
                    saveOriginal(portion);
                }
                portion.setChangeType(ChangeType.NOT_MODIFIED);
                collection.add(portion);
            }
        }
        return collection;
    }

    /**
     * Every shape is marked NOT_MODIFIED, but only ChartNode and TextBoxNode shapes end up in the
     * returned list, each followed by its contents.
     */
    private List<ChangeGroup> collectSlideChildren(ChangeGroup elementSource) {
        SlideNode slide = (SlideNode) ((elementSource));
        List<ChangeGroup> collection = new ArrayList<ChangeGroup>();
        for (ChildNode shape : slide.getShapes()) {
            if (this.savedOriginals != null) {
                saveOriginal(shape);
            }
            shape.setChangeType(ChangeType.NOT_MODIFIED);
            if (shape instanceof com.belvovio.comparison.elements2.model.nodes.ChartNode) {
                com.belvovio.comparison.elements2.model.nodes.ChartNode table = (com.belvovio.comparison.elements2.model.nodes.ChartNode) ((shape));
                collection.add(table);
                collection.addAll(collectTableChildren(table));
            } else if (shape instanceof com.belvovio.comparison.elements2.model.nodes.TextBoxNode) {
                com.belvovio.comparison.elements2.model.nodes.TextBoxNode autoShape = (com.belvovio.comparison.elements2.model.nodes.TextBoxNode) ((shape));
                collection.add(autoShape);
                collection.addAll(collectAutoShapeChildren(autoShape));
            }
        }
        return collection;
    }

    /**
     * Marks and returns a Paragraph's portions.
     */
    private List<ChangeGroup> collectParagraphPortions(ChangeGroup reply) {
        List<ChangeGroup> collection = new ArrayList<ChangeGroup>();
        for (ChangeItem portion : ((Paragraph) ((reply))).getPortions()) {
            if (this.savedOriginals != null) {
                saveOriginal(portion);
            }
            portion.setChangeType(ChangeType.NOT_MODIFIED);
            collection.add(portion);
        }
        return collection;
    }

    /**
     * Marks and returns the PictureShape series of an AutoShape; nothing nested inside the series
     * items is collected.
     */
    private List<ChangeGroup> collectShapes(ChangeGroup reply) {
        List<ChangeGroup> collection = new ArrayList<ChangeGroup>();
        for (PictureShape ps : ((AutoShape) ((reply))).getSeries()) {
            if (this.savedOriginals != null) {
                saveOriginal(ps);
            }
            ps.setChangeType(ChangeType.NOT_MODIFIED);
            collection.add(ps);
        }
        return collection;
    }

    /**
     * Unlike the other collectors, this one nests: portions are appended to their paragraph's
     * replies and paragraphs to their item's replies, and only the items are returned. Appending
     * adds to whatever replies were already there.
     */
    private List<ChangeGroup> collectGroupChildren(ChangeGroup reply) {
        List<ChangeGroup> collection = new ArrayList<ChangeGroup>();
        for (GroupItemNode item : ((GroupNode) ((reply))).getItems()) {
            if (this.savedOriginals != null) {
                saveOriginal(item);
            }
            item.setChangeType(ChangeType.NOT_MODIFIED);
            for (ParagraphNode paragraph : item.getTextBody().getParagraphs()) {
                if (this.savedOriginals != null) {
                    saveOriginal(paragraph);
                }
                paragraph.setChangeType(ChangeType.NOT_MODIFIED);
                for (ChangeItem portion : paragraph.getPortions()) {
                    if (this.savedOriginals != null) {
                        saveOriginal(portion);
                    }
                    portion.setChangeType(ChangeType.NOT_MODIFIED);
                    paragraph.getReplies().add(portion);
                }

                item.getReplies().add(paragraph);
            }

            collection.add(item);
        }
        return collection;
    }

    /**
     * Returns the item's paragraphs, each with its portions appended to its existing replies.
     */
    private List<ChangeGroup> collectGroupItemChildren(ChangeGroup reply) {
        List<ChangeGroup> collection = new ArrayList<ChangeGroup>();
        for (ParagraphNode paragraph : ((GroupItemNode) ((reply))).getTextBody().getParagraphs()) {
            if (this.savedOriginals != null) {
                saveOriginal(paragraph);
            }
            paragraph.setChangeType(ChangeType.NOT_MODIFIED);

            for (ChangeItem portion : paragraph.getPortions()) {
                if (this.savedOriginals != null) {
                    saveOriginal(portion);
                }
                portion.setChangeType(ChangeType.NOT_MODIFIED);
                paragraph.getReplies().add(portion);
            }

            collection.add(paragraph);
        }
        return collection;
    }

    /**
     * Trims a fixed-length tail from the text: 11 characters when the change was an insertion, 10
     * otherwise. A 25-character text keeps its first 14 or 15 characters; a text shorter than the
     * tail throws StringIndexOutOfBoundsException.
     */
    private void applyTextPartChange(ChangeGroup reply, ChangeInfo ci) {
        TextPartNode part = (TextPartNode) ((reply));
        if (this.savedOriginals != null) {
            saveOriginal(part);
        }
        if (ci.getType() == ChangeType.INSERTED) {
            part.setText(part.getText().substring(0, part.getText().length() - 11));
        } else {
            part.setText(part.getText().substring(0, part.getText().length() - 10));
        }
    }

    /**
     * Dispatches on the node type, and the first match wins. The returned list becomes the node's
     * new replies, so a text part or a node of any unmatched type ends up with an empty replies
     * list.
     */
    private List<ChangeGroup> collectChildren(ChangeGroup reply, ChangeInfo ci) {
        List<ChangeGroup> collection = new ArrayList<ChangeGroup>();
        if (reply instanceof Paragraph) {
            collection = collectParagraphPortions(reply);
        } else if (reply instanceof TextBoxNode2) {
            collection = collectTextBoxChildren(reply);
        } else if (reply instanceof com.belvovio.comparison.elements2.model.nodes.ChartNode) {
            collection = collectTableChildren(reply);
        } else if (reply instanceof com.belvovio.comparison.elements2.model.nodes.TextBoxNode) {
            collection = collectAutoShapeChildren(reply);
        } else if (reply instanceof SlideNode) {
            collection = collectSlideChildren(reply);
        } else if (reply instanceof AutoShape) {
            collection = collectShapes(reply);
        } else if (reply instanceof GroupNode) {
            collection = collectGroupChildren(reply);
        } else if (reply instanceof GroupItemNode) {
            collection = collectGroupItemChildren(reply);
        } else if (reply instanceof TextPartNode) {
            applyTextPartChange(reply, ci);
        }
        return collection;
    }

    /**
     * Clearing mode of assignTexts: overwrites only the slot that matches this node's own change
     * type.
     */
    private void setTexts(ChangeGroup change, String[] sourceText, String[] targetText) {
        assignTexts(change, sourceText, targetText, true);
    }

    /**
     * With the flag set, an inserted node sets the target text, a deleted node the source text,
     * and a style-changed node both, each to its display name; the other slots keep their values.
     * Without the flag, only a Paragraph has any effect.
     */
    private void assignTexts(ChangeGroup change, String[] sourceText, String[] targetText, boolean clearBeforeAssignment) {
        if (clearBeforeAssignment) {
            if (change.getChangeType() == ChangeType.INSERTED) {
                targetText[0] = change.getDisplayName();
            } else if (change.getChangeType() == ChangeType.DELETED) {
                sourceText[0] = change.getDisplayName();
            } else if (!change.getStyleChanges().isEmpty() && this.options.isDetectStyleChanges()) {
                targetText[0] = change.getDisplayName();
                sourceText[0] = change.getDisplayName();
            }
        } else {
            // Both texts start over at null for each paragraph, so text from an earlier paragraph
            // is never carried into this one.
            if (change instanceof Paragraph) {
                sourceText[0] = null;
                targetText[0] = null;

                if (change.getChangeType() == ChangeType.MODIFIED) {
                    // For a modified paragraph, portion display names are appended in reply order:
                    // inserted ones to the target, deleted ones to the source, and all others to
                    // both. With portions A unchanged, B deleted and C inserted, the source gets A
                    // then B and the target gets A then C. Replies that are not Portion are
                    // skipped.
                    for (ChangeGroup reply : change.getReplies()) {
                        if (reply instanceof Portion) {
                            if (reply.getChangeType() == ChangeType.INSERTED) {
                                targetText[0] = Utils.concat(targetText[0], reply.getDisplayName());
                            } else if (reply.getChangeType() == ChangeType.DELETED) {
                                sourceText[0] = Utils.concat(sourceText[0], reply.getDisplayName());
                            } else {
                                targetText[0] = Utils.concat(targetText[0], reply.getDisplayName());
                                sourceText[0] = Utils.concat(sourceText[0], reply.getDisplayName());
                            }
                        }
                    }
                } else if (change.getChangeType() == ChangeType.INSERTED) {
                    targetText[0] = change.getDisplayName();
                } else if (change.getChangeType() == ChangeType.DELETED) {
                    sourceText[0] = change.getDisplayName();
                } else if (!change.getStyleChanges().isEmpty() && this.options.isDetectStyleChanges()) {
                    targetText[0] = change.getDisplayName();
                    sourceText[0] = change.getDisplayName();
                }
            }
        }
    }

    /**
     * Created on first use and closed in close.
     */
    private DisposableRegistry getEngine() {
        if (this.engine == null) {
            this.engine = new com.belvovio.comparison.common.DisposableRegistry();
        }

        return this.engine;
    }
}
