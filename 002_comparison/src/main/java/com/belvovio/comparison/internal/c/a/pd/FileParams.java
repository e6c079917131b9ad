package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.l0k.ld;
import com.belvovio.comparison.internal.c.a.pd.internal.l5n.lh;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * File parameters.
 */
public final class FileParams
{
    private static final Logger logger = Logger.getLogger(FileParams.class.getName());
    static
    {
        logger.setUseParentHandlers(false);
    }

    lh params;
    /*
        Information about the actual file contents
     */
    
    lh getParams()
    {
        return params;
    }

    /**
     * (Optional) The size of the embedded file, in bytes.
     */
    public int getSize()
    {
        // Falls back to -1 when absent, so a missing size differs from a 0-byte file.
        return ld.lI(params, "Size", -1);
    }

    /**
     * (Optional) The checksum of the embedded file's contents.
     */
    public String getCheckSum()
    {
        String String = null;
        try
        {
            // Yields null instead of throwing when the checksum cannot be read; the failure is
            // only logged at INFO.
            String = ld.lI(ld.lI(params, "CheckSum"));
        }
        catch (com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l5if e)
        {
            logger.log(Level.INFO, "Exception occur", e);
            return String;
        }
        return String;
    }
    
    FileParams(lh dictionary)
    {
        this.params = dictionary;
    }
}
