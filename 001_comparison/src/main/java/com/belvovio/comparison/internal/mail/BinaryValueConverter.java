package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.collections.dictionary.EmptyList;

/**
 * Represents a list of binary values.
 * <p/>
 */
public class BinaryValueConverter extends EmptyList<BinaryValue> {
}
