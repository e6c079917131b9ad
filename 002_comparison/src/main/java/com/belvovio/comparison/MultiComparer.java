/*
 * Compares one source document with several changed documents and returns one ICompareResult, or
 * null when the comparison fails. The path overloads first copy every file into memory. All
 * overloads then reach compareStreams and compareInternal, which buffer the source as bytes,
 * detect each document's FileType from its content and require every type to fall into one family.
 * Word-processing types go to WordsDocument.compare and presentation types go to
 * SlidesDocument.compare. Passwords are matched to changed documents by list index, and
 * ComparisonSettings is changed in place before the comparison runs.
 */
package com.belvovio.comparison;

import com.belvovio.comparison.common.LicenseValidator;
import com.belvovio.comparison.common.compareresult.ICompareResult;
import com.belvovio.comparison.common.comparisonsettings.ComparisonSettings;
import com.belvovio.comparison.common.localization.ResourceProvider;
import com.belvovio.comparison.common.localization.SupportedLocales;
import com.belvovio.comparison.common.logger.ComparisonLogger;
import com.belvovio.comparison.exception.FileNotFoundException;
import com.belvovio.comparison.exception.FileReadPermissionDeniedException;
import com.belvovio.comparison.exception.BelvoVioException;
import com.belvovio.comparison.internal.c.a.ms.System.Array;
import com.belvovio.comparison.internal.c.a.ms.System.EnumExtensions;
import com.belvovio.comparison.internal.c.a.ms.System.IO.FileStream;
import com.belvovio.comparison.internal.c.a.ms.System.IO.MemoryStream;
import com.belvovio.comparison.internal.c.a.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.ms.System.StringExtensions;
import com.belvovio.comparison.internal.c.g.f.adapters.StreamToFileTypeAdapter;
import com.belvovio.comparison.internal.c.g.f.domain.FileType;
import com.belvovio.comparison.internal.o.a.c.io.IOUtils;
import com.belvovio.comparison.slides.SlidesDocument;
import com.belvovio.comparison.slides.contracts.comparison.SlidesComparable;
import com.belvovio.comparison.utils.CultureInfo;
import com.belvovio.comparison.utils.ComparisonLogger2;
import com.belvovio.comparison.utils.common.Public;
import com.belvovio.comparison.utils.common.StreamCloser;
import com.belvovio.comparison.utils.streams.wrappers.LicenseStream;
import com.belvovio.comparison.words.contracts.comparison.WordsComparable;
import com.belvovio.comparison.words.document.WordsDocument;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Compares a source document with several changed documents.
 */
public class MultiComparer {

    static {
        // Runs once when the class is loaded, before any comparison can log.
        ComparisonLogger2.initialize("4869216c-21d9-4a9e-975c-c143d85b689f");
    }

    /**
     * Compares original document with changed documents
     *
     * @param sourcePath         Original document to compare with changed documents
     * @param changedDocumentPaths List of paths to changed documents
     * @param settings           Settings for comparison
     */
    @Public
    public ICompareResult compare(String sourcePath, List<String> changedDocumentPaths, ComparisonSettings settings) {
        // A null password list is allowed, because normalizePasswords later turns it into a single
        // null entry.
        List<String> emptyPaths = null;
        return compare(sourcePath, null, changedDocumentPaths, emptyPaths, settings);
    }

    /**
     * Compares original document with changed documents
     *
     * @param sourcePath          Original document to compare with changed documents
     * @param sourcePassword     Password for source document
     * @param comparedDocumentPaths List of paths to changed documents for comparison
     * @param comparedDocumentPasswords List of passwords for changed documents
     * @param comparisonSettings Settings for comparison
     */
    @Public
    public ICompareResult compare(String sourcePath, String sourcePassword, List<String> comparedDocumentPaths, List<String> comparedDocumentPasswords, ComparisonSettings comparisonSettings) {

        // Files are read fully into memory here, outside compareStreams' catch. A missing or
        // unreadable file therefore throws to the caller instead of producing a null result.
        Stream sourceStream = openFileStream(sourcePath);
        List<InputStream> changedDocuments = loadFileStreams(comparedDocumentPaths);
        List<String> changedDocumentPasswords = comparedDocumentPasswords;
        return compareStreams(sourceStream, sourcePassword, changedDocuments, changedDocumentPasswords, comparisonSettings);
    }

