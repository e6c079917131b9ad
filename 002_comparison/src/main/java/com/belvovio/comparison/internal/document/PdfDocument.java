/*
 * Holds the settings and content model of a PDF document made of sections, and turns that model
 * into PDF bytes. Content arrives through the section list, through bindHTML, which converts HTML
 * into elements on the last section and runs embedded scripts first when present, or through
 * bindXML, which hands parsed XML and an optional schema to the exporter. save runs writeTo and
 * then prepareForSave, which applies PDF/A metadata, an optional reset of layout state,
 * hyphenation, parent propagation, encryption and font-set overlays before the exporter renders
 * through the PdfWriter held in pdfDocument. Every writer created here shares one lazily created
 * font info provider and the same resource loader, and measuring writers are created on demand for
 * text and list layout.
 */
package com.belvovio.comparison.internal.document;

import com.belvovio.comparison.internal.common.platform.pd.core.base.lang.Guid;
import com.belvovio.comparison.internal.common.platform.pd.core.base.lang.NotSupportedException;
import com.belvovio.comparison.internal.common.platform.pd.core.base.lang.PdfException;
import com.belvovio.comparison.internal.common.platform.pd.core.base.lang.StartOp;
import com.belvovio.comparison.internal.common.platform.pd.core.base.lang.StringUtils;
import com.belvovio.comparison.internal.common.platform.pd.core.base.lang.TypeHelper;
import com.belvovio.comparison.internal.common.platform.pd.core.collections.ActionList;
import com.belvovio.comparison.internal.common.platform.pd.core.collections.ElementCollection;
import com.belvovio.comparison.internal.common.platform.pd.core.collections.ValueList;
import com.belvovio.comparison.internal.common.platform.pd.core.drawing.DisplayMode;
import com.belvovio.comparison.internal.common.platform.pd.core.globalization.Culture;
import com.belvovio.comparison.internal.common.platform.pd.core.io.ByteBuffer2;
import com.belvovio.comparison.internal.common.platform.pd.core.io.DataStream;
import com.belvovio.comparison.internal.common.platform.pd.core.threading.ThreadContext;
import com.belvovio.comparison.internal.common.platform.pd.core.util.MulticastEvent;
import com.belvovio.comparison.internal.common.platform.pd.core.util.Operators;
import com.belvovio.comparison.internal.common.platform.pd.core.xml.XmlDocument;
import com.belvovio.comparison.internal.common.platform.pd.core.xml.XmlReader;
import com.belvovio.comparison.internal.common.platform.pd.core.xml.XmlTreeBuilder;
import com.belvovio.comparison.internal.document.engine.AnchoredElementPlacer;
import com.belvovio.comparison.internal.document.engine.CustomFontDefinition;
import com.belvovio.comparison.internal.layout.CustomFontRegistry;
import com.belvovio.comparison.internal.document.engine.DefaultFontInfoProvider;
import com.belvovio.comparison.internal.document.FontInfoProvider;
import com.belvovio.comparison.internal.layout.FontState;
import com.belvovio.comparison.internal.document.engine.HtmlBinder;
import com.belvovio.comparison.internal.document.engine.HtmlContext;
import com.belvovio.comparison.internal.document.engine.HtmlElement;
import com.belvovio.comparison.internal.layout.HtmlNode;
import com.belvovio.comparison.internal.document.engine.HtmlOutput;
import com.belvovio.comparison.internal.document.engine.HtmlParser;
import com.belvovio.comparison.internal.layout.ItemTable;
import com.belvovio.comparison.internal.document.engine.ObjectLocator;
import com.belvovio.comparison.internal.document.engine.PageLayout;
import com.belvovio.comparison.internal.document.engine.PageMark;
import com.belvovio.comparison.internal.layout.PageWriter;
import com.belvovio.comparison.internal.layout.PdfExporter;
import com.belvovio.comparison.internal.document.engine.PdfWriter;
import com.belvovio.comparison.internal.document.engine.RenderNode;
import com.belvovio.comparison.internal.document.engine.ScriptProcessor;
import com.belvovio.comparison.internal.document.Watermark;
import com.belvovio.comparison.internal.document.html.conversion.HtmlConvertor;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;

/**
 * Represents Pdf document
 */
public class PdfDocument {
    /**
     * Resource loader passed to every PdfWriter this class creates: the main writer, the writer
     * built by a rebuild, the list measurers and the text measurer.
     */
    private ResourceLoader resources=new DefaultResourceLoader();
    /**
     * Created on the first getFontInfoProvider call. initDefaults calls that getter from the
     * constructor, so the field is non-null once construction has finished.
     */
    private FontInfoProvider fontInfoProvider = null;

    public final FontInfoProvider getFontInfoProvider()
    {
        {
            // Builds the default provider lazily; later calls return the same instance, so all
            // writers and the font state share one provider.
            if (fontInfoProvider==null)
            {
                fontInfoProvider=new DefaultFontInfoProvider(false,null,null,"");
            }
            return fontInfoProvider;
        }
    }

    /**
     * Non-static inner class, so each handler instance is tied to a PdfDocument; save listeners
     * receive their events through raise.
     */
    public abstract class EventHandler extends StartOp
    {
        public abstract void raise(EventArgs args);
    }
    /**
     * Receives raw byte chunks that writeDirectData forwards through dataListener; write is
     * package-private, so implementations must live in this package.
     */
    public abstract class DataHandler extends StartOp
    {

        abstract void write(byte[] buffer);
    }

    public static class EventArgs
    {
        public EventArgs(int type, ElementList paragraphs)
        {
        }
    }

    /**
     * Assigned by the initializer of saveEvent just below to a handler that forwards raise to
     * every handler in the event's invocation list, in list order.
     */
    public EventHandler saveHandler;
    /**
     * The anonymous subclass's instance initializer runs while this field is being initialized, so
     * saveHandler is already set before the constructor body starts.
     */
    public final MulticastEvent<EventHandler> saveEvent = new MulticastEvent<EventHandler>()

    {{ saveHandler = new EventHandler() {@Override public final void raise(EventArgs argsraise) {for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {EventHandler el = ((EventHandler) iterator.next());el.raise(argsraise);}}}; }};

    /**
     * Assigned in the constructor together with dataEvent; writeDirectData drops data while it is
     * null.
     */
    DataHandler dataListener;

    /**
     * Assigned once in the constructor; its invocation list holds the DataHandler targets that
     * dataListener fans out to.
     */
    public final MulticastEvent<DataHandler> dataEvent;

    public Culture culture;
    /**
     * Captured in the constructor right after en-US is activated, so activation comes first and
     * the captured default reflects it.
     */
    public Culture defaultCulture;
    public ElementList headers;
    public float scaleX;
    public float scaleY;
    public ElementList footers;
    public float lineSpacing;
    public boolean printEnabled;
    public boolean autoSize;
    public int pageCount;
    public ItemTable styleCache;
    public int rowCount;
    /**
     * Loaded by prepareForSave from the hyphenation dictionary path while autoHyphenated is set; a
     * failed load leaves the previous value in place.
     */
    public XmlDocument hyphenator;
    private boolean autoHyphenated;

    public boolean isAutoHyphenated( )
    {
        return this.autoHyphenated;
    }

    public void isAutoHyphenated( boolean value )
    {
        this.autoHyphenated = value;
    }

    private String hyphenationDictionaryPath;

    public String getHyphenationDictionaryPath( )
    {
        return this.hyphenationDictionaryPath;
    }

    public void setHyphenationDictionaryPath( String value )
    {
        this.hyphenationDictionaryPath = value;
    }

    private float hyphenationZoneWidth;

    public float getHyphenationZoneWidth( )
    {
        return this.hyphenationZoneWidth;
    }

    public void setHyphenationZoneWidth( float value )
    {
        // Negative widths fall back to 12, the same default the constructor sets; for example -5
        // is stored as 12, while 0 is kept as 0.
        this.hyphenationZoneWidth = value < 0.0f ? 12.0f : value;
    }

    private int consecutiveHyphensLimits;

    public int getConsecutiveHyphensLimits( )
    {
        return this.consecutiveHyphensLimits;
    }

    public void setConsecutiveHyphensLimits( int value )
    {
        this.consecutiveHyphensLimits = value;
    }

    public int columnCount;
    public int tabCount;
    /**
     * Static, so one monitor guards the static request timeout across all documents.
     */
    private final static Object lock = new Object();
    private int pageNumberFormat;

