/*
 * Manages the shapes owned by one parent shape within a Presentation, held in a ShapeState list.
 * To add a shape, initShapeGeometry builds geometry markup, parses it into an element tree and
 * hands the tree to ShapeBuilder. addShapeWithSize then takes the last list entry as the new
 * shape. Shapes whose type is a SlideShape also get a NumberingState, registered on the owning
 * Presentation with this collection as host. removeShape and clear undo that bookkeeping. Queries
 * filter by geometry kind or by start and end link node.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.formats.shapes.collections.ObjectEnumerator;
import com.belvovio.comparison.internal.core.formats.shapes.collections.generic.Enumerator;
import com.belvovio.comparison.internal.core.formats.shapes.collections.generic.ItemDictionary;
import com.belvovio.comparison.internal.core.formats.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.c.a.s.c.elements.TimingContainer;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.formats.shapes.system.array.keys.KeyFactory;

import java.util.Iterator;

public final class ShapeCollection3 implements ShapeCollection2 {
	private Presentation owner;
	/**
	 * Owns the shape list. Every query and mutation here reads it through getState() or the field
	 * directly.
	 */
	private ShapeState state = new ShapeState();
	/**
	 * Parent shape, narrowed to GenericShape by setParent and returned as Rectangle3 by getParent.
	 */
	GenericShape parent;

	ShapeCollection3(Presentation owner) {
		this.owner = owner;
	}

	final ShapeState getState() {
		return this.state;
	}

	@Override
	public final int getCount() {
		return this.getState().getShapes().size();
	}

	/**
	 * Removes the shape from its numbering container first and then from this collection. A null
	 * shape skips the container step.
	 */
	public final void removeShape(ShapeNode shape) {
		if (shape != null) {
			((NumberingState) shape.getOwnerState()).getContainer().getShapes().removeItem(shape);
		}

		this.getState().getShapes().removeItem(shape);
	}

	@Override
	public final void clear() {
		// Two passes: first collect the owner's numbering states hosted here, then remove them.
		// This keeps the owner's list unchanged while it is being enumerated.
		ItemList<NumberingState> removedLists = new ItemList<NumberingState>();
		Iterator<NumberingState> tempVar = this.owner.numberingStates.getEnumerator();
		try {
			while (tempVar.hasNext()) {
				NumberingState entry = (NumberingState) tempVar.next();
				// Compared by reference, so only states whose host is this very instance are
				// removed. States hosted by other collections stay.
				if (entry.getHost() == this) {
					removedLists.addItem(entry);
				}
			}
		} finally {
			if (TypeChecks.isInstanceOf(tempVar, Disposable.class)) {
				((Disposable) tempVar).dispose();
			}
		}

		tempVar = removedLists.getEnumerator();
		try {
			while (tempVar.hasNext()) {
				NumberingState item = (NumberingState) tempVar.next();
				this.owner.numberingStates.getMutableList().removeItem(item);
			}
		} finally {
			if (TypeChecks.isInstanceOf(tempVar, Disposable.class)) {
				((Disposable) tempVar).dispose();
			}
		}

		// The shape list is emptied only after the hosted numbering states are gone.
		this.getState().getShapes().clear();
	}

	@Override
	public final ShapeNode getShape(int index) {
		return (LinkedShape) this.getState().getShapes().get_Item(index);
    }

    @Override
    public final Enumerator<ShapeNode> getEnumerator() {
        return this.getState().getShapes().getEnumerator();
    }

    @Override
    public final Rectangle3 getParent() {
        return this.parent;
    }

    public final void setParent(Rectangle3 value) {
        this.parent = (GenericShape) value;
    }

    @Override
    public final void removeByType(Rectangle3 type) {
        // Matches are gathered first and removed afterwards, because removeShape alters the list
        // being scanned and also detaches each shape from its numbering container.
        ItemList<LinkedShape> removedShapes = new ItemList<LinkedShape>();
        Iterator<LinkedShape> tempVar = this.getState().getShapes().getEnumerator();
        try {
            while (tempVar.hasNext()) {
                LinkedShape entry = (LinkedShape) tempVar.next();
                // Kinds are compared by reference, so only the same Rectangle3 instance matches.
                if (entry.getGeometry().getKind() == type) {
                    removedShapes.addItem(entry);
                }
            }
        } finally {
            if (TypeChecks.isInstanceOf(tempVar, Disposable.class)) {
                ((Disposable) tempVar).dispose();
            }
        }

        tempVar = removedShapes.getEnumerator();
        try {
            while (tempVar.hasNext()) {
                LinkedShape item = (LinkedShape) tempVar.next();
                this.removeShape(item);
            }
        } finally {
            if (TypeChecks.isInstanceOf(tempVar, Disposable.class)) {
                ((Disposable) tempVar).dispose();
            }
        }
    }

    @Override
    public final ShapeNode[] getShapesByType(Rectangle3 type) {
        ItemList<LinkedShape> foundShapes = new ItemList<LinkedShape>();
        Iterator<LinkedShape> tempVar = this.getState().getShapes().getEnumerator();
        try {
            while (tempVar.hasNext()) {
                LinkedShape entry = (LinkedShape) tempVar.next();
                if (entry.getGeometry().getKind() == type) {
                    foundShapes.addItem(entry);
                }
            }
        } finally {
            if (TypeChecks.isInstanceOf(tempVar, Disposable.class)) {
                ((Disposable) tempVar).dispose();
            }
        }

        // The array is sized to the match count, so no match gives an empty array.
        ShapeNode[] result = new ShapeNode[foundShapes.size()];
        foundShapes.copyTo(result);
        return result;
    }

    @Override
    public final ShapeNode[] getShapesByLink(TextElement link) {
        ItemList<LinkedShape> foundShapes = new ItemList<LinkedShape>();
        Iterator<LinkedShape> tempVar = this.getState().getShapes().getEnumerator();
        try {
            while (tempVar.hasNext()) {
                LinkedShape entry = (LinkedShape) tempVar.next();
                // A shape matches when its start node or its end node is the given link. The link
                // is cast to Paragraph, so a non-null link of another class fails the cast.
                if (entry.getStartNode() == (Paragraph) link || entry.getEndNode() == (Paragraph) link) {
                    foundShapes.addItem(entry);
                }
            }
        } finally {
            if (TypeChecks.isInstanceOf(tempVar, Disposable.class)) {
                ((Disposable) tempVar).dispose();
            }
        }

        ShapeNode[] result = new ShapeNode[foundShapes.size()];
        foundShapes.copyTo(result);
        return result;
    }

    @Override
    public final int countByType(Rectangle3 type) {
        // Uses the same reference test on geometry kind as getShapesByType but only counts,
        // without building a list or array.
        int result = 0;
        Iterator<LinkedShape> tempVar = this.getState().getShapes().getEnumerator();
        try {
            while (tempVar.hasNext()) {
                if (((LinkedShape) tempVar.next()).getGeometry().getKind() == type) {
                    ++result;
                }
            }
        } finally {
            if (TypeChecks.isInstanceOf(tempVar, Disposable.class)) {
                ((Disposable) tempVar).dispose();
            }
        }

        return result;
    }

    /**
     * The filter and z-order are set on the state before the geometry is built, and the filter is
     * reset to null afterwards, so it applies only while ShapeBuilder processes this one tree. The
     * new shape is read back as the last list entry, which relies on processing having appended it
     * at the end.
     */
    final LinkedShape addShapeWithSize(Rectangle3 type, int x, int y, int scale, int zOrder) {
        this.state.setFilter(type);
        this.state.setZOrder(zOrder);
        this.initShapeGeometry(type, x, y, scale);
        this.state.setFilter(null);

        LinkedShape n = (LinkedShape) this.state.getShapes().get_Item(this.state.getShapes().size() - 1);
        n.getObserver().setOrder(zOrder);
        return n;
    }

    /**
     * Builds geometry markup from position, scale and type, resolves it with the two string
     * arguments and parses it into a TimingContainer tree.
     */
    private void initShapeGeometry(Rectangle3 type, int x, int y, int scale) {
        TimingContainer tree = ElementFactory.create(StringUtil
                .resolve(GeometryBuilder.build(x, y, scale, (GenericShape) type), new Object[] {"p", "a"}));
        // The key-to-type map is filled only when the cast to GenericShape yields non-null.
        // Otherwise ShapeBuilder receives an empty dictionary.
        ItemDictionary<Object, Rectangle3> objects = new ItemDictionary<Object, Rectangle3>();
        GenericShape k = TypeChecks.cast(type, GenericShape.class);
        if (k != null) {
            objects.set_Item(KeyFactory.of(k.getKey()), type);
        }

        ShapeBuilder.process(this, null, tree, new DictionaryHolder(objects));
    }

    @Override
    public final ShapeNode addShape(Rectangle3 type, int x, int y, int zOrder) {
        // The scale passed down is derived from x and y by GeometryBuilder.computeRange.
        LinkedShape n = this.addShapeWithSize(type, x, y, GeometryBuilder.computeRange(x, y), zOrder);
        // Example: for a SlideShape type, a new NumberingState hosted here is added to the owner's
        // list. It records the new shape both as a shape reference and in its shape list, takes
        // the type and kind 0, and is linked back from the shape's geometry. Other types get none
        // of this.
        if (TypeChecks.isType(type, SlideShape.class)) {
            NumberingState state = new NumberingState();
            state.setHost(this);
            this.owner.numberingStates.add(state);
            state.getContainer().addShapeRef(n);
            state.getContainer().setShapeType(type);
            state.kind = 0;
            state.getContainer().getShapes().addItem(n);
            n.getGeometry().setNumberingState(state);
        }

        // The base size comes from the owner's options. The nominal size is raised to the maximum
        // only when the maximum exceeds the minimum; for example, min 10 and max 20 give nominal
        // 20, while equal bounds leave it unchanged.
        n.getGeometry().setBaseSize(this.owner.getOptions().getDefaultSize());
        if (n.getGeometry().getMaxSize() > n.getGeometry().getMinSize()) {
            n.getGeometry().setNominalSize(n.getGeometry().getMaxSize());
        }

        return n;
    }

    /**
     * Inserts a picture shape at index 0 rather than appending, so it precedes every existing
     * shape in index and enumeration order. Geometry, fill and observer values are set directly,
     * without ShapeBuilder, the state filter or z-order.
     */
    final void initShape(PictureFrame image) {
        LinkedShape n = new LinkedShape(this);
        this.state.getShapes().insertItem(0, n);

        n.getGeometry().setCode(44);
        n.getGeometry().setType(2);
        n.getGeometry().setIndex(0);
        n.getGeometry().setPicture(image);
        n.getFill().setFill(new SolidFill());
        n.getObserver().setOrder(2);
        n.getObserver().setRotation(0.0F);
        n.getObserver().setVisible(true);
        n.getObserver().setLineWidth(10.0F);
    }

    final Presentation getOwner() {
        return this.owner;
    }

    @Override
    public ObjectEnumerator getObjectEnumerator() {
        return this.getEnumerator();
    }

    @Override
    public Iterator iterator() {
        return this.getEnumerator();
    }
}
