/*
 * Keeps two private static tables, a string-to-integer dictionary and an AddressList built from
 * fixed arguments, both created when the class is initialized.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.collections.dictionary.Dictionary2;
import com.belvovio.comparison.internal.enumsupport.AddressList;

class CodeTable2 {

    private final static Dictionary2<String, Integer> codeMap = new Dictionary2<String, Integer>();
    private final static AddressList calendarRule = new AddressList(1601, 1, 1, 0, 0, 0, 1L);

    static {
        codeMap.addItem("", Integer.valueOf(0));
        codeMap.addItem("", Integer.valueOf(1));
        codeMap.addItem("", Integer.valueOf(2));
        codeMap.addItem("", Integer.valueOf(3));
        codeMap.addItem("", Integer.valueOf(4));
        codeMap.addItem("", Integer.valueOf(5));
    }
}
