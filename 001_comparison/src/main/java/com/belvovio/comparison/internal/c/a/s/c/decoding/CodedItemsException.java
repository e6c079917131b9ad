/*
 * Decode exception carrying an integer error code and an optional array of subsampling components.
 * The constructor sets only the code, so items stays null until setItems is called.
 */
package com.belvovio.comparison.internal.c.a.s.c.decoding;

import com.belvovio.comparison.internal.lib.common.sdk.core.jpeg.SubsamplingComponent;

public class CodedItemsException extends DecodeException {
    private int code = 0;

    private SubsamplingComponent[] items;

    /**
     * The Constructor
     * @param message Err message
     * @param code Err code
     *
     */
    public CodedItemsException(String message, int code) {
        super(message);
        this.code = code;
    }

    public final int getCode() {
        return code;
    }

    public final SubsamplingComponent[] getItems() {
        return items;
    }

    /**
     * Stores the caller's array reference rather than a copy, so later changes to that array show
     * through getItems.
     */
    public final void setItems(SubsamplingComponent[] value) {
        items = value;
    }
}
