/*
 * Renders a slide text frame as a div of class textframe, whose inline style comes from the parent
 * shape's frame and paragraph CSS. Each paragraph is then rendered through the "paragraph"
 * template, and its cleaned output is written raw. Each paragraph gets a child scope carrying the
 * frame, the parent shape's size, its first or last position and a wide-text-box flag. When
 * animation data exists for the paragraph, the scope also gets data-animation attributes and an
 * id. The parent shape must be stored under "parent" in the model's extras; with a null frame only
 * line breaks are written.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.generic.Dictionary2;
import com.belvovio.comparison.internal.shapes.core.drawing.SizeF;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.shapes.core.rendering.RenderContext;
import com.belvovio.comparison.internal.system.array.CssUtils;
import com.belvovio.comparison.internal.system.array.FlagConverter;
import com.belvovio.comparison.internal.system.array.ShapeIdUtils;
import com.belvovio.comparison.internal.system.array.StringUtil;

/**
 * Renderer for text frame elements.
 * Renders slide text frames with their paragraphs and embeds animation metadata.
 */
class TextFrameRenderer extends HtmlElementRenderer<TextFrame> {

        public TextFrameRenderer(ScopedContext<TextFrame> parent, RenderContext context) {
            super(parent, context);
        }

        @Override
        public void renderBody() {
            writeLiteral("\r\n");
            TextFrame textFrame = (TextFrame) getModel().getValue();
            // The "parent" extra must be a SlideShape; it is dereferenced on the next line, so an
            // absent entry throws there.
            SlideShape parent = (SlideShape) getModel().getExtras().getItem("parent");
            RenderableNode renderableNode = TypeChecks.castOrNull(parent.getRenderable(), RenderableNode.class);
            // Animation lookup runs only when both the frame and a RenderableNode renderable
            // exist; otherwise the empty dictionary means no paragraph gets animation attributes.
            Dictionary2<TextElement, AnimationInfo> animationInfoDict = textFrame != null && renderableNode != null
                    ? SlideHtmlHelper.collectShapesByGroup(renderableNode)
                    : new Dictionary2<TextElement, AnimationInfo>();
            
            writeLiteral("\r\n");
            if (textFrame != null) {
                writeLiteral("<div class=\"textframe\"");
                beginWriteAttribute("style", " style=\"", 2315, "\"", 2356, 1);
                writeAttributeValue("", 2323, buildStyle(textFrame), 2323, 33, false);
                endWriteAttribute();
                writeLiteral(">\r\n");
                
                // The paragraph count is reread on each iteration and for isLast, so with 3
                // paragraphs isFirst holds only at index 0 and isLast only at index 2.
                for (int i = 0; i < textFrame.getParagraphs().getCount(); i++) {
                    TextElement paragraph = textFrame.getParagraphs().get(i);
                    // The cast assumes every element in the paragraph list is a Paragraph.
                    ScopedContext<Paragraph> contextWithParent = getModel().withValue((Paragraph) paragraph);
                    contextWithParent.getExtras().setItem("parent", textFrame);
                    contextWithParent.getExtras().setItem("parentContainerSize", new SizeF(parent.getWidth(), parent.getHeight()));
                    contextWithParent.getExtras().setItem("tableContent", false);
                    // The flag is recomputed for each paragraph but depends only on the frame and
                    // the parent, so it is the same for all of them.
                    contextWithParent.getExtras().setItem("wideTextBoxLayout", isWideTextBox(textFrame, parent));
                    contextWithParent.getExtras().setItem("isFirst", i == 0);
                    contextWithParent.getExtras().setItem("isLast", i == textFrame.getParagraphs().getCount() - 1);
                    
                    // Paragraphs are looked up by the element object itself, so only those present
                    // in the collected dictionary get animation data.
                    if (animationInfoDict.containsKey(paragraph)) {
                        final AnimationInfo info = animationInfoDict.get_Item(paragraph);
                        String animationAttributes = "";
                        // Text fields are entity-encoded and numbers go through FloatFormat or
                        // CssUtils. Each attribute ends with a space so the next one can follow
                        // directly.
                        animationAttributes = StringUtil.append(animationAttributes, StringUtil.concat("data-animation-type=\"", encodeAttribute((String) info.getType()), "\" "));
                        animationAttributes = StringUtil.append(animationAttributes, StringUtil.concat("data-animation-subtype=\"", encodeAttribute((String) info.getSubtype()), "\" "));
                        animationAttributes = StringUtil.append(animationAttributes, StringUtil.concat("data-animation-duration=\"", FloatFormat.format((Float) info.getDuration()), "\" "));
                        animationAttributes = StringUtil.append(animationAttributes, StringUtil.concat("data-animation-delay=\"", FloatFormat.format((Float) info.getDelay()), "\" "));
                        animationAttributes = StringUtil.append(animationAttributes, StringUtil.concat("data-animation-clickTarget=\"", encodeAttribute((String) info.getClickTarget()), "\" "));
                        animationAttributes = StringUtil.append(animationAttributes, StringUtil.concat("data-animation-extra=\"", encodeAttribute((String) info.getExtra()), "\" "));
                        // The sound path is resolved through SlideHtmlHelper.getImageSource like
                        // other media, then encoded.
                        animationAttributes = StringUtil.append(animationAttributes, StringUtil.concat("data-animation-sound=\"", encodeAttribute(SlideHtmlHelper.getImageSource(((SoundSettings) info.getSoundSettings()).getSound(), getModel())), "\" "));
                        animationAttributes = StringUtil.append(animationAttributes, StringUtil.concat("data-animation-repeat=\"", FloatFormat.format(((SoundSettings) info.getSoundSettings()).getRepeat()), "\" "));
                        // The flag's string form is lowercased, so a value like True becomes true.
                        animationAttributes = StringUtil.append(animationAttributes, StringUtil.concat("data-animation-auto-reverse=\"", StringUtil.toLower(FlagConverter.boolToString(((SoundSettings) info.getSoundSettings()).isAutoReverse())), "\" "));
                        animationAttributes = StringUtil.append(animationAttributes, StringUtil.concat("data-animation-index=\"", CssUtils.intToString((Integer) info.getIndex()), "\" "));
                        // For paragraph index 2 the id ends in "-paragraph-2", after the slide and
                        // shape parts.
                        String animationId = StringUtil.concat("slide-", ShapeIdUtils.toText(renderableNode.getSlideId()), "-shape-", ShapeIdUtils.toText(parent.getShapeId()), "-paragraph-", CssUtils.intToString(i));
                        contextWithParent.getExtras().setItem("animationAttributes", animationAttributes);
                        contextWithParent.getExtras().setItem("animationId", animationId);
                    }
                    
                    // The template output is cleaned by CssStyleBuilder.clean and then written
                    // raw, with no further encoding.
                    write(raw(CssStyleBuilder.clean(TemplateApplier.applyTemplate(Paragraph.class, templateContext, "paragraph", contextWithParent).toString())));
                }
                writeLiteral("</div>\r\n");
            }
        }

