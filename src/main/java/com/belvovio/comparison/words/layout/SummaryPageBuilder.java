/*
 * Appends a summary section to a generated Word document that reports how many components were
 * deleted, inserted or had their style changed. buildSummaryPage takes the display culture from
 * the current thread and falls back to en-US. It then resets the three counters and fills them
 * through the recursive countChanges walk over the diff tree. Next it builds one paragraph
 * container whose lines depend on those counts and on the display flags in CompareOptions. When
 * the extended summary is on, appendExtendedStatistics adds session details to the same container
 * before it is attached to the new section, which finally gets a header and a footer entry. The
 * counters are instance fields shared by both methods and reset on each call, so concurrent calls
 * on one builder would mix their totals.
 */
package com.belvovio.comparison.words.layout;

import com.belvovio.comparison.internal.engine.api.base.runtime.globalization.CultureNames;
import com.belvovio.comparison.internal.engine.api.base.runtime.threading.ThreadInfo;
import com.belvovio.comparison.internal.css.BlockNode2;
import com.belvovio.comparison.internal.css.Document2;
import com.belvovio.comparison.internal.css.FieldEntry;
import com.belvovio.comparison.internal.css.Paragraph;
import com.belvovio.comparison.internal.css.Section;
import com.belvovio.comparison.internal.css.TextRun3;
import com.belvovio.comparison.internal.css.TextStyle;
import com.belvovio.comparison.localization.SupportedLocales;
import com.belvovio.comparison.localization.LocalizationResources;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.options.ComparisonSession;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.utils.CultureInfo;
import com.belvovio.comparison.words.api.nodes.AbstractChangeNode;
import com.belvovio.comparison.words.api.nodes.ChangeNode;

import java.awt.Color;
import java.util.List;

public class SummaryPageBuilder {
    /**
     * Count of INSERTED nodes found by countChanges. The walk never goes below an inserted node,
     * so its children are not counted on their own.
     */
    private int insertedCount;

    /**
     * Count of DELETED nodes, plus MODIFIED nodes that carry keywords during a multiple
     * comparison. Such a MODIFIED node can add one here and still have its children counted.
     */
    private int deletedCount;

    /**
     * Count of visited nodes, at any depth, whose style change array is non-empty. This is checked
     * before the change type, so an inserted or deleted node with style changes adds to two
     * counters.
     */
    private int changedStyleCount;

