/*
 * Opens a stored mail document from a random-access source and exposes its records, its page-cache
 * tree and change notifications. createSession wraps the source in a DocumentTreeBuilder, and the
 * constructor derives the property index and page cache from that builder; getItem, addFile and
 * openFile all read or write through the same builder. Change events come in through onChanged and
 * are re-raised to the composite listener tied to changeHandler, with the session as sender.
 * dispose releases the builder and clears the shared fields, so calls that go through storage need
 * to happen before it.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;

import java.io.Closeable;

public class DocumentSession implements com.belvovio.comparison.internal.enumsupport.Disposable, Closeable
{
    private PropertyIndex settings;
    
    private NodeTree pageCache;    

    public final NodeTree getPageCache()
    {
        return pageCache;
    }
    
    DocumentTreeBuilder storage;

    TextRunChangedHandler changeListener;

    /**
     * The instance initializer runs as this list is created and points changeListener at a
     * CompositeListener built over the list itself, which is what raiseChanged invokes.
     */
    public final com.belvovio.comparison.internal.enumsupport.DelegateList<TextRunChangedHandler> changeHandler = new com.belvovio.comparison.internal.enumsupport.DelegateList<TextRunChangedHandler>()
    {
        {
            changeListener = new CompositeListener(this);
        }
    };

    ItemHandler linkHandler;

    /**
     * Same wiring as changeHandler: linkHandler is a CompositeHandler over this list.
     */
    public final com.belvovio.comparison.internal.enumsupport.DelegateList<ItemHandler> linkListener = new com.belvovio.comparison.internal.enumsupport.DelegateList<ItemHandler>()
    {
        {
            linkHandler = new CompositeHandler(this);
        }
    };

    ValueHandler fieldHandler;

    /**
     * Same wiring as changeHandler: fieldHandler is a CompositeNotifier over this list.
     */
    public final com.belvovio.comparison.internal.enumsupport.DelegateList<ValueHandler> fieldListener = new com.belvovio.comparison.internal.enumsupport.DelegateList<ValueHandler>()
    {
        {
            fieldHandler = new CompositeNotifier(this);
        }
    };

    /**
     * Order matters: the property index is read from storage first, its GUID bytes are handed back
     * to storage, and only then is the page cache built on that storage. When the index has no
     * secondary bytes the page-cache tag falls back to 290; otherwise the tag is those bytes run
     * through ByteOps.toLong.
     */
    private DocumentSession(DocumentTreeBuilder storage)
    {
        this.storage = storage;

        settings = new PropertyIndex(this.storage);

        this.storage.setStreamBytes(settings.getGuidBytes());

        long pageCacheTagId = settings.getSecondaryBytes() == null ? 290L : ByteOps.toLong(settings.getSecondaryBytes());
        pageCache = new NodeTree(new CompactId(pageCacheTagId), this.storage);
    }

    /**
     * Uses leaveOpen false, so a failed open closes the source.
     */
    public static DocumentSession open(com.belvovio.comparison.internal.io.RandomAccessSource source, int mode)
    {
        return createSession(source, mode, false);
    }

    /**
     * Same as open, but with leaveOpen true the caller keeps ownership of source even when
     * creation fails.
     */
    public static DocumentSession openWithLeaveOpen(com.belvovio.comparison.internal.io.RandomAccessSource source, int mode, boolean leaveOpen)
    {
        return createSession(source, mode, leaveOpen);
    }
    
    /**
     If creation fails and leaveOpen is false, the source is closed.
    */
    static DocumentSession createSession(com.belvovio.comparison.internal.io.RandomAccessSource source, int mode, boolean leaveOpen)
    {
        // Mode 1 is rejected before source is checked, so a null source with mode 1 reports
        // NotImplemented, not a null argument.
        if (mode == 1)
        {
            throw new com.belvovio.comparison.internal.exceptions.NotImplementedException2(StringDecoder.decode(new byte[] {}));
        }
        if (source == null)
        {
            throw new com.belvovio.comparison.internal.exceptions.ArgumentNullException2(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
        }

        try
        {
            DocumentSession result = new DocumentSession(new DocumentTreeBuilder(source, mode, leaveOpen));

            if (Logger2.isEnabled())
            {
                MemoryUsage.reportOnce();
            }
            return result;
        }
        catch (RuntimeException e)
        {
            // Only runtime exceptions are caught here; the source is closed unless the caller kept
            // ownership, and the same exception is rethrown either way.
            if (!leaveOpen)
            {
                source.close();
            }
            throw e;
        }
    }

    /**
     * Looks up one record by the stream value in the filter; a null filter and a filter without a
     * stream are both rejected before storage is touched, and one count is reported to MemoryUsage
     * when logging is on.
     */
    public final MailItem getItem(PropertyFilter nodeFilter)
    {
        Preconditions.checkNotNull(nodeFilter, StringDecoder.decode(new byte[] {}));

        if (nodeFilter.getStream() == null)
        {
            throw new IdentifierException(StringDecoder.decode(new byte[] {}));
        }

        MailItem result = storage.getRecord(nodeFilter.getStream().getValue());

        if (Logger2.isEnabled())
        {
            MemoryUsage.reportOnce();
        }

        return result;
    }

    /**
     * Reached from the stream callback; the name becomes a numeric tag through ByteOps.toLong and
     * the source is written under it. Unlike openFile, the tag's lower bits are not checked.
     */
    void addFile(String name, com.belvovio.comparison.internal.io.RandomAccessSource source)
    {
        if (StringUtils.isNullOrEmpty(name))
        {
            throw new ArgumentException2(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
        }
        if (source == null)
        {
            throw new com.belvovio.comparison.internal.exceptions.ArgumentNullException2(StringDecoder.decode(new byte[] {}));
        }

        long tag = ByteOps.toLong(name);
        storage.writeDocument(tag, source);
    }

    TreeNode2 openFile(String name, com.belvovio.comparison.internal.io.RandomAccessSource source)
    {
        if (StringUtils.isNullOrEmpty(name))
        {
            throw new ArgumentException2(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
        }
        if (source == null)
        {
            throw new com.belvovio.comparison.internal.exceptions.ArgumentNullException2(StringDecoder.decode(new byte[] {}));
        }

        // The tag is then masked to its lower 32 bits: 0x0000000700000000 masks to 0 and is
        // rejected, while 0x0000000700000001 masks to 1 and goes on to buildDocument.
        long tag = ByteOps.toLong(name);
        // the lower 32 bits of the tag must not be zero
        if ((tag & 0xFFFFFFFFL) == 0L)
        {
            throw new ArgumentException2(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
        }
        return storage.buildDocument(tag, source);
    }    
    
    /**
     * The incoming sender is dropped; listeners always receive this session as sender.
     */
    final void onChanged(Object sender, TextRun2 run)
    {
        raiseChanged(run);
    }
    
    private void raiseChanged(TextRun2 node)
    {
        if (this.changeListener != null)
        {
            this.changeListener.invoke(this, node);
        }
    }    

    /**
     * Releases owned resources, then tells the runtime helper to skip finalization for this
     * object.
     */
    @Override
    public final void dispose()
    {
        dispose(true);
        com.belvovio.comparison.internal.utils.GC.suppressFinalize(this);
    }

    @Override
    public void close()
    {
        dispose();
    }

    /**
     * Only a true argument disposes storage; either way all three fields are cleared, so a second
     * call finds storage null and skips storage.dispose.
     */
    protected void dispose(boolean disposing)
    {        
        if (disposing)
        {
            if (storage != null)
            {
                storage.dispose();
            }            
        }

        storage = null;
        pageCache = null;
        settings = null;
    }
}
