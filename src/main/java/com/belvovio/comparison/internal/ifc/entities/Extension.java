/*
 * Identifiable subtype that declares no members of its own.
 */
package com.belvovio.comparison.internal.ifc.entities;

public interface Extension extends Identifiable {
}
