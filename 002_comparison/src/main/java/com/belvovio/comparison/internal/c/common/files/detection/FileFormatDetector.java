/*
 * Works out a document's format from its bytes and returns it as a FileFormat code, or -1 when
 * nothing recognises it. detectFormat runs a fixed chain of probes and stops at the first one that
 * returns something other than -1: byte signatures, a PDF header, presentations, Visio diagrams,
 * spreadsheets, word-processing and text formats, project files, messages, EPUB and XPS. Every
 * probe sets the shared stream back to position 0 before reading, so each one sees the file from
 * its start whatever earlier probes consumed. Most probes either ask an inspection call for a
 * load-format key and translate it through a small table, or try to open the stream with a reader
 * and treat any exception as "not this format".
 */
package com.belvovio.comparison.internal.c.common.files.detection;

import com.belvovio.comparison.internal.chart.layout.aU;
import com.belvovio.comparison.internal.chart.layout.aV;
import com.belvovio.comparison.internal.chart.layout.cc;
import com.belvovio.comparison.internal.chart.layout.eJ;
import com.belvovio.comparison.internal.markup.Diagram;
import com.belvovio.comparison.internal.c.a.ms.a.J;
import com.belvovio.comparison.internal.c.a.ms.a.am;
import com.belvovio.comparison.internal.c.a.ms.a.e.e;
import com.belvovio.comparison.internal.c.a.ms.a.i.r;
import com.belvovio.comparison.internal.c.a.ms.a.i_2;
import com.belvovio.comparison.internal.c.a.ms.c.b;
import com.belvovio.comparison.internal.pdf.annotation2.R;
import com.belvovio.comparison.internal.pdf.annotation2.V;
import com.belvovio.comparison.internal.pdf.annotation2.dp;
import com.belvovio.comparison.internal.shapes.gV;
import com.belvovio.comparison.internal.shapes.ja;
import com.belvovio.comparison.internal.shapes.kn;
import com.belvovio.comparison.internal.shapes.ko;
import com.belvovio.comparison.internal.fields2.ch;
import com.belvovio.comparison.internal.fields2.ci;
import com.belvovio.comparison.internal.utils.stream.ReadOnlyStream;

import java.util.Iterator;

/**
 * Detects format of a document by stream.
 */
public class FileFormatDetector
{
    public long detectFormat(ReadOnlyStream stream)
    {
        // Passes a null password, so the encrypted-file checks in detectSlides and
        // detectWordDocument attempt their open with null.
        return this.detectFormat(stream, null);
    }

    public long detectFormat(ReadOnlyStream stream, String password)
    {
        // Every step returns a FileFormat code, or -1 when it does not recognise the stream
        long format = detectSignature(stream);
        if (format == -1L)
            format = detectPdf(stream);
        if (format == -1L)
            format = detectSlides(stream, password);
        if (format == -1L)
            format = detectVisioFormat(stream);
        if (format == -1L)
            format = detectWordDocument(stream, password);
        if (format == -1L)
            format = detectCommonFormat(stream);
        if (format == -1L)
            format = detectProject(stream);
        // Order matters where probes overlap: detectVisioFormat runs before detectMsg, and both
        // read the same ci.F load-format key, so key 0 is offered to the Vdx check first and
        // reaches Msg only if the Visio probe gives up.
        if (format == -1L)
            format = detectMsg(stream);
        if (format == -1L)
            format = detectEpub(stream);
        if (format == -1L)
            format = detectXps(stream);
        return format;
    }

