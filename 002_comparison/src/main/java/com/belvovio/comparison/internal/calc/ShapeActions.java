/*
 * Implements the path, clipping, fill, stroke, image and text operators of a PostScript-style
 * interpreter as Runnables that pop operands from the inherited operand stack and drive the
 * inherited graphics state. Operands come off in reverse of push order, so helpers such as
 * readPoint, readCenteredRect and readRectangle pop the last value first and rebuild points and
 * rectangles from it. Path operators turn those values into moves, lines, curves and arcs, and
 * their relative forms add the current point. Rectangle operators build a path, map it through the
 * current or a given transform, then fill, stroke or clip it. Image, pattern and gradient fills
 * share one routine that re-encodes a decoded bitmap into a memory stream and adds it as an image
 * shape inside a transformed group.
 */
package com.belvovio.comparison.internal.calc;

import com.belvovio.comparison.internal.shared.engine.rendering.system.io.MemoryStream;
import com.belvovio.comparison.internal.shared.engine.rendering.internal.Exceptions.ArgumentException;
import com.belvovio.comparison.internal.shared.engine.rendering.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.shared.engine.rendering.internal.Exceptions.NotImplementedException;
import com.belvovio.comparison.internal.shared.engine.rendering.internal.commands.FillShapeCommand;
import com.belvovio.comparison.internal.shared.engine.rendering.internal.commands.StrokeArcCommand;
import com.belvovio.comparison.internal.shared.engine.rendering.internal.commands.StrokeCloseCommand;
import com.belvovio.comparison.internal.shared.engine.rendering.internal.commands.StrokeCurveCommand;
import com.belvovio.comparison.internal.shared.engine.rendering.internal.commands.StrokeEndCommand;
import com.belvovio.comparison.internal.shared.engine.rendering.internal.commands.StrokeOutlineCommand;
import com.belvovio.comparison.internal.shared.engine.rendering.internal.commands.StrokeSegmentCommand;
import com.belvovio.comparison.internal.shared.engine.rendering.internal.commands.StrokeStartCommand;
import com.belvovio.comparison.internal.shared.engine.rendering.internal.context.InterpreterContext;
import com.belvovio.comparison.internal.shared.engine.rendering.internal.conversion.BitmapConverter;
import com.belvovio.comparison.internal.shared.engine.rendering.internal.conversion.MatrixConverter;
import com.belvovio.comparison.internal.shared.engine.rendering.internal.conversion.PathStyler;
import com.belvovio.comparison.internal.shared.engine.rendering.internal.decoding.DecodedImage;
import com.belvovio.comparison.internal.shared.engine.rendering.internal.decoding.ImageDecoder;
import com.belvovio.comparison.internal.shared.engine.rendering.internal.drawing.Bitmap;
import com.belvovio.comparison.internal.shared.engine.rendering.internal.drawing.PointF;
import com.belvovio.comparison.internal.shared.engine.rendering.internal.drawing.RectangleF;
import com.belvovio.comparison.internal.shared.engine.rendering.internal.drawing.SizeF;
import com.belvovio.comparison.internal.shared.engine.rendering.internal.drawing.SizeHelper;
import com.belvovio.comparison.internal.shared.engine.rendering.internal.execution.ProcedureExecutor;
import com.belvovio.comparison.internal.shared.engine.rendering.internal.geometry.Matrix;
import com.belvovio.comparison.internal.shared.engine.rendering.internal.graphics.GraphicsState;
import com.belvovio.comparison.internal.shared.engine.rendering.internal.images.GradientImageSource;
import com.belvovio.comparison.internal.shared.engine.rendering.internal.images.ImageSource;
import com.belvovio.comparison.internal.shared.engine.rendering.internal.images.PatternImageSource;
import com.belvovio.comparison.internal.shared.engine.rendering.internal.imaging.ImageFormat;
import com.belvovio.comparison.internal.shared.engine.rendering.internal.objects.NameTable;
import com.belvovio.comparison.internal.shared.engine.rendering.internal.objects.PsArray;
import com.belvovio.comparison.internal.shared.engine.rendering.internal.objects.PsString;
import com.belvovio.comparison.internal.shared.engine.rendering.internal.runtime.TypeChecks;
import com.belvovio.comparison.internal.shared.engine.rendering.internal.shading.Shader;
import com.belvovio.comparison.internal.shared.engine.rendering.internal.shading.ShaderFactory;
import com.belvovio.comparison.internal.shared.engine.rendering.internal.shapes.GraphicsPath;
import com.belvovio.comparison.internal.shared.engine.rendering.internal.shapes.ImageShape;
import com.belvovio.comparison.internal.shared.engine.rendering.internal.shapes.Shape;
import com.belvovio.comparison.internal.shared.engine.rendering.internal.shapes.ShapeGroup;
import com.belvovio.comparison.internal.shared.engine.rendering.internal.stack.OperandStack;
import com.belvovio.comparison.internal.shared.engine.rendering.internal.util.Conversions;

