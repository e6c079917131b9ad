/*
 * A page stamp of the watermark kind. At construction its text gets the default font, size 10 and
 * a green foreground. prepareForm marks the stamp's form dictionary as a watermark with a
 * PieceInfo entry and writes the watermark settings as XML. The XML holds the text lines joined by
 * newlines, the font name and size, color channels scaled to 0–1, a source-file entry when a data
 * stream is present, and the opacity. The XML is encoded, placed in a filtered stream and wrapped
 * in a PdfJavaScriptAction, which is stored as DocSettings.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.filters.FilterFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.filters.FilterSpec;
import com.belvovio.comparison.internal.c.a.pd.internal.filters.StreamCodec;
import com.belvovio.comparison.internal.c.a.pd.internal.filters.StreamCodecFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.globalization.InvariantCulture;
import com.belvovio.comparison.internal.c.a.pd.internal.helpers.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.DictionaryObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionaryType;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfJavaScriptAction;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfStream;
import com.belvovio.comparison.internal.c.a.pd.internal.text.TextBuilder;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.XmlAttribute2;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.XmlDocument;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.XmlNode;
import com.belvovio.comparison.internal.formatting.DoubleFormatter;
import com.belvovio.comparison.internal.formatting.FloatFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.MemoryStream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;

/**
 * Represents page stamp containing a watermark text.
 *
 */
public class PdfWatermark extends PageStamp {

    public PdfWatermark() {
        super(PageStamp.StampCategory.Pagination, PageStamp.StampKind.Watermark);

        // Field initializers run after the super call, so fontSize is already 10.0 when
        // initWatermark reads it.
        initWatermark();
    }

    private void initWatermark() {
        this.font = new TextPortion();
        this.font.applyFont(getDefaultFont());
        this.font.setFontSize(this.fontSize);
        this.font.setForegroundColor(PdfColor.green());
    }

    /**
     * Only the starting size; after initWatermark the font keeps its own size, and that size is
     * the one written to the XML.
     */
    private float fontSize = 10.0f;

    PdfWatermark(ArtifactCollection stamps, PageStamp.RenderContext context, ItemList<StampItem> coords, DictionaryObject form) {
        super(stamps, context, coords, form);

        // Both constructors apply the same default font, size and color.
        initWatermark();
    }

    @Override
    PageStamp copy() {
        // Returns a fresh watermark with default settings; no state is carried over from this one.
        return new PdfWatermark();
    }

    @Override
    PageStamp cloneStamp() {
        return (PdfWatermark) super.cloneStamp();
    }

    @Override
    void prepareForm(FormXObject form) {
        // The resulting layout is PieceInfo holding ADBE_CompoundType, which holds Private set to
        // Watermark and, at the end of this method, DocSettings.
        DictionaryObject dictionary = form.engineObj.getDictionary();
        PdfDictionaryType owner = TypeHelper.cast(dictionary, PdfDictionaryType.class);
        PdfDictionary piece2 = new PdfDictionary(TypeHelper.cast(dictionary, PdfDictionaryType.class));
        piece2.put("Private", new PdfName("Watermark"));
        PdfDictionary pieceDict = new PdfDictionary(TypeHelper.cast(dictionary, PdfDictionaryType.class));
        pieceDict.put("ADBE_CompoundType", piece2);
        dictionary.put("PieceInfo", pieceDict);
        PdfStream stream = new PdfStream(TypeHelper.cast(dictionary, PdfDictionaryType.class));

        // Prepare content for the stream
        XmlDocument xml = new XmlDocument();
        XmlNode watermark = xml.createElement("WatermarkSettings");
        TextBuilder stringBuilder = new TextBuilder();
        // Lines are joined with single newlines and no trailing one, so ["A", "B"] gives "A\nB".
        for (String line : getOrCreateTextLines()) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append('\n');
            }

            stringBuilder.append(line);
        }

        watermark.setInnerText(stringBuilder.toString());
        if (font != null) {
            XmlNode fontNode = xml.createElement("Font");
            XmlAttribute2 fontName = xml.createAttribute("name");
            // With no base font, the name attribute is still added but left without a value.
            if (font.getBaseFont() != null) {
                fontName.setValue(font.getBaseFont().getName());
            }

            XmlAttribute2 fontSize = xml.createAttribute("size");
            fontSize.setValue(FloatFormatter.format(font.getFontSize(), InvariantCulture.get()));
            fontNode.getAttributes().add(fontName);
            fontNode.getAttributes().add(fontSize);
            watermark.appendChild(fontNode);
        }

        XmlNode color = xml.createElement("Color");
        XmlAttribute2 r = xml.createAttribute("r");
        XmlAttribute2 g = xml.createAttribute("g");
        XmlAttribute2 b = xml.createAttribute("b");
        if (font != null) {
            // Each channel is masked to 0–255 and divided by 255.0, so 255 gives 1 and 128 gives
            // about 0.502.
            r.setValue(DoubleFormatter
                    .format((float) (font.getForegroundColor().toDeviceColor().getRed() & 255) / 255.0, InvariantCulture.get()));
            g.setValue(DoubleFormatter.format(
                    (float) (font.getForegroundColor().toDeviceColor().getGreen() & 255) / 255.0,
                    InvariantCulture.get()));
            b.setValue(DoubleFormatter.format((float) (font.getForegroundColor().toDeviceColor().getBlue() & 255) / 255.0,
                    InvariantCulture.get()));
        } else {
            // Without a font, the color is written as black.
            r.setValue("0");
            g.setValue("0");
            b.setValue("0");
        }

        color.getAttributes().add(r);
        color.getAttributes().add(g);
        color.getAttributes().add(b);

        watermark.appendChild(color);
        // A SourceFile element appears only when dataStream is set, with an empty type and the
        // fixed name CurrentImage.
        if (dataStream != null) {
            XmlNode sourceFile = xml.createElement("SourceFile");
            XmlAttribute2 name = xml.createAttribute("name");
            XmlAttribute2 type = xml.createAttribute("type");
            type.setValue("");
            name.setValue("CurrentImage");
            sourceFile.getAttributes().add(type);
            sourceFile.getAttributes().add(name);
            watermark.appendChild(sourceFile);
        }

        XmlNode opacityNode = xml.createElement("Opacity");
        XmlAttribute2 valueAtt = xml.createAttribute("value");
        valueAtt.setValue(DoubleFormatter.format(opacity, InvariantCulture.get()));
        opacityNode.getAttributes().add(valueAtt);
        watermark.appendChild(opacityNode);
        xml.appendChild(watermark);

        // Save XML document to a stream
        MemoryStream xmlStream = new MemoryStream();
        // The whole XML document is serialized into memory before it is encoded.
        xml.save(xmlStream);

        FilterSpec filter = FilterFactory.create(2);

        StreamCodec codec = StreamCodecFactory.create(2);
        PdfDictionary encodeParams = new PdfDictionary(TypeHelper.cast(dictionary, PdfDictionaryType.class));
        // The same encodeParams dictionary goes to the encoder and to the filter chain below.
        byte[] encodedContent = codec.encode(xmlStream.toArray(), encodeParams);

        // add filter to stream
        stream.getFilterChain().addFilter(filter, encodeParams, new MemoryStream(encodedContent));

        PdfJavaScriptAction javaScript = new PdfJavaScriptAction(
                owner,
                owner.getTypeInfo().getNameValue(),
                0,
                stream);

        // The action is added last, once the stream holds the encoded XML.
        piece2.put("DocSettings", javaScript);
    }
}
