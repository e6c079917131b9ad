/*
 * Turns a tree of ChangeGroup comparison results into a presentation document in which deleted,
 * inserted and restyled content is marked. convert wraps buildPresentation, which filters out
 * hidden deleted or inserted groups, creates the result in initPresentation, then walks the tree
 * through markChanges and applyChange, where each node type has its own apply method. The apply
 * methods share mutable cursor fields, such as the current slide, text frame, paragraph, chart,
 * series and table cell position, so a parent group must be applied before its replies, and
 * siblings are handled in list order. Table cell markers are applied after the walk, and groups
 * altered during the build are saved through trackChange so their state can be restored.
 */
package com.belvovio.comparison.presentation;

import com.belvovio.comparison.common.BoolUtils;
import com.belvovio.comparison.common.ComparisonUtils;
import com.belvovio.comparison.common.Utils;
import com.belvovio.comparison.common.exceptions.ComparisonException;
import com.belvovio.comparison.common.exceptions.DocumentConversionException;
import com.belvovio.comparison.internal.a.a.a.c.b_2;
import com.belvovio.comparison.internal.runtime.ObjectHelper;
import com.belvovio.comparison.internal.runtime.MathHelper;
import com.belvovio.comparison.internal.runtime.StringHelper;
import com.belvovio.comparison.internal.c.a.b.a.geometry.FloatRectangle;
import com.belvovio.comparison.internal.shapes.SlideAutoShape;
import com.belvovio.comparison.internal.shapes.SlideChartSeries;
import com.belvovio.comparison.internal.shapes.ChartTitle;
import com.belvovio.comparison.internal.shapes.SlideTableCell;
import com.belvovio.comparison.internal.shapes.SlideChart;
import com.belvovio.comparison.internal.shapes.ChartDataPoint;
import com.belvovio.comparison.internal.shapes.gg;
import com.belvovio.comparison.internal.shapes.SlideParagraph;
import com.belvovio.comparison.internal.shapes.kP;
import com.belvovio.comparison.internal.shapes.lY;
import com.belvovio.comparison.internal.shapes.SlidePortion;
import com.belvovio.comparison.internal.shapes.lk;
import com.belvovio.comparison.internal.shapes.lm;
import com.belvovio.comparison.internal.shapes.SlideTable;
import com.belvovio.comparison.internal.shapes.SlideTextFrame;
import com.belvovio.comparison.internal.shapes.mk;
import com.belvovio.comparison.internal.shapes.ml;
import com.belvovio.comparison.internal.shapes.SmartArt;
import com.belvovio.comparison.internal.shapes.mv;
import com.belvovio.comparison.internal.shapes.nw;
import com.belvovio.comparison.internal.shapes.nx;
import com.belvovio.comparison.internal.shapes.ny;
import com.belvovio.comparison.internal.shapes.rK;
import com.belvovio.comparison.internal.shapes.rg;
import com.belvovio.comparison.internal.shapes.vn;
import com.belvovio.comparison.license.License;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.elements2.DocumentUtils;
import com.belvovio.comparison.elements2.model.nodes.AutoShape;
import com.belvovio.comparison.elements2.model.nodes.CellNode;
import com.belvovio.comparison.elements2.model.nodes.ChangeGroup;
import com.belvovio.comparison.elements2.model.nodes.ChangeItem;
import com.belvovio.comparison.elements2.model.nodes.ChangeList;
import com.belvovio.comparison.elements2.model.nodes.ChartNode;
import com.belvovio.comparison.elements2.model.nodes.ChartShape;
import com.belvovio.comparison.elements2.model.nodes.ChildNode;
import com.belvovio.comparison.elements2.model.nodes.GroupItemNode;
import com.belvovio.comparison.elements2.model.nodes.GroupNode;
import com.belvovio.comparison.elements2.model.nodes.GroupShape;
import com.belvovio.comparison.elements2.model.nodes.VbaModuleBase;
import com.belvovio.comparison.elements2.model.nodes.ParagraphNode;
import com.belvovio.comparison.elements2.model.nodes.PictureShape;
import com.belvovio.comparison.elements2.model.nodes.TextBoxNode;
import com.belvovio.comparison.elements2.model.nodes.TextBoxNode2;
import com.belvovio.comparison.elements2.model.nodes.TextPartNode;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.options.style.DetalisationLevel;
import com.belvovio.comparison.options.style.StyleSettings;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.utils.BoundingBox;
import com.belvovio.comparison.utils.TimeStamp;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.Closeable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Random;

/**
 * The presentation builder.
 */
public class PresentationBuilder implements Closeable {
    /**
     * Used only by getName to vary a module name that already exists in the current macro holder.
     */
    private static final Random random = new Random();
    /**
     * Created anew in each buildPresentation call from that call's options; every style, border
     * and change mark is applied through it.
     */
    private StyleApplier styler;
    /**
     * Row and column of the next table cell to fill; applyTableChange resets both to zero and
     * advanceCellIndex moves them left to right, then down.
     */
    private int rowIndex;
    private int columnIndex;
    /**
     * Column bound for advanceCellIndex, read from the current table's moN() size when the table
     * is applied.
     */
    private int cellsPerRow;
    /**
     * Kept until the next table, or the end of the build, merges their cells.
     */
    private String[][] oldCellMarkers;
    /**
     * Read row by row by processNewCellMarkers, while oldCellMarkers are read column by column by
     * processOldCellMarkers; both are set to values only for tables applied in COPY mode.
     */
    private String[][] newCellMarkers;
    private CompareOptions compareOptions;
    /**
     * Author object obtained through mmO().fW in initPresentation; every generated status message
     * is passed through it, while messages carried by source nodes use the author found or made in
     * addAuthoredComment.
     */
    private gg commentAuthor;
    private SlideChart chart;
    private SlideAutoShape textShape;
    private SlideTableCell cellShape;
    private SlideParagraph paragraph;
    /**
     * Paragraph width measured after the previous hyperlink run; applyShapeGeometry resets it to
     * zero before the runs of a new paragraph are handled, so each run's width can be taken as a
     * difference.
     */
    private float previousWidth;
    private SlidePortion run;
    /**
     * Result document made in initPresentation and returned by buildPresentation; close disposes
     * this same object.
     */
    private lk presentation;
    private lY shape;
    /**
     * Slide that shapes are currently placed on and that messages are attached to; set by
     * applySlideChange, so slide groups must be applied before their shapes.
     */
    private mk slideNode;
    /**
     * Holder that applyMacroChange stores for the module replies of the same group.
     */
    private ny macroHolder;
    /**
     * Table that the current cells are written to; it stays set after the walk for the final
     * processCellMarkers call.
     */
    private SlideTable table;
    /**
     * Text frame that new paragraphs are appended to; set by the text shape, chart title, SmartArt
     * node and table cell handlers before their paragraph replies run.
     */
    private SlideTextFrame textElement;
    private SmartArt smartArt;
    private mv smartArtNode;
    /**
     * Source series set by applyDataColumnChange and read by the data point replies that follow
     * it.
     */
    private SlideChartSeries chartSeries;
    /**
     * Count of series handled so far in the current chart, so aZh(seriesPointIndex - 1) addresses
     * the current one; reset to zero by applyChartChange.
     */
    private int seriesPointIndex;
    /**
     * Non-null while a build runs under convert; collects the groups whose state trackChange saved
     * before they were altered.
     */
    private List<ChangeGroup> pendingChanges = null;

    /**
     * ADD builds marked content for a deleted or inserted node, COPY rebuilds a node that is
     * restyled or unchanged; the label is only what toString returns.
     */
    private enum ApplyMode {
        ADD("Add"),
        COPY("Copy");

        private final String label;

        private ApplyMode(String label) {
            this.label = label;
        }

        @Override
        public String toString() {
            return label;
        }
    }

