/*
 * Reads and builds a marked-content artifact, such as a header, footer, watermark or background,
 * drawn on a PDF page through a form XObject. One constructor parses existing page operations and
 * recovers position, rotation, opacity, font and fill colour from them; the other starts from
 * numeric type and subtype codes plus a fresh GUID tag. When the contents are built, the property
 * dictionary is filled first and then wrapped as BDC, q, optional gs, cm, Do, Q, EMC. The form
 * comes from text lines, an image stream or another page, and the cm matrix from an explicit
 * offset or from alignment and margins. Building needs an annotation with a page and a render
 * context whose document is set.
 */
package com.belvovio.comparison.internal.vendor.pdf.pd;

import com.belvovio.comparison.internal.pdf.annotation2.AppearanceOperation.BeginMarkedContent;
import com.belvovio.comparison.internal.pdf.annotation2.AppearanceOperation.BeginText;
import com.belvovio.comparison.internal.pdf.annotation2.AppearanceOperation.CloseOperator;
import com.belvovio.comparison.internal.pdf.annotation2.AppearanceOperation.EndMarkedContent;
import com.belvovio.comparison.internal.pdf.annotation2.AppearanceOperation.EndTextOperation;
import com.belvovio.comparison.internal.pdf.annotation2.AppearanceOperation.MoveTextOperation;
import com.belvovio.comparison.internal.pdf.annotation2.AppearanceOperation.RestoreGraphicsState;
import com.belvovio.comparison.internal.pdf.annotation2.AppearanceOperation.SaveGraphicsState;
import com.belvovio.comparison.internal.pdf.annotation2.AppearanceOperation.SetFillColor;
import com.belvovio.comparison.internal.pdf.annotation2.AppearanceOperation.SetFontOperation;
import com.belvovio.comparison.internal.pdf.annotation2.AppearanceOperation.SetGraphicsStateOperation;
import com.belvovio.comparison.internal.pdf.annotation2.AppearanceOperation.TransformOperation;
import com.belvovio.comparison.internal.pdf.annotation2.AppearanceOperation.XObjectOperation;
import com.belvovio.comparison.internal.pd.document.TextSettings;
import com.belvovio.comparison.internal.vendor.pdf.pd.engine.collections.ArrayList2;
import com.belvovio.comparison.internal.vendor.pdf.pd.engine.collections.FieldMap;
import com.belvovio.comparison.internal.vendor.pdf.pd.engine.collections.KeyValuePair;
import com.belvovio.comparison.internal.vendor.pdf.pd.engine.content.TextOperand;
import com.belvovio.comparison.internal.vendor.pdf.pd.engine.dotnet.system.Disposable;
import com.belvovio.comparison.internal.vendor.pdf.pd.engine.dotnet.system.EnumBase;
import com.belvovio.comparison.internal.vendor.pdf.pd.engine.dotnet.system.EnumUtils;
import com.belvovio.comparison.internal.vendor.pdf.pd.engine.dotnet.system.Guid;
import com.belvovio.comparison.internal.vendor.pdf.pd.engine.dotnet.system.IntegerUtils;
import com.belvovio.comparison.internal.vendor.pdf.pd.engine.dotnet.system.StringUtils;
import com.belvovio.comparison.internal.vendor.pdf.pd.engine.fonts.Font;
import com.belvovio.comparison.internal.vendor.pdf.pd.engine.io.FileSpec;
import com.belvovio.comparison.internal.vendor.pdf.pd.engine.objects.PdfArray;
import com.belvovio.comparison.internal.vendor.pdf.pd.engine.objects.PdfDictionary;
import com.belvovio.comparison.internal.vendor.pdf.pd.engine.objects.PdfDictionaryCopy;
import com.belvovio.comparison.internal.vendor.pdf.pd.engine.objects.PdfDocumentRef;
import com.belvovio.comparison.internal.vendor.pdf.pd.engine.objects.PdfFieldList;
import com.belvovio.comparison.internal.vendor.pdf.pd.engine.objects.PdfFontRef;
import com.belvovio.comparison.internal.vendor.pdf.pd.engine.objects.PdfNameValue;
import com.belvovio.comparison.internal.vendor.pdf.pd.engine.objects.PdfNumberValue;
import com.belvovio.comparison.internal.vendor.pdf.pd.engine.objects.PdfStringValue;
import com.belvovio.comparison.internal.vendor.pdf.pd.engine.objects.PdfWidgetRef;
import com.belvovio.comparison.internal.vendor.pdf.pd.engine.text.FontResolver;
import com.belvovio.comparison.internal.vendor.pdf.pd.engine.utils.CssUtils;

