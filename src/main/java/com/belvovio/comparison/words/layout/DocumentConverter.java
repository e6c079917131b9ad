/*
 * Builds a WordDocument from a tree of tracked changes whose first element must be a DocumentRoot,
 * and records where each change lands in the layout. convert sets up the per-call lists and
 * builders, then convertChanges builds up to three documents: pass 0 for the main result and,
 * unless the coordinate mode is RESULT, passes 1 and 2, which differ in how INSERTED and DELETED
 * nodes are handled. convertChangeList walks the tree depth-first. It creates each node from its
 * tag and runs it through table, field, shape and style steps, while shared fields track nested
 * cell groups. Recorded changes then get page indexes, bounds and optional coordinates from
 * LayoutBoundsCalculator.
 */
package com.belvovio.comparison.words.layout;

import com.belvovio.comparison.common.BoolUtils;
import com.belvovio.comparison.common.ComparisonUtils;
import com.belvovio.comparison.common.exceptions.ComparisonException;
import com.belvovio.comparison.common.exceptions.ConvertToDocumentException;
import com.belvovio.comparison.common.exceptions.DocumentConversionException;
import com.belvovio.comparison.internal.runtime.Predicate;
import com.belvovio.comparison.internal.c.a.b.a.geometry.FloatRectangle;
import com.belvovio.comparison.internal.css.E;
import com.belvovio.comparison.internal.css.H;
import com.belvovio.comparison.internal.css.I;
import com.belvovio.comparison.internal.css.X;
import com.belvovio.comparison.internal.css.aX;
import com.belvovio.comparison.internal.css.aY;
import com.belvovio.comparison.internal.css.WordDocument;
import com.belvovio.comparison.internal.css.bh;
import com.belvovio.comparison.internal.css.bq;
import com.belvovio.comparison.internal.css.cS;
import com.belvovio.comparison.internal.css.fV;
import com.belvovio.comparison.internal.css.hB;
import com.belvovio.comparison.internal.css.hD;
import com.belvovio.comparison.internal.css.hL;
import com.belvovio.comparison.internal.css.Node;
import com.belvovio.comparison.internal.css.iN;
import com.belvovio.comparison.internal.css.jB;
import com.belvovio.comparison.internal.css.jE;
import com.belvovio.comparison.internal.css.kU;
import com.belvovio.comparison.internal.css.RunNode;
import com.belvovio.comparison.internal.css.ll;
import com.belvovio.comparison.internal.css.ml;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.options.WordCompareOptions;
import com.belvovio.comparison.options.enums.CalculateCoordinatesModeEnumeration;
import com.belvovio.comparison.options.style.DetalisationLevel;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.result.StyleChangeInfo;
import com.belvovio.comparison.words.api.enums.CellMerge;
import com.belvovio.comparison.words.api.nodes.AbstractChangeNode;
import com.belvovio.comparison.words.api.nodes.Cell;
import com.belvovio.comparison.words.api.nodes.ChangeNode;
import com.belvovio.comparison.words.api.nodes.ChangeTracked;
import com.belvovio.comparison.words.api.nodes.DocumentRoot;
import com.belvovio.comparison.words.api.nodes.FormattableNode;
import com.belvovio.comparison.words.api.nodes.ListItem;
import com.belvovio.comparison.words.api.nodes.Table;
import com.belvovio.comparison.words.model.BookmarkItem;
import com.belvovio.comparison.words.model.CellItem;
import com.belvovio.comparison.words.model.ChangeNodeList;
import com.belvovio.comparison.words.model.DocumentChanges;
import com.belvovio.comparison.words.model.NamedItemWrapper;
import com.belvovio.comparison.words.model.NamedNode;
import com.belvovio.comparison.words.model.RangeEndItem;
import com.belvovio.comparison.words.model.RangeStartItem;
import com.belvovio.comparison.words.model.RowItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * State lives in fields, so an instance serves one conversion at a time. convert reinitialises the
 * change lists and builders, but the cell-group lists, groupIndex and retried carry over between
 * calls on the same instance.
 */
public class DocumentConverter {
    /**
     * Set on the first failure in convert and never cleared, so an instance retries at most once
     * in its lifetime. convertChanges also reads it to take the vux path for a modified root.
     */
    private boolean retried;
    /**
     * Changes recorded by collectChange, one list per pass: main for pass 0, deleted for pass 1
     * holding only DELETED entries, inserted for pass 2 holding only INSERTED entries.
     * buildChangeResult reads the list for its pass.
     */
    private List<PageLayoutKey> mainChanges;
    private List<PageLayoutKey> deletedChanges;
    private List<PageLayoutKey> insertedChanges;
    private CompareOptions compareOptions;
    /**
     * Supplies the primary nodes searched for bookmarks; applyShapeChanges does nothing while it
     * or its primary nodes are null.
     */
    private NodeLists sourceContext;
    /**
     * Kept so the retry in convert can rerun the same tree.
     */
    private List<ChangeNode> changes;
    /**
     * Cell placement state, one slot per nested table level, indexed by groupIndex. currentIndexes
     * counts cells placed in the current group, groupIndexes holds that group's index, and
     * groupCounts maps each group index to the number of cells it expects. All three grow together
     * in initCellGroup.
     */
    private List<Integer> currentIndexes;
    private List<Integer> groupIndexes;
    private List<Map<Integer, Integer>> groupCounts;
    /**
     * Current nesting level into the three lists. initCellGroup raises it for a table under an X,
     * and convertChangeList lowers it once that ml's children are done.
     */
    private int groupIndex;
    /**
     * Set to true again for every node. applyFieldChanges clears it after writing placeholders,
     * which skips StyleApplier for that node.
     */
    private boolean updateNeeded = true;
    /**
     * Hold single-character runs at MIDDLE detail, one builder per pass. Their entries join that
     * pass's collected changes in buildChangeResult.
     */
    private ChangeList mainBuilder;
    private ChangeList deletedBuilder;
    private ChangeList insertedBuilder;
    /**
     * Returns whatever convertChanges produces for the given pass. mainBuilder is built from the
     * caller's builder, while the other two start empty. Any exception from the first attempt
     * reaches the catch, which retries once using the stored tree. A second failure, or a failure
     * when retried is already true, is logged and rethrown as ConvertToDocumentException.
     */
    public Object convert(List<ChangeNode> changeTracked, CompareOptions myOptions, ChangeList builder, NodeLists context, int comparisonIndex) {
        try{
            mainChanges =  new ArrayList<PageLayoutKey>();
            deletedChanges = new  ArrayList<PageLayoutKey>();
            insertedChanges = new  ArrayList<PageLayoutKey>();
            changes = changeTracked ;
            compareOptions = myOptions ;
            mainBuilder = new ChangeList(builder) ;
            deletedBuilder = new ChangeList() ;
            insertedBuilder = new ChangeList() ;
            sourceContext = context;
            ComparisonLogger.trace("Start converting to document.");
            final Object result = convertChanges(changeTracked, comparisonIndex);
            ComparisonLogger.trace("End converting to document.");
            // reset runs only after buildChangeResult inside convertChanges has read mainBuilder's
            // entries.
            mainBuilder.reset();
            return result;
        }
        catch (Exception wex){
            // Retry once, starting from an empty document.
            if (!retried) {
                try {
                    retried = true;
                    // The retry always uses pass 0, whatever comparisonIndex was. Because retried
                    // is now true, convertChanges calls vux on the fresh source document instead
                    // of importing the root's tag.
                    final Object result = convertChanges(changes, 0);
                    mainBuilder.reset();
                    return result;
                } catch (Exception ex) {
                    ComparisonLogger.error("Fatal error in Converter: ", ex);
                    throw new ConvertToDocumentException();
                }
            }else {
                ComparisonLogger.error("Fatal error in Converter: ",wex) ;
                throw new ConvertToDocumentException();
            }

        }
    }

