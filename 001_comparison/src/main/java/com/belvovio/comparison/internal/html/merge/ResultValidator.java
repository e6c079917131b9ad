package com.belvovio.comparison.internal.html.merge;

import com.belvovio.comparison.internal.shaded.vendor.html.HtmlDocument;
import com.belvovio.comparison.internal.shaded.vendor.html.dom.structure.LayerSet;
import com.belvovio.comparison.internal.shaded.vendor.html.options.SourceOptions;
import com.belvovio.comparison.internal.shaded.vendor.html.options.TextOptions;
import com.belvovio.comparison.internal.c.a.h.f.xml.ChangeTrackedValue;
import com.belvovio.comparison.internal.storage.FileFactory;

/**
 * Every verify overload builds a result and passes it to the private verify, which returns
 * silently when the result is valid.
 */
public class ResultValidator
{
    /**
     * Shared static collaborators, so every call to verify uses the same result factory and
     * checker.
     */
    private static Transformer transformer = new ContentTransformer();
    private static ResultFactory resultFactory = new SvgConverter();
    private static ReaderFactory reader = new StreamReader();
    private static Checker checker = new HtmlConverter();

    private static WriterFactory writer = new StreamWriter();

    private static final NullChecker nullChecker = new EmptyNullChecker();
    static class SecurityProperty extends ChangeTrackedValue<Integer> {}

    /**
     * Throws the exception of the result created for the document and text options if it is not valid.
     *
     * @param document
     *        The document.
     * @param options
     *        Text options.
     * @param content
     *        The string passed to the result factory.
     */
    public static void verify(HtmlDocument document, TextOptions options, String content)
    {
        verify(resultFactory.createFromText(document, options, content));
    }

    /**
     * Throws the exception of the result created for the document's file name and the source options if it is
     * not valid.
     *
     * @param document
     *        The document.
     * @param options
     *        Source options.
     * @param content
     *        The file factory passed to the result factory.
     */
    public static void verify(HtmlDocument document, SourceOptions options, FileFactory content)
    {
        // The result factory sees only the file name helper built from the document, not the
        // document itself.
        final FileNameHelper fileName = new FileNameHelper(document);

        verify(resultFactory.createFromSources(fileName, options, content));
    }

    /**
     * Throws the exception of the checker's result if it is not valid.
     *
     * @param document
     *        The layer set to check.
     * @param options
     *        Source options.
     * @param content
     *        The string passed to the checker.
     */
    public static void verify(LayerSet document, SourceOptions options, String content)
    {
        verify(checker.check(document, options, content));
    }

    private static void verify(ValidationResult res)
    {
        // An invalid result must carry an exception, because throwing null raises
        // NullPointerException instead. BreakerException is thrown without a throws clause, so it
        // is unchecked.
        if (!res.isValid()) throw res.getException();
    }
}
