// Stand-in for the diagram engine's shape (internal.binary.records.Shape; the copy in the tree
// needs the engine's missing core to compile): a shape of a page with its ShapeSheet sections
// (XForm, 1-D endpoints, fill, line, text block, characters, hyperlinks, connection points), its
// text and its sub-shapes. Shapes are read from a .vsdx by N, made by N for a result diagram, and
// written back by N.save.
package com.belvovio.comparison.internal.binary.records;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class Shape {

    /** Shape types as the engine numbers them. */
    static final String[] TYPE_NAMES = {"Group", "Shape", "Guide", "Foreign"};

    private long id;
    private String name = "";
    private String nameU = "";
    private int type = 1;
    private boolean oneD;
    private Master master;
    private DiagramPage page;
    private Shape parent;
    private final XForm xForm = new XForm();
    private final XForm1D xForm1D = new XForm1D();
    private final Fill fill = new Fill();
    private final Line line = new Line();
    private final TextBlock textBlock = new TextBlock();
    private final ShapeText text = new ShapeText();
    private final RecordList<Char> chars = new RecordList<>();
    private final Hyperlinks hyperlinks = new Hyperlinks();
    private final ConnectionCollection connections = new ConnectionCollection(null);
    private final ShapeCollection shapes = new ShapeCollection(this);

    public long getID() {
        return id;
    }

    public void setID(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name == null ? "" : name;
    }

    public String getNameU() {
        return nameU;
    }

    public void setNameU(String nameU) {
        this.nameU = nameU == null ? "" : nameU;
    }

    /** 0 group, 1 shape, 2 guide, 3 foreign object. */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean getOneD() {
        return oneD;
    }

    public boolean getTwoD() {
        return !oneD;
    }

    void setOneD(boolean oneD) {
        this.oneD = oneD;
    }

    public Master getMaster() {
        return master;
    }

    void setMaster(Master master) {
        this.master = master;
    }

    public DiagramPage getPage() {
        return page;
    }

    void setPage(DiagramPage page) {
        this.page = page;
        for (Shape child : shapes) {
            child.setPage(page);
        }
    }

    Shape getParent() {
        return parent;
    }

    void setParent(Shape parent) {
        this.parent = parent;
    }

    public boolean isInGroup() {
        return parent != null;
    }

    public XForm getXForm() {
        return xForm;
    }

    public XForm1D getXForm1D() {
        return xForm1D;
    }

    public Fill getFill() {
        return fill;
    }

    public Line getLine() {
        return line;
    }

    public TextBlock getTextBlock() {
        return textBlock;
    }

    public ShapeText getText() {
        return text;
    }

    public RecordList<Char> getChars() {
        return chars;
    }

    public Hyperlinks getHyperlinks() {
        return hyperlinks;
    }

    public ConnectionCollection getConnections() {
        return connections;
    }

    public ShapeCollection getShapes() {
        return shapes;
    }

    public void setWidth(double width) {
        xForm.ekT().setValue(width);
    }

    public void setHeight(double height) {
        xForm.ekU().setValue(height);
    }

    public void moveTo(double pinX, double pinY) {
        xForm.ekR().setValue(pinX);
        xForm.ekS().setValue(pinY);
    }

    /** Places a 1-D shape between its begin and end points, as its XForm follows them. */
    void placeBetweenEnds() {
        double beginX = xForm1D.elb().getValue();
        double beginY = xForm1D.elc().getValue();
        double endX = xForm1D.eld().getValue();
        double endY = xForm1D.ele().getValue();
        double length = Math.hypot(endX - beginX, endY - beginY);
        moveTo((beginX + endX) / 2, (beginY + endY) / 2);
        setWidth(length);
        setHeight(0);
        xForm.ekV().setValue(length / 2);
        xForm.ekW().setValue(0);
        xForm.ekX().setValue(Math.atan2(endY - beginY, endX - beginX));
    }

    /**
     * Ids of the shapes glued to this one through connectors on its page: flags 0 all of them,
     * 1 those whose connector ends at this shape (incoming), 2 those whose connector begins at
     * this shape (outgoing). The category filter is not used.
     */
    public long[] connectedShapes(int flags, String categoryFilter) {
        Set<Long> result = new LinkedHashSet<>();
        if (page != null) {
            for (Connect glued : page.efc()) {
                if (glued.getToSheet() != id) {
                    continue;
                }
                boolean atBegin = glued.getFromCell().startsWith("Begin");
                for (Connect other : page.efc()) {
                    if (other != glued && other.getFromSheet() == glued.getFromSheet() && other.getToSheet() != id
                            && other.getFromCell().startsWith("Begin") != atBegin
                            && (flags == 0 || (flags == 1) != atBegin)) {
                        result.add(other.getToSheet());
                    }
                }
            }
        }
        long[] ids = new long[result.size()];
        int i = 0;
        for (long connected : result) {
            ids[i++] = connected;
        }
        return ids;
    }

    /** Every shape of this one's tree, itself first. */
    List<Shape> flatten(List<Shape> into) {
        into.add(this);
        for (Shape child : shapes) {
            child.flatten(into);
        }
        return into;
    }

    List<CellBlock> sections() {
        List<CellBlock> sections = new ArrayList<>();
        sections.add(xForm);
        if (oneD) {
            sections.add(xForm1D);
        }
        sections.add(fill);
        sections.add(line);
        sections.add(textBlock);
        return sections;
    }

    /** The hyperlink rows of a shape. */
    public static class Hyperlinks extends RecordList<Hyperlink> {

        public void a(aN hyperlink) {
            add(hyperlink);
        }
    }
}
