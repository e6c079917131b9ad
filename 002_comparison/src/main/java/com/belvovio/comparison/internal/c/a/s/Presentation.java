package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.Dictionary;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.IGenericList;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.KeyValuePair;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.comparison.internal.c.a.s.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.c.a.s.exceptions.InvalidOperationException;
import com.belvovio.comparison.internal.c.a.s.exceptions.OperationCanceledException;
import com.belvovio.comparison.internal.c.a.s.internal.archive.ArchiveStream;
import com.belvovio.comparison.internal.c.a.s.internal.blobs.BlobCache;
import com.belvovio.comparison.internal.c.a.s.internal.blobs.BlobHandle;
import com.belvovio.comparison.internal.c.a.s.internal.blobs.BlobManager;
import com.belvovio.comparison.internal.c.a.s.internal.blobs.BlobStorage;
import com.belvovio.comparison.internal.c.a.s.internal.common.EqualityHelper;
import com.belvovio.comparison.internal.c.a.s.internal.common.PropertySetReader;
import com.belvovio.comparison.internal.c.a.s.internal.common.StreamException;
import com.belvovio.comparison.internal.c.a.s.internal.common.WarningSender;
import com.belvovio.comparison.internal.c.a.s.internal.compound.ProtectionInfo;
import com.belvovio.comparison.internal.c.a.s.internal.compound.StreamEntry;
import com.belvovio.comparison.internal.c.a.s.internal.errors.ReadFailure;
import com.belvovio.comparison.internal.c.a.s.internal.fontdata.ByteReader;
import com.belvovio.comparison.internal.c.a.s.internal.fontdata.FontFace;
import com.belvovio.comparison.internal.c.a.s.internal.fontdata.FontFile;
import com.belvovio.comparison.internal.c.a.s.internal.fonts.FontRegistry;
import com.belvovio.comparison.internal.c.a.s.internal.ppt.DocRecord;
import com.belvovio.comparison.internal.c.a.s.internal.ppt.DocumentHeader;
import com.belvovio.comparison.internal.c.a.s.internal.ppt.FormatChecks;
import com.belvovio.comparison.internal.c.a.s.internal.ppt.RecordReader;
import com.belvovio.comparison.internal.c.a.s.internal.ppt.TableRecord;
import com.belvovio.comparison.internal.c.a.s.internal.runtime.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.internal.settings.FontFolderSettings;
import com.belvovio.comparison.internal.c.a.s.internal.settings.ResourceCaches;
import com.belvovio.comparison.internal.c.a.s.internal.streams.DataStream;
import com.belvovio.comparison.internal.c.a.s.internal.streams.MemoryStream2;
import com.belvovio.comparison.internal.c.a.s.internal.text.Latin1Encoding;
import com.belvovio.comparison.internal.c.a.s.internal.vba.VbaContainer;
import com.belvovio.comparison.internal.c.a.s.ms.System.ArrayTarget;
import com.belvovio.comparison.internal.c.a.s.ms.System.DateTime;
import com.belvovio.comparison.internal.c.a.s.ms.System.Duration;
import com.belvovio.comparison.internal.runtime.IDisposable;
import com.belvovio.comparison.internal.c.a.s.ms.System.MathF;
import com.belvovio.comparison.internal.c.a.s.ms.System.Platform;
import com.belvovio.comparison.internal.c.a.s.ms.System.ResourceLock;
import com.belvovio.comparison.internal.c.a.s.ms.System.StringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;

/**
 * Represents a PowerPoint file. This class is an entry for getting access on
 * all presentation elements such as slides, masters, layouts and so on.
 *
 *
 */
public final class Presentation implements IPresentation, ParentElement {
    int sourceFormat = 1;
    String sourceName = null;
    DataStream documentStream = null;
    private BlobHandle blobHandle = null;
    private ThemeContainer themeContainer;

    private ProtectionManager protectionManager;
    private SlideCollection slides;
    private GlobalLayoutSlideCollection layoutSlides;
    private MasterSlideCollection masters;
    private SectionCollection sections;
    private FontsManager fontsManager;
    private BlobManager blobManager;
    private EffectiveDataCache effectiveDataCache;
    private FontContextHolder fontContextHolder;
    private DefaultFontContexts defaultFontContexts;

    private NotesMasterManager masterNotesSlideManager;
    private HandoutMasterManager masterHandoutSlideManager;

    private ImageCollection images;

    private AudioCollection audios;

    private IVideoCollection videos;
    private DigitalSignatureCollection digitalSignatures;
    private SlideSize slideSize;
    private NotesSize notesSize = new NotesSize();

    private CustomData customData;
    private CustomXmlPartCollection customXmlParts;

    TextStyle defaultTextStyle;

    private MasterTheme masterTheme;

    CommentAuthorCollection commentAuthors;
    private PresentationHeaderFooterManager headerFooterManager;

    private DocumentProperties documentProperties;
    private long idCounter;
    private long idPrefix;
    Dictionary<Long, Cached<MasterSlide>> masterSlidesById = new Dictionary<Long, Cached<MasterSlide>>();
    static final IParagraphFormat defaultParagraphFormat;
    private boolean loading = false;
    private LoadOptions loadOptions;

    private DateTime durationParts = DateTime.getDefault().getValue();

    private long idOffset = 0;

    private HyperlinkQueries hyperlinkQueries;
    private ViewProperties viewProperties;
    private int firstSlideNumber = 1;

    private TextMetrics textMetrics = new TextMetrics();
    private TextCache textCache = new TextCache();
    private RenderCache renderCache = new RenderCache();

    private IVbaProject vbaProject;
    private VbaContainer vbaProjectData;

    private int nextSlideNumber;
    private IGenericList<Integer> chainIds;
    private LoadContext loadContext = new LoadContext();

    final VbaContainer getVbaProjectData() {
        return vbaProjectData;
    }

    final void setVbaProjectData(final VbaContainer value) {
        vbaProjectData = value;
    }

    private boolean disposed = false;

    private int lastId = -1;

    final boolean hasIds() {
        return lastId != -1;
    }

    final long nextId() {
        idTable.addItem(Long.valueOf(++lastId & 0xFFFFFFFFL), null);
        return ((long) lastId & 0xFFFFFFFFL);
    }

