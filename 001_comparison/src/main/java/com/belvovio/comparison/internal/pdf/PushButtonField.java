/*
 * Models an interactive-form push button: it reads and writes captions, icons and the icon
 * position in the field's MK dictionary, and it builds the drawing operators for the normal (N),
 * rollover (R) and down (D) appearance streams. Caption and icon setters first write MK entries
 * and then patch the matching appearance stream content. Image methods compute target bounds, then
 * call drawAppearance, which repeats appendAppearanceResource for N and D on each kid widget or on
 * the field itself. updateAppearance and buildContent regenerate the caption, background and
 * border from the current caption, default appearance, characteristics and border settings.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.common.lib.pdf.internal.helpers.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.DateFormatter;
import com.belvovio.comparison.internal.common.lib.pdf.internal.apstopdf.ImageXObject;
import com.belvovio.comparison.internal.common.lib.pdf.internal.primitives.PdfDictionaryType;
import com.belvovio.comparison.internal.common.lib.pdf.internal.primitives.PdfIndirectObject;
import com.belvovio.comparison.internal.common.lib.pdf.internal.primitives.PdfName;
import com.belvovio.comparison.internal.common.lib.pdf.internal.primitives.PdfNumber;
import com.belvovio.comparison.internal.common.lib.pdf.internal.primitives.PdfTextLiteral;
import com.belvovio.comparison.internal.common.lib.pdf.internal.primitives.ArtifactFactory;
import com.belvovio.comparison.internal.common.lib.pdf.internal.imaging.BrushColors;
import com.belvovio.comparison.internal.common.lib.pdf.internal.imaging.ImageInfo;
import com.belvovio.comparison.internal.common.lib.pdf.internal.imaging.PageCanvas;
import com.belvovio.comparison.internal.common.lib.pdf.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.common.lib.pdf.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.c.a.pdf.operators.AppendRectangle;
import com.belvovio.comparison.internal.c.a.pdf.operators.BeginText;
import com.belvovio.comparison.internal.c.a.pdf.operators.ClosePath2;
import com.belvovio.comparison.internal.c.a.pdf.operators.EndText;
import com.belvovio.comparison.internal.c.a.pdf.operators.FillPath;
import com.belvovio.comparison.internal.c.a.pdf.operators.LineTo;
import com.belvovio.comparison.internal.c.a.pdf.operators.LineWidth;
import com.belvovio.comparison.internal.c.a.pdf.operators.Matrix2;
import com.belvovio.comparison.internal.c.a.pdf.operators.MoveTextPosition;
import com.belvovio.comparison.internal.c.a.pdf.operators.MoveTo;
import com.belvovio.comparison.internal.c.a.pdf.operators.RestoreState;
import com.belvovio.comparison.internal.c.a.pdf.operators.SaveState;
import com.belvovio.comparison.internal.c.a.pdf.operators.Scale2;
import com.belvovio.comparison.internal.common.lib.pdf.operators.SetDash;
import com.belvovio.comparison.internal.c.a.pdf.operators.SetFont;
import com.belvovio.comparison.internal.c.a.pdf.operators.SetRgbColor;
import com.belvovio.comparison.internal.c.a.pdf.operators.SetStrokeColor;
import com.belvovio.comparison.internal.c.a.pdf.operators.ShowText2;
import com.belvovio.comparison.internal.c.a.pdf.operators.StrokePath;
import com.belvovio.comparison.internal.c.a.pdf.operators.TextOperator;
import com.belvovio.comparison.internal.c.a.pdf.operators.XObjectInvocation;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Represents a push-button field in an interactive document (PDF).
 */
public class PushButtonField extends FormField {
    /**
     * Shared by all instances; it only records a failed text-width measurement in buildContent,
     * where the fallback width is then kept.
     */
    private static final Logger logger2 = Log.getLogger(PushButtonField.class.getName());

