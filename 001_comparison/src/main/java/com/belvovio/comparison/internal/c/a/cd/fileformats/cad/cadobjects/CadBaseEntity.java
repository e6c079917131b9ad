package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects;

import com.belvovio.comparison.internal.c.a.cd.a.b.b;
import com.belvovio.comparison.internal.c.a.cd.b.ec.d;
import com.belvovio.comparison.internal.c.a.cd.b.ed.aQ;
import com.belvovio.comparison.internal.c.a.cd.b.ed.al;
import com.belvovio.comparison.internal.c.a.cd.b.ed.c;
import com.belvovio.comparison.internal.c.a.cd.b.ed.s;
import com.belvovio.comparison.internal.c.a.cd.b.gq.J;
import com.belvovio.comparison.internal.c.a.cd.b.gq.K;
import com.belvovio.comparison.internal.c.a.cd.b.gq.P;
import com.belvovio.comparison.internal.c.a.cd.b.gq.e;
import com.belvovio.comparison.internal.c.a.cd.b.gq.n;
import com.belvovio.comparison.internal.c.a.cd.b.q.E;
import com.belvovio.comparison.internal.c.a.cd.b.q.ab;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadImage;
import com.belvovio.comparison.internal.c.a.cd.j.b.a.i;

import java.util.List;

/**
 * Common entity state. Many fields start at an out-of-range marker that means "not set"
 * (MIN_VALUE, -32768, -128 or NaN). The getters turn that marker into null or a default, and
 * copyFrom copies the raw fields so an unset value stays unset.
 */
public abstract class CadBaseEntity extends CadBaseOwned {
    /**
     * Subclass marker of base entity
     */
    private static final String SUBCLASS_MARKER = "AcDbEntity";
    /**
     * Long.MIN_VALUE marks unset and getAttribute160 reports it as null, so that value itself can
     * never be stored.
     */
    private long attribute160 = Long.MIN_VALUE;
    private String attribute348;
    /**
     * Child entities
     */
    private i<CadBaseEntity> childList;
    /**
     * Active color Id
     */
    public short colorId = -32768;
    private String colorName;
    /**
     * Integer.MIN_VALUE marks unset; getColorValue returns null for it.
     */
    private int colorValue = Integer.MIN_VALUE;
    private byte entmode;
    /**
     * Layer name
     */
    private String layerName;
    /**
     * Line scale
     */
    public double lineScale = Double.NaN;
    /**
     * Line type name
     */
    public String lineTypeName;
    /**
     * Line weight
     */
    public short lineWeight = -32768;
    public String materialName;
    /**
     * Handle material reference
     */
    private String materialHandle;
    /**
     * Layout tab to which the entity belongs
     */
    private String layoutTabName;
    private byte lType;
    private int numreactors;
    private byte plotStyleFlag;
    private String plotStyle;
    /**
     * Proxy entity graphics data
     */
    private byte[] proxyData;
    /**
     * Count of bytes in the proxy entity graphics data
     */
    private int proxyBytesCount = Integer.MIN_VALUE;
    /**
     * -128 marks unset for both modes. Their setters narrow a Short to byte, so only -127..127
     * read back unchanged.
     */
    private byte internalShadowMode = -128;
    private byte internalSpaceMode = -128;
    private i<Cad3DPoint> bounds;
    /**
     * Integer.MIN_VALUE marks unset; getTransparency returns null for it.
     */
    private int transparency = Integer.MIN_VALUE;
    /**
     * Public and also written directly by copyFrom. -128 marks unset, and getVisible reports it as
     * 0.
     */
    public byte visible = -128;
    /**
     * Bit store for four flags: index 0 X direction missing, 1 storage, 2 ByLayer, 3 no links.
     * Each index belongs to one flag; sharing an index would tie two flags together.
     */
    c boolFields_internalized = new c();

    public CadBaseEntity() {
        // Proxy data starts as K.gTp instead of null, and getProxyData returns it until it is
        // replaced.
        this.setProxyData(K.gTp);
    }

    /**
     * 348 group code 1 for CadBaseEntity
     *
     * @return Attribute 348
     */
    @n(a = 348, b = 1, c = SUBCLASS_MARKER)
    @E(a = "getAttribute348")
    public final String getAttribute348() {
        return attribute348;
    }

