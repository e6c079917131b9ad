/*
 * Reads a document part's DataRecordSets elements: each one met among the part's child elements
 * goes to a DataRecordSetsLoader built over the current reader, which fills the owning
 * VisioDocument. The part element itself has no attributes to read.
 */
package com.belvovio.comparison.internal.binary.records;

class DataRecordSetsReader extends ElementParser
{
	private VisioDocument owner;
	private DocumentPart source;

	public DataRecordSetsReader(VisioDocument owner, DocumentPart source, LoadContext context)
	{
		super(source.getNode(), context);
		this.owner = owner;
		this.source = source;
	}

	@Override
	protected void readElements() throws Exception
	{
		AttributeReader reader = new AttributeReader();
		reader.setName("");
		while (XmlNavigator.moveToNextElement(reader, getXmlSource().getName()))
		{
			if ("DataRecordSets".equals(reader.getName()))
				loadDataRecordSets();
		}
	}

	@Override
	protected void registerLoaders() throws Exception
	{
		// Registers the same DataRecordSets dispatch under the loader name LoadDataRecordSets,
		// bound to this instance.
		getLoaderRegistry().add("DataRecordSets", new AttributeLoader[] { new AttributeLoader( this, "LoadDataRecordSets") });
	}

	@Override
	protected void readAttributes()
	{
	}

	public void loadDataRecordSets() throws Exception
	{
		new DataRecordSetsLoader(owner, source, getReader()).load();
	}
	
}
