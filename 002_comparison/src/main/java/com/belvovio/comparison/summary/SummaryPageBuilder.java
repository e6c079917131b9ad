/*
 * Writes a comparison summary onto the first page of the changed document. Three recursive
 * counters walk the ChangeData tree and tally deleted entries, inserted entries and entries with
 * style changes. createSummaryPage uses those totals to pick between an "files are equal" message
 * and a table with one count per category. Table rows are used by index, and each index past 0 is
 * fetched only after a preceding lSh().a(new rd()) call. When the extended summary option is set,
 * addExtendedStatistics adds a second table listing date, time, source, targets and version, with
 * its height computed by calculateStatisticsHeight.
 */
package com.belvovio.comparison.summary;

import com.belvovio.comparison.core.model.changes.ChangeData;
import com.belvovio.comparison.core.model.changes.ChangeDetail;
import com.belvovio.comparison.core.model.changes.DetailedChangeData;
import com.belvovio.comparison.internal.c.a.a.a.as;
import com.belvovio.comparison.internal.c.a.a.a.bf;
import com.belvovio.comparison.internal.c.a.a.a.f.f;
import com.belvovio.comparison.internal.c.a.a.a.m.t;
import com.belvovio.comparison.internal.shapes.cY;
import com.belvovio.comparison.internal.shapes.ex;
import com.belvovio.comparison.internal.shapes.hb;
import com.belvovio.comparison.internal.shapes.kJ;
import com.belvovio.comparison.internal.shapes.lb;
import com.belvovio.comparison.internal.shapes.le;
import com.belvovio.comparison.internal.shapes.li;
import com.belvovio.comparison.internal.shapes.mX;
import com.belvovio.comparison.internal.shapes.mi;
import com.belvovio.comparison.internal.shapes.mj;
import com.belvovio.comparison.internal.shapes.rH;
import com.belvovio.comparison.internal.shapes.rd;
import com.belvovio.comparison.localization.LocalizationUtil;
import com.belvovio.comparison.localization.SupportedLocales;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.utils.CultureInfo;

import java.awt.Color;
import java.util.List;

/**
 * Builder for summary page of the document.
 */
