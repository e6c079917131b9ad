// Stand-in for the mail engine's message (the engine's core stands nowhere in the tree). The
// message is held as a Jakarta Mail MimeMessage: EML, EMLX, MHT and MHTML are read and written
// with Jakarta Mail, Outlook MSG through Apache POI's HSMF reader and a plain writer (OutlookFile).
// Saved as MHTML, the message becomes a page: a header block (From, Sent, To, Cc, Subject) above
// its HTML body, or its text body a paragraph a line. Limits: attachments are neither shown in the
// page nor carried into MSG files.
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.c.a.e.ll;
import com.belvovio.comparison.internal.c.a.w.ho;
import com.belvovio.comparison.internal.css.ne;
import jakarta.mail.Address;
import jakarta.mail.Message;
import jakarta.mail.MessagingException;
import jakarta.mail.Multipart;
import jakarta.mail.Part;
import jakarta.mail.Session;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeBodyPart;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Entities;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

public class gc implements Closeable {
    static final Session SESSION = Session.getInstance(new Properties());

    private static final String EMLX_PLIST = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
            + "<!DOCTYPE plist PUBLIC \"-//Apple//DTD PLIST 1.0//EN\" \"http://www.apple.com/DTDs/PropertyList-1.0.dtd\">\n"
            + "<plist version=\"1.0\">\n<dict>\n\t<key>flags</key>\n\t<integer>0</integer>\n</dict>\n</plist>\n";

    private MimeMessage message;

    private gc(MimeMessage message) {
        this.message = message;
    }

    /** Loads a message, an Outlook MSG file told from a MIME one by its content. */
    public static gc J(InputStream stream) {
        byte[] bytes = readAll(stream);
        return load(bytes, OutlookFile.isOle2(bytes) ? "msg" : "mime");
    }

    /** Loads a message in the form the options name. */
    public static gc a(InputStream stream, fN options) {
        return load(readAll(stream), options.format);
    }

    private static gc load(byte[] bytes, String format) {
        try {
            if ("msg".equals(format)) {
                return new gc(OutlookFile.read(bytes));
            }
            if ("html".equals(format)) {
                MimeMessage page = new MimeMessage(SESSION);
                page.setText(Jsoup.parse(new ByteArrayInputStream(bytes), null, "").outerHtml(), "UTF-8", "html");
                return new gc(page);
            }
            return new gc(new MimeMessage(SESSION, new ByteArrayInputStream(emlxContent(bytes))));
        } catch (Exception ex) {
            throw new ne("Unsupported file format: " + ex.getMessage(), ex);
        }
    }

    /**
     * An EMLX file starts with the byte length of its MIME message on a line of its own and ends with
     * a property list after the message; other content is returned as it is.
     */
    private static byte[] emlxContent(byte[] bytes) {
        int digits = 0;
        while (digits < bytes.length && digits < 10 && Character.isDigit(bytes[digits])) {
            digits++;
        }
        int end = digits;
        while (end < bytes.length && (bytes[end] == ' ' || bytes[end] == '\t')) {
            end++;
        }
        if (digits == 0 || end >= bytes.length || (bytes[end] != '\n' && bytes[end] != '\r')) {
            return bytes;
        }
        int start = bytes[end] == '\r' && end + 1 < bytes.length && bytes[end + 1] == '\n' ? end + 2 : end + 1;
        long length = Long.parseLong(new String(bytes, 0, digits, StandardCharsets.US_ASCII));
        return Arrays.copyOfRange(bytes, start, (int) Math.min(bytes.length, start + length));
    }

    private static byte[] readAll(InputStream stream) {
        try {
            return stream.readAllBytes();
        } catch (IOException ex) {
            throw new ne("The message cannot be read: " + ex.getMessage(), ex);
        }
    }

    // ---- headers

    public String getSubject() {
        return call(() -> message.getSubject());
    }

    public void setSubject(String subject) {
        call(() -> {
            message.setSubject(subject, "UTF-8");
            return null;
        });
    }

    /** The sender, or null. */
    public InternetAddress eEQ() {
        List<InternetAddress> from = addresses(call(() -> message.getFrom()));
        return from.isEmpty() ? null : from.get(0);
    }

    public void c(InternetAddress from) {
        call(() -> {
            message.setFrom(from);
            return null;
        });
    }

    /** The To recipients. */
    public List<InternetAddress> eET() {
        return addresses(call(() -> message.getRecipients(Message.RecipientType.TO)));
    }

