/*
 * Class declaring no fields or methods, only the implicit constructor.
 */
package com.belvovio.comparison.internal.core.engine.imaging.framework.objects;

public class UnitMarker {
}
