package com.belvovio.comparison.internal.fields;

/**
 * A node with a title, a code and a list of child labels.
 */
public class ReportNode
{
    private String title;
    private String code;
    private NodeList2 children = new NodeList2();

    ReportNode()
    {

    }

    void setTitle(String title)
    {
        this.title = title;
    }

    void setCode(String code)
    {
        this.code = code;
    }

    void setChildren(NodeList2 children)
    {
        this.children = children;
    }
}
