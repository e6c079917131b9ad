package com.belvovio.comparison.internal.c.a.cd.f.colorRecord;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert.ResourceBase;
import com.belvovio.comparison.internal.core.imaging.cad.format.validation.InvalidDataException2;

public class LayerFlagsResource extends ResourceBase {

    private int flags;

    /**
     * Initializes instance of LayerFlagsResource from resource data
     *
     * @param data
     */
    public LayerFlagsResource(byte[] data) {
        if (data.length != 4) {
            throw new InvalidDataException2("Invalid lspf Resource data length");
        }

        if ((data[3] & 0xFF) == 0) {
            // flags are stored in separate bytes
            setLocked(HandleParser.toBoolean(data[0]));
            setHidden(HandleParser.toBoolean(data[1]));
            setPinned(HandleParser.toBoolean(data[2]));
        } else {
            byte flags = data[3];
            setLocked(HandleParser.toBoolean((flags & 0xFF & 1) != 0));
            setHidden(HandleParser.toBoolean((flags & 0xFF & 2) != 0));
            setPinned(HandleParser.toBoolean((flags & 0xFF & 4) != 0));
        }
    }

    /**
     * Initializes instance of LayerFlagsResource
     */
    public LayerFlagsResource(boolean layerLocked, boolean layerHidden, boolean layerPinned) {
        this.setLocked(layerLocked);
        this.setHidden(layerHidden);
        this.setPinned(layerPinned);
    }

    /**
     * Initializes instance of LayerFlagsResource with default values (all flags are false)
     */
    public LayerFlagsResource() {
        this(false, false, false);
    }

    /**
     * Gets protection state of selected layer
     */
    public final boolean isLocked() {
        return (this.flags & (1 << 0)) != 0;
    }

    /**
     * Sets protection state of selected layer
     *
     * @param value
     */
    public final void setLocked(boolean value) {
        if (value) {
            this.flags |= (1 << 0);
        } else {
            this.flags &= ~(1 << 0);
        }
    }

    /**
     * Gets visibility state of selected layer
     */
    public final boolean isHidden() {
        return (this.flags & (1 << 1)) != 0;
    }

    /**
     * Sets visibility state of selected layer
     *
     * @param value
     */
    public final void setHidden(boolean value) {
        if (value) {
            this.flags |= (1 << 1);
        } else {
            this.flags &= ~(1 << 1);
        }
    }

    /**
     * Gets whether the pinned flag is set
     */
    public final boolean isPinned() {
        return (this.flags & (1 << 2)) != 0;
    }

    /**
     * Sets the pinned flag
     *
     * @param value
     */
    public final void setPinned(boolean value) {
        if (value) {
            this.flags |= (1 << 2);
        } else {
            this.flags &= ~(1 << 2);
        }
    }

    @Override
    public int getVersion() {
        return 0x3842494D;
    }

    @Override
    public int getSignature() {
        return 0x6c737066;
    }

    @Override
    public int getLength() {
        return 4;
    }

    @Override
    public void writeTo(BinaryStream stream, int version) {

        writeResourceHeader(stream);
        stream.write(new byte[]{
                HandleParser.toByte(this.isLocked()),
                HandleParser.toByte(this.isHidden()),
                HandleParser.toByte(this.isPinned()),
                HandleParser.narrowToByte(flags)}
        );
    }
}