import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

/**
 * Artifact class that draws an artifact on a page of a PDF document.
 * Artifacts add information to a PDF document that is not part of the document itself, but still may be useful to users.
 */
public class Artifact implements Disposable {

    private static final Logger logger = Logger.getLogger(Artifact.class.getName());

    static {
        // Records are not forwarded to parent handlers, so unless a handler is attached to this
        // logger directly, nothing it logs reaches the root console output.
        logger.setUseParentHandlers(false);
    }

    /*
     * Margins for an artifact position.
     * Used only if no offset is set.
     */
    /**
     * Margin subtracted from the page height for top vertical alignment.
     */
    double marginBottom = 0.0;
    /**
     * Margin used for bottom and center vertical alignment.
     */
    double marginTop = 0.0;
    /**
     * Returns the left margin value of an artifact.
     */
    protected double marginLeft = 0.0;
    /**
     * Returns the right margin value of an artifact.
     */
    protected double marginRight = 0.0;
    /**
     * Returns the value of an artifact's horizontal alignment.
     */
    int horizontalAlign;

    /**
     * Returns the value of an artifact's vertical alignment.
     */
    protected int verticalAlign;

    private boolean typeSet = false;

    private boolean subtypeSet = false;

    /*
     * Raw artifact type string.
     * <p>Presence of this string instead of {@link ArtifactType} means
     * that artifact has custom values written explicitly into structure tree.</p>
     */
    private String customType;

    /*
     * Raw artifact subtype string.
     * <p>Presence of this string instead of {@link ArtifactSubtype} means
     * that artifact has custom values written explicitly into structure tree.</p>
     */
    private String customSubtype;

    /**
     * Cached operation list; it stays null until getOrBuildContents or buildContents fills it, and
     * buildContents replaces it on every call.
     */
    private ArrayList2<AppearanceOperation> contents;
    /**
     * Property dictionary attached to the BeginMarkedContent operator; it carries Type, Subtype,
     * the tag, optional custom data and, for backgrounds, a BBox.
     */
    PdfDictionary resources;
    ArtifactCollection annotation;
    /**
     * When set and no form name is known yet, buildFormContents turns these text settings into a
     * text form.
     */
    private TextSettings textSource;
    /*
     * Artifact position can be set either by offset or by horizontal/vertical alignments.
     *  Offset overrides alignment;
     */
    private Point2 offset;
    /**
     * Rotation in radians, recovered in readContents and fed to Matrix.rotation in buildMatrix.
     */
    private  double rotation;
    private FileSpec formStream;
    /**
     * Decides whether dispose closes formStream; the reference is cleared either way.
     */
    private boolean ownsStream = false;
    /**
     * Page whose content is copied into a form by buildDataForm.
     */
    private PdfPage dataSource;
    private Matrix matrix = new Matrix();
    /**
     * Per-render state: the cached page whose resources and forms are read and extended, and the
     * base matrix that transforms are combined with.
     */
    static class RenderContext {
        CachedPage document = null;
        String name = null;
        Matrix baseMatrix = null;
        RenderContext( CachedPage document, Matrix baseMatrix, String name)
        {
            this.document = document;
            this.name = name;
            this.baseMatrix = baseMatrix;
        }
        RenderContext()
        {}
    }
    private RenderContext context = null;
    /**
     * These operations are captured by readContents from parsed contents and stay null for a newly
     * created artifact.
     */
    TransformOperation matrixOp = null;
    XObjectOperation xobjectOp = null;
    SetFontOperation fontOp = null;
    SetFillColor textOp = null;
    SetGraphicsStateOperation gsOp = null;
    /**
     * Values from 0 up to but not including 1 make buildOpacityState emit a graphics state; the
     * default 1.0 emits none.
     */
    double opacity = 1.0f;
    /**
     * Name of the form XObject drawn by Do; when already set, buildFormContents reuses it instead
     * of creating a new form.
     */
    private String formName = null;
    /**
     * Extra key/value pairs written as string values into a nested custom-data dictionary by
     * buildContents.
     */
    FieldMap<String, String> extraEntries = null;
    /**
     * Identifier stored under tagKey; the parsing constructor reads it from resources, the
     * creating constructor sets a new GUID.
     */
    String tagValue = null;
    /**
     * Key of the nested dictionary that holds extraEntries inside the property dictionary.
     */
    private static String customDataKey = "AsposeCustomData";
    static String tagKey = "AsposeTag";