    /**
     * Builds the pass documents, then picks the one to return by comparisonIndex. The returned
     * copy is taken before layout results are computed, and only that copy receives the saved
     * metadata. Throws ComparisonException when the first element is not a DocumentRoot; an empty
     * list throws from get(0).
     */
    public Object convertChanges(List<ChangeNode> changeTracked, int comparisonIndex) {
        WordDocument sourceDoc, retDom, comparseDoc;
        try {
            sourceDoc = new WordDocument();
            retDom = new WordDocument();
            comparseDoc = new WordDocument();
        } catch (Exception ex) {
            ComparisonLogger.error(ex,"840cf59a3de6");
            throw new ComparisonException(ex);
        }
        sourceDoc.vvZ().cvt(0).vXF().vux();
        // The same vvZ chain runs on retDom and comparseDoc only outside RESULT mode. In RESULT
        // mode those two stay as newly constructed documents, so comparison index 1 or 2 returns
        // agx of an untouched document.
        if (compareOptions.getCalculateCoordinatesMode() != CalculateCoordinatesModeEnumeration.RESULT) {
            retDom.vvZ().cvt(0).vXF().vux();
            comparseDoc.vvZ().cvt(0).vXF().vux();
        }
        // An unmodified root takes agx(true) of its tag as the source document and converts no
        // children, so retDom and comparseDoc get nothing from the tree.
        if (changeTracked.get(0) instanceof DocumentRoot) {
            if (changeTracked.get(0).getChangeType() == ChangeType.NOT_MODIFIED) {
                sourceDoc = (WordDocument) ((WordDocument) ((AbstractChangeNode) changeTracked.get(0)).getTag()).agx(true);
                if (WordCompareOptions.compareBookmarksOf(compareOptions)) {
                    // The bookmark walk runs only when a(...) returns true for this predicate,
                    // which accepts DELETED, MODIFIED and INSERTED and rejects every other state,
                    // NOT_MODIFIED and NONE included.
                    final boolean doCommentsContainCmTxt = com.belvovio.comparison.internal.c.a.b.a.a.a.n.bg(sourceContext.getPrimaryNodes()).a(new Predicate() {
                        public boolean isChanged(ChangeTracked nm) {
                            return (nm.getChangeType() == ChangeType.DELETED || nm.getChangeType() == ChangeType.MODIFIED || nm.getChangeType() == ChangeType.INSERTED);
                        }

                        @java.lang.Override
                        public boolean invoke(java.lang.Object item) {
                            return isChanged((ChangeTracked) item);
                        }
                    });
                    if (doCommentsContainCmTxt) {
                        processContainer(sourceDoc);
                    }
                }
            } else {
                if (retried){
                    sourceDoc.vux();
                }else {
                    sourceDoc = (WordDocument)sourceDoc.a((WordDocument) (((AbstractChangeNode) changeTracked.get(0)).getTag()), false, 1) ;
                }

                // All three passes walk the same children of the root. Each pass starts from its
                // own document and uses it both as the target document and as the top container.
                convertChangeList(sourceDoc, ((AbstractChangeNode) changeTracked.get(0)).getChildren(), sourceDoc, 0);
                if (compareOptions.getCalculateCoordinatesMode() != CalculateCoordinatesModeEnumeration.RESULT) {
                    // Passes 1 and 2 run under the same mode condition under which their documents
                    // were prepared above.
                    retDom = (WordDocument) retDom.a((WordDocument) ((AbstractChangeNode) changeTracked.get(0)).getTag(), false, 1);
                    convertChangeList(retDom, ((AbstractChangeNode) changeTracked.get(0)).getChildren(), retDom, 1);
                    comparseDoc = (WordDocument) comparseDoc.a((WordDocument) ((AbstractChangeNode) changeTracked.get(0)).getTag(), false, 1);
                    convertChangeList(comparseDoc, ((AbstractChangeNode) changeTracked.get(0)).getChildren(), comparseDoc, 2);
                }
            }
        } else {
            throw new ComparisonException("wrong components in Converter");
        }
        try{
            // Without a valid license, a source document longer than two pages is cut to pages 1
            // and 2. The hB is built before vxh is called, and the selection is taken from that
            // hB. Only sourceDoc is cut; retDom and comparseDoc keep all their pages.
            if (!com.belvovio.comparison.license.License.isValidLicense() && sourceDoc.getPageCount() > 2) {
                hB d = new hB(sourceDoc);
                sourceDoc.vxh();
                sourceDoc = (WordDocument) new PageSelector(d).selectPages(1, 2);
            }
        }catch (Exception ex){
            ComparisonLogger.error(ex,"1c378b1ea44a");
            throw new ComparisonException(ex);
        }
        // Summary and properties pages are added to sourceDoc before the returned copy is taken
        // below. A returned pass-0 document therefore includes them, while pass 1 and pass 2
        // copies do not.
        addSummaryPage(changeTracked, sourceDoc);
        if (WordCompareOptions.compareVariablePropertyOf(compareOptions) || WordCompareOptions.compareDocumentPropertyOf(compareOptions)) {
            final PropertiesReportWriter report = new PropertiesReportWriter();
            ComparisonLogger.trace("Adding properties summary page.");
            report.writeReport(sourceDoc, compareOptions, sourceContext);
            ComparisonLogger.trace("Properties summary page was added.");
        }
        WordDocument returnDoc = (WordDocument) sourceDoc.agx(true);
        // Example: comparisonIndex 1 returns agx(true) of retDom and 2 of comparseDoc; 0, or any
        // other value such as 3, keeps the sourceDoc copy.
        switch (comparisonIndex) {
            case 1:
                returnDoc = (WordDocument) retDom.agx(true);
                break;
            case 2:
                returnDoc = (WordDocument) comparseDoc.agx(true);
                break;
        }

        // Pass 0 layout is always computed. Pass 1 results get positions only in SOURCE mode and
        // pass 2 only in TARGET mode; in any other mode the deleted and inserted lists are
        // collected but never positioned.
        buildChangeResult(sourceDoc, 0);

        if (compareOptions.getCalculateCoordinatesMode() == CalculateCoordinatesModeEnumeration.SOURCE) {
            buildChangeResult(retDom, 1);

        }

        if (compareOptions.getCalculateCoordinatesMode() == CalculateCoordinatesModeEnumeration.TARGET) {
            buildChangeResult(comparseDoc, 2);

        }
        applyDocumentProperties(returnDoc);
        return returnDoc;
    }

