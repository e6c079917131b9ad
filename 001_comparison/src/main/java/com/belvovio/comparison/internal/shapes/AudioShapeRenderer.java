/*
 * Writes an HTML audio element for the audio frame held by the model, with one source child
 * pointing at the path that SlideHtmlHelper resolves and typed with the audio's content type. The
 * element id joins the slide id and the frame id. Animation attributes that a caller has stored in
 * the model's extras are written raw into the opening tag.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.core.rendering.RenderContext;
import com.belvovio.comparison.internal.system.array.ShapeIdUtils;
import com.belvovio.comparison.internal.system.array.StringUtil;

/**
 * Renders an audio frame as an HTML audio element with its animation attributes.
 */
class AudioShapeRenderer extends HtmlElementRenderer<AudioFrame> {

        public AudioShapeRenderer(ScopedContext<AudioFrame> parent, RenderContext context) {
            super(parent, context);
        }

        @Override
        public void renderBody() {
            writeLiteral("\r\n");
            AudioFrame audioFrame = (AudioFrame) getModel().getValue();

            String audioPath = SlideHtmlHelper.getImageSource(audioFrame.getAudio(), getModel());
            String audioId = StringUtil.concat("slide-", ShapeIdUtils.toText(audioFrame.getSlide().getSlideId()), "-shape-", ShapeIdUtils.toText(audioFrame.getFrameId()));

            // When the key is absent this yields an empty string, so the opening tag ends with a
            // space before its closing bracket.
            String animationAttributes = getModel().getExtras().hasItem("animationAttributes") ? (String) getModel().getExtras().getItem("animationAttributes") : "";

            writeLiteral("\r\n<audio");
            beginWriteAttribute("id", " id=\"", 692, "\"", 700, 1);
            writeAttributeValue("", 697, audioId, 697, 3, false);
            endWriteAttribute();

            writeLiteral(" ");

            // Because raw skips encoding, the stored string must already be valid attribute
            // markup.
            write(raw(animationAttributes));
            writeLiteral(">\r\n    <source");
            beginWriteAttribute("src", " src=\"", 741, "\"", 759, 1);
            writeAttributeValue("", 747, audioPath, 747, 12, false);
            endWriteAttribute();
            beginWriteAttribute("type", " type=\"", 760, "\"", 807, 1);
            writeAttributeValue("", 767, audioFrame.getAudio().getContentType(), 767, 40, false);
            endWriteAttribute();
            writeLiteral(">\r\n    Your browser does not support the audio tag.\r\n</audio>\r\n");
        }
    }
