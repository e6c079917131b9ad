package com.belvovio.comparison.internal.c.a.t;

// ----------------------------------------------------------------------------------------------------
// <summary>
//     Specifies CSV file format options.
// </summary>
// ----------------------------------------------------------------------------------------------------
public class CsvOptions extends SaveOptions {
    private int dataCategory;
    private com.belvovio.comparison.internal.shaded.office.tasks.private_.text.Encoding encoding;
    private boolean includeHeaders;
    private int textDelimiter;

    /**
     Initializes a new instance of the CSVOptions class.
    */
    public CsvOptions() {
        this.setSaveFormat (11);
        this.setEncoding (com.belvovio.comparison.internal.shaded.office.tasks.private_.text.Encoding.getDefault());
        this.setIncludeHeaders (true);
        this.setTextDelimiter (1);
    }

    /**
     Data category is used to obtain the type of data the file should have when saving as CSV.
    */
    public final void setDataCategory(int value) {
        dataCategory = value;
    }

    /**
     Encoding is used to obtain the encoding of the file being exported.
    */
    void setEncoding(com.belvovio.comparison.internal.shaded.office.tasks.private_.text.Encoding value) {
        encoding = value;
    }

    /**
     Whether to include a header row.
    */
    public final void setIncludeHeaders(boolean value) {
        includeHeaders = value;
    }

    /**
     A value from the CsvTextDelimiter enumeration indicating the delimiter used to separate the fields in a .CSV file.
    */
    public final void setTextDelimiter(int value) {
        textDelimiter = value;
    }
}
