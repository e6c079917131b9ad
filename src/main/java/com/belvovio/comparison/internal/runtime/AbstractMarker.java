/*
 * Package-private abstract class with no members, so only classes in this package can extend it.
 */
package com.belvovio.comparison.internal.runtime;

abstract class AbstractMarker {
}
