package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.collections.dictionary.EmptyList;

/**
 * Represents a collection of the ContactNote classes.
 */
public final class ContactNoteList extends EmptyList<ContactNote>
{
}
