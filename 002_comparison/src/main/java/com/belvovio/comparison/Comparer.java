package com.belvovio.comparison;

import com.belvovio.comparison.cells.comparison.CellsComparer;
import com.belvovio.comparison.common.DefaultComparisonFactory;
import com.belvovio.comparison.common.Utils;
import com.belvovio.comparison.common.exceptions.ComparisonException;
import com.belvovio.comparison.common.exceptions.UnsupportedFileTypeException;
import com.belvovio.comparison.common.tempfiles.TemporaryFileManagerProvider;
import com.belvovio.comparison.detection.ComparisonTypes;
import com.belvovio.comparison.diagram.DiagramComparer;
import com.belvovio.comparison.email.EmailComparer;
import com.belvovio.comparison.errors.InternalComparisonException;
import com.belvovio.comparison.folders.Folder;
import com.belvovio.comparison.html.HtmlComparer;
import com.belvovio.comparison.image.ComparisonDocument;
import com.belvovio.comparison.interfaces.ComparisonResult;
import com.belvovio.comparison.internal.shared.io.text.readers.StreamTextReader;
import com.belvovio.comparison.internal.thirdparty.filetype.core.detection.FormatDetector;
import com.belvovio.comparison.internal.thirdparty.filetype.core.formats.FormatNames;
import com.belvovio.comparison.internal.thirdparty.office.imaging.conversion.ImageConverter;
import com.belvovio.comparison.internal.thirdparty.office.imaging.options.ImageSaveOptions;
import com.belvovio.comparison.internal.thirdparty.office.imaging.sources.file.FileSource;
import com.belvovio.comparison.internal.thirdparty.office.system.reflection.TypeResolver;
import com.belvovio.comparison.internal.thirdparty.office.system.runtime.ChangesNotReadyException;
import com.belvovio.comparison.internal.thirdparty.office.system.runtime.Disposable;
import com.belvovio.comparison.internal.thirdparty.office.system.runtime.ResourceRegistry;
import com.belvovio.comparison.internal.thirdparty.office.system.runtime.RevisionAuthorUtils;
import com.belvovio.comparison.internal.thirdparty.office.system.runtime.StringUtils;
import com.belvovio.comparison.internal.thirdparty.office.system.runtime.globalization.CultureHelper;
import com.belvovio.comparison.internal.thirdparty.office.system.runtime.io.FileHelper;
import com.belvovio.comparison.internal.thirdparty.office.system.runtime.io.StreamData;
import com.belvovio.comparison.internal.thirdparty.office.system.runtime.threading.ThreadContext;
import com.belvovio.comparison.internal.thirdparty.office.words.WordDocument;
import com.belvovio.comparison.licensing.LicenseChecksum;
import com.belvovio.comparison.licensing.LicenseManager;
import com.belvovio.comparison.localization.Localizer;
import com.belvovio.comparison.localization.SupportedLocales;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.logging.LogSink;
import com.belvovio.comparison.logging.DefaultLogSink;
import com.belvovio.comparison.note.NoteComparer;
import com.belvovio.comparison.options.ApplyChangeOptions;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.options.GetChangeOptions;
import com.belvovio.comparison.options.enums.ComparisonType;
import com.belvovio.comparison.options.enums.PasswordSaveOption;
import com.belvovio.comparison.options.load.LoadOptions;
import com.belvovio.comparison.options.save.SaveOptions;
import com.belvovio.comparison.output.FileResult;
import com.belvovio.comparison.pdf.PdfComparer;
import com.belvovio.comparison.result.ChangeInfo;
import com.belvovio.comparison.result.FileType;
import com.belvovio.comparison.slides.SlidesComparer;
import com.belvovio.comparison.text.TextComparer;
import com.belvovio.comparison.utils.ComparisonFactory;
import com.belvovio.comparison.utils.CultureInfo;
import com.belvovio.comparison.utils.helpers.FontUtils;
import com.belvovio.comparison.utils.helpers.StreamHelper;
import com.belvovio.comparison.utils.streams.wrappers.DocumentStream;
import com.belvovio.comparison.words.WordsDocumentHelper;
import com.belvovio.comparison.words.comparison.WordsComparer;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.function.Function;

/**
 * Main entry point for comparing documents in specified formats. The class provides the methods:
 *
 * (1) for comparing two documents; the type of the source document and the type of the target document are detected
 * automatically.
 *
 * (2) to explicitly specify what type of comparison should be applied instead of automatic document type detection.
 *
 */
public class Comparer implements Disposable, Closeable
{
	/**
	 * Represent file path for saving document
	 */
	private Path resultFilePath = null;
	/**
	 * Only the first entry is used when writing or saving a single result; more than one entry
	 * routes compare through the multi-target path.
	 */
	private final List<Document> targetDocuments;
	private final LogSink logger;
	/**
	 * Created lazily by getFactory; every comparer registered through it is closed in dispose.
	 */
	private ComparisonFactory factory;
	/**
	 * Stays null until a comparison finishes, and also after a Word track-changes comparison,
	 * which writes its output directly and returns null.
	 */
	private ComparisonResult comparisonResult;
	private Document sourceDocument;
	/**
	 * Set only in directory mode; getSourceFolder and compareDirectory need it to be non-null.
	 */
	private Path sourceFolder;
	private Path targetFolder;

	/**
	 * Instantiate a new instance of Comparer from a file path.
	 *
	 * @param filePath The file path for loading
	 */
	public Comparer(String filePath) {
		this(filePath, null, null);
	}

	public Comparer(String filePath, CompareOptions compareOptions) {

		targetDocuments = new ArrayList<>();
		logger = new DefaultLogSink();

		// compareOptions must not be null; this constructor stores state only in directory mode.
		if (compareOptions.isDirectoryCompare()) {
			this.sourceFolder = filePath == null ? null : Paths.get(filePath);
    }
	}

	/**
	 * Instantiate a new instance of Comparer from a file path.
	 *
	 * @param filePath The file path for loading
	 */
	public Comparer(Path filePath) {
		// Null settings make the logger come from ComparisonLogger.getLogger().
		this((ComparerSettings) null);
		if (filePath == null) throw new IllegalArgumentException("filePath");
		this.sourceDocument = new Document(filePath.toAbsolutePath().toString());
	}

	/**
	 * Instantiate a new instance of Comparer from a file path with specified LoadOptions.
	 *
	 * @param filePath The file path for loading
	 * @param loadOptions The load options
	 */
	public Comparer(String filePath, LoadOptions loadOptions) {
		this(filePath, loadOptions, (ComparerSettings) null);
	}

	public Comparer(Path filePath, LoadOptions loadOptions) {

		this((ComparerSettings) null);

		if (filePath == null) throw new IllegalArgumentException("filePath");

		this.sourceDocument = new Document(filePath.toAbsolutePath().toString(), loadOptions);
	}

	public Comparer(Path filePath, CompareOptions compareOptions) {

		targetDocuments = new ArrayList<>();
		logger = new DefaultLogSink();

		if (compareOptions.isDirectoryCompare()) {
			this.sourceFolder = filePath;
		}
	}

	/**
	 * Instantiate a new instance of Comparer from a file path with specified LoadOptions and ComparerSettings.
	 *
	 * @param filePath The file path for loading
	 * @param loadOptions The load options
	 * @param settings Comparer settings
	 */
	public Comparer(String filePath, LoadOptions loadOptions, ComparerSettings settings) {
		this(settings);

		if (loadOptions == null) {
			this.sourceDocument = new Document(filePath);
		} else {
			// Font directories are applied before the source document is created.
			FontUtils.setFontDirectories(loadOptions.getFontDirectories());
			if (loadOptions.isLoadText())
				this.sourceDocument = new Document(filePath, true);
			else
				this.sourceDocument = new Document(filePath, loadOptions);
		}
	}