    /**
     * Wraps an artifact already present on a page; context.document must be set because
     * readContents looks up the page's graphics states and forms.
     */
    public Artifact( ArtifactCollection annotation, RenderContext context,
                     ArrayList2<AppearanceOperation> contents, PdfDictionary resources)
    {
        this.contents = contents;
        this.annotation = annotation;
        this.context = context;
        this.resources = resources;
        // A tag already present in the property dictionary is kept, so rebuilding the artifact
        // writes the same identifier back.
        if ( this.resources.containsKey( tagKey ) ) {
            tagValue = this.resources.get(tagKey ).asString().getText();
        }
        readContents();
    }

    /**
     * Scans the operations once; a later operation of the same kind overwrites what an earlier one
     * stored.
     */
    private void readContents() {
        for (AppearanceOperation op : getContents_Rename_Namesake() ) {
            if ( op instanceof TransformOperation) {
                matrixOp = CssUtils.castTo(op, TransformOperation.class);
                matrix = matrixOp.getMatrix();
                if ( matrix != null ) {
                    // Rotation is the angle of the transformed x axis, atan2(b, a); for a = 0, b =
                    // 1 it is pi/2. It reads getBaseMatrix, which combines context.baseMatrix with
                    // the transform just captured.
                    rotation = Math.atan2(getBaseMatrix().getB(), getBaseMatrix().getA());
                    offset = new Point2( getBaseMatrix().getE(), getBaseMatrix().getF() );
                }
            }
            else if ( op instanceof SetGraphicsStateOperation) {
                gsOp = CssUtils.castTo(op, SetGraphicsStateOperation.class);
                String name = gsOp.getName();

                // Opacity is taken from the nonstroking alpha ca of the named entry in the page's
                // ExtGState dictionary; a missing dictionary, name or ca leaves the default 1.0.
                if ( context.document.getResources().containsKey( "ExtGState" ) )
                {
                    PdfDictionary graphicsStates = context.document.getResources().get( "ExtGState" ).asDictionary();

                    if ( graphicsStates.containsKey( name ) ) {
                        PdfDictionary gs = graphicsStates.get( name ).asDictionary();
                        if ( gs != null && gs.containsKey( "ca" ) ) {
                            opacity = gs.get( "ca" ).asNumber().toDouble();
                        }
                    }
                }
            }
            else if ( op instanceof XObjectOperation ) {
                xobjectOp = CssUtils.castTo(op, XObjectOperation.class);
                formName = xobjectOp.getName();

                // Only forms the page knows are inspected; inside them the last Tf and the last
                // fill colour found are kept.
                if ( context.document.getForms().hasForm( formName ) ) {
                    for (AppearanceOperation op2 : context.document.getForms().getForm( formName ).getContents() ) {
                        if ( op2 instanceof SetFontOperation )
                            fontOp = CssUtils.castTo(op2, SetFontOperation.class);
                        else if ( op2 instanceof SetFillColor )
                            textOp = CssUtils.castTo(op2, SetFillColor.class);
                    }
                }
            }
        }
    }
    /**
     *Initializes a new instance of the {@link Artifact} class.
     *@param type artifact type.
     *@param subtype artifact subtype.
     */
    public Artifact( int type, int subtype)
    {
        // Both codes are turned into their registered names, so the artifact works with the custom
        // type strings from here on.
        setType( type );
        setSubtype( subtype );
        tagValue = Guid.newGuid().toString();
        // The empty context has no document or base matrix; setDocument and buildMatrix fill them
        // before building.
        context = new RenderContext();
    }

