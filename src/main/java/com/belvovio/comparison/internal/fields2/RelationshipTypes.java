/*
 * Maps a fixed set of 52 indices to OPC relationship-type URIs, with one table for strict and one
 * for transitional conformance. An instance fixes its strictness at construction, and each named
 * getter passes a fixed index through resolveUri to that table; the static lookupUri chooses the
 * table per call without an instance. Both tables are filled once in the static initializer, which
 * runs before any lookup. OpcPackageLoader builds an instance from the document settings and
 * discards it after switching conformance, because an instance never changes its table.
 */
package com.belvovio.comparison.internal.fields2;

final class RelationshipTypes
{
    /**
     * Set once in the constructor; decides which of the two tables every getter reads.
     */
    private boolean strict;
    /**
     * Both arrays have length 52 and every index from 0 to 51 is assigned in the static block, so
     * no in-range lookup returns null.
     */
    private static String[] strictUris = new String[52];
    private static String[] transitionalUris = new String[52];

    /**
     * Strictness cannot change later; a caller needing the other table must build a new instance.
     */
    RelationshipTypes(boolean strict)
    {
        this.strict = strict;
    }

    private String resolveUri(int index)
    {
        return lookupUri(index, strict);
    }

    /**
     * Indexes the array directly, so an index outside 0 to 51 throws
     * ArrayIndexOutOfBoundsException. For example, lookupUri(2, true) gives the strict
     * extendedProperties URI and lookupUri(2, false) the transitional extended-properties one.
     */
    static String lookupUri(int index, boolean strict)
    {
        final String[] uris;
        if (strict)
        {
            uris = strictUris;
        }
        else
        {
            uris = transitionalUris;
        }
        return uris[index];
    }