    /**
     * All three conditions are needed: the option is set, this is a single rather than a multiple
     * comparison, and the license is valid.
     */
    private void addSummaryPage(List<ChangeNode> changeTracked, WordDocument sourceDoc) {
        if (compareOptions.getGenerateSummaryPage()
                && !compareOptions.isMultipleComparison()
                && com.belvovio.comparison.license.License.isValidLicense()) {
            final SummaryPageBuilder builder = new SummaryPageBuilder();
            ComparisonLogger.trace("Adding summary page.");
            builder.buildSummaryPage(changeTracked, sourceDoc, compareOptions);
            ComparisonLogger.trace("Summary page was added.");
        }
    }

    private void processContainer(bh<?> container) {
        Iterator<Node> containerEnumerator = ((iN<Node>) container.bL(0, false)).iterator();
        while (containerEnumerator.hasNext()) {
            Node child = containerEnumerator.next();
            if (child instanceof I || child instanceof H)
                applyShapeChanges(child, container);
            if (child instanceof bh && ((bh) child).bL(0, false).getCount() > 0)
                processContainer((bh) child);
        }
    }

    private void applyDocumentProperties(WordDocument retDom) {
        retDom.vvU().setAuthor(compareOptions.getSavedMetaData().getAuthor());
        retDom.vvU().dK(compareOptions.getSavedMetaData().getLastSaveBy());
        retDom.vvU().dJ(compareOptions.getSavedMetaData().getCompany());
        retDom.vvU().y(compareOptions.getSavedMetaData().getCreatedTime());
        retDom.vvU().D(compareOptions.getSavedMetaData().getLastSaveTime());
        retDom.vvU().z(compareOptions.getSavedMetaData().getLastPrintTime());
    }

    /**
     * Converts each change in order into containerParent. A ListItem creates no node: its children
     * go straight into the same container, and it is recorded with a null node that
     * buildChangeResult later fills from its children. Any failure is logged and wrapped in
     * DocumentConversionException, which convert treats as a reason to retry.
     */
    private void convertChangeList(WordDocument doc, List<ChangeNode> changeList, bh<?> containerParent, int comparisonIndex) {
        for (ChangeNode n : changeList) {
            updateNeeded = true;
            try {
                Node currentNode;
                if (!shouldConvertChange(n, containerParent))
                    continue;
                resetChangeState(n);
                if (n instanceof ListItem) {
                    convertChangeList(doc, ((AbstractChangeNode) n).getChildren(), containerParent, comparisonIndex);
                    collectChange(null, n, comparisonIndex);
                } else {
                    // The order of steps matters. Cell groups are set up before children are
                    // converted. prepareNode can swap the node through the one-element array. The
                    // node reaches its parent before field and style work. addToChangeBuilder must
                    // run before collectChange, because it clears the change type of the runs it
                    // takes, so they are not recorded twice.
                    currentNode = createNode(doc, n);
                    AbstractChangeNode node = (AbstractChangeNode) n;
                    prepareTableNode(n, doc, currentNode, containerParent, node);
                    Node[] output = new Node[]{currentNode};
                    prepareNode(changeList, n, doc, output, containerParent);
                    currentNode = output[0];
                    applyNodeChanges(n, doc, currentNode, containerParent, node, comparisonIndex);
                    applyFieldChanges(doc, currentNode, n);
                    // The StyleApplier is created before addToChangeBuilder, but applyStyle runs
                    // after it and so sees any cleared change type and empty style changes.
                    final StyleApplier styler = new StyleApplier(doc, compareOptions);
                    addToChangeBuilder(currentNode, n, comparisonIndex);
                    collectChange(currentNode, n, comparisonIndex);
                    if (updateNeeded) {
                        styler.applyStyle(currentNode, n);
                    }
                    // Lowers the level raised in initCellGroup for a table under an X; here the
                    // check is that the node is an ml with children.
                    if (containerParent instanceof X && currentNode instanceof ml && node.getChildren().size() > 0) {
                        groupIndex--;
                    }
                }
            } catch (Exception ex) {
                ComparisonLogger.error("Fatal error in Converter: ", ex);
                throw new DocumentConversionException();
            }
        }
    }

    /**
     * Imports the change's tag into doc through a(..., isClone, 1), with isClone false only for
     * MODIFIED changes. If that call throws, the import is tried again with 2 in place of 1, and a
     * second failure propagates.
     */
    private Node createNode(WordDocument doc, ChangeNode n) {
        Node currentNode;
        boolean isClone = n.getChangeType() != ChangeType.MODIFIED;
        AbstractChangeNode node = (AbstractChangeNode) n;
        try {
            currentNode = (Node) doc.a((Node) node.getTag(), isClone, 1);
        } catch (Exception ex) {
            ComparisonLogger.debug("3494f4a6c027 - {}", ex.getMessage());
            currentNode = (Node) doc.a((Node) node.getTag(), isClone, 2);
        }
        return currentNode;
    }