    public final void buildSummaryPage(List<ChangeNode> diffs, Document2 wordsDoc, CompareOptions compareOptions) {
        // Culture name of the current thread, used for every localized string below. An
        // unsupported culture is replaced with en-US, so lookups use either a supported culture or
        // en-US.
        CultureInfo documentCulture = new CultureInfo(CultureNames.getName(ThreadInfo.currentThread().getCurrentCulture()));
        if (!SupportedLocales.isLocaleSupported(documentCulture)) {
            ComparisonLogger.warning("Culture " + documentCulture.getName() + " is not supported, set default culture");
            documentCulture = new CultureInfo("en-US");
        }

        ComparisonLogger.trace("Calculating count of deleted and inserted components.");
        // The counters are fields that keep their values between calls, so without this reset a
        // second call would add to the previous totals.
        insertedCount = 0;
        deletedCount = 0;
        changedStyleCount = 0;
        countChanges(diffs, compareOptions);
        ComparisonLogger.trace("Count of deleted components was calculated: {}", deletedCount);
        ComparisonLogger.trace("Count of inserted components was calculated: {}", insertedCount);
        // The section is added to the document now, but the paragraph container is attached only
        // at the end, after all lines and the optional extended block have been appended.
        Section section = new com.belvovio.comparison.internal.css.ll(wordsDoc);
        wordsDoc.appendChild(section);
        Paragraph par = new com.belvovio.comparison.internal.css.E(wordsDoc);
        BlockNode2 par1 = new com.belvovio.comparison.internal.css.jE(wordsDoc);
        // The title block gets alignment 1 and spacing 15. The count lines below set only spacing
        // 10, and the style-change line sets neither.
        par1.getParagraphFormat().setAlignment(1);
        par1.getParagraphFormat().setSpacing(15);
        LocalizationResources localization = new LocalizationResources();
        TextRun3 headerText = new com.belvovio.comparison.internal.css.RunNode(wordsDoc);
        headerText.setText(localization.getString("SUMMARY.PAGE", documentCulture));
        TextStyle headerFontInfo = headerText.getFont();
        // The title uses the options' default deleted colour rather than a fixed colour.
        headerFontInfo.setColor(compareOptions.getDefaultDeletedColor());
        headerFontInfo.setSize(25);
        par1.appendChild(headerText);
        par.appendChild(par1);
        // All three counters at zero means no difference was found. A single message line then
        // replaces the count lines, and the display flags are not consulted in this branch.
        if (deletedCount == 0 && insertedCount == 0 && changedStyleCount == 0) {
            BlockNode2 par2 = new com.belvovio.comparison.internal.css.jE(wordsDoc);
            par2.getParagraphFormat().setSpacing(10);
            par2.getParagraphFormat().setAlignment(1);
            TextRun3 run = new com.belvovio.comparison.internal.css.RunNode(wordsDoc);
            run.setText(localization.getString("SOURCE.AND.TARGET.FILE.ARE.EQUALS", documentCulture));
            run.getFont().setColor(Color.BLACK);
            run.getFont().setSize(16);
            par2.appendChild(run);
            par.appendChild(par2);
        } else {
            // When differences exist but all three display flags are off, a notice is written
            // instead of counts. Each flag that is set adds its own line below, so showing deleted
            // and inserted content with style detection off gives exactly two count lines.
            if (!compareOptions.isShowInsertedContent() && !compareOptions.isShowDeletedContent() && !compareOptions.isDetectStyleChanges()) {
                BlockNode2 par2 = new com.belvovio.comparison.internal.css.jE(wordsDoc);
                par2.getParagraphFormat().setSpacing(10);
                TextRun3 run = new com.belvovio.comparison.internal.css.RunNode(wordsDoc);
                run.setText(localization.getString("SHOW.CONTENT.DISABLED", documentCulture));
                run.getFont().setColor(Color.BLACK);
                run.getFont().setSize(16);
                run.getFont().setName("Times New Roman");
                par2.appendChild(run);
                par.appendChild(par2);
            }

            if (compareOptions.isShowDeletedContent()) {
                BlockNode2 par2 = new com.belvovio.comparison.internal.css.jE(wordsDoc);
                par2.getParagraphFormat().setSpacing(10);
                TextRun3 run = new com.belvovio.comparison.internal.css.RunNode(wordsDoc);
                // The count is concatenated right after the localized label, so any separator has
                // to come from the label text itself. For example, a label followed by 3 renders
                // as the label immediately followed by "3".
                run.setText(localization.getString("COUNT.OF.DELETED.COMPONENTS", documentCulture) + deletedCount);
                TextStyle headerFont = run.getFont();
                // Each count line takes its font colour from the matching item style in the
                // options, so the deleted, inserted and style lines use the colours configured for
                // those change kinds.
                headerFont.setColor(compareOptions.getDeletedItemStyle().getFontColor());
                headerFont.setSize(16);
                headerFont.setName("Times New Roman");
                par2.appendChild(run);
                par.appendChild(par2);
            }

            if (compareOptions.isShowInsertedContent()) {
                BlockNode2 par2 = new com.belvovio.comparison.internal.css.jE(wordsDoc);
                par2.getParagraphFormat().setSpacing(10);
                TextRun3 run = new com.belvovio.comparison.internal.css.RunNode(wordsDoc);
                run.setText(localization.getString("COUNT.OF.INSERTED.COMPONENTS", documentCulture) + insertedCount);
                TextStyle headerFont = run.getFont();
                headerFont.setColor(compareOptions.getInsertedItemStyle().getFontColor());
                headerFont.setSize(16);
                headerFont.setName("Times New Roman");
                par2.appendChild(run);
                par.appendChild(par2);
            }

            if (compareOptions.isDetectStyleChanges()) {
                // Unlike the two count lines above, this paragraph gets no spacing.
                BlockNode2 par2 = new com.belvovio.comparison.internal.css.jE(wordsDoc);
                TextRun3 run = new com.belvovio.comparison.internal.css.RunNode(wordsDoc);
                run.setText(localization.getString("NUMBER.OF.CHANGED.STYLES", documentCulture) + changedStyleCount);
                TextStyle headerFont = run.getFont();
                headerFont.setColor(compareOptions.getChangedItemStyle().getFontColor());
                headerFont.setSize(16);
                headerFont.setName("Times New Roman");
                par2.appendChild(run);
                par.appendChild(par2);
            }
        }

        // The extended block goes into the same container after the count lines, whether or not
        // differences were found.
        if (compareOptions.isExtendedSummaryPage()) {
            appendExtendedStatistics(wordsDoc, compareOptions, localization, documentCulture, par);
        }

        // Attaching the container here places every line built above into the section in the order
        // it was appended.
        section.appendChild(par);
        // add header and footer
        FieldEntry headerInfo = new FieldEntry(wordsDoc, 1);
        section.getHeadersFooters().add(headerInfo);
        FieldEntry footerInfo = new FieldEntry(wordsDoc, 3);
        section.getHeadersFooters().add(footerInfo);
        section.getHeadersFooters().get(0).appendChild(new BlockNode2(wordsDoc));
        section.getHeadersFooters().get(1).appendChild(new BlockNode2(wordsDoc));
    }