    final long reserveId(final long id) {
        if ((id & 0xFFFFFFFFL) > lastId) {
            lastId = (int) id;
            return id;
        }

        if (idTable.containsKey(id)) {
            return nextId();
        }

        return id;
    }

    private final Dictionary < Long, Object > idTable = new Dictionary<Long, Object>();

    final LoadOptions getLoadOptions() {
        return loadOptions;
    }

    @Override
    public final ParentElement getParent_Immediate() {
        return null;
    }

    final long getIdOffset() {
        return idOffset;
    }

    final boolean isLoading() {
        return loading;
    }

    @Override
    public final IPresentationHeaderFooterManager getHeaderFooterManager() {
        if (headerFooterManager == null) {
            headerFooterManager = new PresentationHeaderFooterManager(this);
            headerFooterManager.initialize();
        }
        return headerFooterManager;
    }

    static {
        FontData ignoreSource = FontContextSource.DEFAULT;
        defaultParagraphFormat = new ParagraphFormat(null);
        defaultParagraphFormat.setMarginLeft(0.0F);
        defaultParagraphFormat.setMarginRight(0.0F);
        defaultParagraphFormat.setIndent(0.0F);

        defaultParagraphFormat.getBullet().setHeight(100.0F);
        defaultParagraphFormat.getBullet().setNumberedBulletStartWith((short) 1);
        defaultParagraphFormat.setAlignment(0);
        defaultParagraphFormat.getBullet().setType((byte) 0);
        defaultParagraphFormat.setDefaultTabSize(72.0F);
        defaultParagraphFormat.setEastAsianLineBreak((byte) 0);
        defaultParagraphFormat.setFontAlignment(0);
        defaultParagraphFormat.setHangingPunctuation((byte) 1);
        defaultParagraphFormat.getBullet().setBulletHardColor((byte) 0);
        defaultParagraphFormat.getBullet().setBulletHardFont((byte) 0);
        defaultParagraphFormat.setLatinLineBreak((byte) 0);
        defaultParagraphFormat.setRightToLeft((byte) 0);
        defaultParagraphFormat.setSpaceAfter(0.0F);
        defaultParagraphFormat.setSpaceBefore(0.0F);
        defaultParagraphFormat.setSpaceWithin(100.0F);

        defaultParagraphFormat.getDefaultPortionFormat().setFontHeight(18.0F);
        defaultParagraphFormat.getDefaultPortionFormat().getFillFormat().setFillType((byte) 1);
        defaultParagraphFormat.getDefaultPortionFormat().getFillFormat().getSolidFillColor().setSchemeColor(12);
        defaultParagraphFormat.getDefaultPortionFormat().setEscapement(0.0F);
        defaultParagraphFormat.getDefaultPortionFormat().setKerningMinimalSize(12.0F);
        FontData arial = new FontData("Arial");
        defaultParagraphFormat.getDefaultPortionFormat().setComplexScriptFont(arial);
        defaultParagraphFormat.getDefaultPortionFormat().setEastAsianFont(arial);
        defaultParagraphFormat.getDefaultPortionFormat().setLatinFont(arial);
        defaultParagraphFormat.getDefaultPortionFormat()
                .setSymbolFont(new FontData("Wingdings"));
        defaultParagraphFormat.getDefaultPortionFormat().setFontBold((byte) 0);
        defaultParagraphFormat.getDefaultPortionFormat().setFontItalic((byte) 0);
        defaultParagraphFormat.getDefaultPortionFormat().setFontUnderline((byte) 0);
        defaultParagraphFormat.getDefaultPortionFormat().setHardUnderlineFill((byte) 0);
        defaultParagraphFormat.getDefaultPortionFormat().setHardUnderlineLine((byte) 0);
        defaultParagraphFormat.getDefaultPortionFormat().setKumimoji((byte) 0);
        defaultParagraphFormat.getDefaultPortionFormat().setProofDisabled((byte) 0);
        defaultParagraphFormat.getDefaultPortionFormat().setNormaliseHeight((byte) 0);
        defaultParagraphFormat.getDefaultPortionFormat().setStrikethroughType((byte) 0);
        defaultParagraphFormat.getDefaultPortionFormat().setTextCapType((byte) 0);
        defaultParagraphFormat.getDefaultPortionFormat().setSpacing(0.0F);
    }

