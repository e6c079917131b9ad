/*
 * Reads and writes a chart-level element with thirteen child fields, of which only plotArea is
 * always serialized. The reading constructor walks the XML itself rather than through
 * parseChildren. It reads node by node until it reaches the closing node that matches the start
 * name, and hands each element node, by its local name, to a child constructor that consumes it.
 * Two branches leave the reader already on the following node and set skipNextElement, so the loop
 * examines that node without reading again. The add methods create single children and reject
 * duplicates, and writeElement emits the stored children in a fixed order with the "c" prefix.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.format.shared.system.lang.StringHelper;
import com.belvovio.comparison.internal.core.format.shared.system.lang.xml.XmlReader;

public class ChartElements extends OdfElementBase {

    private ChartTitle3 title;
    private BooleanValue5 autoTitleDeleted;
    private ExtensionElement2 pivotFmts;
    private View3D view3D;
    private ChartLineStyle floor;
    private ChartLineStyle sideWall;
    private ChartLineStyle backWall;
    private PlotArea plotArea;
    private ChartLegend2 legend;
    private BooleanValue5 plotVisOnly;
    private NumericValueElement dispBlanksAs;
    private BooleanValue5 showDLblsOverMax;
    private ExtensionListElement extLst;
    /**
     * Positions 0 to 12 are the case numbers in the reading constructor's switch, so this list and
     * the switch must change together.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("title", "autoTitleDeleted", "pivotFmts", "view3D", "floor", "sideWall", "backWall", "plotArea", "legend", "plotVisOnly", "dispBlanksAs", "showDLblsOverMax", "extLst");

    public ChartElements(XmlReader reader) {
        // An empty element has no closing node, so the loop below would never see its end and
        // would read on into the content that follows. Returning here leaves every field null.
        if (reader.isEmptyElement()) {
            return;
        }

        // Remembered so the loop can recognize this element's own closing node by name.
        String currentNode = reader.getLocalName();
        // When the reader was already moved on by a child, it is not advanced again
        boolean skipNextElement = false;
        // When skipNextElement is set, the condition short-circuits and reader.read() is not
        // called, so the node the reader now stands on is handled as it is. The isEof check ends
        // the loop if consuming ahead reached the end of input. Example: for <pivotFmts/> followed
        // by <plotArea>, read() lands on pivotFmts and ExtensionElement2 consumes it. The flag is
        // then set, the code treats the reader as standing on plotArea, and the next pass
        // dispatches it without another read.
        while ((skipNextElement && !reader.isEof()) || reader.read()) {
            // Stops at the closing node of the element this reader started on
            if (reader.getNodeType() == 15 && StringHelper.areEqual(reader.getLocalName(), currentNode)) {
                break;
            }

            // Cleared before dispatch so that only the two branches below that consume ahead of
            // the loop can suppress the next read.
            skipNextElement = false;
            // Only nodes of type 1 are dispatched; nodes of any other type are passed over by the
            // next read.
            if (reader.getNodeType() == 1) {
                switch (ChartElements.ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    // A repeated child overwrites the earlier field, so the last occurrence wins.
                    case 0:
                        this.title = new ChartTitle3(reader);
                        break;
                    case 1:
                        this.autoTitleDeleted = new BooleanValue5(reader);
                        break;
                    case 2:
                        this.pivotFmts = new ExtensionElement2(reader);
                        // After this constructor the code treats the reader as already past
                        // pivotFmts, so the flag keeps the loop from calling read() and stepping
                        // over the next node.
                        skipNextElement = true;
                        break;
                    case 3:
                        this.view3D = new View3D(reader);
                        break;
                    case 4:
                        this.floor = new ChartLineStyle(reader);
                        break;
                    case 5:
                        this.sideWall = new ChartLineStyle(reader);
                        break;
                    case 6:
                        this.backWall = new ChartLineStyle(reader);
                        break;
                    case 7:
                        this.plotArea = new PlotArea(reader);
                        break;
                    case 8:
                        this.legend = new ChartLegend2(reader);
                        break;
                    case 9:
                        this.plotVisOnly = new BooleanValue5(reader);
                        break;
                    case 10:
                        this.dispBlanksAs = new NumericValueElement(reader);
                        break;
                    case 11:
                        this.showDLblsOverMax = new BooleanValue5(reader);
                        break;
                    case 12:
                        this.extLst = new ExtensionListElement(reader);
                        break;
                    default:
                        // An unrecognized element is skipped together with its content through
                        // reader.skip(). The flag keeps the loop from reading past the node where
                        // skip() leaves the reader.
                        reader.skip();
                        skipNextElement = true;
                        break;
                }
            }
        }
    }

    public ChartElements() {
        // plotArea is the only child created up front, because writeElement writes it without a
        // null check.
        this.plotArea = new PlotArea();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        // Children are emitted in this fixed order with the "c" prefix whatever their order in the
        // input, and every one except plotArea is written only when non-null.
        writer.writeStartElement(prefix, localName, null);
        if (this.title != null) {
            this.title.writeElement("c", writer, "title");
        }
        if (this.autoTitleDeleted != null) {
            this.autoTitleDeleted.writeElement("c", writer, "autoTitleDeleted");
        }
        if (this.pivotFmts != null) {
            this.pivotFmts.writeElement("c", writer, "pivotFmts");
        }
        if (this.view3D != null) {
            this.view3D.writeElement("c", writer, "view3D");
        }
        if (this.floor != null) {
            this.floor.writeElement("c", writer, "floor");
        }
        if (this.sideWall != null) {
            this.sideWall.writeElement("c", writer, "sideWall");
        }
        if (this.backWall != null) {
            this.backWall.writeElement("c", writer, "backWall");
        }

        this.plotArea.writeElement("c", writer, "plotArea");
        if (this.legend != null) {
            this.legend.writeElement("c", writer, "legend");
        }
        if (this.plotVisOnly != null) {
            this.plotVisOnly.writeElement("c", writer, "plotVisOnly");
        }
        if (this.dispBlanksAs != null) {
            this.dispBlanksAs.writeElement("c", writer, "dispBlanksAs");
        }
        if (this.showDLblsOverMax != null) {
            this.showDLblsOverMax.writeElement("c", writer, "showDLblsOverMax");
        }
        if (this.extLst != null) {
            this.extLst.writeElement("c", writer, "extLst");
        }

        writer.writeEndElement();
    }

    /**
     * Each add method creates, stores and returns an empty child for the caller to fill. It throws
     * DuplicateElementException when that child is already present, whether from parsing or from
     * an earlier call.
     */
    public final ChartTitle3 addTitle() {
        if (this.title != null) {
            throw new DuplicateElementException("Only one <title> element can be added.");
        } else {
            this.title = new ChartTitle3();
            return this.title;
        }
    }

    public final BooleanValue5 addAutoTitleDeleted() {
        if (this.autoTitleDeleted != null) {
            throw new DuplicateElementException("Only one <autoTitleDeleted> element can be added.");
        } else {
            this.autoTitleDeleted = new BooleanValue5();
            return this.autoTitleDeleted;
        }
    }

    /**
     * The cast stores the value as an ExtensionElement2. A NamespaceDeclarations of any other
     * runtime type throws ClassCastException here, while null passes and drops pivotFmts from the
     * output.
     */
    public final void setPivotFmts(NamespaceDeclarations value) {
        this.pivotFmts = ((ExtensionElement2) value);
    }

    public final View3D addView3D() {
        if (this.view3D != null) {
            throw new DuplicateElementException("Only one <view3D> element can be added.");
        } else {
            this.view3D = new View3D();
            return this.view3D;
        }
    }

    public final ChartLineStyle addFloor() {
        if (this.floor != null) {
            throw new DuplicateElementException("Only one <floor> element can be added.");
        } else {
            this.floor = new ChartLineStyle();
            return this.floor;
        }
    }

    public final ChartLineStyle addSideWall() {
        if (this.sideWall != null) {
            throw new DuplicateElementException("Only one <sideWall> element can be added.");
        } else {
            this.sideWall = new ChartLineStyle();
            return this.sideWall;
        }
    }

    public final ChartLineStyle addBackWall() {
        if (this.backWall != null) {
            throw new DuplicateElementException("Only one <backWall> element can be added.");
        } else {
            this.backWall = new ChartLineStyle();
            return this.backWall;
        }
    }

    public final ChartLegend2 addLegend() {
        if (this.legend != null) {
            throw new DuplicateElementException("Only one <legend> element can be added.");
        } else {
            this.legend = new ChartLegend2();
            return this.legend;
        }
    }

    public final BooleanValue5 addPlotVisOnly() {
        if (this.plotVisOnly != null) {
            throw new DuplicateElementException("Only one <plotVisOnly> element can be added.");
        } else {
            this.plotVisOnly = new BooleanValue5();
            return this.plotVisOnly;
        }
    }

    public final NumericValueElement addDispBlanksAs() {
        if (this.dispBlanksAs != null) {
            throw new DuplicateElementException("Only one <dispBlanksAs> element can be added.");
        } else {
            this.dispBlanksAs = new NumericValueElement();
            return this.dispBlanksAs;
        }
    }

    public final BooleanValue5 addShowDLblsOverMax() {
        if (this.showDLblsOverMax != null) {
            throw new DuplicateElementException("Only one <showDLblsOverMax> element can be added.");
        } else {
            this.showDLblsOverMax = new BooleanValue5();
            return this.showDLblsOverMax;
        }
    }

    /**
     * Same cast rule as setPivotFmts: only an ExtensionListElement, or null to remove the child,
     * can be stored.
     */
    public final void setExtLst(ChildContainerElement value) {
        this.extLst = ((ExtensionListElement) value);
    }

    /**
     * Getters return the stored objects themselves, or null when absent; getExtLst widens its
     * result to ChildContainerElement.
     */
    public final ChartTitle3 getTitle() {
        return this.title;
    }

    public final BooleanValue5 getAutoTitleDeleted() {
        return this.autoTitleDeleted;
    }

    public final ExtensionElement2 getPivotFmts() {
        return this.pivotFmts;
    }

    public final View3D getView3D() {
        return this.view3D;
    }

    public final ChartLineStyle getFloor() {
        return this.floor;
    }

    public final ChartLineStyle getSideWall() {
        return this.sideWall;
    }

    public final ChartLineStyle getBackWall() {
        return this.backWall;
    }

    public final PlotArea getPlotArea() {
        return this.plotArea;
    }

    public final ChartLegend2 getLegend() {
        return this.legend;
    }

    public final BooleanValue5 getPlotVisOnly() {
        return this.plotVisOnly;
    }

    public final NumericValueElement getDispBlanksAs() {
        return this.dispBlanksAs;
    }

    public final BooleanValue5 getShowDLblsOverMax() {
        return this.showDLblsOverMax;
    }

    public final ChildContainerElement getExtLst() {
        return this.extLst;
    }
}
