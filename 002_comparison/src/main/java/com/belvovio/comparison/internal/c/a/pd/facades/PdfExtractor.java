package com.belvovio.comparison.internal.c.a.pd.facades;

import com.belvovio.comparison.internal.c.a.pd.Rectangle;
import com.belvovio.comparison.internal.c.a.pd.TextSearchOptions;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary;

import java.util.logging.Logger;

/**
 * 
 * 
 * Allows to extract text, attachments or images from particular pages in PDF document.
 * 
 * 
 * 
 * 
 * This class implements basic features of PdfExtractor class
 * 
 **/
public final class PdfExtractor extends Facade
{
    private static final Logger logger = Logger.getLogger(PdfExtractor.class.getName());
    static
    {
        logger.setUseParentHandlers(false);
    }
    private int startIndex;
    private int pageOffset;
    private TextSearchOptions searchOptions;
    private int dpi;
    private String searchText;
    private Dictionary<Integer, Integer> pageMap;
    private EngineFactory source;
    
    /**
     * Package-private; the source stays null until set here.
     */
    void setSource(EngineFactory value)
    {
        source = value;
    }
    
    /**
     * Initializes a new instance of the PdfExtractor class.
     **/
    public PdfExtractor()
    {
        // Defaults: start index 0, no page offset, 150 DPI, no search text and an empty page map.
        super();
        startIndex = 0;
        pageOffset = 0;
        searchOptions = new TextSearchOptions(Rectangle.getEmpty());
        dpi = 150;
        searchText = null;
        pageMap = new Dictionary<Integer, Integer>();
        source = null;
    }

    enum LicenseLevel
    {
        Professional, Enterprise
    }
}
