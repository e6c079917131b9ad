package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.collections.dictionary.EmptyList;

/**
 * Represents a list of text values.
 * <p/>
 */
public class TextValueConverter extends EmptyList<TextValue> {
}