        /**
         * Joins the frame style, the paragraph style and an optional relative-position rule with
         * single spaces. For a wide text box, the frame style is replaced entirely by a top
         * padding equal to the paragraph's top margin in pixels and a zero left padding.
         */
        private String buildStyle(TextFrame textFrame) {
            SlideShape parent = (SlideShape) getModel().getExtras().getItem("parent");
            String styleAttr = CssStyleBuilder.buildFrameStyle(textFrame, parent);
            String paraStyleAttr = CssStyleBuilder.buildParagraphStyle(textFrame.getFrameFormat().getParagraphFormat());
            String positionStyle = ShapeCssHelper.hasPositionChanged(parent) ? "position: relative; z-index: 1;" : "";
            if (isWideTextBox(textFrame, parent)) {
                styleAttr = StringUtil.format("padding-top: {0}px; padding-left: 0px;", FloatFormat.formatPixels(textFrame.getFrameFormat().getParagraphFormat().getTopMargin()));
            }
            return StringUtil.join(" ", new String[] { styleAttr, paraStyleAttr, positionStyle });
        }

        /**
         * Each of the characters & " ' < > is replaced by its entity, so a"b becomes a&quot;b. A
         * null input stays null.
         */
        private static String encodeAttribute(String value) {
            if (value == null) {
                return null;
            }
            StringBuilder sb = new StringBuilder(value.length());
            for (int i = 0; i < value.length(); i++) {
                char c = value.charAt(i);
                switch (c) {
                    case '&': sb.append("&amp;"); break;
                    case '"': sb.append("&quot;"); break;
                    case '\'': sb.append("&#39;"); break;
                    case '<': sb.append("&lt;"); break;
                    case '>': sb.append("&gt;"); break;
                    default: sb.append(c); break;
                }
            }
            return sb.toString();
        }

        /**
         * True only for a parent wider than 700 and shorter than 60 whose paragraph top margin
         * lies strictly between 0.5 and 20, with anchor mode 0. For example, a 720 by 40 shape
         * with margin 5 qualifies, while margin 20 does not.
         */
        private boolean isWideTextBox(TextFrame textFrame, SlideShape parent) {
            ParagraphProperties paragraphFormat = textFrame.getFrameFormat().getParagraphFormat();
            return parent != null &&
                parent.getWidth() > 700 &&
                parent.getHeight() < 60 &&
                paragraphFormat.getTopMargin() > 0.5 &&
                paragraphFormat.getTopMargin() < 20 &&
                paragraphFormat.getAnchorMode() == 0;
        }
    }