    // Unchanged, modified or added nodes that carry no changes of their own are copied as they are.
    private static boolean isLeafChange(ChangeGroup root) {
        // A MODIFIED node with one style change fails this test, so markChanges handles it once in
        // mode 2 rather than also copying it in mode -1.
        return (root.getChangeType() == ChangeType.MODIFIED || root.getChangeType() == ChangeType.NOT_MODIFIED
                || root.getChangeType() == ChangeType.ADDED)
                && root.getStyleChanges().size() == 0;
    }

    /**
     * Converts changes to document.
     *
     * @param changes List of changes.
     * @param options Comparison options.
     * @param link List for tracking changed nodes.
     * @return Document.
     */
    public final Object convert(List<ChangeGroup> changes, CompareOptions options, List<ChangeGroup> link) {
        // The caller's list is kept as given; when it is null a private list is made below and
        // this builder restores every saved group itself.
        this.pendingChanges = link;
        try {
            boolean autoTracking = false;
            if (this.pendingChanges == null) {
                this.pendingChanges = new ArrayList<ChangeGroup>();
                autoTracking = true;
            }
            ComparisonLogger.trace("Start converting to presentation.");
            Object resultDocumentBytes = buildPresentation(changes, options);
            ComparisonLogger.trace("End converting to presentation.");
            // Only a builder-owned list is restored and dropped here; with a caller list,
            // restoring the saved groups is left to the caller.
            if (autoTracking) {
                for (ChangeGroup change : pendingChanges)
                    change.restoreState();
                this.pendingChanges = null;
            }
            return resultDocumentBytes;
        } catch (Exception ex) {
            ComparisonLogger.error(ex, "54f1038fdefb - {}", ObjectHelper.mL(this).getName());
            throw new DocumentConversionException();
        }
    }

    /**
     * Recursively drops DELETED and ADDED groups from the list and from every nested reply list,
     * which are edited in place, so a group with replies is saved through trackChange first. The
     * index advances only when nothing was removed, because a removal shifts the next element into
     * slot i; for [DELETED, NONE], i stays 0 after the removal, then reaches 1 and the loop ends.
     */
    private void removeDeleted(List<ChangeGroup> changes) {
        int i = 0;
        for (; i < changes.size(); ) {
            if (!changes.get(i).getReplies().isEmpty()) {
                if (pendingChanges != null) {
                    trackChange(changes.get(i));
                }
                removeDeleted(changes.get(i).getReplies());
            }
            if (changes.get(i).getChangeType() == ChangeType.DELETED || changes.get(i).getChangeType() == ChangeType.ADDED)
                changes.remove(changes.get(i));
            else i++;
        }
    }

    /**
     * Only the top-level list is copied, so removals at that level leave the caller's list intact
     * while nested reply lists are edited in place. Filtering runs before initPresentation and
     * markChanges, so hidden groups never reach the document.
     */
    public final Object buildPresentation(List<ChangeGroup> groupChanges, CompareOptions compareOptions) {
        this.compareOptions = compareOptions;
        List<ChangeGroup> changes = new ArrayList(groupChanges);

        styler = new StyleApplier(this.compareOptions);
        if (!this.compareOptions.isShowDeletedContent()) {
            removeDeleted(changes);
        }
        if (!this.compareOptions.isShowInsertedContent()) {
            removeInserted(changes);
        }
        // Must run before markChanges, since every handler writes into presentation and
        // commentAuthor.
        initPresentation(changes);

        // Top-level groups have no parent, so root is null here.
        markChanges(changes, null);
        // Merges the cells of the last copied table. Earlier tables were merged when the next
        // table was added or copied.
        processCellMarkers();
        // The summary page gets the unfiltered groupChanges, so it reflects groups hidden from the
        // slides, and it is added only with a valid or metered license.
        if (this.compareOptions.getGenerateSummaryPage() && (License.isValidLicense() || License.isMetered())) {
            SummaryPageBuilder summaryPageBuilder = new SummaryPageBuilder();
            ComparisonLogger.trace("Adding summary page to document.");
            summaryPageBuilder.buildSummaryPage(groupChanges, presentation, compareOptions);
            ComparisonLogger.trace("Summary page was added.");
        }
        presentation.mmE().b(presentation.mmE().bbG(0));
        setDocumentProperties(compareOptions);
        return presentation;
    }

    /**
     * Passes the author, last-saved-by, company, title and subject of the saved metadata to the
     * result's mmP() object, each through its own method.
     */
    private void setDocumentProperties(CompareOptions compareOptions) {
        presentation.mmP().setAuthor(compareOptions.getSavedMetaData().getAuthor());
        presentation.mmP().dK(compareOptions.getSavedMetaData().getLastSaveBy());
        presentation.mmP().dJ(compareOptions.getSavedMetaData().getCompany());
        presentation.mmP().y(compareOptions.getSavedMetaData().getTitle());
        presentation.mmP().z(compareOptions.getSavedMetaData().getSubject());
    }

    /**
     * Mirror of removeDeleted for INSERTED groups; ADDED groups are dropped here too, and the same
     * index rule keeps elements after a removed slot from being skipped.
     */
    private void removeInserted(List<ChangeGroup> changes) {
        int i = 0;
        for (; i < changes.size(); ) {
            if (!changes.get(i).getReplies().isEmpty()) {
                if (pendingChanges != null) {
                    trackChange(changes.get(i));
                }
                removeInserted(changes.get(i).getReplies());
            }
            if (changes.get(i).getChangeType() == ChangeType.INSERTED || changes.get(i).getChangeType() == ChangeType.ADDED)
                changes.remove(changes.get(i));
            else i++;
        }
    }

    /**
     * Applies each group in up to three passes: mode 0 or 1 in ADD for a deletion or insertion,
     * mode 2 in COPY when it has style changes, and mode -1 in COPY when isLeafChange holds. An
     * INSERTED group with style changes is therefore applied in ADD mode 1 and then in COPY mode
     * 2, and each pass walks its replies again. root is the parent group, or null at the top
     * level.
     */
    private void markChanges(List<ChangeGroup> changes, ChangeGroup root) {
        for (ChangeGroup change : changes) {
            if (change.getChangeType() == ChangeType.DELETED) {
                applyChange(change, root, ApplyMode.ADD, 0);
                // Display names are cut to at most 30 characters for the trace.
                ComparisonLogger.trace("{} {{}) marked as Deleted.", change.getChangeType().toString(), change.getDisplayName().substring(0, Math.min(change.getDisplayName().length(), 30)));
            }
            if (change.getChangeType() == ChangeType.INSERTED) {
                applyChange(change, root, ApplyMode.ADD, 1);
                ComparisonLogger.trace("{} {{}) marked as Inserted.", change.getChangeType().toString(), change.getDisplayName().substring(0, Math.min(change.getDisplayName().length(), 30)));
            }
            if (!change.getStyleChanges().isEmpty()) {
                applyChange(change, root, ApplyMode.COPY, 2);
                ComparisonLogger.trace("{} {{}) marked as Modified.", change.getChangeType().toString(), change.getDisplayName().substring(0, Math.min(change.getDisplayName().length(), 30)));
            }
            // Nodes without changes of their own are copied into the new presentation as they are.
            if (isLeafChange(change)) {
                applyChangeDefault(change, root, ApplyMode.COPY);
            }
            // An unchanged cell gets no apply call, but the cursor still moves so the next cell
            // lands in its own column.
            if (change.getChangeType() == ChangeType.NONE && change instanceof TextBoxNode2) {
                advanceCellIndex();
            }
        }
    }


