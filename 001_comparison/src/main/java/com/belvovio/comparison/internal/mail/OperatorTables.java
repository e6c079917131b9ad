/*
 * Holds two private static string-to-string dictionaries, keywordMap and operatorMap. Both are
 * filled in one static initializer when the class is first initialized. Each entry is added with
 * addItem as a key/value pair, and nothing is added after loading.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.collections.dictionary.Dictionary2;
import com.belvovio.comparison.internal.collections.dictionary.IDictionary;

class OperatorTables
{
    /**
     * Each static final table is assigned exactly once in the static block below. The order of the
     * addItem calls follows the source; how Dictionary2 treats a key added twice is up to that
     * class.
     */
    private static final IDictionary<String, String> keywordMap;
    private static final IDictionary<String, String> operatorMap;
    
    static {
        // The keyword table is created and fully filled before the operator table is created.
        keywordMap = new Dictionary2<>();
        OperatorTables.keywordMap.addItem("", StringDecoder.decode(new byte[] {}));
        OperatorTables.keywordMap.addItem(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
        OperatorTables.keywordMap.addItem(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
        OperatorTables.keywordMap.addItem("", StringDecoder.decode(new byte[] {}));
        OperatorTables.keywordMap.addItem(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
        OperatorTables.keywordMap.addItem(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
        OperatorTables.keywordMap.addItem(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
        OperatorTables.keywordMap.addItem(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
        OperatorTables.keywordMap.addItem(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
        OperatorTables.keywordMap.addItem(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
        OperatorTables.keywordMap.addItem(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
        OperatorTables.keywordMap.addItem(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
        OperatorTables.keywordMap.addItem(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
        OperatorTables.keywordMap.addItem(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
        OperatorTables.keywordMap.addItem(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
        (operatorMap = new Dictionary2<>()).addItem(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
        OperatorTables.operatorMap.addItem(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
        // The logical operators | and & get their own entries ahead of the comparison operators.
        OperatorTables.operatorMap.addItem("|", "");
        OperatorTables.operatorMap.addItem("&", StringDecoder.decode(new byte[] {}));
        // The comparison operators =, <, >, <= and >= map to the same text, so a lookup passes
        // them through unchanged.
        OperatorTables.operatorMap.addItem("=", "=");
        OperatorTables.operatorMap.addItem("<", "<");
        OperatorTables.operatorMap.addItem(">", ">");
        OperatorTables.operatorMap.addItem("<=", "<=");
        OperatorTables.operatorMap.addItem(">=", ">=");
        // Translates != into <>, the inequality spelling used by SQL-style syntax, so this is the
        // only comparison entry whose value differs from its key.
        OperatorTables.operatorMap.addItem("!=", "<>");
        OperatorTables.operatorMap.addItem(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
    }
}