    public ICompareResult compareStreams(Stream sourceStream, List<InputStream> inputStreams, ComparisonSettings in_comparisonSettings) {
        // Passes no passwords at all, the same as null for both the source password and the
        // password list.
        return compareStreams(sourceStream, null, inputStreams, null, in_comparisonSettings);
    }

    /**
     * Compares original document stream with changed document streams
     *
     * @param sourceInputStream      Original document to compare
     * @param comparedDocumentInputStreams List of changed document streams
     * @param comparisonSettings     Settings for comparison
     * @return comparison result
     */
    @Public
    public ICompareResult compare(InputStream sourceInputStream, List<InputStream> comparedDocumentInputStreams, ComparisonSettings comparisonSettings) {
        return compareStreams(Stream.fromJava(sourceInputStream), comparedDocumentInputStreams, comparisonSettings);
    }

    public ICompareResult compareStreams(Stream sourceStream, String sourcePassword, List<InputStream> comparedDocumentStreams, List<String> comparedDocumentPasswords, ComparisonSettings comparisonSettings) {
        try {
            // A null source gives a null result rather than an exception.
            if (sourceStream == null) {
                return null;
            }
            // Rewinds so the source is read from its first byte.
            sourceStream.setPosition(0);
            return compareInternal(sourceStream.toInputStream(), sourcePassword, comparedDocumentStreams, comparedDocumentPasswords, comparisonSettings);
        } catch (Exception e) {
            ComparisonLogger2.getLogger(this.getClass()).error("7eb761b6-00cb-4208-8918-691b9270f5f1", e);
            ComparisonLogger.fatal("5b99610b-8608-4cc0-b607-7c60569f9aa3", e);
            return null;
        }

    }

    /**
     * Compares original document stream with changed documents streams
     *
     * @param sourceInputStream              Original document to compare
     * @param sourcePassword               Password for source document
     * @param comparedDocumentInputStreams         List of changed document streams for comparison
     * @param comparedDocumentPasswords List of passwords for changed documents
     * @param comparisonSettings     Settings for comparison
     * @return comparison result
     */
    @Public
    public ICompareResult compare(InputStream sourceInputStream, String sourcePassword, List<InputStream> comparedDocumentInputStreams, List<String> comparedDocumentPasswords, ComparisonSettings comparisonSettings) {
        return compareStreams(Stream.fromJava(sourceInputStream), sourcePassword, comparedDocumentInputStreams, comparedDocumentPasswords, comparisonSettings);
    }

    private void applyPasswordOptions(ComparisonSettings settings, String sourcePassword, String changedPassword) {
        if (settings.getPasswordSaveOption() != 0) {
            if (settings.getPasswordSaveOption() == 1)
                settings.setOutputPath(sourcePassword);
            else if (settings.getPasswordSaveOption() == 2)
                settings.setOutputPath(changedPassword);
        }

        // When the clone-metadata option equals 3, the settings' metadata is copied into the
        // secondary metadata before the comparison runs.
        if (settings.getCloneMetadata() == 3) {
            settings.setSecondaryMetadata(settings.getMetaData());
        }
    }

    private void collectFileTypes(StreamToFileTypeAdapter adapter, List<Stream> inputStreams, List<String> changedPasswords, List<String> supportedTypes) {
        // Passwords pair with streams by index, and a stream past the end of the password list is
        // detected with the one-argument overload. Example: 3 streams with passwords ["a"] use "a"
        // for the first stream and no password for the other two.
        for (int i = 0; i < inputStreams.size(); i++) {
            if (changedPasswords.size() > i) {

                supportedTypes.add(EnumExtensions.toString(FileType.class,
                        adapter.streamToFileType(new LicenseStream(inputStreams.get(i)), changedPasswords.get(i))));
            } else {
                supportedTypes.add(EnumExtensions.toString(FileType.class,
                        adapter.streamToFileType(new LicenseStream(inputStreams.get(i)))));
            }
        }
    }

    private ICompareResult compareFileStreams(InputStream sourceStream, String sourcePassword, List<Stream> changedStreams, List<String> changedPasswords, ComparisonSettings comparisonSettings) {
        // The source becomes the WordsDocument that drives the comparison, and the changed
        // documents are passed to its compare as one list.
        WordsComparable multiFileStream = new WordsDocument(Stream.fromJava(sourceStream), sourcePassword);
        com.belvovio.comparison.internal.c.a.ms.System.Collections.Generic.List streams = new com.belvovio.comparison.internal.c.a.ms.System.Collections.Generic.List<>();
        for (int i = 0; i < changedStreams.size(); i++) {
            Stream changedStream = changedStreams.get(i);
            // Rewinds each changed stream because type detection read from it earlier.
            changedStream.setPosition(0);
            if (changedPasswords.size() > i)
                streams.add(new WordsDocument(changedStream, changedPasswords.get(i)));
            else
                streams.add(new WordsDocument(changedStream, null));
        }
        return multiFileStream.compare(streams, comparisonSettings);
    }