    /**
     * Raw artifact type string.
     * <p>Presence of this string instead of {@link ArtifactType} means
     * that artifact has custom values written explicitly into structure tree.</p>
     */
    public String getCustomType() {
        // Filled lazily from the Type name in resources only while no value has been set; an
        // explicitly set string wins. getResources may create an empty dictionary here once the
        // annotation has a page.
        if ( (this.customType == null) && (getResources() != null) ) {
            if ( getResources().containsKey( "Type" ) && ( getResources().get( "Type" ).asName() != null ) )
                this.customType = getResources().get( "Type" ).asName().toString();
        }
        return this.customType;
    }
    public void setCustomType( String customType ) {
        this.customType = customType;
    }
    /**
     * Raw artifact subtype string.
     * <p>Presence of this string instead of {@link ArtifactSubtype} means
     * that artifact has custom values written explicitly into structure tree.</p>
     */
    public String getCustomSubtype() {
        // Same lazy rule as getCustomType, reading the Subtype name instead.
        if ( (this.customSubtype == null) && (getResources() != null) ) {
            if ( getResources().containsKey( "Subtype" ) && ( getResources().get( "Subtype" ).asName() != null ) )
                this.customSubtype = getResources().get( "Subtype" ).asName().toString();
        }
        return this.customSubtype;
    }
    public void setCustomSubtype( String customSubtype ) {
        this.customSubtype = customSubtype;
    }
    /**
     *  Sets the artifact type.
     */
    public void setType( int type ) {

        // The code is looked up in the ArtifactType registrations, so 2 becomes "Page" and 4
        // becomes "Undefined".
        setCustomType(EnumUtils.getName(ArtifactType .class, type));
    }

    /**
     *  Returns an artifact subtype.
     */
    public int getSubtype() {

        // Values as registered in ArtifactSubtype
        int result = 4;
        // The result is derived from the subtype string, not stored separately: "Watermark" gives
        // 2, while a null or unrecognised string gives 4.
        String customSubtype = this.getCustomSubtype();
        if ( "Header".equals( customSubtype ) )
            result = 0;
        else if ( "Footer".equals( customSubtype ) )
            result = 1;
        else if ( "Watermark".equals( customSubtype ) )
            result = 2;
        else if ( "Background".equals( customSubtype ) )
            result = 3;
        return result;
    }
    public void setSubtype( int subtype ) {
        // The code is stored as its ArtifactSubtype name, so 3 becomes "Background".
        setCustomSubtype( EnumUtils.getName(ArtifactSubtype.class, subtype ));
    }

    /**
     * Builds the contents on first use only; later calls return the cached list until
     * buildContents runs again.
     */
    ArrayList2<AppearanceOperation> getOrBuildContents() {
        if ( contents == null )
            contents = buildContents();
        return contents;
    }
    /**
     * Returns the contents of an artifact.
     */
    public List<AppearanceOperation> getContents_Rename_Namesake() {
        // Reading contents triggers a build when none exist yet, which needs the annotation, its
        // page and the context document.
        return ArrayList2.asList(getOrBuildContents());
    }

