package com.belvovio.comparison.internal.c.a.pd.tagging.structure.elements;

import com.belvovio.comparison.internal.pdf.Document2;
import com.belvovio.comparison.internal.c.a.pd.internal.helpers.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.NameObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionaryType;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfIndirectObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Base64Converter;
import com.belvovio.comparison.internal.formatting.StringFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.tagging.StructTreeFacade;
import com.belvovio.comparison.internal.c.a.pd.tagging.ComparisonDocument;
import com.belvovio.comparison.internal.c.a.pd.tagging.TagTree;
import com.belvovio.comparison.internal.c.a.pd.exceptions.CadFormat;
import com.belvovio.comparison.internal.c.a.pd.exceptions.LineReader;
import com.belvovio.comparison.internal.c.a.pdf.operators.BeginMarkedContent;

import java.util.List;

/**
 * The generic class represents single item in content structure.
 */
public abstract class StructureItem {
    /**
     * Holds the tagging context, the type name and the raw PDF object behind this item; most of
     * the other members read through it.
     */
    private com.belvovio.comparison.internal.c.a.pd.tagging.structure.AccessorAnnotation element;
    private StructureItem parent;
    private com.belvovio.comparison.internal.c.a.pd.tagging.structure.ChildList children;

    public final PdfDictionaryType getInfo() {
        return this.element.getContext().getDictionaryType();
    }

    public final ComparisonDocument getContext() {
        return ((Document2) this.element.getContext().getDocument()).getTagDocument();
    }

    public final com.belvovio.comparison.internal.c.a.pd.tagging.structure.AccessorAnnotation getElement() {
        return element;
    }

    public final StructureItem getParent() {
        return parent;
    }

    public final com.belvovio.comparison.internal.c.a.pd.tagging.structure.ChildList getChildren() {
        // The tree is refreshed before the list is returned, so every walk over children (search,
        // save, flush, removal) pays for a refresh on each call.
        this.element.getContext().getTree().refresh();
        return children;
    }

    /**
     * A new item always starts without a parent; addChild and insertChild refuse an item whose
     * parent is already set. The child list is created here and bound to this item.
     */
    protected StructureItem(TagTree context, NameObject type, PdfObject rawObject) {
        element = new com.belvovio.comparison.internal.c.a.pd.tagging.structure.AccessorAnnotation(context, type, rawObject);
        parent = null;
        children = new com.belvovio.comparison.internal.c.a.pd.tagging.structure.OwnerChildList(this);
    }

    /**
     * Searches for items of particular type in current item children.
     *
     * @param type the item type to search for
     * @return the matching items
     */
    public <T extends StructureItem> List<T> findAll(Class<T> type) {
        // Only direct children are searched here; findAllList with true also searches their
        // descendants.
        return findAllList(type, false);
    }

    /**
     * Searches for items of particular type in current item children.
     *
     * @param type        the item type to search for
     * @param invertOrder also searches the descendants of each child
     * @return the matching items
     */
    public <T extends StructureItem> List<T> findAllList(Class<T> type, boolean invertOrder) {
        return ItemList.toJava(collectMatching(type, invertOrder));
    }

    @SuppressWarnings("unchecked")
    protected <T extends StructureItem> ItemList<T> collectMatching(Class<T> type,
                                            boolean invertOrder) {
        // Order is pre-order: a matching child comes before any matches found under it. With
        // invertOrder false, grandchildren are never visited.
        ItemList<T> result = new ItemList<T>();
        for (StructureItem item : getChildren()) {
            if (TypeHelper.isInstance(item, type)) {
                result.addItem((T) TypeHelper.cast(item, type));
            }
            if (invertOrder) {
                result.addRange(item.collectMatching(type, invertOrder));
            }
        }
        return result;
    }

    /**
     * Prepares the children for saving.
     */
    public void preSave() {
        // The base item only forwards to its children; MarkedContentRef overrides this to prepare
        // its writer instead.
        for (StructureItem item : getChildren()) {
            item.preSave();
        }
    }

