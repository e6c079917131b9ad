/*
 * Holds the outcome of a PDF comparison as a tree of components (paragraphs, tables, image
 * placements), along with watermarks and page infos, and keeps a result document model that
 * ResultDocumentBuilder builds from them. The constructor builds that model once. getChanges walks
 * the top-level component list and turns every changed node into a numbered PdfChangeInfo with a
 * dash-separated position. updateChanges matches the caller's changes back by id, follows each
 * position to its node, rewrites that node's type code from the action, and then rebuilds the
 * model. All save, stream and image methods render the current model, so edits made through the
 * plain setters appear only after the next rebuild in updateChanges.
 */
package com.belvovio.comparison.pdf.comparedresult;

import com.belvovio.comparison.common.changes.ChangeInfo;
import com.belvovio.comparison.common.changes.Page;
import com.belvovio.comparison.common.changes.PdfChangeInfo;
import com.belvovio.comparison.common.changes.Rectangle;
import com.belvovio.comparison.common.comparisonsettings.PdfComparisonSettings;
import com.belvovio.comparison.common.images.ComparisonPdfImageSettings;
import com.belvovio.comparison.internal.c.a.m.System.Convert;
import com.belvovio.comparison.internal.c.a.m.System.IDisposable;
import com.belvovio.comparison.internal.c.a.m.System.Int32Extensions;
import com.belvovio.comparison.internal.c.a.m.System.SerializableAttribute;
import com.belvovio.comparison.internal.c.a.m.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.m.System.a.a.n;
import com.belvovio.comparison.internal.c.a.m.System.f.q;
import com.belvovio.comparison.internal.c.a.m.b.b;
import com.belvovio.comparison.internal.c.a.pd.as;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;
import com.belvovio.comparison.pdf.ComparisonPdfDocument;
import com.belvovio.comparison.pdf.ComparisonTable;
import com.belvovio.comparison.pdf.contracts.ComparisonPdfDocumentBase;
import com.belvovio.comparison.pdf.contracts.ComparisonTextSegmentBase;
import com.belvovio.comparison.pdf.contracts.ComparisonWatermarkBase;
import com.belvovio.comparison.pdf.contracts.IComparisonCell;
import com.belvovio.comparison.pdf.contracts.IComparisonComponent;
import com.belvovio.comparison.pdf.contracts.IComparisonImagePlacement;
import com.belvovio.comparison.pdf.contracts.IComparisonParagraph;
import com.belvovio.comparison.pdf.contracts.IComparisonTable;
import com.belvovio.comparison.pdf.contracts.pages.PageInfo;
import com.belvovio.comparison.pdf.contracts.comparedresult.IComparedPage;
import com.belvovio.comparison.pdf.contracts.comparedresult.IPdfComparedResult;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@SerializableAttribute
@Deprecated
public class PdfComparedResult implements IPdfComparedResult {

    /**
     * Kept from construction and passed to the rebuild in updateChanges; the save methods also
     * pass it to getResultDocument.
     */
    private final PdfComparisonSettings comparisonSettings;
    /**
     * Top-level components. The first segment of every change position indexes this list, so
     * replacing or reordering it changes what positions from an earlier getChanges call point to.
     */
    private n<IComparisonComponent> componentList = new n<>();
    private n<IComparisonParagraph> paragraphList = new n<>();
    private List<InputStream> imageStreams = new ArrayList<>();
    private n<IComparisonTable> tableList  = new n<IComparisonTable>();
    private n<ComparisonWatermarkBase> watermarkList = new n<ComparisonWatermarkBase>();
    private n<PageInfo> pageInfoList = new n<PageInfo>();
    private n<IComparedPage> comparedPageList = new n<>();
    /**
     * Built in the constructor and again at the end of updateChanges. Every save, stream and image
     * method reads it, so it reflects the component tree as of the last build.
     */
    private as resultDocumentModel;
    /**
     * Shared between getChanges and createChangeInfo. It is reset to 0 at the start of each
     * getChanges call and incremented once per created change, so ids run 0, 1, 2 in walk order.
     */
    private int nextChangeId;
    private int countOfErrors;

