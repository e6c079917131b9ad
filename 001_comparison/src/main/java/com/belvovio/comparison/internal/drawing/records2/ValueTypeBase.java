/*
 * Empty abstract base under RecordBase that IntPair, IntTriple and FloatFlagPair extend.
 */
package com.belvovio.comparison.internal.drawing.records2;

public abstract class ValueTypeBase extends RecordBase
{
}
