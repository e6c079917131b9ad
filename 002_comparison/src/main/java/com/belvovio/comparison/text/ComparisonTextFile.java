/*
 * Reads text from a stream or a file, splits it into paragraphs of one run each, and rebuilds the
 * full text by joining them in order. Both reading constructors record the source length first and
 * then call loadParagraphs; an exception while reading is logged and leaves at least an empty
 * paragraph list. compareWith runs TextComparer over the two paragraph lists and wraps the changes
 * in a TextCompareResult. compareWithAsDocxFiles instead turns each file into a ComparisonDocument
 * through buildDocument and runs NodeComparer. The paragraph list and the recorded length are the
 * state these methods share.
 */
package com.belvovio.comparison.text;

import com.belvovio.comparison.metering.MeteredCounter;
import com.belvovio.comparison.common.comparisonsettings.TextComparisonSettings;
import com.belvovio.comparison.common.comparisonsettings.WordsComparisonSettings;
import com.belvovio.comparison.common.license.License;
import com.belvovio.comparison.common.logger.ComparisonLogger;
import com.belvovio.comparison.internal.c.a.m.System.IDisposable;
import com.belvovio.comparison.internal.c.a.m.System.a.a.n;
import com.belvovio.comparison.internal.c.a.m.System.f.k;
import com.belvovio.comparison.internal.c.a.m.System.f.q;
import com.belvovio.comparison.internal.c.a.m.System.f.r;
import com.belvovio.comparison.internal.c.a.m.System.k.a.f;
import com.belvovio.comparison.internal.c.a.m.b.b;
import com.belvovio.comparison.internal.c.a.w.aw;
import com.belvovio.comparison.internal.c.a.w.io;
import com.belvovio.comparison.internal.c.a.w.ji;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;
import com.belvovio.comparison.text.comparer.TextComparer;
import com.belvovio.comparison.text.contracts.IComparisonParagraph;
import com.belvovio.comparison.text.contracts.IComparisonTextComponent;
import com.belvovio.comparison.text.contracts.IComparisonTextFile;
import com.belvovio.comparison.text.contracts.ITextCompareResult;
import com.belvovio.comparison.words.comparer.NodeComparer;
import com.belvovio.comparison.words.WordsCompareResult;
import com.belvovio.comparison.words.contracts.IWordsCompareResult;
import com.belvovio.comparison.words.contracts.nodes.IComparisonNode;
import com.belvovio.comparison.words.nodes.ComparisonDocument;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;

/**
 * Represents a document in a text file format.
 */
@Deprecated
public class ComparisonTextFile implements IComparisonTextFile {
	/** Gets the readable document file stream length. */
	private double documentStreamLength;

	/**
	 * Shared by all instances. loadParagraphs turns each string that split returns into one
	 * paragraph, and getText joins paragraphs with no separator, so the text only comes back
	 * unchanged if those strings keep their line-break characters.
	 */
	private static f lineBreakPattern = new f("(?<=\r\n|\n|\f)");
	private n<IComparisonParagraph> paragraphList;

	/**
	 * Initializes a new instance of the TextFile class.
	 */
	@Public
	public ComparisonTextFile() {
		ComparisonLogger.info("creating new TextFile.");

		// Leaves one paragraph holding an empty run, so the list is never null;
		// documentStreamLength stays 0 and adds nothing to metering.
		setText("");
		ComparisonLogger.info("TextFile was created.");
	}

	/**
	 * Initializes a new instance of the TextFile class from a Stream object.
	 */
	@Public
	public ComparisonTextFile(InputStream inputStream) {
		this(q.y(inputStream));
	}

	/**
	 * Initializes a new instance of the TextFile class from a Stream object.
	 */
	public ComparisonTextFile(final q stream) {
		// Taken before reading, because compareWith feeds it into the metered count.
		this.documentStreamLength = stream.getLength();
		try {
			// Reading starts from the beginning, whatever position the caller left the stream at.
			stream.setPosition(0L);
			ComparisonLogger.infoFormat("opening TextFile from stream.", stream);
			r sr = new r(stream, true);
			try {
				loadParagraphs(sr);
			} finally {
				if (sr != null)
					sr.dispose();
			}

			ComparisonLogger.info("TextFile was opened.");
		} catch (Exception ex) {
			ComparisonLogger.fatal(ex.getMessage(), ex);
			// If the failure came before loadParagraphs replaced the list, the list is still null
			// here, and an empty list keeps getText and the compare methods from failing on it. A
			// list that was already partly filled is kept as it is.
			if (getParagraphList() == null)
				setParagraphList(new n<IComparisonParagraph>());
		}
	}

