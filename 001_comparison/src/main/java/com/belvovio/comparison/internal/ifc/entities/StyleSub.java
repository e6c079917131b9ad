/*
 * Style subtype that declares nothing of its own.
 */
package com.belvovio.comparison.internal.ifc.entities;

public interface StyleSub extends Style {
}
