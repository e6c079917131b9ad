/*
 * Holds a select box's state while SelectModelBuilder fills it: item texts, the selected text, the
 * row count, the running maximum option size in points, and the box style the builder resizes.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.platform.runtime.port.system.collections.ActionList;
import com.belvovio.comparison.internal.platform.runtime.port.system.drawing.FontMetrics2;

public final class SelectModel
{
	public int size;
	public String value;
	public String selectedValue;
	public final ActionList items;
	public boolean multiple;
	public StyleCollection box;
	FontMetrics2 boxSize = new FontMetrics2();
	float maxWidth;
	float maxHeight;

	/**
	 * Initializes a new instance of the {@link SelectModel}
	 * class.
	 * 
	 * @param htmlSelect
	 *            The HTML select.
	 * @exception ArgumentNullException
	 *                if htmlSelect is null.
	 */
	public SelectModel(final HtmlSelectElement htmlSelect)
	{
		if (htmlSelect == null)
		{
			throw new com.belvovio.comparison.internal.platform.runtime.port.system.lang.base.ArgumentNullException("htmlSelect"); //$NON-NLS-1$
		}
		// value starts as a fresh unique id and is replaced by the select's src only when src is
		// non-empty.
		value = com.belvovio.comparison.internal.platform.runtime.port.system.lang.base.UniqueId.newId().toString();
		items = new ActionList();
		size = htmlSelect.getContext().getInt("size", 1);
		if (!StringUtil.isNullOrEmpty(htmlSelect.getSrc()))
		{
			value = htmlSelect.getSrc();
		}
		// multiple is true whenever the attribute is present, even when its value is empty.
		multiple = htmlSelect.getContext().getString("multiple") != null;
		// box is the same object as htmlSelect.box, so size changes made through the model reach
		// the select.
		box = htmlSelect.box;
		boxSize.setFrom(FontMeasurer.getInstance().measureFont(box.getFontName(),
				box.getFontSize(), box.getFontStyle()));
	}
}
