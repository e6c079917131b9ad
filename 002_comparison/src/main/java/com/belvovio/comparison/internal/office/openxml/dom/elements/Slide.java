/*
 * Models a presentation slide element with three visibility flags and up to five children, of
 * which the common slide data is the only one that write always emits. readContent parses the
 * flags through readAttributes and builds each recognised child from the same reader. initLinks
 * supplies an empty common slide data for slides built in code. For such slides, factory objects
 * made in initChildren route create calls to private methods, which allow each optional child to
 * be created only once and throw InvalidElementException on a second attempt. write emits the
 * presentation element, any namespace declarations it needs, the flags and then the children in
 * schema order.
 */
package com.belvovio.comparison.internal.office.openxml.dom.elements;

import com.belvovio.comparison.internal.office.openxml.dom.runtime.util.NameIndex;
import com.belvovio.comparison.internal.office.openxml.dom.runtime.system.InvalidElementException;
import com.belvovio.comparison.internal.office.openxml.dom.runtime.system.StringUtil;
import com.belvovio.comparison.internal.office.openxml.dom.runtime.system.xml.ValueConverter;
import com.belvovio.comparison.internal.office.openxml.dom.runtime.system.xml.XmlReader;
import com.belvovio.comparison.internal.office.openxml.dom.runtime.system.xml.XmlWriter;

/**
 * PML Specific. Represents CT_Slide.
 */
public class Slide extends FormElementBase {
    /**
     * All three flags default to true in resetDefaults, so write emits each one only when it is
     * false.
     */
    private boolean showMasterSp;
    private boolean showMasterPhAnim;
    private boolean show;
    /**
     * Created empty by initLinks and written without a null check; the other children stay null
     * until they are read or created.
     */
    private CommonSlideData commonSlideData;
    private ColorMapOverride colorMapOverride;
    private SlideTransition transition;
    private Timing timing;
    private ExtensionList2 extensionList;
    /**
     * Built by initChildren; the factories are how callers add optional children to a slide built
     * in code.
     */
    private ColorMapOverride.Factory colorMapOverrideFactory;
    private ColorMapOverride.Handler colorMapOverrideHandler;
    private SlideTransition.Factory transitionFactory;
    private SlideTransition.Handler transitionHandler;
    private Timing.TimingFactory timingFactory;
    private Timing.TimingBase timingHandler;
    private EffectContainer.EffectContainerFactory effectContainerFactory;
    private EffectContainer.EffectContainerBase effectContainerHandler;

