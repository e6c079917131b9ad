/*
 * Builds Word output documents from a tree of change nodes and reads or edits the changes in that
 * tree. getChanges walks the tree from the first root node and returns one ChangeInfo per reported
 * node, labelled with its child-index path. applyChanges uses those labels to find each node and
 * rewrite its change type or style changes, then rebuilds the result document. save and getStream
 * convert the tree lazily through getDocument, which runs DocumentConverter or DocumentConverter2
 * depending on multiple comparison. Paper size, password, revision and summary-page options are
 * applied during save.
 */
package com.belvovio.comparison.words;

import com.belvovio.comparison.Document;
import com.belvovio.comparison.disposable.DisposableObject;
import com.belvovio.comparison.common.ChangeUtils;
import com.belvovio.comparison.common.BoolUtils;
import com.belvovio.comparison.common.Utils;
import com.belvovio.comparison.common.exceptions.ComparisonException;
import com.belvovio.comparison.common.PathAwareFileOutputStream;
import com.belvovio.comparison.common.coordinates.CoordinateConverter;
import com.belvovio.comparison.common.coordinates.CoordinateMode;
import com.belvovio.comparison.common.coordinates.PageTransform;
import com.belvovio.comparison.internal.runtime.aq;
import com.belvovio.comparison.internal.runtime.Int32Helper;
import com.belvovio.comparison.internal.runtime.StringHelper;
import com.belvovio.comparison.internal.css.X;
import com.belvovio.comparison.internal.css.WordDocument;
import com.belvovio.comparison.internal.css.gl;
import com.belvovio.comparison.internal.css.iN;
import com.belvovio.comparison.internal.css.jE;
import com.belvovio.comparison.internal.css.jv;
import com.belvovio.comparison.internal.css.kU;
import com.belvovio.comparison.internal.css.kg;
import com.belvovio.comparison.internal.css.ll;
import com.belvovio.comparison.internal.css.lt;
import com.belvovio.comparison.internal.css.ml;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.options.ApplyChangeOptions;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.options.GetChangeOptions;
import com.belvovio.comparison.options.WordCompareOptions;
import com.belvovio.comparison.options.PageSize;
import com.belvovio.comparison.options.enums.CalculateCoordinatesModeEnumeration;
import com.belvovio.comparison.options.enums.PaperSize;
import com.belvovio.comparison.options.enums.PasswordSaveOption;
import com.belvovio.comparison.options.save.SaveOptions;
import com.belvovio.comparison.result.ChangeInfo;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.result.ComparisonAction;
import com.belvovio.comparison.result.PageInfo;
import com.belvovio.comparison.result.Rectangle;
import com.belvovio.comparison.result.StyleChangeInfo;
import com.belvovio.comparison.words.api.styles.FormatOptions;
import com.belvovio.comparison.words.model.nodes.TextRecordData;
import com.belvovio.comparison.words.api.nodes.LabeledNode;
import com.belvovio.comparison.words.api.nodes.ChangeNode;
import com.belvovio.comparison.words.api.nodes.AbstractChangeNode;
import com.belvovio.comparison.words.model.nodes.ClosingNode;
import com.belvovio.comparison.words.layout.DocumentConverter;
import com.belvovio.comparison.words.layout.NodeLists;
import com.belvovio.comparison.words.layout.DocumentConverter2;
import com.belvovio.comparison.words.layout.ChangeList;
import com.belvovio.comparison.words.model.ChangeNodeList;
import com.belvovio.comparison.words.model.DocumentChanges;
import com.belvovio.comparison.words.model.ImageNode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

// Class representing result of document comparison, the changes are saved and can be read or updated when applied.
public class WordComparisonResult extends DisposableObject {
    /**
     * Accepting an insertion marks the node NOT_MODIFIED and rejecting it marks it NONE, the
     * reverse of applyDeletionAction; any other action leaves the node as it is. The one-element
     * array only holds the node; this method does not replace it.
     */
    private static void applyComparisonAction(ChangeInfo change, AbstractChangeNode[] refChangeNode) {
        if (change.getComparisonAction() == ComparisonAction.ACCEPT) {
            refChangeNode[0].setChangeType(ChangeType.NOT_MODIFIED);
        } else if (change.getComparisonAction() == ComparisonAction.REJECT) {
            refChangeNode[0].setChangeType(ChangeType.NONE);
        }
    }

    /**
     * Sets every descendant of the given node to NONE, depth first, going into a child only when
     * it is an AbstractChangeNode that has children; the root node's own type is left to the
     * caller.
     */
    private static void clearChangeTypes(AbstractChangeNode rootChange) {
        for (ChangeNode ch : rootChange.getChildren()) {
            ch.setChangeType(ChangeType.NONE);
            if (ch instanceof AbstractChangeNode && !((AbstractChangeNode) ch).getChildren().isEmpty()) {
                clearChangeTypes((AbstractChangeNode) ch);
            }
        }
    }

