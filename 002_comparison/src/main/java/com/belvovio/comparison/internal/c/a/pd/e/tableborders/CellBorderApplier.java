/*
 * Copies margin lengths from the document's page rules into the page setups held by the conversion
 * options. applyBorders reads the four margins for the START, ALTERNATE and END page kinds.
 * BorderCollector turns each CSS token into a Length and sums repeats. When alternate and end
 * margins agree, they go to the default page, and start margins get a separate start page only if
 * they differ; otherwise each kind goes to its own page, created on demand from the default page
 * size. Last, the start page is either set to the end page or has its zero margins filled from it.
 */
package com.belvovio.comparison.internal.c.a.pd.e.tableborders;

import com.belvovio.comparison.internal.shaded.lib.render.engine.css.CssNode;
import com.belvovio.comparison.internal.shaded.lib.render.engine.css.CssToken;
import com.belvovio.comparison.internal.shaded.lib.render.engine.style.model.NullValueNode;
import com.belvovio.comparison.internal.shaded.lib.render.engine.style.model.PclCommandKey;
import com.belvovio.comparison.internal.shaded.lib.render.engine.units.UnitLength;
import com.belvovio.comparison.internal.shaded.lib.render.engine.units.Length;
import com.belvovio.comparison.internal.shaded.lib.render.engine.collections.ArrayList2;
import com.belvovio.comparison.internal.shaded.lib.render.engine.collections.FieldMap;
import com.belvovio.comparison.internal.shaded.lib.render.engine.collections.MapEntry;
import com.belvovio.comparison.internal.shaded.lib.render.engine.declarations.ResourceContext;
import com.belvovio.comparison.internal.shaded.lib.render.engine.document.RenderDocument;
import com.belvovio.comparison.internal.lib.html.engine.core.conversion.ConversionOptions;
import com.belvovio.comparison.internal.lib.html.engine.core.conversion.PageSetup;
import com.belvovio.comparison.internal.lib.html.engine.core.conversion.PageTransformer;
import com.belvovio.comparison.internal.shaded.lib.render.engine.utils.CssUtils;

