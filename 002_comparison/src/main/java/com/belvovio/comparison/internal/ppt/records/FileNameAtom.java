package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.core.office.ppt.base.lang.StringUtil;
import com.belvovio.comparison.internal.core.office.ppt.base.lang.io.BinaryWriter;
import com.belvovio.comparison.internal.core.office.ppt.base.lang.io.SetFontNameOp;
import com.belvovio.comparison.internal.core.office.ppt.base.lang.text.TextEncoding;

/**
 * Record with an integer value followed by a name stored in a fixed 128-byte field.
 */
public class FileNameAtom extends IntegerRecordAtom {
    String validate;
    String getString;

    public FileNameAtom(RecordState recordState) {
        super(recordState);
        // The type 4117 is the case in RecordFactory.createRecord that builds this class.
        this.getHeader().setType(4117);
    }

    @Override
    protected void readBody(SetFontNameOp reader) {
        this.setValue(reader.readInt());
        // The header length includes the 4-byte integer just read, so a length of 132 leaves 128
        // bytes of name.
        int remainingBytes = this.getHeader().getLength() - 4;
        char[] chars = (new TextEncoding()).getChars(reader.readBytes(remainingBytes));
        int stringEnd = chars.length;

        // stringEnd becomes the index of the first zero char. With no zero char it stays the length.
        for (int i = 0; i < chars.length; ++i) {
            if (chars[i] == 0) {
                stringEnd = i;
                break;
            }
        }

        this.validate = StringUtil.fromChars(chars, 0, stringEnd);
        // Only getString has single quotes removed. writeBody writes validate, so quotes are kept
        // on output.
        this.getString = StringUtil.replace(this.validate, "'", "");
    }

    @Override
    public void writeBody(BinaryWriter writer) {
        writer.writeInt(this.getValue());
        byte[] bytes = (new TextEncoding()).getBytes(this.validate);
        // A name longer than 128 bytes loses everything after its first 128 bytes.
        int length = bytes.length < 128 ? bytes.length : 128;

        for (int i = 0; i < length; ++i) {
            writer.writeByte(bytes[i]);
        }

        // pad the name field to its fixed size
        for (int i = length; i < 128; ++i) {
            writer.writeByte((byte) 0);
        }

    }

    @Override
    public int getRecordSize() {
        // 4 bytes of integer plus the 128-byte name. Record2.write throws if writeBody emits any
        // other count.
        return 132;
    }
}