    /**
     * Adds the extended statistics lines to the caller's container: a heading, the comparison date
     * and time, the source path, one or more target path lines taken from the session messages,
     * and the comparison version. Every value comes from the ComparisonSession returned by the
     * options' additional settings and is concatenated to its localized label.
     */
    private void appendExtendedStatistics(Document2 wordsDoc, CompareOptions compareOptions, LocalizationResources localization, CultureInfo documentCulture, Paragraph par) {
        ComparisonSession comparison = compareOptions.getAdditionalSettings();
        BlockNode2 par1 = new com.belvovio.comparison.internal.css.jE(wordsDoc);
        par1.getParagraphFormat().setSpacing(10);
        TextRun3 run = new com.belvovio.comparison.internal.css.RunNode(wordsDoc);
        run.setText(localization.getString("EXTENDED.STATISTICS", documentCulture));
        // Alignment and spacing 15 are set after the spacing 10 above, so the heading ends up with
        // spacing 15.
        par1.getParagraphFormat().setAlignment(1);
        par1.getParagraphFormat().setSpacing(15);
        // No colour is set on the heading, unlike every other line of this block.
        TextStyle headerFont = run.getFont();
        headerFont.setSize(16);
        headerFont.setName("Times New Roman");
        par1.appendChild(run);
        par.appendChild(par1);
        BlockNode2 par2 = new com.belvovio.comparison.internal.css.jE(wordsDoc);
        par2.getParagraphFormat().setSpacing(10);
        TextRun3 run1 = new com.belvovio.comparison.internal.css.RunNode(wordsDoc);
        run1.setText(localization.getString("COMPARISON.DATE", documentCulture) + comparison.getComparisonDate());
        TextStyle headerFont1 = run1.getFont();
        headerFont1.setColor(Color.BLACK);
        headerFont1.setSize(16);
        headerFont1.setName("Times New Roman");
        par2.appendChild(run1);
        par.appendChild(par2);
        BlockNode2 par3 = new com.belvovio.comparison.internal.css.jE(wordsDoc);
        par3.getParagraphFormat().setSpacing(10);
        TextRun3 run2 = new com.belvovio.comparison.internal.css.RunNode(wordsDoc);
        run2.setText(localization.getString("COMPARISON.TIME", documentCulture) + comparison.getComparisonTime());
        TextStyle headerFont2 = run2.getFont();
        headerFont2.setColor(Color.BLACK);
        headerFont2.setSize(16);
        headerFont2.setName("Times New Roman");
        par3.appendChild(run2);
        par.appendChild(par3);
        BlockNode2 par4 = new com.belvovio.comparison.internal.css.jE(wordsDoc);
        par4.getParagraphFormat().setSpacing(10);
        TextRun3 run3 = new com.belvovio.comparison.internal.css.RunNode(wordsDoc);
        run3.setText(localization.getString("SOURCE.PATH", documentCulture) + comparison.getSourcePath());
        TextStyle headerFont3 = run3.getFont();
        headerFont3.setColor(Color.BLACK);
        // The source and target path lines use size 14, while the date, time and version lines use
        // 16.
        headerFont3.setSize(14);
        headerFont3.setName("Times New Roman");
        par4.appendChild(run3);
        par.appendChild(par4);

        // With more than one message, each message gets a numbered target path line, so messages a
        // and b give the label plus "(1): a" and the label plus "(2): b". Otherwise the else
        // branch writes the label, ": " and the first message with no number.
        if (comparison.getMessages().size() > 1) {
            int counter = 0;
            for (String message : comparison.getMessages()) {
                BlockNode2 par5 = new com.belvovio.comparison.internal.css.jE(wordsDoc);
                par5.getParagraphFormat().setSpacing(10);
                TextRun3 run4 = new com.belvovio.comparison.internal.css.RunNode(wordsDoc);
                // The prefix increment makes the numbering start at 1.
                run4.setText(localization.getString("TARGET.PATH", documentCulture) + "(" + ++counter + "): " + message);
                TextStyle headerFont4 = run4.getFont();
                headerFont4.setColor(Color.BLACK);
                headerFont4.setSize(14);
                headerFont4.setName("Times New Roman");
                par5.appendChild(run4);
                par.appendChild(par5);
            }
        } else {
            BlockNode2 par5 = new com.belvovio.comparison.internal.css.jE(wordsDoc);
            par5.getParagraphFormat().setSpacing(10);
            TextRun3 run4 = new com.belvovio.comparison.internal.css.RunNode(wordsDoc);
            run4.setText(localization.getString("TARGET.PATH", documentCulture) + ": " + comparison.getMessages().get(0));
            TextStyle headerFont4 = run4.getFont();
            headerFont4.setColor(Color.BLACK);
            headerFont4.setSize(14);
            headerFont4.setName("Times New Roman");
            par5.appendChild(run4);
            par.appendChild(par5);
        }

        BlockNode2 par6 = new com.belvovio.comparison.internal.css.jE(wordsDoc);
        par6.getParagraphFormat().setSpacing(10);
        TextRun3 run5 = new com.belvovio.comparison.internal.css.RunNode(wordsDoc);
        run5.setText(localization.getString("COMPARISON.VERSION", documentCulture) + comparison.getComparisonVersion());
        TextStyle headerFont5 = run5.getFont();
        headerFont5.setColor(Color.BLACK);
        headerFont5.setSize(16);
        headerFont5.setName("Times New Roman");
        par6.appendChild(run5);
        par.appendChild(par6);
    }

