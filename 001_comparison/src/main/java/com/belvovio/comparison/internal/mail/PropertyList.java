package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.collections.dictionary.EmptyList;

/**
 * A list of {@link PropertyRecord} elements.
 */
public final class PropertyList extends EmptyList<PropertyRecord> {
}