    /**
     * Passes the state's slide width and height to mmG().j, then passes the source slide to the
     * slide collection's a and keeps the returned slide as slideNode. ADD, which markChanges
     * reaches only with modes 0 and 1, writes a status message at (0.02, 0.02), re-adds the
     * slide's own messages with a forced change type and applies the group style. COPY removes
     * every shape so that the shape replies put back only what the change tree holds, re-adds the
     * messages as they are, and styles only in mode 2.
     */
    private void applySlideChange(GroupShape slideState, int mode, StyleSettings style, ApplyMode applyMode) {
        presentation.mmG().j((float) slideState.getSlideWidth(), (float) slideState.getSlideHeight(), 0);

        ml slides = presentation.mmE();
        if (applyMode == ApplyMode.ADD) {
            this.slideNode = slides.a((mk) slideState.getSource());

            clearShapesForStyle(mode);

            String text = slideStatusMessage(mode);
            Point2D.Float position = new Point2D.Float();
            position.setLocation(0.02f, 0.02f);
            this.commentAuthor.mbc().a(text, this.slideNode, (Point2D.Float) position.clone(), TimeStamp.now().toDate());

            markShapesByAction(slideState, mode);
            styler.applyGroupStyle(this.slideNode, style, true);
        } else {
            this.slideNode = slides.a((mk) slideState.getSource());
            // Removal runs from the last index down so each removeAt leaves the remaining indices
            // valid.
            for (int i = slideNode.lQH().size() - 1; i >= 0; i--)
                slideNode.lQH().removeAt(i);

            annotateShapes(slideState);

            if (mode == 2) {
                styler.applyGroupStyle(slideNode, style, false);
            }
        }
    }

    /**
     * Each message node is saved before addAuthoredComment may append a suffix to its text.
     */
    private void annotateShapes(GroupShape slideState) {
        for (TextPartNode part : slideState.getComments()) {
            if (pendingChanges != null) {
                trackChange(part);
            }
            addAuthoredComment(part);
        }
    }

    /**
     * Only a style change empties the slide here, so its shape replies can rebuild it; a deleted
     * or inserted slide keeps its shapes.
     */
    private void clearShapesForStyle(int mode) {
        if (mode == 2) {
            for (int i = slideNode.lQH().size() - 1; i >= 0; i--)
                slideNode.lQH().removeAt(i);
        }
    }

    /**
     * Forces DELETED for mode 0 and INSERTED for mode 1 so addAuthoredComment appends the matching
     * suffix; in mode 2 each node keeps its own type.
     */
    private void markShapesByAction(GroupShape slideState, int mode) {
        for (TextPartNode part : slideState.getComments()) {
            if (pendingChanges != null) {
                trackChange(part);
            }
            if (mode == 0) {
                part.setChangeType(ChangeType.DELETED);
            }
            if (mode == 1) {
                part.setChangeType(ChangeType.INSERTED);
            }
            addAuthoredComment(part);
        }
    }


    /**
     * Any mode other than 0 or 1, including -1, yields the style message.
     */
    private static String slideStatusMessage(int mode) {
        if (mode == 0) {
            return "Slide was deleted";
        } else if (mode == 1) {
            return "Slide was inserted";
        }
        return "Slide`s style was modified";
    }

    /**
     * Starts from the group's source holder, which in COPY is replaced by a new vn. Status
     * messages go to the slide at index 1 of the collection, and the holder is finally passed to
     * presentation.a. The holder stays in macroHolder for the module replies that follow.
     */
    private void applyMacroChange(ChangeGroup macrosChange, int mode, ApplyMode applyMode) {
        macroHolder = (ny) macrosChange.getSource();
        if (applyMode == ApplyMode.COPY) {
            macroHolder = new vn();
            nx macros = macroHolder.mpQ();

            int macrosCount = macroHolder.mpQ().size();
            for (int i = 0; i < macrosCount; i++)
                macroHolder.mpQ().a(macros.bcb(0));
        }
        // MIDDLE detail suppresses these messages, as it does for every generated message except
        // the slide status.
        if (this.compareOptions.getDetalisationLevel() != DetalisationLevel.MIDDLE) {
            Point2D.Float position = new Point2D.Float();
            position.setLocation(0.02f, 0.02f);
            if (mode == 0) {
                this.commentAuthor.mbc()
                        .a("Presentation macro was deleted", presentation.mmE().bbG(1), (Point2D.Float) position.clone(),
                                TimeStamp.now().toDate());
            } else if (mode == 1) {
                this.commentAuthor.mbc()
                        .a("Presentation macro was inserted", presentation.mmE().bbG(1), (Point2D.Float) position.clone(),
                                TimeStamp.now().toDate());
            }
        }
        presentation.a(macroHolder);
    }

    /**
     * Works on the holder that applyMacroChange stored for the parent group, which applyChange
     * handles before its replies. The module is obtained through mpQ().aqg under the name from
     * getName, the source module's mpP() is passed to aqf, and at non-MIDDLE detail a deleted or
     * inserted module gets a message on the slide at index 1.
     */
    private void applyMacroModule(VbaModuleBase change) {
        nw macro = macroHolder.mpQ().aqg(getName(change.getName()));
        macro.aqf(((nw) change.getSource()).mpP());
        if (this.compareOptions.getDetalisationLevel() != DetalisationLevel.MIDDLE) {
            Point2D.Float position = new Point2D.Float();
            position.setLocation(0.02f, 0.02f);
            if (change.getChangeType() == ChangeType.DELETED) {
                this.commentAuthor.mbc()
                        .a(macro.getName() + " macro module was deleted", presentation.mmE().bbG(1),
                                (Point2D.Float) position.clone(), TimeStamp.now().toDate());
            } else if (change.getChangeType() == ChangeType.INSERTED) {
                this.commentAuthor.mbc()
                        .a(macro.getName() + " macro module was inserted", presentation.mmE().bbG(1),
                                (Point2D.Float) position.clone(), TimeStamp.now().toDate());
            }
        }
    }

    /**
     * Returns the name unchanged when no module in the holder matches it.
     */
    private String getName(String name) {
        String newName = name;
        Iterator iterator = macroHolder.mpQ().lMX();
        while (iterator.hasNext()) {
            // At the first module whose name matches, a random int is joined to the name through
            // StringHelper.cs. The new name is not compared again, and the static Random is shared by all
            // builders.
            if (StringHelper.cf(((nw) iterator.next()).getName(), name)) {
                newName = StringHelper.cs(newName, random.nextInt());
                break;
            }
        }

        return newName;
    }

    /**
     * ADD passes the source shape to the slide collection's l and keeps the returned shape; in
     * mode 2 its text is replaced by StringHelper.uNY, and a frame whose text is empty loses its
     * first paragraph before the paragraph replies append theirs. COPY does the replacement and
     * removal unconditionally and styles the frame only in mode 2. Either way textElement ends on
     * the new shape's frame for the replies.
     */
    private void applyTextShapeChange(ChangeGroup textShapeState, int textShapeMode, StyleSettings style, ApplyMode applyMode) {
        if (applyMode == ApplyMode.ADD) {
            this.textShape = (SlideAutoShape) textShapeState.getSource();
            this.textShape = (SlideAutoShape) this.slideNode.lQH().l(this.textShape);

            textElement = this.textShape.lNB();
            if (textShapeMode == 2) {
                textElement.cq(StringHelper.uNY);
            }
            if ("".equals(textElement.getText()) && textElement.mpa().getCount() > 0) {
                textElement.mpa().removeAt(0);
            }

            styler.applyFrameStyle((SlideAutoShape) slideNode.lQH().bbJ(slideNode.lQH().size() - 1), style, true);
        } else {
            this.textShape = (SlideAutoShape) this.slideNode.lQH().l((SlideAutoShape) textShapeState.getSource());
            if (textShapeMode == 2) {
                styler.applyFrameStyle(textShape, style, false);
            }
            this.textShape.lNB().cq(StringHelper.uNY);
            this.textShape.lNB().mpa().removeAt(0);
            this.textElement = this.textShape.lNB();
        }
    }