    /**
     * Returns null either when the field has no MK entry or when that entry cannot be cast to
     * ArtifactFactory, so callers cannot tell those cases from an unset key.
     */
    private String getAppearanceString(String index) {
        if (getEngineDict().containsKey("MK")) {
            ArtifactFactory mk = TypeHelper.castTo(getEngineDict().get("MK"), ArtifactFactory.class);
            if (mk != null) {
                return DateFormatter.getString(mk, index);
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * MarkerStyle.ensureMarkers is called before MK is read, so MK is expected to exist by the
     * time of the lookup. If the cast still yields null, the value is dropped without any error.
     */
    private void setAppearanceString(String index, String value) {
        MarkerStyle.ensureMarkers(getEngineObj());
        ArtifactFactory mk = TypeHelper.castTo(getEngineDict().get("MK"), ArtifactFactory.class);
        if (mk != null) {
            mk.put(index, new PdfTextLiteral(TypeHelper.castTo(getEngineObj(), PdfDictionaryType.class), value));
        }
    }

    /**
     * Only an MK entry stored as an indirect object becomes a FormXObject. A direct dictionary
     * under the same key, a missing key or a missing MK all yield null.
     */
    private FormXObject getAppearanceIcon(String iconType) {
        if (getEngineDict().containsKey("MK")) {
            ArtifactFactory mk = TypeHelper.castTo(getEngineDict().get("MK"), ArtifactFactory.class);
            return mk != null && mk.containsKey(iconType) &&
                    mk.get(iconType) instanceof PdfIndirectObject
                    ? new FormXObject(
                    TypeHelper.castTo(mk.get(iconType), PdfIndirectObject.class))
                    : null;
        } else {
            return null;
        }
    }

    /**
     * newIcon must be non-null, because its engine object is stored under the key. For index "I",
     * the N state must already exist in getStates(). The current icon's object is removed from the
     * owning document before the new one is stored, so the old icon is not left behind.
     */
    private void setAppearanceIcon(FormXObject curValue, String index, FormXObject newIcon) {
        if (curValue != null) {
            getEngineObj().getOwner().remove(curValue.getEngineObj());
        }
        MarkerStyle.ensureMarkers(this.getEngineObj());
        ArtifactFactory mk = TypeHelper.castTo(getEngineDict().get("MK"), ArtifactFactory.class);
        if (mk != null) {
            mk.put(index, newIcon.getEngineObj());
        }
        // Only the normal icon is also drawn into the N appearance stream. Rollover and alternate
        // icons are only recorded in MK.
        if ("I".equals(index)) {
            // Probes FRM0, FRM1, … in the N stream's XObject map. If FRM0 and FRM1 are taken, the
            // loop stops with name "FRM2". The post-increment leaves i one past the chosen number,
            // and i is not used afterwards.
            int i = 0;
            String name;
            // find the first unused FRM{n} resource name
            while (getStates().get("N").getResources().getXObjectMap()
                    .get((name = StringFormatter.format("FRM{0}", new Object[]{Integer.valueOf(i++)}))) !=
                    null) {
            }
            newIcon.setName(name);
            getStates().get("N").getResources().getXObjectMap().add(newIcon);
            // An ElementCollector for BeginText is added to the content so the index of the first
            // text block can be found. The icon is then inserted before the text. Without a match,
            // insertion happens at position 1.
            ElementCollector en1 = new ElementCollector(new BeginText());
            getStates().get("N").getContents().add(en1);
            int pos = 1;
            if (en1.getMatches().size() > 0) {
                pos = TypeHelper.castTo(en1.getMatches().get(0), PdfObject.class).getIndex();
            }
            // The q … Q pair scopes the fixed translation matrix to the icon, so the caption drawn
            // after it is not shifted.
            getStates().get("N").getContents().insertAt(pos, new PdfObject[]{new SaveState(), new Matrix2( 1.0D,
                    0.0D, 0.0D, 1.0D, 31.9D, 15.2D), new
                    XObjectInvocation(name),
                    new RestoreState()});
        }


        // Runs for every icon index, so setting any icon also overwrites the MK TP entry with
        // "caption below icon".
        setICPosition(CaptionPosition.CaptionBelowIcon);
    }

   // updates the given state's caption based on the normal appearance's content

    private void updateAppearanceCaption(String state, String caption) {
        // A missing state stream is created from the field's own dictionary after
        // ensureAppearanceDict has prepared the appearance dictionary.
        if (getStates().get(state) == null) {
            ensureAppearanceDict();
            getStates().put(state, FormXObject
                    .fromDictionary(TypeHelper.castTo(getEngineObj(), PdfDictionaryType.class)));
        }

        FormXObject app = TypeHelper.castTo(getStates().get("N"), FormXObject.class);
        if (app != null) {
            // An empty state stream is seeded from N. Keys missing from the state's dictionary are
            // copied from N's dictionary, and N's operators are copied with each ShowText2
            // replaced by one carrying the new caption. Each replacement keeps the original
            // element's index.
            if (TypeHelper.castTo(getStates().get(state), FormXObject.class)
                    .getContents().size() == 0) {
                for (String key : app.getEngineObj().asDictionary().keys()) {
                    if (!TypeHelper.castTo(getStates().get(state), FormXObject.class)
                            .getEngineObj().asDictionary().containsKey(key)) {
                        TypeHelper.castTo(getStates().get(state), FormXObject.class)
                                .getEngineObj().asDictionary().add(key,app.getEngineObj().asDictionary().get(key));
                    }
                }
                // The array is sized to N's content count, and each iteration fills exactly one
                // slot, so no entry stays null.
                PdfObject[] els = new PdfObject[app.getContents().size()];
                int i = 0;
                for (PdfObject el : app.getContents()) {
                    if (el instanceof ShowText2) {
                        ShowText2 text = new ShowText2(caption);

                        text.setIndex(el.getIndex());
                        els[i++] = text;
                        continue;
                    }
                    els[i++] = el;
                }

                TypeHelper.castTo(getStates().get(state), FormXObject.class)
                        .getContents()
                        .setAll(els);
            } else {
                // When the state already has content, an ElementCollector for ShowText2 is added
                // to that content. The first match, if any, supplies the index for a new caption
                // operator that is appended. With no match, nothing is written.
                ElementCollector en1 = new ElementCollector(new ShowText2());
                TypeHelper.castTo(getStates().get(state), FormXObject.class).getContents().add(en1);
                Object el = en1.getMatches().size() > 0 ? en1.getMatches().get(0) : null;
                if (el != null) {
                    ShowText2 text = new ShowText2(caption);

                    text.setIndex(((ShowText2) el).getIndex());


                    TypeHelper.castTo(getStates().get(state), FormXObject.class).getContents().appendAll(new PdfObject[]{text});
                }
            }
        }
    }

    /**
     * Gets the button caption that is displayed when the button is in the normal state (when the cursor is not on it).
     *
     */
    public String getNormalCaption() {
        // Reads the MK CA entry. It is null when MK is absent or has no usable dictionary.
        return getAppearanceString("CA");
    }

    /**
     * Sets the button caption that is displayed when the button is in the normal state (when the cursor is not on it).
     */
    public void setNormalCaption(String value) {
        // Only the normal caption triggers updateAppearances afterwards, so every appearance is
        // rebuilt from buildContent, which reads CA. The rollover and alternate setters only patch
        // their own stream.
        setAppearanceString("CA", value);
        updateAppearanceCaption("N", value);
        updateAppearances();
    }
    /**
     * Gets the button caption that is displayed when the button is in the rollover state (when the cursor is on it).
     *
     */
    public String getRolloverCaption() {
        return getAppearanceString("RC");
    }

    /**
     * Sets the button caption that is displayed when the button is in the rollover state (when the cursor is on it).
     */
    public void setRolloverCaption(String value) {
        // RC in MK is paired with the R appearance state.
        setAppearanceString("RC", value);
        updateAppearanceCaption("R", value);
    }
    /**
     * Gets the button caption that is displayed when the button is in alternate state (when the cursor is pressed on it).
     *
     */
    public String getAlternateCaption() {
        return getAppearanceString("AC");
    }

    /**
     * Sets the button caption that is displayed when the button is in alternate state (when the cursor is pressed on it).
     *
     */
    public void setAlternateCaption(String value) {
        // AC in MK is paired with the D (down) appearance state.
        setAppearanceString("AC", value);
        updateAppearanceCaption("D", value);
    }
    /**
     * Gets the icon that is displayed when the button is in the normal state (when the cursor is not on it).
     *
     */
    public FormXObject getNormalIcon() {
        return getAppearanceIcon("I");
    }

    /**
     * Sets the icon that is displayed when the button is in the normal state (when the cursor is not on it).
     *
     */
    public void setNormalIcon(FormXObject value) {
        // The current icon is fetched first so setAppearanceIcon can remove its object from the
        // document before storing the replacement.
        setAppearanceIcon(getNormalIcon(), "I", value);
    }
    /**
     * Gets the icon that is displayed when the button is in the rollover state (when the cursor is on it).
     *
     */
    public FormXObject getRolloverIcon() {
        return getAppearanceIcon("RI");
    }

    /**
     * Sets the icon that is displayed when the button is in the rollover state (when the cursor is on it).
     *
     */
    public void setRolloverIcon(FormXObject value) {
        // RI in MK holds the rollover icon. It is not inserted into any appearance stream.
        setAppearanceIcon(getRolloverIcon(), "RI", value);
    }
    /**
     * Gets the icon that is displayed when the button is in alternate state (when the cursor is pressed on it).
     *
     */
    public FormXObject getAlternateIcon() {
        return getAppearanceIcon("IX");
    }

    /**
     * Sets the icon that is displayed when the button is in alternate state (when the cursor is pressed on it).
     *
     */
    public void setAlternateIcon(FormXObject value) {
        // IX in MK holds the alternate (down) icon. It is not inserted into any appearance stream.
        setAppearanceIcon(getAlternateIcon(), "IX", value);
    }
    /**
     * Defines the change/sizing of the Icon before being placed into the pushbutton field.
     */
    public ObjectWrapper getIconFit() {
        // A new wrapper around the same engine object is created on every call, so changes made
        // through any wrapper reach the same underlying dictionary.
        return new ObjectWrapper(getEngineObj());
    }
    /**
     * Represents Icon position in relation to Caption.
     * Maps To the TP key of the appearance characteristics dictionary (MK) of the field.
     *
     */
    public CaptionPosition getICPosition() {
        // A missing TP defaults to 0, which maps to NoIcon, the same result as a field with no MK
        // at all.
        if (getEngineDict().containsKey("MK")) {
            return getIconPositionByIndex(
                    DateFormatter.getInt(getEngineDict().get("MK").asDictionary(), "TP", 0));
        } else {
            return CaptionPosition.NoIcon;
        }
    }

    /**
     * Sets The position of the Icon in relation to Caption.
     * Maps To the TP key of the appearance characteristics dictionary (MK) of the field.
     *
     */
    public void setICPosition(CaptionPosition value) {
        // MK is ensured first so the get("MK").asDictionary() chain has a dictionary to write to.
        // An existing TP is replaced.
        MarkerStyle.ensureMarkers(getEngineObj());
        getEngineDict().get("MK").asDictionary().put("TP", new PdfNumber(iconPositionToIndex(value)));
    }
    /**
     * Initializes a new instance of the {@link PushButtonField} class.
     *
     */
    PushButtonField(PdfIndirectObject indirectObject, PdfDocument document) {
        // Wraps an object that already exists in the document instead of building a new
        // dictionary.
        super(indirectObject, document);
    }

    public PushButtonField() {
    }

    /**
     * Returns {left, bottom offset, width, height} for the largest box that keeps the image's
     * aspect ratio inside the field rectangle, centered on the free axis. Example: a 200x100 image
     * in a 50x50 rect gives ar = 2 > 1, so w = 50, h = 25, l = 0, t = 12.5. If any dimension is
     * zero or negative, all four values stay 0.
     */
    private double[] computeIconBounds(double width,
                                       double height) {
        double[] bounds = new
                double[4];


        double w = 0.0D;
        double h = 0.0D;
        double l = 0.0D;
        double t = 0.0D;


        DoubleRectangle rect = getRectangle(true);

        if (height > 0.0D && rect.getHeight() > 0.0D && width > 0.0D && rect.getWidth() > 0.0D) {
            double ar = width / height;
            // A wider-than-rect image is limited by width. Otherwise height is the limit and the
            // width follows from the ratio.
            if (ar > rect.getWidth() / rect.getHeight()) {
                w = rect.getWidth();
                h = w / ar;
            } else {
                h = rect.getHeight();
                w = h * ar;
            }

            l = (rect.getWidth() - w) / 2.0D;
            t = (rect.getHeight() - h) / 2.0D;

            bounds[0] = l;
            bounds[1] = t;
            bounds[2] = w;
            bounds[3] = h;
        }

        return bounds;
    }
    /**
     * 
     * <p>
     * Note: This method proportionally resizes an image to fit the area int the maximum
     * rectangular area that can be painted over the existing push button appearance and places it 
     * in the center of the button.
     * </p>
     * 
     */
    public void addImage(BufferedImage image) {
        // Same as addImage(image, false): a proportional fit, centered.
        addImage(image, false);
    }

    void addImageData(ImageInfo imageInfo) {
        // getAppearance() is called only for its effects; its result is discarded before the N and
        // D streams are rewritten.
        getAppearance();
        ImageXObject xImage = new ImageXObject();

        xImage.setImageInfo(imageInfo);
        // fillArea is always false here, so image data added this way is always fitted
        // proportionally.
        drawAppearance(xImage, imageInfo.getWidth(), imageInfo.getHeight(),
                false);
    }
    /**
     * Adds an image to the normal and down appearances of the button.
     * <p>
     * When fillArea is true the image is stretched over the whole button rectangle,
     * otherwise it is resized proportionally and placed in the center of the button.
     * </p>
     * 
     */

    public void addImage(BufferedImage image, boolean fillArea) {

        // Reads the BufferedImage's pixel size for the bounds computation, while
        // PageCanvas.fromImage supplies the ImageInfo.
        getAppearance();
        ImageXObject xImage = new ImageXObject();

        xImage.setImageInfo(PageCanvas.fromImage(image));
        drawAppearance(xImage, image.getWidth(), image.getHeight(), fillArea);
    }

    final void addImageStream(Stream imageStream,
                              boolean fillArea) {

        getAppearance();

        // The same stream is first read into ImageInfo and then set as the XObject's data, so the
        // width and height used for fitting come from the parsed header.
        ImageInfo info = ImageInfo.read(imageStream);


        ImageXObject xImage = new ImageXObject();

        xImage.setImageInfo(info);
        xImage.setStream(imageStream);
        drawAppearance(xImage, info.getWidth(), info.getHeight(), fillArea);

    }

    /**
     * With fillArea the image is stretched to the whole rect, for example 0, 0, 120, 30 for a
     * 120x30 field. Otherwise computeIconBounds keeps the aspect ratio. The same bounds are used
     * for every widget.
     */
    private void drawAppearance(ImageXObject xImage, int width,
                                int height, boolean fillArea) {

        FormXObject off = null;




        DoubleRectangle rect = getRectangle(true);
        double[] bounds;
        if (fillArea) {
            bounds = new double[]{0.0D, 0.0D, rect.getWidth(), rect.getHeight()};
        } else {
            bounds = computeIconBounds(width, height);
        }

        // A field with Kids draws into each widget's own N and D streams. A field without Kids
        // acts as its own single widget.
        if (getEngineDict().containsKey("Kids")) {
            for (Iterator localIterator = iterator(); localIterator.hasNext(); ) {
                WidgetAnnotation widget = (WidgetAnnotation) localIterator.next();
                // The returned stream may be null; appendAppearanceResource then does nothing for
                // that state.
                off = createNormalAppearance("N", widget);
                appendAppearanceResource(off, xImage, bounds);


                off = createNormalAppearance("D", widget);
                appendAppearanceResource(off, xImage, bounds);
            }
        } else {
            off = createNormalAppearance("N", this);
            appendAppearanceResource(off, xImage, bounds);


            off = createNormalAppearance("D", this);
            appendAppearanceResource(off, xImage, bounds);
        }
    }

    /**
     * Maps the MK TP integer 0–6 to a CaptionPosition. Any other value falls back to NoIcon.
     * iconPositionToIndex is the inverse mapping.
     */
    private CaptionPosition getIconPositionByIndex(
            int pos) {
        switch (pos) {
            case 0:
                return CaptionPosition.NoIcon;
            case 1:
                return CaptionPosition.NoCaption;
            case 2:
                return CaptionPosition.CaptionBelowIcon;
            case 3:
                return CaptionPosition.CaptionAboveIcon;
            case 4:
                return CaptionPosition.CaptionToTheRight;
            case 5:
                return CaptionPosition.CaptionToTheLeft;
            case 6:
                return CaptionPosition.CaptionOverlaid;
        }
        return CaptionPosition.NoIcon;
    }

    /**
     * Update appearance of the push button field
     *
     * @param field field annotation
     */
    @Override
    protected void updateAppearance(PdfAnnotation field) {
        // When skipAppearanceUpdate is set, neither the normal nor the down appearance is
        // regenerated.
        if (this.skipAppearanceUpdate) {
            return;
        }
        // The scope is closed in finally, so a failure while building either stream still ends it.
        Document2.beginScope();
        try {
            // The base class builds the normal appearance. The down state is then built here with
            // a "D" anchor, which makes buildContent darken the colors and shift the text.
            super.updateAppearance(field);

            // add alternate appearance ("D")
            FormXObject appDown = createNormalAppearance("D", field);
            PdfAnnotation.ChoiceItem alternateAnchor = new PdfAnnotation.ChoiceItem("D");
            List<PdfObject> altOpts = buildContent(alternateAnchor, field);
            appDown.getContents().addAllFrom(altOpts);
        } finally {
            Document2.endScope();
        }
    }

    @Override
    protected void initDictionary(PdfDictionaryType dict) {
        // The base entries come first, and the button-specific keys are then added on top. In PDF
        // field flags, 65536 is the pushbutton bit, F 4 is the print flag, and H /P selects push
        // highlighting.
        super.initDictionary(dict);
        getEngineDict().add("FT", new PdfName("Btn"));
        getEngineDict().add("Ff", new PdfNumber(65536.0D));
        getEngineDict().add("F", new PdfNumber(4.0D));
        getEngineDict().add("H", new PdfName("P"));
    }
    /**
     * Scales each RGB channel by factor and truncates, keeping alpha. Example: (200,100,50) at
     * 0.85 becomes (170,85,42), since 42.5 truncates to 42. Black stays black. A factor above 1
     * can exceed 255, which Color rejects.
     */
    private Color shadeColor(Color c, double factor) {
        return new Color((int) ((c.getRed() & 0xff) * factor), (int) ((c.getGreen() & 0xff) * factor),
                (int) ((c.getBlue() & 0xff) * factor), (int) (c.getAlpha() & 0xff));
    }

    /**
     * Always true, so this field type always requests a generated appearance.
     */
    @Override
    protected boolean needsAppearance() {
        return true;
    }

    @Override
    protected List<PdfObject> buildContent(PdfAnnotation.ChoiceItem anchor, PdfAnnotation annot) {
        // Builds, in order: background fill, border by style, then one text block. Later operators
        // paint over earlier ones, so the text sits on top of the background.
        List<PdfObject> operators = new ArrayList();
        String text = getNormalCaption();
        // Caption fallback order: MK CA, then the field value when CA is null or default, then
        // DEFAULT_TEXT.
        if (text == null || StringFormatter.isDefault(text, StringFormatter.DEFAULT_TEXT)) {
            text = this.getValue();
        }
        if (text == null) {
            text = StringFormatter.DEFAULT_TEXT;
        }
        // setup defaults
        double fontSize = this.getRect().getHeight() / 2.0;
        // Half the field height, capped at 14. A 20-unit-high field gives 10, a 40-unit-high one
        // gives 14. A positive default-appearance size overrides both.
        if (fontSize > 14) {
            fontSize = 14;
        }
        String fontName = "Helv";
        if (this.getDefaultAppearance() != null) {
            if (this.getDefaultAppearance().getFontSize() > 0) {
                fontSize = this.getDefaultAppearance().getFontSize();
            }
            if (!StringFormatter.isDefault(this.getDefaultAppearance().getFontName(), StringFormatter.DEFAULT_TEXT)
                    && this.getDefaultAppearance().getFontName() != null) {
                fontName = this.getDefaultAppearance().getFontName();
            }
        }
        Color background = BrushColors.current().palette().primary();
        // The MK background is used only when its alpha is non-zero. A transparent or unset
        // background keeps the palette's primary color.
        if ((getCharacteristics().getBackground().getAlpha() & 0xff) != 0) {
            background = getCharacteristics().getBackground();
        }
        Color borderColor = getCharacteristics().getBorderColor();
        Color textColor = Color.BLACK;
        if (this.getColor() != null) {
            textColor = this.getColor().toAwtColor();
        }
        // check if we need to build content for button down state
        if ("D".equals(anchor.getValue())) {
            // The down state is drawn 15% darker, and the text color is darkened the same way.
            background = shadeColor(background, 0.85);
            textColor = shadeColor(textColor, 0.85);
        }

        // get the size of button
        DoubleRectangle bounds = annot.getRectangle(true);

        //draw background
        operators.add(new SetRgbColor(background));
        // The fill covers the full rectangle from the origin, so it is drawn in the stream's own
        // coordinates rather than page coordinates.
        operators.add(new AppendRectangle(0, 0, bounds.getWidth(), bounds.getHeight()));
        operators.add(new FillPath());

        // No border object means only the background and text are drawn.
        if (this.getBorder() != null) {
            switch (this.getBorder().getStyle()) {
                case Solid:
                    operators.add(new SetStrokeColor(borderColor));
                    operators.add(new LineWidth(this.getBorder().getWidth()));
                    // Insetting by half the border width keeps the centered stroke inside the box.
                    // For border 2 on a 100x20 field, the rectangle is (1,1) 98x18, so the stroke
                    // covers 0–2 and 98–100.
                    operators.add(new AppendRectangle(this.getBorder().getWidth() / 2, this.getBorder().getWidth() / 2, bounds.getWidth() - this.getBorder().getWidth(),
                            bounds.getHeight() - this.getBorder().getWidth()));
                    operators.add(new ClosePath2());
                    break;
                case Beveled:
                    operators.add(new Scale2(1.0));
                    // The upper-left bevel band is a polygon between the outer inset w and the
                    // inner inset 2w. It is filled with the current fill color, which is still the
                    // background.
                    operators.add(new MoveTo(this.getBorder().getWidth(), this.getBorder().getWidth()));
                    operators.add(new LineTo(this.getBorder().getWidth(), bounds.getHeight() - this.getBorder().getWidth()));
                    operators.add(new LineTo(bounds.getWidth() - this.getBorder().getWidth(), bounds.getHeight() - this.getBorder().getWidth()));
                    operators.add(new LineTo(bounds.getWidth() - this.getBorder().getWidth() * 2, bounds.getHeight() - this.getBorder().getWidth() * 2));
                    operators.add(new LineTo(this.getBorder().getWidth() * 2, bounds.getHeight() - this.getBorder().getWidth() * 2));
                    operators.add(new LineTo(this.getBorder().getWidth() * 2, this.getBorder().getWidth() * 2));
                    operators.add(new FillPath());

                    // The lower-right band uses the background darkened to 85%, so this side
                    // appears shaded.
                    operators.add(new SetRgbColor(shadeColor(background, 0.85)));
                    operators.add(new MoveTo(bounds.getWidth() - this.getBorder().getWidth(), bounds.getHeight() - this.getBorder().getWidth()));
                    operators.add(new LineTo(bounds.getWidth() - this.getBorder().getWidth(), this.getBorder().getWidth()));
                    operators.add(new LineTo(this.getBorder().getWidth(), this.getBorder().getWidth()));
                    operators.add(new LineTo(this.getBorder().getWidth() * 2, this.getBorder().getWidth() * 2));
                    operators.add(new LineTo(bounds.getWidth() - this.getBorder().getWidth() * 2, this.getBorder().getWidth() * 2));
                    operators.add(new LineTo(bounds.getWidth() - this.getBorder().getWidth() * 2, bounds.getHeight() - this.getBorder().getWidth() * 2));
                    operators.add(new FillPath());

                    // outline rectangle
                    operators.add(new SetStrokeColor(borderColor));
                    operators.add(new LineWidth(this.getBorder().getWidth()));
                    operators.add(new AppendRectangle(this.getBorder().getWidth() / 2, this.getBorder().getWidth() / 2, bounds.getWidth() - this.getBorder().getWidth(),
                            bounds.getHeight() - this.getBorder().getWidth()));
                    operators.add(new ClosePath2());
                    break;
                case Underline:
                    operators.add(new SetStrokeColor(borderColor));
                    operators.add(new LineWidth(this.getBorder().getWidth()));
                    // A single line half a border width above the bottom edge, so its stroke rests
                    // on the field's bottom.
                    operators.add(new MoveTo(0, this.getBorder().getWidth() / 2));
                    operators.add(new LineTo(bounds.getWidth(), this.getBorder().getWidth() / 2));
                    operators.add(new ClosePath2());
                    break;
                case Dashed:
                    operators.add(new SetStrokeColor(borderColor));
                    operators.add(new LineWidth(this.getBorder().getWidth()));
                    // A dash array of [3] with phase 0 alternates 3 units drawn and 3 units gap.
                    operators.add(new SetDash(new int[]{3}, 0));
                    operators.add(new AppendRectangle(this.getBorder().getWidth() / 2, this.getBorder().getWidth() / 2, bounds.getWidth() - this.getBorder().getWidth(),
                            bounds.getHeight() - this.getBorder().getWidth()));
                    operators.add(new StrokePath());
                    break;
                case Inset:
                    // Inset bands use the fallback palette, not the field background: the
                    // upper-left band is darkened to 50% and the lower-right band to 85%.
                    operators.add(new SetRgbColor(shadeColor(BrushColors.fallback().primary(), 0.5)));
                    operators.add(new MoveTo(this.getBorder().getWidth(), this.getBorder().getWidth()));
                    operators.add(new LineTo(this.getBorder().getWidth(), bounds.getHeight() - this.getBorder().getWidth()));
                    operators.add(new LineTo(bounds.getWidth() - this.getBorder().getWidth(), bounds.getHeight() - this.getBorder().getWidth()));
                    operators.add(new LineTo(bounds.getWidth() - this.getBorder().getWidth() * 2, bounds.getHeight() - this.getBorder().getWidth() * 2));
                    operators.add(new LineTo(this.getBorder().getWidth() * 2, bounds.getHeight() - this.getBorder().getWidth() * 2));
                    operators.add(new LineTo(this.getBorder().getWidth() * 2, this.getBorder().getWidth() * 2));
                    operators.add(new FillPath());

                    operators.add(new SetRgbColor(shadeColor(BrushColors.fallback().primary(), 0.85)));
                    operators.add(new MoveTo(bounds.getWidth() - this.getBorder().getWidth(), bounds.getHeight() - this.getBorder().getWidth()));
                    operators.add(new LineTo(bounds.getWidth() - this.getBorder().getWidth(), this.getBorder().getWidth()));
                    operators.add(new LineTo(this.getBorder().getWidth(), this.getBorder().getWidth()));
                    operators.add(new LineTo(this.getBorder().getWidth() * 2, this.getBorder().getWidth() * 2));
                    operators.add(new LineTo(bounds.getWidth() - this.getBorder().getWidth() * 2, this.getBorder().getWidth() * 2));
                    operators.add(new LineTo(bounds.getWidth() - this.getBorder().getWidth() * 2, bounds.getHeight() - this.getBorder().getWidth() * 2));
                    operators.add(new FillPath());

                    // outline rectangle
                    operators.add(new SetStrokeColor(borderColor));
                    operators.add(new LineWidth(this.getBorder().getWidth()));
                    operators.add(new AppendRectangle(this.getBorder().getWidth() / 2, this.getBorder().getWidth() / 2, bounds.getWidth() - this.getBorder().getWidth(),
                            bounds.getHeight() - this.getBorder().getWidth()));
                    operators.add(new StrokePath());
                    break;
            }
        }

        // calculate text position
        double textX = 2;
        // Vertically centers a line of height fontSize with a 1-unit margin. For a 20-high field
        // with size 10: 1 + (20 − 10 − 2)/2 = 5.
        double textY = 1.0 + (bounds.getHeight() - fontSize - 2.0) / 2;
        // Fallback width when no font is found or measuring fails: field width minus height.
        // Center alignment then uses this value.
        double textWidth = bounds.getWidth() - bounds.getHeight();
        FontInfo font = null;
        if (this.getStates() != null) {
            // getStates().get(anchor.getValue()) must return a stream for this anchor, or the
            // getResources() call fails. The state's own fonts are tried first, then the shared
            // default form resources.
            FontMap map = this.getStates().get(anchor.getValue()).getResources().getFonts();
            if (map != null && map.contains(fontName)) {
                font = map.get(fontName);
            } else if (SharedResources.getDefaults().getFormResources() != null
                    && SharedResources.getDefaults().getFormResources().getFonts().contains(fontName)) {
                font = SharedResources.getDefaults().getFormResources().getFonts().get(fontName);
            }
        }
        if (font != null) {
            try {
                textWidth = font.getMetrics().measureWidth(text, fontSize);
            } catch (Exception e) {
                logger2.log(Level.INFO, "Exception occur.", e);
            }
        }

        // draw text
        double borderWidth = 0;
        if (this.getBorder() != null) {
            borderWidth = this.getBorder().getWidth();
        }

        // Center is used unless the field dictionary has a Q entry.
        TextAlignment2 align = TextAlignment2.Center;

        if (this.getEngineDict().containsKey("Q")) {
            align = this.getTextHorizontalAlignment();
        }
        switch (align) {
            case Left:
                textX = borderWidth * 2 + 1;
                break;
            case Center:
                // Example: width 100, measured text width 40 gives 1 + (100 − 40 − 2)/2 = 30.
                textX = 1.0 + (bounds.getWidth() - textWidth - 2.0) / 2;
                break;
            case Right:
                // Leaves one unit plus the border width between the text end and the right edge.
                // Left alignment leaves twice the border width plus one.
                textX = bounds.getWidth() - borderWidth - textWidth - 1.0;
                break;
        }
        // move text according 3D effect in down state
        if ("D".equals(anchor.getValue())) {
            // In the down state the text moves one unit right and one unit down, matching the
            // darker pressed look.
            textX = textX + 1;
            textY = textY - 1;
        }
        operators.add(new BeginText());
        operators.add(new SetRgbColor(textColor));
        operators.add(new SetFont(fontName, fontSize));
        operators.add(new MoveTextPosition(textX, textY));
        operators.add(new ShowText2(text));
        operators.add(new EndText());

        return operators;
    }
    /**
     * Initializes a new instance of the {@link PushButtonField} class.
     */
    public PushButtonField(Page2 page, DoubleRectangle rect) {
        super(page, rect);
    }
    /**
     * Initializes a new instance of the {@link PushButtonField} class.
     */
    public PushButtonField(PdfDocument doc, DoubleRectangle rect) {
        super(doc, rect);
    }

    /**
     * Inverse of getIconPositionByIndex. The 0–6 values are written to MK TP, and any unmatched
     * value falls back to 0 (NoIcon).
     */
    private int iconPositionToIndex(CaptionPosition
                                            position) {
        switch (position) {
            case NoIcon:
                return 0;
            case NoCaption:
                return 1;
            case CaptionBelowIcon:
                return 2;
            case CaptionAboveIcon:
                return 3;
            case CaptionToTheRight:
                return 4;
            case CaptionToTheLeft:
                return 5;
            case CaptionOverlaid:
                return 6;
        }
        return 0;
    }

    /**
     * Returns the text of the first TextOperator in the normal appearance, or "" when there is
     * none.
     */
    private String regenerateAppearance() {


        for (PdfObject el : getNormalAppearance().getContents()) {
            if (el instanceof TextOperator) {
                return TypeHelper.castTo(el, TextOperator.class).getText();
            }
        }
        return "";
    }

    private void appendAppearanceResource(FormXObject off, ImageXObject xImage,
                                          double[] bounds) {
        // A null stream, as createNormalAppearance may return, is skipped without error.
        if (off != null) {
            // The position is taken from the list size before the add, and the resource name is
            // then read from that position after the image is appended.
            int slot = off.getResources().getXObjectList().size() + 1;


            off.getResources().getXObjectList().add(xImage);
            String resourceId = off.getResources().getXObjectList().get(slot).getName();


            // Replaces the whole stream content. The matrix scales the image's unit square to
            // bounds[2] by bounds[3] and moves it to (bounds[0], bounds[1]). Any caption or border
            // drawn before is removed.
            off.getContents().setAll(new PdfObject[]{new SaveState(),
                    new Matrix2( bounds[2], 0D, 0D, bounds[3],
                            bounds[0], bounds[1]), new
                    XObjectInvocation(resourceId),
                    new RestoreState()});
        }
    }
}
