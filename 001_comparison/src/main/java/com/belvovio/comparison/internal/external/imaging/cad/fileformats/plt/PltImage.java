/*
 * Wraps a set of plot pages as a drawing, keeping only the pages that are not locked when the
 * image is built. Width and height take the largest page dimensions. The min and max points take
 * per-page bounds produced by Page2.transform. Strings come from the base drawing plus every page
 * through a name collector. The data counts as already cached, while cacheData and saving always
 * throw CadFormatException, and releaseContents empties the page list.
 */
package com.belvovio.comparison.internal.external.imaging.cad.fileformats.plt;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.external.imaging.cad.PointF;
import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.codec.options.UnitType;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Page2;
import com.belvovio.comparison.internal.c.a.cd.f.units.UnitConverter;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;
import com.belvovio.comparison.internal.collections3.CadCollection;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

public class PltImage extends Drawing
{
    /**
     * Filled once by the constructor and emptied only by releaseContents. Every query below walks
     * this list, so after a release the queries return their empty-list defaults.
     */
    private final ItemList<Page2> pages = new ItemList<Page2>();

    public static PltImage create(CadCollection<Page2> pages)
    {
        return new PltImage(pages);
    }

    PltImage(CadCollection<Page2> pages)
    {
        // getUnitTranslationCoefficient divides by the factor of this unit type.
        unitType = UnitType.Unitless;
        Iterator<Page2> page$enumerator = pages.iterator();
        try
        {
            while (page$enumerator.hasNext())
            {
                Page2 page = page$enumerator.next();
                // Locked pages are dropped here, so no size, extent or string query ever sees
                // them.
                if (page.isLocked())
                    continue;

                this.pages.addItem(page);
            }
        }
        finally
        {
            // The iterator is released in finally, and only when it implements Disposable, so this
            // happens even if reading a page throws; the other loops repeat this pattern.
            if (com.belvovio.comparison.internal.external.imaging.cad.core.reflect.TypeUtils.isInstanceOf(page$enumerator, com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable.class))
            {
                ((com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable) page$enumerator).dispose();
            }
        }
    }

    /**
     * Same as create; both go through the package-private constructor.
     */
    public static PltImage createFrom(CadCollection<Page2> pages)
    {
        return new PltImage(pages);
    }

    @Override
    public boolean isCached()
    {
        return true;
    }

    @Override
    public int getWidth()
    {
        // Starting from 0 means an image with no pages reports width 0; pages 100 and 250 wide
        // give 250.
        int width = 0;

        Iterator<Page2> pages$enumerator = pages.iterator();
        try
        {
            while (pages$enumerator.hasNext())
            {
                Page2 page = pages$enumerator.next();
                width = com.belvovio.comparison.internal.external.imaging.cad.core.reflect.TypeUtils.toInt(com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils.max(width, page.getWidth()));
            }
        }
        finally
        {
            if (com.belvovio.comparison.internal.external.imaging.cad.core.reflect.TypeUtils.isInstanceOf(pages$enumerator, com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable.class))
            {
                ((com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable) pages$enumerator).dispose();
            }
        }
        return width;
    }

    @Override
    public int getHeight()
    {
        // Same scheme as getWidth: the tallest page wins, and with no pages the result is 0.
        int graphicsHeight = 0;

        Iterator<Page2> pages$enumerator = pages.iterator();
        try
        {
            while (pages$enumerator.hasNext())
            {
                Page2 page = pages$enumerator.next();
                graphicsHeight = com.belvovio.comparison.internal.external.imaging.cad.core.reflect.TypeUtils.toInt(com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils.max(graphicsHeight, page.getHeight()));
            }
        }
        finally
        {
            if (com.belvovio.comparison.internal.external.imaging.cad.core.reflect.TypeUtils.isInstanceOf(pages$enumerator, com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable.class))
            {
                ((com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable) pages$enumerator).dispose();
            }
        }
        return graphicsHeight;
    }

    public final Page2[] getPages()
    {
        // Returns the kept pages as an array built from the list on each call.
        return pages.toArray(new Page2[0]);
    }