public class CellBorderApplier {
	/**
	 * Changes the page setups inside options and only reads the document. The default page must
	 * already be set, because it supplies the page size for percentages and for every page created
	 * here.
	 */
	public static void applyBorders(RenderDocument doc, ConversionOptions options) {
		FieldMap resources = doc.getPageStyles().getPageRules();
		ArrayList2 kinds = createStyleKinds();
		ArrayList2 colors = createColorKinds();
		BorderCollector collector = new BorderCollector();
		for (NullValueNode kind : (ArrayList2<NullValueNode>) kinds) {
			for (PclCommandKey color : (ArrayList2<PclCommandKey>) colors) {
				// A kind with no page rule adds nothing; the check runs per margin, so all four
				// margins are skipped for that kind.
				if (!resources.containsKey(kind))
					continue;
				// The margin key becomes the style sheet's property id before the rule is asked
				// for a value; a null value means the rule leaves that margin unset.
				int colorId = doc.getPageStyles().getPropertyId(color);
				CssNode css = ((ResourceContext) resources.get_Item(kind)).getPropertyValue(colorId);
				if (css == null)
					continue;
				// Percentages are resolved against the default page's size, whatever kind the
				// value belongs to.
				collector.addBorder(kind, color, css, options.getSetup().getDefaultPage());
			}
		}
		// No margin gave a usable length, so every page setup stays as it was.
		if (!collector.hasChanges())
			return;
		// alternate and end page values match: they go to the default page
		if (collector.hasConflicts()) {
			FieldMap entries = collector.getEntries(NullValueNode.ALTERNATE);
			applyBorderSide(options.getSetup().getDefaultPage(), entries);
			// The start margins equal the others, so the default page already carries them.
			if (collector.isComplete())
				return;
			// The start margins differ, so they get their own start page; this branch does not
			// touch the end and alternate pages.
			ensureStartBorder(options);
			entries = collector.getEntries(NullValueNode.START);
			applyBorderSide(options.getSetup().getStartPage(), entries);
			return;
		}
		// Makes the end and alternate pages get created once, even when both kinds have entries.
		boolean initEndPages = false;
		// Walks the kinds in START, ALTERNATE, END order and skips kinds whose four margins are
		// all null.
		for (NullValueNode kind : (ArrayList2<NullValueNode>) kinds) {
			if (!collector.hasEntries(kind))
				continue;
			FieldMap entries = collector.getEntries(kind);
			switch (kind.getValue()) {
			// Value 6 sends the entries to the start page, which is created if absent.
			case 6:
				ensureStartBorder(options);
				applyBorderSide(options.getSetup().getStartPage(), entries);
				break;
			case 7:
			case 8:
				if (!initEndPages) {
					ensureEndBorders(options);
					initEndPages = true;
				}
				// Cases 7 and 8 share the page setup; the ALTERNATE kind writes to the alternate
				// page and any other kind writes to the end page.
				applyBorderSide(kind.equals(NullValueNode.ALTERNATE) ? options.getSetup().getAlternatePage()
						: options.getSetup().getEndPage(), entries);
				break;
			}
		}
		// The merge below needs both a start page and an end page; if either is absent, the pages
		// stay as set above.
		if (options.getSetup().getStartPage() == null || options.getSetup().getEndPage() == null)
			return;
		// Without a START page rule, the start page is set to the end page and no margins are
		// merged.
		if (!doc.getPageStyles().hasPageRule(NullValueNode.START)) {
			options.getSetup().setStartPage(options.getSetup().getEndPage());
			return;
		}
		// margins left at zero on the start page are taken from the end page
		if (options.getSetup().getStartPage().getMargins().getBottom().toUnit(14) == 0.0)
			options.getSetup().getStartPage().getMargins()
					.setBottom(options.getSetup().getEndPage().getMargins().getBottom());
		if (options.getSetup().getStartPage().getMargins().getTop().toUnit(14) == 0.0)
			options.getSetup().getStartPage().getMargins().setTop(options.getSetup().getEndPage().getMargins().getTop());
		if (options.getSetup().getStartPage().getMargins().getLeft().toUnit(14) == 0.0)
			options.getSetup().getStartPage().getMargins().setLeft(options.getSetup().getEndPage().getMargins().getLeft());
		if (options.getSetup().getStartPage().getMargins().getRight().toUnit(14) == 0.0)
			options.getSetup().getStartPage().getMargins().setRight(options.getSetup().getEndPage().getMargins().getRight());
	}

	/**
	 * Writes each non-null margin onto pageSetup as a UnitLength in unit 14. Null entries keep the
	 * page's current margin, and keys outside 163 to 166 are ignored.
	 */
	private static void applyBorderSide(PageSetup pageSetup, FieldMap<PclCommandKey, Length> entries) {
		for (MapEntry<PclCommandKey, Length> entry : entries) {
			if (entry.getValue() == null)
				continue;
			switch (((PclCommandKey) entry.getKey()).getValue()) {
			case 163:
				pageSetup.getMargins()
						.setBottom(new UnitLength(14, ((Length) entry.getValue())
								.toUnit(14)));
				break;
			case 164:
				pageSetup.getMargins()
						.setLeft(new UnitLength(14, ((Length) entry.getValue())
								.toUnit(14)));
				break;
			case 165:
				pageSetup.getMargins()
						.setRight(new UnitLength(14, ((Length) entry.getValue())
								.toUnit(14)));
				break;
			case 166:
				pageSetup.getMargins()
						.setTop(new UnitLength(14, ((Length) entry.getValue())
								.toUnit(14)));
				break;
			}
		}
	}

