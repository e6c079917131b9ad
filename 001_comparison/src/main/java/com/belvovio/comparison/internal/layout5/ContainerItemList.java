/*
 * Manages the ordered children of one owning ComparisonElement and the bookkeeping that runs when
 * an element joins them. addChild moves an element from its current parent into this owner under a
 * CloseableGuard, then follows the document's layout mode with either a layout or a renumber
 * request. createNamedChild builds a fresh element with the document's next id and the given name,
 * attaches it, assigns its sequence counter, registers it and may update its revision. attachChild
 * is the shared step that re-parents, prepares the owner's properties and appends. The generic
 * clear and remove operations throw, so children leave only through removeChild during a move.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.Defaults.Bound;
import com.belvovio.comparison.internal.layout5.system.Defaults.DateTime;
import com.belvovio.comparison.internal.layout5.system.collections.ItemCollection;

import java.util.Comparator;
import java.util.Iterator;

public class ContainerItemList extends BaseList {
    RangeAccumulator observer;
    /**
     * Checked by createNamedChild; nothing here assigns it, so it keeps the default false.
     */
    private boolean readOnly;
    private final ComparisonElement owner;
    private ItemCollection<ComparisonElement> children = new ItemCollection<ComparisonElement>();

    ContainerItemList(ComparisonElement owner) {
        this.owner = owner;
        observer = new RangeAccumulator(this);
    }

    /**
     * The child must already have a parent, since its current parent's list is dereferenced to
     * detach it.
     */
    public final boolean addChild(ComparisonElement child) {
        if (child == null) {
            throw new com.belvovio.comparison.internal.parser.errors.ArgumentNullException2(StringDecoder2.decode(new byte[]{}));
        }

        // The mode is read before the move, so the follow-up below uses the mode in force when the
        // call began.
        int mode = getDocument().getLayoutMode();

        try (CloseableGuard guard = new CloseableGuard(getDocument())) {
            // Detaching before re-parenting keeps the element from sitting in two child lists at
            // once.
            child.getParent().getChildren4().removeChild(child);
            child.setContext(getDocument());
            child.setParent(owner);
            // After setParent, child.getParent() is the owner, so this attaches to the owner's
            // list.
            child.getParent().getChildren4().attachChild(child);

            // Any mode other than 1 or 2 moves the child with no follow-up request.
            switch (mode) {
                case 1:
                    clearDisplayFlag();
                    getDocument().requestLayout();
                    break;
                case 2:
                    updateCounters(child);
                    getDocument().requestRenumber();
                    break;
            }
        }

        return true;
    }

    public final ComparisonElement createChild() {
        return createNamedChild(com.belvovio.comparison.internal.layout5.system.Defaults.EmptyValues.EMPTY);
    }

    public final ComparisonElement createNamedChild(String name) {
        if (isReadOnly()) {
            throw new UnsupportedOperationException(StringDecoder2.decode(new byte[]{}));
        }

        ComparisonElement child = new ComparisonElement(getDocument(), owner);
        // The new element receives the document's next id under integerTag0 and the given name
        // under stringTag2 before it is attached.
        child.setProperty(Integer.class, TypeTags.integerTag0.getKey(), getDocument().getNextId());
        child.setProperty(String.class, TypeTags.stringTag2.getKey(), name);
        owner.getChildren4().attachChild(child);
        updateCounters(child);
        registerChild(child);

        // The revision step runs only when the document options are enabled.
        if (getDocument().getOptions().isEnabled()) {
            updateRevision(child);
        }

        return child;
    }

    /**
     * Besides appending, this replaces the owner's objectTag98 pair with BooleanPair(false) when
     * its right side is false. If dateTag12 still equals DateTime.MIN_VALUE, it is set to the
     * dateCode lookup's bounds plus the boundCode bound, and removeUnmatchedShapes runs last.
     */
    final void attachChild(ComparisonElement child) {
        child.setParent(owner);
        if (!owner.getProperty(BooleanPair.class, TypeTags.objectTag98.getKey()).getRight()) {
            owner.setProperty(BooleanPair.class, TypeTags.objectTag98.getKey(), new BooleanPair(false));
        }

        if (DateTime.equal(owner.getStructProperty(DateTime.class, TypeTags.dateTag12.getKey()), DateTime.MIN_VALUE)) {
            Bound bound = getDocument().lookup(TypeCodes.boundCode).toBound().copy();
            DateTime start = getDocument().lookup(TypeCodes.dateCode).getBounds().plus(bound.copy()).copy();
            owner.setProperty(DateTime.class, TypeTags.dateTag12.getKey(), start.copy());
        }

        children.addItem(child);
        owner.removeUnmatchedShapes();
    }

    /**
     * Only a leaf that is last at every level gets the next sequence value, written quietly;
     * otherwise the sequence's skip() is called instead.
     */
    private void updateCounters(ComparisonElement child) {
        if (canInsertDirectly(child)) {
            child.setPropertyQuiet(Integer.class, TypeTags.integerTag1.getKey(), getDocument().sequence.next());
        } else {
            getDocument().sequence.skip();
        }
    }

    /**
     * Walks the whole tree from the document root with an ArgCounter keyed on integerTag0 and a
     * start of 0, all inside one guard.
     */
    final void removeAllChildren() {
        try (CloseableGuard guard = new CloseableGuard(getDocument())) {
            TreeWalker.visitTree(getDocument().getRoot(), 
                    new ArgCounter(TypeTags.integerTag0.getKey()), 0);
        }
    }

    /**
     * The child's integerTag10 becomes the owner's plus one, so an owner at 3 gives the child 4.
     * In mode 1, the parent is finalized when the child's dateTag13 is later than the parent's,
     * and the root is finalized when its listTag14 magnitude is zero.
     */
    private void updateRevision(ComparisonElement child) {
        try (CloseableGuard guard = new CloseableGuard(getDocument())) {
            child.setProperty(Integer.class, TypeTags.integerTag10.getKey(), 
                    owner.getProperty(Integer.class, TypeTags.integerTag10.getKey()) + 1);

            if (getDocument().getLayoutMode() == 1 && DateTime.greaterThan(
                    child.getStructProperty(DateTime.class, TypeTags.dateTag13.getKey()), 
                    child.getParent().getStructProperty(DateTime.class, TypeTags.dateTag13.getKey()))) {
                NodeTreeLayout.finalizeNode(child.getParent());
                NodeTreeLayout.setDefaultFlags(child.getParent());
            }

            if (getDocument().hasChangeListener()) {
                getDocument().getChangeListener().onChanged(child, null);
            }

            if (getDocument().getLayoutMode() == 1 && Bound.equal(getDocument().getRoot().
                    getProperty(FormattedNumber.class, TypeTags.listTag14.getKey()).getMagnitude(),
                    Bound.ZERO)) {
                getDocument().getRoot().finalizeState();
            }
        }
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException(StringDecoder2.decode(new byte[]{}));
    }

    public ComparisonElement getChild(int index) {
        return getChildAt(index);
    }

    /**
     * Unlike getChild, which indexes this list directly, this searches from the owner through
     * TreeWalker with an IndexQuery.
     */
    public final ComparisonElement findChildByIndex(int index) {
        return TreeWalker.findNode(owner, new IndexQuery(index));
    }

    public final ComparisonElement findChildByTag(int tag) {
        return TreeWalker.findNode(owner, new TagMatchFilter(tag));
    }

    public final DocumentContext getDocument() {
        return owner.getContext();
    }

    final ComparisonElement getOwner() {
        return owner;
    }

    final ComparisonElement getChildAt(int index) {
        return children.itemAt(index);
    }

    @Override
    public final int indexOf(Object o) {
        return children.indexOf(o);
    }

    /**
     * An element with children fails at once. The walk then climbs to the root, requiring each
     * element to be its parent's last child: with child C last under P and P last under the root
     * the result is true, but if P is second of three under the root it is false.
     */
    private static boolean canInsertDirectly(ComparisonElement child) {
        if (child.getChildren4().size() > 0) {
            return false;
        }

        for (ComparisonElement element = child; element != null && element.getParent() != null;
                element = element.getParent()) {
            if (!element.getParent().getChildren4().isSameAsLast(element)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Compares by identity with the last entry of the owner's child list.
     */
    private boolean isSameAsLast(ComparisonElement child) {
        return com.belvovio.comparison.internal.layout5.system.Defaults.ObjUtil.areSame(owner.getChildren4().getChildAt(
                owner.getChildren4().size() - 1), child);
    }

    @Override
    public final boolean isReadOnly() {
        return readOnly;
    }

    @Override
    public final Iterator<ComparisonElement> iterator() {
        return children.getIterator();
    }

    @Override
    public final boolean remove(Object item) {
        throw new UnsupportedOperationException(StringDecoder2.decode(new byte[]{}));
    }

    @Override
    final void removeItemAt(int index) {
        throw new UnsupportedOperationException(StringDecoder2.decode(new byte[]{}));
    }

    /**
     * Internal removal used when addChild moves an element; it returns whether the element was
     * present.
     */
    final boolean removeChild(ComparisonElement child) {
        return children.removeItem(child);
    }

    private void clearDisplayFlag() {
        // The flag is cleared only for plain-text owners.
        if (owner.isPlainText()) {
            owner.setFlag(TypeTags.objectTag98.getKey(), false);
        }
    }

    @Override
    public final int size() {
        return children.size();
    }

    /**
     * Builds a new ItemCollection from the children, sorts it and replaces the field with it.
     */
    @Override
    public final void sort(Comparator comparator) {
        ItemCollection sorted = new ItemCollection(children);
        sorted.sort(comparator);
        children = sorted;
    }

    /**
     * Returns a new ItemCollection built from the children rather than the field itself.
     */
    ItemCollection<ComparisonElement> copyChildren() {
        return new ItemCollection<ComparisonElement>(children);
    }

    private void registerChild(ComparisonElement child) {
        FlagUpdater.updateConditional(child);
    }

    @Override
    Object elementAt(int index) {
        return getChildAt(index);
    }

    @Override
    public Object get(int index) {
        return getChild(index);
    }

    /**
     * Casts to ComparisonElement, so a non-element fails with a ClassCastException and null
     * reaches addChild's check.
     */
    @Override
    public boolean add(Object o) {
        return addChild((ComparisonElement)o);
    }
}