    public int getPageNumberFormat( )
    {
        return pageNumberFormat;
    }

    public void setPageNumberFormat( int value )
    {
        pageNumberFormat = value;
    }

    public boolean rebuildRequired;
    /**
     * Twenty slots are allocated, but initDefaults and the rebuild in prepareForSave reset only
     * indexes 0 through 8.
     */
    public int[] counters;
    /**
     * Read by isDirectMode. prepareForSave throws when this field is set, so save cannot be used
     * while it is non-null.
     */
    public DataStream directOutputFile;
    private FontState fontSettings;

    /**
     * Wraps the font info provider in a FontState on first use; bindHTML reads its fonts. The
     * provider is bound when the state is created.
     */
    public final FontState getFontSettings( )
    {
        if (fontSettings==null)
        {
            fontSettings=new FontState(getFontInfoProvider());
        }
        return fontSettings;
    }

    /**
     * Main writer: created in initDefaults, replaced in prepareForSave when rebuildRequired is
     * set, and used for conformance, encryption and export.
     */
    public PdfWriter pdfDocument;

    public TextStyle defaultTextStyle;
    /**
     * Exporter that renders the document into pdfDocument; getBuffer checks its exported flag
     * before it runs export again.
     */
    private PdfExporter resourceWriter;
    private Color2 parent;
    private static boolean initializedOnce = false;
    private PageSettings pageInfo;
    private LineStyle lineStyle;
    private int firstLineIndent;
    private boolean spaced;
    public Watermark fontCache;
    public ListItem currentListItem;
    public PageMark startMark;
    public PageMark endMark;
    public PageLayout pageLayout;
    public PdfWriter secondaryWriter;
    public ItemTable annotationStyle;
    private static final ByteBuffer2 emptyBuffer = null;
    public boolean layoutPending;

    public Color2 getParent( )
    {
        return this.parent;
    }

    public void setParent( Color2 value )
    {
        this.parent = value;
    }

    /**
     * Copies the document parent only into sections whose parent is still null, so a parent set on
     * a section is kept, and nothing changes when the document has no parent. It runs inside
     * prepareForSave, so sections added after an earlier save are covered at the next one.
     */
    private void propagateParent( )
    {
        // Propagate parent assignment to currently added sections.
        for ( Section2 s : (Iterable<Section2>) getSections() )
        {
            if ( getParent() != null && s.getParent() == null )
            {
                s.setParent( getParent() );
            }
        }
    }

    /**
     * The order of the body matters: initDefaults, called last, writes into pageInfo, textStyle,
     * lineStyle and counters, so those objects must already exist when it runs.
     */
    public PdfDocument() {
        // Activation comes before the next line so that the captured default culture is the one
        // just activated.
        new Culture("en-US",false).activate();
        this.defaultCulture=Culture.getCurrent();
        this.headers=new ElementList();
        this.footers=new ElementList();

        this.styleCache=new ItemTable();
        this.rowCount=0;
        this.autoHyphenated=false;
        this.hyphenationZoneWidth=12;
        this.consecutiveHyphensLimits=0;

        this.columnCount=0;
        this.tabCount=0;
        this.pageNumberFormat=0;

        this.rebuildRequired=false;
        this.counters=new int[20];

        // Left null so that getFontSettings builds it from the provider on first use.
        fontSettings=null;
        this.resourceWriter=new PdfExporter();
        this.hasTemplate=false;

        this.pageInfo=new PageSettings();
        this.textStyle=new TextStyle();
        this.lineStyle=new LineStyle();

        this.nodeCount=0;
        this.firstLineIndent= (int) 0;

        this.fontCache=new Watermark();

        this.startMark=null;
        this.endMark=null;

        // The compression level starts at 6 and is only stored and returned here; initDefaults
        // separately switches the main writer to compressed output.
        this.compressionLevel=6;

        // Initialize producer
        {
            // The producer string is built once here from two formatted parts; the field is final,
            // and prepareForSave copies it into PDF/A metadata when it is non-empty.
            this.producer=StringUtils.format("{0} {1}", new Object[]{"Aspose.Pdf", "10.4.0.0"});
        }

        // -1 is the starting page duration; this class only stores and returns the value.
        this.pageDuration=-1;

        this.imagesInXmlDeleteNeeded=false;
        this.annotationStyle=new ItemTable();

        this.buffered=true;

        // Starts empty; ensureNamedDestinations fills it from the render nodes only while it is
        // still empty.
        namedDestinations =new ValueList();

        this.listCollection=null;
        this.outlineList=null;
        this.tocList=null;
        this.bookmarked=false;
        this.bookmarkLevel=0;
        this.tabStopPosition=36;
        this.pageNumberRestarted=false;
        this.coreFontUsed=true;
        this.xmlSchemaChecked=true;
        this.inconsistentXmlImageParamsHandlingType=2;
        this.imageNotFoundErrorIgnored=false;

        this.pageNumberForDocument=false;
        this.truetypeFontMapCached=false;
        this.fontEmbeddedCheck=false;

        this.autoWidth=false;
        this.fitToPage=true;

        // Holds the floating boxes that applyFontSet turns into per-section overlays at save time;
        // it starts empty, so no overlays are added by default.
        this.fontSet = new DefaultStrings();
        this.fontMetrics=new FontMetricsHolder();
        fontNotFoundThrown=false;
        this.watermarkOnTop=true;

        landscape=false;
        hyphenationEnabled=false;
        saved=false;

        keepTogether=false;
        defaultFontName="Times-Roman";
        this.rightToLeft=false;
        this.rtlSegmentMode=true;
        widowOrphanControl=true;
        autoFontAdjusted=false;
        // The initializer of this anonymous MulticastEvent assigns dataListener to a handler that
        // passes each byte array to every DataHandler in the invocation list, so dataListener is
        // non-null once the constructor ends.
        dataEvent = new MulticastEvent<DataHandler>()

        {{ dataListener = new DataHandler() {@Override public final void write(byte[] bufferwrite) {for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {DataHandler el = ((DataHandler) iterator.next());el.write(bufferwrite);}}}; }};
        // Must stay last, because it relies on the objects allocated above.
        initDefaults();
    }

    private DefaultStrings fontSet;

    public DefaultStrings getFontSet( )
    {
        return fontSet;
    }

    private FontMetricsHolder fontMetrics;

    public FontMetricsHolder getFontMetrics( )
    {
        return fontMetrics;
    }

    private boolean fontNotFoundThrown;

    public boolean isFontNotFoundExceptionThrown( )
    {
        return fontNotFoundThrown;
    }

    public void isFontNotFoundExceptionThrown( boolean value )
    {
        fontNotFoundThrown = value;
    }

    public ActionList glyphTable;
    private boolean watermarkOnTop;

    public boolean isWatermarkOnTop( )
    {
        return watermarkOnTop;
    }

    public void isWatermarkOnTop( boolean value )
    {
        watermarkOnTop = value;
    }

    private Section pageFormat;

    public Section getPageFormat( )
    {
        return pageFormat;
    }

    public void setPageFormat( Section value )
    {
        pageFormat = value;
    }

    private boolean saved;
    private ZItemCollection pageSetup;

    public ZItemCollection getPageSetup( )
    {
        return pageSetup;
    }

    public void setPageSetup( ZItemCollection value )
    {
        pageSetup = value;
    }

    private DocumentMetadata metadata;

    public DocumentMetadata getMetadata( )
    {
        return metadata;
    }

    public void setMetadata( DocumentMetadata value )
    {
        metadata = value;
    }

    public boolean hyphenationEnabled;
    public boolean keepTogether;
    private String defaultFontName;

    public String getDefaultFontName( )
    {
        return defaultFontName;
    }

    public void setDefaultFontName( String value )
    {
        defaultFontName = value;
    }

    private boolean rightToLeft;

    public boolean isRightToLeft( )
    {
        return rightToLeft;
    }

    public void isRightToLeft( boolean value )
    {
        rightToLeft = value;
    }

    private boolean rtlSegmentMode;

    public boolean isRtlInSegmentMode( )
    {
        return rtlSegmentMode;
    }

    public void isRtlInSegmentMode( boolean value )
    {
        rtlSegmentMode = value;
    }

    private boolean widowOrphanControl;

    public boolean isWidowOrphanControlEnabled( )
    {
        return widowOrphanControl;
    }

    public void isWidowOrphanControlEnabled( boolean value )
    {
        widowOrphanControl = value;
    }

