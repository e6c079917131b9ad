package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.writers.AttributeWriter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;

import java.io.OutputStream;

/**
 * Represents the options used to perform PDF document save operation
 */
public class PdfOptions {
    /**
     * The output stream.
     */
    OutputStream outputStream = null;

    /**
     * Assigned only in the constructor; no setter exists here.
     */
    private PdfFormat format;

    private Stream stream;

    /**
     * Gets the selected archive action
     *
     * @return The selected archive action
     */
    public ArchiveAction getArchiveAction() {
        return archiveAction;
    }

    /**
     * The archive action.
     */
    private ArchiveAction archiveAction;

    /**
     * The markup node.
     */
    private MarkupNode markupNode = MarkupNode.Mask;

    /**
     * Gets the image mask mode
     *
     * @return the image mask mode
     */
    public final ImageMaskMode getImageMaskMode() {
        return imageMaskMode;
    }

    /**
     * The image mask mode.
     */
    private ImageMaskMode imageMaskMode = ImageMaskMode.Default;

    /**
     * Gets the default pdf options.
     *
     * @return the default pdf options
     */
    public static PdfOptions getDefault() {
        // Created on the first call and shared afterwards. Changes made to it are seen by every
        // later caller.
        if (defaultInstance == null) {
            defaultInstance = createDefault();
        }

        return defaultInstance;
    }

    private static PdfOptions defaultInstance = null;

    private AttributeWriter writer;

    private PdfDocument document;

    /**
     * Whether the options are in use.
     */
    private boolean inUse;

    /**
     * The stripped flag.
     */
    private boolean stripped = false;

    /**
     * The buffer size.
     */
    private int bufferSize;

    /**
     * Set when the buffer size was changed.
     */
    boolean dirty = false;

    /**
     * The tagged flag.
     */
    private boolean tagged;

    /**
     * Gets a value indicating whether this  is tagged.
     *
     * @return the tagged flag
     */
    public final boolean isTagged() {
        return tagged;
    }

    /**
     * The linearized.
     */
    private boolean linearized;

    /**
     * Gets a value indicating whether this document should be saved in linearized format.
     *
     * @return  linearized format
     */
    public final boolean isLinearized() {
        return linearized;
    }

    /**
     * The locked.
     */
    private boolean locked = false;

    /**
     * Gets the PDF-format used for output of resulting document
     *
     * @return the PDF-format used for output of resulting document
     */
    public PdfFormat getFormat() {
        return format;
    }

    /**
     * The toggle.
     */
    private final Toggle toggle = new Toggle();

    /**
     * Gets the toggle.
     *
     * @return the toggle
     */
    public Toggle getToggle() {
        return toggle;
    }

    /**
     * The cmap table.
     */
    private CmapTable cmapTable = new CmapTable();

    /**
     * Gets the cmap table.
     *
     * @return the cmap table
     */
    public CmapTable getCmapTable() {
        return cmapTable;
    }

    /**
     * Gets the reference map.
     *
     * @return the reference map
     */
    public ReferenceMap getReferenceMap() {
        return referenceMap;
    }

    /**
     * The reference map.
     */
    private ReferenceMap referenceMap = null;

    /**
     * Gets the registry.
     *
     * @return the registry
     */
    public StreamRegistry getRegistry() {
        return registry;
    }

    /**
     * The registry.
     */
    private final StreamRegistry registry = new StreamRegistry();

    /**
     * Gets the writer.
     *
     * @return the writer
     */
    AttributeWriter getWriter() {
        return this.writer;
    }

    public String getLabel() {
        return label;
    }

    /**
     * The label.
     */
    private String label;

    /**
     * The names.
     */
    private final ItemList<String> names = new ItemList<String>();

    /**
     * Gets the document.
     *
     * @return the document
     */
    PdfDocument getDocument() {
        return this.document;
    }

    /**
     * Returns a value indicating whether current options object is being used by anything
     *
     * @return a value indicating whether current options object is being used by anything
     */
    boolean isInUse() {
        return this.inUse;
    }

    /**
     * Returns a value indicating whether this document is stripped
     *
     * @return a value indicating whether this document is stripped
     */
    public boolean isStripped() {
        return this.stripped;
    }

    /**
     * The cache enabled.
     */
    private boolean cacheEnabled = true;

    /**
     * The strict mode flag.
     */
    private boolean strictMode = false;

    /**
     * Gets the buffer size.
     *
     * @return the buffer size
     */
    public int getBufferSize() {
        return this.bufferSize;
    }

    /**
     * Sets the buffer size.
     *
     * @param value the value
     */
    public void setBufferSize(int value) {
        // Any call marks the options dirty, even one that passes the current value.
        this.bufferSize = value;
        this.dirty = true;
    }

    /**
     * Checks whether this options were locked.
     *
     * @return whether this options were locked
     */
    public boolean isLocked() {
        return locked;
    }

    /**
     * Gets the version byte.
     *
     * @return The version byte
     */
    public byte getVersionByte() {
        return versionByte;
    }

    /**
     * Sets the version byte.
     */
    public void setVersionByte(byte value) {
        this.versionByte = value;
    }

    /**
     * reserved version byte
     */
    private byte versionByte;

    /**
     * Gets byte version flags
     *
     * @return version flags
     */
    public byte getFlags() {
        return flags;
    }

