/*
 * Opens a storage session over a stream and exposes its root folder, message extraction and
 * writing of embedded items to a stream. The open factory checks the arguments, builds the storage
 * and closes the stream if construction fails. Item-moved events reach forwardItemMoved through
 * relays and are raised again to the installed handler. Disposing releases the session and sets it
 * to null, so calls that use the session belong before dispose or close.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.internal.helpers.ConversionHelper;
import com.belvovio.comparison.internal.c.a.e.internal.helpers.StringHelper;
import com.belvovio.comparison.internal.c.a.e.system.Event;
import com.belvovio.comparison.internal.c.a.e.system.IDisposable;
import com.belvovio.comparison.internal.core.runtime.dotnet.system.exceptions.ArgumentException;
import com.belvovio.comparison.internal.core.runtime.dotnet.system.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.core.runtime.dotnet.system.exceptions.NotImplementedException;
import com.belvovio.comparison.internal.c.a.e.system.io.Stream;

import java.io.Closeable;

/**
 * Gives access to Outlook data in a PST file.
 */


public class PersonalStorage implements IDisposable, Closeable {
    StorageSession session;

    private final MessageStore messageStore;
    private final FolderInfo rootFolder;

    /**
     * Order matters here: the message store's record key is handed to the session first, and its
     * search key decides the root folder id. For example, a null search key gives root id 0x122
     * (290).
     */
    private PersonalStorage(StorageSession session) {
        this.session = session;
        messageStore = new MessageStore(session);
        session.setRecordKey(messageStore.getRecordKey());
        long rootFolderId = (messageStore.getSearchKey() == null ? 0x122L : EntryIdParser.parseId(messageStore.getSearchKey()));
        rootFolder = new FolderInfo(new FolderId(rootFolderId), session);
    }

    /**
     * Get the root folder object.
     */
    public final FolderInfo getRootFolder() {
        return rootFolder;
    }

    /**
     * Creates PST from a stream
     */
    static PersonalStorage open(Stream stream, int access) {
        // Access is checked before the stream, so access 1 throws NotImplementedException even
        // when the stream is null.
        if (access == 1) {
            throw new NotImplementedException(StringDecoder.decode(
                    new byte[]{}));
        }

        if (stream == null) {
            throw new ArgumentNullException(
                    StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}));
        }

        try {
            PersonalStorage personalStorage = new PersonalStorage(new StorageSession(stream, access));
            // A call is recorded only after construction succeeds.
            if (LicenseState.isMetered()) {
                Metered.recordCall();
            }
            return personalStorage;
        }
        catch (RuntimeException e) {
            // If construction fails with any runtime exception, the stream is closed before the
            // exception is rethrown, so a failed open leaves the stream closed.
            stream.close();
            throw e;
        }
    }

    /**
     * Extracts a message from the storage.
     */
    public final MapiMessage extractMessage(MessageInfo messageInfo) {
        ArgumentGuard.checkNotNull(messageInfo, StringDecoder.decode(new byte[]{}));

        // The store entry's key is what the session loads, so an info without an entry is
        // rejected.
        if (messageInfo.getStoreEntry() == null) {
            throw new AsposeArgumentException(StringDecoder.decode(
                    new byte[]{}));
        }

        MapiMessage mapiMessage = session.loadMessage(messageInfo.getStoreEntry().getKey());
        if (LicenseState.isMetered()) {
            Metered.recordCall();
        }
        return mapiMessage;
    }


    /**
     * Saves embedded object from storage to stream.
     */
    void saveStream(String entryId, Stream stream) {
        if (StringHelper.isNullOrEmpty(entryId)) {
            throw new ArgumentException(
                    StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}));
        }

        if (stream == null) {
            throw new ArgumentNullException(
                    StringDecoder.decode(new byte[]{}));
        }

        // The string id is converted to bytes and parsed into the numeric id that the session uses
        // to write the item.
        long id = EntryIdParser.parseId(ConversionHelper.toBytes(entryId));
        session.saveToStream(id, stream);
    }

    /**
     * This initializer sets itemMovedHandler during field initialization. The later declaration
     * has no initializer, so it does not overwrite the value.
     */
    public final Event<ItemMovedEventHandler> ItemMoved = new Event<ItemMovedEventHandler>() {
        {
            itemMovedHandler = new ItemMovedEventInvoker(this); // forwarding of raised event
        }
    };
    ItemMovedEventHandler itemMovedHandler;

    /**
     * The incoming sender is dropped, and raiseItemMoved passes this storage as the sender
     * instead.
     */
    void forwardItemMoved(Object sender, ItemMovedEventArgs e) {
        raiseItemMoved(e);
    }

    private void raiseItemMoved(ItemMovedEventArgs e) {
        if (itemMovedHandler != null) {
            itemMovedHandler.invoke(this, e);
        }
    }

    /**
     * Same pattern as ItemMoved: the initializer binds storageProcessedHandler to a relay.
     */
    public final Event<StorageProcessedEventHandler> StorageProcessed = new Event<StorageProcessedEventHandler>() {
        {
            storageProcessedHandler = new StorageProcessedRelay(this); // forwarding of raised event
        }
    };
    StorageProcessedEventHandler storageProcessedHandler;


    @Override
    public final void dispose() {
        dispose(true);
        com.belvovio.comparison.internal.c.a.e.internal.helpers.FinalizeHelper.suppressFinalize(this);
    }

    @Override
    public void close() {
        // Delegates to dispose, so try-with-resources also releases the session.
        dispose();
    }

    protected void dispose(boolean disposing) {
        if (disposing) {
            if (session != null) {
                session.dispose();
            }
        }

        // The session is cleared in both cases, so a second dispose finds null and does nothing.
        // extractMessage and saveStream would then fail on the null session.
        session = null;
    }



}
