/*
 * Backs a canvas element. Width and height live in the element's attributes, and one 2D drawing
 * context is created on demand and then kept. toDataUrl renders the element through an
 * ImageExporter into PNG or JPEG bytes and returns them as a base64 data URL. The context field is
 * the only state held beyond the inherited attributes.
 */
package com.belvovio.comparison.internal.html;

import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.engine.markup.html.dom.annotations.Argument;
import com.belvovio.comparison.internal.engine.markup.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.engine.markup.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.engine.markup.html.dom.canvas.Context2D;
import com.belvovio.comparison.internal.engine.markup.html.dom.canvas.ImageExporter;
import com.belvovio.comparison.internal.engine.markup.html.platform.runtime.conversion.TypeUtils;
import com.belvovio.comparison.internal.engine.markup.html.platform.runtime.system.Convert;
import com.belvovio.comparison.internal.engine.markup.html.platform.runtime.system.ObjectComparer;
import com.belvovio.comparison.internal.engine.markup.html.platform.runtime.system.StringUtils;
import com.belvovio.comparison.internal.engine.markup.html.platform.runtime.system.drawing.RasterImage;
import com.belvovio.comparison.internal.engine.markup.html.platform.runtime.system.drawing.imaging.Encoder;
import com.belvovio.comparison.internal.engine.markup.html.platform.runtime.system.drawing.imaging.EncoderParameter;
import com.belvovio.comparison.internal.engine.markup.html.platform.runtime.system.drawing.imaging.EncoderParameters;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Imaging.ImageCodecInfo;
import com.belvovio.comparison.internal.engine.markup.html.platform.runtime.system.drawing.imaging.ImageFormat;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.ByteArrayStream;

@Internal
@Exposed
public class CanvasElement extends DocumentStyles {
    /**
     * Stays null until getContext is called with "2d"; after that the same instance is returned on
     * every call.
     */
    private Context2D context2D = null;

    public CanvasElement(QualifiedName name, HtmlDocument document) {
        super(name, document);
    }

    /**
     * Scans the registered encoders in order for the first whose format ID equals the requested
     * format's ID, and returns null when none matches.
     */
    private static ImageCodecInfo findImageFormat(ImageFormat format){
        for (ImageCodecInfo current: ImageCodecInfo.getImageEncoders()) {
            if (ObjectComparer.areEqual(current.getFormatId(), format.getId()))
                return current;
        }
        return null;
    }
    @Exposed
    public long getWidth() {
        // With no width attribute, the value 300 is passed as the fallback; getHeight passes 150
        // the same way.
        return getLongAttribute("width", TypeUtils.castFromInteger(300, 9), "\\d+(.\\d+)?");
    }

    @Exposed
    public void setWidth(long value) {
        setLongAttribute("width", TypeUtils.castFromLong(value, 12));
    }

    @Exposed
    public long getHeight() {
        return getLongAttribute("height", TypeUtils.castFromInteger(150, 9), "\\d+(.\\d+)?");
    }

    @Exposed
    public void setHeight(long value) {
        setLongAttribute("height", TypeUtils.castFromLong(value, 12));
    }

    /**
     * Disposal runs in reverse order of creation through nested finally blocks. The image, then
     * the stream, then the exporter are released even when a branch returns early or saving
     * throws.
     */
    @Exposed
    public String toDataUrl(@Argument String type, @Argument double encoderOptions) {
        ImageExporter exporter = new ImageExporter(this);
        try {
            ByteArrayStream stream = new ByteArrayStream();
            try {
                RasterImage imageWriter = exporter.createImage();
                try {
                    // A null or empty type falls back to PNG, the same as asking for image/png
                    // explicitly.
                    if (StringUtils.isNullOrEmpty(type) || StringUtils.equals("image/png", type)) {
                        imageWriter.save(stream, ImageFormat.getPng());
                        return StringUtils.concat("data:image/png;base64,", Convert.toBase64String(stream.getBuffer()));
                    } else if (StringUtils.equals("image/jpeg", type)) {
                        EncoderParameters encoderParams = new EncoderParameters(1);
                        // encoderOptions is multiplied by 100 for the quality parameter, so 0.92
                        // becomes 92.0 before the cast.
                        encoderParams.getParams()[0] = new EncoderParameter(Encoder.QUALITY, TypeUtils.castFromDouble(encoderOptions * 100, 14));
                        imageWriter.saveWithParameters(stream, findImageFormat(ImageFormat.getJpeg()),  encoderParams);
                        return StringUtils.concat("data:image/jpeg;base64,", Convert.toBase64String(stream.getBuffer()));
                    } else {
                        // Any other MIME type, such as image/webp, yields an empty string rather
                        // than an error or a PNG fallback.
                        return "";
                    }
                } finally {
                    if (imageWriter != null) {
                        imageWriter.dispose();
                    }
                }
            } finally {
                stream.dispose();
            }
        } finally {
            exporter.dispose();
        }
    }

    @Exposed
    public Object getContext(String contextType, Object... contextAttributes) {
        // Only the "2d" type creates a context. Because the check and the return are separate, any
        // other type still returns the 2D context if one was created earlier, and null otherwise.
        if (StringUtils.equals(contextType, "2d") && context2D == null) {
            context2D = new Context2D(this);
        }
        return context2D;
    }
}