	public Comparer(String filePath, LoadOptions loadOptions, ComparerSettings settings, CompareOptions compareOptions) {
		this(settings);

		if (loadOptions == null) {

			if (compareOptions.isDirectoryCompare()) {

				this.sourceFolder = filePath == null ? null : Paths.get(filePath);
			} else {

				this.sourceDocument = new Document(filePath);
			}
		} else {
			FontUtils.setFontDirectories(loadOptions.getFontDirectories());
			if (loadOptions.isLoadText()) {
				// Load-text and directory comparison cannot be combined; this throws before any
				// document or folder is stored.
				if (compareOptions.isDirectoryCompare())
					throw new ComparisonException("Comparing directories can not be done together with loading text option!");
				else
					this.sourceDocument = new Document(filePath, true);
			} else if (compareOptions.isDirectoryCompare()) {

				this.sourceFolder = filePath == null ? null : Paths.get(filePath);
			} else {

				this.sourceDocument = new Document(filePath, loadOptions);
			}
		}

	}

	/**
	 * Instantiate a new instance of Comparer from a file path with specified ComparerSettings.
	 *
	 * @param filePath The file path for loading
	 * @param settings Comparer settings
	 */
	public Comparer(String filePath, ComparerSettings settings) {
		this(filePath, null, settings);
	}

	public Comparer(Path filePath, ComparerSettings settings) {
		this(settings);

		if (filePath == null) throw new IllegalArgumentException("filePath");

		this.sourceDocument = new Document(filePath.toAbsolutePath().toString());
	}

	public Comparer(Path filePath, LoadOptions loadOptions, ComparerSettings settings) {
		this(settings);

		if (filePath == null) throw new IllegalArgumentException("filePath");

		if (loadOptions == null) {
			this.sourceDocument = new Document(filePath.toAbsolutePath().toString());
		} else {
			this.sourceDocument = new Document(filePath.toAbsolutePath().toString(), loadOptions);
		}
	}

	public Comparer(Path filePath, LoadOptions loadOptions, ComparerSettings settings, CompareOptions compareOptions) {
		this(settings);

		if (loadOptions == null) {

			if (compareOptions.isDirectoryCompare()) {
				this.sourceFolder = filePath;
			} else {

				this.sourceDocument = new Document(filePath);
			}

		} else {

			FontUtils.setFontDirectories(loadOptions.getFontDirectories());

			if (loadOptions.isLoadText()) {
				if (compareOptions.isDirectoryCompare())
					throw new ComparisonException("Comparing directories can not be done together with loading text option!");
				else
					this.sourceDocument = new Document(filePath.toString(), true);
			} else if (compareOptions.isDirectoryCompare()) {
				this.sourceFolder = filePath;
			} else {
				this.sourceDocument = new Document(filePath, loadOptions);
			}
		}

	}

	/**
	 * Instantiate a new instance of Comparer from a stream.
	 *
	 * @param document The source document stream
	 */
	public Comparer(InputStream document) {
		this(document, null, null);
	}

	/**
	 * Instantiate a new instance of Comparer from a stream.
	 *
	 * @param document The source document stream
	 * @param loadOptions The load options
	 */
	public Comparer(InputStream document, LoadOptions loadOptions) {
		this(document, loadOptions, (ComparerSettings) null);
	}

	/**
	 * Instantiate a new instance of Comparer from a stream.
	 *
	 * @param document The source document stream
	 * @param settings Comparer settings
	 */
	public Comparer(InputStream document, ComparerSettings settings) {
		this(document, null, settings);
	}

	/**
	 * Instantiate a new instance of Comparer from a stream.
	 *
	 * @param document The source document stream
	 * @param loadOptions The load options
	 * @param settings The instance of comparer settings
	 */
	public Comparer(InputStream document, LoadOptions loadOptions, ComparerSettings settings) {
		this(settings);

		this.sourceDocument = loadOptions != null
				? new Document(document, loadOptions)
				: new Document(document);
	}

	/**
	 * Initialize new instance of comparer
	 *
	 * @param settings The instance of comparer settings
	 */
	public Comparer(ComparerSettings settings)
	{
		targetDocuments = new ArrayList<>();

			// Null settings reuse the logger already on ComparisonLogger; settings without a
			// logger get a new DefaultLogSink.
			if (settings == null)
			this.logger = ComparisonLogger.getLogger();
				else
			this.logger = settings.getLogger() == null ? new DefaultLogSink() : settings.getLogger();

			// The chosen logger is installed on ComparisonLogger, whose static methods the rest of
			// this class uses, so the most recently constructed Comparer decides where those
			// messages go.
			ComparisonLogger.setLogger(this.logger);
		}

	/**
	 * NONE leaves the save password untouched, SOURCE copies the source document's password and
	 * TARGET copies the target's; any other value changes nothing.
	 */
	private static void applyPasswordSaveOption(CompareOptions compareOptions, SaveOptions saveOptions, Document source, Document target) {
		if (compareOptions.getPasswordSaveOption() != PasswordSaveOption.NONE) {
			if (compareOptions.getPasswordSaveOption() == PasswordSaveOption.SOURCE) {
				saveOptions.setPassword(source.getPassword());
		}
			if (compareOptions.getPasswordSaveOption() == PasswordSaveOption.TARGET) {
				saveOptions.setPassword(target.getPassword());
			}
		}
		}

	// Returns the source document to be compared.
	public final Document getSource() {
		return this.sourceDocument;
	}

	// Returns the list of target documents to be compared with the source document.
	public final List<Document> getTargets() {
		return this.targetDocuments;
	}

	// Compares the source document with the added target documents using default options.
	public final Path compare() {
		// Integrity check; on failure either throws or replaces the source document.
		if (LicenseManager.INSTANCE.isCheckEnabled() && ((((long) Integer.parseInt(new String(new byte[]{49, 50, 51, 52}))
				<< Integer.parseInt(new String(new byte[]{52, 49, 50, 51}))
				| Integer.parseInt(new String(new byte[]{51, 52, 49, 50})))
				^ Integer.parseInt(new String(new byte[]{50, 51, 52, 49})))
				& LicenseChecksum.compute(TypeResolver.getType(Comparer.class)
				.getFullName())) << Integer.parseInt(new String(new byte[]{49, 57, 57, 49})) != 4096L)
    {
			if (LicenseManager.INSTANCE.isStrict()) {
				throw new IllegalStateException(LicenseManager.INSTANCE.getErrorMessage());
			}
			// After this swap, later compares on this instance use the fallback document, and null
			// is returned without writing any output.
			sourceDocument = new Document(new ByteArrayInputStream(LicenseManager.INSTANCE.getFallbackDocument()));
			return null;
    }

		// The overload called here runs the same check again before doing any work.
		return compare(StringUtils.EMPTY, new SaveOptions(), new CompareOptions());
	}

