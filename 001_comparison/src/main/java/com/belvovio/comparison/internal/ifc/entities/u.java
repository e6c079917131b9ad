/*
 * Marker interface adding no members beyond those inherited from c.
 */
package com.belvovio.comparison.internal.ifc.entities;

public interface u extends c {
}
