/*
 * Wraps the node list produced by a spreadsheet comparison together with a CellsDocument that
 * CellsDocumentFactory builds from it, and serves that result in several forms: node lists
 * filtered by change type, the document saved to a path or stream, and worksheet pages rendered to
 * JPEG files or memory streams. getChanges walks the tree under the first node and emits one
 * CellsChangeInfo per reportable node, each tagged with a running id and a dash-separated
 * child-index path. updateChanges matches submitted changes to a fresh collection by id, follows
 * each path back to its node, rewrites change types, then rebuilds the document so later saves and
 * renders reflect the edits.
 */
package com.belvovio.comparison.cells;

import com.belvovio.comparison.cells.builder.CellsDocumentFactory;
import com.belvovio.comparison.cells.contracts.ICellsCompareResult;
import com.belvovio.comparison.cells.contracts.nodes.ComparisonCompositeNodeBase;
import com.belvovio.comparison.cells.contracts.nodes.ComparisonNodeBase;
import com.belvovio.comparison.cells.contracts.nodes.ComparisonWorkbookBase;
import com.belvovio.comparison.cells.nodes.ComparisonWorkbook;
import com.belvovio.comparison.common.changes.CellsChangeInfo;
import com.belvovio.comparison.common.changes.ChangeInfo;
import com.belvovio.comparison.common.changes.Page;
import com.belvovio.comparison.common.changes.Rectangle;
import com.belvovio.comparison.common.comparisonsettings.CellsComparisonSettings;
import com.belvovio.comparison.internal.bundled.platform.cells.RenderOptions;
import com.belvovio.comparison.internal.bundled.platform.cells.PageRenderer;
import com.belvovio.comparison.internal.bundled.platform.cells.CellsDocument;
import com.belvovio.comparison.internal.bundled.platform.cells.Worksheet;
import com.belvovio.comparison.internal.bundled.platform.runtime.System.Convert;
import com.belvovio.comparison.internal.bundled.platform.runtime.System.IDisposable;
import com.belvovio.comparison.internal.bundled.platform.runtime.System.Int32Extensions;
import com.belvovio.comparison.internal.bundled.platform.runtime.System.StringExtensions;
import com.belvovio.comparison.internal.bundled.platform.runtime.System.collections.generic.GenericList;
import com.belvovio.comparison.internal.bundled.platform.runtime.System.io.ByteStream;
import com.belvovio.comparison.internal.bundled.platform.runtime.System.io.MemoryByteStream;
import com.belvovio.comparison.internal.bundled.platform.runtime.lang.TypeUtils;
import com.belvovio.comparison.internal.bundled.tools.annotations.utils.common.Public;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@Deprecated
public class CellsCompareResult implements ICellsCompareResult {
     
    /**
     * The first entry is the root composite that getChanges and applyChange walk from; the collect
     * methods scan only this list's own entries.
     */
    private GenericList<ComparisonNodeBase> nodeTree = new GenericList<ComparisonNodeBase>();
    private final CellsComparisonSettings settings;
    private int countOfErrors;
    /**
     * Built in the constructor and replaced by updateChanges; every save and render call reads
     * this field.
     */
    private CellsDocument document;
    /**
     * Used only by saveToStream; saveDocument(String) calls the path-only save.
     */
    private final int saveFormat;
     
    @Public
    public CellsCompareResult(CellsComparisonSettings settings, GenericList<ComparisonNodeBase> nodeTree, int countOfErrors, int saveFormat) throws Exception
    {
        // Runs first because the factory call below reads the count back through getCountOfErrors.
        setErrorCount(countOfErrors);
        this.nodeTree = nodeTree;
        this.settings = settings;
        this.saveFormat = saveFormat;
        this.document = (CellsDocument)new CellsDocumentFactory().build(nodeTree, settings, getCountOfErrors());
    }
     
    @Override
    @Public
    public List<ComparisonNodeBase> getDeleted() {
        return GenericList.toJavaList(collectDeleted());
    }
     
