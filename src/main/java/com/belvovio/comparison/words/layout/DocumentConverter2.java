/*
 * Builds a WordDocument from a list of ChangeNode comparison results. convert stores the inputs
 * and calls convertChanges; if that throws, it clears the table-tracking state and runs
 * convertChanges once more with retried set. convertChanges takes one of two paths. It either
 * starts from the document held by a leading DocumentRoot and walks that root's children with
 * convertChildren, or it dispatches each top-level change by node kind. After that it may select
 * pages, add a summary page or a properties report, calculate coordinates and copy saved metadata.
 * Nodes to report are queued in pendingChanges for calculateCoordinates. Table placement uses
 * three parallel integer lists indexed by currentIndex.
 */
package com.belvovio.comparison.words.layout;

import com.belvovio.comparison.common.BoolUtils;
import com.belvovio.comparison.common.exceptions.ComparisonException;
import com.belvovio.comparison.common.exceptions.ConvertToDocumentException;
import com.belvovio.comparison.internal.runtime.Int32Helper;
import com.belvovio.comparison.internal.runtime.StringHelper;
import com.belvovio.comparison.internal.css.E;
import com.belvovio.comparison.internal.css.H;
import com.belvovio.comparison.internal.css.I;
import com.belvovio.comparison.internal.css.X;
import com.belvovio.comparison.internal.css.aU;
import com.belvovio.comparison.internal.css.WordDocument;
import com.belvovio.comparison.internal.css.bh;
import com.belvovio.comparison.internal.css.fU;
import com.belvovio.comparison.internal.css.fV;
import com.belvovio.comparison.internal.css.hB;
import com.belvovio.comparison.internal.css.Node;
import com.belvovio.comparison.internal.css.iN;
import com.belvovio.comparison.internal.css.jE;
import com.belvovio.comparison.internal.css.kU;
import com.belvovio.comparison.internal.css.RunNode;
import com.belvovio.comparison.internal.css.lS;
import com.belvovio.comparison.internal.css.ll;
import com.belvovio.comparison.internal.css.lt;
import com.belvovio.comparison.internal.css.ml;
import com.belvovio.comparison.license.License;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.options.WordCompareOptions;
import com.belvovio.comparison.options.style.StyleSettings;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.result.StyleChangeInfo;
import com.belvovio.comparison.words.api.enums.CellMerge;
import com.belvovio.comparison.words.api.nodes.AbstractChangeNode;
import com.belvovio.comparison.words.api.nodes.BinaryNode;
import com.belvovio.comparison.words.api.nodes.Cell;
import com.belvovio.comparison.words.api.nodes.ChangeNode;
import com.belvovio.comparison.words.api.nodes.DocumentRoot;
import com.belvovio.comparison.words.api.nodes.FormattableNode;
import com.belvovio.comparison.words.api.nodes.ListItem;
import com.belvovio.comparison.words.api.nodes.MutableParagraph;
import com.belvovio.comparison.words.model.nodes.TableGroup;
import com.belvovio.comparison.words.api.nodes.Table;
import com.belvovio.comparison.words.api.nodes.TableRow;
import com.belvovio.comparison.words.api.nodes.TextHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DocumentConverter2 {
    /**
     * The result being built; it is replaced by convertStyledDocument and by page selection, so
     * callers must read it only after those steps.
     */
    private WordDocument document;
    private CompareOptions compareOptions;
    private int styleCounter;
    /**
     * positions, rowIndexes and spanCounts are parallel lists, and entry currentIndex describes
     * the table level being filled. positions counts the cells placed in the current row,
     * rowIndexes is the row that gets the next cell, and spanCounts is how many cells fill a row
     * before rowIndexes advances.
     */
    private List<Integer> positions;
    private List<Integer> rowIndexes;
    private List<Integer> spanCounts;
    /**
     * One PageLayoutKey per node accepted by registerChangeRecord, in conversion order;
     * calculateCoordinates writes results back through these keys.
     */
    private List<PageLayoutKey> pendingChanges;
    /**
     * Index of the active level in the three table lists; appendSpannedCells raises it for a table
     * nested under X, and convertChildren lowers it again after that table's children.
     */
    private int currentIndex;
    /**
     * Set once the second attempt starts; from then on convertChildren logs a failing child and
     * moves on, and convertStyledDocument calls vux instead of copying the source document.
     */
    private boolean retried;
    /**
     * Kept so the retry in convert can rerun the same input.
     */
    private List<ChangeNode> sourceChanges;
    private NodeLists metadata;

    /**
     * Convert changes into result document.
     *
     * @param changes changes to convert
     * @return result document
     */

    public final Object convert(List<ChangeNode> changes, CompareOptions compareOptions, NodeLists metadata) {
        Object document;
        try {
            // A fresh queue for each call, so keys from an earlier conversion are not measured
            // again.
            this.pendingChanges = new ArrayList<PageLayoutKey>();
            this.sourceChanges = changes;
            this.compareOptions = compareOptions;
            this.metadata = metadata;
            ComparisonLogger.trace("Start converting to document.");
            document = convertChanges(changes);
            ComparisonLogger.trace("End converting to document.");
        } catch (Exception ex) {
            ComparisonLogger.error(ex, "cc5ebe65e75e");
            // Only the first failure of this converter triggers a rerun; later failures, including
            // one in the rerun, end as ConvertToDocumentException after logging.
            if (!retried) {
                try {
                    retried = true;
                    this.pendingChanges = new ArrayList<PageLayoutKey>();
                    // Nulling the lists makes their getters hand out new empty lists, so the rerun
                    // starts at table level 0 without entries left by the failed pass.
                    positions = null;
                    rowIndexes = null;
                    spanCounts = null;
                    currentIndex = 0;
                    return convertChanges(sourceChanges);
                } catch (Exception ex2) {
                    ComparisonLogger.error(ex2, "8476ca34ef9c - Fatal error in Converter: {}", ex2.getMessage());
                    throw new ConvertToDocumentException();
                }
            }
            ComparisonLogger.error(ex, "Fatal error in Converter");
            throw new ConvertToDocumentException();
        }
        return document;
    }

    /**
     * The flag passed down as ref_retry comes from the first change alone and applies to every
     * top-level change. When it is true (first change MODIFIED), each node is obtained with a
     * false second argument and its children are converted into it. Otherwise the node is obtained
     * with true and registered and styled as a whole, without descending.
     */
    public final Object convertChanges(List<ChangeNode> changes) {
        boolean retry = changes.get(0).getChangeType() == ChangeType.MODIFIED;
        try {
            // Each call starts from a new WordDocument, which is also what lets convert rerun from
            // scratch.
            this.document = new WordDocument();
        } catch (Exception e) {
            ComparisonLogger.error(e, "69f94ca0d3ad");
            throw new ComparisonException(e);
        }
        this.document.vvZ().cvt(0).vXF().vux();

        // Only the first element is read on this path; any further elements in the list are not
        // converted.
        if (changes.get(0) instanceof DocumentRoot)
            convertStyledDocument(changes);
        else {
            for (ChangeNode change : changes) {
                // A one-element array lets dispatchChange write the flag back, and the value it
                // leaves is used for the next change.
                boolean[] ref_var = {retry};
                dispatchChange(change, ref_var);
                retry = ref_var[0];
            }
        }

        try {
            // Without a valid license and with more than two pages, hB is built over the document
            // before vxh runs. PageSelector then keeps pages 1 to 2 and its result becomes the
            // document.
            if (!License.isValidLicense() && this.document.getPageCount() > 2) {
                hB layoutIndex = new hB(this.document);
                this.document.vxh();
                PageSelector pageSelector = new PageSelector(layoutIndex);
                this.document = (WordDocument) pageSelector.selectPages(1, 2);
            }
        } catch (Exception e) {
            ComparisonLogger.error(e, "3494c38afd7b");
            throw new ComparisonException(e);
        }
        // The summary page needs both the option and a valid license; the properties report below
        // depends only on the options.
        if (compareOptions.isGenerateSummaryPage() && License.isValidLicense()) {
            ComparisonLogger.trace("Adding summary page.");
            SummaryPageBuilder summaryBuilder = new SummaryPageBuilder();
            summaryBuilder.buildSummaryPage(changes, this.document, compareOptions);
            ComparisonLogger.trace("Summary page was added.");
        }
        if (WordCompareOptions.compareVariablePropertyOf(compareOptions) || WordCompareOptions.compareDocumentPropertyOf(compareOptions)) {
            PropertiesReportWriter writer = new PropertiesReportWriter();
            ComparisonLogger.trace("Adding properties summary page.");
            writer.writeReport(this.document, compareOptions, metadata);
            ComparisonLogger.trace("Properties summary page was added.");
        }

        // The returned object comes from agx(true) of the built document. Coordinates are still
        // measured on this.document, whose nodes are the ones held in pendingChanges, and metadata
        // is written to the returned object.
        Object tempVar = com.belvovio.comparison.internal.c.a.b.d.e.j(this.document.agx(true), WordDocument.class);
        if (compareOptions.isCalculateCoordinates()) {
            calculateCoordinates(this.document);
        }

        applyDocumentProperties((WordDocument) tempVar);
        return tempVar;
    }

    /**
     * Copies six saved metadata values onto vvU() of the result; getSavedMetaData() must not
     * return null here.
     */
    private void applyDocumentProperties(WordDocument document) {
        document.vvU().setAuthor(compareOptions.getSavedMetaData().getAuthor());
        document.vvU().dK(compareOptions.getSavedMetaData().getLastSaveBy());
        document.vvU().dJ(compareOptions.getSavedMetaData().getCompany());
        document.vvU().y(compareOptions.getSavedMetaData().getCreatedTime());
        document.vvU().D(compareOptions.getSavedMetaData().getLastSaveTime());
        document.vvU().z(compareOptions.getSavedMetaData().getLastPrintTime());
    }

    /**
     * A NOT_MODIFIED root reuses its tag document as it is, so no children are walked and no
     * change records are queued. Any other root builds from the source document on the first pass,
     * or from the fresh document after vux on a retry, and then converts the root's children into
     * it.
     */
    private void convertStyledDocument(List<ChangeNode> changes) {
        if (changes.get(0).getChangeType() == ChangeType.NOT_MODIFIED)
            document = (WordDocument) ((AbstractChangeNode) changes.get(0)).getTag();
        else {
            ComparisonLogger.trace("Coping style of document.");
            if (retried) {
                this.document.vux();
            } else
                this.document = (WordDocument) this.document.a((WordDocument) ((AbstractChangeNode) changes.get(0)).getTag(), false, 1);
            ComparisonLogger.trace("Style of document was copied.");
            ComparisonLogger.trace("Processing subcomponents.");
            convertChildren(((AbstractChangeNode) changes.get(0)).getChildren(), this.document);
            ComparisonLogger.trace("Subcomponents were processed.");
        }
    }

    /**
     * For each child in order: deleted or inserted content is skipped when the options hide it;
     * NONE is handled by handleUnchangedNode; a ListItem contributes its children directly to the
     * same parent. Any other child gets a node from document.a, is placed by applyChangeNode, has
     * its own children converted into it recursively, and is then registered and styled. On the
     * first pass an exception is rethrown so convert can retry; on the retry it is logged and the
     * loop continues with the next child.
     */
    private void convertChildren(List<ChangeNode> changes, bh district) {
        for (ChangeNode change : changes) {
            try {
                if (change.getChangeType() == ChangeType.DELETED && !compareOptions.isShowDeletedContent()
                        || change.getChangeType() == ChangeType.INSERTED && !compareOptions.isShowInsertedContent()) {
                    continue;
                }
                bh[] ref_district = {district};
                boolean ref_var = handleUnchangedNode(ref_district, change);
                district = ref_district[0];
                if (ref_var) {
                    continue;
                }
                // True for every change type except MODIFIED; it becomes the second argument of
                // document.a.
                boolean applyChange = change.getChangeType() != ChangeType.MODIFIED;
                if (change instanceof ListItem) {
                    convertChildren(((AbstractChangeNode) change).getChildren(), district);
                } else {
                    AbstractChangeNode tempContext = (AbstractChangeNode) change;
                    Node sourceNode = (Node) tempContext.getTag();
                    Node currentNode = this.document.a(sourceNode, applyChange, 0);
                    bh[] ref_district2 = {district};
                    Node[] ref_node = {currentNode};
                    AbstractChangeNode[] ref_tempContext4 = {tempContext};
                    // Placement comes before the recursion, so the children go into the node
                    // already placed; for a table, the new level pushed by appendSpannedCells is
                    // the one their cells use.
                    applyChangeNode(ref_district2, change, ref_node, changes, tempContext);
                    district = ref_district2[0];
                    currentNode = ref_node[0];
                    tempContext = ref_tempContext4[0];
                    convertChildrenOf(ref_tempContext4, ref_node);
                    tempContext = ref_tempContext4[0];
                    currentNode = ref_node[0];
                    // Registration and styling use ref_node[0], which applyChangeNode may have
                    // replaced with a wrapped node, and they run only after all descendants are
                    // done.
                    registerChangeRecord(currentNode, change);
                    applyStyleChange(currentNode, change.getChangeType(), change.getStyleChanges(), ((AbstractChangeNode) change).getKeywords(), ((AbstractChangeNode) change).getAuthor());
                    // Each increment appendSpannedCells makes for a Table under X meets this
                    // condition, because the Table node is cast to ml there. The outer table level
                    // is therefore active again once the nested table's children are done.
                    if (district instanceof X && currentNode instanceof ml && !tempContext.getChildren().isEmpty()) {
                        currentIndex--;
                    }
                }
            } catch (Exception e) {
                ComparisonLogger.error(e, "5d9d46b6fdd8 - Fatal error in Converter");
                if (!retried)
                    throw new ComparisonException(e);
            }
        }
    }

    /**
     * MutableParagraph and Table are checked first, so a node of both kinds takes the leaf path;
     * TableRow and TableGroup each have their own builder, and every other kind goes to
     * convertBranchChange.
     */
    private void dispatchChange(ChangeNode change, boolean[] ref_retry) {
        if (change instanceof MutableParagraph || change instanceof Table)
            convertLeafChange(change, ref_retry);
        else if (change instanceof TableRow)
            convertSingleItemChange(change, ref_retry);
        else if (change instanceof TableGroup)
            convertRowGroupChange(change, ref_retry);
        else
            convertBranchChange(change, ref_retry);
    }

    /**
     * Only a Cell or a TextHolder that is also a BinaryNode produces output; any other change
     * reaching here adds nothing to the document.
     */
    private void convertBranchChange(ChangeNode change, boolean[] ref_retry) {
        if (change instanceof Cell)
            convertCellChange(change, ref_retry);
        else if (change instanceof TextHolder)
            if (change instanceof BinaryNode) {
                convertCompositeChange(change, ref_retry);
            }
    }

    /**
     * The copied node is passed to c of cuO(0) under vmS(), after a new jE has been passed to
     * vXF().c. In descend mode the node becomes the parent of its children; otherwise it is
     * registered and styled as a unit.
     */
    private void convertCompositeChange(ChangeNode change, boolean[] ref_retry) {
        Node node = this.document.a((Node) ((AbstractChangeNode) change).getTag(), !ref_retry[0], 1);
        this.document.vvZ().cvt(0).vXF().c(new jE(this.document));
        this.document.vvZ().cvt(0).vXF().vmS().cuO(0).c(node);
        if (ref_retry[0])
            convertChildren(((AbstractChangeNode) change).getChildren(), (bh) node);
        else {
            registerChangeRecord(node, change);
            applyStyleChange(node, change.getChangeType(), change.getStyleChanges(), null, null);
        }
    }

    /**
     * The copied node is wrapped twice, first in a new kU and then in a new ml, and the ml goes to
     * vXF().c. In the non-descend case the record is tied to the copied node, but the style is
     * applied to the outer ml.
     */
    private void convertCellChange(ChangeNode change, boolean[] ref_retry) {
        ml current = new ml(this.document);
        kU cellStyle = new kU(this.document);
        Node node = this.document.a((Node) ((AbstractChangeNode) change).getTag(), !ref_retry[0], 1);
        cellStyle.c(node);
        current.c(cellStyle);
        this.document.vvZ().cvt(0).vXF().c(current);
        if (ref_retry[0]) {
            convertChildren(((AbstractChangeNode) change).getChildren(), (bh) node);
        } else {
            registerChangeRecord(node, change);
            applyStyleChange(current, change.getChangeType(), change.getStyleChanges(), null, null);
        }
    }

    /**
     * No source node is copied; the ml gets one new kU per child. In descend mode a level is
     * inserted at currentIndex with span 1, so each placed cell moves rowIndexes on: three
     * children go to rows 0, 1 and 2.
     */
    private void convertRowGroupChange(ChangeNode change, boolean[] ref_retry) {
        ml current = new ml(this.document);
        for (int i = 0; i < ((AbstractChangeNode) change).getChildren().size(); i++)
            current.c(new kU(this.document));
        this.document.vvZ().cvt(0).vXF().c(current);
        if (ref_retry[0]) {
            getPositions().add(currentIndex, 0);
            getRowIndexes().add(currentIndex, 0);
            getSpanCounts().add(currentIndex, 1);
            convertChildren(((AbstractChangeNode) change).getChildren(), current);
        } else {
            registerChangeRecord(current, change);
            applyStyleChange(current, change.getChangeType(), change.getStyleChanges(), null, null);
        }
    }

    /**
     * In descend mode the span equals the child count, so all children share one row. With four
     * children, positions goes 1, 2, 3 and then back to 0 as rowIndexes becomes 1.
     */
    private void convertSingleItemChange(ChangeNode change, boolean[] ref_retry) {
        ml current = new ml(this.document);
        Node node = this.document.a((Node) ((AbstractChangeNode) change).getTag(), !ref_retry[0], 1);
        current.c(node);
        this.document.vvZ().cvt(0).vXF().c(current);
        if (ref_retry[0]) {
            getPositions().add(currentIndex, 0);
            getRowIndexes().add(currentIndex, 0);
            getSpanCounts().add(currentIndex, ((AbstractChangeNode) change).getChildren().size());
            convertChildren(((AbstractChangeNode) change).getChildren(), current);
        } else {
            registerChangeRecord(node, change);
            applyStyleChange(node, change.getChangeType(), change.getStyleChanges(), null, null);
        }
    }

    /**
     * In descend mode a Table with children gets its level set up here: its span comes from
     * getRowIndex(), and each getProperties() entry is copied as a kU and passed to c of the node,
     * which must therefore be an ml. A Table without children, or any MutableParagraph, just has
     * its children converted into the node.
     */
    private void convertLeafChange(ChangeNode change, boolean[] ref_retry) {
        Node node = this.document.a((Node) ((AbstractChangeNode) change).getTag(), !ref_retry[0], 1);
        this.document.vvZ().cvt(0).vXF().c(node);
        if (ref_retry[0]) {
            if (change instanceof Table && !((AbstractChangeNode) change).getChildren().isEmpty()) {
                getSpanCounts().add(currentIndex, ((Table) change).getRowIndex());
                for (Object cellFormat : ((Table) change).getProperties())
                    ((ml) node).c(this.document.a((kU) cellFormat, false, 1));
                getPositions().add(currentIndex, 0);
                getRowIndexes().add(currentIndex, 0);
            }
            convertChildren(((AbstractChangeNode) change).getChildren(), (bh) node);
        } else {
            registerChangeRecord(node, change);
            applyStyleChange(node, change.getChangeType(), change.getStyleChanges(), null, null);
        }
    }

    /**
     * Recurses only when there are children; the parent used is ref_rd[0], which may differ from
     * the node first obtained for this change.
     */
    private void convertChildrenOf(AbstractChangeNode[] ref_tempContext, Node[] ref_rd) {
        if (!ref_tempContext[0].getChildren().isEmpty()) {
            convertChildren(ref_tempContext[0].getChildren(), (bh) ref_rd[0]);
        }
    }

    /**
     * The steps run in a fixed order. A deleted or inserted FormattableNode first goes through
     * clearCellStyles, but only when vvZ() has entries. A Table with children then sets up its
     * cell grid. Finally a Cell is placed in the district's row grid, while any other node may be
     * wrapped and is then passed to the district's c.
     */
    private void applyChangeNode(bh[] ref_district, ChangeNode change, Node[] ref_ne, List<ChangeNode> changes, AbstractChangeNode tempContext) {
        if (change instanceof FormattableNode && (change.getChangeType() == ChangeType.DELETED || change.getChangeType() == ChangeType.INSERTED)
                && this.document.vvZ().getCount() > 0) {
            clearCellStyles(ref_ne);
        }
        if (change instanceof Table && !tempContext.getChildren().isEmpty()) {
            appendSpannedCells(ref_district[0], change, ref_ne);
        }
        if (change instanceof Cell) {
            appendLinkedCell(ref_district[0], change, ref_ne, changes);
        } else {
            applyNodeStyles(ref_district, ref_ne);
            ref_district[0].c(ref_ne[0]);
        }
    }

    /**
     * This runs before the new node is passed to the district, so the E that removeMarkerNode
     * takes out is one already present there, not the new one.
     */
    private void applyNodeStyles(bh[] ref_district, Node[] ref_ne) {
        applyStyleOverrides(ref_district, ref_ne);
        if (ref_ne[0] instanceof E) {
            removeMarkerNode(ref_district);
        }
    }

    /**
     * Each test reads ref_ne[0] again, so a node replaced by an earlier wrap is checked against
     * the later kinds using its new vJr value.
     */
    private void applyStyleOverrides(bh[] ref_district, Node[] ref_ne) {
        if (ref_ne[0] instanceof fV && ((fV) ref_ne[0]).vJr() == 1) {
            wrapInType1Group(ref_district[0], ref_ne);
        }
        if (ref_ne[0] instanceof fV && ((fV) ref_ne[0]).vJr() == 4) {
            wrapInType4Group(ref_district[0], ref_ne);
        }
        if (ref_ne[0] instanceof fV && ((fV) ref_ne[0]).vJr() == 3) {
            wrapInType3Group(ref_district[0], ref_ne);
        }
        if (ref_ne[0] instanceof fV && ((fV) ref_ne[0]).vJr() == 5) {
            wrapInInsertGroup(ref_district[0], ref_ne);
        }
    }

    /**
     * Returns true for every NONE change, so the caller skips it. Only a NONE Cell leaves output:
     * a new X built from the district's vnt() goes into the current row of the district, which
     * must be an ml. The grid then advances; with span 3 and position 2, position resets to 0 and
     * the row increases by 1.
     */
    private boolean handleUnchangedNode(bh[] ref_district, ChangeNode change) {
        if (change.getChangeType() == ChangeType.NONE) {
            if (change instanceof Cell) {
                ((ml) ref_district[0]).wgk().cvj(getRowIndexes().get(currentIndex)).c(new X(ref_district[0].vnt()));
                if (getPositions().get(currentIndex) + 1 < getSpanCounts().get(currentIndex)) {
                    getPositions().set(currentIndex, getPositions().get(currentIndex) + 1);
                } else {
                    getPositions().set(currentIndex, 0);
                    getRowIndexes().set(currentIndex, getRowIndexes().get(currentIndex) + 1);
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * The loop only finds the first E and stops; removal happens afterwards, outside the
     * iteration.
     */
    private void removeMarkerNode(bh[] ref_district) {
        E innerPara = null;
        for (Iterator iterator = ref_district[0].iterator(); iterator.hasNext(); ) {
            Node node = (Node) iterator.next();
            if (node instanceof E) {
                innerPara = (E) node;
                break;
            }
        }
        if (innerPara != null) {
            ref_district[0].e(innerPara);
        }
    }

    /**
     * The node changes only when the district already holds an fV whose vJr is 5. In that case the
     * new node's bL(0, false) entries are passed to a new fV of kind 2, and its agx(true) result
     * takes the node's place. When there is no such sibling, the node is left as it is.
     */
    private void wrapInInsertGroup(bh district, Node[] ref_ne) {
        for (Object node : district) {
            if (node instanceof fV && ((fV) node).vJr() == 5) {
                fV startElement = new fV(this.document, 2);
                for (Node subNode : (iN<Node>) ((fV) ref_ne[0]).bL(0, false))
                    startElement.c(subNode);
                ref_ne[0] = startElement.agx(true);
                break;
            }
        }
    }

    /**
     * The same procedure for vJr 3, also building an fV of kind 2.
     */
    private void wrapInType3Group(bh district, Node[] ref_ne) {
        for (Object node : district) {
            if (node instanceof fV && ((fV) node).vJr() == 3) {
                fV startElement = new fV(this.document, 2);
                for (Node subNode : (iN<Node>) ((fV) ref_ne[0]).bL(0, false))
                    startElement.c(subNode);
                ref_ne[0] = startElement.agx(true);
                break;
            }
        }
    }

    /**
     * The same procedure for vJr 4, but the new fV is built with kind 0.
     */
    private void wrapInType4Group(bh district, Node[] ref_ne) {
        for (Object node : district) {
            if (node instanceof fV && ((fV) node).vJr() == 4) {
                fV startElement = new fV(this.document, 0);
                for (Node subNode : (iN<Node>) ((fV) ref_ne[0]).bL(0, false))
                    startElement.c(subNode);
                ref_ne[0] = startElement.agx(true);
                break;
            }
        }
    }

    /**
     * The same procedure for vJr 1, building an fV of kind 0 like the vJr 4 case.
     */
    private void wrapInType1Group(bh district, Node[] ref_ne) {
        for (Object node : district) {
            if (node instanceof fV && ((fV) node).vJr() == 1) {
                fV startElement = new fV(this.document, 0);
                for (Node subNode : (iN<Node>) ((fV) ref_ne[0]).bL(0, false))
                    startElement.c(subNode);
                ref_ne[0] = startElement.agx(true);
                break;
            }
        }
    }

    /**
     * A cell with merge NONE that is followed by a PREVIOUS cell opens a merge. It gets coU(1)
     * when it is first or follows a NONE cell, and coU(2) otherwise; in the merge list [NONE,
     * PREVIOUS, NONE, PREVIOUS], the cell at index 2 gets 2. The sibling after a non-last cell is
     * cast to Cell, so its neighbours must be cells too. Placement and advance then follow the
     * rules of handleUnchangedNode.
     */
    private void appendLinkedCell(bh district, ChangeNode change, Node[] ref_ne, List<ChangeNode> changes) {
        int Pos = changes.indexOf(change);
        if (Pos < changes.size() - 1 && ((Cell) change).getMerge() == CellMerge.NONE && ((Cell) changes.get(Pos + 1)).getMerge() == CellMerge.PREVIOUS) {
            if (Pos > 0) {
                ((X) ref_ne[0]).vmR().coU(((Cell) changes.get(Pos - 1)).getMerge() == CellMerge.NONE ? 1 : 2);
            } else {
                ((X) ref_ne[0]).vmR().coU(1);
            }
        }
        ((ml) district).wgk().cvj(getRowIndexes().get(currentIndex)).c(ref_ne[0]);
        if (getPositions().get(currentIndex) + 1 < getSpanCounts().get(currentIndex)) {
            getPositions().set(currentIndex, getPositions().get(currentIndex) + 1);
        } else {
            getPositions().set(currentIndex, 0);
            getRowIndexes().set(currentIndex, getRowIndexes().get(currentIndex) + 1);
        }
    }

    /**
     * When the district is an X, the table opens a deeper level. If the lists are too short they
     * are first padded with zeros, and the inserted entry then sits in front of that padding. For
     * a top-level table with empty lists, index 0 ends up with position 0, row 0 and span
     * getRowIndex(). The node, cast to ml, also gets getColumnIndex() new kU children.
     */
    private void appendSpannedCells(bh district, ChangeNode change, Node[] ref_ne) {
        if (district instanceof X) {
            currentIndex++;
        }
        if (getRowIndexes().size() <= currentIndex) {
            getRowIndexes().add(0);
            getPositions().add(0);
            getSpanCounts().add(0);
        }
        getSpanCounts().add(currentIndex, ((Table) change).getRowIndex());
        for (int i = 0; i < ((Table) change).getColumnIndex(); i++)
            ((ml) ref_ne[0]).c(new kU(this.document));
        getPositions().add(currentIndex, 0);
        getRowIndexes().add(currentIndex, 0);
    }

    /**
     * The node must be an ll. The two checks are independent: a jE owner has agR(true) called via
     * vmL().vyh(), and an ml owner via wgi().vWE().vmL().vyh().
     */
    private void clearCellStyles(Node[] ref_ne) {
        if (((ll) ref_ne[0]).vXF().vup() instanceof jE) {
            ((ll) ref_ne[0]).vXF().vmL().vyh().agR(true);
        }

        if (((ll) ref_ne[0]).vXF().vup() instanceof ml) {
            ((ml) ((ll) ref_ne[0]).vXF().vup()).wgi().vWE().vmL().vyh().agR(true);
        }
    }

    /**
     * A base style is chosen from the change type and keywords. If there are style changes and
     * detection is on, listed node kinds switch to the changed-item style. A MODIFIED change with
     * no keywords and no style changes ends with a null style and gets no formatting. An INSERTED
     * RunNode with style changes ends up with the changed-item style, not the inserted one.
     */
    private void applyStyleChange(Node node, ChangeType type, StyleChangeInfo[] changes, List<String> keywords, String Author) {
        StyleSettings style = null;
        ChangeStyler styler = new ChangeStyler(this.compareOptions);
        StyleSettings[] ref_style = {style};
        selectStyleSettings(type, keywords, ref_style);
        style = ref_style[0];
        if (changes.length > 0 && this.compareOptions.isDetectStyleChanges()) {
            ref_style[0] = style;
            Node[] ref_node = {node};
            applyChangedItemStyle(type, ref_style, ref_node, styler);
            style = ref_style[0];
            node = ref_node[0];
        }
        if (style != null) {
            ref_style[0] = style;
            Node[] ref_node9 = {node};
            applyTextStyle(type, ref_style, ref_node9, keywords, Author, styler);
            style = ref_style[0];
            node = ref_node9[0];
        }
    }

    /**
     * A marker needs a non-MODIFIED type or keywords, while the style needs a non-MODIFIED type or
     * an X node. A MODIFIED X without keywords is therefore styled but not marked.
     */
    private void applyTextStyle(ChangeType type, StyleSettings[] ref_style, Node[] ref_node, List<String> keywords, String author, ChangeStyler styler) {
        RevisionMarker marker = new RevisionMarker(this.compareOptions, this.document);
        if (type != ChangeType.MODIFIED || keywords != null && !keywords.isEmpty()) {
            marker.markChange(ref_node[0], type, ref_style[0], keywords, author);
        }
        if (type != ChangeType.MODIFIED || ref_node[0] instanceof X) {
            styler.applyStyle((com.belvovio.comparison.internal.css.DocNode) ref_node[0], ref_style[0], type);
        }
    }

    private void applyChangedItemStyle(ChangeType type, StyleSettings[] ref_style, Node[] ref_node, ChangeStyler styler) {
        if (BoolUtils.anyTrue(
                ref_node[0] instanceof RunNode,
                ref_node[0] instanceof X,
                ref_node[0] instanceof kU,
                ref_node[0] instanceof ml,
                ref_node[0] instanceof lt,
                ref_node[0] instanceof fU,
                ref_node[0] instanceof aU,
                ref_node[0] instanceof lS,
                ref_node[0] instanceof ll,
                ref_node[0] instanceof fV)
        )
            ref_style[0] = this.compareOptions.getChangedItemStyle();
        if (ref_node[0] instanceof jE) {
            aU startNode;
            startNode = new aU(this.document);
            styler.applyStyle(startNode, this.compareOptions.getChangedItemStyle(), type);
            ((bh) ref_node[0]).c(startNode);
            ((bh) ref_node[0]).c(new I(ref_node[0].vnt(), StringHelper.ae("GD-", Int32Helper.toString(styleCounter))));
            ((bh) ref_node[0]).c(new H(ref_node[0].vnt(), StringHelper.ae("GD-", Int32Helper.toString(styleCounter))));
            styleCounter++;
        }
    }

    /**
     * INSERTED is tested last, so an inserted change with keywords gets the inserted style. A
     * MODIFIED change with keywords gets the deleted style, and NONE or NOT_MODIFIED without
     * keywords leaves the style null.
     */
    private void selectStyleSettings(ChangeType type, List<String> keywords, StyleSettings[] ref_style) {
        if (type == ChangeType.DELETED || keywords != null && !keywords.isEmpty()) {
            ref_style[0] = this.compareOptions.getDeletedItemStyle();
        }
        if (type == ChangeType.INSERTED) {
            ref_style[0] = this.compareOptions.getInsertedItemStyle();
        }
    }

    /**
     * A change is queued when it is inserted, deleted, has style changes, or is MODIFIED with
     * keywords. A Cell merged into its previous cell is never queued on its own. The key is copied
     * through the PageLayoutKey constructor before it is stored.
     */
    private void registerChangeRecord(Node node, ChangeNode change) {
        if (BoolUtils.anyTrue(change.getChangeType() == ChangeType.INSERTED, change.getChangeType() == ChangeType.DELETED,
                change.getStyleChanges().length > 0) || change.getChangeType() == ChangeType.MODIFIED
                && ((AbstractChangeNode) change).getKeywords() != null && !((AbstractChangeNode) change).getKeywords().isEmpty()) {
            if (change instanceof Cell && ((Cell) change).getMerge() == CellMerge.PREVIOUS) {
                return;
            }
            PageLayoutKey key = new PageLayoutKey();
            key.setNode((com.belvovio.comparison.internal.css.DocNode) node);
            key.setPageRef(change);
            this.pendingChanges.add(new PageLayoutKey(key));
        }
    }

    /**
     * The calculator works on what vnt() returns for the first queued node, or on the given
     * document when nothing is queued. For each key, in queue order, the layout index, the page
     * rectangle and then the computed bounds are stored back on the originating ChangeNode.
     */
    private void calculateCoordinates(WordDocument node) {
        LayoutBoundsCalculator calculator = null;
        calculator = new LayoutBoundsCalculator(this.pendingChanges.isEmpty() ? node : (WordDocument) this.pendingChanges.get(0).getNode().vnt());
        for (PageLayoutKey key : this.pendingChanges) {
            key.getPageRef().setIndex(calculator.getLayoutIndex(key.getNode()));
            key.getPageRef().setBounds(calculator.getPageRectangle(key.getPageRef()));
            if (compareOptions.isCalculateCoordinates())
                key.getPageRef().setAttributes(calculator.calculateBounds(key.getNode(), key.getPageRef()));
        }
    }

    /**
     * Created on first use; the three getters always return a non-null list, including after
     * convert clears them for a retry.
     */
    public List<Integer> getPositions() {
        if (positions == null)
            positions = new ArrayList<Integer>();
        return positions;
    }

    public List<Integer> getRowIndexes() {
        if (rowIndexes == null)
            rowIndexes = new ArrayList<Integer>();
        return rowIndexes;
    }

    public List<Integer> getSpanCounts() {
        if (spanCounts == null)
            spanCounts = new ArrayList<Integer>();
        return spanCounts;
    }
}
