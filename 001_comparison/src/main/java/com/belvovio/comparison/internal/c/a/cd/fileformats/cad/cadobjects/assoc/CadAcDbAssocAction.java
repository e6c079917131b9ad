package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.assoc;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.List;

/**
 * Abstract base for the association objects in this package. It holds the handles, indexes and
 * dependency lists common to every action.
 */
@CadSerializable
public abstract class CadAcDbAssocAction extends CadBaseObject {
    private int classVersion;
    private int geometryStatus;
    /**
     * Handles are kept as strings. Nothing here resolves them to objects or checks that they
     * exist.
     */
    private String owningNetwork;
    private String actionBody;
    /**
     * Stored as given, with no check for uniqueness or range.
     */
    private int actionIndex;
    /**
     * Not derived from dependencyList. Adding dependencies does not raise this value, so the two
     * must be kept consistent by whoever sets them.
     */
    private int maxAssocDependencyIndex;
    private ItemList<AssocActionDependency> dependencyList;
    private ItemList<String> ownedParamList;
    /**
     * Three values stored without interpretation. Their getters are package-private while their
     * setters are public.
     */
    private int unknownAssocAction1;
    private int unknownAssocAction2;
    private int unknownAssocAction3;

    /**
     * Starts both lists as empty, non-null lists, so subclasses and readers can append without
     * null checks.
     */
    public CadAcDbAssocAction() {
        setDependencyList(new ItemList<AssocActionDependency>());
        setOwnedParamList(new ItemList<String>());
    }

    /**
     * Class version.
     *
     * @return Class version.
     */
    public final int getClassVersion() {
        return classVersion;
    }

    /**
     * Class version.
     *
     * @param classVersion Class version.
     */
    public final void setClassVersion(int classVersion) {
        this.classVersion = classVersion;
    }

    /**
     * Geometry status.
     *
     * @return Geometry status.
     */
    public final int getGeometryStatus() {
        return geometryStatus;
    }

    /**
     * Geometry status.
     *
     * @param geometryStatus Geometry status.
     */
    public final void setGeometryStatus(int geometryStatus) {
        this.geometryStatus = geometryStatus;
    }

    /**
     * Handle to an ActionBody's owning network.
     *
     * @return Handle to an ActionBody's owning network.
     */
    public final String getOwningNetwork() {
        return owningNetwork;
    }

    /**
     * Handle to an ActionBody's owning network.
     *
     * @param owningNetwork Handle to an ActionBody's owning network.
     */
    public final void setOwningNetwork(String owningNetwork) {
        this.owningNetwork = owningNetwork;
    }

    /**
     * Back pointer to the AcDbAssocNetwork or DbAssocActionBody associated with the ActionBody.
     *
     * @return Back pointer to the AcDbAssocNetwork or DbAssocActionBody associated with the ActionBody.
     */
    public final String getActionBody() {
        return actionBody;
    }

    /**
     * Back pointer to the AcDbAssocNetwork or DbAssocActionBody associated with the ActionBody.
     *
     * @param actionBody Back pointer to the AcDbAssocNetwork or DbAssocActionBody associated with the ActionBody.
     */
    public final void setActionBody(String actionBody) {
        this.actionBody = actionBody;
    }

    /**
     * ACTION INDEX.
     *
     * @return ACTION INDEX.
     */
    public final int getActionIndex() {
        return actionIndex;
    }

    /**
     * ACTION INDEX.
     *
     * @param actionIndex ACTION INDEX.
     */
    public final void setActionIndex(int actionIndex) {
        this.actionIndex = actionIndex;
    }

    /**
     * Max index for this action's and its ActionBody's dependency indexing.
     *
     * @return Max index for this action's and its ActionBody's dependency indexing.
     */
    public final int getMaxAssocDependencyIndex() {
        return maxAssocDependencyIndex;
    }

    /**
     * Max index for this action's and its ActionBody's dependency indexing.
     *
     * @param maxAssocDependencyIndex Max index for this action's and its ActionBody's dependency indexing.
     */
    public final void setMaxAssocDependencyIndex(int maxAssocDependencyIndex) {
        this.maxAssocDependencyIndex = maxAssocDependencyIndex;
    }

    /**
     * Gets the collection of action dependencies.
     *
     * @return The collection of action dependencies.
     */
    public final List<AssocActionDependency> getDependencies() {
        // Converts the same dependencyList field that getDependencyList returns.
        return ItemList.<AssocActionDependency>toJava(getDependencyList());
    }

    /**
     * Gets the collection of action dependencies.
     *
     * @return The collection of action dependencies.
     */
    public final ItemList<AssocActionDependency> getDependencyList() {
        return dependencyList;
    }

    /**
     * Sets the collection of action dependencies.
     *
     * @param value The collection of action dependencies.
     */
    public final void setDependencies(List<AssocActionDependency> value) {
        // Delegates to setDependencyList, so both forms end in one field.
        setDependencyList(ItemList.<AssocActionDependency>fromJava(value));
    }

    /**
     * Sets the collection of action dependencies.
     *
     * @param value The collection of action dependencies.
     */
    public final void setDependencyList(ItemList<AssocActionDependency> value) {
        dependencyList = value;
    }

    /**
     * Gets the collection of parameters owned by this action.
     *
     * @return The collection of parameters owned by this action.
     */
    public final List<String> getOwnedParams() {
        return ItemList.<String>toJava(getOwnedParamList());
    }

    /**
     * Gets the collection of parameters owned by this action.
     *
     * @return The collection of parameters owned by this action.
     */
    public final ItemList<String> getOwnedParamList() {
        return ownedParamList;
    }

    /**
     * Sets the collection of parameters owned by this action.
     *
     * @param value The collection of parameters owned by this action.
     */
    public final void setOwnedParams(List<String> value) {
        // Routed through setOwnedParamList, so both setters share the same field.
        setOwnedParamList(ItemList.<String>fromJava(value));
    }

    /**
     * Sets the collection of parameters owned by this action.
     *
     * @param value The collection of parameters owned by this action.
     */
    public final void setOwnedParamList(ItemList<String> value) {
        ownedParamList = value;
    }

    /**
     * Unknown assoc action value.
     *
     * @return Unknown assoc action value.
     */
    final int getUnknownAssocAction1_internalized() {
        // Package-private getter paired with a public setter. Code outside this package can write
        // this value but cannot read it back.
        return unknownAssocAction1;
    }

    /**
     * Unknown assoc action value.
     *
     * @param value Unknown assoc action value.
     */
    public final void setUnknownAssocAction1(int value) {
        unknownAssocAction1 = value;
    }

    /**
     * Unknown assoc action value.
     *
     * @return Unknown assoc action value.
     */
    final int getUnknownAssocAction2_internalized() {
        return unknownAssocAction2;
    }

    /**
     * Unknown assoc action value.
     *
     * @param value Unknown assoc action value.
     */
    public final void setUnknownAssocAction2(int value) {
        unknownAssocAction2 = value;
    }

    /**
     * Unknown assoc action value.
     *
     * @return Unknown assoc action value.
     */
    final int getUnknownAssocAction3_internalized() {
        return unknownAssocAction3;
    }

    /**
     * Unknown assoc action value.
     *
     * @param value Unknown assoc action value.
     */
    public final void setUnknownAssocAction3(int value) {
        unknownAssocAction3 = value;
    }
}
