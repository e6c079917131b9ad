package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.generic.Enumerator;
import com.belvovio.comparison.internal.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.TypeChecks;

import java.util.Iterator;

/// <summary>
/// Represents a master slide collection.
/// </summary>
public final class MasterSlideCollection extends ContentSource<PresentationDoc> implements MasterSlideList
{
    final ItemList<MasterSlideItem> masters;

    MasterSlideCollection(PresentationDoc owner)
    {
    	super(owner);
    	masters = new ItemList<MasterSlideItem>();
    }

    /// <summary>
    /// Gets the number of master slides in the presentation.
    /// </summary>
    @Override
    public final int size()
    {
        return masters.size();
    }

    /// <summary>
    /// Gets the <see cref="MasterSlideItem"/> with the specified index.
    /// </summary>
    @Override
    public final MasterSlideItem getMasterAt(int slideIndex)
    {
        return masters.get_Item(slideIndex);
    }

    /**
     * The master is appended without any check for duplicates or ownership.
     */
    final void addMaster(MasterSlideItem master)
    {
        masters.addItem(master);
    }

    /**
     * The new master is created with this collection as owner and appended at the end.
     */
    final MasterSlideItem createMaster()
    {
        MasterSlide2 masterSlide = new MasterSlide2(this);
        masters.addItem(masterSlide);
        return masterSlide;
    }

    /// <summary>
    /// Removes the master slide from the presentation. All layout slides of the master are removed too.
    /// If the master slide is used in the presentation, <see cref="ProcessingException"/> is thrown.
    /// If the theme of the removed master slide is the presentation master theme, the theme of the
    /// master at index <c>0</c> becomes the master theme.
    /// Note, that this method just does nothing if the specified master slide is not found in the collection.
    /// </summary>
    /// <param name="masterSlide">The master slide to remove.</param>
    public final void removeMaster(MasterSlideItem masterSlide)
    {
        // A master that is not in the collection is ignored without error.
        if (masters.containsItem(masterSlide))
        {
            // Re-entry from removeUnused on the same thread does not block, because Java monitors
            // are reentrant.
            synchronized (masters.getSyncRoot())
            {
                // This check runs before anything is removed, so a used master keeps all of its
                // layouts.
                if (masterSlide.isUsed())
                {
                    throw new ProcessingException("Error removing master slide: this master slide is used in presentation.");
                }

                // Iterating over a copy lets each remove() change the master's own layout
                // collection without disturbing the walk.
                Iterator dsIterator = new ItemList<SlideLayout>(masterSlide.getLayouts()).getEnumerator();
                try
                {
                    while (dsIterator.hasNext())
                    {
                        ((SlideLayout)dsIterator.next()).remove();
                    }
                }
                finally
                {
                    if (TypeChecks.isInstance(dsIterator, com.belvovio.comparison.internal.system.array.Disposable.class))
                    {
                        ((com.belvovio.comparison.internal.system.array.Disposable)dsIterator).dispose();
                    }
                }

                // The master is removed before the theme check, so index 0 below is always a
                // remaining master. The size guard covers removing the last one.
                masters.removeItem(masterSlide);
                if (masterSlide.getThemeManager().getTheme() == masterSlide.getDocument().getMasterTheme() && masters.size() > 0)
                {
                    ((MasterSlide2)masterSlide).getSlideShapes().replaceMaster(masters.get_Item(0).getThemeManager().getTheme());
                }

                ((MasterSlide2)masterSlide).detachOwner(null);
            }
        }
    }

    /// <summary>
    /// Removes the unused master slides(for which <c>IsUsed</c> == false).
    /// </summary>
    @Override
    public final void removeUnused(boolean removePreserved)
    {
        synchronized (masters.getSyncRoot())
        {
            // i advances only when nothing was removed, because a removal shifts the next master
            // into slot i.
            for (int i = 0; i < masters.size();)
            {
                MasterSlide2 masterSlide = (MasterSlide2)masters.get_Item(i);
                // Used masters are always kept. Preserved masters are kept unless removePreserved
                // is true.
                if ((removePreserved || !masterSlide.isPreserved()) && !masterSlide.isUsed())
                {
                    this.removeMaster(masters.get_Item(i));
                }
                else
                {
                    i++;
                }
            }
        }
    }

    /// <summary>
    /// Clones the source master slide into this presentation.
    /// </summary>
    /// <param name="sourceMaster">The source master slide.</param>
    /// <return>The master slide clone.</return>
    @Override
    public final MasterSlideItem addClone(MasterSlideItem sourceMaster)
    {
        return this.cloneMasterSlide((MasterSlide2)sourceMaster, true);
    }

