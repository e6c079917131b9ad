/*
 * Delegates every StyleHandler call to a TemplateRenderer obtained from TemplateRendererFactory.
 * In writeStyle it also adds a style block after the delegate's output. That block holds slide CSS
 * whose media-query width, size ratio and top shift are computed from the slide's point size and
 * chosen by its orientation value.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.engine.shapes.common.text.TextBuffer;
import com.belvovio.comparison.internal.system.array.FloatHelper;
import com.belvovio.comparison.internal.system.array.StringUtil;

public class SlideStyleRenderer implements StyleHandler {

    private final TemplateRenderer delegate = TemplateRendererFactory.create(null, true);

    @Override
    public final void writeStyle(ShapeContext2 context, RenderContext renderContext) {
        // The delegate's style is written first, and this block follows it.
        delegate.writeStyle(context, renderContext);

        TextBuffer style = new TextBuffer();
        style.append("<style>");

        // Points are turned into CSS pixels by dividing by 0.75. For example, a 720 by 540 point
        // slide gives a ratio of about 1.3333, a width of 960 and a height of 720.
        float sizeRatio = ((SlideSize2) renderContext.getSlideSize()).getPointSize().getWidth() / ((SlideSize2) renderContext.getSlideSize()).getPointSize().getHeight();
        float widthPX = ((SlideSize2) renderContext.getSlideSize()).getPointSize().getWidth() / 0.75F;
        float heightPX = ((SlideSize2) renderContext.getSlideSize()).getPointSize().getHeight() / 0.75F;

        String slideStyle = "";
        // Orientation 0 uses 1 minus the ratio and a top shift of half the width minus 2, which is
        // 478 for 960. Orientation 1 uses 1 plus the ratio and adds 48, giving 526. Any other
        // value leaves an empty template, so only the bare style tags are written.
        if (renderContext.getSlideSize().getOrientation() == 0) {
            slideStyle = StringUtil.replace(StringUtil.replace(".slide {\r\n              position: relative;\r\n              box-sizing: border-box; }\r\n\r\n              @media only screen and (max-width:[MAXWIDTH]px) {\n\t\t\t\t.slides-canvas { width: 100%; margin-top: calc(((100% - 100vw*[SIZERATIO])/2) - [TOPSHIFT]px); }\n\t\t\t  }\r\n            ",
                    "[SIZERATIO]", FloatHelper.format(1.0f - sizeRatio)), "[TOPSHIFT]", FloatHelper.format((widthPX / 2) - 2.0f));
        } else if (renderContext.getSlideSize().getOrientation() == 1) {
            slideStyle = StringUtil.replace(StringUtil.replace(".slide {\r\n              position: relative;\r\n              box-sizing: border-box; }\r\n\r\n              @media only screen and (max-width:[MAXWIDTH]px) {\n\t\t\t\t.slides-canvas { width: 100%; margin-top: calc(((100vw*[SIZERATIO] - 100%)/2) - [TOPSHIFT]px); }\n\t\t\t  }\r\n            ",
                    "[SIZERATIO]", FloatHelper.format(1.0f + sizeRatio)), "[TOPSHIFT]", FloatHelper.format(((widthPX / 2) - 2.0f) + 48f));
        }

        // MAXWIDTH is filled last, in whichever template was chosen, with the pixel height plus
        // 16, for example 736.
        style.append(StringUtil.replace(slideStyle, "[MAXWIDTH]", FloatHelper.format(heightPX + 16f)));

        style.append("</style>");
        context.write(style.toString());
    }

    @Override
    public final void writeStyleEnd(ShapeContext2 context, RenderContext renderContext) {
        delegate.writeStyleEnd(context, renderContext);
    }

    @Override
    public final void writeFrame(ShapeContext2 context, RenderableNode frame2) {
        delegate.writeFrame(context, frame2);
    }

    @Override
    public final void writeFrameEnd(ShapeContext2 context, RenderableNode frame2) {
        delegate.writeFrameEnd(context, frame2);
    }

    @Override
    public final void writePage(ShapeContext2 context, PageInfo2 pageInfo) {
        delegate.writePage(context, pageInfo);
    }

    @Override
    public final void writePageEnd(ShapeContext2 context, PageInfo2 pageInfo) {
        delegate.writePageEnd(context, pageInfo);
    }
}