    /**
     * Reset to 0 by each getChanges call and raised only when a change is added, so change IDs run
     * 0..n-1 and match their positions in the returned array.
     */
    private int nextChangeId;
    private List<ChangeNode> rootNodes;
    /**
     * Built on first use by getDocument and rebuilt by applyChanges; save and scaling read this
     * field directly, so they rely on getDocument having been called first.
     */
    private WordDocument resultDocument;
    /**
     * Built together with pageDocumentTwo from variants 1 and 2, and only when coordinates are not
     * computed in RESULT mode.
     */
    private WordDocument pageDocumentOne;
    private WordDocument pageDocumentTwo;
    private final CompareOptions compareOptions;
    /**
     * Created by applyChanges when the caller asks to keep the original state, then passed to
     * DocumentConverter on each rebuild; it stays null otherwise.
     */
    private ChangeList originalState = null;
    /**
     * Passed to both converters on every build, so setting it affects only documents built after
     * the call.
     */
    private NodeLists layoutContext = null;
    /**
     * Format code used by save and getStream; save may override it for a single call when the
     * stream's path ends in .docx.
     */
    private final int saveFormat;

    public final List<ChangeNode> getRootNodes() {
        return this.rootNodes;
    }

    public void setRootNodes(List<ChangeNode> value) {
        this.rootNodes = value;
    }

    public NodeLists getLayoutContext() {
        return this.layoutContext;
    }

    public void setLayoutContext(NodeLists value) {
        this.layoutContext = value;
    }

    /**
     * Resets the ChangeList but keeps the reference, so later rebuilds still receive the same list
     * object.
     */
    public void disposeOriginalState() {
        if (originalState != null) {
            originalState.reset();
        }
    }

    /**
     * WordComparisonResult class constructor.
     *
     * @param options    The Word comparer options.
     * @param nodes      The root change nodes.
     * @param saveFormat The comparison document output format.
     */
    public WordComparisonResult(CompareOptions options, List<ChangeNode> nodes, int saveFormat) {
        this.compareOptions = options;
        setRootNodes(nodes);
        this.saveFormat = saveFormat;
        // Field initializers run before the constructor body, so both maps already exist here even
        // though they are declared further down.
        paperSizeIndices.put(PaperSize.A3, 0);
        paperSizeIndices.put(PaperSize.A4, 1);
        paperSizeIndices.put(PaperSize.A5, 2);
        // Target page sizes used by computePageScale; each entry's getHeight and getWidth are
        // divided by the current layout's values to give the scaling ratios.
        paperSizeDimensions.put(PaperSize.A0, new PageSize(3361d, 2377d));
        paperSizeDimensions.put(PaperSize.A1, new PageSize(2377d, 1682d));
        paperSizeDimensions.put(PaperSize.A2, new PageSize(1682d, 1190d));
        paperSizeDimensions.put(PaperSize.A3, new PageSize(1190d, 842d));
        paperSizeDimensions.put(PaperSize.A4, new PageSize(842d, 595d));
        paperSizeDimensions.put(PaperSize.A5, new PageSize(595d, 421d));
        paperSizeDimensions.put(PaperSize.A6, new PageSize(421d, 298d));
        paperSizeDimensions.put(PaperSize.A7, new PageSize(298d, 211d));
        paperSizeDimensions.put(PaperSize.A8, new PageSize(211d, 149d));
    }

    /**
     * Builds the result document only once, and the two page documents only when the coordinate
     * mode is not RESULT; later calls return the cached result until applyChanges replaces it.
     */
    private WordDocument getDocument() {
        if (resultDocument == null) {
            resultDocument = createDocumentVariant(0);
            if (this.compareOptions.getCalculateCoordinatesMode() != CalculateCoordinatesModeEnumeration.RESULT) {
                pageDocumentOne = createDocumentVariant(1);
                pageDocumentTwo = createDocumentVariant(2);
            }
        }
        return resultDocument;
    }

    /**
     * With multiple comparison, documentIndex, originalState and the converter's index argument
     * are all unused, so each variant is built the same way; otherwise the index picks variant 0,
     * 1 or 2.
     */
    private WordDocument createDocumentVariant(int documentIndex) {
        WordDocument document = null;

        if (compareOptions.isMultipleComparison()) {
            DocumentConverter2 converter = new DocumentConverter2();
            document = (WordDocument) converter.convert(getRootNodes(), this.compareOptions, layoutContext);
        } else {
            DocumentConverter converter = new DocumentConverter();
            document = (WordDocument) converter.convert(getRootNodes(), this.compareOptions, originalState, layoutContext, documentIndex);
        }
        return document;
    }

    /**
     * Matches an insertion or deletion whose text equals the placeholder exactly and whose source
     * and target text both exist and start with two tab characters. Both texts are set only when
     * addNodeChange saw surrounding DocumentChanges text.
     */
    private static boolean isPlaceholderChange(ChangeInfo change, String placeholder) {
        return (change.getType() == ChangeType.INSERTED || change.getType() == ChangeType.DELETED)
                && change.getText().equals(placeholder)
                && change.getTargetText() != null && change.getTargetText().startsWith("\t\t")
                && change.getSourceText() != null && change.getSourceText().startsWith("\t\t");
    }

