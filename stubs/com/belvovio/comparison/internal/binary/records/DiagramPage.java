// Part of the stand-in for the diagram engine (internal.binary.records), whose core stands nowhere
// in the tree: one page of a diagram, with its page sheet, shapes and connects (glued connector
// ends), under the accessor names the product code calls.
package com.belvovio.comparison.internal.binary.records;

public class DiagramPage {

    private int id;
    private String name = "";
    private String nameU = "";
    private int background;
    private int reviewerId;
    private DiagramPage backPage;
    private final PageSheet pageSheet = new PageSheet();
    private final ShapeCollection shapes = new ShapeCollection(this);
    private final RecordList<Connect> connects = new RecordList<>();

    public int getID() {
        return id;
    }

    public void setID(int id) {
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

    /** The page sheet. */
    public PageSheet efe() {
        return pageSheet;
    }

    public ShapeCollection getShapes() {
        return shapes;
    }

    /** The connects of the page. */
    public RecordList<Connect> efc() {
        return connects;
    }

    /** Whether this is a background page, as 0 undefined, 1 false or 2 true. */
    public int efG() {
        return background;
    }

    /** Sets the background flag (0 undefined, 1 false, 2 true). */
    public void SM(int background) {
        this.background = background;
    }

    /** The background page shown behind this one, or null. */
    public DiagramPage efH() {
        return backPage;
    }

    /** Sets the background page shown behind this one. */
    public void a(DiagramPage backPage) {
        this.backPage = backPage;
    }

    /** The id of the reviewer the page belongs to. */
    public int gx() {
        return reviewerId;
    }

    public void aL(int reviewerId) {
        this.reviewerId = reviewerId;
    }

    /**
     * Glues the connector shape between two shapes of this page: its begin (end point 1) or end
     * (end point 0) to the first shape, the other end to the second, and moves its ends to their
     * pins.
     */
    public void a(long firstShapeId, int firstEnd, long secondShapeId, int secondEnd, long connectorId) throws Exception {
        Shape connector = shapes.getShape(connectorId);
        Shape first = shapes.getShape(firstShapeId);
        Shape second = shapes.getShape(secondShapeId);
        if (connector == null || first == null || second == null) {
            throw new IllegalArgumentException("Shape to connect is not on the page");
        }
        glue(connector, firstEnd, first);
        glue(connector, secondEnd, second);
    }

    private void glue(Shape connector, int end, Shape target) {
        String cell = end == 1 ? "BeginX" : "EndX";
        // A connector end is glued to one shape at a time.
        connects.removeIf(glued -> glued.getFromSheet() == connector.getID() && glued.getFromCell().equals(cell));
        Connect connect = new Connect();
        connect.setFromSheet(connector.getID());
        connect.setFromCell(cell);
        connect.setFromPart(end == 1 ? 9 : 12);
        connect.setToSheet(target.getID());
        connect.setToCell("PinX");
        connect.setToPart(3);
        connects.add(connect);
        ad x = end == 1 ? connector.getXForm1D().elb() : connector.getXForm1D().eld();
        ad y = end == 1 ? connector.getXForm1D().elc() : connector.getXForm1D().ele();
        x.setValue(target.getXForm().ekR().getValue());
        y.setValue(target.getXForm().ekS().getValue());
        connector.placeBetweenEnds();
    }
}
