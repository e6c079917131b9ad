package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.engine.notes.model.core.common.Predicate2;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ArrayUtil;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.Document2;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.EvaluationPageTemplate;
import com.belvovio.comparison.internal.engine.notes.model.system.collections.Generic.IGenericList;

/**
 * Page layout builder that also renders the template label on the laid out document.
 */
class FileLayoutBuilder extends PageLayoutBuilder
{
    private final EvaluationPageTemplate template;

    public FileLayoutBuilder(ImageSaveOptions options, PageLayoutBase owner, EvaluationPageTemplate info)
    {
        super(options, owner);
        template = info;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Document2 layoutItems(IGenericList<Frame> items)
    {
        // The base layout runs first, and the label is drawn onto its finished document.
        Document2 document = super.layoutItems(items);

        // Picks the first frame whose parent exists and has a root style; that frame's own
        // getRootStyle is then used as the font resolver.
        Frame item = ArrayUtil.find(items, new Predicate2() {
            public boolean matches(Frame child)
            {
                return child.getParent() != null && child.getParent().getRootStyle() != null;
            }

            @Override
            public boolean invoke(Object o)
            {
                // The predicate's untyped entry point casts to Frame, so the list must hold only
                // frames.
                return matches((Frame) o);
            }
        });

        // With no matching frame, including when the list is empty, the default resolver is used.
        FontResolver fontResolver = FontResolver.createDefault();
        if (item != null)
        {
            fontResolver = item.getRootStyle();
        }

        LabelRenderer renderer = new LabelRenderer(template.getCopyright(), fontResolver);
        renderer.render(document);

        return document;
    }
}