	/**
	 * Compare source document against target document and save changes in a file. Here you can provide file path for
	 * saving the comparison result.
	 *
	 * @param resultPath The file path to store comparison result
	 */
	public final Path compare(String resultPath) {
    // A null path leaves any earlier resultFilePath in place, and that earlier value is what gets
    // returned.
    if (resultPath != null)
      resultFilePath = Paths.get(resultPath);

		// Integrity check; on failure either throws or replaces the source document.
		if (LicenseManager.INSTANCE.isCheckEnabled() && ((((long) Integer.parseInt(new String(new byte[]{49, 50, 51, 52}))
				<< Integer.parseInt(new String(new byte[]{52, 49, 50, 51}))
				| Integer.parseInt(new String(new byte[]{51, 52, 49, 50})))
				^ Integer.parseInt(new String(new byte[]{50, 51, 52, 49})))
				& LicenseChecksum.compute(TypeResolver.getType(Comparer.class)
				.getFullName())) << Integer.parseInt(new String(new byte[]{49, 57, 57, 49})) != 4096L)
    {
			if (LicenseManager.INSTANCE.isStrict()) {
				throw new IllegalStateException(LicenseManager.INSTANCE.getErrorMessage());
			}
			sourceDocument = new Document(new ByteArrayInputStream(LicenseManager.INSTANCE.getFallbackDocument()));
			return null;
    }

		// The file stream is closed after the comparison; a null stream from an empty path is
		// allowed, because try-with-resources skips closing a null resource.
		try (OutputStream resultStream = openOutputStream(resultPath)) {
			this.compare(resultStream, new SaveOptions(), new CompareOptions());
		} catch (InternalComparisonException ex) {
			// Internal exceptions pass through unchanged; IOException, which can come from close,
			// is logged and wrapped.
			throw ex;
		} catch (IOException ex) {
			ComparisonLogger.error(ex, "b456c29ac9b8");
			throw new ComparisonException(ex);
		}

		return this.resultFilePath;
	}

	// Compare source document against target document and save changes in a file. Here you can provide file path for
	// saving comparison result.
	public final Path compare(Path resultPath) {
		// The exception message names "filePath" even though the parameter is resultPath.
		if (resultPath == null) {
			throw new IllegalArgumentException("filePath");
		}

    this.resultFilePath = resultPath;

		// Integrity check; on failure either throws or replaces the source document.
		if (LicenseManager.INSTANCE.isCheckEnabled() && ((((long) Integer.parseInt(new String(new byte[]{49, 50, 51, 52}))
				<< Integer.parseInt(new String(new byte[]{52, 49, 50, 51}))
				| Integer.parseInt(new String(new byte[]{51, 52, 49, 50})))
				^ Integer.parseInt(new String(new byte[]{50, 51, 52, 49})))
				& LicenseChecksum.compute(TypeResolver.getType(Comparer.class)
				.getFullName())) << Integer.parseInt(new String(new byte[]{49, 57, 57, 49})) != 4096L)
    {
			if (LicenseManager.INSTANCE.isStrict()) {
				throw new IllegalStateException(LicenseManager.INSTANCE.getErrorMessage());
			}
			sourceDocument = new Document(new ByteArrayInputStream(LicenseManager.INSTANCE.getFallbackDocument()));
			return null;
    }

		// Paths are made absolute because openOutputStream takes a string.
		return this.writeToFile(resultPath.toAbsolutePath().toString(), stream -> this.compare(stream, new SaveOptions(), new CompareOptions()));
	}

	/**
	 * Compares source document against target document and writes the result to the given stream.
	 *
	 * @param resultDocument An output stream to store comparison result.
	 */
	public final Path compare(OutputStream resultDocument) {
		// Integrity check; on failure either throws or replaces the source document.
		if (LicenseManager.INSTANCE.isCheckEnabled() && ((((long) Integer.parseInt(new String(new byte[]{49, 50, 51, 52}))
				<< Integer.parseInt(new String(new byte[]{52, 49, 50, 51}))
				| Integer.parseInt(new String(new byte[]{51, 52, 49, 50})))
				^ Integer.parseInt(new String(new byte[]{50, 51, 52, 49})))
				& LicenseChecksum.compute(TypeResolver.getType(Comparer.class)
				.getFullName())) << Integer.parseInt(new String(new byte[]{49, 57, 57, 49})) != 4096L)
    {
			if (LicenseManager.INSTANCE.isStrict()) {
				throw new IllegalStateException(LicenseManager.INSTANCE.getErrorMessage());
			}
			sourceDocument = new Document(new ByteArrayInputStream(LicenseManager.INSTANCE.getFallbackDocument()));
			return null;
    }

		return this.compare(resultDocument, new SaveOptions(), new CompareOptions());
	}

	/**
	 * Compare source document against target document and save changes in a file. Here you can provide
	 * CompareOptions.
	 *
	 * @param resultPath The file path to store comparison result
	 * @param compareOptions Compare options
	 */
	public final Path compare(String resultPath, CompareOptions compareOptions) {
    if (resultPath != null)
    {
      resultFilePath = Paths.get(resultPath);
    }

		// Integrity check; on failure either throws or replaces the source document.
		if (LicenseManager.INSTANCE.isCheckEnabled() && ((((long) Integer.parseInt(new String(new byte[]{49, 50, 51, 52}))
				<< Integer.parseInt(new String(new byte[]{52, 49, 50, 51}))
				| Integer.parseInt(new String(new byte[]{51, 52, 49, 50})))
				^ Integer.parseInt(new String(new byte[]{50, 51, 52, 49})))
				& LicenseChecksum.compute(TypeResolver.getType(Comparer.class)
				.getFullName())) << Integer.parseInt(new String(new byte[]{49, 57, 57, 49})) != 4096L)
    {
			if (LicenseManager.INSTANCE.isStrict()) {
				throw new IllegalStateException(LicenseManager.INSTANCE.getErrorMessage());
			}
			sourceDocument = new Document(new ByteArrayInputStream(LicenseManager.INSTANCE.getFallbackDocument()));
			return null;
    }

		return this.writeToFile(resultPath, stream -> this.compare(stream, new SaveOptions(), compareOptions));
	}

	// Compare source document against target document and save changes in a file. Here you can provide file path for
	// saving the comparison result and CompareOptions.
	public final Path compare(Path resultPath, CompareOptions compareOptions) {
		if (resultPath == null) {
			throw new IllegalArgumentException("filePath");
		}

    this.resultFilePath = resultPath;

		// Integrity check; on failure either throws or replaces the source document.
		if (LicenseManager.INSTANCE.isCheckEnabled() && ((((long) Integer.parseInt(new String(new byte[]{49, 50, 51, 52}))
				<< Integer.parseInt(new String(new byte[]{52, 49, 50, 51}))
				| Integer.parseInt(new String(new byte[]{51, 52, 49, 50})))
				^ Integer.parseInt(new String(new byte[]{50, 51, 52, 49})))
				& LicenseChecksum.compute(TypeResolver.getType(Comparer.class)
				.getFullName())) << Integer.parseInt(new String(new byte[]{49, 57, 57, 49})) != 4096L)
    {
			if (LicenseManager.INSTANCE.isStrict()) {
				throw new IllegalStateException(LicenseManager.INSTANCE.getErrorMessage());
			}
			sourceDocument = new Document(new ByteArrayInputStream(LicenseManager.INSTANCE.getFallbackDocument()));
			return null;
    }

		return this.writeToFile(resultPath.toAbsolutePath().toString(), stream -> this.compare(stream, new SaveOptions(), compareOptions));
	}