	/**
	 * Reuses the existing start page or builds one with the default page's size, and stores it
	 * either way so the caller can read it back without a null check.
	 */
	private static void ensureStartBorder(ConversionOptions options) {
		PageSetup start = options.getSetup().getStartPage();
		if (start == null)
			start = new PageSetup(options.getSetup().getDefaultPage().getPageSize());
		options.getSetup().setStartPage(start);
	}

	/**
	 * Works the same way for the end and alternate pages, which are stored together through
	 * setEndPages; a page that already exists keeps its margins.
	 */
	private static void ensureEndBorders(ConversionOptions options) {
		PageSetup end = options.getSetup().getEndPage();
		if (end == null)
			end = new PageSetup(options.getSetup().getDefaultPage().getPageSize());
		PageSetup counter = options.getSetup().getAlternatePage();
		if (counter == null)
			counter = new PageSetup(options.getSetup().getDefaultPage().getPageSize());
		options.getSetup().setEndPages(end, counter);
	}

	/**
	 * This list drives both loops in applyBorders, so its order decides that START is applied
	 * before ALTERNATE and END in the per-kind branch.
	 */
	private static ArrayList2<NullValueNode> createStyleKinds() {
		ArrayList2 list = new ArrayList2();
		list.add(NullValueNode.START);
		list.add(NullValueNode.ALTERNATE);
		list.add(NullValueNode.END);
		return list;
	}

	/**
	 * The four margin properties read from each page rule; BorderCollector keeps one slot for
	 * each.
	 */
	private static ArrayList2<PclCommandKey> createColorKinds() {
		ArrayList2 list = new ArrayList2();
		list.add(PclCommandKey.MARGIN_BOTTOM);
		list.add(PclCommandKey.MARGIN_LEFT);
		list.add(PclCommandKey.MARGIN_RIGHT);
		list.add(PclCommandKey.MARGIN_TOP);
		return list;
	}

	/**
	 * Holds one margin map per page kind, each pre-filled with the four margin keys mapped to
	 * null, and counts the values it accepts. Because every map has the same keys, the comparison
	 * methods can look up any key in another kind's map.
	 */
	private static class BorderCollector {
		private final FieldMap<NullValueNode, FieldMap<PclCommandKey, Length>> entries = new FieldMap<NullValueNode, FieldMap<PclCommandKey, Length>>();
		private final PageTransformer collector;
		/**
		 * Number of values accepted by addBorder; zero means no margin was read.
		 */
		private int changeCount;

		public BorderCollector() {
			this.entries.addItem(NullValueNode.START, createEntryMap());
			this.entries.addItem(NullValueNode.ALTERNATE, createEntryMap());
			this.entries.addItem(NullValueNode.END, createEntryMap());
			this.collector = new PageTransformer();
		}

		/**
		 * Converts value to a Length and stores it under edge and color. A value that is not a CSS
		 * token is dropped and not counted.
		 */
		public void addBorder(NullValueNode edge, PclCommandKey color, CssNode value, PageSetup pageSetup) {
			Length border = readBorderWidth(color, value, pageSetup);
			if (border == null)
				return;
			// Example of summing: a stored 10 plus a new 5, both in unit 14, leaves 15 in unit 14.
			if (this.entries.get_Item(edge).get_Item(color) == null) {
				this.entries.get_Item(edge).set_Item(color, border);
			} else {
				// repeated values for the same side are summed
				this.entries.get_Item(edge).set_Item(color, new UnitLength(14,
						this.entries.get_Item(edge)
								.get_Item(color).toUnit(14)
								+ border.toUnit(14)));
			}
			++this.changeCount;
		}

		public boolean hasChanges() {
			return this.changeCount > 0;
		}

