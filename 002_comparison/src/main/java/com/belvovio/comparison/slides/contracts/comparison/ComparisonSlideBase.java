/*
 * Abstract contract for a slide that holds comments, shapes, a SlideStyle and a slide number, with
 * factories for new auto shapes and tables, comparison with another slide, and removal. Comments
 * and shapes follow the same split as paragraphs: subclasses implement n-typed list accessors. The
 * concrete public List methods then pass those lists through n.e when reading, or n.p when
 * writing.
 */
package com.belvovio.comparison.slides.contracts.comparison;

import com.belvovio.comparison.common.comparisonsettings.SlidesComparisonSettings;
import com.belvovio.comparison.internal.c.a.m.System.a.a.n;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;
import com.belvovio.comparison.slides.contracts.ISlidesCompareResult;

import java.util.List;

@Deprecated
public abstract class ComparisonSlideBase extends ComparisonPresentationComponentBase
{

    public abstract n<ComparisonCommentBase> getCommentList();

    @Public
    public List<ComparisonCommentBase> getComments()
    {
        return n.e(this.getCommentList());
    }

    /**
     * Hands the list to setCommentList after n.p, so subclasses only ever see the n-typed form.
     * Shapes have a getter only, and new ones come through addAutoShape or addTable.
     */
    @Public
    public void setComments(List<ComparisonCommentBase> value)
    {
        this.setCommentList(n.p(value));
    }

    public abstract void setCommentList(n<ComparisonCommentBase> value);

    @Public
    public abstract com.belvovio.comparison.slides.contracts.styles.SlideStyle getStyle();

    @Public
    public abstract void setStyle(com.belvovio.comparison.slides.contracts.styles.SlideStyle value);

    public abstract n<ComparisonShapeBase> getShapeList();

    @Public
    public List<ComparisonShapeBase> getShapes()
    {
        return n.e(this.getShapeList());
    }

    @Public
    public abstract int getSlideNumber();

    @Public
    public abstract ComparisonAutoShapeBase addAutoShape(int shapeType, float x, float y, float width, float height);

    /**
     * Takes column widths and row heights as arrays plus a position, with no overall size, unlike
     * ComparisonTable's public constructor, which also takes width and height.
     */
    @Public
    public abstract ComparisonTableBase addTable(float x, float y, double[] columnWidths, double[] rowHeights);

    @Public
    public abstract ISlidesCompareResult compareWith(ComparisonSlideBase item, SlidesComparisonSettings comparisonSettings)
        throws Exception;

    @Public
    public abstract void remove();
}