    /**
     * Within the same document this is a plain clone. Across documents it also copies the source's
     * shared shapes and rescales to the destination slide size.
     */
    final MasterSlide2 cloneMasterSlide(MasterSlide2 sourceSlide, boolean copyPlaceholders)
    {
        MasterSlide2 clonedMasterSlide;

        if (sourceSlide.getDocument() == owner)
        {
            clonedMasterSlide = (MasterSlide2)SlideCloner.cloneSlideMaster(owner, sourceSlide, copyPlaceholders);
        }
        else
        {
            clonedMasterSlide = (MasterSlide2)SlideCloner.cloneSlideMaster(owner, sourceSlide, copyPlaceholders);
            ShapeContext otherShapes = (ShapeContext)sourceSlide.getDocument().getSharedShapes();
            // If the clone's other shapes already match the source's shared shapes, those shapes
            // are copied neither to the master nor to any layout.
            boolean skipAddingBackgroundShapes = ((ShapeContext)clonedMasterSlide.getOtherShapes()).matches(otherShapes);

            if (!skipAddingBackgroundShapes)
            {
                clonedMasterSlide.copyShapes(otherShapes);
            }

            for (int i = 0; i < clonedMasterSlide.layouts.size(); i++)
            {
                LayoutSlide sld = (LayoutSlide)clonedMasterSlide.layouts.getLayoutAt(i);
                if (!skipAddingBackgroundShapes)
                {
                    sld.copyShapes(otherShapes);
                }
            }

            // The scale factors are destination point size over source point size. For example,
            // 720×540 into 960×540 gives 1.333 horizontally and 1.0 vertically.
            float dstW = ((SlideSize2)owner.getSlideSize()).getPointSize().getWidth();
            float dstH = ((SlideSize2)owner.getSlideSize()).getPointSize().getHeight();
            float srcW = ((SlideSize2)sourceSlide.getDocument().getSlideSize()).getPointSize().getWidth();
            float srcH = ((SlideSize2)sourceSlide.getDocument().getSlideSize()).getPointSize().getHeight();
            // Layouts are rescaled before the master itself.
            Iterator layoutIterator = clonedMasterSlide.getLayouts().getIterator();
            try
            {
                while (layoutIterator.hasNext())
                {
                    ((CadFormatReader)(SlideLayout)layoutIterator.next()).rescale(dstW / srcW, dstH / srcH);
                }
            }
            finally
            {
                if (TypeChecks.isInstance(layoutIterator, com.belvovio.comparison.internal.system.array.Disposable.class))
                {
                    ((com.belvovio.comparison.internal.system.array.Disposable)layoutIterator).dispose();
                }
            }
            clonedMasterSlide.rescale(dstW / srcW, dstH / srcH);
        }
        return clonedMasterSlide;
    }

    final MasterSlideItem cloneMasterSlideCached(MasterSlideItem sourceSlide, boolean copyPlaceholders)
    {
        MasterSlide2 source = (MasterSlide2)sourceSlide;
        MasterSlide2 clone;

        CacheEntry entry;
        // The cache is keyed by the source's version key, so a source whose key is unchanged
        // yields the same clone instance.
        long key = source.getVersionKey();
        if (((PresentationDoc)this.owner).cloneCache.containsKey(key))
        {
            entry = ((PresentationDoc)this.owner).cloneCache.get_Item(key);
        }
        else
        {
            entry = null;
        }

        // An entry that holds null counts as a miss and is overwritten.
        clone = entry == null ? null : (MasterSlide2)entry.getValue();

        // On a hit copyPlaceholders is ignored, and the clone is returned as it was first built.
        if (clone == null)
        {
            clone = this.cloneMasterSlide(source, copyPlaceholders);

            ((PresentationDoc)this.owner).cloneCache.set_Item(key, new CacheEntry<MasterSlide2>(MasterSlide2.class, clone));
        }
        return clone;
    }

    /**
     * This empties the list only. Layouts, themes and owners of the dropped masters are not
     * touched here.
     */
    void clearMasters()
    {
        masters.clear();
    }

    /// <summary>
    /// Copies all elements to the specified array, starting at index.
    /// </summary>
    /// <param name="array">The array.</param>
    /// <param name="index">The index.</param>
    @Override
    public final void copyTo(com.belvovio.comparison.internal.shapes.platform.system.SystemArray array, int index)
    {
        masters.copyTo(array, index);
    }

    /// <summary>
    /// Gets a value indicating whether access to the collection is synchronized(thread safe).
    /// </summary>
    @Override
    public final boolean isSynchronized()
    {
        return false;
    }

    /// <summary>
    /// Gets an object that can be used to synchronize access to the collection.
    /// </summary>
    @Override
    public final Object getSyncRoot()
    {
        // This returns the collection itself, not masters.getSyncRoot(), which is the lock
        // removeMaster and removeUnused take.
        return this;
    }

    /// <summary>
    /// Enumerates slides in the collection.
    /// </summary>
    @Override
    public final Enumerator<MasterSlideItem> getMasterIterator()
    {
        return masters.getEnumerator();
    }

    @Override
    public com.belvovio.comparison.internal.shapes.collections.BaseEnumerator getEnumerator()
    {
        return getMasterIterator();
    }

    //java.lang.Iterable implementation
    @Override
    public Iterator iterator()
    {
        return getMasterIterator();
    }
}
