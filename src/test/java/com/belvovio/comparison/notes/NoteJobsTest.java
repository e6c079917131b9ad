package com.belvovio.comparison.notes;

import com.belvovio.comparison.EvaluationRetry;
import com.belvovio.comparison.Comparer;
import com.belvovio.comparison.common.exceptions.InvalidPasswordException;
import com.belvovio.comparison.interfaces.IDocumentInfo;
import com.belvovio.comparison.internal.document.render.Outline;
import com.belvovio.comparison.internal.document.render.OutlineElement;
import com.belvovio.comparison.internal.document.render.Page;
import com.belvovio.comparison.internal.document.render.RichText;
import com.belvovio.comparison.internal.document.render.ai;
import com.belvovio.comparison.internal.document.render.bk;
import com.belvovio.comparison.internal.document.render.PageTitle;
import com.belvovio.comparison.internal.document.render.n;
import com.belvovio.comparison.options.ApplyChangeOptions;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.options.GetChangeOptions;
import com.belvovio.comparison.options.PreviewOptions;
import com.belvovio.comparison.options.enums.PasswordSaveOption;
import com.belvovio.comparison.options.load.LoadOptions;
import com.belvovio.comparison.options.save.SaveOptions;
import com.belvovio.comparison.result.ChangeInfo;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.result.ComparisonAction;
import com.belvovio.comparison.result.FileType;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Note jobs through Comparer and Document: compare and save, compare in memory and list the
 * changes, accept and reject changes, document information and previews,
 * and the hidden content, evaluation limit and password branches they rest on. The notebooks are
 * made with the note engine stand-in: the target rewords a paragraph, adds a page and drops the
 * source's second page; its first page also gains a paragraph.
 */
class NoteJobsTest {
    @TempDir
    Path dir;

    private static Page page(String title, String... texts) {
        Page page = new Page();
        PageTitle header = new PageTitle();
        RichText titleText = new RichText();
        titleText.aic(title);
        header.e(titleText);
        page.c(header);
        Outline outline = new Outline();
        outline.iL(40);
        outline.iM(100);
        for (String text : texts) {
            OutlineElement element = new OutlineElement();
            RichText paragraph = new RichText();
            paragraph.aic(text);
            element.c(paragraph);
            outline.c(element);
        }
        page.c(outline);
        return page;
    }

    private Path notebook(String name, boolean target) throws Exception {
        n notebook = new n();
        notebook.c(target ? page("Meeting", "The quick red fox jumps over the dog.", "Bicycles ride free")
                : page("Meeting", "The quick brown fox jumps over the lazy dog."));
        notebook.c(target ? page("Ideas", "A new page") : page("Todo", "Buy milk"));
        Path path = dir.resolve(name);
        try (OutputStream out = Files.newOutputStream(path)) {
            notebook.save(out);
        }
        return path;
    }

    /** The text of every paragraph of the notebook, page titles included, one entry per page. */
    private static List<String> pages(Path path, String password) throws Exception {
        ai options = new ai();
        options.ahX(password);
        List<String> pages = new ArrayList<>();
        try (InputStream in = Files.newInputStream(path)) {
            for (Page page : new n(in, options).aP(Page.class)) {
                StringBuilder text = new StringBuilder();
                for (RichText paragraph : page.aP(RichText.class)) {
                    for (bk run : paragraph.kxn()) {
                        text.append(run.kxV());
                    }
                    text.append('|');
                }
                pages.add(text.toString());
            }
        }
        return pages;
    }

    @Test
    void comparesNotesAndSavesTheMarkedResult() throws Exception {
        Path result = dir.resolve("result.one");
        try (Comparer comparer = new Comparer(notebook("source.one", false).toString())) {
            comparer.add(notebook("target.one", true).toString());
            EvaluationRetry.untilSaved(result, () -> comparer.compare(result.toString()));
        }
        List<String> pages = pages(result, null);
        assertEquals(3, pages.size());
        assertEquals("Meeting|The quick redbrown fox jumps over the lazy dog.|Bicycles ride free|", pages.get(0));
        assertTrue(pages.get(1).startsWith("[Page: INSERTED] Ideas|"), pages.get(1));
        assertTrue(pages.get(2).startsWith("[Page: DELETED] Todo|"), pages.get(2));
    }

