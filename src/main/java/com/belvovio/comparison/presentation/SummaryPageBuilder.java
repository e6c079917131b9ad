/*
 * Lays out a summary on a given slide from a list of change groups and the comparison options.
 * buildSummaryPage resolves a culture and counts deleted, inserted and style-changed entries
 * through three recursive counters. It then fills one or two SlideAutoShape text boxes with
 * localized lines, or a single "equal" line when all counts are zero. When the options ask for an
 * extended summary, addExtendedStatistics adds two more boxes with date, time, paths and version,
 * sized by calculateExtendedStatisticsHeight. The methods share no fields; they pass along the
 * sheet, the LocalizationResources instance and the chosen culture.
 */
package com.belvovio.comparison.presentation;

import com.belvovio.comparison.internal.runtime.Int32Helper;
import com.belvovio.comparison.internal.runtime.StringHelper;
import com.belvovio.comparison.internal.c.a.b.a.f.Culture;
import com.belvovio.comparison.internal.c.a.b.a.thread.t;
import com.belvovio.comparison.internal.shapes.da;
import com.belvovio.comparison.internal.shapes.SlideAutoShape;
import com.belvovio.comparison.internal.shapes.hd;
import com.belvovio.comparison.internal.shapes.SlideParagraph;
import com.belvovio.comparison.internal.shapes.SlidePortion;
import com.belvovio.comparison.internal.shapes.PortionFormat;
import com.belvovio.comparison.internal.shapes.lk;
import com.belvovio.comparison.internal.shapes.SlideTextFrame;
import com.belvovio.comparison.internal.shapes.mk;
import com.belvovio.comparison.internal.shapes.ml;
import com.belvovio.comparison.internal.shapes.rK;
import com.belvovio.comparison.internal.shapes.rg;
import com.belvovio.comparison.localization.LocalizationResources;
import com.belvovio.comparison.localization.SupportedLocales;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.elements2.model.nodes.ChangeGroup;
import com.belvovio.comparison.elements2.model.nodes.GroupShape;
import com.belvovio.comparison.elements2.model.nodes.TextPartNode;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.utils.ColorValue2;
import com.belvovio.comparison.utils.CultureInfo;

import java.awt.Color;
import java.util.List;

/**
 * Holds no fields, so each call builds only from its arguments and separate calls share nothing.
 */
public class SummaryPageBuilder {
	
