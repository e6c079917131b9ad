/*
 * Builds a summary page that reports how many inserted, deleted and style-changed blocks a
 * comparison produced. generate first walks the change tree through countChanges, which recurses
 * into children and, when enabled, nested container items, filling three shared counters. It then
 * adds a titled header and a column of text boxes, each created empty by addSummaryLine at a
 * vertical position that grows in steps of 30 and then filled with text and format by the caller.
 * When the extended option is on, addExtendedStatistics appends date, time, paths and version
 * below the last line.
 */
package com.belvovio.comparison.converter;

import com.belvovio.comparison.common.BoolUtils;
import com.belvovio.comparison.common.Utils;
import com.belvovio.comparison.common.exceptions.SummaryPageException;
import com.belvovio.comparison.internal.runtime.Int32Utils;
import com.belvovio.comparison.internal.runtime.StringUtil;
import com.belvovio.comparison.internal.document.render.Outline;
import com.belvovio.comparison.internal.document.render.n;
import com.belvovio.comparison.internal.document.render.Page;
import com.belvovio.comparison.internal.document.render.aO;
import com.belvovio.comparison.internal.document.render.PageTitle;
import com.belvovio.comparison.internal.document.render.OutlineElement;
import com.belvovio.comparison.internal.document.render.RichText;
import com.belvovio.comparison.changes2.nodes.BlockNode;
import com.belvovio.comparison.changes2.nodes.ChangeNodeBase;
import com.belvovio.comparison.changes2.nodes.ContainerNode;
import com.belvovio.comparison.changes2.nodes.RunNode;
import com.belvovio.comparison.changes2.nodes.TextRunNode;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.result.ChangeType;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

public class SummaryPageGenerator {
    /**
     * Builds the summary page from the counted changes. Any exception is logged and rethrown as
     * SummaryPageException, so callers see only that type and the cause reaches only the log.
     */
    public static Page generate(final CompareOptions options, n context, List<BlockNode> changes) {
        try {
            Page page = new Page();

            // Vertical position of the next line; addSummaryLine adds 50 to it for the box's top
            // padding, so the first line sits at 90.
            int summaryY = 40;
            // One-element arrays act as mutable counters that the recursive countChanges
            // increments across all levels of the tree.
            final int[] insertedCounter = {0};
            final int[] deletedCounter = {0};
            final int[] changedCounter = {0};
            countChanges(insertedCounter, deletedCounter, changedCounter, changes, options);
            int iCounter = insertedCounter[0];
            int dCounter = deletedCounter[0];
            int cCounter = changedCounter[0];

            page.setHeader(new PageTitle());
            final RichText summaryPage = new RichText();
            summaryPage.setText("Summary Page");
            summaryPage.setFormat(aO.getDefault());
            page.getHeader().setLeftFrame(summaryPage);

            // Colors the title with the options' default deleted color through
            // Utils.executeIfVisible; size and bold are then set on the same header format.
            Utils.executeIfVisible(options.getDefaultDeletedColor(), new Utils.ColorConsumer() {
                @Override
                public void exec(Color value) {
                    page.getHeader().getLeftFrame().getFormat().setFontColor(value);
                }
            });

            page.getHeader().getLeftFrame().getFormat().setFontSize(24);
            page.getHeader().getLeftFrame().getFormat().setBold(true);

            // Equality is decided by the counts alone, before any show option is checked, so a
            // comparison with no counted changes prints this message even when every show option
            // is off.
            if (dCounter == 0 && iCounter == 0 && cCounter == 0) {
                RichText newParagraph = addSummaryLine(context, page, summaryY, null);

                newParagraph.setText("SOURCE AND TARGET FILES ARE EQUAL");

                aO format = aO.getDefault();
                format.setFontColor(Color.BLACK);
                format.setFontSize(20);
                newParagraph.setFormat(format);
            } else {
                // Reached only when changes exist but all three count lines below are switched
                // off, so this message stands in for them.
                if (!options.isShowInsertedContent()
                        && !options.isShowDeletedContent()
                        && !options.isDetectStyleChanges()) {
                    RichText newParagraph = addSummaryLine(context, page, summaryY, null);

                    newParagraph.setText("Show content option is disabled");

                    aO format = aO.getDefault();
                    format.setFontColor(Color.BLACK);
                    format.setFontSize(18);
                    newParagraph.setFormat(format);
                }

                // The inserted line keeps summaryY unchanged at 40; the deleted and style lines
                // each add 30 first, so with all three shown they sit at 40, 70 and 100, with top
                // padding 90, 120 and 150.
                if (options.isShowInsertedContent()) {
                    final RichText newParagraph = addSummaryLine(context, page, summaryY, null);
                    newParagraph.setText(StringUtil.concat("Inserted elements: ", Int32Utils.toString(iCounter)));
                    // The default format is set before the color and size below, which then modify
                    // it through getFormat, so this call must come first.
                    newParagraph.setFormat(aO.getDefault());

                    //set style for inserted items
                    Utils.executeIfVisible(options.getInsertedItemStyle().getFontColor(), new Utils.ColorConsumer() {
                        @Override
                        public void exec(Color value) {
                            newParagraph.getFormat().setFontColor(value);
                        }
                    });

                    //set text size
                    newParagraph.getFormat().setFontSize(18);
                }

                if (options.isShowDeletedContent()) {
                    // The step is taken even when the inserted line is hidden, so in that case
                    // this line sits at 70 and leaves a gap at 40.
                    summaryY += 30;

                    final RichText newParagraph1 = addSummaryLine(context, page, summaryY, null);
                    newParagraph1.setText(StringUtil.concat("Deleted elements: ", Int32Utils.toString(dCounter)));
                    newParagraph1.setFormat(aO.getDefault());

                    //set style for deleted items
                    Utils.executeIfVisible(options.getDeletedItemStyle().getFontColor(), new Utils.ColorConsumer() {
                        @Override
                        public void exec(Color value) {
                            newParagraph1.getFormat().setFontColor(value);
                        }
                    });

                    //set text size
                    newParagraph1.getFormat().setFontSize(18);
                }

                // The style-changed line appears only when style detection is on, although
                // countChanges gathers its count regardless of this option.
                if (options.isDetectStyleChanges()) {
                    summaryY += 30;

                    final RichText newParagraph2 = addSummaryLine(context, page, summaryY, null);
                    newParagraph2.setText(StringUtil.concat("Style Changed elements: ", Int32Utils.toString(cCounter)));
                    newParagraph2.setFormat(aO.getDefault());

                    //set style for style changed items
                    Utils.executeIfVisible(options.getChangedItemStyle().getFontColor(), new Utils.ColorConsumer() {
                        @Override
                        public void exec(Color value) {
                            newParagraph2.getFormat().setFontColor(value);
                        }
                    });

                    //set text size
                    newParagraph2.getFormat().setFontSize(18);
                }
            }

            // summaryY is passed by value, so the extended lines continue 30 below the last count
            // line without changing this method's copy; after three count lines they begin at 130.
            if (options.isExtendedSummaryPage()) {
                addExtendedStatistics(options, context, page, summaryY);
            }

            return page;
        } catch (Exception e) {
            ComparisonLogger.error(e,"cd731e4e0f9d - Fatal error in summary page generator");
            throw new SummaryPageException();
        }
    }