    /**
     * Takes the node as a one-element array so mergeSameKindNode can replace it; the caller reads
     * output[0] afterwards. Cells go through counter-based placement, and an fV whose vJr is
     * neither 0 nor 2 may be swapped.
     */
    private void prepareNode(List<ChangeNode> changeList, ChangeNode n, WordDocument doc, Node[] currentNode, bh<?> containerParent) {
        if (n instanceof Cell)
            updateListCounters(n, currentNode[0], containerParent, changeList);
        if (currentNode[0] instanceof fV && ((fV) currentNode[0]).vJr() != 0 && ((fV) currentNode[0]).vJr() != 2)
            mergeSameKindNode(currentNode, containerParent, doc);
    }

    /**
     * Links range and row items to their created nodes. Non-Cell nodes are handed to the parent
     * through c; cells were already placed by addToCurrentCell. e is then called on the parent for
     * INSERTED nodes in pass 1 and DELETED nodes in pass 2. Children are converted last with the
     * current node as their container, so a node whose change has children must be a bh or the
     * cast throws.
     */
    private void applyNodeChanges(ChangeNode n, WordDocument doc, Node currentNode, bh<?> containerParent, AbstractChangeNode node, int comparisonIndex) {
        // Before an E is handed to the parent, the first E already found in the parent is passed
        // to e.
        if (currentNode instanceof E) {
            removeExistingProperties(containerParent);
        }
        if (currentNode instanceof aY && n instanceof RangeEndItem) {
            ((RangeEndItem) n).setTarget((aY) currentNode);
        }
        if (currentNode instanceof aX && n instanceof RangeStartItem) {
            ((RangeStartItem) n).setTarget((aX) currentNode);
        }
        if (currentNode instanceof com.belvovio.comparison.internal.css.aU && n instanceof RowItem) {
            ((RowItem) n).setTarget((com.belvovio.comparison.internal.css.aU) currentNode);
            ((RowItem) n).applyTarget();
        }
        if (!(n instanceof Cell))
            containerParent.c(currentNode);
        if (comparisonIndex == 1 && n.getChangeType() == ChangeType.INSERTED)
            containerParent.e(currentNode);
        if (comparisonIndex == 2 && n.getChangeType() == ChangeType.DELETED)
            containerParent.e(currentNode);
        // Shape bookmarks are handled here only when bookmark comparison is on.
        if (WordCompareOptions.compareBookmarksOf(compareOptions) && (currentNode instanceof I || currentNode instanceof H))
            applyShapeChanges(currentNode, containerParent);
        if (!node.getChildren().isEmpty()) {
            convertChangeList(doc, node.getChildren(), (bh<?>) currentNode, comparisonIndex);
        }
    }

    private void removeExistingProperties(bh containerParent) {
        E p = null;
        for (Node child : (ll) containerParent) {
            if (child instanceof E) {
                p = (E) child;
                break;
            }
        }
        if (p != null)
            containerParent.e(p);
    }

    /**
     * For an I, a changed bookmark with the same name leads to a range end, and the method goes on
     * to the H check. A missing or unchanged bookmark returns early. An H then gets its range
     * start and span.
     */
    private void applyShapeChanges(Node currentNode, bh<?> containerParent) {
        if (sourceContext == null || sourceContext.getPrimaryNodes() == null)
            return;
        if (currentNode instanceof I) {
            if (applyNamedShapeChange(currentNode, containerParent))
                return;
        }
        if (currentNode instanceof H)
            applyNamedHeaderChange(currentNode, containerParent);
    }

    /**
     * Looks up the BookmarkItem returned by b for a name-matching predicate; the predicate casts
     * every item it tests to BookmarkItem. Only for a bookmark whose type is not NOT_MODIFIED are
     * the non-null results of createRangeStart and getSpan passed to a on the container along with
     * the header. An exception from the span call is caught and ignored.
     */
    private void applyNamedHeaderChange(Node header, bh<?> containerParent) {
        final BookmarkItem bi = (BookmarkItem) com.belvovio.comparison.internal.c.a.b.a.a.a.n.bg(sourceContext.getPrimaryNodes()).b(new Predicate() {
            public boolean matchesHeader(ChangeTracked nm) {
                BookmarkItem n = (BookmarkItem) nm;
                return Objects.equals(n.getName(), ((H) header).getName());
            }

            @java.lang.Override
            public boolean invoke(java.lang.Object item) {
                return matchesHeader((ChangeTracked) item);
            }
        });
        if (bi != null && bi.getChangeType() != ChangeType.NOT_MODIFIED) {
            com.belvovio.comparison.internal.css.LineEndNode ls = bi.createRangeStart(header.vnt());
            com.belvovio.comparison.internal.css.Comment be = bi.getSpan(header.vnt());
            if (ls != null)
                containerParent.a(ls, header);
            try {
                if (be != null)
                    containerParent.a(be, header);
            } catch (Exception ex) {

            }
            return;
        }
    }

    /**
     * Returns false when a changed bookmark with the shape's name exists, after passing any
     * createRangeEnd result to a on the container. Returns true when none matches or the match is
     * NOT_MODIFIED, which tells applyShapeChanges to stop.
     */
    private boolean applyNamedShapeChange(Node shape, bh containerParent) {
        final BookmarkItem bi = (BookmarkItem) com.belvovio.comparison.internal.c.a.b.a.a.a.n.bg(sourceContext.getPrimaryNodes()).b(new Predicate() {
            public boolean matchesShape(ChangeTracked nm) {
                BookmarkItem n = (BookmarkItem) nm;
                return Objects.equals(n.getName(), ((I) shape).getName());
            }

            @java.lang.Override
            public boolean invoke(java.lang.Object item) {
                return matchesShape((ChangeTracked) item);
            }
        });
        if (bi != null && bi.getChangeType() != ChangeType.NOT_MODIFIED) {
            com.belvovio.comparison.internal.css.LineStartNode le = bi.createRangeEnd(shape.vnt());
            if (le != null)
                containerParent.a(le, shape);
            return false;
        }
        return true;
    }

