/*
 * Reads company, author and title strings from the byte data of the container's
 * CompObjInfo.COMP_OBJ_NAME child, once, in the constructor. Each read is first checked with fits.
 * Parsing stops at the first failed check, leaving the remaining fields null.
 */
package com.belvovio.comparison.internal.layout5;

class FileHeader {
    public FileHeader(EntryContainer container) {
        data = ((RecordBuffer) container.findChild(CompObjInfo.COMP_OBJ_NAME)).getData();
        parseHeader();
    }

    private final byte[] data;

    private String title;

    public final String getTitle() {
        return title;
    }

    private void setTitle(String value) {
        title = value;
    }


    private String author;

    public final String getAuthor() {
        return author;
    }

    private void setAuthor(String value) {
        author = value;

    }


    private String company;

    public final String getCompany() {
        return company;
    }

    private void setCompany(String value) {
        company = value;
    }

    // Each string in the header is preceded by its length.
    private void parseHeader() {
        if (!fits(28, 4)) {
            return;
        }
        int companyLength = BinaryValueConverter.readInt(data, 28);

        if (!fits(32, 0)) {
            return;
        }
        setCompany(BinaryValueConverter.readString(data, 32));

        if (!fits(32 + companyLength, 4)) {
            return;
        }
        int authorLength = BinaryValueConverter.readInt(data, 32 + companyLength);

        // A zero or negative author length skips the title, and the author is read from 40 +
        // companyLength instead.
        if (authorLength > 0) {
            if (!fits(36 + companyLength, 0)) {
                return;
            }
            setAuthor(BinaryValueConverter.readString(data, 36 + companyLength));

            if (!fits(36 + companyLength + authorLength, 4)) {
                return;
            }
            int titleLength = BinaryValueConverter.readInt(data, 36 + companyLength + authorLength);

            if (titleLength != 1907505652 && titleLength > 0
                    && fits(40 + companyLength + authorLength, 0)) {
                setTitle(BinaryValueConverter.readString(data, 40 + companyLength + authorLength));
            }
        } else if (fits(40 + companyLength, 0)) {
            setAuthor(BinaryValueConverter.readString(data, 40 + companyLength));
        }
    }

    /**
     * True when size bytes from offset lie within data. Example: with a length of 30, fits(28, 4)
     * is false because 28 exceeds 26. Size 0 only checks that the offset is not past the end.
     */
    private boolean fits(int offset, int size) {
        return data != null && offset >= 0 && offset <= data.length - size;
    }
}
