package com.belvovio.comparison.internal.render.core.pdf;

import com.belvovio.comparison.internal.document.BoundingRect;
import com.belvovio.comparison.internal.document.DocumentMetadata;
import com.belvovio.comparison.internal.document.PdfDocument;
import com.belvovio.comparison.internal.document.ZItemCollection;
import com.belvovio.comparison.internal.ported.runtime.pd.system.collections.ActionList;
import com.belvovio.comparison.internal.ported.runtime.pd.system.collections.ValueList;
import com.belvovio.comparison.internal.ported.runtime.pd.system.globalization.Culture;
import com.belvovio.comparison.internal.ported.runtime.pd.system.globalization.NumberFormatInfo;
import com.belvovio.comparison.internal.ported.runtime.pd.system.interop.CssUtils;
import com.belvovio.comparison.internal.ported.runtime.pd.system.io.ByteWriter;
import com.belvovio.comparison.internal.ported.runtime.pd.system.io.FileSpec;
import com.belvovio.comparison.internal.ported.runtime.pd.system.io.FileStream;
import com.belvovio.comparison.internal.ported.runtime.pd.system.io.MemoryStream;
import com.belvovio.comparison.internal.ported.runtime.pd.system.io.PdfObjectFactory;
import com.belvovio.comparison.internal.ported.runtime.pd.system.lang.types.ArrayHelper;
import com.belvovio.comparison.internal.ported.runtime.pd.system.lang.types.CssParser;
import com.belvovio.comparison.internal.ported.runtime.pd.system.lang.types.MathHelper;
import com.belvovio.comparison.internal.ported.runtime.pd.system.lang.types.NumberFormatter;
import com.belvovio.comparison.internal.ported.runtime.pd.system.lang.types.PdfException;
import com.belvovio.comparison.internal.ported.runtime.pd.system.lang.types.StringUtils;
import com.belvovio.comparison.internal.ported.runtime.pd.system.text.TextBuilder;

/**
 * Defines the functionality and state of a PdfWriter associated with an actual PDF document
 */
public abstract class PdfContentWriter extends PdfWriterBase {

    public boolean textSpacingApplied = false;
    public boolean pending = false;
    public ZItemCollection formFields;
    int pendingObjectNumber = -1;
    public DocumentMetadata currentFont;
    public int currentFontIndex = -1;
    /**
     * When set, clipToBoundingBox writes q plus a clip, and endTextBlock adds Q after ET.
     */
    public BoundingRect boundingBox;
    ActionList encodingBuffer = new ActionList();
    public ValueList tempOffsets = new ValueList();

    public final void setFont(String fontPath) {
        // A non-empty path opens a new target, and an empty one clears it.
        if (StringUtils.compare(fontPath, "", false, new Culture("")) != 0) {
            this.context.pathShape
                    = PdfObjectFactory.create(fontPath, 2);
        } else {
            this.context.pathShape = null;
        }
        // In file-stream mode the writer targets this memory stream and closeDocument later copies
        // it to pathShape. Otherwise writes go to pathShape directly.
        this.context.strokePaint = new MemoryStream();
        if (isFileStream()) {
            this.context.softMask = new ByteWriter(this.context.strokePaint);
        } else {
            this.context.softMask = new ByteWriter(this.context.pathShape);
        }

        // write resources based on streamOut
        ResourceWriterHelper.writeResources(this);
        // write annotations
        AnnotationHelper.writeAnnotations(this);
    }

    /**
     * A null or empty path leaves the current target untouched, and unlike setFont no writer is
     * rebuilt.
     */
    public final void setFontPath(String fontPath) {
        if (fontPath != null && fontPath.length() > 0) {
            this.context.pathShape = PdfObjectFactory.create(fontPath, 2);
        }
    }

    /**
     * Sets the stream.
     *
     * @param stream The stream.
     */
    public final void setSourceStream(FileSpec stream) {
        this.context.pathShape = CssUtils.cast(stream, FileStream.class);
        this.context.softMask = new ByteWriter(stream);

        // setPending(false) runs only when file-stream mode is on and the cast produced a target.
        if (isFileStream() && null != this.context.pathShape) {
            setPending(false);
        }

        // write resources based on streamOut
        ResourceWriterHelper.writeResources(this);
        // write annotations
        AnnotationHelper.writeAnnotations(this);
    }