    /**
     * Both modes pass the source chart to the slide collection's l and keep the result; ADD always
     * styles it, COPY styles it unless the mode is -1. Coordinates are taken from the last shape
     * in the collection, and seriesPointIndex restarts at zero so this chart's series are counted
     * from its first one.
     */
    private void applyChartChange(ChangeGroup chartState, StyleSettings style, ApplyMode applyModeChartShape,
                                  int mode) {
        if (applyModeChartShape == ApplyMode.ADD) {
            this.chart = (SlideChart) chartState.getSource();
            this.chart = (SlideChart) this.slideNode.lQH().l(this.chart);
            styler.applyPictureStyle(chart, style);
        } else {
            this.chart = (SlideChart) chartState.getSource();
            this.chart = (SlideChart) this.slideNode.lQH().l(this.chart);
            if (mode != -1)
                styler.applyPictureStyle(chart, style);
        }
        calculateCoordinates(chartState, this.slideNode.lQH().bbJ(this.slideNode.lQH().size() - 1).mnS());
        seriesPointIndex = 0;
    }

    /**
     * Works on the title of the chart stored by the parent chart group. ADD passes the shape's
     * text to aps when lXS() is null, replaces the text with StringHelper.uNY in mode 2, drops the
     * first paragraph when the text is empty and styles the title. COPY needs lXS() to be
     * non-null, sets the same text, removes the first paragraph and styles unless the mode is -1.
     */
    private void applyChartTextChange(ChartShape shape, int mode,
                                      StyleSettings style, ApplyMode applyMode) {
        if (applyMode == ApplyMode.ADD) {
            ChartTitle title = chart.lTk();
            if (title.lXS() == null) title.aps(shape.getText());

            this.textElement = title.lXS();
            if (mode == 2) {
                textElement.cq(StringHelper.uNY);
            }
            if ("".equals(textElement.getText()) && textElement.mpa().getCount() > 0) {
                textElement.mpa().removeAt(0);
            }
            styler.applyGraphicStyle(title, style);
        } else {
            ChartTitle title = chart.lTk();
            if (mode != -1) styler.applyGraphicStyle(title, style);

            title.lXS().cq(StringHelper.uNY);
            title.lXS().mpa().removeAt(0);
            this.textElement = title.lXS();
        }
    }

    /**
     * Stores the source series for the data point replies. A deleted column in ADD only gets a
     * message and leaves seriesPointIndex alone, while every other case adds one to it before
     * styling, so for a deleted column followed by an inserted one the index goes 0, then 1, and
     * the style reaches aZh(0).
     */
    private void applyDataColumnChange(ChangeGroup columnState, int mode, StyleSettings style, ApplyMode applyMode) {
        chartSeries = (SlideChartSeries) columnState.getSource();
        if (applyMode == ApplyMode.ADD) {
            Point2D.Float position = new Point2D.Float();
            position.setLocation(0.02f, 0.02f);
            if (mode == 0) {
                if (this.compareOptions.getDetalisationLevel() != DetalisationLevel.MIDDLE) {
                    this.commentAuthor.mbc()
                            .a(StringHelper.v("Data Column \"", chartSeries.lWA(), "\" was deleted"), slideNode,
                                    (Point2D.Float) position.clone(), TimeStamp.now().toDate());
                }
            } else {
                seriesPointIndex++;
                if (this.compareOptions.getDetalisationLevel() != DetalisationLevel.MIDDLE) {
                    this.commentAuthor.mbc()
                            .a(StringHelper.v("Data Column \"", chartSeries.lWA(), "\" was added"), slideNode,
                                    (Point2D.Float) position.clone(), TimeStamp.now().toDate());
                }
                styler.applySeriesStyle(chart.lTj().lUb().aZh(seriesPointIndex - 1), style);
            }
        } else {
            seriesPointIndex++;
            if (mode != -1) {
                styler.applySeriesStyle(chart.lTj().lUb().aZh(seriesPointIndex - 1), style);
            }
        }
    }

    /**
     * Uses the series and count left by the preceding data column. ADD writes a message for the
     * point at non-MIDDLE detail and, for any mode but 0, styles it through aZh(seriesPointIndex -
     * 1) and the series' lWB().a entry for the source point; COPY styles it unless the mode is -1.
     * applyChangeMarks then runs for every point that is not NOT_MODIFIED, plain copies included.
     */
    private void applyDataPointChange(ChangeList pointState, int mode, StyleSettings style, ApplyMode applyMode) {
        if (applyMode == ApplyMode.ADD) {
            Point2D.Float position = new Point2D.Float();
            position.setLocation(0.02f, 0.02f);
            if (mode == 0) {
                // No comment is written for a deleted point when StringHelper.RY holds for its value.
                if (!StringHelper.RY(pointState.getValue())
                        && this.compareOptions.getDetalisationLevel() != DetalisationLevel.MIDDLE) {
                    this.commentAuthor.mbc()
                            .a("Data Point \"" + pointState.getValue() + "\" was deleted", slideNode,
                                    (Point2D.Float) position.clone(), TimeStamp.now().toDate());
                }
            } else {
                if (this.compareOptions.getDetalisationLevel() != DetalisationLevel.MIDDLE) {
                    this.commentAuthor.mbc()
                            .a("Data Point \"" + pointState.getValue() + "\" was added", slideNode,
                                    (Point2D.Float) position.clone(), TimeStamp.now().toDate());
                }
                styler.applyDataPointStyle(chart.lTj().lUb().aZh(seriesPointIndex - 1),
                        chartSeries.lWB().a((ChartDataPoint) pointState.getSource()), style);
            }
        } else if (mode != -1) {
            styler.applyDataPointStyle(chart.lTj().lUb().aZh(seriesPointIndex - 1),
                    chartSeries.lWB().a((ChartDataPoint) pointState.getSource()), style);
        }
        if (pointState.getChangeType() != ChangeType.NOT_MODIFIED) {
            styler.applyChangeMarks(chart.lTj().lUb().aZh(seriesPointIndex - 1),
                    chartSeries.lWB().a((ChartDataPoint) pointState.getSource()), pointState);
        }
    }

    /**
     * The loops call moE().bbP(0) once per node counted before the loop starts. ADD does this only
     * in mode 2 and on the source SmartArt, before passing it to the slide collection's l; COPY
     * does it on the returned SmartArt. The node replies then work on smartArt through
     * moE().moH(), and coordinates come from the last shape in the slide's collection.
     */
    private void applySmartArtChange(ChangeGroup smartArtState, int mode, StyleSettings style, ApplyMode applyMode) {
        if (applyMode == ApplyMode.ADD) {
            smartArt = (SmartArt) smartArtState.getSource();
            if (mode == 2) {
                int nodeCount = smartArt.moE().size();
                for (int i = 0; i < nodeCount; i++)
                    smartArt.moE().bbP(0);
            }
            smartArt = (SmartArt) slideNode.lQH().l(smartArt);
            styler.applyTableNodeStyle(smartArt, style, true);
        } else {
            smartArt = (SmartArt) smartArtState.getSource();
            smartArt = (SmartArt) slideNode.lQH().l(smartArt);
            int nodeCount = smartArt.moE().size();
            for (int i = 0; i < nodeCount; i++)
                smartArt.moE().bbP(0);
        }
        calculateCoordinates(smartArtState, slideNode.lQH().bbJ(slideNode.lQH().size() - 1).mnS());
    }

    /**
     * Obtains a node through the current SmartArt's moE().moH() and makes its frame the target for
     * paragraph replies. Only ADD copies the source node's text and applies the row style; both
     * modes copy the source node's first shape when it has one.
     */
    private void applySmartArtNodeChange(ChangeGroup nodeState, StyleSettings style, ApplyMode applyMode) {
        if (applyMode == ApplyMode.ADD) {
            mv sourceNode = (mv) nodeState.getSource();
            smartArtNode = smartArt.moE().moH();
            smartArtNode.lNB().cq(sourceNode.lNB().getText());
            textElement = smartArtNode.lNB();
            if (sourceNode.moG().size() > 0) {
                styler.copySmartArtNodeShape(smartArtNode.moG().bbQ(0), sourceNode.moG().bbQ(0));
            }
            styler.applyTableRowStyle(smartArtNode, style, true);
        } else {
            mv sourceNode = (mv) nodeState.getSource();
            smartArtNode = smartArt.moE().moH();
            textElement = smartArtNode.lNB();
            if (sourceNode.moG().size() > 0) {
                styler.copySmartArtNodeShape(smartArtNode.moG().bbQ(0), sourceNode.moG().bbQ(0));
            }
        }
    }

