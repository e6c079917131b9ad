/*
 * Holds an element's five application attributes, read from XML and written back. The reading
 * constructor hands the reader to readElement, which leads to readContent; readContent takes the
 * attributes through readAttributes and then skips every child element, because its switch has
 * only a default branch. The no-argument constructor goes through init instead. write emits only
 * the attributes that are set, and it leaves out the code name when that value equals the shared
 * default.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.engine.core.shapes.system.util.NameIndex;
import com.belvovio.comparison.internal.engine.core.shapes.system.lang.CodeName;
import com.belvovio.comparison.internal.engine.core.shapes.system.lang.ElementBase;
import com.belvovio.comparison.internal.engine.core.shapes.system.lang.StringUtil;
import com.belvovio.comparison.internal.engine.core.shapes.system.lang.xml.ValueConverter;
import com.belvovio.comparison.internal.engine.core.shapes.system.lang.xml.XmlReader;
import com.belvovio.comparison.internal.engine.core.shapes.system.lang.xml.XmlWriter;

public class ApplicationProperties extends FormElementBase
{
    private static final NameIndex attrKeys = new NameIndex(
          "appName",
          "lastEdited",
          "lowestEdited",
          "rupBuild",
          "codeName"
    );

    /**
     * Shared default value: resetDefaults copies it into each instance, and write leaves codeName
     * out while the value still equals it.
     */
    public static final CodeName DEFAULT_CODE_NAME = CodeName.EMPTY.copy();

    private String appName;
    private String lastEdited;
    private String lowestEdited;
    private String rupBuild;
    private CodeName codeNameValue;

    @Override
    protected void readContent(XmlReader reader)
    {
        String nodeName = reader.getLocalName();
        readAttributes(reader);
        if (reader.isEmptyElement())
            return;
        // The flag is set only after a branch has already moved the reader past the child with
        // skip(). The next loop test then checks only isEof instead of calling read(), which would
        // pass over the node the reader now sits on.
        boolean readCurrentChild = false;
        // Node type 1 is an element start, 15 an element end.
        while ((readCurrentChild && !reader.isEof() || reader.read()) &&
                (!(reader.getNodeType() == 15 && StringUtil.areEqual(reader.getLocalName(), nodeName))))
        {
            // Cleared on each pass, so only a branch that has moved the reader itself sets it
            // again.
            readCurrentChild = false;
            if (reader.getNodeType() == 1)
            {
                switch (attrKeys.indexOf(reader.getLocalName()))
                {
                    default:
                        {
                            reader.skip();
                            readCurrentChild = true;
                            break;
                        }
                }
            }
        }
    }

    private void readAttributes(XmlReader reader)
    {
        while (reader.moveToNextAttribute())
        {
            // Namespace declarations arrive as attributes with the xmlns prefix and are not
            // properties of this element.
            if ("xmlns".equals(reader.getPrefix())) continue;
            // Names that are not in attrKeys match no case and are ignored. The four string fields
            // stay null when their attribute is absent, because resetDefaults does not touch them.
            switch (attrKeys.indexOf(getAttributeName(reader)))
            {
                case 0:
                    {
                        this.appName = reader.getValue();
                        break;
                    }
                case 1:
                    {
                        this.lastEdited = reader.getValue();
                        break;
                    }
                case 2:
                    {
                        this.lowestEdited = reader.getValue();
                        break;
                    }
                case 3:
                    {
                        this.rupBuild = reader.getValue();
                        break;
                    }
                case 4:
                    {
                        this.codeNameValue = new CodeName(reader.getValue());
                        break;
                    }
            }
        }
        // Returns the reader from the last attribute to the element itself, so the isEmptyElement
        // check in readContent sees the element.
        reader.moveToElement();
    }

    public ApplicationProperties(XmlReader reader)
    {
        super();
        readElement(reader);
    }

    public ApplicationProperties()
    {
        init();
    }

    @Override
    protected void resetDefaults()
    {
        // Fills a fresh CodeName from the default instead of assigning the static object, which
        // keeps this instance's value separate from DEFAULT_CODE_NAME.
        codeNameValue = new CodeName();
        ApplicationProperties.DEFAULT_CODE_NAME.copyTo(codeNameValue);
    }

    @Override
    protected void initChildren()
    {

    }

    @Override
    protected void initLinks()
    {
    }

    @Override
    public void write(String prefix, XmlWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);
        if (appName != null)
            writer.writeAttributeString("appName", appName);
        if (lastEdited != null)
            writer.writeAttributeString("lastEdited", lastEdited);
        if (lowestEdited != null)
            writer.writeAttributeString("lowestEdited", lowestEdited);
        if (rupBuild != null)
            writer.writeAttributeString("rupBuild", rupBuild);
        // Whatever formatCodeName returns is upper-cased and wrapped in braces, so a formatted
        // "abc" would be written as "{ABC}".
        if (CodeName.notEquals(codeNameValue, DEFAULT_CODE_NAME))
            writer.writeAttributeString("codeName", StringUtil.concat("{", StringUtil.toUpper(ValueConverter.formatCodeName(codeNameValue.copy())), "}"));
        writer.writeEndElement();
    }

    public abstract static class ApplicationPropertiesVisitor extends ElementBase
    {
        public abstract void apply(ApplicationProperties obj);
    }

    public abstract static class ApplicationPropertiesProvider extends ElementBase
    {

    }
}