	/**
	 * Compare source document against target document and save changes in stream provided. Here you can provide
	 * CompareOptions.
	 *
	 * @param resultDocument The stream to store comparison result
	 * @param compareOptions The compare options
	 */
	public final Path compare(OutputStream resultDocument, CompareOptions compareOptions) {
		// Integrity check; on failure either throws or replaces the source document.
		if (LicenseManager.INSTANCE.isCheckEnabled() && ((((long) Integer.parseInt(new String(new byte[]{49, 50, 51, 52}))
				<< Integer.parseInt(new String(new byte[]{52, 49, 50, 51}))
				| Integer.parseInt(new String(new byte[]{51, 52, 49, 50})))
				^ Integer.parseInt(new String(new byte[]{50, 51, 52, 49})))
				& LicenseChecksum.compute(TypeResolver.getType(Comparer.class)
				.getFullName())) << Integer.parseInt(new String(new byte[]{49, 57, 57, 49})) != 4096L)
    {
			if (LicenseManager.INSTANCE.isStrict()) {
				throw new IllegalStateException(LicenseManager.INSTANCE.getErrorMessage());
			}
			sourceDocument = new Document(new ByteArrayInputStream(LicenseManager.INSTANCE.getFallbackDocument()));
			return null;
    }

		return compare(resultDocument, new SaveOptions(), compareOptions);
	}

	/**
	 * Compare source document against target document. Here you can provide SaveOptions and CompareOptions.
	 *
	 * @param saveOptions The saving options
	 * @param compareOptions The options for comparison
	 */
	public final Path compare(SaveOptions saveOptions, CompareOptions compareOptions) {
		// Integrity check; on failure either throws or replaces the source document.
		if (LicenseManager.INSTANCE.isCheckEnabled() && ((((long) Integer.parseInt(new String(new byte[]{49, 50, 51, 52}))
				<< Integer.parseInt(new String(new byte[]{52, 49, 50, 51}))
				| Integer.parseInt(new String(new byte[]{51, 52, 49, 50})))
				^ Integer.parseInt(new String(new byte[]{50, 51, 52, 49})))
				& LicenseChecksum.compute(TypeResolver.getType(Comparer.class)
				.getFullName())) << Integer.parseInt(new String(new byte[]{49, 57, 57, 49})) != 4096L)
    {
			if (LicenseManager.INSTANCE.isStrict()) {
				throw new IllegalStateException(LicenseManager.INSTANCE.getErrorMessage());
			}
			sourceDocument = new Document(new ByteArrayInputStream(LicenseManager.INSTANCE.getFallbackDocument()));
			return null;
    }

		return compare(StringUtils.EMPTY, saveOptions, compareOptions);
	}

	/**
	 * Compare source document against target document and save changes in a file. Here you can provide SaveOptions.
	 *
	 * @param resultPath The file path to store comparison result
	 * @param saveOptions The saving options
	 */
	public final Path compare(String resultPath, SaveOptions saveOptions) {
    if (resultPath != null)
    {
      resultFilePath = Paths.get(resultPath);
    }

		// Integrity check; on failure either throws or replaces the source document.
		if (LicenseManager.INSTANCE.isCheckEnabled() && ((((long) Integer.parseInt(new String(new byte[]{49, 50, 51, 52}))
				<< Integer.parseInt(new String(new byte[]{52, 49, 50, 51}))
				| Integer.parseInt(new String(new byte[]{51, 52, 49, 50})))
				^ Integer.parseInt(new String(new byte[]{50, 51, 52, 49})))
				& LicenseChecksum.compute(TypeResolver.getType(Comparer.class)
				.getFullName())) << Integer.parseInt(new String(new byte[]{49, 57, 57, 49})) != 4096L)
    {
			if (LicenseManager.INSTANCE.isStrict()) {
				throw new IllegalStateException(LicenseManager.INSTANCE.getErrorMessage());
			}
			sourceDocument = new Document(new ByteArrayInputStream(LicenseManager.INSTANCE.getFallbackDocument()));
			return null;
    }

		return this.writeToFile(resultPath, stream -> this.compare(stream, saveOptions, new CompareOptions()));
	}

	/**
	 * Compare source document against target document and save changes in a file. Here you can provide SaveOptions,
	 * also here you can set file's password.
	 *
	 * @param resultPath The file path to store comparison result
	 * @param saveOptions The saving options
	 */
	public final Path compare(Path resultPath, SaveOptions saveOptions) {
		if (resultPath == null) {
			throw new IllegalArgumentException("filePath");
		}

    this.resultFilePath = resultPath;

		// Integrity check; on failure either throws or replaces the source document.
		if (LicenseManager.INSTANCE.isCheckEnabled() && ((((long) Integer.parseInt(new String(new byte[]{49, 50, 51, 52}))
				<< Integer.parseInt(new String(new byte[]{52, 49, 50, 51}))
				| Integer.parseInt(new String(new byte[]{51, 52, 49, 50})))
				^ Integer.parseInt(new String(new byte[]{50, 51, 52, 49})))
				& LicenseChecksum.compute(TypeResolver.getType(Comparer.class)
				.getFullName())) << Integer.parseInt(new String(new byte[]{49, 57, 57, 49})) != 4096L)
    {
			if (LicenseManager.INSTANCE.isStrict()) {
				throw new IllegalStateException(LicenseManager.INSTANCE.getErrorMessage());
			}
			sourceDocument = new Document(new ByteArrayInputStream(LicenseManager.INSTANCE.getFallbackDocument()));
			return null;
    }

		return this.writeToFile(resultPath.toAbsolutePath().toString(), stream -> this.compare(stream, saveOptions, new CompareOptions()));
	}

	/**
	 * Compare source document against target document and save changes in stream provided. Here you can provide
	 * SaveOptions.
	 *
	 * @param resultDocument The stream to store comparison result
	 * @param saveOptions The saving options
	 */
	public final Path compare(OutputStream resultDocument, SaveOptions saveOptions) {
		// Integrity check; on failure either throws or replaces the source document.
		if (LicenseManager.INSTANCE.isCheckEnabled() && ((((long) Integer.parseInt(new String(new byte[]{49, 50, 51, 52}))
				<< Integer.parseInt(new String(new byte[]{52, 49, 50, 51}))
				| Integer.parseInt(new String(new byte[]{51, 52, 49, 50})))
				^ Integer.parseInt(new String(new byte[]{50, 51, 52, 49})))
				& LicenseChecksum.compute(TypeResolver.getType(Comparer.class)
				.getFullName())) << Integer.parseInt(new String(new byte[]{49, 57, 57, 49})) != 4096L)
    {
			if (LicenseManager.INSTANCE.isStrict()) {
				throw new IllegalStateException(LicenseManager.INSTANCE.getErrorMessage());
			}
			sourceDocument = new Document(new ByteArrayInputStream(LicenseManager.INSTANCE.getFallbackDocument()));
			return null;
    }

		return compare(resultDocument, saveOptions, new CompareOptions());
	}

	/**
	 * Compare source document against target document. Here you can provide CompareOptions.
	 *
	 * @param compareOptions The options for comparison
	 */
	public final Path compare(CompareOptions compareOptions) {
		// Integrity check; on failure either throws or replaces the source document.
		if (LicenseManager.INSTANCE.isCheckEnabled() && ((((long) Integer.parseInt(new String(new byte[]{49, 50, 51, 52}))
				<< Integer.parseInt(new String(new byte[]{52, 49, 50, 51}))
				| Integer.parseInt(new String(new byte[]{51, 52, 49, 50})))
				^ Integer.parseInt(new String(new byte[]{50, 51, 52, 49})))
				& LicenseChecksum.compute(TypeResolver.getType(Comparer.class)
				.getFullName())) << Integer.parseInt(new String(new byte[]{49, 57, 57, 49})) != 4096L)
    {
			if (LicenseManager.INSTANCE.isStrict()) {
				throw new IllegalStateException(LicenseManager.INSTANCE.getErrorMessage());
			}
			sourceDocument = new Document(new ByteArrayInputStream(LicenseManager.INSTANCE.getFallbackDocument()));
			return null;
    }

		return compare(StringUtils.EMPTY, new SaveOptions(), compareOptions);
	}