    public final void closeDocument(PdfDocument document) {
        if (reserveOperator(2) == -1) {
            throw new IllegalStateException(" Close operation error.");
        }
        // With 64 on top of the operator stack, the cleanup, metadata and annotation steps are
        // skipped, but the output is still finished below.
        if (this.context.operatorStack[this.context.stackTop] != 64) {
            ReferenceCleaner.cleanReferences(this);

            // write metaData if needed
            XmpMetadataWriter.writeMetadataStream(this);

            // Attach annotations
            AnnotationHelper.attachAnnotations(document, this);

            // Linearization needs at least 3 entries in pageList, checked before any offsets are
            // rebuilt.
            if (this.linearized) {
                if (this.pageList.size() < 3) {
                    throw new PdfException("The number of pages less than 3 , document can not to be linearized !");
                }
                // One entry per object number 1..pageCount, taken from pageOffsets, which
                // writeObjectHeader fills by object number; slot 0 of pageOffsets is not read.
                this.objectOffsets = new ObjectOffsetEntry[this.resourceIndex.pageCount];
                for (int i = 0; i < ArrayHelper.wrap(this.objectOffsets).length(); i++) {
                    this.objectOffsets[i] = new ObjectOffsetEntry();
                    this.objectOffsets[i].index = i + 1;
                    this.objectOffsets[i].offset = this.resourceIndex.pageOffsets[i + 1];
                }

                // Sorts ascending by byte offset with a simple exchange sort, quadratic in the
                // object count. Each entry keeps its object number in index after it moves.
                for (int i = 0; i < ArrayHelper.wrap(this.objectOffsets).length(); i++) {
                    for (int j = i + 1; j < ArrayHelper.wrap(this.objectOffsets).length(); j++) {
                        if (this.objectOffsets[i].offset > this.objectOffsets[j].offset) {
                            ObjectOffsetEntry tempEntry = this.objectOffsets[i];
                            this.objectOffsets[i] = this.objectOffsets[j];
                            this.objectOffsets[j] = tempEntry;
                        }
                    }
                }
                // This check runs after the sort; with no entries the loops above simply do
                // nothing.
                if (ArrayHelper.wrap(this.objectOffsets).length() == 0) {
                    throw new PdfException("There is no byte in origin output stream, linearize error !");
                }
                // Each length is the gap to the next-higher offset; for example, offsets 15, 90
                // and 200 give lengths 75 and 110. The last entry's length is not set here.
                for (int i = 0; i < ArrayHelper.wrap(this.objectOffsets).length() - 1; i++) {
                    this.objectOffsets[i].length
                            = this.objectOffsets[i + 1].offset - this.objectOffsets[i].offset;
                }
            }

            // These tables are dropped only after the linearization step above has copied
            // pageOffsets into objectOffsets.
            if (this.getResourceIndex().pageOffsets != null) {
                this.getResourceIndex().pageOffsets = null;
            }
            if (this.getPageAttributes().objectIndex != null) {
                this.getPageAttributes().objectIndex = null;
            }
            if (this.getResourceIndex().offsets != null) {
                this.getResourceIndex().offsets = null;
            }
            if (this.getResourceIndex().names != null) {
                this.getResourceIndex().names = null;
            }
            if (this.getResourceIndex().count != 0) {
                this.getResourceIndex().count = 0;
            }
            OutlineList outlines = this.getOutlineList();
            if (outlines.first != null) {
                outlines.first = null;
            }
            if (outlines.last != null) {
                outlines.last = null;
            }
            if (outlines.root != null) {
                outlines.root = null;
            }
            if (outlines.title != null) {
                outlines.title = null;
            }
            if (outlines.mode != null) {
                outlines.mode = null;
            }
            if (outlines.isEmpty() != null) {
                // Insert a "Userinfo" node at the front of the list
                ListNode node = new ListNode();
                node.key = "Userinfo";
                node.value = null;
                node.next = outlines.head;
                outlines.head = node;
            }
            if (this.getImageResources().fontRefs != null) {
                this.getImageResources().fontRefs = null;
            }
            OutlineList outlineState = this.getOutlineList();
            outlineState.extra = null;
            outlineState.depth = 0;
            this.setDepth(1);
        }
        if (this.linearized) {
            ByteWriter lastStream = new ByteWriter(this.context.pathShape);
            // After the sort, objectOffsets[0] holds the lowest offset, so this copies every byte
            // written before the first object unchanged.
            byte[] content = new byte[this.objectOffsets[0].offset];
            // Linearizing reads back from the in-memory copy in strokePaint, not from the target
            // stream.
            this.context.strokePaint.seek(0L, 0);
            this.context.strokePaint.read(content, 0, this.objectOffsets[0].offset);
            lastStream.write(content, 0, ArrayHelper.wrap(content).length());

            int firstPageOffset = this.objectOffsets[0].offset;
            // Fixed byte sizes are added to the first object's offset. With firstPageOffset 15, 10
            // offset entries and no encryption, mainXrefOffset is 158 and hintOffset is 158 + 129
            // + 11 * 20 = 507. With 3 pages, L is 507 + 140 + 24 = 671.
            int mainXrefOffset = firstPageOffset + 143;
            long hintOffset = mainXrefOffset + 129 + (ArrayHelper.wrap(this.objectOffsets).length() + 1) * 20;
            if (this.encryptor != null) {
                hintOffset += 67L;
            }
            // Eight bytes per page, the same as the two 4-byte values per page written into the
            // hint stream below.
            long L = hintOffset + 140L + (this.pageList.size() << 3);

            // Output positions of the copied objects, indexed like objectOffsets. Entry 1 goes
            // first at L, then every entry after last_of_mainpage, then entries 2 through
            // last_of_mainpage. The copy loops further down write the bytes in exactly this order,
            // so the two must be changed together.
            long[] fileoffset = new long[ArrayHelper.wrap(this.objectOffsets).length()];
            long shared_length = 0;
            int last_of_mainpage = ((Integer) this.pageList.get_Item(this.pageList.size() - 1)).intValue();
            fileoffset[1] = L;
            long totalLength;
            if (ArrayHelper.wrap(this.objectOffsets).length() > last_of_mainpage + 1) {
                shared_length += this.entry(1L).length;
                fileoffset[last_of_mainpage + 1] = fileoffset[1] + this.entry(1L).length;
                for (int i = last_of_mainpage + 2; i < ArrayHelper.wrap(this.objectOffsets).length(); i++) {
                    shared_length += this.entry(i - 1).length;
                    fileoffset[i] = fileoffset[i - 1] + this.entry(i - 1).length;
                }
                shared_length += entry(ArrayHelper.wrap(this.objectOffsets).length() - 1).length;
                fileoffset[2] = fileoffset[ArrayHelper.wrap(this.objectOffsets).length() - 1] + this.entry(ArrayHelper.wrap(this.objectOffsets).length() - 1).length;
                for (int i = 3; i <= last_of_mainpage; i++) {
                    shared_length += this.entry(i - 1).length;
                    fileoffset[i] = fileoffset[i - 1] + this.entry(i - 1).length;
                }
                totalLength = shared_length + this.entry(last_of_mainpage).length;
            } else {
                for (int i = 2; i <= last_of_mainpage; i++) {
                    shared_length += this.entry(i - 1).length;
                    fileoffset[i] = fileoffset[i - 1] + this.entry(i - 1).length;
                }
                totalLength = shared_length + this.entry(last_of_mainpage).length;
            }

            // E is where the first page's object ends in the new layout, and pagelength[0] spans
            // from L to there.
            long E = fileoffset[((Integer) this.pageList.get_Item(0)).intValue()] + this.entry(((Integer) this.pageList.get_Item(0)).intValue()).length;
            long[] pagelength = new long[this.pageList.size()];
            int[] numberofobjects = new int[this.pageList.size()];
            pagelength[0] = E - L;
            // For example, pageList {4, 6, 9} with 12 offset entries gives 4 + 12 - 1 - 9 = 6
            // objects for the first page.
            numberofobjects[0] = ((Integer) this.pageList.get_Item(0)).intValue() + ArrayHelper.wrap(this.objectOffsets).length() - 1 - ((Integer) this.pageList.get_Item(this.pageList.size() - 1)).intValue();
            if (ArrayHelper.wrap(pagelength).length() > 1) {
                // Middle pages are measured between the starts of the objects that follow
                // consecutive pageList values. The last page instead ends at its own object's
                // offset plus its length.
                for (int i = 1; i < ArrayHelper.wrap(pagelength).length() - 1; i++) {
                    pagelength[i] = fileoffset[((Integer) this.pageList.get_Item(i)).intValue() + 1] - fileoffset[((Integer) this.pageList.get_Item(i - 1)).intValue() + 1];
                    numberofobjects[i] = ((Integer) this.pageList.get_Item(i)).intValue() - ((Integer) this.pageList.get_Item(i - 1)).intValue();
                }
                pagelength[ArrayHelper.wrap(pagelength).length() - 1] = fileoffset[((Integer) this.pageList.get_Item(ArrayHelper.wrap(pagelength).length() - 1)).intValue()] + this.entry(((Integer) this.pageList.get_Item(ArrayHelper.wrap(pagelength).length() - 1)).intValue()).length - fileoffset[((Integer) this.pageList.get_Item(ArrayHelper.wrap(pagelength).length() - 1 - 1)).intValue() + 1];
                numberofobjects[ArrayHelper.wrap(pagelength).length() - 1] = ((Integer) this.pageList.get_Item(ArrayHelper.wrap(pagelength).length() - 1)).intValue() - ((Integer) this.pageList.get_Item(ArrayHelper.wrap(pagelength).length() - 1 - 1)).intValue();
            }

            // T is the position just past the copied objects; for example, L 671 plus 5000 copied
            // bytes gives T 5671 and fileLength 5741. T is also written as /Prev.
            long T = L + totalLength;
            long fileLength = T + 70L;

            // first linear data

            writeLine(lastStream, StringUtils.concat(new String[]{formatOffset(ArrayHelper.wrap(this.objectOffsets).length()), " 0 obj\n"}));
            // formatOffset pads every number to 10 characters, so the byte count of these lines
            // does not change with the values, as long as they fit in 10 digits.
            writeLine(lastStream, "<< /Linearized   1\n");
            writeLine(lastStream, StringUtils.concat(new String[]{"/L ", formatOffset(fileLength), "\n"}));
            writeLine(lastStream, StringUtils.concat(new String[]{"/H [", formatOffset(hintOffset), formatOffset(140 + (this.pageList.size() << 3)), "]\n"}));
            writeLine(lastStream, "/O          4\n");
            writeLine(lastStream, StringUtils.concat(new String[]{"/E ", formatOffset(E), "\n"}));
            writeLine(lastStream, StringUtils.concat(new String[]{"/N ", formatOffset(this.pageList.size()), "\n"}));
            writeLine(lastStream, StringUtils.concat(new String[]{"/T ", formatOffset(T), "\n"}));
            writeLine(lastStream, ">> \n");
            writeLine(lastStream, "endobj\n");
            writeLine(lastStream, "xref\n");
            // The count covers the free entry, the copied objects, and two more entries: the
            // linearization dictionary, numbered length, and the hint stream, numbered length + 1.
            // These match the object numbers used in the two headers written here.
            writeLine(lastStream, StringUtils.concat(new String[]{"0 ", formatOffset(ArrayHelper.wrap(this.objectOffsets).length() + 2), "\n"}));
            writeLine(lastStream, "0000000000 65535 f \n");
            for (int i = 1; i < ArrayHelper.wrap(this.objectOffsets).length(); i++) {
                writeLine(lastStream, StringUtils.concat(new String[]{ResourceWriterHelper.formatOffset((int) fileoffset[i]), " 00000 n \n"}));
            }
            writeLine(lastStream, StringUtils.concat(new String[]{ResourceWriterHelper.formatOffset(firstPageOffset), " 00000 n \n"}));
            writeLine(lastStream, StringUtils.concat(new String[]{ResourceWriterHelper.formatOffset((int) hintOffset), " 00000 n \n"}));
            writeLine(lastStream, "trailer\n");
            writeLine(lastStream, "<<\n");
            writeLine(lastStream, StringUtils.concat(new String[]{"/Size ", formatOffset(ArrayHelper.wrap(this.objectOffsets).length() + 2), "\n"}));
            writeLine(lastStream, "/Info  3 0 R\n");
            writeLine(lastStream, "/Root 2 0 R\n");
            if (this.encryptor != null) {
                writeLine(lastStream, StringUtils.concat(new String[]{"/Encrypt ", formatOffset(encryptDictObject), " 0 R\n"}));
                writeLine(lastStream, "/ID [");
                // The same document ID fills both elements of the /ID array.
                lastStream.write(HexEncoder.encode(this.getByteSink().documentId));
                lastStream.write(HexEncoder.encode(this.getByteSink().documentId));
                writeLine(lastStream, "]\n");
            }

            writeLine(lastStream, StringUtils.concat(new String[]{"/Prev ", formatOffset(T), "\n"}));
            writeLine(lastStream, ">>\n");
            writeLine(lastStream, "startxref\n");
            writeLine(lastStream, "0\n");
            writeLine(lastStream, "%%EOF\n");

            writeLine(lastStream, StringUtils.concat(new String[]{formatOffset(ArrayHelper.wrap(this.objectOffsets).length() + 1), " 0 obj\n"}));

            // The hint stream body is 36 header bytes (4 + 4 + 2 + 4 + 2 + 20), then 8 bytes per
            // page, then 24 trailing zero bytes. With 3 pages that gives /S 60 and /Length 84.
            writeLine(lastStream, StringUtils.concat(new String[]{"<<", " /Length ", formatOffset(36 + (this.pageList.size() << 3) + 24), "\n"}));

            writeLine(lastStream, StringUtils.concat(new String[]{"/S ", formatOffset(36 + (this.pageList.size() << 3)), "\n"}));

            writeLine(lastStream, ">>\n");
            writeLine(lastStream, "stream\n");

            // These writes, up to the per-page arrays, make up the 36 header bytes counted in /S
            // above.
            for (int i = 0; i < 3; i++) {
                lastStream.write((byte) 0);
            }
            lastStream.write((byte) 0);

            // Reads fileoffset[4], so linearizing needs at least five offset entries.
            byte[] intbyte = toBigEndianInt((int) fileoffset[4]);
            lastStream.write(intbyte, 0, ArrayHelper.wrap(intbyte).length());

            byte[] shortbyte = toBigEndianShort((short) 32);
            lastStream.write(shortbyte, 0, ArrayHelper.wrap(shortbyte).length());

            intbyte = toBigEndianInt(0);
            lastStream.write(intbyte, 0, ArrayHelper.wrap(intbyte).length());

            shortbyte = toBigEndianShort((short) 32);
            lastStream.write(shortbyte, 0, ArrayHelper.wrap(shortbyte).length());

            for (int i = 0; i < 20; i++) {
                lastStream.write((byte) 0);
            }

            for (int i = 0; i < ArrayHelper.wrap(numberofobjects).length(); i++) {
                intbyte = toBigEndianInt(numberofobjects[i]);
                lastStream.write(intbyte, 0, ArrayHelper.wrap(intbyte).length());
            }

            for (int i = 0; i < ArrayHelper.wrap(pagelength).length(); i++) {
                intbyte = toBigEndianInt((int) pagelength[i]);
                lastStream.write(intbyte, 0, ArrayHelper.wrap(intbyte).length());
            }
            for (int i = 0; i < 24; i++) {
                lastStream.write((byte) 0);
            }
            writeLine(lastStream, "endstream\n");
            writeLine(lastStream, "endobj\n");

            // The copy order here must match the fileoffset layout computed above: entry 1, then
            // the entries after last_of_mainpage, then entries 2 through last_of_mainpage.
            byte[] othercontent = new byte[this.entry(1L).length];
            this.context.strokePaint.seek(this.entry(1L).offset, 0);
            this.context.strokePaint.read(othercontent, 0, this.entry(1L).length);
            lastStream.write(othercontent, 0, ArrayHelper.wrap(othercontent).length());

            if (ArrayHelper.wrap(this.objectOffsets).length() > last_of_mainpage + 1) {
                for (int i = last_of_mainpage + 1; i < ArrayHelper.wrap(this.objectOffsets).length(); i++) {
                    othercontent = new byte[this.entry(i).length];
                    this.context.strokePaint.seek(this.entry(i).offset, 0);
                    this.context.strokePaint.read(othercontent, 0, this.entry(i).length);

                    lastStream.write(othercontent, 0, ArrayHelper.wrap(othercontent).length());
                }
            }

            for (int i = 2; i <= last_of_mainpage; i++) {
                othercontent = new byte[this.entry(i).length];
                this.context.strokePaint.seek(this.entry(i).offset, 0);
                this.context.strokePaint.read(othercontent, 0, this.entry(i).length);

                lastStream.write(othercontent, 0, ArrayHelper.wrap(othercontent).length());
            }

            String[] mainxref = new String[9];
            mainxref[0] = "xref\n";
            mainxref[1] = StringUtils.concat(new String[]{"0 ", "0", "\n"});
            mainxref[2] = "0000000000 65535 f \n";
            mainxref[3] = "trailer\n";
            mainxref[4] = "<<\n";
            mainxref[5] = StringUtils.concat(new String[]{"/Size ", "0", "\n"});
            mainxref[6] = ">>\n";
            mainxref[7] = "startxref\n";
            mainxref[8] = StringUtils.concat(new String[]{CssParser.formatOffset(mainXrefOffset), "\n"});
            writeLine(lastStream, StringUtils.concat(mainxref));
            writeLine(lastStream, "%%EOF");

            lastStream.flush();
            lastStream.close();
            this.context.pathShape.close();
        } else if (this.context.pathShape != null) {
            if (isFileStream()) {
                this.context.strokePaint.copyTo(this.context.pathShape);
            }
            this.context.softMask.close();
            if (this.context.strokePaint != null) {
                this.context.strokePaint.close();
            }
            this.context.pathShape.close();
        }
    }

