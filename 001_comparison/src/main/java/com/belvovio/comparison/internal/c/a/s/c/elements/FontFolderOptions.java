/*
 * Holds up to eight border line-style children plus an extension list, one field for each possible
 * child. The reading constructor fills the fields from child elements according to their local
 * names. The add methods create empty children one at a time for code that builds an element.
 * writeElement emits whichever children are set, in a fixed order under the "a" prefix.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.shaded.lib.support.system.array.io.XmlReader;

public class FontFolderOptions extends OdfElementBase {
    private LineStyles leftBorder;
    private LineStyles rightBorder;
    private LineStyles topBorder;
    private LineStyles bottomBorder;
    private LineStyles insideHBorder;
    private LineStyles insideVBorder;
    private LineStyles tl2brBorder;
    private LineStyles tr2blBorder;
    private ExtensionList4 extLst;
    /**
     * The index of each local name must match its case in the constructor's switch. For example,
     * "insideH" at index 4 fills insideHBorder.
     */
    private static final NameIndex BORDER_NAMES = new NameIndex(
            "left", "right", "top", "bottom", "insideH", "insideV", "tl2br", "tr2bl", "extLst"
    );

    /**
     * Each recognised child replaces its field, so if the same child appears twice while parsing,
     * the later one wins; the add methods throw in that case instead. An unrecognised name makes
     * the handler return false.
     */
    public FontFolderOptions(XmlReader reader) {
        parseChildren(reader, new ElementHandler() {
            @Override
			public boolean handleElement(XmlReader elementReader) {
				switch (BORDER_NAMES.indexOf(reader.getLocalName())) {
				case 0:
					leftBorder = new LineStyles(reader);
                    break;
                case 1:
                	rightBorder = new LineStyles(reader);
                    break;
                case 2:
                	topBorder = new LineStyles(reader);
                    break;
                case 3:
                	bottomBorder = new LineStyles(reader);
                    break;
                case 4:
                	insideHBorder = new LineStyles(reader);
                    break;
                case 5:
                	insideVBorder = new LineStyles(reader);
                    break;
                case 6:
                	tl2brBorder = new LineStyles(reader);
                    break;
                case 7:
                	tr2blBorder = new LineStyles(reader);
                    break;
                case 8:
                	extLst = new ExtensionList4(reader);
                    break;
                default:
                    return false;
                }
				return true;
            }
        });
    }
    
    /**
     * Leaves every child null, so the element writes out empty until add methods or setExtLst fill
     * it.
     */
    public FontFolderOptions() {
    }

    /**
     * Children come out in the order left, right, top, bottom, insideH, insideV, tl2br, tr2bl,
     * extLst, regardless of input order, and null children are skipped.
     */
    @Override
    public void writeElement(String ns, XmlWriter writer, String name) {
        writer.startElement(ns, name, null);
        if (leftBorder != null)
            leftBorder.writeElement("a", writer, "left");
        if (rightBorder != null)
            rightBorder.writeElement("a", writer, "right");
        if (topBorder != null)
            topBorder.writeElement("a", writer, "top");
        if (bottomBorder != null)
            bottomBorder.writeElement("a", writer, "bottom");
        if (insideHBorder != null)
            insideHBorder.writeElement("a", writer, "insideH");
        if (insideVBorder != null)
            insideVBorder.writeElement("a", writer, "insideV");
        if (tl2brBorder != null)
            tl2brBorder.writeElement("a", writer, "tl2br");
        if (tr2blBorder != null)
            tr2blBorder.writeElement("a", writer, "tr2bl");
        if (extLst != null)
            extLst.writeElement("a", writer, "extLst");
        writer.endElement();
    }

    /**
     * Each add method throws DuplicateElementException when its child already exists. Otherwise it
     * stores a fresh empty LineStyles and returns it for the caller to fill in. The same pattern
     * repeats for every border below.
     */
    public final LineStyles addLeftBorder() {
        if (leftBorder != null)
            throw new DuplicateElementException("Only one <left> element can be added.");
        leftBorder = new LineStyles();
        return leftBorder;
    }

    public final LineStyles addRightBorder() {
        if (rightBorder != null)
            throw new DuplicateElementException("Only one <right> element can be added.");
        rightBorder = new LineStyles();
        return rightBorder;
    }

    public final LineStyles addTopBorder() {
        if (topBorder != null)
            throw new DuplicateElementException("Only one <top> element can be added.");
        topBorder = new LineStyles();
        return topBorder;
    }

    public final LineStyles addBottomBorder() {
        if (bottomBorder != null)
            throw new DuplicateElementException("Only one <bottom> element can be added.");
        bottomBorder = new LineStyles();
        return bottomBorder;
    }

    public final LineStyles addInsideHBorder() {
        if (insideHBorder != null)
            throw new DuplicateElementException("Only one <insideH> element can be added.");
        insideHBorder = new LineStyles();
        return insideHBorder;
    }

    public final LineStyles addInsideVBorder() {
        if (insideVBorder != null)
            throw new DuplicateElementException("Only one <insideV> element can be added.");
        insideVBorder = new LineStyles();
        return insideVBorder;
    }

    public final LineStyles addTl2brBorder() {
        if (tl2brBorder != null)
            throw new DuplicateElementException("Only one <tl2br> element can be added.");
        tl2brBorder = new LineStyles();
        return tl2brBorder;
    }

    public final LineStyles addTr2blBorder() {
        if (tr2blBorder != null)
            throw new DuplicateElementException("Only one <tr2bl> element can be added.");
        tr2blBorder = new LineStyles();
        return tr2blBorder;
    }

    /**
     * The argument is cast to ExtensionList4, so any other ChildContainerElement subtype throws
     * ClassCastException. Passing null clears the extension list, so it is not written.
     */
    public final void setExtLst(ChildContainerElement value) {
        extLst = (ExtensionList4) value;
    }

	/**
	 * Each getter returns the stored child itself, or null if it was never read or added.
	 */
	public final LineStyles getLeftBorder() {
		return leftBorder;
	}

	public final LineStyles getRightBorder() {
		return rightBorder;
	}

	public final LineStyles getTopBorder() {
		return topBorder;
	}

	public final LineStyles getBottomBorder() {
		return bottomBorder;
	}

	public final LineStyles getInsideHBorder() {
		return insideHBorder;
	}

	public final LineStyles getInsideVBorder() {
		return insideVBorder;
	}

	public final LineStyles getTl2brBorder() {
		return tl2brBorder;
	}

	public final LineStyles getTr2blBorder() {
		return tr2blBorder;
	}

	public final ChildContainerElement getExtLst() {
		return extLst;
	}
	
}