    /**
     * With no transform captured, the context base matrix is returned unchanged, which is null for
     * a newly created artifact until buildMatrix sets it.
     */
    Matrix getBaseMatrix() {
        Matrix base = context.baseMatrix;
        if ( matrixOp != null ) {
            base = context.baseMatrix.multiply( matrixOp.getMatrix() );
        }

        return base;
    }
    /**
     * Scale is the length of the transformed x unit vector, sqrt(a*a + b*b); for a = 0.6, b = 0.8
     * it is 1.0 and for a = 2, b = 0 it is 2.0. With no base matrix it is 1.0.
     */
    private double getScale() {
        if ( getBaseMatrix() != null ) {
            return Math.sqrt(getBaseMatrix().getA() *getBaseMatrix().getA() +getBaseMatrix().getB() *getBaseMatrix().getB());
        }
        return 1.0;
    }
    ArtifactCollection getAnnotation() { return annotation; }
    void setAnnotation( ArtifactCollection annotation ) {
        this.annotation = annotation;
    }
    void setDocument( CachedPage document ) {
        context.document = document;
    }
    /**
     * Created lazily as an empty dictionary once the annotation has a page; before that it stays
     * null.
     */
    PdfDictionary getResources() {
        if ( (resources == null) && (getAnnotation() != null ) && ( getAnnotation().getPage() != null) )
            resources = new PdfDictionaryCopy( (PdfDocumentRef) CssUtils.castTo(getAnnotation().getPage().document, PdfDocumentRef.class));
        return resources;
    }
    /**
     * Properties are written before the BeginMarkedContent operator is created, so the operator
     * carries the updated dictionary. Every call builds a fresh list and replaces the cache, and
     * buildFormContents may add a new form when no form name is known.
     */
    ArrayList2<AppearanceOperation> buildContents() {

        ArrayList2<AppearanceOperation> ops = new ArrayList2<AppearanceOperation>();

        getResources().put("Type", new PdfNameValue( getCustomType() ) );
        getResources().put("Subtype", new PdfNameValue( getCustomSubtype() ) );
        // Custom data is written only when at least one extra entry exists; every value is stored
        // as a PDF string under its key.
        if ( (extraEntries != null) && (extraEntries.size() > 0) ) {
            PdfDictionary dict = new PdfDictionaryCopy( (PdfDocumentRef) CssUtils.castTo(annotation.getPage().document, PdfDocumentRef.class));
            for (Iterator iterator = extraEntries.iterator(); iterator.hasNext(); ) {
                KeyValuePair entry = (KeyValuePair) iterator.next();
                dict.put((String) entry.getKey(), new PdfStringValue( (PdfDocumentRef)
                        CssUtils.castTo(annotation.getPage().document, PdfDocumentRef.class), (String) entry.getValue() ));
            }
            getResources().put(customDataKey, dict );

            // Background subtype
            if (getSubtype() == 3 ) {
                PdfArray bbox = new PdfFieldList((PdfDocumentRef) CssUtils.castTo(annotation.getPage().document, PdfDocumentRef.class));
                bbox.add( new PdfNumberValue(0.0 ) );
                bbox.add( new PdfNumberValue(0.0 ) );
                bbox.add( new PdfNumberValue( annotation.getPage().getRect().getWidth() ) );
                bbox.add( new PdfNumberValue( annotation.getPage().getRect().getHeight() ) );
                getResources().put("BBox", bbox );
            }
        }
        // The tag is written into the properties so the artifact can be matched again when the
        // page is read back.
        if ( tagValue != null )
            getResources().put( tagKey,
                    new PdfStringValue( (PdfDocumentRef) CssUtils.castTo( annotation.getPage().document, PdfDocumentRef.class), tagValue ) );
        ops.addItem( new BeginMarkedContent( "Artifact", getResources() ) );

        // The q/Q pair keeps the opacity state and the cm transform from affecting drawing that
        // follows the artifact.
        ops.addItem( new SaveGraphicsState() );
        ops.addRange( buildOpacityState() );
        ops.addRange( buildFormContents());
        ops.addItem( new RestoreGraphicsState() );
        ops.addItem( new EndMarkedContent() );
        contents = ops;
        return ops;
    }