import java.util.Arrays;

/**
 * Each public member yields a Runnable that, when run, reads its operands from the inherited
 * operand stack and acts on the inherited graphics state. The factory methods build a fresh
 * Runnable on every call, while the three fields each hold a single instance.
 */
public class ShapeActions extends PostScriptOperator
{
    //region ShapeActions
    public final Runnable moveOriginRunnable = new Runnable()
    {
        public void run()
        {
            // Relative curve: the current point is read once and added to each of the three popped
            // points, so all three are offsets from the same origin. For example, current point
            // (100,100) and a last-pushed pair of 10 0 give an end point of (110,100).
            PointF origin = getGraphicsState().getCurrentPoint();
            PointF point1 = readPoint();
            addPoint(point1, origin);
            PointF point2 = readPoint();
            addPoint(point2, origin);
            PointF point3 = readPoint();
            addPoint(point3, origin);
            // Pairs come off the stack last-pushed first, so point3 is the first pushed pair and
            // point1 the last. Passing them as (point3, point2, point1) hands curveTo the pairs in
            // push order.
            getGraphicsState().curveTo(point3, point2, point1);
        }
    };

    public final Runnable noOpRunnable = new Runnable()
    {
        // Consumes no operands and changes no state.
        public void run()
        {
        }
    };

    // Discards four operands from the stack.
    public final Runnable repeatMoveRunnable = new Runnable()
    {
        public void run()
        {
            getOperandStack().pop();
            getOperandStack().pop();
            getOperandStack().pop();
            getOperandStack().pop();
        }
    };

    public final Runnable pushPointValues()
    {
        return new Runnable()
        {
            public void run()
            {
                // Pushes x before y, the order that readPoint expects when it pops y first.
                PointF point = getGraphicsState().getCurrentPoint();
                getOperandStack().push(point.getX());
                getOperandStack().push(point.getY());
            }
        };
    }

    public final Runnable setFromPoint()
    {
        return new Runnable()
        {
            public void run()
            {
                getGraphicsState().moveTo(readPoint());
            }
        };
    }

    public final Runnable addPointOffset()
    {
        return new Runnable()
        {
            public void run()
            {
                GraphicsState state = getGraphicsState();
                // Relative move: the operand is added to the current point. With a current point
                // of (10,20) and operands 5 -5, the move goes to (15,15). The sum is written into
                // copy() results rather than into the point object the state returned.
                PointF point = readPoint().copy();
                PointF delta = state.getCurrentPoint().copy();

                point.setX(point.getX() + delta.getX());
                point.setY(point.getY() + delta.getY());

                state.moveTo(point);
            }
        };
    }

    public final Runnable loadPoint()
    {
        return new Runnable()
        {
            public void run()
            {
                // Absolute line: the popped pair is used as the end point unchanged.
                getGraphicsState().lineTo(readPoint());
            }
        };
    }

    public final Runnable addPointToPoint()
    {
        return new Runnable()
        {
            public void run()
            {
                // Relative line, computed like addPointOffset: the sum goes into the freshly
                // popped point, and the state's point is only read through its copy(). A current
                // point of (0,0) with operands 3 4 draws a line to (3,4).
                PointF argument = readPoint();
                GraphicsState state = getGraphicsState();
                PointF stateValue = state.getCurrentPoint().copy();

                argument.setX(argument.getX() + stateValue.getX());
                argument.setY(argument.getY() + stateValue.getY());

                state.lineTo(argument);
            }
        };
    }

