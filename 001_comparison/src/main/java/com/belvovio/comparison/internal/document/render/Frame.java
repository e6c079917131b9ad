/*
 * A Frame is a layout element with an optional Frame2 header, user margins, styles, a page size
 * and a list of preceding frames that ChildCollection maintains. The size is kept in three fields
 * that change together, sizeIndex, width/height and currentSize. setSizeIndex loads a predefined
 * PageSizes entry, while setDimension stores an arbitrary size and re-matches it against the
 * table. Visiting, child lookup and measuring each handle the header alongside the base class's
 * own children.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.document.core.render.base.drawing.ColorValue2;
import com.belvovio.comparison.internal.document.core.render.base.drawing.Size2;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.PropertyEntry;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.Shape2;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ShapeItem;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.StyleRegistry;
import com.belvovio.comparison.internal.document.core.render.base.runtime.TypeCasts;
import com.belvovio.comparison.internal.document.core.render.base.util.Transform2;
import com.belvovio.comparison.internal.document.core.render.system.collections.Generic.IGenericList;
import com.belvovio.comparison.internal.document.core.render.system.collections.Generic.KeyValuePair;
import com.belvovio.comparison.internal.document.core.render.system.collections.Generic.List;

import java.util.Iterator;

public final class Frame extends HeaderOnlyRecordData<PaddedElement>  {

    private Frame2 header;

    private int sizeIndex;

    private float width;

    private float height;

    private Size2 currentSize = new Size2();

    private DocumentElementState layout;

    private Transform2 primaryStyle = new Transform2();

    private Transform2 secondaryStyle = new Transform2();

    private byte level;

    private Margin2 margins = new Margin2();

    private String author;

    private ColorValue2 border = new ColorValue2();

    private boolean visible;

    private IGenericList<Frame> children;

    /**
     * The layout state is created after the primary style and author are set, because it receives
     * both. sizeIndex 0 makes getDimension measure the content instead of using a stored size.
     */
    public Frame() {
        super(2);
        setSecondaryStyle(Transform2.identity());
        setPrimaryStyle(Transform2.identity());
        setLevel((byte) 1);
        setAuthor(StyleRegistry.getTertiaryFactory().getAuthorName());
        setLayout(new DocumentElementState());
        getLayout().setState(getPrimaryStyle());
        getLayout().setName(getAuthor());

        this.sizeIndex = 0;
        this.width = defaultWidth;
        this.height = defaultHeight;
    }

    public DocumentElementState getLayout() {
        return layout;
    }

    public void setLayout(DocumentElementState layout) {
        this.layout = layout;
    }

    public Frame2 getHeader() {
        return header;
    }

    /**
     * attachTo is called on the argument, so passing null throws NullPointerException after the
     * field is already set.
     */
    public void setHeader(Frame2 header) {
        this.header = header;
        header.attachTo(this);
    }

    Transform2 getPrimaryStyle() {
        return primaryStyle.copy();
    }

    void setPrimaryStyle(Transform2 primaryStyle) {
        this.primaryStyle = primaryStyle.copy();
    }

    Transform2 getSecondaryStyle() {
        return secondaryStyle.copy();
    }

    void setSecondaryStyle(Transform2 secondaryStyle) {
        this.secondaryStyle = secondaryStyle.copy();
    }

    public byte getLevel() {
        return level;
    }

    public void setLevel(byte level) {
        this.level = level;
    }

    public Margin2 getMargins() {
        return margins.deepCopy();
    }

    public void setMargins(Margin2 margins) {
        this.margins = margins.deepCopy();
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    ColorValue2 getBorder() {
        return border.copy();
    }

    void setBorder(ColorValue2 border) {
        this.border = border.copy();
    }

    // 0 (undefined) and 15 (custom) are not predefined sizes
    private boolean hasValidSizeIndex() {
        return (0 < getSizeIndex() && getSizeIndex() < 15);
    }

    public final int getSizeIndex() {
        return this.sizeIndex;
    }

    /**
     * Only indices 1..14 load a predefined size. Setting 0 or 15 changes just the index and leaves
     * width, height and currentSize as they were.
     */
    public final void setSizeIndex(int value) {
        this.sizeIndex = value;
        if (hasValidSizeIndex()) {
            descriptorGetValue();
        }
    }

    public final java.awt.geom.Dimension2D getDimension() {
        return Size2.toDimension2D(resolveSize());
    }

    /**
     * Index 0 returns the size the content takes with unlimited space; any other index, including
     * 15, returns the stored currentSize.
     */
    Size2 resolveSize() {
        if (getSizeIndex() == 0) {
            return getMaxSize();
        }
        return currentSize;
    }

    public final void setDimension(java.awt.geom.Dimension2D value) {
        saveState(Size2.fromDimension2D(value));
    }

    private void descriptorGetValue() {
        // The entry is copied because saveState later writes into currentSize in place, and that
        // write must not reach the table's Size2.
        Size2 ps = ((Size2) PageSizes.getPageSizes().get_Item(sizeIndex)).copy();
        this.width = ps.getWidth();
        this.height = ps.getHeight();
        this.currentSize = ps;
    }

    /**
     * sz is written into the existing currentSize object. The index is re-matched only while it is
     * 1..14: with index 9 and a size matching entry 3, it becomes 3, and with no match it becomes
     * 15. At 0 or 15 the index stays as it is, and at 0 getDimension still reports the measured
     * size.
     */
    void saveState(Size2 sz) {
        Size2 dest = currentSize;
        sz.copyTo(dest);

        this.width = sz.getWidth();
        this.height = sz.getHeight();

        if (hasValidSizeIndex()) {
            updateSizeIndex();
        }
    }

    /**
     * Takes the first table entry whose width and height are both nearlyEqual to the stored ones.
     */
    private void updateSizeIndex() {
        Iterator iterator = PageSizes.getPageSizes().iterator();
        while (iterator.hasNext()) {
            KeyValuePair keyValuePair = (KeyValuePair) iterator.next();
            if (PageSizes.nearlyEqual(((Size2) keyValuePair.getValue()).getWidth(), this.width) &&
                    PageSizes.nearlyEqual(((Size2) keyValuePair.getValue()).getHeight(), this.height)) {
                this.sizeIndex = (Integer) keyValuePair.getKey();
                return;
            }
        }
        // No predefined size matches: mark the size as custom
        if (this.sizeIndex != 0) {
            this.sizeIndex = 15;
        }
    }

    public final boolean isVisible() {
        return this.visible;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    IGenericList<Frame> getChildren() {
        return children;
    }

    void setChildren(IGenericList<Frame> children) {
        this.children = children;
    }

    @Override
    public void accept(LayoutVisitor visitor) {
        visitor.enter(this);
        if (this.header != null) {
            this.header.accept(visitor);
        }

        super.accept(visitor);
        visitor.leave(this);
    }

    @Override
    <T1 extends VisualElement> List<T1> findChildren(Class<T1> t) {
        List<T1> list = new List<T1>();
        if (this.header != null) {
            T1 leftMargin = TypeCasts.castOrNull(header.getLeftFrame(), t);
            if (leftMargin != null) {
                list.addItem(leftMargin);
            }
            T1 topMargin = TypeCasts.castOrNull(header.getTopFrame(), t);
            if (topMargin != null) {
                list.addItem(topMargin);
            }
            T1 rightMargin = TypeCasts.castOrNull(header.getRightFrame(), t);
            if (rightMargin != null) {
                list.addItem(rightMargin);
            }
            if (TypeCasts.isInstanceOf(header, t)) {
                list.addItem(TypeCasts.castOrNull(header, t));
            }
        }
        list.addRange(super.<T1>findChildren(t));
        return list;
    }

    /**
     * The copy is built from factory-made store, shape and property objects for this frame, then
     * given the default layout state and an empty children list. Children are copied through
     * copy(), which is deepCopy(false), so only one level is copied and the copied children get
     * empty lists.
     */
    public Frame deepCopy(boolean copyChildren) {
        CacheBackedFactory factory = new CacheBackedFactory();
        FrameFactory ff = new FrameFactory();

        ShapeItem store = (ShapeItem) factory.createShapeItem(this, ObjectId.DEFAULT_KEY).resolve();
        PropertyEntry props = (PropertyEntry) factory.createPropertyEntry(this, ObjectId.DEFAULT_KEY).resolve();
        Shape2 shape = (Shape2) factory.createShape(this, false).resolve();

        Frame copy = (Frame) ff.createFrame(null, store, shape, props, false).build();
        copy.setLayout(ObjectId.defaultState());
        copy.setChildren(new List<Frame>());

        if (copyChildren) {
            for (Frame frame : getChildren()) {
                copy.getChildren().addItem(frame.copy());
            }
        }

        return copy;
    }

    public final Frame copy() {
        return deepCopy(false);
    }

    static final float defaultWidth = StyleNode.fromPoints((float) 44.0);

    static final float defaultHeight = StyleNode.fromPoints((float) 44.0);

    static final float defaultMargin = StyleNode.fromPoints((float) 0.5);

    static final float defaultLineWidth = StyleNode.fromPoints((float) 2.0);

    Size2 getMaxSize() {
        // Arranging against Float.MAX_VALUE in both directions yields the content's unconstrained
        // size, which resolveSize uses for index 0.
        return arrange(new Size2(Float.MAX_VALUE, Float.MAX_VALUE));
    }

    @Override
    Size2 measureContent(Size2 available) {
        Size2 result = measure(available.copy());
        Size2 space = applyMargin(available.copy());
        for (PaddedElement child : this) {
            LayoutNode lnChild = TypeCasts.castOrNull(child, LayoutNode.class);
            Size2 size = lnChild.arrange(space.copy());
            if (lnChild.getAlignment() != 0) {
                result.setWidth(available.getWidth());
            } else {
                result.setWidth(Math.max(result.getWidth(),
                        size.getWidth() + lnChild.getOffset().getX()));
            }

            result.setHeight(Math.max(result.getHeight(),
                    child.getPaddingTop() + size.getHeight()));
        }

        if (getHeader() != null) {
            Size2 size = getHeader().arrange(available.copy());
            result.setWidth(Math.max(result.getWidth(),
                    size.getWidth() + getHeader().getOffset().getX()));
            result.setHeight(Math.max(result.getHeight(),
                    getHeader().getPaddingTop() + size.getHeight()));
        }

        return result;
    }

    @Override
    Margin2 createDefaultMargin() {
        // Adds the user margins to the base default one side at a time; a base left of 5 plus a
        // user left of 10 gives 15.
        Margin2 margin = super.createDefaultMargin().deepCopy();
        Margin2 userMargin = getMargins();

        margin.setLeft(margin.getLeft() + userMargin.getLeft());
        margin.setRight(margin.getRight() + userMargin.getRight());
        margin.setTop(margin.getTop() + userMargin.getTop());
        margin.setBottom(margin.getBottom() + userMargin.getBottom());

        return margin;
    }
}