    /**
     * Stores every list before building, because the builder receives them through the getters.
     * Tables, images and compared pages start empty. pageInfos must hold at least one entry before
     * getChanges runs, because createChangeInfo reads its first element.
     */
    public PdfComparedResult(n<PageInfo> pageInfos, n<IComparisonComponent> componentList, n<ComparisonWatermarkBase> watermarkList, n<IComparisonParagraph> paragraphList, int countOfErrors, PdfComparisonSettings pdfComparisonSettings) {
        setCountOfErrors(countOfErrors);
        setTableList(new n<IComparisonTable>());
        setImageList(new ArrayList<>());
        setParagraphList(paragraphList);
        setComponentList(componentList);
        setWatermarkList(watermarkList);
        setPageInfoList(pageInfos);
        setComparedPageList(new n<IComparedPage>());
        this.comparisonSettings = pdfComparisonSettings;
        com.belvovio.comparison.pdf.builder.ResultDocumentBuilder documentModelBuilder = new com.belvovio.comparison.pdf.builder.ResultDocumentBuilder(pdfComparisonSettings, getPageInfoList());
        // This is the same build call that updateChanges repeats. Components, paragraphs and
        // watermarks are passed, but the table and image lists are not.
        resultDocumentModel = documentModelBuilder.build(getComponentList(), getParagraphList(), getWatermarkList(), new com.belvovio.comparison.pdf.options.BuildOptions());
    }

    @Public
    public List<IComparisonComponent> getComponents() {
        return n.e(getComponentList());
    }

    n<IComparisonComponent> getComponentList() {
        return componentList;
    }

    /**
     * Replaces the component list without rebuilding resultDocumentModel, so saves keep showing
     * the old tree until updateChanges runs.
     */
    @Public
    public void setComponents(List<IComparisonComponent> value) {
        setComponentList(n.p(value));
    }

    public void setComponentList(n<IComparisonComponent> value) {
        componentList = value;
    }

    @Public
    public List<IComparisonParagraph> getParagraphs() {
        return n.e(getParagraphList());
    }

    n<IComparisonParagraph> getParagraphList()
    {
        return paragraphList;
    }

    @Public
    public void setParagraphs(List<IComparisonParagraph> value) {
        setParagraphList(n.p(value));
    }

    public void setParagraphList(n<IComparisonParagraph> value) {
        paragraphList = value;
    }

    @Public
    @Override
    public List<InputStream> getImages() {
        // Returns the stored list reference itself, so a caller that modifies the returned list
        // modifies this object's images.
        return imageStreams;
    }

    @Public
    public void setImages(List<InputStream> value) {
        setImageList((List) n.p(value));
    }

    void setImageList(List<InputStream> value) {
        imageStreams = value;
    }

    @Public
    public List<IComparisonTable> getTables() {
        return n.e(getTableList());
    }

    n<IComparisonTable> getTableList() {
        return tableList;
    }

    @Public
    public void setTables(List<IComparisonTable> value) {
        setTableList(n.p(value));
    }

    void setTableList(n<IComparisonTable> value) {
        tableList = value;
    }

    @Public
    public List<ComparisonWatermarkBase> getWatermarks() {
        return n.e(getWatermarkList());
    }

    n<ComparisonWatermarkBase> getWatermarkList() {
        return watermarkList;
    }

    @Public
    public void setWatermarks(List<ComparisonWatermarkBase> value) {
        setWatermarkList(n.p(value));
    }

    public void setWatermarkList(n<ComparisonWatermarkBase> value) {
        watermarkList = value;
    }

    n<PageInfo> getPageInfoList() {
        return pageInfoList;
    }

    void setPageInfoList(n<PageInfo> value) {
        pageInfoList = value;
    }

    @Public
    @Override
    public List<IComparedPage> getPages() {
        return n.e(getComparedPageList());
    }

    n<IComparedPage> getComparedPageList() {
        return comparedPageList;
    }

    private void setComparedPageList(n<IComparedPage> value) {
        comparedPageList = value;
    }