		/**
		 * True when start, alternate and end all agree. Otherwise it compares every alternate slot
		 * with the end slot of the same key, including slots still null, and returns false at the
		 * first mismatch.
		 */
		public boolean hasConflicts() {
			if (isComplete())
				return true;
			for (MapEntry<PclCommandKey, Length> entry : this.entries
					.get_Item(NullValueNode.ALTERNATE)) {
				if (Length.notEqual((Length) entry.getValue(),
						(Length) this.entries
								.get_Item(NullValueNode.END)
								.get_Item(entry.getKey())))
					return false;
			}
			return true;
		}

		/**
		 * True when nothing was collected, or when each start margin equals both the alternate and
		 * the end margin for the same key.
		 */
		public boolean isComplete() {
			if (!hasChanges())
				return true;
			for (MapEntry<PclCommandKey, Length> entry : this.entries.get_Item(NullValueNode.START)) {
				if (Length.notEqual((Length) entry.getValue(),
						(Length) this.entries.get_Item(NullValueNode.ALTERNATE).get_Item(entry.getKey()))
						|| Length.notEqual((Length) entry.getValue(),
								(Length) this.entries
										.get_Item(NullValueNode.END)
										.get_Item(entry.getKey())))
					return false;
			}
			return true;
		}

		/**
		 * True if at least one of the four margins for edge holds a length.
		 */
		public boolean hasEntries(NullValueNode edge) {
			return this.entries.get_Item(edge).get_Item(PclCommandKey.MARGIN_BOTTOM) != null
					|| this.entries.get_Item(edge)
							.get_Item(PclCommandKey.MARGIN_LEFT) != null
					|| this.entries.get_Item(edge)
							.get_Item(PclCommandKey.MARGIN_RIGHT) != null
					|| this.entries.get_Item(edge)
							.get_Item(PclCommandKey.MARGIN_TOP) != null;
		}

		/**
		 * Returns the collector's own stored map for edge, not a new one.
		 */
		public FieldMap<PclCommandKey, Length> getEntries(NullValueNode edge) {
			return this.entries.get_Item(edge);
		}

		private static FieldMap<PclCommandKey, Length> createEntryMap() {
			FieldMap map = new FieldMap();
			map.addItem(PclCommandKey.MARGIN_BOTTOM, null);
			map.addItem(PclCommandKey.MARGIN_LEFT, null);
			map.addItem(PclCommandKey.MARGIN_RIGHT, null);
			map.addItem(PclCommandKey.MARGIN_TOP, null);
			return map;
		}

		/**
		 * Returns null for values that are not tokens, so addBorder ignores them.
		 */
		private Length readBorderWidth(PclCommandKey color, CssNode value, PageSetup pageSetup) {
			CssToken token = CssUtils.castOrNull(value,
					CssToken.class);
			if (token == null)
				return null;
			if (token.getUnitType() == 2) {
				// percentages are taken of the page width or height
				float percentValue = token.getFloatValue(token.getUnitType());
				// Left and right use the page width, top and bottom the height. For example, 10
				// percent of a page 600 wide in unit 14 gives a left margin of 60.
				double doubleWidth = (color.equals(PclCommandKey.MARGIN_LEFT)
						|| color.equals(PclCommandKey.MARGIN_RIGHT)) ? (pageSetup
						.getPageSize().getWidth()
						.toUnit(14) * percentValue / 100.0)
						: (pageSetup.getPageSize().getHeight()
								.toUnit(14) * percentValue / 100.0);
				return new UnitLength(14, doubleWidth);
			}

			// Any other unit type keeps the token's number as it is and only relabels its unit,
			// with no conversion.
			int lengthUnit = mapWidthKind(token.getUnitType());
			return new UnitLength(lengthUnit, token.getFloatValue(token.getUnitType()));
		}

		// maps the CSS unit type to the matching length unit
		private int mapWidthKind(short unit) {
			switch (unit) {
			case 5:
				return 15;

			case 6:
				return 9;

			case 7:
				return 10;

			case 8:
				return 12;

			case 9:
				return 14;
			}

			// Unit types not listed fall back to the same result as type 5.
			return 15;
		}
	}
}
