/*
 * Gathers a document's option state: three RenderOptions3 boxes, collections of spacings, actions,
 * sections and list levels, a rule list, a matrix and several flags. Both constructors install the
 * boxes through the Visitor callbacks onBegin, onEnd and onItem before calling init. init needs
 * all three boxes to be non-null, because it sets their resolution and quality. Spacings and
 * actions are created in init, while rules and list levels are created on first access.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.core.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.core.drawing.Matrix;

public class DocumentOptions extends Element4 implements Visitor {
    
    private ItemCollection<LayoutSettings3> actions;
    private boolean frozen;
    private ItemCollection<Spacing> spacings;
    private ItemCollection<Section> sectionsA;
    private IndexedNodeList rules;
    private ItemCollection<Section> sectionsB;
    private Matrix matrix;
    private boolean shown;
    private int position;
    private RenderOptions3 secondBox;
    private RenderOptions2 layout;
    private boolean active;
    private RenderOptions3 firstBox;
    private boolean enabled;
    private int depth;
    private boolean selected;
    private RenderOptions3 thirdBox;
    private ItemCollection<ListLevel> listLevels;
    
    /**
     * The three boxes must be installed before init runs, since init calls setters on each of
     * them. Their order among themselves does not matter, because each callback writes its own
     * field.
     */
    public DocumentOptions() {
        this.matrix = new Matrix();
        this.onItem(new RenderOptions3());
        this.onEnd(new RenderOptions3());
        this.onBegin(new RenderOptions3());
        this.setEnabled(true);
        this.init();
    }
    
    /**
     * The depth argument goes to the Element4 constructor, not to this class's depth field. Only
     * setLevel writes that field here.
     */
    DocumentOptions(final int depth) {
        super(depth);
        this.matrix = new Matrix();
        this.onEnd(new RenderOptions3());
        this.onBegin(new RenderOptions3());
        this.onItem(new RenderOptions3());
        this.setEnabled(true);
        this.init();
    }
    
    public final IndexedNodeList getRules() {
        // Creates the rule list on the first call and stores it, so later calls return that same
        // instance.
        IndexedNodeList current = this.rules;
        if (current == null) {
            final IndexedNodeList list = new IndexedNodeList();
            this.rules = list;
            current = list;
        }
        return current;
    }
    
    public final void setEnabled(final boolean value) {
        this.enabled = value;
    }
    
    public final void setPosition(final int value) {
        this.position = value;
    }
    
    final void setSectionsA(final ItemCollection<Section> value) {
        this.sectionsA = value;
    }
    
    public final RenderOptions3 getFirstBox() {
        return this.firstBox;
    }
    
    /**
     * onBegin fills the first box, onEnd the second and onItem the third. Each only stores the
     * value it receives.
     */
    @Override
    public final void onBegin(final RenderOptions3 value) {
        this.firstBox = value;
    }
    
    final void setSectionsB(final ItemCollection<Section> value) {
        this.sectionsB = value;
    }
    
    ItemCollection<Spacing> getSpacings() {
        return this.spacings;
    }
    
    void setSpacings(final ItemCollection<Spacing> value) {
        this.spacings = value;
    }
    
    public final void setSelected(final boolean value) {
        this.selected = value;
    }
    
    public final RenderOptions3 getSecondBox() {
        return this.secondBox;
    }
    
    @Override
    public final void onEnd(final RenderOptions3 value) {
        this.secondBox = value;
    }
    
    void setMatrix(final Matrix value) {
        // Stores a copy, so later changes to the caller's matrix do not reach this object.
        this.matrix = value.copy();
    }
    
    public final RenderOptions2 getLayout() {
        return this.layout;
    }
    
    public final void setLayout(final RenderOptions2 value) {
        this.layout = value;
    }
    
    public final void setActive(final boolean value) {
        this.active = value;
    }
    
    public final void setShown(final boolean value) {
        this.shown = value;
    }
    
    public final void setFrozen(final boolean value) {
        this.frozen = value;
    }
    
    ItemCollection<ListLevel> getListLevels() {
        // Built lazily like the rules: the first call creates and keeps an empty collection, and
        // later calls return it.
        ItemCollection<ListLevel> current = this.listLevels;
        if (current == null) {
            final ItemCollection<ListLevel> list = new ItemCollection<ListLevel>();
            this.listLevels = list;
            current = list;
        }
        return current;
    }
    
    ItemCollection<LayoutSettings3> getActions() {
        return this.actions;
    }
    
    void setActions(final ItemCollection<LayoutSettings3> value) {
        this.actions = value;
    }
    
    @Override
    public final void setLevel(final int value) {
        this.depth = value;
    }
    
    public final RenderOptions3 getThirdBox() {
        return this.thirdBox;
    }
    
    @Override
    public final void onItem(final RenderOptions3 value) {
        this.thirdBox = value;
    }
    
    /**
     * Sets z-order 1 and creates the spacing and action collections with arguments 16 and 20. The
     * first box gets resolution 20 and quality 2, and the second gets resolution 13 and quality 3.
     * The third box only gets quality -1. The title comes from Constants.DEFAULT_TITLE.
     */
    private void init() {
        this.setZOrder(1);
        this.setSpacings(new ItemCollection<Spacing>(16));
        this.setActions(new ItemCollection<LayoutSettings3>(20));
        this.getFirstBox().setResolution(20);
        this.getFirstBox().setQuality(2);
        this.getSecondBox().setResolution(13);
        this.getSecondBox().setQuality(3);
        this.getThirdBox().setQuality(-1);
        this.setTitle(Constants.DEFAULT_TITLE);
    }
}