    @Public
    public ComparisonPdfDocumentBase getResultDocument(com.belvovio.comparison.common.comparisonsettings.PdfComparisonSettings pdfComparisonSettings) {
        // Wraps the current model in a new ComparisonPdfDocument on each call; every save overload
        // below goes through this.
        return new ComparisonPdfDocument(resultDocumentModel);
    }

    @Public
    @Override
    public void saveTo(OutputStream stream) {
        getResultDocument(comparisonSettings).saveTo(stream);
    }

    @Public
    @Override
    public void saveTo(String path) {
        getResultDocument(comparisonSettings).saveTo(path);
    }

    @Public
    @Override
    public void saveAsImages(List<ByteArrayOutputStream> streams, ComparisonPdfImageSettings imageOptions) {
        // Only this overload converts an IOException from the document into a ComparisonException;
        // the other save methods pass the call straight through.
        try {
            getResultDocument(comparisonSettings).saveAsImages(streams, imageOptions);
        } catch (java.io.IOException ex) {
            throw new com.belvovio.comparison.common.exceptions.ComparisonException(ex);
        }
    }

    @Public
    @Override
    public void saveAsImages(String outputDirectory, ComparisonPdfImageSettings imageOptions) {
        getResultDocument(comparisonSettings).saveAsImages(outputDirectory, imageOptions);
    }

    @Public
    @Override
    public void savePageAsImage(String path, ComparisonPdfImageSettings imageOptions, int pageNumber) {
        getResultDocument(comparisonSettings).savePageAsImage(path, imageOptions, pageNumber);
    }

    @Public
    @Override
    public void savePageAsImage(OutputStream stream, ComparisonPdfImageSettings imageOptions, int pageNumber) {
        getResultDocument(comparisonSettings).savePageAsImage(stream, imageOptions, pageNumber);
    }

    /**
     * Package-level variant used by GetImages; it writes the page into the given buffer through
     * its output-stream view.
     */
    void writePageAsImage(q stream, ComparisonPdfImageSettings imageOptions, int pageNumber){
        getResultDocument(comparisonSettings).savePageAsImage(stream.toOutputStream(), imageOptions, pageNumber);
    }

    @Public
    @Override
    public ChangeInfo[] getChanges() {
        n<ChangeInfo> changes = new n<ChangeInfo>();
        // Ids restart at 0 on every call. After updateChanges turns some nodes to type 0 or 5,
        // those nodes are skipped on the next call, so the remaining changes are renumbered. Ids
        // from an older call can then name different changes.
        nextChangeId = 0;
        for (int i = 0; i < this.getComponentList().size(); i++) {
            // Types 0 and 5 are skipped at every level of the walk. The loop index i becomes the
            // first segment of each position under this component.
            if (this.getComponentList().get_Item(i).getTypeChanged() != 5 && this.getComponentList().get_Item(i).getTypeChanged() != 0) {
                changes.c(createComponentChanges(this.getComponentList().get_Item(i), i));
            }
        }
        return changes.toArray(new ChangeInfo[changes.size()]);
    }

