package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.collections.dictionary.Dictionary2;

public class NameTable {
    private static final Dictionary2<Long, String> nameCache = new Dictionary2<Long, String>();
}
