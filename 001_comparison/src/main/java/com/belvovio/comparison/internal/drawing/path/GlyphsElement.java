/*
 * Wraps one Glyphs text run from the fixed-page data. Each property (transform, clip, fill, size,
 * origin, style, font name, text) is read from the Glyphs object on first request and cached, with
 * NaN or null marking a value not yet read. Bounds come from computeLayout, which measures the
 * text with the resolved font and places it at the transformed origin. As an InvocationFilter it
 * accepts CadFaceArray and TextBase targets when the scaled font size reaches 0.18. It then builds
 * either a face array around a copied, re-positioned GlyphsElement or a TextEntity. createDrawable
 * wraps the element in a PathDrawable.
 */
package com.belvovio.comparison.internal.drawing.path;

import com.belvovio.comparison.internal.c.a.cd.f.cache.AngleCalculator;
import com.belvovio.comparison.internal.c.a.cd.f.cache.FontMetrics2;
import com.belvovio.comparison.internal.external.engines.cad.core.drawing.Brush;
import com.belvovio.comparison.internal.external.engines.cad.core.drawing.Color2;
import com.belvovio.comparison.internal.external.engines.cad.core.drawing.ColorFill;
import com.belvovio.comparison.internal.external.engines.cad.core.drawing.Font2;
import com.belvovio.comparison.internal.external.engines.cad.core.drawing.Matrix2;
import com.belvovio.comparison.internal.c.a.cd.f.dwfconvert.DwfWhipTextConverter;
import com.belvovio.comparison.internal.external.engines.cad.core.fonts.FontHandle;
import com.belvovio.comparison.internal.external.engines.cad.core.fonts.FontRegistry;
import com.belvovio.comparison.internal.c.a.cd.f.elementtree.BrushElement;
import com.belvovio.comparison.internal.c.a.cd.f.elementtree.ElementNode;
import com.belvovio.comparison.internal.c.a.cd.f.elementtree.GeometryElement;
import com.belvovio.comparison.internal.c.a.cd.f.elementtree.TransformElement;
import com.belvovio.comparison.internal.external.engines.cad.core.runtime.KeyIndex;
import com.belvovio.comparison.internal.external.engines.cad.core.runtime.TypeUtils;
import com.belvovio.comparison.internal.external.engines.cad.core.entities.TextBase;
import com.belvovio.comparison.internal.c.a.cd.f.entities.TextEntity;
import com.belvovio.comparison.internal.external.engines.cad.core.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.external.engines.cad.core.faces.CadFaceArray;
import com.belvovio.comparison.internal.external.engines.cad.core.faces.FaceParams;
import com.belvovio.comparison.internal.external.engines.cad.core.faces.FaceRun;
import com.belvovio.comparison.internal.external.engines.cad.core.faces.FontParams;
import com.belvovio.comparison.internal.external.engines.cad.core.faces.StyleParams;
import com.belvovio.comparison.internal.external.engines.cad.core.files.FontNames;
import com.belvovio.comparison.internal.external.engines.cad.core.geometry.Border;
import com.belvovio.comparison.internal.external.engines.cad.core.parsing.ClipReader;
import com.belvovio.comparison.internal.external.engines.cad.core.parsing.FillReader;
import com.belvovio.comparison.internal.external.engines.cad.core.parsing.TransformReader;
import com.belvovio.comparison.internal.embedded.vendor.imaging.core.invocation.InvocationFilter;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.FloatParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.GeometryHandle;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.dwfxps.fixedpage.dto.Glyphs;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.drawable.DwfWhipDrawable;
import com.belvovio.comparison.internal.drawing.drawable.PathDrawable;
import com.belvovio.comparison.internal.imaging.CadColor;
import com.belvovio.comparison.internal.imaging.InsertMode;
import com.belvovio.comparison.internal.imaging.Vector3D;