    /**
     * ADD applies any pending markers of a previous table and then clears them, so this table's
     * cells never reach the marker code; it passes the source table to the slide collection's l
     * and styles its borders. COPY applies pending markers, keeps this table's texts and cell
     * values as the next markers, and builds the table through the slide collection's a at the
     * source X and Y. Both reset the cell cursor to the first cell.
     */
    private void applyTableChange(ChartNode tableState, StyleSettings style, ApplyMode applyMode) {
        if (applyMode == ApplyMode.ADD) {
            // The markers of a previously copied table are applied before the field is replaced.
            processCellMarkers();
            oldCellMarkers = null;
            newCellMarkers = null;
            table = (SlideTable) slideNode.lQH().l((SlideTable) tableState.getSource());
            styler.applyTableBorders(table, style, compareOptions.getMarkNestedContent());
            cellsPerRow = table.moN().size();
            rowIndex = 0;
            columnIndex = 0;
        } else {
            processCellMarkers();
            oldCellMarkers = tableState.getTexts();
            newCellMarkers = tableState.getCellValues();
            table = (SlideTable) tableState.getSource();
            // With deleted content hidden the cell rights and bottoms are passed, otherwise the
            // cell lefts and tops, each list turned into an array and passed through b_2.i.
            table = !compareOptions.isShowDeletedContent()
                    ? slideNode.lQH()
                    .a(table.getX(), table.getY(),
                            b_2.i(tableState.getCellRights().toArray(new Double[0])),
                            b_2.i(tableState.getCellBottoms().toArray(new Double[0])))
                    : slideNode.lQH()
                    .a(table.getX(), table.getY(),
                            b_2.i(tableState.getCellLefts().toArray(new Double[0])),
                            b_2.i(tableState.getCellTops().toArray(new Double[0])));
            cellsPerRow = table.moN().size();
            rowIndex = 0;
            columnIndex = 0;
        }
        calculateCoordinates(tableState, table);
    }

    /**
     * Fills the table element that table.iI returns for the cursor, then stores the cursor on the
     * node and moves it one cell on. ADD copies the source cell's links, style and text and drops
     * a first paragraph of empty text; COPY styles only in mode 2, sets the text to
     * StringHelper.uNY and removes every paragraph so the paragraph replies rebuild it. Example:
     * with three cells per row, a cell at (0, 2) is recorded there and the cursor moves to (1, 0).
     */
    private void applyTableCellChange(TextBoxNode2 cellState,
                                      int textShapeMode, StyleSettings style, ApplyMode applyMode) {
        if (applyMode == ApplyMode.ADD) {
            this.cellShape = (SlideTableCell) cellState.getSource();
            styler.applyParagraphLinks(table.iI(rowIndex, columnIndex), cellShape);
            this.textElement = cellState.getTextBody().getTextFrame();
            styler.applyParagraphStyle(table.iI(rowIndex, columnIndex), style, true);
            if (textElement != null && textShapeMode == 2) {
                for (int i = textElement.mpa().getCount() - 1; i >= 0; i--)
                    textElement.mpa().removeAt(i);
            }
            table.iI(rowIndex, columnIndex).lNB().cq(cellShape.lNB().getText());
            this.textElement = table.iI(rowIndex, columnIndex).lNB();
            if ("".equals(textElement.getText()) && textElement.mpa().getCount() > 0) {
                textElement.mpa().removeAt(0);
            }
        } else {
            this.cellShape = (SlideTableCell) cellState.getSource();
            styler.applyParagraphLinks(table.iI(rowIndex, columnIndex), cellShape);
            if (textShapeMode == 2) {
                styler.applyParagraphStyle(table.iI(rowIndex, columnIndex), style, false);
            }
            table.iI(rowIndex, columnIndex).lNB().cq(StringHelper.uNY);
            this.textElement = table.iI(rowIndex, columnIndex).lNB();
            for (int i = textElement.mpa().getCount() - 1; i >= 0; i--)
                textElement.mpa().removeAt(i);
        }
        cellState.setRowIndex(rowIndex);
        cellState.setColumnIndex(columnIndex);
        // The cursor moves before the cell's paragraph replies run; they write through textElement
        // and the cell node, not the cursor.
        advanceCellIndex();
        calculateCoordinates(cellState, cellShape);
    }

    /**
     * Builds a new rg paragraph with the source paragraph's mlL() styles and appends it to
     * textElement only after its runs are in place. Mode 2 copies each source run with its own
     * styles and the changed style and, at non-MIDDLE detail, writes one message listing the run
     * texts joined together; other modes go through applyRunChanges.
     */
    private void applyParagraphChange(ChangeGroup paragraphState, int textShapeMode, StyleSettings style) {
        paragraph = new rg();
        styler.applyTableStyles(paragraph.mlL(), ((SlideParagraph) paragraphState.getSource()).mlL());
        Point2D.Float position = new Point2D.Float();
        position.setLocation(0.02f, 0.02f);
        if (textShapeMode == 2) {
            StringBuilder text = new StringBuilder();
            Iterator iterator = ((SlideParagraph) paragraphState.getSource()).mlK().lMX();
            while (iterator.hasNext()) {
                SlidePortion runState = (SlidePortion) iterator.next();
                paragraph.mlK().a(new rK());
                text.append(runState.getText());
                styler.applyRunStyles(paragraph.mlK().bbx(paragraph.mlK().getCount() - 1), runState);
                styler.applyTextStyle(paragraph.mlK().bbx(paragraph.mlK().getCount() - 1), style);
                paragraph.mlK().bbx(paragraph.mlK().getCount() - 1).mmt().lPr().hf((byte) 1);
            }
            if (this.compareOptions.getDetalisationLevel() != DetalisationLevel.MIDDLE) {
                this.commentAuthor.mbc()
                        .a("Paragraph style was modified:\n" + text, slideNode, (Point2D.Float) position.clone(),
                                TimeStamp.now().toDate());
            }

        } else {
            applyRunChanges(paragraphState, textShapeMode, style, position);
        }

        textElement.mpa().a(paragraph);
    }

    /**
     * For mode 0 each new run's text is set from StringHelper.ae given the deleted style's start
     * separator, the run text and its end separator; any other mode uses the inserted style's
     * separators. A run whose mmt().mjN() is non-null also gets a hyperlink message at non-MIDDLE
     * detail. Each new run then takes the source run's styles and the passed style.
     */
    private void applyRunChanges(ChangeGroup paragraphState, int textShapeMode, StyleSettings style,
                                 Point2D.Float position) {
        Iterator iterator = ((SlideParagraph) paragraphState.getSource()).mlK().lMX();
        while (iterator.hasNext()) {
            SlidePortion runState = (SlidePortion) iterator.next();
            paragraph.mlK().a(new rK());
            if (textShapeMode == 0) {
                paragraph.mlK().bbx(paragraph.mlK().getCount() - 1).cq(StringHelper.ae(
                        this.compareOptions.getDeletedItemStyle().getStartStringSeparator(), runState.getText(),
                        this.compareOptions.getDeletedItemStyle().getEndStringSeparator()));
                if (runState.mmt().mjN() != null
                        && this.compareOptions.getDetalisationLevel() != DetalisationLevel.MIDDLE) {
                    this.commentAuthor.mbc()
                            .a(
                                    StringHelper.ae("Hyperlink was deleted:\n", runState.getText()),
                                    slideNode, (Point2D.Float) position.clone(), TimeStamp.now().toDate());
                }
            } else {
                paragraph.mlK().bbx(paragraph.mlK().getCount() - 1).cq(StringHelper.ae(
                        this.compareOptions.getInsertedItemStyle().getStartStringSeparator(), runState.getText(),
                        this.compareOptions.getInsertedItemStyle().getEndStringSeparator()));
                if (runState.mmt().mjN() != null
                        && this.compareOptions.getDetalisationLevel() != DetalisationLevel.MIDDLE) {
                    this.commentAuthor.mbc()
                            .a(
                                    StringHelper.ae("Hyperlink was inserted:\n", runState.getText()),
                                    slideNode, (Point2D.Float) position.clone(), TimeStamp.now().toDate());
                }
            }
            styler.applyRunStyles(paragraph.mlK().bbx(paragraph.mlK().getCount() - 1), runState);
            styler.applyTextStyle(paragraph.mlK().bbx(paragraph.mlK().getCount() - 1), style);
            paragraph.mlK().bbx(paragraph.mlK().getCount() - 1).mmt().lPr().hf((byte) 1);
        }
    }

