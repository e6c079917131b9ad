// Stand-in support: the name tables behind the engine's enum converters (eD, iR, jF ...), each a
// list of code/name pairs; unknown codes give their number as text.
package com.belvovio.comparison.internal.css;

import java.util.LinkedHashMap;
import java.util.Map;

final class NameCodes {
    private final Map<Integer, String> names = new LinkedHashMap<>();

    NameCodes(Object... pairs) {
        for (int i = 0; i < pairs.length; i += 2) {
            names.put((Integer) pairs[i], (String) pairs[i + 1]);
        }
    }

    String name(int code) {
        String name = names.get(code);
        return name != null ? name : Integer.toString(code);
    }

    /** The code of name, compared without case; throws IllegalArgumentException when unknown. */
    int code(String name, String error) {
        for (Map.Entry<Integer, String> e : names.entrySet()) {
            if (e.getValue().equalsIgnoreCase(name)) {
                return e.getKey();
            }
        }
        try {
            return Integer.parseInt(name);
        } catch (NumberFormatException ex) {
            throw new IllegalArgumentException(error);
        }
    }

    /** Field types by their binary codes, named by their field code keywords. */
    static final NameCodes FIELD_TYPES = new NameCodes(0, "NONE", 1, "CANNOTPARSE", 3, "REF", 6, "SET", 7, "IF", 8, "INDEX",
            9, "TC", 10, "STYLEREF", 12, "SEQ", 13, "TOC", 14, "INFO", 15, "TITLE", 16, "SUBJECT", 17, "AUTHOR",
            18, "KEYWORDS", 19, "COMMENTS", 20, "LASTSAVEDBY", 21, "CREATEDATE", 22, "SAVEDATE", 23, "PRINTDATE",
            24, "REVNUM", 25, "EDITTIME", 26, "NUMPAGES", 27, "NUMWORDS", 28, "NUMCHARS", 29, "FILENAME",
            30, "TEMPLATE", 31, "DATE", 32, "TIME", 33, "PAGE", 34, "=", 35, "QUOTE", 36, "INCLUDE", 37, "PAGEREF",
            38, "ASK", 39, "FILLIN", 40, "DATA", 41, "NEXT", 42, "NEXTIF", 43, "SKIPIF", 44, "MERGEREC", 45, "DDE",
            46, "DDEAUTO", 47, "GLOSSARY", 48, "PRINT", 49, "EQ", 50, "GOTOBUTTON", 51, "MACROBUTTON",
            52, "AUTONUMOUT", 53, "AUTONUMLGL", 54, "AUTONUM", 55, "IMPORT", 56, "LINK", 57, "SYMBOL", 58, "EMBED",
            59, "MERGEFIELD", 60, "USERNAME", 61, "USERINITIALS", 62, "USERADDRESS", 63, "BARCODE",
            64, "DOCVARIABLE", 65, "SECTION", 66, "SECTIONPAGES", 67, "INCLUDEPICTURE", 68, "INCLUDETEXT",
            69, "FILESIZE", 70, "FORMTEXT", 71, "FORMCHECKBOX", 72, "NOTEREF", 73, "TOA", 74, "TA", 75, "MERGESEQ",
            77, "PRIVATE", 78, "DATABASE", 79, "AUTOTEXT", 80, "COMPARE", 81, "ADDIN", 83, "FORMDROPDOWN",
            84, "ADVANCE", 85, "DOCPROPERTY", 87, "CONTROL", 88, "HYPERLINK", 89, "AUTOTEXTLIST", 90, "LISTNUM",
            91, "HTMLCONTROL", 92, "BIDIOUTLINE", 93, "ADDRESSBLOCK", 94, "GREETINGLINE", 95, "SHAPE");

    static final NameCodes NODE_TYPES = new NameCodes(0, "Any", 1, "Document", 2, "Section", 3, "Body", 4, "HeaderFooter",
            5, "Table", 6, "Row", 7, "Cell", 8, "Paragraph", 9, "BookmarkStart", 10, "BookmarkEnd", 17, "GroupShape",
            18, "Shape", 19, "Comment", 20, "Footnote", 21, "Run", 22, "FieldStart", 23, "FieldSeparator",
            24, "FieldEnd", 25, "FormField", 26, "SpecialChar", 27, "SmartTag", 28, "StructuredDocumentTag",
            31, "CommentRangeStart", 32, "CommentRangeEnd", 35, "OfficeMath");

    /** Save formats by the names the format detector gives. */
    static final NameCodes SAVE_FORMATS = new NameCodes(10, "DOC", 11, "DOT", 20, "DOCX", 21, "DOCM", 22, "DOTX",
            23, "DOTM", 30, "RTF", 40, "PDF", 41, "XPS", 50, "HTML", 51, "MHTML", 52, "EPUB", 60, "ODT", 61, "OTT",
            70, "TEXT", 101, "PNG", 102, "BMP", 104, "JPEG");
}
