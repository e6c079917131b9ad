/*
 * Marker interface that declares no methods for implementers.
 */
package com.belvovio.comparison.internal.mail;

public interface Listener {
}