	/**
	 * Initializes a new instance of the TextFile class from a text file.
	 */
	@Public
	public ComparisonTextFile(final String fileName) {
		// This stream is opened only to read the length and is released at once; the content is
		// read afterwards through a separate reader on the same file name. An exception here is
		// outside the try below, so it reaches the caller instead of being logged.
		final q stream = new k(fileName, 3);
		this.documentStreamLength = stream.getLength();
		stream.dispose();
		stream.close();

		try {
			ComparisonLogger.infoFormat("opening TextFile.", fileName);
			r sr = new r(fileName, true);
			try {
				loadParagraphs(sr);
			} finally {
				if (sr != null)
					sr.dispose();
			}

			ComparisonLogger.info("TextFile was opened.");
		} catch (Exception ex) {
			ComparisonLogger.fatal(ex.getMessage(), ex);
			if (getParagraphList() == null)
				setParagraphList(new n<IComparisonParagraph>());
		}
	}

	/**
	 * Internal method for reading text file.
	 */
	private void loadParagraphs(r streamReader) {
		// Any earlier paragraphs are dropped, so a reload never appends to them.
		setParagraphList(new n<IComparisonParagraph>());
		streamReader.btT().setPosition(0L);
		String fileContent = streamReader.readToEnd();
		String[] splittedText = lineBreakPattern.split(fileContent);
		for (String line : splittedText) {
			getParagraphList().addItem(new ComparisonParagraph(line));
		}
	}

