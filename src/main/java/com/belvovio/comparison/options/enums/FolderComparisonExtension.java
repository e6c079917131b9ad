package com.belvovio.comparison.options.enums;

/**
 * Represents the file extension used by folder comparison.
 */
public enum FolderComparisonExtension
{
    /**
     * HTML file format.
     */
    HTML ("HTML"),
  
    /**
     * TXT file format.
     */
    TXT ("TXT");
    
    private final String value;
    FolderComparisonExtension(String value)
    {
        this.value = value;
    }
    
    /**
     * Returns the label with no leading dot, e.g. "HTML". It equals name() here.
     */
    @Override
    public String toString()
    {
        return value;
    }
}
