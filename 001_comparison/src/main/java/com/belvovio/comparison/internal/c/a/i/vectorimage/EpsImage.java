/*
 * Models an EPS document as a vector image that holds metadata, a bounding box and an optional
 * crop box, a data range into the source stream, and a list of embedded images. The size comes
 * from the crop bounds, or from the full bounds when no crop is set. It is scaled by 96/72 and
 * computed lazily. loadDataStream returns either the container's stream or a cached in-memory copy
 * of one byte range of it. Embedded images receive the same user data and cache as this image and
 * are closed when it releases its resources. Saving throws.
 */
package com.belvovio.comparison.internal.c.a.i.vectorimage;

import com.belvovio.comparison.internal.imaging2.Bounds;
import com.belvovio.comparison.internal.imaging2.Image;
import com.belvovio.comparison.internal.imaging2.ImageOptionsBase;
import com.belvovio.comparison.internal.imaging2.LoadOptions2;
import com.belvovio.comparison.internal.imaging2.Palette;
import com.belvovio.comparison.internal.imaging2.RasterImage;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.imaging2.Size2;
import com.belvovio.comparison.internal.imaging2.VectorImage;
import com.belvovio.comparison.internal.c.a.i.system.collections.generic.ObjectList;
import com.belvovio.comparison.internal.c.a.i.A.writer.DataStream;
import com.belvovio.comparison.internal.c.a.i.A.writer.MemoryStream;
import com.belvovio.comparison.internal.c.a.i.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.i.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.c.a.i.internal.Exceptions.NotImplementedException;
import com.belvovio.comparison.internal.c.a.i.internal.Exceptions.NotSupportedException;
import com.belvovio.comparison.internal.c.a.i.internal.context.MetadataContainer;
import com.belvovio.comparison.internal.c.a.i.internal.context.ProgressDispatcher;
import com.belvovio.comparison.internal.c.a.i.internal.disposal.DisposeAction;
import com.belvovio.comparison.internal.c.a.i.internal.disposal.Disposer;
import com.belvovio.comparison.internal.c.a.i.internal.graphics.Canvas2;
import com.belvovio.comparison.internal.c.a.i.internal.helpers.DocumentDates;
import com.belvovio.comparison.internal.c.a.i.internal.helpers.Predicate2;
import com.belvovio.comparison.internal.c.a.i.internal.rendering.VectorImageRenderer;
import com.belvovio.comparison.internal.c.a.i.internal.types.TypeCaster;
import com.belvovio.comparison.internal.c.a.i.internal.util.StreamCopier;
import com.belvovio.comparison.internal.c.a.i.holder.DefaultPageLayoutOptions;
import com.belvovio.comparison.internal.c.a.i.holder.PageLayoutOptions;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;

public final class EpsImage extends VectorImage 
{
	 private short formatFlags;
	 /**
	  * Packed offset and length of the data inside the source stream. 0 means the whole stream is
	  * used.
	  */
	 private long dataRange;
	 private String title;
	 private String author;
	 private String comments;
	 /**
	  * Holds the bytes cut out by loadDataStream, so the range is read only once. It is cleared on
	  * release.
	  */
	 private MemoryStream cachedDataStream;
	 private final DocumentDates documentDates = new DocumentDates();
	 private final Bounds bounds = new Bounds();
	 /**
	  * getCropBounds falls back to bounds while this is empty.
	  */
	 private final Bounds cropBounds = new Bounds();
	 private int resolution;
	 private final ObjectList<Image> images = new ObjectList<Image>();
	 /**
	  * Closes every embedded image and the cached stream, and swallows any error so that disposal
	  * itself does not throw.
	  */
	 private final Disposer disposer = new Disposer(new DisposeAction() {
			@Override
			public void run() {
				try {
					for (Image image : images) {
						if (image != null) {
							image.close();
						}
					}
					images.clear();

					if (cachedDataStream != null) {
						cachedDataStream.close();
						cachedDataStream = null;
					}
				} catch (Throwable t) {
					// errors during disposal are ignored
				}
			}
		});
	 
	 /**
	  * Package-private, so create() is the public way to build an instance.
	  */
	 EpsImage() {
	    }
	 
	 public static EpsImage create() {
			return new EpsImage();
		}
	 public boolean isVectorImage() {
			return true;
		}
	 public int getImageCount() {
			return this.images.size();
		}
	 
	 public Image[] getImages(){
		 return this.images.toArray(new Image[0]);
	 }
	 @Override
	 public long getFileFormat() {
			return 262144L;
		}
	 
		public short getFormatFlags() {
			return formatFlags;
		}
		public void setFormatFlags(short formatFlags) {
			this.formatFlags = formatFlags;
		}
		 