public class GlyphsElement extends ElementBase implements InvocationFilter {
    /**
     * The index order of these names matches the case labels in getSimulations.
     */
    private static final KeyIndex STYLE_SIMULATIONS = new KeyIndex("None", "ItalicSimulation", "BoldSimulation", "BoldItalicSimulation");
    private final Glyphs glyphs;
    private Matrix2 transform;
    private CompositePath clip;
    private Brush fill;
    /**
     * NaN or null marks each cached value as not yet read from the Glyphs object.
     */
    private float fontSize = Float.NaN;
    private double originX = Double.NaN;
    private double originY = Double.NaN;
    private String fontName;
    private String unicodeString;
    private Integer simulations = null;;
    private Vector3D minPoint3;
    private Vector3D maxPoint3;
    /**
     * Subtracted from the origin in buildPath and buildText when present and non-zero.
     */
    private Vector3D offset;

    public GlyphsElement(Glyphs element, ElementNode parent) {
        super(parent);
        if (element == null)
            throw new ArgumentNullException2("element");

        glyphs = element;
    }

    public final Vector3D getOffset() {
        return offset;
    }

    public final void setOffset(Vector3D value) {
        offset = value;
    }

    /**
     * Precedence is a non-empty transform string, then the structured transform, then a new
     * Matrix2. Only a failed parse leaves the result null, and then parsing is repeated on each
     * call.
     */
    public Matrix2 getTransform() {
        if (transform == null) {
            if (!StringUtils.isNullOrEmpty(glyphs.getRenderTransform())) {
                TransformReader reader = new TransformReader();
                if (reader.read(glyphs.getRenderTransform()))
                    transform = reader.getTransform();
            } else if (glyphs.getGlyphsRenderTransform() != null) {
                transform = new TransformElement(glyphs.getGlyphsRenderTransform(), this).createTransform();
            } else {
                transform = new Matrix2();
            }
        }
        return transform;

    }

    /**
     * Null when neither clip form is present or when the string fails to parse.
     */
    public final CompositePath getClip() {
        if (clip == null) {
            if (!StringUtils.isNullOrEmpty(glyphs.getClip())) {
                ClipReader reader = new ClipReader();
                if (reader.read(glyphs.getClip()))
                    clip = reader.getClip();
            } else if (glyphs.getGlyphsClip() != null) {
                clip = new GeometryElement(glyphs.getGlyphsClip(), this).getPath();
            }
        }
        return clip;
    }

    /**
     * A string fill becomes a ColorFill from the parsed colour; a structured fill is converted
     * through BrushElement. buildText casts to ColorFill only when getKind() is 0.
     */
    public final Brush getFill() {
        if (fill == null) {
            if (!StringUtils.isNullOrEmpty(glyphs.getFill())) {
                FillReader reader = new FillReader();
                if (reader.read(glyphs.getFill())) {
                    fill = new ColorFill(reader.getFill());
                }
            } else if (glyphs.getGlyphsFill() != null) {
                fill = new BrushElement(glyphs.getGlyphsFill(), this).getBrush();
            }
        }
        return fill;
    }

    public final float getFontSize() {
        // The em size is narrowed to float; if the source value is NaN, the field stays NaN and is
        // re-read on each call.
        if (FloatParser.isNaN(fontSize)) {
            fontSize = (float) glyphs.getFontRenderingEmSize();
        }
        return fontSize;
    }

    public final double getOriginX() {
        // Read once; a NaN source value leaves the field NaN, and computeLayout then places the
        // text at (0,0).
        if (NumberUtils.isNaN(originX)) {
            originX = glyphs.getOriginX();
        }
        return originX;
    }

    public final double getOriginY() {
        if (NumberUtils.isNaN(originY)) {
            originY = glyphs.getOriginY();
        }
        return originY;
    }

