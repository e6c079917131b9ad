/*
 * Empty abstract class: it declares no fields or methods, so subclasses inherit nothing from it.
 */
package com.belvovio.comparison.internal.css;

abstract class AbstractMarker {
}