    /**
     * Most strict entries use the purl.oclc.org/ooxml/officeDocument/relationships namespace where
     * transitional ones use schemas.openxmlformats.org/officeDocument/2006/relationships; the
     * package-level entries 1 and 4 and all schemas.microsoft.com entries are the same string in
     * both tables.
     */
    static
    {
        strictUris[0] = "http://purl.oclc.org/ooxml/officeDocument/relationships/officeDocument";
        strictUris[1] = "http://schemas.openxmlformats.org/package/2006/relationships/metadata/core-properties";
        // Index 2 also differs in spelling: extendedProperties here against extended-properties in
        // the transitional table.
        strictUris[2] = "http://purl.oclc.org/ooxml/officeDocument/relationships/extendedProperties";
        strictUris[3] = "http://purl.oclc.org/ooxml/officeDocument/relationships/custom-properties";
        strictUris[4] = "http://schemas.openxmlformats.org/package/2006/relationships/metadata/thumbnail";
        strictUris[5] = "http://purl.oclc.org/ooxml/officeDocument/relationships/fontTable";
        strictUris[6] = "http://purl.oclc.org/ooxml/officeDocument/relationships/styles";
        strictUris[7] = "http://purl.oclc.org/ooxml/officeDocument/relationships/numbering";
        strictUris[8] = "http://purl.oclc.org/ooxml/officeDocument/relationships/settings";
        strictUris[9] = "http://purl.oclc.org/ooxml/officeDocument/relationships/webSettings";
        strictUris[10] = "http://purl.oclc.org/ooxml/officeDocument/relationships/theme";
        strictUris[11] = "http://purl.oclc.org/ooxml/officeDocument/relationships/themeOverride";
        strictUris[12] = "http://purl.oclc.org/ooxml/officeDocument/relationships/header";
        strictUris[13] = "http://purl.oclc.org/ooxml/officeDocument/relationships/footer";
        strictUris[14] = "http://purl.oclc.org/ooxml/officeDocument/relationships/comments";
        strictUris[15] = "http://schemas.microsoft.com/office/2011/relationships/commentsExtended";
        strictUris[16] = "http://purl.oclc.org/ooxml/officeDocument/relationships/footnotes";
        strictUris[17] = "http://purl.oclc.org/ooxml/officeDocument/relationships/endnotes";
        strictUris[18] = "http://purl.oclc.org/ooxml/officeDocument/relationships/glossaryDocument";
        strictUris[19] = "http://purl.oclc.org/ooxml/officeDocument/relationships/customXml";
        strictUris[20] = "http://purl.oclc.org/ooxml/officeDocument/relationships/aFChunk";
        strictUris[21] = "http://purl.oclc.org/ooxml/officeDocument/relationships/chart";
        strictUris[22] = "http://purl.oclc.org/ooxml/officeDocument/relationships/diagramColors";
        strictUris[23] = "http://purl.oclc.org/ooxml/officeDocument/relationships/diagramData";
        strictUris[24] = "http://purl.oclc.org/ooxml/officeDocument/relationships/diagramLayout";
        strictUris[25] = "http://purl.oclc.org/ooxml/officeDocument/relationships/diagramQuickStyle";
        strictUris[26] = "http://purl.oclc.org/ooxml/officeDocument/relationships/printerSettings";
        strictUris[27] = "http://purl.oclc.org/ooxml/officeDocument/relationships/subDocument";
        strictUris[28] = "http://purl.oclc.org/ooxml/officeDocument/relationships/image";
        strictUris[29] = "http://purl.oclc.org/ooxml/officeDocument/relationships/video";
        strictUris[30] = "http://purl.oclc.org/ooxml/officeDocument/relationships/oleObject";
        strictUris[31] = "http://purl.oclc.org/ooxml/officeDocument/relationships/control";
        strictUris[32] = "http://purl.oclc.org/ooxml/officeDocument/relationships/package";
        strictUris[33] = "http://purl.oclc.org/ooxml/officeDocument/relationships/hyperlink";
        strictUris[34] = "http://purl.oclc.org/ooxml/officeDocument/relationships/attachedTemplate";
        strictUris[35] = "http://schemas.microsoft.com/office/2006/relationships/vbaProject";
        strictUris[36] = "http://schemas.microsoft.com/office/2006/relationships/keyMapCustomizations";
        strictUris[37] = "http://purl.oclc.org/ooxml/officeDocument/relationships/chartUserShapes";
        // Entries 50 and 51 are assigned before 38; the order has no effect, since lookups only
        // happen after the initializer completes.
        strictUris[50] = "http://schemas.microsoft.com/office/2011/relationships/chartStyle";
        strictUris[51] = "http://schemas.microsoft.com/office/2011/relationships/chartColorStyle";
        strictUris[38] = "http://schemas.microsoft.com/office/2007/relationships/diagramDrawing";
        strictUris[39] = "http://purl.oclc.org/ooxml/officeDocument/relationships/customXmlProps";
        strictUris[40] = "http://schemas.microsoft.com/office/2006/relationships/wordVbaData";
        strictUris[41] = "http://schemas.microsoft.com/office/2006/relationships/vbaProjectSignature";
        strictUris[42] = "http://schemas.microsoft.com/office/2006/relationships/attachedToolbars";
        strictUris[43] = "http://purl.oclc.org/ooxml/officeDocument/relationships/mailMergeSource";
        strictUris[44] = "http://purl.oclc.org/ooxml/officeDocument/relationships/mailMergeHeaderSource";
        // Index 45 differs in its last segment as well as its namespace: mailMergeRecipientData
        // here, recipientData in the transitional table.
        strictUris[45] = "http://purl.oclc.org/ooxml/officeDocument/relationships/mailMergeRecipientData";
        strictUris[46] = "http://purl.oclc.org/ooxml/officeDocument/relationships/font";
        strictUris[47] = "http://purl.oclc.org/ooxml/officeDocument/relationships/frame";
        strictUris[48] = "http://schemas.microsoft.com/office/2006/relationships/activeXControlBinary";
        strictUris[49] = "http://purl.oclc.org/ooxml/officeDocument/relationships/transform";
        // Each transitional index must name the same relationship as the strict entry with that
        // index, since getters pass one index to whichever table is active.
        transitionalUris[0] = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument";
        transitionalUris[1] = "http://schemas.openxmlformats.org/package/2006/relationships/metadata/core-properties";
        transitionalUris[2] = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/extended-properties";
        transitionalUris[3] = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/custom-properties";
        transitionalUris[4] = "http://schemas.openxmlformats.org/package/2006/relationships/metadata/thumbnail";
        transitionalUris[5] = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/fontTable";
        transitionalUris[6] = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/styles";
        transitionalUris[7] = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/numbering";
        transitionalUris[8] = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/settings";
        transitionalUris[9] = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/webSettings";
        transitionalUris[10] = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/theme";
        transitionalUris[11] = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/themeOverride";
        transitionalUris[12] = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/header";
        transitionalUris[13] = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/footer";
        transitionalUris[14] = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/comments";
        transitionalUris[15] = "http://schemas.microsoft.com/office/2011/relationships/commentsExtended";
        transitionalUris[16] = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/footnotes";
        transitionalUris[17] = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/endnotes";
        transitionalUris[18] = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/glossaryDocument";
        transitionalUris[19] = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/customXml";
        transitionalUris[20] = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/aFChunk";
        transitionalUris[21] = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/chart";
        transitionalUris[22] = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/diagramColors";
        transitionalUris[23] = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/diagramData";
        transitionalUris[24] = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/diagramLayout";
        transitionalUris[25] = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/diagramQuickStyle";
        transitionalUris[26] = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/printerSettings";
        transitionalUris[27] = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/subDocument";
        transitionalUris[28] = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/image";
        transitionalUris[29] = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/video";
        transitionalUris[30] = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/oleObject";
        transitionalUris[31] = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/control";
        transitionalUris[32] = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/package";
        transitionalUris[33] = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/hyperlink";
        transitionalUris[34] = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/attachedTemplate";
        transitionalUris[35] = "http://schemas.microsoft.com/office/2006/relationships/vbaProject";
        transitionalUris[36] = "http://schemas.microsoft.com/office/2006/relationships/keyMapCustomizations";
        transitionalUris[37] = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/chartUserShapes";
        transitionalUris[50] = "http://schemas.microsoft.com/office/2011/relationships/chartStyle";
        transitionalUris[51] = "http://schemas.microsoft.com/office/2011/relationships/chartColorStyle";
        transitionalUris[38] = "http://schemas.microsoft.com/office/2007/relationships/diagramDrawing";
        transitionalUris[39] = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/customXmlProps";
        transitionalUris[40] = "http://schemas.microsoft.com/office/2006/relationships/wordVbaData";
        transitionalUris[41] = "http://schemas.microsoft.com/office/2006/relationships/vbaProjectSignature";
        transitionalUris[42] = "http://schemas.microsoft.com/office/2006/relationships/attachedToolbars";
        transitionalUris[43] = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/mailMergeSource";
        transitionalUris[44] = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/mailMergeHeaderSource";
        transitionalUris[45] = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/recipientData";
        transitionalUris[46] = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/font";
        transitionalUris[47] = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/frame";
        transitionalUris[48] = "http://schemas.microsoft.com/office/2006/relationships/activeXControlBinary";
        transitionalUris[49] = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/transform";
    }