    /**
     * Created lazily by getFieldSet; after setFieldSet(null) the next getter call creates a new
     * empty set.
     */
    private FieldSet fieldSet;

    /**
     * Only the default provider carries a temp folder. With any other provider the setter throws
     * NotSupportedException instead of ignoring the value.
     */
    public void setTempFolder( String value )
    {
        if (Operators.isInstance(getFontInfoProvider(),DefaultFontInfoProvider.class))
        {
            Operators.castAs(getFontInfoProvider(),DefaultFontInfoProvider.class).tempFolder =value;
        }
        else
        {
            throw new NotSupportedException("This property (TempFolder)not supported when custom font info provider is in use because it does not make sense!");
        }
    }

    public boolean isAutoFontAdjusted( )
    {
        return autoFontAdjusted;
    }

    private boolean autoFontAdjusted;

    public FieldSet getFieldSet( )
    {
        if ( fieldSet == null )
        {
            fieldSet = new FieldSet();
        }
        return fieldSet;
    }

    public void setFieldSet( FieldSet value )
    {
        fieldSet = value;
    }

    /**
     * Reads the level from the main writer and throws PdfException when there is no writer;
     * prepareForSave relies on initDefaults having created one.
     */
    public int getConformance( )
    {
        if ( pdfDocument != null )
        {
            return pdfDocument.conformance;
        }
        throw new PdfException("Conformance has not been initialized!");
    }

    /**
     * Unlike the getter, a missing writer makes this setter a silent no-op. prepareForSave reads
     * the level before any rebuild replaces the writer.
     */
    public void setConformance( int value )
    {
        if ( pdfDocument != null )
        {
            pdfDocument.conformance = value;
        }
    }

    private int directModeItemType;

    public int getDirectModeItemType( )
    {
        return this.directModeItemType;
    }

    private int directModeItemsCount;

    public int getDirectModeItemsCount( )
    {
        return this.directModeItemsCount;
    }
    public int tableCount;

    /**
     * Returns true only when a direct output stream is set, the direct-mode item count is non-zero
     * and the stream is a ByteBuffer2; any other stream type gives false.
     */
    public final boolean isDirectMode( )
    {
        if ( directOutputFile == null || getDirectModeItemsCount( ) == 0 )
        {
            return false;
        }
        if ( directOutputFile instanceof ByteBuffer2 )
        {
            return true;
        }
        return false;
    }

    private boolean digitSubstitution;

    private boolean hasTemplate;

    public boolean getDigitSubstitution( )
    {
        return digitSubstitution;
    }

    /**
     * Copies the buffer into a byte array and passes it to the fan-out listener, which hands the
     * same array to each registered DataHandler in turn; without a listener the data is dropped.
     */
    public final void writeDirectData( ByteBuffer2 buffer )
    {
        if ( dataListener != null )
        {
            dataListener.write(buffer.toByteArray());
        }
    }

    /**
     * Creates the main writer and sets the page, text and line styles, spacing, label width,
     * section list and counters to their defaults. The rebuild branch of prepareForSave repeats
     * most of these steps, so the two places must be kept in step.
     */
    private void initDefaults()
    {
        // This is the first call of getFontInfoProvider, so the default provider is created here
        // during construction.
        pdfDocument=new PdfWriter(getFontInfoProvider(),resources);
        pdfDocument.setCompressed(true);
        pdfDocument.setName("");
        this.htmlSettings=new HtmlSettings();

        // Margins of 90 left and right and 72 top and bottom on a 595 by 842 page leave a content
        // area 595 - 180 = 415 wide and 842 - 144 = 698 high.
        this.pageInfo.getDefaultColumn().setLeft(90);
        this.pageInfo.getDefaultColumn().setRight(90);
        this.pageInfo.getDefaultColumn().setTop(72);
        this.pageInfo.getDefaultColumn().setBottom(72);
        this.pageInfo.setPageWidth(595);
        this.pageInfo.setPageHeight(842);

         this.textStyle.setFontEncoding("host");
         this.textStyle.isFontEmbedded(false);
         this.textStyle.setFontSize(12);
         this.textStyle.setAlignment(0);
         this.textStyle.setCharSpace((float) 0);
         this.textStyle.isOverline(false);
         this.textStyle.setRenderingMode(0);
         this.textStyle.isStrikeOut(false);
         this.textStyle.isUnderline(false);
         this.textStyle.setWordSpace(0);
         this.textStyle.setLineSpacing(0);
         // The text colour, line stroke colour and line fill colour all use colour space type 2
         // and take their value from the DisplayMode default colour.
         this.textStyle.getColor().setColorSpaceType(2);
         this.textStyle.getColor().setValue( DisplayMode.getInstance().getColor());

         this.lineStyle.setLineWidth(1);
         this.lineStyle.setDashLengthInBlack(0);
         this.lineStyle.setDashLengthInWhite(0);
         this.lineStyle.isFilled(false);
         this.lineStyle.getColor().setColorSpaceType(2);
         this.lineStyle.getColor().setValue( DisplayMode.getInstance().getColor());
         this.lineStyle.getFillColor().setColorSpaceType(2);
         this.lineStyle.getFillColor().setValue( DisplayMode.getInstance().getColor());

         this.firstLineIndent = (int)0;
         this.isSpaced(false);
         this.setLabelWidth(30);

         // The owner link is set straight after the list is installed, and getSections returns
         // this same list from then on.
         this.setSections( new SectionList());
        this.getSections().owner = this;

        new Culture("");
        new ActionList();
        // Reset the first nine counters
        for ( int i = 0; i <= 8; i++ )
        {
            this.counters[i] = 0;
        }
        this.glyphTable=new ActionList();
    }

    public boolean isLandscape( )
    {
        return landscape;
    }

    private boolean landscape;

    /**
     * Pushes the orientation to every section already in the list; sections added afterwards keep
     * their own setting, because nothing here applies it again.
     */
    public void isLandscape( boolean value )
    {
        landscape = value;
        if ( this.getSections( ) != null )
        {
            Iterator iter = this.getSections( ).iterator ( );
            while ( iter.hasNext() )
            {
                Section2 section = (Section2) iter.next();
                section.isLandscape( value );
            }

        }
    }

    public static void ignoreError( PdfException ex )
    {
    }

    /**
     * Order matters: prepareForSave may replace pdfDocument, so export must run after it.
     * getBuffer then returns the writer's bytes and runs export again only if the exporter's
     * exported flag is still false.
     */
    private void writeTo( DataStream stream )
    {
        prepareForSave( );
        pdfDocument.outputPath = "";
        resourceWriter.export( this.pdfDocument, this );
        byte[] buffer = getBuffer( );
        stream.write( buffer, 0, buffer.length );
    }

