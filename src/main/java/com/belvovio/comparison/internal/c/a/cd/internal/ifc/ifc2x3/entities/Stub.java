/*
 * Declares Stub, an empty public class with only the default constructor.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

public class Stub
{
}