    /**
     * OpcPackageLoader probes for this relationship to test whether the package matches the
     * current conformance; the two forms differ, so under the wrong strictness no part is found.
     */
    final String getOfficeDocument()
    {
        return resolveUri(0);
    }

    /**
     * Index 1 is the same package-level URI in both tables, so strictness never changes this
     * result.
     */
    final String getCoreProperties()
    {
        return resolveUri(1);
    }

    /**
     * One of only two getters whose strict and transitional results end in different words.
     */
    final String getExtendedProperties()
    {
        return resolveUri(2);
    }

    /**
     * The last segment, custom-properties, is the same in both tables; only the namespace differs.
     */
    final String getCustomProperties()
    {
        return resolveUri(3);
    }

    /**
     * From here through getCustomXml, each result differs between tables only in namespace, except
     * getCommentsExtended.
     */
    final String getFontTable()
    {
        return resolveUri(5);
    }

    final String getStyles()
    {
        return resolveUri(6);
    }

    final String getNumbering()
    {
        return resolveUri(7);
    }

    final String getSettings()
    {
        return resolveUri(8);
    }

    final String getWebSettings()
    {
        return resolveUri(9);
    }

    final String getTheme()
    {
        return resolveUri(10);
    }

    final String getThemeOverride()
    {
        return resolveUri(11);
    }

