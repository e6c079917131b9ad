/*
 * Holds the parts of a mail message. The constructor creates the four byte buffers (raw, header,
 * body, footer), the layer collection, the rasterizer and the MIME headers, so those getters never
 * return null on a new instance. Title, priority, parts, boundary, encodings and the html flag
 * only have getters here. buildContentType derives the content type from the html flag and the
 * encoding. dispose runs the overridable disposeResources hook with true, then suppresses
 * finalization.
 */
package com.belvovio.comparison.internal.c.a.cd.f.g.a.a.a;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ColorProvider;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;

public class MailMessage implements Disposable {

    public MailMessage() {
        rawBytes = new ByteConverter();
        layers = new LayerCollection();
        rasterizer = new TopologyRasterizer();
        bodyBytes = new ByteConverter();
        footerBytes = new ByteConverter();
        headerBytes = new ByteConverter();
        headers = new com.belvovio.comparison.internal.c.a.cd.f.t.MimeHeaders();
        // Every new message starts with a MIME-Version header set to 1.0 before any caller adds
        // others.
        headers.add("MIME-Version", "1.0");
    }

    public LayerCollection getLayers() {
        return layers;
    }

    public TopologyRasterizer getRasterizer() {
        return rasterizer;
    }

    public ByteConverter getBodyBytes() {
        return bodyBytes;
    }

    public String getTitle() {
        return title;
    }

    com.belvovio.comparison.internal.c.a.cd.f.aj.ContentType buildContentType() {
        // The html flag alone picks the media type: true gives text/html, false gives text/plain.
        com.belvovio.comparison.internal.c.a.cd.f.aj.ContentType contentType = new com.belvovio.comparison.internal.c.a.cd.f.aj.ContentType(html ? "text/html" : "text/plain");
        com.belvovio.comparison.internal.c.a.cd.f.F.AsciiDecoder selected = getEncoding();
        // With no encoding set, the charset comes from the AsciiDecoder fallback, so the content
        // type always carries a charset name.
        if (selected == null) {
            selected = com.belvovio.comparison.internal.c.a.cd.f.F.AsciiDecoder.getFallback();
        }
        contentType.setCharset(selected.getCharsetName());
        return contentType;
    }

    int getCodePage() {
        // The encoding is passed as is, without the fallback that buildContentType applies, so the
        // result for an unset encoding depends on ContentType.getCodePage.
        return com.belvovio.comparison.internal.c.a.cd.f.aj.ContentType.getCodePage(getEncoding());
    }

    public com.belvovio.comparison.internal.c.a.cd.f.F.AsciiDecoder getEncoding() {
        return encoding;
    }

    public ByteConverter getFooterBytes() {
        return footerBytes;
    }

    public MailPart getAttachmentPart() {
        return attachmentPart;
    }

    public com.belvovio.comparison.internal.c.a.cd.f.t.MimeHeaders getHeaders() {
        return headers;
    }

    public boolean isHtml() {
        return html;
    }

    public int getPriority() {
        return priority;
    }

    ByteConverter getHeaderBytes() {
        return headerBytes;
    }

    public MailPart getBodyPart() {
        return bodyPart;
    }

    public String getBoundary() {
        return boundary;
    }

    public com.belvovio.comparison.internal.c.a.cd.f.F.AsciiDecoder getBodyEncoding() {
        return bodyEncoding;
    }

    public ByteConverter getRawBytes() {
        return rawBytes;
    }

    @Override
    public void dispose() {
        disposeResources(true);
        ColorProvider.suppressFinalize(this);
    }

    /**
     * Empty hook for subclasses; dispose always calls it with true.
     */
    protected void disposeResources(boolean disposing) {
    }

    private LayerCollection layers;

    private TopologyRasterizer rasterizer;

    private ByteConverter bodyBytes;

    private ByteConverter headerBytes;

    private String title;

    private int priority;

    private MailPart bodyPart;

    private ByteConverter footerBytes;

    private MailPart attachmentPart;

    private com.belvovio.comparison.internal.c.a.cd.f.t.MimeHeaders headers;

    private ByteConverter rawBytes;

    private String boundary;

    private com.belvovio.comparison.internal.c.a.cd.f.F.AsciiDecoder bodyEncoding;

    private com.belvovio.comparison.internal.c.a.cd.f.F.AsciiDecoder encoding;

    private com.belvovio.comparison.internal.c.a.cd.f.F.AsciiDecoder defaultEncoding = com.belvovio.comparison.internal.c.a.cd.f.F.AsciiDecoder.getDefault();

    private boolean html;
}
