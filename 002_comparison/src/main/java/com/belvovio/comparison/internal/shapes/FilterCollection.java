/*
 * Holds an ordered list of image effects, builds them from renderer factories, and runs them over
 * a bitmap. Every iteration path goes through the list's own enumerator, so applyFilters and
 * describeFilters see the effects in the order addFromProcessor added them. Equality succeeds only
 * for two empty collections, which fits the fixed hash code.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.lib.shapes.collections.ItemIterator;
import com.belvovio.comparison.internal.core.lib.shapes.collections.generic.ItemEnumerator;
import com.belvovio.comparison.internal.core.lib.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.lib.shapes.platform.system.InvalidPathException;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Anchor;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Bitmap;
import com.belvovio.comparison.internal.core.lib.shapes.platform.system.text.TextBuilder;

import java.util.Iterator;

class FilterCollection implements EffectCollection {

    private ItemList<Effect> items = new ItemList<Effect>();

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public Effect getItem(int i) {
        return items.get_Item(i);
    }

    Effect addFromProcessor(VersionedShape image) {
        // The argument must be a RendererFactory; the effect it creates is appended to the list
        // and also returned to the caller.
        BaseEffect filter = ((RendererFactory) image).create();
        items.addItem(filter);

        return filter;
    }

    /**
     * Each name is followed by a separator, so effects named A and B give "A;B;", and an empty
     * collection gives an empty string.
     */
    String describeFilters() {
        TextBuilder sb = new TextBuilder();
        Iterator iterator = iterator();
        while (iterator.hasNext()) {
            BaseEffect f = (BaseEffect) (Effect) iterator.next();

            sb.append(f.getName());
            sb.appendChar(';');
        }
        return sb.toString();
    }

    Bitmap applyFilters(Anchor bmp, boolean disposeAfter) {
        // With no effects and disposeAfter false, the input is returned untouched; otherwise the
        // input bitmap is disposed after conversion, so the caller must use only the returned
        // bitmap.
        if (size() > 0 || disposeAfter) {
            Coordinates image = Coordinates.fromBitmap(bmp);
            bmp.dispose();

            Iterator iterator = iterator();
            while (iterator.hasNext()) {
                image = ((BaseEffect) (Effect) iterator.next()).apply(image);
            }

            bmp = image.toBitmap();
        }
        return bmp;
    }

    @Override
    public boolean equals(Object filterCollection) {
        FilterCollection collection = filterCollection instanceof FilterCollection
                ? (FilterCollection) filterCollection : null;
        if (collection == null)
            return false;
        return isEquivalentTo(collection);
    }

    boolean isEquivalentTo(FilterCollection other) {
        if (other == null)
            return false;

        if (items.size() != other.items.size())
            return false;

        // comparing non-empty filter lists is not supported
        if (0 < items.size())
            throw new InvalidPathException();

        return true;
    }

    @Override
    public int hashCode() {
        // Kept constant so that equal collections, which are always empty, share one hash.
        return 23454;
    }

    @Override
    public ItemEnumerator<Effect> getTypedEnumerator() {
        return items.enumerator();
    }

    @Override
    public boolean isSynchronized() {
        return false;
    }

    @Override
    public Object getSyncRoot() {
        return this;
    }

    @Override
    public ItemIterator getEnumerator() {
        return getTypedEnumerator();
    }

    @Override
    public Iterator iterator() {
        return getTypedEnumerator();
    }
}
