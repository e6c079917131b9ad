/*
 * Fetch task for one named resource: the base class gets a fixed name and the owner, and process
 * runs a NamedRecord for that resource.
 */
package com.belvovio.comparison.internal.mail;

class ResourceTask extends BaseFetchTask {

    private final String resourceName;

    public ResourceTask(Connection2 owner, String resourceName) {
        super(StringDecoder.decode(new byte[]{}), owner);
        this.resourceName = resourceName;
    }

    @Override
     void process() {
        new NamedRecord(this, resourceName).execute();
    }

}