    /**
     * Runs before each export in a fixed order: PDF/A metadata and Unicode marking, the optional
     * layout reset, hyphenation dictionary loading, parent propagation, the direct-mode guard,
     * encryption and font-set overlays. Encryption comes after the reset, so a writer created by a
     * rebuild, with saved cleared, is encrypted again.
     */
    private void prepareForSave( )
    {
        // Levels 1 and 2 get PDF/A identification metadata below, where level 1 is written as
        // conformance B and level 2 as A.
        if ( getConformance( ) == 1 || getConformance( ) == 2 )
        {
            if ( pdfDocument.conformance == 1 || pdfDocument.conformance == 2 )
            {
                // Author and subject are dropped and the metadata object is replaced with a new
                // one, so properties added by callers or by earlier saves do not build up.
                setAuthor( null );
                setSubject( null );
                setMetadata( null );
                setMetadata( new DocumentMetadata( ) );
                // Creator, keywords and producer are copied into XMP pdf properties only when
                // non-empty; the title is cleared instead of copied.
                if ( !StringUtils.isNullOrEmpty( getCreator( ) ) )
                {
                    getMetadata( ).addUserProperty( "xmlns:pdf=\"http://ns.adobe.com/pdf/1.3/\"", "pdf:Creator",
                            getCreator( ) );
                }
                if ( !StringUtils.isNullOrEmpty( getKeywords( ) ) )
                {
                    getMetadata( ).addUserProperty( "xmlns:pdf=\"http://ns.adobe.com/pdf/1.3/\"", "pdf:Keywords",
                            getKeywords( ) );
                }
                if ( !StringUtils.isNullOrEmpty( getTitle( ) ) )
                {
                    setTitle( null );
                }
                if ( !StringUtils.isNullOrEmpty( getProducer( ) ) )
                {
                    getMetadata( ).addUserProperty( "xmlns:pdf=\"http://ns.adobe.com/pdf/1.3/\"", "pdf:Producer",
                            getProducer( ) );
                }
                // Document and instance IDs each get a new random GUID with an xmp.did: prefix, so
                // every save writes new IDs.
                getMetadata( ).addUserProperty( "xmlns:xapMM=\"http://ns.adobe.com/xap/1.0/mm/\"", "xapMM:DocumentID",
                        StringUtils.concat( new String[]{ "xmp.did:", Guid.newGuid( ).toString( ) } ) );
                getMetadata( ).addUserProperty( "xmlns:xapMM=\"http://ns.adobe.com/xap/1.0/mm/\"", "xapMM:InstanceID",
                        StringUtils.concat( new String[]{ "xmp.did:", Guid.newGuid( ).toString( ) } ) );
                // pdfaid:conformance is B for level 1 and A otherwise, which here can only be
                // level 2; pdfaid:part is always 1.
                getMetadata( ).addUserProperty( "xmlns:pdfaid=\"http://www.aiim.org/pdfa/ns/id/\"", "pdfaid:conformance",
                        pdfDocument.conformance == 1 ? "B" : "A" );
                getMetadata( ).addUserProperty( "xmlns:pdfaid=\"http://www.aiim.org/pdfa/ns/id/\"", "pdfaid:part", "1" );
            }
            // Marks text in every section for Unicode output before export.
            setUnicode( );
        }
        // rebuildRequired is only read here and never cleared in this class, so while it stays
        // true every save repeats the reset.
        if ( rebuildRequired )
        {
            // Reset layout state so the document can be laid out again
            this.pdfDocument = new PdfWriter( getFontInfoProvider( ), resources );
            // Clearing saved lets applySecurity encrypt the new writer later in this method.
            this.saved = false;
            this.pdfDocument.setCompressed( true );
            this.pdfDocument.setName( "" );
            this.htmlSettings = new HtmlSettings( );
            this.pageInfo.getDefaultColumn( ).setLeft( 90 );
            this.pageInfo.getDefaultColumn( ).setRight( 90 );
            this.pageInfo.getDefaultColumn( ).setTop( 72 );
            this.pageInfo.getDefaultColumn( ).setBottom( 72 );
            this.pageInfo.setPageWidth( 595 );
            this.pageInfo.setPageHeight( 842 );
            this.textStyle.setFontEncoding( "host" );
            this.textStyle.isFontEmbedded( false );
            this.textStyle.setFontSize( 12 );
            this.textStyle.setAlignment( 0 );
            this.textStyle.setCharSpace( (float) 0 );
            this.textStyle.isOverline( false );
            this.textStyle.setRenderingMode( 0 );
            this.textStyle.isStrikeOut( false );
            this.textStyle.isUnderline( false );
            this.textStyle.setWordSpace( 0 );
            this.textStyle.setLineSpacing( 0 );
            this.textStyle.getColor( ).setColorSpaceType( 2 );
            this.textStyle.getColor( ).setValue( DisplayMode.getInstance( ).getColor( ) );
            this.lineStyle.setLineWidth( 1 );
            this.lineStyle.setDashLengthInBlack( 0 );
            this.lineStyle.setDashLengthInWhite( 0 );
            this.lineStyle.isFilled( false );
            this.lineStyle.getColor( ).setColorSpaceType( 2 );
            this.lineStyle.getColor( ).setValue( DisplayMode.getInstance( ).getColor( ) );
            this.lineStyle.getFillColor( ).setColorSpaceType( 2 );
            this.lineStyle.getFillColor( ).setValue( DisplayMode.getInstance( ).getColor( ) );
            this.firstLineIndent = 0;
            this.isSpaced( false );
            this.setLabelWidth( 30 );
            this.fontEmbeddedCheck = false;
            // Dropping the render node chain also turns off the ObjectLocator fallback in
            // getObjectByID, and ensureNamedDestinations finds no nodes until layout runs again.
            this.firstNode = null;
            this.nodeCount = 0;
            this.fitToPage = true;
            if ( getSections( ) != null )
            {
                Iterator iter = getSections( ).iterator( );
                while ( iter.hasNext( ) )
                {
                    Section2 section = (Section2) iter.next( );
                    // Page indexes restart at zero. Only even and odd headers and footers have
                    // their laid-out flags cleared, and within them only images get their rendered
                    // and laid-out flags reset.
                    section.pageIndex = 0;
                    HeaderFooter[] parts = new HeaderFooter[]{ section.getEvenHeader( ), section.getEvenFooter( ),
                            section.getOddHeader( ), section.getOddFooter( ) };
                    for ( int i = 0; i < 4; i++ )
                    {
                        HeaderFooter part;
                        if ( ( part = parts[i] ) != null )
                        {
                            part.laidOut = false;
                            Iterator paragraphs = part.getParagraphs( ).iterator( );
                            while ( paragraphs.hasNext( ) )
                            {
                                Element2 element;
                                if ( ( element = (Element2) paragraphs.next( ) ) instanceof ImageElement )
                                {
                                    ( (ImageElement) element ).rendered = false;
                                    ( (ImageElement) element ).laidOut = false;
                                }
                            }
                        }
                    }
                }
            }
            for ( int i = 0; i < 9; i++ )
            {
                this.counters[i] = 0;
            }
            this.glyphTable = new ActionList( );
        }
        // While auto hyphenation is on, the dictionary is loaded from the configured path at every
        // save. A PdfException leaves hyphenator as it was, which may be null.
        if ( autoHyphenated )
        {
            try
            {
                XmlDocument dictionary = new XmlDocument( );
                dictionary.load( getHyphenationDictionaryPath( ) );
                this.hyphenator = dictionary;
            }
            catch ( PdfException ex )
            {
                // A dictionary that fails to load is ignored
            }
        }
        propagateParent( );
        // The guard comes after the metadata, reset and hyphenation steps, so those changes have
        // already been applied when it throws.
        if ( directOutputFile != null )
        {
            throw new IllegalStateException( "You are in direct-to-file mode,please use Close() instead of Save()." );
        }
        applySecurity( );
        // Font-set overlays are rebuilt for the current sections at every save.
        applyFontSet( sections );
    }

    /**
     * Renders into an in-memory buffer first, so nothing reaches the caller's stream until the
     * whole document has been produced. The caller's stream is then closed, and close is skipped
     * if write throws.
     */
    public void save( OutputStream stream ) throws IOException
    {
        ByteBuffer2 buffer = new ByteBuffer2( );
        writeTo( buffer );
        stream.write( buffer.toByteArray( ) );
        stream.close( );
    }

    /**
     * Encrypts each writer once; a rebuild replaces the writer and clears the saved flag. The saved
     * flag makes every later call on the same writer return early,
     * so permissions and passwords changed after the first save are not applied. Nothing happens
     * when no security object is set.
     */
    public final void applySecurity( )
    {
        if ( getSecurity( ) == null )
        {
            return;
        }
        if ( saved )
        {
            return;
        }
        if ( !getSecurity( ).isPrintingAllowed( ) )
        {
            getSecurity( ).isDegradedPrintingAllowed( false );
        }
        new Culture( "" );
        // Flags build up in permissions, and permissionSet records whether an earlier branch has
        // already assigned a value, which decides between OR-ing and plain assignment. Example:
        // with copying and printing allowed and everything else off, copying gives 16, then
        // printing gives 16 | 0x804 = 0x814 = 2068.
        int permissions = 0;
        int permissionSet = 0;
        if ( getSecurity( ) != null )
        {
            // Annotation editing counts only together with form filling; both together give 32.
            if ( getSecurity( ).isAnnotationsModifyingAllowed( ) && getSecurity( ).isFormFillingAllowed( ) )
            {
                permissions = 32;
                permissionSet = 1;
            }
            // Contents editing with form filling gives 8, or 40 = 32 + 8 when the annotation
            // branch has already set 32.
            if ( getSecurity( ).isContentsModifyingAllowed( ) && getSecurity( ).isFormFillingAllowed( ) )
            {
                if ( permissionSet != 0 )
                {
                    permissions = 40;
                }
                else
                {
                    permissions = 8;
                }
                permissionSet = 1;
            }
            if ( getSecurity( ).isCopyingAllowed( ) )
            {
                if ( permissionSet != 0 )
                {
                    permissions |= 0x10;
                }
                else
                {
                    permissions = 16;
                }
                permissionSet = 1;
            }
            if ( getSecurity( ).isDegradedPrintingAllowed( ) && !getSecurity( ).isPrintingAllowed( ) )
            {
                if ( permissionSet != 0 )
                {
                    permissions |= 4;
                }
                else
                {
                    permissions = 4;
                }
                permissionSet = 1;
            }
            if ( getSecurity( ).isDocumentAssemblyingAllowed( ) )
            {
                if ( permissionSet != 0 )
                {
                    permissions |= 0x400;
                }
                else
                {
                    permissions = 1024;
                }
                permissionSet = 1;
            }
            if ( getSecurity( ).isFormFillingAllowed( ) )
            {
                if ( permissionSet != 0 )
                {
                    permissions |= 0x100;
                }
                else
                {
                    permissions = 256;
                }
                permissionSet = 1;
            }
            // Printing adds 0x804, that is 4 and 2048 together.
            if ( getSecurity( ).isPrintingAllowed( ) )
            {
                if ( permissionSet != 0 )
                {
                    permissions |= 0x804;
                }
                else
                {
                    permissions = 2052;
                }
                permissionSet = 1;
            }
            // The screen-reader flag adds 512; permissionSet is not updated here because no branch
            // follows.
            if ( getSecurity( ).isScreenReadersAllowed( ) )
            {
                if ( permissionSet != 0 )
                {
                    permissions |= 0x200;
                }
                else
                {
                    permissions = 512;
                }
            }
            // The key-length choice, both passwords and the combined flags go to the main writer;
            // saved is set only after this call returns.
            pdfDocument.encrypt( getSecurity( ).getIs128BitsEncrypted( ), getSecurity( ).getUserPassword( ),
                    getSecurity( ).getMasterPassword( ), permissions );
            saved = true;
        }
    }

