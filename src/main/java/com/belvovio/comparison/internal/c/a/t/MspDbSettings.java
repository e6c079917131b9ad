/*
 * Declares another DbSettings subclass with an empty body, so everything it has comes from
 * DbSettings.
 */
package com.belvovio.comparison.internal.c.a.t;

public class MspDbSettings extends DbSettings
{
}
