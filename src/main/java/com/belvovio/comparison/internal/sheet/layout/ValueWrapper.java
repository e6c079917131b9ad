/*
 * Has no members; its private constructor prevents any instance from being created.
 */
package com.belvovio.comparison.internal.sheet.layout;

public final class ValueWrapper 
{
	private ValueWrapper()
    {
        
    } 
}