public class SummaryPageBuilder 
{
	/**
	 * Creates summary page.
	 */
	public final void createSummaryPage(List<ChangeData> result, li changedDocument, CompareOptions compareOptions) {
		
		// shape x coordinates are given relative to this value
		float baseX = 400.0F;
		
		// get corresponding culture
		CultureInfo locale = new CultureInfo(f.b(t.jDZ().jAW()));
		// If the derived culture is not in SupportedLocales, a warning is logged and en-US is used
		// instead, so every later getString lookup runs with a supported culture.
		if (!SupportedLocales.isLocaleSupported(locale))
		{
			ComparisonLogger.warning("Culture " + locale.getName() + " is not supported, set default culture");
			locale = new CultureInfo("en-US");
		}

		
		// create tools instance
		LocalizationUtil localizerUtil = new LocalizationUtil();

		// get changed document's first page
	    mj changedDocumentPageCollection = changedDocument.lPL();
	    // The summary is drawn on the page at position 0 of the changed document's page
	    // collection; every shape below is added to that page.
	    mi changedDocumentFirstPage = changedDocumentPageCollection.a(changedDocumentPageCollection.bah(0));

		// These totals are computed before any layout because together they choose the branch
		// below. The non-equal branch recomputes each shown count when it writes the row text, so
		// those tree walks run twice.
		int numberOfDeletedComponents = countDeletedComponents(result, compareOptions);
		int numberOfInsertedComponents = countInsertedComponents(result, compareOptions);
		int numberOfChangedStyles = countChangedStyles(result, compareOptions);

		// page title (shape type 5, x, y, width, height)
		ex pageTitle = changedDocumentFirstPage.ltT().e(5, baseX - 100.0F, 100.0F, 200.0F, 50.0F);
		// The title shape starts at x = baseX - 100 = 300 and is 200 wide, so it spans 300 to 500
		// and is centred on baseX. The count shape below uses the same rule: it starts at 200 and
		// is 400 wide.
		pageTitle.lsD().hg((byte) 0);
		pageTitle.lJO().lRm().setColor(com.belvovio.comparison.utils.ColorValue.getEmpty().toColor());

		// page title table
		mX pageTitleTable = pageTitle.lqN();

		// The totals ignore the show options. For example, three deletions with deleted content
		// hidden still lead to the else branch, where the deleted row is never written.
		if (numberOfDeletedComponents == 0 && numberOfInsertedComponents ==  0 && numberOfChangedStyles ==  0)
		{
			// The equal case reuses row 0 of the title table and sets alignment 1 on it; the rows
			// in the other branch use alignment 0.
			kJ firstRow = pageTitleTable.lSh().aZT(0);
			firstRow.lOS().setAlignment(1);
			firstRow.lOS().iR(20.0F);

			firstRow.lOR().aZY(0).setText(localizerUtil.getString("SOURCE.AND.TARGET.FILE.ARE.EQUALS", locale)); 
			firstRow.lOR().aZY(0).lPA().lsD().hg((byte) 1);
			firstRow.lOR().aZY(0).lPA().lsD().lIy().setColor(Color.BLACK);
			firstRow.lOR().aZY(0).lPA().a(new cY("Times New Roman"));
			firstRow.lOR().aZY(0).lPA().jL(16.0F);
		}
		else
		{
			// page title
			lb paragraph = pageTitleTable.lSh().aZT(0).lOR().aZY(0);
			// In the non-equal case the title shape keeps only the heading text, and the
			// per-category counts go into a second shape placed lower, at y 160.
			paragraph.setText(localizerUtil.getString("SUMMARY.PAGE", locale));
			le portion = paragraph.lPA();
			hb textFormat = portion.lsD();
			textFormat.hg((byte) 1);
			

			// page title colors
			textFormat.lIy().setColor(compareOptions.getSummaryPageTitleColor());

			// page title font
			portion.a(new cY("Times New Roman"));
			portion.jL(25.0F);

			// create pageTitle shape
			ex pageTitle5 = changedDocumentFirstPage.ltT().e(5, baseX - 200.0F, 160.0F, 400.0F, 80.0F);
			pageTitle5.lJO().lRm().setColor(com.belvovio.comparison.utils.ColorValue.getEmpty().toColor());
			pageTitle5.lsD().hg((byte) 0);

			// pageTitle5 table
			mX pageTitleTable5 = pageTitle5.lqN();

			// Content show enabled
			if (compareOptions.isShowDeletedContent())
			{

				// Deleted counts always take row 0 of the second table, so they stay on top
				// whenever they are shown.
				kJ firstRow5 = pageTitleTable5.lSh().aZT(0);

				firstRow5.lOS().setAlignment(0);
				firstRow5.lOS().iR(20.0F);

				ComparisonLogger.trace("Calculating count of deleted components.");
				lb paragraph5 = firstRow5.lOR().aZY(0);
				// The label comes from the resources in the resolved culture, and the count is
				// converted by as.toString before both are passed to bf.ae.
				paragraph5.setText(bf.ae(localizerUtil.getString("COUNT.OF.DELETED.COMPONENTS", locale), as.toString(countDeletedComponents(result, compareOptions))));
				ComparisonLogger.trace("Count of deleted components was calculated.");


				le portion5 = paragraph5.lPA();
				portion5.lsD().hg((byte) 1);
				portion5.lsD().lIy().setColor(compareOptions.getDeletedItemStyle().getFontColor());
				portion5.a(new cY("Times New Roman"));
				portion5.jL(16.0F);
			}

			// calculate number of inserted components
			pageTitleTable5.lSh().a(new rd());
			// The row appended just before this test is added whether or not inserted content is
			// shown. This keeps index 1 in place, so the style row can still be fetched at index 2
			// when inserted content is hidden.
			if (compareOptions.isShowInsertedContent())
			{

				kJ firstRow5 = pageTitleTable5.lSh().aZT(1);

				firstRow5.lOS().iR(50.0F);

				firstRow5.lOR().a(new rH());

				ComparisonLogger.trace("Calculating count of inserted components.");
				lb paragraph5 = firstRow5.lOR().aZY(0);
				paragraph5.setText(bf.ae(localizerUtil.getString("COUNT.OF.INSERTED.COMPONENTS", locale), as.toString(countInsertedComponents(result, compareOptions))));
				ComparisonLogger.trace("Count of inserted components was calculated.");
				le portion5 = paragraph5.lPA();
				portion5.lsD().hg((byte) 1);
				portion5.lsD().lIy().setColor(compareOptions.getInsertedItemStyle().getFontColor());
				portion5.a(new cY("Times New Roman"));
				portion5.jL(16.0F);
			}

			// calculate number of changed styles
			if (compareOptions.isDetectStyleChanges())
			{
				// The third row is appended only when style detection is on. Index 2 is valid here
				// because two rows already exist: the initial row 0 and the unconditional row 1.
				pageTitleTable5.lSh().a(new rd());
				kJ firstRow5 = pageTitleTable5.lSh().aZT(2);

				firstRow5.lOS().iR(50.0F);

				firstRow5.lOR().a(new rH());

				lb paragraph5 = firstRow5.lOR().aZY(0);

				paragraph5.setText(bf.ae(localizerUtil.getString("NUMBER.OF.CHANGED.STYLES", locale), as.toString(countChangedStyles(result, compareOptions))));
				le portion5 = paragraph5.lPA();
				portion5.lsD().hg((byte) 1);
				portion5.lsD().lIy().setColor(compareOptions.getChangedItemStyle().getFontColor());
				portion5.a(new cY("Times New Roman"));
				portion5.jL(16.0F);
			}

			// Content show disabled
			if (!compareOptions.isShowInsertedContent() && !compareOptions.isShowDeletedContent()
					&& !compareOptions.isDetectStyleChanges())
			{

				// When all three show options are off, row 0 is given the disabled message instead
				// of a count. The unconditionally appended second row gets no text in this case.
				kJ firstRow = pageTitleTable5.lSh().aZT(0);
				firstRow.lOS().setAlignment(0);
				firstRow.lOS().iR(20.0F);

				firstRow.lOR().a(new rH());

				firstRow.lOR().aZY(0).setText(localizerUtil.getString("SHOW.CONTENT.DISABLED", locale));
				firstRow.lOR().aZY(0).lPA().lsD().hg((byte) 1);
				firstRow.lOR().aZY(0).lPA().lsD().lIy().setColor(Color.BLACK);

				firstRow.lOR().aZY(0).lPA().a(new cY("Times New Roman"));
				firstRow.lOR().aZY(0).lPA().jL(16.0F);

			}
		}
		// optional extended statistics
		if (compareOptions.isExtendedSummaryPage())
		{
			// The extended block is added after either branch, so the equal-files case can also
			// show it.
			addExtendedStatistics(changedDocument, compareOptions, localizerUtil, locale, changedDocumentFirstPage);
		}
	}