    private static void writeLine(ByteWriter lastStream, String str) {
        lastStream.write(StringUtils.toBytes(str));
    }

    /**
     * Left-pads with spaces to 10 characters, so 671 becomes seven spaces followed by "671".
     * Numbers longer than 10 digits are returned unpadded.
     */
    private static String formatOffset(long offset) {
        String result = NumberFormatter.format(offset);
        int len = result.length();
        if (len < 10) {
            TextBuilder sb = new TextBuilder();
            sb.appendRepeated(' ', 10 - len);
            result = StringUtils.concat(new String[]{sb.toString(), result});
        }
        return result;
    }

    /**
     * Most significant byte first; for example, 671 gives 00 00 02 9F and -1 gives FF FF FF FF.
     */
    private static byte[] toBigEndianInt(int x) {
        byte[] data = new byte[4];
        data[3] = (byte) x;
        data[2] = (byte) ((x >> 8) & 0xFF);
        data[1] = (byte) ((x >> 16) & 0xFF);
        // Masking with a long constant makes the shift work on a long, so the top byte comes out
        // in the range 0..255 before the cast.
        data[0] = (byte) ((x & 0xFF000000L) >> 24);
        return data;
    }

    // Always yields the two bytes 0x00 0x20, whatever the argument.
    private static byte[] toBigEndianShort(short x) {
        byte[] data = new byte[2];
        data[1] = 32;
        data[0] = 0;
        return data;
    }

