/*
 * Static helpers that count, filter, copy and map the elements of arrays and framework collections
 * into typed Java arrays. The collection-based filterToArray gathers matches into an ItemList and
 * hands it to toArray, which calls count to size the result and then iterates again, so a
 * collection must yield the same elements on both passes. The filter and copy methods dispose
 * iterators that implement Disposable in finally blocks, even when the predicate or the iteration
 * throws.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging3;

import com.belvovio.comparison.internal.c.a.cd.f.f.ArgumentNullException2;
import com.belvovio.comparison.internal.c.a.cd.f.eb.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.collections3.CadCollection;
import com.belvovio.comparison.internal.collections3.EntityCollection;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.lang.reflect.Array;
import java.util.Iterator;

public final class CollectionUtils
{
    private CollectionUtils()
    {
    }

    public static int count(final CadCollection collection)
    {
        int count = 0;
        // A null collection counts as zero instead of throwing.
        if (collection == null)
        {
            return count;
        }

        // CadCollection is counted by walking its iterator, so the cost grows with the number of
        // elements.
        final Iterator iterator = collection.iterator();
        while (iterator.hasNext())
        {
            iterator.next();
            count++;
        }
        return count;
    }

    public static <TSource> TSource firstOrDefault(final TSource[] source)
    {
        // A null array throws, but an empty one returns null, so a null result can mean either an
        // empty array or a null first element.
        if (source == null)
        {
            throw new ArgumentNullException2("source");
        }

        if (source.length == 0)
        {
            return null;
        }

        return source[0];
    }

    /**
     * The array type is the runtime class of the first matching element, or the source array's
     * component type when a later match is not an instance of it. When nothing matches,
     * fallbackType is used.
     */
    public static <T> T[] filterToArray(T[] source, ExtType<T> predicate, Class<?> fallbackType)
    {
        final ItemList<T> lst = new ItemList<T>();
        Class<?> elemType = null;
        for (T element : source)
        {
            if (predicate.matches(element))
            {
                // Example: a Number[] source holding Integer 1 and then Double 2.0, both matching,
                // sets elemType to Integer first; Double fails the isInstance check, so elemType
                // becomes Number.
                elemType = elemType == null ? element.getClass()
                        : elemType.isInstance(element) ? elemType : source.getClass().getComponentType();
                lst.addItem(element);
            }
        }
        // With no matches the element class cannot be taken from any element, so the caller's
        // fallbackType decides the type of the empty array.
        if (elemType == null)
        {
            elemType = fallbackType;
        }

        // The cast through Object[] is needed because Array.newInstance returns a plain Object.
        return (T[]) lst.toArray((Object[]) Array.newInstance(elemType, lst.size()));
    }

    public static <T> T[] filterToArray(CadCollection<T> collection, final ExtType<T> predicate, Class<?> fallbackType)
    {
        ItemList<T> lst = new ItemList<T>();
        final Iterator<T> iterator = collection.iterator();
        try
        {
            while (iterator.hasNext())
            {
                final T element = iterator.next();
                if (predicate.matches(element))
                {
                    lst.addItem(element);
                }
            }
        }
        finally
        {
            // Disposing in finally releases the iterator even when the predicate throws part way
            // through.
            if (TypeUtils.isInstanceOf(iterator, Disposable.class))
            {
                ((Disposable) iterator).dispose();
            }
        }

        // Here fallbackType is always the element type, unlike the array overload, which takes the
        // type from the matched elements.
        return (T[]) toArray(lst, fallbackType);
    }

    public static <T> T[] toArray(CadCollection<T> collection, Class<?> elemType)
    {
        // count walks the collection once to size the array; the loop below walks it a second time
        // to fill it.
        T[] result = (T[])Array.newInstance(elemType, count(collection));
        int index = 0;
        final Iterator<T> iterator = collection.iterator();
        try
        {
            while (iterator.hasNext())
            {
                final T element = iterator.next();
                result[index++] = element;
            }
        }
        finally
        {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class))
            {
                ((Disposable) iterator).dispose();
            }
        }
        return result;
    }

    public static <TResult, TInit> TResult[] mapToArray(TInit[] source, Converter<TResult, TInit> converter, Class<?> elemType)
    {
        ItemList<TResult> lst = new ItemList<TResult>();
        for (TInit element : source)
        {
            lst.addItem(converter.convert(element));

        }
        // The zero-length array carries elemType so that the result has that runtime component
        // type.
        return (TResult[]) lst.toArray((Object[]) Array.newInstance(elemType, 0));
    }

    public static <TResult, TInit> TResult[] mapToArray(final EntityCollection<TInit> collection, Converter<TResult, TInit> converter, Class<?> elemType)
    {
        ItemList<TResult> lst = new ItemList<TResult>();
        final Iterator<TInit> iterator = collection.iterator();
        while (iterator.hasNext())
        {
            lst.addItem(converter.convert(iterator.next()));
        }
        return (TResult[]) lst.toArray((Object[]) Array.newInstance(elemType, 0));
    }
}