    public final int getSimulations() {
        // Maps the simulation name's position in STYLE_SIMULATIONS to a style value in which bold
        // is 1 and italic is 2, so bold-italic is 3. Any other index, such as one for an unknown
        // name, gives 0.
        if (null == simulations) {
            simulations = 0;

            final int simulation = STYLE_SIMULATIONS.indexOf(glyphs.getStyleSimulations());
            switch (simulation) {
                case 0: // None
                    simulations = 0;
                    break;
                case 1: // ItalicSimulation
                    simulations = 2;
                    break;
                case 2: // BoldSimulation
                    simulations = 1;
                    break;
                case 3: // BoldItalicSimulation
                    simulations = 3;
                    break;
                default:
                    simulations = 0;
                    break;
            }
        }
        return simulations;
    }

    public final String getFontName() {
        if (fontName == null) {
            // The device font name is preferred, and the font URI is used only when it is null. If
            // both are null, the lookup repeats on each call.
            fontName = glyphs.getDeviceFontName() == null ? glyphs.getFontUri() : glyphs.getDeviceFontName();
        }
        return fontName;
    }

    public final String getUnicodeString() {
        // Null text is re-read on each call, and computeLayout then measures StringUtils.title
        // instead.
        if (unicodeString == null) {
            unicodeString = glyphs.getUnicodeString();
        }
        return unicodeString;
    }

    @Override
    protected Vector3D getMaxPoint() {
        if (maxPoint3 == null)
            computeLayout();
        return maxPoint3;
    }

    @Override
    protected void setMaxPoint(Vector3D maxPoint) {
        this.maxPoint3 = maxPoint;
    }

    @Override
    protected Vector3D getMinPoint() {
        if (minPoint3 == null)
            computeLayout();
        return minPoint3;
    }

    @Override
    protected void setMinPoint(Vector3D minPoint) {
        this.minPoint3 = minPoint;
    }

    @Override
    public final boolean isAllowed(Class<?> target, Matrix2 transform) {
        if (target == CadFaceArray.class) {
            Matrix2 textTransform = new Matrix2();
            if (transform != null) {
                textTransform = transform.copy();
            }
            float textSize = measureWidth(textTransform);
            if (textSize < 0.18) {
                return false;
            }

            return true;
        } else if (target == TextBase.class) {
            Matrix2 textTransform = new Matrix2();
            if (transform != null) {
                textTransform = transform.copy();
            }
            float textSize = measureWidth(textTransform);
            if (textSize < 0.18) {
                return false;
            }

            return true;
        }

        return false;
    }

    @Override
    public final Object invoke(GeometryHandle target, Matrix2 transform, Object... args) {
        // Targets are compared by handle identity; unmatched handles give null.
        if (target == TypeUtils.getHandle(CadFaceArray.class)) {
            return buildPath(transform, args);
        } else if (target == TypeUtils.getHandle(TextBase.class)) {
            return buildText(transform, args);
        }
        return null;
    }

    @Override
    public DwfWhipDrawable createDrawable() {
        return new PathDrawable(this);
    }
    
    @Override
    void appendTransform(Matrix2 transform) {
        // Appends in place to the cached transform; only when parsing failed does the element take
        // the passed matrix itself.
        if(getTransform() != null) {
            this.transform.combine(transform, InsertMode.Append);
        } else {
            this.transform = transform;
        }
    }