    /**
     * 348 group code 1 for CadBaseEntity
     *
     * @param value Attribute 348 value to set
     */
    @n(a = 348, b = 1, c = SUBCLASS_MARKER)
    @E(a = "setAttribute348")
    public final void setAttribute348(String value) {
        attribute348 = value;
    }

    /**
     * 160 group code 1 for CadBaseEntity
     *
     * @return Attribute 160
     */
    @e(a = 160, b = 1, c = SUBCLASS_MARKER)
    @E(a = "getAttribute160")
    public final Long getAttribute160() {
        return this.attribute160 == Long.MIN_VALUE ? null : this.attribute160;
    }

    /**
     * 160 group code 1 for CadBaseEntity
     *
     * @param value 160
     */
    @e(a = 160, b = 1, c = SUBCLASS_MARKER)
    @E(a = "setAttribute160")
    public final void setAttribute160(Long value) {
        // null is stored as Long.MIN_VALUE; passing Long.MIN_VALUE itself also reads back as null.
        this.attribute160 = value == null ? Long.MIN_VALUE : value;
    }

    /**
     * Gets name of type
     *
     * @return Type name
     */
    public int getTypeName() {
        // Base value 0. The method is not final, so entity subclasses can return their own value.
        return 0;
    }

    /**
     * Child entities
     *
     * @return Returns array of child Cad base entity
     */
    public final List<CadBaseEntity> getChildObjects() {
        // Goes through getChildList, so an empty list is created on the first call instead of
        // passing null on.
        return i.toJava(this.getChildList());
    }

    /**
     * Child entities
     *
     * @return Returns array of child Cad base entity
     */
    public final i<CadBaseEntity> getChildList() {
        // Lazy creation. After setChildList(null), the next read installs a new empty list.
        if (this.childList == null) {
            this.childList = new i<CadBaseEntity>();
        }

        return this.childList;
    }

    /**
     * Child entities
     *
     * @param value Child Cad base entities
     */
    public final void setChildObjects(List<CadBaseEntity> value) {
        setChildList(i.fromJava(value));
    }

    /**
     * Child entities
     *
     * @param value Child Cad base entities
     */
    public final void setChildList(i<CadBaseEntity> value) {
        // Stores the given reference; the caller's list and this entity then share one list.
        childList = value;
    }

    /**
     * 62 group code 1 for CadBaseEntity
     *
     * @return Active color Id
     */
    @com.belvovio.comparison.internal.c.a.cd.b.gq.i(a = 62, b = 1, c = SUBCLASS_MARKER, d = true)
    @E(a = "getColorId")
    public final short getColorId() {
        // -32768 marks unset and is reported as 256, so a fresh entity yields 256 while the public
        // field still holds -32768.
        return this.colorId == -32768 ? 256 : this.colorId;
    }

    /**
     * 62 group code 1 for CadBaseEntity
     *
     * @param value Active color Id
     */
    @com.belvovio.comparison.internal.c.a.cd.b.gq.i(a = 62, b = 1, c = SUBCLASS_MARKER, d = true)
    @E(a = "setColorId")
    public final void setColorId(short value) {
        colorId = value;
    }

    /**
     * 410 group code 1 for CadBaseEntity
     *
     * @return Layout tab to which the entity belongs
     */
    @n(a = 410, b = 1, c = SUBCLASS_MARKER)
    @E(a = "getLayoutTabName")
    public final String getLayoutTabName() {
        return layoutTabName;
    }

    /**
     * 410 group code 1 for CadBaseEntity
     *
     * @param value Layout tab to which the entity belongs
     */
    @n(a = 410, b = 1, c = SUBCLASS_MARKER)
    @E(a = "setLayoutTabName")
    public final void setLayoutTabName(String value) {
        layoutTabName = value;
    }

    /**
     * 430 group code 1 for CadBaseEntity
     *
     * @return Name of color
     */
    @n(a = 430, b = 1, c = SUBCLASS_MARKER)
    @E(a = "getColorName")
    public final String getColorName() {
        return colorName;
    }

    /**
     * 430 group code 1 for CadBaseEntity
     *
     * @param value Name of color
     */
    @n(a = 430, b = 1, c = SUBCLASS_MARKER)
    @E(a = "setColorName")
    public final void setColorName(String value) {
        colorName = value;
    }

    /**
     * 420 group code 1 for CadBaseEntity
     *
     * @return Color value
     */
    @com.belvovio.comparison.internal.c.a.cd.b.gq.c(a = 420, b = 1, c = SUBCLASS_MARKER)
    @E(a = "getColorValue")
    public final Integer getColorValue() {
        return colorValue == Integer.MIN_VALUE ? null : colorValue;
    }

