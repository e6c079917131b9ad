/*
 * Holds the relationship, SpreadsheetML main, legacy main and later extension namespace URIs as
 * package-level static strings, so readers can match element and attribute namespaces by comparing
 * against them.
 */
package com.belvovio.comparison.internal.formula.functions;

class OpenXmlNamespaces {
    static String relationshipsNs = 
        "http://schemas.openxmlformats.org/officeDocument/2006/relationships";
    static String spreadsheetMainNs = 
        "http://schemas.openxmlformats.org/spreadsheetml/2006/main";
    static String spreadsheetMainLegacyNs = 
        "http://schemas.openxmlformats.org/spreadsheetml/2006/5/main";
    static String spreadsheetMs2009Ns = 
        "http://schemas.microsoft.com/office/spreadsheetml/2009/9/main";
    static String spreadsheetMs2010Ns = 
        "http://schemas.microsoft.com/office/spreadsheetml/2010/11/main";
    static String spreadsheetMs2014Ns = 
        "http://schemas.microsoft.com/office/spreadsheetml/2014/11/main";
}
