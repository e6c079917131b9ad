package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.collections.dictionary.EmptyList;

/**
 List of {@link BitFlagsRecord} entries.
 
 */
public final class BitFlagsList extends EmptyList<BitFlagsRecord>
{
}
