/*
 * Empty factory class that implements IMathSuperscriptElementFactory and declares no members.
 */
package com.belvovio.comparison.internal.c.a.s;

public class MathSuperscriptElementFactory implements IMathSuperscriptElementFactory
{
}
