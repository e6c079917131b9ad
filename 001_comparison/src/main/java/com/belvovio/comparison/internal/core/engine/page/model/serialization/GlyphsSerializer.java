/*
 * Serializes TextItem elements under the name "Glyphs". writeProperties always writes a fixed set
 * of keys and adds the optional ones only when their values are non-null. readElement reverses
 * this, but it needs Font, Origin, Text, Size and CharSpace and returns null if any is missing.
 * The item is built from a Color/OutlineColor pair when both exist and otherwise from Brush and
 * Outline materials. The optional transform, clip, hyperlink, index data, tag and direction flag
 * are then applied to the new item.
 */
package com.belvovio.comparison.internal.core.engine.page.model.serialization;

import com.belvovio.comparison.internal.core.engine.page.Conversions;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Fragment;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PathElement;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Style;
import com.belvovio.comparison.internal.c.a.cd.f.paths.TextItem;
import com.belvovio.comparison.internal.core.engine.page.model.geometry.Border;
import com.belvovio.comparison.internal.render.commands.Vector2;
import com.belvovio.comparison.internal.core.engine.page.model.graphics.Brush;
import com.belvovio.comparison.internal.core.engine.page.model.graphics.Color2;
import com.belvovio.comparison.internal.core.engine.page.model.graphics.Font2;
import com.belvovio.comparison.internal.core.engine.page.model.graphics.MaterialBinding;
import com.belvovio.comparison.internal.core.engine.page.model.graphics.Matrix2;
import com.belvovio.comparison.internal.core.engine.page.model.runtime.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;

class GlyphsSerializer extends ElementSerializer {
    @Override
    protected String getElementName() {
        return "Glyphs";
    }


    @Override
    public boolean canHandle(PathElement element) {
        return TypeUtils.isInstance(element, TextItem.class);
    }


    @Override
    protected void writeProperties(PathElement element, WriteContext2 context) {
        TextItem textItem = TypeUtils.cast(element, TextItem.class);
        context.properties().writeValue("OutlineWidth", textItem.getOutlineWidth());
        context.properties().writeValue("CharSpace", textItem.getAscent());
        // The mask widens the byte mode into 0..255, so a stored byte of -128 is written as 128;
        // readElement casts it back with (byte), which gives -128 again.
        context.properties().writeProperty("TextRenderingMode", textItem.getMode() & 0xFF);
        if (textItem.getTransform() != null) {
            context.properties().writeProperty("RenderTransform", textItem.getTransform());
        }
        context.properties().writeValue("Font", textItem.getFont());
        context.properties().writeProperty("Origin", textItem.getOrigin());
        context.properties().writeValue("Text", textItem.getText());
        context.properties().writeValue("Size", textItem.getSize());
        if (textItem.getBorder() != null) {
            context.properties().writeValue("Brush", textItem.getBorder());
        }
        if (textItem.getFill() != null) {
            context.properties().writeValue("Outline", textItem.getFill());
        }
        if (textItem.getContainerGroup() != null) {
            context.properties().writeValue("Clip", textItem.getContainerGroup());
        }
        if (textItem.getHyperlink() != null) {
            context.properties().writeValue("Hyperlink", textItem.getHyperlink());
        }
        if (textItem.getClip() != null) {
            // The clip object serializes itself into an in-memory stream through accept, and the
            // resulting bytes are stored under "Indices"; readElement rebuilds a Style from those
            // bytes.
            MemoryStream stream = new MemoryStream();
            textItem.getClip().accept(stream);
            context.properties().writeValue("Indices", stream.toArray());
        }

        // Only string tags are written and any other tag type is dropped, so a tag always comes
        // back as a String.
        if (textItem.getTag() != null && TypeUtils.isInstance(textItem.getTag(), String.class)) {
            context.properties().writeValue("Tag", (String) textItem.getTag());
        }

        // The direction flag is stored as the text "true" or "false", not as a boolean value.
        context.properties().writeValue("IsRightToLeftText", textItem.isMirrored() ? "true" : "false");
    }


