/*
 * Builds the normal appearance stream of a text form-field widget from glyphs gathered out of a
 * glyph tree. The constructor walks the source's glyph tree with a GlyphCollector that appends
 * into the shared glyphs list. It sets hasGlyphs only when a tree exists and it either yielded
 * glyphs or no default text or value is set. buildContent then either defers to the base widget or
 * emits a marked-content block with borders, a text object and one positioned show-text per glyph.
 * Before drawing, it resolves the DA font through the appearance and AcroForm resources and
 * FontBuilder. computeLineHeight derives the vertical offset for bottom or centered text.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.formfields;

import com.belvovio.comparison.internal.pdf.AppearanceDictionary;
import com.belvovio.comparison.internal.pdf.DefaultAppearance;
import com.belvovio.comparison.internal.pdf.DoubleRectangle;
import com.belvovio.comparison.internal.pdf.FontOptions;
import com.belvovio.comparison.internal.pdf.Nullable2;
import com.belvovio.comparison.internal.pdf.Page2;
import com.belvovio.comparison.internal.pdf.annotation2.PdfAnnotation;
import com.belvovio.comparison.internal.pdf.PdfBridge;
import com.belvovio.comparison.internal.pdf.PdfOperator;
import com.belvovio.comparison.internal.pdf.TextWidget;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.DateFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.Glyph;
import com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.GlyphSource;
import com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.GlyphVisitor;
import com.belvovio.comparison.internal.c.a.pd.internal.helpers.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.textsubstitution.FontSubstitution;
import com.belvovio.comparison.internal.c.a.pd.internal.textanalysis.FontNameTable;
import com.belvovio.comparison.internal.c.a.pd.internal.resources.ResourceMap;
import com.belvovio.comparison.internal.c.a.pd.internal.placement.GlyphPlacement;
import com.belvovio.comparison.internal.c.a.pd.internal.layout.PlacedGlyph;
import com.belvovio.comparison.internal.c.a.pd.internal.encoding.TextEncoder;
import com.belvovio.comparison.internal.c.a.pd.internal.fontresources.PdfIndirectRef;
import com.belvovio.comparison.internal.c.a.pd.internal.fontbuilding.FontBuilder;
import com.belvovio.comparison.internal.c.a.pd.internal.fontspecs.DefaultFontSpec;
import com.belvovio.comparison.internal.c.a.pd.internal.fontspecs.FontSpec;
import com.belvovio.comparison.internal.c.a.pd.internal.fontspecs.NamedFontSpec;
import com.belvovio.comparison.internal.c.a.pd.internal.embedding.FontEmbedPolicy;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionaryType;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionaryWrapper;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfFont;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfIndirectObject;
import com.belvovio.comparison.internal.c.a.pd.internal.fontmapping.Flags;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Base64Converter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.FloatMath;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pdf.operators.BeginMarkedContent;
import com.belvovio.comparison.internal.c.a.pdf.operators.BeginText;
import com.belvovio.comparison.internal.c.a.pdf.operators.EndMarkedContent;
import com.belvovio.comparison.internal.c.a.pdf.operators.EndText;
import com.belvovio.comparison.internal.c.a.pdf.operators.MoveTextPosition;
import com.belvovio.comparison.internal.c.a.pdf.operators.RestoreState;
import com.belvovio.comparison.internal.c.a.pdf.operators.SaveState;
import com.belvovio.comparison.internal.c.a.pdf.operators.SetFont;
import com.belvovio.comparison.internal.c.a.pdf.operators.SetRgbColor;
import com.belvovio.comparison.internal.c.a.pdf.operators.ShowText2;

import java.awt.Color;
import java.util.List;

/**
 * Text widget whose appearance, once hasGlyphs is set, comes from pre-laid-out glyphs with their
 * own positions, colors and sizes rather than from the base widget's content.
 */
class TextFieldAppearance extends TextWidget {
    /// The acro field of given form field.
    private AcroField acroField;
    /// Contains field appearance glyphs
    private ItemList<Glyph> glyphs = new ItemList<Glyph>();
    /// Is text field appearance built from the glyphs
    private boolean hasGlyphs = false;
    
    /**
     * Upper bound for the font size used by computeLineHeight; a value of zero disables the cap.
     */
    private final float maxFontSize;
    