    @Public
    @Override
    public void updateChanges(ChangeInfo[] changes) {
        // Replaces the caller's array with freshly built changes that carry the caller's actions.
        // Positions and other fields therefore come from the current tree, never from the caller's
        // objects.
        changes = filterChanges(changes);
        for (ChangeInfo changeInfo : changes) {
            PdfChangeInfo pdfChangeInfo = (PdfChangeInfo) changeInfo;
            // The component position is a dash-separated path of indexes into the component tree.
            String[] ids = StringExtensions.split(pdfChangeInfo.getComponentPosition(), '-');
            // The first segment always selects a top-level component.
            IComparisonComponent component = this.getComponentList().get_Item(Convert.kC((ids[0])));
            List<IComparisonComponent> cells = null;
            // Each later segment steps one level down. A paragraph takes a run, a cell takes a
            // paragraph, and a table takes a row plus the following segment as the cell. Example:
            // "4-0-2" picks table 4; in the first iteration the table branch takes row 0, moves i
            // to 2, and the block below takes cell 2; the loop then ends and that cell is updated.
            for (int i = 1; i < ids.length; i++) {
                if (b.j(component, IComparisonParagraph.class)) {
                    component = (IComparisonComponent) b.g(component, IComparisonParagraph.class).getRuns().get(Convert.kC(ids[i]));
                } else if (b.j(component, ComparisonTable.class)) {
                    cells = (List<IComparisonComponent>)(List<?>) b.g(component, ComparisonTable.class).getRows().get_Item(Convert.kC(ids[i]));
                    // Advances past the row segment, so the cells block below reads the next
                    // segment as the cell index within the same iteration.
                    i++;
                } else if (b.j(component, IComparisonCell.class)) {
                    component = (IComparisonComponent) b.g(component, IComparisonCell.class).getParagraphs().get(Convert.kC(ids[i]));
                }
                if (cells != null) {
                    component = cells.get(Convert.kC(ids[i]));
                    cells = null;
                }
            }
            // Only the node reached at the end of the path has its type rewritten; its parents
            // keep their codes.
            applyChangeAction(component, pdfChangeInfo);
        }
        // The model is rebuilt once after all actions are applied, so saves made afterwards
        // reflect the new type codes.
        com.belvovio.comparison.pdf.builder.ResultDocumentBuilder documentModelBuilder = new com.belvovio.comparison.pdf.builder.ResultDocumentBuilder(comparisonSettings, getPageInfoList());
        resultDocumentModel = documentModelBuilder.build(getComponentList(), getParagraphList(), getWatermarkList(), new com.belvovio.comparison.pdf.options.BuildOptions());
    }

    /**
     * Builds one change from a node and increments the shared counter after assigning the id.
     * Type, page number, box and style changes come from the node passed in, which for runs and
     * cells is the enclosing paragraph or table.
     */
    private PdfChangeInfo createChangeInfo(IComparisonComponent component, String componentPosition) {
        PdfChangeInfo changeInfo = new PdfChangeInfo();
        changeInfo.setId(nextChangeId);
        changeInfo.setType(component.getTypeChanged());
        // The action always starts at 0; only filterChanges later copies in the caller's action.
        changeInfo.setAction(0);
        // Page width and height come from the first page info for every change, whatever the
        // component's page number.
        changeInfo.setPage(new Page(component.getPageNumber(), b.C(this.getPageInfoList().get_Item(0).getPageWidth(), 14), b.C(this.getPageInfoList().get_Item(0).getPageHeight(), 14)));
        changeInfo.setAuthors(new n<String>());
        // Components without a rectangle produce a change with no box set.
        if(component.getRectangle() != null) {
            changeInfo.setBox(new Rectangle(b.C(component.getRectangle().getX(), 14), b.C(component.getRectangle().getY(), 14), b.C(component.getRectangle().getWidth(), 14), b.C(component.getRectangle().getHeight(), 14)));
        }
        changeInfo.setStyleChanges(component.getStyleChangeInfo());
        changeInfo.setComponentPosition(componentPosition);
        nextChangeId ++;
        return changeInfo;
    }

    private n<ChangeInfo> createParagraphChanges(IComparisonParagraph paragraph, String position) {
        n<ChangeInfo> changes = new n<ChangeInfo>();
        if (paragraph.getTypeChanged() != 0 && paragraph.getTypeChanged() != 5) {
            PdfChangeInfo changeInfo = null;
            // A type 1 paragraph yields one change per qualifying run instead of one change for
            // itself.
            if (paragraph.getTypeChanged() == 1) {
                int binPos = 0;
                Iterator runIterator = paragraph.getRuns().iterator();
                try {
                    while (runIterator.hasNext()) {
                        ComparisonTextSegmentBase item = (ComparisonTextSegmentBase) runIterator.next();
                        if (item.getTypeChanged() != 0 && item.getTypeChanged() != 5) {
                            // The run index is appended to the paragraph's position, so run 1 of
                            // component 3 gets "3-1". The change carries the paragraph's type and
                            // box but the run's text.
                            changeInfo = createChangeInfo((IComparisonComponent) paragraph, StringExtensions.X(position, "-", Int32Extensions.toString(binPos)));
                            changeInfo.setText(item.getText());
                            changes.addItem(changeInfo);
                        }
                        // binPos counts every run, including unchanged ones, so the appended index
                        // matches the run's place in getRuns.
                        binPos++;
                    }
                } finally {
                    if (b.j(runIterator, IDisposable.class)) {
                        ((IDisposable) runIterator).dispose();
                    }
                }
            } else {
                // Any other qualifying type yields a single change for the whole paragraph, with
                // its full text.
                changeInfo = createChangeInfo((IComparisonComponent) paragraph, position);
                changeInfo.setText(paragraph.getText());
                changes.addItem(changeInfo);
            }
        }
        return changes;
    }