    /**
     * 420 group code 1 for CadBaseEntity
     *
     * @param value Color value
     */
    @com.belvovio.comparison.internal.c.a.cd.b.gq.c(a = 420, b = 1, c = SUBCLASS_MARKER)
    @E(a = "setColorValue")
    public final void setColorValue(Integer value) {
        colorValue = value == null ? Integer.MIN_VALUE : value;
    }

    /**
     * 8 group code 0 for CadBaseEntity
     *
     * @return Layer name
     */
    @n(a = 8, b = 0, c = SUBCLASS_MARKER, d = true)
    @E(a = "getLayerName")
    public final String getLayerName() {
        // An unset layer reads as "0" while the field stays null, so copyFrom still sees it as
        // unset.
        return this.layerName == null ? "0" : this.layerName;
    }

    /**
     * 8 group code 0 for CadBaseEntity
     *
     * @param value Layer name
     */
    @n(a = 8, b = 0, c = SUBCLASS_MARKER, d = true)
    @E(a = "setLayerName")
    public final void setLayerName(String value) {
        layerName = value;
    }

    /**
     * 48 group code 1 for CadBaseEntity
     *
     * @return Line scale
     */
    @P(a = 48, b = 1, c = SUBCLASS_MARKER, d = true)
    @E(a = "getLineScale")
    public final double getLineScale() {
        // lineScale starts as NaN. When ab.c holds for the stored value, the getter reports 1.0
        // instead.
        return ab.c(lineScale) ? 1.0 : lineScale;
    }

    /**
     * 48 group code 1 for CadBaseEntity
     *
     * @param value Line scale
     */
    @P(a = 48, b = 1, c = SUBCLASS_MARKER, d = true)
    @E(a = "setLineScale")
    public final void setLineScale(double value) {
        lineScale = value;
    }

    /**
     * 6 group code 1 for CadBaseEntity
     *
     * @return Line type name
     */
    @n(a = 6, b = 1, c = SUBCLASS_MARKER, d = true)
    @E(a = "getLineTypeName")
    public final String getLineTypeName() {
        // An unset line type reads as "BYLAYER" while the field stays null.
        return this.lineTypeName == null ? "BYLAYER" : this.lineTypeName;
    }

    /**
     * 6 group code 1 for CadBaseEntity
     *
     * @param value Line type name
     */
    @n(a = 6, b = 1, c = SUBCLASS_MARKER, d = true)
    @E(a = "setLineTypeName")
    public final void setLineTypeName(String value) {
        lineTypeName = value;
    }

    /**
     * 370 group code 1 for CadBaseEntity
     *
     * @return Line weight
     */
    @com.belvovio.comparison.internal.c.a.cd.b.gq.i(a = 370, b = 1, c = SUBCLASS_MARKER, d = true)
    @E(a = "getLineWeight")
    public final short getLineWeight() {
        // An unset weight reads as 0, so callers see an explicit 0 and no value alike.
        return this.lineWeight == -32768 ? 0 : this.lineWeight;
    }

    /**
     * 370 group code 1 for CadBaseEntity
     *
     * @param value Line weight
     */
    @com.belvovio.comparison.internal.c.a.cd.b.gq.i(a = 370, b = 1, c = SUBCLASS_MARKER, d = true)
    @E(a = "setLineWeight")
    public final void setLineWeight(short value) {
        lineWeight = value;
    }

    /**
     * 347 group code 1 for CadBaseEntity
     *
     * @return Material name
     */
    @n(a = 347, b = 1, c = SUBCLASS_MARKER, d = true)
    @E(a = "getMaterial")
    public final String getMaterial() {
        // An unset material reads as "BYLAYER". The material handle is a separate field and is not
        // derived from this name.
        return this.materialName == null ? "BYLAYER" : this.materialName;
    }

    /**
     * 347 group code 1 for CadBaseEntity
     *
     * @param value Material name
     */
    @n(a = 347, b = 1, c = SUBCLASS_MARKER, d = true)
    @E(a = "setMaterial")
    public final void setMaterial(String value) {
        materialName = value;
    }

    /**
     * Material handle
     *
     * @return Handle reference
     */
    public final String getMaterialHandle() {
        return materialHandle;
    }

