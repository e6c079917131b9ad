/*
 * Packs the title, subject, author, manager, company and category of a PageSetup into one UTF-16
 * block, writes it in a single call and flushes the writer.
 */
package com.belvovio.comparison.internal.binary.records;

class SummaryInfoWriter {
    private PageSetup summaryInfo;
    private BinaryWriter output;

    public SummaryInfoWriter(PageSetup summaryInfo, BinaryWriter output) {
        this.summaryInfo = summaryInfo;
        this.output = output;
    }

    void writeStrings() throws Exception {
        // Each string takes 2 bytes per char plus a 2-byte gap, and one more gap is added. A title
        // "Ab" with the other five empty gives 6 + 5*2 + 2 = 18 bytes. All six fields must be
        // non-null, since length() is called on each.
        byte[] buffer =
                new byte[2 * (summaryInfo.getTitle().length() + 1) + 2 * (summaryInfo.getSubject().length() + 1) +
                        2 * (summaryInfo.getAuthor().length() + 1) +
                        2 * (summaryInfo.getManager().length() + 1) +
                        2 * (summaryInfo.getCompany().length() + 1) + 2 * (summaryInfo.getCategory().length() + 1) + 2];
        int offset = 0;

        // The UTF-16 strings are separated by two-byte zero gaps.
        offset += 2;

        // Only 2 bytes per char are copied, so the gap bytes keep the zeros the new array started
        // with.
        System.arraycopy(Encoding.getUnicode().getBytes(summaryInfo.getTitle()), 0, buffer, offset,
                2 * summaryInfo.getTitle().length());
        offset += 2 * summaryInfo.getTitle().length();
        offset += 2;

        System.arraycopy(Encoding.getUnicode().getBytes(summaryInfo.getSubject()), 0, buffer, offset,
                2 * summaryInfo.getSubject().length());
        offset += 2 * summaryInfo.getSubject().length();
        offset += 2;

        System.arraycopy(Encoding.getUnicode().getBytes(summaryInfo.getAuthor()), 0, buffer, offset,
              2 * summaryInfo.getAuthor().length());
        offset += 2 * summaryInfo.getAuthor().length();
        offset += 2;

        System.arraycopy(Encoding.getUnicode().getBytes(summaryInfo.getManager()), 0, buffer, offset,
                2 * summaryInfo.getManager().length());
        offset += 2 * summaryInfo.getManager().length();
        offset += 2;

        System.arraycopy(Encoding.getUnicode().getBytes(summaryInfo.getCompany()), 0, buffer, offset,
                2 * summaryInfo.getCompany().length());
        offset += 2 * summaryInfo.getCompany().length();
        offset += 2;

        System.arraycopy(Encoding.getUnicode().getBytes(summaryInfo.getCategory()), 0, buffer, offset,
                2 * summaryInfo.getCategory().length());
        offset += 2 * summaryInfo.getCategory().length();
        // After the last gap the offset equals buffer.length; in the example it runs 8, 10, 12,
        // 14, 16, 18.
        offset += 2;

        output.write(buffer, 0, buffer.length);

        output.flush();
    }
}