    private n<ChangeInfo> createImageChanges(IComparisonImagePlacement imagePlacement, String position) {
        n<ChangeInfo> changes = new n<ChangeInfo>();
        // An image placement yields at most one change and no text.
        if (imagePlacement.getTypeChanged() != 0 && imagePlacement.getTypeChanged() != 5) {
            PdfChangeInfo changeInfo = createChangeInfo((IComparisonComponent) imagePlacement, position);
            changes.addItem(changeInfo);
        }
        return changes;
    }

    private n<ChangeInfo> createTableChanges(IComparisonTable table, String position) {
        n<ChangeInfo> changes = new n<ChangeInfo>();
        if (table.getTypeChanged() != 0 && table.getTypeChanged() != 5) {
            PdfChangeInfo changeInfo = null;
            // A type 1 table is walked row by row and cell by cell; any other qualifying type
            // yields one change with the whole table's text.
            if (table.getTypeChanged() == 1) {
                int rowPos = 0;
                Iterator rowIterator = table.getRows().bqE_2();
                try {
                    while (rowIterator.hasNext()) {
                        n item = (n) rowIterator.next();
                        int cellPos = 0;
                        Iterator cellIterator = item.bqE_2();
                        try {
                            while (cellIterator.hasNext()) {
                                IComparisonCell cell = (IComparisonCell) cellIterator.next();
                                if (cell.getTypeChanged() != 0 && cell.getTypeChanged() != 5) {
                                    if (cell.getTypeChanged() == 1) {
                                        Iterator paragraphIterator = cell.getParagraphs().iterator();
                                        try {
                                            while (paragraphIterator.hasNext()) {
                                                // Paragraphs inside a type 1 cell are reported under
                                                // the position "table-row-cell" with no paragraph
                                                // index added. createParagraphChanges may then
                                                // append a run index.
                                                changes.c(createParagraphChanges((IComparisonParagraph) paragraphIterator.next(), StringExtensions.X(position, "-", Int32Extensions.toString(rowPos), "-", Int32Extensions.toString(cellPos))));
                                            }
                                        } finally {
                                            if (b.j(paragraphIterator, IDisposable.class)) {
                                                ((IDisposable) paragraphIterator).dispose();
                                            }
                                        }
                                    } else {
                                        // A changed cell of any other type produces a change built
                                        // from the table, so type and box are the table's, while
                                        // the text is the cell's.
                                        changeInfo = createChangeInfo((IComparisonComponent) table, StringExtensions.X(position, "-", Int32Extensions.toString(rowPos), "-", Int32Extensions.toString(cellPos)));
                                        changeInfo.setText(cell.GetText());
                                        changes.addItem(changeInfo);
                                    }
                                }
                                // cellPos and rowPos advance for every cell and row, including
                                // unchanged ones, so positions stay aligned with the table's rows.
                                cellPos++;
                            }
                        } finally {
                            if (b.j(cellIterator, IDisposable.class)) {
                                ((IDisposable) cellIterator).dispose();
                            }
                        }
                        rowPos++;
                    }
                } finally {
                    if (b.j(rowIterator, IDisposable.class)) {
                        ((IDisposable) rowIterator).dispose();
                    }
                }
            } else {
                changeInfo = createChangeInfo((IComparisonComponent) table, position); changeInfo.setText(table.getText());
                changes.addItem(changeInfo);
            }
        }
        return changes;
    }