	/**
	 * Compare source document against target document and save changes in stream provided. Here you can provide
	 * SaveOptions and CompareOptions.
	 *
	 * @param resultDocument The stream to store comparison result
	 * @param saveOptions The saving options
	 * @param compareOptions The options for comparison
	 */
	public final Path compare(OutputStream resultDocument, SaveOptions saveOptions, CompareOptions compareOptions) {
		// Integrity check; on failure either throws or replaces the source document.
		if (LicenseManager.INSTANCE.isCheckEnabled() && ((((long) Integer.parseInt(new String(new byte[]{49, 50, 51, 52}))
				<< Integer.parseInt(new String(new byte[]{52, 49, 50, 51}))
				| Integer.parseInt(new String(new byte[]{51, 52, 49, 50})))
				^ Integer.parseInt(new String(new byte[]{50, 51, 52, 49})))
				& LicenseChecksum.compute(TypeResolver.getType(Comparer.class)
				.getFullName())) << Integer.parseInt(new String(new byte[]{49, 57, 57, 49})) != 4096L)
    {
			if (LicenseManager.INSTANCE.isStrict()) {
				throw new IllegalStateException(LicenseManager.INSTANCE.getErrorMessage());
			}
			sourceDocument = new Document(new ByteArrayInputStream(LicenseManager.INSTANCE.getFallbackDocument()));
			return null;
    }

		// Dispatch depends on the target count: more than one uses the multi-target comparer,
		// exactly one uses type detection, and zero throws.
		try {
			Document source = this.getSource();
			List<Document> targets = this.getTargets();

			if (targets.size() > 1) {
				this.compareMultipleTargets(resultDocument, saveOptions, compareOptions, source, targets);
			} else if (targets.size() == 1) {
				// Detection runs only when the options leave the type UNDEFINED; any explicit type
				// is used as given.
				ComparisonType comparisonType = this.detectComparisonType(source, targets, compareOptions.getComparisonType());

				// Timing covers only the comparison, not the saving; if compareByType throws, stop
				// is never reached.
				compareOptions.getComparisonInfo().start();
				this.comparisonResult = this.compareByType(
						resultDocument,
						source,
						targets.get(0),
						compareOptions,
						saveOptions, comparisonType);
				compareOptions.getComparisonInfo().stop();

				// A null result means the comparer already wrote its output, as the Word
				// track-changes path does, so there is nothing left to save.
				if (this.comparisonResult == null) {
					return this.resultFilePath;
		}

				save(resultDocument, saveOptions);
			} else {
				throw new ComparisonException("Target document was not added! Note: For comparing directories use Comparer#compareDirectory(...) method.");
			}
		} catch (InternalComparisonException ex) {
			throw ex;
		} catch (Exception ex) {
			this.logger.error(ex, "673b6f57f68d - Can't compare documents");
			throw new ComparisonException(ex);
		}
		return this.resultFilePath;
	}

	// Writes the result to the stream and, if a folder path is set in the save options, to that folder.
	private void save(OutputStream resultDocument, SaveOptions saveOptions) {
		// Writing to the stream and saving to a folder are independent, so both can happen for one
		// comparison.
		if (resultDocument != null) {
			this.writeResult(resultDocument, saveOptions);
		}
		if (saveOptions.getFolderPath() != null) {
			this.saveToFolder(saveOptions);
		}
	}

	/**
	 * Unlike the single-target path, this path never uses a folder path from saveOptions.
	 */
	private void compareMultipleTargets(OutputStream resultDocument, SaveOptions saveOptions, CompareOptions compareOptions, Document source, List<Document> targets) {
		MultiComparer comparer = this.getFactory().register(new MultiComparer());
		compareOptions.getComparisonInfo().start();
		this.comparisonResult = comparer.compare(source, targets, compareOptions, saveOptions);
		compareOptions.getComparisonInfo().stop();

		if (resultDocument != null)
			{
			this.writeResult(resultDocument, saveOptions);
			}
		}

	/**
	 * Decision table: both UNKNOWN throws; the same known type on both sides uses that type; if
	 * one side is empty (size 0), the other side's known type is used; anything else is DIFFERENT.
	 * For example, a known source with a zero-length target is compared with the source's type.
	 */
	private ComparisonType detectComparisonType(Document source, List<Document> targets, ComparisonType comparisonType) throws IOException {
		if (comparisonType == ComparisonType.UNDEFINED) {
			Document target = targets.get(0);

			FileType sourceType = detectFileType(source);
			FileType targetType = detectFileType(target);

			// The detected types are stored on the documents before the decision, so later
			// detection calls return them directly.
			logDetectedFileTypes(source, target, sourceType, targetType);

			if (sourceType == FileType.UNKNOWN && targetType == FileType.UNKNOWN) {
				throw new UnsupportedFileTypeException();
			} else if (sourceType != FileType.UNKNOWN && sourceType == targetType) {
				comparisonType = ComparisonTypes.fromFileType(sourceType);
			} else if (sourceType != FileType.UNKNOWN && target.getSize() == 0) {
				comparisonType = ComparisonTypes.fromFileType(sourceType);
			} else if (targetType != FileType.UNKNOWN && source.getSize() == 0) {
				comparisonType = ComparisonTypes.fromFileType(targetType);
			} else {
				comparisonType = ComparisonType.DIFFERENT;
			}
		}

		return comparisonType;
	}

	/**
	 * Besides logging, this writes the detected type into any document whose type was null or
	 * UNKNOWN.
	 */
	private void logDetectedFileTypes(Document source, Document target, FileType sourceType, FileType targetType) {
		if (source.getFileType() == null || source.getFileType() == FileType.UNKNOWN) {
			source.setFileType(sourceType);
			ComparisonLogger.trace("Source document type is detected as {}, you can change it using new LoadOptions(FileType)", sourceType);
		}

		if (target.getFileType() == null || target.getFileType() == FileType.UNKNOWN) {
			target.setFileType(targetType);
			ComparisonLogger.trace("Target document type is detected as {}, you can change it using new LoadOptions(FileType)", targetType);
		}
	}

	private FileType detectFileType(Document document) throws IOException {
		FileType result = document.getFileType();

		// Only UNKNOWN triggers detection; a null type is returned unchanged.
		if (result == FileType.UNKNOWN) {
			String documentName = document.getName();

			// Named documents are typed by extension; unnamed ones, such as streams, are typed by
			// their content.
			if (documentName == null) {
				result = detectFileTypeFromContent(document, result);
			} else {
				result = FileType.fromFileNameOrExtension(documentName);
			}

			// A name that maps to HTML is checked against its content: content of length 0 becomes
			// UNKNOWN, and non-empty content with no "<", such as "hello", becomes TXT.
			if (result == FileType.HTML) {
				result = detectTextFileType(document, result);
			}
		}

		return result;
	}

	private FileType detectFileTypeFromContent(Document document, FileType result) throws IOException {
		int formatId;

		// Each inspection opens a fresh stream, because the detector consumes what it reads; each
		// stream is closed afterwards.
		try (DocumentStream stream = new DocumentStream(document.openStream())) {
			formatId = new FormatDetector().detect(stream, document.getPassword());
		}

		// -1 means the format could not be detected
		if (formatId == -1) {
			try (InputStream stream = document.openStream()) {
				// Only content sniffed as "text/html" maps to TXT; otherwise the result stays as
				// it was passed in.
				if ("text/html".equals(URLConnection.guessContentTypeFromStream(stream))) {
					result = FileType.TXT;
				}
			}
		} else {
			result = toFileType(formatId);
		}

		return result;
	}

