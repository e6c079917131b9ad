/*
 * Parses a name, title and optional summary from the EMPTY entry of a CompoundStorage during
 * construction, so the getters only return stored fields, and summary stays null when it is not
 * read.
 */
package com.belvovio.comparison.internal.fields;

class ProjectHeader {
    private byte[] rawData;

    /**
     * Gets the name.
     */
    public String getName() {
        return this.name;
    }

    private String name;
    private String title;
    private String summary;

    public String getTitle() {
        return this.title;
    }

    public String getSummary() {
        return this.summary;
    }

    public ProjectHeader(final CompoundStorage storage) {
        this.rawData = ((LookupByteBuffer)storage.getEntry(EntryHeader.EMPTY)).getBuffer();
        this.parseHeader();
    }

    private void parseHeader() {
        // The int32 at offset 28 shifts every field after the name. Example: with 10 there, the
        // first length is read at 42; if it is 5, title starts at 46, a second length at 51 and
        // summary at 55, otherwise title starts at 50.
        final int offset = BinaryDateCodec.readInt32(this.rawData, 28);

        this.name = BinaryDateCodec.readCString(this.rawData, 32);

        final int len1 = BinaryDateCodec.readInt32(this.rawData, 32 + offset);
        if (len1 > 0) {
            this.title = BinaryDateCodec.readCString(this.rawData, 36 + offset);

            final int len2 = BinaryDateCodec.readInt32(this.rawData, 36 + offset + len1);

            //Read the rest only when the length is positive and not the marker value 1907505652
            if (len2 != 1907505652 && len2 > 0) {
                this.summary = BinaryDateCodec.readCString(this.rawData, 40 + offset + len1);
            }
        }
        else {
            this.title = BinaryDateCodec.readCString(this.rawData, 40 + offset);
        }
    }
}
