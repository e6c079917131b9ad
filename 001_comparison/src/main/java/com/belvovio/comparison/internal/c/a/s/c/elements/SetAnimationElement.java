/*
 * Holds a cBhvr behavior and an optional to target, read from child elements or built in code, and
 * written back in that order under the p prefix. The no-arg constructor creates the behavior up
 * front, while the target is created once through createTarget. Children are matched by their
 * position in ATTRIBUTE_NAMES.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.base.common.system.array.xml.XmlReader;

public class SetAnimationElement extends OdfElementBase
{
    private AnimationBehavior2 behavior;
    private Fragment target;

    public SetAnimationElement(XmlReader reader)
    {
        parseChildren(reader, new ElementHandler()
        {
            @Override
            public boolean handleElement(XmlReader child) {
                switch (SetAnimationElement.ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
                {
                    case 0:
                        SetAnimationElement.this.behavior = new AnimationBehavior2(reader);
                        break;
                    case 1:
                        SetAnimationElement.this.target = new Fragment(reader);
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });
    }

    /**
     * A parsed element may lack cBhvr and keep behavior null, which writeElement tolerates by
     * skipping it.
     */
    public SetAnimationElement() {
        this.behavior = new AnimationBehavior2();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        if (this.behavior != null) {
            this.behavior.writeElement("p", writer, "cBhvr");
        }
        if (this.target != null) {
            // Fragment writes through writeContent, not writeElement.
            this.target.writeContent("p", writer, "to");
        }
        writer.writeEndElement();
    }

    /**
     * Throws on a second call, and also when parsing has already set a to child.
     */
    public final Fragment createTarget() {
        if (this.target != null) {
            throw new DuplicateElementException("Only one <to> element can be added.");
        }
        this.target = new Fragment();
        return this.target;
    }

    public final AnimationBehavior2 getBehavior() {
        return this.behavior;
    }
    public final Fragment getTarget() {
        return this.target;
    }
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("cBhvr", "to");
}
