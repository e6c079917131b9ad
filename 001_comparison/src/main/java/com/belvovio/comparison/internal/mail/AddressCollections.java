/*
 * Holds two Flag instances, primary and secondary, which are created with each object and never
 * reassigned; the class declares no methods that read them.
 */
package com.belvovio.comparison.internal.mail;

public final class AddressCollections {
    private final com.belvovio.comparison.internal.enumsupport.Flag primary = new com.belvovio.comparison.internal.enumsupport.Flag();
    private final com.belvovio.comparison.internal.enumsupport.Flag secondary = new com.belvovio.comparison.internal.enumsupport.Flag();

    public AddressCollections() {

    }
}
