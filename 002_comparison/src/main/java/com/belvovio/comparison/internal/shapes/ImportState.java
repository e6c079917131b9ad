/*
 * Keeps the lookup tables one import pass fills as it meets shapes. Containers are keyed by string
 * id and shapes by numeric id, with overflow lists for shapes whose key was already taken or, for
 * strings, is "0". A separate map links connectors to their properties. The add methods keep the
 * first shape seen for each key and report false for later ones. While the skip flag is set they
 * record nothing but still return true.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.office.shapes.collections.generic.Dictionary;
import com.belvovio.comparison.internal.core.office.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.office.shapes.collections.generic.KeyedDictionary;
import com.belvovio.comparison.internal.spreadsheet.model.NonVisualConnectorProperties;
import com.belvovio.comparison.internal.core.office.shapes.packaging.PackagePart;
import com.belvovio.comparison.internal.opc.contenttypes.PartRegistry;
import com.belvovio.comparison.internal.core.office.shapes.system.core.ChartIllegalArgumentException;
import com.belvovio.comparison.internal.core.office.shapes.system.core.StringComparators;

/**
 * Shape registries kept while importing.
 */
class ImportState {
    private ChartFormatSettings importContext;
    private PackagePart importSource;
    /**
     * Keys are compared ordinally, so ids that differ only in letter case are separate entries.
     */
    private final KeyedDictionary<String, ShapeContainer> stringShapes;
    private final ItemList<ShapeContainer> shapeList;
    private final Dictionary<IConnector, NonVisualConnectorProperties> elementMap;
    private boolean skipFlag;
    private final KeyedDictionary<Long, LongShape> longShapes;
    private final ItemList<LongShape> longShapeList;

    public ImportState(ChartFormatSettings context, PackagePart source) {
        this.importContext = context;
        this.importSource = source;
        this.stringShapes = new KeyedDictionary<String, ShapeContainer>(StringComparators.ordinal());
        this.shapeList = new ItemList<ShapeContainer>();
        this.elementMap = new Dictionary<IConnector, NonVisualConnectorProperties>();
        this.longShapes = new KeyedDictionary<Long, LongShape>();
        this.longShapeList = new ItemList<LongShape>();
    }

    public ChartFormatSettings getImportContext() {
        return this.importContext;
    }

    public PackagePart getImportSource() {
        return this.importSource;
    }

    /**
     * In mode 3 a missing source part yields null. Modes 0 to 2 read the registry directly and
     * need a source part. Any other mode throws ChartIllegalArgumentException.
     */
    public PartRegistry getImportSourceData() {
        switch (this.importContext.getMode()) {
            case 0:
            case 1:
            case 2: {
                return this.importSource.getRegistry();
            }
            case 3: {
                return this.importSource == null ? null : this.importSource.getRegistry();
            }
        }
        throw new ChartIllegalArgumentException();
    }

    public KeyedDictionary<String, ShapeContainer> getStringShapes() {
        return this.stringShapes;
    }

    public ItemList<ShapeContainer> getShapeList() {
        return this.shapeList;
    }

    public boolean addStringShape(String rawKey, ShapeContainer messageValue) {
        if (!this.isSkip()) {
            // The key "0" is never stored in the map. A container under "0" goes to the overflow
            // list and returns false, the same as a duplicate key.
            if (this.getStringShapes().containsKey(rawKey) || "0".equals(rawKey)) {
                this.getShapeList().addItem(messageValue);
                return false;
            }
            this.getStringShapes().addItem(rawKey, messageValue);
        }
        // True means the container was stored under its key, or that skip mode is on and nothing
        // was recorded.
        return true;
    }

    public KeyedDictionary<Long, LongShape> getLongShapes() {
        return this.longShapes;
    }

    public ItemList<LongShape> getLongShapeList() {
        return this.longShapeList;
    }

    public final boolean addLongShape(long rawKey, LongShape messageValue, boolean messageFlag) {
        if (!this.isSkip()) {
            // A duplicate numeric key returns false either way; messageFlag only decides whether
            // the rejected shape is kept in the overflow list.
            if (this.getLongShapes().containsKey(rawKey)) {
                if (messageFlag) {
                    this.getLongShapeList().addItem(messageValue);
                    return false;
                }
                return false;
            }
            this.getLongShapes().addItem(rawKey, messageValue);
        }
        return true;
    }

    /**
     * By default a rejected duplicate is kept in the overflow list.
     */
    public final boolean addLongShape(long rawKey, LongShape messageValue) {
        return this.addLongShape(rawKey, messageValue, true);
    }

    public Dictionary<IConnector, NonVisualConnectorProperties> getElementMap() {
        return this.elementMap;
    }

    public boolean isSkip() {
        return this.skipFlag;
    }

    public void setSkip(boolean value) {
        this.skipFlag = value;
    }

    /**
     * A null argument leaves the current part in place, so this can replace the source but never
     * clear it.
     */
    final void setImportSource(PackagePart source) {
        if (source != null) {
            this.importSource = source;
        }
    }
}