    /**
     * For a jE node, one with vNs set first has its vyi reference linked. With leave-gaps on and a
     * parent that is not an X, hidden content is replaced by placeholder runs, and updateNeeded is
     * cleared so no style is applied. An ml node then goes through removeEmptyItems.
     */
    private void applyFieldChanges(WordDocument doc, Node currentNode, ChangeNode n) {
        if (currentNode instanceof jE) {
            if (((jE) currentNode).vNs())
                linkReferenceItem(doc, (jE) currentNode, (AbstractChangeNode) n);
            if (WordCompareOptions.leaveGapsOf(compareOptions) && !(currentNode.vQa() instanceof X)) {
                int count = 0;
                // Example: a DELETED jE with deleted content hidden, whose layout walk returns 3,
                // has its children cleared and then gets two Zno runs and one Znn run.
                if (n.getChangeType() == ChangeType.DELETED && !compareOptions.isShowDeletedContent()
                        || n.getChangeType() == ChangeType.INSERTED && !compareOptions.isShowInsertedContent()) {
                    count = countMatchingRuns(doc, currentNode);
                    ((bh) currentNode).bL(0, false).clear();
                } else if (n.getChangeType() == ChangeType.MODIFIED
                        && !(compareOptions.isShowInsertedContent() && compareOptions.isShowDeletedContent())) {
                    // The clone gets one RunNode per child change and is handed to the parent only
                    // while its runs are counted. If no child change is INSERTED or DELETED, the
                    // method returns before counting and the node is still styled. Example: a
                    // clone count of 5 and a node count of 3 give 2, so one extra Zno run, then
                    // appendPlaceholders writes one Zno and one Znn.
                    jE tmpClone = (jE) currentNode.agx(false);
                    if (!appendTextRuns(doc, (ChangeNodeList) n, tmpClone))
                        return;
                    currentNode.vQa().c((Node) tmpClone);
                    count = countMatchingRuns(doc, tmpClone) - countMatchingRuns(doc, currentNode);
                    currentNode.vQa().e((Node) tmpClone);
                    if (count > 0) {
                        RunNode txtR = new RunNode(doc);
                        txtR.cq(bq.Zno);
                        ((bh) currentNode).c(txtR);
                    }
                } else {
                    // Reached for MODIFIED when both sides are shown, and for every other change
                    // type. No placeholders are written and styling still runs.
                    return;
                }
                appendPlaceholders(doc, (bh) currentNode, count);
                updateNeeded = false;
            }
        }
        if (currentNode instanceof ml) {
            removeEmptyItems((ml) currentNode);
        }
    }

    /**
     * Runs only while one side is hidden. num advances only when nothing is removed, because
     * removing the item at num shifts the next one into that slot. Example: child counts 0, 2, 0:
     * item 0 goes, the former item 1 is kept at index 0, and the last goes at index 1.
     */
    private void removeEmptyItems(ml currentNode) {
        if (!compareOptions.isShowInsertedContent() || !compareOptions.isShowDeletedContent()) {
            int num = 0;
            while (num < currentNode.wgk().getCount()) {
                if (currentNode.wgk().cvj(num).vWG().getCount() == 0) {
                    currentNode.wgk().cvj(num).remove();
                } else
                    num++;
            }
        }
    }

    /**
     * Writes count runs: the first count-1 carry bq.Zno and the last carries bq.Znn. A count of
     * zero or less writes nothing, and a count of 1 writes a single Znn run.
     */
    private void appendPlaceholders(WordDocument doc, bh currentNode, int count) {
        for (int j = 1; j <= count; j++) {
            RunNode txtR = new RunNode(doc);
            txtR.cq(bq.Zno);
            if (j != count)
                currentNode.c(txtR);
            else {
                RunNode t = new RunNode(doc);
                t.cq(bq.Znn);
                currentNode.c(t);
            }
        }
    }

    /**
     * Returns true when at least one child change is INSERTED or DELETED. A RunNode is built from
     * every child's text regardless, in child order.
     */
    private boolean appendTextRuns(WordDocument doc, ChangeNodeList changes, jE tmpClone) {
        boolean run = false;
        for (ChangeNode ch : changes.getChildren()) {
            RunNode tr = new RunNode(doc, ch.getText());
            tmpClone.c(tr);
            if (ch.getChangeType() == ChangeType.INSERTED || ch.getChangeType() == ChangeType.DELETED)
                run = true;
        }
        return run;
    }

    /**
     * Compares the tag's vyi().vNt() with each hL in retDom.vxA(), and assigns through f the first
     * one for which b returns 0. When none returns 0, the value from vxA().c for the tag's vNt is
     * assigned instead. The scan is linear in the size of vxA.
     */
    private void linkReferenceItem(WordDocument retDom, jE cl, AbstractChangeNode n) {
        jE clout = (jE) n.getTag();
        boolean found = false;
        for (hL term : retDom.vxA()) {
            if (clout.vyi().vNt().b(term) == 0) {
                cl.vyi().f(term);
                found = true;
                break;
            }
        }
        if (!found) {
            hL style = retDom.vxA().c(clout.vyi().vNt());
            cl.vyi().f(style);
        }
    }

    /**
     * When the parent already holds an fV with the same vJr as the new one, the new node is
     * replaced by agx(true) of a fresh fV. That fV gets kind 2 for vJr 5 or 3 and 0 otherwise, and
     * is filled by passing each node from the old one's bL(0, false) to c. Only the first match
     * counts. Example: vJr 3 beside an existing vJr 3 gives kind 2; vJr 4 gives kind 0.
     */
    private void mergeSameKindNode(Node[] sourceNode, bh<?> containerParent, WordDocument doc) {
        for (Node d : (ll) containerParent) {
            if (d instanceof fV && ((fV) d).vJr() == ((fV) sourceNode[0]).vJr()) {
                int kind = 0;
                if (((fV) sourceNode[0]).vJr() == 5 || ((fV) sourceNode[0]).vJr() == 3)
                    kind = 2;
                fV f = new fV(doc, kind);
                for (Node subd : (iN<Node>) ((fV) sourceNode[0]).bL(0, false)) {
                    f.c(subd);
                }
                sourceNode[0] = (Node) f.agx(true);
                break;
            }
        }
    }

    /**
     * Places a Cell in the current level's group. First, if the counter has reached the group's
     * expected count and a later group exists in the ml's wgk list, the counter resets and the
     * group index moves on. Example: expected count 2, counter 2, group 0 of 3 gives counter 0 and
     * group 1. The parent must be an ml, and neighbouring changes must be Cells for the casts.
     */
    private void updateListCounters(ChangeNode n, Node currentNode, bh<?> containerParent, List<ChangeNode> changeList) {
        int index = changeList.indexOf(n);
        if (getCurrentIndexes().get(groupIndex) >= getGroupCounts().get(groupIndex).get(getGroupIndexes().get(groupIndex))
                && getGroupIndexes().get(groupIndex) < ((ml) containerParent).wgk().getCount() - 1) {
            getCurrentIndexes().set(groupIndex, 0);
            getGroupIndexes().set(groupIndex, getGroupIndexes().get(groupIndex) + 1);
        }

        // A NONE cell followed by a PREVIOUS cell gets coU 1 when it is first or follows a NONE
        // cell, and 2 when it follows a merged cell. Example: merges PREVIOUS, NONE, PREVIOUS give
        // 2 for the middle cell.
        if (index < changeList.size() - 1 && ((Cell) n).getMerge() == CellMerge.NONE &&
                ((Cell) changeList.get(index + 1)).getMerge() == CellMerge.PREVIOUS) {
            if (index > 0) {
                ((X) currentNode).vmR().coU(((Cell) changeList.get(index - 1)).getMerge() == CellMerge.NONE ? 1 : 2);
            } else {
                ((X) currentNode).vmR().coU(1);
            }
        }
        addToCurrentCell(n, currentNode, (ml) containerParent);
    }

