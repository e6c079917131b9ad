/*
 * Empty class that declares no fields, methods or constructors.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dgnreader;

public class DgnPlaceholder {
}
