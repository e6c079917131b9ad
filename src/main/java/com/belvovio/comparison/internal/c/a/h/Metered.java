/*
 * Class with no members.
 */
package com.belvovio.comparison.internal.c.a.h;

public class Metered {
}
