/*
 * Adapts a RandomAccessFile by overriding readByte and readBytes, and exposes its state to
 * name-based dynamic access. Reads pass straight to the file. Reaching the end sets endReached and
 * throws a wrapped EndOfStreamException, while other I/O errors are logged and rethrown after
 * IoExceptionMapper converts them. The __hx methods map the names "f" and "_eof" to the fields and
 * the three read methods to calls.
 */
package com.belvovio.comparison.internal.font.brotli;

import java.io.EOFException;
import java.io.IOException;
import java.io.RandomAccessFile;

class BrotliFileInput extends DynamicObject {
    public RandomAccessFile file;
    /**
     * Set true by the reads at end of file and never cleared by them; only init and __hx_setField
     * with "_eof" write it otherwise.
     */
    public boolean endReached;

    /**
     * Skips init, leaving file null and endReached false until they are set.
     */
    public BrotliFileInput(EmptyConstants empty) {
        super(EmptyConstants.EMPTY);
    }

    public BrotliFileInput(RandomAccessFile file) {
        BrotliFileInput.init(this, file);
    }

    public static void init(BrotliFileInput self, RandomAccessFile file) {
        self.file = file;
        self.endReached = false;
    }

    /**
     * Returns the next byte as 0 to 255; an EOFException from readUnsignedByte signals the end.
     */
    @Override
    public int readByte() {
        try {
            int b = file.readUnsignedByte();
            return b;
        } catch (final EOFException ex) {
            ErrorLogger.log(ex);
            this.endReached = true;
            throw ExceptionUtil.wrap((new EndOfStreamException()));
        } catch (final IOException ex) {
            ErrorLogger.log(ex);
            throw ExceptionUtil.wrap((IoExceptionMapper.map(ex)));
        }
    }

    /**
     * May return fewer than maxBytes bytes; buffer.data must have room from offset onward, or
     * RandomAccessFile.read throws IndexOutOfBoundsException.
     */
    @Override
    public int readBytes(ByteArrayRef buffer, int offset, int maxBytes) {
        int read;
        try {
            read = file.read(buffer.data, offset, maxBytes);
        } catch (final EOFException ex) {
            ErrorLogger.log(ex);
            this.endReached = true;
            throw ExceptionUtil.wrap((new EndOfStreamException()));
        } catch (final IOException ex) {
            ErrorLogger.log(ex);
            throw ExceptionUtil.wrap((IoExceptionMapper.map(ex)));
        }

        // RandomAccessFile.read reports end of file with -1 rather than an exception, so this
        // check is what sets endReached here.
        if (read == -1) {
            this.endReached = true;
            throw ExceptionUtil.wrap((new EndOfStreamException()));
        }
        return read;
    }

    /**
     * Returns the file pointer narrowed from long to int.
     */
    public int tell() {
        try {
            return (int)file.getFilePointer();
        } catch (final IOException ex) {
            ErrorLogger.log(ex);
            throw ExceptionUtil.wrap((IoExceptionMapper.map(ex)));
        }
    }

    /**
     * Unknown names go to the superclass; handled names return the value they were given.
     */
    @Override
    public Object __hx_setField(String field, Object value, boolean throwErrors) {
        boolean handled = true;
        switch (field) {
            case "f":
                file = (RandomAccessFile)value;
                return value;

            case "_eof":
                endReached = DynamicUtil.toBool(value);
                return value;

            default:
                handled = false;
                break;
        }

        if (!handled) {
            return super.__hx_setField(field, value, throwErrors);
        }
        else {
            throw null;
        }
    }

    @Override
    public Object __hx_getField(String field, boolean throwErrors, boolean suppressErrors, boolean getPrimitive) {
        boolean handled = true;
        switch (field) {
            case "f":
                return file;

            case "_eof":
                return endReached;

            // Method names yield a FieldKey bound to this object and the name, not the method's
            // result.
            case "readBytes":
                return new FieldKey(this, "readBytes");

            case "readByte":
                return new FieldKey(this, "readByte");

            case "tell":
                return new FieldKey(this, "tell");

            default:
                handled = false;
                break;
        }

        if (!handled) {
            return super.__hx_getField(field, throwErrors, suppressErrors, getPrimitive);
        }
        else {
            throw null;
        }
    }

    @Override
    public Object __hx_invokeField(String field, ObjectList args) {
        boolean handled = true;
        // Switches on the hash and then confirms with equals, so a different name that shares a
        // hash falls through to the superclass.
        switch (field.hashCode()) {
            case 3556273:
                if (field.equals("tell")) {
                    return this.tell();
                }
                handled = false;
                break;

            case -1140063115:
                if (field.equals("readBytes")) {
                    // readBytes and readByte go through DynamicUtil.callField with the packed
                    // args, while tell takes no arguments and is called directly.
                    return DynamicUtil.callField(this, field, args);
                }
                handled = false;
                break;

            case -868060226:
                if (field.equals("readByte")) {
                    return DynamicUtil.callField(this, field, args);
                }
                handled = false;
                break;

            default:
                handled = false;
                break;
        }

        if (!handled) {
            return super.__hx_invokeField(field, args);
        }
        else {
            throw null;
        }
    }

    @Override
    public void __hx_getFields(ObjectList<String> fields) {
        // Adds this class's two field names before the superclass appends its own.
        fields.push("_eof");
        fields.push("f");
        super.__hx_getFields(fields);
    }
}