    @Test
    void listsAcceptsAndRejectsChanges() throws Exception {
        Path result = dir.resolve("applied.one");
        try (Comparer comparer = new Comparer(notebook("source.one", false).toString())) {
            comparer.add(notebook("target.one", true).toString());
            EvaluationRetry.untilCompared(comparer, () -> comparer.compare());
            ChangeInfo[] changes = comparer.getChanges();
            List<String> texts = new ArrayList<>();
            for (ChangeInfo change : changes) {
                texts.add(change.getType().name() + " " + change.getText());
                change.setComparisonAction(change.getType() == ChangeType.INSERTED ? ComparisonAction.REJECT : ComparisonAction.ACCEPT);
            }
            assertEquals(Arrays.asList("INSERTED red", "DELETED brown", "DELETED lazy ", "INSERTED Bicycles ride free", "INSERTED Ideas A new page", "DELETED Todo Buy milk"), texts);
            assertEquals(1, changes[0].getPageInfo().getPageNumber());
            GetChangeOptions deleted = new GetChangeOptions();
            deleted.setFilter(ChangeType.DELETED);
            assertEquals(3, comparer.getChanges(deleted).length);
            comparer.applyChanges(result.toString(), new ApplyChangeOptions(changes));
        }
        assertEquals(Arrays.asList("Meeting|The quick  fox jumps over the dog.|"), pages(result, null));
    }

    @Test
    void leavesOutHiddenDeletionsAndThePagesPastTheEvaluationLimit() throws Exception {
        Path source = notebook("source.one", false);
        n target = new n();
        target.c(page("Meeting", "The quick red fox jumps over the dog."));
        for (String title : new String[]{"Todo", "Third", "Fourth"}) {
            target.c(page(title, title.equals("Todo") ? "Buy milk" : "More"));
        }
        try (OutputStream out = Files.newOutputStream(dir.resolve("long.one"))) {
            target.save(out);
        }
        CompareOptions options = new CompareOptions();
        options.setShowDeletedContent(false);
        Path result = dir.resolve("result.one");
        try (Comparer comparer = new Comparer(source.toString())) {
            comparer.add(dir.resolve("long.one").toString());
            EvaluationRetry.untilSaved(result, () -> comparer.compare(result.toString(), options));
        }
        List<String> pages = pages(result, null);
        assertEquals(Arrays.asList("Meeting|The quick red fox jumps over the dog.|", "Todo|Buy milk|", "[Page: INSERTED] Third|More|"), pages);
    }

    @Test
    void givesInformationAndPreviews() throws Exception {
        try (Comparer comparer = new Comparer(notebook("target.one", true).toString())) {
            IDocumentInfo info = comparer.getSource().getDocumentInfo();
            assertEquals(FileType.ONE, info.getFileType());
            assertEquals(2, info.getPageCount());
            assertEquals(816, info.getPagesInfo().get(0).getWidth(), 0.5);
            List<ByteArrayOutputStream> previews = new ArrayList<>();
            PreviewOptions options = new PreviewOptions(page -> {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                previews.add(stream);
                return stream;
            });
            options.setPageNumbers(new int[]{2});
            comparer.getSource().generatePreview(options);
            assertEquals(1, previews.size());
            assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(previews.get(0).toByteArray(), 4));
        }
    }

    @Test
    void savesWithThePasswordAskedAndRefusesAWrongOne() throws Exception {
        Path result = dir.resolve("locked.one");
        CompareOptions options = new CompareOptions();
        options.setPasswordSaveOption(PasswordSaveOption.USER);
        SaveOptions save = new SaveOptions();
        save.setPassword("secret");
        try (Comparer comparer = new Comparer(notebook("source.one", false).toString())) {
            comparer.add(notebook("target.one", true).toString());
            EvaluationRetry.untilSaved(result, () -> comparer.compare(result.toString(), save, options));
        }
        assertEquals(3, pages(result, "secret").size());
        try (Comparer comparer = new Comparer(result.toString(), new LoadOptions("wrong"))) {
            comparer.add(notebook("target.one", true).toString());
            assertThrows(InvalidPasswordException.class, () -> EvaluationRetry.untilCompared(comparer, comparer::compare));
        }
    }
}
