/*
 * Exposes img attributes as typed properties and runs the element's image fetch as a chain of
 * tasks on the environment's event loop. updateImageData bumps a revision counter and posts a task
 * that resolves the source, installs a new ImageRequest either as currentRequest at once or as
 * pendingRequest, and posts the fetch. A further task checks the fetched bytes, promotes the
 * request and fires load, error or loadend on the element. currentRequest, pendingRequest and
 * algorithmRunRevision are shared by all these tasks, which check the revision and request
 * identity to drop work that a newer call has superseded. Finished requests are kept in the
 * environment's listeners collection under their address and reused by a later call for the same
 * address.
 */
package com.belvovio.comparison.internal.html;

import com.belvovio.comparison.internal.shaded.libs.html.dom.Document;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.shaded.libs.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.shaded.libs.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.c.a.h.c.dispatch.DomEvent;
import com.belvovio.comparison.internal.shaded.libs.html.dom.kinds.Kind;
import com.belvovio.comparison.internal.dom.NodeFlags;
import com.belvovio.comparison.internal.http2.HttpRequest;
import com.belvovio.comparison.internal.http2.HttpResponse;
import com.belvovio.comparison.internal.shaded.libs.html.platform.errors.ErrorFactory;
import com.belvovio.comparison.internal.shaded.libs.html.platform.system.lang.StringUtils;
import com.belvovio.comparison.internal.shaded.libs.html.platform.system.lang.Task;
import com.belvovio.comparison.internal.shaded.libs.html.platform.system.lang.imaging.ImageInfo;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.ByteArrayStream;
import com.belvovio.comparison.internal.jsmap.MetadataProvider;

@Internal
@Exposed
public class HtmlImageElement extends HtmlElement
{
	public HtmlImageElement(QualifiedName name, Document doc)
	{
		super(name, doc);
	}

	@Exposed
	public String getName()
	{
		return getAttributeOrDefault("name", StringUtils.EMPTY);
	}

	@Exposed
	public void setName(String value)
	{
		setAttribute("name", value);
	}

	@Exposed
	public String getAlign()
	{
		return getAttributeOrDefault("align", StringUtils.EMPTY);
	}

	@Exposed
	public void setAlign(String value)
	{
		setAttribute("align", value);
	}

	@Exposed
	public String getAlt()
	{
		return getAttributeOrDefault("alt", StringUtils.EMPTY);
	}

	@Exposed
	public void setAlt(String value)
	{
		setAttribute("alt", value);
	}

	@Exposed
	public String getBorder()
	{
		return getAttributeOrDefault("border", StringUtils.EMPTY);
	}

	@Exposed
	public void setBorder(String value)
	{
		setAttribute("border", value);
	}

	@Exposed
	public float getHeight()
	{
		return getFloatAttribute("height", 0f, "\\d+(.\\d+)?");
	}

	@Exposed
	public void setHeight(float value)
	{
		setFloatAttribute("height", value);
	}

	@Exposed
	public int getHspace()
	{
		return getIntAttribute("hspace", 0);
	}

	@Exposed
	public void setHspace(int value)
	{
		setIntAttribute("hspace", value);
	}

	@Exposed
	public boolean isMap()
	{
		return hasAttribute("ismap");
	}

	@Exposed
	public void setMap(boolean value)
	{
		setBooleanAttribute("ismap", value);
	}

	@Exposed
	public String getLongDesc()
	{
		return getAttributeOrDefault("longdesc", StringUtils.EMPTY);
	}

	@Exposed
	public void setLongDesc(String value)
	{
		setAttribute("longdesc", value);
	}

	@Exposed
	public String getSrc()
	{
		return getAttributeOrDefault("src", StringUtils.EMPTY);
	}

	@Exposed
	public void setSrc(String value)
	{
		setAttribute("src", value);
	}

	@Exposed
	public String getUseMap()
	{
		return getAttributeOrDefault("usemap", StringUtils.EMPTY);
	}

	@Exposed
	public void setUseMap(String value)
	{
		setAttribute("usemap", value);
	}

	@Exposed
	public int getVspace()
	{
		return getIntAttribute("vspace", 0);
	}

	@Exposed
	public void setVspace(int value)
	{
		setIntAttribute("vspace", value);
	}

	@Exposed
	public float getWidth()
	{
		return getFloatAttribute("width", 0f, "\\d+(.\\d+)?");
	}

	@Exposed
	public void setWidth(float value)
	{
		setFloatAttribute("width", value);
	}