    /**
     * With no form name yet, each configured source builds a form in turn and the last assignment
     * wins, so a data page overrides a stream, which overrides text. With none configured, Do is
     * emitted with a null name.
     */
    ArrayList2<AppearanceOperation> buildFormContents() {
        ArrayList2<AppearanceOperation> ops = new ArrayList2<AppearanceOperation>();
        if ( formName == null ) {
            if (textSource != null)
                formName = buildTextForm();
            if (formStream != null)
                formName = buildStreamForm();
            if (dataSource != null)
                formName = buildDataForm();
        }
        Matrix matrix = buildMatrix();
        ops.addItem( new TransformOperation( matrix ) );
        ops.addItem( new XObjectOperation( formName ) );
        return ops;
    }

    /**
     * The form is rotated, scaled uniformly and translated to the offset in page-rectangle
     * coordinates, then premultiplied by the inverse page transform. Example: rotation 0, scale 1,
     * offset (100, 50) and an identity page transform give [1 0 0 1 100 50]. Scale is read before
     * context.baseMatrix is replaced, so it reflects the previous base matrix.
     */
    private Matrix buildMatrix() {
        Matrix matrix = Matrix.rotation( rotation );

        matrix.setA( matrix.getA() * getScale()) ;
        matrix.setB( matrix.getB() * getScale()) ;
        matrix.setC( matrix.getC() * getScale()) ;
        matrix.setD( matrix.getD() * getScale()) ;

        Point2 offset = computeOffset();
        if ( offset != null ) {
            matrix.setE( offset.getX() );
            matrix.setF( offset.getY() );
        }
        context.baseMatrix = annotation.getPage().getTransformMatrix();
        return context.baseMatrix.inverse().multiply(matrix );
    }

    /**
     * With no form or no BBox the box is all zeros, so alignment then places a point rather than a
     * box.
     */
    private Rectangle2 getFormBox() {
        Rectangle2 box = null;
        if ( formName != null ){
            box = context.document.getForms().getForm( formName ).getBBox();
        }
        if ( box == null ) {
            box = new Rectangle2( 0.0, 0.0, 0.0, 0.0 );
        }
        return box;
    }

    /**
     * An explicit offset overrides alignment; alignment codes other than 1 to 3, including the
     * default 0, leave that coordinate at 0.
     */
    private Point2 computeOffset() {
        if ( offset != null )
            return offset;

        Rectangle2 box = getFormBox();
        Rectangle2 pageBox = annotation.getPage().getRect();

        double dx = 0.0;
        double dy = 0.0;

        // 1 = left, 2 = center, 3 = right
        switch ( horizontalAlign ) {
            case 1:
                dx = marginLeft;
                break;
            case 2:
                // Centres within the space between margins: page width 612, margins 36 and 36, box
                // width 200 give (612 - 72 - 200) / 2 + 36 = 206.
                dx = ( pageBox.getWidth() - marginLeft - marginRight - box.getWidth() ) / 2 + marginLeft;
                break;
            case 3:
                // Right alignment puts the box's right edge marginRight from the page edge: 612 -
                // 36 - 200 = 376.
                dx = pageBox.getWidth() - marginRight - box.getWidth();
                break;
        }

        // 1 = top, 2 = center, 3 = bottom
        switch ( verticalAlign )
        {
            case 1:
                // Top alignment puts the box's top marginBottom below the page top: 792 - 36 - 50
                // = 706.
                dy = pageBox.getHeight() - marginBottom - box.getHeight();
                break;
            case 2:
                // Vertical centring mirrors the horizontal case, with marginTop as the lower
                // margin.
                dy = ( pageBox.getHeight() - marginBottom - marginTop - box.getHeight() ) / 2 + marginTop;
                break;
            case 3:
                // Bottom alignment uses marginTop as the distance of the box from the bottom edge.
                dy = marginTop;
                break;
        }

        return new Point2( dx, dy );
    }

