/*
 * Models a math properties element made of up to nine optional child elements, each kept in its
 * own field. The reading constructor passes each child to a switch keyed by its position in
 * CHILD_NAMES and builds the matching object. The setters, addCtrlPr and the getters let code
 * build or inspect the same structure without XML. writeContent writes every non-null child with
 * the m prefix in one fixed order, whatever order the children were read or set in. An element
 * with no children set is written as an empty element.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.shaded.vendor.office.runtime.system.base.XmlReader;

public class MathPropertiesElement extends OdfElementBase {
    /**
     * Every child field starts null and stays so unless a matching child is read or a setter or
     * addCtrlPr is called; a null field means that child is not written.
     */
    private MathIntVal baseJc; // optional
    private MathVal plcHide; // optional
    private MathFlag rSpRule; // optional
    private MathFlag cGpRule; // optional
    private MathSpacing rSp; // optional
    private MathSpacing cSp; // optional
    private MathSpacing cGp; // optional
    private RecordBase mcs; // optional
    private ControlProperties ctrlPr; // optional; 

    // The position of each name is the index used by the switch statement below.
    private static final NameIndex CHILD_NAMES = new NameIndex(
            "baseJc",
            "plcHide",
            "rSpRule",
            "cGpRule",
            "rSp",
            "cSp",
            "cGp",
            "mcs",
            "ctrlPr");

    /**
     * The constructor does not call parseAttributes, so only child elements are read into fields;
     * no defaults are set, and children absent from the input leave their fields null.
     */
    public MathPropertiesElement(XmlReader reader) {

        // parse all child elements and detect the ones we support.
        parseChildren(reader, new ElementHandler() {

            @Override
            public boolean handleElement(XmlReader childReader) {
                // A child name seen twice replaces the earlier object, since each case assigns
                // rather than adds; unknown names return false to report the element as not
                // handled.
                switch (CHILD_NAMES.indexOf(reader.getLocalName()))
                {
                    case 0: // baseJc
                        baseJc = new MathIntVal(reader);
                        break;
                    case 1: // plcHide
                        plcHide = new MathVal(reader);
                        break;
                    case 2: // rSpRule
                        rSpRule = new MathFlag(reader);
                        break;
                    case 3: // cGpRule
                        cGpRule = new MathFlag(reader);
                        break;
                    case 4: // rSp
                        rSp = new MathSpacing(reader);
                        break;
                    case 5: // cSp
                        cSp = new MathSpacing(reader);
                        break;
                    case 6: // cGp
                        cGp = new MathSpacing(reader);
                        break;
                    case 7: // mcs
                        mcs = new RecordBase(reader);
                        break;
                    case 8: // ctrlPr
                        ctrlPr = new ControlProperties(reader);
                        break;

                    default:
                        return false;
                }

                return true; // element handled


            }
        });
    }

    /**
     * Creates an element with every child null; callers fill it through the setters and addCtrlPr.
     */
    public MathPropertiesElement() {

    }

    /**
     * Children are written in the order of CHILD_NAMES, from baseJc through ctrlPr. For example,
     * ctrlPr read before baseJc is still written after it.
     */
    @Override
    public void writeContent(String prefix, XmlWriter writer, String elementName) {

        writer.writeStartElement(prefix, elementName, null);

        // child baseJc (Element)
        if (baseJc != null)
            baseJc.writeContent("m", writer, "baseJc");

        // child plcHide (Element)
        if (plcHide != null)
            plcHide.writeContent("m", writer, "plcHide");

        // child rSpRule (Element)
        if (rSpRule != null)
            rSpRule.writeContent("m", writer, "rSpRule");

        // child cGpRule (Element)
        if (cGpRule != null)
            cGpRule.writeContent("m", writer, "cGpRule");

        // child rSp (Element)
        if (rSp != null)
            rSp.writeContent("m", writer, "rSp");

        // child cSp (Element)
        if (cSp != null)
            cSp.writeContent("m", writer, "cSp");

        // child cGp (Element)
        if (cGp != null)
            cGp.writeContent("m", writer, "cGp");

        // child mcs (Element)
        if (mcs != null)
            mcs.writeContent("m", writer, "mcs");

        // child ctrlPr (Element)
        if (ctrlPr != null)
            ctrlPr.writeContent("m", writer, "ctrlPr");

        writer.writeEndElement();
    }

    // Public setters
    public final void setBaseJc(MathIntVal value) {
        // Setters replace any existing child without a check; passing null removes that child from
        // the output.
        baseJc = value;
    }

    public final void setPlcHide(MathVal value) {
        plcHide = value;
    }

    public final void setRSpRule(MathFlag value) {
        rSpRule = value;
    }

    public final void setCGpRule(MathFlag value) {
        cGpRule = value;
    }

    public final void setRSp(MathSpacing value) {
        rSp = value;
    }

    public final void setCSp(MathSpacing value) {
        cSp = value;
    }

    public final void setCGp(MathSpacing value) {
        cGp = value;
    }

    public final void setMcs(RecordBase value) {
        mcs = value;
    }

    /**
     * Unlike the other children, ctrlPr can only be created, not replaced. A second call throws
     * DuplicateElementException, and so does a call after a ctrlPr was read from XML. The new
     * empty object is returned so the caller can fill it in place, because the field holds the
     * same reference.
     */
    public final ControlProperties addCtrlPr() {
        if (ctrlPr != null)
            throw new DuplicateElementException("Only one <ctrlPr> element can be added.");
        ctrlPr = new ControlProperties();
        return ctrlPr;
    }

    // Public Getters
    public final MathIntVal getBaseJc() {
        // Getters return the stored objects themselves, so changes made through them show up in
        // writeContent.
        return baseJc;
    }

    public final MathVal getPlcHide() {
        return plcHide;
    }

    public final MathFlag getRSpRule() {
        return rSpRule;
    }

    public final MathFlag getCGpRule() {
        return cGpRule;
    }

    public final MathSpacing getRSp() {
        return rSp;
    }

    public final MathSpacing getCSp() {
        return cSp;
    }

    public final MathSpacing getCGp() {
        return cGp;
    }

    public final RecordBase getMcs() {
        return mcs;
    }

    public final ControlProperties getCtrlPr() {
        return ctrlPr;
    }
}
