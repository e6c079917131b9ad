/*
 * Builds the XAML text of one Image element from the stored margin, size, angle, flip and source
 * values; toString simply returns buildXaml. Each build*Attribute helper returns a fragment that
 * begins with a space, or an empty string, so buildXaml can place the fragments straight after the
 * tag name. The hasRenderTransform flag chooses between a self-closing element and one with a
 * RenderTransformOrigin attribute plus a nested transform group. All numbers go through
 * FloatHelper with the number format from FontStyleFlags.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.common.globalization.FontStyleFlags;
import com.belvovio.comparison.internal.system.array.FloatHelper;
import com.belvovio.comparison.internal.system.array.StringUtil;

class ImageXaml implements ElementMarker {

    private float marginLeft;

    public final float getMarginLeft() {
        return marginLeft;
    }

    private float marginTop;

    public final float getMarginTop() {
        return marginTop;
    }

    private float width;

    public final float getWidth() {
        return width;
    }

    private float height;

    public final float getHeight() {
        return height;
    }

    private float angle;

    public final float getAngle() {
        return angle;
    }

    private boolean flipX;

    public final boolean isFlipX() {
        return flipX;
    }

    private boolean flipY;

    public final boolean isFlipY() {
        return flipY;
    }

    private String source;

    public final String getSource() {
        return source;
    }

    @Override
    public String toString() {
        return buildXaml();
    }

    /**
     * Controls both the origin attribute and the child RenderTransform block, so the two always
     * appear together or not at all.
     */
    private boolean hasRenderTransform;

    private String buildXaml() {
        String src = buildSourceAttribute();
        String marginString = buildMarginAttribute();
        String sizeString = buildSizeAttribute();
        String renderTransform = StringUtil.EMPTY;
        String transformOrigin = StringUtil.EMPTY;
        String xaml;
        // Without a transform the result is a single self-closing tag, for example <Image
        // Source="a.png" Margin="..." Width="..." Height="..."/>.
        if (!hasRenderTransform) {
            xaml = StringUtil.format("<Image{0}{1}{2}/>", src, marginString, sizeString);
        } else {
            transformOrigin = buildRenderOriginAttribute();
            renderTransform = buildRenderTransform();
            // The transform block begins with \r\n, and another \r\n comes before the closing tag,
            // so the opening tag, the child block and </Image> each start on their own line.
            xaml = StringUtil.format("<Image{0}{1}{2}{3}>{4}\r\n</Image>", src, marginString,
                    sizeString, transformOrigin, renderTransform);
        }

        return xaml;
    }

    /**
     * Builds the source attribute of the image.
     *
     * @return The xaml for source image.
     */
    private String buildSourceAttribute() {
        // A null or empty source leaves out the Source attribute entirely instead of writing
        // Source="".
        if (StringUtil.isNullOrEmpty(getSource()))
            return StringUtil.EMPTY;

        return StringUtil.format(" Source=\"{0}\"", getSource());
    }

    /**
     * Builds the margin attribute of the image.
     *
     * @return The string for margin.
     */
    private String buildMarginAttribute() {
        // Only two margin values are written, left and then top, separated by a comma and a space.
        return StringUtil.format(" Margin=\"{0}, {1}\"", new Object[]{FloatHelper.toString(getMarginLeft(), FontStyleFlags.getNumberFormat()),
                FloatHelper.toString(getMarginTop(), FontStyleFlags.getNumberFormat())});
    }

    /**
     * Builds the size attribute of the image.
     *
     * @return The string for image size.
     */
    private String buildSizeAttribute() {
        return StringUtil.format(" Width=\"{0}\" Height=\"{1}\"", new Object[]{FloatHelper.toString(getWidth(), FontStyleFlags.getNumberFormat()), FloatHelper.toString(getHeight(), FontStyleFlags.getNumberFormat())});
    }

    /**
     * Builds the RenderTransformOrigin attribute of the image.
     *
     * @return The string for RenderTransformOrigin.
     */
    private String buildRenderOriginAttribute() {
        // The origin is fixed at the center (0.5, 0.5), so WPF flips and rotates the image around
        // its middle and not its top-left corner.
        return (hasRenderTransform ? " RenderTransformOrigin=\"0.5, 0.5\"" : StringUtil.EMPTY);
    }

    /**
     * Builds a RenderTransform member. The child element of Image.
     *
     * @return The xaml of RenderTransform member.
     */
    private String buildRenderTransform() {
        String scaleTransform = buildScaleTransform();
        String rotateTransform = buildRotateTransform();

        // The group lists scale, skew, rotate and then translate; skew and translate are always
        // written empty, so only the scale and rotate entries vary.
        return StringUtil.format("\r\n<Image.RenderTransform>\r\n    <TransformGroup>\r\n        {0}\r\n        <SkewTransform/>  \r\n        {1}\r\n        <TranslateTransform/>   \r\n    </TransformGroup>   \r\n</Image.RenderTransform>",
                new Object[]{scaleTransform, rotateTransform});
    }

    /**
     * Builds the ScaleTransform member.
     *
     * @return Xaml for scale transform.
     */
    private String buildScaleTransform() {
        // A flip is written as a scale factor of -1 on that axis; with neither flip set the result
        // is a bare <ScaleTransform/>.
        return StringUtil.format("<ScaleTransform{0}{1}/>",
                new Object[]{isFlipX() ? " ScaleX=\"-1\"" : StringUtil.EMPTY,
                isFlipY() ? " ScaleY=\"-1\"" : StringUtil.EMPTY});
    }

    /**
     * Builds the rotate transform.
     *
     * @return XAML of the rotate transform.
     */
    private String buildRotateTransform() {
        // An angle of exactly 0 writes <RotateTransform/> with no Angle attribute.
        return StringUtil.format("<RotateTransform{0}/>", (getAngle() != 0 ? StringUtil.format(" Angle=\"{0}\"", FloatHelper.toString(getAngle(), FontStyleFlags.getNumberFormat())) : StringUtil.EMPTY));
    }
}
