/*
 * Final class declaring no fields, constructors or methods at all.
 */
package com.belvovio.comparison.internal.ews.client;

public final class ClientState {
}