	/**
	 * Bumped by each updateImageData call that passes the security check; the main task compares
	 * it with the revision it captured to drop work from superseded calls.
	 */
	private int algorithmRunRevision;
	/**
	 * Starts as an empty request whose state is 0, so the first fetch is installed here directly
	 * instead of waiting in pendingRequest.
	 */
	private ImageRequest currentRequest = new ImageRequest();
	private ImageRequest pendingRequest;

	/**
	 * Abort only clears each request's data; their state and url are left as they were.
	 */
	@Override
	protected void dispose(boolean disposing)
	{
		if (currentRequest != null)
		{
			currentRequest.abort();
		}

		if (pendingRequest != null)
		{
			pendingRequest.abort();
		}

		super.dispose(disposing);
	}

	public void updateImageData(String predefinedSource)
	{
		// Image loading is switched off by this security flag
		if ((ownerDocument.getEnvironment().getSecurity() & 0x800) == 0x800)
		{
			return;
		}

		// One-element arrays let the anonymous tasks below read values fixed by this call.
		// Example: two calls in a row give revisions 1 and 2, and the first call's main task sees
		// 1 != 2 and returns.
		final int[] revision = new int[1];
		revision[0] = ++algorithmRunRevision;
		final DomDocument[] documentRef = new DomDocument[1];
		documentRef[0] = (DomDocument)getOwnerDocument().getEnvironment();
		final String[] urlRef = new String[1];
		// Progress is only used on the cached-data path below.
		Float progress = null;
		if (!StringUtils.isNullOrEmpty(predefinedSource))
		{
			urlRef[0] = predefinedSource;
			progress = new Float(1);
		}

		if (urlRef[0] != null)
		{
			ResourceKey url = null;
			try
			{
				// A resolution failure here is swallowed; the main task resolves again and reports
				// failure with error and loadend events.
				url = documentRef[0].getService(MetadataProvider.class).getMetadata().resolve(getOwnerDocument().getBaseURI(), urlRef[0]);
				String urlStr = url.getHref();
				String key = urlStr;
				// Reuse image data already cached for this address
				if (documentRef[0].getListeners().contains(key))
				{
					currentRequest.abort();
					if (pendingRequest != null)
					{
						pendingRequest.abort();
					}
					pendingRequest = null;
					// A fresh request takes the cached bytes, so aborting it later clears only its
					// own field and not the cached request's data.
					currentRequest = new ImageRequest();
					// State 2 is also what a finished fetch sets at its end, so this request looks
					// loaded at once.
					currentRequest.setState((byte) 2);
					currentRequest.setUrl(urlStr);
					currentRequest.setData(((ImageRequest)documentRef[0].getListeners().get_Item(key)).getData());
					currentRequest.setProgress(progress);
					documentRef[0].getEventLoop().post(new Task()
					{
						@Override
						public void invoke(Object state)
						{
							DomEvent.EventInit init = new DomEvent.EventInit();
							init.setTrusted(true);
							accept(new DomEvent("load", init));
						}
					}, 4);
				}
			}
			catch (RuntimeException ex)
			{
			}
		}

		// Holds the request this call creates, so the fetch and result tasks can tell by identity
		// whether a newer call has since replaced currentRequest or pendingRequest.
		final ImageRequest[] pendingRef = new ImageRequest[1];
		documentRef[0].getEventLoop().post(new Task()
		{
			@Override
			public void invoke(Object state)
			{
				// A newer update has started since this task was posted
				if (revision[0] != algorithmRunRevision)
				{
					return;
				}

				// urlRef is set only from a non-empty predefinedSource, so an empty or null
				// argument always ends in this error path, with the current url cleared before the
				// event fires.
				if (urlRef[0] == null)
				{
					currentRequest.setState((byte) 3);
					currentRequest.abort();
					if (pendingRequest != null)
					{
						pendingRequest.abort();
					}
					pendingRequest = null;
					documentRef[0].getEventLoop().post(new Task()
					{
						@Override
						public void invoke(Object state)
						{
							currentRequest.setUrl(StringUtils.EMPTY);
							DomEvent.EventInit init = new DomEvent.EventInit();
							init.setTrusted(true);
							accept(new DomEvent("error", init));
						}
					}, 4);

					return;
				}

				documentRef[0].getEventLoop().post(new Task()
				{
					@Override
					public void invoke(Object state)
					{
						DomEvent.EventInit init = new DomEvent.EventInit();
						init.setTrusted(true);
						accept(new DomEvent("loadstart", init));
					}
				}, 4);

				String url = null;
				try
				{
					url = documentRef[0].getService(MetadataProvider.class).getMetadata().resolve(getOwnerDocument().getBaseURI(), urlRef[0]).getHref();
				}
				catch (RuntimeException ex)
				{
					currentRequest.setState((byte) 3);
					currentRequest.abort();
					if (pendingRequest != null)
					{
						pendingRequest.abort();
					}
					pendingRequest = null;
					documentRef[0].getEventLoop().post(new Task()
					{
						@Override
						public void invoke(Object state)
						{
							DomEvent.EventInit init = new DomEvent.EventInit();
							init.setTrusted(true);
							accept(new DomEvent("error", init));
							init = new DomEvent.EventInit();
							init.setTrusted(true);
							accept(new DomEvent("loadend", init));
						}
					}, 4);

					return;
				}

				// A fetch for the same address is already waiting, so this call adds nothing.
				if (pendingRequest != null && StringUtils.areEqual(pendingRequest.getUrl(), url))
				{
					return;
				}

				// The current request already holds this address in state 1; any other pending
				// fetch is dropped and nothing new is started.
				if (StringUtils.areEqual(currentRequest.getUrl(), url) && ((currentRequest.getState() & 0xFF) == 1))
				{
					if (pendingRequest != null)
					{
						pendingRequest.abort();
					}
					return;
				}

				if (pendingRequest != null)
				{
					pendingRequest.abort();
				}

				pendingRef[0] = new ImageRequest();
				pendingRef[0].setUrl(url);
				// A current request in state 0 or 3 is replaced at once; otherwise the new one
				// waits as pendingRequest, so the current data stays in place until the new data
				// arrives.
				if ((((0 == (currentRequest.getState() & 0xFF)) || (3 == (currentRequest.getState() & 0xFF)))))
				{
					currentRequest = pendingRef[0];
				}
				else
				{
					pendingRequest = pendingRef[0];
				}

				// Each of the three outcomes of the fetch task posts a task that clears this flag
				// again.
				ownerDocument.flags.setFlag(NodeFlags.IMAGE_LOADING);
				documentRef[0].getEventLoop().postNext(new Task()
				{
					@Override
					public void invoke(Object state)
					{
						try
						{
							HttpRequest request = new HttpRequest(pendingRef[0].getUrl());
							try
							{
								// Any RuntimeException from sending or reading is swallowed,
								// leaving the data null, so the check below reports it like a
								// failed response.
								HttpResponse response = documentRef[0].getErrorHandler().send(request);
								try
								{
									if (response.isSuccessful())
									{
										// The source is later checked by matchesKind to decide
										// whether the bytes must decode as an image.
										pendingRef[0].setSource(response.getHeaders().getFirst().getLoadOptions());
										pendingRef[0].setData(response.getBody().readBytes());
									}
								}
								finally
								{
									if (response != null) response.dispose();
								}
							}
							finally
							{
								if (request != null) request.dispose();
							}
						}
						catch (RuntimeException ex)
						{
						}

						// Null data covers an unsuccessful response, a swallowed exception, or an
						// abort in the meantime, because abort clears data. A request that a newer
						// update replaced only clears the loading flag, and no event fires.
						if (pendingRef[0].getData() == null)
						{
							if (pendingRef[0] != currentRequest && pendingRef[0] != pendingRequest)
							{
								documentRef[0].getEventLoop().post(new Task()
								{
									@Override
									public void invoke(Object state)
									{
										ownerDocument.flags.clearFlag(NodeFlags.IMAGE_LOADING);
									}
								}, 4);

								return;
							}
							// This request is still current or pending: it is marked state 3, both
							// requests lose their data, and a pending one becomes current before
							// error and loadend fire.
							pendingRef[0].setState((byte) 3);
							currentRequest.abort();
							if (pendingRequest != null)
							{
								pendingRequest.abort();
							}
							if (pendingRef[0] == pendingRequest)
							{
								currentRequest = pendingRequest;
								pendingRequest = null;
							}
							documentRef[0].getEventLoop().post(new Task()
							{
								@Override
								public void invoke(Object state)
								{
									ownerDocument.flags.clearFlag(NodeFlags.IMAGE_LOADING);
									// These events come from createNamed rather than from an
									// EventInit marked trusted as elsewhere in this method.
									accept(DomEvent.createNamed("error"));
									accept(DomEvent.createNamed("loadend"));
								}
							}, 4);

							return;
						}

						documentRef[0].getEventLoop().post(new Task()
						{
							@Override
							public void invoke(Object state)
							{
								ownerDocument.flags.clearFlag(NodeFlags.IMAGE_LOADING);
								// Once the tracker reports stopped or done, the result is dropped
								// without any event.
								if (documentRef[0].getTracker().isStopped() || documentRef[0].getTracker().isDone())
								{
									return;
								}

								// Nothing happens if the current request has failed since this
								// fetch started, or a newer update replaced this request.
								if (3 == (currentRequest.getState() & 0xFF) || pendingRef[0] == null
										|| pendingRef[0] != currentRequest && pendingRef[0] != pendingRequest)
								{
									return;
								}

								try
								{
									// Reject data that does not decode to an image with a size
									if (!LoadOptions2.matchesKind(pendingRef[0].getSource(), Kind.VALUE))
									{
										ByteArrayStream memory = new ByteArrayStream(pendingRef[0].getData());
										try
										{
											ImageInfo info = new ImageInfo(memory);
											try
											{
												if (info.getWidth() == 0 || info.getHeight() == 0)
												{
													throw ErrorFactory.createError();
												}
											}
											finally
											{
												if (info != null) info.dispose();
											}
										}
										finally
										{
											if (memory != null) memory.dispose();
										}
									}

									// The request passes through state 1 and then state 2 below;
									// if it is pending, it replaces the current request after the
									// old current request's data is cleared by abort.
									if (pendingRef[0] == pendingRequest)
									{
										pendingRef[0].setState((byte) 1);
									}

									if (pendingRef[0] == currentRequest)
									{
										pendingRef[0].setState((byte) 1);
									}

									if (pendingRef[0] == pendingRequest)
									{
										currentRequest.abort();
										currentRequest = pendingRequest;
										pendingRequest = null;
									}

									pendingRef[0].setState((byte) 2);
									// Stored under the resolved href, the same key the cache
									// lookup near the start of updateImageData checks, so a later
									// call with this address reuses these bytes.
									documentRef[0].getListeners().set_Item(pendingRef[0].getUrl(), currentRequest);
									DomEvent.EventInit init = new DomEvent.EventInit();
									init.setTrusted(true);
									accept(new DomEvent("load", init));
									init = new DomEvent.EventInit();
									init.setTrusted(true);
									accept(new DomEvent("loadend", init));
								}
								catch (RuntimeException ex)
								{
									// For a pending request both requests are aborted, so the
									// failed request becomes current with null data; otherwise
									// only the current request loses its data. Either way the
									// current request ends in state 3.
									if (pendingRef[0] == pendingRequest)
									{
										if (currentRequest != null)
										{
											currentRequest.abort();
										}
										if (pendingRequest != null)
										{
											pendingRequest.abort();
										}
										currentRequest = pendingRequest;
										pendingRequest = null;
									}
									else
									{
										currentRequest.abort();
									}
									if (currentRequest != null)
									{
										currentRequest.setState((byte) 3);
									}
									DomEvent.EventInit init = new DomEvent.EventInit();
									init.setTrusted(true);
									accept(new DomEvent("error", init));
									init = new DomEvent.EventInit();
									init.setTrusted(true);
									accept(new DomEvent("loadend", init));
								}
							}
						}, 4);

					}
				});

			}
		}, 2);

	}

	/**
	 * Returns whichever request updateImageData last installed as current; its data is null after
	 * any abort.
	 */
	public ImageRequest getCurrentRequest()
	{
		return currentRequest;
	}

	/**
	 * Holds one fetch's state byte, address, load options and bytes; abort only sets data to null,
	 * leaving state, url and source as they were.
	 */
	public static class ImageRequest
	{
		private byte state;
		private String url;
		private LoadOptions2 source;
		private byte[] data;
		private Float progress = null;

		public byte getState()
		{
			return state;
		}

		public void setState(byte state)
		{
			this.state = state;
		}

		public String getUrl()
		{
			return url;
		}

		public void setUrl(String url)
		{
			this.url = url;
		}

		public LoadOptions2 getSource()
		{
			return source;
		}

		public void setSource(LoadOptions2 source)
		{
			this.source = source;
		}

		public byte[] getData()
		{
			return data;
		}

		public void setData(byte[] data)
		{
			this.data = data;
		}

		public void setProgress(Float progress)
		{
			this.progress = progress;
		}

		public void abort()
		{
			setData(null);
		}
	}
}
