package com.belvovio.comparison.internal.fields;

/**
 * Parses header and footer texts from record bytes.
 *
 * @see PrintLayout
 * @see CompositeNode
 */
class HeaderFooterParser
{
    /** Target print layout being populated. */
    private PrintLayout target;
    
    /** Raw header and footer data bytes. */
    private byte[] data;
    
    /** Current read position of the text data. */
    private int offset;

    /**
     * Loads header and footer texts from record bytes.
     *
     * @param recordBytes Record bytes containing header/footer data.
     * @param targetLayout Target PrintLayout to populate.
     */
    public void load(byte[] recordBytes, PrintLayout targetLayout)
    {
        this.data = recordBytes;
        // Bytes 0 to 35 hold nine 32-bit text lengths. The texts themselves follow from offset 36
        // in the same order.
        this.offset = 36;
        this.target = targetLayout;
        readAll();
    }

    /**
     * Reads all header and footer text fields.
     */
    private void readAll()
    {
        // The call order must match the order of the length table, because each read advances the
        // shared text position.
        readTexts(this.target.getHeader(), new int[] { 0, 4, 8 });
        readTexts(this.target.getFooter(), new int[] { 12, 16, 20 });
        readFooterTexts();
    }

    /**
     * Reads left, center, and right text segments for a node.
     *
     * @param node Target node to populate.
     * @param lengthOffsets Array containing offsets for left, center, and right text lengths.
     */
    private void readTexts(CompositeNode node, int[] lengthOffsets)
    {
        node.setLeftText(readText(lengthOffsets[0]));
        node.setCenteredText(readText(lengthOffsets[1]));
        node.setRightText(readText(lengthOffsets[2]));
    }

    /**
     * Reads the texts of the header/footer settings.
     */
    private void readFooterTexts()
    {
        this.target.getHeaderFooter().setLeftText(readText(24));
        this.target.getHeaderFooter().setCenteredText(readText(28));
        this.target.getHeaderFooter().setRightText(readText(32));
    }

    /**
     * Reads a text segment from the buffer and advances the read position by its length.
     *
     * @param recordOffset Offset containing the text length.
     * @return the parsed text string, or null if empty.
     */
    private String readText(int recordOffset)
    {
        int length = ByteReader.readInt32(this.data, recordOffset);

        // A zero or negative length returns null and leaves the position unchanged. For lengths 5
        // and 3, the texts start at 36 and 41.
        if (length > 0)
        {
            String text = readNextText();
            // The position moves by the stored length, not by the size of the decoded string.
            this.offset += length;

            return text;
        }

        return null;
    }

    /**
     * Reads the text string at the current read position.
     *
     * @return the decoded text string.
     */
    private String readNextText()
    {
        return TextConverter.convert(ByteReader.readCString(this.data, this.offset));
    }
}