    /**
     * Appends a heading and one line each for comparison date, time, source path, every target
     * path and version, adding 30 to summaryY before each line. Lines carrying a path pass that
     * text to addSummaryLine so the box's minimum height follows its length.
     */
    private static void addExtendedStatistics(CompareOptions options, n context, Page page, int summaryY) {
        final RichText newParagraph;
        summaryY += 30;
        aO format;
        newParagraph = addSummaryLine(context, page, summaryY, null);

        newParagraph.setText("\t\tExtended statistics");
        format = aO.getDefault();
        format.setFontSize(18);
        newParagraph.setFormat(format);

        summaryY += 30;

        final RichText newParagraph1 = addSummaryLine(context, page, summaryY, null);
        newParagraph1.setText("Comparison date: " + options.getAdditionalSettings().getComparisonDate());
        //set text size
        format = aO.getDefault();
        format.setFontSize(18);
        newParagraph1.setFormat(format);

        summaryY += 30;

        final RichText newParagraph2 = addSummaryLine(context, page, summaryY, null);
        newParagraph2.setText("Comparison time: " + options.getAdditionalSettings().getComparisonTime());
        //set text size
        format = aO.getDefault();
        format.setFontSize(18);
        newParagraph2.setFormat(format);

        String text = "Source file path: " + options.getAdditionalSettings().getSourcePath();

        summaryY += 30;

        final RichText newParagraph3 = addSummaryLine(context, page, summaryY, text);
        newParagraph3.setText(text);
        //set text size
        format = aO.getDefault();
        format.setFontSize(18);
        newParagraph3.setFormat(format);

        // With more than one target, each path is numbered from 1, so the second reads "Target
        // file path (2): " plus the path; a single target gets an unnumbered line.
        if (options.getAdditionalSettings().getTargetPaths().size() > 1) {
            List<RichText> texParagraphs = new ArrayList<RichText>();
            for (int i = 0; i < options.getAdditionalSettings().getTargetPaths().size(); i++) {
                String target = "Target file path ("
                        + (i + 1)
                        + "): " + options.getAdditionalSettings().getTargetPaths().get(i);

                summaryY += 30;

                texParagraphs.add(addSummaryLine(context, page, summaryY, target));
                // Index i matches the element just added because the list starts empty and gains
                // exactly one entry per pass.
                texParagraphs.get(i).setText(target);

                //set text size
                format = aO.getDefault();
                format.setFontSize(18);
                texParagraphs.get(i).setFormat(format);
            }
        } else {
            // Requires at least one target path. An empty list throws IndexOutOfBoundsException,
            // which generate turns into SummaryPageException.
            String target = "Target file path: " + options.getAdditionalSettings().getTargetPaths().get(0);
            summaryY += 30;
            final RichText newParagraph4 = addSummaryLine(context, page, summaryY, target);
            newParagraph4.setText(target);
            //set text size
            format = aO.getDefault();
            format.setFontSize(18);
            newParagraph4.setFormat(format);
        }

        // The version line is always last, 30 below the final target line.
        summaryY += 30;

        final RichText newParagraph5 = addSummaryLine(context, page, summaryY, null);
        newParagraph5.setText("Comparison version: " + options.getAdditionalSettings().getComparisonVersion());
        //set text size
        format = aO.getDefault();
        format.setFontSize(18);
        newParagraph5.setFormat(format);
    }

