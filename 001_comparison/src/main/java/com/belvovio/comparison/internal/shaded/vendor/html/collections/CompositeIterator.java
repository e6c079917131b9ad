package com.belvovio.comparison.internal.shaded.vendor.html.collections;

import com.belvovio.comparison.internal.shaded.vendor.html.dom.Document;
import com.belvovio.comparison.internal.c.a.h.imaging.GraphicsContext;
import com.belvovio.comparison.internal.c.a.h.imaging.PageSizeValidator;
import com.belvovio.comparison.internal.c.a.h.f.decorators.Decorator;
import com.belvovio.comparison.internal.delegates.Func3;
import com.belvovio.comparison.internal.shaded.vendor.html.runtime.operations.Operation;
import com.belvovio.comparison.internal.shaded.vendor.html.runtime.system.core.Disposable;
import com.belvovio.comparison.internal.shaded.vendor.html.runtime.system.core.collections.generic.Enumerator;
import com.belvovio.comparison.internal.shaded.vendor.html.runtime.system.core.collections.generic.ItemCollection;
import com.belvovio.comparison.internal.c.a.h.f.xml.ContextStore;
import com.belvovio.comparison.internal.c.a.h.f.xml.Pair;

/**
 * Flattens the operations from each decorator into one sequence. hasNext advances and next returns
 * the current operation, so hasNext must be called before each next.
 */
public class CompositeIterator implements Enumerator
{
    /**
     * Shared with the context callback in the constructor. Starting at -1, the decrement in
     * hasNext never reaches zero, so iteration is unbounded unless the count is set to a positive
     * value; a count of 3 allows three hasNext calls.
     */
    private final Pair<Boolean, Integer> remainingCount = new Pair<>(false, -1);
    private final Enumerator<Decorator> rootIterator;
    private final GraphicsContext options;
    private Enumerator<Operation> currentIterator;

    public CompositeIterator(PageSizeValidator validator, Document document,
                             ItemCollection<Decorator> decorators,
                             GraphicsContext options)
    {
        // Whatever this callback returns is disposed in the finally block once the fields are set,
        // even when setting them throws.
        Disposable disposable = (Disposable) ((Func3) ContextStore.getValue(
                "Func4<RendererBase, Document, EditableTuple<Boolean,Integer>, IDisposable>"))
                    .invoke(validator, document, remainingCount);

        try
        {
            this.options = options;
            this.rootIterator = decorators.nodeIterator();
        }
        finally
        {
            if (disposable != null)
                disposable.dispose();
        }
    }

    /**
     * Returns the current item of the inner iterator.
     *
     * @return the current operation, or null if no inner iterator has been started.
     */
    public Operation nextElement()
    {
        if (currentIterator == null)
            return null;

        return currentIterator.next();
    }

    /**
     * Disposes the current inner iterator, if any, and the root iterator.
     */
    @Override
    public void dispose()
    {
        if (currentIterator != null)
            currentIterator.dispose();

        rootIterator.dispose();
    }

    /**
     * Resets the root iterator and drops the current inner iterator.
     */
    @Override
    public void reset()
    {
        rootIterator.reset();
        currentIterator = null;
    }

    /**
     * Consumes one unit of the remaining count and advances to the next available item.
     *
     * @return false if the remaining count is exhausted or no more items can be returned.
     */
    @Override
    public boolean hasNext()
    {
        if (remainingCount.getSecond() == 0)
            return false;

        remainingCount.setSecond(remainingCount.getSecond() - 1);

        return advance();
    }

    private boolean advance()
    {
        // Stay on the current inner iterator while it still has operations.
        if (currentIterator != null && currentIterator.hasNext())
            return true;

        for (; rootIterator.hasNext(); )
        {
            // Null decorators are skipped. A decorator with no operations leads to another
            // recursive pass, which moves on to the next decorator.
            if ((rootIterator.next() != null))
            {
                currentIterator = rootIterator.next().execute(options).nodeIterator();
                return advance();
            }
        }

        return false;
    }

    @Override
    public void remove()
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object next()
    {
        return nextElement();
    }
}
