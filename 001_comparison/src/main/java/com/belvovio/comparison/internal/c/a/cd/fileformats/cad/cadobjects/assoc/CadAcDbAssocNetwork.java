package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.assoc;

import com.belvovio.comparison.internal.c.a.cd.core.visitors.CadVisitor;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadObjectTypeName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadparameters.CadParameter;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.List;

/**
 * Association network action. Its own parameter lists and action lists sit alongside the inherited
 * dependency and owned-parameter lists.
 */
@CadSerializable
public class CadAcDbAssocNetwork extends CadAcDbAssocAction {
    /**
     * The network's parameters and its actions' parameters are kept in two separate lists, and
     * nothing here moves items between them.
     */
    private ItemList<CadParameter> accosNetworkParams;
    private ItemList<CadParameter> accosActionParams;
    private int networkVersion;
    private int networkActionIndex;
    /**
     * Each entry pairs an owned flag with a handle. This list is separate from the inherited
     * dependencyList.
     */
    private ItemList<AssocActionDependency> networkActionList;
    private ItemList<String> ownedNetworkActionList;

    /**
     * Fixes the type name to ACDBASSOCNETWORK, then creates all four lists empty. The superclass
     * constructor has already created its two lists.
     */
    public CadAcDbAssocNetwork() {
        setTypeName(CadObjectTypeName.ACDBASSOCNETWORK);
        setAccosNetworkParams(new ItemList<CadParameter>());
        setAccosActionParams(new ItemList<CadParameter>());
        setNetworkActionList(new ItemList<AssocActionDependency>());
        setOwnedNetworkActionList(new ItemList<String>());
    }

    /**
     * The list of parameters of the network.
     *
     * @return The list of parameters of the network.
     */
    public final List<CadParameter> getAccosNetworkList() {
        // In this class the "List" names return java.util.List, while the "Params" names return
        // the ItemList field itself.
        return ItemList.<CadParameter>toJava(getAccosNetworkParams());
    }

    /**
     * The list of parameters of the network.
     *
     * @return The list of parameters of the network.
     */
    public final ItemList<CadParameter> getAccosNetworkParams() {
        return accosNetworkParams;
    }

    /**
     * The list of parameters of the network.
     *
     * @param value The list of parameters of the network.
     */
    public final void setAccosNetworkList(List<CadParameter> value) {
        // Routed through setAccosNetworkParams, so both setter forms replace the one field.
        setAccosNetworkParams(ItemList.<CadParameter>fromJava(value));
    }

    /**
     * The list of parameters of the network.
     *
     * @param value The list of parameters of the network.
     */
    public final void setAccosNetworkParams(ItemList<CadParameter> value) {
        accosNetworkParams = value;
    }

    /**
     * The list of parameters of the network actions.
     *
     * @return The list of parameters of the network actions.
     */
    public final List<CadParameter> getAccosActionsList() {
        return ItemList.<CadParameter>toJava(getAccosActionParams());
    }

    /**
     * The list of parameters of the network actions.
     *
     * @return The list of parameters of the network actions.
     */
    public final ItemList<CadParameter> getAccosActionParams() {
        return accosActionParams;
    }

    /**
     * The list of parameters of the network actions.
     *
     * @param value The list of parameters of the network actions.
     */
    public final void setAccosActionsList(List<CadParameter> value) {
        setAccosActionParams(ItemList.<CadParameter>fromJava(value));
    }

    /**
     * The list of parameters of the network actions.
     *
     * @param value The list of parameters of the network actions.
     */
    public final void setAccosActionParams(ItemList<CadParameter> value) {
        accosActionParams = value;
    }

    /**
     * Gets the Network version.
     */
    public final int getNetworkVersion() {
        return networkVersion;
    }

    /**
     * Sets the Network version.
     */
    public final void setNetworkVersion(int value) {
        networkVersion = value;
    }

    /**
     * Gets the Network Action Index.
     */
    public final int getNetworkActionIndex() {
        return networkActionIndex;
    }

    /**
     * Sets the Network Action Index.
     */
    public final void setNetworkActionIndex(int value) {
        networkActionIndex = value;
    }

    /**
     * Gets the Network Actions.
     */
    public final List<AssocActionDependency> getNetworkActions() {
        return ItemList.<AssocActionDependency>toJava(getNetworkActionList());
    }

    /**
     * Gets the Network Actions.
     */
    public final ItemList<AssocActionDependency> getNetworkActionList() {
        return networkActionList;
    }

    /**
     * Sets the Network Actions.
     */
    public final void setNetworkActions(List<AssocActionDependency> value) {
        // Delegates to setNetworkActionList, so both forms share the same field.
        setNetworkActionList(ItemList.<AssocActionDependency>fromJava(value));
    }

    /**
     * Sets the Network Actions.
     */
    public final void setNetworkActionList(ItemList<AssocActionDependency> value) {
        networkActionList = value;
    }

    /**
     * Gets the Owned Network Actions.
     */
    public final List<String> getOwnedNetworkActions() {
        return ItemList.<String>toJava(getOwnedNetworkActionList());
    }

    /**
     * Gets the Owned Network Actions.
     */
    public final ItemList<String> getOwnedNetworkActionList() {
        return ownedNetworkActionList;
    }

    /**
     * Sets the Owned Network Actions.
     */
    public final void setOwnedNetworkActions(List<String> value) {
        setOwnedNetworkActionList(ItemList.<String>fromJava(value));
    }

    /**
     * Sets the Owned Network Actions.
     */
    public final void setOwnedNetworkActionList(ItemList<String> value) {
        ownedNetworkActionList = value;
    }

    /**
     * Passing this with its static type selects the visitor overload for CadAcDbAssocNetwork. A
     * null visitor throws NullPointerException.
     */
    @Override
    public void accept(CadVisitor visitor) {
        visitor.visit(this);
    }
}
