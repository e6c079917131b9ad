/*
 * Attachment collection that stamps each inserted or replaced attachment with an increasing
 * orderIndex and fires the change handler after each such edit. Disposal disposes every contained
 * attachment, empties the list, and then refuses further inserts and replacements. ensureSyncRoot
 * joins the attachment names into one string, reading a name from an attachment's own headers when
 * it has none and has one particular media type.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.thirdparty.messaging.email.internal.runtime.StringHelper;
import com.belvovio.comparison.internal.thirdparty.messaging.email.internal.text.StringAccumulator;
import com.belvovio.comparison.internal.thirdparty.messaging.email.system.Event;
import com.belvovio.comparison.internal.thirdparty.messaging.email.system.EventArgs;
import com.belvovio.comparison.internal.thirdparty.messaging.email.system.EventHandler;
import com.belvovio.comparison.internal.thirdparty.messaging.email.system.IDisposable;
import com.belvovio.comparison.internal.core.runtime.dotnet.system.collections.objectmodel.Collection;
import com.belvovio.comparison.internal.core.runtime.dotnet.system.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.thirdparty.messaging.email.system.exceptions.ObjectDisposedException;

import java.io.Closeable;

/**
 * Represents a collection of attachments to an e-mail message.
 */
public final class AttachmentCollection extends Collection<Attachment> implements IDisposable, Closeable
{
    /**
     * Once true, setItem and insertItem throw ObjectDisposedException and dispose returns at once.
     */
    private boolean disposed;

    AttachmentCollection()
    {
    }

    /**
     * Declared without an initializer, so the handler stored by the changedEvent initializer below
     * is not overwritten afterward.
     */
    EventHandler changedHandler;

    final Event<EventHandler> changedEvent = new AttachmentCollectionChangedEvent(this);

    @Override
    public final void dispose()
    {
        if (disposed) return;

        for (Attachment attachment : this)
            attachment.dispose();

        // disposed is set only after clear, so the list is emptied before the flag refuses further
        // edits.
        clear();

        disposed = true;
    }

    @Override
    public void close()
    {
        dispose();
    }

    /**
     * Never reset, so order stamps keep growing after removals; for example, three inserts get 0,
     * 1 and 2, and a later replacement of slot 1 gets 3.
     */
    private int nextIndex;

    @Override
    protected void setItem(int index, Attachment value)
    {
        if (disposed) throw new ObjectDisposedException(com.belvovio.comparison.internal.thirdparty.messaging.email.internal.runtime.ObjectComparer.getTypeInfo(this).getFullName());
        if (value == null)
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));

        value.orderIndex = nextIndex++;
        super.setItem(index, value);
        // Raised after the base call, so handlers see the collection already updated.
        raiseChanged();
    }

    @Override
    public void insertItem(int i, Attachment item)
    {
        if (disposed) throw new ObjectDisposedException(com.belvovio.comparison.internal.thirdparty.messaging.email.internal.runtime.ObjectComparer.getTypeInfo(this).getFullName());
        if (item == null)
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));

        item.orderIndex = nextIndex++;
        super.insertItem(i, item);
        raiseChanged();
    }

    final String ensureSyncRoot()
    {
        StringAccumulator result = new StringAccumulator();
        if (get_Items() == null || get_Items().size() == 0)
            return StringHelper.EMPTY;

        for (int i = 0; i < get_Items().size(); i++)
        {
            // The name is read from the attachment's headers only when its name is empty and its
            // media type equals a fixed value.
            String n = StringHelper.isNullOrEmpty(get_Items().get_Item(i).getName()) && StringDecoder.decode(new byte[]{}).equals(get_Items().get_Item(i).getContentType().getMediaType())
                    ? readName(get_Items().get_Item(i))
                    : get_Items().get_Item(i).getName();
            // The first name is appended as it is; each later name passes through a fixed format
            // pattern before being appended.
            result.append(i == 0 ? n : StringHelper.format(StringDecoder.decode(new byte[]{}), new Object[]{n}));
        }
        return result.toString();
    }

    // Reads the name from the attachment's own headers; unreadable content yields an empty name
    private static String readName(Attachment ma)
    {
        String text;
        try
        {
            ContentReader cr = new ContentReader(ma.getContentStream());
            text = cr.readHeaders().get_Item(HeaderNames.get(30));
        } catch(RuntimeException e){ text = StringHelper.EMPTY; }
        return text;
    }

    final void removeByContentId(String contentId)
    {
        Attachment target = null;
        for (Attachment att : this)
        {
            // The loop does not stop at a match, so when several attachments share the ID, only
            // the last one is removed.
            if (StringHelper.equals(att.getContentId(), contentId))
                target = att;
        }
        if (target != null)
            removeItem(target);
    }

    private void raiseChanged()
    {
        // The field is copied to a local so that the handler tested for null is the same one
        // invoked.
        EventHandler handler = this.changedHandler;

        if (handler != null)
            handler.invoke(this, EventArgs.Empty);
    }
}
