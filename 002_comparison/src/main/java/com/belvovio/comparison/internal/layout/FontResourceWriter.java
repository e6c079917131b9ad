/*
 * Writes the font objects of a PDF: for each entry in the writer's font list it emits the font
 * dictionary, its font descriptor, an optional /Differences encoding and, when the font is
 * embedded, the font program stream. writeFonts dispatches on each font's fontType. Values 0 and 2
 * are handled inline as Type1 or MMType1, 1 goes to writeTrueTypeFont or, for composite fonts,
 * writeCidFont, and 5 builds a Type0 font with a CIDFontType0 descendant; other values write
 * nothing. Every object goes through the shared PdfContentWriter, which hands out numbers with
 * nextObjectNumber. A number is reserved and written as an indirect reference first, and the
 * object it names is emitted only after the current one is closed with endObject, so objects never
 * nest. Stream lengths that are known only after writing are stored in separate objects reserved
 * ahead of the stream.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.c.a.pd.e.d.a.A;
import com.belvovio.comparison.internal.c.a.pd.e.d.a.T;
import com.belvovio.comparison.internal.c.a.pd.e.d.a.aO;
import com.belvovio.comparison.internal.c.a.pd.e.d.a.aQ;
import com.belvovio.comparison.internal.c.a.pd.e.d.a.af;
import com.belvovio.comparison.internal.c.a.pd.e.d.a.as;
import com.belvovio.comparison.internal.c.a.pd.e.d.a.y;
import com.belvovio.comparison.internal.document.PdfDocument;

/**
 * Holds no per-call state of its own; everything written goes through the PdfContentWriter passed
 * to each method, and the only field is static.
 */
public final class FontResourceWriter {

    /**
     * Created once from the "en-US" settings and shared by all instances; it is passed along with
     * each number this class writes through aO.a.
     */
    private static com.belvovio.comparison.internal.c.a.pd.e.hB.g numberFormat = new com.belvovio.comparison.internal.c.a.pd.e.hB.n("en-US", false).crm();

