package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.shaded.vendor.cad.internal.annotations.OrderAttribute;
import com.belvovio.comparison.internal.shaded.vendor.cad.internal.geometry.DrawItem;
import com.belvovio.comparison.internal.shaded.vendor.cad.internal.geometry.Line;
import com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.types.IfcPositiveLengthMeasure;
import com.belvovio.comparison.internal.shaded.vendor.cad.internal.model.IfcEntity;
import com.belvovio.comparison.internal.shaded.vendor.cad.internal.runtime.Numbers;
import com.belvovio.comparison.internal.shaded.vendor.cad.system.collections.Generic.List;

/**
 * Public класс<br>
 * XDim и YDim задают размеры прямоугольника по осям x и y.
 */
public class IfcRectangleProfileDef
	extends IfcParameterizedProfileDef
	implements IfcEntity
{
	private IfcPositiveLengthMeasure xDim;
	private IfcPositiveLengthMeasure yDim;
	/*открытые атрибуты*/
	/**
	 * Размер прямоугольника по оси x.
	 */
	@OrderAttribute(value = 2)
	public final IfcPositiveLengthMeasure getXDim() {
		return this.xDim;
	}
	/**
	 * Размер прямоугольника по оси y.
	 */
	@OrderAttribute(value = 4)
	public final IfcPositiveLengthMeasure getYDim() {
		return this.yDim;
	}
	/**
	 * {@inheritDoc}
	 * Возвращает четыре стороны прямоугольника с центром в точке (XPos, YPos).
	 */
	@Override
	@OrderAttribute(value = 0)
	public List<DrawItem> getDrawItems() {

		double width = getXDim().getValue().getValue();
		double height = getYDim().getValue().getValue();

		// width and height are swapped when the reference direction has a non-zero y component
		if(this.getPosition().getRefDirection()!= null && (Numbers.toInt(this.getPosition().getRefDirection().getDirectionRatios().get_Item(1)) != 0)) {
			double[] hub = {width};
			double[] r1 = {height};
			swap(hub, r1);
			width = hub[0];
			height = r1[0];
		}
		// The rectangle is centred on (XPos, YPos). For example, XPos 10, YPos 0, width 4 and
		// height 2 give the corner (8, -1), so it spans x 8..12 and y -1..1.
		double x = this.getXPos() - width / 2;
		double y = this.getYPos() - height / 2;

		List<DrawItem> lines = new List<DrawItem>();
		// Each side starts where the previous one ends, and the last returns to (x, y), so the
		// outline is closed.
		lines.addItem(new Line(x, y, x, y + height));
		lines.addItem(new Line(x, y + height, x + width, y + height));
		lines.addItem(new Line(x + width, y + height, x + width, y));
		lines.addItem(new Line(x + width, y, x, y));

		return lines;
	}

	/**
	 * One-element arrays are used because Java passes doubles by value.
	 */
	@OrderAttribute(value = 1)
	private static void swap(final double[] hub, final double[] r1) {
		final double th = hub[0];
		hub[0] = r1[0];
		r1[0] = th;
	}
}