    /**
     * Returns the contents of the memory stream as an array of bytes.
     *
     * @return An array of bytes with stream contents.
     */
    public final byte[] getContentBytes() {
        // Holds only the in-memory copy; with file-stream mode off, output written straight to
        // pathShape is not included.
        return this.context.strokePaint.toArray();
    }

    /**
     * Writes a string to the content.
     *
     * @param text The string to output.
     */
    public final void writeText(String text) {
        // Inside a stream body, text goes to the buffer that flushStreamContent later compresses
        // and encrypts; otherwise it goes straight to the output writer.
        if (bufferingEnabled) {
            this.context.textStream.write(StringUtils.toBytes(text));
        } else {
            this.context.softMask.write(StringUtils.toBytes(text));
        }
    }

    /**
     * Writes bytes to the buffered text stream.
     *
     * @param byteArray The byte array to output.
     */
    public final void writeBytes(byte[] byteArray) {
        // Always writes to the buffer, whatever bufferingEnabled says, so beginStreamBody must
        // already have created textStream.
        this.context.textStream.write(byteArray);
    }

    /**
     * Allocates a new cross-reference entry, writes the header of its object and returns the entry index.
     *
     * @param offset Not used.
     * @param index  Not used.
     * @return The index of the new entry.
     */
    public final int allocateObject(int offset, int index) {
        // Expand the array size if necessary
        int count = ++this.imageResources.objectCount;
        // objectCount is pre-incremented, so slot 0 is never handed out and the first call returns
        // 1. When count reaches a capacity of 8, for example, the entries are saved, the table is
        // regrown to 16 and the first 8 are copied back.
        if (count == this.imageResources.capacity) {
            // Allocate an expanded array of entries
            OXrefEntry[] nentries = new OXrefEntry[this.imageResources.capacity];
            // Copy over the current array entries
            for (int i = 0; i < this.imageResources.capacity; i++) {
                nentries[i] = this.imageResources.entries[i];
            }
            // Double the capacity
            this.imageResources.capacity <<= 1;
            this.imageResources.grow(this.imageResources.capacity);
            // Now copy the entries array into the newly created array
            for (int i = 0; i < this.imageResources.capacity / 2; i++) {
                this.imageResources.entries[i] = nentries[i];
            }
        }
        // Write the object header and get its object number
        int objectNumber = writeObjectHeader(0);
        // Set up the entry
        OXrefEntry entry = this.imageResources.entries[count];
        // The entry's offset field receives the object number from writeObjectHeader, not a byte
        // position; the byte position is kept in resourceIndex.pageOffsets.
        entry.offset = objectNumber;
        entry.generation = 1;
        entry.inUse = 1;

        // Store the updated entry
        this.imageResources.entries[count] = entry;

        return count;
    }

    /**
     * Begins a stream object: writes its header and dictionary and starts the stream body.
     */
    public final void endDictionary0() {
        // Only starts a stream object when none is open (state 0); otherwise it does nothing.
        if (this.pageAttributes.state != 0) {
            return;
        }
        int objectCount = this.pageAttributes.objectCount;
        int offset = this.writeObjectHeader(0);
        // objectIndex doubles when full, for example from 4 to 8 slots, and keeps the earlier
        // values.
        if (objectCount >= ArrayHelper.wrap(this.pageAttributes.objectIndex).length()) {
            int oldLength = ArrayHelper.wrap(this.pageAttributes.objectIndex).length();
            int[] n = new int[oldLength << 1];
            for (int i = 0; i < oldLength; i++) {
                n[i] = this.pageAttributes.objectIndex[i];
            }
            this.pageAttributes.objectIndex = n;
        }

        // The stored value is the object number returned by writeObjectHeader.
        this.pageAttributes.objectIndex[objectCount] = offset;

        this.pageAttributes.state = 1;
        this.writeText("<<");
        if (this.getByteSink() != null) {
            this.encryptor.setObjectKey(this.getResourceIndex().pageCount, 0);
        }
        // The stream length is unknown until the stream ends. /Length therefore refers to a
        // separate object number, reserved now and written by endStreamObject.
        this.pageAttributes.lengthObjectNumber = nextObjectNumber();
        writeText(StringUtils.concat(new String[]{"/Length ", CssParser.format(this.pageAttributes.lengthObjectNumber, this.numberFormat), " 0 R\n"}));
        if (this.compressionLevel != 0) {
            writeText("/Filter/FlateDecode\n");
        }
        writeText(">>\n");
        beginStreamBody();
        // "stream\n" was written before buffering was switched on, so this length marks the first
        // byte of stream data. endStreamObject subtracts it to get the stored length.
        if (isFileStream()) {
            this.pageAttributes.streamStart = (int) this.context.strokePaint.getLength();
        } else {
            this.pageAttributes.streamStart = (int) this.context.pathShape.getLength();
        }
        this.pageAttributes.objectCount += 1;
    }