    private void acceptPageFieldChanges() {
        // Accepts the changes of PAGE and NUMPAGES fields.
        ChangeInfo[] changeInfos = getChanges(new GetChangeOptions());
        if (changeInfos.length > 0) {
            for (ChangeInfo change : changeInfos) {
                if (WordComparisonResult.isPlaceholderChange(change, " PAGE  ") || WordComparisonResult.isPlaceholderChange(change, " NUMPAGES  ")) {
                    change.setComparisonAction(ComparisonAction.ACCEPT);
                    // The whole array is applied on every match, so the result document is rebuilt
                    // once per placeholder change. Changes marked in earlier passes are applied
                    // again with their actions unchanged.
                    applyChanges(new SaveOptions(), new ApplyChangeOptions(changeInfos));
                }
            }
        }
    }

    // Save document

    @Override
    public void save(OutputStream stream, Document sourceDocument, Document targetDocument, SaveOptions saveOptions) {

        // Runs before getDocument, so when placeholder changes are found, their acceptance has
        // already rebuilt the result document that is saved below.
        acceptPageFieldChanges();

        WordDocument document = getDocument();

        int saveFormat = this.saveFormat;

        try {
            // Any exception from pathOf is ignored and the configured format is kept; only a path
            // ending in .docx, in any letter case, switches this save to format 20.
            String path = PathAwareFileOutputStream.pathOf(stream);
            if (path != null && path.toLowerCase().endsWith(".docx")) {
                saveFormat = 20;
            }
        } catch (Exception ignored) {
        }

        try {

            // predefine password option
            PasswordSaveOption passwordSaveOption = this.compareOptions.getPasswordSaveOption();
            // SOURCE, TARGET and USER copy the password from the source document, the target
            // document or the save options; any other option is only logged at trace level.
            switch (passwordSaveOption) {
                case SOURCE:
                    document.vwb().setPassword(sourceDocument.getPassword());
                    break;
                case TARGET:
                    document.vwb().setPassword(targetDocument.getPassword());
                    break;
                case USER:
                    document.vwb().setPassword(saveOptions.getPassword());
                    break;
                default:
                    ComparisonLogger.trace("Password save option {} was skipped", passwordSaveOption);
                    break;
            }

            // Scaling changes resultDocument in place, so the changed sizes stay in the cached
            // document for later saves and streams.
            if (this.compareOptions.getPaperSize() != PaperSize.DEFAULT) {
                applyPaperSize();
            }

            // Applied only when showRevisionsOf returns false for these options; it acts on
            // resultDocument, which getDocument above has already set.
            if (!WordCompareOptions.showRevisionsOf(this.compareOptions)) {
                this.resultDocument.vxe().vVJ();
            }

            // Only when both summary flags are set, just the section holding the summary page is
            // written; otherwise the whole result document is saved.
            if (this.compareOptions.isGenerateSummaryPage() && this.compareOptions.isShowOnlySummaryPage()) {

                WordDocument summary = new WordDocument();
                summary.vux();
                // Stops at the first section with a paragraph whose vTt().cvo(0) text is exactly
                // "Summary page"; if none matches, the new empty summary document is written as it
                // is.
                for (ll sec : document.vvZ()) {
                    boolean isFound = false;
                    // Only the paragraphs (node type 8) are looked at: a table among the body's
                    // children would not cast to jE.
                    for (jE para : (iN<jE>) sec.vXF().bL(8, false)) {
                        if (para.vTt().cvo(0) != null && "Summary page".equals(para.vTt().cvo(0).getText())) {
                            summary.c(summary.c(sec, true));
                            isFound = true;
                            break;
                        }
                    }

                    if (isFound) {
                        break;
                    }
                }

                // Writes with the same format code as the full document, including the .docx
                // override chosen above.
                summary.b(stream, saveFormat);
            } else {
                this.resultDocument.b(stream, saveFormat);
            }
        } catch (Exception ex) {
            ComparisonLogger.error(ex, "f968b72aa85a");
            throw new ComparisonException(ex);
        }
        // Reached only after a successful write; any failure is wrapped in ComparisonException and
        // leaves originalState untouched.
        disposeOriginalState();
    }

    private void applyPaperSize() {
        // The index chooses how scalePages resizes each section, and the two ratios are passed in
        // x then y order, the reverse of how computePageScale fills them.
        int sizeNumber = getPaperSizeIndex();
        double[] refYRatio = new double[1];
        double[] refXRatio = new double[1];
        computePageScale(refYRatio, refXRatio, this.compareOptions.getPaperSize());
        scalePages(sizeNumber, refXRatio[0], refYRatio[0]);
    }

    private final Map<PaperSize, Integer> paperSizeIndices = new EnumMap<PaperSize, Integer>(PaperSize.class);
    private final Map<PaperSize, PageSize> paperSizeDimensions = new EnumMap<PaperSize, PageSize>(PaperSize.class);