    /**
     * Walks the writer's font list from index 0 to count - 1 and writes each font at the object
     * number its FontRef already carries, so every FontRef.objectNumber must be reserved before
     * this runs. Numbers for descriptors, encodings, files and length objects are reserved here as
     * they are needed, so their order in the file follows the loop order.
     */
    public final void writeFonts(PdfContentWriter writer) {
        // The label lets a standard-font match inside the nested name search skip the rest of this
        // font's work and go straight to the next font.
        fontLoop:
        for (int i = 0; i < writer.getFonts().count; ++i)
        {
            // fontType 0 and 2 fall past this block to the Type1 code below. For 1 and 5 the block
            // writes the font and continues; any other value is passed over without output.
            if (writer.getFonts().fonts[i].fontType != 0 && writer.getFonts().fonts[i].fontType != 2)
            {
                if (writer.getFonts().fonts[i].fontType != 1)
                {
                    if (writer.getFonts().fonts[i].fontType == 5)
                    {
                        // Type0 font: the dictionary at the FontRef's number points to a single
                        // CIDFontType0 descendant, which is written under its own number right
                        // after this dictionary is closed.
                        writer.writeObjectHeader(writer.getFonts().fonts[i].objectNumber);
                        writer.beginDictionary();
                        writer.writeText("/Type/Font\n");
                        writer.writeText("/Subtype/Type0\n");
                        // BaseFont joins the font name and the encoding name with a hyphen; for
                        // example, name Foo and encoding Identity-H give /BaseFont/Foo-Identity-H.
                        writer.writeText(A.m1(new String[]{"/BaseFont/", writer.getFonts().fonts[i].name,  "-" , writer.getFonts().fonts[i].encodingName, "\n"}));
                        writer.writeText(A.m1(new String[]{"/Name/", writer.getFonts().fonts[i].name, "\n"}));
                        writer.writeText(A.m1(new String[]{"/Encoding/", writer.getFonts().fonts[i].encodingName, "\n"}));
                        // Reserved while the Type0 dictionary is still open so it can go into
                        // /DescendantFonts; the descendant object is emitted under this number
                        // next.
                        int objectNumber = writer.nextObjectNumber();
                        writer.writeText(A.m1(new String[]{"/DescendantFonts[", aO.a(objectNumber, numberFormat), " 0 R]\n"}));
                        writer.endDictionary();
                        writer.endObject();
                        writer.writeObjectHeader(objectNumber);
                        writer.beginDictionary();
                        writer.writeText("/Type/Font\n");
                        writer.writeText("/Subtype/CIDFontType0\n");
                        writer.writeText(A.m1(new String[]{"/BaseFont/", writer.getFonts().fonts[i].name, "\n"}));
                        writer.writeText(A.m1(new String[]{"/Name/", writer.getFonts().fonts[i].name, "\n"}));
                        // The variable is reused and now holds the descriptor's number, which is
                        // referenced here and handed to writeFontDescriptor once the descendant is
                        // closed.
                        objectNumber = writer.nextObjectNumber();
                        writer.writeText(A.m1(new String[]{"/FontDescriptor ", aO.a(objectNumber, numberFormat), " 0 R\n"}));
                        // Only collections 0 to 3 are accepted; 4 or more stops the whole write
                        // with an exception.
                        if (writer.getFonts().fonts[i].characterCollection >= 4)
                        {
                            throw new IllegalStateException("Invalid character collection.");
                        }
                        // A fresh table is built for each such font and indexed by the collection
                        // number. Its ordering and supplement fill the CIDSystemInfo, whose
                        // registry is the literal Adobe.
                        CidSystemInfo item = (new CidCollectionTable()).collections[writer.getFonts().fonts[i].characterCollection].getSystemInfo();
                        writer.writeText(A.m1(new String[]
                        {
                            "/CIDSystemInfo<</Registry(Adobe)/Ordering(", item.ordering, ")/Supplement ",
                                        aO.a(item.supplement, numberFormat), ">>\n"
                        }
                        ));
                        writer.endDictionary();
                        writer.endObject();
                        // Passing -1 as the file number leaves /FontFile out of the descriptor,
                        // since this branch embeds no font program.
                        writeFontDescriptor(writer, writer.getFonts().fonts[i], objectNumber, -1);
                    }
                }
                else if (writer.getFonts().fonts[i].composite)
                {
                    // Composite fonts become a subset Type0 with a CIDFontType2 descendant;
                    // non-composite ones get a single-byte TrueType dictionary.
                    writeCidFont(writer, i);
                }
                else
                {
                    writeTrueTypeFont(writer, i);
                }
                // Skips the Type1 code below, because each handled non-Type1 branch has already
                // finished its objects at this point.
                continue;
            }

            // Under compliance modes 1 and 2 the fonts named Symbol and ZapfDingbats get fixed
            // dictionaries and descriptors whose metrics are literals, not values from the
            // FontRef. Any other name goes on to the general Type1 path.
            if (writer.complianceMode == 2 || writer.complianceMode == 1)
            {
                FontRef fontRef = writer.getFonts().fonts[i];

                new StandardFontInfo();

                // there are some special font as symbol/ZapfDingbats in the document.
                if ("Symbol".equals(fontRef.name))
                {
                    // the stream body is left empty
                    byte[] fontData = new byte[0];
                    // Three objects are chained: font dictionary, descriptor, font file. Each
                    // number is reserved while the previous object is still open so that object
                    // can reference the next.
                    writer.writeObjectHeader(fontRef.objectNumber);
                    writer.beginDictionary();
                    writer.writeText("/BaseFont/Symbol/Encoding/WinAnsiEncoding/Subtype/Type1/Type/Font\n");
                    int fontDescriptorId = writer.nextObjectNumber();
                    writer.writeText(A.m1(new String[]
                    {
                        "/FontDescriptor ",
                        aO.m2(fontDescriptorId), " 0 R\n"
                    }));
                    writer.endDictionary();
                    writer.endObject();


                    writer.writeObjectHeader(fontDescriptorId);
                    writer.beginDictionary();
                    writer.writeText("/FontName/Symbol/StemV 80/Descent -222/Ascent 673/Flags 4/ItalicAngle 0/CapHeight 673/FontBBox[-180 -293 1090 1010]/Type/FontDescriptor\n");
                    int fontId_ = writer.nextObjectNumber();
                    writer.writeText(A.m1(new String[]
                    {
                        "/FontFile ",
                        aO.m2(fontId_), " 0 R\n"
                    }));
                    writer.endDictionary();
                    writer.endObject();


                    writer.writeObjectHeader(fontId_);
                    writer.beginDictionary();
                    writer.writeText("/Length 33691/Length3 532/Length2 27530/Length1 5627\n");
                    writer.endDictionary();
                    writer.beginStreamBody();
                    writer.getStreams().output.write(fontData);
                    writer.endStreamBody();
                    writer.endObject();


                    // Moves on to the next font so the general Type1 code does not write this
                    // object number a second time.
                    continue;

                }
                else if ("ZapfDingbats".equals(fontRef.name))
                {
                    // the stream body is left empty
                    byte[] fontData = new byte[0];
                    // Same three-object chain as the Symbol branch, with its own literal metrics.
                    writer.writeObjectHeader(fontRef.objectNumber);
                    writer.beginDictionary();
                    writer.writeText("/BaseFont/ZapfDingbats/Subtype/Type1/Type/Font/Name/ZapfDingbats\n");
                    int fontDescriptorId = writer.nextObjectNumber();
                    writer.writeText(A.m1(new String[]
                    {
                        "/FontDescriptor ",
                        aO.m2(fontDescriptorId), " 0 R\n"
                    }));
                    writer.endDictionary();
                    writer.endObject();


                    writer.writeObjectHeader(fontDescriptorId);
                    writer.beginDictionary();
                    writer.writeText("/FontName/ZapfDingbats/StemV 80/Descent -143/Ascent 691/Flags 4/ItalicAngle 0/CapHeight 691/FontBBox[-1 -143 981 819]/Type/FontDescriptor\n");
                    int fontId_ = writer.nextObjectNumber();
                    writer.writeText(A.m1(new String[]
                    {
                        "/FontFile ",
                        aO.m2(fontId_), " 0 R\n"
                    }));
                    writer.endDictionary();
                    writer.endObject();


                    writer.writeObjectHeader(fontId_);
                    writer.beginDictionary();
                    writer.writeText("/Length 45937/Length3 532/Length2 40613/Length1 4790\n");
                    writer.endDictionary();
                    writer.beginStreamBody();
                    writer.getStreams().output.write(fontData);
                    writer.endStreamBody();
                    writer.endObject();


                    // Moves on to the next font so the general Type1 code does not write this
                    // object number a second time.
                    continue;

                }
            }

            // These stay null unless embedding is 1. That is the only case that assigns them, and
            // the only case in which the file-copy code further down runs.
            com.belvovio.comparison.internal.c.a.pd.e.hC.a_2 fontFileReader = null;
            com.belvovio.comparison.internal.c.a.pd.e.hC.y fontFileStream = null;
            com.belvovio.comparison.internal.c.a.pd.e.hC.l fontFile = null;

            // Stays -1 until a nameless encoding needs an object. The same number must appear in
            // the /Encoding reference and in the later writeEncoding call.
            int encodingId = -1;

            FontRef fontRef1 = writer.getFonts().fonts[i];

            // Comparison settings built once per font and passed to every name test in this
            // iteration.
            com.belvovio.comparison.internal.c.a.pd.e.hB.n culture = new com.belvovio.comparison.internal.c.a.pd.e.hB.n("");

            // Not embedded: the name is checked against the standard font names until
            // getStandardFontName returns null. A match writes a short Type1 dictionary without
            // widths or a descriptor and moves on. With no match the font falls through to the
            // full dictionary below, which then gets no font file.
            if (fontRef1.embedding == 0)
            {
                // a standard font is referenced by its name only
                for (int index = 0; PdfConstants.getStandardFontName(index) != null; index++)
                {

                    String std_font_name = String.valueOf(PdfConstants.getStandardFontName(index));
                    if (A.b(std_font_name, fontRef1.name, false, culture) == 0)
                    {
                        writer.writeObjectHeader(fontRef1.objectNumber);
                        writer.beginDictionary();
                        writer.writeText("/Type/Font\n");
                        writer.writeText("/Subtype/Type1\n");

                        // encodingIndex -1 means no /Encoding key. A named encoding is written by
                        // name. A nameless one gets an object number here, and its /Differences
                        // object is written only after this dictionary is closed, because objects
                        // cannot nest.
                        if (fontRef1.encodingIndex != -1)
                        {

                            if (writer.getEncodings().encodings[fontRef1.encodingIndex].name != null &&
                                A.b(writer.getEncodings().encodings[fontRef1.encodingIndex].name, "", false, culture) != 0)
                            {
                                writer.writeText(A.m1(new String[]
                                {
                                    "/Encoding/",
                                    writer.getEncodings().encodings[fontRef1.encodingIndex].name, "\n"
                                }));
                            }
                            else
                            {
                                encodingId = writer.nextObjectNumber();
                                writer.writeText(A.m1(new String[]
                                {
                                    "/Encoding ",
                                    aO.a(encodingId, numberFormat),
                                    " 0 R\n"
                                }));
                            }

                        }

                        writer.writeText(A.m1(new String[]{"/BaseFont/", std_font_name, "\n"}));
                        writer.writeText(A.m1(new String[]{"/Name/", std_font_name, "\n"}));
                        writer.endDictionary();
                        writer.endObject();


                        // Repeats the name test from the dictionary, so writeEncoding runs exactly
                        // when a number was reserved above; a different test would leave a
                        // reserved number unwritten or write under -1.
                        if (fontRef1.encodingIndex != -1)
                        {
                            if (writer.getEncodings().encodings[fontRef1.encodingIndex].name == null ||
                                A.b(writer.getEncodings().encodings[fontRef1.encodingIndex].name, "", false, culture) == 0)
                            {
                                writeEncoding(writer, writer.getEncodings().encodings[fontRef1.encodingIndex], encodingId);
                            }
                        }
                        continue fontLoop;
                    }
                }
            }

            // The file is opened before any object is written, so a missing resource raises an
            // exception before a partial font dictionary reaches the output.
            if (fontRef1.embedding == 1)
            {
                try
                {
                    fontFile = new com.belvovio.comparison.internal.c.a.pd.e.hC.l(fontRef1.fontFilePath, 3, 1);
                }
                catch (com.belvovio.comparison.internal.c.a.pd.e.hC.k ex)
                {
                    // The caught exception is handed to PdfDocument.ignoreError and replaced by an
                    // IllegalStateException that names the path.
                    PdfDocument.ignoreError(ex);

                    throw new IllegalStateException(A.m1(new String[]
                    {
                        "Resource file not found:",
                        fontRef1.fontFilePath
                    }));
                }


                fontFileStream = new com.belvovio.comparison.internal.c.a.pd.e.hC.y(fontFile);
                fontFileReader = new com.belvovio.comparison.internal.c.a.pd.e.hC.a_2(fontFile);

            }
            writer.writeObjectHeader(fontRef1.objectNumber);
            writer.beginDictionary();
            writer.writeText("/Type/Font\n");

            // Only types 0 and 2 reach this point. The check picks the Subtype and throws for
            // anything else.
            if (fontRef1.fontType == 0)
            {
                writer.writeText("/Subtype/Type1\n");
            }
            else
            {
                if (fontRef1.fontType != 2)
                {
                    throw new IllegalStateException("Invalid font type in PutT1Font.");
                }

                writer.writeText("/Subtype/MMType1\n");
            }

            // Widths cover codes 0 to 255 as 16 rows of 16 values: row r, column c writes widths[r
            // * 16 + c], so row 2, column 5 writes widths[37]. The widths array therefore needs at
            // least 256 entries.
            writer.writeText("/FirstChar 0\n");
            writer.writeText("/LastChar 255\n");
            writer.writeText("/Widths[\n");

            for (int row = 0; row < 16; row++)
            {
                for (int col = 0; col < 16; col++)
                {
                    writer.writeText(A.m1(new String[]
                    {
                        " ",
                        aO.a(fontRef1.widths[row * 16 + col],
                                        numberFormat)
                    }));
                }
                writer.writeText("\n");
            }

            writer.writeText("]\n");
            // Same choice as in the standard-font case, named encoding or reserved object number;
            // a reserved encodingId is filled by writeEncoding after the descriptor.
            if (fontRef1.encodingIndex != -1)
            {
                if (writer.getEncodings().encodings[fontRef1.encodingIndex].name != null &&
                    A.b(writer.getEncodings().encodings[fontRef1.encodingIndex].name, "", false, culture) != 0)
                {
                    writer.writeText(A.m1(new String[]
                    {
                        "/Encoding/",
                        writer.getEncodings().encodings[fontRef1.encodingIndex].name, "\n"
                    }));
                }
                else
                {
                    encodingId = writer.nextObjectNumber();
                    writer.writeText(A.m1(new String[]
                    {
                        "/Encoding ",
                        aO.a(encodingId, numberFormat),
                        " 0 R\n"
                    }));
                }
            }
            writer.writeText(A.m1(new String[]{"/BaseFont/", fontRef1.name, "\n"}));
            writer.writeText(A.m1(new String[]{"/Name/", fontRef1.name, "\n"}));
            // Reserved while the font dictionary is open so /FontDescriptor can point to it;
            // writeFontDescriptor writes the object after endObject.
            int descriptorTwoId = writer.nextObjectNumber();
            writer.writeText(A.m1(new String[]
            {
                "/FontDescriptor ",
                aO.a(descriptorTwoId, numberFormat),
                " 0 R\n"
            }
            ));


            writer.endDictionary();
            writer.endObject();
            // A file number is reserved only for embedded fonts. -1 tells writeFontDescriptor to
            // omit /FontFile and also means no file object follows.
            int fileId = fontRef1.embedding != 1 ? -1 : writer.nextObjectNumber();


            writeFontDescriptor(writer, fontRef1, descriptorTwoId, fileId);

            // Uses the same test as the dictionary, so the Differences object appears exactly when
            // encodingId was reserved.
            if (fontRef1.encodingIndex != -1 &&
                (writer.getEncodings().encodings[fontRef1.encodingIndex].name == null ||
                    A.b(writer.getEncodings().encodings[fontRef1.encodingIndex].name, "", false, culture) == 0))
            {
                writeEncoding(writer, writer.getEncodings().encodings[fontRef1.encodingIndex], encodingId);
            }

            // A non-embedded font is complete here; everything below writes the font program
            // stream under fileId.
            if (fontRef1.embedding != 1)
            {
                continue;
            }

            writer.writeObjectHeader(fileId);
            writer.beginDictionary();
            // Option 97 selects an ASCIIHexDecode filter. Otherwise FlateDecode is named only when
            // output is currently going to the writer's compression stream.
            if (writer.getStreams().options.isEnabled(97))
            {
                writer.writeText("/Filter/ASCIIHexDecode\n");
            }
            else if (writer.getStreams().currentWriter.getStream() == writer.getStreams().compressionStream)
            {
                writer.writeText("/Filter/FlateDecode\n");
            }

            // Four numbers are reserved up front, for the total length and the three segment
            // lengths. These values are known only after the program has been copied, so they are
            // written as separate objects after the stream ends.
            int fontFileLength = writer.nextObjectNumber();
            int fontFileLength1 = writer.nextObjectNumber();
            int fontFileLength2 = writer.nextObjectNumber();
            int fontFileLength3 = writer.nextObjectNumber();

            writer.writeText(A.m1(new String[]
            {
                "/Length ",
                aO.a(fontFileLength, numberFormat),
                " 0 R\n"
            }));
            writer.writeText(A.m1(new String[]
            {
                "/Length1 ",
                aO.a(fontFileLength1, numberFormat),
                " 0 R\n"
            }));
            writer.writeText(A.m1(new String[]
            {
                "/Length2 ",
                aO.a(fontFileLength2, numberFormat),
                " 0 R\n"
            }));
            writer.writeText(A.m1(new String[]
            {
                "/Length3 ",
                aO.a(fontFileLength3, numberFormat),
                " 0 R\n"
            }));
            writer.endDictionary();
            writer.beginStreamBody();

            // Position in the current stream before any font bytes; subtracted later to measure
            // how much the copy wrote.
            int streamStart = (int)writer.getStreams().currentWriter.getStream().getLength();
            // code keeps the first value read from the file. The file is then closed and m8 and
            // m16 are called on the first stream and reader, and all three are opened again from
            // the same path, so the copy below starts at the file's beginning.
            byte code = fontFileReader.m20();
            fontFile.close();
            fontFileStream.m8();
            fontFileReader.m16();
            com.belvovio.comparison.internal.c.a.pd.e.hC.l fontFile2 = new com.belvovio.comparison.internal.c.a.pd.e.hC.l(fontRef1.fontFilePath, 3, 1);
            com.belvovio.comparison.internal.c.a.pd.e.hC.y fontFileStream2 = new com.belvovio.comparison.internal.c.a.pd.e.hC.y(fontFile2);
            com.belvovio.comparison.internal.c.a.pd.e.hC.a_2 fontFileReader2 = new com.belvovio.comparison.internal.c.a.pd.e.hC.a_2(fontFile2);
            // The chunk's state carries the copy's bookkeeping: borderStyle and fillStyle hold the
            // reopened stream and reader, and top, right and bottom receive the lengths of the
            // first, second and third segments, later written as Length1, Length2 and Length3.
            // Zero means that segment has not been read yet.
            FontFileChunk chunk = new FontFileChunk();
            chunk.state = new BorderBox();
            chunk.state.borderStyle = fontFileStream2;
            chunk.state.fillStyle = fontFileReader2;

            chunk.state.left = 0;
            chunk.state.top = 0;
            chunk.state.right = 0;
            chunk.state.bottom = 0;

            // a leading 0x80 marks a PFB file made of three segments and an end marker
            if ((code & 0xff) == 128)
            {

                // Each pass reads a two-byte segment header, 0x80 followed by a type. The expected
                // order is type 1, type 2, type 1, then type 3, which ends the loop; the first
                // zero among top, right and bottom tells which segment is due. For example, with
                // top 600 and right 9000 set and bottom still 0, the next header must be 0x80
                // 0x01.
                while (true)
                {
                    boolean corrupt = false;

                    String file2 = fontRef1.fontFilePath;

                    byte b1 = chunk.state.fillStyle.m20();
                    byte b2 = chunk.state.fillStyle.m20();

                    if (chunk.state.top == 0)
                    {
                        if ((b1 & 0xff) == 128 && b2 == 1)
                        {
                            // The segment length is read right after the header, then that many
                            // bytes become chunk.data, which is written to the output at the end
                            // of the pass.
                            chunk.state.top = PfmReader.readSegmentLength(chunk.state.fillStyle);
                            chunk.data = chunk.state.fillStyle.m9(chunk.state.top);
                            chunk.length = chunk.state.top;
                        }
                        else
                        {
                            corrupt = true;
                        }
                    }
                    else if (chunk.state.right == 0)
                    {
                        if ((b1 & 0xff) == 128 && b2 == 2)
                        {
                            chunk.state.right = PfmReader.readSegmentLength(chunk.state.fillStyle);
                            chunk.data = new byte[chunk.state.right];
                            chunk.data = chunk.state.fillStyle.m9(chunk.state.right);
                            chunk.length = chunk.state.right;
                        }
                        else
                        {
                            corrupt = true;
                        }
                    }
                    else if (chunk.state.bottom == 0)
                    {
                        if ((b1 & 0xff) == 128 && b2 == 1)
                        {
                            chunk.state.bottom = PfmReader.readSegmentLength(chunk.state.fillStyle);
                            chunk.data = new byte[chunk.state.bottom];
                            chunk.data = chunk.state.fillStyle.m9(chunk.state.bottom);
                            chunk.length = chunk.state.bottom;
                        }
                        else
                        {
                            corrupt = true;
                        }
                    }
                    else
                    {
                        // After the three segments only an end header is accepted; it leaves the
                        // loop without writing anything more.
                        if ((b1 & 0xff) == 128 && b2 == 3)
                        {
                            break;
                        }
                        corrupt = true;
                    }

                    if (corrupt)
                    {
                        // Any unexpected header calls m8 on the reopened stream and aborts the
                        // whole write with the file path in the message.
                        chunk.state.borderStyle.m8();

                        throw new IllegalStateException(A.m1(new String[]
                        {
                            "Corrupt PFB font file: ",
                            file2, "."
                        }));

                    }
                    // Only the segment contents are written; the two header bytes and the length
                    // field stay out of the stream.
                    writer.getStreams().output.write(chunk.data);
                }
            }
            else
            {
                // Not a segmented file: PfmReader.readNextChunk fills the chunk again and again
                // until it returns 0. Text pieces are written as lines ending in a newline and
                // binary pieces as raw bytes.
                int result1;
                do
                {
                    result1 = PfmReader.readNextChunk(chunk);
                    if (result1 == 0)
                    {
                        break;
                    }
                    if (!chunk.binary)
                    {
                        writer.writeText(A.m1(new String[]
                        {
                            chunk.line,
                            "\n"
                        }));
                    }
                    else
                    {

                        writer.writeBytes(chunk.data);
                    }
                }
                while (true);
            }

            // Taken as the growth of the current stream since streamStart, before any flush; e.g.
            // 10000 before and 42000 after gives 32000 for /Length.
            int fileSize = (int)writer.getStreams().currentWriter.getStream().getLength() - streamStart;
            // When output runs through the compression stream, its content is flushed before the
            // stream body is closed.
            if (writer.getStreams().currentWriter.getStream() == writer.getStreams().compressionStream)
            {
                PdfContentWriter.flushStreamContent(writer);
            }

            writer.endStreamBody();
            writer.endObject();
            // Each reserved length number is now written as a bare number object: the total size
            // first, then the three segment lengths from the chunk state.
            writer.writeObjectHeader(fontFileLength);
            writer.writeText(A.m1(new String[]
            {
                aO.a(fileSize, numberFormat),
                "\n"
            }));

            writer.endObject();
            writer.writeObjectHeader(fontFileLength1);
            writer.writeText(A.m1(new String[]
            {
                aO.a(chunk.state.top, numberFormat), 
                "\n"
            }));
            writer.endObject();


            writer.writeObjectHeader(fontFileLength2);
            writer.writeText(A.m1(new String[]
            {
                aO.a(chunk.state.right, numberFormat),
                "\n"
            }));

            writer.endObject();
            writer.writeObjectHeader(fontFileLength3);
            writer.writeText(A.m1(new String[]
            {
                aO.a(chunk.state.bottom, numberFormat), 
                "\n"
            }));

            writer.endObject();
            // Calls m8 on the reopened stream and closes the reopened file once the length objects
            // are written.
            fontFileStream2.m8();
            fontFile2.close();
        }

    }