    public final Runnable drawRectangle()
    {
        return new Runnable()
        {
            public void run()
            {
                // Operands, from the top down, are end angle, start angle, then the radius and the
                // centre's y and x, which readCenteredRect consumes.
                OperandStack document = getOperandStack();
                double angle2 = document.popDouble();
                double angle1 = document.popDouble();

                RectangleF baseRect = readCenteredRect();

                // Raises the end angle by whole turns until it is not below the start, so the
                // sweep given to drawArc is never negative. Start 350 and end 10 give an end of
                // 370 and a sweep of 20; equal angles give a sweep of 0.
                while (angle2 < angle1)
                {
                    angle2 += 360.0d;
                }

                getGraphicsState().drawArc(baseRect, angle1, angle2 - angle1);
            }
        };
    }

    public final Runnable rotateRectangleAngle()
    {
        return new Runnable()
        {
            public void run()
            {
                OperandStack postScriptDocument = getOperandStack();
                double angle2 = postScriptDocument.popDouble();
                double angle1 = postScriptDocument.popDouble();

                RectangleF baseRect = readCenteredRect();

                // Lowers the end angle by whole turns until it is not above the start, then passes
                // that lowered angle as the start and the negated difference as the sweep. Start
                // 10 and end 350 give 350 - 360 = -10, so drawArc receives a start of -10 and a
                // sweep of 20.
                while (angle2 > angle1)
                {
                    angle2 -= 360.0d;
                }

                getGraphicsState().drawArc(baseRect, angle2, -(angle2 - angle1));
            }
        };
    }

    public final Runnable reorderPoints()
    {
        return new Runnable()
        {
            public void run()
            {
                // The first pair popped is the last one pushed. Naming them point2, point1 and
                // point3 in pop order and passing (point3, point1, point2) gives curveTo the pairs
                // in push order. Unlike moveOriginRunnable, no offset is added.
                PointF point2 = readPoint();
                PointF point1 = readPoint();
                PointF point3 = readPoint();
                getGraphicsState().curveTo(point3, point1, point2);
            }
        };
    }

    public final Runnable resetState()
    {
        return new Runnable()
        {
            public void run()
            {
                getGraphicsState().resetState();
            }
        };
    }


    public final Runnable pushTransform()
    {
        return new Runnable()
        {
            public void run()
            {
                // Fills a rectangle: the operand rectangle becomes a path in user coordinates, is
                // mapped through the current transform, then is filled.
                GraphicsState state = getGraphicsState();
                GraphicsPath oldTransform = GraphicsPath.fromRectangle(readRectangle());
                oldTransform.transform(state.getTransform());
                state.fillPath(oldTransform);
            }
        };
    }

    public final Runnable applyRectStroke()
    {
        return new Runnable()
        {
            public void run()
            {
                OperandStack document = getOperandStack();
                Matrix paint = null;
                // Only peeks, so the operand stays on the stack for readRectangle unless a matrix
                // is popped first.
                Object value = document.peek();
                RectangleF rect;

                if (TypeChecks.isInstance(value, PsArray.class))
                {
                    // a 4-element array is the rectangle, a 6-element array is a matrix
                    switch (((PsArray) value).getLength())
                    {
                        case 4:
                        {
                            rect = readRectangle();
                            break;
                        }
                        case 6:
                        {
                            // A matrix lies above the rectangle, so it is popped and converted
                            // first. The rectangle below it may then be either an array or four
                            // numbers.
                            paint = MatrixConverter.fromArray(document.popAs(PsArray.class));
                            rect = readRectangle();
                            break;
                        }
                        default:
                        {
                            throw new ArgumentException("rectstroke");
                        }
                    }
                }
                else if (TypeChecks.isInstance(value, Double.class) || TypeChecks.isInstance(value, Float.class))
                {
                    // Only a Double or Float on top selects the four-number form; any other top
                    // value, including other Number types, ends in ArgumentException.
                    rect = readRectangle();
                }
                else
                {
                    throw new ArgumentException("rectstroke");
                }

                GraphicsState state = getGraphicsState();
                // With no explicit matrix, the current transform maps the rectangle.
                if (paint == null)
                {
                    paint = state.getTransform();
                }

                // The rectangle is mapped by the chosen matrix, and the resulting path is then
                // mapped again by the stroke transform before styling. Only after both steps is it
                // added to the state as a shape.
                GraphicsPath oldTransform = GraphicsPath.fromRectangle(paint.transformRectangle(rect));
                oldTransform.transform(state.getStrokeTransform());
                PathStyler.applyStroke(oldTransform);
                state.addShape((Shape) oldTransform);
            }
        };
    }