    static void registerFonts(final FontContextHolder fontContextHolder, final boolean forceRepackReload) {
        if (!FontRegistry.getFromThread().isSystemFontsLoaded() && !forceRepackReload) {
            final String[] names = FontFolderSettings.getDefault().getFontFolders();
            Dictionary repacks = FontsLoader.getRepackedFonts();
            for (final String name : names) {
                FontRegistry.getFromThread().addFontFolder(name);
            }

            Iterator iterator = repacks.iterator();
            try {
                while (iterator.hasNext()) {
                    KeyValuePair repack = (KeyValuePair) iterator.next();
                    final FontFile fontFile =
                            new FontFile(new ByteReader((byte[]) repack.getValue()));
                    FontRegistry.getFromThread().addFontFile(fontFile);
                }
            } finally {
                if (TypeChecks.canCast(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }

        if (!FontRegistry.getFromThread().isEmbeddedFontsLoaded() && fontContextHolder.hasEmbeddedFonts()) {
            Iterator fontIterator = fontContextHolder.getFontSource().getFontEntries().iterator();
            try {
                while (fontIterator.hasNext()) {
                    Iterator faceIterator = ((FontFaceEntries) ((KeyValuePair) fontIterator.next()).getValue())
                            .getFaces().iterator();
                    try {
                        while (faceIterator.hasNext()) {
                            final FontFace fontFace =
                                    FontsManager.readFontFace((byte[]) ((KeyValuePair) faceIterator.next()).getValue());
                            FontRegistry.getFromThread().addFontFace(fontFace);
                        }
                    } finally {
                        if (TypeChecks.canCast(faceIterator, IDisposable.class)) {
                            ((IDisposable) faceIterator).dispose();
                        }
                    }
                }
            } finally {
                if (TypeChecks.canCast(fontIterator, IDisposable.class)) {
                    ((IDisposable) fontIterator).dispose();
                }
            }
        }
    }

    private void setLibraryInfo() {
        getCustomData().getTags().remove("AS_TITLE");
        getCustomData().getTags().add("AS_TITLE", "Aspose.Slides for Java");
        getCustomData().getTags().remove("AS_VERSION");
        getCustomData().getTags().add("AS_VERSION", "20.8");
        getCustomData().getTags().remove("AS_RELEASE_DATE");
        getCustomData().getTags().add("AS_RELEASE_DATE", "2020.08.31");
        getCustomData().getTags().remove("AS_OS");
        getCustomData().getTags().add("AS_OS", Platform.getOsInfo().toString());
    }

    /**
     * Initializes a new instance of the {@link Presentation} class.
     */
    public Presentation() {
        initialize(new LoadOptions(), 1);

        DefaultFontContexts.getInstance().setCacheSize(200);

        PresentationRegistry.register(this);
        setLibraryInfo();
        Telemetry.getInstance().record(1L);
    }

    /**
     * Initializes a new instance of the {@link Presentation} class.
     *
     * @param themeContainer
     *            Theme container.
     */
    Presentation(LoadOptions loadOptions, ThemeContainer themeContainer) {
        initialize(loadOptions, 1);
        this.themeContainer = themeContainer;
    }

    private void initialize(LoadOptions loadOptions, final int sourceFormat) {
        if (loadOptions == null) {
            loadOptions = new LoadOptions();
        } else {
            setTag(loadOptions.getTag());
        }
        this.loadOptions = loadOptions;

        DefaultFontContexts.getInstance().reset();
        DefaultFontContexts.getInstance().setEnabled(false);
        fontContextHolder = new FontContextHolder(loadOptions);
        defaultFontContexts = new DefaultFontContexts();
        if (FontRegistry.getFromThread() != null) {
            FontRegistry.getFromThread().clear();
        }

        defaultFontContexts.getFontSet().setContexts(DefaultFontContexts.getInstance());
        fontsManager = new FontsManager(fontContextHolder, defaultFontContexts.getFontSet(), this);

        effectiveDataCache = new EffectiveDataCache();

        final IBlobManagementOptions blobManagement = loadOptions.getBlobManagementOptions();

        final boolean allowFs = blobManagement.getPresentationLockingBehavior() == 255
                || !blobManagement.isTemporaryFilesAllowed();
        final BlobStorage hold =
                allowFs ? new BlobStorage() : new BlobStorage(blobManagement.getTempFilesRootPath());
        final BlobCache cache = new BlobCache(hold);
        cache.setMemoryOnly(allowFs);
        cache.setMaxMemoryBytes(blobManagement.getMaxBlobsBytesInMemory());
        this.blobManager = new BlobManager(cache);

        if (blobManagement.getPresentationLockingBehavior() == 255
                && loadOptions.getWarningCallback() != null) {
            new WarningSender().sendWarning(loadOptions.getWarningCallback());
        }

        customData = new CustomData(this);
        customXmlParts = new CustomXmlPartCollection(this);

        images = new ImageCollection(this);
        audios = new AudioCollection(this);
        videos = new VideoCollection(this);
        slides = new SlideCollection(this);
        sections = new SectionCollection(this);

        layoutSlides = new GlobalLayoutSlideCollection(this);
        masters = new MasterSlideCollection(this);
        commentAuthors = new CommentAuthorCollection(this);
        digitalSignatures = new DigitalSignatureCollection(this);

        masterNotesSlideManager = new NotesMasterManager(this);
        masterHandoutSlideManager = new HandoutMasterManager(this);

        // Lock for creating non intersection id prefix.
        synchronized (ArrayTarget.forArray(syncArray).getSyncRoot()) {
            this.idCounter = syncArray[0]++;
            this.idPrefix = TypeChecks.convertLong(this.idCounter, 10) << 32;
        }

        defaultTextStyle = new TextStyle(this);
        documentProperties = new DocumentProperties(this);
        getTextMetrics().registerHandler(new ParagraphHandler(this));
        masterTheme = new MasterTheme(this);
        protectionManager = new ProtectionManager(this);
        slideSize = new SlideSize(this);
        this.nextSlideNumber = 0;
        this.chainIds = new List<Integer>();
    }

    final TextMetrics getTextMetrics() {
        return textMetrics;
    }

    final TextCache getTextCache() {
        return textCache;
    }

    final RenderCache getRenderCache() {
        return renderCache;
    }

    final FontContextHolder getFontContextHolder() {
        return this.fontContextHolder;
    }

    final DefaultFontContexts getDefaultFontContexts() {
        return this.defaultFontContexts;
    }

    /**
     * Initializes a new instance of the {@link Presentation} class from the
     * specified stream.
     *
     * @param stream
     *            Stream. Represents the full presentation file.
     */
    public Presentation(InputStream stream, LoadOptions loadOptions) {
        this(DataStream.fromJava(stream), loadOptions);
    }

    /**
     * Initializes a new instance of the {@link Presentation} class from the
     * specified seekable stream.
     *
     * @param stream
     *            Стрим. Содержит полный файл презентации.
     */
    Presentation(DataStream stream, LoadOptions loadOptions) {
        initialize(loadOptions, 1);
        readStream(stream);
    }

    private void readStream(final DataStream stream) {
        try {
            DefaultFontContexts.getInstance().setCacheSize(200);
            fontsManager.getFontLoader().setLoading(true);
            DefaultFontContexts.getInstance().setLoading(true);
            readPresentation(stream, false);
        } catch (final StreamException ex) {
            throw new PptxReadException("Presentation reading aborted.", ex);
        } finally {
            fontsManager.getFontLoader().setLoading(false);
            DefaultFontContexts.getInstance().setLoading(false);
        }
    }

    private void readPresentation(final DataStream stream, final boolean forceRepackLoad) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }

        blobHandle = this.blobManager.open(stream);
        final DataStream seekableStream = blobHandle.getStream();
        try {
            if (seekableStream.getLength() == 0L) {
                throw new ArgumentException("The stream is empty.", "stream");
            }

            if (seekableStream.getPosition() == seekableStream.getLength()) {
                throw new ArgumentException(
                        "The presentation stream position is set to the end of stream. For properly loading set the stream.Position to the stream beginning.",
                        "stream");
            }

            final ResourceLock lock = ResourceLock.current().acquire();
            try {
                boolean isPackage = false;
                int firstPackageByte = seekableStream.readByte();
                if (firstPackageByte > 0) {
                    seekableStream.seek(-1L, 1);
                    if ((byte) firstPackageByte == 80) {
                        isPackage = true;
                    }
                }

                final boolean isOpenDocument = !isPackage && isOpenDocumentXml(seekableStream);
                ProtectionInfo fileSystem = null;
                if (!isPackage && !isOpenDocument) {
                    fileSystem = PresentationSignatureChecker.readProtectionInfo(seekableStream);
                }

                if (!isOpenDocument && needsFileSystemLoad(fileSystem)) {
                    if (isPackage) {
                        if (PresentationStreamUtil.isPackage(seekableStream)) {
                            readPresentationFromStream(seekableStream, forceRepackLoad);
                        } else {
                            readEncryptedCompound(seekableStream);
                        }
                    } else if (fileSystem.getRoot().containsEntry("PowerPoint Document")) {
                        final ProtectionInfo decryptedFileSystem = loadEncryptedFileSystem(fileSystem);
                        readFileSystem(decryptedFileSystem);
                    } else {
                        readEncryptedCompound(seekableStream);
                    }
                } else {
                    if (isPackage) {
                        readPresentationFromStream(seekableStream, forceRepackLoad);
                    } else if (isOpenDocument) {
                        readPackageStream(seekableStream);
                    } else {
                        readFileSystem(fileSystem);
                    }

                }

                double seconds = PresentationLocker.computeSeconds(lock.acquire(), seekableStream);

                long factor = 1L;
                if (seconds > 20.0) {
                    factor += TypeChecks.convertDouble(MathF.log2((seconds - 20.0) / 20.0), 14);
                }
                Telemetry.getInstance().record(factor);
            } catch (final OperationCanceledException e) {
                PresentationLocker.unlock(lock.acquire());
            } catch (final PptxReadException e) {
                if (!containsCancellation(e)) {
                    PresentationLocker.unlock(lock.acquire());
                    throw e;
                }
            } catch (final ReadFailure ex) {
                if (!containsCancellation(ex)) {
                    PresentationLocker.unlock(lock.acquire());
                    throw ex;
                }
            } catch (final RuntimeException e) {
                PresentationLocker.unlock(lock.acquire());
                throw e;
            }
        } finally {
            if (seekableStream != null) {
                seekableStream.dispose();
            }
        }
    }

    private static boolean containsCancellation(final com.belvovio.comparison.internal.c.a.s.exceptions.Exception e) {
        for (Throwable inner = e.getInnerException(); inner != null; inner = inner.getCause()) {
            if (TypeChecks.isInstance(inner, OperationCanceledException.class)) {
                return true;
            }
        }

        return false;
    }

    private void readEncryptedCompound(final DataStream stream) {
        final MemoryStream2 decrypted = prepareEncryptedStream(stream);
        try {
            final BlobHandle hold = blobManager.open(decrypted);
            try {
                readPresentationFromStream(hold.getStream(), false);
            } finally {
                if (hold != null) {
                    hold.dispose();
                }
            }
        } finally {
            if (decrypted != null) {
                decrypted.dispose();
            }
        }
    }

    private void readPresentationFromStream(final DataStream s, final boolean forceRepackLoad) {
        if (s == null) {
            throw new ArgumentNullException("seekableStream");
        }

        if (!s.canSeek()) {
            throw new InvalidOperationException();
        }

        try {
            loading = true;

            if (forceRepackLoad) {
                new PresentationLoader().load(this, s, themeContainer,
                        (InterruptionToken) loadOptions.getInterruptionToken());
            } else if (!PresentationStreamUtil.isPackage(s)) {
                s.setPosition(0L);
                new PresentationFormatChecker().read(this, s,
                        (InterruptionToken) loadOptions.getInterruptionToken());
                refreshComments();
            } else {
                s.setPosition(0L);
                PresentationRegistry.register(this);
                new PresentationStreamUtil().read(this, s, (InterruptionToken) loadOptions.getInterruptionToken(),
                        false);
            }
            setLibraryInfo();
        } finally {
            loading = false;
            ((PresentationHeaderFooterManager) getHeaderFooterManager()).onLoaded();
        }
    }

    private void readPackageStream(final DataStream s) {
        if (s == null) {
            throw new ArgumentNullException("seekableStream");
        }

        if (!s.canSeek()) {
            throw new InvalidOperationException();
        }

        try {
            loading = true;

            s.setPosition(0L);
            PresentationRegistry.register(this);
            new PresentationStreamUtil().read(this, s, (InterruptionToken) loadOptions.getInterruptionToken(),
                    true);
            setLibraryInfo();
        } finally {
            loading = false;
            ((PresentationHeaderFooterManager) getHeaderFooterManager()).onLoaded();
        }
    }

    private void readFileSystem(final ProtectionInfo fs) {
        if (fs == null) {
            throw new ArgumentNullException("fileSystem");
        }

        try {
            loading = true;
            new PresentationSignatureChecker(this).read(fs,
                        (InterruptionToken) loadOptions.getInterruptionToken());
            refreshComments();
            setLibraryInfo();
        } finally {
            loading = false;
            ((PresentationHeaderFooterManager) getHeaderFooterManager()).onLoaded();
        }
    }

    private MemoryStream2 prepareEncryptedStream(final DataStream stream) {
        this.protectionManager.encrypt(loadOptions.getPassword());
        this.protectionManager.readEncryptionInfo(stream);
        final MemoryStream2 decrypted =
                PresentationFormatChecks.decrypt(stream, loadOptions.getPassword());
        decrypted.seek(0L, 0);
        return decrypted;
    }

    private ProtectionInfo loadEncryptedFileSystem(final ProtectionInfo profectionInfo) {
        MemoryStream2 powerPointDocument =
                new MemoryStream2(((StreamEntry) profectionInfo.getRoot().getEntry(
                        "PowerPoint Document")).getBytes());
        try {
            final DocumentHeader header = DocumentHeader.parse(profectionInfo);
            final TableRecord table =
                    (TableRecord) RecordReader.readRecord(powerPointDocument,
                            header.getOffset() & 0xFFFFFFFFL, null);
            final DocRecord doc = (DocRecord) RecordReader.readRecord(powerPointDocument,
                    table.getDocumentOffset(), null);
            final boolean[] needsVerification = { false };
            final ProtectionInfo newFileSystem =
                    FormatChecks.openDocument(profectionInfo, table, doc, loadOptions.getPassword(),
                            getLoadOptions().getOnlyLoadDocumentProperties(), needsVerification);

            @SuppressWarnings("unused")
            final boolean needsVerificationResult = needsVerification[0];

            this.protectionManager.encrypt(loadOptions.getPassword());

            return newFileSystem;
        } finally {
            if (powerPointDocument != null) {
                powerPointDocument.dispose();
            }
        }
    }

    private boolean needsFileSystemLoad(final ProtectionInfo fileSystem) {
        final boolean needToLoadProperties =
                !loadOptions.getOnlyLoadDocumentProperties() && loadOptions.isFileSystemLoadRequired();
        if (!needToLoadProperties && fileSystem != null) {
            return RecordReader.hasEncryptedPackage(fileSystem)
                    || RecordReader.hasEncryptionInfo(fileSystem);
        }

        return needToLoadProperties;
    }

    static boolean isOpenDocumentXml(DataStream stream) {
        final int HEADER_LENGTH = 90;

        byte[] headerBuffer = new byte[HEADER_LENGTH];
        stream.read(headerBuffer, 0, HEADER_LENGTH);
        stream.seek(-HEADER_LENGTH, 1);

        String headerString = Latin1Encoding.getInstance().getString(headerBuffer);

        // Skip possible BOM characters.
        if (headerString.indexOf("<") > 0) {
            headerString = headerString.substring(headerString.indexOf("<"));
        }

        if (!StringUtil.startsWith(headerString, "<?xml version=\"1.0\"")) {
            return false;
        }

        if (StringUtil.contains(headerString, "office:document")) {
            return true;
        }
        return false;
    }

    private void refreshComments() {
        Iterator iterator = commentAuthors.iterator();
        try {
            while (iterator.hasNext()) {
                ((CommentCollection) ((CommentAuthor) iterator.next()).getComments()).update();
            }
        } finally {
            if (TypeChecks.canCast(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    final void readDocumentProperties(final ProtectionInfo fileSystem) {
        PropertySetReader properties = null;
        PropertySetReader docProperties = null;

        try {
            MemoryStream2 stream = new MemoryStream2(
                    ((StreamEntry) fileSystem.getRoot().getEntry(
                            "\u0005SummaryInformation")).getBytes());
            try {
                properties = new PropertySetReader(stream);
                stream.close();
            } finally {
                if (stream != null) {
                    stream.dispose();
                }
            }
        } catch (final RuntimeException rtex) {
            EqualityHelper.handleException(rtex);
        }

        try {
            MemoryStream2 stream = new MemoryStream2(
                    ((StreamEntry) fileSystem.getRoot().getEntry(
                            "\u0005DocumentSummaryInformation")).getBytes());
            try {
                docProperties = new PropertySetReader(stream);
            } finally {
                if (stream != null) {
                    stream.dispose();
                }
            }
        } catch (final RuntimeException rtex) {
            EqualityHelper.handleException(rtex);
        }

        final DocumentPropertiesSnapshot snapshot =
                new DocumentPropertiesSnapshot(docProperties, properties);

        this.documentProperties = new DocumentProperties(this);
        this.documentProperties.setAuthor(snapshot.getAuthor());
        this.documentProperties.setCategory(snapshot.getCategory());
        this.documentProperties.setComments(snapshot.getComments());
        this.documentProperties.setCompany(snapshot.getCompany());
        this.documentProperties.copyCreatedTimeValueTo(snapshot.getCreatedTime().getValue());
        this.documentProperties.setKeywords(snapshot.getKeywords());
        this.documentProperties.copyLastPrintedValueTo(snapshot.getLastPrintedTime().getValue());
        this.documentProperties.setLastSavedBy(snapshot.getLastSavedBy());
        this.documentProperties.copyLastSavedTimeValueTo(snapshot.getLastSavedTime().getValue());
        this.documentProperties.setManager(snapshot.getManager());
        this.documentProperties.setNameOfApplication(snapshot.getNameOfApplication());
        this.documentProperties.setRevisionNumber(snapshot.getRevisionNumber());
        this.documentProperties.setSubject(snapshot.getSubject());
        this.documentProperties.setApplicationTemplate(snapshot.getApplicationTemplate());
        this.documentProperties.setTitle(snapshot.getTitle());
        this.documentProperties.copyExtendedStateTo(snapshot.getExtendedState().getTicks());
        this.documentProperties.setHyperlinkBase(snapshot.getHyperlinkBase());
    }

    final void savePptx(final DataStream stream, final int format, final IPptxOptions options) {
        prepareHeaderFooters();

        if (protectionManager.isOnlyDocumentPropertiesLoaded()) {
            throw new PptxException(StringUtil
                    .joinLines(
                            "If PPTX presentation is loaded with LoadOptions.OnlyLoadDocumentProperties ",
                            "then saving this peresentation with modified document properties make no sense ",
                            "because public document properties of a encrypted PPTX presentation are a secondary copy ",
                            "of a base encrypted document properties. And we cannot modify encrypted document properties ",
                            "without valid password."));
        }

        if (!protectionManager.isEncrypted()) {
            new PptxWriter().write(this, stream, format, options,
                    (InterruptionToken) loadOptions.getInterruptionToken());
        } else {
            protectionManager.validatePassword();

            MemoryStream2 inStream = new MemoryStream2();
            try {
                new PptxWriter().write(this, inStream, format, options,
                        (InterruptionToken) loadOptions.getInterruptionToken());
                inStream.seek(0L, 0);

                DocumentPropertiesSnapshot newProperties = null;
                if (!protectionManager.getEncryptDocumentProperties()) {
                    newProperties = buildDocumentProperties();
                }

                PresentationFormatChecks.encryptTo(inStream,
                        protectionManager.getEncryptionPassword(), stream, newProperties);
            } finally {
                if (inStream != null) {
                    inStream.dispose();
                }
            }
        }
    }

    private DocumentPropertiesSnapshot buildDocumentProperties() {
        final DocumentPropertiesSnapshot newProperties = new DocumentPropertiesSnapshot();

        if (!documentProperties.getCreatedTimeValue().equals(DateTime.ZERO.getValue())) {
            newProperties.setCreatedTime(documentProperties.getCreatedTimeValue().getValue());
        }
        if (!documentProperties.getLastPrintedValue().equals(DateTime.ZERO.getValue())) {
            newProperties.setLastPrintedTime(documentProperties.getLastPrintedValue().getValue());
        }
        if (!documentProperties.getLastSavedTimeValue().equals(DateTime.ZERO.getValue())) {
            newProperties.setLastSavedTime(documentProperties.getLastSavedTimeValue().getValue());
        }
        if (!documentProperties.getExtendedState().isDefault(new Duration())) {
            newProperties.setExtendedState(documentProperties.getExtendedState().getTicks());
        }

        newProperties.setAuthor(documentProperties.getAuthor());
        newProperties.setCategory(documentProperties.getCategory());
        newProperties.setComments(documentProperties.getComments());
        newProperties.setCompany(documentProperties.getCompany());
        newProperties.setKeywords(documentProperties.getKeywords());
        newProperties.setLastSavedBy(documentProperties.getLastSavedBy());
        newProperties.setManager(documentProperties.getManager());
        newProperties.setNameOfApplication(documentProperties.getNameOfApplication());
        newProperties.setRevisionNumber(documentProperties.getRevisionNumber());
        newProperties.setSubject(documentProperties.getSubject());
        newProperties.setApplicationTemplate(documentProperties.getApplicationTemplate());
        newProperties.setTitle(documentProperties.getTitle());
        newProperties.setHyperlinkBase(documentProperties.getHyperlinkBase());

        PptWriter.copyCustomProperties(documentProperties, newProperties);

        return newProperties;
    }

    private Object tag;

    /**
     * Gets user data associated with the object.
     *
     * @return Object . User data associated with the object.
     */
    final Object getTag() {
        return tag;
    }

    /**
     * Sets user data associated with the object.
     *
     * @param value
     *            Object . User data associated with the object.
     */
    final void setTag(final Object value) {
        tag = value;
    }

    private static final char[] separators = new char[] { '/', '.' };

    private static long[] syncArray = new long[] { 0L };

    static int readHeader(final EncryptedHeader header, final byte[][] payload) {
        int format = Constants.DEFAULT_FORMAT;
        payload[0] = null;

        if (header != null) {
            // Salt values combined into the checksum.
            final long[] hashConst =
                    new long[] { 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L };

            final long a = hashConst[0] + hashConst[1];
            final long b = hashConst[2] + hashConst[3];
            final long c = hashConst[4] + hashConst[5];
            final long d = hashConst[6] + hashConst[7];
            if ((header.hashCode() ^ a ^ b ^ c ^ d) == header.checksum) {
                payload[0] = TypeChecks.cast(header.payload, byte[].class);
                format = TypeChecks.castTo(header.format, int.class).intValue();
            }
        }

        return format;
    }

    static String decodeString(final byte[] bytes) {
        final byte[] dec = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            dec[i] = (byte) ((bytes[bytes.length - i - 1] & 0xFF) ^ (bytes.length - 1 - i));
        }

        return Latin1Encoding.getInstance().getString(dec);
    }

    @Override
    public final IProtectionManager getProtectionManager() {
        return this.protectionManager;
    }

    @Override
    public final ISlideCollection getSlides() {
        return this.slides;
    }

    @Override
    public final ISectionCollection getSections() {
        return this.sections;
    }

    @Override
    public final ISlideSize getSlideSize() {
        return this.slideSize;
    }

    @Override
    public final INotesSize getNotesSize() {
        if (this.notesSize == null) {
            this.notesSize = new NotesSize();
        }
        return this.notesSize;
    }

    @Override
    public final IGlobalLayoutSlideCollection getLayoutSlides() {
        return this.layoutSlides;
    }

    @Override
    public final IMasterSlideCollection getMasters() {
        return this.masters;
    }

    @Override
    public final IMasterNotesSlideManager getMasterNotesSlideManager() {
        return this.masterNotesSlideManager;
    }

    @Override
    public final IMasterHandoutSlideManager getMasterHandoutSlideManager() {
        return this.masterHandoutSlideManager;
    }

    @Override
    public final IFontsManager getFontsManager() {
        return this.fontsManager;
    }

    @Override
    public final ITextStyle getDefaultTextStyle() {
        return this.defaultTextStyle;
    }

    @Override
    public final ICommentAuthorCollection getCommentAuthors() {
        return this.commentAuthors;
    }

    @Override
    public final IDocumentProperties getDocumentProperties() {
        return this.documentProperties;
    }

    @Override
    public final IImageCollection getImages() {
        return this.images;
    }

    @Override
    public final IAudioCollection getAudios() {
        return this.audios;
    }

    /**
     * Gets the video collection.
     *
     */
    @Override
    public final IVideoCollection getVideos() {
        return videos;
    }

    /**
     * Gets the Digital Signature collection.
     *
     * @return Collection of {@link IDigitalSignature}.
     */
    public final IDigitalSignatureCollection getDigitalSignatures() {
        return this.digitalSignatures;
    }

    @Override
    public final ICustomData getCustomData() {
        return this.customData;
    }

    final CustomXmlPartCollection getCustomXmlParts() {
        return this.customXmlParts;
    }

    @Override
    public final IVbaProject getVbaProject() {
        return vbaProject;
    }

    /**
     * Sets an object that represents VBA (Visual Basic for Applications) macros
     * project.
     *
     * @param value
     *            VBA project object.
     */
    @Override
    public final void setVbaProject(final IVbaProject value) {
        vbaProject = value;
        if (vbaProject != null) {
            vbaProjectData = ((VbaProject) vbaProject).getContainer();
        } else {
            vbaProjectData = null;
        }
    }

    @Override
    public final IHyperlinkQueries getHyperlinkQueries() {
        if (hyperlinkQueries == null) {
            hyperlinkQueries = new HyperlinkQueries(this);
        }
        return hyperlinkQueries;
    }

    @Override
    public final IViewProperties getViewProperties() {
        if (viewProperties == null) {
            viewProperties = new ViewProperties(this);
        }
        return viewProperties;
    }

    @Override
    public final int getFirstSlideNumber() {
        return firstSlideNumber;
    }

    @Override
    public final void setFirstSlideNumber(final int value) {
        if (value < 0) {
            throw new ArgumentOutOfRangeException("value", "Must equal or greater than zero");
        }
        firstSlideNumber = value;
    }

    final long nextFreeId() {
        synchronized (this) {
            final long id = idPrefix++;
            return id;
        }
    }

    final Slide createEmptySlide() {
        final Slide result = SlideFactory.createSlide(this);
        result.getTextContext().setMetrics(getTextMetrics().getCurrentMetrics());
        return result;
    }

    @Override
    public final int getSourceFormat() {
        return sourceFormat;
    }

    final ParagraphHandler getTimingInfo() {
        return getTextMetrics().getHandler();
    }

    @Override
    public final IMasterTheme getMasterTheme() {
        return this.masterTheme;
    }

    final void setMasterTheme(final IMasterTheme theme) {
        this.masterTheme = (MasterTheme) theme;
    }

    final FontContextHolderFactory createFontsHolder() {
        return new FontContextHolderFactory((FontsManager) getFontsManager());
    }

    final BlobManager getBlobManager() {
        return this.blobManager;
    }

    /**
     * Saves the {@link Presentation} instance to the specified steam in the
     * appropriate format.
     *
     * @param stream
     *            Stream. Stream used to save presentation.
     * @param format
     *            Format used to save presentation.
     */
    @Override
    public final void save(OutputStream stream, int format) {
        MemoryStream2 tempStream = new MemoryStream2();
        try {
            saveTo(tempStream, format);
            stream.write(tempStream.toArray());
        } catch (IOException ex) {
            throw new RuntimeException("Couldn't save PowerPoint presentation file", ex);
        } finally {
            if (tempStream != null) {
                tempStream.dispose();
            }
        }
    }

    void saveTo(DataStream stream, int format) {
        saveToWithOptions(stream, format, null);
    }

    void saveToWithOptions(DataStream stream, int format, ISaveOptions options) {
        if (options != null && !StringUtil.isNullOrEmpty(options.getDefaultRegularFont())) {
            getFontContextHolder().setDefaultRegularFont(options.getDefaultRegularFont());
        } else {
            getFontContextHolder().setDefaultRegularFont(null);
        }
        ResourceLock lock = ResourceLock.current().acquire();
        try {
            PresentationLocker.lock(lock.acquire());
            switch (format) {
                case 0:
                case 19:
                case 20:
                    new PptWriter(this, (InterruptionToken) loadOptions.getInterruptionToken())
                            .write(stream, options);
                    break;
                case 1: {
                    prepareHeaderFooters();
                    PdfOptions pdfOptions = TypeChecks.tryCast(options, PdfOptions.class);
                    if (pdfOptions == null) {
                        pdfOptions = new PdfOptions();
                    }
                    if (((NotesCommentsLayoutingOptions) pdfOptions.getNotesCommentsLayouting()).hasNotesOrComments()) {
                        SlideExporter.exportPdfWithNotes(this, stream, pdfOptions,
                                (InterruptionToken) loadOptions.getInterruptionToken());
                        break;
                    }
                    SlideExporter.exportPdf(this, stream, pdfOptions,
                            (InterruptionToken) loadOptions.getInterruptionToken());
                    break;
                }
                case 2: {
                    prepareHeaderFooters();
                    XpsOptions xpsOptions = TypeChecks.tryCast(options, XpsOptions.class);
                    if (xpsOptions == null) {
                        xpsOptions = new XpsOptions();
                    }
                    SlideExporter.exportXps(this, stream, xpsOptions,
                            (InterruptionToken) loadOptions.getInterruptionToken());
                    break;
                }
                case 3:
                    savePptx(stream, 0, TypeChecks.tryCast(options, PptxOptions.class));
                    break;
                case 4:
                    savePptx(stream, 2, TypeChecks.tryCast(options, PptxOptions.class));
                    break;
                case 5: {
                    prepareHeaderFooters();
                    TiffOptions tiffOptions = TypeChecks.tryCast(options, TiffOptions.class);
                    if (tiffOptions == null) {
                        tiffOptions = new TiffOptions();
                    }
                    TiffOptions notesOptions = tiffOptions;
                    if (((NotesCommentsLayoutingOptions) notesOptions.getNotesCommentsLayouting()).hasNotesOrComments()) {
                        SlideExporter.exportTiffWithNotes(this, stream, notesOptions,
                                (InterruptionToken) loadOptions.getInterruptionToken());
                        break;
                    }
                    SlideExporter.exportTiff(this, stream, notesOptions,
                            (InterruptionToken) loadOptions.getInterruptionToken());
                    break;
                }
                case 6:
                    saveOpenDocument(stream, false, false);
                    break;
                case 7:
                    savePptx(stream, 1, TypeChecks.tryCast(options, PptxOptions.class));
                    break;
                case 9:
                    savePptx(stream, 3, TypeChecks.tryCast(options, PptxOptions.class));
                    break;
                case 10:
                    savePptx(stream, 4, TypeChecks.tryCast(options, PptxOptions.class));
                    break;
                case 11:
                    savePptx(stream, 5, TypeChecks.tryCast(options, PptxOptions.class));
                    break;
                case 13: {
                    prepareHeaderFooters();
                    HtmlOptions htmlOptions = TypeChecks.tryCast(options, HtmlOptions.class);
                    if (htmlOptions == null) {
                        htmlOptions = new HtmlOptions();
                    }

                    HtmlOptions notesOptions = htmlOptions;
                    if (((NotesCommentsLayoutingOptions) notesOptions.getNotesCommentsLayouting()).hasNotesOrComments()) {
                        SlideExporter.exportHtmlWithNotes(this, stream, notesOptions,
                                (InterruptionToken) loadOptions.getInterruptionToken());
                        break;
                    }
                    SlideExporter.exportHtml(this, stream, notesOptions,
                            (InterruptionToken) loadOptions.getInterruptionToken());
                    break;
                }
                case 15: {
                    prepareHeaderFooters();
                    SwfOptions swfOptions = TypeChecks.tryCast(options, SwfOptions.class);
                    if (swfOptions == null) {
                        swfOptions = new SwfOptions();
                    }
                    if (((NotesCommentsLayoutingOptions) swfOptions.getNotesCommentsLayouting()).hasNotesOrComments()) {
                        SlideExporter.exportSwfWithNotes(this, stream, swfOptions,
                                (InterruptionToken) loadOptions.getInterruptionToken());
                        break;
                    }
                    SlideExporter.exportSwf(this, stream, swfOptions,
                            (InterruptionToken) loadOptions.getInterruptionToken());
                    break;
                }
                case 17:
                    saveOpenDocument(stream, true, false);
                    break;
                case 21:
                    saveOpenDocument(stream, true, true);
                    break;
                default:
                    throw new PptxException("This export format is not implemented for PPTX yet.");
            }

            PresentationLocker.computeSeconds(lock.acquire(), stream);
        } catch (final OperationCanceledException e) {
            PresentationLocker.unlock(lock.acquire());
        } catch (final StreamException ex) {
            PresentationLocker.unlock(lock.acquire());
            throw new PptxException("Saving aborted.", ex);
        }
    }

    private void saveOpenDocument(final DataStream stream, final boolean isPresentation,
            final boolean flat) {
        prepareHeaderFooters();
        if (flat) {
            if (protectionManager.isEncrypted()) {
                throw new InvalidOperationException(
                        "Fodp format does not support saving with a password.");
            }

            new OpenDocumentWriter().writeFlat(this, stream,
                    (InterruptionToken) loadOptions.getInterruptionToken());
        } else {
            if (protectionManager.isEncrypted()) {
                protectionManager.validatePassword();
            }

            final ArchiveStream arch = new ArchiveStream();
            try {
                new OpenDocumentWriter().write(this, arch, isPresentation,
                        (InterruptionToken) loadOptions.getInterruptionToken());
                arch.writeTo(stream);
            } finally {
                if (arch != null) {
                    arch.dispose();
                }
            }
        }
    }

    private void prepareHeaderFooters() {
        ((PresentationHeaderFooterManager) getHeaderFooterManager()).prepareForSave();
    }

    @Override
    public final void dispose() {
        disposeInternal(true);
    }

    private void disposeInternal(final boolean disposing) {
        if (disposed) {
            return;
        }

        if (disposing) {
            if (blobManager != null) {
                blobManager.dispose();
                blobManager = null;
            }
            if (documentStream != null) {
                documentStream.dispose();
                documentStream = null;
            }

            FontRegistry.getFromThread().clear();
            fontContextHolder.release();
            fontContextHolder.getFontSource().dispose();

            themeContainer = null;
            blobHandle = null;
            slides = null;
            layoutSlides = null;
            masters = null;
            sections = null;
            blobManager = null;
            masterNotesSlideManager = null;
            masterHandoutSlideManager = null;
            images = null;
            audios = null;
            videos = null;
            digitalSignatures = null;
            slideSize = null;
            notesSize = null;
            customData = null;
            customXmlParts = null;
            defaultTextStyle = null;
            masterTheme = null;
            commentAuthors = null;
            headerFooterManager = null;
            documentProperties = null;
            masterSlidesById = null;
            loadOptions = null;
            hyperlinkQueries = null;
            viewProperties = null;
            textMetrics = null;
            textCache = null;
            renderCache = null;
            vbaProject = null;
            vbaProjectData = null;
            chainIds = null;
            loadContext = null;
            fontContextHolder = null;
            defaultFontContexts = null;

            ResourceCaches.getInstance().getFontCache().clear();
        }

        getEffectiveDataCache().clear();

        disposed = true;
    }

    @Override
    final public IPresentation getPresentation() {
        return this;
    }

    final void scaleElements(final float scaleX, final float scaleY, final float scaleAll) {
        Iterator masterIterator = getMasters().iterator();
        try {
            while (masterIterator.hasNext()) {
                MasterSlide masterSlide = (MasterSlide) masterIterator.next();
                masterSlide.scale(scaleX, scaleY, scaleAll);

                Iterator layoutIterator = masterSlide.getLayoutSlides().iterator();
                try {
                    while (layoutIterator.hasNext()) {
                        ((LayoutSlide) layoutIterator.next()).scale(scaleX, scaleY, scaleAll);
                    }
                } finally {
                    if (TypeChecks.canCast(layoutIterator, IDisposable.class)) {
                        ((IDisposable) layoutIterator).dispose();
                    }
                }
            }
        } finally {
            if (TypeChecks.canCast(masterIterator, IDisposable.class)) {
                ((IDisposable) masterIterator).dispose();
            }
        }

        if ((MasterNotesSlide) getMasterNotesSlideManager()
                .getMasterNotesSlide() != null) {
            ((MasterNotesSlide) getMasterNotesSlideManager().getMasterNotesSlide())
                    .resetLayout();
        }

        Iterator slideIterator = getSlides().iterator();
        try {
            while (slideIterator.hasNext()) {
                ((Slide) slideIterator.next()).scale(scaleX, scaleY, scaleAll);
            }
        } finally {
            if (TypeChecks.canCast(slideIterator, IDisposable.class)) {
                ((IDisposable) slideIterator).dispose();
            }
        }
    }

    final void moveElements(final float shiftX, final float shiftY) {
        Iterator masterIterator = getMasters().iterator();
        try {
            while (masterIterator.hasNext()) {
                ((MasterSlide) masterIterator.next()).move(shiftX, shiftY);
            }
        } finally {
            if (TypeChecks.canCast(masterIterator, IDisposable.class)) {
                ((IDisposable) masterIterator).dispose();
            }
        }

        Iterator slideIterator = getSlides().iterator();
        try {
            while (slideIterator.hasNext()) {
                ((Slide) slideIterator.next()).move(shiftX, shiftY);
            }
        } finally {
            if (TypeChecks.canCast(slideIterator, IDisposable.class)) {
                ((IDisposable) slideIterator).dispose();
            }
        }
    }

    final int getNextSlideNumber() {
        return this.nextSlideNumber;
    }

    final int getStaticFlag() {
        return StaticFlags.DEFAULT;
    }

    final EffectiveDataCache getEffectiveDataCache() {
        return effectiveDataCache;
    }

    final void setNextSlideNumber(int value) {
        this.nextSlideNumber = value;

        if (value == 0) {
            clearChainIds();
        }
    }

    final void addChainId(final int chainId) {
        if (chainIds.containsItem(chainId)) {
            throw new ArgumentException("Already exists", "chain");
        }

        chainIds.addItem(chainId);
    }

    final void clearChainIds() {
        chainIds.clear();
    }

    final boolean containsChainId(final int chainId) {
        return chainIds.containsItem(chainId);
    }

    final LoadContext getLoadContext() {
        return loadContext;
    }
}