    /**
     * Writes a simple TrueType font: a dictionary with 256 widths, its descriptor, an optional
     * Differences encoding and, when embedding is 1, the program taken from FontRef.fontData. Each
     * object is finished before the next starts, so numbers reserved inside the dictionary are
     * filled afterwards in the order descriptor, encoding, file, lengths.
     */
    private void writeTrueTypeFont(PdfContentWriter writer, int item) {
        int encodingObjectNumber = -1;
        int length1ObjectNumber = 0;
        writer.writeObjectHeader(writer.getFonts().fonts[item].objectNumber);
        writer.beginDictionary();
        writer.writeText("/Type/Font\n");
        writer.writeText("/Subtype/TrueType\n");
        writer.writeText("/FirstChar 0\n");
        writer.writeText("/LastChar 255\n");
        writer.writeText("/Widths[\n");

        // Same 16-by-16 layout as the Type1 widths: row k, column m reads widths[k * 16 + m].
        for (int k = 0; k < 16; ++k)
        {
            for (int m = 0; m < 16; ++m)
            {
                writer.writeText(A.m1(new String[]
                {
                    " ", aO.a(writer.getFonts().fonts[item].widths[k * 16 + m],
                                    numberFormat)
                }));
            }

            writer.writeText("\n");
        }

        writer.writeText("]\n");
        // Unlike the Type1 path, only a null name leads to a Differences object; any non-null name
        // is written as a named encoding.
        if (writer.getFonts().fonts[item].encodingIndex != -1)
        {
            if (writer.getEncodings().encodings[writer.getFonts().fonts[item].encodingIndex].name != null)
            {
                writer.writeText(A.m1(new String[]
                {
                    "/Encoding/",
                    writer.getEncodings().encodings[writer.getFonts().fonts[item].encodingIndex].name, "\n"
                }));

            }
            else
            {
                encodingObjectNumber = writer.nextObjectNumber();
                writer.writeText(A.m1(new String[]
                {
                    "/Encoding ",
                    aO.a(encodingObjectNumber, numberFormat),
                    " 0 R\n"
                }));
            }

        }

        String baseFontName;
        // baseFontName, when set, replaces the plain name in /BaseFont and /Name;
        // writeFontDescriptor makes the same choice for /FontName.
        if (writer.getFonts().fonts[item].baseFontName != null)
        {
            baseFontName = writer.getFonts().fonts[item].baseFontName;
        }
        else
        {
            baseFontName = writer.getFonts().fonts[item].name;
        }

        writer.writeText(A.m1(new String[]{"/BaseFont/", baseFontName}));
        writer.writeText("\n");
        writer.writeText(A.m1(new String[]{"/Name/", baseFontName, "\n"}));
        int descriptorObjectNumber = writer.nextObjectNumber();
        writer.writeText(A.m1(new String[]
        {
            "/FontDescriptor ",
            aO.a(descriptorObjectNumber, numberFormat),
            " 0 R\n"
        }));
        writer.endDictionary();
        writer.endObject();
        // No number is reserved for a non-embedded font, so the descriptor omits /FontFile2 and
        // the method returns before any stream.
        int fontFileObjectNumber = writer.getFonts().fonts[item].embedding != 1 ? -1 : writer.nextObjectNumber();


        writeFontDescriptor(writer, writer.getFonts().fonts[item], descriptorObjectNumber, fontFileObjectNumber);


        if (writer.getFonts().fonts[item].encodingIndex != -1 &&
            writer.getEncodings().encodings[writer.getFonts().fonts[item].encodingIndex].name == null)
        {
            writeEncoding(writer, writer.getEncodings().encodings[writer.getFonts().fonts[item].encodingIndex], encodingObjectNumber);
        }

        if (writer.getFonts().fonts[item].embedding != 1)
        {
            return;
        }

        byte[] buffer = writer.getFonts().fonts[item].fontData;
        writer.writeObjectHeader(fontFileObjectNumber);
        writer.beginDictionary();

        // The length goes into its own object because the stored size is known only after
        // compression and encryption.
        int fontFileLengthObjectNumber = writer.nextObjectNumber();
        writer.writeText(A.m1(new String[]
        {
            "/Length ",
            aO.a(fontFileLengthObjectNumber, numberFormat),
            " 0 R\n"
        }));

        if (writer.getFonts().fonts[item].fontType == 0)
        {
            writer.writeText("/Subtype/Type1C\n");
        }

        // For fontType 1, the only type writeFonts sends here, a number is reserved for /Length1,
        // later filled from the uncompressed font data.
        if (writer.getFonts().fonts[item].fontType == 1)
        {
            length1ObjectNumber = writer.nextObjectNumber();
            writer.writeText(A.m1(new String[]
            {
                "/Length1 ",
                aO.a(length1ObjectNumber, numberFormat),
                " 0 R\n"
            }));
        }


        if (writer.compressionLevel != 0 && y.bd(writer.getFonts().fonts[item].fontData).m6() != 0)
        {
            writer.writeText("/Filter/FlateDecode\n");
        }

        writer.endDictionary();
        writer.beginStreamBody();

        // Start position in whichever stream is active, buffer or main. The same stream is read
        // again after the bytes, so the difference is the stored length; e.g. 4096 before and
        // 20480 after gives /Length 16384.
        int postionStartPos = writer.usesBufferStream() ? (int)writer.getStreams().bufferStream.getLength() : 
            (int)writer.getStreams().mainStream.getLength();

        // Compression runs before encryption. The encryptor is keyed with this file object's
        // number and generation 0 and reset before use, so the bytes are encrypted for the object
        // that holds them.
        if (writer.compressionLevel > 0)
        {
            byte[] outbuf = FlateEncoder.compress(buffer, writer.compressionLevel);
            if (writer.getEncryptor() != null)
            {
                writer.getEncryptor().setObjectId(fontFileObjectNumber, 0);
                writer.getEncryptor().reset();
                writer.getEncryptor().encryptInPlace(outbuf);
            }

            writer.getStreams().output.write(outbuf);
        }
        else
        {
            if (writer.getEncryptor() != null)
            {
                writer.getEncryptor().setObjectId(fontFileObjectNumber, 0);
                writer.getEncryptor().reset();
                writer.getEncryptor().encryptInPlace(buffer);
            }

            writer.getStreams().output.write(buffer);
        }

        long streamLength = writer.usesBufferStream() ? writer.getStreams().bufferStream.getLength() - postionStartPos
            : writer.getStreams().mainStream.getLength() - postionStartPos;

        writer.endStreamBody();
        writer.endObject();
        writer.writeObjectHeader(fontFileLengthObjectNumber);
        writer.writeText(A.m1(new String[]
        {
            aQ.m2(streamLength), 
            "\n"
        }));

        writer.endObject();
        // /Length1 is written into the object reserved while the file dictionary was open, taken
        // from the font data before compression.
        if (writer.getFonts().fonts[item].fontType == 1)
        {
            writer.writeObjectHeader(length1ObjectNumber);
            writer.writeText(A.m1(new String[]
            {
                aO.m2(y.bd(writer.getFonts().fonts[item].fontData).m6()),
                "\n"
            }));

            writer.endObject();
        }
    }

