/*
 * Builds layout style data from a SpanResolver: settings, layout settings and theme objects, one
 * TableSet of properties, and a root style from which per-level styles are derived on demand. The
 * constructor runs loadProperties and then initialize after the three setters. initialize sets
 * hasOverride and rootStyle, and getLevel reads both. Derived level styles are stored in a cache
 * keyed by level number.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.errors.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.layout5.runtime.collections.CacheMap;
import com.belvovio.comparison.internal.layout5.runtime.core.EmptyValues;

final class ContextHolder2 {
	public ContextHolder2(SpanResolver context) {
		this.resolver = context;
		this.setSettings(new SettingsTable(context.getColBounds()));
		this.setStyles(new LayoutSettings(context.getColRange()));
		this.setTheme(new ThemeSettings(context.getResolver()));
		this.loadProperties(context);
		this.initialize();
	}

	/**
	 * Levels -1 and 0 give an empty pattern. Levels 1 to 10 copy the row-bounds pattern for a
	 * per-level id, and any other level throws ArgumentOutOfRangeException. The ids grow by 11 per
	 * level, with 7 more between levels 5 and 6.
	 */
	private BitMaskPattern createBuilder(int level) {
		SpanResolver context = this.resolver;
		BitMaskPattern builder = new BitMaskPattern();
		switch (level) {
			case -1:
			case 0:
				builder = new BitMaskPattern();
				break;

			case 1:
				context.getRowBounds().getPattern(188744162).copyTo(builder);
				break;

			case 2:
				context.getRowBounds().getPattern(188744173).copyTo(builder);
				break;

			case 3:
				context.getRowBounds().getPattern(188744184).copyTo(builder);
				break;

			case 4:
				context.getRowBounds().getPattern(188744195).copyTo(builder);
				break;

			case 5:
				context.getRowBounds().getPattern(188744206).copyTo(builder);
				break;

			case 6:
				context.getRowBounds().getPattern(188744224).copyTo(builder);
				break;

			case 7:
				context.getRowBounds().getPattern(188744235).copyTo(builder);
				break;

			case 8:
				context.getRowBounds().getPattern(188744246).copyTo(builder);
				break;

			case 9:
				context.getRowBounds().getPattern(188744257).copyTo(builder);
				break;

			case 10:
				context.getRowBounds().getPattern(188744268).copyTo(builder);
				break;

			default:
				throw new ArgumentOutOfRangeException(EmptyValues.concat(new String[] {}));
		}
		return builder;
	}

	public final LayoutSettings getStyles() {
		return styles;
	}

	private LayoutSettings styles;

	private void setStyles(LayoutSettings value) {
		styles = value;
	}

	public final SettingsTable getSettings() {
		return settings;
	}

	private SettingsTable settings;

	private void setSettings(SettingsTable value) {
		settings = value;
	}

	/**
	 * On a cache miss, level 1 is rootStyle itself. Any other level wraps rootStyle in
	 * ShiftedBounds with size (level-1)*11, plus 7 once level-1 exceeds 4: level 3 gives 22 and
	 * level 6 gives 62. That size equals the distance from the level-1 id in createBuilder to that
	 * level's id. The mask comes from createBuilder only when hasOverride is set, so a level above
	 * 10 throws only in that case; otherwise the mask is empty.
	 */
	public final LevelStyle getLevel(int level) {
		LevelStyle[] style = new LevelStyle[] { null };
		boolean success = this.cache.tryGetValue(level, style);
		if (!success) {
			LevelStyle result;
			if (level == 1)
				result = this.rootStyle;
			else {
				int num = level - 1;
				int size = num * 11 + ((num > 4) ? 7 : 0);
				BitMaskPattern mask = new BitMaskPattern();
				if (this.hasOverride)
					this.createBuilder(level).copyTo(mask);
				else
					mask = new BitMaskPattern();
				result = new ShiftedBounds(this.rootStyle, size, mask.copy());
			}
			this.cache.addItem(level, result);
			style[0] = result;
		}
		return style[0];
	}

	public final TableSet getFirstProperties() {
		return firstProperties;
	}

	private TableSet firstProperties;

	private void setFirstProperties(TableSet value) {
		firstProperties = value;
	}

	public final TableSet getSecondProperties() {
		return secondProperties;
	}

	private TableSet secondProperties;

	private void setSecondProperties(TableSet value) {
		secondProperties = value;
	}

	public final ThemeSettings getTheme() {
		return theme;
	}

	private ThemeSettings theme;

	private void setTheme(ThemeSettings value) {
		theme = value;
	}

	/**
	 * hasOverride records whether the row bounds hold the level-1 pattern. The three border
	 * patterns of rootStyle are set only when it does, and the footer one comes through
	 * createBuilder(1).
	 */
	private void initialize() {
		BitMaskPattern mask = new BitMaskPattern();
		BitMaskPattern[] maskOut = new BitMaskPattern[] { mask };
		this.hasOverride = this.resolver.getRowBounds().tryGetPattern(188744162, maskOut);
		maskOut[0].copyTo(mask);
		this.rootStyle = new StyleSettings2();
		this.rootStyle.setSizeX(188744167);
		this.rootStyle.setSizeY(188744168);
		this.rootStyle.setLineHeight(188744162);
		this.rootStyle.setOffsetX(188744163);
		this.rootStyle.setIndent(188744165);
		this.rootStyle.setOriginX(188744164);
		this.rootStyle.setOffsetY(188744169);
		this.rootStyle.setPadding(188744171);
		this.rootStyle.setOriginY(188744172);

		if (this.hasOverride) {
			this.rootStyle.setFooterBorder(this.createBuilder(1).copy());
			this.rootStyle.setBodyBorder(this.resolver.getRowBounds().getFallbackPattern(188744171).copy());
			this.rootStyle.setHeaderBorder(this.resolver.getRowBounds().getFallbackPattern(188744172).copy());
		}
	}

	/**
	 * Only one of firstProperties and secondProperties is set. When the column range has an int
	 * for 188743707, the first is set and its size fields come from the column range; otherwise
	 * the second is set and they come from the resolver. The offset is chosen the same way but
	 * separately, and only a column-range hit marks the table visible. Padding, origin and pattern
	 * fields are set in both cases.
	 */
	private void loadProperties(SpanResolver context) {
		TableSet styles = new TableSet();
		Integer[] arguments = new Integer[] { 0 };
		boolean success = context.getColRange().tryGetIntValue(188744160, arguments);
		int parameter = arguments[0];
		if (success) {
			styles.setOffsetY(parameter);
			styles.setVisible(true);
		} else
			styles.setOffsetY(context.getResolver().getIntValue(188744160));
		arguments[0] = parameter;

		success = context.getColRange().tryGetIntValue(188743707, arguments);
		parameter = arguments[0];
		if (success) {
			styles.setSizeX(parameter);
			styles.setSizeY(context.getColRange().getScaledValue(188743859));
			styles.setLineHeight(context.getColRange().getIntValue(188743723));
			styles.setOffsetX(context.getColRange().getIntValue(188743724));
			styles.setIndent(context.getColRange().getIntValue(188743681));
			styles.setOriginX(context.getColRange().getIntValue(188743686));
			this.setFirstProperties(styles);
		} else {
			styles.setSizeX(context.getResolver().getIntValue(188743707));
			styles.setSizeY(context.getResolver().getScaledValue(188743859));
			styles.setLineHeight(context.getResolver().getIntValue(188743723));
			styles.setOffsetX(context.getResolver().getIntValue(188743724));
			styles.setIndent(context.getResolver().getIntValue(188743681));
			styles.setOriginX(context.getResolver().getIntValue(188743686));
			this.setSecondProperties(styles);
		}
		styles.setPadding(context.getResolver().getScaledValue(188743853));
		styles.setOriginY(context.getResolver().getScaledValue(188743854));
		styles.setBodyBorder(context.getColBounds().getFallbackPattern(188743853).copy());
		styles.setHeaderBorder(context.getColBounds().getFallbackPattern(188743854).copy());
		styles.setFooterBorder(context.getColBounds().getPattern(188743723).copy());
		styles.setOs2Table(context.getColBounds().getPattern(188743724).copy());
		styles.setNameTable(context.getColBounds().getPattern(188743707).copy());
		styles.setPostTable(context.getColBounds().getFallbackPattern(188743859).copy());
		styles.setMaxpTable(context.getColBounds().getPattern(188743681).copy());
		styles.setHeadTable(context.getColBounds().getPattern(188743686).copy());
		styles.setHheaTable(context.getColBounds().getPattern(188744160).copy());
	}

	private final SpanResolver resolver;

	/**
	 * Holds rootStyle for level 1 and a ShiftedBounds for each other level requested so far.
	 */
	private final CacheMap<Integer, LevelStyle> cache = new CacheMap<Integer, LevelStyle>(10);

	private StyleSettings2 rootStyle;

	/**
	 * Set in initialize; in getLevel it decides whether derived levels take a pattern from
	 * createBuilder or an empty one.
	 */
	private boolean hasOverride;
}
