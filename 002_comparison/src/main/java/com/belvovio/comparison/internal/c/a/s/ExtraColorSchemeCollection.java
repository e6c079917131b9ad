/*
 * Holds the extra color schemes of a master theme and folds their changes into one collection
 * change event. Each scheme added through addScheme or attachScheme gets changedHandler as a
 * listener. An edit inside any scheme, like an add or clear here, therefore runs notifyChanged,
 * which drops the cached version and fires collectionChanged to the listeners on changeNotifier.
 * computeVersion lazily sums the collection's own counter with each scheme's getHashCode value,
 * and that sum stays cached until the next notifyChanged.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.IGenericEnumerator;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.s.internal.runtime.ChangeEvent;
import com.belvovio.comparison.internal.c.a.s.internal.runtime.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.ms.System.ArrayTarget;
import com.belvovio.comparison.internal.runtime.IDisposable;

import java.util.Iterator;

public class ExtraColorSchemeCollection implements IExtraColorSchemeCollection, IShapeParent
{
    private IShapeParent parent;
    
    /**
     * The instance initializer sets the outer collectionChanged field to a dispatcher that calls
     * every listener registered on this ChangeEvent, in iteration order.
     */
    final ChangeEvent<ExtraColorSchemeCollectionChanged> changeNotifier = new ChangeEvent<ExtraColorSchemeCollectionChanged>() {
        {
            collectionChanged = new ExtraColorSchemeCollectionChanged() {
                @Override
                public void onChanged() {
                    for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
                        ExtraColorSchemeCollectionChanged listener = (ExtraColorSchemeCollectionChanged) iterator.next();
                        listener.onChanged();
                    }
                }
            };
        }
    };

    /**
     * Set by the changeNotifier initializer above, so it must stay without an initializer of its
     * own: field initializers run in textual order, and one here would overwrite the dispatcher.
     */
    private ExtraColorSchemeCollectionChanged collectionChanged;
    private final ExtraColorSchemeChanged changedHandler = new ExtraColorSchemeChanged() {        
        @Override
        public String getDelegateId() { return "Aspose.Slides.Theme.ExtraColorSchemeCollection.OnExtraColorSchemeCollectionChanged()"; }

        @Override
        public void onChanged() {
            ExtraColorSchemeCollection.this.notifyChanged();
        }
    };
    
    private final List<IExtraColorScheme> schemes = new List<IExtraColorScheme>();
    
    /**
     * A cachedVersion of 0 marks the cache as stale, so the first computeVersion call sums from
     * scratch.
     */
    private long version = 1;
    private long cachedVersion = 0;

    
    @Override
    public final int size()
    {
        return schemes.size();
    }

    ExtraColorSchemeCollection(MasterTheme parent)
    {
        this.parent = parent;
    }
    
    final IExtraColorScheme addScheme(IPresentationComponent component)
    {
        ExtraColorScheme scheme = new ExtraColorScheme(this);
        
        scheme.changeNotifier.addListener(changedHandler);
        schemes.addItem(scheme);
        bumpVersion();
        
        return scheme;
    }
    
    final void attachScheme(ExtraColorScheme scheme)
    {
        scheme.changeNotifier.addListener(changedHandler);
        schemes.addItem(scheme);
        bumpVersion();
    }
    
    final void clearSchemes()
    {
        // Folding the current combined value into version before the bump keeps the value after
        // clearing distinct. With version 3 and schemes worth 10 and 20, the sum is 33; version
        // becomes 33, then 34, and the empty collection reports 34.
        version = computeVersion();
        
        Iterator iterator = schemes.iterator();
        try
        {
            while (iterator.hasNext())
            {
                ((ExtraColorScheme) iterator.next()).changeNotifier.removeListener(changedHandler);
            }
        }
        finally
        {
            if (TypeChecks.canCast(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }
        
        // The bump, and the change event it fires, happens while the schemes are still in the
        // list; the clear comes after.
        bumpVersion();
        schemes.clear();
    }

    public final IExtraColorScheme get_Item(int index)
    {
        return schemes.get_Item(index);
    }
    
    @Override
    public final IShapeParent getParent_Immediate()
    {
        return parent;
    }
    
    private void bumpVersion()
    {
        version++;
        notifyChanged();
    }
    
    final long computeVersion()
    {
        // Cached sum of the own counter and the schemes' values, kept to 32 bits.
        if ((cachedVersion & 0xFFFFFFFFL) == 0)
        {
            // A low 32-bit value of 0 marks the cache stale, so a sum that wraps to exactly 0 is
            // recomputed on every call.
            cachedVersion = version;

            Iterator iterator = schemes.iterator();
            try
            {
                while (iterator.hasNext())
                {
                    ExtraColorScheme scheme = (ExtraColorScheme) iterator.next();
                    // Both operands and the result are masked to 32 bits, so the sum wraps:
                    // 0xFFFFFFF0 plus 0x20 gives 0x10.
                    cachedVersion = (cachedVersion & 0xFFFFFFFFL) + (scheme.getHashCode() & 0xFFFFFFFFL);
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

    @Override
    public final IGenericEnumerator<IExtraColorScheme> iterator()
    {
        return schemes.iterator();
    }

    @Override
    public final void copyTo(ArrayTarget array, int index)
    {
        schemes.copyTo(array, index);
    }
    
    @Override
    public final boolean isSynchronized() { return false; }
    @Override
    public final Object getSyncRoot() { return this; }
    
    private void notifyChanged()
    {
        // The cache is reset even when no event fires below, so the next computeVersion sums
        // again.
        cachedVersion = 0;

        ExtraColorSchemeCollectionChanged changedEvent = collectionChanged;
        // The local copy fires only when it is non-null and changeNotifier.isBusy() returns false.
        if (changedEvent != null && !changeNotifier.isBusy())
        {
            changedEvent.onChanged();
        }

    }

}