    private byte flags;

    /**
     * Reserved bit 2 flag..
     */
    /* package*/boolean hasBit2() {
        // The default version byte 6 (binary 110) makes hasBit1 and hasBit2 true and hasBit0
        // false.
        return (this.getVersionByte() & 0x04) != 0x00;
    }

    /**
     * Reserved bit 0 flag.
     */
    /* package*/boolean hasBit0() {
        return (this.getVersionByte() & 0x01) != 0x00;
    }

    /**
     * Reserved bit 1 flag.
     */
    /* package*/boolean hasBit1() {
        return (this.getVersionByte() & 0x02) != 0x00;
    }

    /**
     * Gets output intent
     *
     * @return output intent
     */
    public final OutputIntent getOutputIntent() {
        return outputIntent;
    }

    private OutputIntent outputIntent;

    /**
     * Gets the artifact state.
     *
     * @return the artifact state
     */
    public final ArtifactState getArtifactState() {
        return artifactState;
    }

    /**
     * The artifact state.
     */
    private ArtifactState artifactState;

    /**
     * Creates new object describing PDF document save options
     *
     * @param format PDF compliance (a-1a|a-1b)
     */
    public PdfOptions(PdfFormat format, ArchiveAction archiveAction) {
        // Fields are assigned before initDefaults, which only sets the version byte.
        super();
        this.format = format;
        this.archiveAction = archiveAction;

        this.initDefaults();
    }

    /**
     * Initializes a new instance of PdfOptions class to save PDF document to
     * stream
     *
     * @param stream The stream for the resulting file
     * @param format The {@code PdfFormat} element.
     * @param archiveAction The archive action.
     */
    PdfOptions(Stream stream, PdfFormat format, ArchiveAction archiveAction) {
        // Delegating first applies the defaults before the stream is stored.
        this(format, archiveAction);
        this.stream = stream;
    }

    /**
     * Resolution for rasterizing images
     */
    private int resolution = 300;

    /**
     * Internal flag indicating whether this export was requested
     * as embedded object.
     */
    private boolean embedded = false;

    /**
     * Returns whether export was build of embedded object.
     */
    public boolean isEmbedded() {
        return embedded;
    }

    public int getResolution() {
        return resolution;
    }

    private static PdfOptions createDefault() {
        // The shared default writes to Stream.Null with PDF_A_1B and no archive action.
        return new PdfOptions(Stream.Null, PdfFormat.PDF_A_1B, ArchiveAction.None);
    }

    /**
     * Binds the writer and document used during a save. The in-use state comes from the caller,
     * not from these arguments.
     */
    void initialize(AttributeWriter writer, PdfDocument document, boolean inUse) {
        this.writer = writer;
        this.document = document;
        this.inUse = inUse;
    }

    public void registerName(String name) {
        // Names are kept unique. Repeated registrations are ignored through a linear containment
        // check.
        if (!names.containsItem(name)) {
            names.addItem(name);
        }
    }

    private void initDefaults() {
        // 6 sets bits 1 and 2, leaving bit 0 clear.
        this.setVersionByte((byte) 6);
    }

    /**
     * The toggle.
     */
    public static class Toggle {
        /**
         * The value.
         */
        private boolean value;

        /**
         * Gets a value indicating whether the toggle value is on.
         *
         * @return <c>true</c> if value was toggled on; otherwise, <c>false</c>.
         */
        public boolean isValue() {
            return value;
        }

        /**
         * Sets the value.
         *
         * @param value the new value
         */
        public void setValue(boolean value) {
            this.value = value;
        }

        /**
         * Initializes a new instance of the Toggle class with the value off.
         */
        public Toggle() {
            // A new toggle always starts off.
            setValue(false);
        }
    }

    /**
     * Specifies how PUA text is handled.
     */
    public final static class PuaHandling extends EnumBase {
        private PuaHandling() {
            super();
        }

        static {
            // Integer-backed values 0 to 2. They are plain values, not flags, so they must not be
            // combined.
            register(new ValueRegistration(PuaHandling.class, Integer.class) {
                {
                    add("None", 0L);
                    add("SurroundPuaTextWithEmptyActualText", 1L);
                    add("SubstitutePuaSymbols", 2L);
                }
            });
        }
    }

    /**
     * Specifies how to reconstruct the Bounds property.
     */
    public final static class BoundsRestore extends EnumBase {
        private BoundsRestore() {
            super();
        }

        static {
            // Byte-backed values, either 0 or 1.
            register(new ValueRegistration(BoundsRestore.class, Byte.class) {
                {
                    add("None", 0L);
                    add("RestoreSegmentBounds", 1L);
                }
            });
        }
    }

    /**
     * Specifies font optimizations.
     */
    @EnumAttribute
    public static class FontOptimization extends EnumBase {
        static {
            // Each optimization is a distinct bit, so they combine by OR. RemoveDuplicatedFonts
            // with SubsetFonts gives 0x06.
            register(new FlagRegistration(FontOptimization.class, Byte.class) {
                {
                    add("RemoveDuplicatedFonts", 0x04L);
                    add("RemoveSimilarFontsWithDifferentWidths", 0x01L);
                    add("SubsetFonts", 0x02L);
                }
            });
        }

        /**
         * Private constructor: only the registered values exist.
         */
        private FontOptimization() {
        }
    }
}
