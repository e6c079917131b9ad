/*
 * Disposable marker interface that declares no further methods.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.Disposable;

public interface ValueMarker extends Disposable {
}