    /**
     * A3, A4 and A5 map to their stored index; every other paper size gets 19, the value that
     * makes scalePages rescale page sizes and margins.
     */
    public final int getPaperSizeIndex() {
        for (Map.Entry<PaperSize, Integer> item : paperSizeIndices.entrySet()) {
            if (item.getKey() == this.compareOptions.getPaperSize()) {
                return item.getValue();
            }
        }

        return 19;
    }

    /**
     * Ratios compare the target size with the first page layout from resultDocument, so
     * resultDocument must already be built. For example, a target height of 842 over a layout
     * value of 421 gives a y ratio of 2.
     */
    private void computePageScale(double[] refYRatio, double[] refXRatio, PaperSize paperSize) {

        jv pageLayout;
        try {
            pageLayout = this.resultDocument.cqN(0);
        } catch (Exception ex) {
            ComparisonLogger.error(ex, "e497b040b429");
            throw new ComparisonException(ex);
        }

        // A paper size with no entry in the map leaves both ratios at zero.
        refYRatio[0] = 0;
        refXRatio[0] = 0;

        for (Map.Entry<PaperSize, PageSize> item : paperSizeDimensions.entrySet()) {
            if (item.getKey() == paperSize) {
                refYRatio[0] = item.getValue().getHeight() / pageLayout.vSp();
                refXRatio[0] = item.getValue().getWidth() / pageLayout.vSo();
            }
        }
    }

    /**
     * Scales every section in two steps: first its page setup, fields with their tables, and
     * shapes; then the whole document is visited once with ScaleVisitor, which gets only the x
     * ratio.
     */
    private void scalePages(int sizeNumber, double ratioX, double ratioY) {
        for (ll sec : (Iterable<ll>) (Iterable) this.resultDocument) {
            sec.vXH().fz(sizeNumber);
            // Only for index 19 are the page values and the four margins multiplied. The two page
            // values are capped at 3200 and 2200: a value of 2000 with ratio 2 gives 4000 and is
            // stored as 3200.
            if (sizeNumber == 19) {
                sec.vXH().iv(sec.vXH().jsD() * ratioY > 3200 ? 3200 : sec.vXH().jsD() * ratioY);
                sec.vXH().iu(sec.vXH().jsC() * ratioX > 2200 ? 2200 : sec.vXH().jsC() * ratioX);
                sec.vXH().U(sec.vXH().getLeftMargin() * ratioX);
                sec.vXH().V(sec.vXH().getRightMargin() * ratioX);
                sec.vXH().W(sec.vXH().hR() * ratioY);
                sec.vXH().X(sec.vXH().hS() * ratioY);
            }
            // Each node of type 5 gets its vVg value scaled by the x ratio and capped at 1500;
            // errors from that setter become ComparisonException.
            for (ml fld : (iN<ml>) sec.bL(5, true)) {
                try {
                    fld.a(kg.tn(fld.vnk().vVg() * ratioX > 1500 ? 1500 : fld.vnk().vVg() * ratioX));
                } catch (Exception ex) {
                    ComparisonLogger.error(ex, "45f7add267e2");
                    throw new ComparisonException(ex);
                }

                // Table heights use the y ratio and row widths the x ratio, with no cap, unlike
                // the field and shape values.
                for (kU tbl : fld.wgk()) {
                    tbl.vWH().setHeight(tbl.vWH().getHeight() * ratioY);
                    for (X row : tbl) {
                        row.vmR().setWidth(row.vmR().getWidth() * ratioX);
                    }
                }
            }

            // Each node of type 18 has width and height scaled and each capped at 1500, so a
            // 1000-wide shape with ratio 2 ends at 1500, not 2000.
            for (lt shp : (iN<lt>) sec.bL(18, true)) {
                double width = shp.getWidth();
                double height = shp.getHeight();
                try {
                    shp.setWidth(width * ratioX > 1500 ? 1500 : width * ratioX);
                    shp.setHeight(height * ratioY > 1500 ? 1500 : height * ratioY);
                } catch (Exception ex) {
                    ComparisonLogger.error(ex, "7510e4aeb6f0");
                    throw new ComparisonException(ex);
                }

                // These three shape values are scaled without any cap.
                shp.bd(shp.DM() * ratioX);
                shp.be(shp.DN() * ratioY);
                shp.tp(shp.vYm() * ratioX);
            }
        }

        ScaleVisitor scaleVisitor = new ScaleVisitor();
        scaleVisitor.setScaleFactor(ratioX);

        try {
            this.resultDocument.a(scaleVisitor);
        } catch (Exception ex) {
            ComparisonLogger.error(ex, "096c93676855");
            throw new ComparisonException(ex);
        }
    }

    /**
     * The whole document is written into memory and returned as a new byte stream, so the caller's
     * stream does not depend on resultDocument afterwards.
     */
    @Override
    public InputStream getStream() {
        WordDocument document = getDocument();
        try (ByteArrayOutputStream stream = new ByteArrayOutputStream()) {
            // Format 50 goes through a gl options object carrying a StreamConfigurator; every
            // other format uses the plain write used by save.
            if (saveFormat == 50) {
                gl options = new gl(50);
                options.a(new StreamConfigurator());
                document.a(stream, options);
            } else {
                document.b(stream, saveFormat);
            }
            return new ByteArrayInputStream(stream.toByteArray());
        } catch (Exception ex) {
            ComparisonLogger.error(ex, "7911815919ab");
            throw new ComparisonException(ex);
        }
    }