    /**
     * Keeps entries of change type 3, the list getDeleted returns; children of composite entries
     * are not descended into. The iterator is disposed in finally when it implements IDisposable,
     * even if a node throws.
     */
    public GenericList<ComparisonNodeBase> collectDeleted() {
        GenericList<ComparisonNodeBase> result = new GenericList<ComparisonNodeBase>();
        Iterator<ComparisonNodeBase> iterator = this.nodeTree.getEnumerator();
        try {
            while (iterator.hasNext()) {
                ComparisonNodeBase node = iterator.next();
                if (node.getChangeType() == 3)
                    result.addItem(node);
            }
        } finally {
            if (TypeUtils.isInstance(iterator, IDisposable.class)) {
                ((IDisposable)iterator).dispose();
            }
        }
        return result;
    }
     
    @Override
    @Public
    public List<ComparisonNodeBase> getInserted() {
        return GenericList.toJavaList(collectInserted());
    }
     
    /**
     * Same scan as collectDeleted, keeping change type 4.
     */
    public GenericList<ComparisonNodeBase> collectInserted() {
        GenericList<ComparisonNodeBase> result = new GenericList<ComparisonNodeBase>();
        Iterator<ComparisonNodeBase> iterator = this.nodeTree.getEnumerator();
        try {
            while (iterator.hasNext()) {
                ComparisonNodeBase node = iterator.next();
                if (node.getChangeType() == 4)
                    result.addItem(node);
            }
        } finally {
            if (TypeUtils.isInstance(iterator, IDisposable.class)) {
                ((IDisposable)iterator).dispose();
            }
        }
        return result;
    }
     
    @Override
    @Public
    public List<ComparisonNodeBase> getNotModified() {
        return GenericList.toJavaList(collectNotModified());
    }
     
    /**
     * Same scan as collectDeleted, keeping change type 0.
     */
    public GenericList<ComparisonNodeBase> collectNotModified() {
        GenericList<ComparisonNodeBase> result = new GenericList<ComparisonNodeBase>();
        Iterator<ComparisonNodeBase> iterator = this.nodeTree.getEnumerator();
        try {
            while (iterator.hasNext()) {
                ComparisonNodeBase node = iterator.next();
                if (node.getChangeType() == 0)
                    result.addItem(node);
            }
        } finally {
            if (TypeUtils.isInstance(iterator, IDisposable.class)) {
                ((IDisposable)iterator).dispose();
            }
        }
        return result;
    }
     
    @Override
    @Public
    public List<ComparisonNodeBase> getModified() {
        return GenericList.toJavaList(collectModified());
    }
     
    /**
     * Same scan as collectDeleted, keeping change type 1.
     */
    public GenericList<ComparisonNodeBase> collectModified() {
        GenericList<ComparisonNodeBase> result = new GenericList<ComparisonNodeBase>();
        Iterator<ComparisonNodeBase> iterator = this.nodeTree.getEnumerator();
        try {
            while (iterator.hasNext()) {
                ComparisonNodeBase node = iterator.next();
                if (node.getChangeType() == 1)
                    result.addItem(node);
            }
        } finally {
            if (TypeUtils.isInstance(iterator, IDisposable.class)) {
                ((IDisposable)iterator).dispose();
            }
        }
        return result;
    }
     
    @Override
    @Public
    public ComparisonWorkbookBase getWorkbook() throws Exception
    {
        // Builds a new document on every call with an error count of zero and wraps it; the stored
        // document field is left unchanged.
        int errorCount = 0;
        CellsDocumentFactory documentFactory = new CellsDocumentFactory();
        return new ComparisonWorkbook(documentFactory.build(this.nodeTree, this.settings, errorCount));
    }
     
    @Override
    @Public
    public List<ComparisonNodeBase> getComponents() {
        return GenericList.toJavaList(getNodeTree());
    }
     
    public GenericList<ComparisonNodeBase> getNodeTree() { return nodeTree; }
     
    @Override
    @Public
    public int getCountOfErrors() { return countOfErrors; }
    private void setErrorCount(int value) { this.countOfErrors = value; }
     
