/*
 * Exposes a count and an ArrayList of Float values.
 */
package com.belvovio.comparison.internal.binary.records;

import java.util.ArrayList;

interface FloatListSource {
    int count();

    ArrayList<Float> values();
}
