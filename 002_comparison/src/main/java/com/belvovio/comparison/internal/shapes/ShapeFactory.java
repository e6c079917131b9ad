/*
 * Creates a connector shape from a model element. Shape types 1 and 2 map to 98, 3 maps to 96, 4
 * maps to 102, and any other type maps to 96. Edges are converted to units, and width and height
 * are taken as the differences, so left 10 and right 50 give width 40 after conversion. The named
 * style is applied last.
 */
package com.belvovio.comparison.internal.shapes;

class ShapeFactory
{
	public static AnimationContext createShape(ShapeCollection4 owner, com.belvovio.comparison.internal.spreadsheet.model.ConnectorElement info, PresentationContext context)
	{
		int type;
		switch (info.getShapeType())
		{
			case 1:
				type = 98;
				break;
			case 2:
				type = 98;
				break;
			case 3:
				type = 96;
				break;
			case 4:
				type = 102;
				break;
			default:
				type = 96;
				break;
		}
		float x = (float)TypeChecks.toUnits(info.getLeft());
		float y = (float)TypeChecks.toUnits(info.getTop());
		float width = (float)TypeChecks.toUnits(info.getRight()) - x;
		float height = (float)TypeChecks.toUnits(info.getBottom()) - y;
		Connector shape = (Connector)owner.addConnector(type, x, y, width, height);
		StyleApplier2.applyToConnector(shape, info.getStyleName(), context);

		return shape;
	}
}
