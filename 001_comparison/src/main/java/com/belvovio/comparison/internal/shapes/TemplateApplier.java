/*
 * Routes a render request to one writer, chosen by the model's type handle and, for some types, by
 * the template name. Each writer is built from the model cast to ScopedContext and the output
 * RenderContext, and then one write method is called. All output therefore goes to that context,
 * and the returned string is always empty. A model type with no branch throws
 * TemplateTypeException.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.shapes.core.io.RenderContext;
import com.belvovio.comparison.internal.shapes.exceptions.TemplateTypeException;
import com.belvovio.comparison.internal.shapes.system.array.TypeHandle;

/**
 * Template Engine class for different types.
 */
class TemplateApplier {
    /**
     * Same as applyTemplateByName with the output moved to the last argument.
     */
    public static <T> String applyTemplate(Class<T> modelType, RenderContext output, String templateName, ScopedContext<T> model) {
        return applyTemplateByName(modelType, templateName, model, output);
    }

    public static <T> String applyTemplateByName(Class<T> modelType, String templateName, ScopedContext<T> model, RenderContext output) {
        // Types are compared with == on TypeHandle values, so a branch matches only when typeOf
        // returns the identical handle object.
        TypeHandle modelTypeHandle = TypeChecks.typeOf(modelType);

        TypeHandle presentationSpecHandle = TypeChecks.typeOf(SpreadsheetLoader.class);

        // For SpreadsheetLoader models, the name selects one of four writers. Any other name, null
        // included, writes nothing and still returns an empty string.
        if (modelTypeHandle == presentationSpecHandle) {
            if ("styles-pres".equals(templateName)) {
                HtmlSlideStyleWriter logic = new HtmlSlideStyleWriter(TypeChecks.castTo(model, ScopedContext.class), output);
                logic.writeCss();
            } else if ("scripts-animation".equals(templateName)) {
                AnimationScriptWriter logic = new AnimationScriptWriter(TypeChecks.castTo(model, ScopedContext.class), output);
                logic.writeScript();
            } else if ("scripts-effects".equals(templateName)) {
                EffectsScriptWriter logic = new EffectsScriptWriter(TypeChecks.castTo(model, ScopedContext.class), output);
                logic.writeScript();
            } else if ("scripts-navigation".equals(templateName)) {
                NavigationScriptWriter logic = new NavigationScriptWriter(TypeChecks.castTo(model, ScopedContext.class), output);
                logic.writeScript();
            }

        } else if (modelTypeHandle == TypeChecks.typeOf(Paragraph.class)) {
            // Paragraph models accept only bullet and paragraph; any other name does nothing and
            // raises no error.
            if ("bullet".equals(templateName)) {
                BulletWriter logic = new BulletWriter(TypeChecks.castTo(model, ScopedContext.class), output);
                logic.writeBullet();
            } else if ("paragraph".equals(templateName)) {
                HtmlParagraphRenderer context = new HtmlParagraphRenderer(TypeChecks.castTo(model, ScopedContext.class), output);
                context.renderParagraph();
            }

        } else if (modelTypeHandle == TypeChecks.typeOf(SlideShape.class)) {
            SlideShapeWriter logic = new SlideShapeWriter(TypeChecks.castTo(model, ScopedContext.class), output);
            logic.writeShape();

        } else if (modelTypeHandle == TypeChecks.typeOf(MasterSlide2.class)) {
            MasterSlideWriter logic = new MasterSlideWriter(TypeChecks.castTo(model, ScopedContext.class), output);
            logic.writeMasterSlide();

        } else if (modelTypeHandle == TypeChecks.typeOf(PictureFrame.class)) {
            PictureShapeWriter logic = new PictureShapeWriter(TypeChecks.castTo(model, ScopedContext.class), output);
            logic.writePicture();

        } else if (modelTypeHandle == TypeChecks.typeOf(TextRun2.class)) {
            PortionRenderer logic = new PortionRenderer(TypeChecks.castTo(model, ScopedContext.class), output);
            logic.writeContent();

        } else if (modelTypeHandle == TypeChecks.typeOf(GenericShape.class)) {
            ShapeHtmlRenderer logic = new ShapeHtmlRenderer(TypeChecks.castTo(model, ScopedContext.class), output);
            logic.renderContent();

        } else if (modelTypeHandle == TypeChecks.typeOf(Slide.class)) {
            // Any name other than comments, null included, renders the whole slide.
            if ("comments".equals(templateName)) {
                CommentsWriter logic = new CommentsWriter(TypeChecks.castTo(model, ScopedContext.class), output);
                logic.writeComments();
            } else {
                SlideHtmlRenderer logic = new SlideHtmlRenderer(TypeChecks.castTo(model, ScopedContext.class), output);
                logic.writeSlide();
            }

        } else if (modelTypeHandle == TypeChecks.typeOf(Table.class)) {
            TableHtmlWriter logic = new TableHtmlWriter(TypeChecks.castTo(model, ScopedContext.class), output);
            logic.renderHtml();
        } else if (modelTypeHandle == TypeChecks.typeOf(TextFrameShape.class)) {
            TextFrameRenderer logic = new TextFrameRenderer(TypeChecks.castTo(model, ScopedContext.class), output);
            logic.renderBody();
        } else if (modelTypeHandle == TypeChecks.typeOf(VideoShape.class)) {
            VideoShapeRenderer logic = new VideoShapeRenderer(TypeChecks.castTo(model, ScopedContext.class), output);
            logic.renderBody();
        } else if (modelTypeHandle == TypeChecks.typeOf(AudioFrame.class)) {
            AudioShapeRenderer logic = new AudioShapeRenderer(TypeChecks.castTo(model, ScopedContext.class), output);
            logic.renderBody();

        } else {
            // Reached only for a type with no branch; an unmatched name for a listed type never
            // gets here.
            throw new TemplateTypeException("Unknown template type");
        }

        return "";
    }
}
