/*
 * Keeps a collection's animation effects in a SeriesOptions store and links each one to a
 * ParagraphBlock held in the owner's shared formatState. addShape builds the effect from preset
 * XML through initShape, then registers a new block owned by this collection. removeShape and
 * removeShapesOf undo that link, and clear drops every block this collection owns plus all stored
 * effects. The loops that remove items first collect the matches and then delete them, so no list
 * changes while it is being enumerated.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.ItemIterator;
import com.belvovio.comparison.internal.shapes.collections.generic.Dictionary2;
import com.belvovio.comparison.internal.shapes.collections.generic.ItemEnumerator;
import com.belvovio.comparison.internal.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.spreadsheet.model.TimeNodeHolder;
import com.belvovio.comparison.internal.shapes.runtime.lang.BitOps;
import com.belvovio.comparison.internal.shapes.runtime.system.BooleanConverter;
import com.belvovio.comparison.internal.shapes.runtime.system.Disposable;
import com.belvovio.comparison.internal.shapes.runtime.system.StringUtil;

import java.util.Iterator;

public final class ShapeCollection3 implements IShapeCollection {
	private SerializationContext owner;
	/**
	 * Parsed effects end up in this store; its parent and trigger type are set only while
	 * addShapeInternal runs.
	 */
	private SeriesOptions shapeStore = new SeriesOptions();
	AnimationContext parent;

	ShapeCollection3(SerializationContext owner) {
		this.owner = owner;
	}

	SeriesOptions getShapeStore() {
		return shapeStore;
	}

	@Override
	public int getCount() {
		return getShapeStore().getItems().size();
	}

	public void removeShape(SeriesItem animation) {
		// The owner reference is cast to ParagraphBlock; a null argument skips the unlinking but
		// is still passed to the store's removeItem.
		if (animation != null) {
			((ParagraphBlock) animation.getOwnerRef()).getChildren().getItems().removeItem(animation);
		}

		getShapeStore().getItems().removeItem(animation);
	}

	@Override
	public void clear() {
		ItemList<ParagraphBlock> toDelete = new ItemList<ParagraphBlock>();

		Iterator formatIter = owner.formatState.getItemEnumerator();
		while (formatIter.hasNext()) {
			ParagraphBlock paragraph = (ParagraphBlock) formatIter.next();
			// Reference comparison leaves alone the blocks that other collections keep in the same
			// formatState.
			if (paragraph.getOwner() == this) {
				toDelete.addItem(paragraph);
			}
		}

		Iterator<ParagraphBlock> paragraphIter = toDelete.getIterator();
		try {
			while (paragraphIter.hasNext()) {
				ParagraphBlock paragraph = paragraphIter.next();
				owner.formatState.getItems().removeItem(paragraph);
			}
		} finally {
			// The iterator is disposed even if a removal throws.
			if (BitOps.isInstance(paragraphIter, Disposable.class)) {
				((Disposable) paragraphIter).dispose();
			}
		}

		getShapeStore().getItems().clear();
	}

	@Override
	public ItemEnumerator<SeriesItem> getItemEnumerator() {
		return getShapeStore().getItems().getIterator();
	}

	public IShape getParent() {
		return this.parent;
	}

	public void setParent(IShape value) {
		// Null is accepted, but any other value that is not an AnimationContext fails the cast
		// with ClassCastException.
		parent = (AnimationContext) value;
	}

	@Override
	public void removeShapesOf(IShape value) {
		ItemList<AnimationEffect> toDelete = new ItemList<AnimationEffect>();
		Iterator shapeIter = getShapeStore().getItems().getIterator();
		try {
			while (shapeIter.hasNext()) {
				AnimationEffect shape = (AnimationEffect) shapeIter.next();
				// Matching is by identity of the preset's owner object, not by equality.
				if (shape.getPresetProperties().getOwnerObject() == value) {
					toDelete.addItem(shape);
				}
			}
		} finally {
			if (BitOps.isInstance(shapeIter, Disposable.class)) {
				((Disposable) shapeIter).dispose();
			}
		}

		Iterator<AnimationEffect> delIter = toDelete.getIterator();
		try {
			while (delIter.hasNext()) {
				AnimationEffect shape = delIter.next();
				removeShape(shape);
			}
		} finally {
			if (BitOps.isInstance(delIter, Disposable.class)) {
				((Disposable) delIter).dispose();
			}
		}
	}

	@Override
	public SeriesItem[] getShapesOf(IShape value) {
		ItemList<AnimationEffect> toDelete = new ItemList<AnimationEffect>();
		Iterator shapeIter = getShapeStore().getItems().getIterator();
		try {
			while (shapeIter.hasNext()) {
				AnimationEffect shape = (AnimationEffect) shapeIter.next();
				if (shape.getPresetProperties().getOwnerObject() == value) {
					toDelete.addItem(shape);
				}
			}
		} finally {
			if (BitOps.isInstance(shapeIter, Disposable.class)) {
				((Disposable) shapeIter).dispose();
			}
		}

		// When nothing matches, the result is an empty array rather than null.
		SeriesItem[] effectArray = new SeriesItem[toDelete.size()];
		toDelete.copyTo(effectArray);
		return effectArray;
	}

	AnimationEffect addShapeInternal(IShape drawing, int presetId, int subTypeId, int classTypeId, int triggerType) {
		// Parent and trigger type must be on the store before initShape runs; the parent is
		// cleared afterwards.
		getShapeStore().setParent(drawing);
		getShapeStore().setTriggerType(triggerType);
		initShape(drawing, presetId, subTypeId, classTypeId);
		getShapeStore().setParent(null);
		// The new effect is taken as the last stored item, which relies on initShape having
		// appended it at the end.
		AnimationEffect result = (AnimationEffect) getShapeStore().getItems().get_Item(getShapeStore().getItems().size() - 1);
		result.getEffectAnimation().setTriggerType(triggerType);
		return result;
	}


	private void initShape(IShape drawing, int presetId, int subTypeId, int classTypeId) {
		// Builds the preset's effect XML for the drawing, formats it with the arguments "p" and
		// "a", and parses the text into a time node tree.
		String text = StringUtil.format(AnimationPresets.buildEffectXml(presetId, subTypeId, classTypeId, (AnimationContext) drawing), "p", "a");
		TimeNodeHolder rootContainer = TimeNodeParser.parse(text);
		Dictionary2<Object, IShape> resolutionTable = new Dictionary2<Object, IShape>();

		AnimationContext nestableAnimationSingle = BitOps.as(drawing, AnimationContext.class);
		if (nestableAnimationSingle != null) {
			// Only an AnimationContext drawing gets an entry, keyed by its booleanLimit value, so
			// references in the parsed tree can resolve to it; for other drawings the table stays
			// empty.
			resolutionTable.set_Item(BooleanConverter.toKey(nestableAnimationSingle.booleanLimit()), drawing);
		}

		ReferenceResolver resolutionContext = new ReferenceResolver(resolutionTable);
		AnimationXmlWriter.write(this, null, rootContainer, resolutionContext);
	}

	@Override
	public SeriesItem addShape(IShape drawing, int presetId, int subTypeId, int triggerType) {
		// The effect class type comes from the preset and subtype, so callers pass only those two.
		int classTypeId = AnimationPresets.getEffectClassType(presetId, subTypeId);
		AnimationEffect result = addShapeInternal(drawing, presetId, subTypeId, classTypeId, triggerType);
		ParagraphBlock paragraph = new ParagraphBlock();
		// Marking the block as owned by this collection is how clear finds it later.
		paragraph.setOwner(this);
		owner.formatState.add(paragraph);
		paragraph.getChildren().addChild(result);
		paragraph.getChildren().setTarget(drawing);
		paragraph.buildType = 0;
		paragraph.getChildren().getItems().addItem(result);
		result.getPresetProperties().setOwner(paragraph);
		return result;
	}

	@Override
	public ItemIterator getEnumerator() {
		return getItemEnumerator();
	}

	@Override
	public Iterator iterator() {
		return getItemEnumerator();
	}
}
