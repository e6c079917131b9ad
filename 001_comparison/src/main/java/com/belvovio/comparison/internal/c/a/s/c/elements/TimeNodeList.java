/*
 * Keeps an ordered list of timing and animation child nodes, each wrapped in a NamedObject that
 * pairs its element name with the parsed object. Reading, writing and createChild all switch on
 * the same NODE_NAMES table, whose 13 names each map to one node class, so an entry's id decides
 * how its value is cast on write. Children keep their input order, and writeTo emits each one
 * under the "p" prefix with its id as the element name. Callers can append through createChild,
 * addChild or the list returned by getChildren.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.office.model.collections.generic.ItemList;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.office.model.dotnet.system.xml.XmlReader;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;

import java.util.Iterator;

public class TimeNodeList extends OdfElementBase {
    /**
     * writeTo relies on this rule: each item's id is one of NODE_NAMES and its value is an
     * instance of the class that id maps to.
     */
    private ItemList<NamedObject> children;

    public TimeNodeList(final XmlReader reader) {
        // The list must exist before parsing because the handler appends each child to it.
        this.initChildren();
        this.parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader input) {
                // Each known child becomes a new entry at the end of the list, so repeated
                // elements of the same kind are all kept, in order. An unknown name returns false
                // and is not stored.
                switch (TimeNodeList.NODE_NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        TimingContainer parNode = new TimingContainer(reader);
                        TimeNodeList.this.children.addItem(new NamedObject("par", parNode));
                        break;
                    case 1:
                        CommonTimingNode seqNode = new CommonTimingNode(reader);
                        TimeNodeList.this.children.addItem(new NamedObject("seq", seqNode));
                        break;
                    case 2:
                        ExclNode exclNode = new ExclNode(reader);
                        TimeNodeList.this.children.addItem(new NamedObject("excl", exclNode));
                        break;
                    case 3:
                        PropertyAnimation anim = new PropertyAnimation(reader);
                        TimeNodeList.this.children.addItem(new NamedObject("anim", anim));
                        break;
                    case 4:
                        ColorAnimation animClr = new ColorAnimation(reader);
                        TimeNodeList.this.children.addItem(new NamedObject("animClr", animClr));
                        break;
                    case 5:
                        AnimationEffect2 animEffect = new AnimationEffect2(reader);
                        TimeNodeList.this.children.addItem(new NamedObject("animEffect", animEffect));
                        break;
                    case 6:
                        MotionEffect animMotion = new MotionEffect(reader);
                        TimeNodeList.this.children.addItem(new NamedObject("animMotion", animMotion));
                        break;
                    case 7:
                        AnimateElement animRot = new AnimateElement(reader);
                        TimeNodeList.this.children.addItem(new NamedObject("animRot", animRot));
                        break;
                    case 8:
                        ZoomAnimation animScale = new ZoomAnimation(reader);
                        TimeNodeList.this.children.addItem(new NamedObject("animScale", animScale));
                        break;
                    case 9:
                        AnimationCommand cmd = new AnimationCommand(reader);
                        TimeNodeList.this.children.addItem(new NamedObject("cmd", cmd));
                        break;
                    case 10:
                        SetAnimationElement setElement = new SetAnimationElement(reader);
                        TimeNodeList.this.children.addItem(new NamedObject("set", setElement));
                        break;
                    case 11:
                        MediaNarrationElement narration = new MediaNarrationElement(reader);
                        TimeNodeList.this.children.addItem(new NamedObject("audio", narration));
                        break;
                    case 12:
                        MediaPresentation video = new MediaPresentation(reader);
                        TimeNodeList.this.children.addItem(new NamedObject("video", video));
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });
    }

    public TimeNodeList() {
        this.initChildren();
    }

    private void initChildren() {
        this.children = new ItemList();
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, (String) null);
        Iterator<NamedObject> iterator = this.children.getIterator();

        try {
            while (iterator.hasNext()) {
                NamedObject item = iterator.next();
                // Dispatch goes by id, not by the value's type. An item with id "seq" but a value
                // of another class fails the cast with ClassCastException. An id outside
                // NODE_NAMES matches no case and is skipped without output.
                switch (NODE_NAMES.indexOf(item.getId())) {
                    case 0:
                        ((TimingContainer) item.getValue()).writeTo("p", writer, item.getId());
                        break;
                    case 1:
                        ((CommonTimingNode) item.getValue()).writeTo("p", writer, item.getId());
                        break;
                    case 2:
                        ((ExclNode) item.getValue()).writeTo("p", writer, item.getId());
                        break;
                    case 3:
                        ((PropertyAnimation) item.getValue()).writeTo("p", writer, item.getId());
                        break;
                    case 4:
                        ((ColorAnimation) item.getValue()).writeTo("p", writer, item.getId());
                        break;
                    case 5:
                        ((AnimationEffect2) item.getValue()).writeTo("p", writer, item.getId());
                        break;
                    case 6:
                        ((MotionEffect) item.getValue()).writeTo("p", writer, item.getId());
                        break;
                    case 7:
                        ((AnimateElement) item.getValue()).writeTo("p", writer, item.getId());
                        break;
                    case 8:
                        ((ZoomAnimation) item.getValue()).writeTo("p", writer, item.getId());
                        break;
                    case 9:
                        ((AnimationCommand) item.getValue()).writeTo("p", writer, item.getId());
                        break;
                    case 10:
                        ((SetAnimationElement) item.getValue()).writeTo("p", writer, item.getId());
                        break;
                    case 11:
                        ((MediaNarrationElement) item.getValue()).writeTo("p", writer, item.getId());
                        break;
                    case 12:
                        ((MediaPresentation) item.getValue()).writeTo("p", writer, item.getId());
                }
            }
        } finally {
            // Disposal runs even when a child's writeTo throws partway through the list.
            if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }

        }

        writer.writeEndElement();
    }

    /**
     * Builds a default-constructed node for the name, appends it and returns the wrapper so the
     * caller can fill in its value. For example, "animMotion" yields a MotionEffect that already
     * holds a cBhvr.
     */
    public final NamedObject createChild(String name) {
        NamedObject item;
        switch (NODE_NAMES.indexOf(name)) {
            case 0:
                item = new NamedObject("par", new TimingContainer());
                break;
            case 1:
                item = new NamedObject("seq", new CommonTimingNode());
                break;
            case 2:
                item = new NamedObject("excl", new ExclNode());
                break;
            case 3:
                item = new NamedObject("anim", new PropertyAnimation());
                break;
            case 4:
                item = new NamedObject("animClr", new ColorAnimation());
                break;
            case 5:
                item = new NamedObject("animEffect", new AnimationEffect2());
                break;
            case 6:
                item = new NamedObject("animMotion", new MotionEffect());
                break;
            case 7:
                item = new NamedObject("animRot", new AnimateElement());
                break;
            case 8:
                item = new NamedObject("animScale", new ZoomAnimation());
                break;
            case 9:
                item = new NamedObject("cmd", new AnimationCommand());
                break;
            case 10:
                item = new NamedObject("set", new SetAnimationElement());
                break;
            case 11:
                item = new NamedObject("audio", new MediaNarrationElement());
                break;
            case 12:
                item = new NamedObject("video", new MediaPresentation());
                break;
            default:
                // Any name outside NODE_NAMES throws and adds nothing.
                throw new DuplicateElementException(StringUtil.concat("Wrong element: ", name));
        }

        this.children.addItem(item);
        return item;
    }

    /**
     * Appends without checking the id or the value's type, so keeping the id and value matched for
     * writeTo's cast is left to the caller.
     */
    public final void addChild(NamedObject item) {
        this.children.addItem(item);
    }

    /**
     * Returns the stored list itself, so changes made through it show up in later writeTo calls.
     */
    public final ItemList<NamedObject> getChildren() {
        return this.children;
    }

    /**
     * Order matters: positions here are the case numbers in all three switches, so inserting a
     * name shifts every later case.
     */
    private static final NameIndex NODE_NAMES = new NameIndex(new String[]{"par", "seq", "excl", "anim", "animClr", "animEffect", "animMotion", "animRot", "animScale", "cmd", "set", "audio", "video"});
}
