/*
 * Holds a bar's border, shadow and fill line bounds, its text style and its task-to-bar text
 * converter. The setters copy each LineBounds value, and getFill copies again, so callers never
 * share those instances; the text style and converter are kept by reference.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.ParseErrorBase;
import com.belvovio.comparison.internal.c.a.t.private_.drawing.LineBounds;

public class BarStyle
{

	private TaskToBarTextConverter textConverter;
	private LineBounds border;
	private LineBounds shadow;
	private TextStyle textStyle;

	public BarStyle()
	{
		// The fill initializer has already run by this point, and the setters below replace every
		// bounds with a copy of the empty bounds.
		border = new LineBounds();
		shadow = new LineBounds();
		// The converter type is abstract, so an empty anonymous subclass is the default.
		setBarTextConverter(new TaskToBarTextConverter()
		{
		});
		setBorder(LineBounds.empty().copy());
		setShadow(LineBounds.empty().copy());
		setTextStyle(TextStyle.createDefaultStyle());
		setFill(LineBounds.empty().copy());
		// getTextStyle returns the stored reference, so this changes the default style just set.
		getTextStyle().setFontStyle(1);
	}

	private LineBounds fill = new LineBounds();

	LineBounds getFill()
	{
		return fill.copy();
	}

	void setFill(LineBounds value)
	{
		this.fill = value.copy();
	}

	public final void setBarTextConverter(TaskToBarTextConverter value)
	{
		textConverter = value;
	}

	final com.belvovio.comparison.internal.c.a.t.private_.rendering.FillInfo getFillInfo()
	{
		return com.belvovio.comparison.internal.c.a.t.private_.rendering.FillInfo.from(getFill().copy());
	}

	void setBorder(LineBounds value)
	{
		border = value.copy();
	}

	void setShadow(LineBounds value)
	{
		shadow = value.copy();
	}

	public final TextStyle getTextStyle()
	{
		return textStyle;
	}

	public final void setTextStyle(TextStyle value)
	{
		textStyle = value;
	}

	public static abstract class TaskToBarTextConverter extends ParseErrorBase
	{

	}
}