    private long detectSignature(ReadOnlyStream stream)
    {
        stream.setPosition(0);

        // Keys are signature texts and values are FileFormat codes (32 Jpg, 33 Png, 29 Tiff, 34
        // Gif, 35 Bmp, 36 Ico, 37 Psd, 56 Dxf, 57 Dwg, 58 Djvu); a format with two signatures
        // appears twice with the same code.
        com.belvovio.comparison.internal.c.a.ms.a.a.a.a_2 signatures = new com.belvovio.comparison.internal.c.a.ms.a.a.a.a_2<>();
        signatures.addItem("FF-D8-FF-E0", 32L);
        signatures.addItem("FF-D8-FF-E1", 32L);
        signatures.addItem("42-4D", 35L);
        signatures.addItem("89-50-4E-47-0D-0A-1A-0A", 33L);
        signatures.addItem("49-49-2A-00", 29L);
        signatures.addItem("4D-4D-00-2A", 29L);
        signatures.addItem("47-49-46-38-37-61", 34L);
        signatures.addItem("47-49-46-38-39-61", 34L);
        signatures.addItem("41-43-31-30", 57L);
        signatures.addItem("20-20-30-0D", 56L);
        signatures.addItem("20-20-30-0A", 56L);
        signatures.addItem("00-00-01-00", 36L);
        signatures.addItem("38-42-50-53", 37L);
        signatures.addItem("41-54-26-54-46-4F-52-4D", 58L);

        Iterator iterator = signatures.aCV().aDc_2();
        try
        {
            while (iterator.hasNext())
            {
                String sig = (String)iterator.next();

                // Each signature sets its own read length from its dash-separated parts, e.g.
                // "42-4D" splits into 2 parts so 2 bytes are read, while the eight-part signatures
                // read 8; the bytes are turned into text with i_2.toString and compared with the
                // signature. readBytes throws e when the stream runs short, and nothing here
                // catches it.
                if (am.equals(
                    i_2.toString(readBytes(stream, am.split(sig, '-').length)), sig))
                {
                    return (Long)signatures.get_Item(sig);
                }
            }
        }
        finally
        {
            // The finally block runs on the early return as well as after the loop, and disposes
            // the iterator only when it is a J.
            if (b.j(iterator, J.class))
            {
                ((J)iterator).dispose();
            }
        }

        return -1L;
    }

    private long detectPdf(ReadOnlyStream stream)
    {
        stream.setPosition(0);
        // A four-part header read from the start of the stream; a match gives 22, the Pdf code.
        String sig = "25-50-44-46";
        if (sig.equals(i_2.toString(readBytes(stream, am.split(sig, '-').length))))

            return 22L;
        else
            return -1L;
    }

    private long detectCommonFormat(ReadOnlyStream stream)
    {
        long format = -1L;
        stream.setPosition(0);

        com.belvovio.comparison.internal.c.a.ms.a.a.a.a_2 commonFormatMapping = new com.belvovio.comparison.internal.c.a.ms.a.a.a.a_2<>();
        // Keys are load-format values from ci.F; values are word-processing and text codes (0 Doc,
        // 1 Docm, 2 Docx, 3 Dot, 4 Dotm, 5 Dotx, 6 Rtf, 7 Txt, 8 Odt, 10 Ott, 25 Html). A key not
        // listed leaves format at -1.
        commonFormatMapping.addItem(10, 0L);
        commonFormatMapping.addItem(20, 2L);
        commonFormatMapping.addItem(11, 3L);
        commonFormatMapping.addItem(23, 4L);
        commonFormatMapping.addItem(22, 5L);
        commonFormatMapping.addItem(21, 1L);
        commonFormatMapping.addItem(30, 6L);
        commonFormatMapping.addItem(62, 7L);
        commonFormatMapping.addItem(60, 8L);
        commonFormatMapping.addItem(61, 10L);
        commonFormatMapping.addItem(50, 25L);

        try
        {
            ch documentInfo = ci.F(stream.toInputStream());
            if (commonFormatMapping.containsKey(documentInfo.getLoadFormat()))
            {
                format = (Long)commonFormatMapping.get_Item(documentInfo.getLoadFormat());
            }
        }
        catch (Exception e)
        {
            // Any failure while inspecting the stream counts as not recognised, so detectFormat
            // moves on to the next probe.
            return -1L;
        }

        // Plain text may still be SVG or XML
        if (format == 7L)
            format = detectSvg(stream);

        return format;
    }