    /**
     * Gets changes corresponding to specified change options.
     *
     * @param changesOptions Change options.
     * @return Changes.
     */
    @Override
    public ChangeInfo[] getChanges(GetChangeOptions changesOptions) {
        // Builds the document first, then collects from the children of the first root node, which
        // must exist and be an AbstractChangeNode; the root node itself is never reported.
        getDocument();
        List<ChangeInfo> tmpChanges = new ArrayList<>();
        // Restarts numbering so that each call gives fresh IDs starting at 0; ChangeInfo arrays
        // from earlier calls are not renumbered.
        this.nextChangeId = 0;
        this.collectChanges(tmpChanges, ((AbstractChangeNode) this.getRootNodes().get(0)).getChildren(), "", changesOptions, null, null);
        // Runs after all changes are collected, so a neighbour's page data is available whichever
        // order the tree produced.
        fillMissingPageInfo(tmpChanges);
        return tmpChanges.toArray(new ChangeInfo[0]);
    }

    /**
     * A change with page id 0 copies id, width and height from the next change, or from the
     * previous one when it is last. The pass runs in order: ids 0,0,3 become 0,3,3, because the
     * first copies the second before it is filled. A single change with id 0 stays as it is.
     */
    private static void fillMissingPageInfo(List<ChangeInfo> tmpChanges) {
        try {
            // An aq thrown inside the loop ends the pass silently, and the remaining entries keep
            // their values.
            for (int i = 0; i < tmpChanges.size(); i++) {
                if (tmpChanges.get(i).getPageInfo().getId() == 0) {
                    if (i + 1 < tmpChanges.size()) {
                        tmpChanges.get(i).getPageInfo().setId(tmpChanges.get(i + 1).getPageInfo().getId());
                        tmpChanges.get(i).getPageInfo().setWidth(tmpChanges.get(i + 1).getPageInfo().getWidth());
                        tmpChanges.get(i).getPageInfo().setHeight(tmpChanges.get(i + 1).getPageInfo().getHeight());
                    } else if (i - 1 >= 0) {
                        tmpChanges.get(i).getPageInfo().setId(tmpChanges.get(i - 1).getPageInfo().getId());
                        tmpChanges.get(i).getPageInfo().setWidth(tmpChanges.get(i - 1).getPageInfo().getWidth());
                        tmpChanges.get(i).getPageInfo().setHeight(tmpChanges.get(i - 1).getPageInfo().getHeight());
                    }
                }
            }
        } catch (aq ignored) {}
    }

    // Apply changes corresponding to specified update options.
    //param updateOptions Update options.

    @Override
    public void applyChanges(SaveOptions saveOptions, ApplyChangeOptions updateOptions) {
        ComparisonLogger.trace("Start updating changes.");
        // A new ChangeList replaces any earlier one, but it reaches the converter only when the
        // result document is rebuilt at the end of this method.
        if (updateOptions.isSaveOriginalState()) {
            originalState = new ChangeList();
        }
        ChangeInfo[] changes = getChanges(new GetChangeOptions());
        // Changes are collected again from the current tree, and copyComparisonActions pairs them
        // with the caller's changes. Labels still locate nodes because the tree's shape does not
        // change between calls.
        List<ChangeInfo> actualChanges = ChangeUtils.copyComparisonActions(updateOptions.getChanges(), changes);
        for (ChangeInfo change : actualChanges) {
            //apply change
            applyChange(change);
        }
        ComparisonLogger.trace("End updating changes.");
        // Only variant 0 is rebuilt; the page documents built earlier by getDocument are not
        // rebuilt here.
        resetResultDocument();
    }

    @Override
    public void close() {
        // Drops the document, original state and layout context after the base class closes; the
        // root node list is kept.
        super.close();
        resultDocument = null;
        originalState = null;
        layoutContext = null;
    }

    private void resetResultDocument() {
        resultDocument = createDocumentVariant(0);
    }