    private ICompareResult compareUsingLegacy(InputStream sourceStream, String sourcePassword, List<Stream> changedStreams, List<String> changedPasswords, ComparisonSettings comparisonSettings) {
        // The source becomes the SlidesDocument whose compare receives all the changed documents.
        SlidesComparable legacyMultiComparer = new SlidesDocument(Stream.fromJava(sourceStream), sourcePassword);

        List<SlidesComparable> streams = new ArrayList<SlidesComparable>();

        for (int i = 0; i < changedStreams.size(); i++) {
            // Rewinds each changed stream because type detection read from it earlier.
            changedStreams.get(i).setPosition(0);
            if (changedPasswords.size() > i) {
                streams.add(new SlidesDocument(changedStreams.get(i), changedPasswords.get(i)));
            } else {
                // Uses the one-argument SlidesDocument constructor when there is no password at
                // this index.
                streams.add(new SlidesDocument(changedStreams.get(i)));
            }
        }
        return legacyMultiComparer.compare(streams, comparisonSettings);
    }

    private ICompareResult compareInternal(InputStream inputSourceStream, String sourceStreamPassword,
                                           List<InputStream> inputStreams, List<String> changedPasswords, ComparisonSettings comparisonSettings) {
        // A null entry among the changed streams stops the whole comparison with a null result,
        // before the source is read.
        List<Stream> changedStreams = new ArrayList<Stream>(inputStreams.size());

        for (InputStream inputStream : inputStreams) {
            if (inputStream == null) {
                return null;
            }
            Stream stream = Stream.fromJava(inputStream);
            stream.setPosition(0);
            changedStreams.add(stream);
        }

        byte[] sourceStream;

        try {
            // The source is buffered as bytes so it can be read twice: once for type detection and
            // once for the comparison. Each read uses its own ByteArrayInputStream.
            sourceStream = IOUtils.toByteArray(inputSourceStream);
        } catch (IOException e) {
            ComparisonLogger2.getLogger(this.getClass()).debug("19dd66be-03ea-41e2-a124-ac0d87f4a48a", e);
            throw new BelvoVioException(e);
        }

        // The license check runs after the source is buffered and before any type detection.
        checkLicense();

        // sourcePass is used only for the password options below. Detection and comparison receive
        // the original sourceStreamPassword.
        String sourcePass = (StringExtensions.isNullOrEmpty(sourceStreamPassword)) ? null : sourceStreamPassword;
        changedPasswords = normalizePasswords(changedPasswords);
        // normalizePasswords returns at least one element, so get(0) cannot go out of range even
        // when no passwords were given.
        applyPasswordOptions(comparisonSettings, sourcePass, changedPasswords.get(0));

        int comparisonType;

        // The source's type is added first, then one entry for each changed stream in input order.
        com.belvovio.comparison.internal.c.a.ms.System.Collections.Generic.List<String> supportedTypes = new com.belvovio.comparison.internal.c.a.ms.System.Collections.Generic.List<>();
        
        StreamToFileTypeAdapter adapter = new StreamToFileTypeAdapter();
        InputStream streamToCheck = null;

        try {
            streamToCheck = new ByteArrayInputStream(sourceStream);
            supportedTypes.add(EnumExtensions.toString(FileType.class,
                    adapter.streamToFileType(new LicenseStream(streamToCheck), sourceStreamPassword)));
        } finally {
            // Closes the detection stream, so a new one over the same bytes is opened for the
            // comparison.
            StreamCloser.closeStreams(streamToCheck);
        }

        collectFileTypes(adapter, changedStreams, changedPasswords, supportedTypes);

        // A result of 0 means the detected types did not all fall into one family.
        comparisonType = resolveComparisonType(supportedTypes);

        try {
            streamToCheck = new ByteArrayInputStream(sourceStream);
            switch (comparisonType) {
                case 2:
                    return compareFileStreams(streamToCheck, sourceStreamPassword, changedStreams, changedPasswords, comparisonSettings);

                case 1:
                    return compareUsingLegacy(streamToCheck, sourceStreamPassword, changedStreams, changedPasswords, comparisonSettings);

                default:

                    // An unknown type raises a localized error. It uses the thread culture when
                    // SupportedLocales accepts it and falls back to en-US otherwise.
                    CultureInfo culture = new CultureInfo(com.belvovio.comparison.internal.c.a.ms.System.Threading.Thread.getCurrentThread().getCurrentCulture().getName());
                    if (!SupportedLocales.isLocaleSupported(new CultureInfo(culture.getName()))) {
                        ComparisonLogger2.getLogger(this.getClass()).warn("088e38d6-8829-42b7-8154-37193f945619 - " + culture.getName() + " culture is not supported, set default culture");
                        ComparisonLogger.warn("current culture is not supported, set default culture");
                        culture = new CultureInfo("en-US");
                    }

                    ResourceProvider resources = new ResourceProvider();
                    throw new BelvoVioException(resources.getString("UNKNOWN.TYPE.OF.COMPARISON", culture));
            }
        } finally {
            // Closed after the comparison returns or throws.
            StreamCloser.closeStreams(streamToCheck);
        }
    }

