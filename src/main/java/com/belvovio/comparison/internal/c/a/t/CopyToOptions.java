package com.belvovio.comparison.internal.c.a.t;

// ----------------------------------------------------------------------------------------------------
// <summary>
//     Options for copying data between projects.
// </summary>
// ----------------------------------------------------------------------------------------------------
public class CopyToOptions {
    private boolean copyViewData;

    /**
     Initializes a new instance of the CopyToOptions class.
    */
    public CopyToOptions() {
        this.setCopyViewData (true);
    }

    /**
     Indicates whether to copy view data.
    */
    public final void setCopyViewData(boolean value) {
        copyViewData = value;
    }
}