    /**
     * Material handle
     *
     * @param value Handle reference
     */
    public final void setMaterialHandle(String value) {
        materialHandle = value;
    }

    /**
     * 390 group code 1 for CadBaseEntity
     *
     * @return Plot style
     */
    @n(a = 390, b = 1, c = SUBCLASS_MARKER)
    @E(a = "getPlotStyle")
    public final String getPlotStyle() {
        return plotStyle;
    }

    /**
     * 390 group code 1 for CadBaseEntity
     *
     * @param value Plot style
     */
    @n(a = 390, b = 1, c = SUBCLASS_MARKER)
    @E(a = "setPlotStyle")
    public final void setPlotStyle(String value) {
        plotStyle = value;
    }

    /**
     * 92 group code 1 for CadBaseEntity
     *
     * @return Count of bytes in the proxy entity graphics data
     */
    @com.belvovio.comparison.internal.c.a.cd.b.gq.c(a = 92, b = 1, c = SUBCLASS_MARKER)
    @E(a = "getProxyBytesCount")
    public final Integer getProxyBytesCount() {
        // Integer.MIN_VALUE marks unset.
        return this.proxyBytesCount == Integer.MIN_VALUE ? null : this.proxyBytesCount;
    }

    /**
     * 92 group code 1 for CadBaseEntity
     *
     * @param value Count of bytes in the proxy entity graphics data
     */
    @com.belvovio.comparison.internal.c.a.cd.b.gq.c(a = 92, b = 1, c = SUBCLASS_MARKER)
    @E(a = "setProxyBytesCount")
    public final void setProxyBytesCount(Integer value) {
        proxyBytesCount = value == null ? Integer.MIN_VALUE : value;
    }

    /**
     * 310 group code 1 for CadBaseEntity
     *
     * @return Proxy entity graphics data
     */
    @J(a = 310, b = 1, c = SUBCLASS_MARKER)
    @E(a = "getProxyData")
    public final byte[] getProxyData() {
        // Returns the stored array itself, so writing into it changes this entity.
        return proxyData;
    }

    /**
     * 310 group code 1 for CadBaseEntity
     *
     * @param value Proxy entity graphics data
     */
    @J(a = 310, b = 1, c = SUBCLASS_MARKER)
    @E(a = "setProxyData")
    public final void setProxyData(byte[] value) {
        proxyData = value;
    }

    /**
     * 284 group code 1 for CadBaseEntity
     *
     * @return Internal Shadow mode. Use ShadowMode property
     */
    @com.belvovio.comparison.internal.c.a.cd.b.gq.i(a = 284, b = 1, c = SUBCLASS_MARKER)
    @E(a = "getInternalShadowMode")
    public final Short getInternalShadowMode() {
        return this.internalShadowMode == -128 ? null : (short) this.internalShadowMode;
    }

    /**
     * 284 group code 1 for CadBaseEntity
     *
     * @param value Internal Shadow mode. Use ShadowMode property
     */
    @com.belvovio.comparison.internal.c.a.cd.b.gq.i(a = 284, b = 1, c = SUBCLASS_MARKER)
    @E(a = "setInternalShadowMode")
    public final void setInternalShadowMode(Short value) {
        // Narrowing to byte: 300 is stored as 44, and both -128 and 128 read back as null.
        internalShadowMode = (byte) (value == null ? -128 : value);
    }

    /**
     * Shadow display properties mode (shadows cast and shadows receives properties)
     *
     * @return Shadow mode. If not defined, returns null
     */
    public final Short getShadowMode() {
        // Yields the same value as getInternalShadowMode, and null when unset.
        return this.getInternalShadowMode() != null ? this.getInternalShadowMode() : null;
    }

    /**
     * Shadow display properties mode (shadows cast and shadows receives properties)
     *
     * @param value Shadow mode
     */
    public final void setShadowMode(Short value) {
        // null puts the mode back to the -128 marker.
        this.setInternalShadowMode(value != null ? value : null);
    }

    /**
     * 67 group code 1 for CadBaseEntity
     *
     * @return Internal Space mode. Use SpaceMode property instead
     */
    @com.belvovio.comparison.internal.c.a.cd.b.gq.i(a = 67, b = 1, c = SUBCLASS_MARKER)
    @E(a = "getInternalSpaceMode")
    public final Short getInternalSpaceMode() {
        return this.internalSpaceMode == -128 ? null : (short) this.internalSpaceMode;
    }

