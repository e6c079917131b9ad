/*
 * List of EntryItem values that adds nothing to EmptyList.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.collections.dictionary.EmptyList;

public class EntryList extends EmptyList<EntryItem>
{
}
