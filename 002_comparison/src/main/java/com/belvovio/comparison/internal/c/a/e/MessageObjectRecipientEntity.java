/*
 * A recipient as a property container. The public constructor starts with an empty property
 * collection, while the package-private constructor adopts the given collection by reference.
 */
package com.belvovio.comparison.internal.c.a.e;

public class MessageObjectRecipientEntity implements IMessageObjectPropertyContainer {
    private final MessageObjectPropertiesCollection properties;

    @Override
    public final MessageObjectPropertiesCollection getProperties() {
        return properties;
    }

    public MessageObjectRecipientEntity() {
        properties = new MessageObjectPropertiesCollection();
    }

    MessageObjectRecipientEntity(MessageObjectPropertiesCollection properties) {
        this.properties = properties;
    }
}