	     public boolean containsRasterImage()
	        {
	            // True when at least one embedded image is a RasterImage, false for an empty list.
	            return this.images.exists(new Predicate2<Image> () {
	                @Override
	                public boolean match(Image image)
	                {
	                    return TypeCaster.isInstanceOf(image, RasterImage.class);
	                }
	            });
	        }
	     @Override
	     public int getBitsPerPixel() {
				throw new NotSupportedException("Not supported by VectorImage");
			}
	     @Override
	     public float getWidthF() {
	            // -1 marks the cached size as unset. Both dimensions are filled in one step, so
	            // the first call to either getter computes both.
	            if (widthF == -1) {
	                Size2 pixelSize = getPixelSize();
	                widthF = pixelSize.getWidth();
	                heightF = pixelSize.getHeight();
	            }
	            return widthF;
	        }

	        @Override
	        public float getHeightF() {
	            if (heightF == -1) {
	                Size2 pixelSize = getPixelSize();
	                widthF = pixelSize.getWidth();
	                heightF = pixelSize.getHeight();
	            }
	            return heightF;
	        }
	     @Override
	     public boolean isCached() {
	            return false;
	        }
	     public InputStream openDataStream() {
				return DataStream.toJava(loadDataStream());
		}
	     public DataStream loadDataStream() {
				// With dataRange 0 the container stream is returned as is and nothing is cached.
				DataStream stream = super.getDataStreamContainer().getStream();
				if (dataRange == 0) {
					return stream;
				} else {
					if (cachedDataStream != null) {
						return cachedDataStream;
					}
					else {
						// the upper 32 bits hold the offset, the lower 32 bits the length
						int offset = (int) (dataRange >> 32);
						int len = (int) dataRange;
						// The caller's position is saved and restored on both the success path and
						// the error path, so reading the range does not move the shared stream.
						long prevPosition = stream.getPosition();
						stream.seek(0, 2);
						long streamLength = stream.getPosition();
						// Example: dataRange (10L << 32) | 100 gives offset 10 and length 100,
						// which is valid only if the stream holds at least 110 bytes. The long sum
						// keeps offset + len from overflowing int.
						if (offset < 0 || len < 0 || (long) offset + len > streamLength) {
							stream.seek(prevPosition, 0);
							throw new ArgumentOutOfRangeException("dataRange");
						}
						stream.seek(offset, 0);
						byte[] data = new byte[len];
						stream.read(data, 0, len);
						stream.seek(prevPosition, 0);
						// Once cached, the copy is returned on later calls even if setDataRange
						// changes the range, until release clears it.
						MemoryStream tempStream = new MemoryStream(data);
						cachedDataStream = tempStream;
						return tempStream;
					}

				}
			}
			public void setDataRange(long value) {
				dataRange = value;
			}
	     public int getResolution() {
				return resolution;
			}
			public void setResolution(int value) {
				resolution = value;
			}
			
			public String getAuthor() {
				return author;
			}
			public void setAuthor(String value) {
				author = value;
			}
			
			public String getTitle() {
				return title;
			}
			public void setTitle(String value) {
				title = value;
			}
			public String getComments() {
				return comments;
			}
			public void setComments(String value) {
				comments = value;
			}

			public Date getCreationDate() {
				return DocumentDates.toDate(getCreationDateRaw());
			}
			public void setCreationDate(Date value) {
				setCreationDateRaw(DocumentDates.fromDate(value));
			}
			public DocumentDates getCreationDateRaw() {
				return documentDates.copy();
			}
			public void setCreationDateRaw(DocumentDates value) {
				// value must not be null. copyTo writes into the final documentDates field rather
				// than replacing it.
				value.copyTo(documentDates);
			}
			public Bounds getBoundingBox() {
				// Returns the live field, so any change the caller makes affects the pixel size
				// and the pixel bounds.
				return bounds;
			}
			
			public void initBounds(Bounds value) {
				// Only the first non-empty bounds are kept; later calls are ignored once bounds is
				// set.
				if (bounds.isEmpty()) {
					value.copyTo(bounds);
				}
			}
			public Rectangle2 getBoundsInPixels() {
				// Each value is scaled by 96/72 and rounded, so a box 144 wide becomes 192.
				return new Rectangle2(StreamCopier.round((bounds.getX() / 72D * 96D)),
						StreamCopier.round((bounds.getY() / 72D * 96D)), StreamCopier.round((bounds.getWidth() / 72D * 96D)),
						StreamCopier.round((bounds.getHeight() / 72D * 96D)));
			}
			public Bounds getCropBounds() {
				return cropBounds.isEmpty() ? bounds : cropBounds;
			}
			/**
			 * Crop bounds 72 wide and 36 high give a pixel size of 96 by 48.
			 */
			private Size2 getPixelSize() {
				return new Size2(StreamCopier.round((getCropBounds().getWidth() / 72D * 96D)),
						StreamCopier.round((getCropBounds().getHeight() / 72D * 96D)));
			}
			
