/*
 * Holds a private, always-present list of CollectionEntry items on top of RegistryHolder.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.collections.dictionary.EmptyList;

public class ContactCollection extends RegistryHolder {
    private final EmptyList<CollectionEntry> contacts = new EmptyList<CollectionEntry>();
}
