// Stand-in support for the mail stand-in (gc): Outlook MSG files. Reading hands on to Apache POI's
// HSMF reader (subject, sender, To and Cc recipients, date, HTML or text body). POI writes no MSG
// files, so writing is plain: a compound file with the message's subject, sender, recipients, date
// and bodies as MAPI property streams; attachments are not written.
package com.belvovio.comparison.internal.mail;

import jakarta.mail.Message;
import jakarta.mail.MessagingException;
import jakarta.mail.Part;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeMessage;
import org.apache.poi.hsmf.MAPIMessage;
import org.apache.poi.hsmf.datatypes.MAPIProperty;
import org.apache.poi.hsmf.datatypes.PropertyValue;
import org.apache.poi.hsmf.datatypes.RecipientChunks;
import org.apache.poi.poifs.filesystem.DirectoryEntry;
import org.apache.poi.poifs.filesystem.FileMagic;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.jsoup.Jsoup;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

final class OutlookFile {
    private OutlookFile() {
    }

    static boolean isOle2(byte[] bytes) {
        return FileMagic.valueOf(bytes) == FileMagic.OLE2;
    }

    static MimeMessage read(byte[] bytes) throws Exception {
        MAPIMessage msg = new MAPIMessage(new ByteArrayInputStream(bytes));
        msg.setReturnNullOnMissingChunk(true);
        MimeMessage message = new MimeMessage(gc.SESSION);
        String sender = msg.getMainChunks().getEmailFromChunk() == null ? null : msg.getMainChunks().getEmailFromChunk().getValue();
        if (sender != null) {
            message.setFrom(new InternetAddress(sender, msg.getDisplayFrom(), "UTF-8"));
        }
        for (RecipientChunks recipient : msg.getRecipientDetailsChunks()) {
            String name = recipient.getRecipientDisplayNameChunk() != null ? recipient.getRecipientDisplayNameChunk().getValue()
                    : recipient.getRecipientName();
            List<PropertyValue> type = recipient.getProperties().get(MAPIProperty.RECIPIENT_TYPE);
            boolean cc = type != null && !type.isEmpty() && Integer.valueOf(2).equals(type.get(0).getValue());
            message.addRecipient(cc ? Message.RecipientType.CC : Message.RecipientType.TO,
                    new InternetAddress(recipient.getRecipientEmailAddress(), name, "UTF-8"));
        }
        if (msg.getSubject() != null) {
            message.setSubject(msg.getSubject(), "UTF-8");
        }
        Calendar date = msg.getMessageDate();
        if (date != null) {
            message.setSentDate(date.getTime());
        }
        String html = msg.getHtmlBody();
        if (html != null) {
            message.setText(html, "UTF-8", "html");
        } else {
            message.setText(msg.getTextBody() == null ? "" : msg.getTextBody(), "UTF-8");
        }
        return message;
    }

    static void write(MimeMessage message, OutputStream stream) throws IOException, MessagingException {
        try (POIFSFileSystem fs = new POIFSFileSystem()) {
            DirectoryEntry root = fs.getRoot();
            text(root, 0x001A, "IPM.Note");
            text(root, 0x0037, message.getSubject());
            List<InternetAddress> from = gc.addresses(message.getFrom());
            if (!from.isEmpty()) {
                text(root, 0x0C1A, from.get(0).getPersonal() != null ? from.get(0).getPersonal() : from.get(0).getAddress());
                text(root, 0x0C1E, "SMTP");
                text(root, 0x0C1F, from.get(0).getAddress());
            }
            Part html = gc.find(message, "text/html");
            Part plain = gc.find(message, "text/plain");
            text(root, 0x1000, plain != null ? plain.getContent().toString()
                    : html != null ? Jsoup.parse(html.getContent().toString()).wholeText() : "");
            if (html != null) {
                text(root, 0x1013, html.getContent().toString());
            }
            List<InternetAddress> to = gc.addresses(message.getRecipients(Message.RecipientType.TO));
            List<InternetAddress> cc = gc.addresses(message.getRecipients(Message.RecipientType.CC));
            text(root, 0x0E04, names(to));
            text(root, 0x0E03, names(cc));
            int count = 0;
            for (List<InternetAddress> recipients : List.of(to, cc)) {
                for (InternetAddress recipient : recipients) {
                    DirectoryEntry entry = root.createDirectory(String.format("__recip_version1.0_#%08X", count++));
                    text(entry, 0x3001, recipient.getPersonal() != null ? recipient.getPersonal() : recipient.getAddress());
                    text(entry, 0x3002, "SMTP");
                    text(entry, 0x3003, recipient.getAddress());
                    text(entry, 0x39FE, recipient.getAddress());
                    ByteBuffer properties = buffer(8 + 16);
                    properties.position(8);
                    property(properties, 0x0C150003, recipients == to ? 1 : 2);
                    entry.createDocument("__properties_version1.0", new ByteArrayInputStream(properties.array()));
                }
            }
            DirectoryEntry names = root.createDirectory("__nameid_version1.0");
            for (String name : new String[] {"__substg1.0_00020102", "__substg1.0_00030102", "__substg1.0_00040102"}) {
                names.createDocument(name, new ByteArrayInputStream(new byte[0]));
            }
            Date sent = message.getSentDate();
            ByteBuffer properties = buffer(32 + (sent != null ? 32 : 0));
            properties.position(8);
            properties.putInt(count).putInt(0).putInt(count).putInt(0).putLong(0);
            if (sent != null) {
                long fileTime = (sent.getTime() + 11644473600000L) * 10000L;
                property(properties, 0x00390040, fileTime);
                property(properties, 0x0E060040, fileTime);
            }
            root.createDocument("__properties_version1.0", new ByteArrayInputStream(properties.array()));
            fs.writeFilesystem(stream);
        }
    }

    private static ByteBuffer buffer(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }

    /** A fixed-size property entry: its tag, the readable and writable flags, its value. */
    private static void property(ByteBuffer properties, int tag, long value) {
        properties.putInt(tag).putInt(6).putLong(value);
    }

    /** A Unicode string property stream. */
    private static void text(DirectoryEntry entry, int id, String value) throws IOException {
        if (value != null) {
            entry.createDocument(String.format("__substg1.0_%04X001F", id),
                    new ByteArrayInputStream(value.getBytes(StandardCharsets.UTF_16LE)));
        }
    }

    private static String names(List<InternetAddress> addresses) {
        StringBuilder names = new StringBuilder();
        for (InternetAddress address : addresses) {
            names.append(names.length() > 0 ? "; " : "").append(address.getPersonal() != null ? address.getPersonal() : address.getAddress());
        }
        return names.length() > 0 ? names.toString() : null;
    }
}
