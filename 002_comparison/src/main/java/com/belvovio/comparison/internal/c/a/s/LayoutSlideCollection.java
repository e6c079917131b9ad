/*
 * Keeps the layout slides of one owner in insertion order and supports lookup by index or by
 * layout type. It also acts as a shape parent for its items. The presentation component is
 * resolved lazily from the parent chain and cached.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.IGenericEnumerator;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;

public class LayoutSlideCollection implements ILayoutSlideCollection, IShapeParent {
	List<ILayoutSlide> items;
	IShapeParent parent;
	private IPresentationComponent presentationComponent;

	LayoutSlideCollection(IShapeParent parent) {
		this.parent = parent;
		items = new List<ILayoutSlide>();
	}

	@Override
	public final int size() {
		return items.size();
	}

	@Override
	public final ILayoutSlide get_Item(int index) {
		return items.get_Item(index);
	}

	@Override
	public final ILayoutSlide getByType(byte slideType) {
		// Returns the first slide in insertion order whose layout type matches, or null. If two
		// layouts share a type, the one added first wins.
		for (int i = 0, count = items.size(); i < count; i++) {
			if (get_Item(i).getLayoutType() == slideType) {
				return get_Item(i);
			}
		}
		return null;
	}

	final Presentation getPresentationOwner() {
		return (Presentation) getPresentationComponent().getPresentation();
	}

	/**
	 * Appends without any duplicate check, so the same slide can appear twice.
	 */
	void addSlide(ILayoutSlide newSlide) {
		items.addItem(newSlide);
	}

	@Override
	public final IGenericEnumerator<ILayoutSlide> iterator() {
		return items.iterator();
	}

	@Override
	public final void copyTo(com.belvovio.comparison.internal.c.a.s.ms.System.ArrayTarget array, int index) {
		items.copyTo(array, index);
	}

	@Override
	public final boolean isSynchronized() {
		return false;
	}

	@Override
	public final Object getSyncRoot() {
		// Reports itself as unsynchronized and offers the collection object as its sync root.
		return this;
	}

	@Override
	public final IShapeParent getParent_Immediate() {
		return parent;
	}

	final IPresentationComponent getPresentationComponent() {
		if (presentationComponent == null) {
			// The one-element array serves as an out parameter for ComponentResolver. The result
			// is cached only when it is non-null; a null result makes the lookup run again on the
			// next call.
			final IPresentationComponent[] tmpArg = new IPresentationComponent[]{presentationComponent};
			ComponentResolver.resolve(IPresentationComponent.class, parent, tmpArg);
			presentationComponent = tmpArg[0];
		}

		return presentationComponent;
	}
}
