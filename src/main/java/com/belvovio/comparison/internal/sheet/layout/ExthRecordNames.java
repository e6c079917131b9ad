/*
 * Holds three static tables that map a record type number to a display label, filled once when the
 * class loads. ExthRecordParser uses only key membership to decide whether a payload is decoded as
 * text, read as an unsigned number or kept as hex digits. Each label carries its type number in
 * parentheses.
 */
package com.belvovio.comparison.internal.sheet.layout;

import java.util.HashMap;

class ExthRecordNames {
    /**
     * Text-decoded types. The parser checks this table first, so a type listed both here and in
     * hexNames, like 208, is read as text.
     */
    public static HashMap knownNames = new HashMap();
    /**
     * Number types. This table is checked before hexNames, so 406, listed in both, is read as a
     * number whose width follows the record length.
     */
    public static HashMap extendedNames = new HashMap();
    /**
     * Types whose payload the parser keeps as a hex string, provided neither earlier table lists
     * them.
     */
    public static HashMap hexNames = new HashMap();

    static {
        knownNames.put(1, "Drm Server Id (1)");
        knownNames.put(2, "Drm Commerce Id (2)");
        knownNames.put(3, "Drm Ebookbase Book Id (3)");
        knownNames.put(4, "Drm Ebookbase Dep Id (4)");
        // The parser joins repeated 100 records with '&', and does the same for 517; repeats of
        // the other text types keep the first value.
        knownNames.put(100, "Creator_(100)");
        knownNames.put(101, "Publisher_(101)");
        knownNames.put(102, "Imprint_(102)");
        knownNames.put(103, "Description_(103)");
        knownNames.put(104, "ISBN_(104)");
        knownNames.put(105, "Subject_(105)");
        knownNames.put(106, "Published_(106)");
        knownNames.put(107, "Review_(107)");
        knownNames.put(108, "Contributor_(108)");
        knownNames.put(109, "Rights_(109)");
        knownNames.put(110, "SubjectCode_(110)");
        knownNames.put(111, "Type_(111)");
        knownNames.put(112, "Source_(112)");
        knownNames.put(113, "ASIN_(113)");
        knownNames.put(114, "Version_Number_(114)");
        knownNames.put(117, "Adult_(117)");
        knownNames.put(118, "Price_(118)");
        knownNames.put(119, "Currency_(119)");
        knownNames.put(122, "Fixed-layout_(122)");
        knownNames.put(123, "Book-type_(123)");
        knownNames.put(124, "Orientation-lock_(124)");
        knownNames.put(126, "Original-resolution_(126)");
        knownNames.put(127, "Zero-gutter_(127)");
        knownNames.put(128, "Zero-margin_(128)");
        knownNames.put(129, "Metadata_Resource_URI_(129)");
        knownNames.put(132, "Region_Magnification_(132)");
        knownNames.put(200, "ShortDictionaryName_(200)");
        knownNames.put(208, "Watermark_(208)");
        knownNames.put(501, "CdeType_(501)");
        knownNames.put(502, "Last_Update_Time_(502)");
        knownNames.put(503, "Updated_Title_(503)");
        knownNames.put(504, "ASIN_(504)");
        knownNames.put(508, "Title_Katagana_(508)");
        knownNames.put(517, "Creator_Katagana_(517)");
        knownNames.put(522, "Publisher_Katagana_(522)");
        knownNames.put(524, "Language_(524)");
        knownNames.put(525, "primary-writing-mode_(525)");
        knownNames.put(526, "Unknown_(526)");
        knownNames.put(527, "page-progression-direction_(527)");
        knownNames.put(528, "Override-kindle_fonts_(528)");
        knownNames.put(529, "Compression_Upgraded_(529)");
        knownNames.put(530, "Soft_Hyphens_In_Content_(530)");
        knownNames.put(531, "Dictionary_In_Languague_(531)");
        knownNames.put(532, "Dictionary_Out_Language_(532)");
        knownNames.put(533, "Font_Converted_(533)");
        knownNames.put(534, "Input_Source_Type_(534)");
        knownNames.put(535, "Kindlegen_BuildRev_Number_(535)");
        knownNames.put(536, "Container_Info_(536)");
        knownNames.put(538, "Container_Resolution_(538)");
        knownNames.put(539, "Container_Mimetype_(539)");
        knownNames.put(542, "Unknown_but_changes_with_filename_only_(542)");
        knownNames.put(543, "Container_id_(543)");
        knownNames.put(544, "Unknown_(544)");
        // These values are read as 1, 2, 4 or 8 bytes, depending on the record length.
        extendedNames.put(115, "sample_(115)");
        extendedNames.put(116, "StartOffset_(116)");
        extendedNames.put(121, "Mobi8_Boundary_Section_(121)");
        extendedNames.put(125, "Embedded_Record_Count_(125)");
        extendedNames.put(131, "Metadata_Record_Offset_(131)");
        extendedNames.put(201, "CoverOffset_(201)");
        extendedNames.put(202, "ThumbOffset_(202)");
        extendedNames.put(203, "Fake_Cover_(203)");
        extendedNames.put(204, "Creator_Software_(204)");
        extendedNames.put(205, "Creator_Major_Version_(205)");
        extendedNames.put(206, "Creator_Minor_Version_(206)");
        extendedNames.put(207, "Creator_Build_Number_(207)");
        extendedNames.put(401, "Clipping_Limit_(401)");
        extendedNames.put(402, "Publisher_Limit_(402)");
        extendedNames.put(404, "Text_to_Speech_Disabled_(404)");
        extendedNames.put(406, "Rental_Indicator_(406)");
        hexNames.put(208, "Watermark(208 in hex)");
        hexNames.put(209, "Tamper_Proof_Keys_(209_in_hex)");
        hexNames.put(300, "Font_Signature_(300_in_hex)");
        hexNames.put(405, "Ownership_Type_(405_in_hex)");
        hexNames.put(406, "Expiration_Time_(406_in_hex)");
        hexNames.put(420, "Multimedia_Content_Reference_(420_in_hex)");
        hexNames.put(450, "Locations_Match_(450_in_hex)");
        hexNames.put(451, "Full_Story_Length_(451_in_hex)");
        hexNames.put(452, "Sample_Start_Location_(452_in_hex)");
        hexNames.put(453, "Sample_End_Location_(453_in_hex)");
    }
}
