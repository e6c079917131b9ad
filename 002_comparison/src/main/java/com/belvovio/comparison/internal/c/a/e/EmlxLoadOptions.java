package com.belvovio.comparison.internal.c.a.e;

/**
 * Class represents Emlx LoadOptions
 * 
 */
public class EmlxLoadOptions extends LoadOptions
{
	  
    /// <summary>
    /// Initializes a new instance of the <see cref="EmlxLoadOptions" /> class.
    /// </summary>
    public EmlxLoadOptions()
    {
        super();
        messageFormat = MessageFormat.getEmlx();
    }
}
