/*
 * Models a stamp annotation: reads and writes its XFDF form and builds its normal appearance
 * either from a named icon or from an embedded image. When the dictionary has a Name entry,
 * createNormalAppearance fits the annotation rectangle to a fixed default box, rotated if Rotate
 * is set, and buildContentStream draws the icon outline. Otherwise an image decoded from XFDF
 * imagedata is added once as an XObject and drawn at its own size. Both paths wrap drawing in
 * save/restore and use a TransGs graphics state whose alpha comes from the annotation opacity.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Base64Codec;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.DictionaryUtils;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.c.a.pd.internal.helpers.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.IPdfDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionaryType;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfIndirectObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfNumber;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.globalization.InvariantCulture;
import com.belvovio.comparison.internal.c.a.pd.internal.xfdf.AttributeReader;
import com.belvovio.comparison.internal.c.a.pd.internal.xfdf.AttributeWriter;
import com.belvovio.comparison.internal.c.a.pd.internal.xfdf.ImageDataReader;
import com.belvovio.comparison.internal.c.a.pd.internal.text.TextBuilder;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.DoubleExtensions;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.ByteStreamWrapper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.StringSource;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.NumberRounder;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.pd.operators.Matrix2;
import com.belvovio.comparison.internal.c.a.pdf.operators.RestoreState;
import com.belvovio.comparison.internal.c.a.pdf.operators.SaveState;
import com.belvovio.comparison.internal.c.a.pdf.operators.SetGraphicsState;
import com.belvovio.comparison.internal.c.a.pdf.operators.XObjectInvocation;

import java.io.InputStream;
import java.util.List;
import java.util.logging.Logger;

public final class StampAnnotation extends MarkupAnnotation {
    private static final Logger LOGGER = Log.getLogger(StampAnnotation.class.getName());
    /**
     * Bytes decoded from the XFDF imagedata attribute; while this stays null the image path adds
     * nothing to the appearance.
     */
    private InputStream imageStream = null;
    /**
     * Created from imageStream on the first appearance build and reused afterwards, so the stream
     * is added to the resources only once; buildContentStream draws an image only after this is
     * set.
     */
    private XImage formXObject = null;

    /**
     * Lazily created and shared by every stamp instance; clear() drops it so the next
     * getDefaultRect call builds a fresh one.
     */
    private static DoubleRectangle defaultRect;

    /**
     * Synchronized so that concurrent first calls agree on one rectangle instance.
     */
    private static synchronized DoubleRectangle getDefaultRect() {
        if (StampAnnotation.defaultRect == null) {
            StampAnnotation.defaultRect = new DoubleRectangle(179.075, 374.062, 424.453, 438.592);
        }

        return StampAnnotation.defaultRect;
    }

    public static void clear() {
        StampAnnotation.defaultRect = null;
    }

    @Override
    protected void readXfdf(AttributeReader attributeReader) {
        super.readXfdf(attributeReader);
        // The value is parsed with invariant culture, so a decimal point is expected whatever the
        // locale, and is stored as the Rotate number that fitRectToRotation reads later.
        if (attributeReader.hasAttribute("rotation")) {
            double rotate = DoubleExtensions.parse(attributeReader.getAttribute("rotation"), InvariantCulture.getInstance());
            getEngineDict().putItem("Rotate", new PdfNumber(rotate));
        }
        // Going through setIconType also rebuilds the appearance for the new icon.
        if (attributeReader.hasAttribute("icon")) {
            setIconType(StampIconConverter.fromName(attributeReader.getAttribute("icon")));
        }
    }

    @Override
    void writeXfdfExtras(AttributeWriter w) {
        // Writes a stamp element holding the shared attributes, the icon name when Name exists,
        // the common entries, and a nested appearance element whose text is the serialized AP
        // entry.
        w.writeStartElement("stamp");
        writeXfdf(w);
        if (getEngineDict().containsKey("Name")) {
            w.writeAttribute("icon", getEngineDict().getItem("Name").toString());
        }
        writeXfdfEntries(w);

        w.writeStartElement("appearance");
        PdfObject appearance = getEngineDict().getItem("AP");
        String value;
        if (appearance != null) {
            value = AppearanceSerializer.serializeAppearance(appearance);
        } else {
            // Without an AP entry a fixed Base64 payload is written instead, so the appearance
            // element always has text.
            TextBuilder sb = new TextBuilder();
            sb.append("PERJQ1QgS0VZPSJBUCI+CjxTVFJFQU0gS0VZPSJOIiBERUZJTkU9IiI+CjxBUlJBWSBLRVk9IkJC\n");
            sb.append("b3giPgo8RklYRUQgVkFMPSI2NS4xNzQxMDMiLz4KPEZJWEVEIFZBTD0iNDUxLjkyNDAxMSIvPgo8\n");
            sb.append("RklYRUQgVkFMPSIxNjQuODY3OTk2Ii8+CjxGSVhFRCBWQUw9IjQ4Mi4yNjA5ODYiLz4KPC9BUlJB\n");
            sb.append("WT4KPElOVCBLRVk9IkZvcm1UeXBlIiBWQUw9IjEiLz4KPElOVCBLRVk9Ikxlbmd0aCIgVkFMPSIx\n");
            sb.append("MTIiLz4KPEFSUkFZIEtFWT0iTWF0cml4Ij4KPEZJWEVEIFZBTD0iMSIvPgo8RklYRUQgVkFMPSIw\n");
            sb.append("Ii8+CjxGSVhFRCBWQUw9IjAiLz4KPEZJWEVEIFZBTD0iMSIvPgo8RklYRUQgVkFMPSItNjUuMTc0\n");
            sb.append("MTAzIi8+CjxGSVhFRCBWQUw9Ii00NTEuOTI0MDExIi8+CjwvQVJSQVk+CjxESUNUIEtFWT0iUmVz\n");
            sb.append("b3VyY2VzIj4KPEFSUkFZIEtFWT0iUHJvY1NldCI+CjxOQU1FIFZBTD0iUERGIi8+CjwvQVJSQVk+\n");
            sb.append("CjwvRElDVD4KPE5BTUUgS0VZPSJTdWJ0eXBlIiBWQUw9IkZvcm0iLz4KPE5BTUUgS0VZPSJUeXBl\n");
            sb.append("IiBWQUw9IlhPYmplY3QiLz4KPERBVEEgTU9ERT0iRklMVEVSRUQiIEVOQ09ESU5HPSJBU0NJSSI+\n");
            sb.append("NjYuMTc0MSA0NTIuOTI0IDk3LjY5MzkgMjguMzM3IHJlClMKNjYuMTc0MSA0ODEuMjYxIG0KMTYz\n");
            sb.append("Ljg2OCA0NTIuOTI0IGwKUwoxNjMuODY4IDQ4MS4yNjEgbQo2Ni4xNzQxIDQ1Mi45MjQgbApTCjwv\n");
            sb.append("REFUQT4KPC9TVFJFQU0+CjwvRElDVD4=");
            value = sb.toString();
        }
        w.writeText(value);
        w.writeEndElement();
        w.writeEndElement();
    }

    @Override
    void readXfdfExtras(AttributeReader attributeReader) {
        // Order matters: base attributes and icon first, then the XFDF appearance is merged into
        // the engine dictionary, then image data is decoded, and finally the remaining properties
        // are kept as extra attributes.
        readXfdf(attributeReader);
        if (attributeReader.hasAttribute("icon")) {
            setIconType(StampIconConverter.fromName(attributeReader.getAttribute("icon")));
        }

        Dictionary2 props = MarkupAnnotationReader.readMarkupProperties(attributeReader);
        if (props.containsKey("appearance")) {
            AppearanceSerializer.readDictionary((String) props.get_Item("appearance"), getEngineDict());
        }

        if (props.containsKey("imagedata")) {
            ImageDataReader imageDataReader = new ImageDataReader(new StringSource((String) props.get_Item("imagedata")));
            imageDataReader.setEagerLoad(true);

            // Two segments are read before the type is checked, and only a segment of type 3 is
            // treated as a data string.
            imageDataReader.readNextSegment();
            imageDataReader.readNextSegment();

            if (imageDataReader.getType() == 3) {
                String s = imageDataReader.readString();
                // Only the text after the first comma is Base64-decoded, so for "head,payload"
                // just "payload" becomes the image bytes; a string with no comma leaves
                // imageStream as it was.
                int comaindex = StringExtensions.indexOf(s, ',');
                if (comaindex != -1) {
                    String bin = StringExtensions.substring(s, comaindex + 1);
                    this.imageStream = new ByteStreamWrapper(Base64Codec.decode(bin)).toInputStream();
                }
            }
        }

        addExtraAttributes(props);
    }

    StampAnnotation(PdfIndirectObject dict, PdfDocument doc) {
        super(dict, doc);
    }

    public StampIcon getIconType() {
        return StampIconConverter.fromName(DictionaryUtils.getNameValue(getEngineDict(), "Name"));
    }

    /**
     * Stores the icon's PDF name in Name and regenerates the appearance at once, so callers need
     * no separate update step.
     */
    public void setIconType(StampIcon value) {
        getEngineDict().putItem("Name", new PdfName(StampIconConverter.toName(value)));
        updateAppearance(this);
    }

    @Override
    public AnnotationType getAnnotationType() {
        return AnnotationType.Stamp;
    }

    @Override
    public void accept(FormFieldContainer visitor) {
        visitor.addItem(this);
    }

    /**
     * Stamps always ask for an appearance, whereas StrikeOutAnnotation asks only while updating.
     */
    @Override
    boolean needsAppearance() {
        return true;
    }

    /**
     * The Name test mirrors the one in createNormalAppearance: with a name the icon outline is
     * drawn; without one the cached image is drawn only if createNormalAppearance already created
     * it, and otherwise the list comes back empty.
     */
    protected ItemList<Operator> buildContentStream(PdfAnnotation.ChoiceItem choice, PdfAnnotation annotation) {
        ItemList<Operator> content = new ItemList<Operator>();

        if (annotation.getEngineDict().containsKey("Name")) {
            // Save graphic state
            content.addItem(new SaveState());

            // Set transparent background
            content.addItem(new SetGraphicsState("TransGs"));

            // Build stamp
            content.addRange(GlyphOutline.buildStamp(getIconType()));

            // Restore graphic state
            content.addItem(new RestoreState());
        } else {
            if (formXObject != null) {
                // Save graphic state
                content.addItem(new SaveState());

                // Set transparent background
                content.addItem(new SetGraphicsState("TransGs"));

                // An image XObject is painted into a unit square, so this matrix stretches it to
                // the image size, e.g. a 200 by 100 image fills 200 by 100, matching the BBox set
                // in createNormalAppearance.
                content.addItem(new Matrix2(formXObject.getWidth(), 0.0, 0.0,
                        formXObject.getHeight(), 0.0, 0.0));

                content.addItem(new XObjectInvocation(formXObject.getName()));

                // Restore graphic state
                content.addItem(new RestoreState());
            }

        }

        return content;
    }

    @Override
    FormXObject createNormalAppearance(String value, PdfAnnotation annotation) {
        // The base class builds the form first; this override then sets its box and matrix for the
        // icon or image case and attaches the TransGs resource used by the content stream.
        FormXObject normalAppearance = super.createNormalAppearance(value, annotation);

        if (annotation.getEngineDict().containsKey("Name")) {
            fitRectToRotation(normalAppearance, annotation);
        } else {
            if (imageStream != null) {
                if (this.formXObject == null) {
                    String imageName = normalAppearance.getResources().getXObjects().addImage(this.imageStream);
                    this.formXObject = normalAppearance.getResources().getXObjects().getImage(imageName);
                }
                // The matrix is reset with a default-constructed value, and the BBox starts at the
                // origin with the image's width and height.
                normalAppearance.setMatrix(new CellsFileInfo());

                normalAppearance.setBBox(new DoubleRectangle(0.0, 0.0, this.formXObject.getWidth(),
                        this.formXObject.getHeight()));

            }
        }
        // TransGs puts the annotation opacity into both CA (stroke alpha) and ca (fill alpha), so
        // an opacity of 0.5 makes lines and fills of the stamp equally half transparent.
        PdfDictionaryType dictionaryType = TypeHelper.cast(this.getEngineDict(), PdfDictionaryType.class);
        IPdfDictionary gs = new PdfDictionary(dictionaryType);
        IPdfDictionary trGs = new PdfDictionary(dictionaryType);
        trGs.setItem("Type", new PdfName("ExtGState"));
        trGs.setItem("CA", new PdfNumber(this.getOpacity()));
        trGs.setItem("ca", new PdfNumber(this.getOpacity()));
        gs.setItem("TransGs", trGs);
        normalAppearance.getResources().page.setItem("ExtGState", gs);

        return normalAppearance;
    }

    /**
     * The BBox is always set to the default rectangle. With no Rotate entry, or a Rotate of 0, the
     * annotation rectangle shrinks to the largest centred box whose width is 3.8 times its height;
     * any other angle gets a rotation matrix that is used both to refit the rectangle and as the
     * form matrix.
     */
    private void fitRectToRotation(FormXObject normalAppearance, PdfAnnotation annotation) {
        normalAppearance.setBBox(StampAnnotation.getDefaultRect());
        final double fitRatio = 3.8;
        double rotate = 0;
        if (getEngineDict().containsKey("Rotate")) {
            rotate = getEngineDict().getItem("Rotate").asNumber().doubleValue();
        }
        if (rotate == 0) {
            // Example: the default box is 424.453 − 179.075 = 245.378 wide, so matrixHeight is
            // about 64.573; a 100 by 50 rectangle gives scale = min(100/245.378, 50/64.573) ≈
            // 0.4075, and the result is 100 by about 26.32 around the same centre.
            double matrixHeight = StampAnnotation.getDefaultRect().getWidth() / fitRatio;
            double scale = NumberRounder.min(annotation.getRect().getWidth() /
                    StampAnnotation.getDefaultRect().getWidth(), annotation.getRect().getHeight() / matrixHeight);

            double scaledWidth = StampAnnotation.getDefaultRect().getWidth() * scale;
            double scaledHeight = matrixHeight * scale;

            double centerX = (annotation.getRect().getLlx() + (annotation.getRect().getWidth() / 2));
            double centerY = (annotation.getRect().getLly() + (annotation.getRect().getHeight() / 2));

            annotation.setRect(new DoubleRectangle(centerX - scaledWidth / 2, centerY -
                    scaledHeight / 2, centerX + scaledWidth / 2, centerY + scaledHeight / 2));
        } else {
            double[] matrix = computeRotationMatrix(rotate);
            annotation.setRect(fitRectToMatrix(annotation.getRect(), matrix,
                    normalAppearance.getBBox().getWidth(), normalAppearance.getBBox().getHeight()));
            normalAppearance.setMatrix(new CellsFileInfo(matrix));
        }
    }

    /**
     * Returns [s·cos, s·sin, −s·sin, s·cos, 0, 0]. The scale s uses one of two constants, chosen
     * by whether the absolute remainder of the angle modulo 90 exceeds 45: 60 uses the first, 30
     * the second, and −135 leaves −45, which is not above 45, so it uses the second.
     */
    private static double[] computeRotationMatrix(double rotation) {
        double scale;
        double rotationRad = Math.PI * rotation / 180;
        if (NumberRounder.abs(rotation % 90) > 45) {
            scale = 1 / NumberRounder.scaleFactor(1.0692520775623269);
        } else {
            scale = 1 / NumberRounder.scaleFactor(15.44);
        }
        return new double[]{scale * NumberRounder.cos(rotationRad),
                scale * NumberRounder.sin(rotationRad),
                -scale * NumberRounder.sin(rotationRad),
                scale * NumberRounder.cos(rotationRad),
                0,
                0};
    }

    /**
     * Computes the axis-aligned size of a width-by-height box under the matrix (|a·w|+|c·h|
     * across, |b·w|+|d·h| up), then scales that size evenly to fit the rectangle and centres it.
     * With (0, 1, −1, 0), a 200 by 50 box becomes 50 by 200; inside a 100 by 100 rectangle the
     * scale is min(2, 0.5) = 0.5, giving 25 by 100.
     */
    private static DoubleRectangle fitRectToMatrix(
            DoubleRectangle rectangle, double[] rotation, double rectWidth, double rectHeight) {
        double rectWidthI = NumberRounder.abs(rotation[0] * rectWidth) +
                NumberRounder.abs(rotation[2] * rectHeight);
        double rectHeightI = NumberRounder.abs(rotation[1] * rectWidth) +
                NumberRounder.abs(rotation[3] * rectHeight);

        double scale = NumberRounder.min(rectangle.getWidth() / rectWidthI, rectangle.getHeight() / rectHeightI);

        double centerX = (rectangle.getLlx() + (rectangle.getWidth() / 2));
        double centerY = (rectangle.getLly() + (rectangle.getHeight() / 2));

        return new DoubleRectangle(centerX - rectWidthI * scale / 2, centerY -
                rectHeightI * scale / 2, centerX + rectWidthI * scale / 2, centerY + rectHeightI * scale / 2);
    }

    /**
     * Sends the generic content hook to buildContentStream so both entry points produce the same
     * operators.
     */
    @Override
    protected List buildContent(PdfAnnotation.ChoiceItem choice, PdfAnnotation annotation) {
        return this.buildContentStream(choice, annotation);
    }
}
