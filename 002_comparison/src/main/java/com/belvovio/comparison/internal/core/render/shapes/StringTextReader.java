/*
 * Moves twelve color slots, a style index and an effect container between ThemeColors and a
 * ChartStyle. applyStyle pushes the style's index and effects onto the colors. readStyle pulls the
 * colors' index and effects into the target style. Both pair the same twelve slots through
 * ColorMapper. Both cast the colors to ColorPalette, so any other ThemeColors type raises
 * ClassCastException.
 */
package com.belvovio.comparison.internal.core.render.shapes;

import com.belvovio.comparison.internal.core.render.shapes.charts.ChartStyle;

/**
 * Copies colors, the style index and effects between theme colors and a chart style.
 * 
 */
class StringTextReader
{
	public static void applyStyle(ThemeColors colors, ChartStyle style)
	{
		// A null style leaves the colors untouched, including their index and effects.
		if (style == null)
			return;

		// Slot order is the same in both methods, so a new slot must be added to both to keep them
		// symmetric.
		ColorMapper.applyStyle(colors.getPrimary(), style.getPrimary());
		ColorMapper.applyStyle(colors.getSecondary(), style.getSecondary());
		ColorMapper.applyStyle(colors.getTertiary(), style.getTertiary());
		ColorMapper.applyStyle(colors.getAccent1(), style.getAccent1());
		ColorMapper.applyStyle(colors.getAccent2(), style.getAccent2());
		ColorMapper.applyStyle(colors.getAccent3(), style.getAccent3());
		ColorMapper.applyStyle(colors.getFill(), style.getFill());
		ColorMapper.applyStyle(colors.getLine(), style.getLine());
		ColorMapper.applyStyle(colors.getHyperlink(), style.getHyperlink());
		ColorMapper.applyStyle(colors.getFollowedHyperlink(), style.getFollowedHyperlink());
		ColorMapper.applyStyle(colors.getText(), style.getText());
		ColorMapper.applyStyle(colors.getMarker(), style.getMarker());
		((ColorPalette) colors).setIndex(style.getIndex());
		((ColorPalette) colors).getEffects().setEffects(style.getEffectContainer());
	}

	/**
	 * Unlike applyStyle, this overload has no null guard; colors and target must both be non-null.
	 */
	public static void readStyle(ThemeColors colors, ChartStyle target)
	{
		ColorMapper.readStyle(colors.getPrimary(), target.getPrimary());
		ColorMapper.readStyle(colors.getSecondary(), target.getSecondary());
		ColorMapper.readStyle(colors.getTertiary(), target.getTertiary());
		ColorMapper.readStyle(colors.getAccent1(), target.getAccent1());
		ColorMapper.readStyle(colors.getAccent2(), target.getAccent2());
		ColorMapper.readStyle(colors.getAccent3(), target.getAccent3());
		ColorMapper.readStyle(colors.getFill(), target.getFill());
		ColorMapper.readStyle(colors.getLine(), target.getLine());
		ColorMapper.readStyle(colors.getHyperlink(), target.getHyperlink());
		ColorMapper.readStyle(colors.getFollowedHyperlink(), target.getFollowedHyperlink());
		ColorMapper.readStyle(colors.getText(), target.getText());
		ColorMapper.readStyle(colors.getMarker(), target.getMarker());
		target.setIndex(((ColorPalette) colors).getIndex());
		// The effect container reference is handed over as is; no new container is created here.
		target.getEffectHolder().setEffects(((ColorPalette) colors).getEffects().getEffects());
	}

	public static void readStyle(ThemeColors colors, ChartStyle.StyleHolder holder)
	{
		// Null colors end the call silently, and the holder's style is never fetched.
		if (colors == null)
			return;

		readStyle(colors, holder.getStyle());
	}
}
