/*
 * Models a marked-content artifact on a page (header, footer, watermark, background and so on),
 * either parsed from existing operators or built from text, an image or another page. The parsing
 * constructor runs scanContents, which takes the transformation, opacity and form name from the
 * operator list and the context's resources. The other constructor starts empty, and getOperators
 * later builds the operators through buildContents. Generation runs buildContents, which calls
 * buildOpacityOperators and then buildImageOperators; these create a form XObject, place it with
 * buildMatrix and computePosition, and register resources on the shared context. applyTo then
 * splices the built operators into a page's operator collection, and type and subtype are kept as
 * names with integer views in getType and getSubtype.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.encoding.TextEncoder;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.EncodedString;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineArray;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineHexString;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.IndirectObject;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.fontresources.FontResource;
import com.belvovio.comparison.internal.c.a.pd.internal.fontresources.FontResourceHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.fonts.IFont;
import com.belvovio.comparison.internal.enumsupport.EnumBase;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.pd.internal.operands.TextOperand;
import com.belvovio.comparison.internal.c.a.pd.internal.textextraction.TextSegmenter;
import com.belvovio.comparison.internal.c.a.pd.operators.BDC;
import com.belvovio.comparison.internal.c.a.pd.operators.BT;
import com.belvovio.comparison.internal.c.a.pd.operators.ConcatenateMatrix;
import com.belvovio.comparison.internal.c.a.pd.operators.Do;
import com.belvovio.comparison.internal.c.a.pd.operators.EMC;
import com.belvovio.comparison.internal.c.a.pd.operators.ET;
import com.belvovio.comparison.internal.c.a.pd.operators.GRestore;
import com.belvovio.comparison.internal.c.a.pd.operators.GS;
import com.belvovio.comparison.internal.c.a.pd.operators.GSave;
import com.belvovio.comparison.internal.c.a.pd.operators.MoveTextPosition;
import com.belvovio.comparison.internal.c.a.pd.operators.SelectFont;
import com.belvovio.comparison.internal.c.a.pd.operators.SetRGBColor;
import com.belvovio.comparison.internal.c.a.pd.operators.ShowText;

import java.util.List;
import java.util.ListIterator;
import java.util.logging.Level;
import java.util.logging.Logger;

/// <summary>
/// Represents artifact – non-textual content within a document. This class provides flexible approach in design of background, watermark and page number artifacts.
/// </summary>
public class Artifact implements com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IDisposable {
    /**
     * Integer enum whose registered values 0 to 4 are the indices getType returns and setType
     * converts back to names through EnumNames. The constant names double as the Type strings that
     * buildContents writes into the marked-content properties.
     */
    public static final class ArtifactType extends com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase {
        static {
            EnumBase.register(new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase.EnumBuilder(ArtifactType.class, Integer.class) {
                {
                    addConstant("Pagination", 0L);
                    addConstant("Layout", 1L);
                    addConstant("Page", 2L);
                    addConstant("Background", 3L);
                    addConstant("Undefined", 4L);
                }
            });
        }
        private ArtifactType() {
        }
    }

    /**
     * Subtype counterpart of ArtifactType, mapped the same way by getSubtype and setSubtype. The
     * value 3 (Background) also makes buildContents add a page-sized BBox.
     */
    public static final class ArtifactSubtype extends com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase {
        static {
            com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase.register(new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase.EnumBuilder(ArtifactSubtype.class, Integer.class) {
                {
                    addConstant("Header", 0L);
                    addConstant("Footer", 1L);
                    addConstant("Watermark", 2L);
                    addConstant("Background", 3L);
                    addConstant("Undefined", 4L);
                }
            });
        }
        private ArtifactSubtype() {
        }
    }

    static class Marker {
    }

    /**
     * Shared drawing context. resources holds the form and ExtGState dictionaries that scanning
     * reads and generation writes into, matrix is the outer transformation combined with the
     * artifact's own cm, and getText uses name as the font name when it has to inject a
     * SelectFont. The no-argument form leaves all three null: buildMatrix fills matrix, and
     * resources has to be supplied through setResources before any form can be created.
     */
    static class ArtifactContext {
        Resources resources = null;
        String name = null;
        Matrix matrix = null;

        ArtifactContext(Resources amResources, Matrix matTransformationMatrix, String strParentFormName) {
            resources = amResources;
            name = strParentFormName;
            matrix = matTransformationMatrix;
        }

        ArtifactContext() {
        }
    }

    private static final Logger logger = Logger.getLogger(Artifact.class.getName());

    static {
        // Records logged by findImageByName are not passed to parent handlers, so they are only
        // seen if a handler is attached to this logger itself.
        logger.setUseParentHandlers(false);
    }

    /**
     * Margins in page units, read by computePosition only when no explicit position is known.
     */
    double topMargin = 0;
    double bottomMargin = 0;
    double leftMargin = 0;
    double rightMargin = 0;
    /**
     * Alignment codes read by computePosition. Horizontally, 1 places at the left margin, 2
     * centres between the margins and 3 sits against the right margin. Vertically, 1 is top, 2
     * centre and 3 bottom, and any other value leaves that coordinate at 0.
     */
    int horizontalAlignment;
    protected int verticalAlignment;

    private boolean textInitialized = false;
    private boolean formInitialized = false;

    /**
     * Type and subtype names, null until set or read lazily from the properties dictionary.
     */
    private String customType;
    private String customSubtype;
    /**
     * Operator list of the artifact; for a newly built artifact it is null until getOperators
     * generates it.
     */
    private com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ErrorList<Operator> contents;
    /**
     * Marked-content property dictionary carried by the BDC operator; buildContents writes Type,
     * Subtype, the tag and custom data into it.
     */
    com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfDictionary properties;
    ArtifactCollection owner;

    /**
     * Source lines of a text artifact; createTextForm draws one line each, and getText caches
     * extracted text here.
     */
    private com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ErrorList<String> textLines;
    private TextState textState;
    /**
     * Placement origin taken from the combined matrix during parsing; when present it overrides
     * alignment in computePosition.
     */
    private Point position;
    private double rotationRadians;
    /**
     * Image source for createImageForm, also handed to copies by copy().
     */
    private Stream imageStream;

    /**
     * Page to embed as a form through createPageForm.
     */
    private Page page;
    /**
     * Fixed operator list that buildContents returns as-is; only copyWithoutState fills it.
     */
    private com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ErrorList<Operator> cachedContents = null;

    private ArtifactContext context = null;
    /**
     * Operators found by scanContents; a later match of the same kind overwrites an earlier one.
     */
    ConcatenateMatrix matrixOperator = null;
    Do xObjectOperator = null;
    SelectFont fontOperator = null;
    SetRGBColor colorOperator = null;
    GS graphicsStateOperator = null;
    /**
     * Fill opacity, 1.0 unless scanContents reads a ca entry; buildOpacityOperators emits a gs
     * only for values in [0, 1).
     */
    double opacity = 1.0;

    /**
     * Name of the form or image XObject drawn with Do; buildImageOperators creates a form when it
     * is null.
     */
    private String formName = null;

    /**
     * Extra key/value pairs that buildContents writes as hex strings into a nested dictionary
     * under customDataKey.
     */
    com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary<String, String> customEntries = null;
    /**
     * Identifier stored under tagKey in the properties; parsed artifacts read it back, and new
     * ones get a random GUID string.
     */
    String customDataTag = null;
    private static String customDataKey = "AsposeCustomData";
    static String tagKey = "AsposeTag";
    /**
     * Decides in applyTo whether the artifact is inserted near the front or appended.
     */
    private boolean background = false;

    /**
     * Wraps an artifact parsed from existing content: the tag is read back from properties when
     * present, and scanContents derives matrix, opacity and form details. context must already
     * carry resources whenever contents holds a GS or Do operator, because scanning looks them up
     * there.
     */
    public Artifact(ArtifactCollection owner, ArtifactContext context, com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ErrorList<Operator> contents, com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfDictionary properties) {
        this.contents = contents;
        this.owner = owner;
        this.context = context;
        this.properties = properties;
        if (this.properties != null && this.properties.hasKey(tagKey))
            this.customDataTag = this.properties.get(tagKey).asString().extractString();
        scanContents();
    }

    /**
     * Walks every operator once. A cm with a matrix sets rotation and position from the combined
     * matrix. A gs takes its opacity from the ca entry of the named ExtGState. A Do records the
     * form name and, if that names a form, captures the form's font and RGB colour operators.
     */
    private void scanContents() {
        for (Operator curOp : getContents()) {
            if (curOp instanceof ConcatenateMatrix) {
                this.matrixOperator = com.belvovio.comparison.internal.c.a.pd.internal.runtime.TypeUtils.as(curOp,ConcatenateMatrix.class);
                if (this.matrixOperator.getMatrix() != null) {
                    // Rotation comes from the first column of the combined matrix: for a = 0, b =
                    // 1 atan2 gives pi/2, which getRotation reports as 90. The translation e, f
                    // becomes the position.
                    this.rotationRadians = Math.atan2(getCombinedMatrix().getB(), getCombinedMatrix().getA()); //rotation angle in radians
                    this.position = new Point(getCombinedMatrix().getE(), getCombinedMatrix().getF());
                }
            } else if (curOp instanceof GS) {
                this.graphicsStateOperator = com.belvovio.comparison.internal.c.a.pd.internal.runtime.TypeUtils.as(curOp,GS.class);
                String dictName = this.graphicsStateOperator.getName();
                // Opacity keeps its default 1.0 when there is no ExtGState dictionary or the name
                // is missing from it.
                if (this.context.resources.getEngineDict().hasKey("ExtGState")) {
                    PdfDictionary extGStates = this.context.resources.getEngineDict().get("ExtGState").asDictionary();
                    if (extGStates.hasKey(dictName)) {
                        PdfDictionary gsDict = extGStates.get(dictName).asDictionary();
                        if (gsDict != null && gsDict.hasKey("ca")) {
                            this.opacity = gsDict.get("ca").asNumber().toDouble();
                        }
                    }
                }
            } else if (curOp instanceof Do) {
                this.xObjectOperator = (Do) com.belvovio.comparison.internal.c.a.pd.internal.runtime.TypeUtils.as(curOp,Do.class);
                this.formName = this.xObjectOperator.getName();
                // If the name refers to an image rather than a form, only formName is recorded.
                if (this.context.resources.getForms().hasForm(this.formName))
                    for (Operator op : this.context.resources.getForms().get_Item(this.formName).getContents()) {
                        if (op instanceof SelectFont)
                            this.fontOperator = com.belvovio.comparison.internal.c.a.pd.internal.runtime.TypeUtils.as(op,SelectFont.class);

                        else if (op instanceof SetRGBColor)
                            this.colorOperator = (SetRGBColor) com.belvovio.comparison.internal.c.a.pd.internal.runtime.TypeUtils.as(op,SetRGBColor.class);

                    }
            }
        }
    }

    /**
     * Builds a fresh artifact from enum values. Type and subtype are stored as names, a random
     * GUID string becomes the tag, and the context is empty, so an owner and resources have to be
     * attached before operators are generated.
     */
    public Artifact(int type, int subType) {
        setType(type);
        setSubtype(subType);
        this.customDataTag = com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Guid.newGuid().toString();
        this.context = new ArtifactContext();
    }

    /**
     * Read lazily from the Type name in properties and cached. A value given to setCustomType
     * wins, because the lookup only runs while the field is null.
     */
    public String getCustomType() {
        if (this.customType == null) {
            if (getProperties() != null && getProperties().hasKey("Type") && getProperties().get("Type").asName() != null)
                this.customType = getProperties().get("Type").asName().toString();

        }
        return this.customType;
    }

    public void setCustomType(String value) {
        this.customType = value;
    }

    public String getCustomSubtype() {
        if (this.customSubtype == null) {
            if (getProperties() != null && getProperties().hasKey("Subtype") && getProperties().get("Subtype").asName() != null)
                this.customSubtype = getProperties().get("Subtype").asName().toString();

        }
        return this.customSubtype;
    }

    public void setCustomSubtype(String value) {
        this.customSubtype = value;
    }

    /**
     * Maps the type name back to its enum index; unknown or null names give 4, the Undefined
     * index. For example, a parsed Type of Pagination yields 0.
     */
    public int getType() {
        int index = 4;
        String customType = getCustomType();
        if ("Pagination".equals(customType))
            index = 0;
        else if ("Layout".equals(customType))
            index = 1;
        else if ("Page".equals(customType))
            index = 2;
        else if ("Background".equals(customType))
            index = 3;
        return index;
    }

    /**
     * Stores the registered constant name, so setType(2) records Page.
     */
    public void setType(int value) {
        setCustomType(com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumNames.getName(ArtifactType.class , value));
    }

    /**
     * Same mapping for the subtype name, again falling back to 4 for unknown or null names.
     */
    public int getSubtype() {
        int index = 4;
        String customSubtype = getCustomSubtype();
        if ("Header".equals(customSubtype))
            index = 0;
        else if ("Footer".equals(customSubtype))
            index = 1;
        else if ("Watermark".equals(customSubtype))
            index = 2;
        else if ("Background".equals(customSubtype))
            index = 3;
        return index;
    }

    public void setSubtype(int value) {
        setCustomSubtype(com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumNames.getName(ArtifactSubtype.class , value));
    }

    /**
     * Generates operators on first access, so for a new artifact the first call runs buildContents
     * with all its side effects on properties and resources.
     */
    com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ErrorList<Operator> getOperators() {
        if (contents == null) {
            contents = buildContents();
        }
        return contents;
    }

    /**
     * Java list view over the operator collection, also iterated by scanContents during
     * construction.
     */
    public List<Operator> getContents() {
        return com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ErrorList.toJava(getOperators());
    }

    /**
     * Context matrix multiplied by the artifact's own cm matrix, or the context matrix alone when
     * scanning found no cm.
     */
    Matrix getCombinedMatrix() {
        Matrix matResult = this.context.matrix;
        if (this.matrixOperator != null)
            matResult = this.context.matrix.multiply(this.matrixOperator.getMatrix());
        return matResult;
    }

    /**
     * Returns a form only when formName names a form in the context resources; for an image name
     * or no name it returns null.
     */
    public XForm getForm() {
        if (this.formName != null && this.context.resources.getForms().hasForm(this.formName))
            return this.context.resources.getForms().get_Item(this.formName);
        return null;
    }

    /**
     * Bounding rectangle of the drawn form, mapped through the combined matrix into outer
     * coordinates.
     */
    public Rectangle getRectangle() {
        return getCombinedMatrix().transform(getForm().getRectangle());
    }

    public Point getPosition() {
        return position;
    }

    public int getArtifactHorizontalAlignment() {
        return this.horizontalAlignment;
    }

    public void setArtifactHorizontalAlignment(int value) {
        this.horizontalAlignment = value;
    }

    public int getArtifactVerticalAlignment() {
        return this.verticalAlignment;
    }

    public void setArtifactVerticalAlignment (int value) {
        this.verticalAlignment = value;
    }

    /**
     * Converts radians to whole degrees, for example 0.7854 rad becomes 45.
     */
    public double getRotation() {
        return Math.round(this.rotationRadians * 180 / Math.PI);
    }

    /**
     * Length of the first matrix column, used as a uniform scale: with a = 3 and b = 4 the scale
     * is 5. Falls back to 1.0 without a combined matrix.
     */
    private double getScale() {
        double result = 1.0;
        if (getCombinedMatrix() != null)
            result = Math.sqrt(getCombinedMatrix().getA() * getCombinedMatrix().getA() + getCombinedMatrix().getB() * getCombinedMatrix().getB());

        return result;
    }

    /**
     * Joins the cached lines with newline separators. A separator is only added once the
     * accumulated result is non-empty, so a leading empty line produces none: the lines "" and "a"
     * give "a".
     */
    private String joinText() {
        String result = "";
        for (ListIterator<String> it = this.textLines.listIterator(); it.hasNext(); ) {
            String line = it.next();
            if (!"".equals(result))
                result = com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper.concatAll(new String[]{result, "\n"});

            result = com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper.concatAll(new String[]{result, line});
        }
        return result;
    }

    /**
     * Extracts text once and caches it, from the first source available: a Contents string in
     * properties, the text of the drawn form, or the artifact's own operators run through the
     * segmenter on the owning page. Later calls reuse the cached lines.
     */
    public String getText() {
        if (this.textLines == null && getProperties() != null) {
            this.textLines = new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ErrorList<String>();
            if (getProperties().hasKey("Contents") && getProperties().get("Contents").asString() != null)
                this.textLines.addItem(getProperties().get("Contents").asString().extractString());

            else if (getForm() != null) {
                TextSegmenter ts = new TextSegmenter(getForm());
                ts.process(com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper.Empty, false);
                this.textLines.addItem(ts.getResultText());
            } else {
                // Before each ShowText that comes before any SelectFont, a SelectFont naming
                // context.name with size 0 is inserted so the segmenter has a font. Once the
                // operators' own SelectFont has been seen, nothing more is injected.
                com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ErrorList<Operator> modifiedAmArtifactOperators = new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ErrorList<Operator>();
                boolean containsFont = false;
                for (Operator op : getOperators()) {
                    if (com.belvovio.comparison.internal.c.a.pd.internal.runtime.TypeUtils.is(op,ShowText.class) && !containsFont) {
                        modifiedAmArtifactOperators.addItem(new SelectFont(this.context.name, 0.0));
                    }
                    modifiedAmArtifactOperators.addItem(op);
                    if (com.belvovio.comparison.internal.c.a.pd.internal.runtime.TypeUtils.is(op,SelectFont.class))
                        containsFont = true;
                }

                TextSegmenter ts = new TextSegmenter(getOwner().getPage(), modifiedAmArtifactOperators);
                ts.process(com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper.Empty, false);
                this.textLines.addItem(ts.getResultText());
            }
        }
        return joinText();
    }

    /**
     * Depth-first search through a form's Do operators. Each name is first tried as an image in
     * that form's resources and then as a nested form to recurse into, and the first image found
     * ends the search.
     */
    private XImage findImage(XForm currentForm) {
        XImage result = null;
        for (Operator op : currentForm.getContents()) {
            if (!com.belvovio.comparison.internal.c.a.pd.internal.runtime.TypeUtils.is(op,Do.class))
                continue;
            String imageName = com.belvovio.comparison.internal.c.a.pd.internal.runtime.TypeUtils.as(op,Do.class).getName();
            result = findImageByName(currentForm.getResources(), imageName);
            if (result != null)
                break;
            XForm nestedForm = currentForm.getResources().getForms().get_Item(imageName);
            if (nestedForm != null) {
                result = findImage(nestedForm);
                if (result != null)
                    break;
            }
        }
        return result;
    }

    /**
     * Looks up an image by key, turning any RuntimeException from the lookup into a logged null
     * result.
     */
    private XImage findImageByName(Resources amResources, String imageKey)
    {
        XImage result = null;
        try {
            result = amResources.getImages().get_Item(imageKey);
        } catch (RuntimeException e) {
            logger.log(Level.INFO, "Exception occur", e);
        }
        return result;
    }

    /**
     * formName may name an image directly in the context resources; if it does not, the drawn form
     * is searched recursively. The operation bracket is closed in finally, including on the early
     * null return.
     */
    public XImage getImage() {
        Document.startOperation();
        try {
            if (this.formName == null)
                return null;
            XImage result = findImageByName(this.context.resources, this.formName);
            if (result == null && getForm() != null)
                result = findImage(getForm());

            return result;
        } finally {
            Document.endOperation();
        }
    }

    public double getOpacity() {
        return this.opacity;
    }

    ArtifactCollection getOwner() { //internal
        return this.owner;
    }

    void setOwner(ArtifactCollection value) { //internal
        this.owner = value;
    }

    void setResources(Resources value) { //internal
        this.context.resources = value;
    }

    /**
     * Creates an empty properties dictionary on demand, but only once the owner's page exists;
     * otherwise the field stays null.
     */
    PdfDictionary getProperties() { //internal
        if (this.properties == null && getOwner() != null && getOwner().getPage() != null)
            this.properties = new com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfActionDictionary((com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfDocument)com.belvovio.comparison.internal.c.a.pd.internal.runtime.TypeUtils.as(
                    getOwner().getPage().EnginePage, com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfDocument.class));
        return this.properties;
    }

    /**
     * Builds the marked-content block BDC Artifact, q, optional gs, cm and Do, Q, EMC, and stores
     * it as contents. Properties are filled in first because BDC carries them. The build needs an
     * owner with a page and a context with resources. A non-null cachedContents skips all of this
     * and is returned unchanged.
     */
    com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ErrorList<Operator> buildContents() { //internal
        if (this.cachedContents != null)
            return this.cachedContents;

        com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ErrorList<Operator> result = new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ErrorList<Operator>();
        getProperties().put("Type", new com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfString(getCustomType()));
        getProperties().put("Subtype", new com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfString(getCustomSubtype()));
        if (this.customEntries != null && this.customEntries.size() > 0) {
            PdfDictionary aseCustomData = new com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfActionDictionary((com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfDocument)com.belvovio.comparison.internal.c.a.pd.internal.runtime.TypeUtils.as(
                    this.owner.getPage().EnginePage, com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfDocument.class));
            for(com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2<String, String> item : this.customEntries) {
                EngineHexString propString = new com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineHexString(com.belvovio.comparison.internal.c.a.pd.internal.runtime.TypeUtils.as(
                        this.owner.getPage().EnginePage, com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfDocument.class), (String) item.getValue());
                aseCustomData.put((String) item.getKey(), propString);
            }
            getProperties().put(customDataKey, aseCustomData);

            // Only when custom entries exist, a Background subtype also gets a BBox covering the
            // whole page, from 0,0 to the page width and height.
            if (getSubtype() == 3)
            {
                EngineArray bboxArray = new com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineStringArray((com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfDocument)com.belvovio.comparison.internal.c.a.pd.internal.runtime.TypeUtils.as(
                        this.owner.getPage().EnginePage, com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfDocument.class));
                bboxArray.add(new com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineKerning(0.0));
                bboxArray.add(new com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineKerning(0.0));
                bboxArray.add(new com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineKerning(this.owner.getPage().getRect().getWidth()));
                bboxArray.add(new com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineKerning(this.owner.getPage().getRect().getHeight()));

                getProperties().put("BBox", bboxArray);
            }
        }

        if (this.customDataTag != null)
            getProperties().put(tagKey, new com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineHexString(com.belvovio.comparison.internal.c.a.pd.internal.runtime.TypeUtils.as(
                    this.owner.getPage().EnginePage, com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfDocument.class), this.customDataTag));
        // The q/Q pair keeps the opacity and matrix changes from leaking into content that follows
        // the artifact.
        result.addItem(new BDC("Artifact", getProperties()));
        result.addItem(new GSave());
        result.addRange(buildOpacityOperators());
        result.addRange(buildImageOperators());
        result.addItem(new GRestore());
        result.addItem(new EMC());
        this.contents = result;
        return result;
    }

    /**
     * Creates the form to draw if none is known yet. Sources are checked in the order text, image,
     * page, and each later one replaces the name, so a page source wins over an image and an image
     * over text. Then it emits the placement cm followed by Do.
     */
    com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ErrorList<Operator> buildImageOperators() {
        com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ErrorList<Operator> result = new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ErrorList<Operator>();
        if (this.formName == null) {

            if (this.textLines != null)
                this.formName = createTextForm();
            if (this.imageStream != null)
                this.formName = createImageForm();

            if (this.page != null)
                this.formName = createPageForm();
        }
        Matrix matResult = buildMatrix();

        result.addItem(new ConcatenateMatrix(matResult));
        result.addItem(new Do(this.formName));
        return result;
    }

    /**
     * Starts from a pure rotation, scales its linear part by the current scale and sets the
     * translation from computePosition. The page's rotation matrix is stored as the context
     * matrix, and the result is combined with its inverse, so that getCombinedMatrix, which
     * multiplies the context matrix back in, yields the unrotated placement.
     */
    private Matrix buildMatrix() {
        Matrix matResult = Matrix.rotation(this.rotationRadians);

        matResult.setA(matResult.getA() * getScale());
        matResult.setB(matResult.getB() * getScale());
        matResult.setC(matResult.getC() * getScale());
        matResult.setD(matResult.getD() * getScale());

        Point point = computePosition();
        if (point != null) {
            matResult.setE(point.getX());
            matResult.setF(point.getY());
        }

        this.context.matrix = this.owner.getPage().getRotationMatrix();
        return this.context.matrix.reverse().multiply(matResult);
    }

    /**
     * BBox of the named form, or a zero rectangle when there is no name or the form reports none.
     */
    private Rectangle getFormBBox() {
        Rectangle result = null;
        if (this.formName != null)
            result = this.context.resources.getForms().get_Item(this.formName).getBBox();
        if (result == null)
            result = new Rectangle(0.0, 0.0, 0.0, 0.0);
        return result;
    }

    /**
     * Uses the parsed position if there is one; otherwise aligns the form's bbox inside the page
     * rectangle minus the margins. Horizontally centred on a page 600 wide with margins of 50 and
     * a bbox 100 wide gives (600 - 50 - 50 - 100) / 2 + 50 = 250. Top-aligned with height 800, top
     * margin 40 and bbox height 60 gives 700.
     */
    private Point computePosition() {
        if (this.position != null)
            return this.position;
        Rectangle bbox = getFormBBox();
        Rectangle rPageRect = this.owner.getPage().getRect();
        double horizontalPosition = 0;
        double verticalPosition = 0;
        switch (horizontalAlignment) {
            case 1:
                horizontalPosition = this.leftMargin;
                break;
            case 2:
                horizontalPosition = (rPageRect.getWidth() - this.leftMargin - this.rightMargin - bbox.getWidth()) / 2 + this.leftMargin;
                break;
            case 3:
                horizontalPosition = rPageRect.getWidth() - this.rightMargin - bbox.getWidth();
                break;
        }
        switch (this.verticalAlignment) {
            case 1:
                verticalPosition = rPageRect.getHeight() - this.topMargin - bbox.getHeight();
                break;
            case 2:
                verticalPosition = (rPageRect.getHeight() - this.topMargin - this.bottomMargin - bbox.getHeight()) / 2 + this.bottomMargin;
                break;
            case 3:
                verticalPosition = this.bottomMargin;
                break;
        }

        return new Point(horizontalPosition, verticalPosition);
    }

    /**
     * Replaces each '#' with the owning page's number, so "Page #" on page 3 becomes "Page 3";
     * every other character is copied unchanged.
     */
    private  String expandPageNumbers(String strText) {
        String resultText = com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper.Empty;
        for (char c : strText.toCharArray()) {
            if (c == '#')
                resultText = com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper.concat(resultText, com.belvovio.comparison.internal.c.a.pd.internal.runtime.TypeUtils.toString(((Object) (Integer.valueOf(getOwner().getPage().getNumber())))));
            else {
                resultText = com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper.concat(resultText, com.belvovio.comparison.internal.c.a.pd.internal.runtime.TypeUtils.toString(((Object) (Character.valueOf(c)))));

            }
        }
        return resultText;
    }

    /**
     * Builds a text form. It registers the text state's font, as a standard font code when the
     * font is standard and of type 1 and otherwise through registerFont with the subset flag. It
     * then writes BT, an initial offset and the colour, then a downward move and a ShowText for
     * each line, and closes with ET. The bbox spans the widest line and one text height per line,
     * and the form is added to the context resources.
     */
    private String createTextForm() {
        XForm formContents = XForm.createNewForm(com.belvovio.comparison.internal.c.a.pd.internal.runtime.TypeUtils.as(
                this.owner.getPage().EnginePage, com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfDocument.class));
        formContents.getContents().add(new BT());

        EncodedString strPdfe = null;
        String strFontItem = "";
        String strPreviousFont = null;

        double maxWidth = 0;
        IFont iFont = this.textState.getFont().getIFont();
        FontResourceHelper resourceHelper = FontResourceHelper.create(formContents.getResources()._ResourceDictionary);
        double ascent = 0;
        double strWidth = 0;
        double totalHeight = 0;
        FontResource fontResource;
        if (com.belvovio.comparison.internal.c.a.pd.internal.standardfonts.StandardFontNames.isStandard(iFont.getFontName()) && iFont.getFontType() == 1) {
            int[] c = { 0 };
            com.belvovio.comparison.internal.c.a.pd.internal.standardfonts.StandardFontNames.tryGetCode(iFont.getFontName(), c);
            String[] tmp = { strFontItem };
            fontResource = resourceHelper.registerStandardFont(formContents.getResources()._ResourceDictionary,c[0], tmp);
            strFontItem = tmp[0];
        }
        else {
            String[] tmp = { strFontItem };
            fontResource = resourceHelper.registerFont(formContents.getResources()._ResourceDictionary, iFont, this.textState.getFont().isSubset(), tmp);
            strFontItem = tmp[0];
        }

        ascent = fontResource.getAscent(this.textState.getFontSize());
        // Starts at textHeight times (lines + 1) minus ascent, and each line moves down one text
        // height before drawing. With 2 lines, height 12 and ascent 9, the start is 27 and the
        // baselines fall at 15 and 3.
        formContents.getContents().add(new MoveTextPosition(0, this.textState.getTextHeight() * (this.textLines.size() + 1) - ascent));
        formContents.getContents().add(new SetRGBColor(this.textState.getForegroundColor().toSystemColor().toArgb()));
        for (ListIterator<String> it = this.textLines.listIterator(); it.hasNext(); ) {
            String strTextItem = it.next();

            // The one-element arrays carry the encoder's outputs: the encoded string, plus
            // possibly a different font resource and name when a line needs another font.
            EncodedString[] pdfeHolder = { strPdfe };
            FontResource[] fontHolder = { fontResource };
            String[] tmp = { strFontItem };
            TextEncoder.encode(expandPageNumbers(strTextItem), formContents.getResources()._ResourceDictionary, pdfeHolder,
                    fontHolder, tmp);
            strPdfe = pdfeHolder[0];
            fontResource = fontHolder[0];
            strFontItem = tmp[0];
            // A font selection is emitted only when the resource name differs from the previous
            // line's, so consecutive lines in one font share a single selection.
            if (!com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper.areEqual(strPreviousFont, strFontItem)) {
                formContents.getContents().add(new SelectFont(strFontItem, this.textState.getFontSize()));
                strPreviousFont = strFontItem;
            }

            formContents.getContents().add(new MoveTextPosition(0, -this.textState.getTextHeight()));
            formContents.getContents().add(new ShowText(-1, new TextOperand(strPdfe)));
            strWidth = fontResource.getTextWidth(strPdfe, this.textState.getFontSize());

            if (maxWidth < strWidth)
                maxWidth = strWidth;

            totalHeight += this.textState.getTextHeight();
        }
        formContents.getContents().add(new ET());
        // An identity matrix keeps the form's space equal to its bbox; the outer cm does the
        // placement.
        formContents.setBBox(new Rectangle(0, 0, maxWidth, totalHeight));
        formContents.setMatrix(new Matrix());
        this.context.resources.getForms().add(formContents);
        this.formName = formContents.getName();

        return this.formName;
    }

    /**
     * Wraps the image in a form whose bbox is the image's width and height, and whose content
     * scales the unit image square up to that size before Do.
     */
    private String createImageForm() {
        XForm formContents = XForm.createNewForm(com.belvovio.comparison.internal.c.a.pd.internal.runtime.TypeUtils.as(
                this.owner.getPage().EnginePage, com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfDocument.class));
        formContents.getResources().getImages().add(this.imageStream.toInputStream());

        // The image just added is fetched by using the collection size as its index.
        XImage im = formContents.getResources().getImages().get_Item(formContents.getResources().getImages().size());
        formContents.setMatrix(new Matrix());
        formContents.setBBox(new Rectangle(0.0, 0.0, im.getWidth(), im.getHeight()));
        formContents.getContents().add(new ConcatenateMatrix(im.getWidth(), 0.0, 0.0, im.getHeight(), 0.0, 0.0));
        formContents.getContents().add(new Do(im.getName()));
        this.context.resources.getForms().add(formContents);
        return formContents.getName();
    }

    /**
     * Embeds the source page as a form and registers it in the context resources.
     */
    private String createPageForm() {
        XForm formContents = XForm.createFromPage(this.page, com.belvovio.comparison.internal.c.a.pd.internal.runtime.TypeUtils.as(
                this.owner.getPage().EnginePage, com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfDocument.class));
        this.context.resources.getForms().add(formContents);
        return formContents.getName();
    }

    /**
     * For opacity in [0, 1) it creates an ExtGState with equal stroke and fill alpha as a new
     * indirect object. It registers this under the first free GS key in the context's ExtGState
     * dictionary, creating that dictionary if needed, and returns a single gs operator. Any other
     * opacity returns an empty list.
     */
    private com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ErrorList<Operator> buildOpacityOperators() {
        com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ErrorList<Operator> result = new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ErrorList<Operator>();
        if (0 <= this.opacity && this.opacity < 1) {
            PdfDictionary normalDict = new com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfActionDictionary((com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfDocument)com.belvovio.comparison.internal.c.a.pd.internal.runtime.TypeUtils.as(
                    this.owner.getPage().EnginePage, com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfDocument.class));
            normalDict.put("CA", new com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineKerning(this.opacity));
            normalDict.put("ca", new com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineKerning(this.opacity));
            normalDict.put("Type", new com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfString("ExtGState"));
            IndirectObject normalOpacity = new IndirectObject(
                    (com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfDocument)com.belvovio.comparison.internal.c.a.pd.internal.runtime.TypeUtils.as(this.owner.getPage().EnginePage, com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfDocument.class),
                    ((com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfDocument)com.belvovio.comparison.internal.c.a.pd.internal.runtime.TypeUtils.as(this.owner.getPage().EnginePage, com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfDocument.class)).getRegistrar().nextObjectNumber(), 0, normalDict);
            PdfDictionary extGStates = null;
            if (this.context.resources.engineDict.hasKey("ExtGState"))
                extGStates = this.context.resources.engineDict.get("ExtGState").asDictionary();

            else {
                extGStates = new com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfActionDictionary((com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfDocument)com.belvovio.comparison.internal.c.a.pd.internal.runtime.TypeUtils.as(
                        this.owner.getPage().EnginePage, com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfDocument.class));
                this.context.resources.engineDict.put("ExtGState", extGStates);
            }
            // With GS0 and GS1 already present, the loop stops at 2, giving the key GS2.
            int index = 0;
            for (; extGStates.hasKey("GS" + index); index++)
                ; //no operators here

            String opacityKey = com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper.concatAll(new String[]{"GS", com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Int32Helper.toString(index)});
            extGStates.put(opacityKey, normalOpacity);
            result.addItem(new GS(opacityKey));
        }
        return result;
    }

    /**
     * Drops the reference to the image stream held by this artifact.
     */
    @Override
    public void dispose() {
        if (0 != 0)
            this.imageStream.dispose();
        this.imageStream = null;
    }

    /**
     * Splices the artifact into a page's operators. An unbracketed collection is first wrapped in
     * q ... Q so its state changes do not reach the artifact. Background artifacts go in at
     * position 1 and paint before the page content; others are appended and paint on top.
     */
    void applyTo(OperatorCollection contents) {
        if (!contents.isBracketed()) {
            contents.insert(1, new GSave());
            contents.add(new GRestore());
        }
        if (isBackground())
            contents.insert(1, buildContents());
        else
            contents.add(buildContents());
    }

    public boolean isBackground() {
        return this.background;
    }

    public void setBackground(boolean value) {
        this.background = value;
    }

    /**
     * Supplies the empty instance that copy() fills; in this class it throws
     * InvalidOperationException.
     */
    Artifact instantiate() {
        throw new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.InvalidOperationException("Cannot instantiate Artifact class");
    }

    /**
     * Returns the cached stream, or writes the artifact's image into a new memory stream and
     * rewinds it so readers start at the beginning; returns null when there is no image.
     */
    Stream getImageStream() {
        if (this.imageStream != null)
            return this.imageStream;
        XImage im = getImage();
        if (im != null) {
            this.imageStream = new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.MemoryStream();
            getImage().save(this.imageStream);
            this.imageStream.seek(0, 0);
            return this.imageStream;
        }
        return null;

    }

    /**
     * Copies raw content for artifacts of Undefined type. Each operator except q and Q is
     * deep-copied into cachedContents, which buildContents then returns unchanged instead of
     * regenerating.
     */
    final Artifact copyWithoutState() {
        Artifact newArtifact = new Artifact(4, 4);
        newArtifact.cachedContents = new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ErrorList<Operator>();

        for (final Operator curOp : this.contents)
            if (!com.belvovio.comparison.internal.c.a.pd.internal.runtime.TypeUtils.is(curOp,GSave.class) && !com.belvovio.comparison.internal.c.a.pd.internal.runtime.TypeUtils.is(curOp,GRestore.class))
                newArtifact.cachedContents.addItem(curOp.deepCopy());

        return newArtifact;
    }

    /**
     * Undefined-type artifacts are copied by their operators. Typed ones are rebuilt from settings
     * (alignment, background flag, image stream, a fresh list of text lines, and the shared text
     * state and position), so the copy generates its own operators.
     */
    Artifact copy() {

        if (getType() == 4)
            return copyWithoutState();
        Artifact newArtifact = instantiate();
        newArtifact.setBackground(this.isBackground());
        newArtifact.setArtifactHorizontalAlignment(getArtifactHorizontalAlignment());
        newArtifact.setArtifactVerticalAlignment (getArtifactVerticalAlignment());
        newArtifact.verticalAlignment = this.verticalAlignment;
        newArtifact.horizontalAlignment = this.horizontalAlignment;
        newArtifact.imageStream = getImageStream();
        if (this.textLines != null) {
            newArtifact.textLines = new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ErrorList<String>();
            for (final String s : this.textLines)
                newArtifact.textLines.addItem(s);
        }
        newArtifact.textState = this.textState; // shared, not cloned
        newArtifact.position = this.position;
        return newArtifact;

    }
}
