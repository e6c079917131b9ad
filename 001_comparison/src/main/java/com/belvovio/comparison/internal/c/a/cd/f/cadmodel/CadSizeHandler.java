/*
 * Handler that fills one CadSize property from two group codes, one for width and one for height,
 * registering itself under both.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadmodel;

import com.belvovio.comparison.internal.c.a.cd.core.exceptions.CadFormatException;
import com.belvovio.comparison.internal.c.a.cd.core.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadCodeValue;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadObjectBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadSize;
import com.belvovio.comparison.internal.collections3.CadMap;

public class CadSizeHandler extends CadGroupHandler {

    private int widthCode;
    private int heightCode;

    public final int getWidthCode() {
        return widthCode;
    }

    public final void setWidthCode(int value) {
        widthCode = value;
    }

    public final int getHeightCode() {
        return heightCode;
    }

    public final void setHeightCode(int value) {
        heightCode = value;
    }

    /**
     * Leaves both codes at Java's default of 0.
     */
    CadSizeHandler() {

    }

    public CadSizeHandler(int widthCode, int heightCode, int groupCode, String name) {
        setWidthCode(widthCode);
        setHeightCode(heightCode);
        setName(name);
        setCode(groupCode);
    }

    @Override
    public void registerInto(CadMap<Integer, CadGroupHandler> handlers) {
        // If either code is already mapped, neither is added, so the pair stays together. For
        // example, with codes 10 and 20 both free, both map to this handler; with 20 taken,
        // nothing is added.
        if (handlers.containsKey(getWidthCode()) || handlers.containsKey(getHeightCode())) {
            return;
        }
        // A code equal to the default for int is not registered, so an unset code takes no map
        // key.
        if (getWidthCode() != ((Integer) TypeUtils.defaultValue(int.class)).intValue())
            handlers.addItem(getWidthCode(), this);
        if (getHeightCode() != ((Integer) TypeUtils.defaultValue(int.class)).intValue())
            handlers.addItem(getHeightCode(), this);
    }

    @Override
    public void applyValue(CadObjectBase cadObject, CadCodeValue codeValue) {
        // Reads the current size so that a width code keeps an earlier height, and the reverse; a
        // null size starts from CadSize.a().
        CadSize cadSize = ((CadSize) CadObjectBase.a(getAttribute(), cadObject));

        if (cadSize == null) {
            cadSize = CadSize.a();
        }
        // The code is matched by codeValue.getAttribute(); a code that is neither width nor height
        // throws CadFormatException.
        if (getWidthCode() == codeValue.getAttribute()) {
            cadSize.setWidth(codeValue.getDoubleValue());
        } else if (getHeightCode() == codeValue.getAttribute()) {
            cadSize.setHeight(codeValue.getDoubleValue());
        } else {
            throw new CadFormatException();
        }
        CadObjectBase.a(getAttribute(), cadObject, cadSize);
    }

}
