package com.belvovio.comparison.options.enums;

/**
 * Contains file type.
 */
public enum ComparisonType
{
    /**
     * Text file type.
     */
    TEXT ("Text"),

    /**
     * Slides file type.
     */    
    SLIDES ("Slides"),

    /**
     * Words file type.
     */    
    WORDS ("Words"),

    /**
     * Cells file type.
     */    
    CELLS ("Cells"),

    /**
     * Pdf file type.
     */    
    PDF ("Pdf"),

    /**
     * Imaging file type.
     */    
    IMAGING ("Imaging"),

    /**
     * Email file type.
     */    
    EMAIL ("Email"),

    /**
     * Note file type.
     */    
    NOTE ("Note"),

    /**
     * Html file type.
     */    
    HTML ("Html"),

    /**
     * Diagram file type.
     */    
    DIAGRAM ("Diagram"),

    /**
     * Different file type.
     */    
    DIFFERENT ("Different"),

    /**
     * Svg file type.
     */    
    SVG ("Svg"),

    /**
     * Undefined file type.
     */    
    UNDEFINED ("Undefined");

    private final String value;
    ComparisonType(String value)
    {
        this.value = value;
    }

    /**
     * Returns the mixed-case label, e.g. "Text" for TEXT. valueOf matches only the upper-case
     * constant name, so valueOf(toString()) throws.
     */
    @Override
    public String toString()
    {
        return value;
    }
}
