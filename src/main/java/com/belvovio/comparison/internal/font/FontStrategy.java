/*
 * Abstract base class with no members, extended by several empty subclasses in this package.
 */
package com.belvovio.comparison.internal.font;

abstract class FontStrategy {
}