    @Override
    @Public
    public void saveDocument(String savePath) throws Exception { this.document.save(savePath); }
     
    @Override
    @Public
    public void saveImages(String basePath) throws Exception
    {
        // Each worksheet gets its own renderer with default options, and pages are written as
        // basePath/worksheet_<sheet>_<page>.jpg, so sheet 1 page 0 becomes
        // basePath/worksheet_1_0.jpg.
        for (int worksheetIndex = 0; worksheetIndex < this.document.getWorksheets().getCount(); worksheetIndex++) {
            Worksheet worksheet = this.document.getWorksheets().get(worksheetIndex);
            RenderOptions renderOptions = new RenderOptions();
            PageRenderer pageRenderer = new PageRenderer(worksheet, renderOptions);
            // A sheet that renders to zero pages writes no file.
            if (pageRenderer.getPageCount() > 0) {
                for (int i = 0; i < pageRenderer.getPageCount(); i++)
                    pageRenderer.toImage(i,
                            StringExtensions.concat(basePath, "/worksheet_", Int32Extensions.toString(worksheetIndex),
                                    "_", Int32Extensions.toString(i), ".jpg"));
            }
        }
    }
     
    @Override
    @Public
    public InputStream getStream() throws Exception { return ByteStream.asInputStream(saveToStream()); }
     
    /**
     * Saves in saveFormat into memory and rewinds to position 0 so the returned stream is read
     * from the start; without the seek a reader would begin at the end and see no bytes.
     */
    public ByteStream saveToStream() throws Exception {
        ByteStream stream = new MemoryByteStream();
        this.document.save(stream.toOutputStream(), this.saveFormat);
        stream.seek(0L, 0);
        return stream;
    }
     
    @Override
    @Public
    public List<InputStream> getImages() throws Exception
    {
        // Same per-sheet, per-page rendering as saveImages, but each page goes to its own rewound
        // memory stream; the list runs sheet by sheet, then page by page, and is empty when no
        // sheet yields pages.
        List<InputStream> imageStreams = new ArrayList<InputStream>();
        for (int i = 0; i < this.document.getWorksheets().getCount(); i++) {
            Worksheet worksheet = this.document.getWorksheets().get(i);
            RenderOptions renderOptions = new RenderOptions();
            PageRenderer pageRenderer = new PageRenderer(worksheet, renderOptions);
            if (pageRenderer.getPageCount() > 0)
                for (int j = 0; j < pageRenderer.getPageCount(); j++) {
                    MemoryByteStream imageStream = new MemoryByteStream();
                    pageRenderer.toImage(j, imageStream.toOutputStream());
                    imageStream.seek(0L, 0);
                    imageStreams.add(imageStream.toInputStream());
                }
        }
        return imageStreams;
    }
     
    // Running id assigned to each collected change
    private int changeId;
     
    @Override
    @Public
    public ChangeInfo[] getChanges() throws Exception
    {
        GenericList<ChangeInfo> changes = new GenericList<ChangeInfo>();
        // Reset so ids run from 0 in traversal order on every call; filterChanges depends on a
        // second call giving the same ids for an unchanged tree.
        this.changeId = 0;
        // Starts at the children of the first nodeTree entry, which must be a composite, with an
        // empty path prefix, so the root itself is never reported.
        collectChanges(changes, GenericList.fromJavaList(((ComparisonCompositeNodeBase)getNodeTree().get_Item(0)).getChildren()), "");
        return changes.toArray(new ChangeInfo[changes.size()]);
    }
     
    @Override
    @Public
    public void updateChanges(ChangeInfo[] newChanges) throws Exception
    {
        // Only submitted changes whose id matches a currently collected change survive, carrying
        // the submitted action.
        ChangeInfo[] filteredChanges = filterChanges(newChanges);
        for (ChangeInfo change : filteredChanges)
            if (TypeUtils.isInstance(change, CellsChangeInfo.class)) {
                applyChange(TypeUtils.cast(change, CellsChangeInfo.class));
            }
        // Rebuilt after the change types are rewritten so saveDocument, getStream and the image
        // methods reflect the accepted or rejected changes; the stored error count is reused.
        this.document = (CellsDocument)new CellsDocumentFactory().build(this.nodeTree, this.settings, getCountOfErrors());
    }
     