    /**
     * Appends an empty rg paragraph to textElement, keeps it as paragraph and copies the source's
     * mlL() styles into it. In mode 2 a shape built through slideNode.lQH().e is styled for table
     * cells and for other paragraphs, while a text box gets applyFrameStyle on textShape; a
     * failure there is only logged so the build goes on.
     */
    private void applyParagraphRunChange(ChangeGroup runState, ChangeGroup paragraphState, int applyMode,
                                         StyleSettings style) {
        textElement.mpa().a(new rg());
        paragraph = textElement.mpa().bbs(textElement.mpa().getCount() - 1);
        styler.applyTableStyles(paragraph.mlL(), ((SlideParagraph) runState.getSource()).mlL());
        if (applyMode == 2) {
            // Draws a styled frame around the modified paragraph.
            try {
                if (paragraphState instanceof TextBoxNode2) {
                    SlideTableCell cell = (SlideTableCell) paragraphState.getSource();
                    double left = (float) (cell.lSw().getX() + cell.PV() + cell.lSo());
                    double top = (float) (cell.lSw().getY() + cell.PW() + cell.lSq());
                    double width = (float) (cell.getWidth() - cell.lSp() * 2.0);
                    double height = (float) (cell.getHeight() - cell.lSr() * 2.0);

                    SlideAutoShape presentationConnector = slideNode.lQH().e(5, (float) left, (float) top, (float) width,
                            (float) height);
                    styler.applyConnectorStyle(presentationConnector, style);
                } else if (paragraphState instanceof TextBoxNode) {
                    styler.applyFrameStyle(textShape, style, false);
                } else {
                    SlideParagraph shape = (SlideParagraph) runState.getSource();
                    kP margins = shape.mlL().mlR();
                    Rectangle2D.Float parentPosition = (Rectangle2D.Float) shape.mlM().clone();
                    Rectangle2D.Float runPosition = (Rectangle2D.Float) paragraph.mlM().clone();

                    // When MathHelper.hE of the X difference exceeds 0.001, the source paragraph's
                    // own mlM() rectangle is used instead of the new paragraph's.
                    if (MathHelper.hE(parentPosition.getX() - runPosition.getX()) > 0.001) {
                        runPosition = shape.mlM();
                    }

                    lY parent = (SlideAutoShape) paragraphState.getSource();
                    // Left adds the parent's X, plus 7.0 more only when MathHelper.hE of margin
                    // mjo() is at most 0.001. Width is the source rectangle's width less mjo() and
                    // mjq(); for example a width of 200 with both margins 5 gives 190.
                    double runLeft = MathHelper.hE(margins.mjo()) > 0.001 ? runPosition.getX() + parent.getX() : runPosition.getX() + parent.getX() + 7.0;
                    double runTop = runPosition.getY() + parent.getY();
                    double runWidth = parentPosition.width - margins.mjo() - margins.mjq();
                    double runHeight = parentPosition.height;

                    SlideAutoShape presentationConnector = slideNode.lQH().e(5, (float) runLeft, (float) runTop,
                            (float) runWidth, (float) runHeight);
                    styler.applyConnectorStyle(presentationConnector, style);
                }
            } catch (Exception e) {
                ComparisonLogger.error(e, "2fa81be82df5");
            }
        }
    }

    /**
     * ADD builds a new paragraph from the source runs, COPY appends an empty one for the run
     * replies to fill; both then set the node's bounds.
     */
    private void applyShapeChange(ParagraphNode shapeState, ChangeGroup paragraphState, int textShapeMode,
                                  StyleSettings style, ApplyMode applyMode) {
        if (applyMode == ApplyMode.ADD) {
            applyParagraphChange(shapeState, textShapeMode, style);
        } else {
            applyParagraphRunChange(shapeState, paragraphState, textShapeMode, style);
        }
        applyShapeGeometry(shapeState, paragraphState, applyMode);
    }

    /**
     * ADD offsets the new paragraph's mlM() rectangle by the parent's X and Y; COPY takes the
     * parent's bounds unchanged. Example: a paragraph rectangle at (5, 8) in a parent at (100,
     * 200) gives bounds at (105, 208). Failures here are only logged.
     */
    private void applyShapeGeometry(ChangeGroup change, ChangeGroup root, ApplyMode applyMode) {
        try {
            // Reset here because this runs before the hyperlink replies of the paragraph, which
            // measure run widths from zero.
            previousWidth = 0f;
            if (applyMode == ApplyMode.ADD) {
                change.setBounds(BoundingBox.ofRectangle((Rectangle2D.Float) paragraph.mlM().clone()).translateX(root.getBounds().getX()).translateY(root.getBounds().getY()).toRect());
            } else {
                change.setBounds(BoundingBox.of(root.getBounds().getX(),
                        root.getBounds().getY(),
                        root.getBounds().getWidth(),
                        root.getBounds().getHeight()).toRect());
            }
        } catch (Exception e) {
            ComparisonLogger.error(e, "dcd623a49249");
        }
    }