    final String getHeader()
    {
        return resolveUri(12);
    }

    final String getFooter()
    {
        return resolveUri(13);
    }

    final String getComments()
    {
        return resolveUri(14);
    }

    /**
     * Index 15 is a schemas.microsoft.com URI identical in both tables, so strictness has no
     * effect here.
     */
    final String getCommentsExtended()
    {
        return resolveUri(15);
    }

    final String getFootnotes()
    {
        return resolveUri(16);
    }

    final String getEndnotes()
    {
        return resolveUri(17);
    }

    final String getGlossaryDocument()
    {
        return resolveUri(18);
    }

    final String getCustomXml()
    {
        return resolveUri(19);
    }

    /**
     * getSubDocument through getAttachedTemplate again differ between tables only in namespace.
     */
    final String getSubDocument()
    {
        return resolveUri(27);
    }

    final String getImage()
    {
        return resolveUri(28);
    }

    final String getOleObject()
    {
        return resolveUri(30);
    }

    final String getControl()
    {
        return resolveUri(31);
    }

    final String getPackage()
    {
        return resolveUri(32);
    }

    final String getHyperlink()
    {
        return resolveUri(33);
    }

    final String getAttachedTemplate()
    {
        return resolveUri(34);
    }

    /**
     * Indices 35 and 36 are schemas.microsoft.com URIs, the same under either strictness.
     */
    final String getVbaProject()
    {
        return resolveUri(35);
    }

    final String getKeyMapCustomizations()
    {
        return resolveUri(36);
    }

    /**
     * Differs between the tables only by namespace; the segment customXmlProps is shared.
     */
    final String getCustomXmlProps()
    {
        return resolveUri(39);
    }

    /**
     * Indices 40 to 42 hold identical strings in both tables, so these three getters ignore
     * strictness.
     */
    final String getWordVbaData()
    {
        return resolveUri(40);
    }

    final String getVbaProjectSignature()
    {
        return resolveUri(41);
    }

    final String getAttachedToolbars()
    {
        return resolveUri(42);
    }

    /**
     * mailMergeSource and mailMergeHeaderSource keep their last segment in both tables and differ
     * only in namespace.
     */
    final String getMailMergeSource()
    {
        return resolveUri(43);
    }

    final String getMailMergeHeaderSource()
    {
        return resolveUri(44);
    }

    /**
     * Besides getExtendedProperties, the only getter whose two results end differently:
     * mailMergeRecipientData under strict, recipientData under transitional.
     */
    final String getMailMergeRecipientData()
    {
        return resolveUri(45);
    }

    /**
     * getFont and getFrame differ between tables only in namespace.
     */
    final String getFont()
    {
        return resolveUri(46);
    }

    final String getFrame()
    {
        return resolveUri(47);
    }

    /**
     * Index 48 is a schemas.microsoft.com URI, identical in both tables.
     */
    final String getActiveXControlBinary()
    {
        return resolveUri(48);
    }

    /**
     * Index 49 differs between tables only in namespace; indices above it are reachable only
     * through lookupUri.
     */
    final String getTransform()
    {
        return resolveUri(49);
    }
}