    /**
     * Writes the header fields of an indirect object to the output stream.
     *
     * @param objectNumber Object number, or 0 to get next available number.
     * @return Object number (auto-allocated if objectNumber was 0).
     */
    public final int writeObjectHeader(int objectNumber) {
        // Get a new object number if the supplied object number is 0
        if (objectNumber == 0) {
            objectNumber = nextObjectNumber();
        }

        // Record the offset of the object
        if (isFileStream()) {
            // Records the byte offset of the object, indexed by object number. It is measured on
            // the in-memory copy in file-stream mode and on the target otherwise.
            this.resourceIndex.pageOffsets[objectNumber] = (int) this.context.strokePaint.getLength();
        } else {
            this.resourceIndex.pageOffsets[objectNumber] = (int) this.context.pathShape.getLength();
        }
        // Emit a line with the object identifier
        writeText(StringUtils.concat(new String[]{CssParser.format(objectNumber, this.numberFormat), " 0 obj\n"}));
        // Return the object number to the caller
        return objectNumber;
    }

    /**
     * Starts a dictionary object at the current point in the stream
     */
    public final void beginDictionary() {
        writeText("<<");
    }

    /**
     * Starts the stream body
     */
    public final void beginStreamBody() {
        // Written before buffering starts, so the keyword goes straight to the output and is
        // neither compressed nor encrypted.
        writeText("stream\n");
        // Turn on buffering
        this.bufferingEnabled = true;

        // A fresh buffer is created for each stream, so nothing from an earlier stream is flushed
        // again.
        this.context.textBuffer = new MemoryStream();
        this.context.textStream = new ByteWriter(this.context.textBuffer);
    }

    /**
     * Begins a new path object at the current point in the stream.
     */
    public final void beginPathObject() {
        // Already inside a path object, so there is nothing to push.
        if (this.context.operatorStack[this.context.stackTop] == 32) {
            return;
        }

        // A path cannot start inside a text block, so any open text block is closed first.
        endTextBlock();
        this.pageAttributes.state = 2;
        pushOperator(32);
    }

    /**
     * Ends a dictionary object currently in scope.
     */
    public final void endDictionary() {
        writeText(">>\n");
    }

    /**
     * Checks for identity matrix.
     *
     * @param m The matrix to check
     * @return true if identity; otherwise false
     */
    public static boolean isIdentityMatrix(Matrix m) {

        if (
                (m.a == 1) &&
                        (m.b == 0) &&
                        (m.c == 0) &&
                        (m.d == 1) &&
                        (m.e == 0) &&
                        (m.f == 0)
                ) {
            return true;
        }
        return false;
    }

    /**
     * Ends a stream
     */
    public final void endStreamBody() {
        // Turn off buffering
        bufferingEnabled = false;
        writeText("\nendstream\n");
    }

    /**
     * Ends an object currently in scope.
     */
    public final void endObject() {
        writeText("endobj\n");
    }

    /**
     * Closes a text block
     */
    public final void endTextBlock() {
        // Only state 3 is a text block; other states are left alone.
        if (this.pageAttributes.state != 3) {
            return;
        }
        this.pageAttributes.state = 1;
        writeText("ET\n");
        // Closes the q written by clipToBoundingBox when a bounding box is set.
        if (this.boundingBox != null) {
            writeText("Q\n");
        }
    }

    /**
     * Ends a stream object currently in scope.
     */
    public final void endStreamObject() {
        // End object if in the right state
        if (this.pageAttributes.state == 0) {
            return;
        }
        // Close off any operations currently in progress
        endTextBlock();

        // Flush any remaining buffered data and return to normal processing
        this.pageAttributes.state = 0;

        // The buffer is flushed before measuring, so outLen counts the compressed and encrypted
        // bytes. endStreamBody runs after the measurement, so "\nendstream\n" is not counted in
        // the length.
        flushStreamContent(this);

        // Determine the number of bytes in the stream.
        // We need to hold this as an indirect object after the stream.
        int outLen;
        if (isFileStream()) {
            outLen = (int) this.context.strokePaint.getLength() - this.pageAttributes.streamStart;
        } else {
            outLen = (int) this.context.pathShape.getLength() - this.pageAttributes.streamStart;
        }
        // End stream
        endStreamBody();
        // End object
        writeText("endobj\n");
        // Write the header of the length object
        writeObjectHeader(this.pageAttributes.lengthObjectNumber);
        // Write the length as an indirect object
        writeText(StringUtils.concat(new String[]{CssParser.format(outLen, this.numberFormat), "\n"}));
        // Terminate the length object
        writeText("endobj\n");
    }

    /**
     * Flushes the buffered stream content to the output, compressing and encrypting it if required.
     */
    public static void flushStreamContent(PdfContentWriter o) {
        // Empty buffers write nothing. Compression runs before encryption, so the encrypted bytes
        // are the filtered data that /Filter/FlateDecode describes.
        if (o.bufferingEnabled && o.context.textBuffer.getLength() > 0L) {
            byte[] outBuf;
            // If compression is requested then compress the buffer
            if (o.compressionLevel > 0) {
                outBuf = FlateEncoder.encode((byte[]) o.context.textBuffer.toArray(), o.compressionLevel);
            } else {
                // No compression requested
                outBuf = (byte[]) o.context.textBuffer.toArray();
            }
            if (o.encryptor != null) {
                o.encryptor.update();
                o.encryptor.encrypt(outBuf);
            }
            o.context.softMask.write(outBuf);
        }
    }

