/*
 * Presents a fixed array of pages as a Drawing whose size comes from the first page. It reports
 * itself as cached, but caching and writing both throw CadFormatException.
 */
package com.belvovio.comparison.internal.drawing.pages;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.components.imaging.cad.engine.exceptions.CadFormatException;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Page2;
import com.belvovio.comparison.internal.components.imaging.cad.engine.types.TypeUtils;
import com.belvovio.comparison.internal.codec.options.UnitType;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

import java.io.OutputStream;

public class DrawingPages extends Drawing {
    private Page2[] pages;
    /**
     * Returns the stored array itself, so changes to it affect this drawing.
     */
    public final Page2[] getPages()
    {
        return pages;
    }
    
    @Override
    public int getHeight()
    {
        // Requires at least one page: the first page's size is converted by TypeUtils.castToInt,
        // and an empty array throws ArrayIndexOutOfBoundsException.
        return TypeUtils.castToInt(pages[0].getHeight());
    }
    
    @Override
    public int getWidth()
    {
        return TypeUtils.castToInt(pages[0].getWidth());
    }
    
    @Override
    public boolean isCached()
    {
        return true;
    }
    
    @Override
    public void cacheData()
    {
        throw new CadFormatException();
    }
    
    @Override
    protected void saveData(OutputStream outputStream)
    {
        // Saving wraps the stream and delegates to writeData, so it throws as well.
        writeData(InputSource2.wrap(outputStream));
    }
    
    @Override
    protected void writeData(InputSource2 stream)
    {
        throw new CadFormatException();
    }

    /**
     * The unit defaults to Kilometer; fromPages uses this constructor, and the public one
     * overrides the unit afterwards.
     */
    DrawingPages(Page2[] pages) {

        this.pages = pages;
        unitType = UnitType.Kilometer;
    }
    
    public DrawingPages(Page2[] pages, UnitType unitType)
    {
        this(pages);
        this.unitType = unitType;
    }
    
    public static DrawingPages fromPages(Page2[] pages) {
        return new DrawingPages(pages);
    }
}
