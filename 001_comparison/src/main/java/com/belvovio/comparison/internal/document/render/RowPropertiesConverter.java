/*
 * Rebuilds a Cell from the TableStyle held as this builder's hierarchy, reversing RowConverter:
 * the width comes back through fromNativeUnits, and each border element becomes a child through
 * the ModelFactory. Every access casts getHierarchy() to TableStyle, so this relies on it
 * returning the TableStyle given to the constructor.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.Element2;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.NumberingProperties;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.TableProperties;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.TableStyle;

class RowPropertiesConverter extends ModelBuilder
{
	private final ModelFactory builder;

	public RowPropertiesConverter(ModelFactory builder, Context context, TableStyle source)
	{
		super(context, source);
		this.builder = builder;
	}

	public Cell buildRowProperties()
	{
		Cell result = new Cell();
		result.setId(((TableStyle) getHierarchy()).getId());
		result.setLineWeight(StyleNode.fromNativeUnits(((TableStyle) getHierarchy()).getWidth()));
		result.setTransform(((TableStyle) getHierarchy()).getTransform());
		result.setBorderStyle(((TableStyle) getHierarchy()).getBorderStyle());
		result.setReadOnly(((TableStyle) getHierarchy()).isReadOnly());
		result.setBackgroundValue(((TableStyle) getHierarchy()).getBackgroundValue());

		// A TableProperties goes to the table builder and a NumberingProperties to the numbering
		// builder, both using this builder's context; any other element type is dropped.
		for (Element2 element : ((TableStyle) getHierarchy()).getBorders())
		{
			if (element instanceof TableProperties)
			{
				result.addChild((VisualElement) this.builder.createTableBuilder(getContext(), (TableProperties) element).build());
			}
			else if (element instanceof NumberingProperties)
			{
				result.addChild((VisualElement) this.builder.createNumberingBuilder(getContext(), (NumberingProperties) element).build());
			}
		}

		return result;
	}

	@Override
	public Object build()
	{
		return buildRowProperties();
	}
}
