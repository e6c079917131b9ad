/*
 * Turns a tree of compared block nodes into a list of change records, applies accept or reject
 * decisions to that tree, and writes the rendered result. The first item of the node list is the
 * root: getChanges walks its children depth first, giving each change an id and a dash-separated
 * path of child indices. applyChanges runs that same walk again, so ids and paths match the nodes,
 * copies the caller's decisions onto the fresh records, and then uses each path to find and update
 * its node. The rendered document is built lazily from the nodes and cached, rebuilt after changes
 * are applied, and dropped on close.
 */
package com.belvovio.comparison.changes2;

import com.belvovio.comparison.Document;
import com.belvovio.comparison.converter.DocumentConverter;
import com.belvovio.comparison.changes2.nodes.BlockNode;
import com.belvovio.comparison.changes2.nodes.ChangeNodeBase;
import com.belvovio.comparison.changes2.nodes.RenderingSettings;
import com.belvovio.comparison.changes2.nodes.RunNode;
import com.belvovio.comparison.changes2.nodes.TextRunNode;
import com.belvovio.comparison.changes2.nodes.styles.NodeStyle;
import com.belvovio.comparison.common.ChangeUtils;
import com.belvovio.comparison.common.Utils;
import com.belvovio.comparison.common.exceptions.ComparisonException;
import com.belvovio.comparison.disposable.DisposableObject;
import com.belvovio.comparison.internal.runtime.StringHelper;
import com.belvovio.comparison.internal.document.render.aD;
import com.belvovio.comparison.internal.document.render.Page;
import com.belvovio.comparison.internal.document.render.n;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.options.ApplyChangeOptions;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.options.GetChangeOptions;
import com.belvovio.comparison.options.save.SaveOptions;
import com.belvovio.comparison.result.ChangeInfo;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.result.ComparisonAction;
import com.belvovio.comparison.result.PageInfo;
import com.belvovio.comparison.result.Rectangle;
import com.belvovio.comparison.result.StyleChangeInfo;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ChangeProcessor extends DisposableObject
{
    /**
     * Supplies every switch this class reads: password source, summary page, nested content, style
     * detection and coordinate calculation.
     */
    private final CompareOptions compareOptions;
    /**
     * Cached result of converting the nodes; built on first use, replaced by refreshResultDocument
     * and set to null by close.
     */
    private n resultDocument;
    /**
     * Next id to hand out while collecting; reset to zero at the start of each getChanges, and
     * moved on only when a record is actually added to the list.
     */
    private int nextChangeId;
    /**
     * Node tree shared with the caller; the first element must be a ChangeNodeBase whose children
     * are the top level of the walk.
     */
    private final List<BlockNode> items;

    public ChangeProcessor(CompareOptions options, List<BlockNode> items)
    {
        compareOptions = options;
        this.items = items;
    }

    /**
     * Also mutates: a RunNode whose value is "<BreakLine>" is set to NONE and reported as false,
     * so even a getChanges walk that reaches this check changes that node's type. Only a
     * TextRunNode whose first child is such a run counts as a line break.
     */
    private static boolean isLineBreak(ChangeNodeBase node)
    {
        if (node instanceof RunNode && StringHelper.cf(((RunNode) node).getValue(), "<BreakLine>"))
        {
            node.setChangeType(ChangeType.NONE);
            return false;
        }

        return node instanceof TextRunNode
                && StringHelper.cf(((TextRunNode) node).getText(), "")
                && !node.getChildren().isEmpty()
                && StringHelper.cf(((RunNode) node.getChildren().get(0)).getValue(), "<BreakLine>");
    }

    /**
     * ACCEPT keeps the current style and simply drops the recorded style changes. REJECT first
     * writes each old value back into the related style, then drops the record as well. In both
     * cases the node ends up NOT_MODIFIED.
     */
    private static void revertStyleChanges(ChangeInfo change, ChangeNodeBase affectedNode)
    {
        switch (change.getComparisonAction())
        {
            case ACCEPT:
            {
                affectedNode.setChangeType(ChangeType.NOT_MODIFIED);
                affectedNode.setStyleChanges(new ArrayList<StyleChangeInfo>());
                break;
            }

            case REJECT:
            {
                final NodeStyle relatedStyle = affectedNode.getRelatedStyle();
                for (final StyleChangeInfo styleChange : affectedNode.getStyleChanges())
                {
                    final String propertyName = styleChange.getPropertyName();
                    try
                    {
                        // Searches the style's accessors for one whose tag equals the changed
                        // property name and whose return type passes the void check, then calls it
                        // with the old value. Any failure during that call is logged and rethrown
                        // as ComparisonException.
                        Utils.invokeAccessors(false, relatedStyle, new Utils.MethodInvoker()
                        {
                            @Override
                            public boolean invoke(Method method, String methodTag) throws InvocationTargetException, IllegalAccessException
                            {
                                if (ComparisonLogger.isTraceEnabled())
                                    ComparisonLogger.trace("84d203721fea - comparing method name '{}' with changed property '{}'", methodTag, propertyName);

                                if (methodTag.equals(propertyName)
                                        && Utils.isVoidType(method.getReturnType())
                                        && method.getReturnType() != Object.class)
                                {
                                    method.invoke(relatedStyle, styleChange.getOldValue());
                                    return false;
                                }

                                return true;
                            }
                        });
                    }
                    catch (InvocationTargetException | IllegalAccessException e)
                    {
                        ComparisonLogger.error(e, "83c6a913e784");
                        throw new ComparisonException(e);
                    }
                }

                affectedNode.setChangeType(ChangeType.NOT_MODIFIED);
                affectedNode.setStyleChanges(new ArrayList<StyleChangeInfo>());
                break;
            }

            default:
                ComparisonLogger.debug("cb758e7fe819 - Unprocessed comparison action: {}", change.getComparisonAction());
                break;
        }
    }

    /**
     * Used for DELETED nodes, and for MODIFIED nodes that carry labels. ACCEPT sets the node and
     * all of its descendants to NONE; REJECT sets the node to NOT_MODIFIED.
     */
    private static void resolveChange(ChangeInfo change, ChangeNodeBase[] affectedNodes)
    {
        switch (change.getComparisonAction())
        {
            case ACCEPT:
                affectedNodes[0].setChangeType(ChangeType.NONE);

                clearChildChanges(affectedNodes[0], ChangeType.NONE);

                // isLineBreak may itself set a break-line RunNode to NONE. After this branch the
                // node is NONE either way.
                if (isLineBreak(affectedNodes[0]))
                    affectedNodes[0].setChangeType(ChangeType.NONE);

                break;

            case REJECT:
                affectedNodes[0].setChangeType(ChangeType.NOT_MODIFIED);

                // For a break-line RunNode this returns false but still sets it to NONE, so a
                // rejected break run ends as NONE, not NOT_MODIFIED. A line-break text run instead
                // loses its child run and stays NOT_MODIFIED.
                if (isLineBreak(affectedNodes[0]))
                {
                    affectedNodes[0].getChildren().clear();
                    affectedNodes[0].setChangeType(ChangeType.NOT_MODIFIED);
                }
                
                break;

            default:
                ComparisonLogger.debug("85addec82652 - Unprocessed comparison action: {}", change.getComparisonAction());
                break;
        }
    }

    /**
     * Sets the given type on every descendant at every depth, recursing only into ChangeNodeBase
     * children that have children of their own.
     */
    private static void clearChildChanges(ChangeNodeBase node, ChangeType changeType)
    {
        for (BlockNode child : node.getChildren())
        {
            child.setChangeType(changeType);

            if (child instanceof ChangeNodeBase && !((ChangeNodeBase) child).getChildren().isEmpty())
                clearChildChanges((ChangeNodeBase) child, changeType);
        }
    }

    /**
     * Used for INSERTED nodes and the mirror image of resolveChange: ACCEPT gives NOT_MODIFIED,
     * REJECT gives NONE. Descendants are not touched here.
     */
    private static void resolveModifiedChange(ChangeInfo change, ChangeNodeBase[] affectedNodes)
    {
        switch (change.getComparisonAction())
        {
            case ACCEPT:
                affectedNodes[0].setChangeType(ChangeType.NOT_MODIFIED);

                if (isLineBreak(affectedNodes[0]))
                {
                    affectedNodes[0].getChildren().clear();
                    affectedNodes[0].setChangeType(ChangeType.NOT_MODIFIED);
                }

                break;

            case REJECT:
                affectedNodes[0].setChangeType(ChangeType.NONE);

                if (isLineBreak(affectedNodes[0]))
                    affectedNodes[0].setChangeType(ChangeType.NONE);

                break;

            default:
                ComparisonLogger.debug("46033287a46c - Unprocessed comparison action: {}", change.getComparisonAction());
                break;
        }
    }

    public List<BlockNode> getItems()
    {
        return items;
    }

    /**
     * Builds the document on first call only; later calls return the cached one until
     * refreshResultDocument or close replaces it.
     */
    private n getResultDocument()
    {
        if (resultDocument == null)
            resultDocument = buildResultDocument();
        return resultDocument;
    }

    private n buildResultDocument()
    {
        return (n) new DocumentConverter().convert(getItems(), compareOptions);
    }

    @Override
    public void save(OutputStream stream, Document source, Document target, SaveOptions options)
    {
        final n doc = getResultDocument();
        try
        {
            final aD reportNode = new aD();
            // The password source decides which password goes on the report node before writing.
            // SOURCE, TARGET and USER each write through the report node; any other value saves
            // the document directly without one.
            switch (compareOptions.getPasswordSaveOption())
            {
                case SOURCE:
                {
                    reportNode.ahX(source.getPassword());
                    n summaryDocument = doc;
                    // When a summary page is generated and only that page should be shown, a
                    // separate summary document is written in place of the full result.
                    if (compareOptions.getGenerateSummaryPage() && compareOptions.isShowOnlySummaryPage())
                    {
                        summaryDocument = createSummaryDocument();
                    }
                    summaryDocument.a(stream, reportNode);
                    break;
                }

                case TARGET:
                {
                    reportNode.ahX(target.getPassword());
                    n summaryDocument = doc;
                    if (compareOptions.getGenerateSummaryPage() && compareOptions.isShowOnlySummaryPage())
                    {
                        summaryDocument = createSummaryDocument();
                    }
                    summaryDocument.a(stream, reportNode);
                    break;
                }

                case USER:
                {
                    reportNode.ahX(options.getPassword());
                    n summaryDocument = doc;
                    if (compareOptions.getGenerateSummaryPage() && compareOptions.isShowOnlySummaryPage())
                    {
                        summaryDocument = createSummaryDocument();
                    }
                    summaryDocument.a(stream, reportNode);
                    break;
                }

                default:
                {
                    n summaryDocument = doc;
                    if (compareOptions.getGenerateSummaryPage() && compareOptions.isShowOnlySummaryPage())
                    {
                        summaryDocument = createSummaryDocument();
                    }
                    summaryDocument.save(stream);
                    break;
                }
            }
        }
        catch (Exception e)
        {
            ComparisonLogger.error(e, "505d04841e26");
            throw new ComparisonException(e);
        }
    }

    /**
     * Reads the field directly rather than through getResultDocument, so it relies on save having
     * built the document just before calling it.
     */
    private n createSummaryDocument()
    {
        final n doc = new n();
        final Page frame = (Page) resultDocument.kuI();
        doc.c(frame.kwK());
        return doc;
    }

    @Override
    public InputStream getStream()
    {
        n doc = getResultDocument();
        // The buffer is closed when this block exits, after the read stream has been created from
        // it.
        try (com.belvovio.comparison.utils.ByteArrayBuffer stream = new com.belvovio.comparison.utils.ByteArrayBuffer())
        {
            doc.save(stream);
            return stream.createReadStreamWithAutoClose();
        }
        catch (Exception e)
        {
            ComparisonLogger.error(e, "881cf6cb3f9e");
            throw new ComparisonException(e);
        }
    }

    @Override
    public ChangeInfo[] getChanges(GetChangeOptions options)
    {
        // Called only so the result document exists before the walk; the returned value is not
        // used.
        getResultDocument();
        final List<ChangeInfo> res = new ArrayList<>();

        nextChangeId = 0;
        // The walk starts with an empty path and null source and target texts, so top-level nodes
        // get paths such as "2-".
        collectChanges(res, ((ChangeNodeBase) getItems().get(0)).getChildren(), "", options, null, null);

        return res.toArray(new ChangeInfo[0]);
    }

    /**
     * Visits nodes in list order, with i as the node's index among its siblings. Nested items of
     * RenderingSettings are visited with the same parent path, and only when isMarkNestedContent
     * is on.
     */
    private void collectChanges(List<ChangeInfo> changedItems, List<BlockNode> root, String parentPath, GetChangeOptions options, String sourceText, String targetText)
    {
        int i = 0;
        for (BlockNode node : root)
        {
            collectItemChanges((ChangeNodeBase) node, changedItems, options, parentPath, i, sourceText, targetText);

            if (node instanceof RenderingSettings)
            {
                try
                {
                    List<BlockNode> gChildren = ((RenderingSettings) node).getNestedItems(true);

                    if (!gChildren.isEmpty() && compareOptions.isMarkNestedContent())
                        collectChanges(changedItems, gChildren, parentPath, options, sourceText, targetText);
                }
                catch (Exception e)
                {
                    // A failure while reading nested items is only traced, so the rest of the walk
                    // goes on.
                    ComparisonLogger.trace(e, "1693945b68ab - Ignored exception");
                }
            }

            i++;
        }
    }

    /**
     * Children are visited before the parent's own entries are added, so child records come first
     * in the list and take lower ids. Line breaks are skipped, and so is the content of inserted
     * or deleted nodes.
     */
    private void collectNestedChanges(ChangeNodeBase node, List<ChangeInfo> changedItems, GetChangeOptions options, String parentPath, int i, String sourceText, String targetText)
    {
        // The content of an inserted or deleted node takes the node's type when it is converted;
        // the node's own entry stands for it.
        if (!node.getChildren().isEmpty() && !isLineBreak(node)
                && node.getChangeType() != ChangeType.INSERTED && node.getChangeType() != ChangeType.DELETED)
        {
            collectChanges(changedItems, node.getChildren(), StringHelper.v(parentPath, i, "-"), options, sourceText, targetText);

            // A MODIFIED node with labels adds one DELETED record after its children. applyChange
            // later routes such a node to resolveChange.
            if (node.getChangeType() == ChangeType.MODIFIED
                    && node.getLabels() != null
                    && !node.getLabels().isEmpty())
            {
                final ChangeInfo change = createChangeInfo(node, changedItems, options, parentPath, i, ChangeType.DELETED);
                change.setSourceText(sourceText);
                change.setTargetText(targetText);
            }
        }
    }

    /**
     * Builds a record for the node, adds it if it passes the filter, and returns it whether or not
     * it was added. That is why callers can still set texts on a record that never reached the
     * list.
     */
    private ChangeInfo createChangeInfo(ChangeNodeBase node, List<ChangeInfo> changedItems, GetChangeOptions options, String parentPath, int i, ChangeType changeType)
    {
        final ChangeInfo change = new ChangeInfo();
        change.setComponentType(node.getNodeTypeName());
        change.setType(changeType);
        change.setComparisonAction(ComparisonAction.NONE);

        // Deleted records carry no style list, style records carry the node's own list, and any
        // other type keeps the default from ChangeInfo.
        if (changeType == ChangeType.DELETED)
        {
            change.setStyleChanges(null);
        }
        else if (changeType == ChangeType.STYLE_CHANGED)
        {
            change.setStyleChanges(node.getStyleChanges());
        }

        change.setId(nextChangeId);

        change.setPageInfo(new PageInfo(node.getPosition(), (int) node.getPageSize().getX(), (int) node.getPageSize().getY()));
        change.setBox(new Rectangle(node.getBounds().getX(), node.getBounds().getY(), node.getBounds().getX(), node.getBounds().getY()));
        // The path is the parent path plus the sibling index and a dash. For example, parent "0-"
        // and index 3 give "0-3-".
        change.setNodePath(parentPath + i + "-");

        change.setText(getItemText(node));

        // Without coordinate calculation the box keeps the placeholder set above; with it, the
        // real width and height replace it.
        if (compareOptions.isCalculateCoordinates())
            change.setBox(new Rectangle(node.getBounds().getX(), node.getBounds().getY(), node.getBounds().getWidth(), node.getBounds().getHeight()));

        //determine authors
        if (node.getChangeType() == ChangeType.DELETED
                || (!node.getStyleChanges().isEmpty() && compareOptions.isDetectStyleChanges()))
            change.setAuthors(node.getLabels());

        // Inserted nodes take their single author, replacing any labels set above.
        if (node.getChangeType() == ChangeType.INSERTED)
        {
            change.setAuthors(new ArrayList<String>());
            change.getAuthors().add(node.getAuthor());
        }

        // A filter of NONE keeps every record. Any other filter keeps only records of that type,
        // so the ids count only kept records. For example, with filter INSERTED and types DELETED,
        // INSERTED, INSERTED, the ids kept are 0 and 1.
        if (options.getFilter() != ChangeType.NONE)
        {
            if (options.getFilter() == change.getType())
            {
                changedItems.add(change);
                ++nextChangeId;
            }
        }
        else
        {
            changedItems.add(change);
            ++nextChangeId;
        }
        return change;
    }

    /**
     * Source and target texts are passed as one-element arrays so that collectText can replace
     * them. The updated values then reach both the child walk and this node's records.
     */
    private void collectItemChanges(ChangeNodeBase node, List<ChangeInfo> changedItems, GetChangeOptions options, String parentPath, int i, String sourceText, String targetText)
    {
        final String[] sourceOut = {sourceText};
        final String[] targetOut = {targetText};
        collectText(node, sourceOut, targetOut);
        sourceText = sourceOut[0];
        targetText = targetOut[0];

        collectNestedChanges(node, changedItems, options, parentPath, i, sourceText, targetText);
        // Inserted and deleted nodes get exactly one text record; nodes of other types get none
        // here.
        if (node.getChangeType() == ChangeType.DELETED || node.getChangeType() == ChangeType.INSERTED)
            addTextChange(node, parentPath, i, changedItems, options, sourceText, targetText);

        // Independent of the text record, so one node can yield both a text record and a style
        // record.
        if (!node.getStyleChanges().isEmpty() && compareOptions.isDetectStyleChanges())
        {
            final ChangeInfo change = createChangeInfo(node, changedItems, options, parentPath, i, ChangeType.STYLE_CHANGED);
            change.setSourceText(sourceText);
            change.setTargetText(targetText);
        }
    }

    /**
     * Same shape as createChangeInfo, except that the record type comes from the node and both
     * texts are set before the filter check.
     */
    private void addTextChange(ChangeNodeBase node, String parentPath, int i, List<ChangeInfo> changedItems, GetChangeOptions options, String sourceText, String targetText)
    {
        final ChangeInfo change = new ChangeInfo();
        change.setComponentType(node.getNodeTypeName());
        change.setType(node.getChangeType());
        change.setComparisonAction(ComparisonAction.NONE);

        change.setStyleChanges(null);
        change.setId(nextChangeId);

        change.setPageInfo(new PageInfo(node.getPosition(), (int) node.getPageSize().getX(), (int) node.getPageSize().getY()));
        change.setBox(new Rectangle(node.getBounds().getX(), node.getBounds().getY(), node.getBounds().getX(), node.getBounds().getY()));
        change.setNodePath(StringHelper.v(parentPath, i, "-"));

        change.setText(getItemText(node));
        change.setSourceText(sourceText);
        change.setTargetText(targetText);

        if (compareOptions.isCalculateCoordinates())
            change.setBox(new Rectangle(node.getBounds().getX(), node.getBounds().getY(), node.getBounds().getWidth(), node.getBounds().getHeight()));
        if (node.getChangeType() == ChangeType.DELETED)
            change.setAuthors(node.getLabels());
        if (node.getChangeType() == ChangeType.INSERTED)
        {
            change.setAuthors(new ArrayList<String>());
            change.getAuthors().add(node.getAuthor());
        }

        if (options.getFilter() != ChangeType.NONE)
        {
            if (options.getFilter() == change.getType())
            {
                changedItems.add(change);
                ++nextChangeId;
            }
        }
        else
        {
            changedItems.add(change);
            ++nextChangeId;
        }
    }

    /**
     * Runs and binary items are skipped so that their parent supplies the text. Inserted text
     * replaces the target, deleted text replaces the source, and style-changed text replaces both.
     */
    private void collectText(ChangeNodeBase node, String[] sourceText, String[] targetText)
    {
        if (node instanceof BinaryItem || node instanceof Run)
        {
            //don't process runs directly, use parent nodes
        }
        else
        {
            if (node.getChangeType() == ChangeType.INSERTED)
            {
                targetText[0] = node.getText();
            }
            else if (node.getChangeType() == ChangeType.DELETED)
            {
                sourceText[0] = node.getText();
            }
            else if (node.getChangeType() == ChangeType.STYLE_CHANGED && compareOptions.isDetectStyleChanges())
            {
                sourceText[0] = node.getText();
                targetText[0] = node.getText();
            }
            else if (node.getChangeType() == ChangeType.MODIFIED && node instanceof TextRun)
            {
                // Only here are the inherited texts extended rather than replaced, by appending
                // each child run's value.
                collectChildText(node, sourceText, targetText);
            }
        }
    }

    /**
     * Every child is cast to Run, so a modified text run may hold only runs. For example, runs "a"
     * NOT_MODIFIED, "b" DELETED and "c" INSERTED, starting from null texts, give source "ab" and
     * target "ac".
     */
    private void collectChildText(ChangeNodeBase node, String[] sourceText, String[] targetText)
    {
        for (BlockNode child : node.getChildren())
        {
            Run run = (Run) child;
            if (run.getChangeType() == ChangeType.INSERTED)
            {
                appendText(targetText, run);
            }
            else if (run.getChangeType() == ChangeType.DELETED)
            {
                appendText(sourceText, run);
            }
            else
            {
                // A style-changed run counts on both sides only when style detection is on. Runs
                // of any other type add nothing.
                if (run.getChangeType() == ChangeType.STYLE_CHANGED && compareOptions.isDetectStyleChanges()
                        || run.getChangeType() == ChangeType.NOT_MODIFIED)
                {
                    appendText(sourceText, run);
                    appendText(targetText, run);
                }
            }
        }
    }

    /**
     * A null text is replaced by the run's value; otherwise the value is concatenated onto it.
     */
    private static void appendText(String[] result, Run run)
    {
        if (result[0] == null)
        {
            result[0] = run.getValue();
        }
        else
        {
            result[0] += run.getValue();
        }
    }

    /**
     * Binary items have no text, so their records carry null.
     */
    private String getItemText(ChangeNodeBase node)
    {
        if (node instanceof Run)
        {
            return ((Run) node).getValue();
        }
        else if (node instanceof BinaryItem)
        {
            return null;
        }
        else
        {
            return node.getText();
        }
    }

    @Override
    public void applyChanges(SaveOptions options, ApplyChangeOptions applyOptions)
    {
        ComparisonLogger.trace("Start updating changes.");
        // Collects again with no filter, so every record takes the same id and path that an
        // unfiltered getChanges gives. The caller's actions are copied onto these records by
        // ChangeUtils.
        final ChangeInfo[] processingChanges = getChanges(new GetChangeOptions());
        final List<ChangeInfo> patch = ChangeUtils.copyComparisonActions(applyOptions.getChanges(), processingChanges);

        for (ChangeInfo change : patch)
            applyChange(change);

        ComparisonLogger.trace("End updating changes.");

        // The cached document still shows the old node states, so it is rebuilt after all
        // decisions are applied.
        refreshResultDocument();
    }

    @Override
    public void close()
    {
        super.close();
        resultDocument = null;
    }

    private void applyChange(ChangeInfo change)
    {
        ChangeNodeBase relatedNode = (ChangeNodeBase) getItems().get(0);
        // Each dash-separated segment of the path is parsed as a number, rounded, and followed as
        // a child index down from the root. For example, "0-3-" leads to child 3 of the root's
        // child 0.
        final String pathNodes = StringHelper.bI(change.getNodePath(), change.getNodePath().length() - 1);
        for (String num : StringHelper.split(pathNodes, '-'))
        {
            int index = Utils.roundToInt(Double.parseDouble(num));
            if (relatedNode != null)
            {
                relatedNode = (ChangeNodeBase) relatedNode.getChildren().get(index);
            }
        }
        if (relatedNode != null)
        {
            // The content takes the node's type again when the node stays inserted or deleted.
            if (relatedNode.getChangeType() == ChangeType.INSERTED || relatedNode.getChangeType() == ChangeType.DELETED)
                clearChildChanges(relatedNode, ChangeType.NOT_MODIFIED);

            // Inserted nodes go to resolveModifiedChange. Deleted nodes, and modified nodes with
            // labels, go to resolveChange. Other nodes are left as they are here.
            if (relatedNode.getChangeType() == ChangeType.INSERTED)
            {
                final ChangeNodeBase[] nodes = new ChangeNodeBase[]{relatedNode};
                resolveModifiedChange(change, nodes);
                relatedNode = nodes[0];
            }
            else if (relatedNode.getChangeType() == ChangeType.DELETED
                    || (relatedNode.getChangeType() == ChangeType.MODIFIED && relatedNode.getLabels() != null && !relatedNode.getLabels().isEmpty()))
            {
                final ChangeNodeBase[] nodes = new ChangeNodeBase[]{relatedNode};
                resolveChange(change, nodes);
                relatedNode = nodes[0];
            }

            assert relatedNode != null : "bf749dc24fd9";
            // Style decisions are applied after the type is resolved, whenever the node still
            // holds recorded style changes.
            if (!relatedNode.getStyleChanges().isEmpty())
            {
                revertStyleChanges(change, relatedNode);
            }
        }
    }

    private void refreshResultDocument()
    {
        resultDocument = buildResultDocument();
    }
}
