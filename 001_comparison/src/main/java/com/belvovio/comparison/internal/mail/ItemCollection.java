/*
 * A synchronized list of MimeAttachment items that can be disposed, with every change sent through
 * guarded helpers. The overridden mutators clear, removeAt, setItem and insertItem route to
 * clearItems, removeItem, setAttachment and insertAttachment. These throw ObjectDisposedException
 * after disposal and reject null attachments. They also stamp each stored attachment with a rising
 * version number, then call notifyChanged so the listener fires after the change. buildDescription
 * joins the attachments' file names into one string. For nameless items of one particular media
 * type, it uses their text content instead.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.DelegateList;
import com.belvovio.comparison.internal.ported.dotnet.mail.system.collections.objectmodel.SynchronizedList;
import com.belvovio.comparison.internal.lib.core.mail.enumsupport.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.lib.core.mail.enumsupport.exceptions.ObjectDisposedException;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.lib.core.mail.system.lang.TypeInfo;
import com.belvovio.comparison.internal.lib.core.mail.system.objects.BitMask;
import com.belvovio.comparison.internal.lib.core.mail.system.text.ParamBuilder;

import java.io.Closeable;
import java.util.Iterator;

public final class ItemCollection extends SynchronizedList implements com.belvovio.comparison.internal.enumsupport.Disposable, Closeable {
    private boolean disposed;
    private int itemVersion;
    com.belvovio.comparison.internal.enumsupport.ExecutableDelegate listener;

    ItemCollection() {
    }

    /**
     * Counts the items for which BitMask.matches against KeywordStyle returns true, so an empty
     * collection gives 0. Every element is cast to MimeAttachment.
     */
    final int countMatchingItems() {
        int count = 0;
        Iterator iterator = iterator();
        while (iterator.hasNext()) {
            if (BitMask.matches((MimeAttachment) iterator.next(), KeywordStyle.class)) {
                count++;
            }
        }
        return count;
    }

    @Override
    public final void dispose() {
        // Repeat calls return at once, so the attachments are not disposed a second time.
        if (disposed) {
            return;
        }
        Iterator iterator = iterator();
        while (iterator.hasNext()) {
            ((MimeAttachment) iterator.next()).dispose();
        }
        // clear must run before disposed is set, because clearItems throws once disposed is true;
        // this order also lets the listener see the clearing.
        clear();
        disposed = true;
    }

    @Override
    public void close() {
        dispose();
    }

    @Override
    public void clear() {
        clearItems();
    }

    @Override
    public void removeAt(int index) {
        removeItem(index);
    }

    protected void removeItem(int index) {
        if (disposed) {
            throw new ObjectDisposedException(TypeInfo.of(this).getName());
        }
        super.removeAt(index);
        notifyChanged();
    }

    protected void clearItems() {
        if (disposed) {
            throw new ObjectDisposedException(TypeInfo.of(this).getName());
        }
        super.clear();
        notifyChanged();
    }

    protected void setAttachment(int index, MimeAttachment value) {
        if (disposed) {
            throw new ObjectDisposedException(TypeInfo.of(this).getName());
        }
        // The disposed check comes first, so a disposed collection reports disposal even when the
        // value is null.
        if (value == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        }
        // each stored item gets the next version number
        value.version = itemVersion++;
        super.setItem(index, value);
        notifyChanged();
    }

    public void insertAttachment(int index, MimeAttachment value) {
        if (disposed) {
            throw new ObjectDisposedException(TypeInfo.of(this).getName());
        }
        if (value == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        }
        // Example: with itemVersion at 3, an insert followed by a set stamps versions 3 and 4 and
        // leaves the counter at 5; removals never lower it.
        value.version = itemVersion++;
        super.insertItem(index, value);
        notifyChanged();
    }

    final String buildDescription() {
        ParamBuilder info = new ParamBuilder();
        // A null or empty inner list returns StringUtils.EMPTY without appending anything.
        if (getInnerList() == null || getInnerList().size() == 0) {
            return StringUtils.EMPTY;
        }
        for (int i = 0; i < getInnerList().size(); i++) {
            // An item with no file name whose media type equals one decoded constant contributes
            // its decoded text. Any other item contributes its file name as it stands, even if
            // that name is null or empty.
            String file = StringUtils.isNullOrEmpty(((MimeAttachment) getInnerList().get_Item(i)).getFileName2())
                    && StringDecoder.decode(new byte[]{})
                    .equals(((MimeAttachment) getInnerList().get_Item(i)).getContentType().getMediaType())
                    ? extractText((MimeAttachment) getInnerList().get_Item(i))
                    : ((MimeAttachment) getInnerList().get_Item(i)).getFileName2();
            // The first entry is appended as it is; each later entry is passed through a format
            // pattern before appending.
            info.append(i == 0 ? file : StringUtils.format(StringDecoder.decode(new byte[]{}), new Object[]{file}));
        }
        return info.toString();
    }

    private static String extractText(MimeAttachment mimeItem) {
        String textContent;
        try {
            // Reads the attachment's whole raw stream as a string in a fixed encoding taken from
            // EncodingNames.
            textContent = new ResourceReader(mimeItem.getRawStream()).getDataReader().readString(EncodingNames.nameOf(30));
        } catch (RuntimeException e) {
            textContent = StringUtils.EMPTY;
        }
        return textContent;
    }

    private void notifyChanged() {
        // Reading the field once into a local keeps the null check and the call on the same
        // listener, even if the field is reassigned in between.
        com.belvovio.comparison.internal.enumsupport.ExecutableDelegate listener = this.listener;
        if (listener != null) {
            listener.execute(this, com.belvovio.comparison.internal.enumsupport.EmptyToken.EMPTY);
        }
    }

    @Override
    protected void setItem(int index, Object value) {
        // Casts and delegates, so base-class writes pass through the same disposed check, null
        // check and version stamping.
        setAttachment(index, (MimeAttachment) value);
    }

    @Override
    public void insertItem(int index, Object value) {
        insertAttachment(index, (MimeAttachment) value);
    }

    /**
     * Its initializer sets listener to an ItemChangeListener over this list when the collection is
     * constructed.
     */
    final DelegateList<com.belvovio.comparison.internal.enumsupport.ExecutableDelegate> listenerHolder
            = new DelegateList<com.belvovio.comparison.internal.enumsupport.ExecutableDelegate>() {
        {
            listener = new ItemChangeListener(this);
        }
    };
}
