/*
 * Record whose body is a text string stored as its encoded bytes; on reading, the header length
 * gives how many bytes to decode. One constructor leaves the text unset, while the other requires
 * non-null text and also sets the header instance.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.core.office.shapes.runtime.system.NullArgumentException;
import com.belvovio.comparison.internal.core.office.shapes.runtime.system.StringUtil;
import com.belvovio.comparison.internal.core.office.shapes.runtime.system.io.DataReader;
import com.belvovio.comparison.internal.core.office.shapes.runtime.system.io.DataWriter;
import com.belvovio.comparison.internal.core.office.shapes.runtime.system.text.TextEncoding;

public class StringRecord2 extends Record2
{
    private String text;
    
    public StringRecord2() {
        // The text stays null until readBody or setText runs.
        this.getHeader().setRecordType(4026);
    }
    
    public StringRecord2(final String text, final short n) {
        // Null text throws NullArgumentException before the header is touched.
        if (text == null) {
            throw new NullArgumentException();
        }
        this.getHeader().setRecordType(4026);
        this.text = text;
        this.getHeader().setInstance(n);
    }
    
    @Override
    protected void readBody(final DataReader reader) {
        // Starts as empty, so text is not null after a read even when decoding returns null.
        this.text = "";
        // Reads exactly the header length in bytes and decodes them with TextEncoding.
        final char[] chars = new TextEncoding().getChars(reader.readBytes(this.getHeader().getLength()));
        if (chars != null) {
            this.text = StringUtil.fromChars(chars);
        }
    }
    
    @Override
    public void writeBody(final DataWriter writer) {
        writer.writeBytes(new TextEncoding().getBytes(StringUtil.toCharArray(this.text)));
    }
    
    @Override
    public int getRecordSize() {
        // Counts two bytes per char, so "abc" gives 6; text must be non-null here.
        return this.text.length() * 2;
    }
    
    public String getText() {
        return this.text;
    }
    
    public void setText(final String text) {
        this.text = text;
    }
}
