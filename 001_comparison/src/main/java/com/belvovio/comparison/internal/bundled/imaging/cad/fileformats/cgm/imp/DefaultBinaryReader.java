/*
 * Parses a binary CGM stream into Command objects and appends them to the CgmFile's command list.
 * readCommands repeatedly reads a 16-bit header from the byte stream and splits it into class,
 * element id and parameter length. It asks the command factory for a Command, loads that command's
 * parameter bytes into the arguments array, and lets the command call back into the typed read
 * methods to decode them. Those methods share one cursor, made of currentArg (byte index into
 * arguments) and bitOffset (bits used in the current byte), and decode values using the precisions
 * and modes the CgmFile reports when each read is made. When a command fails to decode, the
 * failure is recorded as a Message instead of stopping the loop, and embedded commands are read
 * from the current arguments with the outer command, arguments and cursor saved and restored
 * around them.
 */
package com.belvovio.comparison.internal.bundled.imaging.cad.fileformats.cgm.imp;

import com.belvovio.comparison.internal.bundled.imaging.cad.system.types.TypeUtils;
import com.belvovio.comparison.internal.bundled.imaging.cad.system.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.bundled.imaging.cad.system.exceptions.CadFormatException;
import com.belvovio.comparison.internal.bundled.imaging.cad.system.exceptions.EndOfStreamException;
import com.belvovio.comparison.internal.bundled.imaging.cad.system.exceptions.OverflowException2;
import com.belvovio.comparison.internal.bundled.imaging.cad.system.exceptions.io.ContextFactory;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ByteArrayUtil;
import com.belvovio.comparison.internal.bundled.imaging.cad.system.core.ColorProvider;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.DoubleParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.bundled.imaging.cad.system.collections.CadIterable;
import com.belvovio.comparison.internal.render.commands.CadColor;
import com.belvovio.comparison.internal.bundled.imaging.cad.fileformats.cgm.CgmFile;
import com.belvovio.comparison.internal.bundled.imaging.cad.fileformats.cgm.IBinaryReader;
import com.belvovio.comparison.internal.bundled.imaging.cad.fileformats.cgm.Message;
import com.belvovio.comparison.internal.bundled.imaging.cad.fileformats.cgm.classes.CgmColor;
import com.belvovio.comparison.internal.bundled.imaging.cad.fileformats.cgm.classes.CgmPoint;
import com.belvovio.comparison.internal.bundled.imaging.cad.fileformats.cgm.classes.StructuredDataRecord;
import com.belvovio.comparison.internal.bundled.imaging.cad.fileformats.cgm.classes.VC;
import com.belvovio.comparison.internal.bundled.imaging.cad.fileformats.cgm.classes.ViewportPoint;
import com.belvovio.comparison.internal.bundled.imaging.cad.fileformats.cgm.commands.ColourSelectionMode;
import com.belvovio.comparison.internal.bundled.imaging.cad.fileformats.cgm.commands.Command;
import com.belvovio.comparison.internal.bundled.imaging.cad.fileformats.cgm.commands.Precision;
import com.belvovio.comparison.internal.bundled.imaging.cad.fileformats.cgm.commands.VdcType;
import com.belvovio.comparison.internal.bundled.imaging.cad.fileformats.cgm.elements.MetaFileDescriptorElement;
import com.belvovio.comparison.internal.bundled.imaging.cad.fileformats.cgm.enums.ClassCode;
import com.belvovio.comparison.internal.bundled.imaging.cad.fileformats.cgm.enums.Severity;
import com.belvovio.comparison.internal.bundled.imaging.cad.fileformats.cgm.enums.SpecificationMode;
import com.belvovio.comparison.internal.common.core.imaging.events.EnumHelper;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.awt.Color;

/**
 * Serves both as the reader handed to Command.readFromBinary and as a Disposable. The fields below
 * hold the state of the command being decoded, so commands go through one instance one after
 * another, and a nested read must restore that state before the outer command continues.
 */
public class DefaultBinaryReader implements Disposable, IBinaryReader {

    /**
     * Only readCommand and the argument loaders read from this stream. All typed reads take their
     * bytes from the arguments array instead.
     */
    private final ByteStreamReader stream;
    private final CgmFile cgmFile;
    /**
     * Bits already taken from arguments[currentArg] by readBits, where 0 means byte-aligned. Every
     * byte-level read first calls alignToByte, which drops the rest of a partly used byte.
     */
    private int bitOffset;
    /**
     * Parameter bytes of the command now decoding, without the pad byte. readCommand replaces the
     * array for each command, and readCommands sets it to null once the command is stored.
     */
    private byte[] arguments;
    /**
     * The command being decoded. It gives class and id to messages from unsupported and names the
     * class in buildErrorMessage, and it is swapped and restored around nested reads.
     */
    private Command command;
    /**
     * Problems found while decoding are collected here with a Severity, so one bad command does
     * not stop the rest of the file from being read.
     */
    private final ItemList<Message> messages = new ItemList<Message>();
    private final ICommandFactory commandFactory;
    private boolean disposed;
    /**
     * 2^16 = 65536. Dividing an unsigned 16-bit fraction word by it gives a value in [0, 1); for
     * example 0x8000 becomes 0.5.
     */
    public static final double FIXED_POINT_16_DIVISOR = MathUtils.pow(2.0, 16.0);
    /**
     * 2^32. It scales the unsigned 32-bit fraction word of a Fixed_64 real into [0, 1).
     */
    public static final double FIXED_POINT_32_DIVISOR = MathUtils.pow(2.0, 32.0);

    /**
     * This variable holds index of the position in arguments of the command being read.
     */
    private int currentArg;

