package com.belvovio.comparison.email;

import com.belvovio.comparison.Comparer;
import com.belvovio.comparison.EvaluationRetry;
import com.belvovio.comparison.interfaces.IDocumentInfo;
import com.belvovio.comparison.internal.c.a.e.ll;
import com.belvovio.comparison.internal.mail.gc;
import com.belvovio.comparison.options.ApplyChangeOptions;
import com.belvovio.comparison.options.GetChangeOptions;
import com.belvovio.comparison.options.PreviewOptions;
import com.belvovio.comparison.result.ChangeInfo;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.result.ComparisonAction;
import com.belvovio.comparison.result.FileType;
import jakarta.mail.Multipart;
import jakarta.mail.Part;
import jakarta.mail.Session;
import jakarta.mail.internet.MimeMessage;
import org.apache.poi.hsmf.MAPIMessage;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Email jobs through Comparer and Document: compare and save for eml and msg, compare in memory,
 * list the changes, reject a change and save again, document information and
 * previews; the result keeps the source's format (emlx, mhtml). The target changes the
 * subject ("draft" to "final"), a recipient (Carol White to Dave Brown) and a body line ("Friday"
 * to "Monday"). The .msg inputs are written from the .eml ones by the mail engine.
 */
class EmailJobsTest {
    private static final String SOURCE = message("Carol White <carol@example.com>", "draft", "Friday");
    private static final String TARGET = message("Dave Brown <dave@example.com>", "final", "Monday");

    @TempDir
    Path dir;

    private static String message(String recipient, String subject, String day) {
        return "From: Alice Smith <alice@example.com>\r\nTo: Bob Jones <bob@example.com>, " + recipient + "\r\n"
                + "Subject: Quarterly report " + subject + "\r\nDate: Mon, 14 Dec 2026 10:00:00 +0000\r\n"
                + "MIME-Version: 1.0\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\nHello team,\r\n"
                + "The quarterly report is attached for review.\r\nPlease send comments by " + day + ".\r\nRegards, Alice\r\n";
    }

    private Comparer comparer(String extension) throws Exception {
        Path source = Files.writeString(dir.resolve("source.eml"), SOURCE);
        Path target = Files.writeString(dir.resolve("target.eml"), TARGET);
        if (extension.equals("msg")) {
            source = toMsg(source);
            target = toMsg(target);
        }
        Comparer comparer = new Comparer(source.toString());
        comparer.add(target.toString());
        return comparer;
    }

    private static Path toMsg(Path eml) throws Exception {
        Path msg = Path.of(eml.toString().replace(".eml", ".msg"));
        try (InputStream in = Files.newInputStream(eml); OutputStream out = Files.newOutputStream(msg)) {
            gc.J(in).a(out, ll.eQX());
        }
        return msg;
    }

    private static void compare(Comparer comparer, Path result) {
        EvaluationRetry.untilSaved(result, () -> comparer.compare(result.toString()));
    }

    private static MimeMessage mime(Path path) throws Exception {
        try (InputStream in = Files.newInputStream(path)) {
            return new MimeMessage(Session.getInstance(new Properties()), in);
        }
    }

    private static String html(Part part) throws Exception {
        if (part.isMimeType("text/html")) {
            return part.getContent().toString();
        }
        Multipart parts = (Multipart) part.getContent();
        return html(parts.getBodyPart(0));
    }

    private static void assertMarked(String html, String text, boolean inserted) {
        assertTrue(html.contains((inserted ? "color:#0000ff;\">" : "color:#ff0000;\">") + text + "<"), text + " in " + html);
    }

    private static List<String> describe(ChangeInfo[] changes) {
        List<String> result = new ArrayList<>();
        for (ChangeInfo change : changes) {
            result.add(change.getType() + " " + change.getText());
        }
        return result;
    }

    @Test
    void compareSavesTheMessageWithTheChangesMarked() throws Exception {
        Path result = dir.resolve("result.eml");
        try (Comparer comparer = comparer("eml")) {
            compare(comparer, result);
        }
        MimeMessage message = mime(result);
        assertEquals("Quarterly report draft", message.getSubject());
        assertEquals("Bob Jones <bob@example.com>, Carol White <carol@example.com>", message.getHeader("To", ", "));
        String html = html(message);
        assertMarked(html, "final", true);
        assertMarked(html, "draft", false);
        assertMarked(html, "Dave", true);
        assertMarked(html, "Carol", false);
        assertMarked(html, "Mon", true);
        assertMarked(html, "Fri", false);
    }

    @Test
    void compareSavesOutlookMessagesAsOutlookMessages() throws Exception {
        Path result = dir.resolve("result.msg");
        try (Comparer comparer = comparer("msg")) {
            compare(comparer, result);
        }
        try (MAPIMessage message = new MAPIMessage(result.toFile())) {
            assertEquals("Quarterly report draft", message.getSubject());
            assertEquals("alice@example.com", message.getMainChunks().getEmailFromChunk().getValue());
            assertMarked(message.getHtmlBody(), "final", true);
            assertMarked(message.getHtmlBody(), "Carol", false);
        }
    }

