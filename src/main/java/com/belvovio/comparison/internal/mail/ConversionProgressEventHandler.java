package com.belvovio.comparison.internal.mail;

/**
 * Represents a delegate handler for conversion progress events
 * 
 */
public interface ConversionProgressEventHandler
{
    /**
     * Event handler
     * 
     * @param range
     *            Information about the progress
     */
    void invoke(TextRange range);
}
