/*
 * Reads one animation timing node from an XML reader, keeping its presentation, anim and smil
 * attributes as fields and its child animation elements as a list of name-tagged objects, and
 * writes the same structure back out. Construction first allocates the interval and applies
 * defaults. Then parseAttributes maps each attribute name through the shared ATTRIBUTE_NAMES table
 * to a field, and parseChildren builds one child object per recognized element name. writeElement
 * mirrors this: it emits only attributes that are non-null or differ from their defaults, then
 * walks the children in insertion order and dispatches each by its stored name. An iterate child
 * is another instance of this class, so reading and writing recurse through nested iterate
 * elements.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.vendor.office.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.Duration2;
import com.belvovio.comparison.internal.vendor.office.shapes.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.vendor.office.shapes.system.array.xml.XmlValueConverter;

import java.util.Iterator;

/**
 * Inherits parseAttributes, parseChildren and the parseDuration and parseDouble helpers from
 * OdfElementBase, and overrides its writeElement output method.
 */
public class AnimationNode extends OdfElementBase
{
    /**
     * Holds a code from AnimationTypeEnum.parse; it equals DEFAULT_NODE_TYPE when the attribute is
     * absent, and in that case it is left out on write.
     */
    private int presentationNodeType;
    /**
     * The string fields keep the attribute text exactly as read; null means the attribute was
     * absent, and a null field suppresses that attribute on write.
     */
    private String presetId;
    private String presetSubType;
    /**
     * Holds a code from AnimationPresetClass.indexOfPreset; it is written back through presetName
     * only when it differs from DEFAULT_PRESET_CLASS.
     */
    private int presetClass;
    private String masterElement;
    private String groupId;
    private String animId;
    private String targetElement;
    private String subItem;
    private String iterateType;
    /**
     * Allocated once per instance in the constructors, and both defaults and parsed values are
     * copied into it, so the object returned by getIterateInterval stays the same one.
     */
    private Duration2 iterateInterval;
    /**
     * Timing values stay as raw text rather than being parsed, unlike iterateInterval, so they are
     * written back exactly as they were read.
     */
    private String beginTime;
    private String endTime;
    private String duration;
    private String repeatDuration;
    private String repeatCount;
    /**
     * Codes from UpdateModeCodes.parseCode and ActivationMode.parseMode; each is compared with its
     * own DEFAULT_ constant to decide whether it is written.
     */
    private int restart;
    private int restartDefault;
    /**
     * For fill, fillDefault and endSync, 0 is the unset value set by initDefaults, and a nonzero
     * code is the only case that produces an attribute.
     */
    private int fill;
    private int fillDefault;
    /**
     * 0.0 is the default for both; any other parsed value is written back through
     * XmlValueConverter.formatDouble.
     */
    private double accelerate;
    private double decelerate;
    private boolean autoReverse;
    private int endSync;
    /**
     * Child elements in the order they were added, each tagged with its element name so that
     * writeElement can pick both the cast type and the output element name.
     */
    private ItemList<NamedObject> children;

