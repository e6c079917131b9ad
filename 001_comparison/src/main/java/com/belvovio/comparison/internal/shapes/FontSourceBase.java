/*
 * Empty class that implements FontSource and adds no state or behaviour.
 */
package com.belvovio.comparison.internal.shapes;

public class FontSourceBase implements FontSource
{
}
