/*
 * Marked deprecated and declares no members, so it carries no behavior.
 */
package com.belvovio.comparison.internal.c.a.ms.NUnit.Framework;

@Deprecated
public class Assertion {

}
