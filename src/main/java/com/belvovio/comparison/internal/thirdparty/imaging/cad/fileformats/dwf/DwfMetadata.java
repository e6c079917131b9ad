package com.belvovio.comparison.internal.thirdparty.imaging.cad.fileformats.dwf;

/**
 * Describes the metadata element of the DWF.
 */
public class DwfMetadata
{
    /**
     * All four fields start null, and each setter stores any value as given, including null or
     * empty, with no checks.
     */
    private String source;
    
    /**
     * Returns the source of the metadata element.
     * 
     * @return String
     */
    public final String getSource()
    {
        return source;
    }
    
    /**
     * Sets the source of the metadata element.
     * 
     * @param value Metadata element source.
     */
    public final void setSource(String value)
    {
        source = value;
    }
    
    private String category;
    
    /**
     * Returns the metadata category.
     * 
     * @return String
     */
    public final String getCategory()
    {
        return category;
    }
    
    /**
     * Sets the metadata category.
     * 
     * @param value The category value.
     */
    public final void setCategory(String value)
    {
        category = value;
    }
    
    private String name;
    
    /**
     * Returns the metadata name.
     * 
     * @return String
     */
    public final String getName()
    {
        return name;
    }
    
    /**
     * Sets the metadata name.
     * 
     * @param value The name value.
     */
    public final void setName(String value)
    {
        name = value;
    }
    
    private String value;
    
    /**
     * Returns the metadata value.
     * 
     * @return String
     */
    public final String getValue()
    {
        return value;
    }
    
    /**
     * Sets the metadata value.
     * 
     * @param value Metadata value.
     */
    public final void setValue(String value)
    {
        // The parameter shadows the field of the same name, so the field has to be written through
        // this.
        this.value = value;
    }
}
