/*
 * Holds seven private static two-byte arrays. Each array starts with 64, and the third and sixth
 * hold the same bytes.
 */
package com.belvovio.comparison.internal.layout5;

/**
 * Encoded constant byte sequences.
 */
class MarkerTable
{
    private static final byte[] firstMarker = {64,15};
    private static final byte[] secondMarker = {64, 13};
    private static final byte[] thirdMarker = {64, 32};
    private static final byte[] fourthMarker = {64, 22};
    private static final byte[] fifthMarker = {64, 12};
    private static final byte[] sixthMarker = {64, 32};
    private static final byte[] seventhMarker = {64, 11};
}
