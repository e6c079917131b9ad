/*
 * Wraps one FBX object node with its numeric ID, the loader that supplied it, new connection and
 * child-link containers, and a subtype read from property 2 unless the record is a type. The class
 * name is the node's own name. The object is built on the first getObject call by dispatching on
 * class and subtype: Geometry with Mesh or Line, Model unless the subtype is an IK or FK effector,
 * and Material. Every other combination yields null, and a null result is remembered as well, so
 * creation is tried only once per record.
 */
package com.belvovio.comparison.internal.fbx.scene2;

import com.belvovio.comparison.internal.fbx.properties.FbxNode;
import com.belvovio.comparison.internal.fbx.scene.FbxSceneLoader;
import com.belvovio.comparison.internal.imaging.engine.threed.framework.types.KeyIndex;

public class ObjectRecord {
    /**
     The object ID.
     */
    public final long getId() {
        return id;
    }

    private void setId(long value) {
        id = value;
    }

    private long id;

    /**
     The object record.
     */
    public final FbxNode getRecord() {
        return record;
    }

    private void setRecord(FbxNode value) {
        record = value;
    }

    private FbxNode record;

    /**
     The object's attributes.
     */
    public final FbxSceneLoader getAttributes() {
        return attributes;
    }

    private void setAttributes(FbxSceneLoader value) {
        attributes = value;
    }

    private FbxSceneLoader attributes;

    /**
     The object's connections.
     */
    public final FbxConnections getConnections() {
        return connections;
    }

    private void setConnections(FbxConnections value) {
        connections = value;
    }

    private FbxConnections connections;

    /**
     The object's child links.
     */
    public final FbxLinkTable getChildren() {
        return children;
    }

    private void setChildren(FbxLinkTable value) {
        children = value;
    }

    private FbxLinkTable children;

    /**
     The object's class name.
     */
    public final String getClassName() {
        return getRecord().name;
    }

    /**
     * Indices 0 to 4 are class names and 5 to 8 are subtypes; the case labels in createObject rely
     * on these positions.
     */
    private static final KeyIndex objectTypes = new KeyIndex("Geometry", "NodeAttribute", "Deformer", "Model",
            "Material", "Mesh", "Line", "IKEffector", "FKEffector");

    /**
     The object's subtype name, if any.
     */
    public final String getSubtype() {
        return subtype;
    }

    private void setSubtype(String value) {
        subtype = value;
    }

    private String subtype;

    /**
     The object instance based on its class and subtype names, created on first access.
     */
    public final FbxObject getObject() {
        if (!objectCreated) {
            // The flag is set before createObject runs, so a nested getObject call made during
            // construction returns null instead of recursing.
            objectCreated = true;
            object = createObject();
        }
        return object;
    }

    private boolean objectCreated;
    private FbxObject object;

    /**
     Creates an object record from the given record.
     @param id The object ID.
     @param record The object record.
     @param attributes The object's attributes.
     */
    public ObjectRecord(long id, FbxNode record, FbxSceneLoader attributes) {
        this(id, record, attributes, false);
    }

    /**
     * With isType true the subtype is never set and stays null.
     */
    public ObjectRecord(long id, FbxNode record, FbxSceneLoader attributes, boolean isType) {
        setId(id);
        setRecord(record);
        setAttributes(attributes);

        if (!isType) {
            // Property 2 holds the subtype; createObject reads the name from property 1.
            setSubtype(getRecord().properties.getString(2));
        }

        setConnections(new FbxConnections());
        setChildren(new FbxLinkTable());
    }

    private FbxObject createObject() {
        // This name is passed to each object's constructor as its id.
        final String name = getRecord().properties.getString(1);

        switch (objectTypes.indexOf(getClassName())) {
            case 0:
                // For example, Geometry with subtype "Line" gives index 6 and a LineGeometry; a
                // Geometry record with any other subtype gets no object.
                switch (objectTypes.indexOf(getSubtype())) {
                    case 5:
                        return new MeshGeometry(this, name);
                    case 6:
                        return new LineGeometry(this, name);
                    default:
                        return null;
                }
            case 3:
                switch (objectTypes.indexOf(getSubtype())) {
                    case 7:
                    // IKEffector and FKEffector fall through to the same return.
                    case 8:
                        // effector models get no object
                        return null;
                    default:
                        // Any Model subtype other than the two effectors gets an FbxModel.
                        return new FbxModel(this, name);
                }
            case 4:
                // Material records get an object whatever their subtype.
                return new Material2(this, name);
            default:
                // NodeAttribute and Deformer records, and any class not in the index, fall through
                // to null.
                break;
        }

        return null;
    }
}