    /**
     * Reads the attributes and child elements of CT_Slide.
     *
     * @param reader The specified reader.
     */
    @Override
    protected void readContent(XmlReader reader) {
        // Captured before the attributes are read, so the matching end event can be recognised.
        String name = reader.getName();
        this.readAttributes(reader);
        if (reader.isEmptyElement()) return;
        boolean nextRequired = false;
        // After an unknown child has been skipped, nextRequired lets the loop examine the node the
        // skip left the reader on without calling hasMoreChildren.
        while ((nextRequired && !reader.isElementEnd()) || reader.hasMoreChildren()) {
            // node type 15 with this element's name closes it; child elements have node type 1
            if ((reader.getEventType() == 15)  && (StringUtil.isSameName(reader.getName(), name))) return;
            nextRequired = false;
            if (reader.getEventType() != 1) continue;
            // Reading assigns the fields directly and bypasses the single-instance checks in the
            // create methods, so a repeated child such as a second "timing" replaces the first.
            switch (ELEMENT_NAMES.indexOf(reader.getName())) {
            case 0:
                this.commonSlideData = new CommonSlideData(reader);
                break;

            case 1:
                this.colorMapOverride = new ColorMapOverride(reader);
                break;

            case 2:
                this.transition = new SlideTransition(reader);
                break;

            case 3:
                this.timing = new Timing(reader);
                break;

            case 4:
                this.extensionList = new ExtensionList2(reader);
                break;

            default:
                reader.skipElement();
                nextRequired = true;
                break;
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.hasNextAttribute()) {
            if (!"xmlns".equals(reader.getAttributePrefix())) {
                // ELEMENT_NAMES lists child names at 0 to 4 and attribute names at 5 to 7. For
                // example, "show" is at 7 and sets show, while an attribute named like a child
                // matches no case and is ignored.
                switch (ELEMENT_NAMES.indexOf(getAttributeName(reader))) {

                case 5:
                    showMasterSp = ValueConverter.parseBoolean(reader.getAttributeValue());
                    break;

                case 6:
                    showMasterPhAnim = ValueConverter.parseBoolean(reader.getAttributeValue());
                    break;

                case 7:
                    this.show = ValueConverter.parseBoolean(reader.getAttributeValue());
                    break;

                }
            }
        }
        reader.finishAttributes();
    }

    //region Constructors

    public Slide(XmlReader reader) {
        readElement(reader);
    }

    public Slide() {
        init();
    }

    //endregion

    //region Virtual overriding methods

    /**
     * Resets CT_Slide to default values.
     */
    @Override
    protected void resetDefaults() {
        showMasterSp = true;
        showMasterPhAnim = true;
        this.show = true;
    }

    /**
     * Creates the factories and handlers of CT_Slide children.
     */
    @Override
    protected void initChildren() {
        // Each factory's create forwards to a private method on this slide, so the new child is
        // stored here and counts against the one-per-slide rule.
        this.colorMapOverrideFactory = new ColorMapOverride.Factory() {
            @Override
            public ColorMapOverride create() {
                return Slide.this.createColorMapOverride();
            }
        };
        // The handlers for these children are empty anonymous subclasses.
        this.colorMapOverrideHandler = new ColorMapOverride.Handler() {};
        this.transitionFactory = new SlideTransition.Factory() {
            @Override
            public SlideTransition create() {
                return Slide.this.createSlideTransition();
            }
        };
        this.transitionHandler = new SlideTransition.Handler() {};
        this.timingFactory = new Timing.TimingFactory() {
            @Override
            public Timing create() {
                return Slide.this.createTiming();
            }
        };
        this.timingHandler = new Timing.TimingBase() {};
        // The extension list is reached through the EffectContainer factory and handler; create
        // here hands back an ExtensionList2.
        this.effectContainerFactory = new EffectContainer.EffectContainerFactory() {
            @Override
            public EffectContainer create() {
                return Slide.this.createExtensionList();
            }
        };
        // copyFrom replaces the slide's extension list with the given container, which must be an
        // ExtensionList2 for the cast in setExtList to succeed.
        this.effectContainerHandler = new EffectContainer.EffectContainerBase() {
            @Override
            public void copyFrom(EffectContainer source) {
                Slide.this.setExtList(source);
            }
        };
    }

    /**
     * Creates the required CT_Slide children.
     */
    @Override
    protected void initLinks() {
        // Gives a newly built slide the cSld child that write emits without a null check.
        commonSlideData = new CommonSlideData();
    }

    /**
     * Serializes CT_Slide into the specified writer.
     *
     * @param writer The specified writer.
     */
    @Override
    public void write(String prefix, XmlWriter writer, String name) {
        // The prefix argument is not used: the element is always written with prefix "p" in the
        // presentation namespace.
        writer.writeStartElement("p", name, "http://schemas.openxmlformats.org/presentationml/2006/main");
        // Each namespace declaration is added only when the writer has no prefix bound to that
        // URI, so output that already declares a namespace does not receive it again.
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/main") == null)
            writer.writeAttributeNs("xmlns", "a", null, "http://schemas.openxmlformats.org/drawingml/2006/main");
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
            writer.writeAttributeNs("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        if (writer.lookupPrefix("http://schemas.microsoft.com/office/powerpoint/2010/main") == null)
                writer.writeAttributeNs("xmlns", "p14", null, "http://schemas.microsoft.com/office/powerpoint/2010/main");
        if (writer.lookupPrefix("http://schemas.microsoft.com/office/powerpoint/2012/main") == null)
                    writer.writeAttributeNs("xmlns", "p15", null, "http://schemas.microsoft.com/office/powerpoint/2012/main");
        // Attributes must come before the children. Each flag appears only when false, so the
        // conditional yields "0".
        if (!this.showMasterSp) writer.writeAttribute("showMasterSp", this.showMasterSp ? "1" : "0");
        if (!this.showMasterPhAnim) writer.writeAttribute("showMasterPhAnim", this.showMasterPhAnim ? "1" : "0");
        if (!this.show) writer.writeAttribute("show", this.show ? "1" : "0");
        // Children are written in the order cSld, clrMapOvr, transition, timing, extLst, and only
        // cSld has no null check.
        this.commonSlideData.write("p", writer, "cSld");
        if (this.colorMapOverride != null) this.colorMapOverride.write("p", writer, "clrMapOvr");
        if (this.transition != null) this.transition.write("p", writer, "transition");
        if (this.timing != null) this.timing.write("p", writer, "timing");
        if (this.extensionList != null) this.extensionList.write("p", writer, "extLst");
        writer.writeEndElement();
    }

    //endregion

    //region Children

    /**
     * Gets CT_ColorMapOverride factory.
     *
     * @return CT_ColorMapOverride factory.
     */
    public ColorMapOverride.Factory getColorMapOverrideFactory() {
        return this.colorMapOverrideFactory;
    }

    private ColorMapOverride createColorMapOverride() {
        // For example, the first call stores and returns a new ColorMapOverride. A second call, or
        // a call after one was read from XML, throws because the field is already set.
        if (this.colorMapOverride != null) throw new InvalidElementException("Only one <clrMapOvr> element can be added.");
        this.colorMapOverride = new ColorMapOverride();
        return this.colorMapOverride;
    }

    /**
     * Gets CT_SlideTransition factory.
     *
     * @return CT_SlideTransition factory.
     */
    public SlideTransition.Factory getTransitionFactory() {
        return this.transitionFactory;
    }

    /**
     * Follows the same single-instance rule as createColorMapOverride, applied to the transition
     * child.
     */
    private SlideTransition createSlideTransition() {
        if (this.transition != null) throw new InvalidElementException("Only one <transition> element can be added.");
        this.transition = new SlideTransition();
        return this.transition;
    }

    /**
     * Gets CT_Timing factory.
     *
     * @return CT_Timing factory.
     */
    public Timing.TimingFactory getTimingFactory() {
        return this.timingFactory;
    }

    /**
     * Follows the same single-instance rule, applied to the timing child.
     */
    private Timing createTiming() {
        if (this.timing != null) throw new InvalidElementException("Only one <timing> element can be added.");
        this.timing = new Timing();
        return this.timing;
    }

    /**
     * Gets EG_ExtensionListModify handler.
     *
     * @return EG_ExtensionListModify handler.
     */
    public EffectContainer.EffectContainerBase getEffectContainerHandler() {
        return this.effectContainerHandler;
    }

    /**
     * Stores an ExtensionList2 under the EffectContainer return type, and throws if an extension
     * list is already present, whether it was read or set.
     */
    private EffectContainer createExtensionList() {
        if (this.extensionList != null) throw new InvalidElementException("Only one <extLst> element can be added.");
        this.extensionList = new ExtensionList2();
        return this.extensionList;
    }

    /**
     * Unlike the create methods, this replaces any existing extension list without a check; a
     * source that is not an ExtensionList2 causes a ClassCastException.
     */
    private void setExtList(EffectContainer source) {
        this.extensionList = (ExtensionList2) source;
    }

    //endregion

    //region Attributes

    /**
     * Gets showMasterSp.
     *
     * @return showMasterSp.
     */
    public boolean isShowMasterSp() {
        return this.showMasterSp;
    }

    /**
     * Sets showMasterSp.
     *
     * @param value showMasterSp.
     */
    public void setShowMasterSp(final boolean value) {
        this.showMasterSp = value;
    }

    /**
     * Gets showMasterPhAnim.
     *
     * @return showMasterPhAnim.
     */
    public boolean isShowMasterPhAnim() {
        return this.showMasterPhAnim;
    }

    /**
     * Sets showMasterPhAnim.
     *
     * @param value showMasterPhAnim.
     */
    public void setShowMasterPhAnim(final boolean value) {
        this.showMasterPhAnim = value;
    }

    /**
     * Gets show.
     *
     * @return show.
     */
    public boolean isShow() {
        return this.show;
    }

    /**
     * Sets show.
     *
     * @param value show.
     */
    public void setShow(final boolean value) {
        this.show = value;
    }

    //endregion

    //region Elements

    /**
     * Gets CT_CommonSlideData.
     *
     * @return CT_CommonSlideData.
     */
    public CommonSlideData getCommonSlideData() {
        // Non-null on slides built in code, because initLinks creates it.
        return this.commonSlideData;
    }

    /**
     * Gets CT_ColorMapOverride.
     *
     * @return CT_ColorMapOverride.
     */
    public ColorMapOverride getColorMapOverride() {
        // Null unless the child was read from XML or created through the factory.
        return colorMapOverride;
    }

    /**
     * Gets CT_SlideTransition.
     *
     * @return CT_SlideTransition.
     */
    public SlideTransition getTransition() {
        return transition;
    }

    /**
     * Gets CT_Timing.
     *
     * @return CT_Timing.
     */
    public Timing getTiming() {
        return timing;
    }

    /**
     * Gets EG_ExtensionListModify.
     *
     * @return EG_ExtensionListModify.
     */
    public EffectContainer getExtensionList() {
        // Returns the stored ExtensionList2 typed as EffectContainer, or null when there is none.
        return extensionList;
    }

    //endregion

    private static final NameIndex ELEMENT_NAMES = new NameIndex("cSld", "clrMapOvr", "transition", "timing", "extLst", "showMasterSp", "showMasterPhAnim", "show");

}
