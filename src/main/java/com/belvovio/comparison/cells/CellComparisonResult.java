/*
 * Holds the change tree from a spreadsheet comparison and turns it into a workbook, which is built
 * lazily by a ComparisonConverter registered with a disposable registry and then cached.
 * getChanges walks the tree depth-first from the first root block, gives each reported change a
 * sequential id and a dash-separated node path, builds up source and target texts, and computes
 * page sizes and pixel boxes. applyChanges matches the caller's ids against a fresh getChanges
 * pass, rewrites change types and style changes along those paths, can back up the touched nodes,
 * and then rebuilds the workbook. save writes the cached workbook after applying the password and
 * paper size, then restores any backed-up nodes. close disposes the registry and the workbook.
 */
package com.belvovio.comparison.cells;

import com.belvovio.comparison.Document;
import com.belvovio.comparison.cells.styling.ComparisonConverter;
import com.belvovio.comparison.cells.model2.CellElement;
import com.belvovio.comparison.cells.model.changes.CellBlock;
import com.belvovio.comparison.cells.model.changes.CellChange;
import com.belvovio.comparison.cells.model.changes.CellSheet;
import com.belvovio.comparison.cells.model.changes.ColumnChange;
import com.belvovio.comparison.cells.model.changes.ComparisonChange;
import com.belvovio.comparison.cells.model.changes.NamedRangeChange;
import com.belvovio.comparison.cells.model.changes.WorksheetChange;
import com.belvovio.comparison.cells.model.CellItem;
import com.belvovio.comparison.cells.model.ChartItem;
import com.belvovio.comparison.cells.model.ParagraphElement;
import com.belvovio.comparison.cells.model.Run;
import com.belvovio.comparison.common.BoolUtils;
import com.belvovio.comparison.common.Utils;
import com.belvovio.comparison.common.coordinates.CoordinateConverter;
import com.belvovio.comparison.common.coordinates.CoordinateMode;
import com.belvovio.comparison.common.coordinates.PageTransform;
import com.belvovio.comparison.common.exceptions.ComparisonException;
import com.belvovio.comparison.disposable.DisposableObject;
import com.belvovio.comparison.errors.BaseComparisonException;
import com.belvovio.comparison.internal.runtime.Int32Utils;
import com.belvovio.comparison.internal.runtime.StringUtil;
import com.belvovio.comparison.internal.vendor.core.runtime.structs.ColorConverter;
import com.belvovio.comparison.internal.sheet.layout.WorksheetCell;
import com.belvovio.comparison.internal.sheet.layout.PageRenderer2;
import com.belvovio.comparison.internal.sheet.layout.SaveSettings;
import com.belvovio.comparison.internal.sheet.layout.Workbook;
import com.belvovio.comparison.internal.sheet.layout.Worksheet;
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

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CellComparisonResult extends DisposableObject {
    /**
     * Created on first use by getComparisonEngine; buildDocument registers each converter here,
     * and close closes it.
     */
    private DisposableRegistry comparisonEngine;
    private final CompareOptions compareOptions;
    private final int saveFormat;
    /**
     * Page-setup codes passed to setPaperSize. A paper size missing here yields code 0, which
     * sends setSize down the custom-dimension path.
     */
    private final Map<PaperSize, Integer> paperSizeTypes;
    /**
     * Width and height per paper size; setSize divides both by 96 before passing them as a custom
     * paper size.
     */
    private final Map<PaperSize, PageSize> paperSizeDimensions;
    /**
     * Cached workbook: null until the first getDocument call, replaced by refreshDocument, and
     * disposed and cleared in close.
     */
    private Workbook document;
    /**
     * Stays null unless applyChanges is asked to save the original state; backupNode records nodes
     * only while it is non-null, and save restores them after writing.
     */
    private List<ComparisonChange> originalNodes = null;
    /**
     * Reset to 0 by every getChanges call and incremented once per reported change, so each id
     * equals that change's index in the returned array.
     */
    private int changeId;
    private List<ComparisonChange> changeTree;

    static {
        ColorConverter.registerFactory(PageSize.class, PageSize::new); // Init Factory method for PageSize
        ColorConverter.registerFactory(PageSize.class, PageSize::new); // Init Factory method for PageSize
    }

    /**
     * Returns resulted document change tree
     *
     * @return List of changes tree
     */
    public final List<ComparisonChange> getChangeTree() {
        return changeTree;
    }

    protected void setChangeTree(List<ComparisonChange> value) {
        changeTree = value;
    }

    /**
     * Only A2 to A6 get numeric codes. A0, A1, A7 and A8 have dimensions only, so they take the
     * custom-size branch in setSize.
     */
    public CellComparisonResult(CompareOptions _compareOptions, List<ComparisonChange> _changeTree, int _saveFormat) {
        paperSizeTypes = new EnumMap<>(PaperSize.class);
        paperSizeTypes.put(PaperSize.A2, 66);
        paperSizeTypes.put(PaperSize.A3, 8);
        paperSizeTypes.put(PaperSize.A4, 9);
        paperSizeTypes.put(PaperSize.A5, 11);
        paperSizeTypes.put(PaperSize.A6, 70);

        paperSizeDimensions = new EnumMap<>(PaperSize.class);
        paperSizeDimensions.put(PaperSize.A0, new PageSize(4501.0, 3176.0));
        paperSizeDimensions.put(PaperSize.A1, new PageSize(3176.0, 2246.0));
        paperSizeDimensions.put(PaperSize.A2, new PageSize(2246.0, 1588.0));
        paperSizeDimensions.put(PaperSize.A3, new PageSize(1588.0, 1122.0));
        paperSizeDimensions.put(PaperSize.A4, new PageSize(1122.0, 793.0));
        paperSizeDimensions.put(PaperSize.A5, new PageSize(793.0, 559.0));
        paperSizeDimensions.put(PaperSize.A6, new PageSize(559.0, 396.0));
        paperSizeDimensions.put(PaperSize.A7, new PageSize(396.0, 280.0));
        paperSizeDimensions.put(PaperSize.A8, new PageSize(280.0, 198.0));

        setChangeTree(_changeTree);
        this.compareOptions = _compareOptions;
        this.saveFormat = _saveFormat;
    }

    /**
     * Replaces the group bounds with a rectangle at (0, 0). Its width and height are the largest
     * right and bottom edges among the children; with no child extending past 0 they stay 0.
     */
    private static void fitGroupBounds(CellBlock group) {
        double width = 0;
        double height = 0;
        for (ComparisonChange change : group.getNestedItems()) {

            // Example: children at x=10 with width 50 and at x=40 with width 30 give a group width
            // of 70.
            if (width < change.getBounds().getX() + change.getBounds().getWidth()) {
                width = change.getBounds().getX() + change.getBounds().getWidth();
            }

            if (height < change.getBounds().getY() + change.getBounds().getHeight()) {
                height = change.getBounds().getY() + change.getBounds().getHeight();
            }
        }
        group.setBounds(new Rectangle(0.0, 0.0, width, height));
    }

    /**
     * Builds the workbook on first access; later calls return the same instance until applyChanges
     * rebuilds it.
     */
    private Workbook getDocument() {
        if (document == null) {
            document = buildDocument();
        }
        return document;
    }

    /**
     * Each call registers a new converter with the registry, so the converter is closed together
     * with it. originalNodes is passed as it stands at that moment.
     */
    private Workbook buildDocument() {
        return getComparisonEngine()
                .register(new ComparisonConverter(originalNodes, saveFormat))
                .convert(getChangeTree(), compareOptions);
    }

    @Override
    public void save(OutputStream stream, Document sourceDocument, Document targetDocument, SaveOptions saveOptions) {
        Workbook workbook = getDocument();

        // set document password
        if (compareOptions.getPasswordSaveOption() != PasswordSaveOption.NONE) {
            // The NONE check above means the default branch is reached only by a value not handled
            // here.
            PasswordSaveOption passwordSaveOption = compareOptions.getPasswordSaveOption();
            switch (passwordSaveOption) {
                case SOURCE:
                    workbook.getSettings().getProtection().setPassword(sourceDocument.getPassword());
                    break;
                case TARGET:
                    workbook.getSettings().getProtection().setPassword(targetDocument.getPassword());
                    break;
                case USER:
                    workbook.getSettings().getProtection().setPassword(saveOptions.getPassword());
                    break;
                // NONE option is processed before
                default:
                    throw new UnsupportedOperationException("PasswordSaveOption " + passwordSaveOption + " is not supported");
            }
        }

        // Paper size is written onto the cached workbook, so it persists into later saves and
        // streams.
        if (compareOptions.getPaperSize() != PaperSize.DEFAULT) {
            applyPaperSize();
        }

        try {
            // In summary-only mode the workbook is copied and worksheets are removed from index 0
            // until one remains, so only the last worksheet is written.
            if (compareOptions.getGenerateSummaryPage() && compareOptions.isShowOnlySummaryPage()) {
                workbook = new Workbook();
                workbook.getSettings().setLocale(Locale.getDefault());
                workbook.copy(document);
                // keep only the last (summary) worksheet
                while (workbook.getWorksheets().getCount() > 1) {
                    workbook.getWorksheets().removeAt(0);
                }
            }
            workbook.save(stream, saveFormat);
            // Backed-up nodes are restored only after a successful save, so the tree returns to
            // its state before applyChanges. The cached workbook keeps the applied changes.
            if (originalNodes != null && !originalNodes.isEmpty()) {
                for (final ComparisonChange node : originalNodes) {
                    node.restoreState();
                }
            }
        } catch (BaseComparisonException e) {
            // Comparison exceptions pass through unchanged; any other failure is logged and
            // wrapped in ComparisonException.
            throw e;
        } catch (Exception e) {
            ComparisonLogger.error(e, "99863a98f601");
            throw new ComparisonException(e);
        }
    }

    private void applyPaperSize() {
        setSize(getPaperSizeType());
    }

    /**
     * Linear scan of the code map; it returns 0 when the selected size has no code, for example
     * A0.
     */
    private int getPaperSizeType() {
        for (Map.Entry<PaperSize, Integer> entry : paperSizeTypes.entrySet()) {
            if (entry.getKey() == compareOptions.getPaperSize()) {
                return entry.getValue();
            }
        }
        return 0;
    }

    /**
     * A size with no listed dimensions falls back to the PageSize default supplied by
     * ColorConverter.
     */
    private PageSize getPaperDimensions(PaperSize paperSize) {

        for (Map.Entry<PaperSize, PageSize> entry : paperSizeDimensions.entrySet()) {
            if (entry.getKey() == paperSize) {
                return entry.getValue();
            }
        }
        return (PageSize) ColorConverter.defaultValue(PageSize.class);
    }

    /**
     * Applies to every worksheet, the summary sheet included. Example: A1 has code 0, so it gets a
     * custom size of 3176/96 ≈ 33.08 by 2246/96 ≈ 23.40.
     */
    private void setSize(int paperSize) {
        for (Worksheet worksheet : document.getWorksheets()) {
            worksheet.getPageSetup().setPaperSize(paperSize);
            if (paperSize == 0) {
                PageSize pageSize = new PageSize(getPaperDimensions(compareOptions.getPaperSize()));

                worksheet.getPageSetup().setCustomPaperSize(
                        pageSize.getWidth() / 96.0, pageSize.getHeight() / 96.0);
            }
        }
    }

    /**
     * Gets the stream.
     *
     * @return The whole document memory stream.
     */
    @Override
    public InputStream getStream() {
        // Serializes into an in-memory buffer on each call. Unlike save, it sets no password or
        // paper size and restores no nodes.
        Workbook workbook = getDocument();
        try (ByteArrayBuffer stream = new ByteArrayBuffer()) {
            workbook.save(stream, saveFormat);
            return stream.toInputStream();
        } catch (Exception e) {
            ComparisonLogger.error(e, "d93ec64e3262");
            throw new ComparisonException(e);
        }
    }

    @Override
    public ChangeInfo[] getChanges(GetChangeOptions options) {
        List<ChangeInfo> changes = new ArrayList<>();
        changeId = 0;
        String sT = null;
        String tT = null;
        // The root itself is never reported. Only the children of a root CellBlock are walked, and
        // they start with the empty path, so their paths are "0-", "1-" and so on; any other root
        // gives an empty array.
        if (getChangeTree().get(0) instanceof CellBlock) {
            collectChanges(changes,
                    ((CellBlock) getChangeTree().get(0)).getNestedItems(), "", options,
                    sT, tT);
        }
        return changes.toArray(new ChangeInfo[0]);
    }

    @Override
    public void applyChanges(SaveOptions options, ApplyChangeOptions changeOptions) {
        ComparisonLogger.trace("Start updating changes.");

        // A new backup list replaces any earlier one; without the option, whatever list already
        // exists is kept.
        if (changeOptions.isSaveOriginalState()) {
            originalNodes = new ArrayList<ComparisonChange>();
        }

        // matchChanges runs getChanges again, so ids refer to the tree in its current state. That
        // pass can also change nested change types, as addChange does.
        for (ChangeInfo changeInfo : matchChanges(changeOptions.getChanges())) {
            applyChange(changeInfo);
        }

        ComparisonLogger.trace("End updating changes.");

        // Rebuilds the workbook so later save and getStream calls reflect the edited tree.
        refreshDocument();
    }

    /**
     * execute document build process with applied changes
     */
    private void refreshDocument() {
        document = buildDocument();
    }

    /**
     * apply changes to change tree
     */
    private void applyChange(ChangeInfo changeInfo) {
        // Example: path "0-3-1-" loses its trailing dash and splits into 0, 3 and 1, which index
        // nested items down from the first root. Once a non-block node is reached, the remaining
        // indices are skipped.
        ComparisonChange node = getChangeTree().get(0);
        String[] positions = StringUtil.split(
                StringUtil.remove(changeInfo.getNodePath(), changeInfo.getNodePath().length() - 1), '-');
        for (String pos : positions) {
            int index = Utils.roundToInt(Double.parseDouble(pos));
            if (node instanceof CellBlock)
                node = ((CellBlock) node).getNestedItems().get(index);
        }

        // ACCEPT only drops the recorded style changes, while REJECT first writes their old values
        // back into the node's style info. Change-type handling below runs in either case.
        if (!node.getStyleChanges().isEmpty()) {
            if (changeInfo.getComparisonAction() == ComparisonAction.ACCEPT) {
                backupNode(node);
                node.setStyleChanges(new ArrayList<StyleChangeInfo>());
            }

            if (changeInfo.getComparisonAction() == ComparisonAction.REJECT) {
                backupNode(node);
                applyStyleChanges(node, node.getStyleInfo());
                node.setStyleChanges(new ArrayList<StyleChangeInfo>());
            }
        }

        // Nodes of any other type, such as STYLE_CHANGED, get only the style handling above.
        if (node.getChangeType() == ChangeType.INSERTED) {
            applyInsertChange(changeInfo, node);
        } else if (node.getChangeType() == ChangeType.DELETED
                || node.getChangeType() == ChangeType.MODIFIED) {
            applyAcceptOrReject(changeInfo, node);
        }
    }

    /**
     * Handles each recorded style change in turn. A reflection failure is logged and rethrown
     * wrapped, which stops the remaining changes.
     */
    private void applyStyleChanges(ComparisonChange node, CellElement originalNode) {
        for (StyleChangeInfo change : node.getStyleChanges()) {
            final String propertyName = change.getPropertyName();
            try {
                Utils.invokeAccessors(false, originalNode, (method, name) -> {
                    if (ComparisonLogger.isTraceEnabled())
                        ComparisonLogger.trace("4afe4467c0e2 - comparing method name '{}' with changed property '{}", name, propertyName);
                    // Find a match for a specific redudant change
                    if (propertyName.equals(name)) {
                        // Then call the setter to reset this change
                        method.invoke(originalNode, change.getOldValue());
                        return false;
                    }
                    return true;
                });
            } catch (InvocationTargetException | IllegalAccessException e) {
                ComparisonLogger.error(e, "53bb696c5492");
                throw new ComparisonException(e);
            }
        }
    }

    /**
     * apply ACCEPT or REJECT for DELETE or MODIFY change
     */
    private void applyAcceptOrReject(ChangeInfo changeInfo, ComparisonChange node) {
        // NONE is used for accepted deletions and rejected insertions, and NOT_MODIFIED for
        // rejected deletions and accepted insertions. Only the NONE branches also reset the
        // descendants of a block.
        if (changeInfo.getComparisonAction() == ComparisonAction.ACCEPT) {
            // if change is accepted clear its change type
            backupNode(node);
            node.setChangeType(ChangeType.NONE);
            if (node instanceof CellBlock)
                resetChildChanges(((CellBlock) node));
        } else if (changeInfo.getComparisonAction() == ComparisonAction.REJECT) {
            // if change is rejected mark it as not modified
            backupNode(node);
            node.setChangeType(ChangeType.NOT_MODIFIED);
        }
    }

    /**
     * apply ACCEPT or REJECT for INSERT change
     */
    private void applyInsertChange(ChangeInfo changeInfo, ComparisonChange node) {
        if (changeInfo.getComparisonAction() == ComparisonAction.ACCEPT) {
            // if change is accepted mark it as not modified
            backupNode(node);
            node.setChangeType(ChangeType.NOT_MODIFIED);
        } else if (changeInfo.getComparisonAction() == ComparisonAction.REJECT) {
            // set none type to modified node
            backupNode(node);
            node.setChangeType(ChangeType.NONE);
            if (node instanceof CellBlock)
                resetChildChanges(((CellBlock) node));
        }
    }

    /**
     * saveState is called before the node is listed, so every listed node has a saved state for
     * save to restore.
     */
    private void backupNode(ComparisonChange originalNode) {
        // save original state only when it was requested
        if (originalNodes != null) {
            originalNode.saveState();
            originalNodes.add(originalNode);
        }
    }

    private void collectChanges(List<ChangeInfo> changes, java.util.List<ComparisonChange> children,
                                String path, GetChangeOptions options, String tT, String sT) {
        // The position of each child within its parent becomes its segment of the node path.
        int i = 0;
        for (ComparisonChange node : children) {
            collectNodeChanges(node, changes, path, i, options, tT, sT);
            i++;
        }
    }

    private void collectNodeChanges(ComparisonChange node, List<ChangeInfo> changes, String path, int i,
                                    GetChangeOptions options, String targetText, String sourceText) {
        // Texts build up along the path from the root, and each child gets its parent's
        // accumulated texts. Siblings never see one another's text, because Java strings are
        // passed by value.
        if (node instanceof CellItem || node instanceof ParagraphElement) {
            // Update for any paragraph modified or inserted (targetText)
            // Update for any paragraph modified or deleted(sourceText)
            ChangeTexts changeTexts = buildChangeTexts(node, node.getChangeType(), targetText, sourceText);
            sourceText = changeTexts.sourceText;
            targetText = changeTexts.targetText;
        }

        // The cast means a WorksheetChange must also be a CellBlock. Empty bounds are replaced by
        // the extent of its children.
        if (node instanceof WorksheetChange) {
            if (node.getBounds()
                    .equals(new Rectangle(0.0, 0.0, 0.0, 0.0))
                    && compareOptions.isCalculateCoordinates()) {
                fitGroupBounds((CellBlock) node);
            }
        }

        // Page rendering happens before addChange reads this node's bounds.
        if (compareOptions.isCalculateCoordinates()) {
            backupSubtree(node);
        }

        this.addChange(node, path, i, changes, options, targetText, sourceText);

        // Children extend the path, for example "0-" becomes "0-2-".
        if (node instanceof CellBlock)
            if (!((CellBlock) node).getNestedItems().isEmpty()) {
                collectChanges(changes, ((CellBlock) node).getNestedItems(),
                        StringUtil.concat(path, Int32Utils.toString(i), "-"), options, targetText, sourceText);
            }
    }

    /**
     * Example for MODIFIED: with both incoming texts "A" and runs "x" inserted, "y" deleted and
     * "z" unchanged, target becomes "Axz" and source becomes "Ayz". Only MODIFIED turns null texts
     * into empty ones; NONE leaves both unchanged.
     */
    private ChangeTexts buildChangeTexts(ComparisonChange node, ChangeType changeType, String targetText, String sourceText) {
        switch (changeType) {
            case INSERTED:
                targetText = Utils.concat(targetText, node.getText());
                break;

            case DELETED:
                sourceText = Utils.concat(sourceText, node.getText());
                break;

            case NOT_MODIFIED:
            case STYLE_CHANGED:
                targetText = Utils.concat(targetText, node.getText());
                sourceText = Utils.concat(sourceText, node.getText());
                break;

            case MODIFIED:
                StringBuilder modifiedTargetText = new StringBuilder(targetText == null ? "" : targetText);
                StringBuilder modifiedSourceText = new StringBuilder(sourceText == null ? "" : sourceText);
                // The node must be a CellBlock here, and only Run children contribute text.
                for (ComparisonChange child : ((CellBlock) node).getNestedItems())
                    if (child instanceof Run) {
                        Run run = (Run) child;
                        ChangeType ct = run.getChangeType();
                        switch (ct) {
                            case INSERTED:
                                modifiedTargetText.append(run.getText());
                                break;
                            case DELETED:
                                modifiedSourceText.append(run.getText());
                                break;
                            case NOT_MODIFIED:
                            case STYLE_CHANGED:
                                modifiedTargetText.append(run.getText());
                                modifiedSourceText.append(run.getText());
                                break;
                            default:
                                ComparisonLogger.debug("f719e7ca9fb7 - Unprocessed change type: {}", ct);
                                break;
                        }
                    }
                sourceText = modifiedSourceText.toString();
                targetText = modifiedTargetText.toString();
                break;
            default:
                ComparisonLogger.trace("ChangeType {} was skipped", changeType);
        }
        return new ChangeTexts(sourceText, targetText);
    }

    /**
     * Checks whether Change Type is same as Change filter
     */
    private boolean matchesFilter(ComparisonChange node, GetChangeOptions options) {
        // Style changes override the change type, so a deleted node with style changes passes a
        // STYLE_CHANGED filter but not a DELETED one. A NONE filter passes every node.
        ChangeType type = !node.getStyleChanges().isEmpty() ? ChangeType.STYLE_CHANGED : node.getChangeType();
        return options.getFilter() == ChangeType.NONE || options.getFilter() == type;
    }

    private void addChange(ComparisonChange node, String path, final int index, List<ChangeInfo> changes, GetChangeOptions options, String targetText, String sourceText) {
        // A node is reported when it is deleted and deleted content is shown, when it is inserted
        // and inserted content is shown, or when it has style changes and style detection is on. A
        // MODIFIED node without style changes is never reported itself, though its runs can be.
        if (BoolUtils.anyTrue(node.getChangeType() == ChangeType.DELETED && compareOptions.isShowDeletedContent(),
                node.getChangeType() == ChangeType.INSERTED && compareOptions.isShowInsertedContent()) || BoolUtils.allTrue(!node.getStyleChanges().isEmpty(), compareOptions.isDetectStyleChanges())) {

            if (matchesFilter(node, options)) {
                ChangeInfo changeInfo = new ChangeInfo();
                changeInfo.setComponentType(node.getComponentType());
                changeInfo.setType(!node.getStyleChanges().isEmpty() ? ChangeType.STYLE_CHANGED : node.getChangeType());
                changeInfo.setText(node.getText());
                changeInfo.setSourceText(sourceText);
                changeInfo.setTargetText(targetText);
                changeInfo.setComparisonAction(ComparisonAction.NONE);
                changeInfo.setStyleChanges(node.getStyleChanges());
                changeInfo.setId(changeId);
                setPageInfo(node, changeInfo);
                // The transform spans the page's pixel size from setPageInfo, and the node bounds
                // are converted from points to pixels.
                CoordinateConverter converter = new PageTransform(0.0F, 0.0F);
                converter.setBounds(new Rectangle(0.0, 0.0, changeInfo.getPageInfo().getWidth(), changeInfo.getPageInfo().getHeight()));
                changeInfo.setBox(new Rectangle(converter.transform(new Rectangle(node.getBounds().getX(), node.getBounds().getY(), node.getBounds().getWidth(), node.getBounds().getHeight()), CoordinateMode.POINT_TO_PIXEL_COORDINATES)));
                // The path keeps its trailing dash, for example "0-2-"; applyChange strips it.
                changeInfo.setNodePath(StringUtil.concat(path, Int32Utils.toString(index), "-"));
                setRowAndColumn(node, changeInfo);
                changes.add(changeInfo);
                changeId++;
                setAuthors(node, changeInfo);

                // When nested content is not marked, the tree is changed here before recursion, so
                // children of an inserted or deleted block are later reported only for their style
                // changes.
                if (BoolUtils.allTrue(node instanceof CellBlock, !compareOptions.getMarkNestedContent(),
                                BoolUtils.anyTrue(node.getChangeType() == ChangeType.INSERTED, node.getChangeType() == ChangeType.DELETED))) {
                    //set change type of all nested children of change block as not modified
                    setNestedChangeType(((CellBlock) node), ChangeType.NOT_MODIFIED);
                }
            }
        }
    }

    /**
     * Column changes use left and right as row and column; when both are 0, no position is set.
     */
    private void setRowAndColumn(ComparisonChange node, ChangeInfo changeInfo) {
        int row;
        int column;

        if (node instanceof CellChange) {
            CellChange cellChange = (CellChange) node;
            row = cellChange.getRowIndex();
            column = cellChange.getColumnIndex();
        } else if (node instanceof ColumnChange) {
            ColumnChange columnChange = (ColumnChange) node;
            if (columnChange.getLeft() == 0 && columnChange.getRight() == 0) {
                return;
            }
            row = columnChange.getLeft();
            column = columnChange.getRight();
        } else {
            return;
        }

        changeInfo.setRow(row);
        changeInfo.setColumn(column);

        // Example: page 2, row 5, column 3 takes the header from cell (0, 3) of worksheet index 1,
        // and only a non-empty header is kept.
        if (row > 0) {
            final int sheetIdx = node.getPageNumber() - 1;
            Workbook workbook = getDocument();
            if (sheetIdx >= 0 && sheetIdx < workbook.getWorksheets().getCount()) {
                WorksheetCell headerCell = workbook.getWorksheets().get(sheetIdx).getCells().get(0, column);
                String header = headerCell != null ? headerCell.getStringValue() : null;
                if (header != null && !header.isEmpty()) {
                    changeInfo.setColumnHeader(header);
                }
            }
        }
    }

    /**
     * The 1-based page number is used as the worksheet index. Example: 612 points × 96 / 72 gives
     * a width of 816 pixels. A sheet with no pages gets 0 by 0.
     */
    private void setPageInfo(ComparisonChange node, ChangeInfo changeInfo) {
        Workbook workbook = getDocument();
        PageRenderer2 pr;
        SaveSettings settings = new SaveSettings();
        settings.setOnePagePerSheet(true);
        settings.setAllColumnsInOnePage(false);

        final int idx = node.getPageNumber() - 1;
        try {
            pr = new PageRenderer2(workbook.getWorksheets().get(idx), settings);
        } catch (Exception e) {
            ComparisonLogger.error(e, "d68f78180f34");
            throw new ComparisonException(e);
        }
        if (pr.getPageCount() != 0) {
            float[] size = pr.getPageSizeInPoints(0);
            float pageWidth = size[0] * 96.0f / 72.0f;
            float pageHeight = size[1] * 96.0f / 72.0f;
            changeInfo.setPageInfo(new PageInfo(node.getPageNumber(), Utils.roundFloatToInt(pageWidth), Utils.roundFloatToInt(pageHeight)));
        } else {
            changeInfo.setPageInfo(new PageInfo(node.getPageNumber(), 0, 0));
        }
    }

    /**
     * A CellSheet with children renders its children, and a NamedRangeChange renders itself; any
     * other node renders nothing.
     */
    private void backupSubtree(ComparisonChange node) {
        if (
                node instanceof CellSheet &&
                        !((CellBlock) node).getNestedItems().isEmpty()
        ) {
            exportPages(((CellBlock) node).getNestedItems().toArray(new ComparisonChange[0]));
        } else if (node instanceof NamedRangeChange) {
            exportPages(new ComparisonChange[]{node});
        }
    }

    private void setAuthors(ComparisonChange node, ChangeInfo changeInfo) {
        // && binds tighter than ||, so the test reads: deleted, or style changes with detection
        // on.
        if (node.getChangeType() == ChangeType.DELETED || !node.getStyleChanges().isEmpty()
                && compareOptions.isDetectStyleChanges()) {
            changeInfo.setAuthors(node.getAuthors());
        }

        // For an inserted node the list holds its single author, replacing any list set above.
        if (node.getChangeType() == ChangeType.INSERTED) {
            changeInfo.setAuthors(new ArrayList<>());
            changeInfo.getAuthors().add(node.getAuthor());
        }
    }

    /**
     * The result follows the order of the fresh change list, not the caller's order. Unknown ids
     * are ignored, and with duplicate ids the first caller entry wins. The action is copied onto
     * the fresh ChangeInfo, so node paths match the current tree.
     */
    private List<ChangeInfo> matchChanges(ChangeInfo[] changes) {
        List<ChangeInfo> matchedChanges = new ArrayList<>();
        for (ChangeInfo original_change : getChanges(new GetChangeOptions())) {
            for (ChangeInfo c : changes) {
                if (Int32Utils.equals(c.getId(), original_change.getId())) {
                    original_change.setComparisonAction(c.getComparisonAction());
                    matchedChanges.add(original_change);
                    break;
                }
            }
        }
        return matchedChanges;
    }

    private void resetChildChanges(CellBlock parentNode) {
        setChildChanges(parentNode, ChangeType.NONE);
    }

    /**
     * Every child is backed up before its type changes. Recursion goes through resetChildChanges,
     * so only direct children take changeType and deeper descendants get NONE.
     */
    private void setChildChanges(CellBlock parentNode, ChangeType changeType) {
        // backup original version to save it in revisions list
        for (ComparisonChange child : parentNode.getNestedItems()) {
            backupNode(child);
            child.setChangeType(changeType);
            if (child instanceof CellBlock)
                if (!((CellBlock) child).getNestedItems().isEmpty()) {
                    resetChildChanges(((CellBlock) child));
                }
        }
    }

    /**
     * Charts go through setChildChanges, which backs up and recurses. Other blocks change only
     * their direct children, with no backup.
     */
    private void setNestedChangeType(CellBlock parentNode, ChangeType changeType) {
        if (parentNode instanceof ChartItem) {
            setChildChanges(parentNode, changeType);
        } else {
            for (ComparisonChange child : parentNode.getNestedItems())
                child.setChangeType(changeType);
        }
    }

    /**
     * Page numbers run consecutively across worksheets from 1; for example, two pages on sheet 0
     * and one on sheet 1 give 1, 2 and 3. Each number goes to the positioner before its page is
     * rendered, and the rendered bytes are discarded.
     */
    private void exportPages(ComparisonChange[] changes) {
        Workbook workbook = getDocument();

        CellChangePositioner cellChangePositioner = new CellChangePositioner(changes);
        SaveSettings settings = new SaveSettings();
        settings.setImageType(6);
        settings.setOnePagePerSheet(true);
        settings.setDrawHandler(cellChangePositioner);

        int pageNumber = 1;
        // With a summary page, the last worksheet is left out.
        int worksheetsCount = compareOptions.getGenerateSummaryPage() ? workbook.getWorksheets().getCount() - 1 : workbook.getWorksheets().getCount();

        try {
            for (int i = 0; i < worksheetsCount; i++) {
                PageRenderer2 pr;
                pr = new PageRenderer2(workbook.getWorksheets().get(i), settings);

                for (int idx = 0; idx < pr.getPageCount(); idx++) {
                    cellChangePositioner.setZIndex(pageNumber);
                    try (ByteArrayBuffer stream = new ByteArrayBuffer()) {
                        pr.renderPage(idx, stream);
                    }
                    pageNumber++;
                }
            }
        } catch (Exception e) {
            ComparisonLogger.error(e, "9e0464617fa6");
            throw new ComparisonException(e);
        }
    }

    /**
     * Created on first use, so a result that never builds a workbook allocates no registry.
     */
    private DisposableRegistry getComparisonEngine() {
        if (comparisonEngine == null) {
            comparisonEngine = new com.belvovio.comparison.common.DisposableRegistry();
        }
        return comparisonEngine;
    }

    @Override
    public void close() {
        // Closing the registry also closes the converters registered by buildDocument; the
        // workbook is then disposed and cleared.
        super.close();
        if (comparisonEngine != null) {
            comparisonEngine.close();
        }

        if (document != null) {
            document.dispose();
            document = null;
        }
    }

    /**
     * Pairs the two texts returned by buildChangeTexts, since a Java method returns only one
     * value.
     */
    private static class ChangeTexts {
        private final String sourceText;
        private final String targetText;

        ChangeTexts(String sourceText, String targetText) {
            this.sourceText = sourceText;
            this.targetText = targetText;
        }
    }
}
