package com.belvovio.comparison.internal.css;

import java.util.ArrayList;

/// <summary>
/// 表示文档中的章节集合。
/// </summary>
public class SectionCollection extends NodeCollection<Section> {
    /// <summary>
    /// 使用传递的父节点初始化此对象。
    /// </summary>
    /// <param name="doc">父节点。</param>
    SectionCollection(CompositeNode doc) {
        // Node type 2 matches Section.getNodeType, so the collection holds sections.
        super(doc, 2, false);
    }

    /// <summary>
    /// 从索引中检索指定的节。
    /// </summary>
    /// <param name="index">节的索引。</param>
    /// <returns>指定的节对象。</returns>
    public Section getSection(int index) {
        return (Section) super.getItem(index);
    }

    /// <summary>
    /// 将<see cref="SectionCollection"/>集合转换为新分配的节对象数组。
    /// </summary>
    /// <returns>包含所有节的数组。</returns>
    public Section[] toSectionArray() {
        ArrayList nodes = getNodeList();
        // Passing a zero-length Section array makes toArray allocate a correctly typed array of
        // the list's size, so the cast succeeds. An empty collection yields an empty array.
        return (Section[]) nodes.toArray(new Section[0]);
    }

    /// <summary>
    /// 将<see cref="SectionCollection"/>集合转换为新分配的节对象数组。
    /// </summary>
    /// <remarks>
    /// 调用<see cref="toSectionArray()"/>方法。
    /// </remarks>
    @Override
    public DocNode[] toArray() {
        return toSectionArray();
    }

    /// <summary>
    /// 返回指定索引处的节。
    /// </summary>
    /// <param name="index">要检索的元素的下标。</param>
    @Override
    public DocNode getItem(int index) {
        // Delegates to getSection, so both indexers share one cast and the base class's bounds
        // handling.
        return getSection(index);
    }
}
