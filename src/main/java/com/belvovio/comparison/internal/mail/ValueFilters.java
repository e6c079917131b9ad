package com.belvovio.comparison.internal.mail;

/**
 * Filters based on specific values.
 */
class ValueFilters extends FilterBase
{
    
}
