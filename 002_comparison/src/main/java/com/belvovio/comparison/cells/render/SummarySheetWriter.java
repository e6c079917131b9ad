/*
 * Builds a localized summary sheet in a workbook that reports how many comparison nodes were
 * deleted, inserted or left unmodified. fillSummarySheet first settles on a culture and then
 * fetches four localized strings. The localized summary title serves both as the sheet name and as
 * the A1 heading. Rows 3 to 5 get a label in column A with a 16-point heading format and a count
 * in column C. The counts come from a single pass over the change list and are written only after
 * that pass ends.
 */
package com.belvovio.comparison.cells.render;

import com.belvovio.comparison.cells.contracts.nodes.ComparisonNodeBase;
import com.belvovio.comparison.common.comparisonsettings.ComparisonSettings;
import com.belvovio.comparison.common.localization.ComparisonLocalizationManager;
import com.belvovio.comparison.common.localization.SupportedLocales;
import com.belvovio.comparison.common.logger.ComparisonLogger;
import com.belvovio.comparison.internal.chart.layout.O;
import com.belvovio.comparison.internal.chart.layout.dT;
import com.belvovio.comparison.internal.chart.layout.eJ;
import com.belvovio.comparison.internal.c.a.ms.a.J;
import com.belvovio.comparison.internal.c.a.ms.a.a.a.GenericList;
import com.belvovio.comparison.internal.c.a.ms.a.d.b;

import java.util.Iterator;

public class SummarySheetWriter {

    /**
     * Fills  summary sheet  with count of changes information.
     * @param comparisonChanges             Comparison results.
     * @param evalContext                   Workbook the summary sheet is added to.
     * @param comparisonSettings            Comparison settings.        
     */
	public void fillSummarySheet(final GenericList<ComparisonNodeBase> comparisonChanges, eJ evalContext, ComparisonSettings comparisonSettings) {
		// The culture drives every localized string below; an unsupported culture is replaced by
		// en-US with a logged warning rather than failing.
		b culture = com.belvovio.comparison.internal.c.a.ms.a.j.c.aHF().aDZ();

		if (!SupportedLocales.isCultureSupported(culture)) {
			ComparisonLogger.warn("current culture is not supported, set default culture");
			culture = new b("en-US");
		}

		ComparisonLocalizationManager localizationManager = new ComparisonLocalizationManager();

		// This text is both the sheet name and the A1 title, so every later cell lookup by
		// summarySheetName depends on this one value.
		String summarySheetName = localizationManager.getString("SUMMARY.PAGE", culture);
		String countOfDeletedComponentsText = localizationManager.getString("COUNT.OF.DELETED.COMPONENTS", culture);
		String countOfInsertedComponentsText = localizationManager.getString("COUNT.OF.INSERTED.COMPONENTS", culture);
		String countOfNotModifiedComponentsText = localizationManager.getString("COUNT.OF.NOTMODIFIED.COMPONENTS", culture);

		// Contains findings about count of various changes
        
		evalContext.LY().cQ(summarySheetName);

		// A1 Title
		evalContext.LY().cP(summarySheetName).My().cB("A1").setValue(summarySheetName);
		// The title cell gets its own format, 24-point bold, separate from the heading format used
		// in rows 3 to 5.
		dT titleCellFormat = new dT();
		titleCellFormat.BK().setSize(24);
		titleCellFormat.BK().setBold(true);
		evalContext.LY().cP(summarySheetName).My().cB("A1").a(titleCellFormat);
        
		// A3 - Deleted count
		evalContext.LY().cP(summarySheetName).My().cB("A3").setValue(countOfDeletedComponentsText);
		dT summaryHeadingCellFormat = new dT();
		summaryHeadingCellFormat.BK().b(O.EA());
		summaryHeadingCellFormat.BK().setSize(16);
		evalContext.LY().cP(summarySheetName).My().cB("A3").a(summaryHeadingCellFormat);
        
		// A4 - Added count
		evalContext.LY().cP(summarySheetName).My().cB("A4").setValue(countOfInsertedComponentsText);
		// The same format object from row 3 is changed in place for row 4, and again for row 5;
		// only the value taken from O differs, while the size stays 16.
		summaryHeadingCellFormat.BK().b(O.Ep());
		summaryHeadingCellFormat.BK().setSize(16);
		evalContext.LY().cP(summarySheetName).My().cB("A4").a(summaryHeadingCellFormat);
        
		// A5 - Not modified count
		evalContext.LY().cP(summarySheetName).My().cB("A5").setValue(countOfNotModifiedComponentsText);
		summaryHeadingCellFormat.BK().b(O.Eo());
		summaryHeadingCellFormat.BK().setSize(16);
		evalContext.LY().cP(summarySheetName).My().cB("A5").a(summaryHeadingCellFormat);


		// Change types other than 3, 2 and 0 are not counted. For example, types 3, 3, 2, 1 give
		// C3 = 2, C4 = 1 and C5 = 0, and an empty list writes three zeros.
		int deletedCount = 0;
		int insertedCount = 0;
		int equalsCount = 0;
        
		// The iterator is raw, so each element is cast to ComparisonNodeBase, and an element of
		// any other type throws ClassCastException.
		Iterator iterator = comparisonChanges.aDg_2();
		try {
			while (iterator.hasNext()) {
				ComparisonNodeBase change = (ComparisonNodeBase) iterator.next();
				// 3 - deleted, 2 - inserted, 0 - not modified
				if (change.getChangeType() == 3) {
					deletedCount++;
				} else if (change.getChangeType() == 2) {
					insertedCount++;
				} else if (change.getChangeType() == 0) {
					equalsCount++;
				}
			}
		} finally {
			// Because this runs in finally, the iterator is disposed even when the loop throws,
			// but only if it is a J.
			if (com.belvovio.comparison.internal.c.a.ms.c.b.j(iterator, J.class)) {
				((J) iterator).dispose();
			}
		}
        
		// C3 deleted count
		evalContext.LY().cP(summarySheetName).My().cB("C3").setValue(deletedCount);
		// C4 added count
		evalContext.LY().cP(summarySheetName).My().cB("C4").setValue(insertedCount);
		// C5 not modified count
		evalContext.LY().cP(summarySheetName).My().cB("C5").setValue(equalsCount);
	}
}
