/*
 * Empty interface with no members, which types can implement as a tag.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

public interface Marker {
}
