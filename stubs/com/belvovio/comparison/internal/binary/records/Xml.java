// Part of the stand-in for the diagram engine (internal.binary.records): text escaping for the
// VSDX XML the stand-in writes.
package com.belvovio.comparison.internal.binary.records;

final class Xml {

    private Xml() {
    }

    static String escape(String text) {
        StringBuilder result = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            switch (c) {
                case '&': result.append("&amp;"); break;
                case '<': result.append("&lt;"); break;
                case '>': result.append("&gt;"); break;
                case '"': result.append("&quot;"); break;
                default:
                    if (c >= 0x20 || c == '\t' || c == '\n' || c == '\r') {
                        result.append(c);
                    }
            }
        }
        return result.toString();
    }
}