	/**
	 * Adds extended statistics
	 */
	private void addExtendedStatistics(li changedDocument, CompareOptions compareOptions, LocalizationUtil localizerUtil,
			CultureInfo locale, mi changedDocumentFirstPage)
	{
		// shape x coordinates are given relative to this value
		float baseX = 400.0F;

		// create extended statistics title shape
		ex shapeTitle = changedDocumentFirstPage.ltT().e(5, baseX - 100.0F, 240.0F, 200.0F, 16.0F);
		shapeTitle.lsD().hg((byte) 0);
		shapeTitle.lJO().lRm().setColor(com.belvovio.comparison.utils.ColorValue.getEmpty().toColor());
		mX shapeTitleTable = shapeTitle.lqN();

		// The extended title uses row 0 of its own table, with black bold 16-point text like the
		// other summary rows.
		kJ firstRow = shapeTitleTable.lSh().aZT(0);

		lb paragraph = firstRow.lOR().aZY(0);

		paragraph.setText(localizerUtil.getString("EXTENDED.STATISTICS", locale));

		le portion = paragraph.lPA();

		portion.lsD().hg((byte) 1);
		portion.lsD().lIy().setColor(Color.BLACK);
		

		portion.a(new cY("Times New Roman"));
		portion.jL(16.0F);

		// shapes must differ on height according to number of source and target files
		int markerRows = calculateStatisticsHeight(compareOptions);

		// create pageTitle3 shape
		ex shapeSummary = changedDocumentFirstPage.ltT().e(5, baseX - 400.0F,
				266.0F, (float) changedDocument.lPN().lOu().getWidth(), markerRows);

		// set pageTitle3 border
		shapeSummary.lJO().lRm().setColor(com.belvovio.comparison.utils.ColorValue.getEmpty().toColor());

		// set pageTitle3 style
		shapeSummary.lsD().hg((byte) 0);

		// create pageTitle3 table
		mX shapeSummaryTable = shapeSummary.lqN();

		// The summary shape above starts at x = baseX - 400 = 0 and takes its width from
		// changedDocument. Its y of 266 sits 10 below the title shape's bottom edge (240 + 16).
		// Its height is the value returned by calculateStatisticsHeight, even though the variable
		// holding it is named markerRows.
		shapeSummaryTable.lSi().hI((byte) 0);
		shapeSummaryTable.lSi().kI(100.0);


		// each row is a paragraph of the text frame
		int rowIndex = 0;

		// The date row is fixed at index 0, time at 1 and source at 2. rowIndex is advanced in
		// step with these so that target rows start at 3.
		kJ summaryFirstRow = shapeSummaryTable.lSh().aZT(0);
		summaryFirstRow.lOS().setAlignment(0);
		summaryFirstRow.lOS().iR(20.0F);

		lb paragraph3 = summaryFirstRow.lOR().aZY(0);

		paragraph3.setText(localizerUtil.getString("COMPARISON.DATE", locale)
				+ compareOptions.getSummaryInfo().getComparisonDate());

		le portion3 = paragraph3.lPA();
		portion3.lsD().hg((byte) 1);
		portion3.lsD().lIy().setColor(Color.BLACK);
		portion3.a(new cY("Times New Roman"));
		portion3.jL(16.0F);


		// After this increment rowIndex is 1. The fetch below still uses the literal 1, so the two
		// must stay in agreement if rows are reordered.
		++rowIndex;
		// shapeSummaryTable 1 row comparison time
		shapeSummaryTable.lSh().a(new rd());
		kJ summarySecondRow = shapeSummaryTable.lSh().aZT(1);
		summarySecondRow.lOS().iR(20.0F);
		summarySecondRow.lOR().a(new rH());

		lb paragraphSecondRow = summarySecondRow.lOR().aZY(0);
		paragraphSecondRow.setText(localizerUtil.getString("COMPARISON.TIME", locale)
				+ compareOptions.getSummaryInfo().getComparisonTime());

		le pSecondRow = paragraphSecondRow.lPA();
		pSecondRow.lsD().hg((byte) 1);
		pSecondRow.lsD().lIy().setColor(Color.BLACK);
		pSecondRow.a(new cY("Times New Roman"));
		pSecondRow.jL(16.0F);

		// comparison source
		++rowIndex;
		shapeSummaryTable.lSh().a(new rd());
		kJ summary = shapeSummaryTable.lSh().aZT(2);
		summary.lOS().iR(20.0F);
		summary.lOR().a(new rH());

		lb paragraphSum = summary.lOR().aZY(0);
		paragraphSum.setText(localizerUtil.getString("SOURCE.PATH", locale)
				+ compareOptions.getSummaryInfo().getSourcePath());

		le portionSum = paragraphSum.lPA();
		portionSum.lsD().hg((byte) 1);
		portionSum.lsD().lIy().setColor(Color.BLACK);
		portionSum.a(new cY("Times New Roman"));
		portionSum.jL(16.0F);

		// shapeSummaryTable 3 row target paths

		++rowIndex;
		// With more than one target, each path gets its own row numbered from 1. With exactly one
		// target, the row has no number.
		if (compareOptions.getSummaryInfo().getTargetPaths().size() > 1)
		{
			int bindex = 0;
			for (String p : compareOptions.getSummaryInfo().getTargetPaths())
			{
				shapeSummaryTable.lSh().a(new rd());
				// rowIndex++ both selects the freshly appended row and advances to the next free
				// index. With two targets, rows 3 and 4 hold paths and rowIndex ends at 5.
				kJ targetF = shapeSummaryTable.lSh().aZT(rowIndex++);
				// bindex gives the 1-based number shown in the label, for example "(1): " and
				// "(2): ".
				bindex = bindex + 1;
				lb sourcePaths = targetF.lOR().aZY(0);

				targetF.lOS().iR(20.0F);
				targetF.lOR().a(new rH());

				sourcePaths.setText(localizerUtil.getString("TARGET.PATH", locale) + " (" + bindex + "): "
						+ p);

				le targetPortion = sourcePaths.lPA();

				targetPortion.lsD().hg((byte) 1);
				targetPortion.lsD().lIy().setColor(Color.BLACK);
				targetPortion.a(new cY("Times New Roman"));
				targetPortion.jL(16.0F);

			}

		}
		else
		{
			shapeSummaryTable.lSh().a(new rd());
			// This branch also covers an empty target list, but get(0) needs at least one path; an
			// empty list makes List.get throw IndexOutOfBoundsException.
			kJ targetF = shapeSummaryTable.lSh().aZT(rowIndex++);

			targetF.lOS().iR(20.0F);
			targetF.lOR().a(new rH());

			lb sourcePaths = targetF.lOR().aZY(0);

			sourcePaths.setText(localizerUtil.getString("TARGET.PATH", locale) + ": " + compareOptions.getSummaryInfo()
					.getTargetPaths().get(0));

			le targetPortion = sourcePaths.lPA();

			targetPortion.lsD().hg((byte) 1);
			targetPortion.lsD().lIy().setColor(Color.BLACK);
			targetPortion.a(new cY("Times New Roman"));
			targetPortion.jL(16.0F);
		}

		// shapeSummaryTable last row comparison version
		shapeSummaryTable.lSh().a(new rd());
		// rowIndex is not incremented here, because it already points at the row just appended.
		// That is 5 for two targets and 4 for one.
		kJ shapeSummaryTable5 = shapeSummaryTable.lSh().aZT(rowIndex);
		shapeSummaryTable5.lOS().iR(20.0F);
		shapeSummaryTable5.lOR().a(new rH());

		lb shapeSummaryTable5TextPortion = shapeSummaryTable5.lOR().aZY(0);
		shapeSummaryTable5TextPortion.setText(localizerUtil.getString("COMPARISON.VERSION", locale)
				+ compareOptions.getSummaryInfo().getComparisonVersion());

		le shapeSummaryTable5Portion = shapeSummaryTable5TextPortion.lPA();
		shapeSummaryTable5Portion.lsD().hg((byte) 1);
		shapeSummaryTable5Portion.lsD().lIy().setColor(Color.BLACK);
		shapeSummaryTable5Portion.a(new cY("Times New Roman"));
		shapeSummaryTable5Portion.jL(16.0F);

	}

