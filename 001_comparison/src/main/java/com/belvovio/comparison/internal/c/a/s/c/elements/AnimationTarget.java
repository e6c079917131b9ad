/*
 * Reads and writes an animation target element that holds at most one child, chosen from five
 * target kinds. Each kind is stored as a NamedObject that pairs the child's element name with the
 * element object parsed from it. writeTo uses that name both to pick the cast and as the output
 * element name. The same NameIndex order, 0 to 4, drives parsing, writing and createTarget, so a
 * name added to the list needs matching cases in all three switches. A target is filled either by
 * the reading constructor or, after the empty constructor, by one call to createTarget.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.engine.office.runtime.system.xml.XmlReader;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.holder.NameIndex;

/// <summary>
/// Animation target
/// </summary>
public class AnimationTarget extends OdfElementBase
{
    /// <summary>
    /// Animation target
    /// </summary>
    private NamedObject target;

    /**
     * Children whose names are not in attributeNames make the handler return false, which leaves
     * them to parseChildren; if several known children appear, the last one parsed replaces the
     * target.
     */
    public AnimationTarget(XmlReader reader)
    {
        parseChildren(reader, new ElementHandler()
        {
            @SuppressWarnings("synthetic-access")
            @Override
            public boolean handleElement(XmlReader child)
            {
                switch (attributeNames.indexOf(reader.getLocalName()))
                {
                    case 0/*sldTgt*/:
                        // Each case stores the element's own name as the NamedObject id, and
                        // writeTo maps that id back to the same index.
                        target = new NamedObject("sldTgt", new ExtensionPlaceholder(reader));
                        break;
                    case 1/*sndTgt*/:
                        target = new NamedObject("sndTgt", new EmbedRelation(reader));
                        break;
                    case 2/*spTgt*/:
                        target = new NamedObject("spTgt", new TargetShapeElement(reader));
                        break;
                    case 3/*inkTgt*/:
                        target = new NamedObject("inkTgt", new ShapeIdReferenceElement(reader));
                        break;
                    case 4/*bmkTgt*/:
                        target = new NamedObject("bmkTgt", new ShapeBookmark(reader));
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    /**
     * Leaves target null, so writeTo emits an empty element until createTarget is called.
     */
    public AnimationTarget()
    {
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);

        if (target != null)
        {
            // An id that is not one of the five names matches no case, so nothing is written
            // inside the element.
            switch (attributeNames.indexOf(target.getId()))
            {
                case 0/*sldTgt*/:
                    ((ExtensionPlaceholder)target.getValue()).writeTo("p", writer, target.getId());
                    break;
                case 1/*sndTgt*/:
                    ((EmbedRelation)target.getValue()).writeTo("p", writer, target.getId());
                    break;
                case 2/*spTgt*/:
                    ((TargetShapeElement)target.getValue()).writeTo("p", writer, target.getId());
                    break;
                case 3/*inkTgt*/:
                    ((ShapeIdReferenceElement)target.getValue()).writeTo("p", writer, target.getId());
                    break;
                // Only the bookmark target is written with the p14 prefix; the other four kinds
                // use p.
                case 4/*bmkTgt*/:
                    ((ShapeBookmark)target.getValue()).writeTo("p14", writer, target.getId());
                    break;
            }
        }

        writer.writeEndElement();
    }

    /// <summary>
    /// Create one animation target element
    /// </summary>
    /// <param name="name">name of one target element</param>
    /// <returns>Animation target</returns>
    public final NamedObject createTarget(String name)
    {
        // Only one target may exist, so a second call throws even when it asks for the same kind
        // as the first.
        if (target != null)
        {
            throw new DuplicateElementException("Target already is initialized.");
        }
        switch (attributeNames.indexOf(name))
        {
            case 0/*sldTgt*/:
                target = new NamedObject("sldTgt", new ExtensionPlaceholder());
                break;
            case 1/*sndTgt*/:
                target = new NamedObject("sndTgt", new EmbedRelation());
                break;
            case 2/*spTgt*/:
                target = new NamedObject("spTgt", new TargetShapeElement());
                break;
            case 3/*inkTgt*/:
                target = new NamedObject("inkTgt", new ShapeIdReferenceElement());
                break;
            case 4/*bmkTgt*/:
                target = new NamedObject("bmkTgt", new ShapeBookmark());
                break;
            // An unknown name also throws, with the rejected name in the message, for example
            // "Wrong element: foo".
            default:
                throw new DuplicateElementException(StringUtil.concat("Wrong element: ", name));
        }
        return target;
    }

    /// <summary>
    /// Get animation target
    /// </summary>
    public final NamedObject getTarget()
    {
        return target;
    }

    ///#region Names
    private static final NameIndex attributeNames = new NameIndex(
        "sldTgt", // 0
        "sndTgt", // 1
        "spTgt", // 2
        "inkTgt", // 3
        "bmkTgt"); // 4
	///#endregion
}
