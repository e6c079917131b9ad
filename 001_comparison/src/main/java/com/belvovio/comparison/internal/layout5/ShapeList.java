/*
 * Wraps an ItemAccess of ResultOptions shapes as a BaseList, with typed add, get and remove
 * methods that the Object-based overrides call after casting.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.collections.ItemAccess;
import com.belvovio.comparison.internal.layout5.system.collections.ItemCollection;

import java.util.Comparator;
import java.util.Iterator;

/// <summary>
	/// The shape collection.
	/// </summary>
	public class ShapeList extends BaseList
	{
		private final ItemAccess<ResultOptions> shapes;
		
		ShapeList() {
			super();
			
			shapes = new ItemCollection<ResultOptions>();
		} 
		
		/**
		 * The given ItemAccess is assigned directly, so the list and the caller share the same
		 * entries.
		 */
		ShapeList(ItemAccess<ResultOptions> items) {
			super();
			
			shapes = items;
		}
		
		public boolean addShape(ResultOptions shape) {
			shapes.addItem(shape);
			return true;
		}
		
		public ResultOptions getShape(int index) {
			return shapes.getItem(index);
		}
		
		final ResultOptions getShapeUnchecked(int index)
		{
			return getShape(index);
		}
		
		@Override
		public Iterator<ResultOptions> iterator() {
			return shapes.getEnumerator();		
		}
		
		/**
		 * The shape is fetched before removeAt so it can be returned to the caller.
		 */
		public ResultOptions removeShapeAt(int index) {
			ResultOptions shape = shapes.getItem(index);
			shapes.removeAt(index);
			return shape;
		}
		
		@Override
		public final int size() {
			return shapes.size();
		}
		
		@Override
		public void sort(Comparator comparator) {
			super.sort(comparator);
		}
		
		@Override
		Object getRaw(int index) {
			return getShapeUnchecked(index);
		}
		
		@Override
		public Object remove(int i) {
			return removeShapeAt(i);
		}
		
		@Override
		public Object get(int i) {
			return getShape(i);
		}
		
		/**
		 * A value that is not ResultOptions fails the cast with ClassCastException; addShape
		 * always returns true.
		 */
		@Override
		public boolean add(Object value) {
			return addShape((ResultOptions) value);
		}
	}