    /**
     * Writes a /Differences array that starts at code 0 and lists one name for each of the 256
     * codes; a null glyph name becomes .notdef. objectNumber must be the number already placed in
     * the font's /Encoding reference.
     */
    private static void writeEncoding(PdfContentWriter writer, EncodingTable table, int objectNumber) {
        writer.writeObjectHeader(objectNumber);
        writer.beginDictionary();
        writer.writeText("/Type/Encoding\n");
        writer.writeText("/Differences[0\n");
        for (int i = 0; i < 256; ++i)
        {
            writer.writeText("/");
            if (table.glyphNames[i] != null)
            {
                writer.writeText(table.glyphNames[i].toString());
            }
            else
            {
                writer.writeText(".notdef");
            }

            writer.writeText("\n");
        }

        writer.writeText("]\n");
        writer.endDictionary();
        writer.endObject();
    }

    /**
     * Writes a FontDescriptor from the FontRef's stored metrics. The bounding box and italic angle
     * are cast to int before output, which drops fractions toward zero: 12.7 becomes 12 and -12.7
     * becomes -12. A fontFileObjectNumber of -1 omits the file reference; otherwise fontType picks
     * the key, /FontFile for 0 and 2 and /FontFile2 for 1, and any other type throws.
     */
    private static void writeFontDescriptor(PdfContentWriter writer, FontRef fontRef, int objectNumber, int fontFileObjectNumber) {
        writer.writeObjectHeader(objectNumber);
        writer.beginDictionary();
        writer.writeText("/Type/FontDescriptor\n");
        writer.writeText(A.m1(new String[]
        {
            "/Ascent ", aO.a(fontRef.ascent,
                                            numberFormat), "\n"
        }));

        writer.writeText(A.m1(new String[]
        {
            "/CapHeight ", aO.a(fontRef.capHeight,
                                            numberFormat), "\n"
        }));

        writer.writeText(A.m1(new String[]
        {
            "/Descent ", aO.a(fontRef.descent,
                                            numberFormat), "\n"
        }));

        writer.writeText(A.m1(new String[]
        {
            "/Flags ", aO.a(fontRef.flags,
                                            numberFormat), "\n"
        }));

        writer.writeText(A.m1(new String[]
        {
            "/FontBBox[",
            aO.a((int)fontRef.bboxMinX, numberFormat),
            " ",
            aO.a((int)fontRef.bboxMinY, numberFormat),
            " ",
            aO.a((int)fontRef.bboxMaxX, numberFormat),
            " ",
            aO.a((int)fontRef.bboxMaxY, numberFormat),
            "]\n"
        }));

        writer.writeText("/FontName/");
        // Falls back to the plain name when no base font name is set, the same choice
        // writeTrueTypeFont makes for /BaseFont.
        String font_name = fontRef.baseFontName != null ? fontRef.baseFontName : fontRef.name;

        // The name is passed to A.m6 with '#', and the first element of the result is turned into
        // a name token by PdfConstants.toSafeIdentifier.
        writer.writeText(PdfConstants.toSafeIdentifier(A.m6(font_name, new char[] {'#'})[0]));
        writer.writeText("\n");

        writer.writeText(A.m1(new String[]
        {
            "/ItalicAngle ", aO.a((int)fontRef.italicAngle,
                                            numberFormat), "\n"
        }));

        writer.writeText(A.m1(new String[]
        {
            "/StemV ", aO.a(fontRef.stemV,
                                            numberFormat), "\n"
        }));

        // StemH and XHeight are optional and written only when positive; zero or negative values
        // leave the keys out.
        if (fontRef.stemH > 0)
        {
            writer.writeText(A.m1(new String[]
            {
                "/StemH ",
                aO.a(fontRef.stemH, numberFormat),
                "\n"
            }));
        }

        if (fontRef.xHeight > 0)
        {
            writer.writeText(A.m1(new String[]
            {
                "/XHeight ",
                aO.a(fontRef.xHeight, numberFormat),
                "\n"
            }));
        }


        // Checked before fontType, so a descriptor without a file never reaches the exception,
        // whatever the type.
        if (fontFileObjectNumber != -1)
        {
            if (fontRef.fontType == 0 || fontRef.fontType == 2)
            {
                writer.writeText(A.m1(new String[]
                {
                    "/FontFile ",
                    aO.a(fontFileObjectNumber, numberFormat),
                    " 0 R\n"
                }));

            }
            else if (fontRef.fontType == 1)
            {
                writer.writeText(A.m1(new String[]
                {
                    "/FontFile2 ",
                    aO.a(fontFileObjectNumber, numberFormat),
                    " 0 R\n"
                }));

            }
            else
            {
                throw new IllegalStateException("Invalid font type in WriteFontdescriptor method.");
            }

        }

        writer.endDictionary();
        writer.endObject();
    }

