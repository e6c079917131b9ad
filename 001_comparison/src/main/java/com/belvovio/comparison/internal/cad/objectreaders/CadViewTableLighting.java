package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.shaded.vendor.cadengine.core.context.ObjectContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadHandleUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.shaded.vendor.cadengine.fileformats.cad.cadtables.CadViewTableObject;

/**
 * Defines reading of VIEW table records with lighting data and a string table.
 */
public class CadViewTableLighting extends CadViewTableRenderMode {

    /**
     * Initializes a new instance of the {@link CadViewTableLighting} class.
     * @param cadTable The table record.
     * @param offset Initial offset
     * @param context The context.
     */
    public CadViewTableLighting(CadViewTableObject cadTable, int offset, ObjectContext context) {
        super(cadTable, offset, context);
    }

    /**
     * Reads the internal object data.
     */
    @Override
    public void read() {
        // The string table must be loaded before the base read, because the label is read through
        // readText, which draws from this table.
        this.loadStringTable();
        super.read();
    }

    /**
     * Reads text.
     * @return The text read.
     */
    @Override
    public String readText() {
        // Text comes from the string table loaded in read(), not from the main stream.
        return this.readStringFromTable();
    }

    /**
     * Reads the trailer of the object.
     */
    @Override
    protected void readTrailer() {
        // The trailer handles start at the owner handle position, so the reader seeks there first.
        this.seekToOwnerHandle();
        super.readTrailer();
    }

    /**
     * Reads the lighting data.
     */
    @Override
    protected void readLighting() {
        this.getViewTable().setUseDefaultLights(this.readBit());
        // Stored as read, with no masking, unlike the render mode.
        this.getViewTable().setDefaultLightingType(this.readRowChar());
        this.getViewTable().setBrightness(this.readBitDouble());
        this.getViewTable().setContrast(this.readBitDouble());
        this.getViewTable().setAbientColor(this.readCmColor());
    }

    /**
     * Reads the flag whether the 3D object is plottable when camera is plotted.
     */
    @Override
    protected void readCameraPlottable() {
        this.getViewTable().setCameraPlottable(HandleParser.fromBoolean((Boolean.valueOf(this.readBit()))));
    }

    /**
     * Reads the reference to the background object.
     * @param background The background object reader.
     */
    @Override
    protected void readBackground(ObjectReaderBase background) {
        // Null when the reactor handle did not resolve. No background is set in that case.
        if (background == null) {
            return;
        }

        // Only readers with type code 123, 124 or 125 set the background handle. Any other type is
        // ignored.
        switch (background.getTypeCode()) {
            case 123:
            case 124:
            case 125:
                this.getViewTable().setBackgroundHandle(CadHandleUtils.format(background.getHandle(), "X"));
                break;
        }
    }
}