	/**
	 * A string representing the content of the document.
	 */
	@Override
	@Public
	public String getText() {
		final StringBuilder sb = new StringBuilder();
		// Paragraphs are appended with nothing between them: "a\n" and "b" give "a\nb", and an
		// empty list gives "".
		Iterator<IComparisonParagraph> iterator = this.getParagraphList().bqE_2();
		try {
			while (iterator.hasNext()) {
				final IComparisonParagraph para = iterator.next();
				sb.append(para.getText());
			}

		} finally {
			if (b.j(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}

		return sb.toString();
	}

	@Override
	@Public
	public void setText(String value) {
		// The whole value becomes one paragraph and is not split at line breaks, unlike in
		// loadParagraphs, so setText("a\nb") yields a single paragraph.
		setParagraphList(new n<IComparisonParagraph>());
		ComparisonParagraph paragraph = new ComparisonParagraph(value);
		getParagraphList().addItem(paragraph);
	}

	/**
	 * Gets the readable document file stream length.
	 */
	@Override
	@Public
	public double getDocumentStreamLength() {
		return documentStreamLength;
	}

	@Override
	@Public
	public List<IComparisonParagraph> getParagraphs() {
		return n.e(getParagraphList());
	}

	public n<IComparisonParagraph> getParagraphList() {
		return paragraphList;
	}

	@Override
	@Public
	public void setParagraphs(List<IComparisonParagraph> value) {
		setParagraphList(n.p(value));
	}

	public void setParagraphList(n<IComparisonParagraph> value) {
		paragraphList = value;
	}

	/**
	 * Compare all changes in form of array with definite TextComparisonSettings.
	 * 
	 * @param comparableFile Document that has to be compared
	 * @param comparisonSettings Text comparison settings.
	 * @throws Exception
	 */
	@Override
	@Public
	public ITextCompareResult compareWith(final IComparisonTextFile comparableFile,
			final TextComparisonSettings comparisonSettings) throws Exception {
		// Only under a metered license does the count grow, by the combined lengths in units of
		// 1024 * 1024 bytes. Lengths of 1,572,864 and 524,288 add up to 2,097,152 bytes, counted
		// as 2.0, and because the length is a double, 524,288 bytes alone counts as 0.5.
		if (License.isValidMeteredLicense()) {
			MeteredCounter.getInstance().increaseCount(
					(this.documentStreamLength + comparableFile.getDocumentStreamLength()) / (1024 * 1024));
		}

		ComparisonLogger.info("comparing TextFile.");
		final TextComparer comparer = new TextComparer();
		// This file's list is passed as it is and the other file's paragraphs are converted. The
		// result gets an error count of 0.
		final n<IComparisonTextComponent> changes = comparer.compare(this.getParagraphList(),
				n.p(comparableFile.getParagraphs()), comparisonSettings, new DefaultTextMatcher());

		TextCompareResult result = new TextCompareResult(comparisonSettings, changes, 0);

		ComparisonLogger.info("TextFile were compared.");
		return result;
	}

	/**
	 * Compares the document with another document converted to docx file extension.
	 * 
	 * @param comparableFile The document to compare with the current document.
	 * @param comparisonSettings The comparison settings.
	 * @throws Exception
	 */
	@Override
	@Public
	public IWordsCompareResult compareWithAsDocxFiles(final IComparisonTextFile comparableFile,
			final WordsComparisonSettings comparisonSettings) throws Exception {
		final ComparisonDocument firstDoc = buildDocument();
		// The argument is converted to ComparisonTextFile so that its own buildDocument can be
		// called.
		final ComparisonDocument secondDoc = b.g(comparableFile, ComparisonTextFile.class).buildDocument();
		// consolidatePages runs on both documents only when License.isValidLicense() is false, and
		// always before the comparison starts.
		if (!License.isValidLicense()) {
			firstDoc.consolidatePages();
			secondDoc.consolidatePages();
		}

		ComparisonLogger.info("comparing documents.");
		final NodeComparer comparer = new NodeComparer();
		// A one-element array, and the same instance goes to compare and to WordsCompareResult, so
		// a count written during the comparison reaches the result.
		final int[] errorCount = new int[] { 0 };
		n<IComparisonNode> modifiedDocument = comparer.compare(new IComparisonNode[] { firstDoc },
				new IComparisonNode[] { secondDoc }, comparisonSettings, new com.belvovio.comparison.words.DefaultNodeMatcher(), errorCount);

		final WordsCompareResult result = new WordsCompareResult(comparisonSettings, modifiedDocument, errorCount,
				20);

		ComparisonLogger.info("documents were compared.");
		return result;
	}

	/**
	 * Saves the document to a text file.
	 */
	@Override
	@Public
	public void save(String fileName) {
		try {
			ComparisonLogger.info("saving TextFile.");
			// Any failure is logged and then rethrown wrapped in a RuntimeException, so callers
			// see an unchecked exception.
			com.belvovio.comparison.internal.c.a.m.System.f.f.ay(fileName, getText());
			ComparisonLogger.info("TextFile was saved.");
		} catch (Exception ex) {
			ComparisonLogger.fatal(ex.getMessage(), ex);
			throw new RuntimeException(ex);
		}
	}

	/**
	 * Saves the document to a stream.
	 */
	@Override
	@Public
	public void save(OutputStream stream) throws IOException {
		try {
			ComparisonLogger.info("saving TextFile.");
			// getBytes uses the platform default charset. Any exception is logged; an IOException
			// from the stream is then rethrown.
			stream.write(getText().getBytes());
			stream.flush();
			stream.flush();
			ComparisonLogger.info("TextFile was saved.");
		} catch (Exception ex) {
			ComparisonLogger.fatal(ex.getMessage(), ex);
			if (ex instanceof IOException)
				throw (IOException) ex;
		}
	}

	/**
	 * Adds one new io per paragraph, in paragraph order, each given a ji built from that
	 * paragraph's text. With no paragraphs, the ComparisonDocument wraps an aw with nothing added.
	 */
	public ComparisonDocument buildDocument() throws Exception {
		final aw doc = new aw();
		Iterator<IComparisonParagraph> iterator = this.getParagraphList().bqE_2();
		try {
			while (iterator.hasNext()) {
				IComparisonParagraph paragraph = (IComparisonParagraph) iterator.next();
				final io section = new io(doc);
				section.b(new ji(doc, paragraph.getText()));
				doc.goc().Qx(0).gxe().b(section);
			}

		} finally {
			if (b.j(iterator, IDisposable.class))
				((IDisposable) iterator).dispose();
		}

		return new ComparisonDocument(doc);
	}
}
