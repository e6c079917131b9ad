/*
 * Declares a public class that has no fields or methods.
 */
package com.belvovio.comparison.internal.mail;

public class Marker3
{
}
