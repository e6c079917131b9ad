/*
 * Wraps one slide source (mk) as the root group of the comparison tree. The constructor sets
 * default lists and clears two lists on the source. loadShapes then fills the inherited elements
 * with one wrapper per shape, chosen by runtime type, plus one Control per lQI() entry. Last, the
 * constructor reads the slide size to set the bounds. getShapes lazily builds a second, separate
 * set of shape wrappers without controls, and getDisplayName concatenates text from that set.
 */
package com.belvovio.comparison.elements2;

import com.belvovio.comparison.elements2.model.nodes.ChangeGroup;
import com.belvovio.comparison.elements2.model.nodes.ChartNode;
import com.belvovio.comparison.elements2.model.nodes.ChildNode;
import com.belvovio.comparison.elements2.model.nodes.GroupShape;
import com.belvovio.comparison.elements2.model.nodes.PictureNode;
import com.belvovio.comparison.elements2.model.nodes.TextBoxNode;
import com.belvovio.comparison.elements2.model.nodes.TextPartNode;
import com.belvovio.comparison.elements2.properties.RenderableProperties;
import com.belvovio.comparison.internal.shapes.SlideAutoShape;
import com.belvovio.comparison.internal.shapes.SlideChart;
import com.belvovio.comparison.internal.shapes.gm;
import com.belvovio.comparison.internal.shapes.kX;
import com.belvovio.comparison.internal.shapes.lY;
import com.belvovio.comparison.internal.shapes.SlideTable;
import com.belvovio.comparison.internal.shapes.mk;
import com.belvovio.comparison.internal.shapes.SmartArt;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.result.StyleChangeInfo;
import com.belvovio.comparison.utils.BoundingBox;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SlideNode extends GroupShape
{
    private final mk source;

    public SlideNode(mk source)
    {
        setProperties(new RenderableProperties(source));
        setStyleChanges(new ArrayList<StyleChangeInfo>());
        // Page numbers below 1 are raised to 1, so mop() of 0 gives page 1 and 3 gives 3.
        // getPageCount still returns the raw mop().
        setPageNumber(source.mop() > 0 ? source.mop() : 1);
        // source must be assigned before the clears below and before loadShapes, since both read
        // it.
        this.source = source;
        // Empties the lML() and lMK() lists of the source's lQN() before any wrapping; this
        // changes the wrapped source object itself.
        this.source.lQN().lML().clear();
        this.source.lQN().lMK().clear();
        setChangeType(ChangeType.NONE);
        setComments(new ArrayList<TextPartNode>());
        setReplies(new ArrayList<ChangeGroup>());
        loadShapes();
        // Width and height are set before setBounds, which reads them back to make a rectangle
        // from (0, 0) spanning the whole slide.
        setSlideWidth(source.lPe().mmG().mln().getWidth());
        setSlideHeight(source.lPe().mmG().mln().getHeight());
        setBounds(BoundingBox.of(0.0, 0.0, getSlideWidth(), getSlideHeight()).toRect());
    }

    @Override
    public String getTypeName()
    {
        return "Slide";
    }

    private List<StyleChangeInfo> styleChanges;

    @Override
    public final List<StyleChangeInfo> getStyleChanges()
    {
        return styleChanges;
    }

    @Override
    public final void setStyleChanges(List<StyleChangeInfo> value)
    {
        this.styleChanges = value;
    }

    @Override
    public int getPageCount()
    {
        return this.source.mop();
    }

    private List<ChildNode> shapes;

    /**
     * Built on the first call and then cached. The instanceof checks run in order, and the first
     * match picks the wrapper; a shape that matches none becomes a ShapeItem. These are new
     * objects, distinct from those loadShapes put into elements, and controls from lQI() are not
     * included.
     */
    @Override
    public List<ChildNode> getShapes()
    {
        if (this.shapes == null)
        {
            this.shapes = new ArrayList<ChildNode>();
            Iterator<lY> it = this.source.lQH().lMX();
            while (it.hasNext())
            {
                lY shape = it.next();
                if (shape instanceof SlideAutoShape)
                {
                    this.shapes.add(new ComparisonAutoShape((SlideAutoShape)shape));
                }
                else if (shape instanceof SlideTable)
                {
                    this.shapes.add(new TableNode((SlideTable)shape));
                }
                else if (shape instanceof SmartArt)
                {
                    this.shapes.add(new SmartArtNode((SmartArt)shape));
                }
                else if (shape instanceof SlideChart)
                {
                    this.shapes.add(new ComparisonChart((SlideChart)shape));
                }
                else if (shape instanceof kX)
                {
                    this.shapes.add(new Picture((kX)shape));
                }
                else
                {
                    this.shapes.add(new ShapeItem(shape));
                }
            }
        }

        return this.shapes;
    }

    private List<TextPartNode> children;

    @Override
    public final List<TextPartNode> getComments()
    {
        return children;
    }

    @Override
    public final void setComments(List<TextPartNode> value)
    {
        this.children = value;
    }

    private ChangeType changeType = ChangeType.NONE;

    @Override
    public final ChangeType getChangeType()
    {
        return changeType;
    }

    @Override
    public final void setChangeType(ChangeType value)
    {
        this.changeType = value;
    }

    private List<ChangeGroup> relatedNodes;

    @Override
    public final List<ChangeGroup> getReplies()
    {
        return relatedNodes;
    }

    @Override
    public final void setReplies(List<ChangeGroup> value)
    {
        this.relatedNodes = value;
    }

    /**
     * Appends to elements rather than replacing them, so a second call after construction adds
     * another copy of every wrapper. Shapes come first, in lQH() order, then one Control per lQI()
     * entry.
     */
    public final void loadShapes()
    {
        Iterator<lY> it = this.source.lQH().lMX();
        while (it.hasNext())
        {
            lY shape = it.next();
            if (shape instanceof SlideAutoShape)
            {
                this.elements.add(new ComparisonAutoShape((SlideAutoShape)shape));
            }
            else if (shape instanceof SlideTable)
            {
                this.elements.add(new TableNode((SlideTable)shape));
            }
            else if (shape instanceof SmartArt)
            {
                this.elements.add(new SmartArtNode((SmartArt)shape));
            }
            else if (shape instanceof SlideChart)
            {
                this.elements.add(new ComparisonChart((SlideChart)shape));
            }
            else if (shape instanceof kX)
            {
                this.elements.add(new Picture((kX)shape));
            }
            else
            {
                this.elements.add(new ShapeItem(shape));
            }
        }
        Iterator<gm> itAll = this.source.lQI().lMX();
        while (itAll.hasNext())
        {
            gm control = itAll.next();
            this.elements.add(new Control(control));
        }
    }

    @Override
    public Object getSource()
    {
        return this.source;
    }

    /**
     * Text boxes add their text and a space, and ChartNode shapes add each cell's text and a
     * space. Pictures and controls add their display name with no separator. The checks are not
     * exclusive, so a shape matching two types contributes twice.
     */
    @Override
    public String getDisplayName()
    {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < getShapes().size(); i++)
        {
            // An exception from one shape is logged and that shape is skipped, so the rest still
            // contribute. Any text it appended before failing stays in the builder.
            try
            {
                ChildNode shape = getShapes().get(i);
                if (shape instanceof TextBoxNode)
                {
                    this.appendTextFrame(builder, (TextBoxNode)shape);
                }

                if (shape instanceof ChartNode)
                {
                    this.appendTableText(builder, (ChartNode)shape);
                }

                if (shape instanceof PictureNode)
                {
                    builder.append(shape.getDisplayName());
                }

                if (shape instanceof Control)
                {
                    builder.append(shape.getDisplayName());
                }

            }
            catch (Exception e)
            {
                ComparisonLogger.error(e, "f34a51f3b3c9");
            }

        }

        return builder.toString();
    }

    private void appendTextFrame(StringBuilder result, TextBoxNode textBoxNode)
    {
        // A text box without a text body adds nothing, not even the separator.
        if (textBoxNode.getTextBody() != null)
        {
            result.append(textBoxNode.getTextBody().getText());
            result.append(" ");
        }
    }

    private void appendTableText(StringBuilder result, ChartNode tableNode)
    {
        // Walks rows and then cells within each row. A 2×2 table of "a", "b", "c", "d" gives "a b
        // c d ".
        for (int i = 0; i < tableNode.getRows().size(); i++)
        {
            for (int j = 0; j < tableNode.getRows().get(i).size(); j++)
            {
                result.append(tableNode.getRows().get(i).getCell(j).getTextBody().getText());
                result.append(" ");
            }
        }
    }
}
