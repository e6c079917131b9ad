/*
 * Gives payload-free records a parse that reads nothing, leaving every argument unused and no
 * state changed.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.records2;

import com.belvovio.comparison.internal.wmf.exception.WmfException;

import java.io.IOException;

/**
 * Empty record descendants don't have any data
 */
public abstract class EmptyRecord extends BaseRecord {

    @Override
    public void parse(byte[] binaryData, int startIndex, int length) throws WmfException, IOException {
    }
}
