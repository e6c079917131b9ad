/*
 * Empty public class with no fields, constructors or methods.
 */
package com.belvovio.comparison.internal.c.a.pd;

public class InternalPageGenerator {

}
