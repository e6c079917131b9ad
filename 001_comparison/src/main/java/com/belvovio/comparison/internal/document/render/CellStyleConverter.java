/*
 * Converts a Context into a new TextRun that carries the context's display name and font, under a
 * fresh ObjectId; convert() just delegates to buildCellModel().
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.document.render.base.agileencryption.TextRun;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;

class CellStyleConverter implements ElementConverter
{
	private final Context source;

	public CellStyleConverter(Context source)
	{
		this.source = source;
	}

	public TextRun buildCellModel()
	{
		// A new id is drawn on every call rather than looked up or cached.
		TextRun result = new TextRun(ObjectId.newId());
		result.setStart(40);
		result.setLength(40);
		result.setText(source.getDisplayName());
		result.setFont(source.getFont());
		return result;
	}

	@Override
	public Object convert()
	{
		return buildCellModel();
	}
}
