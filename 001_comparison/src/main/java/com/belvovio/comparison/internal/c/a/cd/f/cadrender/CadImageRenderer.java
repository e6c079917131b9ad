/*
 * Turns a CAD drawing into rendered output per layout: the constructor reads the annotation scale
 * and the visual style of the active viewport entry, a(options) decides which layouts become
 * pages, and the bounds step a(int, c_2[], c_2[]) resolves one layout and stores layerData and
 * layoutSet, which wR and wQ read when they render. Rendering walks entity arrays, pushing each
 * entity on entityStack and popping it in a finally block, so isEntityVisible, isRenderable,
 * findOwnerEntity and computeTransform can look at the nesting. A per-type handler from fC.g.e
 * turns each entity into output, and processEntityInto writes layer attributes onto it.
 * computeTransform caches its product in cachedTransform, and every setter that changes a
 * transform input clears that cache. Run the bounds step for a page before wR or wQ, because both
 * rebuild their context from the layerData and layoutSet it leaves behind.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadrender;

import com.belvovio.comparison.internal.imaging.aD;
import com.belvovio.comparison.internal.imaging.aO;
import com.belvovio.comparison.internal.imaging.ag;
import com.belvovio.comparison.internal.imaging.c_2;
import com.belvovio.comparison.internal.codec.options.ab;
import com.belvovio.comparison.internal.codec.options.ac;
import com.belvovio.comparison.internal.c.a.cd.f.dH.e;
import com.belvovio.comparison.internal.vendor.lib.cad.core.layout.c;
import com.belvovio.comparison.internal.c.a.cd.f.cache.z;
import com.belvovio.comparison.internal.cad.objects.B;
import com.belvovio.comparison.internal.c.a.cd.f.paths.S;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.aG;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ar;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.bl;
import com.belvovio.comparison.internal.render.commands.bL;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadImage;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.ScaleType;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadAcadVersion;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadEntitySpaceMode;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadEntityTypeName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadHeaderAttribute;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad2DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadDimensionBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadInsertObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadLayout;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadViewport;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadVisualStyle;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.acadtable.CadTableEntity;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.attentities.CadAttDef;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.attentities.CadAttrib;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadparameters.CadBoolParameter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadparameters.CadDoubleParameter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadparameters.CadStringParameter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadLayerTable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadVportTableObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.shx.ShxCodePage;
import com.belvovio.comparison.internal.imaging.l_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

public class CadImageRenderer extends com.belvovio.comparison.internal.c.a.cd.f.gE.a {
    /**
     * Current table and dimension entities. Their setters null cachedTransform, so the next
     * computeTransform call rebuilds the matrix with the new entity in place.
     */
    private CadTableEntity tableEntity;
    private CadDimensionBase dimensionEntity;

    @Override
    public boolean bpY() {
        // True only when the style is neither Hidden nor Conceptual and no rasterizer is set.
        // Those two styles send entities through CadBlockResolver in renderEntities, and the
        // rasterizer path skips entity filtering altogether.
        return visualStyle != com.belvovio.comparison.internal.c.a.cd.f.fT.h.Hidden && visualStyle != com.belvovio.comparison.internal.c.a.cd.f.fT.h.Conceptual && rasterizer == null;
    }

    private int layoutIndex = 1; // 0 is always model

    /** 
     Gets or sets parent cad image renderer instance.
    */
    public CadImageRenderer parentRenderer;

    /**
     * Each render, collect or point-gathering loop pushes the current entity here and pops it in a
     * finally block, so the stack tracks nesting even when a handler throws. isEntityVisible,
     * isRenderable, findOwnerEntity and computeTransform all read it.
     */
    private com.belvovio.comparison.internal.c.a.cd.f.r.g<CadEntityBase> entityStack;

    /**
     * wR sets this to the fresh cache context, then applyRenderState right away replaces it with
     * that context's buo() value.
     */
    private com.belvovio.comparison.internal.c.a.cd.f.fJ.o renderState;

    /** 
     Allowed layers.
    */
    com.belvovio.comparison.internal.c.a.cd.l.b.a.i<String> allowedLayers;

    /**
     * Stack of insert objects.
     */
    private final com.belvovio.comparison.internal.c.a.cd.f.r.g<CadInsertObject> insertStack;
    private e entityInfo;
    private com.belvovio.comparison.internal.c.a.cd.f.eL.b layerResult;
    /**
     * Set once in the constructor from isSupportedVersion, and never recomputed afterwards. It
     * decides whether a drawing without layouts still gets separate model and paper pages, and
     * whether computeTransform uses its paper-space path.
     */
    private boolean modelPaperSupported;
    private CadViewport activeViewport;

    /** 
     Gets cad image renderer space mode.
    */
    public CadEntitySpaceMode spaceMode;
    /**
     * Each render, collect and point-gathering call pushes its entity array here and pops it at
     * the end. isRenderable reads the top array to search the current batch for a viewport with id
     * 1.
     */
    public com.belvovio.comparison.internal.c.a.cd.f.r.g<CadEntityBase[]> entityBatches;

    /** 
     View scale for model space
    */
    private float viewScale = 1f;

    public boolean renderFlag = false;

    /**
     * Creates a renderer for the given layout with a parent renderer.
     */
    public CadImageRenderer(CadImage image, int layoutIndex, CadImageRenderer parentRenderer) {
        this(image, layoutIndex);
        this.parentRenderer = parentRenderer;
    }

    /**
     * Creates a renderer for the given layout.
     */
    public CadImageRenderer(CadImage image, int layoutIndex) {
        this(image, layoutIndex, (String) null);
    }

    /**
     * Creates a renderer for the given layout and path.
     */
    public CadImageRenderer(ag drawing, int layoutIndex, String path) {
        // The stacks are created before setViewSettings, because the fI.a instance receives this
        // renderer while construction is still under way. At that point modelPaperSupported,
        // viewScale and visualStyle still hold their field defaults.
        super(drawing, layoutIndex);
        this.insertStack = new com.belvovio.comparison.internal.c.a.cd.f.r.g<CadInsertObject>();
        this.entityStack = new com.belvovio.comparison.internal.c.a.cd.f.r.g<CadEntityBase>();
        this.entityBatches = new com.belvovio.comparison.internal.c.a.cd.f.r.g<CadEntityBase[]>();
        this.setViewSettings(new com.belvovio.comparison.internal.c.a.cd.f.fI.a(this));
        this.setOriginOffset(new c_2());
        com.belvovio.comparison.internal.c.a.cd.f.fC.g.a(path);
        com.belvovio.comparison.internal.c.a.cd.f.fB.p.a(false);
        // Read once here. Later header changes do not update it.
        this.modelPaperSupported = this.isSupportedVersion();

        // Wrapped in a one-element array so the anonymous predicate below can read the value from
        // an effectively final variable.
        final String[] dictionaryValue = new String[]{DashPatterns.findDictionaryValue("CANNOSCALE", this.getCadImage())};
        if (!com.belvovio.comparison.internal.core.engine.imaging.framework.system.Y.b(dictionaryValue[0])) {
            // Builds a query over the drawing's n collection, narrows it to B objects, and keeps
            // those whose byt() matches the CANNOSCALE value through Y.e. dPF yields the result,
            // which can be null.
            B scale = (B) new com.belvovio.comparison.internal.c.a.cd.f.vm.d<>(CadBaseObject.class, ((CadImage) drawing).n).z(B.class).c(new com.belvovio.comparison.internal.c.a.cd.f.qu.h.b<B, Boolean>() {
                @Override
                public Boolean a(B it) {
                    return com.belvovio.comparison.internal.core.engine.imaging.framework.system.Y.e(it.byt(), dictionaryValue[0]);
                }
            }).dPF();
            if (scale != null) {
                // The view scale is the ratio of the two values read from the matched object. For
                // example, byu() = 1 and byv() = 50 give 0.02. With no match, viewScale keeps its
                // default of 1.
                this.viewScale = (float) (scale.byu() / scale.byv());
            }
        }

        // Picks the viewport table entry to use: the sole entry when the table holds exactly one
        // and it has no name, or any entry whose name, passed through Y.f, matches "*active" by
        // Y.e. The method returns at the first such entry. If none matches, visualStyle stays
        // Wireframe2D and activeVportEntry stays null.
        for (int i1 = 0; i1 < getCadImage().getViewPorts().size(); i1++) {
            CadVportTableObject vportEntry = (CadVportTableObject) getCadImage().getViewPorts().get_Item(i1);
            if ((vportEntry.getName() == null && getCadImage().getViewPorts().size() == 1) || com.belvovio.comparison.internal.core.engine.imaging.framework.system.Y.e(com.belvovio.comparison.internal.core.engine.imaging.framework.system.Y.f(vportEntry.getName()), "*active")) {
                String vsHandle = vportEntry.getVisualStyleHandle();
                // Used when no CadVisualStyle carries the entry's handle, or when every matching
                // one has an empty description.
                String visualStyleName = "2dwireframe";
                for (int i2 = 0; i2 < getCadImage().n.size(); i2++) {
                    // The loop breaks only on a handle match with a non-empty description. A match
                    // whose description is empty keeps the search going through the rest of n.
                    if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.b(getCadImage().n.get_Item(i2), CadVisualStyle.class) && com.belvovio.comparison.internal.core.engine.imaging.framework.system.Y.e(getCadImage().n.get_Item(i2).getObjectHandle(), vsHandle)) {
                        CadVisualStyle vs = (CadVisualStyle) getCadImage().n.get_Item(i2);
                        if (!com.belvovio.comparison.internal.core.engine.imaging.framework.system.Y.b(vs.getDescription())) {
                            visualStyleName = com.belvovio.comparison.internal.core.engine.imaging.framework.system.Y.g(vs.getDescription());
                            break;
                        }
                    }
                }

                // Cases 1 to 4 line up with the positions of "hidden", "conceptual", "shaded" and
                // "shaded with edges" in visualStyleNames. Position 0 ("2dwireframe") and any
                // other result fall to the default, Wireframe2D.
                switch (visualStyleNames.a(visualStyleName)) {
                    case 1:
                        this.visualStyle = com.belvovio.comparison.internal.c.a.cd.f.fT.h.Hidden;
                        break;
                    case 2:
                        this.visualStyle = com.belvovio.comparison.internal.c.a.cd.f.fT.h.Conceptual;
                        break;
                    case 3:
                        this.visualStyle = com.belvovio.comparison.internal.c.a.cd.f.fT.h.Shaded;
                        break;
                    case 4:
                        this.visualStyle = com.belvovio.comparison.internal.c.a.cd.f.fT.h.ShadedWithEdges;
                        break;
                    default:
                        this.visualStyle = com.belvovio.comparison.internal.c.a.cd.f.fT.h.Wireframe2D;
                        break;
                }
                this.activeVportEntry = vportEntry;
                return;
            }
        }
    }

    /** 
     Gets a value indicating whether [is supported version].
    */
    private boolean isSupportedVersion() {

        // Without a header, or without an ACADVER entry, the drawing counts as supported. Only an
        // ACADVER value outside the listed versions makes this return false.
        if (getCadImage().getHeader() == null) {
            return true;
        }

        if (getCadImage().getHeader().a().containsKey(CadHeaderAttribute.ACADVER)) {
            // Only the first parameter stored under ACADVER is read.
            CadStringParameter parameter = (CadStringParameter) ((List) getCadImage().getHeader().a().get_Item(CadHeaderAttribute.ACADVER)).get(0);
            // Supported versions: AC1009, AC1012 (data version 1), AC1014.
            if ((com.belvovio.comparison.internal.core.engine.imaging.framework.system.Y.e(parameter.getValue(), CadAcadVersion.AC1009.toString())) || ((com.belvovio.comparison.internal.core.engine.imaging.framework.system.Y.e(parameter.getValue(), CadAcadVersion.AC1012.toString())) && (getCadImage().l() == 1)) || com.belvovio.comparison.internal.core.engine.imaging.framework.system.Y.e(parameter.getValue(), CadAcadVersion.AC1014.toString())) {
                return true;
            }

            return false;
        }
        return true;
    }

    /** 
     Origin offset transform vector.
    */
    private c_2 originOffset;

    /**
     * Starts as a default c_2 from the constructor. prepareLayout may replace it with the negated
     * minimum point, and wR and wQ reset it to a default c_2 once they finish.
     */
    public final c_2 getOriginOffset() {
        return originOffset;
    }

    private void setOriginOffset(c_2 value) {
        originOffset = value;
    }

    /** 
     View settings instance
    */
    private com.belvovio.comparison.internal.c.a.cd.f.fI.a viewSettings;

    public final com.belvovio.comparison.internal.c.a.cd.f.fI.a getViewSettings() {
        return viewSettings;
    }

    public final void setViewSettings(com.belvovio.comparison.internal.c.a.cd.f.fI.a value) {
        viewSettings = value;
    }

    /** 
     Gets current layout or model space index.
    */
    public final int getLayoutIndex() {
        return layoutIndex;
    }


    public final void setLayoutIndex(int value) {
        layoutIndex = value;
    }

    /** 
     Gets cad image renderer space settings instance
    */
    public final com.belvovio.comparison.internal.c.a.cd.f.gb.b getSpaceSettings() {
        // Null until a space state has been set by wR, wQ, the rasterizer bounds path, or the
        // fallback in collectEntityPointsDetailed.
        return getSpaceState() == null ? null : getSpaceState().bvr();
    }

    /** 
     View scale for model space
    */
    public final float getViewScale() {
        return viewScale;
    }

    public final void setViewScale(float value) {
        viewScale = value;
    }

    /** 
     Gets a value indicating whether [model paper supported].
    */
    public final boolean isModelPaperSupported() {
        return modelPaperSupported;
    }

    /** 
     Gets or sets active viewport entity.
    */
    public final CadViewport getActiveViewport() {
        return activeViewport;
    }

    /**
     * Changing the viewport changes the transform chain, so the cached matrix is dropped here. The
     * same holds for the other transform setters below.
     */
    public final void setActiveViewport(CadViewport value) {
        activeViewport = value;
        this.cachedTransform = null;
    }

    /** 
     Gets or sets Extra transform.
    */
    private com.belvovio.comparison.internal.c.a.cd.f.fD.a extraTransform;

    public final com.belvovio.comparison.internal.c.a.cd.f.fD.a getExtraTransform() {
        return extraTransform;
    }

    public final void setExtraTransform(com.belvovio.comparison.internal.c.a.cd.f.fD.a value) {
        extraTransform = value;
        this.cachedTransform = null;
    }

    /** 
     Gets array of insert objects.
    */
    public final CadInsertObject[] getInsertObjects() {
        // Returns an array taken from insertStack, so callers get a fixed list rather than the
        // live stack.
        return this.insertStack.a(new CadInsertObject[0]);
    }

    /**
     * Guards swaps of the three layer sets in loadLayerSets, plus the reads in getNoColorLayers
     * and in the layer checks of isEntityVisible.
     */
    private final Object layerLock = new Object();
    /** 
     No color layers.
    */
    private com.belvovio.comparison.internal.c.a.cd.l.b.a.i<String> noColorLayers = new com.belvovio.comparison.internal.c.a.cd.l.b.a.i<String>();

    public final com.belvovio.comparison.internal.c.a.cd.l.b.a.i<String> getNoColorLayers() {
        com.belvovio.comparison.internal.c.a.cd.l.b.a.i<String> result;
        synchronized (this.layerLock) {
            result = this.noColorLayers;
        }
        return result;
    }

    /** 
     Frozen layers.
    */
    private com.belvovio.comparison.internal.c.a.cd.l.b.a.i<String> frozenLayers = new com.belvovio.comparison.internal.c.a.cd.l.b.a.i<String>();

    public final com.belvovio.comparison.internal.c.a.cd.l.b.a.i<String> getFrozenLayers() {
        return frozenLayers;
    }

    /** 
     NonPlot layers.
    */
    private com.belvovio.comparison.internal.c.a.cd.l.b.a.i<String> nonPlotLayers = new com.belvovio.comparison.internal.c.a.cd.l.b.a.i<String>();

    public final com.belvovio.comparison.internal.c.a.cd.l.b.a.i<String> getNonPlotLayers() {
        return nonPlotLayers;
    }

    /** 
     Gets and sets entity info.
    */
    public final e getEntityInfo() {
        return entityInfo;
    }

    public final void setEntityInfo(e value) {
        entityInfo = value;
    }

    /** 
     Gets current insert or null.
    */
    public final CadInsertObject getCurrentInsert() {
        // Checks the size first, so an empty insert stack yields null and b() is never called on
        // it.
        return insertStack.size() > 0 ? insertStack.b() : null;
    }

    /** 
     Gets or sets cad table entity.
    */
    public final CadTableEntity getTableEntity() {
        return tableEntity;
    }

    public final void setTableEntity(CadTableEntity value) {
        tableEntity = value;
        this.cachedTransform = null;
    }

    /** 
     Layer result.
    */
    public final com.belvovio.comparison.internal.c.a.cd.f.eL.b getLayerResult() {
        return layerResult;
    }

    /** 
     Cad image instance
    */
    public final CadImage getCadImage() {
        // Casts the drawing held by the base class. Construction with an ag drawing that is not a
        // CadImage fails at the first such cast.
        return (CadImage) bHY();
    }

    public final com.belvovio.comparison.internal.c.a.cd.f.fJ.o getRenderState() {
        return renderState;
    }

    protected final void setRenderState(com.belvovio.comparison.internal.c.a.cd.f.fJ.o value) {
        renderState = value;
    }

    /**
     * Null means stale. computeTransform rebuilds it on demand, and wR, wQ, b(boolean), the insert
     * push and pop, and the viewport, extra transform, table and dimension setters all reset it.
     */
    protected com.belvovio.comparison.internal.c.a.cd.f.fD.a cachedTransform;

    /**
     * Compute entity transform
     */
    public com.belvovio.comparison.internal.c.a.cd.f.fD.a computeTransform() {
        // While a flush is pending, the result is a fresh fD.a that is not stored, so the cached
        // matrix survives the flush.
        if (isFlushPending()) {
            return new com.belvovio.comparison.internal.c.a.cd.f.fD.a();
        }

        // A paper-space entity on top of the stack, drawn directly in a paper-space layout outside
        // any insert and not itself a viewport, gets its matrix from cache.A.j when the version
        // check failed. That value fills the cache and is then returned, because the null check
        // below skips the rebuild.
        if (entityStack.size() > 0) {
            CadEntityBase ent = entityStack.b();
            if (spaceMode == CadEntitySpaceMode.PaperSpace && ent.getSpaceMode() == CadEntitySpaceMode.PaperSpace && getCurrentInsert() == null && ent.getTypeName() != CadEntityTypeName.VIEWPORT) {
                if (!isModelPaperSupported()) {
                    cachedTransform = com.belvovio.comparison.internal.c.a.cd.f.cache.A.j(this);
                }
            }
        }

        if (cachedTransform == null) {
            com.belvovio.comparison.internal.c.a.cd.f.fD.a transform = new com.belvovio.comparison.internal.c.a.cd.f.fD.a();

            // A child renderer starts from its parent's full transform combined with fD.a.i(1.0,
            // -1.0, 1.0). The call recurses up the whole parent chain, each level using its own
            // cache.
            if (parentRenderer != null) {
                transform = com.belvovio.comparison.internal.c.a.cd.f.fD.a.a(parentRenderer.computeTransform(),com.belvovio.comparison.internal.c.a.cd.f.fD.a.i(1.0, -1.0, 1.0));
            }
            com.belvovio.comparison.internal.c.a.cd.f.fD.a viewMatrix = this.getViewSettings().btX();
            if (viewMatrix == null) {
                viewMatrix = new com.belvovio.comparison.internal.c.a.cd.f.fD.a();
            }
            // The product is built as parent part, then cumulative OCS matrix from cache.A.a, then
            // view matrix. Changing this order changes the resulting transform.
            com.belvovio.comparison.internal.c.a.cd.f.fD.a cumulativeOcsMatrix = com.belvovio.comparison.internal.c.a.cd.f.cache.A.a(this, true, true, true);

            cachedTransform = com.belvovio.comparison.internal.c.a.cd.f.fD.a.a(com.belvovio.comparison.internal.c.a.cd.f.fD.a.a(transform, cumulativeOcsMatrix), viewMatrix);

        }
        return cachedTransform;
    }

    /**
     * Sets transform.
     *
     * @param value the transform.
     */
    public final void setCachedTransform(com.belvovio.comparison.internal.c.a.cd.f.fD.a value) {
        cachedTransform = value;
    }

    private boolean flushPending;

    /**
     * Gets a value indicating whether this instance is flush pending.
     */
    public final boolean isFlushPending() {
        // Checked first in computeTransform, where a pending flush bypasses the cache entirely.
        return flushPending;
    }

    /**
     * Sets a value indicating whether this instance is flush pending.
     */
    public final void setFlushPending(boolean value) {
        flushPending = value;
    }

    private boolean useCache;

    @Override
    public boolean v() {
        return useCache;
    }

    @Override
    public void b(boolean value) {
        useCache = value;
        this.cachedTransform = null;
    }

    /**
     * Gets or sets current dimension entity for transformations.
     */
    public final CadDimensionBase getDimensionEntity() {
        return dimensionEntity;
    }

    public final void setDimensionEntity(CadDimensionBase value) {
        dimensionEntity = value;
        this.cachedTransform = null;
    }

    /**
     * Gets attrib table
     */
    private com.belvovio.comparison.internal.c.a.cd.f.fJ.j attribTable = new com.belvovio.comparison.internal.c.a.cd.f.fJ.j();

    /**
     * isEntityVisible looks up ATTDEF entities here, paired with the current insert, to find the
     * layer of their first attribute.
     */
    public final com.belvovio.comparison.internal.c.a.cd.f.fJ.j getAttribTable() {
        return attribTable;
    }

    private com.belvovio.comparison.internal.c.a.cd.f.eL.b extraLayerData;

    public final com.belvovio.comparison.internal.c.a.cd.f.eL.b getExtraLayerData() {
        return extraLayerData;
    }

    public final void setExtraLayerData(com.belvovio.comparison.internal.c.a.cd.f.eL.b value) {
        this.extraLayerData = value;
    }

    /**
     * Written by the bounds step and read by wR and wQ, so a page's bounds must be computed before
     * it is rendered.
     */
    private com.belvovio.comparison.internal.c.a.cd.f.eL.b layerData;

    private c layoutSet;

    private com.belvovio.comparison.internal.c.a.cd.f.cadmodel.J spaceState;

    public final com.belvovio.comparison.internal.c.a.cd.f.cadmodel.J getSpaceState() {
        return spaceState;
    }

    private void setSpaceState(com.belvovio.comparison.internal.c.a.cd.f.cadmodel.J value) {
        spaceState = value;
    }

    /**
     * Gets a value indicating whether lineweight is displayed.
     */
    public final boolean isLineweightDisplayed() {
        // Computed on first use and then kept, so later header edits do not change the answer. A
        // header without an LWDISPLAY entry counts as lineweight displayed. Otherwise the first
        // parameter's boolean value decides.
        if (!this.lineweightCache.aCh()) {
            if ((getCadImage().getHeader() != null) && (getCadImage().getHeader().getHeaderProperties() != null) && getCadImage().getHeader().getHeaderProperties().containsKey(CadHeaderAttribute.LWDISPLAY)) {
                this.lineweightCache = new com.belvovio.comparison.internal.core.engine.imaging.framework.system.D<Boolean>(Boolean.valueOf(com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(((List) getCadImage().getHeader().getHeaderProperties().get(CadHeaderAttribute.LWDISPLAY)).get(0), CadBoolParameter.class).getValue()));
            } else {
                this.lineweightCache = new com.belvovio.comparison.internal.core.engine.imaging.framework.system.D<Boolean>(Boolean.valueOf(true));
            }
        }

        return this.lineweightCache.aCg().booleanValue();
    }

    private com.belvovio.comparison.internal.core.engine.imaging.framework.system.D<Boolean> lineweightCache = new com.belvovio.comparison.internal.core.engine.imaging.framework.system.D<Boolean>();

    /**
     * Pushes the insert into the stack.
     */
    public final void pushInsert(CadInsertObject insertObject) {
        // Pushing an insert changes the transform chain, so the cache is cleared along with it.
        this.insertStack.b(insertObject);
        this.cachedTransform = null;
    }

    /**
     * Pops and returns insert on the top of stack.
     *
     * @return Popped insert object from the stack.
     */
    public final CadInsertObject popInsert() {
        // The cache is cleared before the pop. Even if the stack is empty and the pop fails, the
        // next computeTransform call will not reuse a matrix built for the old insert.
        this.cachedTransform = null;
        return this.insertStack.c();
    }

    @Override
    public com.belvovio.comparison.internal.c.a.cd.l.b.a.i<PageLayoutEntry> a(final com.belvovio.comparison.internal.c.a.cd.e.d options) {
        if (options.awR() == com.belvovio.comparison.internal.codec.options.R.Rasterized) {
            rasterizer = new CadSceneBuilder(this);
        }

        com.belvovio.comparison.internal.c.a.cd.l.b.a.i<PageLayoutEntry> pageSettings = new com.belvovio.comparison.internal.c.a.cd.l.b.a.i<PageLayoutEntry>();

        loadFonts(options);

        c layoutMap = com.belvovio.comparison.internal.c.a.cd.f.eL.a.a(this);

        if ((layoutMap != null && layoutMap.hfW.size() > 0)) {
            // Names come from the key order of getLayouts(). Entry i of layoutMap.hfW is paired
            // with the i-th name, so both collections must list layouts in the same order and with
            // at least as many names as hfW entries.
            String[] layoutNames = (null != getCadImage().getLayouts()) ? new com.belvovio.comparison.internal.c.a.cd.l.b.a.i<String>(getCadImage().getLayouts().keySet()).toArray(new String[0]) : new String[0];
            if (options.awC() == null || (options.awC() != null && options.awC().length == 0)) {
                // With no layout names requested, every entry in layoutMap.hfW becomes a page.
                for (int i = 0; i < layoutMap.hfW.size(); i++) {
                    pageSettings.addItem(new PageLayoutEntry(i, a(getCadImage(), options, i).avC(), layoutNames[i]));
                }
            } else {
                int currentLayout = 0;
                com.belvovio.comparison.internal.c.a.cd.l.b.a.i<String> list = ((getCadImage().getLayouts() != null) ? new com.belvovio.comparison.internal.c.a.cd.l.b.a.i<String>(getCadImage().getLayouts().keySet()) : new com.belvovio.comparison.internal.c.a.cd.l.b.a.i<String>());
                for (int i = 0; i < options.awC().length; i++) {
                    // "model" in any form that Y.f maps to "model" selects index 0. Other names go
                    // through indexOf, and a name that is not found gives -1 and is dropped. For
                    // example, ["Model", "Missing", "Layout1"] with keys [Model, Layout1] yields
                    // pages 0 and 1.
                    if ("model".equals(com.belvovio.comparison.internal.core.engine.imaging.framework.system.Y.f(options.awC()[i]))) {
                        currentLayout = 0;
                    } else {
                        currentLayout = list.indexOf(options.awC()[i]);
                    }

                    if (currentLayout != -1) {
                        pageSettings.addItem(new PageLayoutEntry(currentLayout, a(getCadImage(), options, currentLayout).avC(), layoutNames[currentLayout]));
                    }
                }
            }
        } else if (modelPaperSupported) {
            // Without layouts but with model/paper support, a missing or empty request, or one
            // naming more than two layouts, produces the fixed pair: page 0 "Model" and page 1
            // with an empty name.
            if ((options.awC() == null) || ((options.awC() != null) && (options.awC().length == 0)) || ((options.awC() != null) && (options.awC().length > 2))) {
                pageSettings.addItem(new PageLayoutEntry(0, a(getCadImage(), options, 0).avC(), "Model"));
                pageSettings.addItem(new PageLayoutEntry(1, a(getCadImage(), options, 1).avC(), ""));
            } else if (options.awC() != null) {
                if (options.awC().length == 1) {
                    // Unlike the layout branch, this compares the exact text "Model", so a single
                    // "model" selects page 1.
                    if ("Model".equals(options.awC()[0])) {
                        pageSettings.addItem(new PageLayoutEntry(0, a(getCadImage(), options, 0).avC(), "Model"));
                    } else {
                        pageSettings.addItem(new PageLayoutEntry(1, a(getCadImage(), options, 1).avC(), ""));
                    }
                } else {
                    // With exactly two names, both branches add the same two pages, so the first
                    // name does not change the result.
                    if ("Model".equals(options.awC()[0])) {
                        pageSettings.addItem(new PageLayoutEntry(0, a(getCadImage(), options, 0).avC(), "Model"));
                        pageSettings.addItem(new PageLayoutEntry(1, a(getCadImage(), options, 1).avC(), ""));
                    } else {
                        pageSettings.addItem(new PageLayoutEntry(0, a(getCadImage(), options, 0).avC(), "Model"));
                        pageSettings.addItem(new PageLayoutEntry(1, a(getCadImage(), options, 1).avC(), ""));
                    }
                }
            }
        } else {
            // Drawings without layouts and without model/paper support get a single model page.
            pageSettings.addItem(new PageLayoutEntry(0, a(getCadImage(), options, 0).avC(), "Model"));
        }

        return pageSettings;
    }

    @Override
    public aO a(ag drawing, ab readerOptions, int currentPage) {
        // A page size given for a layout name takes precedence over the computed one. For example,
        // page 1 with layout keys [Model, Layout1] looks up "Layout1" in ayU(). If there is no
        // match, or the page index is beyond the keys, the base class computes the size.
        Map pageSizes = readerOptions.ayU();
        com.belvovio.comparison.internal.c.a.cd.l.b.a.i<String> layoutNames = (null != ((CadImage) drawing).getLayouts()) ? new com.belvovio.comparison.internal.c.a.cd.l.b.a.i<String>(((CadImage) drawing).getLayouts().keySet()) : null;
        if (layoutNames != null) {
            com.belvovio.comparison.internal.c.a.cd.l.b.a.i layoutNamesKeysJavaList = com.belvovio.comparison.internal.c.a.cd.l.b.a.i.fromJava(layoutNames);
            if (layoutNamesKeysJavaList.size() > currentPage) {
                String currentName = (String) layoutNamesKeysJavaList.get_Item(currentPage);
                if (pageSizes.containsKey(currentName)) {
                    return (aO) pageSizes.get(currentName);
                }
            }
        }
        return super.a(drawing, readerOptions, currentPage);
    }

    /**
     * Stores layer sets
     */
    final void loadLayerSets() {
        synchronized (this.layerLock) {
            this.noColorLayers = new com.belvovio.comparison.internal.c.a.cd.l.b.a.i<String>();
            this.frozenLayers = new com.belvovio.comparison.internal.c.a.cd.l.b.a.i<String>();
            this.nonPlotLayers = new com.belvovio.comparison.internal.c.a.cd.l.b.a.i<String>();
            com.belvovio.comparison.internal.c.a.cd.l.b.a.i layers = this.getCadImage().r().a();
            // Also locks the layer-name collection itself, so no other code holding the same lock
            // can change it while it is iterated.
            synchronized (layers) {
                Iterator iterator = layers.iterator();
                try {
                    while (iterator.hasNext()) {
                        String name = (String) iterator.next();
                        final CadLayerTable layer = this.getCadImage().r().getLayer(name);
                        // A negative color id puts the layer in noColorLayers, and flag bit 1 puts
                        // it in frozenLayers. A layer can land in several sets.
                        if (layer.getColorId() < 0) {
                            noColorLayers.addItem(name);
                        }
                        if ((layer.getFlags() & 1) == 1) {
                            frozenLayers.addItem(name);
                        }
                        //Plot Flag
                        if ((null != layer.getPlotFlag()) && !layer.getPlotFlag()) {
                            nonPlotLayers.addItem(name);
                        }
                    }
                } finally {
                    // The iterator is disposed in finally, so it is released even when a layer
                    // lookup throws.
                    if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(iterator, ar.class)) {
                        ((ar) iterator).dispose();
                    }
                }
            }
        }
    }

    /**
     * The layout data and layout set come back through one-element arrays. q_3 and the layer sets
     * are reset for every page.
     */
    final void prepareLayout(int pageNumber, com.belvovio.comparison.internal.c.a.cd.f.eL.b[] lData, c[] lSet) {
        resolveLayout(pageNumber, lData, lSet);
        q_3 = new Cad3DPoint();
        this.layerResult = lSet[0] == null ? null : lSet[0].hfX;
        loadLayerSets();
        int limit = 100000;
        // When aG.a of either minimum coordinate exceeds 100000, or the image is less than 1 unit
        // wide or high, and bId().awG() is false, the origin shifts by the negated minimum. For
        // example, a minimum of (250000, 10) gives an offset of (-250000, -10).
        if (getCadImage().getMinPoint() != null && this.bId() != null && !this.bId().awG() && (aG.a(getCadImage().getMinPoint().getX()) > limit || aG.a(getCadImage().getMinPoint().getY()) > limit || getCadImage().getHeight() < 1 || getCadImage().getWidth() < 1)) {
            setOriginOffset(new c_2(-getCadImage().getMinPoint().getX(), -getCadImage().getMinPoint().getY()));
        }
    }

    /**
     * Computes the bounds of layout item with specified index.
     */
    @Override
    protected boolean a(int i1, c_2[] min, c_2[] max) {
        // The fields are passed in as one-element arrays, and prepareLayout's results are copied
        // back into layerData and layoutSet, where wR and wQ later read them.
        com.belvovio.comparison.internal.c.a.cd.f.eL.b[] information = new com.belvovio.comparison.internal.c.a.cd.f.eL.b[]{layerData};
        c[] map = new c[]{layoutSet};
        prepareLayout(i1, information, map);
        layerData = information[0];
        layoutSet = map[0];
        final com.belvovio.comparison.internal.c.a.cd.f.fJ.o cacheContext = new com.belvovio.comparison.internal.c.a.cd.f.fJ.o(getCadImage(), layoutSet, layerData, bId());

        // In rasterized mode, bounds come only from the scene builder. Space mode, caching and
        // auto-centering below are skipped.
        if (rasterizer != null) {
            applyRenderState(cacheContext);
            setSpaceState(DashPatterns.createPlotStyle(layerData, bIh(), getCadImage().l, this.bId().awL()));
            return rasterizer.fillBounds(cacheContext.bum(), cacheContext.buq(), min, max);
        }

        if (cacheContext.bur().aCh()) {
            spaceMode = (CadEntitySpaceMode) cacheContext.bur().aCg();
        }

        // Caching is on for model space. For paper space it is on when the context has no entity
        // array, or when that array's length equals the size of the image's m collection.
        this.b(spaceMode == CadEntitySpaceMode.ModelSpace || spaceMode == CadEntitySpaceMode.PaperSpace && (cacheContext.bum() == null || cacheContext.bum().length == getCadImage().m.size()));

        // Any paper-space entity whose soft owner differs from the context's buq() value turns
        // caching back off.
        if (spaceMode == CadEntitySpaceMode.PaperSpace && (cacheContext.buq() != null) && (cacheContext.bum() != null)) {
            for (CadEntityBase entity : cacheContext.bum()) {
                if (!com.belvovio.comparison.internal.core.engine.imaging.framework.system.Y.e(cacheContext.buq(), entity.getSoftOwner())) {
                    this.b(false);
                    break;
                }
            }
        }

        final CadViewportBounds bounds = new CadViewportBounds(this, cacheContext, layerData);

        min[0] = bounds.getMinimum();
        max[0] = bounds.getMaximum();
        // For a paper layout of an image where k() is true, extents above Integer.MAX_VALUE make
        // the viewport bounds unusable. The bounds are then recomputed from the entities' own
        // points, collapsed to two corners by the convex option.
        if (i1 != 0 && getCadImage().k() && layerData != null && layerData.hfQ != null && isOutOfRange(layerData.hfQ.getMinExtents(), layerData.hfQ.getMaxExtents())) {
            applyRenderState(cacheContext);
            loadLayerSets();
            List<c_2> newBounds = this.collectEntityPoints(cacheContext.bum(), cacheContext.buq(), true);
            if (newBounds != null && newBounds.size() > 1) {
                min[0] = newBounds.get(0);
                max[0] = newBounds.get(1);
            }
        }

        int limit = 100000;

        // Auto-centering needs both the image minimum point and the computed minimum at or above
        // zero. Model space uses the computed minimum. For example, (150000, 20) sets q_3 to
        // (-150000, -20, -z). Paper space uses the image's minimum point instead, and both need a
        // coordinate beyond 100000.
        if (autoCenter && com.belvovio.comparison.internal.c.a.cd.f.cache.A.a(this, false) && getCadImage().getMinPoint() != null && getCadImage().getMinPoint().getX() >= 0 && getCadImage().getMinPoint().getY() >= 0 && min[0].auy() >= 0 && min[0].auz() >= 0) {
            if ((spaceMode == CadEntitySpaceMode.ModelSpace) && (min[0].auy() > limit || min[0].auz() > limit)) {
                q_3 = new Cad3DPoint(-min[0].auy(), -min[0].auz(), -min[0].getZ());
            }
            if ((spaceMode == CadEntitySpaceMode.PaperSpace) && (getCadImage().getMinPoint().getX() > limit || getCadImage().getMinPoint().getY() > limit)) {
                q_3 = new Cad3DPoint(-getCadImage().getMinPoint().getX(), -getCadImage().getMinPoint().getY(), -getCadImage().getMinPoint().getZ());
            }
        }
        return bounds.isValid();
    }

    private boolean isOutOfRange(final Cad3DPoint min, final Cad3DPoint max) {
        // Only the upper side of X and Y is tested. Z and large negative values never count as out
        // of range.
        return min.getX() > Integer.MAX_VALUE || min.getY() > Integer.MAX_VALUE || max.getX() > Integer.MAX_VALUE || max.getY() > Integer.MAX_VALUE;
    }

    /**
     * Renders layout item with specified index.
     */
    @Override
    public Stream<com.belvovio.comparison.internal.c.a.cd.f.oT.g> wR(int index) {
        // Clearing the cache first makes the first transform of this pass start from the current
        // stacks and settings.
        cachedTransform = null;
        List<com.belvovio.comparison.internal.c.a.cd.f.oT.g> items = new com.belvovio.comparison.internal.c.a.cd.l.b.a.i<com.belvovio.comparison.internal.c.a.cd.f.oT.g>();

        this.setSpaceState(DashPatterns.createPlotStyle(layerData, bIh(), getCadImage().l, bId().awL()));
        final com.belvovio.comparison.internal.c.a.cd.f.fJ.o cacheContext = new com.belvovio.comparison.internal.c.a.cd.f.fJ.o(getCadImage(), layoutSet, layerData, bId());

        this.setRenderState(cacheContext);

        applyRenderState(cacheContext);

        // Divides bIb(), or 1 when it is 0, by aG.b of the page height and width. These come from
        // bIc()'s page size, or from the image size when bIc() is null.
        this.scaleFactor = (this.bIb() == 0 ? 1 : this.bIb()) / aG.b((this.bIc() == null ? this.getCadImage().getHeight() : this.bIc().axz().getPageHeight()), (this.bIc() == null ? this.getCadImage().getWidth() : this.bIc().axz().getPageWidth()));
        // The computed factor is kept only when bId().awI().ays() is O.Low. Any other quality, or
        // missing options, sets it back to 0.
        if (this.bId() == null || this.bId().awI() == null || this.bId().awI().ays() != com.belvovio.comparison.internal.codec.options.O.Low) {
            this.scaleFactor = 0;
        }
        final com.belvovio.comparison.internal.c.a.cd.f.fJ.f info = new com.belvovio.comparison.internal.c.a.cd.f.fJ.f(0);
        this.viewportLayers.clear();

        // Calls collectEntities once per entity with that entity as the filter. Each call pushes
        // the whole array as the current batch but processes only that one entity.
        for (CadEntityBase entity : cacheContext.bum() == null ? new CadEntityBase[0] : cacheContext.bum()) {
            for (com.belvovio.comparison.internal.c.a.cd.f.oT.g item : collectEntities(cacheContext.bum(), cacheContext.buq(), entity, info)) {
                items.add(item);
            }
        }

        // viewportLayers and the origin offset are reset after the pass, so the next page starts
        // clean.
        this.viewportLayers.clear();
        setOriginOffset(new c_2());

        return items.stream();
    }

    /**
     * Renders layout item with specified index.
     */
    @Override
    protected S wQ(int index) {
        cachedTransform = null;

        this.setSpaceState(DashPatterns.createPlotStyle(layerData, bIh(), getCadImage().l, bId().awL()));
        final com.belvovio.comparison.internal.c.a.cd.f.fJ.o cacheContext = new com.belvovio.comparison.internal.c.a.cd.f.fJ.o(getCadImage(), layoutSet, layerData, bId());

        applyRenderState(cacheContext);

        this.scaleFactor = (this.bIb() == 0 ? 1 : this.bIb()) / aG.b((this.bIc() == null ? this.getCadImage().getHeight() : this.bIc().axz().getPageHeight()), (this.bIc() == null ? this.getCadImage().getWidth() : this.bIc().axz().getPageWidth()));
        if (this.bId() == null || this.bId().awI() == null || this.bId().awI().ays() != com.belvovio.comparison.internal.codec.options.O.Low) {
            this.scaleFactor = 0;
        }
        final com.belvovio.comparison.internal.c.a.cd.f.fJ.f info = new com.belvovio.comparison.internal.c.a.cd.f.fJ.f(0);
        this.viewportLayers.clear();

        // The rasterizer, when set, builds the nodes from the same entity array and layer context
        // in place of renderEntities.
        final S result = rasterizer == null ? this.renderEntities(cacheContext.bum(), cacheContext.buq(), null, info) : this.rasterizer.getNodes(cacheContext.bum(), cacheContext.buq());

        this.viewportLayers.clear();
        setOriginOffset(new c_2());

        // A null result, which renderEntities gives for an empty scene, becomes an empty S, so
        // callers always get a scene object.
        return result == null ? new S() : result;
    }

    @Override
    protected com.belvovio.comparison.internal.c.a.cd.f.oT.n c(int index, c_2[] min, c_2[] max) {
        c layoutSet = com.belvovio.comparison.internal.c.a.cd.f.eL.a.a(this);
        if (layoutSet != null && layoutSet.hfW.size() > 0) {
            com.belvovio.comparison.internal.c.a.cd.f.eL.b layout = null;
            com.belvovio.comparison.internal.c.a.cd.l.b.a.i layoutNames = ((getCadImage().getLayouts() != null) ? com.belvovio.comparison.internal.c.a.cd.l.b.a.i.fromJava(new com.belvovio.comparison.internal.c.a.cd.l.b.a.i<String>(getCadImage().getLayouts().keySet())) : new com.belvovio.comparison.internal.c.a.cd.l.b.a.i<String>());

            // Layout data is looked up by the name at this index in getLayouts() key order. An
            // index beyond hfW leaves the layout null, and the base class handles it.
            if (index < layoutSet.hfW.size()) {
                layout = layoutSet.oj((String) layoutNames.get_Item(index));
            }

            if (layout != null && !layout.hfU) {
                if (layout.hfQ != null && spaceMode == CadEntitySpaceMode.PaperSpace && !bId().awJ()) {
                    com.belvovio.comparison.internal.c.a.cd.j.b newMin = new com.belvovio.comparison.internal.c.a.cd.j.b(layout.hfQ.getMinLimits().getX(), layout.hfQ.getMinLimits().getY());
                    com.belvovio.comparison.internal.c.a.cd.j.b newMax = new com.belvovio.comparison.internal.c.a.cd.j.b(layout.hfQ.getMaxLimits().getX(), layout.hfQ.getMaxLimits().getY());
                    if (!bId().awJ()) {
                        if ((short) layout.hfQ.getPlotType().ordinal() == 4) {
                            Cad2DPoint windowMin = layout.hfQ.getPlotWindowArea1();
                            Cad2DPoint windowMax = layout.hfQ.getPlotWindowArea2();
                            newMin = new com.belvovio.comparison.internal.c.a.cd.j.b(windowMin.getX(), windowMin.getY());
                            newMax = new com.belvovio.comparison.internal.c.a.cd.j.b(windowMax.getX(), windowMax.getY());
                        }
                    }
                    if (!bId().awJ()) {
                        com.belvovio.comparison.internal.c.a.cd.j.b[] newMinA = new com.belvovio.comparison.internal.c.a.cd.j.b[]{newMin};
                        com.belvovio.comparison.internal.c.a.cd.j.b[] newMaxA = new com.belvovio.comparison.internal.c.a.cd.j.b[]{newMax};
                        CadViewportBounds.adjustPlotWindow(layout.hfQ, newMinA, newMaxA);
                        newMin = newMinA[0];
                        newMax = newMaxA[0];
                    }

                    // Clamping applies only when at least one max extent coordinate passes
                    // isValidExtent and the bounds overshoot a limit on some side.
                    if ((isValidExtent(layout.hfQ.getMaxExtents().getX()) || isValidExtent(layout.hfQ.getMaxExtents().getY()) || isValidExtent(layout.hfQ.getMaxExtents().getZ())) &&
                            (max[0].auy() > newMax.dYh() || min[0].auy() < newMin.dYh() || max[0].auz() > newMax.dYi() || min[0].auz() < newMin.dYi())) {
                        c_2 newMinPoint = new c_2(aG.c(min[0].auy(), newMin.dYh()), aG.c(min[0].auz(), newMin.dYi()));
                        c_2 newMaxPoint = new c_2(aG.d(max[0].auy(), newMax.dYh()), aG.d(max[0].auz(), newMax.dYi()));
                        // If combining the bounds with the limits leaves no positive width or
                        // height, the unclamped bounds are kept.
                        if (newMinPoint.auy() >= newMaxPoint.auy() || newMinPoint.auz() >= newMaxPoint.auz()) {
                            newMinPoint = min[0];
                            newMaxPoint = max[0];
                        }
                        min[0] = newMinPoint;
                        max[0] = newMaxPoint;
                        // The rectangle is given as origin plus size. For example, min (10, 20)
                        // and max (110, 70) give x 10, y 20, width 100, height 50.
                        return com.belvovio.comparison.internal.c.a.cd.f.oT.n.b(new bL((float) min[0].auy(), (float) min[0].auz(), (float) (max[0].auy() - min[0].auy()), (float) (max[0].auz() - min[0].auz())).aDY());
                    }
                }
            }
        }
        return super.c(index, min, max);
    }

    @Override
    protected boolean d(double[] scale, double[] offsetX, double[] offsetY) {
        CadVportTableObject vport = null;
        // Picks the same entry the constructor uses. If nothing matches, the loop leaves vport on
        // the last entry in the table, so only an empty table returns false.
        for (int i1 = 0; i1 < getCadImage().getViewPorts().size(); i1++) {
            vport = (CadVportTableObject) getCadImage().getViewPorts().get_Item(i1);
            if ((vport.getName() == null && getCadImage().getViewPorts().size() == 1) || com.belvovio.comparison.internal.core.engine.imaging.framework.system.Y.e(com.belvovio.comparison.internal.core.engine.imaging.framework.system.Y.f(vport.getName()), "*active")) {
                break;
            }
        }
        if (vport != null) {
            double height = vport.getViewHeight();
            // The view width is the view height times the aspect ratio, and the scale is aG.d of
            // the height and width ratios of page to view. A scale below 1 selects ShrinkToFit,
            // otherwise GrowToFit.
            double width = height * vport.getViewAspectRatio();
            scale[0] = aG.d(bId().getPageHeight() / height, bId().getPageWidth() / width);
            this.b(scale[0] < 1 ? ScaleType.ShrinkToFit : ScaleType.GrowToFit);

            // Moves the viewport center to the middle of the page in drawing units. For example,
            // center x 50, page width 800 and scale 2 give offsetX = -50 + 800 / 4 = 150.
            offsetX[0] = -vport.getCenterPoint().getX() + bId().getPageWidth() / (2 * scale[0]);
            offsetY[0] = -vport.getCenterPoint().getY() + bId().getPageHeight() / (2 * scale[0]);
            return true;
        }
        return false;
    }

    /**
     * Verifies the header and sets the error messages if there's any problem in the header.
     */
    @Override
    public void b(final com.belvovio.comparison.internal.c.a.cd.e.d settings) {
        try {
            // The two aD objects are thrown away. They are built only so that a missing, short or
            // wrongly typed EXTMAX or EXTMIN entry throws, and that is reported as MissingHeader.
            new aD((float) com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(((List) this.getCadImage().getHeader().a().get_Item(CadHeaderAttribute.EXTMAX)).get(0), CadDoubleParameter.class).getValue(), (float) com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(((List) this.getCadImage().getHeader().a().get_Item(CadHeaderAttribute.EXTMAX)).get(1), CadDoubleParameter.class).getValue());
            new aD((float) com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(((List) this.getCadImage().getHeader().a().get_Item(CadHeaderAttribute.EXTMIN)).get(0), CadDoubleParameter.class).getValue(), (float) com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(((List) this.getCadImage().getHeader().a().get_Item(CadHeaderAttribute.EXTMIN)).get(1), CadDoubleParameter.class).getValue());
        } catch (final RuntimeException ex) {
            this.a("Header is incomplete or missing.", com.belvovio.comparison.internal.codec.options.Q.MissingHeader);
        }
        // Each check below adds its own message. A drawing with several gaps gets several reports,
        // and MissingHeader can be reported twice.
        List<CadLayout> layouts = (null != this.getCadImage().getLayouts()) ? new ArrayList<CadLayout>(this.getCadImage().getLayouts().values()) : null;
        boolean hasNullLayout = false;
        if (layouts != null) {
            for (final CadLayout layout : layouts) {
                if (layout == null) {
                    hasNullLayout = true;
                    break;
                }
            }
        }
        if (layouts == null || layouts.size() == 0 || hasNullLayout) {
            this.a("Layouts information is missing.", com.belvovio.comparison.internal.codec.options.Q.MissingLayouts);
        }
        if (this.getCadImage().getHeader() == null || this.getCadImage().getHeader().a().size() == 0) {
            this.a("Header information is missing.", com.belvovio.comparison.internal.codec.options.Q.MissingHeader);
        }
        if (this.getCadImage().q() == null || this.getCadImage().q().getKeys().size() == 0) {
            this.a("Block entities information is missing.", com.belvovio.comparison.internal.codec.options.Q.MissingBlocks);
        }
        if (this.getCadImage().getDimensionStyles() == null || this.getCadImage().getDimensionStyles().getKeys().size() == 0) {
            this.a("Dimension styles information is missing.", com.belvovio.comparison.internal.codec.options.Q.MissingDimensionStyles);
        }
        if (this.getCadImage().getStyles() == null || this.getCadImage().getStyles().size() == 0) {
            this.a("Styles information is missing.", com.belvovio.comparison.internal.codec.options.Q.MissingStyles);
        }
        super.b(settings);
    }

    private static boolean isValidExtent(final double value) {
        // A value passes when aG.a(value) lies strictly between 0 and 10000000000.0. Zero and very
        // large extents fail.
        return aG.a(value) > 0.0 && aG.a(value) < 10000000000.0;
    }

    /**
     * Determines whether [is entity visible] [the specified entity].
     *
     * @param entity      The entity.
     * @param currentLayer Handle of the owning layout.
     * @return <c>true</c> if [is entity visible] [the specified entity]; otherwise, <c>false</c>.
     */
    final boolean isEntityVisible(final CadEntityBase entity, final String currentLayer) {
        // A visible value of 1 hides the entity, and so does a null entity.
        if (entity == null || entity.getVisible() == 1) {
            return false;
        }
        if (entity.q()) {
            return false;
        }
        // An entity that has a handle and a soft owner is drawn only in the layout whose handle
        // equals that owner. Without a layer context, this check does not apply.
        if (entity.getObjectHandle() != null && currentLayer != null && entity.getSoftOwner() != null && !com.belvovio.comparison.internal.core.engine.imaging.framework.system.Y.e(currentLayer, entity.getSoftOwner())) {
            return false;
        }
        CadEntityBase[] stackEntities = this.entityStack.a(new CadEntityBase[0]);
        if (this.modelPaperSupported) {
            // With model/paper support and an active viewport set, a paper-space entity is hidden
            // when the stack's second element is a viewport.
            if (this.activeViewport != null && entity.getSpaceMode() == CadEntitySpaceMode.PaperSpace && stackEntities.length > 1 && com.belvovio.comparison.internal.c.a.cd.f.eb.d.b(stackEntities[1], CadViewport.class)) {
                return false;
            }

            final List<CadLayout> layouts = (null != this.getCadImage().getLayouts()) ? new ArrayList<CadLayout>(this.getCadImage().getLayouts().values()) : null;
            // Without layouts, the entity at the last stack position must share the renderer's
            // space mode. Callers push the entity before calling this, so the stack is not empty.
            if ((layouts == null || layouts.size() == 0) && stackEntities[stackEntities.length - 1].getSpaceMode() != this.spaceMode) {
                return false;
            }

        }

        com.belvovio.comparison.internal.c.a.cd.l.b.a.i<String> allowed = this.allowedLayers;
        // A dimension anywhere in the stack above index 0 replaces the allowed set with every
        // layer except DEFPOINTS and Defpoints. That lets dimension parts show without their
        // definition points.
        for (int i = stackEntities.length - 1; i >= 1; --i) {
            if (stackEntities[i].getTypeName() == CadEntityTypeName.DIMENSION) {
                final com.belvovio.comparison.internal.c.a.cd.l.b.a.i keys = this.getCadImage().r().a();
                allowed = new com.belvovio.comparison.internal.c.a.cd.l.b.a.i<String>();
                allowed.addRange(keys);
                allowed.removeItem("DEFPOINTS");
                allowed.removeItem("Defpoints");
                break;
            }
        }

        stackEntities = this.entityStack.a(new CadEntityBase[0]);
        String layer = entity.getLayerName();

        if (entity.getTypeName() == CadEntityTypeName.ATTDEF) {
            final CadAttDef attDef = (CadAttDef) entity;
            // An attribute definition takes the layer of the first attribute that the table
            // returns for it under the current insert. With no attributes, it keeps its own layer.
            final com.belvovio.comparison.internal.c.a.cd.l.b.a.i content = this.getAttribTable().b(attDef, getCurrentInsert());
            if (content.size() > 0) {
                layer = ((CadAttrib) content.get_Item(0)).getLayerName();
            }
        }

        // A non-insert entity on layer "0" takes the first non-"0" layer found walking up the
        // stack from index 0, stopping at a viewport. For example, a line on "0" inside an insert
        // on "Walls" is judged as "Walls".
        if (!com.belvovio.comparison.internal.c.a.cd.f.eb.d.b(entity, CadInsertObject.class) && "0".equals(layer)) {
            for (int i = 0; i < stackEntities.length && stackEntities[i].getTypeName() != CadEntityTypeName.VIEWPORT; i++) {
                layer = stackEntities[i].getLayerName();
                if (!"0".equals(layer)) {
                    break;
                }
            }
        }

        // The layer sets are checked only when no allowed list is in force. Viewports bypass them
        // completely.
        if (allowed.size() == 0 && entity.getTypeName() != CadEntityTypeName.VIEWPORT) {
            synchronized (this.layerLock) {
                if (!com.belvovio.comparison.internal.c.a.cd.f.eb.d.b(entity, CadInsertObject.class)) {
                    if (this.noColorLayers.containsItem(layer) || this.frozenLayers.containsItem(layer) || this.excludedLayers.containsItem(layer)) {
                        return false;
                    }
                    // Non-plot layers are hidden only when there are no options or when output is
                    // requested AsPrint.
                    if ((bId() == null) || ((bId() != null) && (bId().awQ() == ac.AsPrint))) {
                        if (this.nonPlotLayers.containsItem(layer)) {
                            return false;
                        }
                    }
                }
                if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.b(entity, CadInsertObject.class)) {
                    // An insert on a layer other than "0" is always checked. An insert on "0" is
                    // checked only when, scanning the stack from the end, the first insert met is
                    // this same entity. Nested inserts on "0" are not hidden by their own layer.
                    boolean processingInserted = false;
                    if (!"0".equals(layer)) {
                        processingInserted = true;
                    } else {
                        for (int l = stackEntities.length - 1; l >= 0; l--) {
                            if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.b(stackEntities[l], CadInsertObject.class)) {
                                if (stackEntities[l] != entity) {
                                    break;
                                }
                                processingInserted = true;
                            }
                        }
                    }
                    if (processingInserted) {
                        // Inserts skip the noColorLayers test that other entities get. Only
                        // frozen, excluded and, for print output, non-plot layers hide them.
                        if (this.frozenLayers.containsItem(layer) || this.excludedLayers.containsItem(layer)) {
                            return false;
                        }
                        if ((bId() == null) || ((bId() != null) && (bId().awQ() == ac.AsPrint))) {
                            if (this.nonPlotLayers.containsItem(layer)) {
                                return false;
                            }
                        }
                    }
                }
            }
        }

        // Viewports are always allowed here. Other entities pass when no allowed list is set or
        // when their resolved layer is in it.
        return entity.getTypeName() == CadEntityTypeName.VIEWPORT || allowed.size() == 0 || allowed.containsItem(layer);
    }

    /**
     * Collects SHX fonts from three sources into a new list and replaces fontFiles with it,
     * dropping any fonts from earlier calls.
     */
    private void loadFonts(com.belvovio.comparison.internal.c.a.cd.e.d settings) {
        com.belvovio.comparison.internal.c.a.cd.l.b.a.i<com.belvovio.comparison.internal.c.a.cd.f.ly.i> shxFonts = new com.belvovio.comparison.internal.c.a.cd.l.b.a.i<com.belvovio.comparison.internal.c.a.cd.f.ly.i>();
        if (settings.awO() != null) {
            for (int i = 0; i < settings.awO().size(); i++) {
                ShxCodePage font = (ShxCodePage) settings.awO().get(i);
                String fontFilePath = font.getFileName();
                if (!com.belvovio.comparison.internal.c.a.cd.f.af.x.i(fontFilePath)) {
                    // A relative path is resolved against af.x.f of the image's l, joined with
                    // af.x.c.
                    fontFilePath = com.belvovio.comparison.internal.core.engine.imaging.framework.system.Y.a(new Object[]{com.belvovio.comparison.internal.c.a.cd.f.af.x.f(this.getCadImage().l), Character.valueOf(com.belvovio.comparison.internal.c.a.cd.f.af.x.c), fontFilePath});
                }
                if (com.belvovio.comparison.internal.c.a.cd.f.af.o.e(fontFilePath)) {
                    com.belvovio.comparison.internal.c.a.cd.f.ly.i shxFont = com.belvovio.comparison.internal.c.a.cd.f.ly.i.te(fontFilePath);
                    if (shxFont != null && shxFont.cxW().cxP() != null) {
                        // Fonts with a cxP() value get the code page from the settings entry and,
                        // when F.bk returns names, the second name.
                        shxFont.cxW().tc(l_2.a(font.getCodePage()));
                        // Only the second element of the returned array is used.
                        String[] fontNames = com.belvovio.comparison.internal.c.a.cd.f.cache.F.bk(shxFont.cxW().cxP());
                        if (fontNames != null) {
                            shxFont.cxW().td(fontNames[1]);
                        }
                    }
                    shxFonts.addItem(shxFont);
                }
            }
        }
        if (settings.awK() != null) {
            for (int i = 0; i < settings.awK().length; i++) {
                String fontFilePath = settings.awK()[i];
                if (!com.belvovio.comparison.internal.c.a.cd.f.af.x.i(fontFilePath)) {
                    fontFilePath = com.belvovio.comparison.internal.core.engine.imaging.framework.system.Y.a(new Object[]{com.belvovio.comparison.internal.c.a.cd.f.af.x.f(this.getCadImage().l), Character.valueOf(com.belvovio.comparison.internal.c.a.cd.f.af.x.c), fontFilePath});
                }
                if (com.belvovio.comparison.internal.c.a.cd.f.af.o.e(fontFilePath)) {
                    com.belvovio.comparison.internal.c.a.cd.f.ly.i shxFont = com.belvovio.comparison.internal.c.a.cd.f.ly.i.te(fontFilePath);
                    if (shxFont != null) {
                        shxFont.d();
                        if ("".equals(shxFont.cxW().cxO())) {
                        }
                        shxFonts.addItem(shxFont);
                    }
                }
            }
        }
        if (settings.awM() != null) {
            // The font sources are iterated through awN() once awM() is non-null. The iterator is
            // disposed in finally.
            com.belvovio.comparison.internal.c.a.cd.l.b.a.e sourceIterator = settings.awN().iterator();
            try {
                while (sourceIterator.hasNext()) {
                    com.belvovio.comparison.internal.c.a.cd.l.b.a.h sourceEntry = (com.belvovio.comparison.internal.c.a.cd.l.b.a.h) sourceIterator.next();
                    com.belvovio.comparison.internal.c.a.cd.f.ly.i loadedFont = com.belvovio.comparison.internal.c.a.cd.f.ly.i.c((String) sourceEntry.getKey(), (com.belvovio.comparison.internal.c.a.cd.l.c.f) sourceEntry.getValue());
                    if (loadedFont != null) {
                        loadedFont.d();
                        if (loadedFont.cxW().cxO() == null) {
                        }
                        shxFonts.addItem(loadedFont);
                    }
                }
            } finally {
                if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(sourceIterator, ar.class)) {
                    sourceIterator.dispose();
                }
            }
        }
        this.fontFiles = shxFonts.toArray(new com.belvovio.comparison.internal.c.a.cd.f.ly.i[0]);
    }

    /**
     * Visual style
     */
    public com.belvovio.comparison.internal.c.a.cd.f.fT.h visualStyle = com.belvovio.comparison.internal.c.a.cd.f.fT.h.Wireframe2D;
    /**
     * Visual style mode names
     */
    private static final com.belvovio.comparison.internal.c.a.cd.f.eb.h visualStyleNames = new com.belvovio.comparison.internal.c.a.cd.f.eb.h("2dwireframe", "hidden", "conceptual", "shaded", "shaded with edges");
    /**
     * Indicates raster render mode
     * when this field is not null the render doesn't apply filter to collection of entities, just interpret those entities and fill output scene
     */
    public CadSceneBuilder rasterizer = null;

    /**
     * Created on first use in renderEntities and then reused for later batches.
     */
    private CadBlockResolver hiddenFilter;
    /**
     * The viewport table entry chosen in the constructor, or null when no entry matched.
     */
    public CadVportTableObject activeVportEntry;

    /**
     * Layers collected from skipped viewports.
     */
    public com.belvovio.comparison.internal.c.a.cd.l.b.a.i<String> viewportLayers = new com.belvovio.comparison.internal.c.a.cd.l.b.a.i<String>();

    /**
     * Layers excluded from rendering.
     */
    public com.belvovio.comparison.internal.c.a.cd.l.b.a.i<String> excludedLayers = new com.belvovio.comparison.internal.c.a.cd.l.b.a.i<String>();

    /**
     * Filled by loadFonts during page enumeration.
     */
    public com.belvovio.comparison.internal.c.a.cd.f.ly.i[] fontFiles;

    /**
     * Lets the bounds step shift a far-off drawing so that its minimum lands at the origin.
     */
    public boolean autoCenter = true;

    /**
     * Set by wR and wQ. It is non-zero only at O.Low quality.
     */
    public double scaleFactor;

    /**
     * Checks entity to be renderable.
     * Entity with same handle can't appear twice in a row
     *
     * @param entity The entity.
     * @param info   CadEntityInfo helper.
     * @return <code>true</code> entity can be rendered; otherwise,<code>false</code>.
     */
    private boolean isRenderable(final CadEntityBase entity, final com.belvovio.comparison.internal.c.a.cd.f.fJ.f info) {
        // Only viewports can be rejected here. Every other entity type is renderable.
        if (entity.getTypeName() == CadEntityTypeName.VIEWPORT) {
            CadViewport viewport = (CadViewport) entity;

            boolean activeFound = false;
            // For AC1015 drawings, the current batch is searched for a viewport with id 1. If one
            // exists, the id-0 viewport case below no longer applies.
            if (this.getCadImage().getHeader().getAcadVersion() == CadAcadVersion.AC1015) //check active to exclude model viewport
            {
                for (CadEntityBase activeEntity : this.entityBatches.b()) {
                    if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.b(activeEntity, CadViewport.class)) {
                        CadViewport currentViewport = (CadViewport) activeEntity;
                        if (currentViewport.getViewPortId() == 1) {
                            activeFound = true;
                            break;
                        }
                    }
                }
            }

            // check for one-one active viewport and inhibit any other viewports
            if ((aG.a(com.belvovio.comparison.internal.c.a.cd.f.fJ.e.b(viewport, this) - 1.0) < 9.999999747378752e-05 && com.belvovio.comparison.internal.c.a.cd.f.fJ.f.a(com.belvovio.comparison.internal.c.a.cd.f.fJ.f.a(info), 1) && viewport.getViewPortId() == 0 && !activeFound) || viewport.getViewPortId() == 1 ||
                    (!viewport.hasNewStatus() && viewport.getStatus() < 1) ||
                    (viewport.hasNewStatus() && (viewport.getViewPortStatus() & 0x20000) > 0)) {
                this.viewportLayers.addRange(com.belvovio.comparison.internal.c.a.cd.f.fJ.e.a(viewport, this.getCadImage().r()));
                return false;
            }

            // A model-space viewport with a non-null o() is not drawn inside a paper layout.
            if (viewport.getSpaceMode() == CadEntitySpaceMode.ModelSpace && spaceMode == CadEntitySpaceMode.PaperSpace && viewport.o() != null) {
                return false;
            }
            CadEntityBase[] entityStackArray = this.entityStack.a(new CadEntityBase[0]);
            // Rejects a viewport that already appears in entityStack at any position except the
            // last. The last slot holds the entity just pushed.
            for (int i = 0; i < entityStackArray.length - 1; i++) {
                CadViewport test = com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(entityStackArray[i], CadViewport.class);
                if (test != null && test == viewport) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Resolves the layout.
     *
     * @param pageIndex  Index of the page.
     * @param lData layout to be resolved.
     * @param lSet  Layout set.
     */
    private void resolveLayout(int pageIndex, com.belvovio.comparison.internal.c.a.cd.f.eL.b[] lData, c[] lSet) {
        // Page 0 is model space and every other page is paper space. The branch below may override
        // this when there are no layouts.
        this.spaceMode = pageIndex == 0 ? CadEntitySpaceMode.ModelSpace : CadEntitySpaceMode.PaperSpace;
        lSet[0] = com.belvovio.comparison.internal.c.a.cd.f.eL.a.a(this);
        lData[0] = null;

        if (lSet[0] != null && lSet[0].hfW.size() > 0) {
            com.belvovio.comparison.internal.c.a.cd.l.b.a.i layoutNames = ((getCadImage().getLayouts() != null) ? com.belvovio.comparison.internal.c.a.cd.l.b.a.i.fromJava(new com.belvovio.comparison.internal.c.a.cd.l.b.a.i<String>(getCadImage().getLayouts().keySet())) : new com.belvovio.comparison.internal.c.a.cd.l.b.a.i<String>());
            if (pageIndex < lSet[0].hfW.size()) {
                // Layout data is matched by the name at the page index in getLayouts() key order.
                // An out-of-range page leaves lData null.
                lData[0] = lSet[0].oj((String) layoutNames.get_Item(pageIndex));
            }
        } else {
            lSet[0] = null;
            // Without layouts, page 0 is model space when model/paper is supported and no single
            // layout was requested. A single requested name selects model space only if Y.f turns
            // it into "model".
            if ((pageIndex == 0) && modelPaperSupported && ((bId() == null) || ((bId().awC() != null) && (bId().awC().length > 1)) || (bId().awC() == null))) {
                spaceMode = CadEntitySpaceMode.ModelSpace;
            } else if (modelPaperSupported && (bId().awC() != null) && (bId().awC().length == 1)) {
                spaceMode = com.belvovio.comparison.internal.core.engine.imaging.framework.system.Y.e(com.belvovio.comparison.internal.core.engine.imaging.framework.system.Y.f(bId().awC()[0]), "model") ? CadEntitySpaceMode.ModelSpace : CadEntitySpaceMode.PaperSpace;
            }
        }
    }

    /**
     * Gets render context
     *
     * @param entity active entity
     * @return render context for the entity
     */
    public final com.belvovio.comparison.internal.c.a.cd.f.cadentities.W createRenderContext(final CadEntityBase entity) {
        // Bundles the fJ.p.a value and the z.g value for the entity into one context that the
        // handler receives.
        return new com.belvovio.comparison.internal.c.a.cd.f.cadentities.W(com.belvovio.comparison.internal.c.a.cd.f.fJ.p.a(entity, this, null), z.g(entity, this));
    }

    /**
     * Render array of entities to a scene object.
     *
     * @return PathScene object.
     */
    public final S renderEntities(CadEntityBase[] array, String layerContext, CadEntityBase filter, com.belvovio.comparison.internal.c.a.cd.f.fJ.f info) {
        this.entityBatches.b(array);

        S scene = new S();

        if (array == null) {
            return scene;
        }
        // A non-null filter renders just that entity, while the batch pushed above stays the full
        // array.
        CadEntityBase[] renderItems = filter == null ? array : new CadEntityBase[]{filter};

        if (this.visualStyle == com.belvovio.comparison.internal.c.a.cd.f.fT.h.Hidden || this.visualStyle == com.belvovio.comparison.internal.c.a.cd.f.fT.h.Conceptual) {
            if (hiddenFilter == null) {
                hiddenFilter = new CadBlockResolver(this);
            }
            // Hidden and Conceptual styles pass the items through CadBlockResolver, which is
            // created once and reused.
            renderItems = hiddenFilter.filterEntities(renderItems, layerContext);
        }

        boolean h3D = bIc() != null && bIc().axG();

        for (final CadEntityBase entity : renderItems) {
            try {
                this.entityStack.b(entity);
                if (!this.isEntityVisible(entity, layerContext)) {
                    continue;
                }
                if (!this.isRenderable(entity, info)) {
                    continue;
                }
                com.belvovio.comparison.internal.c.a.cd.f.fC.p handler = com.belvovio.comparison.internal.c.a.cd.f.fC.g.e(entity.getTypeName());
                if (handler != null) {
                    com.belvovio.comparison.internal.c.a.cd.f.cadentities.W context = this.createRenderContext(entity);
                    // The object handle tags the output, with the UID used when there is no
                    // handle.
                    String handle = entity.getObjectHandle() != null ? entity.getObjectHandle() : entity.getUID();

                    com.belvovio.comparison.internal.c.a.cd.f.oT.g _result = handler.a(entity, this, context);
                    // Outside 3D output, an S result is first passed through the handler's d
                    // conversion. A null result after that is dropped.
                    if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.b(_result, S.class) && !h3D) {
                        _result = handler.d(com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(_result, S.class));
                    }
                    if (_result == null) {
                        continue;
                    }
                    if (handle != null) {
                        _result.d(handle);
                    }
                    handler.a(entity, _result);
                    // Layer filtering and attributes are applied, and the result is added to
                    // scene.
                    processEntityInto(handler, entity, _result, scene);
                }
            } finally {
                this.entityStack.c();
            }
            // bIg().aRh() runs after each entity, including those skipped by the visibility
            // checks.
            if (bIg() != null) {
                bIg().aRh();
            }
        }
        this.entityBatches.c();

        // A scene whose d() is 0 yields null. wQ turns that into an empty scene.
        return (scene.d() > 0) ? scene : null;
    }


    /**
     * Collect paths from array of entities.
     *
     * @param array          The given entities array.
     * @param layerContext   Default layer context.
     * @param filter         Entity filter.
     * @param info           Info object.
     * @return List of entities paths.
     */
    public final java.util.List<com.belvovio.comparison.internal.c.a.cd.f.oT.g> collectEntities(CadEntityBase[] array, String layerContext, CadEntityBase filter, com.belvovio.comparison.internal.c.a.cd.f.fJ.f info) {
        final List<com.belvovio.comparison.internal.c.a.cd.f.oT.g> items = new ArrayList<com.belvovio.comparison.internal.c.a.cd.f.oT.g>();

        this.entityBatches.b(array);
        if (array == null) {
            return items;
        }

        // hasLayers is true when bIc() lists layer names. It is handed to collectEntityItems.
        boolean hasLayers = (bIc() != null && bIc().axw() != null && bIc().axw().length > 0);
        boolean h3D = bIc() != null && bIc().axG();

        CadEntityBase[] renderItems = filter == null ? array : new CadEntityBase[]{filter};

        if (renderItems.length == 0) {
            return items;
        }

        for (final CadEntityBase entity : renderItems) {
            try {
                this.entityStack.b(entity);
                if (!this.isEntityVisible(entity, layerContext)) {
                    continue;
                }
                if (!this.isRenderable(entity, info)) {
                    continue;
                }

                for (com.belvovio.comparison.internal.c.a.cd.f.oT.g item : this.collectEntityItems(entity, hasLayers, h3D)) {
                    items.add(item);
                }

            } finally {
                this.entityStack.c();
            }

            if (bIg() != null) {
                bIg().aRh();
            }
        }
        this.entityBatches.c();
        return items;
    }

    /**
     * Only handlers that are also fC.o path providers produce items. Every other entity yields an
     * empty list, and each path item is converted, tagged and filtered separately.
     */
    private List<com.belvovio.comparison.internal.c.a.cd.f.oT.g> collectEntityItems(CadEntityBase entity, boolean hasLayers, boolean h3D) {
        List<com.belvovio.comparison.internal.c.a.cd.f.oT.g> result = new ArrayList<com.belvovio.comparison.internal.c.a.cd.f.oT.g>();
        com.belvovio.comparison.internal.c.a.cd.f.oT.g _result;
        try {
            com.belvovio.comparison.internal.c.a.cd.f.fC.p handler = com.belvovio.comparison.internal.c.a.cd.f.fC.g.e(entity.getTypeName());

            com.belvovio.comparison.internal.c.a.cd.f.fC.o pathProvider = com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(handler, com.belvovio.comparison.internal.c.a.cd.f.fC.o.class);
            if (handler != null && pathProvider != null) {
                com.belvovio.comparison.internal.c.a.cd.f.cadentities.W context = this.createRenderContext(entity);
                String handle = entity.getObjectHandle() != null ? entity.getObjectHandle() : entity.getUID();

                for (Object pathItem : pathProvider.b(entity, this, context)) {
                    _result = (com.belvovio.comparison.internal.c.a.cd.f.oT.g) pathItem;
                    if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.b(_result, S.class) && !h3D) {
                        _result = handler.d(com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(_result, S.class));
                    }
                    if (_result == null) {
                        continue;
                    }
                    if (handle != null) {
                        _result.d(handle);
                    }
                    handler.a(entity, _result);
                    // A null from processEntity means the layer filter rejected the item, so it is
                    // left out.
                    com.belvovio.comparison.internal.c.a.cd.f.oT.g varResult = processEntity(handler, entity, _result);
                    if (varResult != null)
                        result.add(varResult);
                }
            }
        } finally {
            if (bIg() != null) {
                bIg().aRh();
            }
        }
        return result;
    }

    /**
     * Applies layer visibility and attributes to the rendered path.
     *
     * @param handler The entity handler.
     * @param entity  The entity.
     * @param obj     The rendered path.
     */
    protected final com.belvovio.comparison.internal.c.a.cd.f.oT.g processEntity(com.belvovio.comparison.internal.c.a.cd.f.fC.p handler, CadEntityBase entity, com.belvovio.comparison.internal.c.a.cd.f.oT.g obj) {
        // Passing null as the target makes the result either the item itself, for 3D output, or a
        // new S holding it.
        return processEntityInto(handler, entity, obj, null);
    }

    private com.belvovio.comparison.internal.c.a.cd.f.oT.g processEntityInto(com.belvovio.comparison.internal.c.a.cd.f.fC.p handler, CadEntityBase entity, com.belvovio.comparison.internal.c.a.cd.f.oT.g obj, S targetScene) {
        // The layer filter runs only when bIc().axB() is set and the entity has a layer name. An
        // empty axw() list lets every layer through. Otherwise the layer must match one entry
        // through Y.d with mode 3.
        boolean hasLayers = bIc() != null && bIc().axB();
        boolean h3D = bIc() != null && bIc().axG();
        final String layerName = entity.getLayerName();

        boolean isVisible = false;
        if (hasLayers && !com.belvovio.comparison.internal.core.engine.imaging.framework.system.Y.b(layerName)) {
            if ((bIc().axw() != null && bIc().axw().length > 0)) {
                String[] layers = bIc().axw();
                for (final String l : layers) {
                    if (com.belvovio.comparison.internal.core.engine.imaging.framework.system.Y.d(com.belvovio.comparison.internal.core.engine.imaging.framework.system.Y.c(l), com.belvovio.comparison.internal.core.engine.imaging.framework.system.Y.c(layerName), (short) 3)) {
                        isVisible = true;
                        break;
                    }
                }
            } else {
                isVisible = true;
            }

            if (!isVisible) {
                return null;
            }
        }

        // For 3D output, the item keeps its structure. It is returned as it is, or added whole to
        // the target scene.
        if (h3D) {
            applyLayerAttributes(isVisible, h3D, obj, layerName, obj.z());
            if (targetScene != null) {
                targetScene.v(obj);
            }
            return targetScene == null ? obj : targetScene;
        }

        if (targetScene == null) {
            targetScene = new S();
        }

        // When handler.b() is true and cVj() is null, the children of the item are added one by
        // one, each carrying its own layer attributes, in place of the container.
        if (handler.b() && ((S) obj).cVj() == null) {
            for (int i = 0; i < ((com.belvovio.comparison.internal.c.a.cd.f.paths.V) obj).d(); i++) {
                final com.belvovio.comparison.internal.c.a.cd.f.oT.g current = ((com.belvovio.comparison.internal.c.a.cd.f.paths.V) obj).Jf(i);
                applyLayerAttributes(isVisible, h3D, current, layerName, obj.z());
                targetScene.v(current);
            }
        } else {
            applyLayerAttributes(isVisible, h3D, obj, layerName, obj.z());
            targetScene.v(obj);
        }

        return targetScene;
    }

    @Override
    protected void a(S scene, c_2 rcMin, c_2 rcMax, com.belvovio.comparison.internal.c.a.cd.f.dH.m renderContext, boolean t) {
        // Only the top-level renderer runs the base class step. Child renderers leave it to their
        // parent.
        if (parentRenderer == null) {
            super.a(scene, rcMin, rcMax, renderContext, t);
        }
    }

    private void applyLayerAttributes(boolean isVisible, boolean h3D, com.belvovio.comparison.internal.c.a.cd.f.oT.g data, final String layerName, final String entityId) {
        // isVisible is true only when the layer filter in processEntityInto ran and matched, so
        // without bIc().axB() no layer attribute is written. An existing layer attribute is
        // overwritten only when it is missing, blank under Y.b, or "0".
        if (isVisible) {
            boolean setLayer = false;
            if (!data.cUX().a(com.belvovio.comparison.internal.c.a.cd.f.oT.h.a)) {
                setLayer = true;
            } else if (com.belvovio.comparison.internal.core.engine.imaging.framework.system.Y.b(data.cUX().b(com.belvovio.comparison.internal.c.a.cd.f.oT.h.a))) {
                setLayer = true;
            } else if ("0".equals(data.cUX().b(com.belvovio.comparison.internal.c.a.cd.f.oT.h.a))) {
                setLayer = true;
            }

            if (setLayer) {
                data.cUX().a(com.belvovio.comparison.internal.c.a.cd.f.oT.h.a, layerName);
            }
        }

        if (h3D) {
            // In 3D output, an existing EntityID is kept, so an ID set at an inner level is not
            // replaced by the outer entity's ID.
            if (data.cUX().a("EntityID")) {
                return;
            }
            if (entityId != null) {
                data.cUX().a("EntityID", entityId);
            }
        }
    }

    /**
     * Shortcut for raw points, with no bounding box and nothing stored on the entities.
     */
    public final List<c_2> getEntityPoints(CadEntityBase[] array, final String layerContext) {
        return this.collectEntityPointsDetailed(array, layerContext, false, false);
    }

    public final List<c_2> collectEntityPoints(CadEntityBase[] array, final String layerContext, boolean convex) {
        return this.collectEntityPointsDetailed(array, layerContext, convex, false);
    }

    public final List<c_2> collectEntityPointsDetailed(CadEntityBase[] array, final String layerContext, boolean convex, boolean makeRel) {
        // Without a space state, a default one built from e.gNz is installed so that handlers have
        // one to read.
        if (this.getSpaceState() == null) {
            this.setSpaceState(new com.belvovio.comparison.internal.c.a.cd.f.cadmodel.J(e.gNz.g()));
        }

        this.entityBatches.b(array);
        final com.belvovio.comparison.internal.c.a.cd.f.fJ.f info = new com.belvovio.comparison.internal.c.a.cd.f.fJ.f(0);
        boolean skipRays = false;
        com.belvovio.comparison.internal.c.a.cd.l.b.a.i points = new com.belvovio.comparison.internal.c.a.cd.l.b.a.i<c_2>();
        if (array == null) {
            return points;
        }
        // The first pass collects points from everything except rays. If it finds fewer than 2
        // points, a second pass collects rays only, with viewports allowed in both passes. Two
        // points after the first pass stop the loop.
        do {
            for (CadEntityBase entity : array) {
                if (bIg() != null) {
                    bIg().aRh();
                }
                try {
                    this.entityStack.b(entity);
                    if (!this.isEntityVisible(entity, layerContext)) {
                        continue;
                    }
                    if (!this.isRenderable(entity, info)) {
                        continue;
                    }
                    // Filter out rays and lines if necessary
                    if (!this.matchesRayFilter(entity, skipRays)) {
                        continue;
                    }
                    final com.belvovio.comparison.internal.c.a.cd.f.fC.p handler = com.belvovio.comparison.internal.c.a.cd.f.fC.g.e(entity.getTypeName());
                    if (handler == null) {
                        continue;
                    }
                    final com.belvovio.comparison.internal.c.a.cd.l.b.a.i entityPoints = handler.a(entity, this);
                    if (entityPoints != null) {
                        points.addRange(entityPoints);
                        if (convex) {
                            // With convex set, the running list is reduced to its bounding box
                            // after every entity, so it holds the box corners and not every point.
                            points = CadViewportBounds.computeBoundingBox(points);
                        }

                        // With makeRel set, each entity's own bounding-box corners are stored in a
                        // fresh list on the entity, replacing any earlier ones.
                        if (makeRel && entityPoints.size() > 0) {
                            com.belvovio.comparison.internal.c.a.cd.l.b.a.i extents = CadViewportBounds.computeBoundingBox(entityPoints);
                            entity.f(new com.belvovio.comparison.internal.c.a.cd.l.b.a.i<>());
                            entity.p().addItem(new Cad3DPoint(((c_2) extents.get_Item(0)).auy(), ((c_2) extents.get_Item(0)).auz(), ((c_2) extents.get_Item(0)).getZ()));
                            entity.p().addItem(new Cad3DPoint(((c_2) extents.get_Item(1)).auy(), ((c_2) extents.get_Item(1)).auz(), ((c_2) extents.get_Item(1)).getZ()));
                        }
                    }
                } finally {
                    this.entityStack.c();
                }
            }
            if (points.size() < 2) {
                if (skipRays) {
                    break;
                } else {
                    skipRays = true;
                }
            } else {
                break;
            }
        }
        while (true);
        this.entityBatches.c();
        return points;
    }

    private boolean matchesRayFilter(CadEntityBase entity, boolean skipRays) {
        // Viewports match in both passes, so nested content is still reached while rays are being
        // skipped or selected.
        if (entity.getTypeName() == CadEntityTypeName.VIEWPORT) return true;
        boolean isRay = entity.getTypeName() == CadEntityTypeName.RAY;
        if (skipRays) return isRay;
        return !isRay;
    }

    final void applyRenderState(com.belvovio.comparison.internal.c.a.cd.f.fJ.o state) {
        // A new allowed set is built each time, so layers from an earlier page do not carry over.
        // A context without bun() leaves the set empty, which lets every layer through.
        allowedLayers = new com.belvovio.comparison.internal.c.a.cd.l.b.a.i<String>();
        if (state.bun() != null) {
            allowedLayers.addRange(bl.g(state.bun()));
        }

        setRenderState(state.buo());
    }

    /**
     * Scans the stack snapshot from index 0 onward. Once it passes the entity itself, or any
     * ATTDEF when the entity is a CadAttrib, it returns the next insert or dimension in the stack.
     * It returns null when none follows.
     */
    public final CadEntityBase findOwnerEntity(CadEntityBase entity) {
        boolean _positive = false;
        CadEntityBase[] stackEntities = this.entityStack.a(new CadEntityBase[0]);
        for (CadEntityBase stackEntity : stackEntities) {
            if (stackEntity == entity || (com.belvovio.comparison.internal.c.a.cd.f.eb.d.b(entity, CadAttrib.class) && com.belvovio.comparison.internal.c.a.cd.f.eb.d.b(stackEntity, CadAttDef.class))) {
                _positive = true;
            } else if (_positive && (com.belvovio.comparison.internal.c.a.cd.f.eb.d.b(stackEntity, CadInsertObject.class) || com.belvovio.comparison.internal.c.a.cd.f.eb.d.b(stackEntity, CadDimensionBase.class))) {
                return stackEntity;
            }
        }

        return null;
    }

    @Override
    public void a(com.belvovio.comparison.internal.codec.options.K capSettings) {
        // The settings are handed to DashPatterns through a static call, not stored on this
        // renderer.
        DashPatterns.setCapSettings(capSettings);
    }
}