    /**
     * Counts every node in the list whose change type is DELETED, INSERTED or STYLE_CHANGED, then
     * descends, so a parent and its children are each counted; a deleted ChangeNodeBase paragraph
     * with two deleted runs adds 3 to the deleted count.
     */
    private static void countChanges(int[] iCounter,int[] dCounter ,int[] cCounter, List<BlockNode> changes, final CompareOptions options) {
        for (BlockNode change : changes) {
            if (change.getChangeType() == ChangeType.DELETED) {
                dCounter[0]++;
            }
            if (change.getChangeType() == ChangeType.INSERTED) {
                iCounter[0]++;
            }
            if (change.getChangeType() == ChangeType.STYLE_CHANGED) {
                cCounter[0]++;
            }

            if (change instanceof ChangeNodeBase) {
                final ChangeNodeBase changeNode = (ChangeNodeBase) change;
                // Children are visited unless the list is empty or the node is a line-break
                // paragraph, whose children are therefore not walked here.
                if (BoolUtils.allTrue(!changeNode.getChildren().isEmpty(), !isLineBreakParagraph((ChangeNodeBase) change))) {
                    countChanges(iCounter,dCounter,cCounter, changeNode.getChildren(), options);
                } else {
                    // Only when children are not visited does a ContainerNode's nested content get
                    // counted, and only with the mark-nested-content option on; getNestedItems is
                    // called with false.
                    if (BoolUtils.allTrue(changeNode instanceof ContainerNode, options.getMarkNestedContent())) {
                        assert changeNode instanceof ContainerNode : "0a424a3058d0";
                        final List<BlockNode> nestedContent = ((ContainerNode) changeNode).getNestedItems(false);
                        if (!nestedContent.isEmpty()) {
                            countChanges(iCounter,dCounter,cCounter, nestedContent, options);
                        }
                    }
                }
            }
        }
    }

    // an empty text run whose first child is a line break
    private static boolean isLineBreakParagraph(ChangeNodeBase changeNode) {
        // The first child is cast to RunNode; any other type throws ClassCastException, which
        // generate reports as SummaryPageException.
        return changeNode instanceof TextRunNode
                && StringUtil.equal(((TextRunNode) changeNode).getText(), "")
                && !changeNode.getChildren().isEmpty()
                && StringUtil.equal(((RunNode) changeNode.getChildren().get(0)).getValue(), "<BreakLine>");
    }

    /**
     * Creates an empty paragraph inside a new box, adds the box to the page and returns the
     * paragraph for the caller to fill. The box's top padding is summaryY plus 50 and its left
     * padding 10.
     */
    private static RichText addSummaryLine(n context, Page page, int summaryY, String text) {
        Outline boxElement = new Outline();
        boxElement.setMaxHeight(50);
        // Without text the minimum height is fixed at 300; with text it is 10 per character, so a
        // 25-character path gives 250.
        if (text == null) {
            boxElement.setMinHeight(300);
        } else {
            boxElement.setMinHeight(text.length() * 10);
        }
        boxElement.setPaddingTop(summaryY + 50);
        boxElement.setPaddingLeft(10);

        OutlineElement textElement = new OutlineElement();
        RichText newParagraph = new RichText();
        newParagraph.setFormat(aO.getDefault());
        newParagraph.setText(StringUtil.EMPTY);
        textElement.setParagraph(newParagraph);
        boxElement.setContent(textElement);
        page.addElement(boxElement);
        return newParagraph;
    }
}
