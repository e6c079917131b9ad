/*
 * Reads and writes the document-settings part of a presentation. readSettings walks parse events,
 * wraps each start element (event type 1) named document-settings in a DocumentSettings, stores it
 * in the tag map, and then marks the part parsed. writeSettings takes the settings back from the
 * tag map and serialises them between beginWrite and endWrite. In evaluation mode it first adds a
 * configuration group holding a LoadReadonly item set to true.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.bidi2.License2;
import com.belvovio.comparison.internal.opc.contenttypes.PackagePart;
import com.belvovio.comparison.internal.spreadsheet.model.ConfigGroup;
import com.belvovio.comparison.internal.spreadsheet.model.ConfigItem;
import com.belvovio.comparison.internal.spreadsheet.model.DocumentSettings;
import com.belvovio.comparison.internal.spreadsheet.model.XmlSource;

class DocumentSettingsHandler extends OdpElementHandler
{
    void readSettings(Presentation result)
    {
        parse();
        while (getDocument().hasNext())
        {
            if (getDocument().getEventType() == 1)
            {
                if ("document-settings".equals(getDocument().getLocalName()))
                {
                    DocumentSettings documentSettings = new DocumentSettings(getDocument());
                    result.getTagMap().addItem(documentSettings);
                }
            }
        }
        markParsed();
    }

    void writeSettings(Presentation presentation)
    {
        beginWrite();
        DocumentSettings settings = presentation.getTagMap().getSettings();
        // With no stored settings a fresh DocumentSettings is used, so a document-settings element
        // is still written.
        if (settings == null)
        {
            settings = new DocumentSettings();
        }
        if (License2.isEvaluation())
        {
            // The group is created from the document owning the settings content node and named
            // ooo:configuration-settings.
            ConfigGroup configItemSet = createSettingsElement(settings.getContent().getNode());
            addLoadReadonlyItem(configItemSet, true);
        }
        settings.writeTo(null, getWriter(), "document-settings");
        endWrite();
    }

    public DocumentSettingsHandler(PackagePart part, PresentationContext2 context)
    {
        super(part, context);
    }

    public DocumentSettingsHandler(PackagePart part, PictureWriter writer)
    {
        super(part, writer);
    }

    private ConfigGroup createSettingsElement(XmlSource parent)
    {

        ConfigGroup configItemSet = parent.getDocument().createGroup();
        configItemSet.setName("ooo:configuration-settings");
        return configItemSet;
    }

    private void addLoadReadonlyItem(ConfigGroup parent, boolean shouldBeReadOnly)
    {
        // The item is built through the group's child factory, with type 1 and the flag written as
        // the string true or false.
        ConfigItem configItem = (ConfigItem) parent.getChildFactory().createChild("config-item").build();
        configItem.setName("LoadReadonly");
        configItem.setType(1);
        configItem.setValue(shouldBeReadOnly ? "true" : "false");
    }

}
