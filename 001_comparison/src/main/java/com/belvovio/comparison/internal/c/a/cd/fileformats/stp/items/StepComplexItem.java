package com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items;

import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

import java.util.List;

/**
 * Class ComplexItem.
 */
@SuppressWarnings({"squid:S2176", "squid:S1845"})
public class StepComplexItem extends StepSurface {
	/**
	 * Field items
	 */
	private ItemList<StepRepresentationItem> items;

	@Override
	public StepItemType getItemType() {
		return StepItemType.ComplexItem;
	}

	/**
	 * Initializes a new instance of the {@link StepComplexItem} class.
	 */
	public StepComplexItem() {
		super(StringUtils.EMPTY);
		// A new instance starts with an empty list, so getItemList is non-null until setItemList
		// is given null.
		items = new ItemList<StepRepresentationItem>();
	}

	/**
	 * Returns the list of {@link StepRepresentationItem}s that define the geometric entity.
	 *
	 * @return List of {@link StepRepresentationItem}.
	 */
	public final List<StepRepresentationItem> getItems() {
		// getItems and getItemList read the same field; this one passes it through
		// ItemList.toJava.
		return ItemList.toJava(getItemList());
	}

	/**
	 * getter for items field
	 *
	 * @return {@link ItemList} of {@link StepRepresentationItem}.
	 */
	public final ItemList<StepRepresentationItem> getItemList() {
		return items;
	}

	/**
	 * Sets the items
	 *
	 * @param value List of {@link StepRepresentationItem}.
	 */
	public final void setItems(List<StepRepresentationItem> value) {
		setItemList(ItemList.fromJava(value));
	}

	/**
	 * setter for items field
	 *
	 * @param value {@link ItemList} of {@link StepRepresentationItem}.
	 */
	public final void setItemList(ItemList<StepRepresentationItem> value) {
		// Accepts null as given.
		items = value;
	}
}