    /// Constructor
    /// <param name="source">Text field glyph source</param>
    public TextFieldAppearance(GlyphSource source, Page2 page, DoubleRectangle rect) {
        super(page, rect);
        // computeLineHeight checks acroField for null and only then adds a descent term.
        this.acroField = TypeHelper.<AcroField>cast(source.getFontEngine(), AcroField.class);
        this.maxFontSize = source.getMaxFontSize();
        GlyphVisitor collector = new GlyphCollector(glyphs);
        // With no glyph tree, hasGlyphs stays false and buildContent falls back to the base widget
        // content.
        if (source.getGlyphTree() != null) {
            source.getGlyphTree().accept(collector);
            /// Without glyphs, the glyph based content is used only when
            /// neither a default text nor a default value is set
            if (glyphs.size() == 0 && !StringFormatter.isNullOrEmpty(source.getDefaultText())) {
                return;
            }
            if (glyphs.size() == 0 && !StringFormatter.isNullOrEmpty(source.getDefaultValue())) {
                return;
            }
            // Reached when the tree produced glyphs, or produced none while neither default text
            // nor default value is set; an empty glyph list then yields a text object with nothing
            // drawn.
            hasGlyphs = true;
        }
    }
    
    /// Method to compute the vertical text offset
    /// <param name="lineCount">Line count</param>
    /// <param name="boxHeight">Text box height</param>
    /// <param name="sizes">Text field font size adjustment</param>
    /// <returns>Vertical text offset</returns>
    float computeLineHeight(int lineCount, float boxHeight, double[] sizes) {
        float lineHeightOffset = 0F;
        float lineHeightMinusDescent = 0F;
        // nearlyEquals treats a near-zero maxFontSize as "no cap" and avoids clamping every size
        // to zero.
        if (!FloatMath.nearlyEquals(this.maxFontSize, 0F) && sizes[0] > this.maxFontSize) {
            sizes[0] = this.maxFontSize;
        }
        float lineHeight = (float)(lineCount * sizes[0]);
        switch (this.getVerticalAlignment()) {
            case Bottom:
                /// Align to bottom minus the descent offset
                lineHeightOffset = boxHeight - lineHeight;
                if (this.acroField != null) {
                    // The descent is taken from the field's font metrics at the field's font size,
                    // not at the clamped size in sizes[0].
                    lineHeightMinusDescent = (float)this.acroField.getFontProgram().getMetrics().getDescent(this.acroField.getFontSize());
                }
                break;
            case Center:
                lineHeightOffset = (boxHeight - lineHeight) / 2F;
                if (this.acroField != null) {
                    lineHeightMinusDescent = (float)this.acroField.getFontProgram().getMetrics().getDescent(this.acroField.getFontSize()) / 2F;
                }
                break;
            default:
                break;
        }
        return lineHeightOffset + lineHeightMinusDescent;
    }
    
