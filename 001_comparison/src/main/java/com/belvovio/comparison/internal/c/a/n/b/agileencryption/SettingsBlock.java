/*
 * Node with kind code 29 holding a layout Context, a collection of Section items, an enabled flag
 * and a default color. SettingsReader creates it, sets the layout and fills the items. The
 * constructor installs an empty List and a copy of ColorValue2.DEFAULT, so both are set before
 * reading starts.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.c.a.n.b.context.Context;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.c.a.n.core.drawing.ColorValue2;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.IGenericCollection;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.List;

public class SettingsBlock extends NodeBase<ObjectId> {

    private Context layout;
    public Context getLayout() { return layout;}
    public void setLayout(Context value) { layout = value;}

    /**
     * getItems returns the collection itself, and SettingsReader adds each built Section through
     * it.
     */
    private IGenericCollection<Section> items;
    public IGenericCollection<Section> getItems() { return items;}
    public void setItems(IGenericCollection<Section> value) { items = value;}

    private boolean enabled;
    public boolean getEnabled() { return enabled;}
    public void setEnabled(boolean value) { enabled = value;}

    private ColorValue2 defaults = new ColorValue2();
    public ColorValue2 getDefaults() { return defaults.copy();}
    public void setDefaults(ColorValue2 value) { defaults = value.copy();}

    public SettingsBlock(ObjectId objectId) {

        super(29, objectId);

        setItems(new List<Section>());
        setDefaults(ColorValue2.DEFAULT.copy());
    }
}
