/*
 * Reads and writes an animation container element. Its presentation and timing attributes become
 * fields, and each recognised child animation element is parsed by its own class and appended to
 * children, tagged with its element name. Attribute parsing runs first, then the child loop runs
 * until the matching end node, and nested "seq" children recurse into new instances. Writing emits
 * only the attributes that are non-null or differ from their defaults, then writes each child
 * through a cast chosen by its stored name. children must already exist, through resetDefaults,
 * before reading or createChild add to it.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.thirdparty.office.odf.system.collections.ItemList;
import com.belvovio.comparison.internal.thirdparty.office.odf.base.util.NameIndex;
import com.belvovio.comparison.internal.thirdparty.office.odf.base.common.InvalidElementException;
import com.belvovio.comparison.internal.thirdparty.office.odf.base.common.StringUtil;
import com.belvovio.comparison.internal.thirdparty.office.odf.base.common.xml.ValueConverter;
import com.belvovio.comparison.internal.thirdparty.office.odf.base.common.xml.XmlReader;
import com.belvovio.comparison.internal.thirdparty.office.odf.base.common.xml.XmlWriter;

import java.util.Iterator;

public class AnimationGroupElement extends FormElementBase
{
    /**
     * Enumerated attributes are held as ints made by the matching parse helper and turned back
     * into text by its format method on write.
     */
    private int nodeType;
    private String presetId;
    private String presetSubType;
    private int presetClass;
    private String masterElement;
    private String groupId;
    private String id;
    private int endSync;
    private String begin;
    private String end;
    private String dur;
    private String repeatDur;
    private String repeatCount;
    private int restart;
    private int restartDefault;
    private int fill;
    private int fillDefault;
    private double accelerate;
    private double decelerate;
    private boolean autoReverse;
    /**
     * Each entry pairs an element name with the parsed child object. The name later selects the
     * index case and the cast used in write.
     */
    private ItemList<ChildElement> children;
    /**
     * Built in initChildren. Its create call goes to createChild, which both builds the child and
     * appends it.
     */
    private ChildElement.ActionFactory childFactory;
    
    /**
     * These defaults come from parsing fixed keywords, so write can leave out an attribute whose
     * value still equals what resetDefaults set.
     */
    public static final int DEFAULT_NODE_TYPE = NodeTypeValue.parse("default");
    public static final int DEFAULT_PRESET_CLASS = PresetClassValue.parse("custom");
    public static final int DEFAULT_RESTART = TextSourceProvider.parse("default");
    public static final int DEFAULT_RESTART_DEFAULT = RestartDefaultValue.parse("inherit");
    
    /**
     * One index serves two lookups. Positions 0 to 10 are child element names, used by
     * readContent, write and createChild, and 11 to 30 are attribute names, used by
     * parseAttributes. For example "smil:dur" sits at 21 and fills dur.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("animate", "set", "animateMotion", "animateColor", "animateTransform", "transitionFilter", "par", "seq", "iterate", "audio", "command",
        "presentation:node-type", "presentation:preset-id", "presentation:preset-sub-type", "presentation:preset-class", "presentation:master-element", "presentation:group-id", "anim:id", "smil:endsync", "smil:begin", "smil:end", "smil:dur", "smil:repeatDur", "smil:repeatCount", "smil:restart", "smil:restartDefault", "smil:fill", "smil:fillDefault", "smil:accelerate", "smil:decelerate", "smil:autoReverse");


    @Override
    protected void readContent( XmlReader reader )
    {
        String startName = reader.getName();
        parseAttributes(reader);
        if (reader.isEmptyElement())
            return;
        
        // Read child nodes until the end node (type 15) of the start element
        boolean isReadNode = false;
        // When the previous pass skipped a node, the reader is already on the next one, so read()
        // is not called again unless EOF was hit. The loop stops at the end node carrying the
        // start element's name.
        while ((isReadNode && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringUtil.isSameName(reader.getName(), startName)))
        {
            isReadNode = false;
            // Only element nodes are dispatched; text and other node types fall through to the
            // next read.
            if (reader.getNodeType() == 1)
            {
                // Uses reader.getName() directly, whereas attribute lookup goes through
                // getAttributeName(reader).
                switch (ATTRIBUTE_NAMES.indexOf(reader.getName()))
                {
                case 0 :
                    // An "animate" child is parsed by SmilSetAttributes and stored under the name
                    // "animate".
                    SmilSetAttributes smilSetAttributes = new SmilSetAttributes(reader);
                    children.addItem(ChildElement.create("animate", smilSetAttributes));
                    break;
                
                case 1 :
                    AnimationSetElement animationSetElement = new AnimationSetElement(reader);
                    children.addItem(ChildElement.create("set", animationSetElement));
                    break;
                
                case 2 :
                    AnimateMotionElement animateMotionElement = new AnimateMotionElement(reader);
                    children.addItem(ChildElement.create("animateMotion", animateMotionElement));
                    break;
                
                case 3 :
                    // An "animateColor" child is parsed by SmilAnimateAttributes.
                    SmilAnimateAttributes smilAnimateClass = new SmilAnimateAttributes(reader);
                    children.addItem(ChildElement.create("animateColor", smilAnimateClass));
                    break;
                
                case 4 :
                    AnimateTransformElement animateTransformElement = new AnimateTransformElement(reader);
                    children.addItem(ChildElement.create("animateTransform", animateTransformElement));
                    break;
                
                case 5 :
                    TransitionFilterElement transitionFilterElement = new TransitionFilterElement(reader);
                    children.addItem(ChildElement.create("transitionFilter", transitionFilterElement));
                    break;
                
                case 6 :
                    ParElement parElement = new ParElement(reader);
                    children.addItem(ChildElement.create("par", parElement));
                    break;
                
                case 7 :
                    // A nested "seq" is read by a new instance of this class, which consumes its
                    // own subtree up to its own end node before this loop resumes.
                    AnimationGroupElement animationGroupElement = new AnimationGroupElement(reader);
                    children.addItem(ChildElement.create("seq", animationGroupElement));
                    break;
                
                case 8 :
                    IterateElement iterateElement = new IterateElement(reader);
                    children.addItem(ChildElement.create("iterate", iterateElement));
                    break;
                
                case 9 :
                    AudioElement audioElement = new AudioElement(reader);
                    children.addItem(ChildElement.create("audio", audioElement));
                    break;
                
                case 10 :
                    CommandElement commandElement = new CommandElement(reader);
                    children.addItem(ChildElement.create("command", commandElement));
                    break;
                
                default:
                    // Unknown children are skipped whole, and so are names from the attribute half
                    // of the index. continue then retests the loop condition with isReadNode set.
                    reader.skipNode();
                    isReadNode = true;
                    continue;
                }
            }
        }
    }
    
    private void parseAttributes(XmlReader reader)
    {
        while (reader.moveToNextAttribute())
        {
            // The bare xmlns declaration is skipped before lookup.
            if ("xmlns".equals(reader.getAttributeQName()))
                continue;
        
            // Indices 0 to 10 name child elements and have no case here, so an attribute with such
            // a name is ignored.
            switch (ATTRIBUTE_NAMES.indexOf(getAttributeName(reader)))
            {
            case 11 :
                // The node-type text becomes its int code, which write later compares with
                // DEFAULT_NODE_TYPE.
                nodeType = NodeTypeValue.parse(reader.getAttributeValue());
                break;
            case 12 :
                presetId = reader.getAttributeValue();
                break;
            case 13 :
                presetSubType = reader.getAttributeValue();
                break;
            case 14 :
                presetClass = PresetClassValue.parse(reader.getAttributeValue());
                break;
            case 15 :
                masterElement = reader.getAttributeValue();
                break;
            case 16 :
                groupId = reader.getAttributeValue();
                break;
            case 17 :
                id = reader.getAttributeValue();
                break;
            case 18 :
                endSync = EndSyncValue.parse(reader.getAttributeValue());
                break;
            case 19 :
                begin = reader.getAttributeValue();
                break;
            case 20 :
                end = reader.getAttributeValue();
                break;
            case 21 :
                dur = reader.getAttributeValue();
                break;
            case 22 :
                repeatDur = reader.getAttributeValue();
                break;
            case 23 :
                repeatCount = reader.getAttributeValue();
                break;
            case 24 :
                // smil:restart goes through TextSourceProvider, the same helper whose "default"
                // keyword sets DEFAULT_RESTART.
                restart = TextSourceProvider.parse(reader.getAttributeValue());
                break;
            case 25 :
                restartDefault = RestartDefaultValue.parse(reader.getAttributeValue());
                break;
            case 26 :
                fill = FillValue.parse(reader.getAttributeValue());
                break;
            case 27 :
                fillDefault = FillDefaultValue.parse(reader.getAttributeValue());
                break;
            case 28 :
                // parseDouble is inherited. A value that parses to 0 looks the same as an absent
                // one and is not written back.
                accelerate = parseDouble(reader.getAttributeValue());
                break;
            case 29 :
                decelerate = parseDouble(reader.getAttributeValue());
                break;
            case 30 :
                // Converted once by ValueConverter.parseBoolean; write tests only the resulting
                // flag.
                autoReverse = ValueConverter.parseBoolean(reader.getAttributeValue());
                break;
            }
        }
        // Closes the attribute walk before readContent tests isEmptyElement.
        reader.finishAttributes();
    }
    
    /**
     * Parses this element from the reader's current element through readElement.
     */
    public AnimationGroupElement( XmlReader reader )
    {
        readElement(reader);
    }
    
    /**
     * Builds an empty element whose state is set through init.
     */
    public AnimationGroupElement()
    {
        init();
    }
    
    @Override
    protected void resetDefaults()
    {
        // Sets the values write treats as absent, so a fresh element writes no enumerated, numeric
        // or boolean attribute. String fields are not touched here.
        nodeType = DEFAULT_NODE_TYPE;
        presetClass = DEFAULT_PRESET_CLASS;
        endSync = 0;
        restart = DEFAULT_RESTART;
        restartDefault = DEFAULT_RESTART_DEFAULT;
        fill = 0;
        fillDefault = 0;
        accelerate = 0 ;
        decelerate = 0;
        autoReverse = false;
        // A new list is made on each reset. readContent and createChild append to it, so it must
        // exist before either runs.
        children = new ItemList<ChildElement>();
    }
    
    @Override
    protected void initChildren()
    {
        // Wraps createChild so that a child can be added by element name through the ActionFactory
        // interface.
        childFactory = new ChildElement.ActionFactory()
        {
            
            @Override
            public ChildElement create( String elementName )
            {
                return createChild(elementName);
            }
        };
    }
    
    @Override
    protected void initLinks()
    {
    }
    
    
    @Override
    public void write(String prefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName, null);

        // Each attribute is written only when set: strings when non-null, enumerated ints when
        // they differ from their default or from 0, and doubles when non-zero.
        if (nodeType != DEFAULT_NODE_TYPE)
            writer.writeAttribute("presentation:node-type", NodeTypeValue.format(nodeType));
        if (presetId != null) 
            writer.writeAttribute("presentation:preset-id", presetId);
        if (presetSubType != null)
            writer.writeAttribute("presentation:preset-sub-type", presetSubType);
        if (presetClass != DEFAULT_PRESET_CLASS)
            writer.writeAttribute("presentation:preset-class", PresetClassValue.format(presetClass));
        if (masterElement != null) 
            writer.writeAttribute("presentation:master-element", masterElement);
        if (groupId != null) 
            writer.writeAttribute("presentation:group-id", groupId);
        if (id != null)
            writer.writeAttribute("anim:id", id);
        // endSync, fill and fillDefault use 0 as their absent value, as set in resetDefaults,
        // rather than a parsed keyword.
        if (endSync != 0)
            writer.writeAttribute("smil:endsync", EndSyncValue.format(endSync));
        if (begin != null)
            writer.writeAttribute("smil:begin", begin);
        if (end != null)
            writer.writeAttribute("smil:end", end);
        if (dur != null)
            writer.writeAttribute("smil:dur", dur);
        if (repeatDur != null)
            writer.writeAttribute("smil:repeatDur", repeatDur);
        if (repeatCount != null)
            writer.writeAttribute("smil:repeatCount", repeatCount);
        if (restart != DEFAULT_RESTART)
            writer.writeAttribute("smil:restart", TextSourceProvider.format(restart));
        if (restartDefault != DEFAULT_RESTART_DEFAULT)
            writer.writeAttribute("smil:restartDefault", RestartDefaultValue.format(restartDefault));
        if (fill != 0)
            writer.writeAttribute("smil:fill", FillValue.format(fill));
        if (fillDefault != 0)
            writer.writeAttribute("smil:fillDefault", FillDefaultValue.format(fillDefault));
        // For example, an accelerate of 0.5 is written through formatDouble, while 0 is left out.
        if (accelerate != 0)
            writer.writeAttribute("smil:accelerate", ValueConverter.formatDouble(accelerate));
        if (decelerate != 0)
            writer.writeAttribute("smil:decelerate", ValueConverter.formatDouble(decelerate));
        // Inside this branch autoReverse is true, so the value written is always "true"; "false"
        // is never emitted.
        if (autoReverse)
            writer.writeAttribute("smil:autoReverse", autoReverse ? "true" : "false");
        
        // Write child elements
        
        for ( Iterator<ChildElement> iterator = children.iterator(); iterator.hasNext(); )
            {
                ChildElement childElement;
                // The stored child name is looked up in the same index used for reading; for
                // example "par" gives 6 and a ParElement cast. Each child is written with the
                // prefix "anim". A name outside 0 to 10 matches no case and is not written.
                switch (ATTRIBUTE_NAMES.indexOf((childElement = (ChildElement)iterator.next()).getName()))
                {
                case 0:
                    ((SmilSetAttributes) childElement.getElement()).write("anim", writer, childElement.getName());
                    break;
                    
                case 1:
                    ((AnimationSetElement) childElement.getElement()).write("anim", writer, childElement.getName());
                    break;
                    
                case 2:
                    ((AnimateMotionElement) childElement.getElement()).write("anim", writer, childElement.getName());
                    break;
                    
                case 3:
                    ((SmilAnimateAttributes) childElement.getElement()).write("anim", writer, childElement.getName());
                    break;
                    
                case 4:
                    ((AnimateTransformElement) childElement.getElement()).write("anim", writer, childElement.getName());
                    break;
                    
                case 5:
                    ((TransitionFilterElement) childElement.getElement()).write("anim", writer, childElement.getName());
                    break;
                    
                case 6:
                    ((ParElement) childElement.getElement()).write("anim", writer, childElement.getName());
                    break;
                    
                case 7:
                    ((AnimationGroupElement) childElement.getElement()).write("anim", writer, childElement.getName());
                    break;
                    
                case 8:
                    ((IterateElement) childElement.getElement()).write("anim", writer, childElement.getName());
                    break;
                    
                case 9:
                    ((AudioElement) childElement.getElement()).write("anim", writer, childElement.getName());
                    break;
                    
                case 10:
                    ((CommandElement) childElement.getElement()).write("anim", writer, childElement.getName());
                    break;                   
            }
        }     
        // Closed only after the loop, so every child is nested inside this element.
        writer.writeEndElement();
    }
    
    /**
     * Maps an element name to a new empty child of the class readContent uses for that name,
     * appends it and returns it. For example "iterate" yields an IterateElement stored under
     * "iterate".
     */
    private ChildElement createChild(String elementName)
    {
        ChildElement childElement;
        switch (ATTRIBUTE_NAMES.indexOf(elementName))
        {
        case 0 :
            childElement = ChildElement.create("animate", new SmilSetAttributes());
            break;
            
        case 1 :
            childElement = ChildElement.create("set", new AnimationSetElement());
            break;
            
        case 2 :
            childElement = ChildElement.create("animateMotion", new AnimateMotionElement());
            break;
            
        case 3 :
            childElement = ChildElement.create("animateColor", new SmilAnimateAttributes());
            break;
            
        case 4 :
            childElement = ChildElement.create("animateTransform", new AnimateTransformElement());
            break;
            
        case 5 :
            childElement = ChildElement.create("transitionFilter", new TransitionFilterElement());
            break;
            
        case 6 :
            childElement = ChildElement.create("par", new ParElement());
            break;
            
        case 7 :
            childElement = ChildElement.create("seq", new AnimationGroupElement());
            break;
            
        case 8 :
            childElement = ChildElement.create("iterate", new IterateElement());
            break;
            
        case 9 :
            childElement = ChildElement.create("audio", new AudioElement());
            break;
            
        case 10 :
            childElement = ChildElement.create("command", new CommandElement());
            break;
            
        default:
            // Any name outside positions 0 to 10, including attribute names, is rejected here, and
            // nothing is appended.
            throw new InvalidElementException(StringUtil.concat("Wrong element: ", elementName));
        }

        // Appending happens here, so the caller gets a child that already belongs to this element.
        children.addItem(childElement);
        return childElement;
    }
    
    /**
     * Returns the code from NodeTypeValue.parse, or DEFAULT_NODE_TYPE when the attribute was
     * absent and resetDefaults ran.
     */
    public int getNodeType() {
        return nodeType;
    }
    
    /**
     * Returns the children as an array built by toArray from a zero-length template.
     */
    public ChildElement[] getChildren() {
        return children.toArray(new ChildElement[0]);
    }
}