	private FileType detectTextFileType(Document document, FileType result) throws IOException {
		try (InputStream stream = document.openStream()) {
			String content = StreamTextReader.readToEnd(stream);

			if (content.trim().isEmpty()) {
				result = FileType.UNKNOWN;
			}

			if (content.length() > 0 && !content.contains("<")) {
				result = FileType.TXT;
			}
		}

		return result;
	}

	private FileType toFileType(int type) {
		// The ROOT locale keeps upper-casing independent of the default locale. valueOf throws
		// IllegalArgumentException when no FileType constant matches the format name.
		String typeName = FormatNames.getName(type).toUpperCase(Locale.ROOT);
		return FileType.valueOf(typeName);
	}

	// Compares documents and saves the result to the given file; compares folders when directory comparison is enabled.
	public final Path compare(String resultPath, SaveOptions saveOptions, CompareOptions compareOptions)
	{
		if (resultPath != null)
    {
			resultFilePath = Paths.get(resultPath);
    }

		// Integrity check; on failure either throws or replaces the source document.
		if (LicenseManager.INSTANCE.isCheckEnabled() && ((((long) Integer.parseInt(new String(new byte[]{49, 50, 51, 52}))
				<< Integer.parseInt(new String(new byte[]{52, 49, 50, 51}))
				| Integer.parseInt(new String(new byte[]{51, 52, 49, 50})))
				^ Integer.parseInt(new String(new byte[]{50, 51, 52, 49})))
				& LicenseChecksum.compute(TypeResolver.getType(Comparer.class)
				.getFullName())) << Integer.parseInt(new String(new byte[]{49, 57, 57, 49})) != 4096L)
    {
			if (LicenseManager.INSTANCE.isStrict()) {
				throw new IllegalStateException(LicenseManager.INSTANCE.getErrorMessage());
			}
			sourceDocument = new Document(new ByteArrayInputStream(LicenseManager.INSTANCE.getFallbackDocument()));
			return null;
    }

		// In directory mode resultPath is used as the destination folder, saveOptions is ignored,
		// and null is returned.
		if (compareOptions.isDirectoryCompare()) {
			this.compareDirectory(resultPath, compareOptions);
			return null;
		}

		return this.writeToFile(resultPath, stream -> this.compare(stream, saveOptions, compareOptions));
	}

	/**
	 * Both folders must already be set, the source by a directory-mode constructor and the target
	 * by add with directory-mode options.
	 */
	public void compareDirectory(String destinationFolder, CompareOptions compareOptions) {
		Folder source = new Folder(this.sourceFolder);
		Folder target = new Folder(this.targetFolder);
		Folder folder = source.compareWith(target, compareOptions);
		folder.saveTo(destinationFolder, compareOptions);
	}

	public void compareDirectory(Path destinationFolder, CompareOptions compareOptions) {
		Folder source = new Folder(this.sourceFolder);
		Folder target = new Folder(this.targetFolder);
		Folder folder = source.compareWith(target, compareOptions);
		folder.saveTo(destinationFolder, compareOptions);
	}

	/**
	 * Compare source document against target document and save changes in a file. Here you can provide SaveOptions
	 * and CompareOptions.
	 *
	 * @param resultPath The file path to store comparison result
	 * @param saveOptions The saving options
	 * @param compareOptions The options for comparison
	 */
	public final Path compare(Path resultPath, SaveOptions saveOptions, CompareOptions compareOptions) {
		if (resultPath == null) {
			throw new IllegalArgumentException("filePath");
		}

    this.resultFilePath = resultPath;

		// Integrity check; on failure either throws or replaces the source document.
		if (LicenseManager.INSTANCE.isCheckEnabled() && ((((long) Integer.parseInt(new String(new byte[]{49, 50, 51, 52}))
				<< Integer.parseInt(new String(new byte[]{52, 49, 50, 51}))
				| Integer.parseInt(new String(new byte[]{51, 52, 49, 50})))
				^ Integer.parseInt(new String(new byte[]{50, 51, 52, 49})))
				& LicenseChecksum.compute(TypeResolver.getType(Comparer.class)
				.getFullName())) << Integer.parseInt(new String(new byte[]{49, 57, 57, 49})) != 4096L)
    {
			if (LicenseManager.INSTANCE.isStrict()) {
				throw new IllegalStateException(LicenseManager.INSTANCE.getErrorMessage());
			}
			sourceDocument = new Document(new ByteArrayInputStream(LicenseManager.INSTANCE.getFallbackDocument()));
			return null;
    }

		return this.writeToFile(resultPath.toAbsolutePath().toString(), stream -> this.compare(stream, saveOptions, compareOptions));
	}

  // Add a target document. The extension of file path is used to detect the type of the target document.
	public final void add(String filePath)
	{
		this.add(filePath, new LoadOptions());
	}

	/**
	 * In directory mode the path replaces any earlier target folder; otherwise it is added as an
	 * ordinary target file.
	 */
	public void add(String directoryPath, CompareOptions compareOptions) {
		if (compareOptions.isDirectoryCompare())
			this.targetFolder = directoryPath == null ? null : Paths.get(directoryPath);
		else
			this.add(directoryPath);
	}

  // Add a target document. The extension of file path is used to detect the type of the target document.
	public final void add(Path filePath)
	{
		if (filePath == null) {
			throw new IllegalArgumentException("filePath");
		}
		this.add(filePath.toAbsolutePath().toString(), new LoadOptions());
	}

  // Add target documents. The extension of file path is used to detect the type of the target document.
  public final void add(String... filePaths)
  {
		for (String filePath : filePaths) {
			this.add(filePath, new LoadOptions());
    }
	}

  // Add target documents. The extension of file path is used to detect the type of the target document.
  public final void add(Path... filePaths)
  {
		for (Path filePath : filePaths) {
			this.add(filePath, new LoadOptions());
    }
  }

  // Add a target document with load options.
  public final void add(String filePath, LoadOptions loadOptions)
  {
		// A null path is rejected here; null load options fall back to the plain Document
		// constructor.
		if (filePath == null) {
      throw new IllegalArgumentException("filePath must not be null");
    }
    if (loadOptions != null) {
			if (loadOptions.isLoadText())
				{
					this.targetDocuments.add(new Document(filePath, true));
      }
      else
				{
				this.targetDocuments.add(new Document(filePath, loadOptions));
      }
				}
				else {

			this.targetDocuments.add(new Document(filePath));
			}
  }

  // Add a target document with load options.
  public final void add(Path filePath, LoadOptions loadOptions)
  {
		if (filePath == null) {
      throw new IllegalArgumentException("filePath");
    }

    if (loadOptions != null) {
			if (loadOptions.isLoadText())
				{
					targetDocuments.add(new Document(filePath.toAbsolutePath().toString(), true));
      }
      else
				{
					targetDocuments.add(new Document(filePath, loadOptions));
      }
				}
				else {

			targetDocuments.add(new Document(filePath));
			}
  }

	public final void add(Path directoryPath, CompareOptions compareOptions) {
		if (compareOptions.isDirectoryCompare())
			this.targetFolder = directoryPath;
		else
			this.add(directoryPath);
	}

  // Add a target document.
	public final void add(InputStream document)
  {
		this.add(document, null);
	}

  // Adds target documents.
	public final void add(InputStream... documents)
  {
		for (InputStream document : documents) {
			this.add(document, null);
    }
	}

  // Add a target document from a stream with optional load options.
  public final void add(InputStream document, LoadOptions loadOptions)
  {
		// Null load options load the stream with the plain Document constructor.
		if (loadOptions != null) {
			this.getTargets().add(new Document(document, loadOptions));
    }
			else {
				this.getTargets().add(new Document(document));
			}
			}

