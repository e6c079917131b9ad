/*
 * Holds seven channel buffers plus ratio, offset, stamp and flag values, and turns the seventh
 * buffer into an opaque ARGB color when bit 0 of the flags is set. argb first tries to refresh
 * that buffer's first three channels by parsing r=, g= and b= components from its text, then
 * scales those channels to 0–255. Every other case falls back to the inherited default color. key
 * and flagBits expose the stamp and flags to ArgbPaint users.
 */
package com.belvovio.comparison.internal.c.a.cd.f.paint;

import com.belvovio.comparison.internal.imaging.CadColor;
import com.belvovio.comparison.internal.core.imaging.drawing.model.colorspace.ChannelBuffer;
import com.belvovio.comparison.internal.core.imaging.drawing.model.conversion.TypeUtils;
import com.belvovio.comparison.internal.core.imaging.drawing.model.globalization.CultureInfo;
import com.belvovio.comparison.internal.core.imaging.drawing.model.regex.Regex;
import com.belvovio.comparison.internal.core.imaging.drawing.model.regex.RegexMatch;
import com.belvovio.comparison.internal.core.imaging.drawing.model.runtime.ByteConverter;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.FloatParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

public class ColorRegionPaint extends ArgbPaint {

    private ChannelBuffer firstColor;
    private ChannelBuffer secondColor;
    private ChannelBuffer thirdColor;
    private ChannelBuffer fourthColor;
    private ChannelBuffer fifthColor;
    private ChannelBuffer sixthColor;
    /**
     * This is the only buffer argb reads; it must be non-null whenever flag bit 0 is set, because
     * argb dereferences it without a check.
     */
    private ChannelBuffer seventhColor;

    private float ratio;

    private float offset;

    private long stamp;

    private short flags;

    public final ChannelBuffer getFirstColor() {
        return this.firstColor;
    }

    public final void setFirstColor(ChannelBuffer value) {
        this.firstColor = value;
    }

    public final ChannelBuffer getSecondColor() {
        return this.secondColor;
    }

    public final void setSecondColor(ChannelBuffer value) {
        this.secondColor = value;
    }

    public final ChannelBuffer getThirdColor() {
        return this.thirdColor;
    }

    public final void setThirdColor(ChannelBuffer value) {
        this.thirdColor = value;
    }

    public final ChannelBuffer getFourthColor() {
        return this.fourthColor;
    }

    public final void setFourthColor(ChannelBuffer value) {
        this.fourthColor = value;
    }

    public final ChannelBuffer getFifthColor() {
        return this.fifthColor;
    }

    public final void setFifthColor(ChannelBuffer value) {
        this.fifthColor = value;
    }

    public final ChannelBuffer getSixthColor() {
        return this.sixthColor;
    }

    public final void setSixthColor(ChannelBuffer value) {
        this.sixthColor = value;
    }

    public final ChannelBuffer getSeventhColor() {
        return this.seventhColor;
    }

    public final void setSeventhColor(ChannelBuffer value) {
        this.seventhColor = value;
    }

    public final void setRatio(float value) {
        this.ratio = value;
    }

    public final void setOffset(float value) {
        this.offset = value;
    }

    @Override
    public int argb() {
        // Bit 0 of flags selects the buffer-driven color; when it is clear, the buffers, ratio and
        // offset play no part in the result.
        if ((getFlags() & 1) != 0) {
            // Null or empty text skips parsing and keeps whatever channels the buffer already
            // holds; non-empty text without a parsable r, g and b yields the default color
            // instead.
            if (!StringUtils.isNullOrEmpty(getSeventhColor().getText()) && !tryReadRgb(getSeventhColor())) {
                return super.argb();
            }

            // Each channel is expected in 0–1 and is scaled by 255 and rounded; text "r=0.2 g=1
            // b=0" sets channels 0.2, 1 and 0, giving red 51, green 255, blue 0 at alpha 255.
            return CadColor.fromArgb(255, TypeUtils.round(getSeventhColor().getChannels()[0] * 255f), TypeUtils.round(getSeventhColor().getChannels()[1] * 255f), TypeUtils.round(getSeventhColor().getChannels()[2] * 255f)).toArgb();
        } else {
            return super.argb();
        }
    }

    @Override
    public byte getTypeCode() {
        return ByteConverter.toByte(34);
    }

    @Override
    public long key() {
        return getStamp();
    }

    @Override
    public int flagBits() {
        // The short flags widen with sign extension, so a value with bit 15 set becomes a negative
        // int.
        return getFlags();
    }

    final long getStamp() {
        return stamp;
    }

    public final void setStamp(long value) {
        stamp = value;
    }

    public final short getFlags() {
        return flags;
    }

    public final void setFlags(short value) {
        flags = value;
    }

    // Reads the r, g and b components from the text into the channels; leaves them untouched if any is missing
    private boolean tryReadRgb(ChannelBuffer buffer) {
        float[] red = {0.0f};
        if (!parseComponent(buffer.getText(), "r", red)) {
            return false;
        }
        float[] green = {0.0f};
        if (!parseComponent(buffer.getText(), "g", green)) {
            return false;
        }
        float[] blue = {0.0f};
        if (!parseComponent(buffer.getText(), "b", blue)) {
            return false;
        }
        buffer.getChannels()[0] = red[0];
        buffer.getChannels()[1] = green[0];
        buffer.getChannels()[2] = blue[0];
        return true;
    }

    /**
     * Resets value[0] to 0 first, so a failed match leaves 0 in the one-element array that serves
     * as the out-parameter.
     */
    private boolean parseComponent(String text, String component, float[] value) {
        value[0] = 0f;
        // Accepts an optional sign, digits with an optional fraction or a bare fraction such as
        // .5, and an optional exponent such as e-3.
        final String pattern = "((\\-|\\+)?(([0-9]+(\\.[0-9]+)?)|(\\.[0-9]+))((e|E)(\\-|\\+)?[0-9]+)?)";

        // The pattern is the component letter, '=', at most one whitespace character, then the
        // number, and it is matched against the whole text.
        final RegexMatch match =
                (new Regex((StringUtils.format("{0}=\\s?{1}", new Object[]{component, pattern})))).match(text);

        if (!match.isSuccess()) {
            return false;
        }

        // The substring starts at offset 2 of the match, past the component letter and '=';
        // parsing uses the invariant culture, so '.' is the decimal separator whatever the locale.
        if (!FloatParser.tryParse(StringUtils.substring(match.group(), 2, match.group().length() - 2), 511, CultureInfo.invariantCulture(), value))
        {
            return false;
        }
        return true;
    }
}
