package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase;

/**
 * Represents available load options to specify Xml document.
 */
public final class XslFoLoadOptions extends XmlLoadOptions
{
    /**
     * Holds one of the ParsingErrorsHandlingTypes codes; the default 0 is TryIgnore.
     */
    public int ParsingErrorsHandlingType = 0;
	
    /**
     * Registered names of the parsing error handling modes.
     */
    public static final class ParsingErrorsHandlingTypes extends EnumBase
    {
        /**
         * Registers the names with EnumBase so the integer codes can be mapped to names.
         */
        static
        {
            EnumBase.register(new EnumBase.SimpleEnum(ParsingErrorsHandlingTypes.class, Integer.class)
            {
                {
                    addConstant("TryIgnore", 0L);
                    addConstant("ThrowExceptionImmediately", 1L);
                    addConstant("InvokeCustomHandler", 2L);
                }                                                   
            });

        }

        /**
         * Private constructor: this type only holds registered constants and is never
         * instantiated.
         */
        private ParsingErrorsHandlingTypes()
        {
        }
    }

    private String basePath = null;

    /**
     * Gets the base path to resolve linked documents relative path
     * 
     * @return String
     */
    public String getBasePath()
    {
        return basePath;
    }
	
    /**
     * Initializes a new instance of the {@link XslFoLoadOptions} class
     */
    public XslFoLoadOptions()
    {
        super();
        // Set after super() so the XSL-FO format code replaces the value set by XmlLoadOptions.
        this.loadFormat = 4;
    }
	
    String text;
}