	/**
	 * Calculates the required statistics height
	 */
	private int calculateStatisticsHeight(CompareOptions options)
	{
		// The base of 4 counts the date, time, source and version rows, so markerRows equals the
		// table's row count. Two targets give 4 + 2 = 6 rows and 26 * 6 = 156. One target gives 4
		// + 1 = 5 rows and 28 * 5 = 140.
		int markerRows = 4;
		if (options.getSummaryInfo().getTargetPaths().size() > 1)
		{
			markerRows += options.getSummaryInfo().getTargetPaths().size();
			return 26 * markerRows;
		}
		else
		{
			markerRows += 1;
			return 28 * markerRows;
		}

	}

	/**
	 * Calculates number of inserted components
	 */
	private int countInsertedComponents(List<ChangeData> list, CompareOptions compareOptions1) {
		// counter sums three sources at each level: the INSERTED details of a DetailedChangeData,
		// the entry itself if it is INSERTED, and the recursive count below it. For example, an
		// INSERTED detailed entry with one INSERTED detail and one INSERTED child gives 3.
		int counter = 0;
		for (ChangeData comparisonChangeData : list) {
			if(comparisonChangeData instanceof DetailedChangeData){
				
				for(ChangeDetail comparisonChangeDetail : ((DetailedChangeData)comparisonChangeData).getDetails()){
					
					if (comparisonChangeDetail.getChangeType() == ChangeType.INSERTED) {
						counter++;
					}
				}
				
			}
			if (comparisonChangeData.getChangeType() == ChangeType.INSERTED) {
				counter++;
			}
			
			// Child changes take precedence. Nested changes are counted only when an entry has no
			// children and getMarkNestedContent is true, so nested changes of an entry that has
			// children are never reached.
			if (!comparisonChangeData.getChildChanges().isEmpty())
				counter += countInsertedComponents(comparisonChangeData.getChildChanges(), compareOptions1);
			else if (compareOptions1.getMarkNestedContent() && !comparisonChangeData.getNestedChanges().isEmpty())
				counter += countInsertedComponents(comparisonChangeData.getNestedChanges(), compareOptions1);
		}
		return counter;
	}

