/*
 * Builds a Table from GridProperties. It copies the id, transform, fixed-width flag and top and
 * bottom borders, and applies the property set. It then adds one Column for each counted column,
 * and one child for each grid row, built by the ModelFactory.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.document.render.base.agileencryption.GridProperties;
import com.belvovio.comparison.internal.document.render.base.agileencryption.GridRow;
import com.belvovio.comparison.internal.document.render.base.conversion.Converter;

class TableGridConverter extends ModelBuilder
{
	private final ModelFactory builder;

	public TableGridConverter(ModelFactory builder, Context context, GridProperties source)
	{
		super(context, source);
		this.builder = builder;
	}

	public Table buildTableProperties()
	{
		Table result = new Table();
		result.setId(((GridProperties) getHierarchy()).getId());
		result.setTransform(((GridProperties) getHierarchy()).getTransform());
		result.setFixedWidth(((GridProperties) getHierarchy()).isFixedWidth());
		result.setBottomBorder(((GridProperties) getHierarchy()).getBottomBorder());
		result.setTopBorder(((GridProperties) getHierarchy()).getTopBorder());
		applyProperties(((GridProperties) getHierarchy()).getProperties(), result);

		// Column i is tracked when bit i%8 of byte i/8 in the track flags is set, so column 10
		// reads mask 4 of byte 1. With no flags every column is untracked, and with no width list
		// every width is 0.
		for (int i = 0; i < ((GridProperties) getHierarchy()).getColumnCount(); i++)
		{
			// one flag bit per column
			boolean trk = ((GridProperties) getHierarchy()).getTrackFlags() != null && (Converter.toInt(((GridProperties) getHierarchy()).getTrackFlags().toArray()[i / 8], 6) & (1 << (i % 8))) != 0;
			float gc = ((GridProperties) getHierarchy()).getColumnWidths() != null ? ((GridProperties) getHierarchy()).getColumnWidths().toArray()[i] : 0f;
			Column col = new Column();
			col.setWidth(StyleNode.fromNativeUnits(gc));
			col.setTracked(trk);
			result.getColumns().addItem(col);
		}

		// Rows become children in getRows order, after all the columns have been added.
		for (GridRow row : ((GridProperties) getHierarchy()).getRows())
		{
			result.addChild((VisualElement) this.builder.createGridRowBuilder(getContext(), row).build());
		}

		return result;
	}

	@Override
	public Object build()
	{
		return buildTableProperties();
	}
}
