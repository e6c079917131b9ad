/*
 * Creates a case-insensitive map and a copy-on-write list, each given this holder as owner.
 */
package com.belvovio.comparison.internal.mail;

public class CollectionHolder {

    private final CaseInsensitiveItemMap mapCollection = new CaseInsensitiveItemMap(this);
    private final CopyOnWriteItemList listCollection = new CopyOnWriteItemList(this);
}