    /**
     * Turns empty strings into null, and turns a null or empty list into [null]. Example: ["",
     * "x"] gives [null, "x"], and null gives [null].
     */
    private List<String> normalizePasswords(List<String> passwords) {
        List<String> correctPasswords = new ArrayList<String>();

        if (passwords != null && !passwords.isEmpty()) {
            for (String pass : passwords) {
                correctPasswords.add(StringExtensions.isNullOrEmpty(pass) ? null : pass);
            }
        } else {
            correctPasswords.add(null);
        }

        return correctPasswords;
    }

    private void checkLicense() {
        // With an invalid license, throws the UNLICENSED.VERSION message in the thread culture, or
        // in en-US if SupportedLocales does not accept that culture.
        if (!LicenseValidator.isValid()) {
            CultureInfo culture = new CultureInfo(
                    com.belvovio.comparison.internal.c.a.ms.System.Threading.Thread.getCurrentThread()
                            .getCurrentCulture().getName());
            if (!SupportedLocales.isLocaleSupported(new CultureInfo(culture.getName()))) {
                ComparisonLogger2.getLogger(this.getClass()).warn("21e361d5-cdb9-4e51-9cd5-9fda52ec7c78 - " + culture.getName()
                        + " culture is not supported, set default culture");
                ComparisonLogger.warn("current culture is not supported, set default culture");
                culture = new CultureInfo("en-US");
            }
            ResourceProvider resources = new ResourceProvider();
            throw new BelvoVioException(resources.getString("UNLICENSED.VERSION", culture));
        }
    }

    private Stream openFileStream(String filePath) {
        // The whole file is copied into a MemoryStream and its position reset to 0, so the stream
        // returned holds no open file handle.
        File file = new File(filePath);
        try {
            MemoryStream ms = new MemoryStream();
            if (!file.exists()) {
                File dir = file.getParentFile();
                // The message lists the parent directory's entries when that directory exists, and
                // otherwise says the directory is missing too.
                String filesExistInfo = dir != null && dir.exists() ? "Files in directory: " + Arrays.toString(dir.list())
                        : "Directory with the file does not exists as well.";
                throw new FileNotFoundException("184902cd-8323-4ecb-83cf-ea9562f3929b", file.getAbsolutePath(), filesExistInfo);
            } else if (!file.canRead()) {
                throw new FileReadPermissionDeniedException(file.getAbsolutePath());
            } else {
                FileInputStream fs = new FileInputStream(filePath);

                try {
                    IOUtils.copy(fs, ms.toOutputStream());
                } finally {
                    StreamCloser.closeStream(fs);
                }
                ms.setPosition(0);
                return ms;
            }


        } catch (FileNotFoundException e) {
            // The project FileNotFoundException built above is rethrown unchanged, so the generic
            // handler below does not wrap it.
            throw e;
        } catch (com.belvovio.comparison.internal.c.a.ms.System.IO.FileNotFoundException e) {
            // The internal IO FileNotFoundException is converted into the project's
            // FileNotFoundException carrying the path.
            ComparisonLogger2.getLogger(this.getClass()).error("b1402979-39a0-4d3e-b04a-e332ed573c4d", e);
            ComparisonLogger.fatal("f415e728-5350-4a3d-af1a-f0fe039c856b", e);
            throw new FileNotFoundException(filePath, e);
        } catch (Exception e) {
            // Any other failure is logged and wrapped in BelvoVioException.
            ComparisonLogger2.getLogger(this.getClass()).error("563c59c6-621b-46b7-bc1e-cf629a7fc9fa", e);
            ComparisonLogger.fatal("4a5402d1-73db-4551-81c4-1c91fc86cc19", e);
            throw new BelvoVioException(e);
        }
    }