    public void f(List<InternetAddress> to) {
        call(() -> {
            message.setRecipients(Message.RecipientType.TO, to.toArray(new Address[0]));
            return null;
        });
    }

    static List<InternetAddress> addresses(Address[] addresses) {
        List<InternetAddress> list = new ArrayList<>();
        for (Address address : addresses == null ? new Address[0] : addresses) {
            if (address instanceof InternetAddress) {
                list.add((InternetAddress) address);
            }
        }
        return list;
    }

    // ---- saving

    /** Saves the message as EML. */
    public void save(OutputStream stream) {
        a(stream, ll.eQV());
    }

    /** Saves the message in the save type of the options. */
    public void a(OutputStream stream, ll options) {
        try {
            switch (options.getSaveType()) {
                case MSG:
                    OutlookFile.write(message, stream);
                    break;
                case MHTML:
                    page().writeTo(stream);
                    break;
                case EMLX:
                    ByteArrayOutputStream eml = new ByteArrayOutputStream();
                    message.writeTo(eml);
                    stream.write((eml.size() + "\n").getBytes(StandardCharsets.US_ASCII));
                    eml.writeTo(stream);
                    stream.write(EMLX_PLIST.getBytes(StandardCharsets.US_ASCII));
                    break;
                default:
                    message.writeTo(stream);
                    break;
            }
        } catch (IOException | MessagingException ex) {
            throw new ho("The message cannot be saved: " + ex.getMessage(), ex);
        }
    }

    /** The message as an MHTML page: its headers, and the header block and body as the one HTML part. */
    private MimeMessage page() throws MessagingException, IOException {
        MimeMessage page = new MimeMessage(SESSION);
        for (String name : new String[] {"From", "To", "Cc", "Subject", "Date"}) {
            String value = message.getHeader(name, ", ");
            if (value != null) {
                page.setHeader(name, value);
            }
        }
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body>");
        header(html, "From", join(addresses(message.getFrom())));
        header(html, "Sent", message.getHeader("Date", null));
        header(html, "To", join(addresses(message.getRecipients(Message.RecipientType.TO))));
        header(html, "Cc", join(addresses(message.getRecipients(Message.RecipientType.CC))));
        header(html, "Subject", message.getSubject());
        html.append(bodyHtml(message)).append("</body></html>");
        MimeBodyPart part = new MimeBodyPart();
        part.setText(html.toString(), "UTF-8", "html");
        page.setContent(new MimeMultipart("related", part));
        return page;
    }

    private static void header(StringBuilder html, String name, String value) {
        if (value != null && !value.isEmpty()) {
            html.append("<p><b>").append(name).append(":</b> ").append(Entities.escape(value)).append("</p>");
        }
    }

    private static String join(List<InternetAddress> addresses) {
        List<String> names = new ArrayList<>();
        for (InternetAddress address : addresses) {
            names.add(address.toUnicodeString());
        }
        return String.join("; ", names);
    }

    /** The inner HTML of the HTML body, else the text body a paragraph a line. */
    static String bodyHtml(Part message) throws MessagingException, IOException {
        Part html = find(message, "text/html");
        if (html != null) {
            return Jsoup.parse(html.getContent().toString()).body().html();
        }
        StringBuilder paragraphs = new StringBuilder();
        Part text = find(message, "text/plain");
        for (String line : text == null ? new String[0] : text.getContent().toString().split("\r?\n")) {
            if (!line.isBlank()) {
                paragraphs.append("<p>").append(Entities.escape(line)).append("</p>");
            }
        }
        return paragraphs.toString();
    }

    /** The first part of the type that is not an attachment, or null. */
    static Part find(Part part, String mimeType) throws MessagingException, IOException {
        if (part.isMimeType(mimeType) && !Part.ATTACHMENT.equalsIgnoreCase(part.getDisposition())) {
            return part;
        }
        if (part.isMimeType("multipart/*")) {
            Multipart parts = (Multipart) part.getContent();
            for (int i = 0; i < parts.getCount(); i++) {
                Part found = find(parts.getBodyPart(i), mimeType);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private interface MailCall<T> {
        T run() throws MessagingException;
    }

    private static <T> T call(MailCall<T> call) {
        try {
            return call.run();
        } catch (MessagingException ex) {
            throw new IllegalStateException(ex.getMessage(), ex);
        }
    }

    // ---- release

    public void dispose() {
        message = null;
    }

    @Override
    public void close() {
        dispose();
    }
}
