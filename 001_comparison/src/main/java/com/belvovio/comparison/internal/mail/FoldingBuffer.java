/*
 * Holds a fold limit of three and a list of lines; it defines no methods.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.collections.dictionary.EmptyList;

public class FoldingBuffer {
    private int foldLimit = 3;
    private final EmptyList<String> lines = new EmptyList<String>();
}
