package com.belvovio.comparison.internal.c.a.s;

/**
 * Factory class for creating IMathGroupingCharacter objects.
 */
public class MathGroupingCharacterFactory implements IMathGroupingCharacterFactory {
}
