/*
 * An image-transform collection that stores operations in an ItemList, keeps an owning parent and
 * tracks a change counter. Each typed factory method, from addAlphaBiLevel to addTint, throws
 * LicenseException, so operations enter only through add or addItem. getVersion adds each item's
 * version to the node's own counter, so a change inside an item also changes the result. serialize
 * and applyTo both walk the items in order: the first joins their text, and the second passes
 * coordinates through each item in turn.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.ItemIterator;
import com.belvovio.comparison.internal.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.shapes.collections.generic.TypedItemIterator;
import com.belvovio.comparison.internal.shapes.platform.runtime.BitOps;
import com.belvovio.comparison.internal.shapes.platform.system.Disposable;
import com.belvovio.comparison.internal.shapes.platform.system.LicenseException;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Anchor;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Bitmap;
import com.belvovio.comparison.internal.shapes.platform.system.text.TextBuilder;
import com.belvovio.comparison.internal.shapes.util.RenderContext;

import java.util.Iterator;

class ValueNode implements ImageTransformOperationCollection, Versioned {
    /**
     * The backing list is the same object passed to the constructor.
     */
    private final ItemList<ImageTransformOperation> items;
    private Nestable owner;
    /**
     * The node's own change counter. add and clear raise it, and getVersion adds the item versions
     * on top of it.
     */
    private long version;
    /**
     * A shared instance built by the private constructor, with a null owner and an empty list of
     * its own.
     */
    static final ValueNode EMPTY = new ValueNode();

    /**
     * owner is returned by getParent, and items is stored as given.
     */
    ValueNode(Nestable owner, ItemList<ImageTransformOperation> items) {
        this.owner = owner;
        this.items = items;
    }

    private ValueNode() {
        this.items = new ItemList<>();
    }

    @Override
    public final ImageTransformOperation getItem(int index) {
        return this.items.get_Item(index);
    }

    /**
     * All seventeen typed factory methods below throw LicenseException with the same message,
     * whatever their arguments. Operations must be built elsewhere and passed to add.
     */
    @Override
    public final AlphaBiLevelEffect addAlphaBiLevel(float threshold) {
        throw new LicenseException("Insetad of calling this method, use void Add(IImageTransformOperation operation) with operation pre-created on wrapper's level");
    }

    @Override
    public final AlphaCeilingEffect addAlphaCeiling() {
        throw new LicenseException("Insetad of calling this method, use void Add(IImageTransformOperation operation) with operation pre-created on wrapper's level");
    }

    @Override
    public final AlphaFloorEffect addAlphaFloor() {
        throw new LicenseException("Insetad of calling this method, use void Add(IImageTransformOperation operation) with operation pre-created on wrapper's level");
    }

    @Override
    public final AlphaInverseEffect addAlphaInverse() {
        throw new LicenseException("Insetad of calling this method, use void Add(IImageTransformOperation operation) with operation pre-created on wrapper's level");
    }

    @Override
    public final AlphaModulateEffect addAlphaMod() {
        throw new LicenseException("Insetad of calling this method, use void Add(IImageTransformOperation operation) with operation pre-created on wrapper's level");
    }

    @Override
    public final AlphaModulateFixedEffect addAlphaModFix(float amount) {
        throw new LicenseException("Insetad of calling this method, use void Add(IImageTransformOperation operation) with operation pre-created on wrapper's level");
    }

    @Override
    public final AlphaReplaceEffect addAlphaReplace(float alpha) {
        throw new LicenseException("Insetad of calling this method, use void Add(IImageTransformOperation operation) with operation pre-created on wrapper's level");
    }

    @Override
    public final BiLevelEffect addBiLevel(float threshold) {
        throw new LicenseException("Insetad of calling this method, use void Add(IImageTransformOperation operation) with operation pre-created on wrapper's level");
    }

    @Override
    public final BlurEffect addBlur(double radius, boolean grow) {
        throw new LicenseException("Insetad of calling this method, use void Add(IImageTransformOperation operation) with operation pre-created on wrapper's level");
    }

    @Override
    public final ColorChangeEffect addColorChange() {
        throw new LicenseException("Insetad of calling this method, use void Add(IImageTransformOperation operation) with operation pre-created on wrapper's level");
    }

    @Override
    public final ColorReplaceEffect addColorReplace() {
        throw new LicenseException("Insetad of calling this method, use void Add(IImageTransformOperation operation) with operation pre-created on wrapper's level");
    }

    @Override
    public final DuotoneEffect addDuotone() {
        throw new LicenseException("Insetad of calling this method, use void Add(IImageTransformOperation operation) with operation pre-created on wrapper's level");
    }

    @Override
    public final Effect addFillOverlay() {
        throw new LicenseException("Insetad of calling this method, use void Add(IImageTransformOperation operation) with operation pre-created on wrapper's level");
    }

    @Override
    public final GrayScaleEffect addGrayscale() {
        throw new LicenseException("Insetad of calling this method, use void Add(IImageTransformOperation operation) with operation pre-created on wrapper's level");
    }

    @Override
    public final HslEffect addHsl(float hue, float saturation, float luminance) {
        throw new LicenseException("Insetad of calling this method, use void Add(IImageTransformOperation operation) with operation pre-created on wrapper's level");
    }

    @Override
    public final LuminanceAdjustment addLuminance(float brightness, float contrast) {
        throw new LicenseException("Insetad of calling this method, use void Add(IImageTransformOperation operation) with operation pre-created on wrapper's level");
    }

    @Override
    public final TintEffect addTint(float hue, float amount) {
        throw new LicenseException("Insetad of calling this method, use void Add(IImageTransformOperation operation) with operation pre-created on wrapper's level");
    }

    @Override
    public final int size() {
        return this.items.size();
    }

    /**
     * Each add raises the counter by one, so the version reflects the new item.
     */
    public final void add(ImageTransformOperation value) {
        this.items.addItem(value);
        this.incrementVersion();
    }

    public final void clear() {
        // Before the items are dropped, the full summed version is folded into the counter and
        // then raised by one, so the version does not fall back after clearing. For example, with
        // a counter of 2 and items at 3 and 4, getVersion is 9. clear then sets the counter to 9
        // and raises it to 10, and with no items left getVersion returns 10.
        this.version = this.getVersion();
        this.incrementVersion();
        this.items.clear();
    }

    public final boolean contains(ImageTransformOperation value) {
        return this.items.containsItem(value);
    }

    public final void copyTo(ImageTransformOperation[] array, int index) {
        this.items.copyToTArray(array, index);
    }

    @Override
    public final TypedItemIterator<ImageTransformOperation> openIterator() {
        return this.items.getEnumerator();
    }

    /**
     * Each item is serialized and followed by ';', so two items give "a;b;" and an empty list
     * gives an empty string. Every item must be a VersionedShape, or the cast throws
     * ClassCastException.
     */
    final String serialize(IStyleSheet styleSheet, RenderContext state) {
        TextBuilder builder = new TextBuilder();
        Iterator it = this.items.getEnumerator();

        try {
            while (it.hasNext()) {
                builder.append(((VersionedShape) it.next()).serialize(styleSheet, state));
                builder.appendChar(';');
            }
        } finally {
            // The iterator is disposed in finally, so this also happens when an item's serialize
            // throws.
            if (BitOps.isInstanceOf(it, Disposable.class)) {
                ((Disposable) it).dispose();
            }
        }

        return builder.toString();
    }

    /**
     * Passes a point through the items as a chain, with each item receiving the previous item's
     * result. With no items and forceApply false, the given point is returned as it is. Otherwise
     * the point is converted to coordinates and disposed, and a new object built from the last
     * result is returned. With forceApply true and no items, that is a converted copy of the
     * point.
     */
    final Bitmap applyTo(IStyleSheet styles, RenderContext state, Anchor point, boolean forceApply) {
        if (this.items.size() > 0 || forceApply) {
            Coordinates syncPoint = Coordinates.fromAnchor(point);
            point.dispose();
            Iterator it = this.items.getEnumerator();

            try {
                while (it.hasNext()) {
                    VersionedShape child = (VersionedShape) it.next();
                    syncPoint = child.applyTo(syncPoint, styles, state);
                }
            } finally {
                if (BitOps.isInstanceOf(it, Disposable.class)) {
                    ((Disposable) it).dispose();
                }
            }

            return syncPoint.toAnchor();
        }
        else {
            return point;
        }
    }

    @Override
    public final long getVersion() {
        // Starts from the node's own counter rather than zero, so add and clear count even when
        // the items themselves never change.
        long version = this.version;
        Iterator it = this.items.getEnumerator();

        try {
            while (it.hasNext()) {
                VersionedShape item = (VersionedShape) it.next();
                // Adds each item's version to the running total. A counter of 2 with items at 3
                // and 4 gives 9.
                version = BitOps.toInt64(BitOps.toInt64(version, 10) + BitOps.toInt64(item.getVersion(), 10), 10);
            }
        } finally {
            if (BitOps.isInstanceOf(it, Disposable.class)) {
                ((Disposable) it).dispose();
            }
        }

        return version;
    }

    private void incrementVersion() {
        ++this.version;
    }

    @Override
    public final Nestable getParent() {
        return this.owner;
    }

    /**
     * The untyped methods below cast and forward to their typed counterparts. A value of another
     * type throws ClassCastException.
     */
    @Override
    public void copyToTArray(Object[] array, int index) {
        this.copyTo((ImageTransformOperation[]) array, index);
    }

    @Override
    public boolean containsItem(Object value) {
        return this.contains((ImageTransformOperation) value);
    }

    /**
     * Goes through add, so the counter is raised here as well.
     */
    @Override
    public void addItem(Object value) {
        this.add((ImageTransformOperation) value);
    }

    @Override
    public ItemIterator toEnumerator() {
        return this.openIterator();
    }

    @Override
    public Iterator iterator() {
        return this.openIterator();
    }
}