    private void applyChange(CellsChangeInfo change) {
        // The walk starts at the same root that getChanges collected from, so positions resolve to
        // the same nodes.
        ComparisonNodeBase node = getNodeTree().get_Item(0);
        // The node position is a path of child indexes, each followed by '-'
        String[] positions = StringExtensions.split(StringExtensions.truncate(change.getNodePosition(),
                change.getNodePosition().length() - 1), '-');
        // For position "0-2-" the trimmed text "0-2" splits into 0 and 2, selecting child 0 of the
        // root and then that node's child 2.
        for (String nodeIdx : positions) {
            int idx = Convert.toInt32(nodeIdx);
            node = TypeUtils.cast(node, ComparisonCompositeNodeBase.class).getChildren().get(idx);
        }
        // Nodes of change type 2 take the Accept-to-0 mapping, types 3 and 1 take the Accept-to-5
        // mapping, and any other type is left unchanged.
        if (node.getChangeType() == 2) {
            ComparisonNodeBase[] domainNode = {node };
            applyRejectOrAccept(change, domainNode);
            ComparisonNodeBase comparisonNode = domainNode[0];
        } else if (node.getChangeType() == 3 || node.getChangeType() == 1) {
            ComparisonNodeBase[] domainNode = {node };
            applyAcceptOrReject(change, domainNode);
            ComparisonNodeBase comparisonNode = domainNode[0];
        }
    }
     
    /**
     * "Accept" sets type 5 on the node and, through acceptAllChildren, on every descendant;
     * "Reject" sets type 0 on the node alone; any other action string changes nothing.
     */
    private void applyAcceptOrReject(CellsChangeInfo change, ComparisonNodeBase[] treeNodeBase) {
        if ("Accept".equals(change.getActionStr()))
        {
            treeNodeBase[0].setChangeType(5);
            if (TypeUtils.isInstance(treeNodeBase[0], ComparisonCompositeNodeBase.class)) {
                acceptAllChildren(TypeUtils.cast(treeNodeBase[0], ComparisonCompositeNodeBase.class));
            }
        } else if ("Reject".equals(change.getActionStr())) {
            treeNodeBase[0].setChangeType(0);
        }
    }
     
    /**
     * The reverse of applyAcceptOrReject: "Accept" sets type 0 on the node only, while "Reject"
     * sets type 5 and cascades it to all descendants.
     */
    private void applyRejectOrAccept(CellsChangeInfo change, ComparisonNodeBase[] treeNodeBase) {
        if ("Accept".equals(change.getActionStr()))
        {
            treeNodeBase[0].setChangeType(0);
        } else if ("Reject".equals(change.getActionStr())) {
            treeNodeBase[0].setChangeType(5);
            if (TypeUtils.isInstance(treeNodeBase[0], ComparisonCompositeNodeBase.class)) {
                acceptAllChildren(TypeUtils.cast(treeNodeBase[0], ComparisonCompositeNodeBase.class));
            }
        }
    }
     
    /**
     * Siblings are numbered from 0, so each child's position is the parent prefix plus its index
     * plus '-', the format applyChange parses.
     */
    private void collectChanges(GenericList<ChangeInfo> changes, GenericList<ComparisonNodeBase> nodes, String id)
            throws Exception {
        int index = 0;
        Iterator<ComparisonNodeBase> iterator = nodes.getEnumerator();
        try {
            while (iterator.hasNext()) {
                ComparisonNodeBase node = iterator.next();
                collectNodeChanges(node, changes, id, index++);
            }
        } finally {
            if (TypeUtils.isInstance(iterator, IDisposable.class)) {
                ((IDisposable)iterator).dispose();
            }
        }
    }
     
