/*
 * Describes one attachment as a property container. The public constructor starts it with an empty
 * property collection. The package-private constructor adopts the collection passed in by
 * reference, so a change made through either reference is seen through the other.
 */
package com.belvovio.comparison.internal.c.a.e;

public final class MessageObjectAttachmentEntity implements IMessageObjectPropertyContainer {
    private final MessageObjectPropertiesCollection properties;

    @Override
    public final MessageObjectPropertiesCollection getProperties() {
        return properties;
    }

    private MessageObject embeddedMessage;

    public final MessageObject getEmbeddedMessage() {
        return embeddedMessage;
    }

    private CustomAttachmentStorage customAttachmentStorage;


    public final CustomAttachmentStorage getCustomAttachmentStorageData() {
        return customAttachmentStorage;
    }

    public MessageObjectAttachmentEntity() {
        properties = new MessageObjectPropertiesCollection();
    }

    MessageObjectAttachmentEntity(MessageObjectPropertiesCollection properties) {
        this.properties = properties;
    }
}
