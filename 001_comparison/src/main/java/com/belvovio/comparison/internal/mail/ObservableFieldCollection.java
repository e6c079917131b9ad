/*
 * Keeps a synchronized list of attachment factories and reports inserts, removals, item changes
 * and clears to listeners. Each of the four events has a holder built in a field initializer, and
 * the holder's constructor puts a dispatcher into the matching on* field, so each raise method
 * only has to call that field when it is non-null. Values added through insert or set get the next
 * order number and a delegate on their change source that forwards change args to the changed
 * event. Once disposed, clear, removeAt, set and insert throw ObjectDisposedException.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.DelegateList;
import com.belvovio.comparison.internal.enumsupport.Disposable;
import com.belvovio.comparison.internal.enumsupport.EmptyToken;
import com.belvovio.comparison.internal.enumsupport.ExecutableDelegate;
import com.belvovio.comparison.internal.ported.dotnet.mail.system.collections.objectmodel.SynchronizedList;
import com.belvovio.comparison.internal.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.mail.enumsupport.exceptions.ObjectDisposedException;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.mail.runtime.common.Types;

import java.io.Closeable;
import java.util.Iterator;

/**
 * A collection of attachment factories that raises events when it changes.
 */
public final class ObservableFieldCollection extends SynchronizedList implements Disposable, Closeable {
    /**
     * Set only by dispose; clear, removeAt, setAttachment and insertAttachment each check it
     * before touching the list.
     */
    private boolean disposed;
    ExecutableDelegate onInserted;

    /**
     * Building the holder here is what gives onInserted its dispatcher; the on* fields have no
     * initializers of their own, so nothing overwrites the handler the holder sets.
     */
    final DelegateList<ExecutableDelegate> insertedObserver = new EventHolder(this);
    ExecutableDelegate onCleared;

    final DelegateList<ExecutableDelegate> clearedObserver = new ClearedEventHolder(this);
    ExecutableDelegate<FileHandleHolder> onRemoved;

    final DelegateList<ExecutableDelegate<FileHandleHolder>> removedObserver = new RemovedEventHolder(this);
    ExecutableDelegate<PartChangeArgs> onChanged;

    final DelegateList<ExecutableDelegate<PartChangeArgs>> changedObserver = new ChangedEventHolder(this);
    /**
     * Stamped onto each inserted or set attachment and then incremented; nothing resets it, so
     * numbers keep rising across clear and removal, e.g. three inserts give 0, 1, 2 and the next
     * gets 3 even after a clear.
     */
    private int nextOrder;

    ObservableFieldCollection() {
    }

    @Override
    public final void dispose() {
        // A second dispose returns at once, so attachments are not disposed twice and clear is not
        // called on a disposed list, where it would throw.
        if (this.disposed) {
            return;
        }

        for (Iterator iterator = this.iterator(); iterator.hasNext();) {
            AttachmentFactory attachment = (AttachmentFactory) iterator.next();
            attachment.getChangeSource().changed.remove(new ExecutableDelegate() {
                @Override
                public String getDelegateId() {
                    return System.identityHashCode(this) + StringDecoder.decode(new byte[]{});
                }

                public void forwardChange(Object sender, PartChangeArgs args) {
                    ObservableFieldCollection.this.forwardChange(sender, args);
                }

                @Override
                public void execute(Object o, EmptyToken token) {
                    forwardChange(o, (PartChangeArgs) token);
                }
            });
            // Each attachment is disposed while still in the list, so the cleared event raised by
            // clear comes after all of them are disposed.
            attachment.dispose();
        }

        // clear runs while disposed is still false; setting the flag first would make clear throw
        // ObjectDisposedException.
        clear();
        this.disposed = true;
    }

    @Override
    public void close() {
        dispose();
    }

    @Override
    public void clear() {
        if (this.disposed) {
            throw new ObjectDisposedException(Types.typeOf(this).getFullName());
        }

        super.clear();
        // Raises the cleared event with the empty token only after the items are gone.
        this.resolveSyncRoot();
    }

    @Override
    public void removeAt(int index) {
        if (this.disposed) {
            throw new ObjectDisposedException(Types.typeOf(this).getFullName());
        }

        // Read before removal because after super.removeAt the index no longer refers to this
        // item; the removed event carries it in a FileHandleHolder.
        AttachmentFactory attachment = (AttachmentFactory) get_Item(index);

        super.removeAt(index);
        this.raiseRemoved(attachment);
    }

