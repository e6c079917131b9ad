/*
 * Stores a shape's fill, outline, shadow, text body and opacity directly. Line, effect and font
 * styles fall back to a DefaultShapeStyle built lazily from the parent's layout whenever they are
 * not set explicitly.
 */
package com.belvovio.comparison.internal.fields2;

final class ShapeProperties
	implements NodeProperties, ParagraphNode
{
	private DocumentBase parent;

	ShapeProperties(DocumentBase parent)
	{
		this.parent = parent;
	}

	private Shape2 fill;

	@Override
	public final Shape2 getFill()
	{
		return fill;
	}

	@Override
	public final void setFill(Shape2 value)
	{
		fill = value;
	}

	private OutlineFormat outline;

	@Override
	public final OutlineFormat getOutline()
	{
		return outline;
	}

	@Override
	public final void setOutline(OutlineFormat value)
	{
		outline = value;
	}

	private ContentKind shadow;

	@Override
	public final ContentKind getShadow()
	{
		return shadow;
	}

	@Override
	public final void setShadow(ContentKind value)
	{
		shadow = value;
	}

	private LineFormat2 textBody;

	@Override
	public final LineFormat2 getTextBody()
	{
		return textBody;
	}

	@Override
	public final void setTextBody(LineFormat2 value)
	{
		textBody = value;
	}

	@Override
	public final SceneSettings getSceneSettings()
	{
		// Scene settings are never stored here.
		return null;
	}

	/**
	 * Opacity starts at 255 until it is set.
	 */
	private int opacity = 255;

	@Override
	public final int getOpacity()
	{
		return opacity;
	}

	@Override
	public final void setOpacity(int value)
	{
		opacity = value;
	}

	private LineStyle lineStyle;

	@Override
	public final LineStyle getLineStyle()
	{
		// An unset line style reads through to the defaults on every call and is not cached.
		if (lineStyle == null)
		{
			return resolveDefaults().getLineStyle();
		}
		return lineStyle;
	}

	@Override
	public final void setLineStyle(LineStyle value)
	{
		lineStyle = value;
	}

	private PageBoxHolder effectStyle;

	@Override
	public final PageBoxHolder getEffectStyle()
	{
		if (effectStyle == null)
		{
			return resolveDefaults().getEffectStyle();
		}
		return effectStyle;
	}

	@Override
	public final void setEffectStyle(PageBoxHolder value)
	{
		effectStyle = value;
	}

	private EffectList fontStyle;

	@Override
	public final EffectList getFontStyle()
	{
		// Unlike the other styles, the default font style is copied into the field on first read.
		// After that it counts as explicitly set until setFontStyle replaces it.
		if (fontStyle == null && resolveDefaults().getFontStyle() != null)
		{
			fontStyle = resolveDefaults().getFontStyle();
		}
		return fontStyle;
	}

	@Override
	public final void setFontStyle(EffectList value)
	{
		fontStyle = value;
	}

	private DefaultShapeStyle defaults;

	// Lazily created source of values that were not set explicitly.
	private DefaultShapeStyle resolveDefaults()
	{
		if (defaults == null)
		{
			// The defaults are created once, on the first fallback. parent.createLayout() is
			// called at that moment, so the parent must be non-null by then.
			defaults = new DefaultShapeStyle(null, parent.createLayout());
		}
		return defaults;
	}
}