    /**
     * Embeds a composite font as a subset and writes, in order: an optional CIDSet stream, the
     * font file stream, the FontDescriptor, the CIDFontType2 descendant, a ToUnicode CMap and
     * finally the Type0 dictionary at the FontRef's own number. Each number is reserved just
     * before its object is written, and later objects refer back to earlier ones, so this order
     * has to hold.
     */
    private void writeCidFont(PdfContentWriter writer, int item) {
        FontRef fontRef = writer.getFonts().fonts[item];

        GlyphSet usedGlyphs = fontRef.fontSource.usedGlyphs;
        TrueTypeFont collectionFont = fontRef.fontSource.trueTypeFont;

        // The used glyph entries are copied into a list and then into an array so they can be put
        // in order. Later steps treat element 0 and the last element as the lowest and highest
        // codes.
        com.belvovio.comparison.internal.c.a.pd.e.hp.a_2 glyphList = new com.belvovio.comparison.internal.c.a.pd.e.hp.a_2();
        for (Object entry : usedGlyphs.getEntries())
        {
            glyphList.addItem(entry);
        }

        // each entry is {code, width, unicode}; the font itself serves as comparer
        Object[] characterMapping = glyphList.toArray();
        y.a(y.bd(characterMapping), collectionFont);

        int cidSetObjectNumber = 0;
        // Under compliance modes 1 and 2 a CIDSet stream is written first so the descriptor can
        // reference it; otherwise cidSetObjectNumber stays 0 and the descriptor gets no /CIDSet
        // key.
        if (writer.complianceMode == 1 || writer.complianceMode == 2)
        {
            cidSetObjectNumber = writer.nextObjectNumber();
            writer.writeObjectHeader(cidSetObjectNumber);

            byte[] cidSetBits = buildCidSetBits(characterMapping);

            byte[] cidSetData;

            if (writer.compressionLevel > 0)
            {
                cidSetData = FlateEncoder.compress(cidSetBits, writer.compressionLevel);
            }
            else
            {
                cidSetData = cidSetBits;
            }

            writer.beginDictionary();
            // /Length is the size after optional compression; encryption writes into an output
            // array of that same size.
            writer.writeText(A.m1(new String[]
            {
                "/Length ", aO.a(y.bd(cidSetData).m6(), 
                numberFormat), "\n"
            }));

            if (writer.compressionLevel > 0)
                writer.writeText("/Filter/FlateDecode\n");

            writer.endDictionary();
            writer.beginStreamBody();

            // The encryptor is keyed with the current object's number and reset, then encrypts
            // into a new array, and only that array is written.
            if (writer.getEncryptor() != null)
            {
                writer.getEncryptor().setObjectId(writer.getCurrentObject().number, 0);
                writer.getEncryptor().reset();

                byte[] cidSetData_ = new byte[y.bd(cidSetData).m6()];
                writer.getEncryptor().encrypt(cidSetData, cidSetData_);
                writer.getStreams().output.write(cidSetData_);
            }
            else
            {
                writer.getStreams().output.write(cidSetData);
            }

            writer.endStreamBody();
            writer.endObject();
        }

        // FontSubsetter builds the embedded program from the font's tables and the used glyphs;
        // the face index selects the face inside the font file.
        FontSubsetter ttfCore = new FontSubsetter(collectionFont.getFileName(), 
            collectionFont.getTables(), 
            usedGlyphs, 
            collectionFont.getFaceIndex(), 
            false);
        
        byte[] font_bytes = ttfCore.createSubset();
        byte[] compressedBytes;

        if (writer.compressionLevel > 0)
        {
            compressedBytes = FlateEncoder.compress(font_bytes, writer.compressionLevel);
        }
        else
        {
            compressedBytes = font_bytes;
        }

        // /Length is the stored size after optional compression; /Length1 is the size of the
        // uncompressed subset.
        int font_file_length = y.bd(compressedBytes).m6();
        int fontFileObjectNumber = writer.nextObjectNumber();
        writer.writeObjectHeader(fontFileObjectNumber);
        writer.beginDictionary();
        writer.writeText(A.m1(new String[]
        {
            "/Length ", aO.a(font_file_length, 
            numberFormat), "\n"
        }));

        writer.writeText(A.m1(new String[]
        {
            "/Length1 ", aO.a(y.bd(font_bytes).m6(),
            numberFormat), "\n"
        }));

        if (writer.compressionLevel > 0)
            writer.writeText("/Filter/FlateDecode\n");


        writer.endDictionary();
        writer.beginStreamBody();
        if (writer.getEncryptor() != null)
        {
            writer.getEncryptor().setObjectId(writer.getCurrentObject().number, 0);
            writer.getEncryptor().reset();
            byte[] data1 = new byte[y.bd(compressedBytes).m6()];
            writer.getEncryptor().encrypt(compressedBytes, data1);
            writer.getStreams().output.write(data1);
        }
        else
        {
            writer.getStreams().output.write(compressedBytes);
        }

        writer.endStreamBody();
        writer.endObject();

        // One prefix is created per call and reused for FontName, BaseFont and Name in the
        // descriptor, the descendant and the Type0 dictionary, so all of them name the same
        // subset.
        String subsetPrefix = TrueTypeFont.createSubsetPrefix();

        int descriptorObjectNumber = writer.nextObjectNumber();
        writer.writeObjectHeader(descriptorObjectNumber);
        writer.beginDictionary();
        // Metrics are scaled from font units to a 1000-unit em with integer division; e.g. ascent
        // 1854 with unitsPerEm 2048 gives 1854000 / 2048 = 905.
        int ascent = collectionFont.getMetrics().ascent * 1000 / collectionFont.getHeader().unitsPerEm;
        writer.writeText(A.m1(new String[]
        {
            "/Ascent ", aO.m2(ascent), "\n"
        }));

        
        // Uses the CIDSet number reserved earlier; the same mode test ensures that number was
        // reserved and the stream written.
        if (writer.complianceMode == 2 || writer.complianceMode == 1)
        {
            writer.writeText(A.m1(new Object[]
            {
                "/CIDSet ",
                Integer.valueOf(cidSetObjectNumber),
                " 0 R\n"
            }));

        }

        int capHeight = collectionFont.getMetrics().capHeight * 1000 / collectionFont.getHeader().unitsPerEm;
        writer.writeText(A.m1(new String[]
        {
            "/CapHeight ", aO.m2(capHeight), "\n"
        }));


        int descent = collectionFont.getMetrics().descent * 1000 / collectionFont.getHeader().unitsPerEm;
        writer.writeText(A.m1(new String[]
        {
            "/Descent ", aO.m2(descent), "\n"
        }));


        // The bounding box uses the same scaling and truncates toward zero; e.g. xMin -1000 at
        // 2048 units per em gives -488.
        writer.writeText(A.m1(new String[]
        {
            "/FontBBox [",
            aO.a(collectionFont.getHeader().xMin * 1000 / collectionFont.getHeader().unitsPerEm, numberFormat),
            " ",
            aO.a(collectionFont.getHeader().yMin * 1000 / collectionFont.getHeader().unitsPerEm, numberFormat),
            " ",
            aO.a(collectionFont.getHeader().xMax * 1000 / collectionFont.getHeader().unitsPerEm, numberFormat),
            " ",
            aO.a(collectionFont.getHeader().yMax * 1000 / collectionFont.getHeader().unitsPerEm, numberFormat),
            "]\n"
        }));
        

        writer.writeText(A.m1(new String[]
        {
            "/FontName /", subsetPrefix, collectionFont.getPostScriptName(), collectionFont.getNameSuffix(), "\n"
        }));

        writer.writeText(A.m1(new String[]
        {
            "/ItalicAngle ", as.a(collectionFont.getItalicAngle(), numberFormat), "\n"
        }));

        writer.writeText("/StemV 80\n");
        // CFF outlines are referenced as /FontFile3 and TrueType outlines as /FontFile2; both
        // point to the subset stream written above.
        if (collectionFont.isCff())
        {
            writer.writeText(A.m1(new String[]
            {
                "/FontFile3 ",
                aO.m2(fontFileObjectNumber), " 0 R\n"
            }));

        }
        else
        {
            writer.writeText(A.m1(new String[]
            {
                "/FontFile2 ",
                aO.m2(fontFileObjectNumber), " 0 R\n"
            }));

        }


        // Example flag total: a proportional, nonsymbolic face with both macStyle bits set gives
        // 32 + 64 + 262144 = 262240; a fixed-pitch, symbolic plain face gives 1 + 4 = 5.
        int flags = 0;
        if (collectionFont.isFixedPitch())
        {
            flags = 1;
        }


        // symbolic (4) or nonsymbolic (32)
        flags |= ((EncodingSource)collectionFont).isSymbolic() ? 4 : 32;

        // italic
        if ((collectionFont.getHeader().macStyle & 2) != 0)
        {
            flags |= 64;
        }


        // force bold
        if ((collectionFont.getHeader().macStyle & 1) != 0)
        {
            flags |= 262144;
        }


        writer.writeText(A.m1(new String[]
        {
            "/Flags ",
            aO.m2(flags), "\n"
        }));

        writer.writeText("/Type /FontDescriptor\n");
        writer.endDictionary();
        writer.endObject();

        int cidFontObjectNumber = writer.nextObjectNumber();

        writer.writeObjectHeader(cidFontObjectNumber);
        writer.beginDictionary();
        // Identity CIDToGIDMap with Adobe/Identity/0 system info means the codes written in
        // content, the CIDs and the glyph ids are the same numbers.
        writer.writeText("/Subtype /CIDFontType2\n");
        writer.writeText(A.m1(new String[]
        {
            "/BaseFont /",
            subsetPrefix, collectionFont.getPostScriptName(), "\n"
        }));

        writer.writeText(A.m1(new String[]{"/Name/", subsetPrefix, collectionFont.getPostScriptName(), "\n"}));
        writer.writeText(A.m1(new String[]
        {
            "/FontDescriptor ",
            aO.m2(descriptorObjectNumber), " 0 R\n"
        }));

        writer.writeText("/CIDToGIDMap /Identity\n");
        writer.writeText("/CIDSystemInfo ");
        writer.beginDictionary();
        writer.writeText("/Registry (Adobe)\n");
        writer.writeText("/Ordering (Identity)\n");
        writer.writeText("/Supplement 0\n");
        writer.endDictionary();

        TrueTypeFont trueTypeFont = collectionFont;
        // Widths are written only for horizontal fonts, with 1000 as the default; vertical fonts
        // get neither /DW nor /W.
        if (!trueTypeFont.vertical)
        {
            writer.writeText("/DW 1000\n");
            com.belvovio.comparison.internal.c.a.pd.e.hP.r u4 = new com.belvovio.comparison.internal.c.a.pd.e.hP.r("[");

            // only widths other than the default 1000 are listed, consecutive codes share one range
            int previousCode = -10;
            // Trace with (code, width) entries 3/500, 4/600, 7/1000, 9/250: 3 starts a range, 4
            // follows 3 and is appended, 7 is skipped without changing previousCode, and 9 does
            // not follow 4, so the open range is closed and a new one starts, giving [3[500
            // 600]9[250]] after the closing brackets. Starting previousCode at -10 keeps the first
            // code, even 0, from being taken as a continuation.
            int isFirstRange = 1;
            for (int i = 0; i < y.bd(characterMapping).m6(); i++)
            {

                int[] item1 = (int[])characterMapping[i];
                if (item1[1] != 1000)
                {

                    if (item1[0] == previousCode + 1)
                    {

                        u4.pV(" ").xN(item1[1]);
                    }
                    else
                    {
                        if (isFirstRange == 0)
                            u4.pV("]");

                        isFirstRange = 0;
                        u4.xN(item1[0]).pV("[").xN(item1[1]);
                    }
                    previousCode = item1[0];
                }
            }

            // Closes the open range and the outer array before /W is written.
            if (u4.m3() > 1)
            {
                u4.pV("]]");
                writer.writeText(A.m1(new String[]{"/W ", u4.toString(), "\n"}));
            }
        }

        writer.writeText("/Type /Font\n");
        writer.endDictionary();
        writer.endObject();

        int idx = -1;

        // The ToUnicode CMap is built only when there is at least one used glyph, and the Type0
        // dictionary writes /ToUnicode under the same test, so idx is never referenced while it is
        // still -1.
        if (y.bd(characterMapping).m6() != 0)
        {
            idx = writer.nextObjectNumber();
            writer.writeObjectHeader(idx);
            // The codespace range runs from the first entry's code to the last entry's code, each
            // formatted by toHexCode.
            com.belvovio.comparison.internal.c.a.pd.e.hP.r stringBuilder = new com.belvovio.comparison.internal.c.a.pd.e.hP.r(A.m1(new String[]
                    {
                        "/CIDInit /ProcSet findresource begin\n",
                        "12 dict begin\n",
                        "begincmap\n",
                        "/CIDSystemInfo\n",
                        "<< /Registry (Adobe)\n",
                        "/Ordering (UCS)\n",
                        "/Supplement 0\n",
                        ">> def\n",
                        "/CMapName /Adobe-Identity-UCS def\n",
                        "/CMapType 2 def\n",
                        "1 begincodespacerange\n",
                        toHexCode(((int[])characterMapping[0])[0]),
                        toHexCode(((int[])characterMapping[y.bd(characterMapping).m6() - 1])[0]), 
                        "\n",
                        "endcodespacerange\n"
                    }));


            // ranges are written in blocks of at most 100 entries
            int m5 = 0;

            // Each block is announced with its entry count and closed with endbfrange before the
            // next one opens; with 250 entries the counts are 100, 100 and 50.
            for (int i = 0; i < y.bd(characterMapping).m6(); i++)
            {
                if (m5 == 0)
                {
                    if (i != 0)
                    {
                        stringBuilder.pV("endbfrange\n");
                    }
                    m5 = T.m4(100, y.bd(characterMapping).m6() - i);
                    stringBuilder.xN(m5).pV(" beginbfrange\n");
                }
                m5--;
                int[] a = (int[])characterMapping[i];
                
                String num = toHexCode(a[0]);
                // Each entry maps one code to its Unicode value: start and end are the same code,
                // and the destination is entry[2].
                stringBuilder.pV(num).pV(num).pV(toHexCode(a[2])).pV("\n");
            }

            stringBuilder.pV(A.m1(new String[]
            {
                "endbfrange\n",
                "endcmap\n",
                "CMapName currentdict /CMap defineresource pop\n",
                "end end\n"
            }));

            String text = stringBuilder.toString();

            int length = text.length();
            writer.beginDictionary();
            byte[] bytes = com.belvovio.comparison.internal.c.a.pd.e.hP.a_2.csA().m3(text);
            // The stream keywords are written directly here rather than through beginStreamBody
            // and endStreamBody. Each branch keys and resets the encryptor for the current object
            // before encrypting into a new array.
            if (writer.compressionLevel > 0)
            {
                bytes = FlateEncoder.compress(bytes, writer.compressionLevel);
                writer.writeText(A.m1(new String[]
                {
                    "/Length ",
                    aO.m2(y.bd(bytes).m6()),
                    "\n"
                }));

                writer.writeText("/Filter /FlateDecode\n");
                writer.endDictionary();
                writer.writeText("stream\n");

                if (writer.getEncryptor() != null)
                {
                    writer.getEncryptor().setObjectId(writer.getCurrentObject().number, 0);

                    byte[] digestData_ = new byte[y.bd(bytes).m6()];
                    writer.getEncryptor().reset();
                    writer.getEncryptor().encrypt(bytes, digestData_);
                    writer.getStreams().output.write(digestData_);
                }
                else
                {
                    writer.getStreams().output.write(bytes);
                }
            }
            else
            {
                writer.writeText(A.m1(new String[]
                {
                    "/Length ", aO.m2(length), 
                    "\n"
                }));

                
                writer.endDictionary();
                writer.writeText("stream\n");
                if (writer.getEncryptor() != null)
                {
                    
                    writer.getEncryptor().setObjectId(writer.getCurrentObject().number, 0);
                    byte[] digestData_ = new byte[y.bd(bytes).m6()];
                    writer.getEncryptor().reset();

                    writer.getEncryptor().encrypt(bytes, digestData_);
                    writer.getStreams().output.write(digestData_);
                }
                else
                {
                    writer.getStreams().output.write(bytes);
                }
            }

            writer.writeText("\nendstream\n");
            writer.endObject();
        }


        // The Type0 font is written last, at the number the FontRef already carries, and points to
        // the descendant and the ToUnicode objects written above.
        writer.writeObjectHeader(writer.getFonts().fonts[item].objectNumber);
        writer.beginDictionary();
        writer.writeText("/Subtype /Type0\n");
        writer.writeText("/Type /Font\n");
        writer.writeText(A.m1(new String[]
        {
            "/BaseFont /",
            subsetPrefix, collectionFont.getPostScriptName(), "\n"
        }));

        writer.writeText(A.m1(new String[]{"/Name/", subsetPrefix, collectionFont.getPostScriptName(), "\n"}));
        // The encoding name comes from the font cast to EncodingSource, the same cast used for the
        // symbolic flag.
        writer.writeText(A.m1(new String[]
        {
            "/Encoding /",
            ((EncodingSource)collectionFont).getEncodingName(), "\n"
        }));

        writer.writeText(A.m1(new String[]{"/DescendantFonts [", aO.m2(cidFontObjectNumber), " 0 R]\n"}));
        if (y.bd(characterMapping).m6() != 0)
        {
            writer.writeText(A.m1(new String[]
            {
                "/ToUnicode ",
                aO.m2(idx), " 0 R\n"
            }));

        }

        writer.endDictionary();
        writer.endObject();
        
    }