    protected void setAttachment(int index, AttachmentFactory value) {
        if (this.disposed) {
            throw new ObjectDisposedException(Types.typeOf(this).getFullName());
        }

        if (value == null) {
            throw new ArgumentNullException2(StringDecoder.decode(new byte[]{}));
        }

        super.setItem(index, value);
        // Stamped after the base list accepts the value, so an index error from setItem leaves
        // nextOrder unchanged.
        value.order = nextOrder++;
        // Forwards the attachment's change args to this collection's changed event; replacing an
        // item raises no inserted or removed event.
        value.getChangeSource().changed.add(new ExecutableDelegate() {
            @Override
            public String getDelegateId() {
                return System.identityHashCode(this) + StringDecoder.decode(new byte[]{});
            }

            public void forwardChange(Object sender, PartChangeArgs args) {
                ObservableFieldCollection.this.forwardChange(sender, args);
            }

            @Override
            public void execute(Object o, EmptyToken token) {
                forwardChange(o, (PartChangeArgs) token);
            }
        });
    }

    public void insertAttachment(int index, AttachmentFactory value) {
        if (this.disposed) {
            throw new ObjectDisposedException(Types.typeOf(this).getFullName());
        }

        if (value == null) {
            throw new ArgumentNullException2(StringDecoder.decode(new byte[]{}));
        }

        super.insertItem(index, value);
        value.order = nextOrder++;
        value.getChangeSource().changed.add(new ExecutableDelegate() {
            @Override
            public String getDelegateId() {
                return System.identityHashCode(this) + StringDecoder.decode(new byte[]{});
            }

            public void forwardChange(Object sender, PartChangeArgs args) {
                ObservableFieldCollection.this.forwardChange(sender, args);
            }

            @Override
            public void execute(Object o, EmptyToken token) {
                forwardChange(o, (PartChangeArgs) token);
            }
        });
        // Fires only after the value is stored, ordered and subscribed, so listeners already see
        // it in the list.
        this.raiseInserted();
    }

    private void forwardChange(Object o, PartChangeArgs eventArgs) {
        this.raiseChanged(eventArgs);
    }

    /**
     * Compares with StringUtils.areEqual and skips items without a content type; an empty list or
     * no match gives false.
     */
    final boolean containsMediaType(String mediaType) {
        for (Iterator iterator = this.iterator(); iterator.hasNext();) {
            AttachmentFactory x = (AttachmentFactory) iterator.next();
            if (x.getContentType() != null && StringUtils.areEqual(x.getContentType().getMediaType(), mediaType)) {
                return true;
            }
        }

        return false;
    }

    final AttachmentFactory findByMediaType(String mediaType) {
        // A null or empty media type finds nothing; otherwise the first item whose content type
        // media type matches under comparison mode 3 is returned, or null if none does.
        if (StringUtils.isNullOrEmpty(mediaType)) {
            return null;
        }

        for (Iterator iterator = this.iterator(); iterator.hasNext();) {
            AttachmentFactory x = (AttachmentFactory) iterator.next();
            if (x.getContentType() != null) {
                if (x.getContentType().getMediaType() != null) {
                    if (StringUtils.areEqualUsing(x.getContentType().getMediaType(), mediaType, (short) 3)) {
                        return x;
                    }
                }
            }
        }

        return null;
    }

    private void raiseChanged(PartChangeArgs eventArgs) {
        // The handler is read once into a local, so the null check and the call use the same
        // delegate.
        ExecutableDelegate handler = this.onChanged;
        if (handler != null) {
            handler.execute(this, eventArgs);
        }
    }

    private void resolveSyncRoot() {
        ExecutableDelegate handler = this.onCleared;
        if (handler != null) {
            handler.execute(this, EmptyToken.EMPTY);
        }
    }

    private void raiseRemoved(AttachmentFactory attachment) {
        FileHandleHolder eventArgs = new FileHandleHolder(attachment);
        ExecutableDelegate handler = this.onRemoved;
        if (handler != null) {
            handler.execute(this, eventArgs);
        }
    }

    private void raiseInserted() {
        ExecutableDelegate handler = this.onInserted;
        if (handler != null) {
            handler.execute(this, EmptyToken.EMPTY);
        }
    }

    /**
     * Routes the base list's generic set through setAttachment, so this path also gets the
     * disposed and null checks, ordering and change forwarding.
     */
    @Override
    protected void setItem(int index, Object value) {
        setAttachment(index, (AttachmentFactory) value);
    }

    /**
     * Same routing for generic inserts, which also raise the inserted event.
     */
    @Override
    public void insertItem(int index, Object value) {
        insertAttachment(index, (AttachmentFactory) value);
    }
}
