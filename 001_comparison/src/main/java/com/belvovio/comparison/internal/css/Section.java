/*
 * Represents a document node of type 2 that accepts as children only node types 3 and 4, with at
 * most one child per kind. Its formatting lives in a Layout addressed by integer property ids
 * through the PropertyProvider methods, with reads falling back to defaults when nothing is
 * stored. Property 2600 is written to, and defaulted from, the document style sheet's defaults
 * rather than the Layout. A FieldCollection and a ParagraphFormatting are built on first use and
 * bound to this section; the ParagraphFormatting reads through a SectionFallback that prefers the
 * document's paragraph provider. Copies deep-clone the Layout and rebuild both cached objects
 * lazily.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.StringFormatter;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;

/// <summary>
/// 表示文档中的一节。
/// </summary>
public final class Section extends CompositeNode<DocNode> implements PropertyProvider {
    /// <summary>
    /// 初始化一个新的<see cref="Section"/>级对象。
    /// </summary>
    /// <param name="doc">父文档。</param>
    public Section(Document3 doc) {
        // Starts with a new Layout of its own.
        this(doc, new Layout());
    }

    /// <summary>
    /// 初始化新的<see cref="Section"/>节点。
    /// </summary>
    /// <param name="doc">父文档。</param>
    /// <param name="attrs">节属性。</param>
    Section(Document3 doc, Layout attrs) {
        super(doc);
        // The Layout is kept by reference, not copied.
        this.properties = attrs;
    }

    /// <summary>
    /// 返回此节点的类型，总是 2。
    /// </summary>
    @Override
    public final int getNodeType() {
        return 2;
    }

    /// <summary>
    /// 获取第一个类型为 3 的<see cref="Paragraph"/>子节点。
    /// </summary>
    /// <returns>第一<see cref="Paragraph"/>或者可以返回<c>null</c>。</returns>
    public final Paragraph getFirstParagraph() {
        return (Paragraph) getChild(3, 0, false);
    }

    /// <summary>
    /// 获取此节的<see cref="FieldCollection"/>，首次访问时创建。
    /// </summary>
    public final FieldCollection getFields() {
        // Built once and then reused; copy() clears it on the clone, so the clone builds one bound
        // to itself rather than to this section.
        if (fieldCollection == null) {
            fieldCollection = new FieldCollection(this);
        }
        return fieldCollection;
    }

    /// <summary>
    /// 获取段落属性，首次访问时创建。
    /// </summary>
    public final ParagraphFormatting getParagraphFormatting() {
        if (paragraphFormatting == null) {
            // The fallback provider sends reads to the document's paragraph provider when there is
            // one, and drops writes.
            paragraphFormatting = new ParagraphFormatting(this, getDocument().getStyleSheet(), getDocument().getLists(),
                new SectionFallback(this));
        }
        return paragraphFormatting;
    }

    /// <summary>
    /// 引擎使用。获取所有格式化段属性的集合。
    /// </summary>
    final Layout getProperties() {
        return properties;
    }

    /// <summary>
    /// 引擎使用。设置所有格式化段属性的集合。
    /// </summary>
    final void setProperties(Layout value) {
        properties = value;
    }

    /// <summary>
    /// 获取父文档中的下一节。
    /// </summary>
    public final Section getNext() {
        return (Section) getNextNode(true);
    }

    /// <summary>
    /// 创建此节点的副本；属性被深拷贝，缓存的对象被重置。
    /// </summary>
    @Override
    final DocNode copy(boolean isDeepClone, CloneContext nodeTo) {
        Section copyNode = (Section) super.copy(isDeepClone, nodeTo);

        // Deep clone, so property writes on the copy do not reach the original's Layout.
        copyNode.properties = (Layout) properties.deepClone();

        // Both cached objects were built with the original section as their owner, so they are
        // dropped here and recreated on first access from the copy.
        copyNode.paragraphFormatting = null;
        copyNode.fieldCollection = null;

        return copyNode;
    }

    /// <summary>
    /// DOM组合模式实现。
    /// </summary>
    @Override
    public final boolean accept(NodeVisitor2 visitor) throws Exception {
        // Only the children are visited here; visitFirst and visitSecond report the section start
        // and end to the visitor.
        return acceptChildren(visitor);
    }

    /// <summary>
    /// DOM组合模式实现。
    /// </summary>
    @Override
    public final int visitFirst(NodeVisitor2 visitor) throws Exception {
        return visitor.visitSectionStart(this);
    }

    /// <summary>
    /// DOM组合模式实现。
    /// </summary>
    @Override
    public final int visitSecond(NodeVisitor2 visitor) throws Exception {
        return visitor.visitSectionEnd(this);
    }

    /// <summary>
    /// 确保该部分包含至少一个<see cref="Paragraph"/>。
    /// </summary>
    public final void ensureParagraph() {
        Paragraph p;
        // Appends a new paragraph only when none exists, then calls ensureMinimum on the first
        // paragraph, whether it was already there or just added.
        if ((p = getFirstParagraph()) == null) {
            p = appendChild(new Paragraph(getDocument()));
        }
        p.ensureMinimum();
    }

    final void setBreakType(int value) {
        // 仅下列这些值使用 9，其余值使用 1。
        switch (value) {
            // Example: 2058 applies preset 9, while 3081 falls to the default and applies preset
            // 1. Either way, the ParagraphFormatting is created if it did not exist yet.
            case 1033:
            case 2058:
            case 4105:
            case 5130:
            case 8202:
            case 9226:
            case 13321:
            case 13322:
                getParagraphFormatting().applyPreset(9);
                break;

            default:
                getParagraphFormatting().applyPreset(1);
                break;
        }
    }

    /// <summary>
    /// 返回 getKind() 等于给定值的第一个子节点，没有时返回<c>null</c>。
    /// </summary>
    final ShapeElement findChildByIndex(int t) {
        // Scans the direct children in order. Every child is cast to ShapeElement, so a child of
        // another class throws ClassCastException before a match is found.
        for (DocNode node = getFirstChild(); node != null; node = node.getNextSibling()) {
            if (((ShapeElement) node).getKind() == t) {
                return (ShapeElement) node;
            }
        }
        return null;
    }

    @Override
    final boolean canInsertChild(DocNode node) {
        // Only node types 3 and 4 are accepted, and only when no existing child has the same
        // getKind(). For example, with a kind-5 child present, another kind-5 node is refused; all
        // other node types are refused.
        switch (node.getNodeType()) {
            case 3:
            case 4:
                return findChildByIndex(((ShapeElement) node).getKind()) == null;
        }

        return false;
    }

    /// <summary>
    /// 删除已标记的子项；有删除时返回<c>true</c>。
    /// </summary>
    final boolean removeMarkedFields() {
        boolean result = false;
        // Iterating getFields() creates the collection on the first call. Only shapes marked for
        // deletion are removed, and only inside marked entries; a single removal is enough to
        // return true.
        for (FieldEntry dr : getFields()) {
            if (dr.isMarked()) {
                for (Shape2 shape : dr.getShadowFormat()) {
                    if (shape.isMarkedForDeletion()) {
                        shape.remove();
                        result = true;
                    }
                }
            }
        }
        return result;
    }

    @Override
    @RuntimeAnnotation
    @Deprecated
    public final Object getPropertyValue(int index) {
        // Returns only the value stored in this section's Layout; getPropertyOrDefault treats null
        // here as unset.
        return properties.fetchAttr(index);
    }

    @Override
    @RuntimeAnnotation
    @Deprecated
    public final Object getIndexedPropertyValue(int index, int key) {
        return properties.fetchIndexedAttr(index, key);
    }

    @Override
    @RuntimeAnnotation
    @Deprecated
    public final Object getDefaultPropertyValue(int property) {
        // Property 2600 takes its default from the document style sheet's defaults; every other id
        // uses the static Layout defaults.
        if (property == 2600) {
            return getDocument().getStyleSheet().defaultAttrs.getDefaultAttr(property);
        }
        return Layout.fetchDefaultAttr(property);
    }

    @Override
    @RuntimeAnnotation
    @Deprecated
    public final Object getPropertyOrDefault(int property) {
        Object value;
        if ((value = getPropertyValue(property)) != null) {
            return value;
        }
        return getDefaultPropertyValue(property);
    }

    @Override
    @RuntimeAnnotation
    @Deprecated
    public final Object getIndexedPropertyOrDefault(int property, int key) {
        Object value;
        // Falls back to the plain default for the property; the key plays no part in choosing the
        // default.
        if ((value = getIndexedPropertyValue(property, key)) != null) {
            return value;
        }
        return getDefaultPropertyValue(property);
    }

    @Override
    @RuntimeAnnotation
    @Deprecated
    public final void setPropertyValue(int property, Object value) {
        // Writing 2260 or 2270 first removes any stored 2090 from the Layout before the new value
        // is saved.
        if (property == 2260 || property == 2270) {
            properties.remove(2090);
        }

        // 2600 goes to the style sheet's defaults, not the Layout. So getPropertyValue(2600) on
        // this section still returns the Layout's value, while getPropertyOrDefault(2600) returns
        // the written value when the Layout has none.
        if (property == 2600) {
            getDocument().getStyleSheet().defaultAttrs.setAttr(property, value);
            return;
        }

        properties.setAttr(property, value);
    }

    @Override
    @RuntimeAnnotation
    @Deprecated
    public final void setIndexedPropertyValue(int property, Object value, int key) {
        // Same rule per key: only the 2090 entry for this key is removed.
        if (property == 2260 || property == 2270) {
            properties.removeIndexedAttr(2090, key);
        }

        if (property == 2600) {
            getDocument().getStyleSheet().defaultAttrs.setIndexedAttr(property, value, key);
            return;
        }

        properties.setIndexedAttr(property, value, key);
    }

    /// <summary> 获取一个值，该值指示此节点是否是文档中的第一个节。</summary> 
    final boolean isFirstSection() {
        // Both this check and isLastSection require a parent node; a null parent would throw
        // NullPointerException.
        if (getParentNode().getFirstChild() == this) return true;
        return false;
    }

    /// <summary> 获取一个值，该值指示此节点是否是文档中的最后一个节。</summary> 
    final boolean isLastSection() {
        if (getParentNode().getLastChild() == this) return true;
        return false;
    }

    @Override
    public final String toString() {
        // Appends the section start name; for example, a start value of 2 gives the base text
        // followed by NewPage.
        return StringFormatter.format("{0} {1}",
            new Object[] { super.toString(), SectionStart.toString(properties.getSectionStart()) });
    }

    /// <summary>
    /// 读取时转向文档提供的属性来源（没有时转向节本身）；写入被忽略。
    /// </summary>
    static final class SectionFallback implements PropertyProvider {
        /**
         * Stores only the section; the target provider is resolved again on every read.
         */
        SectionFallback(Section section) {
            this.section = section;
        }

        @Override
        public final Object getPropertyValue(int index) {
            return resolveTarget().getPropertyValue(index);
        }

        @Override
        public final Object getIndexedPropertyValue(int index, int key) {
            return resolveTarget().getIndexedPropertyValue(index, key);
        }

        @Override
        public final Object getDefaultPropertyValue(int property) {
            return resolveTarget().getDefaultPropertyValue(property);
        }

        @Override
        public final Object getPropertyOrDefault(int property) {
            return resolveTarget().getPropertyOrDefault(property);
        }

        @Override
        public final Object getIndexedPropertyOrDefault(int property, int key) {
            return resolveTarget().getIndexedPropertyOrDefault(property, key);
        }

        /**
         * Writes through this provider are dropped, as is the indexed write below; only the
         * getters forward.
         */
        @Override
        public final void setPropertyValue(int property, Object value) {
        }

        @Override
        public final void setIndexedPropertyValue(int property, Object value, int key) {
        }

        /**
         * Uses the document's paragraph provider when the document is a Document2 and that
         * provider is non-null. Otherwise reads go to the section itself, meaning its Layout and
         * defaults.
         */
        private PropertyProvider resolveTarget() {
            Document2 doc;
            if ((doc = TypeCast.safeCast(section.getDocument(), Document2.class)) != null &&
                doc.getParagraphs() != null) {
                return doc.getParagraphs();
            }
            return section;
        }

        private Section section;
    }

    /**
     * Replaced by setProperties and deep-cloned by copy().
     */
    private Layout properties;
    /**
     * Lazy caches bound to this section.
     */
    private ParagraphFormatting paragraphFormatting;
    private FieldCollection fieldCollection;
}