    // Reads a rectangle given either as an array of four numbers or as four numeric operands.
    private RectangleF readRectangle()
    {
        OperandStack document = getOperandStack();
        Object value = document.peek();
        RectangleF rect;
        if (value instanceof PsArray)
        {
            // Only the first four elements are read, as x, y, width and height.
            PsArray array = (PsArray) document.pop();
            float left = Conversions.toFloat(array.get(0));
            float top = Conversions.toFloat(array.get(1));
            float width = Conversions.toFloat(array.get(2));
            float height = Conversions.toFloat(array.get(3));

            // A negative size is made positive by moving the origin back by that amount: [10 20 -4
            // 6] gives x 6 and width 4, and the same applies to height.
            if (width < 0.0f)
            {
                left += width;
                width = -width;
            }

            if (height < 0.0f)
            {
                top += height;
                height = -height;
            }

            rect = new RectangleF(left, top, width, height);
        }
        else if (value instanceof PsString)
        {
            // A string operand is not handled, and neither is any type other than an array or a
            // Number.
            throw new NotImplementedException();
        }
        else if (value instanceof Number)
        {
            // The four numeric operands come off the stack last-pushed first.
            float right = document.popFloat();
            float bottom = document.popFloat();
            float top = document.popFloat();
            float left = document.popFloat();
            rect = new RectangleF(left, top, bottom, right);
        }
        else
        {
            throw new NotImplementedException();
        }

        return rect;
    }

    public final Runnable setStrokeNone()
    {
        return new Runnable()
        {
            public void run()
            {
                getGraphicsState().setStrokeMode(0);
            }
        };
    }

    public final Runnable applyImplementation()
    {
        return new Runnable()
        {
            public void run()
            {
                // The operand is a dictionary. The shader built from it is stored back into that
                // dictionary under Implementation, so a later call with the same dictionary reuses
                // it instead of rebuilding it.
                NameTable table = getOperandStack().popAs(NameTable.class);
                Shader shader = table.get(Shader.class, "Implementation");
                if (shader == null)
                {
                    InterpreterContext context = getContext();
                    // The shader is built from the dictionary and the context's resources, and is
                    // given the context before it is stored, so a cached shader always has its
                    // context set.
                    shader = ShaderFactory.create(table, context.getResources());
                    shader.setContext(context);
                    table.put("Implementation", shader);
                }

                shader.apply(getGraphicsState());
            }
        };
    }

    public final Runnable finishPath()
    {
        return new Runnable()
        {
            public void run()
            {
                getGraphicsState().finishPath();
            }
        };
    }

    public final Runnable setOpacity()
    {
        return new Runnable()
        {
            public void run()
            {
                // Pops one number and stores it as the opacity value; pushOpacity pushes the
                // stored value back.
                getGraphicsState().getOpacity().setValue(getOperandStack().popFloat());
            }
        };
    }

    public final Runnable pushOpacity()
    {
        return new Runnable()
        {
            public void run()
            {
                getOperandStack().push(getGraphicsState().getOpacity().getValue());
            }
        };
    }

    public final Runnable popState()
    {
        return new Runnable()
        {
            public void run()
            {
                getGraphicsState().popState();
            }
        };
    }

    public final Runnable popLayer()
    {
        return new Runnable()
        {
            public void run()
            {
                getGraphicsState().popLayer();
            }
        };
    }