    /**
     * Walks from the first root node using the label's child indexes, so the label must come from
     * collectNodeChanges over the same tree. Insertions use applyComparisonAction, qualifying
     * deletions use applyDeletionAction, and style changes are then handled on the same node.
     */
    private void applyChange(ChangeInfo change) {
        AbstractChangeNode rootChangeNode = (AbstractChangeNode) getRootNodes().get(0);
        AbstractChangeNode foundChangeNode = rootChangeNode;

        // The label is cut to its length minus one with StringHelper.bI, then split on '-'; an
        // empty or non-numeric part makes parseDouble throw NumberFormatException.
        String s = StringHelper.bI(change.getLabel(), change.getLabel().length() - 1);
        for (String node : StringHelper.split(s, '-')) {
            // Each part is read as a child index; an index out of range throws, and a child that
            // is not an AbstractChangeNode fails the cast.
            int childIndex = Utils.roundToInt(Double.parseDouble(node));
            if (foundChangeNode != null) {
                foundChangeNode = (AbstractChangeNode) foundChangeNode.getChildren().get(childIndex);
            }
        }

        // An inserted node is handled only by applyComparisonAction, even when it also has
        // keywords.
        if (foundChangeNode != null && foundChangeNode.getChangeType() == ChangeType.INSERTED) {
            AbstractChangeNode[] refChangeNode = new AbstractChangeNode[]{foundChangeNode};
            applyComparisonAction(change, refChangeNode);
            foundChangeNode = refChangeNode[0];
        } else if (foundChangeNode != null && foundChangeNode.getKeywords() != null &&
                (foundChangeNode.getChangeType() == ChangeType.DELETED
                        || BoolUtils.allTrue(compareOptions.isMultipleComparison(), foundChangeNode.getChangeType() == ChangeType.MODIFIED,
                        foundChangeNode.getKeywords() != null && !foundChangeNode.getKeywords().isEmpty()))) {

            // Reached when keywords are non-null and the node is either DELETED or, with multiple
            // comparison, MODIFIED with non-empty keywords; a DELETED node with null keywords
            // skips this step.
            AbstractChangeNode[] refChangeNode = new AbstractChangeNode[]{foundChangeNode};
            applyDeletionAction(change, refChangeNode);
            foundChangeNode = refChangeNode[0];
        }

        // Checked after the type change, so one change can both change the node's type and accept
        // or revert its style changes.
        if (foundChangeNode != null && (foundChangeNode.getStyleChanges().length > 0
                || hasInlineStyles(foundChangeNode))) {
            applyStyleChange(change, foundChangeNode);
        }
    }

    /**
     * Accept only clears the style change list. Reject first sets each changed property back to
     * its old value through the wrapped FormatOptions, then clears the list. Any other action
     * changes nothing.
     */
    private void applyStyleChange(ChangeInfo change, AbstractChangeNode foundChangeNode) {
        if (ComparisonAction.ACCEPT == change.getComparisonAction()) {
            foundChangeNode.setStyleChanges(new StyleChangeInfo[0]);
        } else if (ComparisonAction.REJECT == change.getComparisonAction()) {
            // Style changes revert.
            FormatOptions formatOptions = foundChangeNode.getWrappedNode();

            for (final StyleChangeInfo styleChangeInfo : foundChangeNode.getStyleChanges()) {
                final String changedPropertyName = styleChangeInfo.getPropertyName();
                try {
                    // Each accessor is visited with its property name. Only an accessor whose name
                    // matches the changed property and whose return type passes isVoidType and is
                    // not Object is invoked, with the old value; the callback returns true in
                    // every case.
                    Utils.invokeAccessors(false, formatOptions, (method, currentPropertyName) -> {

                        if (ComparisonLogger.isTraceEnabled()) {
                            ComparisonLogger.trace("0260601b5e78 - comparing method name '{}' with changed property '{}'",
                                    currentPropertyName, changedPropertyName);
                        }

                        if (currentPropertyName.equals(changedPropertyName)
                                && Utils.isVoidType(method.getReturnType()) && method.getReturnType() != Object.class) {
                            // if setter
                            method.invoke(formatOptions, styleChangeInfo.getOldValue());
                            return true;
                        } else {
                            // other options are not supported
                            return true;
                        }
                    });
                } catch (InvocationTargetException | IllegalAccessException e) {
                    ComparisonLogger.error(e, "fc6ae6f38e4e");
                    throw new ComparisonException(e);
                }
            }
            // The list is cleared after all properties are reverted, so a reflection error part
            // way through leaves the list in place when the exception propagates.
            foundChangeNode.setStyleChanges(new StyleChangeInfo[0]);
        }
    }

    /**
     * Accepting a deletion sets the node and all its descendants to NONE; rejecting it sets only
     * the node to NOT_MODIFIED.
     */
    private void applyDeletionAction(ChangeInfo change, AbstractChangeNode[] refChangeNode) {
        if (change.getComparisonAction() == ComparisonAction.ACCEPT) {
            refChangeNode[0].setChangeType(ChangeType.NONE);
            clearChangeTypes(refChangeNode[0]);
        } else if (change.getComparisonAction() == ComparisonAction.REJECT) {
            refChangeNode[0].setChangeType(ChangeType.NOT_MODIFIED);
        }
    }