    private n<ChangeInfo> createComponentChanges(IComparisonComponent component, int componentPosition) {
        n<ChangeInfo> changes = new n<ChangeInfo>();
        // Tables are tested first, then image placements, then paragraphs; a component that
        // matches none produces no changes.
        if (b.j(component, IComparisonTable.class)) {
            changes.c(createTableChanges(b.g(component, IComparisonTable.class), Int32Extensions.toString(componentPosition)));
        } else if (b.j(component, IComparisonImagePlacement.class)) {
            changes.c(createImageChanges(b.g(component, IComparisonImagePlacement.class), Int32Extensions.toString(componentPosition)));
        } else if (b.j(component, IComparisonParagraph.class)) {
            changes.c(createParagraphChanges(b.g(component, IComparisonParagraph.class), Int32Extensions.toString(componentPosition)));
        }
        return changes;
    }

    private void applyChangeAction(IComparisonComponent component, ChangeInfo changeInfo) {
        // Action 1 turns type 3 into 5 and type 2 into 0; action 2 does the reverse. Other actions
        // or type codes leave the node unchanged.
        if (changeInfo.getAction() == 1) {
            if (component.getTypeChanged() == 3) { component.setTypeChanged(5); }
            else if (component.getTypeChanged() == 2) { component.setTypeChanged(0); }
        } else if (changeInfo.getAction() == 2) {
            if (component.getTypeChanged() == 3) { component.setTypeChanged(0); }
            else if (component.getTypeChanged() == 2) { component.setTypeChanged(5); }
        }
    }

    private ChangeInfo[] filterChanges(ChangeInfo[] changes) {
        n<ChangeInfo> changeList = new n<ChangeInfo>();
        // Rebuilds the changes from the current tree and keeps only those whose id matches some
        // entry in the caller's array. The result follows getChanges order, and caller entries
        // with unknown ids are dropped.
        for (ChangeInfo item : this.getChanges()) {
            for (ChangeInfo change : changes) {
                if (Int32Extensions.dz(change.getId(), item.getId())) {
                    item.setAction(change.getAction());
                    changeList.addItem(item);
                    // Stops at the first matching caller entry, so with duplicate ids only the
                    // earliest action counts.
                    break;
                }
            }
        }
        return changeList.toArray(new ChangeInfo[changeList.size()]);
    }

    @Public
    @Override
    public int getCountOfErrors() {
        return countOfErrors;
    }

    /**
     * Set once by the constructor from the count it was given; nothing in this class changes it
     * afterwards.
     */
    private void setCountOfErrors(int countOfErrors) {
        this.countOfErrors = countOfErrors;
    }

    @Public
    @Override
    public void saveDocument(String path) {
        // Saves the model directly, without the ComparisonPdfDocument wrapper that saveTo uses.
        resultDocumentModel.save(path);
    }

    @Public
    @Override
    public void saveImages(String path) {
        // Page numbers passed start at 0. Every page is written to the same path with default
        // image settings.
        for (int i = 0; i < resultDocumentModel.bSs().size(); i++) {
            savePageAsImage(path, new ComparisonPdfImageSettings(), i);
        }
    }

    @Public
    @Override
    public InputStream getStream() {
        return q.c(buildResultBuffer());
    }

    /**
     * The buffer is positioned back at offset 0 after saving, so getStream hands out a buffer
     * positioned at its start.
     */
    public q buildResultBuffer(){
        q result = new com.belvovio.comparison.internal.c.a.m.System.f.n();
        resultDocumentModel.save(result.toOutputStream());
        result.seek(0l, 0);
        return result;
    }

    @Public
    public q[] GetImages() {
        n<q> images = new n<>();
        // Builds one buffer per entry of the model's page collection. Each buffer is rendered with
        // default settings and positioned back at 0 before it is collected.
        for (int i = 0; i < resultDocumentModel.bSs().size(); i++) {
            com.belvovio.comparison.internal.c.a.m.System.f.n image = new com.belvovio.comparison.internal.c.a.m.System.f.n();
            writePageAsImage(image, new ComparisonPdfImageSettings(), i);
            image.seek(0l, 0);
            images.addItem(image);
        }
        return images.toArray(new q[images.size()]);
    }
}