	/**
	 * Builds summary page for a slide.
	 *
	 * @param changes The changes.
	 * @param slide   The slide.
	 * @param options the comparison options
	 */
	public final void buildSummaryPage(List<ChangeGroup> changes, lk slide, CompareOptions options) {
        // The culture is looked up on every call rather than taken from options; an unsupported
        // one is replaced by en-US below, so every resource lookup uses a locale that
        // SupportedLocales accepts.
        CultureInfo culture = new CultureInfo(Culture.b(t.kaF().jXC()));
        if (!SupportedLocales.isLocaleSupported(culture))
        {
            ComparisonLogger.warning("Culture " + culture.getName() + " is not supported, set default culture");
            culture = new CultureInfo("en-US");
        }
        // slideWidth is a fixed 400, not a measured width; the shape offsets below derive from it,
        // e.g. 400 - 100 = 300 for the first box and 400 - 200 = 200 for the second.
        final float slideWidth = 400;
		LocalizationResources resourceManager = new LocalizationResources();
        ml contents = slide.mmE();
        // The sheet reached through index 0 of the slide contents receives every shape this class
        // adds, including those from addExtendedStatistics.
        mk sheet = contents.a(contents.bbG(0));
        // All three totals are computed before any shape is built because together they choose the
        // branch below; the detailed branch calls the same counters again for the text it writes.
        int deletedComponents = countDeletedComponents(changes, options);
        int insertedComponents = countInsertedComponents(changes, options);
        int changedStyles = countChangedStyles(changes, options);
        SlideAutoShape textBoxFrameEx1 = sheet.lQH().e(5, slideWidth - 100, 100, 200, 50);
        textBoxFrameEx1.lPr().hf((byte) 0);
        textBoxFrameEx1.mgG().mof().setColor(ColorValue2.fromDefault().toAwtColor());
        SlideTextFrame textFrame = textBoxFrameEx1.lNB();
        // The equality message appears only when all three totals are zero; 0 deleted, 2 inserted
        // and 0 styles still takes the detailed branch.
        if ((deletedComponents == 0) && (insertedComponents == 0) && (changedStyles == 0))
        {
            SlideParagraph paragraph = textFrame.mpa().bbs(0);
            paragraph.mlL().setAlignment(1);
            paragraph.mlL().ja(20);
            paragraph.mlK().bbx(0).cq(resourceManager.getString("SOURCE.AND.TARGET.FILE.ARE.EQUALS", culture));
            paragraph.mlK().bbx(0).mmt().lPr().hf((byte) 1);
            paragraph.mlK().bbx(0).mmt().lPr().mfq().setColor(Color.BLACK);
            paragraph.mlK().bbx(0).mmt().a(new da("Times New Roman"));
            paragraph.mlK().bbx(0).mmt().jT(16);
        }
        else
        {
            // The header reuses the first box's paragraph 0 and portion 0, and its colour comes
            // from getDefaultDeletedColor rather than black.
            SlidePortion documentNode = textFrame.mpa().bbs(0).mlK().bbx(0);
            documentNode.cq(resourceManager.getString("SUMMARY.PAGE", culture));

            PortionFormat runProperties = documentNode.mmt();
            hd fillFormat = runProperties.lPr();
            fillFormat.hf((byte) 1);
            fillFormat.mfq().setColor(options.getDefaultDeletedColor());
            runProperties.a(new da("Times New Roman"));
            runProperties.jT(25);
            // textFrame is reassigned to this second box, so every paragraph index used below
            // refers to it and not to the header box.
            SlideAutoShape textBoxFrame = sheet.lQH().e(5, slideWidth - 200, 160, 400, 80);
            textBoxFrame.mgG().mof().setColor(ColorValue2.fromDefault().toAwtColor());
            textBoxFrame.lPr().hf((byte) 0);
            textFrame = textBoxFrame.lNB();
            // When deleted content is hidden, paragraph 0 of this box is left as created and the
            // inserted line still goes to index 1.
            if (options.isShowDeletedContent())
            {
                SlideParagraph paragraph = textFrame.mpa().bbs(0);
                paragraph.mlL().setAlignment(0);
                paragraph.mlL().ja(20);
                ComparisonLogger.trace("Calculating count of deleted components.");
                documentNode = paragraph.mlK().bbx(0);
                documentNode.cq(StringHelper.ae(resourceManager.getString("COUNT.OF.DELETED.COMPONENTS", culture), Int32Helper.toString(countDeletedComponents(changes, options))));
                ComparisonLogger.trace("Count of deleted components was calculated.");
                runProperties = documentNode.mmt();
                runProperties.lPr().hf((byte) 1);
                runProperties.lPr().mfq().setColor(options.getDeletedItemStyle().getFontColor());
                runProperties.a(new da("Times New Roman"));
                runProperties.jT(16);
            }
            // This call runs whatever the flags are, and it comes before bbs(1) is used; the style
            // branch makes its own call before it uses index 2.
            textFrame.mpa().a(new rg());
            if (options.isShowInsertedContent())
            {
                SlideParagraph insertedItemParagraph = textFrame.mpa().bbs(1);
                insertedItemParagraph.mlL().ja(50);
                insertedItemParagraph.mlK().a(new rK());
                ComparisonLogger.trace("Calculating count of inserted components.");
                documentNode = insertedItemParagraph.mlK().bbx(0);
                documentNode.cq(StringHelper.ae(resourceManager.getString("COUNT.OF.INSERTED.COMPONENTS", culture), Int32Helper.toString(countInsertedComponents(changes, options))));
                ComparisonLogger.trace("Count of inserted components was calculated.");
                runProperties = documentNode.mmt();
                runProperties.lPr().hf((byte) 1);
                runProperties.lPr().mfq().setColor(options.getInsertedItemStyle().getFontColor());
                runProperties.a(new da("Times New Roman"));
                runProperties.jT(16);
            }
            // The totals at the top ignore these flags, so style changes alone with detection off
            // still reach this branch; the message below is written only when all three flags are
            // off.
            if (options.isDetectStyleChanges())
            {
                textFrame.mpa().a(new rg());
                SlideParagraph stylePartsParagraph = textFrame.mpa().bbs(2);
                stylePartsParagraph.mlL().ja(50);
                stylePartsParagraph.mlK().a(new rK());
                documentNode = stylePartsParagraph.mlK().bbx(0);
                documentNode.cq(StringHelper.ae(resourceManager.getString("NUMBER.OF.CHANGED.STYLES", culture), Int32Helper.toString(countChangedStyles(changes, options))));
                runProperties = documentNode.mmt();
                runProperties.lPr().hf((byte) 1);
                runProperties.lPr().mfq().setColor(options.getChangedItemStyle().getFontColor());
                runProperties.a(new da("Times New Roman"));
                runProperties.jT(16);
            }
            // Paragraph 0 is free here because the deleted branch, the only other writer of index
            // 0 in this box, did not run.
            if (!options.isShowInsertedContent() && !options.isShowDeletedContent() && !options.isDetectStyleChanges())
            {
                SlideParagraph paragraph = textFrame.mpa().bbs(0);
                paragraph.mlL().setAlignment(0);
                paragraph.mlL().ja(20);
                paragraph.mlK().a(new rK());
                paragraph.mlK().bbx(0).cq(resourceManager.getString("SHOW.CONTENT.DISABLED", culture));
                paragraph.mlK().bbx(0).mmt().lPr().hf((byte) 1);
                paragraph.mlK().bbx(0).mmt().lPr().mfq().setColor(Color.BLACK);
                paragraph.mlK().bbx(0).mmt().a(new da("Times New Roman"));
                paragraph.mlK().bbx(0).mmt().jT(16);
            }
        }
        // Runs after either branch, so extended statistics are added even when source and target
        // are equal.
        if (options.isExtendedSummaryPage())
        {
            addExtendedStatistics(slide, options, resourceManager, culture, sheet);
        }
    }