    /**
     * Delegates with an empty base path.
     */
    public void bindHTML( String html )
    {
        bindHTML( html, StringUtils.EMPTY );
    }

    /**
     * Converts HTML into document elements appended to the last section, and creates a section
     * first when the list is empty. Scripts run first when the markup contains both
     * text/javascript and <script, and anchored elements are placed by AnchoredElementPlacer
     * instead of being appended.
     */
    public void bindHTML( String html, String basePath )
    {
        getPageInfo( ).getPageWidth( );
        getPageInfo( ).getDefaultColumn( ).getLeft( );
        getPageInfo( ).getDefaultColumn( ).getRight( );
        getPageInfo( ).getPageHeight( );
        getPageInfo( ).getDefaultColumn( ).getTop( );
        getPageInfo( ).getDefaultColumn( ).getBottom( );
        if ( getSections( ).size( ) == 0 )
        {
            getSections( ).addSection( );
        }
        // The converter is bound to the section that is last at this moment, with a new
        // TextParagraph and the fonts of the font settings, which creates the font state on first
        // use.
        HtmlOutput output = new HtmlConvertor( this, getSections( ).get( getSections( ).size( ) - 1 ), new TextParagraph( ),
                getFontSettings( ).fonts );
        HtmlContext context = new HtmlContext( getHtmlSettings( ) );
        HtmlBinder binder = new HtmlBinder( output, context );
        binder.getResolver( ).setBasePath( basePath );
        output.getDocumentType( );
        String baseUrl = getHtmlSettings( ).baseUrl;
        // Only an empty, non-null image URL is replaced by the base path; a null URL or a URL
        // already set is left alone.
        if ( htmlSettings.getImgUrl( ) != null && "".equals( htmlSettings.getImgUrl( ) ) )
        {
            htmlSettings.setImgUrl( basePath );
        }
        // The lowercased doctype is 15 characters long. The first 30 input characters are
        // lowercased and tested with startsWith, so the declaration must begin at index 0.
        // Example: "<!DOCTYPE html><p>" matches, the version becomes HTML 5.0 and 15 characters
        // are removed, leaving "<p>"; a leading space prevents the match.
        String doctype = StringUtils.toLowerInvariant( "<!DOCTYPE html>" );
        if ( StringUtils.startsWith( StringUtils.toLowerInvariant( StringUtils.substring( html, 0, doctype.length( ) << 1 ) ), doctype ) )
        {
            output.getDocumentType( ).setVersion( "HTML 5.0" );
            html = StringUtils.remove( html, 0, doctype.length( ) );
        }
        // Both substrings must occur, matched case-sensitively; otherwise the markup goes to the
        // binder unchanged.
        if ( StringUtils.indexOf( html, "text/javascript" ) >= 0 && StringUtils.indexOf( html, "<script" ) >= 0 )
        {
            // Run the page scripts and continue with the resulting markup
            ScriptProcessor processor = new ScriptProcessor( context );
            // Single-element arrays act as in-out parameters: the helpers below replace the string
            // or node held in slot 0.
            String[] source = { html };
            // The thread culture is switched to en-US for the script work and restored on both the
            // success path and the exception path.
            Culture previousCulture = ThreadContext.current( ).getCulture( );
            try
            {
                ThreadContext.current( ).setCulture( new Culture( "en-US" ) );
                ScriptProcessor.prepare( source );
                String text = source[0];
                HtmlElement body = new HtmlElement( "body", processor.context );
                body.rootNode = new HtmlNode( "html" );
                body.owner = body;
                // Two textual rewrites: "xlink:href" becomes "xlinkhref" and "<br>" becomes
                // "<br/>".
                String markup = StringUtils.replace( StringUtils.replace( text, "xlink:href", "xlinkhref" ), "<br>", "<br/>" );
                int doctypeIndex;
                // Removes the first doctype declaration from its start through the next '>'.
                // Example: "<!DOCTYPE x>" at index 0 with '>' at index 11 removes 11 - 0 + 1 = 12
                // characters.
                if ( ( doctypeIndex = StringUtils.indexOf( StringUtils.toLowerInvariant( markup ), "<!doctype" ) ) >= 0 )
                {
                    markup = StringUtils.remove( markup, doctypeIndex,
                            StringUtils.indexOf( markup, ">", doctypeIndex ) - doctypeIndex + 1 );
                }
                String[] parsed = { markup };
                HtmlParser.stripComments( parsed );
                HtmlParser.normalize( parsed );
                String normalized = parsed[0];
                HtmlElement[] elements = { body };
                HtmlParser.parse( normalized, 0, elements, false, null, basePath );
                HtmlElement root = elements[0];
                root.scriptProcessor = processor;
                HtmlNode[] nodes = { root.rootNode };
                // Scripts run on the parsed tree and their results are applied before the tree is
                // written back into source[0], which is emptied first.
                processor.runScripts( nodes );
                root.rootNode = nodes[0];
                ValueList state = new ValueList( );
                nodes[0] = root.rootNode;
                processor.applyResults( nodes, new ValueList[]{ state } );
                root.rootNode = nodes[0];
                source[0] = "";
                HtmlElement.writeHtml( root.rootNode, source );
                ThreadContext.current( ).setCulture( previousCulture );
            }
            catch ( Exception ex )
            {
                // Errors are logged instead of thrown; html then takes whatever source[0] holds at
                // that point.
                ThreadContext.current( ).setCulture( previousCulture );
                ScriptProcessor.logError( ex.getMessage( ) );
            }
            html = source[0];
        }
        binder.bind( html );
        Iterable result = Operators.castAs( output.getResult( ), ElementCollection.class );
        // Anchored elements go to AnchoredElementPlacer together with the section and its
        // paragraph list; all other elements are appended in result order.
        Section2 lastSection = getSections( ).get( getSections( ).size( ) - 1 );
        ElementList paragraphs = lastSection.getParagraphs( );
        for ( Element2 element : (Iterable<Element2>) result )
        {
            if ( element instanceof AnchoredElement )
            {
                AnchoredElementPlacer.place( element, lastSection, paragraphs, this );
                continue;
            }
            lastSection.getParagraphs( ).add( element );
        }
    }

    /**
     * A null xml stream is ignored. Both streams are rewound to position 0 before reading, so a
     * stream the caller has already read is read again from its start. The schema, when present,
     * is read into a schema set and its reader is closed before the exporter binds the document.
     */
    private void loadXml( DataStream xml, DataStream schema )
    {
        if ( xml == null )
        {
            return;
        }
        xml.setPosition( 0L );
        XmlDocument document = new XmlDocument( );
        document.loadFromStream( xml );
        XmlTreeBuilder schemaSet = null;
        if ( schema != null )
        {
            schema.setPosition( 0L );
            schemaSet = new XmlTreeBuilder( );
            XmlReader reader = new XmlReader( schema );
            schemaSet.read( reader );
            reader.close( );
        }
        resourceWriter.bindXml( this, document, schemaSet );
    }