    public final Runnable fillShape()
    {
        return new Runnable()
        {
            public void run()
            {
                // The command is built from and applied to the same context; nothing is kept after
                // the call.
                FillShapeCommand color = new FillShapeCommand(getContext());
                color.apply(getContext());
            }
        };
    }

    public final Runnable applyImageFill()
    {
        return new Runnable()
        {
            public void run()
            {
                // Builds the image source from the stack operands using the current colour space,
                // then draws it through the same routine as the pattern and gradient fills.
                ImageSource pattern = ImageSource.fromStack(getOperandStack(), getGraphicsState().getColorSpace());
                drawBitmap(pattern);
            }
        };
    }

    public final Runnable applyPatternFill()
    {
        return new Runnable()
        {
            public void run()
            {
                PatternImageSource pattern = new PatternImageSource(getOperandStack());
                drawBitmap(pattern);
            }
        };
    }

    /**
     * Decodes the source into pixels, re-encodes them in the default image format into an
     * in-memory stream, and adds an image shape that reads from that stream. The bitmap is
     * disposed in the finally block whether or not encoding succeeds, and the stream, which holds
     * the encoded bytes, is what the shape keeps.
     */
    private void drawBitmap(ImageSource brush)
    {
        DecodedImage brushImage = ImageDecoder.decode(super.getContext(), brush);
        DecodedImage bitmap = brushImage;
        ImageSource source = brush;
        SizeF bitmapSize = new SizeF();
        Bitmap bitmapHandle = null;
        MemoryStream stream = null;
        try
        {
            bitmapHandle = BitmapConverter.toBitmap(bitmap);
            // The pixel size is captured here, before disposal, for use in the gradient placement
            // below.
            SizeHelper.wrap(bitmapHandle.getSize()).copyTo(bitmapSize);
            if (bitmapHandle == null)
            {
                throw new ArgumentNullException("bitmap");
            }
            MemoryStream buffer = new MemoryStream();
            bitmapHandle.save(buffer, ImageFormat.getDefault());
            // Rewinds the stream so that the image shape reads the encoded bytes from the start
            // rather than from the write position.
            buffer.setPosition(0L);
            stream = buffer;
        }
        finally
        {
            if (bitmapHandle != null)
            {
                bitmapHandle.dispose();
            }
        }
        PointF location = PointF.EMPTY;
        // The image occupies the unit square at the origin. The group's transform, taken from
        // copy() of the current transform, stretches that square onto the page.
        SizeF size = new SizeF(1.0f, 1.0f);

        GraphicsState state = super.getGraphicsState();
        Matrix sla = state.getTransform();
        Matrix backgroundColor = sla.copy();

        // draw pattern
        ShapeGroup sf1 = new ShapeGroup();
        sf1.setTransform(backgroundColor);

        ImageShape image = new ImageShape(location, size, stream);

        if (TypeChecks.isInstance(source, GradientImageSource.class))
        {
            // Gradient images are placed directly: the group transform is cleared and explicit
            // bounds are used instead. The bounds start at the source matrix's offsets with the
            // bitmap's pixel size and are mapped through the transform copy. With an identity
            // transform, offsets (5,7) and a 100 by 50 bitmap place the image at (5,7) with size
            // 100 by 50.
            sf1.setTransform((Matrix) null);

            Matrix imageMatrix = source.getSettings().getMatrix();
            RectangleF bounds = new RectangleF(imageMatrix.getOffsetX(),
                    imageMatrix.getOffsetY(), bitmapSize.getWidth(), bitmapSize.getHeight());
            backgroundColor.transformRectangle(bounds).copyTo(bounds);

            image.setLocation(bounds.getLocation());
            image.setSize(bounds.getSize());
            sf1.add(image);
        }
        else
        {
            sf1.add(image);
        }

        state.addShape(sf1);
    }


    public final Runnable applyGradientFill()
    {
        return new Runnable()
        {
            public void run()
            {
                GradientImageSource gradientBrush = new GradientImageSource(getOperandStack());
                drawBitmap(gradientBrush);
            }
        };
    }