    @Override
    protected PathElement readElement(HeaderOnlyRecordData reader) {
        TextItem element = null;
        Font2 font = null;
        Vector2 origin = new Vector2();
        String text = null;
        Border size = new Border();
        float charSpace = 0;

        // Each one-element array is an out parameter that tryReadValue or tryReadString fills at
        // index 0.
        Font2[] fonts = { font };
        Vector2[] origins = { origin };
        String[] texts = { text };
        Border[] sizes = { size };
        float[] charSpaces = { charSpace };
        // Because of the &&, the reads stop at the first missing key and later arrays keep their
        // initial values. For example, if "Text" is missing, Size and CharSpace are never read and
        // the method returns null.
        boolean baseValuesLoaded =
                reader.tryReadValue("Font", fonts) &&
                        reader.tryReadValue("Origin", origins) &&
                        reader.tryReadString("Text", texts) &&
                        reader.tryReadValue("Size", sizes) &&
                        reader.tryReadValue("CharSpace", charSpaces);
        font = fonts[0];
        // copyTo moves the value that was read into the local instance; when a read was skipped,
        // the array still holds that same instance.
        origins[0].copyTo(origin);
        text = texts[0];
        sizes[0].copyTo(size);
        charSpace = charSpaces[0];

        if (baseValuesLoaded) {
            Color2 glyphsColor = null;
            Color2 glyphsOutlineColor = null;
            Color2[] glyphsColors = { glyphsColor };
            Color2[] glyphsOutlineColors = { glyphsOutlineColor };
            // Both colors must be present. If only "Color" exists, the method falls through to the
            // Brush/Outline path.
            boolean brushSetByColors =
                    reader.tryReadValue("Color", glyphsColors) &&
                            reader.tryReadValue("OutlineColor", glyphsOutlineColors);
            glyphsColor = glyphsColors[0];
            glyphsOutlineColor = glyphsOutlineColors[0];

            if (brushSetByColors) {
                element = new TextItem(font, glyphsColor, glyphsOutlineColor, Conversions.toVector3F(origin), text, size.getTag(), charSpace);
            } else {
                Brush brush = null;
                Brush[] brushes = { brush };
                reader.tryReadValue("Brush", brushes);
                brush = brushes[0];

                MaterialBinding outline = null;
                MaterialBinding[] outlines = { outline };
                reader.tryReadValue("Outline", outlines);
                outline = outlines[0];

                // Without the colors, at least one of Brush or Outline is needed; with neither, no
                // text item is produced even though the base values loaded.
                if (brush == null && outline == null) {
                    return null;
                }

                element = new TextItem(font, brush, outline, Conversions.toVector3F(origin), text, size.getTag(), charSpace);
            }

            int mode = 0;
            int[] modes = { mode };
            // Each optional value from here on is set only when its key is present, so otherwise
            // the element keeps what its constructor gave it.
            if (reader.tryReadValue("TextRenderingMode", modes)) {
                mode = modes[0];
                element.setMode((byte) mode);
            }

            Matrix2 transform = null;
            Matrix2[] transforms = { transform };
            if (reader.tryReadValue("RenderTransform", transforms)) {
                transform = transforms[0];
                element.setTransform(transform);
            }

            CompositePath clip = null;
            CompositePath[] clips = { clip };
            if (reader.tryReadValue("Clip", clips)) {
                clip = clips[0];
                element.setContainerGroup(clip);
            }

            Fragment hyperlink = null;
            Fragment[] hyperlinks = { hyperlink };
            if (reader.tryReadValue("Hyperlink", hyperlinks)) {
                hyperlink = hyperlinks[0];
                element.setHyperlink(hyperlink);
            }

            byte[] clipData = null;
            byte[][] clipDataValues = { clipData };
            if (reader.tryReadValue("Indices", clipDataValues)) {
                clipData = clipDataValues[0];
                Style style = new Style();
                style.read(new MemoryStream(clipData));
                // An empty Style is not assigned, so index data that decodes to nothing leaves the
                // element's clip as it was constructed.
                if (!style.isEmpty()) {
                    element.setClip(style);
                }
            }

            String tag = null;
            String[] tags = { tag };
            if (reader.tryReadString("Tag", tags)) {
                tag = tags[0];
                element.setTag(tag);
            }

            String rtl = null;
            String[] rtlValues = { rtl };
            if (reader.tryReadString("IsRightToLeftText", rtlValues)) {
                rtl = rtlValues[0];
                // The stored text is passed through StringUtils.keywords and compared with "true"
                // through StringUtils.author to set the mirrored flag.
                element.setMirrored(StringUtils.author("true", StringUtils.keywords(rtl)));
            }

            return element;
        }

        return null;
    }
}
