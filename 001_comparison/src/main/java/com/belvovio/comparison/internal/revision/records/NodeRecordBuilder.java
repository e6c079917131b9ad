/*
 * Builds a file-data declaration record for one node. The node's name and a text header become two
 * link data parts; the header is a fixed prefix plus the node id's encoding formatted with "B".
 * The header size is the sizes of those two parts plus 13. The id entry comes from the shared id
 * map and the flags from the caller's map.
 */
package com.belvovio.comparison.internal.revision.records;

import com.belvovio.comparison.internal.core.engine.net.format.common.ExtendedGuid;
import com.belvovio.comparison.internal.core.engine.net.format.common.StringHelper;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FileNodeHeader;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FndDeclarationFileData;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.c.a.n.b.model.BodyReferenceData;
import com.belvovio.comparison.internal.c.a.n.b.model.ObjectIdHolder;
import com.belvovio.comparison.internal.c.a.n.b.model.ObjectLinkData;
import com.belvovio.comparison.internal.core.engine.net.system.collections.Generic.IGenericDictionary;
import com.belvovio.comparison.internal.core.engine.net.system.exceptions.InvalidOperationException;

class NodeRecordBuilder extends RecordBuilderBase {

	private final IGenericDictionary<ExtendedGuid, Long> sizeByKey;
	private final ObjectIdHolder node;
	private final IGenericDictionary<ObjectId, Byte> flagsByKey;

	public NodeRecordBuilder(IRevisionContext context,
			IGenericDictionary<ExtendedGuid, Long> sizeByKey,
			ObjectIdHolder node,
			IGenericDictionary<ObjectId, Byte> flagsByKey) {
		super(context);
		this.sizeByKey = sizeByKey;
		this.node = node;
		this.flagsByKey = flagsByKey;
	}

	public FndDeclarationFileData buildRecord() {
		// Nodes without an extended GUID are rejected before anything is built, since both the id
		// entry and the flag lookup use it.
		if (node.getExtendedGuid() == null)
			throw new InvalidOperationException("Node identifier should have an ExtendedGuid type.");

		// Masking the int length with 0xFFFFFFFFL widens it to long without changing a
		// non-negative length, so a name of 5 characters gives 5.
		ObjectLinkData name = new ObjectLinkData(node.getName().length() & 0xFFFFFFFFL, node.getName());

		String header = StringHelper.concat(new String[]{"<ifndf>",
				node.getObjectId().getEncoding().format("B")});
		ObjectLinkData headerLink = new ObjectLinkData(header.length() & 0xFFFFFFFFL, header);
		// Each addition is masked to 32 bits. For example, 13 plus a header link of size 40 and a
		// name link of size 10 gives 63, and a sum past 0xFFFFFFFF would wrap around.
		long size = 13L + (headerLink.getSize() & 0xFFFFFFFFL) & 0xFFFFFFFFL;
		size = size + (name.getSize() & 0xFFFFFFFFL) & 0xFFFFFFFFL;

		FileNodeHeader fileNodeHeader = new FileNodeHeader(0x72L, size,
				(byte) 1, (byte) 0, (byte) 0);
		// Flags are looked up by the extended GUID, not the object id, and default to 0 when there
		// is no entry.
		byte flags = (byte) (flagsByKey.containsKey(node.getExtendedGuid())
				? flagsByKey.get_Item(node.getExtendedGuid())
				: 0);

		return new FndDeclarationFileData(
				fileNodeHeader,
				RevisionRecordFactory.buildIdEntry(sizeByKey, node.getExtendedGuid()),
				new BodyReferenceData(node.getClassId()),
				flags,
				headerLink,
				name);
	}

	@Override
	public Object build() {
		return buildRecord();
	}
}
