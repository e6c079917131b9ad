/*
 * Declares a Table over Row and DocumentContext that adds only one private static string.
 */
package com.belvovio.comparison.internal.layout5;

class NameStrings extends Table<Row, DocumentContext> {
    /**
     * Decoded by StringDecoder once, when the class is initialized, and kept as a constant.
     */
    private static final String label = StringDecoder.decode(new byte[] {(byte)153, (byte)101, (byte)22, (byte)246, (byte)37, (byte)226, (byte)18, (byte)237, (byte)213, (byte)31, (byte)189, (byte)193, (byte)74, (byte)197, (byte)146, (byte)128, (byte)26, (byte)193, (byte)135, (byte)255, (byte)157, (byte)118, (byte)58, (byte)225, (byte)20, (byte)245, (byte)86, (byte)163, (byte)197, (byte)37, (byte)188, (byte)203, (byte)97, (byte)200, (byte)204, (byte)255, (byte)29, (byte)206, (byte)138, (byte)140, (byte)213, (byte)105, (byte)10, (byte)236, (byte)14, (byte)233, (byte)37, (byte)235, (byte)192, (byte)31, (byte)186, (byte)206, (byte)74 });
}