    /**
     * Appends one new rK run to the current paragraph, with the source run's styles. Its text
     * comes from StringHelper.ae with the deleted, inserted or changed style's separators for
     * modes 0, 1 and 2, each of which also writes a hyperlink message; mode -1 keeps the plain
     * text and skips the marking and text style.
     */
    private void applyHyperlinkChange(ChangeGroup runState, ChangeGroup paragraphState, int applyMode, StyleSettings style) {
        SlidePortion hyperlinkState = (SlidePortion) runState.getSource();
        run = new rK();
        styler.applyRunStyles(run, hyperlinkState);
        // The literal is 0.02f widened to double, matching the (0.02, 0.02) position used by the
        // other messages.
        BoundingBox offset = BoundingBox.ofPoint(0.019999999552965164, 0.019999999552965164);
        // At MIDDLE detail, a single-character run that is inserted, deleted or restyled is saved,
        // reset to NONE with no style changes and written as plain text.
        if (BoolUtils.allTrue(ComparisonUtils.isSingleChar(runState.getDisplayName()),
                BoolUtils.anyTrue(runState.getChangeType() == ChangeType.INSERTED,
                        runState.getChangeType() == ChangeType.DELETED, !runState.getStyleChanges().isEmpty()),
                compareOptions.getDetalisationLevel() == DetalisationLevel.MIDDLE)) {
            //link tracked change
            if (pendingChanges != null) {
                trackChange(runState);
            }
            runState.setChangeType(ChangeType.NONE);
            runState.setStyleChanges(new ArrayList<>()); //to prevent copy processing
            applyMode = -1;
        }
        if (applyMode == 0) {
            run.cq(StringHelper.ae(compareOptions.getDeletedItemStyle().getStartStringSeparator(),
                    hyperlinkState.getText(), compareOptions.getDeletedItemStyle().getEndStringSeparator()));
            addHyperlinkComment(run, StringHelper.ae("Hyperlink was deleted:\n", run.getText()), offset.toPoint());
        } else if (applyMode == 1) {
            run.cq(StringHelper.ae(compareOptions.getInsertedItemStyle().getStartStringSeparator(),
                    hyperlinkState.getText(), compareOptions.getInsertedItemStyle().getEndStringSeparator()));
            addHyperlinkComment(hyperlinkState, StringHelper.ae("Hyperlink was inserted:\n", run.getText()), offset.toPoint());
        } else if (applyMode == 2) {
            run.cq(StringHelper.ae(compareOptions.getChangedItemStyle().getStartStringSeparator(),
                    hyperlinkState.getText(), compareOptions.getChangedItemStyle().getEndStringSeparator()));
            addHyperlinkComment(hyperlinkState, StringHelper.ae("Address of hyperlink was changed:\n", run.getText()), offset.toPoint());
        } else if (applyMode == -1) {
            run.cq(hyperlinkState.getText());
        }
        if (applyMode != -1) {
            run.mmt().lPr().hf((byte) 1);
            styler.applyTextStyle(run, style);
        }


        paragraph.mlK().a(run);
        try {
            // Bounds are set only when run.mmw() is non-null, and the run's X and Y are offset by
            // the paragraph group's. The first run in the paragraph takes the paragraph's full
            // width, later ones the growth since the previous run. Example: widths 40 after the
            // first run and 70 after the second give the second run a width of 30.
            if (run.mmw() != null) {
                calculateCoordinates(runState, run);

                BoundingBox boundingBox = BoundingBox.ofRectangle(paragraph.mlM());
                // Hyperlinks: single vs. multiple runs
                if (paragraph.mlK().getCount() == 1) {
                    runState.setBounds(new FloatRectangle(runState.getBounds().getX() + paragraphState.getBounds().getX(),
                            runState.getBounds().getY() + paragraphState.getBounds().getY(),
                            boundingBox.getWidth(),
                            boundingBox.getHeight()));
                } else {
                    runState.setBounds(new FloatRectangle(runState.getBounds().getX() + paragraphState.getBounds().getX(),
                            runState.getBounds().getY() + paragraphState.getBounds().getY(),
                            boundingBox.getWidth() - previousWidth,
                            boundingBox.getHeight()));
                }
                previousWidth = boundingBox.getWidth();
            }
        } catch (ClassCastException | NullPointerException e) {
            ComparisonLogger.trace(e, "aed311a4dd50");
        } catch (Exception ex) {
            ComparisonLogger.error(ex, "a6ccf5d6fad6");
            throw new ComparisonException(ex);
        }
    }

    /**
     * Writes nothing at MIDDLE detail or when the given run's mmt().mjN() is null, so callers need
     * no check of their own.
     */
    private void addHyperlinkComment(SlidePortion runState, String comment, Point2D.Float position) {
        if (this.compareOptions.getDetalisationLevel() != DetalisationLevel.MIDDLE
                && runState.mmt().mjN() != null) {
            this.commentAuthor.mbc().a(comment, slideNode, (Point2D.Float) position.clone(), TimeStamp.now().toDate());
        }
    }

    /**
     * ADD passes the source shape to the slide collection's l, then styles it when lPO() is
     * non-null or else writes a message at the shape's X and Y at non-MIDDLE detail. COPY styles
     * only in mode 2. Coordinates come from the last shape in the slide's collection.
     */
    private void applyShapeStyleChange(ChangeGroup shapeChange, int mode, StyleSettings settings,
                                       ApplyMode applyModeSourceShape) {
        if (applyModeSourceShape == ApplyMode.ADD) {
            shape = (lY) shapeChange.getSource();
            shape = this.slideNode.lQH().l(shape);

            if (shape.lPO() != null) {
                styler.applyShapeStyle(shape, settings);
            } else if (this.compareOptions.getDetalisationLevel() != DetalisationLevel.MIDDLE) {
                Point2D.Float position = new Point2D.Float();
                position.setLocation(shape.getX(), shape.getY());
                this.commentAuthor.mbc()
                        .a("shape's style was modified.", slideNode, (Point2D.Float) position.clone(),
                                TimeStamp.now().toDate());
            }

        } else {
            shape = this.slideNode.lQH().l((lY) shapeChange.getSource());
            if (mode == 2) {
                styler.applyShapeStyle(shape, settings);
            }
        }
        calculateCoordinates(shapeChange, this.slideNode.lQH().bbJ(this.slideNode.lQH().size() - 1).mnS());
    }

    /**
     * Creates the result through DocumentUtils.createLoadOptions. As soon as the list holds a
     * group that is not DELETED, the source of the first list element, when it is an lm, supplies
     * lPe() to applyConnectorStyles; only one such check is made. The author kept in commentAuthor
     * is obtained through mmO().fW.
     */
    private void initPresentation(List<ChangeGroup> changes) {
        presentation = DocumentUtils.createLoadOptions();
        lm slideState = null;
        for (ChangeGroup change : changes)
            if (change.getChangeType() != ChangeType.DELETED) {
                slideState = changes.get(0).getSource() instanceof lm ? (lm) changes.get(0).getSource() : null;
                if (slideState != null) {
                    styler.applyConnectorStyles(presentation, slideState.lPe());
                }
                break;
            }

        this.commentAuthor = presentation.mmO().fW("Change Tracker", "C.S.");
    }

    /**
     * Mode -1 makes selectStyle return null, so handlers reached this way skip the style calls
     * guarded by mode checks.
     */
    private void applyChangeDefault(ChangeGroup change, ChangeGroup root, ApplyMode applyMode) {
        applyChange(change, root, applyMode, -1);
    }

    /**
     * Dispatches on the node's type in the order shown, so a node matching several types goes to
     * the first. Replies are walked with this node as root right after its own handler, except for
     * nodes whose type name is DataPoint; table coordinates, mode-2 table borders and text-box
     * geometry are applied only after the replies have filled them.
     */
    private void applyChange(ChangeGroup change, ChangeGroup root, ApplyMode applyMode, int mode) {
        StyleSettings style = selectStyle(mode);
        if (change instanceof GroupShape) {
            applySlideChange((GroupShape) change, mode, style, applyMode);
        } else if (change instanceof CellNode) {
            applyMacroChange((CellNode) change, mode, applyMode);
        } else if (change instanceof TextBoxNode) {
            applyTextShapeChange((TextBoxNode) change, mode, style, applyMode);
        } else if (change instanceof AutoShape) {
            applyChartChange((AutoShape) change, style, applyMode, mode);
        } else if (change instanceof GroupNode) {
            applySmartArtChange((GroupNode) change, mode, style, applyMode);
        } else if (change instanceof GroupItemNode) {
            applySmartArtNodeChange((GroupItemNode) change, style, applyMode);
        } else if (change instanceof ChartNode) {
            applyTableChange((ChartNode) change, style, applyMode);
        } else if (change instanceof TextBoxNode2) {
            applyTableCellChange((TextBoxNode2) change, mode, style, applyMode);
        } else if (change instanceof ParagraphNode) {
            applyShapeChange((ParagraphNode) change, root, mode, style, applyMode);
        } else if (change instanceof ChangeItem) {
            applyHyperlinkChange((ChangeItem) change, root, mode, style);
        } else if (change instanceof ChildNode) {
            applyShapeStyleChange((ChildNode) change, mode, style, applyMode);
        } else if (change instanceof PictureShape) {
            applyDataColumnChange((PictureShape) change, mode, style, applyMode);
        } else if (change instanceof ChangeList) {
            applyDataPointChange((ChangeList) change, mode, style, applyMode);
        } else if (change instanceof ChartShape) {
            applyChartTextChange((ChartShape) change, mode, style, applyMode);
        } else if (change instanceof VbaModuleBase) {
            applyMacroModule((VbaModuleBase) change);
        }
        if (!change.getReplies().isEmpty() && (!Objects.equals(change.getTypeName(), "DataPoint"))) {
            markChanges(change.getReplies(), change);
        }
        if (change instanceof ChartNode) {
            styler.applyShapeCoordinates(table, (ChartNode) change);
            if (mode == 2) {
                styler.applyTableBorders(table, style, false);
            }
        }
        if (change instanceof TextBoxNode) {
            styler.copyFrameGeometry((SlideAutoShape) change.getSource(), textShape);
        }
    }