    /**
     * A hidden DELETED or INSERTED cell is not placed. Instead the current group's expected count
     * drops by one, so the rollover in updateListCounters comes one cell sooner. Any other cell
     * goes to the group's kU through c and raises the counter; a null kU leaves the counter
     * unchanged. The map must already hold a value for the group, or the unboxing fails.
     */
    private void addToCurrentCell(ChangeNode n, Node currentNode, ml containerParent) {
        if (n.getChangeType() == ChangeType.DELETED && !compareOptions.isShowDeletedContent()) {
            Map map = getGroupCounts().get(groupIndex);
            Integer tmp = getGroupIndexes().get(groupIndex);
            map.put(tmp, ((Integer) map.get(tmp)) - 1);
        } else if (n.getChangeType() == ChangeType.INSERTED && !compareOptions.isShowInsertedContent()) {
            Map map = getGroupCounts().get(groupIndex);
            Integer tmp = getGroupIndexes().get(groupIndex);
            map.put(tmp, ((Integer) map.get(tmp)) - 1);
        } else {
            kU c = containerParent.wgk().cvj(getGroupIndexes().get(groupIndex));
            if (c != null) {
                c.c(currentNode);
                getCurrentIndexes().set(groupIndex, getCurrentIndexes().get(groupIndex) + 1);
            }
        }
    }

    /**
     * For an inserted or deleted FormattableNode, when doc's vvZ is non-empty and the node is an
     * ll whose vXF().vup() is an ml, agR(true) is set at the end of that ml's wgi chain. A Table
     * with children then opens its cell group.
     */
    private void prepareTableNode(ChangeNode n, WordDocument doc, Node currentNode, bh<?> containerParent, AbstractChangeNode node) {
        if (BoolUtils.allTrue(n instanceof FormattableNode,
                BoolUtils.anyTrue(n.getChangeType() == ChangeType.DELETED, n.getChangeType() == ChangeType.INSERTED),
                doc.vvZ().getCount() > 0, currentNode instanceof ll)
                && ((ll) currentNode).vXF().vup() instanceof ml) {
            ((ml) ((ll) currentNode).vXF().vup()).wgi().vWE().vmL().vyh().agR(true);
        }
        if (n instanceof Table && !node.getChildren().isEmpty()) {
            initCellGroup(n, doc, currentNode, containerParent);
        }
    }

    /**
     * A new level opens only for a table nested in an X; a table elsewhere reuses the current
     * level and resets it. New levels start with zeroed counters and an empty map. Each property
     * of the table is imported into the ml with mode 2, and its position is mapped to getRowIndex.
     * Example: three properties and row index 4 give {0:4, 1:4, 2:4}.
     */
    private void initCellGroup(ChangeNode n, WordDocument doc, Node currentNode, bh<?> containerParent) {
        if (containerParent instanceof X) {
            groupIndex++;
        }
        if (getGroupIndexes().size() <= groupIndex) {
            getGroupIndexes().add(0);
            getCurrentIndexes().add(0);
            getGroupCounts().add(new HashMap<Integer, Integer>());
        }
        int num = 0;
        for (Object f : ((Table) n).getProperties()) {
            ((ml) currentNode).c(doc.a((kU) f, false, 2));
            // If put throws, the map is cleared and the put repeated, which drops counts mapped
            // earlier at this level.
            try {
                getGroupCounts().get(groupIndex).put(num, ((Table) n).getRowIndex());
            } catch (Exception ex) {
                ComparisonLogger.error(ex,"754965a2245c");
                getGroupCounts().get(groupIndex).clear();
                getGroupCounts().get(groupIndex).put(num, ((Table) n).getRowIndex());
            }
            num++;
        }
        getCurrentIndexes().set(groupIndex, 0);
        getGroupIndexes().set(groupIndex, 0);
    }

    /**
     * Hidden DELETED or INSERTED content is skipped, except a CellItem, or a DocumentChanges
     * outside an X with leave-gaps on, which later becomes placeholders. NONE changes are skipped
     * but still move the cell counters, so later cells stay in step with their groups. Every other
     * change type is converted.
     */
    private boolean shouldConvertChange(ChangeNode n, bh<?> containerParent) {
        if (n.getChangeType() == ChangeType.DELETED && !compareOptions.isShowDeletedContent()) {
            if (n instanceof CellItem) {
                return true;
            }
            return n instanceof DocumentChanges && !(containerParent instanceof X) && WordCompareOptions.leaveGapsOf(compareOptions);
        }
        if (n.getChangeType() == ChangeType.INSERTED && !compareOptions.isShowInsertedContent()) {
            if (n instanceof CellItem) {
                return true;
            }
            return n instanceof DocumentChanges && !(containerParent instanceof X) && WordCompareOptions.leaveGapsOf(compareOptions);
        }
        if (n.getChangeType() == ChangeType.NONE) {
            advanceCellIndex(n);
            return false;
        }
        return true;
    }

    /**
     * Counts a skipped Cell toward the current group. When the counter has already reached the
     * expected count, it resets and the group index moves on. Example: an expected count of 2
     * gives counters 1, 2, then 0 with the group index raised by one.
     */
    private void advanceCellIndex(ChangeNode n) {
        if (n instanceof Cell) {
            if (getCurrentIndexes().get(groupIndex) < getGroupCounts().get(groupIndex).get(getGroupIndexes().get(groupIndex))) {
                getCurrentIndexes().set(groupIndex, getCurrentIndexes().get(groupIndex) + 1);
            } else {
                getCurrentIndexes().set(groupIndex, 0);
                getGroupIndexes().set(groupIndex, getGroupIndexes().get(groupIndex) + 1);
            }
        }
    }

    /**
     * Range ends, range starts, NamedNode and NamedItemWrapper changes lose their change type and
     * style changes before conversion, so collectChange never records them.
     */
    private void resetChangeState(ChangeNode n) {
        if (isStyleChange(n)) {
            n.setChangeType(ChangeType.NOT_MODIFIED);
            n.setStyleChanges(new StyleChangeInfo[0]);
        }
    }