    private long detectWordDocument(ReadOnlyStream stream, String password)
    {
        stream.setPosition(0);

        com.belvovio.comparison.internal.c.a.ms.a.a.a.a_2 wordDocumentMapping = new com.belvovio.comparison.internal.c.a.ms.a.a.a.a_2<>();
        // The values are spreadsheet codes: 12 Xlsx, 11 Xls, 15 Csv, 9 Ods, 14 Xlsb, 13 Xlsm; keys
        // 6 and 46 both give Xlsx.
        wordDocumentMapping.addItem(6, 12L);
        wordDocumentMapping.addItem(5, 11L);
        wordDocumentMapping.addItem(1, 15L);
        wordDocumentMapping.addItem(14, 9L);
        wordDocumentMapping.addItem(16, 14L);
        wordDocumentMapping.addItem(7, 13L);
        wordDocumentMapping.addItem(46, 12L);

        try
        {
            aU typeChecker = aV.h(stream.toInputStream());
            if (wordDocumentMapping.containsKey(typeChecker.getFileFormatType()))
            {
                // An encrypted file counts only if it opens with the given password: constructing
                // eJ with a cc holding the password is the whole test, and any exception makes the
                // probe return -1 so later probes still get a try.
                if (typeChecker.isEncrypted())
                {
                    try
                    {
                        cc loader = new cc();
                        loader.setPassword(password);
                        // Rewinds before the second read so the loader starts at the first byte,
                        // as every read in this class does.
                        stream.setPosition(0);
                        eJ doc = new eJ(stream.toInputStream(), loader);
                    }
                    catch (Exception ex)
                    {
                        return -1L;
                    }
                }
                return (Long)wordDocumentMapping.get_Item(typeChecker.getFileFormatType());
            }
            else
                return -1L;
        }
        catch (Exception e)
        {
            return -1L;
        }
    }

    private long detectSlides(ReadOnlyStream stream, String password)
    {
        stream.setPosition(0);

        com.belvovio.comparison.internal.c.a.ms.a.a.a.a_2 slidesMapping = new com.belvovio.comparison.internal.c.a.ms.a.a.a.a_2<>();
        // The values are presentation codes: 21 Odp, 17 Ppt, 19 Pptx, 20 Ppsx.
        slidesMapping.addItem(5, 21L);
        slidesMapping.addItem(1, 17L);
        slidesMapping.addItem(3, 19L);
        slidesMapping.addItem(4, 20L);

        ko factory = new ko();
        try
        {
            gV loadOptions = factory.
                y(stream.toInputStream());
            if (slidesMapping.containsKey(loadOptions.
                getLoadFormat()))
            {
                // The same password check as in detectWordDocument, using ja and kn in place of cc
                // and eJ.
                if (loadOptions.isEncrypted())
                {
                    try
                    {
                        ja loader = new ja();
                        loader.setPassword(password);
                        stream.setPosition(0);
                        kn presentation = new kn(stream.toInputStream(), loader);
                    }
                    catch (Exception ex)
                    {
                        return -1L;
                    }
                }
                return (Long)slidesMapping.
                    get_Item(loadOptions.
                        getLoadFormat());
            }
            else
                return -1L;
        }
        catch (Exception e)
        {
            return -1L;
        }
    }

    private long detectMsg(ReadOnlyStream stream)
    {
        long format = -1L;
        stream.setPosition(0);

        com.belvovio.comparison.internal.c.a.ms.a.a.a.a_2 msgMapping = new com.belvovio.comparison.internal.c.a.ms.a.a.a.a_2<>();
        // Only key 0 is accepted, mapping to 42 (Msg).
        msgMapping.addItem(0, 42L);
        try
        {
            ch info = ci.
                F(stream.toInputStream());
            if (msgMapping.containsKey(info.getLoadFormat()))
            {
                format = (Long)msgMapping.get_Item(info.getLoadFormat());
            }
            else
                return -1L;
        }
        catch (Exception e)
        {
            return -1L;
        }
        return format;
    }