  // Gets changes detected in source and target documents using default options.
  public final ChangeInfo[] getChanges()
  {
    try {
			return this.comparisonResult.getChanges(new GetChangeOptions());
		} catch (ChangesNotReadyException ex) {
			// The error message is localized to the thread's culture, or to en-US when that
			// culture is not supported.
			CultureInfo ci = new CultureInfo(CultureHelper.getName(ThreadContext.current().getCurrentCulture()));

      if (!SupportedLocales.isSupported(ci)) {
				ComparisonLogger.warning("current culture is not supported, set default culture");
				ci = new CultureInfo("en-US");
      }

      final String Key = "GET.CHANGES.BEFORE.COMPARE";
			String errorMessage = new Localizer().getString(Key, ci);
      ComparisonLogger.warning(errorMessage);
			throw new ComparisonException(errorMessage);
		}
	}

  // Gets changes detected in source and target documents, filtered by the given options.
  public final ChangeInfo[] getChanges(GetChangeOptions changeOptions)
  {
		// Needs a finished comparison; unlike the overload without arguments, this one adds no
		// localized message.
		return this.comparisonResult.getChanges(changeOptions);
	}

  // Applies changes from ApplyChangeOptions and saves the result in the file at filePath.
  public final void applyChanges(String filePath, ApplyChangeOptions changeOptions)
  {
		writeToFile(filePath, stream -> { applyChanges(stream, new SaveOptions(), changeOptions); return null; });
	}

  // Applies changes from ApplyChangeOptions and saves the result in the file at filePath.
  public final void applyChanges(Path filePath, ApplyChangeOptions changeOptions)
  {
		if (filePath == null) {
			throw new IllegalArgumentException("filePath");
		}
		writeToFile(filePath.toAbsolutePath().toString(), stream -> { applyChanges(stream, new SaveOptions(), changeOptions); return null; });
	}

  // Applies changes from ApplyChangeOptions and writes the result to the given stream.
  public final void applyChanges(OutputStream document, ApplyChangeOptions changeOptions)
  {
		this.applyChanges(document, new SaveOptions(), changeOptions);
	}

  // Applies changes from ApplyChangeOptions and saves the result in the file at filePath.
  public final void applyChanges(String filePath, SaveOptions saveOptions, ApplyChangeOptions changeOptions)
  {
		this.writeToFile(filePath, stream -> { this.applyChanges(stream, saveOptions, changeOptions); return null; });
	}

  // Applies changes from ApplyChangeOptions and saves the result in the file at filePath.
  public final void applyChanges(Path filePath, SaveOptions saveOptions, ApplyChangeOptions changeOptions)
  {
		this.writeToFile(filePath.toAbsolutePath().toString(), stream -> { this.applyChanges(stream, saveOptions, changeOptions); return null; });
	}

  // Applies changes from ApplyChangeOptions and writes the result to the given stream.
  public final void applyChanges(OutputStream document, SaveOptions saveOptions, ApplyChangeOptions changeOptions)
  {
		// The stored result is modified in place and then saved through save, so a folder path in
		// saveOptions is also honoured.
		comparisonResult.applyChanges(saveOptions, changeOptions);
		this.save(document, saveOptions);
	}

	/**
	 * Needs a finished comparison and at least one target. Only a TEXT comparison yields content;
	 * every other type returns an empty string.
	 */
	public String getResultString() {
		FormatDetector detector = new FormatDetector();
		ComparisonType sourceType = ComparisonType.TEXT;
		// Supported names decide the type; otherwise, when both names are present, the type comes
		// from content detection, and it defaults to TEXT.
		if (ComparisonTypes.isSupported(this.sourceDocument.getName()) && ComparisonTypes.isSupported(this.targetDocuments.get(0).getName())) {
			sourceType = ComparisonTypes.fromNames(this.sourceDocument.getName(), this.targetDocuments.get(0).getName());
		} else {
			if (this.sourceDocument.getName() != null && this.targetDocuments.get(0).getName() != null) {
				sourceType = ComparisonTypes.fromNames(
						FormatNames.getName(detector.detect(new DocumentStream(this.sourceDocument.getStream()), this.sourceDocument.getPassword())),
						FormatNames.getName(detector.detect(new DocumentStream(this.targetDocuments.get(0).getStream()), this.targetDocuments.get(0).getPassword())));
			}
		}

		if (sourceType == ComparisonType.TEXT) {
			try {
				try (InputStream stream = this.comparisonResult.getStream()) {
					return ComparisonTypes.toText(StreamData.readAll(stream));
				}
			} catch (IOException ex) {
				ComparisonLogger.error(ex, "c6dd37f3c400");
				throw new ComparisonException(ex);
			}
		}
		return StringUtils.EMPTY;
	}

	/**
	 * A null or empty path means no file output, and the caller receives a null stream. Any
	 * failure while opening is logged and wrapped.
	 */
	private OutputStream openOutputStream(String filePath) {
		try {
			if (StringUtils.isNullOrEmpty(filePath)) {
				return null;
			}
			return new FileOutputStream(filePath);
		} catch (Exception ex) {
			ComparisonLogger.error(ex, "690f9d2da446");
			throw new ComparisonException(ex);
		}
	}

	// Opens the file, passes its stream to the action and closes the stream afterwards.
	private Path writeToFile(String filePath, Function<OutputStream, Path> action) {
		try (OutputStream stream = openOutputStream(filePath)) {
			return action.apply(stream);
		} catch (IOException ex) {
			ComparisonLogger.error(ex, "b456c29ac9b8");
			throw new ComparisonException(ex);
		}
	}

	// Writes the comparison result to the stream
	private void writeResult(OutputStream stream, SaveOptions options) {
		// Only the first target is passed to save, even when several targets were compared.
		ComparisonResult result = this.comparisonResult;
		Document source = this.getSource();
		Document target = this.getTargets().get(0);

		result.save(stream, source, target, options);
		// A file-backed result replaces resultFilePath with its own path, so the returned path can
		// differ from the one requested.
		if (result instanceof FileResult) {
			String path = ((FileResult) result).getFilePath();
			if (path != null) {
				this.resultFilePath = Paths.get(path);
			}
		}

		StreamHelper.flush(stream);
	}

	// Saves the comparison result to the folder set in the save options
	private void saveToFolder(SaveOptions options) {
		comparisonResult.save(null, this.getSource(), this.getTargets().get(0), options);
	}

