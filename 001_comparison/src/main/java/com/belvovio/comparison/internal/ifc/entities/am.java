/*
 * Marker interface adding no members beyond those inherited from o.
 */
package com.belvovio.comparison.internal.ifc.entities;

public interface am extends o {
}