    private boolean isStyleChange(ChangeNode n) {
        return BoolUtils.anyTrue(n instanceof RangeEndItem, n instanceof RangeStartItem, n instanceof NamedNode,
                n instanceof NamedItemWrapper);
    }

    /**
     * At MIDDLE detail, a single-character RunNode that carries a change goes to the builder of the
     * current pass. saveState runs before the change type is cleared. The reset happens even when
     * mainBuilder is null.
     */
    private void addToChangeBuilder(Node currentNode, ChangeNode n, int comparisonIndex) {
        // Example: an inserted one-character run at MIDDLE detail in pass 2 goes to
        // insertedBuilder; at any other detail level collectChange records it instead.
        if (BoolUtils.allTrue(currentNode instanceof RunNode,
                ComparisonUtils.isSingleChar(n.getText()),
                BoolUtils.anyTrue(n.getChangeType() == ChangeType.INSERTED, n.getChangeType() == ChangeType.DELETED,
                        n.getStyleChanges().length > 0),
                compareOptions.getDetalisationLevel() == DetalisationLevel.MIDDLE)) {
            if (mainBuilder != null) {
                ((AbstractChangeNode) n).saveState();
                switch (comparisonIndex) {
                    case 0:
                        mainBuilder.add(n, (com.belvovio.comparison.internal.css.DocNode) currentNode);
                        break;
                    case 1:
                        deletedBuilder.add(n, (com.belvovio.comparison.internal.css.DocNode) currentNode);
                        break;
                    case 2:
                        insertedBuilder.add(n, (com.belvovio.comparison.internal.css.DocNode) currentNode);
                        break;
                }
            }
            n.setChangeType(ChangeType.NOT_MODIFIED);
            n.setStyleChanges(new StyleChangeInfo[0]);
        }
    }

    /**
     * Records INSERTED, DELETED or style-changed nodes for the pass, skipping cells merged into
     * the previous one. Pass 0 keeps all of them; pass 1 keeps only DELETED and pass 2 only
     * INSERTED, so style-only changes are dropped in those passes. A ListItem arrives with a null
     * node.
     */
    private void collectChange(Node nodeWrapped, ChangeNode ctracked, int comparisonIndex) {
        if (ctracked.getChangeType() == ChangeType.INSERTED || ctracked.getChangeType() == ChangeType.DELETED || ctracked.getStyleChanges().length > 0) {
            if (ctracked instanceof Cell && ((Cell) ctracked).getMerge() == CellMerge.PREVIOUS)
                return;
            PageLayoutKey key = new PageLayoutKey();
            key.setNode((com.belvovio.comparison.internal.css.DocNode) nodeWrapped);
            key.setPageRef(ctracked);
            switch (comparisonIndex) {
                case 0:
                    mainChanges.add(key);
                    break;
                case 1:
                    if (key.getPageRef().getChangeType() == ChangeType.DELETED) {
                        deletedChanges.add(key);
                    }
                    break;
                case 2:
                    if (key.getPageRef().getChangeType() == ChangeType.INSERTED) {
                        insertedChanges.add(key);
                    }
                    break;
            }
        }
    }

    /**
     * Collected changes come first and builder entries after them. An entry with a node gets its
     * page index from getLayoutIndex, its bounds from getPageRectangle and, when coordinates are
     * on, attributes from calculateBounds. Entries without a node are filled by copyRangeBounds
     * only after every entry with a node has been processed. Any other comparisonIndex leaves the
     * list empty.
     */
    private void buildChangeResult(WordDocument sourceDoc, int comparisonIndex) {
        final LayoutBoundsCalculator layoutCalculator = new LayoutBoundsCalculator(sourceDoc);
        List<PageLayoutKey> tmpList = new ArrayList<PageLayoutKey>();
        switch (comparisonIndex) {
            case 0:
                tmpList.addAll(mainChanges);
                tmpList.addAll(mainBuilder.getEntries());
                break;
            case 1:
                tmpList.addAll(deletedChanges);
                tmpList.addAll(deletedBuilder.getEntries());
                break;
            case 2:
                tmpList.addAll(insertedChanges);
                tmpList.addAll(insertedBuilder.getEntries());
                break;
        }
        List<ChangeNode> missing = new ArrayList<ChangeNode>();
        for (int i = 0; i < tmpList.size(); i++) {
            if (tmpList.get(i).getNode() == null) {
                missing.add(tmpList.get(i).getPageRef());
                continue;
            }
            tmpList.get(i).getPageRef().setIndex(layoutCalculator.getLayoutIndex(tmpList.get(i).getNode()));
            tmpList.get(i).getPageRef().setBounds(layoutCalculator.getPageRectangle(tmpList.get(i).getPageRef()));
            if (compareOptions.isCalculateCoordinates())
                tmpList.get(i).getPageRef().setAttributes(layoutCalculator.calculateBounds(tmpList.get(i).getNode(), tmpList.get(i).getPageRef()));
        }
        for (int k = 0; k < missing.size(); k++) {
            copyRangeBounds(missing.get(k));
        }
        calculateCoordinates(sourceDoc, layoutCalculator, tmpList);
    }

    /**
     * Index and bounds come from the first child and attributes from the second-to-last child,
     * the last one before the closing node; a single child gives all three.
     */
    private void copyRangeBounds(ChangeNode ch) {
        if (ch instanceof ListItem) {
            AbstractChangeNode node = (AbstractChangeNode) ch;
            // Example: four children give index and bounds from child 0 and attributes from child
            // 2. At least one child is needed for get(0).
            ch.setIndex(node.getChildren().get(0).getIndex());
            ch.setBounds(node.getChildren().get(0).getBounds());
            ch.setAttributes(node.getChildren().get(Math.max(node.getChildren().size() - 2, 0)).getAttributes());
        }
    }

