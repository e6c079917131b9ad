package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.collections.dictionary.EmptyList;

/**
 List of {@link TextValueRecord} entries.
 
 */
public final class TextValueList extends EmptyList<TextValueRecord>
{
}
