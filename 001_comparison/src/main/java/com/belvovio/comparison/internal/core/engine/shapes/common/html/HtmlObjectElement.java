/*
 * Models an object element as typed accessors over its attributes, with a cached link to its
 * owning form. String getters fall back to StringUtil.DEFAULT_VALUE, numeric ones to 0, and
 * declare is a presence flag. The owner form is found lazily by searching ancestors unless a
 * caller sets it first. The visitor hook lets enterObject decide whether the children are walked.
 */
package com.belvovio.comparison.internal.core.engine.shapes.common.html;

import com.belvovio.comparison.internal.core.engine.shapes.common.dom.Document;
import com.belvovio.comparison.internal.core.engine.shapes.common.dom.QualifiedName;
import com.belvovio.comparison.internal.core.engine.shapes.common.nodes.HtmlElementBase;
import com.belvovio.comparison.internal.core.engine.shapes.common.nodes.HtmlVisitor;
import com.belvovio.comparison.internal.system.array.StringUtil;

public class HtmlObjectElement extends HtmlElementBase implements FormAssociated {
    private HtmlObjectContent content;
    /**
     * Cache for the owning form; filled by setOwnerForm or on first lookup in getOwnerForm.
     */
    private HtmlFormElement ownerForm;

    public HtmlObjectElement(Document doc, QualifiedName prefix) {
        super(doc, prefix);
    }

    /**
     * While the field is null the ancestor search runs again on each call, so a lookup that finds
     * no form is not cached.
     */
    public final HtmlFormElement getOwnerForm() {
        if (this.ownerForm == null) {
            this.ownerForm = findAncestor(HtmlFormElement.class);
        }
        return this.ownerForm;
    }

    /**
     * Overrides any cached or found form; passing null makes the next getOwnerForm search the
     * ancestors again.
     */
    @Override
    public final void setOwnerForm(HtmlFormElement form) {
        this.ownerForm = form;
    }

    public final String getCode() {
        return getAttribute("code", StringUtil.DEFAULT_VALUE);
    }

    public final void setCode(String value) {
        setAttribute("code", value);
    }

    public final String getAlign() {
        return getAttribute("align", StringUtil.DEFAULT_VALUE);
    }

    public final void setAlign(String value) {
        setAttribute("align", value);
    }

    public final String getArchive() {
        return getAttribute("archive", StringUtil.DEFAULT_VALUE);
    }

    public final void setArchive(String value) {
        setAttribute("archive", value);
    }

    public final String getBorder() {
        return getAttribute("border", StringUtil.DEFAULT_VALUE);
    }

    public final void setBorder(String value) {
        setAttribute("border", value);
    }

    public final String getCodebase() {
        return getAttribute("codebase", StringUtil.DEFAULT_VALUE);
    }

    public final void setCodebase(String value) {
        setAttribute("codebase", value);
    }

    public final String getCodetype() {
        return getAttribute("codetype", StringUtil.DEFAULT_VALUE);
    }

    public final void setCodetype(String value) {
        setAttribute("codetype", value);
    }

    public final String getClassid() {
        return getAttribute("classid", StringUtil.DEFAULT_VALUE);
    }

    public final void setClassid(String value) {
        setAttribute("classid", value);
    }

    public final String getData() {
        return getAttribute("data", StringUtil.DEFAULT_VALUE);
    }

    public final void setData(String value) {
        setAttribute("data", value);
    }

    /**
     * Presence flag: true whenever the attribute exists, whatever its value.
     */
    public final boolean isDeclare() {
        return hasAttribute("declare");
    }

    public final void setDeclare(boolean value) {
        setFlagAttribute("declare", value);
    }

    public final String getHeight() {
        return getAttribute("height", StringUtil.DEFAULT_VALUE);
    }

    public final void setHeight(String value) {
        setAttribute("height", value);
    }

    /**
     * Read as a typed Integer with 0 as the fallback; vspace and tabindex follow the same rule.
     */
    public final int getHspace() {
        return getTypedAttribute("hspace", Integer.valueOf(0), Integer.class).intValue();
    }

    public final void setHspace(int value) {
        setIntAttribute("hspace", value);
    }

    public final String getName() {
        return getAttribute("name", StringUtil.DEFAULT_VALUE);
    }

    public final void setName(String value) {
        setAttribute("name", value);
    }

    public final String getStandby() {
        return getAttribute("standby", StringUtil.DEFAULT_VALUE);
    }

    public final void setStandby(String value) {
        setAttribute("standby", value);
    }

    public final int getTabindex() {
        return getTypedAttribute("tabindex", Integer.valueOf(0), Integer.class).intValue();
    }

    public final void setTabindex(int value) {
        setIntAttribute("tabindex", value);
    }

    public final String getType() {
        return getAttribute("type", StringUtil.DEFAULT_VALUE);
    }

    public final void setType(String value) {
        setAttribute("type", value);
    }

    public final String getUsemap() {
        return getAttribute("usemap", StringUtil.DEFAULT_VALUE);
    }

    public final void setUsemap(String value) {
        setAttribute("usemap", value);
    }

    public final int getVspace() {
        return getTypedAttribute("vspace", Integer.valueOf(0), Integer.class).intValue();
    }

    public final void setVspace(int value) {
        setIntAttribute("vspace", value);
    }

    public final String getWidth() {
        return getAttribute("width", StringUtil.DEFAULT_VALUE);
    }

    public final void setWidth(String value) {
        setAttribute("width", value);
    }

    public final HtmlObjectContent getContent() {
        return content;
    }

    /**
     * Children are walked only when enterObject returns false; exitObject runs in both cases, so
     * enter and exit always pair.
     */
    @Override
    public void acceptVisitor(HtmlVisitor visitor) {
        if (!visitor.enterObject(this)) {
            visitChildren(visitor);
        }
        visitor.exitObject(this);
    }
}