    /**
     * Outputs text at the current point.
     *
     * @param text Text to show.
     */
    public final void showText(String text) {
        // Get the graphics state snapshot
        GlyphSource gs = getPageAttributes().graphicsStates[getPageAttributes().saveLevel].snapshot();
        // Get the font reference
        FontRef font = getImageResources().fontRefs[gs.fontIndex];

        // Begin a text array if this is a multi-byte font with font size > 0
        if (font.multiByte && gs.fontSize > 0) {
            // Use a text array
            writeText("[");
        } else {
            // Start the text string delimiter
            writeText("(");
        }

        // Emit the actual characters of the text
        // Note that the PDF reserved characters will need to be escaped with a backslash (\)
        if (font.multiByte) {
            // For a multi-byte font with a positive size, the text becomes an array holding one
            // string per space-separated piece. Every piece after the first keeps its leading
            // space and is preceded by sp. With fontSize 12 and unitsPerEm 1000, sp is -12, so "a
            // b" is written roughly as [(a)-12( b)] before encoding.
            if (gs.fontSize > 0) {
                textSpacingApplied = true;
                // Negative adjustment placed between the segments
                float sp = -gs.fontSize * 1000f / gs.unitsPerEm;
                // Split onto space(s)
                String[] t = StringUtils.split(text, new char[]{' '});
                boolean first = true;
                // Now output encoding each one
                for (String s : t) {
                    String chars = s;
                    // Before every segment but the first, write the adjustment and prepend the space
                    if (!first) {
                        writeText(MathHelper.format(sp, this.numberFormat));
                        chars = StringUtils.concat(new String[]{" ", chars});
                    }
                    writeText("(");
                    byte[] cs = escapePdfString(font.encoder.encode(chars));
                    if (bufferingEnabled) {
                        this.context.textStream.write(cs);
                    } else {
                        this.context.softMask.write(cs);
                    }
                    writeText(")");
                    first = false;
                }
            } else {
                // No positioning is required; encode the string normally
                byte[] bytes = escapePdfString(font.encoder.encode(text));
                if (bufferingEnabled) {
                    this.context.textStream.write(bytes);
                } else {
                    this.context.softMask.write(bytes);
                }
            }
        } else {
            // Backslashes are escaped first, so the backslashes added in front of parentheses are
            // not doubled.
            TextBuilder sb = new TextBuilder();
            sb.append(text);
            // Escape the PDF reserved characters
            sb.replace("\\", "\\\\");
            sb.replace("(", "\\(");
            sb.replace(")", "\\)");
            if (bufferingEnabled) {
                // Buffered text is encoded as windows-1252, while unbuffered text uses
                // StringUtils.toBytes. CR and LF are not escaped on this path.
                byte[] data = TextEncoder.encode(sb.toString(), "windows-1252");
                // A single character that encodes to 0 is written as its raw char value
                if (data.length == 1 && data[0] == 0) {
                    // A lone zero byte is replaced by the low byte of the first char.
                    data[0] = (byte) text.charAt(0);
                }
                this.context.textStream.write(data);
            } else {
                byte[] allBytes = StringUtils.toBytes(sb.toString());
                this.context.softMask.write(allBytes);
            }
        }

        // Close the string delimiter or array
        if (font.multiByte && gs.fontSize > 0) {
            writeText("]");
        } else {
            writeText(")");
        }
    }

    /**
     * Outputs a string literal, encrypting it for the given object when not buffering.
     *
     * @param text  Text to write.
     * @param objNo Object number used for encryption.
     */
    final void writeStringLiteral(String text, int objNo) {
        writeText("(");

        // Get the graphics state snapshot
        GlyphSource gs = getPageAttributes().graphicsStates[getPageAttributes().saveLevel].snapshot();
        // Get the font reference
        FontRef font = getImageResources().fontRefs[gs.fontIndex];
        if (font.multiByte) {
            byte[] data = font.encoder.encode(text);
            if (bufferingEnabled) {
                byte[] allBytes = escapePdfString(data);
                this.context.textStream.write(allBytes);
            } else {
                // Unbuffered multi-byte data is encrypted with this object's key and then
                // escaped. Buffered data is escaped here and encrypted later by
                // flushStreamContent.
                if (this.getByteSink() != null) {
                    this.getByteSink().setObjectKey(objNo, 0);
                    this.getByteSink().update();
                    this.getByteSink().encrypt(data);
                }
                this.context.softMask.write(escapePdfString(data));
            }
        } else {
            TextBuilder sb = new TextBuilder();
            sb.append(text);

            byte[] data = TextEncoder.encode(sb.toString(), "windows-1252");
            if (bufferingEnabled) {
                byte[] allBytes = escapePdfString(data);
                // Now write the bytes to the text stream for later commit
                this.context.textStream.write(allBytes);
            } else {
                // Perform any encryption of the bytes if required
                if (this.getByteSink() != null) {
                    // Encryption comes before escaping, so any parentheses or backslashes produced
                    // by the cipher are escaped too.
                    this.getByteSink().setObjectKey(objNo, 0);
                    this.getByteSink().update();
                    this.getByteSink().encrypt(data);
                }
                byte[] allBytes = escapePdfString(data);
                // Now write the bytes to the stream
                this.context.softMask.write(allBytes);
            }
        }
        writeText(")");
    }

    /**
     * Escapes '(', ')' and '\' with a backslash and writes CR and LF as \r and \n.
     */
    public static byte[] escapePdfString(byte[] data) {
        // Works in two passes: first count the bytes to escape, then fill an array of exactly the
        // needed size. For example, "(a)\n" (4 bytes) becomes 7 bytes: \( a \) \n.
        int escapedCount = 0;
        // Count how many escapes we need
        for (int n = 0; n < ArrayHelper.wrap(data).length(); n++) {
            // Bytes are compared as unsigned values, so bytes above 127 never match.
            if (((int) data[n] & (int) 0xFF) == (int) '(' ||
                    ((int) data[n] & (int) 0xFF) == (int) ')' ||
                    ((int) data[n] & (int) 0xFF) == (int) '\\' ||
                    ((int) data[n] & (int) 0xFF) == (int) '\r' ||
                    ((int) data[n] & (int) 0xFF) == (int) '\n') {
                ++escapedCount;
            }
        }
        // Return immediately if no escape characters
        if (escapedCount == 0) {
            // With nothing to escape, the input array itself is returned, not a new one.
            return data;
        }
        byte[] escapedData = new byte[ArrayHelper.wrap(data).length() + escapedCount];
        int destPtr = 0;

        for (int i = 0; i < ArrayHelper.wrap(data).length(); ++i, ++destPtr) {
            if (((int) data[i] & (int) 0xFF) == (int) '(' ||
                    ((int) data[i] & (int) 0xFF) == (int) ')' ||
                    ((int) data[i] & (int) 0xFF) == (int) '\\' ||
                    ((int) data[i] & (int) 0xFF) == (int) '\r' ||
                    ((int) data[i] & (int) 0xFF) == (int) '\n') {
                escapedData[destPtr] = 0x5C; // "\"
                ++destPtr;
            }
            if (((int) data[i] & (int) 0xFF) == (int) '\r') {
                escapedData[destPtr] = (byte) 'r';
            } else if (((int) data[i] & (int) 0xFF) == (int) '\n') {
                escapedData[destPtr] = (byte) 'n';
            } else {
                escapedData[destPtr] = data[i];
            }
        }
        return escapedData;
    }