    @Test
    void compareInMemoryKeepsTheChanges() throws Exception {
        try (Comparer comparer = comparer("eml")) {
            ChangeInfo[] changes = EvaluationRetry.untilCompared(comparer, () -> comparer.compare());
            assertTrue(describe(changes).contains("Inserted final"), describe(changes).toString());
        }
    }

    @Test
    void getChangesListsTheHeaderAndBodyChanges() throws Exception {
        try (Comparer comparer = comparer("eml")) {
            compare(comparer, dir.resolve("result.eml"));
            assertEquals(List.of("Inserted Dave", "Deleted Carol", "Inserted Brown", "Deleted White", "Inserted dave",
                    "Deleted carol", "Inserted final", "Deleted draft", "Deleted Fri", "Inserted Mon"), describe(comparer.getChanges()));
            GetChangeOptions deleted = new GetChangeOptions();
            deleted.setFilter(ChangeType.DELETED);
            assertEquals(5, comparer.getChanges(deleted).length);
        }
    }

    @Test
    void applyChangesSavesWithoutARejectedChange() throws Exception {
        Path applied = dir.resolve("applied.eml");
        try (Comparer comparer = comparer("eml")) {
            compare(comparer, dir.resolve("result.eml"));
            ChangeInfo[] changes = comparer.getChanges();
            for (ChangeInfo change : changes) {
                boolean subject = "final".equals(change.getText()) || "draft".equals(change.getText());
                change.setComparisonAction(subject ? ComparisonAction.REJECT : ComparisonAction.ACCEPT);
            }
            comparer.applyChanges(applied.toString(), new ApplyChangeOptions(changes));
        }
        String html = html(mime(applied));
        assertFalse(html.contains("final") || html.contains("Carol") || html.contains("Friday"), html);
        assertTrue(html.contains(" Quarterly report </span><span style=\"font-family:'Times New Roman';font-size:12.0pt;\">draft<"), html);
        assertTrue(html.contains("Dave") && html.contains(">day.<"), html);
    }

    @Test
    void documentInfoGivesTypePagesAndSize() throws Exception {
        try (Comparer comparer = comparer("eml")) {
            IDocumentInfo info = comparer.getSource().getDocumentInfo();
            assertEquals(FileType.EML, info.getFileType());
            assertEquals(1, info.getPageCount());
            assertEquals(SOURCE.length(), info.getSize());
        }
    }

    @Test
    void previewWritesAPngPage() throws Exception {
        ByteArrayOutputStream page = new ByteArrayOutputStream();
        try (Comparer comparer = comparer("msg")) {
            PreviewOptions options = new PreviewOptions(pageNumber -> page);
            options.setPageNumbers(new int[] {1});
            comparer.getSource().generatePreview(options);
        }
        byte[] head = new byte[4];
        System.arraycopy(page.toByteArray(), 0, head, 0, 4);
        assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, head);
    }

    @Test
    void theResultKeepsTheEmlxAndMhtmlFormatsOfTheSource() throws Exception {
        String plist = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<plist version=\"1.0\"><dict/></plist>\n";
        Path emlx = dir.resolve("result.emlx");
        try (Comparer comparer = new Comparer(Files.writeString(dir.resolve("source.emlx"), SOURCE.length() + "\n" + SOURCE + plist).toString())) {
            comparer.add(Files.writeString(dir.resolve("target.emlx"), TARGET.length() + "\n" + TARGET + plist).toString());
            compare(comparer, emlx);
        }
        String saved = Files.readString(emlx, StandardCharsets.US_ASCII);
        int length = Integer.parseInt(saved.substring(0, saved.indexOf('\n')));
        assertTrue(saved.substring(saved.indexOf('\n') + 1 + length).startsWith("<?xml"), saved);

        String related = "MIME-Version: 1.0\r\nContent-Type: multipart/related; boundary=\"b\"\r\n\r\n--b\r\n"
                + "Content-Type: text/html; charset=UTF-8\r\n\r\n<html><body><p>%s</p></body></html>\r\n--b--\r\n";
        Path mhtml = dir.resolve("result.mhtml");
        try (Comparer comparer = new Comparer(Files.writeString(dir.resolve("source.mhtml"), "From: a@example.com\r\nSubject: Page\r\n"
                + String.format(related, "Old text")).toString())) {
            comparer.add(Files.writeString(dir.resolve("target.mhtml"), "From: a@example.com\r\nSubject: Page\r\n"
                    + String.format(related, "New text")).toString());
            compare(comparer, mhtml);
        }
        MimeMessage page = mime(mhtml);
        assertTrue(page.isMimeType("multipart/related"));
        String html = html(page);
        assertTrue(html.contains("Subject:</span>"), html);
        assertMarked(html, "New", true);
        assertMarked(html, "Old", false);
    }
}
