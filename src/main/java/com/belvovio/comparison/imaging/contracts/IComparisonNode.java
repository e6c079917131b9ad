package com.belvovio.comparison.imaging.contracts;

import com.belvovio.comparison.internal.utils.common.Public;

/**
 * An interface for a class that provides access to document elements that will be used for comparison
 */
@Deprecated
public interface IComparisonNode {
	
    /**
     * Gets document element change.
     * 
     * @return The change type
     */
    @Public
    int getChangeType();
    
    /**
     * Sets document element change.
     * 
     * @param value The change type
     */
    @Public
    void setChangeType(int value);
}
