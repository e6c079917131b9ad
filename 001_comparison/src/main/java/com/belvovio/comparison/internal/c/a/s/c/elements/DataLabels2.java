/*
 * Models a chart data-labels element: a list of DataLabel entries plus at most one of each shared
 * setting, such as number format, shape and text properties, label position, the show flags,
 * separator text, leader lines and an extension list. The reader constructor sends each child to
 * the matching field by its position in CHILD_NAMES, and appends dLbl children to labels. Code
 * that builds a document uses the add methods, which create each single-valued child only once, or
 * the setters, which replace it. writeTo emits the labels and then every non-null field, in
 * CHILD_NAMES order and under the c prefix.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

public class DataLabels2 extends OdfElementBase
{
    /**
     * Holds every dLbl child. Both constructors create it through initLabels, so code in this
     * class never sees it null.
     */
    private com.belvovio.comparison.internal.core.lib.shared.collections.generic.ItemList<DataLabel> labels;
    private NumberFormat numFmt;
    private ShapeProperties5 spPr;
    private TextProperties2 txPr;
    private NumericValue4 dLblPos;
    private BooleanValue5 showLegendKey;
    private BooleanValue5 showVal;
    private BooleanValue5 showCatName;
    private BooleanValue5 showSerName;
    private BooleanValue5 showPercent;
    private BooleanValue5 showBubbleSize;
    /**
     * Kept as plain text rather than a child object. When read, it may be built from several text
     * nodes, and it is written with writeText.
     */
    private String separator;
    private BooleanValue5 showLeaderLines;
    private ShapePropertiesContainer leaderLines;
    /**
     * Wraps a BooleanValue5 together with the id "delete". writeTo checks that id against
     * CHILD_NAMES and writes the value only when the id maps to position 1.
     */
    private NamedObject delete;
    private ExtensionListElement extLst;

    /**
     * The parse switch, the delete checks and addDelete all use positions in this list as case
     * numbers, with dLbl at 0 and delete at 1. writeTo follows the same order, so changing this
     * list changes both parsing and output.
     */
    private static final com.belvovio.comparison.internal.holder.NameIndex CHILD_NAMES = new com.belvovio.comparison.internal.holder.NameIndex("dLbl",
            "delete", "numFmt", "spPr", "txPr", "dLblPos", "showLegendKey", "showVal", "showCatName", "showSerName",
            "showPercent", "showBubbleSize", "separator", "showLeaderLines", "leaderLines", "extLst");

    public DataLabels2(final com.belvovio.comparison.internal.core.lib.shared.system.array.xml.XmlReader reader)
    {
        // Must run before parseChildren, because the dLbl case appends to labels.
        initLabels();
        parseChildren(reader, new ElementHandler()
        {
            @Override
            public boolean handleElement(com.belvovio.comparison.internal.core.lib.shared.system.array.xml.XmlReader e)
            {
                // The switch reads the local name and the child content from the constructor's
                // reader, not from the handler parameter e.
                switch (CHILD_NAMES.indexOf(reader.getLocalName()))
                {
                    // dLbl may repeat, so each occurrence is appended rather than stored in a
                    // single field.
                    case 0:
                        DataLabel label = new DataLabel(reader);
                        labels.addItem(label);
                        break;
                    case 1:
                        delete = new NamedObject("delete", new BooleanValue5(reader));
                        break;
                    case 2:
                        // If the input repeats a single-valued child, the later one simply
                        // overwrites the field. Only the add methods reject duplicates.
                        numFmt = new NumberFormat(reader);
                        break;
                    case 3:
                        spPr = new ShapeProperties5(reader);
                        break;
                    case 4:
                        txPr = new TextProperties2(reader);
                        break;
                    case 5:
                        dLblPos = new NumericValue4(reader);
                        break;
                    case 6:
                        showLegendKey = new BooleanValue5(reader);
                        break;
                    case 7:
                        showVal = new BooleanValue5(reader);
                        break;
                    case 8:
                        showCatName = new BooleanValue5(reader);
                        break;
                    case 9:
                        showSerName = new BooleanValue5(reader);
                        break;
                    case 10:
                        showPercent = new BooleanValue5(reader);
                        break;
                    case 11:
                        showBubbleSize = new BooleanValue5(reader);
                        break;
                    case 12:
                        // The first readString result seeds the text. For a self-closing
                        // separator, the break below stops here and no further nodes are read.
                        separator = reader.readString();
                        if (reader.isEmptyElement())
                            break;
                        // gather the text up to the closing tag
                        while (reader.getNodeType() != 15)
                        {
                            // Each pass moves on one node and appends that node's text, so text
                            // spread over several nodes ends up joined into one string.
                            reader.read();
                            separator = com.belvovio.comparison.internal.system.array.StringUtil.append(separator, reader.readString());
                        }
                        break;
                    case 13:
                        showLeaderLines = new BooleanValue5(reader);
                        break;
                    case 14:
                        leaderLines = new ShapePropertiesContainer(reader);
                        break;
                    case 15:
                        extLst = new ExtensionListElement(reader);
                        break;
                    default:
                        // Unknown children are reported to parseChildren as unhandled and leave
                        // every field unchanged.
                        return false;
                }
                return true;
            }
        });
    }


    private void initLabels()
    {
        this.labels = new com.belvovio.comparison.internal.core.lib.shared.collections.generic.ItemList<DataLabel>();
    }

    /**
     * Starts with no labels and every optional child null, so writeTo on a fresh instance emits
     * only the empty wrapper element.
     */
    public DataLabels2()
    {
        initLabels();
    }

    @Override
    public void writeTo(String ns, com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter writer, String name)
    {
        // Only the wrapper element uses ns. Every child below is written with the fixed c prefix.
        writer.writeStartElement(ns, name, null);

        Iterator iterator = labels.getIterator();
        // The try/finally disposes a Disposable iterator even if writing a label throws, and does
        // so before any other child is written.
        try
        {
            while (iterator.hasNext())
            {
                DataLabel label = (DataLabel) iterator.next();
                // Labels always come before the other children in the output, whatever their
                // position was in the input.
                label.writeElement("c", writer, "dLbl");
            }
        }
        finally
        {
            if (com.belvovio.comparison.internal.core.lib.shared.document.holder.TypeCheck.isInstance(iterator, Disposable.class))
            {
                ((Disposable) iterator).dispose();
            }
        }

        // Because both the parser and addDelete give the wrapper the id "delete", which maps to
        // position 1, any delete that is present gets written.
        if (delete != null)
            switch (CHILD_NAMES.indexOf(delete.getId()))
            {
                case 1:
                    ((BooleanValue5) delete.getValue()).writeTo("c", writer, delete.getId());
                    break;
            }
        if (numFmt != null)
            numFmt.writeTo("c", writer, "numFmt");
        if (spPr != null)
            spPr.writeTo("c", writer, "spPr");
        if (txPr != null)
            txPr.writeTo("c", writer, "txPr");
        // dLblPos is written through writeContent, while its neighbours use writeTo.
        if (dLblPos != null)
            dLblPos.writeContent("c", writer, "dLblPos");
        if (showLegendKey != null)
            showLegendKey.writeTo("c", writer, "showLegendKey");
        if (showVal != null)
            showVal.writeTo("c", writer, "showVal");
        if (showCatName != null)
            showCatName.writeTo("c", writer, "showCatName");
        if (showSerName != null)
            showSerName.writeTo("c", writer, "showSerName");
        if (showPercent != null)
            showPercent.writeTo("c", writer, "showPercent");
        if (showBubbleSize != null)
            showBubbleSize.writeTo("c", writer, "showBubbleSize");
        // The separator goes out as a text element built from the string, not through a child
        // object.
        if (separator != null)
            writeText("c", writer, "separator", separator, false);
        if (showLeaderLines != null)
            showLeaderLines.writeTo("c", writer, "showLeaderLines");
        if (leaderLines != null)
            leaderLines.writeTo("c", writer, "leaderLines");
        if (extLst != null)
            extLst.writeTo("c", writer, "extLst");
        writer.writeEndElement();
    }


    /**
     * Labels have no duplicate check. Each call appends a new empty DataLabel and returns it for
     * the caller to fill in.
     */
    public final DataLabel addLabel()
    {
        DataLabel label = new DataLabel();
        labels.addItem(label);
        return label;
    }


    /**
     * Like every add method here except addLabel, this throws DuplicateElementException when the
     * child already exists, whether it was parsed or added earlier. Otherwise it stores a new
     * empty instance and returns it for the caller to fill in.
     */
    public final NumberFormat addNumFmt()
    {
        if (numFmt != null)
        {
            throw new com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException("Only one <numFmt> element can be added.");
        }
        else
        {
            numFmt = new NumberFormat();
            return numFmt;
        }
    }

    public final ShapeProperties5 addSpPr()
    {
        if (spPr != null)
        {
            throw new com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException("Only one <spPr> element can be added.");
        }
        else
        {
            spPr = new ShapeProperties5();
            return spPr;
        }
    }


    public final TextProperties2 addTxPr()
    {
        if (txPr != null)
        {
            throw new com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException("Only one <txPr> element can be added.");
        }
        else
        {
            txPr = new TextProperties2();
            return txPr;
        }
    }


    public final NumericValue4 addDLblPos()
    {
        if (dLblPos != null)
        {
            throw new com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException("Only one <dLblPos> element can be added.");
        }
        else
        {
            dLblPos = new NumericValue4();
            return dLblPos;
        }
    }

    public final BooleanValue5 addShowLegendKey()
    {
        if (showLegendKey != null)
        {
            throw new com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException("Only one <showLegendKey> element can be added.");
        }
        else
        {
            showLegendKey = new BooleanValue5();
            return showLegendKey;
        }
    }

    /**
     * Unlike addShowLegendKey, this setter skips the duplicate check and replaces any current
     * value. Passing null removes the element from writeTo's output. The other show setters below
     * follow the same rule.
     */
    public final void setShowLegendKey(BooleanValue5 value)
    {
        showLegendKey = value;
    }

    public final BooleanValue5 addShowVal()
    {
        if (showVal != null)
        {
            throw new com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException("Only one <showVal> element can be added.");
        }
        else
        {
            showVal = new BooleanValue5();
            return showVal;
        }
    }

    public final void setShowVal(BooleanValue5 value)
    {
        showVal = value;
    }

    public final BooleanValue5 addShowCatName()
    {
        if (showCatName != null)
        {
            throw new com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException("Only one <showCatName> element can be added.");
        }
        else
        {
            showCatName = new BooleanValue5();
            return showCatName;
        }
    }

    public final void setShowCatName(BooleanValue5 value)
    {
        showCatName = value;
    }


    public final BooleanValue5 addShowSerName()
    {
        if (showSerName != null)
        {
            throw new com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException("Only one <showSerName> element can be added.");
        }
        else
        {
            showSerName = new BooleanValue5();
            return showSerName;
        }
    }


    public final void setShowSerName(BooleanValue5 value)
    {
        showSerName = value;
    }



    public final BooleanValue5 addShowPercent()
    {
        if (showPercent != null)
        {
            throw new com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException("Only one <showPercent> element can be added.");
        }
        else
        {
            showPercent = new BooleanValue5();
            return showPercent;
        }
    }

    public final void setShowPercent(BooleanValue5 value)
    {
        showPercent = value;
    }


    public final BooleanValue5 addShowBubbleSize()
    {
        if (showBubbleSize != null)
        {
            throw new com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException("Only one <showBubbleSize> element can be added.");
        }
        else
        {
            showBubbleSize = new BooleanValue5();
            return showBubbleSize;
        }
    }

    public final void setShowBubbleSize(BooleanValue5 value)
    {
        showBubbleSize = value;
    }

    public final BooleanValue5 addShowLeaderLines()
    {
        if (showLeaderLines != null)
        {
            throw new com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException("Only one <showLeaderLines> element can be added.");
        }
        else
        {
            showLeaderLines = new BooleanValue5();
            return showLeaderLines;
        }
    }


    public final void setShowLeaderLines(BooleanValue5 value)
    {
        showLeaderLines = value;
    }

    public final ShapePropertiesContainer addLeaderLines()
    {
        if (leaderLines != null)
        {
            throw new com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException("Only one <leaderLines> element can be added.");
        }
        else
        {
            leaderLines = new ShapePropertiesContainer();
            return leaderLines;
        }
    }


    /**
     * Declared to return ChildContainerElement, but the stored object is an ExtensionListElement,
     * the same type the parser creates.
     */
    public final ChildContainerElement addExtLst()
    {
        if (extLst != null)
        {
            throw new com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException("Only one <extLst> element can be added.");
        }
        else
        {
            extLst = new ExtensionListElement();
            return extLst;
        }
    }


    /**
     * elementId must map to position 1 in CHILD_NAMES, which is "delete". Any other id throws
     * DuplicateElementException with a "Wrong element" message; for example, "numFmt" maps to
     * position 2. A second call after delete is set also throws.
     */
    public final NamedObject addDelete(String elementId)
    {
        if (delete != null)
        {
            throw new com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException("Delete already is initialized.");
        }
        else
        {
            switch (CHILD_NAMES.indexOf(elementId))
            {
                case 1:
                    delete = new NamedObject("delete", new BooleanValue5());
                    break;
                default:
                    throw new com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException(com.belvovio.comparison.internal.system.array.StringUtil.concat("Wrong element: ", elementId));
            }
            return delete;
        }
    }


    /**
     * Converts the labels through ItemList.toArray, passing a zero-length typed array.
     */
    public final DataLabel[] getLabels()
    {
        return labels.toArray(new DataLabel[0]);
    }


    public final NumberFormat getNumFmt()
    {
        return numFmt;
    }

    public final ShapeProperties5 getSpPr()
    {
        return spPr;
    }


    public final TextProperties2 getTxPr()
    {
        return txPr;
    }


    public final NumericValue4 getDLblPos()
    {
        return dLblPos;
    }

    public final BooleanValue5 getShowLegendKey()
    {
        return showLegendKey;
    }


    public final BooleanValue5 getShowVal()
    {
        return showVal;
    }


    public final BooleanValue5 getShowCatName()
    {
        return showCatName;
    }


    public final BooleanValue5 getShowSerName()
    {
        return showSerName;
    }

    public final BooleanValue5 getShowPercent()
    {
        return showPercent;
    }


    public final BooleanValue5 getShowBubbleSize()
    {
        return showBubbleSize;
    }


    /**
     * Null when no separator was read or set, in which case writeTo leaves the element out.
     */
    public final String getSeparator()
    {
        return separator;
    }


    /**
     * There is no add method for the separator, so repeated calls just overwrite it. Null removes
     * it from the output.
     */
    public final void setSeparator(String value)
    {
        separator = value;
    }


    public final BooleanValue5 getShowLeaderLines()
    {
        return showLeaderLines;
    }

    public final ShapePropertiesContainer getLeaderLines()
    {
        return leaderLines;
    }

    /**
     * Returns the wrapper; the flag itself is the BooleanValue5 held as its value.
     */
    public final NamedObject getDelete()
    {
        return delete;
    }


    public final ChildContainerElement getExtLst()
    {
        return extLst;
    }

}
