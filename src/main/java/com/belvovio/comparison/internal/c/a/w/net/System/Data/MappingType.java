/*
 * Empty class with no fields, methods or constructors declared.
 */
package com.belvovio.comparison.internal.c.a.w.net.System.Data;

public class MappingType
{
}
