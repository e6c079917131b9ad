/*
 * Writes an image page as HTML: a canvas element followed by a script block whose content
 * CanvasScriptWriter produces from the page, optionally wrapped in a full HTML document.
 * writeDocument checks its arguments, opens a StreamWriter in the options' encoding, delegates to
 * writePage and flushes at the end; writePage adds the header and footer around writeCanvas only
 * when the options report compressed.
 */
package com.belvovio.comparison.internal.c.a.i.internal.html;

import com.belvovio.comparison.internal.c.a.i.A.writer.DataStream;
import com.belvovio.comparison.internal.c.a.i.A.writer.StreamWriter;
import com.belvovio.comparison.internal.imaging2.Image;
import com.belvovio.comparison.internal.c.a.i.holder.TextChunkOptions;
import com.belvovio.comparison.internal.lib.graphics.imaging.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.lib.graphics.imaging.internal.pages.Canvas2;
import com.belvovio.comparison.internal.lib.graphics.imaging.internal.htmlcanvas.CanvasScriptWriter;
import com.belvovio.comparison.internal.lib.graphics.imaging.internal.system.FilterSettings;
import com.belvovio.comparison.internal.lib.graphics.imaging.internal.system.StringFormatter;
import com.belvovio.comparison.internal.lib.graphics.imaging.internal.text.EncodingProvider;
import com.belvovio.comparison.internal.lib.graphics.imaging.internal.text.PropertyWriter;

public final class HtmlPageWriter {
    /**
     * All four arguments must be non-null, otherwise ArgumentNullException names the missing one.
     */
    public static void writeDocument(final DataStream stream, final Canvas2 apsPage, final TextChunkOptions options, final Image srcImage) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }
        if (apsPage == null) {
            throw new ArgumentNullException("apsPage");
        }
        if (options == null) {
            throw new ArgumentNullException("options");
        }
        if (srcImage == null) {
            throw new ArgumentNullException("srcImage");
        }
        final StreamWriter writer = new StreamWriter(stream, options.getEncoding());
        writePage(writer, apsPage, options);
        // Flushes so text held by the writer reaches the stream before the method returns.
        writer.flush();
    }

    private static void writePage(final StreamWriter writer, final Canvas2 page, final TextChunkOptions options) {
        // Without the compressed flag only the canvas and script are written, as a fragment.
        if (options.getCompressed()) {
            writer.write(htmlHeader(options.getEncoding()));
        }
        writeCanvas(writer, page, options.getKeyword());
        if (options.getCompressed()) {
            writer.write(htmlFooter());
        }
    }

    /**
     * The meta charset comes from the same encoding the writer uses, so the declared and actual
     * encoding agree.
     */
    private static String htmlHeader(final EncodingProvider encoding) {
        final PropertyWriter sb = new PropertyWriter();
        sb.appendLine("<!DOCTYPE html>");
        sb.appendLine("<html lang=\"en\" xmlns=\"http://www.w3.org/1999/xhtml\">");
        sb.appendLine("<head>");
        sb.appendLine(StringFormatter.format("    <meta charset=\"{0}\"/>", new Object[] { encoding.getCharsetName() }));
        sb.appendLine("    <title></title>");
        sb.appendLine("</head>");
        sb.appendLine("<body>");
        return sb.toString();
    }

    private static String htmlFooter() {
        final PropertyWriter sb = new PropertyWriter();
        sb.appendLine("</body>");
        sb.appendLine("</html>");
        return sb.toString();
    }

    /**
     * The same keyword serves as the canvas element id and as the argument given to
     * CanvasScriptWriter.
     */
    private static void writeCanvas(final StreamWriter writer, final Canvas2 page, String keyword) {
        // without an id, a generated one is used for the canvas
        if (StringFormatter.isNullOrEmpty(keyword)) {
            keyword = FilterSettings.create().format("N");
        }
        final CanvasScriptWriter document = new CanvasScriptWriter(page, keyword);
        writer.writeLine(StringFormatter.format("<canvas id=\"{0}\"></canvas>", new Object[] { keyword }));
        writer.writeLine("<script>");
        // The script is written after the canvas element, between the opening and closing script
        // tags.
        document.write(writer);
        writer.writeLine("</script>");
    }

    /**
     * Private constructor; the class is used only through its static methods.
     */
    private HtmlPageWriter() {
    }
}