    public final Runnable strokeOutline()
    {
        return new Runnable()
        {
            public void run()
            {
                // Each stroke operator builds a command on the current context and runs it at
                // once; this class keeps no stroke state between calls.
                new StrokeOutlineCommand(getContext()).execute();
            }
        };
    }

    public final Runnable strokeStart()
    {
        return new Runnable()
        {
            public void run()
            {
                new StrokeStartCommand(getContext()).execute();
            }
        };
    }

    public final Runnable strokeEnd()
    {
        return new Runnable()
        {
            public void run()
            {
                new StrokeEndCommand(getContext()).execute();
            }
        };
    }

    public final Runnable strokeClose()
    {
        return new Runnable()
        {
            public void run()
            {
                new StrokeCloseCommand(getContext()).execute();
            }
        };
    }

    public final Runnable strokeSegment()
    {
        return new Runnable()
        {
            public void run()
            {
                new StrokeSegmentCommand(getContext()).execute();
            }
        };
    }

    public final Runnable strokeCurve()
    {
        return new Runnable()
        {
            public void run()
            {
                new StrokeCurveCommand(getContext()).execute();
            }
        };
    }

    public final Runnable strokeArc()
    {
        return new Runnable()
        {
            public void run()
            {
                new StrokeArcCommand(getContext()).execute();
            }
        };
    }

    public final Runnable writeText()
    {
        return new Runnable()
        {
            public void run()
            {
                OperandStack document = getOperandStack();
                // The string is on top of the stack and the procedure array lies below it.
                String text = document.popString();
                PsArray fontArray = (PsArray) document.pop();
                ProcedureExecutor textOut = getExecutor();
                // runs the procedure once per character with [char, 0, 0] pushed
                for (int i = 0; i < text.length(); i++)
                {
                    char ch = text.charAt(i);
                    // Arrays.asList boxes the character as a Character and both zeros as Integers
                    // before they are pushed.
                    document.pushAll(Arrays.asList(ch, 0, 0));
                    textOut.execute(fontArray);
                }
            }
        };
    }

    public final Runnable copyStrokeStyle()
    {
        return new Runnable()
        {
            public void run()
            {
                GraphicsState state = getGraphicsState();
                state.setStrokeStyle(state.getStrokeStyle().copy());
            }
        };
    }

    public final Runnable resetTransform()
    {
        return new Runnable()
        {
            public void run()
            {
                getGraphicsState().resetTransform();
            }
        };
    }

    public final Runnable enableFlag()
    {
        return new Runnable()
        {
            public void run()
            {
                // Clips with the current path using fill mode 1; disableFlag does the same with
                // mode 0.
                setLayerIndex(1);
            }
        };
    }

    public final Runnable applyRotation()
    {
        return new Runnable()
        {
            public void run()
            {
                // Consumes four numeric operands through readRect and stores the result as the
                // bounding box.
                getGraphicsState().setBoundingBox(readRect());
            }
        };
    }

    public final Runnable setRectangle()
    {
        return new Runnable()
        {
            public void run()
            {
                // Pushes the path bounds as two corners: bounds at (10,20) sized 30 by 40 push 10
                // 20 40 60.
                RectangleF rect = getGraphicsState().getPathBounds();
                writeRectangle(rect);
            }
        };
    }

    public final Runnable disableFlag()
    {
        return new Runnable()
        {
            public void run()
            {
                setLayerIndex(0);
            }
        };
    }

    public final Runnable setRotatedTransform()
    {
        return new Runnable()
        {
            public void run()
            {
                GraphicsState state = getGraphicsState();
                // The path goes to prepareClip before it is mapped by the current transform, and
                // to applyClip after, so the two calls see it before and after that mapping.
                GraphicsPath layer = GraphicsPath.fromRectangle(readRectangle());
                state.prepareClip(layer);
                layer.transform(state.getTransform());
                state.applyClip(layer);
            }
        };
    }

    private PointF readPoint()
    {
        // y is popped first because it was pushed last, so operands 3 4 yield the point (3,4).
        float y = getOperandStack().popFloat();
        float x = getOperandStack().popFloat();
        PointF point = new PointF(x, y);
        return point;
    }