			@Override
			public void cacheData() {
			}
			public Iterable<Image> getImageList() {
				return images.asReadOnly();
			}
			public Image getFirstImage() {
				return getImageByFormat(FileFormatFlags.DEFAULT);
			}
			public Image getImageByFormat(long format) {
				// With no images the result is null for every format, even an unknown one, because
				// this check runs before the switch.
				int count = images.size();
				if (count == 0) {
					return null;
				}

				ObjectList<Image> imageList = images;

				switch ((int) format) {
					case (int) FileFormatFlags.DEFAULT: {
						// A single image is returned whatever its format. Otherwise the preference
						// is thumbnail, then TIFF, then WMF, and null if none matches.
						if (count == 1) {
							return imageList.get_Item(0);
						}

						Image image = getImageByFormat(FileFormatFlags.PHOTOSHOP_THUMBNAIL);
						if (image == null) {
							image = getImageByFormat(FileFormatFlags.TIFF);
						}

						if (image == null) {
							image = getImageByFormat(FileFormatFlags.WMF);
						}

						return image;
					}

					case (int) FileFormatFlags.PHOTOSHOP_THUMBNAIL:
					case (int) FileFormatFlags.TIFF:
					case (int) FileFormatFlags.WMF:
						// The one-element array gives the anonymous predicate a final copy of
						// format to compare against.
						final long[] formats = {format};
						return imageList.find(new Predicate2<Image>() {
							@Override
							public boolean match(Image image) {
								return (image.getFileFormat() == formats[0]);
							}
						});

					default:
						// Any other value is rejected, including combined flags such as TIFF | WMF
						// (0x8020).
						throw new ArgumentOutOfRangeException("format");
				}
			}
			
		    @Override
		    public void setPalette(Palette palette, boolean updatePixels)
		        {
		            throw new NotSupportedException("Not supported by VectorImage");
		        }
		    
		    @Override
		    public PageLayoutOptions createPageLayoutOptions(){
		        return new DefaultPageLayoutOptions();
		    }
		    
		    public void addImageFromBytes(byte[] imageBytes) {
				if (imageBytes == null) {
					throw new ArgumentNullException("imageBytes");
				}
				try {
					LoadOptions2 loadOptions = new LoadOptions2();
					// Strict mode is set for embedded data. If loading throws a RuntimeException
					// the image is dropped and the list is unchanged.
					loadOptions.setStrictMode(true);
					Image image = loadWithOptions(new MemoryStream(imageBytes), loadOptions);
					images.addItem(image);
				} catch (RuntimeException ex) {
					// image data that cannot be loaded is skipped
				}
			}
		    
		    public void addImage(Image image) {
				if (image == null) {
					throw new ArgumentNullException("image");
				}
				images.addItem(image);
			}
		    @Override
		    public Canvas2 renderPages(ImageOptionsBase options, int pagesCount, Rectangle2 bounds2) {
		        // Picks up the current progress dispatcher before the renderer is built.
		        setProgressDispatcher(ProgressDispatcher.getCurrent());
		        VectorImageRenderer renderer = new VectorImageRenderer( this , pagesCount);
		        return renderer.render(options, bounds2.toRectangleF(), getRenderContext());
		    }
		    
		    @Override
		    protected void releaseManagedResources() {
				// Releases the cached stream and the embedded images first, then runs the
				// disposer, and finally calls the base class release.
				if (cachedDataStream != null) {
					cachedDataStream.dispose();
					cachedDataStream = null;
				}
				for (Image image : images) {
					if (image != null) {
						image.close();
					}
				}
				images.clear();
				disposer.dispose();
				super.releaseManagedResources();
		    }
		    
		    @Override
		    public void setUserData(Object userData) {
				super.setUserData(userData);
				// After the user data is set on this image, it is passed to each non-null embedded
				// image.
				for (Image image : images) {
					if (image != null) {
						image.setUserData(userData);
					}
				}
			}
		    
		    @Override
		    public boolean assignCache(MetadataContainer value) {
				// If the base class refuses the cache, the embedded images are left untouched and
				// false is returned.
				if (!super.assignCache(value)) {
					return false;
				}
				for (Image image : images) {
					if (image != null) {
						image.assignCache(value);
					}
				}
				return true;
			}
		    
		    @Override
		    protected void saveData(OutputStream stream) {
				// Export is not supported: both saveData overloads always throw.
				throw new NotImplementedException("Aspose.Imaging does not currently support export to EPS file format");
			}

			@Override
			protected void saveData(DataStream stream) {
				throw new NotImplementedException("Aspose.Imaging does not currently support export to EPS file format");
			}
}