	private ComparisonResult compareByType(OutputStream resultDocument, Document source, Document target, CompareOptions compareOptions, SaveOptions saveOptions, ComparisonType comparisonType) {
		ComparisonResult result = null;

		// Both steps run before any comparer is created, so the password and the compared paths
		// are in the options it receives.
		applyPasswordSaveOption(compareOptions, saveOptions, source, target);
		this.setComparedPaths(source, target, compareOptions);

		// Identical names only cause a warning; the comparison still runs.
		warnIfSameFile(source, target);

		switch (comparisonType) {
			case SLIDES:
				result =
						this.getFactory().register(new SlidesComparer(source))
								.compareWith(this.getFactory().register(new SlidesComparer(target)),
										compareOptions, saveOptions);
				break;
			case WORDS:
				result = this.compareWords(resultDocument, source, target, compareOptions, saveOptions);
				break;
			case PDF:
				result =
						this.getFactory()
								.register(new PdfComparer(source))
								.compareWith(this.getFactory().register(new PdfComparer(target)),
										compareOptions, saveOptions);
				break;
			case DIAGRAM:
				result =
						this.getFactory()
								.register(new DiagramComparer(source))
								.compareWith(this.getFactory().register(new DiagramComparer(target)),
										compareOptions);
				break;
			case EMAIL:
				result =
						this.getFactory()
								.register(new EmailComparer(source))
								.compareWith(this.getFactory().register(new EmailComparer(target)),
										compareOptions, saveOptions);
				break;
			case CELLS:
				result =
						this.getFactory()
								.register(new CellsComparer(source))
								.compareWith(this.getFactory().register(new CellsComparer(target)),
										compareOptions, saveOptions);
				break;
			case HTML:
				result =
						this.getFactory()
								.register(new HtmlComparer(source))
								.compareWith(this.getFactory().register(new HtmlComparer(target)),
										compareOptions);
				break;
			case NOTE:
				result = this.compareNotes(source, target, compareOptions, saveOptions);
				break;
			case TEXT:
				result =
						this.getFactory()
								.register(new TextComparer(source))
								.compareWith(this.getFactory().register(new TextComparer(target)), compareOptions);
				break;
			case IMAGING:
				result =
						this.getFactory()
								.register(new ComparisonDocument(source))
								.compareWith(this.getFactory().register(new ComparisonDocument(target)),
										saveOptions, compareOptions);
				break;
			case SVG:
				result = this.compareImages(source, target, compareOptions, saveOptions);
				break;
			// types.get(0) is the source's type. If the source is an image, only the target is
			// built with its type and compareOptions; otherwise only the source is.
			case DIFFERENT:
				List<ComparisonType> types = ComparisonTypes.fromDocuments(source, target);
				ComparisonDocument sourceDocument =
						types.get(0) == ComparisonType.IMAGING
								? this.getFactory().register(new ComparisonDocument(source))
								: this.getFactory().register(new ComparisonDocument(source, types.get(0), compareOptions));
				ComparisonDocument targetDocument =
						types.get(0) == ComparisonType.IMAGING
								? this.getFactory()
								.register(new ComparisonDocument(target, types.get(1), compareOptions))
								: this.getFactory().register(new ComparisonDocument(target));
				result = sourceDocument.compareWith(targetDocument, saveOptions, compareOptions);
				break;
			// Unhandled types throw a message localized like the one in getChanges.
			default:
				CultureInfo ci = new CultureInfo(CultureHelper.getName(ThreadContext.current().getCurrentCulture()));

        if (!SupportedLocales.isSupported(ci)) {
					ComparisonLogger.warning("Culture " + ci.getName() + " is not supported, set default culture");
					ci = new CultureInfo("en-US");
        }

        final String unknowTypeOfComparison = "UNKNOWN.TYPE.OF.COMPARISON";
				Localizer localizer = new Localizer();
				throw new ComparisonException(localizer.getString(unknowTypeOfComparison, ci));
		}

		return result;
	}

	private ComparisonResult compareImages(Document source, Document target, CompareOptions compareOptions, SaveOptions saveOptions) {

		final String tempName1 = TemporaryFileManagerProvider.getInstance().createTempFile("temp_png.png").toString();
		final String tempName2 = TemporaryFileManagerProvider.getInstance().createTempFile("temp_png_1.png").toString();

		ImageConverter.convert(new FileSource(source.getName()), new ImageSaveOptions(), tempName1);
		ImageConverter.convert(new FileSource(target.getName()), new ImageSaveOptions(), tempName2);

		try (ComparisonDocument sourceImage = new ComparisonDocument(new Document(tempName1));
				ComparisonDocument targetImage = new ComparisonDocument(new Document(tempName2))) {
			ComparisonResult result = sourceImage.compareWith(targetImage, saveOptions, compareOptions);

			return result;
		} catch (Exception ex) {
			ComparisonLogger.error(ex, "136c6dc1cb8d");
			throw new ComparisonException(ex);
		} finally {
			if (FileHelper.exists(tempName2)) {
				FileHelper.delete(tempName2);
			}
		}
	}

	private ComparisonResult compareNotes(Document source, Document target, CompareOptions compareOptions, SaveOptions saveOptions) {
		return this.getFactory()
				.register(new NoteComparer(source))
				.compareWith(this.getFactory().register(new NoteComparer(target)),
						compareOptions, saveOptions);
	}

	private ComparisonResult compareWords(OutputStream resultDocument, Document source, Document target, CompareOptions compareOptions, SaveOptions saveOptions) {
		// Existing revisions in both documents are accepted first, so the saved file contains only
		// the revisions produced by this comparison.
		if (compareOptions.isWordTrackChanges()) {
			WordDocument doc1 = WordsDocumentHelper.load(source);
			WordDocument doc2 = WordsDocumentHelper.load(target);

			try {
				doc1.getRevisions().acceptAll();
				doc2.getRevisions().acceptAll();

				// A configured author name overrides the author in the revision info before the
				// revisions are created.
				if (compareOptions.getRevisionAuthorName() != null) {
					compareOptions.getRevisionInfo().setAuthor(compareOptions.getRevisionAuthorName());
				}

				// Revisions are recorded in the first document, which is saved in the source's
				// file type.
				doc1.compare(doc2, compareOptions.getRevisionInfo().getAuthor(), RevisionAuthorUtils.toDate(RevisionAuthorUtils.now()));
				FileType saveFormat = source.getFileType();
				if (saveFormat == FileType.UNKNOWN) {
					ComparisonLogger.warning("8742567ccaaf - Save format might be incorrect.");
				}
				doc1.save(resultDocument, Utils.toSaveFormat(saveFormat));

			} catch (Exception ex) {
				ComparisonLogger.error(ex, "d44c61b4c268 - {}", ex.getMessage());
				throw new ComparisonException(ex);
			}

			// Returning null tells compare that the output has already been written.
			return null;
		}

		// Without track changes, Word documents go through the registered WordsComparer, like the
		// other formats.
		return this.getFactory()
				.register(new WordsComparer(source))
				.compareWith(this.getFactory().register(new WordsComparer(target)),
						compareOptions, saveOptions);
	}

	/**
	 * Target names are appended to the list, so reusing one CompareOptions for several comparisons
	 * accumulates their paths.
	 */
	private void setComparedPaths(Document source, Document target, CompareOptions compareOptions) {
		compareOptions.getComparisonInfo().setSourcePath(source.getName());
		List<String> tPath = compareOptions.getComparisonInfo().getTargetPaths();
		tPath.add(target.getName());
	}

	/**
	 * The factory is recreated on demand after dispose has cleared it.
	 */
	private ComparisonFactory getFactory() {
		return this.factory == null ? (this.factory = new DefaultComparisonFactory()) : this.factory;
	}

	/**
	 * Throws NullPointerException when no source folder was set.
	 */
	public String getSourceFolder() {
		return sourceFolder.toString();
	}

	public String getTargetFolder() {
		return targetFolder.toString();
	}

	private void warnIfSameFile(Document source, Document target) {
		if (source.getName() != null && target.getName() != null) {
			if (Objects.equals(source.getName(), target.getName())) {
				final String message = "We compared the file with itself!";
				ComparisonLogger.warning(message);
			}
		}
	}

	@Override
	public void close() {
		// Delegates to dispose, so try-with-resources releases the same resources.
		this.dispose();
	}

	@Override
	public final void dispose()
	{
		// Clearing the field after closing lets a later comparison start with a fresh factory.
		if (this.factory != null) {
			this.factory.close();
			this.factory = null;
			}

		if (this.comparisonResult != null) {
			this.comparisonResult.close();
	}

		// This runs last, after the factory and the result have been closed.
		ResourceRegistry.release(this);
	}
}
