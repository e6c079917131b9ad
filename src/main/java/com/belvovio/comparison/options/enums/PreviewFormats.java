package com.belvovio.comparison.options.enums;

/**
 * Output preview formats.
 */
public enum PreviewFormats
{
    /**
     * Output preview in Png format.
     */    
    PNG ("Png"),

    /**
     * Output preview in Jpeg format.
     */    
    JPEG ("Jpeg"),
  
    /**
     * Output preview in Bmp format.
     */    
    BMP ("Bmp");
    
    private final String value;
    PreviewFormats(String value)
    {
        this.value = value;
    }
    
    /**
     * Returns the mixed-case label, e.g. "Jpeg" for JPEG. valueOf needs the upper-case name.
     */
    @Override
    public String toString()
    {
        return value;
    }
}
