/*
 * Groups a shape's property objects: tree, page layout, cell style, border, names, geometry and
 * margins, plus one-D and two-D flags and a type code.
 */
package com.belvovio.comparison.model.elements;

public interface ElementProperties extends BaseElement
{

    TreeNode2 getTree();

    void setTree(TreeNode2 value);

    void removeGroup(TreeNode2 group);

    PageLayout getPageLayout();

    CellStyle getCellStyle();

    BorderStyle getBorder();

    NameInfo getNameHolder();

    BoxGeometry getGeometry();

    Margins getMargins();

    boolean getTwoD();

    boolean getOneD();

    int getType();

    void setType(int value);
}