    /**
     * Saves the current graphics state on the graphics state stack.
     */
    public final void saveGraphicsState() {
        if (reserveOperator(60) == -1) {
            throw new IllegalStateException("SaveState operation error.");
        }
        // Allows up to 9 nested saves above level 0; the next one throws.
        if (this.pageAttributes.saveLevel == 9) {
            throw new IllegalStateException("System error: Too many save levels.");
        }
        // If in text block then end it gracefully
        endTextBlock();
        // Save the state
        writeText("q\n");
        // Increase save level to reflect this later
        this.pageAttributes.saveLevel++;

        // Propagate a copy of the path state from the previous level
        PathSegment previousPath = this.pageAttributes.pathSegments[this.pageAttributes.saveLevel - 1].snapshot();
        // Each new level gets its own copies of the path, text and clip state, including new
        // Matrix objects. Changes at the new level therefore leave the saved level intact, and
        // restoring only needs to drop the level.
        PathSegment pathCopy = new PathSegment();
        Matrix transform = previousPath.transform;
        pathCopy.transform = new Matrix(transform.a, transform.b, transform.c, transform.d, transform.e, transform.f);
        pathCopy.x = previousPath.x;
        pathCopy.y = previousPath.y;
        pathCopy.startX = previousPath.startX;
        pathCopy.startY = previousPath.startY;
        pathCopy.lineWidth = previousPath.lineWidth;
        pathCopy.lineCap = previousPath.lineCap;
        pathCopy.lineJoin = previousPath.lineJoin;
        pathCopy.miterLimit = previousPath.miterLimit;
        pathCopy.flatness = previousPath.flatness;
        pathCopy.dashSet = previousPath.dashSet;
        this.pageAttributes.setEntry(this.pageAttributes.saveLevel, pathCopy.snapshot());

        // And a copy of the graphics state
        GlyphSource previousGlyphs = this.pageAttributes.graphicsStates[this.pageAttributes.saveLevel - 1].snapshot();
        GlyphSource glyphCopy = new GlyphSource();
        glyphCopy.charSpacing = previousGlyphs.charSpacing;
        glyphCopy.fontSize = previousGlyphs.fontSize;
        glyphCopy.horizontalScaling = previousGlyphs.horizontalScaling;
        glyphCopy.leading = previousGlyphs.leading;
        glyphCopy.fontIndex = previousGlyphs.fontIndex;
        glyphCopy.unitsPerEm = previousGlyphs.unitsPerEm;
        Matrix textMatrix = new Matrix();
        textMatrix.a = previousGlyphs.textMatrix.a;
        textMatrix.b = previousGlyphs.textMatrix.b;
        textMatrix.c = previousGlyphs.textMatrix.c;
        textMatrix.d = previousGlyphs.textMatrix.d;
        textMatrix.e = previousGlyphs.textMatrix.e;
        textMatrix.f = previousGlyphs.textMatrix.f;
        glyphCopy.textMatrix = textMatrix;
        glyphCopy.renderMode = previousGlyphs.renderMode;
        glyphCopy.rise = previousGlyphs.rise;
        Matrix lineMatrix = new Matrix();
        lineMatrix.a = previousGlyphs.lineMatrix.a;
        lineMatrix.b = previousGlyphs.lineMatrix.b;
        lineMatrix.c = previousGlyphs.lineMatrix.c;
        lineMatrix.d = previousGlyphs.lineMatrix.d;
        lineMatrix.e = previousGlyphs.lineMatrix.e;
        lineMatrix.f = previousGlyphs.lineMatrix.f;
        glyphCopy.lineMatrix = lineMatrix;
        glyphCopy.knockout = previousGlyphs.knockout;
        this.pageAttributes.setEntry(this.pageAttributes.saveLevel, glyphCopy.snapshot());

        // And a copy of the clip state
        ClipState previousClip = this.pageAttributes.clipStates[this.pageAttributes.saveLevel - 1].snapshot();
        ClipState clipCopy = new ClipState();
        if (previousClip.clipPath != null) {
            clipCopy.clipPath = (ClipPath) previousClip.clipPath.copy();
        }
        if (previousClip.textClipPath != null) {
            clipCopy.textClipPath = (ClipPath) previousClip.textClipPath.copy();
        }
        this.pageAttributes.setEntry(this.pageAttributes.saveLevel, clipCopy.snapshot());
    }

    /**
     * Restores the current graphics state from the graphics state stack.
     */
    public final void restoreGraphicsState() {
        if (reserveOperator(28) == -1) {
            throw new IllegalStateException("RestoreState operation error.");
        }
        // Level 0 has no saved state to return to.
        if (this.pageAttributes.saveLevel == 0) {
            throw new IllegalStateException("System error: Invalid restore.");
        }
        // If in text block then end it gracefully
        endTextBlock();
        // Restore the state
        writeText("Q\n");
        // Decrease save level to reflect the restored state
        this.pageAttributes.saveLevel--;
    }

    /**
     * Restores graphics state back to a specific level
     *
     * @param saveLevel The level to restore to
     */
    public final void restoreToLevel(int saveLevel) {
        // Pops one level at a time, so each level gets its own Q. A target at or above the current
        // level does nothing.
        while (this.pageAttributes.saveLevel > saveLevel) {
            restoreGraphicsState();
        }
    }

    public void setLineWidth(float width) {
        if (reserveOperator(28) == -1) {
            throw new IllegalStateException("SetLineWidth operation error.");
        }
        // Get the current path state
        PathSegment ps = this.pageAttributes.pathSegments[this.pageAttributes.saveLevel].snapshot();

        // Only update (and emit) the new entry if it is changed from what we know it to be
        if (width != ps.lineWidth) {
            // The width is tracked per save level, so after a restore the comparison uses the
            // width known for that level.
            ps.lineWidth = width;
            this.pageAttributes.setEntry(this.pageAttributes.saveLevel, ps.snapshot());

            writeText(StringUtils.concat(new String[]{MathHelper.format(width, this.numberFormat), " w\n"}));
        }
    }

    /**
     * Sets the line cap to 0; the argument is not used.
     */
    public final void setLineCap(int cap) {
        if (reserveOperator(28) == -1) {
            throw new IllegalStateException("SetLineCap operation error.");
        }
        // Get the current path state
        PathSegment ps = this.pageAttributes.pathSegments[this.pageAttributes.saveLevel].snapshot();
        // Only update (and emit) the new entry if it is changed from what we know it to be
        if (ps.lineCap != 0) {
            ps.lineCap = 0;
            this.pageAttributes.setEntry(this.pageAttributes.saveLevel, ps.snapshot());
            writeText(StringUtils.concat(new String[]{CssParser.format(0, this.numberFormat), " J\n"}));
        }
    }

    /**
     * Set a dashed line pattern.
     *
     * @param dash  Length of the dash
     * @param space Length of the space
     */
    public final void setDashPattern(float dash, float space) {
        if (reserveOperator(28) == -1) {
            throw new IllegalStateException("SetDash operation error.");
        }
        // Negative lengths are ignored without any output, after the operator check has already
        // run.
        if (dash < 0 || space < 0) {
            return;
        }
        // Get the current path state
        PathSegment ps = this.pageAttributes.pathSegments[this.pageAttributes.saveLevel].snapshot();
        // Remove current dash settings if both of the arguments are zero
        if (dash == 0.0 && space == 0.0) {
            // Turn of dash if a dash pattern is currently set
            if (ps.dashSet) {
                // An empty array turns dashing off.
                writeText("[] 0 d\n");
                ps.dashSet = false;
            }
        } else {
            // Output the dash pattern with a zero phase
            writeText(StringUtils.concat(new String[]{"[", MathHelper.format(dash, this.numberFormat),
                    " ", MathHelper.format(space, this.numberFormat), "] 0 d\n"}));
            // A non-zero pattern is written every time, even if it has not changed.
            ps.dashSet = true;
        }
        // Update the path state information
        this.pageAttributes.setEntry(this.pageAttributes.saveLevel, ps.snapshot());
    }

