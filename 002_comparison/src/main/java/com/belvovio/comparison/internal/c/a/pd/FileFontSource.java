/*
 * Font source that names a font file by path. On first call, getFontDefinitions builds a
 * one-element array holding an l11p with index 0 over an l10y made from the path, and caches it in
 * fontDefinitions. A RuntimeException during this is logged and an empty array is returned without
 * caching, so the next call tries again.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.l90y.lb;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l10l;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Font source, specified by file path.
 */
public final class FileFontSource extends FontSource
{
    private static final Logger logger = Logger.getLogger(FileFontSource.class.getName());
    static
    {
        logger.setUseParentHandlers(false);
    }

    private String filePath;

    /**
     * Gets the path to the file, containing font data.
     */
    public String getFilePath() {
    return filePath;
    }


    @Override
    com.belvovio.comparison.internal.c.a.pd.internal.l19f.l11p[] getFontDefinitions()
    {
        try
        {
            if (fontDefinitions == null)
            {
                fontDefinitions = new com.belvovio.comparison.internal.c.a.pd.internal.l19f.l11p[]{ new com.belvovio.comparison.internal.c.a.pd.internal.l19f.l11p(0, new com.belvovio.comparison.internal.c.a.pd.internal.l19f.l10y(getFilePath())) };
            }
            return fontDefinitions;
        }
        catch (RuntimeException e)
        {
            logger.log(Level.INFO, "Exception occur", e);
            return new com.belvovio.comparison.internal.c.a.pd.internal.l19f.l11p[]{};
        }
    }
    private com.belvovio.comparison.internal.c.a.pd.internal.l19f.l11p[] fontDefinitions;

    @Override
    public boolean equals(Object obj)
    {
        // When obj passes the lb.lf check against FileFontSource, equality is decided by comparing
        // the two paths through l10l.lb. Any other object falls back to the base equals.
        if (lb.lf(obj, FileFontSource.class))
        {
            FileFontSource ffs = (FileFontSource)obj;
            return l10l.lb(ffs.getFilePath(), getFilePath());
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode()
    {
        // Returns the base-class value rather than deriving one from the path that equals
        // compares.
        return super.hashCode();
    }
    
}