    private void collectNodeChanges(ComparisonNodeBase node, GenericList<ChangeInfo> changes, String id,
            int num) throws Exception {
        // Descendants are collected before the composite's own record, so in a root child 1
        // holding a changed child 0, the "1-0-" change gets a lower id than the "1-" change.
        if (TypeUtils.isInstance(node, ComparisonCompositeNodeBase.class)
                && ((ComparisonCompositeNodeBase)node).getChildren().size() > 0) {
            collectChanges(changes, GenericList.fromJavaList(((ComparisonCompositeNodeBase)node).getChildren()),
                    StringExtensions.concat(id, Int32Extensions.toString(num), "-"));
            if (node.getChangeType() == 1) {
                CellsChangeInfo change = new CellsChangeInfo();
                // A type-1 composite with children is reported as type 3 at its own position with
                // an empty author list; a type-1 composite without children produces no record at
                // all.
                change.setType(3);
                change.setText(node.getText());
                change.setAction(0);
                change.setStyleChanges(null);
                change.setId(this.changeId);
                // Page and box are the same fixed values for every change and are not derived from
                // the cell's location.
                change.setPage(new Page(1, 200.0F, 500.0F));
                change.setBox(new Rectangle(0.0F, 0.0F, 120.0F, 120.0F));
                change.setNodePosition(StringExtensions.concat(id, Int32Extensions.toString(num), "-"));
                change.setAuthors(new GenericList<>());
                changes.addItem(change);
                this.changeId++;
            }
        }
        // Applies to leaves and composites alike, so a composite of type 3 or 2 gets its own
        // record after its descendants.
        if (node.getChangeType() == 3 || node.getChangeType() == 2) {
            addNodeChange(node, id, num, changes);
        }
    }
     
    /**
     * Records the node's own change type with the same fixed page and box as above; unlike the
     * composite record, no author list is set.
     */
    private void addNodeChange(ComparisonNodeBase node, String id, int num, GenericList<ChangeInfo> changes)
            throws Exception {
        CellsChangeInfo change = new CellsChangeInfo();
        change.setType(node.getChangeType());
        change.setText(node.getText());
        change.setAction(0);
        change.setStyleChanges(null);
        change.setId(this.changeId);
        change.setPage(new Page(1, 200.0F, 500.0F));
        change.setBox(new Rectangle(0.0F, 0.0F, 120.0F, 120.0F));
        change.setNodePosition(StringExtensions.concat(id, Int32Extensions.toString(num), "-"));
        changes.addItem(change);
        this.changeId++;
    }
     
    /**
     * Re-collecting resets changeId and rebuilds positions from the current tree; each old change
     * is kept at most once, taking the action of the first submitted change with the same id, and
     * submitted ids with no match are dropped.
     */
    private ChangeInfo[] filterChanges(ChangeInfo[] newChanges) throws Exception {
        GenericList<ChangeInfo> result = new GenericList<ChangeInfo>();
        ChangeInfo[] oldChanges = getChanges();
        for (ChangeInfo oldChange : oldChanges) {
            for (ChangeInfo newChange : newChanges) {
                if (Int32Extensions.areEqual(newChange.getId(), oldChange.getId())) {
                    oldChange.setAction(newChange.getAction());
                    result.addItem(oldChange);
                    break;
                }
            }
        }
        return result.toArray(new ChangeInfo[result.size()]);
    }
     
    /**
     * Recursively sets change type 5 on every descendant, whatever its previous type; composites
     * with no children are marked but not descended into.
     */
    private void acceptAllChildren(ComparisonCompositeNodeBase nodeBase) {
        Iterator<ComparisonNodeBase> iterator = nodeBase.getChildren().iterator();
        ComparisonNodeBase child;
        try {
            while (iterator.hasNext()) {
                child = iterator.next();
                child.setChangeType(5);
                if ((TypeUtils.isInstance(child, ComparisonCompositeNodeBase.class))
                        && (TypeUtils.cast(child, ComparisonCompositeNodeBase.class).getChildren().size() > 0))
                    acceptAllChildren(TypeUtils.cast(child, ComparisonCompositeNodeBase.class));
            }
        } finally {
            if (TypeUtils.isInstance(iterator, IDisposable.class))
                ((IDisposable)iterator).dispose();
        }
    }
}
