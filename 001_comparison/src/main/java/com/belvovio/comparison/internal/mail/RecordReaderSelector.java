/*
 * Implements the member-less RecordReader.Selector for a map from Integer to Integer.
 */
package com.belvovio.comparison.internal.mail;

import java.util.Map;

class RecordReaderSelector
        implements
        RecordReader.Selector<Map<Integer, Integer>>
{

}
