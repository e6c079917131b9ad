/*
 * Runs a search over the connection and stores the outcome with setResult. The connection's
 * extended flag chooses between a standard path and an extended path. The standard path needs a
 * NamedItem3 inside searchRequest and returns SearchStep's results. The extended path needs a
 * TextProperty5; it either forwards the request to SendCommand when a display name is present, or
 * searches, fetches headers and builds a grouped tree of TagValue items. A missing request part
 * raises IdentifierException before any command runs.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.ArrayUtils;
import com.belvovio.comparison.internal.collections.dictionary.EmptyList;
import com.belvovio.comparison.internal.shaded.vendor.mail.system.globalization.RenderingSettings;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.shaded.vendor.mail.system.objects.BitMask;

import java.util.TreeMap;

class SearchCommand extends BaseFetchTask
{
    private DocumentInfo searchRequest;
    
    @Override
    void execute()
    {
    	// A null extended flag counts as false, so the standard path runs.
    	if (getConnection().isExtended() != null && getConnection().isExtended())
    	{
    		executeExtended();
    	}
    	else
    	{
    		executeStandard();
    	}
    }

    private void executeStandard()
    {
    	NamedItem3 item = BitMask.find(searchRequest, NamedItem3.class);
    	if (item == null)
    	{
    		throw new IdentifierException(StringDecoder.decode(new byte[]{}));
    	}
    	SearchStep cmd = new SearchStep(this, item);
    	cmd.runAndWait();
    	setResult(cmd.getResults());
    }

    private void executeExtended()
    {
    	TextProperty5 request = BitMask.find(searchRequest, TextProperty5.class);
    	if (request == null)
    	{
    		throw new IdentifierException(StringDecoder.decode(new byte[]{}));
    	}
    	// A display name selects the direct send; without one, the result is built from address,
    	// date and subject criteria.
    	if (request.getDisplayName() != null)
    	{
    		runOperation(request);
    	}
    	else
    	{
    		buildResultTree(request);
    	}
    }

    private void buildResultTree(TextProperty5 request)
    {
    	// Adds one criterion for each of address, date and subject that is present; the subject
    	// criterion is closed with a quote.
    	EmptyList<ExpressionPart> parts = new EmptyList<ExpressionPart>();
    	if (!StringUtils.isEmpty(request.getAddress()))
    	{
    		parts.addItem(new ExpressionPart(StringDecoder.decode(new byte[]{}) + request.getAddress()));
    	}
    	if (request.getDate() != null)
    	{
    		String date = request.getDate().format(StringDecoder.decode(new byte[]{}), RenderingSettings.getDefault());
    		parts.addItem(new ExpressionPart(StringDecoder.decode(new byte[]{}) + date));
    	}
    	if (!StringUtils.isEmpty(request.getSubject()))
    	{
    		parts.addItem(new ExpressionPart(StringDecoder.decode(new byte[]{}) + request.getSubject() + "\""));
    	}
    	// First finds the positions that match the criteria, then fetches header revisions for
    	// exactly those positions, using zero and an empty name list.
    	BatchCommand cmd = new BatchCommand(this, parts.<ExpressionPart>toArray(new ExpressionPart[0]));
    	cmd.runAndWait();
    	HeaderFetch fetch = new HeaderFetch(this, cmd.getPositions(), 0L, ArrayUtils.wrap(new String[0]), 1);
    	fetch.runAndWait();
    	// groups fetched items by their data value, ordered by index
    	TreeMap<String, TreeMap<Integer, RevisionItem>> map = new TreeMap<String, TreeMap<Integer, RevisionItem>>();
    	for (RevisionItem item : fetch.getRevisions())
    	{
    		if (!map.containsKey(item.getData()))
    		{
    			map.put(item.getData(), new TreeMap<Integer, RevisionItem>());
    		}
    		map.get(item.getData()).put(item.getIndex(), item);
    	}
    	EmptyList<TagValue> result = new EmptyList<TagValue>();
    	// Each distinct data value becomes one parent TagValue that takes the id and label of its
    	// lowest index; every other index becomes a child. For example, items (x,3), (x,7) and
    	// (y,5) give parent x with id 3 and one child with id 7, and parent y with id 5 and no
    	// children. Keys come out in sorted order.
    	for (String email :  map.keySet())
    	{
    		TreeMap<Integer, RevisionItem> mailBox = map.get(email);
    		TagValue common = new TagValue();
    		common.setLabel(email);
    		common.setNamed(request.isNamed());
    		RevisionItem data = mailBox.get(mailBox.firstKey());
    		common.setId(mailBox.firstKey());
    		common.setName(data.getLabel());
    		common.setChildren(new EmptyList<TagValue>());
    		for (int mailId :  mailBox.keySet())
    		{
    			// Skips the lowest index, which the parent already uses.
    			if (mailId == mailBox.firstKey())
    			{
    				continue;
    			}
    			TagValue item = new TagValue();
    			item.setParent(common);
    			common.getChildren().add(item);
    			RevisionItem mail = mailBox.get(mailId);
    			item.setLabel(email);
    			item.setNamed(request.isNamed());
    			item.setName(mail.getLabel());
    			item.setId(mail.getIndex());
    		}
    		result.add(common);
    	}
    	setResult(result);
    }

    private void runOperation(TextProperty5 request)
    {
    	SendCommand cmd = new SendCommand(this, request);
    	cmd.runAndWait();
    	setResult(cmd.getItems());
    }
}