    /**
     * Modes 0, 1 and 2 choose the deleted, inserted and changed style; any other mode, such as -1,
     * gives null.
     */
    private StyleSettings selectStyle(int mode) {
        StyleSettings style = null;
        if (mode == 0) {
            style = this.compareOptions.getDeletedItemStyle();
        } else if (mode == 1) {
            style = this.compareOptions.getInsertedItemStyle();
        } else if (mode == 2) {
            style = this.compareOptions.getChangedItemStyle();
        }
        return style;
    }

    /**
     * Reuses the first author whose name and initials both match the node's, otherwise obtains one
     * through mmO().fW. The contains checks keep a suffix from being added twice when a node is
     * handled in more than one pass, for example a deleted slide that is also restyled; an
     * INSERTED node with text "Note" becomes "Note (inserted)" and stays so on the next pass.
     * Nodes of type NONE, and every node at MIDDLE detail, are not written.
     */
    private void addAuthoredComment(TextPartNode change) {
        gg comment = null;
        boolean isExistAuthor = false;
        Iterator iterator = this.presentation.mmO().lMX();
        while (iterator.hasNext()) {
            gg author = (gg) iterator.next();
            if (BoolUtils.allTrue(author.getName().equals(change.getAuthor()),
                    author.getInitials().equals(change.getInitials()))) {
                comment = author;
                isExistAuthor = true;
                break;
            }
        }
        if (!isExistAuthor) {
            comment = this.presentation.mmO().fW(change.getAuthor(), change.getInitials());
        }

        if (change.getChangeType() == ChangeType.INSERTED && !change.getText().contains(" (inserted)")) {
            change.setText(change.getText() + " (inserted)");
        }
        if (change.getChangeType() == ChangeType.DELETED && !change.getText().contains(" (deleted)")) {
            change.setText(change.getText() + " (deleted)");
        }
        if (BoolUtils.allTrue(
                change.getChangeType() != ChangeType.NONE,
                compareOptions.getDetalisationLevel() != DetalisationLevel.MIDDLE
        )) {
            comment.mbc().a(change.getText(), slideNode, change.getPosition(), change.getDate());
        }
    }

    /**
     * Example: with cellsPerRow 3, (0, 0) goes to (0, 1) and (0, 2) goes to (1, 0); with
     * cellsPerRow 0 or 1 every call moves to the next row.
     */
    private void advanceCellIndex() {
        if (columnIndex + 1 < cellsPerRow) columnIndex++;
        else {
            columnIndex = 0;
            rowIndex++;
        }
    }

    // Merges the table cells that the merge markers of the previous table describe.
    private void processCellMarkers() {
        // Column-wise old markers are handled before row-wise new ones.
        if (oldCellMarkers != null) processOldCellMarkers();
        if (newCellMarkers != null) processNewCellMarkers();
    }

    /**
     * For each row, every cell whose marker splits on 'm' into more than two parts is handed with
     * its right neighbour to mergeRowCells; the run count starts at zero for each row, and the
     * first row's length sets the width for all rows.
     */
    private void processNewCellMarkers() {
        for (int row = 0; row < newCellMarkers.length; row++) {
            int merged = 0;
            for (int column = 0; column < newCellMarkers[0].length - 1; column++) {
                String[] parts = new String[0];
                String[] nextParts = new String[0];
                if (newCellMarkers[row][column] != null)
                    parts = StringHelper.split(newCellMarkers[row][column], 'm');
                if (newCellMarkers[row][column + 1] != null)
                    nextParts = StringHelper.split(newCellMarkers[row][column + 1], 'm');
                if (parts.length > 2) {
                    merged = mergeRowCells(row, merged, column, parts[2], nextParts);
                }
            }
        }
    }

    /**
     * Part 2 is rounded to a limit n, and while merged stays below n - 1 and the right neighbour's
     * marker also has more than two parts, that neighbour's text is set empty and the pair goes to
     * table.a. Example: when each cell's part is "3", merged goes 0, 1, 2 over two pairs and the
     * third check resets it to 0. A non-numeric part throws NumberFormatException.
     */
    private int mergeRowCells(int row, int merged, int column, String part, String[] nextParts) {
        if (merged < Utils.roundToInt(Double.parseDouble(part)) - 1) {
            if (nextParts.length > 2) {
                table.iI(row, column + 1).lNB().cq("");
                table.a(table.iI(row, column),
                        table.iI(row, column + 1), false);
                merged++;
            } else {
                merged = 0;
            }
        } else {
            merged = 0;
        }
        return merged;
    }

    /**
     * Scans each column downwards, using the first row's width; a pair of vertically adjacent
     * cells is examined only when both markers are non-null, and a null in either resets the run
     * count.
     */
    private void processOldCellMarkers() {
        for (int column = 0; column < oldCellMarkers[0].length; column++) {
            int merged = 0;
            for (int row = 0; row < oldCellMarkers.length - 1; row++) {
                if (oldCellMarkers[row][column] != null && oldCellMarkers[row + 1][column] != null) {
                    merged = mergeColumnCells(column, merged, row);
                } else {
                    merged = 0;
                }
            }
        }
    }

    private int mergeColumnCells(int column, int merged, int row) {
        // Merges only when neither marker satisfies StringHelper.cL(..., "n").
        if (!StringHelper
                .cL(oldCellMarkers[row][column], "n")
                && !StringHelper.cL(
                oldCellMarkers[row + 1][column], "n"
        )) {
            String[] cellMarker = new String[0];
            if (oldCellMarkers[row][column] != null) {
                cellMarker = StringHelper.split(
                        oldCellMarkers[row][column], 'm'
                );
            }
            // With three or more parts, the limit comes from parts 1 and 2 through MathHelper.eq.
            // Otherwise it comes from part 1 alone. A non-numeric part throws
            // NumberFormatException.
            if (merged < (!(cellMarker.length < 3) ? MathHelper.eq(
                    Utils.roundToInt(
                            Double.valueOf(Double.parseDouble(cellMarker[1]))
                    ),
                    Utils.roundToInt(
                            Double.valueOf(Double.parseDouble(cellMarker[2]))
                    )
            ) : Utils.roundToInt(
                    Double.valueOf(Double.parseDouble(cellMarker[1]))
            )) - 1) {
                // Example: a two-part marker with part 1 "2" gives a limit of 1, so the first pair
                // goes to table.a and the next check resets merged to 0.
                table.iI(row + 1, column)
                        .lNB().cq("");
                table.a(table.iI(row, column),
                        table.iI(row + 1, column), false);
                merged++;
            } else {
                merged = 0;
            }
        } else {
            merged = 0;
        }
        return merged;
    }

    /**
     * Generic so the source may be a shape, cell, table or run; nothing is computed unless
     * isCalculateCoordinates is set.
     */
    private <T> void calculateCoordinates(ChangeGroup change, T srcNode) {
        if (compareOptions.isCalculateCoordinates()) {
            CoordinateCalculator.calculate(change, srcNode);
        }
    }

    /**
     * Saves state before the caller alters the group, and adds it without a duplicate check, so a
     * group handled in several passes is listed once per call.
     */
    private void trackChange(ChangeGroup changeGroup) {
        changeGroup.saveState();
        pendingChanges.add(changeGroup);
    }

    @Override
    public void close() {
        // Disposes the same object buildPresentation returned, so callers must finish with the
        // result before closing; a builder closed before any build does nothing.
        if (presentation != null) presentation.dispose();
    }
}