    /**
     * Every '#' becomes the page number, so "Page # of #" on page 3 gives "Page 3 of 3"; other
     * characters are copied one by one.
     */
    private String buildText( String text ) {
        String result = StringUtils.EMPTY;
        for (char ch : text.toCharArray()) {

            // '#' is replaced by the page number
            if ( ch == '#' )
                result = StringUtils.concat( result, CssUtils.valueToString( getAnnotation().getPage().getNumber() ) );
            else
                result = StringUtils.concat( result, CssUtils.valueToString( ch ) );
        }
        return result;
    }
    /**
     * Lays the lines out top-down inside one text object: the first move lifts the origin to lines
     * times textHeight and each line then steps down by textHeight before it is shown. Three lines
     * of height 12 start at 36 and land at 24, 12 and 0. The BBox is the widest measured line by
     * the total height, and the new form is registered with the context document.
     */
    private String buildTextForm() {
        XForm form = XForm.create( (PdfDocumentRef) CssUtils.castTo( annotation.getPage().document, PdfDocumentRef.class) );

        form.getContents().append( new BeginText() );

        PdfFontRef fontRef = null;
        Font font = null;
        String fontName = null;
        String lastFontName = null;
        double y = 0.0;
        double maxWidth = 0;

        form.getContents().append( new MoveTextOperation( 0, textSource.getTextHeight() * textSource.getLines().size() ) );
        form.getContents().append( new SetFillColor( textSource.getColor().getValue() ) );

        for(final String str : textSource.getLines()) {
            // One-element arrays act as output parameters for FontResolver, which fills the font
            // reference, font and resource name for the line.
            PdfFontRef[] frA = {fontRef};
            Font[] fA = {font};
            String[] fN = {fontName};
            FontResolver.resolve( buildText( str ), form.getResources().fonts, frA, fA, fN );
            fontRef = frA[0]; font = fA[0]; fontName = fN[0];

            // Tf is emitted only when the resolved font name changes, so consecutive lines in the
            // same font share one font setting.
            if (!StringUtils.areEqual(lastFontName, fontName)) {
                form.getContents().append(new SetFontOperation(fontName, textSource.getFontSize()));
                lastFontName = fontName;
            }
            form.getContents().append( new MoveTextOperation( 0, -textSource.getTextHeight() ) );
            form.getContents().append( new CloseOperator( -1, new TextOperand( fontRef ) ) );

            // The measured width of the shown line widens the BBox when it exceeds the widest line
            // so far.
            double ascent = font.measureWidth(fontRef, textSource.getFontSize());
            if ( maxWidth < ascent ) maxWidth = ascent;
            y += textSource.getTextHeight();
        }
        form.getContents().append( new EndTextOperation() );
        form.setBBox( new Rectangle2( 0, 0, maxWidth, y ) );
        form.setMatrix( new Matrix() );
        context.document.getForms().add( form );
        formName = form.getName();
        return formName;
    }
    /**
     * Places the stream's image in a new form whose BBox is the image size; cm scales the image's
     * unit square to width by height before Do draws it.
     */
    private String buildStreamForm() {
        XForm form = XForm.create( (PdfDocumentRef) CssUtils.castTo( annotation.getPage().document, PdfDocumentRef.class));
        form.getResources().getImages().add( formStream.toInputStream() );
        PdfImage image = form.getResources().getImages().get( form.getResources().getImages().size() );
        form.setMatrix( new Matrix() );
        form.setBBox( new Rectangle2(0,0, image.getWidth(), image.getHeight() ) );
        form.getContents().append( new TransformOperation( image.getWidth(), 0, 0, image.getHeight(), 0, 0 ) );
        form.getContents().append( new XObjectOperation( image.getName() ) );
        context.document.getForms().add( form );
        return form.getName();
    }
    /**
     * Copies the given page into a new form and registers it with the context document.
     */
    private String buildDataForm() {
        XForm form = XForm.fromPage( dataSource, (PdfDocumentRef) CssUtils.castTo( annotation.getPage().document, PdfDocumentRef.class) );
        context.document.getForms().add( form );
        return form.getName();
    }
    /**
     * Emits nothing for opacity 1.0 or values outside 0 to 1. Otherwise it creates an indirect
     * ExtGState with equal stroking CA and nonstroking ca, registers it in the page's ExtGState
     * dictionary, creating that dictionary if absent, and returns one gs operator naming it.
     */
    private ArrayList2<AppearanceOperation> buildOpacityState() {
        ArrayList2<AppearanceOperation> ops = new ArrayList2<>();
        if (opacity >= 0.0 && opacity < 1.0) {

            PdfDictionary gs = new PdfDictionaryCopy( (PdfDocumentRef) CssUtils.castTo( annotation.getPage().document, PdfDocumentRef.class) );
            gs.put( "CA", new PdfNumberValue(opacity ) );
            gs.put( "ca", new PdfNumberValue(opacity) );
            gs.put( "Type", new PdfNameValue("ExtGState") );

            PdfWidgetRef gsRef = new PdfWidgetRef( (PdfDocumentRef) CssUtils.castTo( annotation.getPage().document, PdfDocumentRef.class),
                    CssUtils.castTo( annotation.getPage().document, PdfDocumentRef.class).getObjectTable().nextObjectNumber(), 0, gs );

            PdfDictionary resourceGs = null;
            if (context.document.resourceDictionary.containsKey( "ExtGState" ))
                resourceGs = context.document.resourceDictionary.get( "ExtGState" ).asDictionary();
            else {
                resourceGs = new PdfDictionaryCopy( (PdfDocumentRef) CssUtils.castTo( annotation.getPage().document, PdfDocumentRef.class) );
                context.document.resourceDictionary.put( "ExtGState", resourceGs );
            }
            // Find the first free GS<n> key
            int index = 0;
            String prefix = "GS";
            while (resourceGs.containsKey( prefix + index )) index++;

            String key = StringUtils.concatAll(new String[]{prefix, IntegerUtils.toString(index)});
            resourceGs.put( key, gsRef );
            ops.addItem( new SetGraphicsStateOperation( key ) );
        }

        return ops;
    }