    /**
     * Walks the diff list depth first and updates the three counters. A node's children are
     * visited only when it is neither DELETED nor INSERTED and is an AbstractChangeNode with a
     * non-empty child list, so a deleted subtree counts as one deletion. For example, a MODIFIED
     * parent with two INSERTED children and one DELETED child adds 2 to the inserted count and 1
     * to the deleted count, plus 1 more deletion if the parent has keywords and multiple
     * comparison is on.
     */
    private void countChanges(List<ChangeNode> diffs, CompareOptions compareOptions) {
        for (ChangeNode diff : diffs) {
            if (diff.getStyleChanges().length > 0) {
                changedStyleCount++;
            }

            ChangeType changeType = diff.getChangeType();
            // During a multiple comparison, a modified node with a non-empty keyword list also
            // counts as a deletion. The cast requires every MODIFIED node reaching this check to
            // be an AbstractChangeNode.
            if (changeType == ChangeType.MODIFIED
                    && ((AbstractChangeNode) diff).getKeywords() != null
                    && !((AbstractChangeNode) diff).getKeywords().isEmpty()
                    && compareOptions.isMultipleComparison()) {
                deletedCount++;
            }

            if (changeType == ChangeType.DELETED) {
                deletedCount++;
            } else if (changeType == ChangeType.INSERTED) {
                insertedCount++;
            } else if (diff instanceof AbstractChangeNode && !((AbstractChangeNode) diff).getChildren().isEmpty())
                countChanges(((AbstractChangeNode) diff).getChildren(), compareOptions);
        }
    }
}