    private void calculateCoordinates(WordDocument sourceDoc, LayoutBoundsCalculator layoutCalculator, List<PageLayoutKey> changesLayout) {
        // Rescale change coordinates relative to the page box for documents with drawing content.
        if (compareOptions.isCalculateCoordinates() && needsCoordinates(sourceDoc)) {
            for (PageLayoutKey kvp : changesLayout) {
                // Page indexes are one-based here, so index 1 reads box 0. Example: jsC 600, jsD
                // 800 and right margin 72 give an adjusted width of 600 + 264 - 72 = 792 and a
                // ratio of about 0.758. The height difference is (1056 - 800) / 2 = 128, the
                // margin adjustment (72 - 67.3) / 4.8 ≈ 0.98, and the correction ≈ 96.7.
                jB nodes = layoutCalculator.getPageBox(kvp.getPageRef().getIndex() - 1);
                float pageWidth = (float) nodes.jsC();
                float adjustedWidth = (pageWidth + 2 * 132) - (float) nodes.getRightMargin();
                float widthRatio = pageWidth / adjustedWidth;
                float heightDiff = ((float) nodes.jsD() / widthRatio - (float) nodes.jsD()) / 2.0F;
                float marginAdjustment = ((float) nodes.getRightMargin() - 67.3F) / 4.8F;
                float correction = (heightDiff + marginAdjustment) * 0.75F;
                // X, width and height are multiplied by the ratio; Y is multiplied and then
                // increased by the correction.
                kvp.getPageRef().setAttributes(new FloatRectangle(kvp.getPageRef().getAttributes().getX() * widthRatio, kvp.getPageRef().getAttributes().getY() * widthRatio + correction, kvp.getPageRef().getAttributes().getWidth() * widthRatio, kvp.getPageRef().getAttributes().getHeight() * widthRatio));
            }
        }
    }

    private boolean needsCoordinates(Node sourceDoc) {
        return hasDrawingContent(sourceDoc, false);
    }

    /**
     * Returns true at once when an earlier branch found drawing content. A node for which vul() or
     * gKN() is false ends the search with the incoming value. A jE with children answers on the
     * first iteration: true when any of its bL children is an aU, false otherwise. Any other
     * container recurses into each child, and after one child returns true the remaining calls
     * return true immediately.
     */
    private boolean hasDrawingContent(Node sourceDoc, boolean hasDrawing) {
        if (hasDrawing)
            return true;
        if (!sourceDoc.vul() || !((bh) sourceDoc).gKN())
            return hasDrawing;
        for (Node subnode : (iN<Node>) ((bh) sourceDoc).bL(0, false)) {
            if (sourceDoc instanceof jE) {
                for (Node other : (iN<Node>) ((jE) sourceDoc).bL(0, false)) {
                    if (other instanceof com.belvovio.comparison.internal.css.aU) {
                        return true;
                    }
                }
                return false;
            } else {
                hasDrawing = hasDrawingContent(subnode, hasDrawing);
            }
        }
        return hasDrawing;
    }

    /**
     * Counts the steps where movePrevious fails during a backwards walk that uses up the node's
     * trimmed text. Each time, the walk ends with the count if the text is empty or vMy, a second
     * movePrevious or vMx fails. Reaching a SHAPE item, or any exception during the walk, yields
     * 1. A failure to create hD is rethrown as ComparisonException.
     */
    int countMatchingRuns(WordDocument doc, Node n) {
        final hB f = new hB(doc);
        hD w;
        try {
            w = new hD(doc);
        } catch (Exception ex) {
            ComparisonLogger.error("fad5762195cf - {}", ex);
            throw new ComparisonException(ex);
        }
        int count = 0;
        StringBuilder docText = new StringBuilder();
        appendNodeText((bh) n, docText, false);
        docText = new StringBuilder(docText.toString().trim());
        try {
            // Walk the layout backwards from the node, consuming its text from the end.
            w.rF(f.z(n));
            while (!Objects.equals((w.getKind()), "SHAPE")) {
                if (!(Objects.equals((w.getKind()), "FIELDSTART")) && !(Objects.equals((w.getKind()), "FIELDEND")) &&
                        !(Objects.equals((w.getKind()), "FIELDSEPARATOR")) && !(Objects.equals((w.getKind()), "BOOKMARKSTART")) && !Objects.equals((w.getKind()), "BOOKMARKEND")) {
                    if (Objects.equals((w.getKind()), "TEXT") || Objects.equals((w.getKind()), "SPACES") || Objects
                            .equals((w.getKind()), "SYMBOL")) {
                        // Example: remaining text "ab cd" loses "cd", then " ", then "ab". An item
                        // whose text is not at the end leaves the text unchanged.
                        if (docText.toString().endsWith(w.getText()))
                            docText = new StringBuilder(docText.substring(0, docText.length() - w.getText().length()));
                    }
                }
                if (w.movePrevious()) continue;
                count++;
                if (docText.length() <= 0 || !w.vMy() || !w.movePrevious() || !w.vMx()) return count;
            }
            return 1;
        } catch (Exception ex) {
            ComparisonLogger.warning("68566518c1e8 - {}", ex);
        }
        return 1;
    }

    /**
     * When a cS with Cp 88 has node type 22 and a RunNode at vQl(), the next RunNode met is skipped. For
     * type 23, the text of vQl() is appended now and the next RunNode met is skipped.
     */
    private void appendNodeText(bh o, StringBuilder docTextModified, boolean omitFirst) {
        // Only RunNode children and qualifying cS nodes of o itself contribute; nested containers
        // are not entered, and omitFirst carries across iterations. Example: a type-23 cS whose
        // vQl text is "x", followed by RunNodes "p" and "q", appends "x" then "q".
        for (Node fNode : (iN<Node>) o.bL(0, false)) {
            if (fNode instanceof cS && ((cS) fNode).Cp() == 88) {
                cS pt = (cS) fNode;
                if (fNode.getNodeType() == 22 && fNode.vQl() instanceof RunNode) {
                    omitFirst = true;
                    continue;
                }
                if (fNode.getNodeType() == 23 && fNode.vQl() instanceof RunNode) {
                    docTextModified.append(fNode.vQl().getText());
                    omitFirst = true;
                    continue;
                }
            }
            if (fNode instanceof RunNode) {
                if (omitFirst) {
                    omitFirst = false;
                    continue;
                }
                docTextModified.append(fNode.getText());
            }
        }
    }

    /**
     * Each getter creates its list on first use and returns the same list afterwards, so the lists
     * outlive single convert calls.
     */
    private List<Integer> getCurrentIndexes() {
        if (currentIndexes == null) {
            currentIndexes = new ArrayList<Integer>();
        }
        return currentIndexes;
    }

    private List<Integer> getGroupIndexes() {
        if (groupIndexes == null) {
            groupIndexes = new ArrayList<Integer>();
        }
        return groupIndexes;
    }

    /**
     * Public, but otherwise the same lazy creation as the two getters above.
     */
    public List<Map<Integer, Integer>> getGroupCounts() {
        if (groupCounts == null) {
            groupCounts = new ArrayList<Map<Integer, Integer>>();
        }
        return groupCounts;
    }
}
