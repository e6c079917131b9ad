package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.collections.dictionary.EmptyList;

/**
 * List of display-named entities.
 */
public final class DisplayNamedEntityList extends EmptyList<DisplayNamedEntity> {
}
