package com.belvovio.comparison.internal.c.a.opentype;

/**
 * Declares no members.
 */
interface Marker {
}
