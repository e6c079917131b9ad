/*
 * Empty subclass of LockableBase that adds no members of its own.
 */
package com.belvovio.comparison.internal.shapes;

class MarkerDefaults extends LockableBase {}