    public AnimationNode(final XmlReader reader)
    {
        // Must come before initDefaults, which copies the default interval into this object;
        // without it, copyTo would be given a null target.
        this.iterateInterval = new Duration2();
        // Defaults go in first so that attributes parsed next overwrite them and absent ones keep
        // them; this step also creates the children list that parseChildren then fills.
        this.initDefaults();
        this.parseAttributes(reader, new AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(final String namespaceUri, final String value)
            {
                // The string passed in is looked up in ATTRIBUTE_NAMES, and only indices 0 to 23
                // have cases, so a child element name or an unknown name returns false.
                switch (AnimationNode.ATTRIBUTE_NAMES.indexOf(namespaceUri))
                {
                    case 0:
                        AnimationNode.this.presentationNodeType = AnimationTypeEnum.parse(value);
                        return true;
                    case 1:
                        AnimationNode.this.presetId = value;
                        return true;
                    case 2:
                        AnimationNode.this.presetSubType = value;
                        return true;
                    case 3:
                        AnimationNode.this.presetClass = AnimationPresetClass.indexOfPreset(value);
                        return true;
                    case 4:
                        AnimationNode.this.masterElement = value;
                        return true;
                    case 5:
                        AnimationNode.this.groupId = value;
                        return true;
                    case 6:
                        AnimationNode.this.animId = value;
                        return true;
                    case 7:
                        AnimationNode.this.targetElement = value;
                        return true;
                    case 8:
                        AnimationNode.this.subItem = value;
                        return true;
                    case 9:
                        AnimationNode.this.iterateType = value;
                        return true;
                    case 10:
                        // The parsed duration is copied into the existing iterateInterval rather
                        // than stored in its place, which keeps the instance allocated by the
                        // constructor.
                        OdfElementBase.parseDuration(value).copyTo(AnimationNode.this.iterateInterval);
                        return true;
                    case 11:
                        AnimationNode.this.beginTime = value;
                        return true;
                    case 12:
                        AnimationNode.this.endTime = value;
                        return true;
                    case 13:
                        AnimationNode.this.duration = value;
                        return true;
                    case 14:
                        AnimationNode.this.repeatDuration = value;
                        return true;
                    case 15:
                        AnimationNode.this.repeatCount = value;
                        return true;
                    case 16:
                        AnimationNode.this.restart = UpdateModeCodes.parseCode(value);
                        return true;
                    case 17:
                        AnimationNode.this.restartDefault = ActivationMode.parseMode(value);
                        return true;
                    case 18:
                        AnimationNode.this.fill = TimingFillValues.toIndex(value);
                        return true;
                    case 19:
                        AnimationNode.this.fillDefault = TimingFillMap.parse(value);
                        return true;
                    case 20:
                        // A value that parses to 0.0 matches the default and is dropped on write,
                        // so smil:accelerate="0" in the input leaves no accelerate attribute in
                        // the output.
                        AnimationNode.this.accelerate = OdfElementBase.parseDouble(value);
                        return true;
                    case 21:
                        AnimationNode.this.decelerate = OdfElementBase.parseDouble(value);
                        return true;
                    case 22:
                        AnimationNode.this.autoReverse = XmlValueConverter.parseBoolean(value);
                        return true;
                    case 23:
                        AnimationNode.this.endSync = SelectionScopes.fromName(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        this.parseChildren(reader, new ElementHandler()
        {
            @Override
            public boolean handleElement(XmlReader xmlReader)
            {
                // Child names are looked up in the same table, and only indices 24 to 34 have
                // cases here; each case builds its type from the reader and stores it under its
                // element name.
                switch (AnimationNode.ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
                {
                    case 24:
                        final AnimationBehavior animationBehavior = new AnimationBehavior(reader);
                        AnimationNode.this.children.addItem(new NamedObject("animate", animationBehavior));
                        break;
                    case 25:
                        final AnimationBehavior3 animationBehavior2 = new AnimationBehavior3(reader);
                        AnimationNode.this.children.addItem(new NamedObject("set", animationBehavior2));
                        break;
                    case 26:
                        final AnimateMotion animateMotion = new AnimateMotion(reader);
                        AnimationNode.this.children.addItem(new NamedObject("animateMotion", animateMotion));
                        break;
                    case 27:
                        final AnimationElement animationElement = new AnimationElement(reader);
                        AnimationNode.this.children.addItem(new NamedObject("animateColor", animationElement));
                        break;
                    case 28:
                        final AnimationEffect animationEffect = new AnimationEffect(reader);
                        AnimationNode.this.children.addItem(new NamedObject("animateTransform", animationEffect));
                        break;
                    case 29:
                        final TransitionFilter transitionFilter = new TransitionFilter(reader);
                        AnimationNode.this.children.addItem(new NamedObject("transitionFilter", transitionFilter));
                        break;
                    case 30:
                        final AnimationNode3 animationNode3 = new AnimationNode3(reader);
                        AnimationNode.this.children.addItem(new NamedObject("par", animationNode3));
                        break;
                    case 31:
                        final AnimationNode5 animationNode4 = new AnimationNode5(reader);
                        AnimationNode.this.children.addItem(new NamedObject("seq", animationNode4));
                        break;
                    case 32:
                        // An iterate child is another AnimationNode, so parsing recurses through
                        // this constructor, once for each level of nested iterate elements.
                        final AnimationNode animationNode5 = new AnimationNode(reader);
                        AnimationNode.this.children.addItem(new NamedObject("iterate", animationNode5));
                        break;
                    case 33:
                        final AnimationNode2 animationNode6 = new AnimationNode2(reader);
                        AnimationNode.this.children.addItem(new NamedObject("audio", animationNode6));
                        break;
                    case 34:
                        final AnimationNode4 animationNode7 = new AnimationNode4(reader);
                        AnimationNode.this.children.addItem(new NamedObject("command", animationNode7));
                        break;
                    default:
                        return false;
                }
                // Returning true marks the element as consumed; unmatched names reach the default
                // branch and return false instead.
                return true;
            }
        });
    }

    /**
     * Builds an empty node: every string is null and every code is at its default with no
     * children, so writeElement emits only a bare start and end element.
     */
    public AnimationNode()
    {
        this.iterateInterval = new Duration2();
        this.initDefaults();
    }

    /**
     * Shared by both constructors so that both start from the same baseline values that
     * writeElement treats as "omit".
     */
    private void initDefaults()
    {
        this.presentationNodeType = AnimationNode.DEFAULT_NODE_TYPE;
        this.presetClass = AnimationNode.DEFAULT_PRESET_CLASS;
        // Copies rather than assigns, so this instance's field stays a separate object from the
        // shared static default.
        AnimationNode.DEFAULT_ITERATE_INTERVAL.copyTo(this.iterateInterval);
        this.restart = AnimationNode.DEFAULT_RESTART;
        this.restartDefault = AnimationNode.DEFAULT_RESTART_DEFAULT;
        this.fill = 0;
        this.fillDefault = 0;
        this.accelerate = 0.0;
        this.decelerate = 0.0;
        this.autoReverse = false;
        this.endSync = 0;
        this.children = new ItemList<NamedObject>();
    }

    @Override
    public void writeElement(final String nameSpace, final XmlWriter writer, final String name)
    {
        // Every attribute must be written after the start element and before the first child,
        // which is why the child loop follows all of the attribute checks.
        writer.writeStartElement(nameSpace, name, null);
        // Each attribute check compares against the value that initDefaults set, so a default
        // value is implied by its absence rather than written.
        if (this.presentationNodeType != AnimationNode.DEFAULT_NODE_TYPE)
        {
            writer.writeAttribute("presentation:node-type", AnimationTypeEnum.format(this.presentationNodeType));
        }
        if (this.presetId != null)
        {
            writer.writeAttribute("presentation:preset-id", this.presetId);
        }
        if (this.presetSubType != null)
        {
            writer.writeAttribute("presentation:preset-sub-type", this.presetSubType);
        }
        if (this.presetClass != AnimationNode.DEFAULT_PRESET_CLASS)
        {
            writer.writeAttribute("presentation:preset-class", AnimationPresetClass.presetName(this.presetClass));
        }
        if (this.masterElement != null)
        {
            writer.writeAttribute("presentation:master-element", this.masterElement);
        }
        if (this.groupId != null)
        {
            writer.writeAttribute("presentation:group-id", this.groupId);
        }
        if (this.animId != null)
        {
            writer.writeAttribute("anim:id", this.animId);
        }
        if (this.targetElement != null)
        {
            writer.writeAttribute("smil:targetElement", this.targetElement);
        }
        if (this.subItem != null)
        {
            writer.writeAttribute("anim:sub-item", this.subItem);
        }
        if (this.iterateType != null)
        {
            writer.writeAttribute("anim:iterate-type", this.iterateType);
        }
        // Duration2.isDifferent compares the interval with the shared default; only a differing
        // interval is formatted from its getValue() result.
        if (Duration2.isDifferent(this.iterateInterval, AnimationNode.DEFAULT_ITERATE_INTERVAL))
        {
            writer.writeAttribute("anim:iterate-interval", formatDuration(this.iterateInterval.getValue()));
        }
        if (this.beginTime != null)
        {
            writer.writeAttribute("smil:begin", this.beginTime);
        }
        if (this.endTime != null)
        {
            writer.writeAttribute("smil:end", this.endTime);
        }
        if (this.duration != null)
        {
            writer.writeAttribute("smil:dur", this.duration);
        }
        if (this.repeatDuration != null)
        {
            writer.writeAttribute("smil:repeatDur", this.repeatDuration);
        }
        if (this.repeatCount != null)
        {
            writer.writeAttribute("smil:repeatCount", this.repeatCount);
        }
        if (this.restart != AnimationNode.DEFAULT_RESTART)
        {
            writer.writeAttribute("smil:restart", UpdateModeCodes.formatCode(this.restart));
        }
        if (this.restartDefault != AnimationNode.DEFAULT_RESTART_DEFAULT)
        {
            writer.writeAttribute("smil:restartDefault", ActivationMode.formatMode(this.restartDefault));
        }
        if (this.fill != 0)
        {
            writer.writeAttribute("smil:fill", TimingFillValues.toName(this.fill));
        }
        if (this.fillDefault != 0)
        {
            writer.writeAttribute("smil:fillDefault", TimingFillMap.format(this.fillDefault));
        }
        if (this.accelerate != 0.0)
        {
            writer.writeAttribute("smil:accelerate", XmlValueConverter.formatDouble(this.accelerate));
        }
        if (this.decelerate != 0.0)
        {
            writer.writeAttribute("smil:decelerate", XmlValueConverter.formatDouble(this.decelerate));
        }
        if (this.autoReverse)
        {
            // Written only when true, because false is the default and is omitted.
            writer.writeAttribute("smil:autoReverse", this.autoReverse ? "true" : "false");
        }
        if (this.endSync != 0)
        {
            writer.writeAttribute("smil:endsync", SelectionScopes.toName(this.endSync));
        }
        // Children are written in insertion order, each under the anim prefix with its stored name
        // as the element name; for example, an iterate child is emitted as anim:iterate.
        final Iterator<NamedObject> enumerator = this.children.iterator();
        try
        {
            while (enumerator.hasNext())
            {
                final NamedObject item = enumerator.next();
                NamedObject namedObject;
                // The stored id selects the cast; an id outside 24 to 34 has no case, and such an
                // item produces no output.
                switch (AnimationNode.ATTRIBUTE_NAMES.indexOf(item.getId()))
                {
                    case 24:
                        namedObject = item;
                        ((AnimationBehavior) namedObject.getValue()).writeElement("anim", writer, namedObject.getId());
                        break;
                    case 25:
                        namedObject = item;
                        ((AnimationBehavior3) namedObject.getValue()).writeElement("anim", writer, namedObject.getId());
                        break;
                    case 26:
                        namedObject = item;
                        ((AnimateMotion) namedObject.getValue()).writeElement("anim", writer, namedObject.getId());
                        break;
                    case 27:
                        namedObject = item;
                        ((AnimationElement) namedObject.getValue()).writeElement("anim", writer, namedObject.getId());
                        break;
                    case 28:
                        namedObject = item;
                        ((AnimationEffect) namedObject.getValue()).writeElement("anim", writer, namedObject.getId());
                        break;
                    case 29:
                        namedObject = item;
                        ((TransitionFilter) namedObject.getValue()).writeElement("anim", writer, namedObject.getId());
                        break;
                    case 30:
                        namedObject = item;
                        ((AnimationNode3) namedObject.getValue()).writeElement("anim", writer, namedObject.getId());
                        break;
                    case 31:
                        namedObject = item;
                        ((AnimationNode5) namedObject.getValue()).writeElement("anim", writer, namedObject.getId());
                        break;
                    case 32:
                        namedObject = item;
                        ((AnimationNode) namedObject.getValue()).writeElement("anim", writer, namedObject.getId());
                        break;
                    case 33:
                        namedObject = item;
                        ((AnimationNode2) namedObject.getValue()).writeElement("anim", writer, namedObject.getId());
                        break;
                    case 34:
                        namedObject = item;
                        ((AnimationNode4) namedObject.getValue()).writeElement("anim", writer, namedObject.getId());
                        break;
                }
            }
        }
        finally
        {
            // Runs even if a child write throws, and disposes the iterator when it implements
            // Disposable; an exception then skips writeEndElement below.
            if (TypeChecks.isInstance(enumerator, Disposable.class))
            {
                ((Disposable) enumerator).dispose();
            }
        }
        // Closes the element opened at the start, and is reached only after every child has been
        // written.
        writer.writeEndElement();
    }

    public final int getPresentationNodeType()
    {
        return this.presentationNodeType;
    }

    public final String getPresetId()
    {
        return this.presetId;
    }

    public final String getPresetSubType()
    {
        return this.presetSubType;
    }

    public final int getPresetClass()
    {
        return this.presetClass;
    }

    public final String getGroupId()
    {
        return this.groupId;
    }

    public final String getTargetElement()
    {
        return this.targetElement;
    }

    public final String getIterateType()
    {
        return this.iterateType;
    }

    /**
     * Returns the field itself, so changes made through it alter what writeElement later emits.
     */
    public final Duration2 getIterateInterval()
    {
        return this.iterateInterval;
    }

    public final String getBeginTime()
    {
        return this.beginTime;
    }

    public final int getFill()
    {
        return this.fill;
    }

    /**
     * Returns the list held by this node; items added through it are written by writeElement when
     * their id matches one of the child names.
     */
    public final ItemList<NamedObject> getChildren()
    {
        return this.children;
    }

    /**
     * The default constants are computed once from the same parsers used for the attributes, and
     * writeElement omits any field that equals one of them.
     */
    public static final int DEFAULT_NODE_TYPE = AnimationTypeEnum.parse("default");
    public static final int DEFAULT_PRESET_CLASS = AnimationPresetClass.indexOfPreset("custom");
    /**
     * The default interval is taken from Duration2.DEFAULT.getValue() and is shared by all
     * instances, which only ever copy from it.
     */
    public static final Duration2 DEFAULT_ITERATE_INTERVAL = Duration2.DEFAULT.getValue();
    public static final int DEFAULT_RESTART = UpdateModeCodes.parseCode("default");
    public static final int DEFAULT_RESTART_DEFAULT = ActivationMode.parseMode("inherit");
    // Indices 0-23 are attribute names, 24 and above are child element names
    private static final NameIndex ATTRIBUTE_NAMES= new NameIndex("presentation:node-type", "presentation:preset-id",
            "presentation:preset-sub-type", "presentation:preset-class", "presentation:master-element", "presentation:group-id", "anim:id", "smil:targetElement", "anim:sub-item", "anim:iterate-type",
            "anim:iterate-interval", "smil:begin", "smil:end", "smil:dur", "smil:repeatDur", "smil:repeatCount", "smil:restart", "smil:restartDefault", "smil:fill", "smil:fillDefault",
            "smil:accelerate", "smil:decelerate", "smil:autoReverse", "smil:endsync", "animate", "set", "animateMotion", "animateColor", "animateTransform", "transitionFilter",
            "par", "seq", "iterate", "audio", "command");
}