    /**
     * Moves to the specified point, starting a new subpath
     *
     * @param x Point to move to
     * @param y Point to move to
     */
    public final void moveTo(float x, float y) {
        if (reserveOperator(60) == -1) {
            throw new IllegalStateException("MoveTo operation error.");
        }
        // Get the current path state
        PathSegment ps =
                this.pageAttributes.pathSegments[this.pageAttributes.saveLevel].snapshot();
        // Set current point and path start point
        ps.x = ps.startX = x;
        ps.y = ps.startY = y;
        // Save them
        this.pageAttributes.setEntry(this.pageAttributes.saveLevel, ps.snapshot());
        // The point is stored before the path object opens. lineTo and closePath do not open one
        // themselves, so they rely on moveTo having done it.
        beginPathObject();

        writeText(StringUtils.concat(new String[]{MathHelper.format(x, this.numberFormat),
                " ", MathHelper.format(y, this.numberFormat), " m\n"}));
    }

    /**
     * Appends a straight line segment from the current point to the specified point.
     *
     * @param x Point to line to
     * @param y Point to line to
     */
    public final void lineTo(float x, float y) {
        if (reserveOperator(32) == -1) {
            throw new IllegalStateException("Basic operation error.");
        }
        // Emit the command
        writeText(StringUtils.concat(new String[]{MathHelper.format(x, this.numberFormat),
                " ", MathHelper.format(y, this.numberFormat), " l\n"}));
        // Get the current path state
        PathSegment ps =
                this.pageAttributes.pathSegments[this.pageAttributes.saveLevel].snapshot();
        // Set the current point
        ps.x = x;
        ps.y = y;
        // Save them
        this.pageAttributes.setEntry(this.pageAttributes.saveLevel, ps.snapshot());
    }

    /**
     * Strokes the path
     */
    public final void strokePath() {

        if (reserveOperator(32) == -1) {
            throw new IllegalStateException("Basic operation error.");

        }

        // Stroke the path

        writeText("S\n");

        // Terminate the path object

        endPath();

    }

    /**
     * Ends a path object
     */
    public final void endPath() {
        // Pops the path operator pushed by beginPathObject and resets the current point to 0,0.
        this.pageAttributes.state = 1;
        // Pop the stack
        popOperator();
        // Get the current path state
        PathSegment ps =
                this.pageAttributes.pathSegments[this.pageAttributes.saveLevel].snapshot();
        // Set the current point
        ps.x = ps.y = 0;
        // Save them
        this.pageAttributes.setEntry(this.pageAttributes.saveLevel, ps.snapshot());
    }

    /**
     * Closes the path by appending a straight line to the start
     * of the current subpath
     */
    public final void closePath() {
        if (reserveOperator(32) == -1) {
            throw new IllegalStateException("Basic operation error.");
        }
        // Emit the command
        writeText("h\n");
        // Get the current path state
        PathSegment ps =
                this.pageAttributes.pathSegments[this.pageAttributes.saveLevel].snapshot();
        // Restore start point of current sub-path to be the new current point
        ps.x = ps.startX;
        ps.y = ps.startY;
        // Save them
        this.pageAttributes.setEntry(this.pageAttributes.saveLevel, ps.snapshot());
    }

    /**
     * Pushes an operator onto the operator stack
     *
     * @param stackItem The value to push
     */
    public final void pushOperator(int stackItem) {
        // stackTop stays within 0..3, and a push at 3 throws.
        if (this.context.stackTop == 3) {
            throw new IllegalStateException("Basic operation error.");
        }
        // Advance stack pointer and push operator
        this.context.stackTop++;
        this.context.operatorStack[this.context.stackTop] = stackItem;
    }

    /**
     * Pops an operator from the operator stack
     */
    public final void popOperator() {
        // Slot 0 is the base and is never popped.
        if (this.context.stackTop == 0) {
            throw new IllegalStateException("Basic operation error.");
        }
        // Back up the stack pointer
        this.context.stackTop--;
    }

    /**
     * Clips the content to the bounding box.
     */
    public final void clipToBoundingBox() {
        // Without a bounding box no q is written here, and endTextBlock writes no matching Q.
        if (this.boundingBox == null) {
            return;
        }

        // Coordinates are formatted with the en-US number format
        NumberFormatInfo format = new Culture("en-US", false).getNumberFormat();

        // Emit the operators
        this.writeText("q\n");
        // en-US formatting keeps a '.' decimal point whatever the default culture is. The
        // rectangle is traced top-left, top-right, bottom-right, bottom-left; with left 10, bottom
        // 20, width 100 and height 50 that gives 10 70 m, 110 70 l, 110 20 l, 10 20 l.
        this.writeText(StringUtils.concat(new String[]{
                MathHelper.format(this.boundingBox.getLeft(), format), " ",
                MathHelper.format(this.boundingBox.getBottom() + this.boundingBox.getHeight(), format),
                " m\n"
        }));

        this.writeText(StringUtils.concat(new String[]{
                MathHelper.format(this.boundingBox.getLeft() + this.boundingBox.getWidth(), format),
                " ",
                MathHelper.format(this.boundingBox.getBottom() + this.boundingBox.getHeight(), format),
                " l\n"
        }));

        this.writeText(StringUtils.concat(new String[]{
                MathHelper.format(this.boundingBox.getLeft() + this.boundingBox.getWidth(), format),
                " ",
                MathHelper.format(this.boundingBox.getBottom(), format),
                " l\n"
        }));

        this.writeText(StringUtils.concat(new String[]{
                MathHelper.format(this.boundingBox.getLeft(), format),
                " ",
                MathHelper.format(this.boundingBox.getBottom(), format),
                " l\n"
        }));

        this.writeText("h\n");
        // W followed by n sets the clip without painting, and the q above stays open.
        this.writeText("W n\n");
        // Set the pen and brush colours to black
        this.writeText("0 G\n");
        this.writeText("0 g\n");
        // The tracked colour is set to match the 0 G and 0 g just written.
        PatternWriter patternWriter = CssUtils.cast(this, PatternWriter.class);
        patternWriter.setColor("both", "gray", new float[]{0, 0, 0, 0});
    }


    static String formatFloatArray(float[] floats, NumberFormatInfo style) {

        // A null or empty array gives "".
        if (floats == null || floats.length == 0) {
            return "";
        } else {
            // Only the first value goes through style; later values use TextBuilder.append, and
            // then every comma in the result is replaced by '.'.
            TextBuilder stringBuilder = new TextBuilder(MathHelper.format(floats[0], style));

            for (int i = 1; i < floats.length; i++) {
                stringBuilder.append(" ");
                stringBuilder.append(floats[i]);
            }
            // replace decimal commas written in some cultures, like de-DE.
            return StringUtils.replace(stringBuilder.toString(), ',', '.');
        }

    }
}
