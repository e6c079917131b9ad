/*
 * Keeps a chart group's series in an ordered list and arranges them over the group's area. A
 * lookup by key compares node ids. A removal by key finds the item, drops it and then lays out
 * every remaining item again in a centred grid. That grid is sized from the workbook slide size
 * and the parent group's width and height. Adding an item does not run layout.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.Enumerator;
import com.belvovio.comparison.internal.shapes.collections.generic.GenericEnumerator;
import com.belvovio.comparison.internal.shapes.collections.generic.GenericList;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.ArrayBase;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.shapes.core.system.ObjectComparer;

import java.util.Iterator;

public final class SeriesCollection extends ParentHolder<ChartGroup> implements ItemList
{
		/**
		 * Insertion order decides placement: item i goes to column i % columns and row i /
		 * columns.
		 */
		final GenericList<ListItem> items;

		SeriesCollection(ChartGroup chartGroup) {
			super(chartGroup);
			items = new GenericList<ListItem>();
		}

		@Override
		public final ListItem getItem(int index)
		{
			return items.get_Item(index);
		}

		/**
		 * Returns its argument and does not call layoutItems, so positions change only when a
		 * series is removed.
		 */
		final ListItem addItem(ListItem series) {
			items.addItem(series);
			return series;
		}

		@Override
		public final int size()
		{
			return items.size();
		}

		private void removeSeries(ListItem series) {
			items.removeItem(series);
			layoutItems();
		}

		@Override
		public final void removeSeries(ISeriesKey id) {
			// A null key is ignored.
			if (id == null) {
				return;
			}

			ListItem s = findSeries(id);
			if (s != null) {
				removeSeries(s);
			}

		}

		public final ListItem findSeries(ISeriesKey id) {
			Iterator iterator = items.getEnumerator();
			try {
				while (iterator.hasNext()) {
					ListItem item = (ListItem) iterator.next();
					// Items with no selected node are skipped, and the first id match wins. The
					// key is cast to ContainerNode.
					if (item.getSelected() != null && ObjectComparer.areEqual(((ContainerNode)item.getSelected()).getId(), ((ContainerNode)id).getId())) {
						return item;
					}
				}

				return null;
			} finally {
				// Runs on both return paths and disposes the enumerator when it is Disposable.
				if (TypeChecks.isInstance(iterator, Disposable.class)) {
					((Disposable) iterator).dispose();
				}
			}

		}

		// Shrinks the items until they fit into the group bounds as a centered grid.
		private void layoutItems() {
			// Layout starts from the slide's point size as the cell size and a 1x1 grid.
			float controlHeight = parent.getHeight();
			float controlWidth = parent.getWidth();
			float controlArea = controlHeight * controlWidth;

			float itemHeight = ((SlideSize2)parent.getBaseWorkbook().getSlideSize()).getPointSize().getHeight();
			float itemWidth = ((SlideSize2)parent.getBaseWorkbook().getSlideSize()).getPointSize().getWidth();
			float itemArea = itemHeight * itemWidth;

			int columns = 1;
			int rows = 1;

			int itemCount = size();

			// Each pass shrinks both sides by 10%, so the area falls to 81%. It keeps shrinking
			// until one item fits and the total area of all items is within the group area.
			// Columns then come from the width ratio, and rows by ceiling division: 5 items in 2
			// columns give 3 rows.
			while (itemWidth * columns > controlWidth || itemHeight * rows > controlHeight)
			{
				do
				{
					itemHeight *= 0.9f;
					itemWidth *= 0.9f;

					itemArea = itemWidth * itemHeight * itemCount;
				}
				while (itemArea > controlArea || itemWidth > controlWidth || itemHeight > controlHeight);

				columns = TypeChecks.toInt(controlWidth / itemWidth, 13);
				rows = (itemCount % columns > 0) ? (itemCount / columns) + 1 : itemCount / columns;
			}

			// This centres the grid: a width of 100 holding 2 columns of 40 gives a left offset of
			// 10.
			float leftOffset = (controlWidth - (itemWidth * columns)) / 2;
			float topOffset = (controlHeight - (itemHeight * rows)) / 2;

			// The 5% margin insets each item by half a margin and narrows it by a full one. Item 1
			// with a left offset of 10 and a cell width of 40 gets X = 10 + 40 + 1 = 51 and width
			// 38 at 100%.
			float margin = 1 * 0.05f;

			for (int i = 0; i < size(); i++)
			{
				getItem(i).setX(leftOffset + (i % columns) * itemWidth + (itemWidth * margin / 2)); // left
				getItem(i).setX(getItem(i).getX() - getItem(i).getX() * ((ChartSeries3)getItem(i)).getOffsetXPercent() / 100);

				getItem(i).setY(topOffset + (int)(i / columns) * itemHeight + (itemHeight * margin / 2)); // top
				getItem(i).setY(getItem(i).getY() + getItem(i).getY() * ((ChartSeries3)getItem(i)).getOffsetYPercent() / 100);

				getItem(i).setWidth((itemWidth - itemWidth * margin) * ((ChartSeries3)getItem(i)).getWidthPercent() / 100); // width
				getItem(i).setHeight((itemHeight - itemHeight * margin) * ((ChartSeries3)getItem(i)).getHeightPercent() / 100); // height
			}
		}

		@Override
		public Iterator iterator() {
			return getEnumerator();
		}

		@Override
		public final GenericEnumerator<ListItem> getEnumerator() {
			return items.getEnumerator();
		}

		@Override
		public Enumerator getEnumeratorBase() {
			return getEnumerator();
		}

		/**
		 * The collection does no locking itself, and getSyncRoot hands out the collection itself
		 * as the lock object.
		 */
		@Override
		public final boolean isSynchronized() {
			return false;
		}

		@Override
		public final Object getSyncRoot() {
			return this;
		}

		@Override
		public final void copyTo(ArrayBase array, int index) {
			items.copyTo(array, index);
		}
}