    /**
     * Recurses depth first over the list, building labels from the path plus each child's index.
     * The insertedText and deletedText from the nearest DocumentChanges ancestor or sibling are
     * handed down so that changes can report their surrounding text.
     */
    private void collectChanges(List<ChangeInfo> tmpChanges, List<ChangeNode> list, String path, GetChangeOptions changesOptions,
                                String insertedText, String deletedText) {
        int i = 0;
        for (ChangeNode obj : list) {
            // Skipped node types are not reported and not descended into, but they still advance
            // i, so labels keep matching real positions in the child list.
            if (!((obj instanceof TextRecordData)
                    || (obj instanceof LabeledNode)
                    || (obj instanceof ClosingNode))) {
                // A changed DocumentChanges node replaces the inherited texts with its own: for
                // INSERTED or DELETED, its text; for MODIFIED, text joined from its children.
                if (obj instanceof DocumentChanges) {
                    if (obj.getChangeType() != ChangeType.NOT_MODIFIED) {
                        insertedText = null;
                        deletedText = null;
                        if (obj.getChangeType() == ChangeType.INSERTED) {
                            insertedText = obj.getText();
                        } else if (obj.getChangeType() == ChangeType.DELETED) {
                            deletedText = obj.getText();
                        } else if (obj.getChangeType() == ChangeType.MODIFIED) {
                            // Unchanged children go into both texts, inserted ones only into
                            // insertedText and deleted ones only into deletedText. For children
                            // unchanged, inserted and deleted in that order, insertedText comes
                            // from the first two and deletedText from the first and third.
                            for (ChangeNode child : ((DocumentChanges) obj).getChildren()) {
                                String text = child.getText();
                                if (child.getChangeType() == ChangeType.NOT_MODIFIED) {
                                    insertedText = Utils.concat(insertedText, text);
                                    deletedText = Utils.concat(deletedText, text);
                                } else if (child.getChangeType() == ChangeType.INSERTED) {
                                    insertedText = Utils.concat(insertedText, text);
                                } else if (child.getChangeType() == ChangeType.DELETED) {
                                    deletedText = Utils.concat(deletedText, text);
                                }
                            }
                        }
                    }
                }
                // Every node that gets here must be an AbstractChangeNode, since
                // collectNodeChanges casts it without checking.
                collectNodeChanges(obj, tmpChanges, path, i, changesOptions, insertedText, deletedText);
            }
            // Clears the texts after any DocumentChanges node, even an unchanged one, so later
            // siblings do not inherit them.
            if (obj instanceof DocumentChanges) {
                insertedText = null;
                deletedText = null;
            }
            ++i;
        }
    }

    /**
     * Descends into children before reporting the node itself, so a parent's changes always come
     * after its descendants' changes in the list.
     */
    private void collectNodeChanges(ChangeNode obj, List<ChangeInfo> tmpChanges, String path, int i, GetChangeOptions changesOptions,
                                    String insertedText, String deletedText) {
        //Replicate the tree structure totally
        if (!((AbstractChangeNode) obj).getChildren().isEmpty()) {
            // The child path is this node's label, so a grandchild's label extends its parent's
            // label with its own index.
            collectChanges(tmpChanges, ((AbstractChangeNode) obj).getChildren(), StringHelper.ae(path, Int32Helper.toString(i), "-"), changesOptions,
                    insertedText, deletedText);

            // With multiple comparison, a MODIFIED node with non-empty keywords is reported as a
            // DELETED change whose authors are the keywords; applyChange sends such nodes to
            // applyDeletionAction.
            if (this.compareOptions.isMultipleComparison()
                    && obj.getChangeType() == ChangeType.MODIFIED
                    && ((AbstractChangeNode) obj).getKeywords() != null
                    && !((AbstractChangeNode) obj).getKeywords().isEmpty()) {

                ChangeInfo change = new ChangeInfo();
                change.setComponentType(obj.getNodeKind());
                change.setType(ChangeType.DELETED);
                change.setText(obj.getText());
                change.setComparisonAction(ComparisonAction.NONE);
                change.setStyleChanges(null);
                // The current counter value becomes the ID, and the counter rises only if the
                // filter keeps the change.
                change.setId(this.nextChangeId);
                change.setPageInfo(new PageInfo(obj.getIndex(),
                        (int) obj.getBounds().getWidth(),
                        (int) obj.getBounds().getHeight()));

                // Set change bounding box
                CoordinateConverter converter = new PageTransform(0, 0);
                // The box is converted from points to pixels inside bounds equal to the node's
                // page width and height.
                converter.setBounds(new Rectangle(0f, 0f, change.getPageInfo().getWidth(), change.getPageInfo().getHeight()));

                change.setBox(new Rectangle(converter.transform(new Rectangle(obj.getAttributes().getX(), obj.getAttributes().getY(),
                        obj.getAttributes().getWidth(), obj.getAttributes().getHeight()), CoordinateMode.POINT_TO_PIXEL_COORDINATES)));

                change.setLabel(StringHelper.ae(path, Int32Helper.toString(i), "-"));

                change.setAuthors(((AbstractChangeNode) obj).getKeywords());

                //Filter by change type
                if (changesOptions.getFilter() != ChangeType.NONE) {
                    // A filter of NONE keeps every change; any other filter keeps only changes of
                    // exactly that type.
                    if (changesOptions.getFilter() == change.getType()) {
                        tmpChanges.add(change);
                        this.nextChangeId++;
                    }
                } else {
                    tmpChanges.add(change);
                    this.nextChangeId++;
                }
            }
        }

        // The node itself is reported only when it is deleted, inserted, or has style changes
        // while style detection is on; addNodeChange then applies the show-content options.
        if (obj.getChangeType() == ChangeType.DELETED
                || obj.getChangeType() == ChangeType.INSERTED
                || obj.getStyleChanges().length > 0 && this.compareOptions.isDetectStyleChanges()) {
            addNodeChange(obj, path, i, tmpChanges, changesOptions, insertedText, deletedText);
        }
    }

