/*
 * Marker interface adding no members beyond those inherited from ap.
 */
package com.belvovio.comparison.internal.ifc.entities;

public interface aq extends ap {
}
