package com.belvovio.comparison.internal.pdf.annotation2;

import java.util.logging.Logger;

/**
 * Represents the class for default text properties.
 */
public class DefaultTextFormat extends TextFormatBase
{
    private static double defaultSize;
    /**
     A Logger.
    */
    private static final Logger logger = Logger.getLogger(DefaultTextFormat.class.getName());
    static
    {
	    logger.setUseParentHandlers(false);
	}
    
    /**
     * Gets Default font
     * @return the default font.
     */
    public static PdfFont getDefaultFont()
    {
        // The font is looked up by name on every call.
        return Item.byName("Helvetica").getFont();
    }
 

    /**
     * Static blocks run in textual order, so this runs after the logger setup above.
     */
    static
    {
       defaultSize = 0.0;
    }
}
