/*
 * Empty interface with no members, which Timer extends.
 */
package com.belvovio.comparison.internal.shapes;

interface Marker {
}