	/**
	 * Calculates number of deleted components
	 */
	private int countDeletedComponents(List<ChangeData> list, CompareOptions compareOptions1) {
		// This mirrors countInsertedComponents but tests for DELETED. The child-first and
		// nested-only-if-marked descent is the same, so the two totals cover the same part of the
		// tree.
		int counter = 0;
		for (ChangeData comparisonChangeData : list) {
			if(comparisonChangeData instanceof DetailedChangeData){
				
				for(ChangeDetail comparisonChangeDetail : ((DetailedChangeData)comparisonChangeData).getDetails()){
					
					if (comparisonChangeDetail.getChangeType() == ChangeType.DELETED) {
						counter++;
					}
				}
				
			}
			if (comparisonChangeData.getChangeType() == ChangeType.DELETED) {
				counter++;
			}
			if (!comparisonChangeData.getChildChanges().isEmpty())
				counter += countDeletedComponents(comparisonChangeData.getChildChanges(), compareOptions1);
			else if (compareOptions1.getMarkNestedContent() && !comparisonChangeData.getNestedChanges().isEmpty())
				counter += countDeletedComponents(comparisonChangeData.getNestedChanges(), compareOptions1);
		}
		return counter;
	}

	/**
	 * Calculates number of changed styles
	 */
	private int countChangedStyles(List<ChangeData> list, CompareOptions compareOptions1) {
		
		// An entry or detail counts once if its style change list is non-empty, however many style
		// changes that list holds.
		int counter = 0;
		for (ChangeData comparisonChangeData : list) {
			
			if(comparisonChangeData instanceof DetailedChangeData){
				
				for(ChangeDetail comparisonChangeDetail : ((DetailedChangeData)comparisonChangeData).getDetails()){
					
					if (!comparisonChangeDetail.getStyleChanges().isEmpty()) {
						counter++;
					}
				}
				
			}
			if (!comparisonChangeData.getStyleChanges().isEmpty()) {
				counter++;
			}
			// Only child changes are descended into. Nested changes are not visited, whatever
			// getMarkNestedContent returns.
			if (!comparisonChangeData.getChildChanges().isEmpty())
				counter += countChangedStyles(comparisonChangeData.getChildChanges(), compareOptions1);
		}
		return counter;
	}
}
