/*
 * Subclass of FieldBase that declares no fields or methods of its own.
 */
package com.belvovio.comparison.internal.css;

public class ChartSourceBase extends FieldBase
{
}
