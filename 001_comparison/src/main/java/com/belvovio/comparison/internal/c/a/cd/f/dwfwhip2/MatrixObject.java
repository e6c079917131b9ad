/*
 * Parses a parenthesized 4x4 matrix of doubles into the float elements of the inherited measure.
 * readMatrix checks for an opening '(' and reads a count, reads four rows through readMatrixRow,
 * then skips as many bytes as the outer count. Each row repeats that pattern with its own count.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfwhip2;

import com.belvovio.comparison.internal.c.a.cd.internal.exceptions.ParseException2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.c.a.cd.internal.whipdata.WhipMeasure;
import com.belvovio.comparison.internal.dwf.reader.DwfWhipReader2;

@CadSerializable
public class MatrixObject extends WhipMeasure {

    /**
     * Read from the outer header and passed to skipBytes once all four rows are read.
     */
    private int outerCount;

    /**
     * Overwritten by each row, so only the last row's value remains after readMatrix.
     */
    private int innerCount;

    public void readMatrix(DwfWhipReader2 reader) {

        reader.skipWhitespace();
        if (HandleParser.byteToChar(Byte.valueOf(reader.readBytes(1)[0])) != '(')
            throw new ParseException2("Corrupted file");

        outerCount = reader.readCount();

        readMatrixRow(reader, 0);
        readMatrixRow(reader, 1);
        readMatrixRow(reader, 2);
        readMatrixRow(reader, 3);

        reader.skipBytes(outerCount);
    }

    private void readMatrixRow(DwfWhipReader2 reader, int index) {
        reader.skipWhitespace();
        if (HandleParser.byteToChar(Byte.valueOf(reader.readBytes(1)[0])) != '(')
            throw new ParseException2("Corrupted file");

        innerCount = reader.readCount();
        // The row index of the stream fills the column index of the element array, so the matrix
        // is stored transposed relative to read order; e.g. the second row's four values go to
        // elements[0..3][1].
        getElements()[0][index] = (float) reader.readDouble();
        getElements()[1][index] = (float) reader.readDouble();
        getElements()[2][index] = (float) reader.readDouble();
        getElements()[3][index] = (float) reader.readDouble();

        reader.skipBytes(innerCount);
    }
}
