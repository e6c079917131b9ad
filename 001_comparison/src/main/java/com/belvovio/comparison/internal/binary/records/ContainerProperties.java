package com.belvovio.comparison.internal.binary.records;

import com.belvovio.comparison.internal.binary.records.values.convert.NumberParser;

import java.util.Iterator;

/// <summary>
/// Provides methods and properties to work with the container characteristics of a Shape.
/// </summary>
public class ContainerProperties {

    private int containerType = ContainerType.NORMAL;

    private int headingStyle = ContainerStyle.NORMAL;

    private int containerStyle = ContainerStyle.NORMAL;

    private double margin = 0.0;

    private ShapeCollection memberShapes;

    private Shape shape;

    private VisioDocument diagram;

    private DiagramPage page;

    /// <summary>
    /// Creates a new <see cref="ContainerProperties"/> instance.
    /// </summary>
    public ContainerProperties(Shape shape) {
        this.shape = shape;
        // The shape must already belong to a page; member lookups use that page's view and shape
        // collection.
        memberShapes = new ShapeCollection(shape.getPage().getPageView());
        diagram = this.shape.getDiagram();
        page = this.shape.getPage();
    }

    /// <summary>
    /// Gets ContainerStyle property. One of the <see cref="ContainerStyle"/> constants can be used. 
    /// </summary>
    public int getContainerStyle() throws Exception {
        // An inherited user value overrides the cached field and is kept; when it is absent, the
        // last set value or the default is returned.
        FormulaCollection col = shape.getInheritUsers();
        if (col.getCount() > 0) {
            UserProperty userProp = col.getByName("msvSDContainerStyle");
            if (userProp != null) {
                containerStyle = NumberParser.toInt(userProp.getValue().getVal());
            }
        }
        return containerStyle;
    }


    public void setContainerStyle(int value) throws Exception {
        // The user property is written only if the shape already has at least one user property;
        // otherwise only the cached field changes, and a later get may replace it with an
        // inherited value.
        containerStyle = value;
        FormulaCollection col = shape.getUsers();
        if (col.getCount() > 0) {
            UserProperty userProp = col.getByName("msvSDContainerStyle");
            if (userProp != null) {
                userProp.getValue().setVal(NumberParser.fromInt(value));
            } else {
                UserProperty prop = new UserProperty(shape.getNode());
                prop.setName("msvSDContainerStyle");
                prop.getValue().setVal(NumberParser.fromInt(value));
                shape.getUsers().addProperty(prop);
            }
        }

        // The shape's dependency entries are dropped and the shape is added again before it is
        // registered as a container member with the new style.
        page.getShapes().removeDependsOn(shape);
        page.getShapes().add(shape);

        page.addContainerMember(shape, value);
    }


    /// <summary>
    /// Gets ContainerType property.
    /// </summary>
    public int getContainerType() {
        return containerType;
    }

    /// <summary>
    /// Sets ContainerType property.
    /// </summary>
    public void setContainerType(int value) {
        containerType = value;
    }

    /// <summary>
    /// Gets HeadingStyle property. Default value is <see cref="ContainerStyle.NORMAL"/>.
    /// </summary>
    public int getHeadingStyle() throws Exception {
        // Same lookup rule as getContainerStyle, using the msvSDHeadingStyle user property.
        FormulaCollection col = shape.getInheritUsers();
        if (col.getCount() > 0) {
            UserProperty userProp = col.getByName("msvSDHeadingStyle");
            if (userProp != null) {
                headingStyle = NumberParser.toInt(userProp.getValue().getVal());
            }
        }
        return headingStyle;
    }

    /// <summary>
    /// Sets HeadingStyle property. Default value is <see cref="ContainerStyle.NORMAL"/>.
    /// </summary>
    public void setHeadingStyle(int value) {
        headingStyle = value;
        // As in setContainerStyle, the user cell is written only when the shape already has user
        // properties, but page membership is left alone.
        FormulaCollection col = shape.getUsers();
        if (col.getCount() > 0) {
            UserProperty userProp = col.getByName("msvSDHeadingStyle");
            if (userProp != null) {
                userProp.getValue().setVal(NumberParser.fromInt(value));
            } else {
                UserProperty prop = new UserProperty(shape.getNode());
                prop.setName("msvSDHeadingStyle");
                prop.getValue().setVal(NumberParser.fromInt(value));
                shape.getUsers().addProperty(prop);
            }

        }
    }

    /// <summary>
    /// Gets or sets the size of the margin.
    /// </summary>
    public double getMargin() throws Exception {
        // Reads msvSDContainerMargin from inherited users; setMargin changes only the cached
        // value, so an inherited margin wins on the next read.
        FormulaCollection col = shape.getInheritUsers();
        if (col.getCount() > 0) {
            UserProperty userProp = col.getByName("msvSDContainerMargin");
            if (userProp != null) {
                margin = NumberParser.toDouble(userProp.getValue().getVal());
            }
        }
        return margin;
    }

    public void setMargin(double value) {
        margin = value;
    }

    public Shape getShape() {
        return shape;
    }

    /// <summary>
    /// Adds the specified member to the container.
    /// </summary>
    /// <param name="sh">A <see cref="Shape"/> instance to add.</param>
    public void addMember(Shape sh) {
        if (sh == null) return;
        Shape containerShape = sh;
        // Shapes are matched by ID, so adding the same shape twice keeps one entry.
        if (this.memberShapes.getShape(containerShape.getID()) != null) return;
        this.memberShapes.add(containerShape);
    }

    /// <summary>
    /// Remove the specified member from the container. 
    /// </summary>
    /// <param name="sh">A <see cref="Shape"/> instance to remove.</param>
    public void removeMember(Shape sh) {
        if (sh == null) return;
        memberShapes.remove(sh);
    }

    /// <summary>
    /// Gets a list of the container members.
    /// </summary>
    public ShapeCollection getMemberShapes() throws Exception {
        // Members are loaded from the shape's dependencies only while the list is empty; IDs not
        // found on the page are skipped, and an empty result is looked up again on the next call.
        if (memberShapes.getCount() == 0) {
            long[] list = shape.dependsOnShapes();
            for (long depid : list) {
                if (page != null && page.getShapes() != null) {
                    Shape shp = page.getShapes().getShape(depid);
                    if (shp != null) {
                        memberShapes.add(shp);
                    }
                }
            }
        }

        return this.memberShapes;
    }

    public void clearMembers() {
        // Each member's container properties are reset to null before the list is emptied.
        Iterator iterator = this.memberShapes.iterator();
        while (iterator.hasNext()) {
            ((Shape) iterator.next()).setContainerProperties(null);
        }
        this.memberShapes.clear();

    }


}
