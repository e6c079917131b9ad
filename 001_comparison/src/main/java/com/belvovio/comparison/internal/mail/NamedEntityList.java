package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.collections.dictionary.EmptyList;

/**
 * Represents the list of named entities.
 *
 */
public final class NamedEntityList extends EmptyList<NamedEntity> { }
