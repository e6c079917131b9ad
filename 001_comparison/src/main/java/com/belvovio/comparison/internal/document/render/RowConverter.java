/*
 * Builds a TableStyle from a Cell. It copies the cell's transform, border style, read-only flag
 * and raw background value, converts the line weight to native units, then turns each child
 * element into an entry of the style's border list.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.TableStyle;

class RowConverter implements ElementConverter
{
	private final Cell source;
	private final ShapeFactory factory;

	public RowConverter(Cell source, ShapeFactory factory)
	{
		this.source = source;
		this.factory = factory;
	}

	public TableStyle buildRowModel()
	{
		TableStyle result = new TableStyle(source.getContext());
		result.setTransform(source.getTransform().getNative());
		result.setWidth(StyleNode.toNativeUnits(source.getLineWeight()));
		result.setClip(source.getBorderStyle());
		result.setEnabled(true);
		result.setBold(source.isReadOnly());
		result.setFont(source.getBackgroundValue().getRawValue());
		result.setMode((byte) 0);

		// Children are dispatched by type: a TextElement goes through createPath and a
		// GroupElement through createShape. Any other child is skipped, and the results keep the
		// child order.
		for (StreamSource2 item : source)
		{
			if (item instanceof TextElement)
			{
				ElementConverter element = factory.createPath((TextElement) item);
				result.getBorders().add(element.convert());
			}
			else if (item instanceof GroupElement)
			{
				ElementConverter element = factory.createShape((GroupElement) item);
				result.getBorders().add(element.convert());
			}
		}

		return result;
	}

	@Override
	public Object convert()
	{
		return buildRowModel();
	}
}