    /**
     * Wraps the input streams and forwards them to loadXml; a null schema skips schema reading.
     */
    public void bindXML( InputStream xml, InputStream schema )
    {
        if ( schema == null )
        {
            loadXml( DataStream.fromInputStream( xml ), null );
            return;
        }
        loadXml( DataStream.fromInputStream( xml ), DataStream.fromInputStream( schema ) );
    }

    /**
     * Exports on demand when the exporter has not yet run, so callers can get bytes without
     * calling save. prepareForSave does not run on this path, so PDF/A metadata, encryption and
     * overlays come only through save.
     */
    public byte[] getBuffer( )
    {
        if ( !resourceWriter.exported )
        {
            pdfDocument.outputPath = "";
            resourceWriter.export( this.pdfDocument, this );
        }
        return this.pdfDocument.getBytes( );
    }

    public PageSettings getPageInfo( )
    {
        return pageInfo;
    }

    public TextStyle getTextStyle( )
    {
        return textStyle;
    }

    public LineStyle getLineStyle( )
    {
        return lineStyle;
    }

    public int getFirstLineIndent( )
    {
        return firstLineIndent;
    }

    public void setFirstLineIndent( int value )
    {
        firstLineIndent = value;
    }

    public boolean isSpaced( )
    {
        return spaced;
    }

    public void isSpaced( boolean value )
    {
        spaced = value;
    }

    private boolean imagesInXmlDeleteNeeded;

    public boolean isImagesInXmlDeleteNeeded( )
    {
        return this.imagesInXmlDeleteNeeded;
    }

    public void isImagesInXmlDeleteNeeded( boolean value )
    {
        this.imagesInXmlDeleteNeeded = value;
    }

    private boolean buffered;

    public boolean isBuffered( )
    {
        return buffered;
    }

    /**
     * A null id returns null. Sections are searched in list order and the first match wins.
     * ObjectLocator searches the laid-out document only when no section matches and layout has
     * produced render nodes.
     */
    public Object getObjectByID( String id )
    {
        if ( id == null )
        {
            return null;
        }

        Object element = null;
        if ( this.getSections( ) != null )
        {
            Iterator iter = this.getSections( ).iterator ( );
            while ( iter.hasNext() )
            {
                Section2 section = (Section2) iter.next();
                element = section.getObjectByID( id );
                if ( element != null )
                {
                    break;
                }
            }

        }
        if ( element == null && this.firstNode != null )
        {
            element = ObjectLocator.find( this, id );
        }
        return element;
    }

    private SectionList sections;

    /**
     * Head of the render node chain linked through next; ensureNamedDestinations walks the chain,
     * and getObjectByID uses this field to decide on its fallback.
     */
    public RenderNode firstNode;
    public int nodeCount;
    private ValueList namedDestinations;

    /**
     * Collects destinations from the outline of every render node, but only while the table is
     * empty; once the table is filled, later layouts are not picked up. When no node contributes,
     * every call walks the whole chain again.
     */
    public final void ensureNamedDestinations( )
    {
        if ( namedDestinations.size() == 0 )
        {
            RenderNode current = this.firstNode;
            while ( current != null )
            {
                if ( current.outline != null )
                {
                    current.outline.collectDestinations( namedDestinations);
                }
                current = current.next;
            }
        }
    }

    /**
     * Plain lookup that does not fill the table; findNamedDestination fills it first.
     */
    public final Object getNamedDestination( String name )
    {
        return namedDestinations.get_Item( name );
    }

    public final Object findNamedDestination( String name )
    {
        ensureNamedDestinations( );
        return getNamedDestination( name );
    }

    public void setSections( SectionList value )
    {
        sections = value;
    }

    public SectionList getSections( )
    {
        return sections;
    }

    /**
     * Works in three phases: give every list builder its own measuring writer with an open page of
     * 2380 by 3368, pass every top-level paragraph of every section through addEntry with its
     * section and paragraph indexes, then end each page and finish each measurer. Pages must be
     * open before addEntry runs and closed only after all entries have been added.
     */
    public void layoutLists( )
    {
        if ( listCollection != null && listCollection.size() > 0 )
        {
            Iterator iter=this.listCollection.iterator();
            while (iter.hasNext()) {
                TableOfContentsBuilder tolList=(TableOfContentsBuilder)iter.next();
                // Each call creates new measurers, so repeated layout starts from fresh writers.
                tolList.measurer=new PdfWriter(getFontInfoProvider(),resources);
                tolList.measurer.setName("");
                PageWriter.beginPage(tolList.measurer,2380,3368);
            }
        }
        if ( outlineList != null )
        {
            outlineList.measurer=new PdfWriter(getFontInfoProvider(),resources);
            outlineList.measurer.setName("");
            PageWriter.beginPage(outlineList.measurer,2380,3368);
        }
        if ( tocList != null )
        {
            tocList.measurer=new PdfWriter(getFontInfoProvider(),resources);
            tocList.measurer.setName("");
            PageWriter.beginPage(tocList.measurer,2380,3368);
        }
        for ( int sIndex = 0; sIndex < getSections( ).size( ); sIndex++ )
        {
            Section2 sect = getSections( ).get( sIndex );
            for ( int i = 0; i < sect.getParagraphs( ).size( ); i++ )
            {
                Element2 element = sect.getParagraphs( ).get( i );
                addEntry( element, sIndex,i, null );
            }
        }
        if ( listCollection != null && listCollection.size( ) > 0 )
        {
            Iterator iter=this.listCollection.iterator();
            while (iter.hasNext()) {
                TableOfContentsBuilder tolList=(TableOfContentsBuilder)iter.next();
                PageWriter.endPage(tolList.measurer);
                tolList.measurer.finish(this);
            }
        }
        if ( outlineList != null )
        {
            PageWriter.endPage(outlineList.measurer);
            outlineList.measurer.finish( this);
        }
        if ( tocList != null )
        {
            PageWriter.endPage(tocList.measurer);
            tocList.measurer.finish( this);
        }
    }

    /**
     * Null elements are skipped. An element marked as in a list goes by default to the first
     * builder of listCollection; tables whose isUseTOCasTargetList is false go to outlineList
     * instead, and images and headings with that flag false go to tocList. Any other element type
     * in a list throws IllegalStateException.
     */
    private void addEntry( Element2 element, int sectIndex,int eIndex, TableCell cell )
    {
        if ( element== null )
        {
            return;
        }
        if ( element.isInList( ) )
        {
            TableOfContentsBuilder toc = null;
            if ( listCollection!= null && listCollection.size( )> 0 )
            {
                toc = listCollection.get(0);
            }
            if ( element instanceof ListItem )
            {
                ListItem orderedList =  Operators.castAs( element, ListItem.class);
                // A list item that is already bound to a list keeps that binding, but its entry
                // still goes to the first builder.
                if ( orderedList.getList() == null && toc != null )
                {
                    orderedList.setList( toc);
                }
            }
            else if ( element instanceof Table )
            {
                Table table =  (Table) element;
                // Example: a table with the flag false goes to outlineList even when
                // listCollection has builders.
                toc = table.isUseTOCasTargetList == true ? toc : outlineList;
            }
            else if ( element instanceof ImageElement )
            {
                ImageElement image =  (ImageElement) element;
                toc = image.isUseTOCasTargetList == true ? toc : tocList;
            }
            else if ( element instanceof Heading )
            {
                Heading paragraph =  (Heading) element;
                toc = paragraph.isUseTOCasTargetList == true ? toc : tocList;
            }
            else
            {
                throw new IllegalStateException(StringUtils.concat(new String[]{"Invalid type of the Parragraph to be added into the list:", TypeHelper.getType( element).toString()}));
            }
            // When the chosen builder is null, for example because listCollection is empty, the
            // entry is dropped.
            if ( toc != null )
            {
                toc.addEntry( element, sectIndex, eIndex, cell);
            }
        }
        else if ( element instanceof Table )
        {
            // Tables that are not in a list are searched cell by cell. Nested elements keep the
            // section index and the paragraph index of the top-level table, get their cell passed
            // along, and nested tables are walked recursively.
            Table table =  Operators.castAs( element, Table.class);
            Iterator rowEnumerator = table.getRows().iterator();
            while (rowEnumerator.hasNext()) {
                TableRow row = (TableRow) rowEnumerator.next();
                Iterator cellEnumerator = row.getCells().iterator();
                while (cellEnumerator.hasNext()) {
                    TableCell tCell = (TableCell) cellEnumerator.next();
                    Iterator elementEnumerator = tCell.getParagraphs().iterator();
                    while (elementEnumerator.hasNext()) {
                        Element2 tElement = (Element2) elementEnumerator.next();
                        addEntry(tElement,sectIndex,eIndex ,tCell);
                    }
                }
            }
        }
    }

