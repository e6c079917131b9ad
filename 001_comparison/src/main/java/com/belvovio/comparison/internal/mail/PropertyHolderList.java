package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.collections.dictionary.EmptyList;

/**
 * Represents a list of {@link PropertyHolder} objects that can be accessed by index.
 */ 
public final class PropertyHolderList extends EmptyList<PropertyHolder> {
}
