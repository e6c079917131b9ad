/*
 * Keeps the fill formats of a format scheme and turns additions, clearing and changes inside any
 * format into one collection change event. addFormat creates a FillFormat parented to this
 * collection, subscribes changedHandler to it and bumps the version. notifyChanged clears the
 * cached version and fires changeEvent to listeners on changeNotifier. computeVersion sums the own
 * counter with each format's getVersion, modulo 2^32, and caches the result until the next change.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.IGenericEnumerator;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.s.internal.runtime.ChangeEvent;
import com.belvovio.comparison.internal.c.a.s.internal.runtime.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.ms.System.ArrayTarget;
import com.belvovio.comparison.internal.runtime.IDisposable;

import java.util.Iterator;

public final class FillFormatCollection implements IFillFormatCollection, IShapeParent
{
    
    final ChangeEvent<FillFormatCollectionChanged> changeNotifier = new ChangeEvent<FillFormatCollectionChanged>()
    {
        {
            changeEvent = new FillFormatCollectionChanged()
            {
                @Override
                public void onChanged()
                {
                    for (Iterator iterator = listeners.iterator(); iterator.hasNext();)
                    {
                        FillFormatCollectionChanged listener = (FillFormatCollectionChanged) iterator.next();
                        listener.onChanged();
                    }
                }
            };
        }
    };
    
    /**
     * Declared after changeNotifier, whose initializer has already set it, so it must stay without
     * an initializer: field initializers run in textual order.
     */
    private FillFormatCollectionChanged changeEvent;
    
    private final FillFormatChanged changedHandler = new FillFormatChanged()
    {
        @Override
        public String getDelegateId()
        {
            return "Aspose.Slides.Theme.FillFormatCollection.OnFillFormatCollectionChanged()";
        }
        
        @Override
        public void onChanged()
        {
            // Any change inside a held FillFormat resets the cache and is forwarded as a
            // collection change.
            notifyChanged();
        }
    };
    
    /**
     * Each format added through addFormat is subscribed to changedHandler, and clearFormats
     * unsubscribes each one before emptying the list.
     */
    private final List<IFillFormat> formats;
    private FormatScheme parent;
    private long version = 1;
    private long cachedVersion = 0;
    
    FillFormatCollection(FormatScheme parent)
    {
        this.parent = parent;
        formats = new List<IFillFormat>();
    }
    
    public final IFillFormat get_Item(int index)
    {
        return formats.get_Item(index);
    }
    
    @Override
    public final IGenericEnumerator<IFillFormat> iterator()
    {
        return formats.iterator();
    }
    
    @Override
    public final int size()
    {
        return formats.size();
    }
    
    @Override
    public final void copyTo(ArrayTarget array, int index)
    {
        formats.copyTo(array, index);
    }
    
    @Override
    public final boolean isSynchronized()
    {
        return false;
    }
    
    @Override
    public final Object getSyncRoot()
    {
        return this;
    }
    
    @Override
    public final IShapeParent getParent_Immediate()
    {
        return parent;
    }
    
    final IFillFormat addFormat()
    {
        FillFormat fillFormat = new FillFormat(this);
        fillFormat.changeNotifier.addListener(changedHandler);
        formats.addItem(fillFormat);
        bumpVersion();
        return fillFormat;
    }
    
    final void clearFormats()
    {
        // Folding the combined value into version first keeps the value after clearing distinct.
        // Version 2 with formats at 5 and 7 gives 14, then 15 after the bump, and the empty list
        // reports 15.
        version = computeVersion();
        Iterator iterator = formats.iterator();
        try
        {
            while (iterator.hasNext())
            {
                ((FillFormat) iterator.next()).changeNotifier.removeListener(changedHandler);
            }
        }
        finally
        {
            // The enumerator is disposed when it is IDisposable, even if unsubscribing threw.
            if (TypeChecks.canCast(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }

        // The change event fires before the list is emptied.
        bumpVersion();
        formats.clear();
    }
    
    private void bumpVersion()
    {
        version++;
        notifyChanged();
    }
    
    private void notifyChanged()
    {
        // Reset even when no event fires, so the next computeVersion sums again.
        cachedVersion = 0;
        FillFormatCollectionChanged changedEvent = changeEvent;
        if (changedEvent != null && !changeNotifier.isBusy())
        {
            changedEvent.onChanged();
        }
    }
    
    final long computeVersion()
    {
        // Cached sum of the own counter and the formats' versions, kept to 32 bits.
        if ((cachedVersion & 0xFFFFFFFFL) == 0)
        {
            // A low 32-bit value of 0 marks the cache stale, so a sum that wraps to exactly 0 is
            // recomputed on each call.
            cachedVersion = version;
            Iterator iterator = formats.iterator();
            try
            {
                while (iterator.hasNext())
                {
                    FillFormat fillFormat = (FillFormat) iterator.next();
                    // Masking both operands and the result wraps the sum: 0xFFFFFFFE plus 3 gives
                    // 1.
                    cachedVersion = (cachedVersion & 0xFFFFFFFFL) + (fillFormat.getVersion() & 0xFFFFFFFFL);
                    cachedVersion &= 0xFFFFFFFFL;
                }
            }
            finally
            {
                if (TypeChecks.canCast(iterator, IDisposable.class))
                {
                    ((IDisposable) iterator).dispose();
                }
            }
        }
        return cachedVersion;
    }
}