    /**
     * The stream is closed only when this artifact owns it; the reference is dropped in either
     * case.
     */
    @Override
    public void dispose() {
        if ( ownsStream )
            formStream.dispose();
        formStream = null;
    }

    /**
     * Registered integer codes for artifact types, used by setType to turn a code into its name.
     */
    public static final class ArtifactType extends EnumBase {
        static {
            EnumBase.register( new EnumBase.Definition(ArtifactType.class, Integer.class) {
                {
                    addConstant("Pagination", 0L);
                    addConstant("Layout", 1L);
                    addConstant("Page", 2L);
                    addConstant("Background", 3L);
                    addConstant("Undefined", 4L);
                }
            } );
        }

        private ArtifactType() {
        }
    }

    /**
     * The codes here match the literals that getSubtype returns for each name.
     */
    public static final class ArtifactSubtype extends EnumBase {
        static {
            EnumBase.register( new EnumBase.Definition(ArtifactSubtype.class, Integer.class) {
                {
                    addConstant("Header", 0L);
                    addConstant("Footer", 1L);
                    addConstant("Watermark", 2L);
                    addConstant("Background", 3L);
                    addConstant("Undefined", 4L);
                }
            } );
        }

        private ArtifactSubtype() {
        }
    }

    /**
     * An operator list that is not already bracketed gets a save inserted at index 1 and a restore
     * at its end, so its state changes do not leak into the artifact appended after it. The
     * contents are rebuilt on each call.
     */
    void writeTo( OperatorCollection operators )
    {
        if ( !operators.isBracketed() ) {
            operators.insert(1, new SaveGraphicsState() );
            operators.append( new RestoreGraphicsState() );
        }
        operators.add( buildContents() );
    }
}