    /// Override BuildContent for text field appearance
    /// Renders the collected widget glyphs and adds the used font to the widget's appearance resources
    /// <param name="delegate1">Passed on to the border content builder</param>
    /// <param name="page">The widget annotation</param>
    /// <returns>Content list</returns>
    @Override
    protected List<PdfOperator> buildContent(PdfAnnotation.ChoiceItem delegate1, PdfAnnotation page) {
        // Without collected glyphs the base widget builds the whole appearance, including its own
        // borders and text.
        if (!this.hasGlyphs) {
            return super.buildContent(delegate1, page);
        }
        // The form rectangle's height is used below to flip each glyph's y coordinate into
        // appearance space.
        DoubleRectangle rect = PdfBridge.getFormRect(page);
        /// DA of widget annotation
        DefaultAppearance da = this.getDefaultAppearance();
        /// The annotation's own DA entry takes precedence
        if (page.getEngineDict().containsKey("DA")) {
            da = new DefaultAppearance(page.getEngineDict().get("DA"));
        }
        ItemList<PdfOperator> contents = new ItemList<PdfOperator>();
        // The operators form nested pairs (marked content, graphics state, text object) that the
        // closing operators at the end must match in reverse order.
        contents.addItem(new BeginMarkedContent("Tx"));
        contents.addItem(new SaveState());
        /// Common to all widgets
        List<PdfOperator> borders = this.buildBorderContent(delegate1, page);
        contents.addAll(borders);
        /// Textbox acro field value
        String value = this.getValue();
        // If the field holds no value, its DV default value supplies the text; with neither, no
        // glyphs are drawn.
        if (this.getValue() == null && this.getEngineDict().containsKey("DV")) {
            value = this.getEngineDict().get("DV").asString().getValue();
        }
        contents.addItem(new BeginText());
        AppearanceDictionary apDict = page.getStates();
        /// Clear out the normal appearance resources
        apDict.getAppearance("N").getResources().clear();
        PdfIndirectObject fontObject = null;
        /// Fall back to Helvetica when DA names no font
        String fontAsName = da.getDisplayName();
        if (StringFormatter.isNullOrEmpty(fontAsName)) {
            fontAsName = "Helv";
        }
        // Look up the font in the AP resources
        String fontId = null;
        // A font already present under the DA name in the appearance's own resources becomes the
        // first candidate.
        PdfDictionary resourceDict = apDict.getAppearance("N").getEngineObj().asDictionary().get("Resources").asDictionary();
        if (resourceDict.containsKey("Font") && resourceDict.get("Font").asDictionary().containsKey(fontAsName)) {
            fontObject = resourceDict.get("Font").asDictionary().get(fontAsName).getIndirectObject();
            fontId = fontAsName;
        }
        /// Check the form field resources and copy the font to the AP resources
        if (this.document.getCatalog().getForm().getDefaultResources() != null && this.document.getCatalog().getForm().getDefaultResources().containsKey("DR")) {
            PdfDictionary acroFormResource = this.document.getCatalog().getForm().getDefaultResources().get("DR").asDictionary();
            if (acroFormResource.containsKey("Font")) {
                PdfDictionary fontDict = acroFormResource.get("Font").asDictionary();
                if (fontDict.containsKey(fontAsName)) {
                    fontObject = fontDict.get(fontAsName).getIndirectObject();
                    fontId = fontAsName;
                    if (fontObject != null) {
                        if (!resourceDict.containsKey("Font")) {
                            // Creates the Font dictionary on demand so the DR font can be stored
                            // next to the other appearance resources.
                            resourceDict.put("Font", new PdfDictionaryWrapper(TypeHelper.<PdfDictionaryType>cast(resourceDict, PdfDictionaryType.class)));
                        }
                        PdfDictionary pageFontDict = resourceDict.get("Font").asDictionary();
                        String postFix = StringFormatter.EMPTY;
                        int postFixCount = 0;
                        // A suffix is searched for only when the key is free, unset or points to
                        // another object number. If the same object is already stored under the
                        // name, postFix stays empty and the entry is rewritten with that same
                        // object.
                        if (!pageFontDict.containsKey(fontAsName) || pageFontDict.get(fontAsName).getIndirectObject() == null || pageFontDict.get(fontAsName).getIndirectObject().getObjectNumber() != fontObject.getObjectNumber()) {
                            // For a free key the loop exits at once with an empty suffix;
                            // otherwise the counter grows until the name plus "_" and the
                            // formatted counter is unused.
                            while (pageFontDict.containsKey(StringFormatter.concat(fontAsName, postFix))) {
                                postFixCount += 1;
                                postFix = StringFormatter.concat("_", Base64Converter.format(postFixCount));
                            }
                        }
                        // fontId takes the possibly suffixed key, so the SetFont operators below
                        // reference the entry actually written.
                        fontAsName = StringFormatter.concat(fontAsName, postFix);
                        fontId = fontAsName;
                        pageFontDict.put(fontAsName, fontObject);
                    }
                }
            }
        }
        /// Resource map of the normal appearance
        ResourceMap localResourceMap = Flags.mapOf(apDict.getAppearance("N").getEngineObj().asDictionary().get("Resources").asDictionary());
        PdfFont font = null;
        PdfIndirectRef fontIndirectObject = null;
        if (value != null) {
            /// Text is encoded to support Unicode
            TextEncoder encoder = new TextEncoder();
            encoder.setText(value);
            String encoded = encoder.getEncoded();
            if (fontObject != null && fontId != null) {
                /// Font dictionary was found as an indirect object, build the font from it
                PdfIndirectRef fntRef = Flags.refOf(fontObject);
                // Single-element arrays serve as out parameters: FontBuilder writes the built
                // font, its reference and the final resource name into slot 0, and they are copied
                // back afterwards.
                final PdfFont[] cgRefFont = new PdfFont[] {font};
                final PdfIndirectRef[] cgRefFntRef = new PdfIndirectRef[] {fntRef};
                final String[] cgRefFinalFontName = new String[] {fontId};
                FontBuilder.buildFromBytes(DateFormatter.encode(encoded), localResourceMap, cgRefFont, cgRefFntRef, cgRefFinalFontName);
                font = cgRefFont[0];
                fontIndirectObject = cgRefFntRef[0];
                fontId = cgRefFinalFontName[0];
            }
            // Second attempt: built from font specs for the DA name, first the named spec and then
            // the default spec. It uses the standard-font embedding policy and the subset setting
            // of PdfAnnotation.
            if ((font == null || fontId == null) && da != null && da.getDisplayName() != null) {
                FontSpec[] specs = new FontSpec[] {
                    new NamedFontSpec(da.getDisplayName()), new DefaultFontSpec(da.getDisplayName())
                };
                final PdfFont[] cgRefFont = new PdfFont[] {font};
                final PdfIndirectRef[] cgRefFntRef = new PdfIndirectRef[] {fontIndirectObject};
                final String[] cgRefFinalFontName = new String[] {fontId};
                FontBuilder.buildFromSpecs(specs, DateFormatter.encode(encoded), localResourceMap, FontEmbedPolicy.UseStandardFont, true, PdfAnnotation.isUseFontSubset(), cgRefFont, cgRefFntRef, cgRefFinalFontName);
                font = cgRefFont[0];
                fontIndirectObject = cgRefFntRef[0];
                fontId = cgRefFinalFontName[0];
            }
            // Last attempt: built by name from the encoded text alone, used when neither earlier
            // path produced both a font and a name.
            if (font == null || fontId == null) {
                final PdfFont[] cgRefFont = new PdfFont[] {font};
                final PdfIndirectRef[] cgRefFntRef = new PdfIndirectRef[] {fontIndirectObject};
                final String[] cgRefFinalFontName = new String[] {fontId};
                FontBuilder.buildFromName(encoded, localResourceMap, cgRefFont, cgRefFntRef, cgRefFinalFontName);
                PdfFont op = cgRefFont[0];
                fontIndirectObject = cgRefFntRef[0];
                fontId = cgRefFinalFontName[0];
            }
            this.getRectangle(true);
            // Each glyph gets its own save/restore pair, so its color and font setting do not
            // carry over to the next glyph.
            for (Glyph glyph : this.glyphs) {
                String refStr1 = glyph.getText();
                // Text that matches a known font name is passed through its font substitution
                // before encoding, when a substitution exists.
                if (FontNameTable.isKnownFont(refStr1)) {
                    FontSubstitution subst = FontSubstitution.lookup(refStr1);
                    if (subst != null) {
                        refStr1 = subst.resolve(refStr1, false, FontOptions.EmbeddingMode.Default);
                    }
                }
                contents.addItem(new SaveState());
                contents.addItem(new SetRgbColor(new Color(glyph.getColor().getR(), glyph.getColor().getG(), glyph.getColor().getB(), glyph.getColor().getA())));
                contents.addItem(new SetFont(fontId, glyph.getFont().getSize()));
                // Flips the glyph's top-based y into appearance space: with rect height 20 and
                // glyph y 15, y becomes 5. If the result is below the small tolerance, the glyph
                // box height is added: y 24 gives -4, and a box height of 10 brings it to 6.
                double y = rect.getHeight() - glyph.getPosition().getY();
                if (y < -0.0001) {
                    y += (double)(glyph.getBox().getHeight());
                }
                // An x of exactly zero is replaced by 0.5, so text never starts on the box's left
                // edge.
                contents.addItem(new MoveTextPosition(glyph.getPosition().getX() == 0.0F ? 0.5 : (double)(glyph.getPosition().getX()), y));
                final PdfFont[] cgRef = new PdfFont[] {null};
                // Encoding through the resolved font reference returns, via the out array, the
                // font whose name, encoding, widths and optional character range describe the
                // glyph placement.
                fontIndirectObject.encodeText(refStr1, cgRef);
                PdfFont refOperand1 = cgRef[0];
                // When the font has no character range, both bounds are passed as empty nullables
                // instead of integers.
                contents.addItem(new ShowText2(-1, new PlacedGlyph(new GlyphPlacement(refOperand1.getName(), refOperand1.getEncoding(), refOperand1.getWidths(), (refOperand1.getCharRange() != null ? new Nullable2<Integer>(refOperand1.getCharRange().getFirst()) : new Nullable2<Integer>()).toNullable(), (refOperand1.getCharRange() != null ? new Nullable2<Integer>(refOperand1.getCharRange().getLast()) : new Nullable2<Integer>()).toNullable()))));
                contents.addItem(new RestoreState());
            }
        }
        // Closes the text object, graphics state and marked content opened above, in reverse order
        // of opening.
        contents.addItem(new EndText());
        contents.addItem(new RestoreState());
        contents.addItem(new EndMarkedContent());
        return contents;
    }
    
    /**
     * Visitor used only by the constructor; it appends each glyph it visits to the list it was
     * given, which is the enclosing appearance's glyphs list, so the order of the list follows the
     * visit order.
     */
    private static class GlyphCollector extends GlyphVisitor {
        private ItemList<Glyph> glyphList;
        
        public GlyphCollector(ItemList<Glyph> glyphs) {
            super();
            this.glyphList = glyphs;
        }
        
        @Override
        public void visitGlyphs(Glyph glyphs) {
            this.glyphList.addItem(glyphs);
        }
    }
}
