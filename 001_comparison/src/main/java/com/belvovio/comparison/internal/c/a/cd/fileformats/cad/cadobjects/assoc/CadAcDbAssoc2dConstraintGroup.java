package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.assoc;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.List;

/**
 * Association action that adds a version, a list of workplanes and a list of constraint-group
 * action handles held as strings.
 */
@CadSerializable
public class CadAcDbAssoc2dConstraintGroup extends CadAcDbAssocAction {
    private int constraintGroupVersion;
    /**
     * Each workplane is held as a Cad3DPoint. There is no check on how many points the list holds.
     */
    private ItemList<Cad3DPoint> workplaneList;
    private ItemList<String> constraintGroupActionList;

    /**
     * The superclass constructor runs first and creates the dependency and owned-parameter lists.
     * This constructor then adds the two lists of its own, leaving all four non-null.
     */
    public CadAcDbAssoc2dConstraintGroup() {
        setWorkplaneList(new ItemList<Cad3DPoint>());
        setConstraintGroupActionList(new ItemList<String>());
    }

    /**
     * Gets the constraint group version.
     *
     * @return The constraint group version.
     */
    public final int getConstraintGroupVersion() {
        return constraintGroupVersion;
    }

    /**
     * Sets the constraint group version.
     *
     * @param constraintGroupVersion The constraint group version.
     */
    public final void setConstraintGroupVersion(int constraintGroupVersion) {
        this.constraintGroupVersion = constraintGroupVersion;
    }

    /**
     * Gets the collection of workplanes.
     *
     * @return The collection of workplanes.
     */
    public final List<Cad3DPoint> getWorkplanes() {
        return ItemList.<Cad3DPoint>toJava(getWorkplaneList());
    }

    /**
     * Gets the collection of workplanes.
     *
     * @return The collection of workplanes.
     */
    public final ItemList<Cad3DPoint> getWorkplaneList() {
        return workplaneList;
    }

    /**
     * Sets the collection of workplanes.
     *
     * @param value The collection of workplanes.
     */
    public final void setWorkplanes(List<Cad3DPoint> value) {
        // Delegates to setWorkplaneList, so both setter forms replace the same field.
        setWorkplaneList(ItemList.<Cad3DPoint>fromJava(value));
    }

    /**
     * Sets the collection of workplanes.
     *
     * @param value The collection of workplanes.
     */
    public final void setWorkplaneList(ItemList<Cad3DPoint> value) {
        workplaneList = value;
    }

    /**
     * Gets the collection of constraint group actions.
     *
     * @return The collection of constraint group actions.
     */
    public final List<String> getConstraintGroupActions() {
        return ItemList.<String>toJava(getConstraintGroupActionList());
    }

    /**
     * Gets the collection of constraint group actions.
     *
     * @return The collection of constraint group actions.
     */
    public final ItemList<String> getConstraintGroupActionList() {
        return constraintGroupActionList;
    }

    /**
     * Sets the collection of constraint group actions.
     *
     * @param value The collection of constraint group actions.
     */
    public final void setConstraintGroupActions(List<String> value) {
        // Routed through setConstraintGroupActionList, so both forms share one field.
        setConstraintGroupActionList(ItemList.<String>fromJava(value));
    }

    /**
     * Sets the collection of constraint group actions.
     *
     * @param value The collection of constraint group actions.
     */
    public final void setConstraintGroupActionList(ItemList<String> value) {
        constraintGroupActionList = value;
    }
}
