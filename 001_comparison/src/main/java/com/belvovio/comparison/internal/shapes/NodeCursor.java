/*
 * Tracks the ContainerNode entry currently selected for a ChartContext, together with a properties
 * Identifier taken from that entry through copy().
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.system.array.Identifier;

public class NodeCursor extends CursorBase implements INodeCursor {
	private ISeriesKey selected;
	private Identifier properties = new Identifier();

	final Identifier getProperties() {
		return this.properties.copy();
	}

	final void setProperties(Identifier value) {
		this.properties = value.copy();
	}

	@Override
	public final ISeriesKey getSelected() {
		return this.selected;
	}

	@Override
	public final void select(ISeriesKey item) {
		// An entry without an item is ignored, and the previous selection and properties stay as
		// they were.
		if (item.getItem() == null) {
			return;
		}

		this.selected = item;
		this.setProperties(((ContainerNode) this.selected).getProperties().copy());
		// The cursor moves to the selected item only after the selection and properties are
		// stored.
		this.updateSelection(this.selected.getItem());
	}

	/**
	 * Unlike select, this sets the entry even when its item is null and does not call
	 * updateSelection.
	 */
	final void assignSelected(ISeriesKey value) {
		this.selected = value;
		this.setProperties(((ContainerNode) value).getProperties().copy());
	}

	NodeCursor(ChartContext owner) {
		super(owner);
	}
}
