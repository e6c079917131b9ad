package com.belvovio.comparison.internal.c.a.s;

/**
 * Bar factory.
 */
public class MathBarFactory implements IMathBarFactory {}