    private void computeLayout() {
        // A missing size falls back to 0 and a missing origin to (0,0); the origin is transformed
        // only when both of its coordinates are present.
        float fontSize = 0f;
        if (!FloatParser.isNaN(getFontSize())) {
            fontSize = getFontSize();
        }

        Vector3D pos = new Vector3D(0, 0);
        if (!NumberUtils.isNaN(getOriginX()) && !NumberUtils.isNaN(getOriginY())) {
            pos = new Vector3D(getOriginX(), getOriginY());
        }
        if (getTransform() != null) {
            // Calculate scale
            if (!FloatParser.isNaN(getFontSize())) {
                // Only the d entry scales the size; for example, size 12 with d = -0.5 becomes 6.
                fontSize *= MathUtils.abs(getTransform().getD());
            }

            // Calculate position
            if (!NumberUtils.isNaN(getOriginX()) && !NumberUtils.isNaN(getOriginY())) {
                pos = getTransform().transform(pos);
            }
        }

        int style = getSimulations();

        // StringUtils.title is used as the font name when none is set.
        String name = StringUtils.title;
        if (!StringUtils.isNullOrEmpty(getFontName())) {
            name = getFontName();
        }

        // The style value from getSimulations is passed both to the font lookup and to Font2.
        FontHandle font = FontRegistry.getInstance().getFont(name, style, null);

        Font2 fnt = new Font2(fontSize, style, font);
        String drawText = StringUtils.title;
        if (!StringUtils.isNullOrEmpty(getUnicodeString())) {
            drawText = getUnicodeString();
        }
        Border fb = fnt.withText(drawText).measure();

        // The box spans from the transformed origin by the measured text offsets; for example,
        // origin (5,5) with offsets (20,4) gives (5,5)-(25,9).
        setMinPoint(pos);
        setMaxPoint(new Vector3D(pos.getX() + fb.getOffsetX(), pos.getY() + fb.getOffsetY()));
    }

    /**
     * Returns a one-run face array holding a re-positioned copy of this element, leaving this
     * element's own transform unchanged.
     */
    private CadFaceArray buildPath(Matrix2 transform, Object... args) {
        Matrix2 m = new Matrix2();
        if (transform != null) {
            m = transform.copy();
        }
        FaceParams fParams = null;

        // Only the first argument that casts to FaceParams is used.
        if (args != null) {
            for (Object arg : args) {
                fParams = TypeUtils.tryCast(arg, FaceParams.class);
                if (fParams != null) break;
            }
        }

        // The font size is multiplied by the transform's smaller axis scale, so size 10 under
        // scale 0.5 becomes 5; ascent and descent are kept as given.
        float scale = getScale(m);

        FontParams fontParams = null;
        if (fParams != null && fParams.getFontParams() != null) {
            fontParams = new FontParams(
                    fParams.getFontParams().getSize() * scale,
                    fParams.getFontParams().getAscent(),
                    fParams.getFontParams().getDescent()
            );
        }

        StyleParams styleParams = null;
        if (fParams != null && fParams.getStyleParams() != null) {
            styleParams = new StyleParams(fParams.getStyleParams().getValue());
        }

        // A new FaceParams is built even when both of its parts are null.
        fParams = new FaceParams(fontParams, styleParams);

        // Example: origin (10,20) with offset (4,5) becomes (6,15).
        Vector3D pos = new Vector3D(getOriginX(), getOriginY());
        if (getOffset() != null && !getOffset().isZero()) {
            pos = Vector3D.subtract(pos, getOffset());
        }

        // Every Glyphs property is copied except the origin, which takes the shifted position.
        Glyphs copy = new Glyphs();
        copy.setOriginX(pos.getX());
        copy.setOriginY(pos.getY());
        copy.setGlyphsRenderTransform(glyphs.getGlyphsRenderTransform());
        copy.setGlyphsClip(glyphs.getGlyphsClip());
        copy.setGlyphsOpacityMask(glyphs.getGlyphsOpacityMask());
        copy.setGlyphsFill(glyphs.getGlyphsFill());
        copy.setBidiLevel(glyphs.getBidiLevel());
        copy.setCaretStops(glyphs.getCaretStops());
        copy.setDeviceFontName(glyphs.getDeviceFontName());
        copy.setFill(glyphs.getFill());
        copy.setFontRenderingEmSize(glyphs.getFontRenderingEmSize());
        copy.setFontUri(glyphs.getFontUri());
        copy.setSideways(glyphs.isSideways());
        copy.setIndices(glyphs.getIndices());
        copy.setUnicodeString(glyphs.getUnicodeString());
        copy.setStyleSimulations(glyphs.getStyleSimulations());
        copy.setRenderTransform(glyphs.getRenderTransform());
        copy.setClip(glyphs.getClip());
        copy.setOpacity(glyphs.getOpacity());
        copy.setOpacityMask(glyphs.getOpacityMask());
        copy.setName(glyphs.getName());
        copy.setFixedPageNavigateUri(glyphs.getFixedPageNavigateUri());
        copy.setLanguage(glyphs.getLanguage());

        // The copy has no parent. Its own transform, read from the copied data, gets m appended,
        // and m is a copy, so the caller's matrix is not mutated.
        GlyphsElement newG = new GlyphsElement(copy, null);
        newG.getTransform().combine(m, InsertMode.Append);

        FaceRun faceRun = new FaceRun(null, false);
        faceRun.addElement(newG);

        return new CadFaceArray(new FaceRun[]{faceRun}, fParams);
    }

