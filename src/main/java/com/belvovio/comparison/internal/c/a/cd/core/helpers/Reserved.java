/*
 * Empty public class with no members and no behaviour.
 */
package com.belvovio.comparison.internal.c.a.cd.core.helpers;

public class Reserved {
}