    public final PointF getMinPoint()
    {
        float minX = Float.MAX_VALUE;
        float minY = Float.MAX_VALUE;
        Iterator<Page2> pages$enumerator = pages.iterator();
        try
        {
            while (pages$enumerator.hasNext())
            {
                Page2 page = pages$enumerator.next();
                // Fresh seeds at the extreme values are made for each page, so one page's bounds
                // never carry into the next. The one-element arrays let transform hand back
                // replacement vectors, which are read back from index 0.
                Vector3D min1 = new Vector3D(Double.MAX_VALUE, Double.MAX_VALUE, Double.MAX_VALUE);
                Vector3D max1 = new Vector3D(-Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE);
                Vector3D[] min = new Vector3D[]{min1};
                Vector3D[] max = new Vector3D[]{max1};
                page.transform(min, max, null, false);
                min1 = min[0];
                max1 = max[0];
                // Bounds are narrowed to float. With no pages the result stays (Float.MAX_VALUE,
                // Float.MAX_VALUE).
                minX = com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils.min(minX, (float)min1.getX());
                minY = com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils.min(minY, (float)min1.getY());
            }
        }
        finally
        {
            if (com.belvovio.comparison.internal.external.imaging.cad.core.reflect.TypeUtils.isInstanceOf(pages$enumerator, com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable.class))
            {
                ((com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable) pages$enumerator).dispose();
            }
        }
        return new PointF(minX, minY);
    }
    public final PointF getMaxPoint()
    {
        // Seeded with -Float.MAX_VALUE, so with no pages the result is (-Float.MAX_VALUE,
        // -Float.MAX_VALUE); each page's bounds come from a fresh transform call, as in
        // getMinPoint.
        float maxX = -Float.MAX_VALUE;
        float maxY = -Float.MAX_VALUE;
        Iterator<Page2> pages$enumerator = pages.iterator();
        try
        {
            while (pages$enumerator.hasNext())
            {
                Page2 page = pages$enumerator.next();
                Vector3D min1 = new Vector3D(Double.MAX_VALUE, Double.MAX_VALUE, Double.MAX_VALUE);
                Vector3D max1 = new Vector3D(-Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE);
                Vector3D[] min = new Vector3D[]{min1};
                Vector3D[] max = new Vector3D[]{max1};
                page.transform(min, max, null, false);
                min1 = min[0];
                max1 = max[0];
                maxX = com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils.max(maxX, (float)max1.getX());
                maxY = com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils.max(maxY, (float)max1.getY());
            }
        }
        finally
        {
            if (com.belvovio.comparison.internal.external.imaging.cad.core.reflect.TypeUtils.isInstanceOf(pages$enumerator, com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable.class))
            {
                ((com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable) pages$enumerator).dispose();
            }
        }
        return new PointF(maxX, maxY);
    }
    public final float getUnitTranslationCoefficient(UnitType defaultUnit)
    {
        // The result is the target unit's factor divided by the current unit's factor: factors of
        // 10 for defaultUnit and 2 for the current unit give 5. A current factor of 0 yields float
        // infinity or NaN rather than an exception.
        float current = (float) UnitConverter.getFactor(this.getUnitType());
        return ((float) UnitConverter.getFactor(defaultUnit)) / current;
    }
    @Override
    public void cacheData()
    {
        // Always throws, even though isCached reports true.
        throw new com.belvovio.comparison.internal.external.imaging.cad.core.exceptions.CadFormatException();
    }
    @Override
    public String[] getStrings()
    {
        // The base strings seed the list, and the collector is built over that same list. Page
        // strings gathered through it therefore end up in the returned array together with the
        // base strings.
        ItemList<String> allNames = new ItemList<String>(com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils.toEnumerable(super.getStrings()));
        com.belvovio.comparison.internal.c.a.cd.f.namecollect.ItemNameCollector collector = new com.belvovio.comparison.internal.c.a.cd.f.namecollect.ItemNameCollector(allNames);
        if (this.getPages() != null)
        {
            for (Page2 page : this.getPages())
            {
                page.collectStrings(collector);
            }
        }
        return (String[]) allNames.toArray(new String[0]);
    }
    @Override
    protected  void saveData(java.io.OutputStream stream)
    {
        // Wraps the stream and delegates, so saving always ends in the exception thrown by
        // saveToStream.
        saveToStream(InputSource2.fromStream(stream));
    }
    @Override
    protected  void saveToStream(InputSource2 source)
    {
        // Save operations with PLT image are not supported
        throw new com.belvovio.comparison.internal.external.imaging.cad.core.exceptions.CadFormatException();
    }
    @Override
    protected  void releaseContents()
    {
        if (pages != null)
        {
            // Only the list is cleared; the pages are not disposed here. Afterwards width and
            // height read 0.
            pages.clear();
        }
    }
}