    /**
     * Builds one ChangeInfo when the node's kind of change is enabled: deleted content shown,
     * inserted content shown, or style changes detected. It sets text, type, authors, page data
     * and box, then adds it subject to the type filter.
     */
    private void addNodeChange(ChangeNode obj, String path, int i, List<ChangeInfo> tmpChanges, GetChangeOptions changesOptions,
                               String insertedText, String deletedText) {
        if (BoolUtils.anyTrue(obj.getChangeType() == ChangeType.DELETED && compareOptions.isShowDeletedContent(),
                            obj.getChangeType() == ChangeType.INSERTED && compareOptions.isShowInsertedContent())
                || BoolUtils.allTrue(obj.getStyleChanges().length > 0, compareOptions.isDetectStyleChanges())) {

            ChangeInfo change = new ChangeInfo();
            change.setComponentType(obj.getNodeKind());
            change.setText(obj.getText());

            // Surrounding text from a DocumentChanges node, or any style change, fills source and
            // target from that context, and either may stay null. Otherwise only the side matching
            // the change type gets the node's own text.
            if (deletedText != null || insertedText != null || obj.getStyleChanges().length > 0) {
                change.setSourceText(deletedText);
                change.setTargetText(insertedText);
            } else if (obj.getChangeType() == ChangeType.INSERTED) {
                change.setTargetText(obj.getText());
            } else if (obj.getChangeType() == ChangeType.DELETED) {
                change.setSourceText(obj.getText());
            }

            // Image changes get the file name appended to their component type, so the type string
            // names the image too.
            if (obj instanceof ImageNode) {
                change.setComponentType(change.getComponentType() + ((ImageNode) obj).getFileName());
            }

            change.setComparisonAction(ComparisonAction.NONE);
            // STYLE_CHANGED takes precedence, so an inserted node with style changes is reported
            // as a style change.
            change.setType(obj.getStyleChanges().length > 0 ? ChangeType.STYLE_CHANGED : obj.getChangeType());
            change.setStyleChanges(Arrays.asList(obj.getStyleChanges()));
            change.setId(this.nextChangeId);

            change.setPageInfo(new PageInfo(obj.getIndex(),
                    (int) obj.getBounds().getWidth(),
                    (int) obj.getBounds().getHeight()));

            // Set change bounding box
            CoordinateConverter converter = new PageTransform(0, 0);
            // The first box is set without page bounds, and it is replaced below once the bounds
            // are set, so only the second conversion remains on the change.
            Rectangle box = new Rectangle(obj.getAttributes().getX(), obj.getAttributes().getY(),
                    obj.getAttributes().getWidth(), obj.getAttributes().getHeight());
            change.setBox(converter.transform(box, CoordinateMode.POINT_TO_PIXEL_COORDINATES));

            converter.setBounds(new Rectangle(0f, 0f, change.getPageInfo().getWidth(), change.getPageInfo().getHeight()));
            change.setBox(new Rectangle(
                    converter.transform(new Rectangle(obj.getAttributes().getX(), obj.getAttributes().getY(),
                            obj.getAttributes().getWidth(), obj.getAttributes().getHeight()), CoordinateMode.POINT_TO_PIXEL_COORDINATES)));

            change.setLabel(StringHelper.ae(path, Int32Helper.toString(i), "-"));

            // Deleted and style-changed nodes report their keywords as authors; for an inserted
            // node this is then replaced below by a new list holding only getAuthor.
            if (obj.getChangeType() == ChangeType.DELETED || obj.getStyleChanges().length > 0 && this.compareOptions.isDetectStyleChanges()) {
                change.setAuthors(((AbstractChangeNode) obj).getKeywords());
            }

            if (obj.getChangeType() == ChangeType.INSERTED) {
                change.setAuthors(new ArrayList<>());
                change.getAuthors().add(((AbstractChangeNode) obj).getAuthor());
            }

            //Filter by change type
            if (changesOptions.getFilter() != ChangeType.NONE) {
                if (changesOptions.getFilter() == change.getType()) {
                    tmpChanges.add(change);
                    this.nextChangeId++;
                }
            } else {
                tmpChanges.add(change);
                this.nextChangeId++;
            }
        }
    }

    /**
     * Only ChangeNodeList nodes are checked for style changes collected from their contents; every
     * other node type gives false.
     */
    private boolean hasInlineStyles(AbstractChangeNode foundChangeNode) {
        if (foundChangeNode instanceof ChangeNodeList) {
            return ((ChangeNodeList) foundChangeNode).collectStyleChanges(true, true).length > 0;
        }

        return false;
    }
}
