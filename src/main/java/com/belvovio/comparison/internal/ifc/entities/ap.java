/*
 * Marker interface over ar, itself extended by aq without new members.
 */
package com.belvovio.comparison.internal.ifc.entities;

public interface ap extends ar {
}
