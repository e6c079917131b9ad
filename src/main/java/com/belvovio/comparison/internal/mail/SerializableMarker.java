/*
 * Marker interface that adds nothing beyond Disposable.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.Disposable;

public interface SerializableMarker extends Disposable {
}
