/*
 * Declares a DbSettings subclass that adds no fields or methods.
 */
package com.belvovio.comparison.internal.c.a.t;

public class MpdSettings extends DbSettings
{
}
