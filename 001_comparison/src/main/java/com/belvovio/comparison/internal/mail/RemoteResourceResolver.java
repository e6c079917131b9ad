/*
 * Finds resource links in an HTML string with a case-insensitive pattern whose three groups are
 * the text before the link, the link itself and the text after it. Each link is downloaded over
 * HttpURLConnection into an inline MimeAttachment with a random content ID. When the download
 * succeeds, the link is replaced by a decoded prefix plus that ID; when it fails, the link is kept
 * as written. Every attempt, whether it succeeds or fails, is reported to the sink, and the
 * downloaded parts can be read from getResources after resolveLinks.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.io.ByteStream;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The remote resource resolver
 */
public class RemoteResourceResolver {
    private final String html;
    private final List<MimePart2> resources = new ArrayList<MimePart2>();
    private final ResourceConfig sink;

    /**
     * Initializes a new instance of the RemoteResourceResolver class.
     *
     * @param html      HTML text
     * @param sink Event's sink
     */
    public RemoteResourceResolver(String html, ResourceConfig sink) {
        this.html = html;
        this.sink = sink;
    }

    /**
     * Resolve links to remote resources.
     *
     * @return Result text
     */
    public String resolveLinks() {
        // Clearing first means a repeated call lists only the parts from this run.
        resources.clear();
        StringBuffer result = new StringBuffer();
        Pattern regex = Pattern.compile(com.belvovio.comparison.internal.mail.StringDecoder.decode(new byte[] {  }), Pattern.CASE_INSENSITIVE);
        Matcher matcher = regex.matcher(html);
        while (matcher.find()) {
            String prefix = matcher.group(1);
            String src = matcher.group(2);
            String postfix = matcher.group(3);
            String cid = src;
            MimePart2 mimePart = downloadResource(src);
            if (mimePart != null) {
                cid = com.belvovio.comparison.internal.mail.StringDecoder.decode(new byte[] {  }) + mimePart.getContentId();
                resources.add(mimePart);
            }
            // Copies the text before the match, then the rebuilt match; cid stays the original
            // link when the download returned null.
            matcher.appendReplacement(result, prefix + cid + postfix);
        }

        // Adds the text after the last match; if nothing matched, the result equals the input.
        matcher.appendTail(result);
        return result.toString();
    }

    private MimePart2 downloadResource(String url) {
        MimeAttachment result = null;
        try {
            // A relative or malformed link throws here and is reported through the catch block
            // below.
            URL source = new URL(url);
            // A URL whose connection is not HTTP fails this cast, and that is handled as a failed
            // download.
            HttpURLConnection connection = (HttpURLConnection) source.openConnection();
            connection.setRequestMethod(com.belvovio.comparison.internal.mail.StringDecoder.decode(new byte[] {  }));
            try (InputStream is = connection.getInputStream()) {
                ByteStream out = new ByteStream();
                byte[] buf = new byte[4096];
                int bytesRead;
                while ((bytesRead = is.read(buf)) != -1) {
                    out.write(buf, 0, bytesRead);
                }

                String path = source.getPath();
                // The file name is the text after the last slash: "/img/logo.png" gives
                // "logo.png".
                String fileName = path.substring(path.lastIndexOf("/") + 1);
                String fileExtension = "*";
                // An extension is taken only when the last dot has at most four characters after
                // it. For "/img/logo.png" (length 13) the dot is at index 8, which is greater than
                // 7, so "png" is used; a path of six or more characters with no dot keeps "*".
                if (path.lastIndexOf(".") > path.length() - 6)
                    fileExtension = path.substring(path.lastIndexOf('.') + 1);

                result = new MimeAttachment(out, fileName);
                // A new UUID per download gives each part its own content ID, which is the ID
                // placed into the rewritten link.
                result.setContentId(UUID.randomUUID().toString());
                result.getContentDisposition().setInline(true);
                ContentType contentType = new ContentType();
                contentType.setMediaType(com.belvovio.comparison.internal.mail.StringDecoder.decode(new byte[] {  }) + fileExtension);
                contentType.setName(fileName);
                result.setContentType(contentType);
                LabeledResult labeledResult = new LabeledResult();
                labeledResult.setText(url);
                labeledResult.setLabel(fileName);
                // On success the event carries the source URL as text and the file name as label.
                sink.dispatchEvent(result, labeledResult);
            }
        } catch (Exception ex) {
            // Any exception (bad URL, non-HTTP connection, I/O or an HTTP error raised by
            // getInputStream) sends an empty attachment together with the error. If the failure
            // comes before the attachment is built, null is returned and the link is not
            // rewritten.
            LabeledResult labeledResult = new LabeledResult();
            labeledResult.setText(url);
            labeledResult.setError(ex);
            sink.dispatchEvent(new MimeAttachment(), labeledResult);
        }
        return result;
    }

    /**
     * Gets the resources collection.
     */
    public Iterable<MimePart2> getResources() {
        // Returns the live list itself, so the next resolveLinks call empties and refills what
        // callers see.
        return this.resources;
    }
}
