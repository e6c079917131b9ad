/*
 * Sends a TextProperty5 request on an extended connection and parses tag values from the server's
 * reply into items. The constructor rejects a non-extended connection with OperationException and
 * a null display name with IdentifierException. This means sendRequest can read the request
 * without checks. processResponse clears items before refilling them, so items hold only the
 * latest reply.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.collections.dictionary.EmptyList;
import com.belvovio.comparison.internal.shaded.vendor.mail.system.globalization.RenderingSettings;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.IntFormatter;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;

class SendCommand extends MemberBase
{
    private final TextProperty5 request;

    private final EmptyList<TagValue> items = new EmptyList<TagValue>();

    public SendCommand(Connection2 connection, TextProperty5 request)
    {
        super(StringDecoder.decode(new byte[]{}), connection);
    	// A null extended flag is treated like false, so the operation is refused.
    	if (getConnection().isExtended() != null && getConnection().isExtended())
    	{
    		if (request.getDisplayName() == null)
    			throw new IdentifierException("Parameter '{0}' can not be null", StringDecoder.decode(new byte[]{}));
    		this.request = request;
    	}
    	else
    	{
    		throw new OperationException("Operation '{0}' is not supported", getName());
    	}
    }

    @Override
    public void sendRequest()
    {
        CommandBuilder qx = new CommandBuilder();
    	// The cancel-requested flag stays false while the request is written. It is set true only
    	// after the completion event has been signalled.
    	setCancelRequested(false);
        qx.append(getCommandName());
        qx.appendChar(' ');
        // Named requests get an extra decoded prefix before the command's name.
        if (request.isNamed())
        {
            qx.append(StringDecoder.decode(new byte[]{}));
        }
        qx.append(getName());
        qx.append(StringDecoder.decode(new byte[]{}));
        qx.append(request.getDisplayName());
    	if (request.getDate() != null)
    	{
            qx.append(StringUtils.join(new String[]{StringDecoder.decode(new byte[]{}), request.getDate().format(StringDecoder.decode(new byte[]{}), RenderingSettings.getDefault())}));
    	}
        // A null subject becomes empty so that trim can run. A subject made only of whitespace is
        // left out of the request.
        String subject = request.getSubject();
        if (subject == null)
        {
            subject = "";
        }
        if (StringUtils.trim(subject).length() > 0)
        {
            qx.appendNamed(StringDecoder.decode(new byte[]{}), request.getSubject()).appendLine(NEWLINE);
        }
        // A final line break ends the request before the whole text is written to the task.
        qx.appendLine(NEWLINE);
        getTask().write(qx.build());
        innerCompletionEvent.set();
        setCancelRequested(true);
    }

    @Override
    public void processResponse()
    {
        super.processResponse();
    	items.clear();
    	for (ServerResponse line : getResponseLines())
    	{
    		// Only lines with status 1 that start with the decoded prefix are parsed, and the
    		// tokens from the third one on become items. For example, a message with tokens A B 4
    		// 9 gives ids 4 and 9 when the request is not named, or the names 4 and 9 when it is.
    		if (line.getStatus() == 1 && StringUtils.startsWith(line.getMessage(), StringDecoder.decode(new byte[]{})))
    		{
    			String [] tags = StringUtils.split(line.getMessage(), ' ');
    			for (int i = 2; i < tags.length; i++)
    			{
                    String value = tags[i];
                    if (value == null)
                    {
                        value = "";
                    }
                    String tag = StringUtils.trim(value);
                    TagValue label = new TagValue();
    				label.setNamed(request.isNamed());
    				if (label.isNamed())
    				{
    					label.setName(tag);
    				}
    				else
    				{
    					// Unnamed requests need numeric tags, because each trimmed token is parsed
    					// as an integer.
    					label.setId(IntFormatter.parse(tag));
    				}
    				items.addItem(label);
                }
            }
        }
    }

    /**
     * @return the items
     */
    public final EmptyList<TagValue> getItems()
    {
        return items;
    }
}
