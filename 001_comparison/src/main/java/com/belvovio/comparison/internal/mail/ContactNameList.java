/*
 * A list of ContactName entries with no members of its own.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.collections.dictionary.EmptyList;

public final class ContactNameList extends EmptyList<ContactName> {
}
