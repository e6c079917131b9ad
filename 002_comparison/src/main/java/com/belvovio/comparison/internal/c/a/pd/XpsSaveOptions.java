package com.belvovio.comparison.internal.c.a.pd;

/**
 * Class for saving into XPS format.
 */
public class XpsSaveOptions extends UnifiedSaveOptions
{
    private boolean saveTransparentTexts;
	
    public XpsSaveOptions()
    {
        super();
        // Set after super() so the XPS format code replaces the base default.
        this.saveFormat = 2;
    }

    /**
     *  Gets the save transparent texts.
     * 
     * @return boolean
     */
    public final boolean getSaveTransparentTexts()
    {
        return saveTransparentTexts;
    }
	
}
