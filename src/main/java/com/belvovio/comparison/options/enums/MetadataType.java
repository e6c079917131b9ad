package com.belvovio.comparison.options.enums;

/**
 * Represent metadata file type.
 */
public enum MetadataType
{
    /**
     * Default file type.
     */
    DEFAULT ("Default"),

    /**
     * Source file type (Original).
     */
    SOURCE ("Source"),
    	
    /**
     * Target file type (The one will be compared with the original).
     */
    TARGET ("Target"),
    	
    /**
     * File author metadata type.
     */
    FILE_AUTHOR ("FileAuthor");
    
    private final String value;
    MetadataType(String value)
    {
        this.value = value;
    }
    
    /**
     * FILE_AUTHOR prints as "FileAuthor", but valueOf needs "FILE_AUTHOR". Parse with name(), not
     * toString().
     */
    @Override
    public String toString()
    {
        return value;
    }
}