	/**
	 * Adds a heading box and a statistics box below it to the same sheet. The statistics box takes
	 * its width from slide.mmG().mln().getWidth() and its height from
	 * calculateExtendedStatisticsHeight, and every line is a separate paragraph formatted with the
	 * same black Times New Roman calls.
	 */
	private void addExtendedStatistics(lk slide, CompareOptions options, LocalizationResources resourceManager, CultureInfo culture, mk sheet) {
		final float slideWidth = 400;
        SlideAutoShape textBoxFrame = sheet.lQH().e(5, slideWidth - 100, 240, 200, 16);
		textBoxFrame.lPr().hf((byte) 0);
		textBoxFrame.mgG().mof().setColor(ColorValue2.fromDefault().toAwtColor());
		SlideTextFrame textFrame = textBoxFrame.lNB();
		SlideParagraph paragraph1 = textFrame.mpa().bbs(0);
		SlidePortion documentNode = paragraph1.mlK().bbx(0);
		documentNode.cq(resourceManager.getString("EXTENDED.STATISTICS", culture));
		PortionFormat runProperties = documentNode.mmt();
		runProperties.lPr().hf((byte) 1);
		runProperties.lPr().mfq().setColor(Color.BLACK);
		runProperties.a(new da("Times New Roman"));
		runProperties.jT(16);
		// The offset argument here is slideWidth - 400 = 0, while the heading box above uses 400 -
		// 100 = 300.
		textBoxFrame = sheet.lQH().e(5, slideWidth - 400, 266, (float) slide.mmG().mln().getWidth(), calculateExtendedStatisticsHeight(options));
		textBoxFrame.mgG().mof().setColor(ColorValue2.fromDefault().toAwtColor());
		textBoxFrame.lPr().hf((byte) 0);
		textFrame = textBoxFrame.lNB();
		textFrame.mpb().hH((byte) 0);
		textFrame.mpb().lq(100.0);
		SlideParagraph paragraph = textFrame.mpa().bbs(0);
		paragraph.mlL().setAlignment(0);
		paragraph.mlL().ja(20);
		documentNode = paragraph.mlK().bbx(0);
		// getComparisonDate is appended directly after the localized label with no separator added
		// here, unlike the target lines, which insert ": " themselves.
		documentNode.cq(resourceManager.getString("COMPARISON.DATE", culture) + options.getAdditionalSettings().getComparisonDate());
		runProperties = documentNode.mmt();
		runProperties.lPr().hf((byte) 1);
		runProperties.lPr().mfq().setColor(Color.BLACK);
		runProperties.a(new da("Times New Roman"));
		runProperties.jT(16);

		textFrame.mpa().a(new rg());
		SlideParagraph paragraph2 = textFrame.mpa().bbs(1);
		paragraph2.mlL().ja(20);
		paragraph2.mlK().a(new rK());

		documentNode = paragraph2.mlK().bbx(0);
		documentNode.cq(resourceManager.getString("COMPARISON.TIME", culture) + options.getAdditionalSettings().getComparisonTime());
		runProperties = documentNode.mmt();
		runProperties.lPr().hf((byte) 1);
		runProperties.lPr().mfq().setColor(Color.BLACK);
		runProperties.a(new da("Times New Roman"));
		runProperties.jT(16);
		textFrame.mpa().a(new rg());
		SlideParagraph paragraph3 = textFrame.mpa().bbs(2);
		paragraph3.mlL().ja(20);
		paragraph3.mlK().a(new rK());
		documentNode = paragraph3.mlK().bbx(0);
		documentNode.cq(resourceManager.getString("SOURCE.PATH", culture) + options.getAdditionalSettings().getSourcePath());
		runProperties = documentNode.mmt();
		runProperties.lPr().hf((byte) 1);
		runProperties.lPr().mfq().setColor(Color.BLACK);
		runProperties.a(new da("Times New Roman"));
		runProperties.jT(16);
		// index of the next paragraph in the statistics frame
		int i = 3;
		// With two or more targets, each line gets a 1-based number from ++j, e.g. "label (1): a"
		// then "label (2): b"; with one target the label is followed only by ": ".
		if (options.getAdditionalSettings().getTargetPaths().size() > 1) {
			int j = 0;
			for (String str : options.getAdditionalSettings().getTargetPaths()) {
				textFrame.mpa().a(new rg());
				// i++ uses the current index and then advances, so three targets use indexes 3, 4
				// and 5 and leave i at 6 for the version line.
				SlideParagraph targetParagraph = textFrame.mpa().bbs(i++);
				documentNode = targetParagraph.mlK().bbx(0);
				targetParagraph.mlL().ja(20);
				targetParagraph.mlK().a(new rK());
				documentNode.cq(resourceManager.getString("TARGET.PATH", culture) + " (" + ++j + "): " + str);
				runProperties = documentNode.mmt();
				runProperties.lPr().hf((byte) 1);
				runProperties.lPr().mfq().setColor(Color.BLACK);
				runProperties.a(new da("Times New Roman"));
				runProperties.jT(16);
			}
		} else {
			// A list of size 0 also lands here, and get(0) on an empty List throws
			// IndexOutOfBoundsException, so at least one target path is required.
			textFrame.mpa().a(new rg());
			SlideParagraph targetParagraph = textFrame.mpa().bbs(i++);
			targetParagraph.mlL().ja(20);
			targetParagraph.mlK().a(new rK());
			documentNode = targetParagraph.mlK().bbx(0);
			documentNode.cq(resourceManager.getString("TARGET.PATH", culture) + ": "
					+ options.getAdditionalSettings().getTargetPaths().get(0));
			runProperties = documentNode.mmt();
			runProperties.lPr().hf((byte) 1);
			runProperties.lPr().mfq().setColor(Color.BLACK);
			runProperties.a(new da("Times New Roman"));
			runProperties.jT(16);
		}
		textFrame.mpa().a(new rg());
		// i is 4 after the single-target branch, or 3 plus the number of targets after the loop,
		// which keeps the version line directly after the last target.
		SlideParagraph versionParagraph = textFrame.mpa().bbs(i);
		versionParagraph.mlL().ja(20);
		versionParagraph.mlK().a(new rK());
		documentNode = versionParagraph.mlK().bbx(0);
		documentNode.cq(resourceManager.getString("COMPARISON.VERSION", culture) + options.getAdditionalSettings().getComparisonVersion());
		runProperties = documentNode.mmt();
		runProperties.lPr().hf((byte) 1);
		runProperties.lPr().mfq().setColor(Color.BLACK);
		runProperties.a(new da("Times New Roman"));
		runProperties.jT(16);
	}