    /**
     * 67 group code 1 for CadBaseEntity
     *
     * @param value Internal Space mode. Use SpaceMode property instead
     */
    @com.belvovio.comparison.internal.c.a.cd.b.gq.i(a = 67, b = 1, c = SUBCLASS_MARKER)
    @E(a = "setInternalSpaceMode")
    public final void setInternalSpaceMode(Short value) {
        // Same narrowing as the shadow mode. setSpaceMode limits writes to 0 or 1, but this setter
        // does not.
        internalSpaceMode = (byte) (value == null ? -128 : value);
    }

    /**
     * Entity space which it is belong to
     *
     * @return Space mode property, 0 when not set
     */
    public final int getSpaceMode() {
        return aQ.a(this.getInternalSpaceMode(), (short) 0);
    }

    /**
     * Entity space which it is belong to
     *
     * @param value Space mode property, either 0 or 1
     */
    public final void setSpaceMode(int value) {
        // Only 0 and 1 are accepted. Any other value throws b and leaves the stored mode as it
        // was.
        switch (value) {
            case 0:
                this.setInternalSpaceMode((short) 0);
                break;
            case 1:
                this.setInternalSpaceMode((short) 1);
                break;
            default:
                throw new b("Space mode is not valid");
        }
    }

    /**
     * Bounds
     *
     * @return Array of bound points
     */
    public final List<Cad3DPoint> getBounds() {
        return i.toJava(this.getBoundsList());
    }

    /**
     * Bounds
     *
     * @return Array of bound points
     */
    public final i<Cad3DPoint> getBoundsList() {
        // Not created lazily; null until setBounds or setBoundsList stores a value.
        return bounds;
    }

    /**
     * Bounds
     *
     * @param value Array of bound points
     */
    public final void setBounds(List<Cad3DPoint> value) {
        setBoundsList(i.fromJava(value));
    }

    /**
     * Bounds
     *
     * @param value Array of bound points
     */
    public final void setBoundsList(i<Cad3DPoint> value) {
        bounds = value;
    }

    /**
     * 440 group code 1 for CadBaseEntity
     *
     * @return Transparency value
     */
    @com.belvovio.comparison.internal.c.a.cd.b.gq.c(a = 440, b = 1, c = SUBCLASS_MARKER)
    @E(a = "getTransparency")
    public final Integer getTransparency() {
        return transparency == Integer.MIN_VALUE ? null : transparency;
    }

    /**
     * 440 group code 1 for CadBaseEntity
     *
     * @param value Transparency value
     */
    @com.belvovio.comparison.internal.c.a.cd.b.gq.c(a = 440, b = 1, c = SUBCLASS_MARKER)
    @E(a = "setTransparency")
    public final void setTransparency(Integer value) {
        transparency = value == null ? Integer.MIN_VALUE : value;
    }

    /**
     * 60 group code 1 for CadBaseEntity
     *
     * @return Visibility flag; 0 when not set
     */
    @com.belvovio.comparison.internal.c.a.cd.b.gq.i(a = 60, b = 1, c = SUBCLASS_MARKER, d = true)
    @E(a = "getVisible")
    public short getVisible() {
        // -128 marks unset and reads as 0, so callers see an explicit 0 and an unset flag alike.
        return this.visible == -128 ? 0 : this.visible;
    }

    /**
     * 60 group code 1 for CadBaseEntity
     *
     * @param value Visibility flag
     */
    @com.belvovio.comparison.internal.c.a.cd.b.gq.i(a = 60, b = 1, c = SUBCLASS_MARKER, d = true)
    @E(a = "setVisible")
    public void setVisible(short value) {
        // Narrowing cast: 200 is stored as -56, and -128 reads back as 0.
        visible = (byte) value;
    }

    /**
     * Link to web page
     *
     * @return Hyperlink
     */
    public final String getHyperlink() {
        // The hyperlink lives in the xdata container, not in a field of this class.
        return this.getXdataContainer().getHyperlink();
    }

    /**
     * Link to web page
     *
     * @param value Hyperlink
     */
    public final void setHyperlink(String value) {
        this.getXdataContainer().setHyperlink(value);
    }

    /**
     * Entmode value
     *
     * @return Returns entmode value
     */
    public final byte getEntmode() {
        return entmode;
    }

    /**
     * Entmode value
     *
     * @param value Entmode value to set
     */
    public final void setEntmode(byte value) {
        entmode = value;
    }

