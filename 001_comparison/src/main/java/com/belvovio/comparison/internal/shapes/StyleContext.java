/*
 * Holds a font and a transform identifier for a control node. The transform starts at the default
 * identifier and is copied on each read, so callers can't modify the stored value. Neither value
 * changes after construction, because both setters are private.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.office.slides.shapes.core.styles.FontInfo;
import com.belvovio.comparison.internal.system.array.Identifier;

class StyleContext extends ParentHolder<ControlNode>
{

	private FontInfo font;

	private Identifier transform = new Identifier();

	public final Identifier getTransform()
	{
		return transform.copy();
	}

	private void setTransform(Identifier value)
	{
		transform = value.copy();
	}

	public final FontInfo getFont()
	{
		return font;
	}

	private void setFont(FontInfo value)
	{
		font = value;
	}

	StyleContext(FontInfo font, ControlNode control)
	{
		super(control);

		this.setTransform(Identifier.getDefault().copy());
		this.setFont(font);
	}
}