    /**
     * rows counts the four fixed lines: date, time, source path and version. With more than one
     * target, each target adds a row at 26 per row, so three targets give (4 + 3) * 26 = 182.
     * Otherwise one target row at 28 per row gives (4 + 1) * 28 = 140. This must stay in step with
     * the number of paragraphs addExtendedStatistics writes.
     */
    private int calculateExtendedStatisticsHeight(CompareOptions options)
    {
        int rows = 4;
        if (options.getAdditionalSettings().getTargetPaths().size() > 1)
        {
            return (rows + options.getAdditionalSettings().getTargetPaths().size()) * 26;
        }
        else
        {
            return (rows + 1) * 28;
        }
    }

    /// <summary>
    /// Counts the inserted components recursively.
    /// </summary>
    /// <param name="changes">The changes.</param>
    private int countInsertedComponents(List<ChangeGroup> changes, CompareOptions options) {
    	// Each node adds one for its own INSERTED type, and a GroupShape also adds one per
    	// INSERTED entry in getComments. Children are visited only when the replies list is empty
    	// and getMarkNestedContent is true. An INSERTED GroupShape with one INSERTED comment out
    	// of two and no replies yields 2. An empty list yields 0, and a null list throws
    	// NullPointerException in the for-each.
    	int count = 0;
        for (ChangeGroup c : changes) {
        	ChangeGroup componentChange = c; 
            if (componentChange instanceof GroupShape) {
                for (TextPartNode inserted : ((GroupShape)componentChange).getComments())
                {
                    if (inserted.getChangeType() == ChangeType.INSERTED)
                    {
                        count++;
                    }
                }
            }
            if (componentChange.getChangeType() == ChangeType.INSERTED) {
                count++;
            }
            if (!componentChange.getReplies().isEmpty()) {
                count += countInsertedComponents(componentChange.getReplies(), options);
            } else if(options.getMarkNestedContent() && !componentChange.getChildren().isEmpty()) {
            	count += countInsertedComponents(componentChange.getChildren(), options);
            }
        }
        return count;
    }
    /// <summary>
    /// Counts the deleted components recursively.
    /// </summary>
    /// <param name="changes">The changes.</param>
    private int countDeletedComponents(List<ChangeGroup> changes, CompareOptions options) {
    	// Same traversal as countInsertedComponents but matching DELETED; the comment loop's
    	// variable is named inserted while it tests for DELETED.
    	int count = 0;
    	for (ChangeGroup c : changes) {
        	ChangeGroup componentChange = c; 
            if (componentChange instanceof GroupShape) {
                for (TextPartNode inserted : ((GroupShape)componentChange).getComments()) {
                    if (inserted.getChangeType() == ChangeType.DELETED) {
                        count++;
                    }
                }
            }
            // A node's own type and its comments are counted independently, so a DELETED
            // GroupShape with one DELETED comment adds 2.
            if (componentChange.getChangeType() == ChangeType.DELETED) {
                count++;
            }
            if (!componentChange.getReplies().isEmpty()) {
                count += countDeletedComponents(componentChange.getReplies(), options);
            } else if(options.getMarkNestedContent() && !componentChange.getChildren().isEmpty()) {
            	count += countDeletedComponents(componentChange.getChildren(), options);
            }
        }
        return count;
    }
    /// <summary>
    /// Counts the changed styles recursively.
    /// </summary>
    /// <param name="changes">The changes.</param>
    private int countChangedStyles(List<ChangeGroup> changes, CompareOptions options) {
    	// A node or comment adds 1 when its getStyleChanges list is nonempty, however many entries
    	// it holds, so three style changes on one node still add 1. Recursion follows replies
    	// only; children are never visited, and options is passed along without being read here.
    	int count = 0;
    	for (ChangeGroup c : changes) {
			ChangeGroup componentChange = c;
    		if (componentChange instanceof GroupShape) {
                for (TextPartNode styleTextPartChange : ((GroupShape)componentChange).getComments())
                {
                    if (!styleTextPartChange.getStyleChanges().isEmpty())
                    {
                        count++;
                    }
                }
            }
            if (!componentChange.getStyleChanges().isEmpty()) {
                count++; 
            }
            if (!componentChange.getReplies().isEmpty()) {
                count += countChangedStyles(componentChange.getReplies(), options);
            }
        }
        return count;
    }

}