    /**
     * Formats a code for the CMap: af.m1 is called with base 16, and the result is placed between
     * a part of "<0000" whose end bound is 5 minus the digit count and a closing ">".
     */
    private static String toHexCode(int code1) {
        String text = af.m1(code1, 16);
        return A.m1(new String[]
        {
            A.m2("<0000", 0, 5 - text.length()),
            text, ">"
        });
    }

    // one bit per used code, highest bit first
    private static byte[] buildCidSetBits(Object[] characterMapping) {
        byte[] bytes;
        // With no entries a single byte is returned whose top bit stands for code 0.
        if (y.bd(characterMapping).m6() == 0)
        {
            bytes = new byte[] {-128}; //0x80
        }
        else
        {
            // Relies on the last entry holding the largest code, since the array is sized maxItem
            // / 8 + 1 bytes. For codes 0, 9 and 15 this gives two bytes: code 0 sets 0x80 in byte
            // 0, while 9 sets 0x40 and 15 sets 0x01 in byte 1, giving {0x80, 0x41}.
            int maxItem = ((int[])characterMapping[y.bd(characterMapping).m6() - 1])[0];
            bytes = new byte[maxItem / 8 + 1];

            byte[] bitIndex = new byte[] {-128, 64, 32, 16, 8, 4, 2, 1};

            for (int i = 0; i < y.bd(characterMapping).m6(); i++)
            {

                int code = ((int[])characterMapping[i])[0];
                // A code appearing twice sets the same bit again, which leaves the result
                // unchanged.
                bytes[code / 8] |= bitIndex[code % 8];
            }

        }

        return bytes;
   }
}