    private TextBase buildText(Matrix2 transform, Object... args) {
        Matrix2 m = new Matrix2();
        if (transform != null) {
            m = transform.copy();
        }
        FaceParams fParams = null;

        if (args != null) {
            for (Object arg : args) {
                fParams = TypeUtils.tryCast(arg, FaceParams.class);
                if (fParams != null) break;
            }
        }

        // Font resolution passes the text, the font name, a fixed fallback name and the style to
        // DwfWhipTextConverter.
        int style = getSimulations();

        FontHandle font = DwfWhipTextConverter.findOrCreateFont(null, getUnicodeString(), getFontName(), "Arial", style, true);

        Font2 fnt = new Font2(FloatParser.isNaN(getFontSize()) ? 0 : getFontSize(), style, font);
        fnt.withText(getUnicodeString()).measure();

        Vector3D pos = new Vector3D(getOriginX(), getOriginY());
        if (getOffset() != null && !getOffset().isZero()) {
            pos = Vector3D.subtract(pos, getOffset());
        }

        // Height is the font-factor scale times the transform's a entry times the font size. It is
        // computed before m is appended, so it uses only this element's own transform.
        float scale = (float) (FontMetrics2.scaleByFontFactor(fnt.getFontInfo(), fnt.getSize()) * getTransform().getA() * fnt.getSize());

        // Unlike buildPath, this appends m to this element's cached transform, so the position and
        // rotation below include m.
        getTransform().combine(m, InsertMode.Append);

        TextEntity txtEntity = new TextEntity();
        txtEntity.setText(getUnicodeString());
        txtEntity.setPosition(getTransform().transform(pos));
        txtEntity.setHeight(scale);
        // Rotation comes from the a and b entries; for example, a = 0 and b = 1 give 90 degrees.
        txtEntity.setRotation(AngleCalculator.toDegrees(MathUtils.atan2(getTransform().getB(), getTransform().getA())));
        // The colour comes from a kind-0 ColorFill, otherwise from Color2.DEFAULT; it is converted
        // to a CadColor and passed to setTransform.
        txtEntity.setTransform(CadColor.fromArgb(getFill() != null && getFill().getKind() == 0 ? ((ColorFill) getFill()).getColor().toArgb() : Color2.DEFAULT.toArgb()).toCadColor());
        txtEntity.setStyleName(fnt.getStyleName());
        txtEntity.setFontName(FontNames.resolve(fnt.getFontInfo().getName()));
        txtEntity.setParams(fParams);

        return txtEntity;
    }

    private float measureWidth(Matrix2 transform) {
        float scale = getScale(transform);
        float size = getFontSize() * scale;
        return size;
    }

    /**
     * Returns the smaller length of the vectors (a,b) and (c,d); for example, a=2, b=0, c=0, d=0.5
     * gives min(2, 0.5) = 0.5.
     */
    private float getScale(Matrix2 transform) {
        double lenY = transform.getA();
        double lenX = transform.getB();

        double lenYOld = transform.getC();
        double lenXOld = transform.getD();
        float scale = (float) MathUtils.min(MathUtils.sqrt(lenY * lenY + lenX * lenX), MathUtils.sqrt(lenXOld * lenXOld + lenYOld * lenYOld));

        return scale;
    }
}