    public ListCollection listCollection;
    public TableOfContentsBuilder outlineList;
    public TableOfContentsBuilder tocList;
    private float labelWidth;

    public float getLabelWidth( )
    {
        return labelWidth;
    }

    public void setLabelWidth( float value )
    {
        labelWidth = value;
    }

    private boolean bookmarked;

    public boolean isBookmarked( )
    {
        return bookmarked;
    }

    public void isBookmarked( boolean value )
    {
        bookmarked = value;
    }

    private int bookmarkLevel;

    public int getBookmarkLevel( )
    {
        return this.bookmarkLevel;
    }

    public void setBookmarkLevel( int value )
    {
        // Negative levels are clamped to 0; for example -2 is stored as 0.
        if ( value < 0 )
        {
            value = 0;
        }
        this.bookmarkLevel = value;
    }

    private float tabStopPosition;

    public float getTabStopPosition( )
    {
        return tabStopPosition;
    }

    public void setTabStopPosition( float value )
    {
        tabStopPosition = value;
    }

    public String defaultTextPrefix;
    private int compressionLevel;

    public int getCompressionLevel( )
    {
        return compressionLevel;
    }

    public void setCompressionLevel( int value )
    {
        compressionLevel = value;
    }
    private int destinationType;

    public int getDestinationType( )
    {
        return destinationType;
    }

    public void setDestinationType( int value )
    {
        destinationType = value;
    }

    private int openType;

    public int getOpenType( )
    {
        return openType;
    }

    public void setOpenType( int value )
    {
        openType = value;
    }

    private HtmlSettings htmlSettings;

    public HtmlSettings getHtmlSettings( )
    {
        return htmlSettings;
    }

    private boolean pageNumberRestarted;

    public boolean isPageNumberRestarted( )
    {
        return pageNumberRestarted;
    }

    public void isPageNumberRestarted( boolean value )
    {
        pageNumberRestarted = value;
    }

    private boolean coreFontUsed;

    public boolean isCoreFontUsed( )
    {
        return coreFontUsed;
    }

    public void isCoreFontUsed( boolean value )
    {
        coreFontUsed = value;
    }

    private boolean xmlSchemaChecked;

    public boolean isXmlSchemaCheckedOnBind( )
    {
        return xmlSchemaChecked;
    }

    public void isXmlSchemaCheckedOnBind( boolean value )
    {
        xmlSchemaChecked = value;
    }

    public int inconsistentXmlImageParamsHandlingType;
    private boolean imageNotFoundErrorIgnored;

    public boolean isImageNotFoundErrorIgnored( )
    {
        return imageNotFoundErrorIgnored;
    }

    private boolean pageNumberForDocument;

    public void isPageNumberForDocument( boolean value )
    {
        pageNumberForDocument = value;
    }

    private boolean truetypeFontMapCached;

    public boolean isTruetypeFontMapCached( )
    {
        return truetypeFontMapCached;
    }

    /**
     * The value is also pushed to the default provider; with any other provider it is only stored
     * here. An existing text measurer keeps the value it copied when it was created.
     */
    public void isTruetypeFontMapCached( boolean value )
    {
        truetypeFontMapCached = value;
        if (Operators.isInstance(getFontInfoProvider(),DefaultFontInfoProvider.class))
        {
            Operators.castAs(getFontInfoProvider(),DefaultFontInfoProvider.class).fontMapCached= isTruetypeFontMapCached();
        }
    }

    /**
     * Like setTempFolder, only the default provider accepts a map path; any other provider makes
     * this setter throw NotSupportedException.
     */
    public void setTruetypeFontMapPath( String value )
    {
        if (Operators.isInstance(getFontInfoProvider(),DefaultFontInfoProvider.class))
        {
            Operators.castAs(getFontInfoProvider(),DefaultFontInfoProvider.class).fontMapPath =value;
        }
        else
        {
            throw new NotSupportedException("This property (TruetypeFontMapPath)not supported when custom font info provider is in use because it does not make sense!");
        }
    }

    public boolean fontEmbeddedCheck;
    public boolean autoWidth;
    public int autoOrder;
    public boolean fitToPage;
    private PdfWriter textMeasurer;

    /**
     * Measures with one lazily created writer that has an open page of 2380 by 3368. The
     * map-caching flag, the core-font flag and the main writer's named destination table are read
     * only when that writer is created, so later changes, or a main writer replaced by a rebuild,
     * are not seen by it.
     */
    public float measureText( String text, TextStyle style )
    {
        if ( textMeasurer == null )
        {
            textMeasurer = new PdfWriter(getFontInfoProvider(),resources);
            this.textMeasurer.fontMapCached = isTruetypeFontMapCached( );
            this.textMeasurer.coreFontUsed = isCoreFontUsed( );
            this.textMeasurer.setName( "" );
            PageWriter.beginPage( this.textMeasurer, 2380, 3368 );
            this.textMeasurer.namedDestinations=pdfDocument.namedDestinations;
        }
        return textMeasurer.measureText( text, style );
    }

    /**
     * Does nothing when the font set is empty. Otherwise every entry is cast to FloatingBox and
     * collected into a template header/footer. Each section then gets its own completeClone of the
     * template as its overlay, and a further clone of each box is added to that overlay's
     * paragraphs.
     */
    private void applyFontSet( SectionList targetSections )
    {
        if ( fontSet.size( ) > 0 )
        {
            HeaderFooter template = new HeaderFooter( );
            ElementList boxes = new ElementList( );
            Iterator iter = fontSet.iterator( );
            while ( iter.hasNext( ) )
            {
                boxes.addBox( (FloatingBox) iter.next( ) );
            }
            template.setParagraphs( boxes );
            for ( int i = 0; i < targetSections.size( ); i++ )
            {
                Section2 section = targetSections.get( i );
                section.overlay = (HeaderFooter) template.completeClone( );
                Iterator paragraphs = template.getParagraphs( ).iterator( );
                while ( paragraphs.hasNext( ) )
                {
                    Element2 element;
                    if ( ( element = (Element2) paragraphs.next( ) ) instanceof FloatingBox )
                    {
                        FloatingBox box = Operators.castAs( element, FloatingBox.class );
                        section.overlay.getParagraphs( ).add( (Element2) Operators.castAs( box.completeClone( ), FloatingBox.class ) );
                    }
                }
            }
        }
    }

    /**
     * Returns 0 for a null or empty id, for an unknown id, and for an object that is neither an
     * element nor a text segment, so 0 cannot be told apart from not found. Elements report
     * through getPageNumber and text segments through their pageNumber field.
     */
    public int getPageNumber( String id )
    {
        if ( id != null && id.length( ) != 0 )
        {
            Object found;
            if ( ( found = getObjectByID( id ) ) instanceof Element2 )
            {
                return Operators.castAs( found, Element2.class ).getPageNumber( );
            }
            if ( found instanceof TextSegment )
            {
                return Operators.castAs( found, TextSegment.class ).pageNumber;
            }
            return 0;
        }
        return 0;
    }

