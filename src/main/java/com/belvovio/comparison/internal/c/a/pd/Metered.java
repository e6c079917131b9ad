/*
 * Empty public class with no fields, methods or constructors declared.
 */
package com.belvovio.comparison.internal.c.a.pd;

public class Metered {}
