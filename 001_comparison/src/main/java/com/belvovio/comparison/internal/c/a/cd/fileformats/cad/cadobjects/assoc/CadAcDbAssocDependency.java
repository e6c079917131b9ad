package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.assoc;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;

/**
 * Base dependency record. There is no constructor, so status starts as null rather than
 * IsUpToDateAssocStatus, and every handle string starts as null.
 */
@CadSerializable
public class CadAcDbAssocDependency extends CadBaseObject {
    /**
     * Null until set. Callers that switch on it must handle the null case.
     */
    private AssocStatus status;
    /**
     * Stored as given. No ordering among dependencies is enforced here.
     */
    private int order;
    private String name;
    private int dependencyBodyId;
    private String dependentOnObject;
    /**
     * The previous and next handles are stored as plain strings. Nothing here links or verifies
     * them against other dependency objects.
     */
    private String prevDependencyOnObject;
    private String nextDependencyOnObject;
    private String dependencyBody;
    /**
     * Kept separate from subclass version fields such as geomDependencyClassVersion.
     */
    private int dependencyClassVersion;
    private boolean readDependency;
    private boolean writeDependency;
    private boolean attachedToObject;
    private boolean delegatingToOwningAction;

    /**
     * Gets the status.
     *
     * @return The status.
     */
    public final AssocStatus getStatus() {
        return status;
    }

    /**
     * Sets the status.
     *
     * @param status The status.
     */
    public final void setStatus(AssocStatus status) {
        this.status = status;
    }

    /**
     * Gets the order.
     *
     * @return The order.
     */
    public final int getOrder() {
        return order;
    }

    /**
     * Sets the order.
     *
     * @param order The order.
     */
    public final void setOrder(int order) {
        this.order = order;
    }

    /**
     * Gets the name.
     *
     * @return The name.
     */
    public final String getName() {
        return name;
    }

    /**
     * Sets the name.
     *
     * @param name The name.
     */
    public final void setName(String name) {
        this.name = name;
    }

    /**
     * Gets the dependency body ID.
     *
     * @return The dependency body ID.
     */
    public final int getDependencyBodyId() {
        return dependencyBodyId;
    }

    /**
     * Sets the dependency body ID.
     *
     * @param dependencyBodyId The dependency body ID.
     */
    public final void setDependencyBodyId(int dependencyBodyId) {
        this.dependencyBodyId = dependencyBodyId;
    }

    /**
     * Gets the dependent on object.
     *
     * @return The dependent on object.
     */
    public final String getDependentOnObject() {
        return dependentOnObject;
    }

    /**
     * Sets the dependent on object.
     *
     * @param dependentOnObject The dependent on object.
     */
    public final void setDependentOnObject(String dependentOnObject) {
        this.dependentOnObject = dependentOnObject;
    }

    /**
     * Gets the previous dependency on object.
     *
     * @return The previous dependency on object.
     */
    public final String getPrevDependencyOnObject() {
        return prevDependencyOnObject;
    }

    /**
     * Sets the previous dependency on object.
     *
     * @param prevDependencyOnObject The previous dependency on object.
     */
    public final void setPrevDependencyOnObject(String prevDependencyOnObject) {
        this.prevDependencyOnObject = prevDependencyOnObject;
    }

    /**
     * Gets the next dependency on object.
     *
     * @return The next dependency on object.
     */
    public final String getNextDependencyOnObject() {
        return nextDependencyOnObject;
    }

    /**
     * Sets the next dependency on object.
     *
     * @param nextDependencyOnObject The next dependency on object.
     */
    public final void setNextDependencyOnObject(String nextDependencyOnObject) {
        this.nextDependencyOnObject = nextDependencyOnObject;
    }

    /**
     * Gets the dependency body.
     *
     * @return The dependency body.
     */
    public final String getDependencyBody() {
        return dependencyBody;
    }

    /**
     * Sets the dependency body.
     *
     * @param dependencyBody The dependency body.
     */
    public final void setDependencyBody(String dependencyBody) {
        this.dependencyBody = dependencyBody;
    }

    /**
     * Parent class version.
     *
     * @return Parent class version.
     */
    final int getDependencyClassVersion_internalized() {
        // Package-private getter with a public setter. The same split applies to the read, write,
        // attached and delegating flags below.
        return dependencyClassVersion;
    }

    /**
     * Parent class version.
     *
     * @param dependencyClassVersion Parent class version.
     */
    public final void setDependencyClassVersion(int dependencyClassVersion) {
        this.dependencyClassVersion = dependencyClassVersion;
    }

    /**
     * Read dependency indicator.
     *
     * @return Read dependency indicator.
     */
    final boolean isReadDependency_internalized() {
        return readDependency;
    }

    /**
     * Read dependency indicator.
     *
     * @param readDependency Read dependency indicator.
     */
    public final void setReadDependency(boolean readDependency) {
        this.readDependency = readDependency;
    }

    /**
     * Write dependency indicator.
     *
     * @return Write dependency indicator.
     */
    final boolean isWriteDependency_internalized() {
        return writeDependency;
    }

    /**
     * Write dependency indicator.
     *
     * @param writeDependency Write dependency indicator.
     */
    public final void setWriteDependency(boolean writeDependency) {
        this.writeDependency = writeDependency;
    }

    /**
     * Attached to object.
     *
     * @return Attached to object.
     */
    final boolean isAttachedToObject_internalized() {
        return attachedToObject;
    }

    /**
     * Attached to object.
     *
     * @param attachedToObject Attached to object.
     */
    public final void setAttachedToObject(boolean attachedToObject) {
        this.attachedToObject = attachedToObject;
    }

    /**
     * Readable only within this package. setDelegatingToOwningAction below is public.
     */
    final boolean isDelegatingToOwningAction_internalized() {
        return delegatingToOwningAction;
    }

    public final void setDelegatingToOwningAction(boolean delegatingToOwningAction) {
        this.delegatingToOwningAction = delegatingToOwningAction;
    }
}
