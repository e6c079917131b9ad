package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.collections.dictionary.EmptyList;

/**
 * Represents a collection of the <b>ContactInfo</b> classes.
 */
public final class ContactInfoList extends EmptyList<ContactInfo>
{
}
