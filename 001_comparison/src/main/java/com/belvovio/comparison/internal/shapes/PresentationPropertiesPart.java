/*
 * Reads and writes the presentationPr part of a presentation package, moving its values to and
 * from the PresentationDoc. Reading copies image, chart-tracking and read-only flags from the
 * element's extension list into ShowSettings and the document options, then builds a ShowContext
 * from the show properties. Writing does the reverse: it pushes the ShowContext into its show
 * properties, rebuilds the extension list from the current settings and serialises the element.
 * The two directions map modes symmetrically, so a read followed by a write keeps browse, kiosk
 * and present modes and any slide range.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.c.a.s.c.elements.BoolValue;
import com.belvovio.comparison.internal.c.a.s.c.elements.BooleanValue;
import com.belvovio.comparison.internal.c.a.s.c.elements.BooleanValue2;
import com.belvovio.comparison.internal.c.a.s.c.elements.BooleanValue6;
import com.belvovio.comparison.internal.c.a.s.c.elements.ChildContainerElement;
import com.belvovio.comparison.internal.c.a.s.c.elements.ExtensionPlaceholder;
import com.belvovio.comparison.internal.c.a.s.c.elements.NamedObject;
import com.belvovio.comparison.internal.c.a.s.c.elements.PresentationExtensions;
import com.belvovio.comparison.internal.c.a.s.c.elements.PresentationProperties;
import com.belvovio.comparison.internal.c.a.s.c.elements.PresentationProperties3;
import com.belvovio.comparison.internal.c.a.s.c.elements.PresentationValueElement;
import com.belvovio.comparison.internal.c.a.s.c.elements.ScrollbarVisibility;
import com.belvovio.comparison.internal.shapes.core.elements.ShowOptionsHelper;
import com.belvovio.comparison.internal.c.a.s.c.elements.TimeRange;
import com.belvovio.comparison.internal.c.a.s.c.elements.TimingRestart;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.packaging.DrawingPartBase;
import com.belvovio.comparison.internal.c.a.s.c.packaging.PackagePart2;
import com.belvovio.comparison.internal.shapes.core.packaging.PartSource;
import com.belvovio.comparison.internal.shapes.core.packaging.PartStream;

class PresentationPropertiesPart extends DrawingPartBase {
    public PresentationPropertiesPart(PackagePart2 part, PartSource content) {
        super(part, content);
    }

    public PresentationPropertiesPart(PackagePart2 part, PartStream stream) {
        super(part, stream);
    }

    /**
     * Pulls values from a presentationPr element into the document; settings absent from the
     * extension list leave their current values untouched.
     */
    final void read(PresentationDoc presentation) {
        beginRead();

        PresentationProperties element = null;

        while (getReader().hasNext()) {
            // Only events of type 1 named presentationPr are handled; if the element occurs more
            // than once, the last one read supplies the show properties below.
            if (getReader().getEventType() == 1) {
                if ("presentationPr".equals(getReader().getName())) {
                    ShowSettings settings = presentation.getSettingsHolder().getShowSettings();

                    // ShowSettings is created lazily and stored on the holder, so the setters
                    // below never see null.
                    if (settings == null) {
                        presentation.getSettingsHolder().setShowSettings((settings = new ShowSettings()));
                    }

                    element = new PresentationProperties(getReader());

                    // Each lookup returns null when its extension is missing, which is why every
                    // copy below is guarded.
                    BooleanValue discardValueElement = PresentationExtensions.findDiscardImageEditData(element.getExtensionList());
                    PresentationValueElement imgValueElement = PresentationExtensions.findDefaultImageDpi(element.getExtensionList());
                    BooleanValue6 trackingValueElement = PresentationExtensions.findChartTrackingRefBased(element.getExtensionList());
                    BoolValue readonlyValueElement = PresentationExtensions.findReadonlyRecommended(element.getExtensionList());

                    if (discardValueElement != null) {
                        settings.setDiscardImageEditData(discardValueElement.getValue());
                    }
                    if (imgValueElement != null) {
                        settings.setDefaultImageDpiText(imgValueElement.getValue());
                    }
                    if (trackingValueElement != null) {
                        settings.setChartTrackingRefBased(trackingValueElement.getValue());
                    }
                    if (readonlyValueElement != null) {
                        presentation.getDocumentOptions().setReadonlyRecommended(readonlyValueElement.isValue());
                    }
                }
            }
        }

        // When no presentationPr was found, properties stays null and the show context is still
        // built, so the document always ends up with one.
        PresentationProperties3 properties = null;

        if (element != null) {
            properties = element.getShowProperties();
        }

        presentation.setShowContext(readShowContext(presentation, properties));

        markDirty();
    }

    /**
     * Rebuilds the presentationPr element from scratch rather than editing a read copy, so only
     * what the settings and show context hold is written.
     */
    final void write(PresentationDoc presentation) {
        beginWrite();

        ShowSettings settings = presentation.getSettingsHolder().getShowSettings();

        if (settings == null) {
            presentation.getSettingsHolder().setShowSettings((settings = new ShowSettings()));
        }

        PresentationProperties element = new PresentationProperties();
        ShowContext showContext = presentation.getShowContext();

        // Mutates showContext.showProperties in place; that same object is then attached to the
        // new element.
        applyShowContext(showContext);

        element.setShowProperties(showContext.showProperties);

        // A fresh element may lack an extension list, so one is added before the four write calls
        // use it.
        ChildContainerElement extensionList = element.getExtensionList();
        if (extensionList == null) {
            extensionList = element.addExtensionList();
        }

        PresentationExtensions.writeDiscardImageEditData(extensionList, settings.getDiscardImageEditData());
        PresentationExtensions.writeDefaultImageDpi(extensionList, settings.getDefaultImageDpi());
        PresentationExtensions.writeChartTrackingRefBased(extensionList, settings.getChartTrackingRefBased());
        PresentationExtensions.writeReadonlyRecommended(extensionList, presentation.getDocumentOptions().isReadonlyRecommended());

        element.writeTo(null, getWriter(), "presentationPr");

        endWrite();
    }

    /**
     * Expects a non-null context with non-null showProperties, since both are dereferenced without
     * checks.
     */
    private static void applyShowContext(ShowContext showContext) {
        PresentationProperties3 properties = showContext.showProperties;

        SlideElement2 mode = showContext.getShowMode();

        NamedObject mainSetting;

        // The mode's runtime type picks the setting: Cell becomes "browse" with its scrollbar
        // flag, MarkerE becomes "kiosk", and anything else, including EmptyHolder3, becomes
        // "present".
        if (TypeChecks.isInstance(mode, Cell.class)) {
            Cell browseMode = (Cell) mode;

            ScrollbarVisibility show = new ScrollbarVisibility();
            show.setShowScrollbar(browseMode.isShowScrollbar());

            mainSetting = new NamedObject("browse", show);
        } else if (TypeChecks.isInstance(mode, MarkerE.class)) {
            TimingRestart kioskMode = ((MarkerE) mode).timingRestart;

            // Substituting an empty TimingRestart keeps a TimingRestart child under kiosk, which
            // readShowContext maps back to MarkerE.
            mainSetting = new NamedObject("kiosk", kioskMode != null ? kioskMode : new TimingRestart());
        } else {
            mainSetting = new NamedObject("present", new ExtensionPlaceholder());
        }

        properties.setShowSetting(mainSetting);

        NamedObject timeSetting;

        // A custom range replaces the slide-show setting with "sldRg"; for example start 2 and end
        // 5 become a TimeRange from 2 to 5.
        if (showContext.getCustomRange() != null) {
            TimeRange range = new TimeRange();
            range.setStart(showContext.getCustomRange().getStart());
            range.setEnd(showContext.getCustomRange().getEnd());

            timeSetting = new NamedObject("sldRg", range);
        } else {
            // Without a custom range, whatever slide-show setting was read earlier is written back
            // unchanged.
            timeSetting = properties.getSlideShowSetting();
        }

        properties.setSlideShowSetting(timeSetting);

        ColorFill fill = showContext.getColorFill();

        // A colour type of -1 removes the pen colour element; any other type creates it if needed
        // and copies the fill into it.
        if (fill.getColorType() != -1) {
            if (properties.getPenColor() == null) {
                properties.createPenColor();
            }

            ColorConverter.copyFillTo(fill, properties.getPenColor());
        } else {
            properties.setPenColor(null);
        }

        ChildContainerElement extensionList = properties.getExtensionList();

        if (extensionList == null) {
            extensionList = properties.createExtensionList();
        }

        // The extension list is created when missing because writeOptions needs a container to
        // write into.
        ShowOptionsHelper.writeOptions(extensionList, showContext.getShowOptions());
    }

    /**
     * Inverse of applyShowContext: it turns the stored show properties into mode, slide range, pen
     * colour and loop values on a new ShowContext.
     */
    private static ShowContext readShowContext(PresentationDoc presentation, PresentationProperties3 properties) {
        ShowContext presentationShowMode = new ShowContext(presentation, properties);

        // compute main mode

        SlideElement2 mode = null;

        NamedObject data = presentationShowMode.showProperties.getShowSetting();

        if (data != null) {
            // ScrollbarVisibility maps to Cell and TimingRestart to MarkerE; a missing setting or
            // any other child type leaves mode null.
            if (TypeChecks.isInstance(data.getElement(), ScrollbarVisibility.class)) {
                mode = new Cell((ScrollbarVisibility) data.getElement());
            } else if (TypeChecks.isInstance(data.getElement(), TimingRestart.class)) {
                mode = new MarkerE((TimingRestart) data.getElement());
            }
        }

        // EmptyHolder3 stands for the present mode, so the show mode is never null and write emits
        // "present" for it.
        presentationShowMode.setShowMode((mode != null) ? mode : EmptyHolder3.INSTANCE);

        // compute custom range

        data = presentationShowMode.showProperties.getSlideShowSetting();

        // Only a TimeRange child sets a custom range; other slide-show settings leave it unset,
        // and write then keeps them as they are.
        if (data != null) {
            if (TypeChecks.isInstance(data.getElement(), TimeRange.class)) {
                TimeRange range = (TimeRange) data.getElement();
                presentationShowMode.setCustomRange(new CustomRange());
                presentationShowMode.getCustomRange().setStart(range.getStart());
                presentationShowMode.getCustomRange().setEnd(range.getEnd());
            }
        }

        // compute color

        ColorConverter.copyFillFrom(presentationShowMode.getColorFill(), properties != null ? properties.getPenColor() : null);

        // compute loop option

        presentationShowMode.setLoop(true);

        // Loop defaults to true and is overwritten only when the extension list holds a
        // BooleanValue2.
        BooleanValue2 loopElement = ShowOptionsHelper.findBooleanValue(presentationShowMode.showProperties.getExtensionList());

        if (loopElement != null) {
            presentationShowMode.setLoop(loopElement.getValue());
        }

        return presentationShowMode;
    }
}
