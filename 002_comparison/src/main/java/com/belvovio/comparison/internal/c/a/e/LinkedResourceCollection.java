/*
 * Stores LinkedResource items in a list that rejects null items and any set or insert after
 * disposal. Disposing the collection also disposes each contained resource. It holds a removal
 * event together with the handler that event creates.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.internal.b.StringHelper;
import com.belvovio.comparison.internal.c.a.e.internal.b.ObjectComparer;
import com.belvovio.comparison.internal.c.a.e.system.Event;
import com.belvovio.comparison.internal.c.a.e.system.EventHandler;
import com.belvovio.comparison.internal.c.a.e.system.IDisposable;
import com.belvovio.comparison.internal.core.runtime.dotnet.system.collections.objectmodel.Collection;
import com.belvovio.comparison.internal.core.runtime.dotnet.system.exceptions.ArgumentNullException;

import java.io.Closeable;

public final class LinkedResourceCollection extends Collection<LinkedResource> implements IDisposable, Closeable {


    /**
     * The anonymous subclass's initializer runs while this field is being set, and it stores a
     * handler built from the new event in removedHandler.
     */
    final Event<EventHandler<LinkedResourceRemovedEventArgs>> removedEvent = new Event<EventHandler<LinkedResourceRemovedEventArgs>>() {{
        removedHandler = new LinkedResourceRemovedHandler(this);
    }};

    /**
     * This field has no initializer, so the value assigned while removedEvent was built is kept;
     * adding an initializer would overwrite that value with the initializer's value.
     */
    EventHandler<LinkedResourceRemovedEventArgs> removedHandler;

    /**
     Initializes a new instance of the <see cref="LinkedResourceCollection"/> class.
     */

    LinkedResourceCollection() {
    }

    /**
     Releases resources used by this instance.
     */

    @Override
    public final void dispose() {
        // Makes dispose idempotent: a second call returns at once instead of disposing the
        // resources again.
        if (disposed)
            return;

        // Each resource is disposed while it is still in the list, before clear removes the
        // references to it.
        for (LinkedResource resource : this)
            resource.dispose();

        super.clear();
        // The flag is set only after clearing; from then on, setItem and insertItem throw
        // ObjectDisposedException.
        disposed = true;
    }

    private boolean disposed;

    @Override
    public void close() {
        // Delegates to dispose, so try-with-resources releases the collection and every resource
        // it holds.
        dispose();
    }

    /**
     Replaces the element at the specified index.

     @param index The zero-based index of the element to replace.
     @param item The new value for the element at the specified index.
     */

    @Override
    protected void setItem(int index, LinkedResource item) {
        // The disposal check comes first, so on a disposed collection even a null item gets
        // ObjectDisposedException rather than ArgumentNullException.
        if (disposed)
            throw new com.belvovio.comparison.internal.core.runtime.dotnet.system.exceptions.ObjectDisposedException(ObjectComparer.getType(this).getFullName());

        if (item == null)
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));

        super.setItem(index, item);
    }

    @Override
    public void insertItem(int index, LinkedResource item)
    {
        if (disposed)
            throw new com.belvovio.comparison.internal.core.runtime.dotnet.system.exceptions.ObjectDisposedException(ObjectComparer.getType(this).getFullName());

        if (item == null)
            throw new com.belvovio.comparison.internal.core.runtime.dotnet.system.exceptions.ArgumentNullException(StringDecoder.decode(new byte[]{}));

        super.insertItem(index, item);
    }

    /**
     * Scans the collection in order and returns true at the first resource whose content ID
     * matches; an empty collection returns false.
     */
    final boolean containsContentId(String contentId) {
        for (LinkedResource lr : this)
            if (StringHelper.areEqual(lr.getContentId(), contentId))
                return true;
        return false;
    }
}
