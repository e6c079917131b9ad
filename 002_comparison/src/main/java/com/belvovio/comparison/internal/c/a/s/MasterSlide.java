/*
 * Models one master slide of a presentation. The constructor builds, in order, the
 * unsupported-property holder and container (reusing any made during base construction), an
 * add-empty-layout delegate, the theme manager, the layout slide collection, six text styles and
 * the slide show transition. The header/footer manager is built only on first request. Moving
 * shapes also moves every layout slide's shapes by the same offset, while scaling rescales the
 * master's own shapes and the spacing of the title, body and other styles. The slide name is kept
 * on the theme manager's override theme.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.exceptions.NotSupportedException;
import com.belvovio.comparison.internal.c.a.s.internal.ObjectUtils;
import com.belvovio.comparison.internal.runtime.IDisposable;

import java.util.Iterator;

/// <summary>
/// A class for representing presentation master slides.
/// </summary>
public class MasterSlide extends BaseSlide implements IMasterSlide {
    private MasterSlidePPTXUnsupportedProps pptxUnsupportedProps;

    /**
     * Creates the holder on demand because it may be requested before the constructor body runs;
     * it returns the same object as getPptxUnsupportedProps.
     */
    @Override
    ShapeTreeBase getSlideData() {
        if (pptxUnsupportedProps == null)
            pptxUnsupportedProps = new MasterSlidePPTXUnsupportedProps();
        return pptxUnsupportedProps;
    }

    private MasterSlideContainer containerProps;

    /**
     * Created on demand like getSlideData and shared with getContainerProps, so both paths see one
     * container.
     */
    @Override
    ContainerBase getSlideLayout() {
        if (containerProps == null)
            containerProps = new MasterSlideContainer();
        return containerProps;
    }

    final MasterSlidePPTXUnsupportedProps getPptxUnsupportedProps() {
        if (pptxUnsupportedProps == null)
            pptxUnsupportedProps = new MasterSlidePPTXUnsupportedProps();
        return pptxUnsupportedProps;
    }

    final MasterSlideContainer getContainerProps() {
        if (containerProps == null)
            containerProps = new MasterSlideContainer();
        return containerProps;
    }

    /**
     * Used by the delegate installed in the constructor; each call builds a new layout slide owned
     * by this master.
     */
    final ILayoutSlide createLayoutSlide(byte layoutType) {
        return new LayoutSlide(this, layoutType);
    }

    private MasterSlideHeaderFooterManager headerFooterManager;

    public final IMasterSlideHeaderFooterManager getHeaderFooterManager() {
        return getOrCreateHeaderFooterManager();
    }

    TextStyle titleStyle;

    @Override
    public final ITextStyle getTitleStyle() {
        return titleStyle;
    }

    TextStyle bodyStyle;

    @Override
    public final ITextStyle getBodyStyle() {
        return bodyStyle;
    }

    MasterSlide(MasterSlideCollection parentImmediate) {
        super(parentImmediate);
        // The properties may have been created already during base construction.
        if (pptxUnsupportedProps == null)
            pptxUnsupportedProps = new MasterSlidePPTXUnsupportedProps();
        if (containerProps == null)
            containerProps = new MasterSlideContainer();
        // Links the container back to this master, whichever path created it.
        containerProps.setParentSlide(this);

        // The delegate lets code that holds only the unsupported-property object create layout
        // slides; invoke passes the layout type on to createLayoutSlide.
        getPptxUnsupportedProps().addEmptyLayoutDelegate = new MasterSlidePPTXUnsupportedProps.AddEmptyLayoutDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.MasterSlide.AddEmptyLayout(Aspose.Slides.SlideLayoutType)";
            }

            @Override
            public ILayoutSlide invoke(byte layoutType) {
                return createLayoutSlide(layoutType);
            }
        };

        themeManager = new MasterThemeManager(this);

        layoutSlides = new MasterLayoutSlideCollection(this);
        this.titleStyle = new TextStyle(this);
        this.bodyStyle = new TextStyle(this);

        this.style2 = new TextStyle(this);
        this.style3 = new TextStyle(this);
        this.style4 = new TextStyle(this);
        this.otherStyle = new TextStyle(this);

        initSlideShowTransition();
    }

    /**
     * The manager is created on first use, and later calls return the same instance.
     */
    final MasterSlideHeaderFooterManager getOrCreateHeaderFooterManager() {
        if (headerFooterManager == null)
            headerFooterManager = new MasterSlideHeaderFooterManager(this);

        return headerFooterManager;
    }

    TextStyle style2;

    final ITextStyle getStyle2() {
        return style2;
    }

    TextStyle style3;

    final ITextStyle getStyle3() {
        return style3;
    }

    TextStyle style4;

    final ITextStyle getStyle4() {
        return style4;
    }

    TextStyle otherStyle;

    @Override
    public final ITextStyle getOtherStyle() {
        return otherStyle;
    }

    MasterLayoutSlideCollection layoutSlides;

    @Override
    public final IMasterLayoutSlideCollection getLayoutSlides() {
        return layoutSlides;
    }

    boolean preserve;

    @Override
    public final boolean getPreserve() {
        return preserve;
    }

    @Override
    public final void setPreserve(boolean value) {
        preserve = value;
    }

    private final MasterThemeManager themeManager;

    @Override
    public final IMasterThemeManager getThemeManager() {
        return themeManager;
    }

    @Override
    public String getName() {
        // Reads and writes go to the override theme, so renaming the master renames that theme and
        // raises its version.
        return themeManager.getOverrideTheme().getName();
    }

    @Override
    public void setName(String value) {
        themeManager.getOverrideTheme().setName(value);
    }

    /**
     * A master has no master of its own: the getter always reports false, and the setter accepts
     * false silently but throws NotSupportedException for true.
     */
    @Override
    public boolean getShowMasterShapes() {
        return false;
    }

    @Override
    public void setShowMasterShapes(boolean value) {
        if (value) {
            throw new NotSupportedException("MasterSlide doesn't contain another master slide and doesn't support this setter.");
        }
    }

    final void registerSlide() {
        // Hands this master to the inherited layout helper through attachSlide.
        layoutHelper.attachSlide(this);
    }

    @Override
    void scaleShapes(float scaleX, float scaleY, float spacingScale) {
        // Returns early only when isScaleChanged is false for both axes; a change on either axis
        // rescales the shapes and the spacing of the title, body and other styles.
        if (!isScaleChanged(scaleX) && !isScaleChanged(scaleY))
            return;
        super.scaleShapes(scaleX, scaleY, spacingScale);
        titleStyle.scaleSpacing(spacingScale);
        bodyStyle.scaleSpacing(spacingScale);
        otherStyle.scaleSpacing(spacingScale);
    }

    @Override
    void moveShapes(float x, float y) {
        super.moveShapes(x, y);
        // Each layout slide is shifted by the same x and y as the master; each item is cast to
        // LayoutSlide.
        Iterator<ILayoutSlide> ti = getLayoutSlides().iterator();
        try {
            while (ti.hasNext()) {
                LayoutSlide ls = (LayoutSlide) ti.next();
                ls.moveShapes(x, y);
            }
        }
        finally {
            // Disposes the iterator only when it implements IDisposable, and does so even if a
            // move throws.
            if (ObjectUtils.isInstanceOf(ti, IDisposable.class))
                ((IDisposable) ti).dispose();
        }
    }
}