    /**
     * This variable holds index of the position in arguments of the command being read.
     *
     * @return The current argument.
     */
    @Override
    public final int getCurrentArg() {
        return currentArg;
    }

    /**
     * The setter is private, so only the reader's own reads and realignments move the cursor.
     * Commands can only inspect it through getCurrentArg.
     */
    private void setCurrentArg(int value) {
        currentArg = value;
    }

    /**
     * Returns the field itself rather than a copy, so a caller that changes the array changes what
     * later reads return.
     */
    @Override
    public byte[] getArguments() {
        return this.arguments;
    }

    @Override
    public int getArgumentsCount() {
        return this.arguments.length;
    }

    /**
     * Exposes the collected Messages as an iterable. Callers inspect these after readCommands to
     * learn which commands were unsupported or failed.
     */
    public CadIterable<Message> getMessages() {
        return this.messages;
    }

    /**
     * The stream is checked before it is wrapped. For cgm and the factory, the fallbacks passed to
     * TypeUtils.orDefault throw ArgumentNullException2 naming the parameter whenever orDefault
     * invokes them.
     */
    public DefaultBinaryReader(InputSource2 stream, CgmFile cgm, ICommandFactory commandFactory1) {
        if (null == stream) {
            throw new ArgumentNullException2("stream");
        }
        this.stream = new ByteStreamReader(stream);
        cgmFile = TypeUtils.orDefault(cgm, new TypeUtils.Fallback() {
            public CgmFile missingCgm() {
                throw new ArgumentNullException2("cgm");
            }

            @Override
            public Object invoke() {
                return missingCgm();
            }
        });
        this.commandFactory = TypeUtils.orDefault(commandFactory1, new TypeUtils.Fallback() {
            public ICommandFactory missingFactory() {
                throw new ArgumentNullException2("commandFactory");
            }

            @Override
            public Object invoke() {
                return missingFactory();
            }
        });
    }

    @Override
    public final void dispose() {
        dispose(false);
        ColorProvider.release(this);
    }

    /**
     * Guarded by the disposed flag, so repeated calls do nothing. Only a call with true disposes
     * the ByteStreamReader.
     */
    protected void dispose(boolean disposing) {
        if (this.disposed) {
            return;
        }

        if (disposing) {
            this.stream.dispose();
        }
        this.disposed = true;
    }

    /**
     * Loops until readCommand returns null. That happens only when the two header bytes of the
     * next command cannot be read, so a truncated final header ends the loop quietly.
     */
    public final void readCommands() {
        while (true) {
            Command command = this.readCommand();
            if (command == null) {
                return;
            }

            // The finished command no longer needs its parameter bytes. Clearing them here is safe
            // because readCommand assigns a fresh array before the next command decodes.
            this.arguments = null;
            cgmFile.getCommands().addItem(command);
        }
    }

    @Override
    public final int readEnum() {
        return this.readSignedInt16();
    }

    @Override
    public final String readString() {
        return this.readString(this.readStringLength());
    }

    @Override
    public final int readIndex() {
        return this.readIntOfPrecision(cgmFile.getIndexPrecision());
    }

    @Override
    public final int readName() {
        return this.readIntOfPrecision(cgmFile.getNamePrecision());
    }

    @Override
    public final int readInt() {
        return this.readIntOfPrecision(cgmFile.getIntegerPrecision());
    }

    @Override
    public final String readFixedString() {
        int length = this.readStringLength();
        char[] chars = new char[length];
        for (int index = 0; index < length; index++) {
            chars[index] = this.readChar();
        }

        return StringUtils.fromChars(chars);
    }

    @Override
    public final String readFixedStringWithFallback(int startStringLength) {
        int length = this.readStringLength();
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            try {
                chars[i] = this.readChar();
            } catch (EndOfStreamException exception) {
                if (startStringLength < length) {
                    return StringUtils.fromChars(chars, 0, startStringLength);
                }
            }
        }

