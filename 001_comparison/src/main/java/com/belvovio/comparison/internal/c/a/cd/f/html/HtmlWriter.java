/*
 * Writes a page to a stream as an HTML canvas fragment or as a whole HTML document. write checks
 * its three arguments, wraps the stream in a writer that uses the options' encoding, and passes
 * control to writeBody. writeBody emits an optional header, then the canvas element with its
 * script, then the matching footer. The script comes from CanvasRenderer; when no canvas id is
 * supplied, canvasScript derives one from the script text with StringHasher and splices it into
 * the script. Nothing is written until all three arguments are non-null.
 */
package com.belvovio.comparison.internal.c.a.cd.f.html;

import com.belvovio.comparison.internal.core.api.imaging.framework.text.AsciiDecoder;
import com.belvovio.comparison.internal.core.api.imaging.framework.text.TextBuilder;
import com.belvovio.comparison.internal.core.api.imaging.framework.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Page2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.api.imaging.framework.options.ByteConverter;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStreamWriter;
import com.belvovio.comparison.internal.c.a.cd.f.canvasrender.CanvasRenderer;

public final class HtmlWriter
{
    public static void write(InputSource2 stream, Page2 apsPage, ByteConverter options)
    {
        if (stream == null)
        {
            throw new ArgumentNullException("stream");
        }

        if (apsPage == null)
        {
            throw new ArgumentNullException("apsPage");
        }

        if (options == null)
        {
            throw new ArgumentNullException("options");
        }

        MemoryStreamWriter writer = new MemoryStreamWriter(stream, options.getEncoding());
        writeBody(writer, apsPage, options);
        // Flushing pushes what the writer holds out to the stream; the stream itself is left open
        // here for the caller.
        writer.flush();
    }

    private static void writeBody(MemoryStreamWriter writer, Page2 apsPage, ByteConverter options)
    {
        // Header and footer share the same flag, so the output is either a complete document or a
        // bare canvas plus script, never half of one.
        if (options.isWithHeader())
        {
            writer.write(htmlHeader(options.getEncoding()));
        }

        writer.write(canvasScript(apsPage, options.getCanvasId()));

        if (options.isWithHeader())
        {
            writer.write(htmlFooter());
        }
    }

    private static String htmlHeader(AsciiDecoder encoding)
    {
        TextBuilder text = new TextBuilder();
        text.appendLine("<!DOCTYPE html>");
        text.appendLine("<html lang=\"en\" xmlns=\"http://www.w3.org/1999/xhtml\">");
        text.appendLine("<head>");
        // The charset comes from the same options encoding that the writer uses for the bytes, so
        // the declared and actual encodings agree.
        text.appendLine(StringUtils.format("    <meta charset=\"{0}\"/>", new Object[]{encoding.getCharsetName()}));
        text.appendLine("    <title></title>");
        text.appendLine("</head>");
        text.appendLine("<body>");
        return text.toString();
    }

    private static String htmlFooter()
    {
        TextBuilder text = new TextBuilder();
        text.appendLine("</body>");
        text.appendLine("</html>");
        return text.toString();
    }

    private static String canvasScript(Page2 apsPage, String canvas)
    {
        // A null id is turned into an empty string so that the check below needs only one
        // comparison.
        if (StringUtils.isNullOrEmpty(canvas))
        {
            canvas = "";
        }

        TextBuilder text = new TextBuilder();
        TextBuilder script = new TextBuilder();
        // In the no-id case the renderer gets the empty id, because the real id can only be
        // computed once the script text exists.
        String js = new CanvasRenderer(apsPage, canvas).renderScript();
        if ("".equals(canvas))
        {
            // Without a given id, one is derived from the script's hash and length and inserted after "('"
            canvas = StringUtils.concat(new String[]{NumberParser.toString(StringHasher.hash(js)), "_", NumberParser.toString(js.length())});
            // The script is cut just after the first "('" and the id goes between the two halves;
            // for a script reading draw('...') the cut falls after the six characters draw(' .
            script.append(StringUtils.substring(js, 0, StringUtils.indexOf(js, "('") + 2));
            script.append(canvas);
            script.append(StringUtils.substringFrom(js, StringUtils.indexOf(js, "('") + 2));
        }
        else
        {
            script.append(js);
        }

        Object html = null;
        text.appendLine(StringUtils.format("<canvas id=\"{0}\"></canvas>", new Object[]{canvas}));
        text.appendLine("<script>");
        text.appendLine(script.toString());
        text.appendLine("</script>");
        return text.toString();
    }

    static class StringHasher
    {
        // Two interleaved hashes over even and odd characters, stopping at a NUL character
        public static int hash(String string)
        {
            // Both halves start from 5381, and each step multiplies by 33 and XORs in one
            // character; for "ab", hash1 becomes 177573 ^ 97 = 177604 and hash2 becomes 177573 ^
            // 98 = 177607.
            int hash1 = 5381;
            int hash2 = hash1;
            for (int i = 0; i < string.length() && string.charAt(i) != 0; i += 2)
            {
                hash1 = ((hash1 << 5) + hash1 ^ string.charAt(i));
                // With an odd length the last character feeds only hash1; for example, "abc" puts
                // 'c' into hash1 and then stops.
                if (i == string.length() - 1 || string.charAt(i + 1) == 0)
                {
                    break;
                }

                hash2 = ((hash2 << 5) + hash2 ^ string.charAt(i + 1));
            }

            // The multiply and add wrap around on int overflow, so the hash, and with it the
            // generated id, can be negative.
            return hash1 + hash2 * 1566083941;
        }
    }
}
