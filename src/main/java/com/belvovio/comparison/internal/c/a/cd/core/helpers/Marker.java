package com.belvovio.comparison.internal.c.a.cd.core.helpers;

/**
 * Marker interface.
 */
public interface Marker {

}
