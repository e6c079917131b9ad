/*
 * Collects a font's name records into per-platform tables and answers lookups by name ID. Records
 * with platform ID 3 go to englishNames, 1 to unicodeNames and 0 to macNames. Lookups try those
 * tables in that order and take the first that answers. Name ID 5 bypasses the tables and is kept
 * as a single version string.
 */
package com.belvovio.comparison.internal.datetime;

public final class FontNameTable
{
    private EnglishNameTable englishNames;
    private UnicodeNameTable unicodeNames;
    private MacNameTable macNames;
    private String versionString;
    
    public FontNameTable() {
        this.englishNames = new EnglishNameTable();
        this.unicodeNames = new UnicodeNameTable();
        this.macNames = new MacNameTable();
        this.versionString = "";
    }
    
    final void setNameRecord(final int nameId, final int platformId, final int languageId, final String value) {
        // Name ID 5 holds the version string.
        if (nameId == 5) {
            // Stored whatever the platform or language, so the last ID 5 record set wins.
            this.versionString = value;
            return;
        }
        // Records for any other platform ID leave table null and are dropped.
        NameRecordTable table = null;
        switch (platformId) {
            case 3: {
                table = this.englishNames;
                break;
            }
            case 1: {
                table = this.unicodeNames;
                break;
            }
            case 0: {
                table = this.macNames;
                break;
            }
        }
        if (table == null) {
            return;
        }
        table.setRecord(nameId, languageId, value);
    }
    
    final String getRequiredName(final int nameId) {
        // A null from all three tables becomes an IllegalStateException.
        final String name = this.getName(nameId);
        if (name == null) {
            throw new IllegalStateException("Requested a name string that is not present in the font.");
        }
        return name;
    }
    
    final String getName(final int nameId) {
        String name;
        if ((name = this.englishNames.getEnglishName(nameId)) == null) {
            name = this.unicodeNames.getUnicodeName(nameId);
        }
        if (name == null) {
            name = this.macNames.getMacName(nameId);
        }
        return name;
    }
    
    final String[] getNames(final int nameId) {
        String[] names;
        // Falls through on an empty array rather than null, since NameRecordTable.getNames never
        // returns null.
        if ((names = this.englishNames.getNames(nameId)).length == 0) {
            names = this.unicodeNames.getNames(nameId);
        }
        if (names.length == 0) {
            names = this.macNames.getNames(nameId);
        }
        return names;
    }
    
    public final String getVersionString() {
        return this.versionString;
    }
}