    private long detectVisioFormat(ReadOnlyStream stream)
    {
        long format = -1L;
        stream.setPosition(0);

        com.belvovio.comparison.internal.c.a.ms.a.a.a.a_2 commonFormatMapping = new com.belvovio.comparison.internal.c.a.ms.a.a.a.a_2<>();
        // The values are Visio-family codes: 47 Vsdx, 46 Vsd, 51 Vtx, 53 Vdx, 50 Vsx, 48 Vss, 49
        // Vst.
        commonFormatMapping.addItem(7, 47L);
        commonFormatMapping.addItem(1, 46L);
        commonFormatMapping.addItem(4, 51L);
        commonFormatMapping.addItem(0, 53L);
        commonFormatMapping.addItem(2, 50L);
        commonFormatMapping.addItem(3, 48L);
        commonFormatMapping.addItem(5, 49L);

        try
        {
            ch info = ci.
                F(stream.toInputStream());
            if (commonFormatMapping.containsKey(info.getLoadFormat()))
            {
                format = (Long)commonFormatMapping.get_Item(info.getLoadFormat());
            }
        }
        catch (Exception e)
        {
            format = -1L;
        }

        // A Vdx result from the table is kept only if Diagram can open the stream with option 0;
        // if that fails, format becomes -1 and the Vdw check below runs.
        if (format == 53L)
            format = detectVdx(stream);

        // Vdw has no key in the table, so whenever nothing else matched it is tried by opening the
        // stream with option 6.
        if (format == -1L)
            format = detectVdw(stream);

        return format;
    }

    private long detectProject(ReadOnlyStream stream)
    {
        try
        {
            stream.setPosition(0);
            // Constructing the model is the whole test: no exception gives 41 (Mpp), any exception
            // gives -1.
            com.belvovio.comparison.internal.c.a.t.am projectModel = new com.belvovio.comparison.internal.c.a.t.am(stream.toInputStream());
            return 41L;
        }
        catch (Exception e)
        {
            return -1L;
        }
    }

    private long detectEpub(ReadOnlyStream stream)
    {
        try
        {
            stream.setPosition(0);
            // The stream is taken as EPUB (27) if R accepts it with a V option object; detectXps
            // uses the same R with dp instead.
            R conv = new R(stream.toInputStream(), new V());
            return 27L;
        }
        catch (Exception e)
        {
            return -1L;
        }
    }

    private long detectXps(ReadOnlyStream stream)
    {
        try
        {
            stream.setPosition(0);
            R conv = new R(stream.toInputStream(), new dp());
            return 28L;
        }
        catch (Exception e)
        {
            return -1L;
        }
    }

    private long detectVdx(ReadOnlyStream stream)
    {
        try
        {
            stream.setPosition(0);
            // Reaches this only after the table lookup already said Vdx, so a successful open
            // confirms 53.
            Diagram doc = new Diagram(stream.toInputStream(), 0);
            return 53L;
        }
        catch (Exception e)
        {
            return -1L;
        }
    }

    private long detectVdw(ReadOnlyStream stream)
    {
        try
        {
            stream.setPosition(0);
            Diagram doc = new Diagram(stream.toInputStream(), 6);
            return 52L;
        }
        catch (Exception e)
        {
            return -1L;
        }
    }

    /**
     * Reads exactly count bytes from position 0, looping because a single read may return fewer; a
     * read that returns 0 before count bytes are in throws e. Because it rewinds first, each call
     * from detectSignature sees the start of the stream.
     */
    private byte[] readBytes(ReadOnlyStream stream, int count)
    {
        stream.setPosition(0);
        byte[] buffer = new byte[(int)count];
        int read = 0;
        while (read < count)
        {
            int bytesRead = stream.read(buffer, read, count - read);
            if (bytesRead == 0)
                throw new e();
            read += bytesRead;
        }
        com.belvovio.comparison.internal.c.a.ms.a.b.a_2.aQ(read == count);
        return buffer;
    }

    private long detectSvg(ReadOnlyStream stream)
    {
        stream.setPosition(0);
        // Decodes all of the stream's bytes into one string before matching, not only a header.
        String text = r.aHk().aY(stream.toBytes());
        // The SVG pattern, which allows an optional XML declaration before the svg element, is
        // tried before the plain XML-declaration pattern, so text that could satisfy both is
        // reported as Svg; e.g. "<svg width="1"></svg>" gives 54. Text that matches neither stays
        // 7 (Txt).
        if (com.belvovio.comparison.internal.c.a.ms.a.i.a.a_2.n(text,
            "(<\\?xml\\b[^>]*\\?>)?<svg\\b[^>]*>([\\s\\S]*?)</svg>", 4))
            return 54L;
        else if (com.belvovio.comparison.internal.c.a.ms.a.i.a.a_2
            .n(text, "<\\?xml\\b[^>]*\\?>",
                4))
            return 23L;
        else
            return 7L;
    }
}