    private List<InputStream> loadFileStreams(List<String> filePathes) {
        // Each file is copied into memory and its FileStream disposed before the next path is
        // read, so at most one file is open at a time.
        List<InputStream> streams = new ArrayList<InputStream>();
        for (String filePath : filePathes) {
            try {
                MemoryStream ms = new MemoryStream();
                FileStream fs = new FileStream(filePath, 3, 1);
                try {
                    IOUtils.copy(fs.toInputStream(), ms.toOutputStream());
                } finally {
                    fs.dispose();
                }

                ms.setPosition(0);
                streams.add(ms.toInputStream());

            } catch (com.belvovio.comparison.internal.c.a.ms.System.IO.FileNotFoundException e) {
                // A missing file is rethrown as the project FileNotFoundException, and the first
                // failing path stops the remaining paths from loading.
                ComparisonLogger2.getLogger(this.getClass()).trace("05b6f6a5-a8a5-45de-aa14-f212a1791b1b", true);
                throw new FileNotFoundException(filePath, e);
            } catch (Exception e) {
                ComparisonLogger2.getLogger(this.getClass()).error("dccd6883-e649-4cb0-bded-37c4643b984d", e);
                ComparisonLogger.fatal("6847aaf5-005e-4a3d-8f62-9f71f33d477c", e);
                throw new BelvoVioException(e);
            }
        }
        return streams;
    }

    /**
     * Reduces each type string to the text after its last dot, lower-cased, then checks the list
     * against a word list and a slide list. The result is 2 when every entry is in the word list,
     * 1 when every entry is in the slide list, and 0 otherwise.
     */
    private int resolveComparisonType(List<String> fileExtensions) {
        final int presentationComparison = 1;
        final int wordsComparison = 2;
        // 11 marks that no common comparison type was found yet
        int comparisonType = 11;

        List<String> fileExtensionsList = new ArrayList<String>();

        for (String fileExt : fileExtensions) {
            // Example: "Docx" splits to ["Docx"] and becomes "docx", and "a.PPTX" becomes "pptx".
            String[] extArray = StringExtensions.split(fileExt, '.');
            String extension = extArray[Array.boxing(extArray).size() - 1];
            extension = StringExtensions.toLowerInvariant(extension);
            fileExtensionsList.add(extension);
        }

        // Example: ["docx", "rtf", "html"] all match here, giving 2. ["docx", "pptx"] matches
        // neither list, so the value stays 11 and is returned as 0.
        List<String> wordList = new ArrayList<String>(Arrays.asList("doc", "docm", "docx", "dot", "dotm", "dotx", "rtf",
                "odt", "ott", "html", "htm", "txt"));
        if (allContainedIn(fileExtensionsList, wordList)) {
            comparisonType = wordsComparison;

        }

        com.belvovio.comparison.internal.c.a.ms.System.Collections.Generic.List<String> slideList = new com.belvovio.comparison.internal.c.a.ms.System.Collections.Generic.List<>();
        slideList.addItem("ppt");
        slideList.addItem("pps");
        slideList.addItem("pptx");
        slideList.addItem("ppsx");
        slideList.addItem("odp");
        slideList.addItem("otp");
        // The two lists share no extension, so for a non-empty list at most one check passes. An
        // empty list would pass both checks and end as 1, but the caller always adds the source
        // type.
        if (allContainedIn(fileExtensionsList, slideList)) {
            comparisonType = presentationComparison;
        }

        if (comparisonType == 11) {
            return 0;
        }

        return comparisonType;
    }

    /**
     * Returns true for an empty list, and otherwise returns false at the first extension not found
     * in supportedExtensions.
     */
    private boolean allContainedIn(List<String> fileExtensions, List<String> supportedExtensions) {
        for (String fileExt : fileExtensions) {
            if (!supportedExtensions.contains(fileExt)) {
                return false;
            }
        }
        return true;
    }
}
