/*
 * Lays out one LegendLayout per chart series as a vertical stack and draws its borders. The
 * constructor creates the cells in series order, and onLayout measures them and sizes this node.
 * onArrange sets each cell's vertical offset from the cell heights, and onUpdate draws outline and
 * separator lines according to the owner's document root options.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.shapes.system.core.Disposable;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.FloatPoint;
import com.belvovio.comparison.internal.shapes.system.runtime.BitOps;

import java.util.Iterator;

class TableLayout extends LayoutNode3 {
	private ChartModel owner;
	private ItemList<LegendLayout> cells = new ItemList<LegendLayout>();

	TableLayout(ChartModel owner) {
		ChartLayout layout = owner.getLayout();
		this.owner = owner;

		// The iterator is disposed in finally when it implements Disposable, even if building a
		// cell throws.
		Iterator iterator = layout.getAllSeries().iterator();
		try {
			while (iterator.hasNext()) {
				ChartGroup s = (ChartGroup) iterator.next();
				LegendLayout cell = new LegendLayout(s);
				addChild(cell);
				cells.addItem(cell);
			}
		} finally {
			if (BitOps.isInstance(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}
	}

	@Override
	protected void onLayout(ChartContext size) {
		float height = 0;
		float width = 0;
		Iterator iterator = cells.iterator();
		try {
			while (iterator.hasNext()) {
				LegendLayout cell = (LegendLayout) iterator.next();
				// Each cell gets 35% of the available width and the full height, so a width of 400
				// gives 140. This node's height is the sum of the cell heights and its width is
				// the widest cell.
				cell.update(new ChartContext(size.getWidth() * 0.35f, size.getHeight()));

				height += cell.getHeight2();
				if (cell.getWidth2() > width)
					width = cell.getWidth2();
			}
		} finally {
			if (BitOps.isInstance(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}

		this.setHeight(height);
		this.setWidth(width);
	}

	@Override
	protected void onArrange(ChartContext parentSize) {
		float offset = 0;
		for (int i = 0; i < cells.size(); i++) {
			// Cells stack top-down: cell i starts at the summed heights of the cells before it, so
			// heights 20 and 30 give offsets 0 and 20.
			cells.get_Item(i).setOffsetY(offset);
			offset += cells.get_Item(i).getHeight2();

			cells.get_Item(i).markDirty();
		}
	}

	@Override
	protected void onBoundsChanged(ChartContext oldSize) {
	}

	@Override
	protected void onUpdate() {
		super.onUpdate();
		ChartLayout layout = owner.getLayout();
		BorderSpec legendOpts = (BorderSpec) owner.getLayout().getDocument().getRoot();
		// The outline draws the top, left and bottom edges.
		if (legendOpts.hasBorderOutline()) {
			LineRenderer.drawLine(new FloatPoint(getX4(), getY4()), new FloatPoint(getX4() + getWidth2(), getY4()), owner.getRenderContext().getPen(),
					(ElementListener) legendOpts.getOutlineStyle().getListener(), layout);
			LineRenderer.drawLine(new FloatPoint(getX4(), getY4()), new FloatPoint(getX4(), getY4() + getHeight2()), owner.getRenderContext().getPen(),
					(ElementListener) legendOpts.getOutlineStyle().getListener(), layout);
			LineRenderer.drawLine(new FloatPoint(getX4(), getY4() + getHeight2()), new FloatPoint(getX4() + getWidth2(), getY4() + getHeight2()),
					owner.getRenderContext().getPen(), (ElementListener) legendOpts.getOutlineStyle().getListener(), layout);
		}

		if (legendOpts.hasBorderHorizontal()) {
			float offset = 0;
			// One separator goes below each cell except the last, so 3 cells give 2 lines at the
			// cumulative heights.
			for (int i = 0; i < cells.size() - 1; i++) {
				offset += cells.get_Item(i).getHeight2();
				LineRenderer.drawLine(new FloatPoint(getX4(), getY4() + offset), new FloatPoint(getX4() + getWidth2(), getY4() + offset),
						owner.getRenderContext().getPen(), (ElementListener) legendOpts.getOutlineStyle().getListener(), layout);
			}
		}
	}

	public final ItemList<LegendLayout> getCells() {
		return this.cells;
	}

}
