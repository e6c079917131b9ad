/*
 * Holds an EmptyMarkerList and an AddressCollectionList, each created with the object and never
 * reassigned.
 */
package com.belvovio.comparison.internal.mail;

public final class MessageCollections {
    private final EmptyMarkerList markers = new EmptyMarkerList();
    private final AddressCollectionList addresses = new AddressCollectionList();

    public MessageCollections() {

    }
}