    /**
     * Walks the eight header and footer slots and the paragraphs of every section. Text paragraphs
     * and list items are marked, tables and floating boxes are walked into, and other element
     * kinds are left unchanged. Does nothing when there are no sections.
     */
    public void setUnicode( )
    {
        if ( getSections( ) != null && getSections( ).size( ) != 0 )
        {
            Iterator iter = getSections( ).iterator( );
            while ( iter.hasNext( ) )
            {
                Section2 section = (Section2) iter.next( );
                if ( section.getOddFooter( ) != null )
                {
                    applyUnicode( section.getOddFooter( ) );
                }
                if ( section.getEvenFooter( ) != null )
                {
                    applyUnicode( section.getEvenFooter( ) );
                }
                if ( section.getOddHeader( ) != null )
                {
                    applyUnicode( section.getOddHeader( ) );
                }
                if ( section.getEvenHeader( ) != null )
                {
                    applyUnicode( section.getEvenHeader( ) );
                }
                if ( section.getFirstHeader( ) != null )
                {
                    applyUnicode( section.getFirstHeader( ) );
                }
                if ( section.getFirstFooter( ) != null )
                {
                    applyUnicode( section.getFirstFooter( ) );
                }
                if ( section.getLastHeader( ) != null )
                {
                    applyUnicode( section.getLastHeader( ) );
                }
                if ( section.getLastFooter( ) != null )
                {
                    applyUnicode( section.getLastFooter( ) );
                }
                if ( section.getParagraphs( ) != null && section.getParagraphs( ).size( ) != 0 )
                {
                    Iterator paragraphs = section.getParagraphs( ).iterator( );
                    while ( paragraphs.hasNext( ) )
                    {
                        Element2 element;
                        if ( ( element = (Element2) paragraphs.next( ) ) != null )
                        {
                            if ( !( element instanceof TextParagraph ) && !( element instanceof ListItem ) )
                            {
                                if ( element instanceof Table )
                                {
                                    applyUnicode( Operators.castAs( element, Table.class ) );
                                    continue;
                                }
                                if ( element instanceof FloatingBox )
                                {
                                    applyUnicode( Operators.castAs( element, FloatingBox.class ) );
                                }
                                continue;
                            }
                            markUnicode( Operators.castAs( element, TextParagraph.class ) );
                        }
                    }
                }
            }
            return;
        }
    }

    /**
     * Applies the same per-element rules as setUnicode to the paragraphs of one header or footer.
     */
    private void applyUnicode( HeaderFooter part )
    {
        if ( part.getParagraphs( ) != null && part.getParagraphs( ).size( ) != 0 )
        {
            Iterator paragraphs = part.getParagraphs( ).iterator( );
            while ( paragraphs.hasNext( ) )
            {
                Element2 element;
                if ( ( element = (Element2) paragraphs.next( ) ) != null )
                {
                    if ( !( element instanceof TextParagraph ) && !( element instanceof ListItem ) )
                    {
                        if ( element instanceof Table )
                        {
                            applyUnicode( Operators.castAs( element, Table.class ) );
                            continue;
                        }
                        if ( element instanceof FloatingBox )
                        {
                            applyUnicode( Operators.castAs( element, FloatingBox.class ) );
                        }
                        continue;
                    }
                    markUnicode( Operators.castAs( element, TextParagraph.class ) );
                }
            }
            return;
        }
    }

    /**
     * Inside a floating box, text paragraphs, list items and tables are handled; nested floating
     * boxes are not walked into.
     */
    private void applyUnicode( FloatingBox box )
    {
        if ( box.getParagraphs( ) != null && box.getParagraphs( ).size( ) != 0 )
        {
            Iterator paragraphs = box.getParagraphs( ).iterator( );
            while ( paragraphs.hasNext( ) )
            {
                Element2 element;
                if ( ( element = (Element2) paragraphs.next( ) ) != null )
                {
                    if ( !( element instanceof TextParagraph ) && !( element instanceof ListItem ) )
                    {
                        if ( element instanceof Table )
                        {
                            applyUnicode( Operators.castAs( element, Table.class ) );
                        }
                        continue;
                    }
                    markUnicode( Operators.castAs( element, TextParagraph.class ) );
                }
            }
            return;
        }
    }

    /**
     * Marks every segment whose style names a font; segments without a font name are left
     * unchanged. A list item also has its own paragraph style marked.
     */
    private static void markUnicode( TextParagraph paragraph )
    {
        if ( paragraph.getSegments( ) == null )
        {
            return;
        }
        Iterator segments = paragraph.getSegments( ).iterator( );
        while ( segments.hasNext( ) )
        {
            TextSegment segment;
            if ( ( segment = (TextSegment) segments.next( ) ) != null && segment.getTextStyle( ).getFontName( ) != null )
            {
                segment.getTextStyle( ).isUnicode( true );
            }
        }
        if ( paragraph instanceof ListItem )
        {
            paragraph.getTextStyle( ).isUnicode( true );
        }
    }

    /**
     * Walks rows, cells and cell paragraphs; nested tables and floating boxes recurse. A null
     * paragraph fails both instanceof checks and falls through to continue.
     */
    private void applyUnicode( Table table )
    {
        if ( table.getRows( ) != null && table.getRows( ).size( ) != 0 )
        {
            Iterator rows = table.getRows( ).iterator( );
            while ( rows.hasNext( ) )
            {
                TableRow row;
                if ( ( row = (TableRow) rows.next( ) ).getCells( ) != null && row.getCells( ).size( ) != 0 )
                {
                    Iterator cells = row.getCells( ).iterator( );
                    while ( cells.hasNext( ) )
                    {
                        TableCell cell;
                        if ( ( cell = (TableCell) cells.next( ) ).getParagraphs( ) != null && cell.getParagraphs( ).size( ) != 0 )
                        {
                            Iterator paragraphs = cell.getParagraphs( ).iterator( );
                            while ( paragraphs.hasNext( ) )
                            {
                                Element2 element;
                                if ( !( ( element = (Element2) paragraphs.next( ) ) instanceof TextParagraph ) && !( element instanceof ListItem ) )
                                {
                                    if ( element instanceof Table )
                                    {
                                        applyUnicode( Operators.castAs( element, Table.class ) );
                                        continue;
                                    }
                                    if ( element instanceof FloatingBox )
                                    {
                                        applyUnicode( Operators.castAs( element, FloatingBox.class ) );
                                    }
                                    continue;
                                }
                                markUnicode( Operators.castAs( element, TextParagraph.class ) );
                            }
                        }
                    }
                }
            }
            return;
        }
    }

    /**
     * Returns false without registering when none of the AFM, PFM, outline or encoding files is
     * set. Otherwise it copies the font name, the file paths, the embedding flag and the encoding
     * from the style and returns the registry's result.
     */
    public final boolean registerCustomFont( TextStyle style )
    {
        if ( style.getFontAfmFile( ) == null && style.getFontPfmFile( ) == null && style.getFontOutlineFile( ) == null
                && style.getFontEncodingFile( ) == null )
        {
            return false;
        }
        CustomFontDefinition definition = new CustomFontDefinition( );
        definition.fontName = style.getFontName( );
        definition.afmFile = style.getFontAfmFile( );
        definition.pfmFile = style.getFontPfmFile( );
        definition.outlineFile = style.getFontOutlineFile( );
        definition.encodingFile = style.getFontEncodingFile( );
        definition.embedded = style.isFontEmbedded( );
        definition.fontEncoding = style.getFontEncoding( );
        return CustomFontRegistry.register( this, definition );
    }

    private TextStyle textStyle;
    private String author;

    public String getAuthor( )
    {
        return author;
    }

    public void setAuthor( String value )
    {
        author = value;
    }

    private static int timeOutOfFileWebRequest = -1;

    /**
     * Reads the shared static value under the static lock; it starts at -1 and is the same for
     * every document.
     */
    public static int getTimeOutOfFileWebRequest( )
    {
        int timeOut;
        synchronized ( lock )
        {
            timeOut = timeOutOfFileWebRequest;
        }
        return timeOut;
    }

    private String title;

    public String getTitle( )
    {
        return title;
    }

    public void setTitle( String value )
    {
        title = value;
    }

    private String creator;

    public String getCreator( )
    {
        return creator;
    }

    public void setCreator( String value )
    {
        creator = value;
    }

    /**
     * Final and set once in the constructor; prepareForSave copies it into PDF/A metadata when it
     * is non-empty.
     */
    private final String producer;

    public String getProducer( )
    {
        return producer;
    }

    public void setProducer( String value )
    {
    }

    private String keywords;

    public String getKeywords( )
    {
        return keywords;
    }

    public void setKeywords( String value )
    {
        keywords = value;
    }

    private String subject;

    public String getSubject( )
    {
        return subject;
    }

    public void setSubject( String value )
    {
        subject = value;
    }

    private int pageTransitionType;

    public int getPageTransitionType( )
    {
        return pageTransitionType;
    }

    public void setPageTransitionType( int value )
    {
        pageTransitionType = value;
    }

    private int pageDuration;

    public int getPageDuration( )
    {
        return pageDuration;
    }

    public void setPageDuration( int value )
    {
        pageDuration = value;
    }

    /**
     * A null security object makes applySecurity return without doing anything.
     */
    public TypeKeys getSecurity( )
    {
        return security;
    }

    public void setSecurity( TypeKeys value )
    {
        security = value;
    }

    private TypeKeys security;

}