        return StringUtils.fromChars(chars);
    }

    @Override
    public final StructuredDataRecord readSDR() {
        StructuredDataRecord sdr = new StructuredDataRecord();

        int configLength = this.readStringLength();
        // Captured after the length prefix, so the size is counted from the first group's type
        // index. This local shadows the field of the same name.
        int currentArg = this.getCurrentArg();
        while (this.getCurrentArg() < currentArg + configLength) {
            int dataTypeIndex = this.readIndex();
            int numberOfItemsPerData = this.readInt();
            ItemList<Object> data = new ItemList<Object>();
            for (int i = 0; i < numberOfItemsPerData; i++) {
                switch (dataTypeIndex) {
                    case 1: // SdrType.StructuredDataRecord:
                        // A nested record is read by recursion. It reads its own length prefix and
                        // stops at its own end, leaving the cursor right after it.
                        data.addItem(this.readSDR());
                        break;
                    case 2: //SdrType.ColorIndex:
                        data.addItem(this.readColorIndex());
                        break;
                    case 3: // SdrType.ColorValue:
                        data.addItem(this.readColorValue().getValue());
                        break;
                    case 4: //SdrType.Name:
                        data.addItem(this.readName());
                        break;
                    case 5: //SdrType.Enumerated:
                        data.addItem(this.readEnum());
                        break;
                    case 6: // SdrType.Int:
                        data.addItem(this.readInt());
                        break;
                    case 7: //  SdrType.Float: not read
                        break;
                    case 8: // SdrType.Int8:
                        data.addItem(this.readSignedInt8());
                        break;
                    case 9: //  dataTypeIndex = SdrType.Int16:
                        data.addItem(this.readSignedInt16());
                        break;
                    case 10: //  dataTypeIndex = SdrType.Int32;
                        data.addItem(this.readSignedInt32());
                        break;
                    case 11: //SdrType.Index:
                        data.addItem(this.readIndex());
                        break;
                    case 12: //  case SdrType.Real:
                        data.addItem(this.readReal());
                        break;
                    case 13: //dataTypeIndex = SdrType.String:
                        data.addItem(this.readString());
                        break;
                    case 14: //  case SdrType.Char:
                        data.addItem(this.readString());
                        break;
                    case 15: //(datatypeIndex == SdrType.VC)
                        data.addItem(this.readVc());
                        break;
                    case 16: //case SdrType.VDC:
                        data.addItem(this.readVdc());
                        break;
                    case 17: //case SdrType.DirectColor:
                        data.addItem(this.readColorValue().getValue());
                        break;
                    case 18: //  case SdrType.UInt8:
                        data.addItem(this.readUInt8Value());
                        break;
                    case 19: // SdrType.UInt32:
                        data.addItem(this.readUInt32());
                        break;
                    // dataTypeIndex = Bit Stream;
                    case 20:
                        throw new CadFormatException("ReadSDR- bit stream");
                    // dataTypeIndex = Color List:
                    case 21:
                        throw new CadFormatException("ReadSDR - color list");
                    // dataTypeIndex = SdrType.UInt16:
                    case 22:
                        data.addItem(this.readUInt16());
                        break;
                    // A type index outside 1..22 raises OverflowException2 with the index rendered
                    // as a StructuredDataType name. The caller's catch blocks then record it as a
                    // Fatal message.
                    default:
                        throw new OverflowException2(StringUtils.concat(new String[]{"ReadSDR()-unsupported dataTypeIndex ",
                                EnumHelper.toString(StructuredDataRecord.StructuredDataType.class, dataTypeIndex)}));
                }
            }

            // Stores one group: its type index, declared count and decoded items.
            sdr.setValues(dataTypeIndex, numberOfItemsPerData, data);
        }

        return sdr;
    }

    /**
     * Passes when every parameter byte was consumed. It also passes when the cursor is still on
     * byte 0 with bits taken, for example a command whose single byte was read with readBits(4),
     * leaving currentArg 0 and bitOffset 4.
     */
    protected final void ensureAllArgumentsWereRead() {
        Command.assert_(this.getCurrentArg() == this.arguments.length || this.getCurrentArg() == 0 && bitOffset > 0, this.buildErrorMessage());
    }

    @Override
    public final Command readEmbeddedCommand() {
        // -----            -----        -------------------------------------------
        // Bit-           Number of     Content
        // offset         bits
        // -----            -----        -------------------------------------------
        // 0                16            Element ID and Parameter List length:

        // First like position 0 in bit stream  - the four-bit Class value.

        // Second  like position 4 in bit stream  - the seven-bit Element ID value.

        // Third            like position 11 in bit stream - the five-bit PARAMETER LIST LENGTH (PLI) value.
        int commandHeader = this.readUInt16();
        int elementClass = (commandHeader >> 12);
        int commandId = (commandHeader >> 5) & 0X7F;
        int argLength = commandHeader & 0X1F;

        // A length field of 31 means the real length is in the next 16-bit word. Bit 15 of that
        // word marks partitioned data, which this path rejects with an assertion.
        if (argLength == 0X1F) {
            argLength = this.readUInt(16);
            // is 15 bit partitioned flag;
            Command.assert_((argLength & 0X8000) == 0, "partitioned data is not supported");
        }

        Command oldCommand = this.command;
        this.command = commandFactory.createCommand(commandId, elementClass, cgmFile);
        // The embedded parameters are copied out of the outer arguments with readByte, so the
        // outer cursor moves past them before the arguments are swapped.
        byte[] commandArgs = new byte[argLength];
        int i = 0;
        while (i < argLength) {
            commandArgs[i++] = this.readByte();
        }

        // The outer cursor is saved only after the copy, so the outer command resumes right after
        // the embedded parameters.
        int currentArgTemp = this.getCurrentArg();
        this.setCurrentArg(0);
        byte[] oldArguments = this.arguments;
        this.arguments = commandArgs;
        // The catch order matters: the two specific exception types must come before
        // RuntimeException to be recorded as Unsupported and Unimplemented rather than Fatal.
        // Unlike readCommand, no check that all arguments were read follows.
        try {
            this.command.readFromBinary(this);
        } catch (UnsupportedOperationException exception) {
            this.messages.add(new Message(Severity.Unsupported, ClassCode.values()[elementClass], commandId, exception.getMessage(), this.command.toString()));
        } catch (CadFormatException exception) {
            this.messages.add(new Message(Severity.Unimplemented, ClassCode.values()[elementClass], commandId, exception.getMessage(), this.command.toString()));
        } catch (RuntimeException exception) {
            this.messages.add(new Message(Severity.Fatal, ClassCode.values()[elementClass], commandId, exception.getMessage(), this.command.toString()));
        }

        // Restores the outer command, arguments and cursor so the outer command's decoding
        // continues where it stopped.
        Command embeddedCommand = this.command;
        this.command = oldCommand;
        this.arguments = oldArguments;
        this.setCurrentArg(currentArgTemp);
        // Applied to the restored outer arguments. It skips to an even byte index so the next
        // field starts on a 16-bit word boundary.
        this.alignOnWord();
        return embeddedCommand;
    }

    private Command readCommand() {
        // -----            -----        -------------------------------------------
        // Bit-           Number of     Content
        // offset         bits
        // -----            -----        -------------------------------------------
        // 0                16            Element ID and Parameter List length:

        // First like position 0 in bit stream  - the four-bit Class value.

        // Second like position 4 in bit stream - the seven-bit Element ID value.

        // Third              like position 11 in bit stream- the five-bit PARAMETER LIST LENGTH (PLI) value.
        int commandHeader;
        try {
            // Two raw bytes make a big-endian header. If either read throws ContextFactory, the
            // method returns null, which readCommands takes as the end of the metafile.
            commandHeader = ((this.stream.readRawByte() & 0XFF) << 8) | (this.stream.readRawByte() & 0XFF);
            commandHeader &= 0XFFFF;
        } catch (ContextFactory exception) {
            return null;
        }

        int elementClass = (commandHeader >> 12);
        int commandId = (commandHeader >> 5) & 0X7F;
        int argLength = commandHeader & 0X1F;

        // The previous command, arguments and cursor are saved before the new command's state is
        // set up, and they are put back once this command is decoded.
        Command oldCommand = this.command;
        byte[] oldArguments = this.arguments;
        int currentArgTemp = this.getCurrentArg();
        this.command = commandFactory.createCommand(commandId, elementClass, cgmFile);
        this.arguments = null;
        this.setCurrentArg(0);
        // The whole parameter list, including partitions and the pad byte, is taken from the
        // stream before decoding. Even a failed decode therefore leaves the stream at the next
        // header.
        readArgumentData(argLength, stream);

        try {
            this.command.readFromBinary(this);
        } catch (UnsupportedOperationException exception) {
            this.messages.add(new Message(Severity.Unsupported, ClassCode.values()[elementClass],
                    commandId, exception.getMessage(), this.command.toString()));
            // Moves the cursor to the end, so the check below passes and the rest of a partly
            // decoded parameter list is skipped.
            this.readArgumentEnd();
        } catch (CadFormatException exception) {
            this.messages.add(new Message(Severity.Unimplemented, ClassCode.values()[elementClass], commandId,
                    exception.getMessage(), this.command.toString()));
            this.readArgumentEnd();
        } catch (RuntimeException exception) {
            this.readArgumentEnd();
            // A RuntimeException whose message equals this exact literal is rethrown instead of
            // being recorded. Every other runtime failure becomes a Fatal message after the cursor
            // is moved to the end.
            if ("FluentAssertions".equals(exception.getMessage())){
                throw exception;
            }

            this.messages.add(new Message(Severity.Fatal, ClassCode.values()[elementClass],
                    commandId, exception.getMessage(), this.command.toString()));
        }

        // Leftover parameter bytes make the assertion fail. The exception propagates out of
        // readCommands, except for METAFILE_DEFAULTS_REPLACEMENT in the metafile descriptor class,
        // whose remaining bytes are skipped.
        try {
            this.ensureAllArgumentsWereRead();
        } catch (RuntimeException exception) {
            // unread arguments are tolerated only for the Metafile Defaults Replacement command
            if (elementClass != ClassCode.MetafileDescriptorElements.ordinal() ||
                    commandId != MetaFileDescriptorElement.METAFILE_DEFAULTS_REPLACEMENT.ordinal()) {
                throw exception;
            }

            this.readArgumentEnd();
        }

        // Restores the saved state. At top level these are usually the values left by the previous
        // iteration.
        Command readCommand = this.command;
        this.command = oldCommand;
        this.arguments = oldArguments;
        this.setCurrentArg(currentArgTemp);
        return readCommand;
    }

    @Override
    public final void unsupported(String message) {
        if (this.command != null) {
            this.messages.add(new Message(Severity.Unsupported, this.command.getElementClass(),
                    this.command.getElementId(), message, this.command.toString()));
        } else {
            this.messages.add(new Message(Severity.Unsupported,
                    ClassCode.values()[0], 0, message, ""));
        }
    }

    private void reportUnsupported(String message) {
        this.unsupported(message);
    }

    /**
     * Builds the assertion text from a stack frame of the current thread plus the command class
     * and file name. Any Throwable while reading the stack leaves the location empty instead of
     * failing the read.
     */
    private String buildErrorMessage() {
        String sourceLocation = "";
        try {
            StackTraceElement stackTrace[] = Thread.currentThread().getStackTrace();
            sourceLocation = String.format("LineNumber : %s, ClassName : %s, MethodName : %s, SourceLocation : %s",
                    stackTrace[1].getLineNumber(), stackTrace[1].getClassName(), stackTrace[1].getMethodName(), stackTrace[1].getFileName());
        } catch (Throwable ignored) {
        }
        if (this.command != null) {
            return String.format("Error on %s in %s command for file '%s'!", sourceLocation, this.command.getClass().getName(), cgmFile.getName());
        }

        return String.format("Error on %s command for file '%s'!", sourceLocation, cgmFile.getName());
    }

    /**
     * A length field of 0x1F selects the long, partitioned form. Any other value is the exact byte
     * count, from 0 to 30.
     */
    private void readArgumentData(int argLength, ByteStreamReader stream1) {
        if (argLength != 0x1F) {
            readFixedArgument(argLength, stream1);
        } else {
            readPartitionedArguments(stream1);
        }
    }

    /**
     * Each partition starts with a 16-bit word: bit 15 says another partition follows, and the low
     * 15 bits give this partition's byte count. For example, 0x8003 means three data bytes, a pad
     * byte, then another partition header.
     */
    private void readPartitionedArguments(ByteStreamReader stream1) {
        int partLength;
        boolean nextPartFlag;
        int index = 0;
        do {
            partLength = readPartLength(stream1);
            if (partLength == -1) {
                break;
            }
            // bit 15 set means another partition follows
            nextPartFlag = (partLength & 0x8000) != 0;
            // Clears the continuation bit so that only the byte count is left.
            partLength &= ~0x8000;

            // append this partition to the data read so far
            byte[] combined = new byte[index + partLength];
            // On the first partition arguments is null, because readCommand cleared it. On later
            // partitions, the index bytes gathered so far are copied into the larger array.
            if (arguments != null) {
                System.arraycopy(arguments, 0, combined, 0, index);
            }
            arguments = combined;
            for (int i = 0; i < partLength; i++) {
                arguments[index++] = stream1.readRawByte();
            }
            // Partitions of odd length are followed by one pad byte, so the next header starts on
            // a 16-bit boundary.
            if (partLength % 2 == 1) {
                stream1.readRawByte();
            }
        } while (nextPartFlag);
    }

    /**
     * Allocates exactly argLength bytes. After an odd length a pad byte is skipped, and a missing
     * pad at the end of the stream is tolerated.
     */
    private void readFixedArgument(int argLength, ByteStreamReader stream1) {
        arguments = new byte[argLength];
        for (int i = 0; i < argLength; i++) {
            arguments[i] = stream1.readRawByte();
        }
        if (argLength % 2 == 1) {
            try {
                stream1.readRawByte();
            } catch (ContextFactory ignored) {
            }
        }
    }

    /**
     * Combines two big-endian bytes into a value from 0 to 65535, so the continuation flag is in
     * bit 15 of the result.
     */
    private int readPartLength(ByteStreamReader inputStream) {
        return ((inputStream.readRawByte() & 0xFF) << 8) | ((inputStream.readRawByte() & 0xFF));
    }

    /**
     * If any read fails partway, the catch returns the full-length array, with unread positions
     * left as '\0'.
     */
    protected final String readString(int length) {
        char[] chars = new char[length];
        try {
            int i = 0;

            while (i < length) {
                chars[i] = (char) this.readByte();
                i++;
            }

            return StringUtils.fromChars(chars, 0, length);
        } catch (RuntimeException exception) {
            return StringUtils.fromChars(chars);
        }
    }

    @Override
    public final byte readByte() {
        this.alignToByte();
        Command.assert_(this.getCurrentArg() < this.arguments.length, this.buildErrorMessage());
        byte result = this.arguments[this.getCurrentArg()];
        this.currentArg++;
        return result;
    }

    protected final char readChar() {
        this.alignToByte();
        Command.assert_(this.getCurrentArg() < this.arguments.length, this.buildErrorMessage());
        char result = (char) (this.arguments[this.getCurrentArg()] & 0xFF);
        this.currentArg++;
        return result;
    }

    /**
     * The mask makes the result 0..255; a byte of 0xFF returns 255.
     */
    protected final int readSignedInt8() {
        return this.readByte() & 0XFF;
    }

    /**
     * Big-endian, with the cast to short sign-extending the result. Bytes 0xFF 0xFE give 0xFFFE,
     * which is -2, while 0x00 0x05 gives 5.
     */
    protected final int readSignedInt16() {
        this.alignToByte();
        Command.assert_((this.getCurrentArg() + 1) < this.arguments.length, this.buildErrorMessage());
        int index = this.getCurrentArg();
        short result = (short) (((this.arguments[index++] & 0xFF) << 8) + (this.arguments[index++] & 0xFF) & 0xFFFF);
        this.setCurrentArg(index);
        return result;
    }

    /**
     * The 24-bit result is masked and not sign-extended, so bytes 0xFF 0xFF 0xFF give 16777215.
     */
    protected final int readSignedInt24() {
        this.alignToByte();
        Command.assert_((this.getCurrentArg() + 2) < this.arguments.length, this.buildErrorMessage());
        int index = this.getCurrentArg();
        int result = (((this.arguments[index++] & 0xFF) << 16) + ((this.arguments[index++] & 0xFF) << 8) + (this.arguments[index++] & 0xFF)) & 0xFFFFFF;
        this.setCurrentArg(index);
        return result;
    }

    /**
     * Big-endian, and the int overflow carries the sign, so bytes 0xFF 0xFF 0xFF 0xFF give -1.
     */
    protected final int readSignedInt32() {
        this.alignToByte();
        Command.assert_((this.getCurrentArg() + 3) < this.arguments.length, this.buildErrorMessage());
        int index = this.getCurrentArg();
        int result = (((this.arguments[index++] & 0xFF) << 24) + ((this.arguments[index++] & 0xFF) << 16) + ((this.arguments[index++] & 0xFF) << 8) + (this.arguments[index++] & 0xFF));
        this.setCurrentArg(index);
        return result;
    }

    @Override
    public final int readArgumentEnd() {
        this.setCurrentArg(this.getArgumentsCount());
        return this.getArgumentsCount();
    }

    @Override
    public final int sizeOfInt() {
        return cgmFile.getIntegerPrecision() / 8;
    }

    /**
     * Only 8, 16, 24 and 32 bits are decoded. Any other precision is reported as unsupported and
     * read as 16 bits, so the following fields may shift.
     */
    private int readIntOfPrecision(int precision) {
        this.alignToByte();
        if (precision == 8) {
            return this.readSignedInt8();
        } else if (precision == 16) {
            return this.readSignedInt16();
        } else if (precision == 24) {
            return this.readSignedInt24();
        } else if (precision == 32) {
            return this.readSignedInt32();
        } else {
            this.reportUnsupported(StringUtils.concat(new String[]{"unsupported integer precision ", NumberParser.format(precision)}));
            return this.readSignedInt16();
        }
    }

    @Override
    public final int readUInt(int precision) {
        if (precision == 1) {
            return this.readUInt1();
        } else if (precision == 2) {
            return this.readUInt2();
        } else if (precision == 4) {
            return this.readUInt4();
        } else if (precision == 8) {
            return this.readUInt8Value();
        } else if (precision == 16) {
            return this.readUInt16();
        } else if (precision == 24) {
            return this.readUInt24();
        } else if (precision == 32) {
            return this.readUInt32();
        } else {
            this.reportUnsupported(StringUtils.concat(new String[]{"unsupported uint precision ", NumberParser.format(precision)}));
            return this.readUInt8Value();
        }
    }

    /**
     * Reuses the signed read, so values of 2^31 and above come back negative. readFixedPoint32
     * masks with 0xFFFFFFFFL to get the unsigned value back.
     */
    private int readUInt32() {
        return this.readSignedInt32();
    }

    private int readUInt24() {
        return this.readSignedInt24();
    }

    /**
     * With two bytes left it returns the big-endian value 0..65535. With one byte left it returns
     * that byte alone, and with none the assertion fails.
     */
    private int readUInt16() {
        this.alignToByte();
        if ((this.getCurrentArg() + 1) < this.arguments.length) {
            int index = this.getCurrentArg();
            int result = (((this.arguments[index++] & 0xFF) << 8)) + (this.arguments[index++] & 0xFF);
            this.setCurrentArg(index);
            return result;
        } else if (this.getCurrentArg() < this.arguments.length) {
            int index = this.getCurrentArg();
            int result = (this.arguments[index++] & 0xFF);
            this.setCurrentArg(index);
            return result;
        }

        Command.assert_(false, this.buildErrorMessage());
        return 0;
    }

    private int readUInt8Value() {
        return this.readSignedInt8();
    }

    private int readUInt4() {
        return this.readBits(4);
    }

    private int readUInt2() {
        return this.readBits(2);
    }

    private int readUInt1() {
        return this.readBits(1);
    }

    /**
     * Takes bits most-significant first and requires bitOffset + count <= 8. For byte 0xB4 (1011
     * 0100) at bitOffset 0, readBits(4) gives offset 4, mask 0xF0 and result 11; a second
     * readBits(4) gives 4, reaches bitOffset 8 and advances to the next byte.
     */
    private int readBits(int count) {
        Command.assert_(this.getCurrentArg() < this.arguments.length, this.buildErrorMessage());
        int offset = 8 - count - this.bitOffset;
        int result = ((this.arguments[this.getCurrentArg()] & 0xFF) & (((1 << count) - 1) << offset)) >> offset;
        this.bitOffset += count;
        if ((this.bitOffset % 8) == 0) {
            // the byte is used up; continue with the next one
            this.bitOffset = 0;
            this.setCurrentArg(this.getCurrentArg() + 1);
        }
        return result;
    }

    @Override
    public final boolean readBool() {
        return this.readEnum() != 0;
    }

    @Override
    public final double readVdc() {
        if (cgmFile.getVDCType() == VdcType.Type.Real) {
            Precision precision = cgmFile.getVDCRealPrecision();
            if (precision == Precision.Fixed_32) {
                return this.readFixedPoint16();
            } else if (precision == Precision.Fixed_64) {
                return this.readFixedPoint32();
            } else if (precision == Precision.Floating_32) {
                return this.readFloatingPoint32();
            } else if (precision == Precision.Floating_64) {
                return this.readFloatingPoint64();
            } else {
                this.reportUnsupported(StringUtils.concat(new String[]{"ReadVdc - unsupported precision ", precision.toString()}));
                return this.readFixedPoint16();
            }
        } else {
            int precision = cgmFile.getVDCIntegerPrecision();
            if (precision == 16) {
                return this.readSignedInt16();
            } else if (precision == 24) {
                return this.readSignedInt24();
            } else if (precision == 32) {
                return this.readSignedInt32();
            } else {
                this.reportUnsupported(StringUtils.concat(new String[]{"ReadVdc - unsupported precision ", NumberParser.format(precision)}));
                return this.readSignedInt16();
            }
        }
    }

    /**
     * Byte width of one VDC value, from the VDC type and precision; 16-bit integer VDCs give 2.
     * Any combination not handled gives 1.
     */
    protected final int sizeOfVdc() {
        if (cgmFile.getVDCType() == VdcType.Type.Integer) {
            return cgmFile.getVDCIntegerPrecision() / 8;
        } else if (cgmFile.getVDCType() == VdcType.Type.Real) {
            Precision precision = cgmFile.getVDCRealPrecision();
            if (precision == Precision.Fixed_32) {
                return this.sizeOfFixed32();
            } else if (precision == Precision.Fixed_64) {
                return this.sizeOfFixed64();
            } else if (precision == Precision.Floating_32) {
                return this.sizeOfFloat32();
            } else if (precision == Precision.Floating_64) {
                return this.sizeOfFloat64();
            }
        }
        return 1;
    }

    /**
     * In MM and PHYDEVCOORD viewport modes the value is an integer at integer precision. Every
     * other mode reads a real.
     */
    protected final VC readVc() {
        VC result = new VC();
        switch (cgmFile.getDeviceViewportSpecificationMode()) {
            case MM:
            case PHYDEVCOORD:
                result.setValueInt(readInt());
                break;
            default:
                result.setValueReal(readReal());
        }

        return result;
    }

    @Override
    public final ViewportPoint readViewportPoint() {
        ViewportPoint viewportPoint = new ViewportPoint();
        viewportPoint.setFirstPoint(this.readVc());
        viewportPoint.setSecondPoint(this.readVc());
        return viewportPoint;
    }

    @Override
    public final double readReal() {
        Precision precision = cgmFile.getRealPrecision();
        if (precision == Precision.Fixed_32) {
            return this.readFixedPoint16();
        } else if (precision == Precision.Fixed_64) {
            return this.readFixedPoint32();
        } else if (precision == Precision.Floating_32) {
            return this.readFloatingPoint32();
        } else if (precision == Precision.Floating_64) {
            return this.readFloatingPoint64();
        } else {
            this.reportUnsupported(StringUtils.concat(new String[]{"ReadReal unsupported real precision ", precision.toString()}));
            return this.readFixedPoint16();
        }
    }

    /**
     * Only fixed-point precisions are accepted. A floating precision is reported and then read as
     * 16.16 fixed point anyway.
     */
    protected final double readFixedPoint() {
        Precision precision = cgmFile.getRealPrecision();
        if (precision == Precision.Fixed_32) {
            return this.readFixedPoint16();
        } else if (precision == Precision.Fixed_64) {
            return this.readFixedPoint32();
        } else {
            this.reportUnsupported(StringUtils.concat(new String[]{"ReadFixedPoint - unsupported real precision ", precision.toString()}));
            return this.readFixedPoint16();
        }
    }

    @Override
    public final double readFloatingPoint() {
        Precision precision = cgmFile.getRealPrecision();
        if (precision == Precision.Floating_32) {
            return this.readFloatingPoint32();
        } else if (precision == Precision.Floating_64) {
            return this.readFloatingPoint64();
        } else {
            return this.readFloatingPoint32();
        }
    }

    /**
     * A signed 16-bit whole part followed by an unsigned 16-bit fraction. Words 0x0003 0x4000 give
     * 3 + 16384/65536 = 3.25, and 0xFFFE 0x8000 give -2 + 0.5 = -1.5.
     */
    private double readFixedPoint16() {
        return this.readSignedInt16() + (this.readUInt16() / FIXED_POINT_16_DIVISOR);
    }

    private int sizeOfFixed32() {
        return 4;
    }

    /**
     * The same layout as the 16.16 form, using 32-bit whole and fraction words scaled by 2^32.
     */
    private double readFixedPoint32() {
        return this.readSignedInt32() + ((this.readUInt32() & 0xFFFFFFFFL) / FIXED_POINT_32_DIVISOR);
    }

    private int sizeOfFixed64() {
        return 8;
    }

    @Override
    public final double readFloatingPoint32() {
        // Four bytes are assembled big-endian into an int, and ByteArrayUtil turns that into a
        // float.
        this.alignToByte();
        int argInt = 0;
        int len = 4;
        for (int i = 0; i < len; i++) {
            argInt <<= 8;
            argInt |= this.readChar();
        }

        float result = ByteArrayUtil.readFloat(ByteArrayUtil.toBytes(argInt), 0);
        if (result == -5.1034731995969196E-012) {
            result = 0;
        }

        return HandleParser.normalize(DoubleParser.fromFloat(result));
    }

    private int sizeOfFloat32() {
        return 4;
    }

    /**
     * readChar yields 0..255, so OR-ing each byte into the shifted long never sign-extends. The 8
     * big-endian bytes become IEEE 754 double bits.
     */
    private double readFloatingPoint64() {
        this.alignToByte();
        long argLong = 0;
        for (int i = 0; i < 8; i++) {
            argLong <<= 8;
            argLong |= this.readChar();
        }

        return ByteArrayUtil.bitsToDouble(argLong);
    }

    private int sizeOfFloat64() {
        return 8;
    }

    /**
     * Two bytes, matching the 16-bit word that readEnum reads.
     */
    @Override
    public final int sizeOfEnum() {
        return 2;
    }

    @Override
    public final CgmPoint readPoint() {
        return new CgmPoint(this.readVdc(), this.readVdc());
    }

    @Override
    public final int sizeOfPoint() {
        return this.sizeOfVdc() * 2;
    }

    @Override
    public final int readColorIndex() {
        return this.readUInt(cgmFile.getColourIndexPrecision());
    }

    @Override
    public final int readColorIndex(int colourIndexPrecision) {
        return this.readUInt(colourIndexPrecision == -1 ? cgmFile.getColourIndexPrecision() : colourIndexPrecision);
    }

    @Override
    public final CgmColor readColor() {
        return this.readColor(-1);
    }

    @Override
    public final CgmColor readColor(int colourIndexPrecision) {
        CgmColor result = new CgmColor();
        if (cgmFile.getColourSelectionMode() == ColourSelectionMode.Type.DIRECT) {
            result.setDirectColor(this.readColorValue().getValue());
        } else if (cgmFile.getColourSelectionMode() == ColourSelectionMode.Type.INDEXED) {
            result.setColorIndex(this.readColorIndex(colourIndexPrecision));
        }

        return result;
    }

    private void alignToByte() {
        // Only acts when readBits has left a partly used byte, which it skips whole. An aligned
        // cursor is left as it is.
        if ((this.bitOffset % 8) != 0) {
            this.bitOffset = 0;
            this.setCurrentArg(this.getCurrentArg() + 1);
        }
    }

    /**
     * One byte gives lengths 0..254. The value 255 means the real length follows as a 16-bit word,
     * so 0x05 gives 5 and 0xFF 0x01 0x2C gives 300.
     */
    private int readStringLength() {
        int length = this.readUInt8Value();
        if (length == 0xFF) {
            length = this.readUInt16();
            if ((length & 0x10000) != 0) {
                length = (length << 16) | this.readUInt16();
            }
        }

        return length;
    }

    @Override
    public final Color readDirectColor() {
        return CadColor.toAwtColor(this.readColorValue());
    }

    @Override
    public final CadColor readColorValue() {
        int colorPrecision = cgmFile.getColourPrecision();
        int colorModel = cgmFile.getColourModel();
        if (colorModel == 1) //RGB
        {
            // Arguments are evaluated left to right, so components are read in red, green, blue
            // order.
            int rgb[] = this.readRgbValues(this.readUInt(colorPrecision), this.readUInt(colorPrecision),
                    this.readUInt(colorPrecision));
            return CadColor.fromRgb(rgb[0], rgb[1], rgb[2]);
        } else if (colorModel == 2) //CIELAB
        {
            reportUnsupported("ReadDirectColor - unsupported CIELAB");
            this.readUInt(colorPrecision);
            this.readUInt(colorPrecision);
            this.readUInt(colorPrecision);
            return CadColor.defaultColor();
        } else if (colorModel == 3) //CIELUV
        {
            reportUnsupported("ReadDirectColor - unsupported CIELUV");
            this.readUInt(colorPrecision);
            this.readUInt(colorPrecision);
            this.readUInt(colorPrecision);
            return CadColor.defaultColor();
        } else if (colorModel == 4) //CMYK-SUPPORT
        {
            float cmyk[] = new float[4];
            cmyk[0] = this.readUInt(colorPrecision);
            cmyk[1] = this.readUInt(colorPrecision);
            cmyk[2] = this.readUInt(colorPrecision);
            cmyk[3] = this.readUInt(colorPrecision);

            reportUnsupported("ReadDirectColor- unsupported CMYK SUPPORT");
            // Each channel is computed as 255 * (1 - C) * (1 - K), using the raw component values
            // read above.
            return CadColor.fromRgb((int) (255 * (1.0f - cmyk[0]) * (1.0f - cmyk[3])),
                    (int) (255 * (1.0f - cmyk[1]) * (1.0f - cmyk[3])),
                    (int) (255 * (1.0f - cmyk[2]) * (1.0f - cmyk[3])));
        } else if (colorModel == 5) //RGB_RELATED
        {
            reportUnsupported("ReadDirectColor- unsupported RGB_RELATED");
            this.readUInt(colorPrecision);
            this.readUInt(colorPrecision);
            this.readUInt(colorPrecision);
            return CadColor.defaultColor();
        } else {
            reportUnsupported("unsupported color mode {model}");
            return CadColor.defaultColor();
        }
    }

    @Override
    public final int sizeOfDirectColor() {
        int colourPrecision = cgmFile.getColourPrecision();
        if (cgmFile.getColourModel() == 1) // RGB
        {
            return (3 * colourPrecision) / 8;
        }

        reportUnsupported(this.buildErrorMessage());

        return 0;
    }

    /**
     * Clamps each component to the file's colour value extent, then scales it to 0..255. With
     * extent 0..1023, a value of 512 becomes 255 * 512 / 1023 = 127 with integer division. The
     * assertion requires min and max to differ on every channel before normalizeColor divides by
     * their difference.
     */
    private int[] readRgbValues(int red, int green, int blue) {
        int minimums[] = cgmFile.getColourValueExtentMinimumColorValueRGB();
        int maximums[] = cgmFile.getColourValueExtentMaximumColorValueRGB();
        int red1 = this.clampColorValue(red, minimums[0], maximums[0]);
        int green1 = this.clampColorValue(green, minimums[1], maximums[1]);
        int blue1 = this.clampColorValue(blue, minimums[2], maximums[2]);
        Command.assert_(minimums[0] != maximums[0] && minimums[1] != maximums[1] && minimums[2] != maximums[2], this.buildErrorMessage());

        return new int[]{this.normalizeColor(red1, minimums[0], maximums[0]),
                this.normalizeColor(green1, minimums[1], maximums[1]),
                this.normalizeColor(blue1, minimums[2], maximums[2])};
    }

    /**
     * Integer arithmetic truncates toward zero, so the minimum maps to 0 and the maximum to 255.
     */
    private int normalizeColor(int arg, int min, int max) {
        return (255 * (arg - min)) / (max - min);
    }

    /**
     * Limits the value to min..max before scaling, so out-of-range input becomes 0 or 255.
     */
    private int clampColorValue(int value, int min, int max) {
        return MathUtils.max(MathUtils.min(value, max), min);
    }

    @Override
    public final double readSizeSpecification(SpecificationMode specificationMode) {
        return specificationMode == SpecificationMode.ABS ? this.readVdc() : this.readReal();
    }

    /**
     * A stored precision of 0 means use the file's default: the colour index precision in indexed
     * mode, or the direct colour precision otherwise.
     */
    protected final int readLocalColorPrecicion() {
        int colorPrecision = this.readInt();
        if (colorPrecision == 0) {
            if (cgmFile.getColourSelectionMode() == ColourSelectionMode.Type.INDEXED) {
                colorPrecision = cgmFile.getColourIndexPrecision();
            } else {
                colorPrecision = cgmFile.getColourPrecision();
            }
        }
        return colorPrecision;
    }

    @Override
    public final void alignOnWord() {
        if (this.getCurrentArg() >= this.arguments.length) {
            return;
        }

        if (((this.getCurrentArg() % 2) == 0) && (bitOffset > 0)) {
            this.bitOffset = 0;
            this.setCurrentArg(this.getCurrentArg() + 2);
        } else if ((this.getCurrentArg() % 2) == 1) {
            this.bitOffset = 0;
            this.setCurrentArg(this.getCurrentArg() + 1);
        }
    }

}
