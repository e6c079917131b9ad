/*
 * Empty class with no fields, constructors or methods of its own, so it carries no state or
 * behavior.
 */
package com.belvovio.comparison.internal.collections;

public class Marker {
}
