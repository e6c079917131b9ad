/*
 * Accumulates the resolved settings of a paragraph bullet (type, character, font, height,
 * numbering, colour, picture and two hard flags) from bullet formats loaded one after another. A
 * property is taken only when the source does not hold -1, or NaN for the height. applyFormat
 * fills in a bullet that still has no type from another format. updateFromSlide resolves the
 * colour and picture against a slide, and detachSlide resolves the stored font through the slide's
 * theme into the font that getFont returns. Copy covers the stored font, while equality compares
 * the resolved one.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.internal.equality.Equality;
import com.belvovio.comparison.internal.c.a.s.internal.types.TypeCasts;
import com.belvovio.comparison.internal.c.a.s.ms.System.FloatHelper;

public class BulletFormatEffectiveData extends BaseEffectiveData implements IBulletFormatEffectiveData {
    byte type;
    /**
     * Stored as a short; getChar casts it back to char.
     */
    short bulletChar;
    FontData font;

    /**
     * Resolved font, set only by detachSlide, so getFont returns null until detachSlide has run.
     */
    private FontData effectiveFont;

    /**
     * NaN marks an unset height. loadFromFormat replaces it with any non-NaN height, while
     * applyFormat fills it only while it is still NaN.
     */
    float height = Float.NaN;
    short numberedStartWith;
    byte numberedStyle;
    ColorFormatEffectiveData color;
    PictureEffectiveData picture;
    boolean hardColor;
    boolean hardFont;

    BulletFormatEffectiveData(ParagraphFormatEffectiveData ParagraphFormatEffectiveDataRef){
        initEffectives();
    }

    private void initEffectives() {
        color = new ColorFormatEffectiveData(this);
        picture = new PictureEffectiveData();
    }

    @Override
    public final byte getType() {
        return this.type;
    }

    @Override
    public final char getChar() {
        return (char)this.bulletChar;
    }

    @Override
    public final IFontData getFont() {
        return this.effectiveFont;
    }

    @Override
    public final float getHeight() {
        return this.height;
    }

    @Override
    public final short getNumberedBulletStartWith() {
        return this.numberedStartWith;
    }

    @Override
    public final byte getNumberedBulletStyle() {
        return this.numberedStyle;
    }

    com.belvovio.comparison.internal.c.a.s.internal.color.ColorEffectiveData getColor() {
        return this.color.getEffective();
    }

    @Override
    public final IPictureEffectiveData  getPicture() {
        return this.picture;
    }

    final boolean isHardColor() {
        return this.hardColor;
    }

    final boolean isHardFont() {
        return this.hardFont;
    }

    /**
     * Any type other than 0 counts, -1 included.
     */
    final boolean hasType() {
        return !(getType() == 0);
    }

    /**
     * Shares the font reference but copies colour and picture into this instance's own objects.
     * effectiveFont is not copied, so detachSlide must run again before getFont reflects the new
     * font.
     */
    void copyFromBullet(BulletFormatEffectiveData data) {
        this.type = data.type;
        this.bulletChar = data.bulletChar;
        this.font = data.font;
        this.height = data.height;
        this.numberedStartWith = data.numberedStartWith;
        this.numberedStyle = data.numberedStyle;
        this.color.copyFromColor(data.color);
        this.picture.copyFromEffective(data.picture);
        this.hardColor = data.hardColor;
        this.hardFont = data.hardFont;
    }

    final void applyFormat(IBulletFormat format) {
        // Acts only while this bullet has no type yet (0 or -1) and the format supplies a type
        // other than 0 and -1; the whole set is then taken over together. Example: with type 0
        // here and format type 3, the type, character, numbering, colour and hard flags come from
        // the format. The font is taken only if the format has one, and the height only if it is
        // still NaN here.
        if ((this.type == 0 || this.type == -1) && format.getType() != -1 && format.getType() != 0) {
            this.type = format.getType();
            this.bulletChar = (short)format.getChar();
            if (format.getFont() != null) {
                this.font = new FontData(format.getFont());
            }

            if (FloatHelper.isNaN(this.height) && !FloatHelper.isNaN(format.getHeight())) {
                this.height = format.getHeight();
            }

            this.numberedStartWith = format.getNumberedBulletStartWith();
            this.numberedStyle = format.getNumberedBulletStyle();
            this.color.setColor(format.getColor());
            // The hard flags become true only for the value 1; any other value, -1 included, gives
            // false.
            this.hardColor = format.isBulletHardColor() == 1;
            this.hardFont = format.isBulletHardFont() == 1;
        }
    }

    void loadFromFormat(BulletFormat data) {
        super.load(data);
        // A format that is not customized and whose parent is a master slide resets the type to 0.
        // The next check still replaces that 0 whenever the format's own type is not -1.
        if (TypeCasts.isInstance(data.getParent_IPresentationComponent(), MasterSlide.class) && !data.isCustomized()) {
            this.type = 0;
        }

        if (data.getType() != -1) {
            this.type = data.getType();
        }

        if ((data.getCharacter()).getValue() != -1) {
            this.bulletChar = (data.getCharacter()).getValue();
        }

        if (data.getFont() != null) {
            // Keeps the format's font object itself, cast to FontData, not a new copy.
            this.font = (FontData)data.getFont();
        }

        if (!FloatHelper.isNaN(data.getHeight())) {
            this.height = data.getHeight();
        }

        if (data.getNumberedBulletStartWith() != -1) {
            this.numberedStartWith = data.getNumberedBulletStartWith();
        }

        if (data.getNumberedBulletStyle() != -1) {
            this.numberedStyle = data.getNumberedBulletStyle();
        }

        if ((data.getColor()).getColorType() != -1) {
            this.color.loadColor((ColorFormat)data.getColor());
        }

        if ((data.getPicture()).getImage() != null) {
            this.picture.copyFromPicture(data.getPictureSource());
        }

        if (data.isBulletHardColor() != -1) {
            this.hardColor = data.isBulletHardColor() == 1;
        }

        if (data.isBulletHardFont() != -1) {
            this.hardFont = data.isBulletHardFont() == 1;
        }
    }

    @Override
    void updateFromSlide(IBaseSlide slide, RenderContext renderContext) {
        // a hard color ignores the context it would otherwise inherit
        RenderContext colorContext = this.hardColor ? new RenderContext(null, null) : renderContext;
        this.color.updateColor(slide, colorContext);
        this.picture.updateFromSlide(slide, renderContext);
    }

    @Override
    void detachSlide(IBaseSlide slide) {
        // Without a slide or a stored font, getFont falls back to FontData.DEFAULT_FONT.
        if (slide != null && font != null){
            IThemeEffectiveData theme = slide.createThemeEffective();
            this.effectiveFont = this.font.resolve(theme);
        }else {
            this.effectiveFont = FontData.DEFAULT_FONT;
        }
        this.picture.detachSlide(slide);
    }

    boolean isEqualBullet(BulletFormatEffectiveData targetEffective) {
        if (targetEffective == null) {
            return false;
        } else {
            // Compares field by field and stops at the first difference. Fonts are compared in
            // their resolved form, so the result depends on what detachSlide has set on both
            // sides. Height goes through Equality.equalFloats.
            return this.type != targetEffective.type ? false : (this.bulletChar != targetEffective.bulletChar ? false : (!Equality.equalObjects(this.effectiveFont, targetEffective.effectiveFont) ? false : (!Equality.equalFloats(this.height, targetEffective.height) ? false : (this.numberedStartWith != targetEffective.numberedStartWith ? false : (this.numberedStyle != targetEffective.numberedStyle ? false : (!this.color.isEqualColor(targetEffective.color) ? false : (!this.picture.equalsPicture(targetEffective.picture) ? false : (this.hardColor != targetEffective.hardColor ? false : this.hardFont == targetEffective.hardFont))))))));
        }
    }

    @Override
    boolean isEqualTo(BaseEffectiveData effective) {
        // The class cast throws ClassCastException for any other BaseEffectiveData subtype, while
        // null reaches isEqualBullet and yields false.
        return isEqualBullet((BulletFormatEffectiveData)effective);
    }

    @Override
    void load(Object data) {
        loadFromFormat((BulletFormat)data);
    }

    @Override
    void copyFrom(BaseEffectiveData data) {
        copyFromBullet((BulletFormatEffectiveData)data);
    }
}
