/*
 * Holds the namespace URIs used when reading or writing Open XML spreadsheet parts: the
 * relationships namespace, the main SpreadsheetML namespace, an alternate main namespace, and
 * three later extension namespaces. All are package-visible static strings.
 */
package com.belvovio.comparison.internal.sheet.layout;

class OpenXmlNamespaces {
    static String relationshipsNamespace = "http://schemas.openxmlformats.org/officeDocument/2006/relationships";
    static String spreadsheetMlNamespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main";
    static String spreadsheetMlAltNamespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/5/main";
    static String spreadsheetMl2009Namespace = "http://schemas.microsoft.com/office/spreadsheetml/2009/9/main";
    static String spreadsheetMl2010Namespace = "http://schemas.microsoft.com/office/spreadsheetml/2010/11/main";
    static String spreadsheetMl2014Namespace = "http://schemas.microsoft.com/office/spreadsheetml/2014/11/main";

}