    protected void flushChildren() {
        // Recurses depth-first; MarkedContentRef overrides this to write its MCID and register its
        // page.
        for (StructureItem item : getChildren()) {
            item.flushChildren();
        }
    }

    /**
     * Gives new parent to the item.
     */
    public void setParent(StructureItem value) {
        parent = value;
    }

    /**
     * Determines whether another structure item can be child of this element.
     *
     * @param item candidate
     */
    protected abstract boolean acceptsChild(StructureItem item);

    /**
     * Adds another item to the child list
     *
     * @param item adopted child
     * @return Result item
     */
    public final StructureItem append(StructureItem item) {
        return addChild(item, true);
    }

    /**
     * Adds an existing item as child
     *
     * @param item             the child
     * @param validateAncestor checks whether this item accepts the child
     */
    public final StructureItem addChild(StructureItem item, boolean validateAncestor) {
        // Acceptance is checked only when asked for, but the single-parent rule below is always
        // enforced.
        if (validateAncestor) {
            if (!acceptsChild(item)) {
                throw new CadFormat(LineReader.INCOMPATIBLE_CHILD.format(item.toString(), this.toString()));
            }
        }
        if (item.getParent() != null) {
            throw new CadFormat(LineReader.ALREADY_PARENTED.format(item.toString(), this.toString()));
        }
        // The parent is set before the item enters the list, so the list already sees the final
        // parent.
        item.setParent(this);

        children.add(item);
        return item;
    }

    /**
     * Inserts an existing item as child on particular position
     *
     * @param item             the child
     * @param validateAncestor checks whether this item accepts the child
     */
    public final StructureItem insertChild(StructureItem item, int atLocation, boolean validateAncestor) {
        // Same checks as addChild; atLocation is passed on to the child list unchanged.
        if (validateAncestor) {
            if (!acceptsChild(item)) {
                throw new CadFormat(LineReader.INCOMPATIBLE_CHILD.format(item.toString(), this.toString()));
            }
        }
        if (item.getParent() != null) {
            throw new CadFormat(LineReader.ALREADY_PARENTED.format(item.toString(), this.toString()));
        }
        item.setParent(this);

        children.insert(item, atLocation);
        return item;
    }

    /**
     * Removes an existing item from child list
     *
     * @param index the child index
     */
    public final void removeChildAt(int index) {
        // Grandchildren are removed first, last to first, so the indexes still to be visited stay
        // valid and every indirect object in the subtree is dropped.
        StructureItem current = children.getChildAt(index);
        for (int i = current.getChildren().getCount() - 1; i >= 0; i--) {
            current.removeChildAt(i);
        }
        children.removeAt(index);
        // Only an item stored as an indirect object is removed from the structure tree and the
        // object table; a direct item just leaves the list.
        PdfIndirectObject indirectObj = current.getElement().getIndirectObject();
        if (indirectObj != null) {
            StructTreeFacade.removeStructNode(indirectObj);
            indirectObj.getObjectTable().removeObject(indirectObj);
        }
    }

    /**
     * Removes all children from child list
     */
    public final void removeAllChildren() {
        // Runs from the end so each removal leaves the lower indexes unchanged.
        for (int i = getChildren().getCount() - 1; i >= 0; i--) {
            removeChildAt(i);
        }
    }

    /**
     * Creates a marked-content reference for the given marked-content operator.
     *
     * @param content the marked-content operator
     * @return the marked-content reference
     */
    public abstract MarkedContentRef wrapAppearance(BeginMarkedContent content);

    @Override
    public String toString() {
        // The object number is Base64-encoded; "-" is shown for an item with no indirect object.
        return StringFormatter.format("Type: '{0}', ObjectID: '{1}'", new Object[]{getElement()
                .getTypeName().toString(), getElement().getIndirectObject() != null ? Base64Converter
                .encode(getElement().getIndirectObject().getObjectNumber()) : "-"});
    }
}