    private RectangleF readCenteredRect()
    {
        // Pops the radius, then the centre's y and x, and returns the square that bounds the
        // circle. Centre (100,50) with radius 10 gives x 90, y 40 and width and height 20.
        float halfSize = getOperandStack().popFloat();
        float bottom = getOperandStack().popFloat();
        float left = getOperandStack().popFloat();
        RectangleF rect = new RectangleF(left - halfSize, bottom - halfSize,
                halfSize * 2, halfSize * 2);
        return rect;
    }

    private RectangleF readRect()
    {
        // Consumes four numbers, the first one popped being the last one pushed.
        float left = getOperandStack().popFloat();
        float bottom = getOperandStack().popFloat();
        float top = getOperandStack().popFloat();
        float right = getOperandStack().popFloat();
        RectangleF rect = new RectangleF(right, top, bottom - right, left - top);
        return rect;
    }

    private void writeRectangle(RectangleF rect)
    {
        // Turns x, y, width and height into corner form. x and y are pushed first, so right and
        // bottom end up on top of the stack.
        float right = rect.getX() + rect.getWidth();
        float bottom = rect.getY() + rect.getHeight();
        getOperandStack().push(rect.getX());
        getOperandStack().push(rect.getY());
        getOperandStack().push(right);
        getOperandStack().push(bottom);
    }

    private void drawBitmapWithBrush(DecodedImage brushImage, ImageSource brush)
    {
        // Same steps as drawBitmap, but starts from an image already decoded by the caller instead
        // of decoding the source itself.
        DecodedImage bitmap = brushImage;
        ImageSource source = brush;
        SizeF bitmapSize = new SizeF();
        Bitmap bitmapHandle = null;
        MemoryStream stream = null;
        try
        {
            bitmapHandle = BitmapConverter.toBitmap(bitmap);
            SizeHelper.wrap(bitmapHandle.getSize()).copyTo(bitmapSize);
            if (bitmapHandle == null)
            {
                throw new ArgumentNullException("bitmap");
            }
            MemoryStream buffer = new MemoryStream();
            bitmapHandle.save(buffer, ImageFormat.getDefault());
            buffer.setPosition(0L);
            stream = buffer;
        }
        finally
        {
            if (bitmapHandle != null)
            {
                bitmapHandle.dispose();
            }
        }
        PointF location = PointF.EMPTY;
        SizeF size = new SizeF(1.0f, 1.0f);

        GraphicsState state = super.getGraphicsState();
        Matrix sla = state.getTransform();
        Matrix backgroundColor = sla.copy();

        // draw pattern
        ShapeGroup sf1 = new ShapeGroup();
        sf1.setTransform(backgroundColor);

        ImageShape image = new ImageShape(location, size, stream);

        if (TypeChecks.isInstance(source, GradientImageSource.class))
        {
            sf1.setTransform((Matrix) null);

            Matrix imageMatrix = source.getSettings().getMatrix();
            RectangleF bounds = new RectangleF(imageMatrix.getOffsetX(),
                    imageMatrix.getOffsetY(), bitmapSize.getWidth(), bitmapSize.getHeight());
            backgroundColor.transformRectangle(bounds).copyTo(bounds);

            image.setLocation(bounds.getLocation());
            image.setSize(bounds.getSize());
            sf1.add(image);
        }
        else
        {
            sf1.add(image);
        }

        state.addShape(sf1);
    }

    private void setLayerIndex(int value)
    {
        GraphicsState state = super.getGraphicsState();
        // Works on the path's copy(), so the fill mode is set on that object rather than on what
        // getCurrentPath returned. prepareClip is called before the mode is set and applyClip
        // after.
        GraphicsPath oldTransform = state.getCurrentPath().copy();
        state.prepareClip(oldTransform);
        oldTransform.setFillMode(value);
        state.applyClip(oldTransform);
    }

    private static void addPoint(PointF point1, PointF point2)
    {
        // Adds point2 into point1 in place; point2 is only read.
        point1.setX(point1.getX() + point2.getX());
        point1.setY(point1.getY() + point2.getY());
    }
    //endregion
}