    /**
     * Number of reactors
     *
     * @return Returns number of reactors as int
     */
    public final int getNumreactors() {
        return numreactors;
    }

    /**
     * Number of reactors
     *
     * @param value Numreactors value to set
     */
    public final void setNumreactors(int value) {
        numreactors = value;
    }

    /**
     * X direction missing flag
     *
     * @return Returns xDirMissingFlag value
     */
    public final boolean getXDirMissingFlag() {
        return boolFields_internalized.va(0);
    }

    /**
     * X direction missing flag
     *
     * @param value XDirMissingFlag value to set
     */
    public final void setXDirMissingFlag(boolean value) {
        boolFields_internalized.M(0, value);
    }

    /**
     * Storage flag
     *
     * @return Returns if flag is storage
     */
    public final boolean getStorageFlag() {
        return boolFields_internalized.va(1);
    }

    /**
     * Storage flag
     *
     * @param value Storage flag value to set
     */
    public final void setStorageFlag(boolean value) {
        boolFields_internalized.M(1, value);
    }

    /**
     * ByLayer flag
     *
     * @return Returns if flag is ByLayer
     */
    public final boolean isByLayer() {
        return boolFields_internalized.va(2);
    }

    /**
     * ByLayer flag
     *
     * @param value ByLayer flag value to set
     */
    public final void setByLayer(boolean value) {
        boolFields_internalized.M(2, value);
    }

    /**
     * Indicates no links
     *
     * @return Returns if no links
     */
    public final boolean isNoLinks() {
        return boolFields_internalized.va(3);
    }

    /**
     * Indicates no links
     *
     * @param value NoLinks value to set
     */
    public final void setNoLinks(boolean value) {
        boolFields_internalized.M(3, value);
    }

    /**
     * Linetype flag
     *
     * @return Returns LType value
     */
    public final byte getLType() {
        return lType;
    }

    /**
     * Linetype flag
     *
     * @param value LType value to set
     */
    public final void setLType(byte value) {
        lType = value;
    }

    /**
     * Plot style flag
     *
     * @return Returns plotStyleFlag value
     */
    public final byte getPlotStyleFlag() {
        return plotStyleFlag;
    }

    /**
     * Plot style flag
     *
     * @param value PlotstyleFlag value to set
     */
    public final void setPlotStyleFlag(byte value) {
        plotStyleFlag = value;
    }

    /**
     * al.a may return null. In that case the call does nothing and styleId is ignored.
     */
    public final void applyToImage(CadImage cadImage, int styleId) {
        s generator = al.a(cadImage, 0);
        if (generator != null) {
            generator.a(styleId);
        }
    }

    @Override
    public void copyFrom(CadBase source) {
        // Base class fields are copied first; the rest of this method fills only entity fields.
        super.copyFrom(source);

        // When d.a yields null, only the fields handled by super.copyFrom are copied.
        CadBaseEntity baseEntity = d.a(source, CadBaseEntity.class);
        if (baseEntity != null) {
            this.setInternalSpaceMode(baseEntity.getInternalSpaceMode());

            // Raw fields are copied instead of getter results, so unset markers (null, -32768,
            // NaN, -128) stay unset instead of becoming defaults such as "0", "BYLAYER", 256 or
            // 1.0.
            this.layerName = baseEntity.layerName;
            this.lineTypeName = baseEntity.lineTypeName;
            this.materialName = baseEntity.materialName;
            this.colorId = baseEntity.colorId;
            this.lineWeight = baseEntity.lineWeight;
            this.lineScale = baseEntity.lineScale;
            this.visible = baseEntity.visible;

            // These getter and setter pairs map the marker to null and back, which keeps unset
            // values unset. Proxy data ends up sharing the source's array.
            this.setProxyBytesCount(baseEntity.getProxyBytesCount());
            this.setProxyData(baseEntity.getProxyData());
            this.setColorValue(baseEntity.getColorValue());
            this.setColorName(baseEntity.getColorName());
            this.setTransparency(baseEntity.getTransparency());
            this.setPlotStyle(baseEntity.getPlotStyle());
            this.setInternalShadowMode(baseEntity.getInternalShadowMode());

            // Child list, bounds, layout tab name, material handle, entmode, reactor count,
            // linetype and plot style flags and the flag bits are left as they were on this
            // object.
            this.setAttribute160(baseEntity.getAttribute160());
            this.setAttribute348(baseEntity.getAttribute348());
        }
    }
}
