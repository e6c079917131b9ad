/*
 * Package-private interface with no members, so implementing it adds no behavior.
 */
package com.belvovio.comparison.internal.c.a.cd.f.marker;

interface Marker {
}
