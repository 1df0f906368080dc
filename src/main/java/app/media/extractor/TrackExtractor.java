/*
 * Bundles several unrelated helpers that share three untyped fields, source, state and format,
 * whose meaning is set by the constructor used and cast back by each method. With an ImageView it
 * loads and tints the view's drawable. After start it runs posted tasks on its own HandlerThread
 * until release. Over a BufferedInput it decodes ASN.1 BER/DER elements one at a time, nesting a
 * new instance for each constructed element; with a TrackInfo and a StreamPosition it scans for
 * frame sync words to answer seeks. It also splits text with a MediaBlockHandler and builds
 * gradient or color results from arrays or XML, so each method must only be called on an instance
 * set up for its role.
 */
package app.media.extractor;

import app.callbacks.Strings;

import app.tasks.PostTask;
import app.tasks.TaskExecutor;

import app.seeker.MatchChecker;
import app.seeker.TrackInfo;
import app.seeker.SeekResult;
import app.seeker.SeekMap;
import app.seeker.ExtractorInput;
import app.seeker.StreamPosition;

import app.user.GradientSpec;

import androidx.core.content.res.ColorStateListInflaterCompat;
import androidx.core.content.res.TypedArrayUtils;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.LinearGradient;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.AttributeSet;
import android.util.Xml;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;

import compat.OctetReader;
import compat.BerSequence;
import compat.ConstructedReader;
import compat.IntElement;
import compat.TrackGroupReader;
import compat.RawChunkReader;
import compat.EmptySeekMap;
import compat.ByteChunk;
import compat.DerSequence;
import compat.Asn1TaggedObjectDer;
import compat.Asn1Encodable;
import compat.Asn1Vector;
import compat.ParseException2;
import compat.ElementUtil;
import compat.LimitedInput;
import compat.ElementWrapper;
import compat.RewindableInput;
import compat.BufferedInput;
import compat.Asn1Sequence;
import compat.Asn1TaggedObject;
import compat.ByteSource;
import compat.LengthPrefixedReader;
import compat.EmptyElement;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Vector;

import app.widget.TintHolder;
import app.widget.DrawableHelper;
import app.widget.DrawableTintCompat;

import org.xmlpull.v1.XmlPullParserException;

import app.text.BlankLoader;
import app.text.StringIterator;
import app.text.RegexSplitIterator;

import app.security.StringDecryptor;

import app.media.MediaBlockHandler;
import app.dispatch.ParsableBytes;
import app.activity.ConfigCallback;
import app.core.StyleableAttrs;
import app.appcompat.ImageViewStyleable;
import androidx.core.content.ContextCompat;

public final class TrackExtractor implements TaskExecutor, SeekMap {
    /**
     * Role-dependent object: the ImageView, then the HandlerThread after start, the BufferedInput
     * being decoded, the TrackInfo for seeking, the loader for splitting, or the gradient's shader
     * or color array.
     */
    public Object source;
    /**
     * Role-dependent companion of source: tint data, the Handler, the byte[11][] scratch buffers
     * for primitives, the StreamPosition filled by frame matching, the MediaBlockHandler, a
     * ColorStateList, or the positions array.
     */
    public Object state;
    /**
     * Role-dependent int: thread priority for start, the length limit when decoding, the two-byte
     * sync code when seeking, a plain color, or a cycle mode.
     */
    public int format;

    /**
     * Sets up the image role; state stays null until tint data is assigned, and applyTint skips
     * tinting while it is null.
     */
    public TrackExtractor(ImageView image) {
        this.source = image;

    }

    /**
     * Runs DrawableHelper.fixDrawable on the current drawable, then, only if tint data is held in
     * state, applies it using the view's current drawable state so state-specific colors match. A
     * view with no drawable is left alone.
     */
    public void applyTint() {
        final ImageView v = (ImageView) this.source;
        Drawable target = v.getDrawable();

        if(target != null) {
            DrawableHelper.fixDrawable(target);
        }

        if(target != null && state != null) {
            DrawableTintCompat.applyTint(target, (TintHolder) state, v.getDrawableState());
        }

    }

    /**
     * True only when no shader is held in source and state holds a ColorStateList with
     * state-dependent colors; the color-list result of fromXml can qualify, while gradient results
     * have a non-null source and never do.
     */
    public boolean hasStatefulTint() {
        return source == null && state != null && ((ColorStateList) state).isStateful();
    }

    /**
     * When the view has no drawable yet, loads the one at index 1, fixes whichever drawable it
     * ends with, and applies the tint list at index 2 and the tint mode at index 3 only if those
     * attributes are present, so unset values keep the view's defaults.
     */
    public void applyXmlAttributes(AttributeSet attrs, int defStyleAttr) {
        final ImageView image = (ImageView) this.source;
        final int[] styleable = ImageViewStyleable.imageView;
        final ConfigCallback arr = ConfigCallback.obtainStyled(image.getContext(), attrs, styleable, defStyleAttr);
        // Records the resolved attribute data on the view so tooling can inspect where values came
        // from; this happens before any values are applied.
        ViewCompat.saveAttributeDataForStyleable(image, image.getContext(), styleable, attrs, arr.array, defStyleAttr, 0);

        try {
            Drawable d1 = image.getDrawable();
            TypedArray style = arr.array;

            if(d1 == null) {
                // -1 is the 'no resource' default, so an absent attribute skips loading entirely.
                int resId = style.getResourceId(1, -1);
                if(resId != -1) {
                    d1 = ContextCompat.getDrawable(image.getContext(), resId);
                    if(d1 != null) {
                        image.setImageDrawable(d1);
                    }
                }
            }

            if(d1 != null) {
                DrawableHelper.fixDrawable(d1);
            }

            if(style.hasValue(2)) {
                image.setImageTintList(arr.getTintList(2));
            }

            if(style.hasValue(3)) {
                int tint = style.getInt(3, -1);
                // The raw int is mapped by DrawableHelper.parseTintMode, with null passed as the
                // fallback mode.
                image.setImageTintMode(DrawableHelper.parseTintMode(tint, (PorterDuff.Mode) null));
            }
        } finally {
            // Recycling in finally returns the TypedArray even when a drawable load or tint call
            // throws.
            arr.recycle();
        }

    }

    /**
     * Starts a HandlerThread whose priority is format and replaces source with it, then builds a
     * Handler on its looper in state. The thread must be started before getLooper is called, since
     * a HandlerThread's looper exists only once it runs; post2 and release depend on both fields
     * set here.
     */
    @Override
    public void start() {
        HandlerThread val = new HandlerThread(StringDecryptor.getDecryptedString(""), this.format);
        this.source = val;
        val.start();
        this.state = new Handler(((HandlerThread) this.source).getLooper());
    }

    /**
     * Queues the task's runnable on the background thread; valid only between start and release,
     * since state is not a Handler at other times.
     */
    @Override
    public void post2(PostTask task) {
        ((Handler) this.state).post(task.runnable);
    }

    /**
     * Quits the thread's looper and clears both fields; a second call finds source null and does
     * nothing. Tasks posted afterwards fail because state is null.
     */
    @Override
    public void release() {
        HandlerThread handlerThread = (HandlerThread) this.source;
        if(handlerThread != null) {
            ((HandlerThread) this.source).quit();
            this.source = null;
            this.state = null;
        }

    }

    /**
     * Initial capacity of the color and offset lists built while reading gradient items.
     */
    private static final int traversalValue = 20;

    /**
     * Reads one element header from source and returns a lazily parsed element, or null at end of
     * stream. Bit 32 of the tag byte marks a constructed encoding; bit 64 is checked before bit
     * 128, so a tag with both set takes the bit 64 path. Constructed bodies get their own
     * TrackExtractor over a bounded or rewindable sub-stream with the same limit, so nested
     * content is parsed on demand.
     */
    public Asn1Encodable readObject() throws IOException {
        final BufferedInput buf = (BufferedInput) this.source;
        // -1 from read means no more bytes, which readAllElements uses as its stop signal.
        final int tag = buf.read();

        if(tag == -1) {
            return null;
        } else {
            if(buf instanceof RewindableInput) {
                ((RewindableInput) buf).eofOnDoubleZero = false;
                ((RewindableInput) buf).checkForEof();
            }

            final int tagNo = ElementUtil.readTagNumber(buf, tag);
            // Example: a tag byte 0xA1 (161) has bit 32 set, so it is constructed, and bit 128
            // set, so with a definite length it becomes a RawChunkReader.
            final boolean isConstructed = (tag & 32) != 0;
            final int limit = this.format;
            // format bounds the lengths readLength accepts and is passed on to every nested
            // parser.
            int length = ElementUtil.readLength(buf, limit);
            // A negative length marks an indefinite-length encoding
            if(length < 0) {
                // Indefinite length is only allowed on constructed encodings; a primitive one is
                // rejected here.
                if(!isConstructed) {
                    throw new IOException(StringDecryptor.getDecryptedString(""));
                } else {
                    RewindableInput subStream = new RewindableInput((InputStream) buf, limit);
                    TrackExtractor sp = new TrackExtractor(subStream, limit);
                    if((tag & 64) != 0) {
                        return new LengthPrefixedReader(tagNo, sp);
                    } else if((tag & 128) != 0) {
                        return new RawChunkReader(true, tagNo, sp);
                    } else {
                        // Universal tag numbers 4, 8, 16 and 17 are the BER numbers for OCTET
                        // STRING, EXTERNAL, SEQUENCE and SET; any other constructed universal tag
                        // with indefinite length raises ParseException2 with the tag in hex.
                        switch(tagNo) {
                            case 4:
                                return new OctetReader(sp);
                            case 8:
                                ConstructedReader ext = new ConstructedReader(sp);
                                return ext;
                            case 16:
                                IntElement seq = new IntElement(0);
                                seq.parser = sp;
                                return seq;
                            case 17:
                                ConstructedReader set = new ConstructedReader(0);
                                set.parser = sp;
                                return set;
                            default:
                                throw new ParseException2(StringDecryptor.getDecryptedString("").concat(Integer.toHexString(tagNo)));
                        }
                    }
                }
            } else {
                // Bounds the body to exactly length bytes so parsing the element cannot read into
                // the bytes that follow it.
                LimitedInput defIn = new LimitedInput((InputStream) buf, length);
                if((tag & 64) != 0) {
                    // Bit 64 bodies are copied whole into a byte array rather than parsed lazily.
                    byte[] bytes = defIn.toByteArray();
                    return new ByteSource(bytes, tagNo, 1, isConstructed);
                } else if((tag & 128) != 0) {
                    TrackExtractor sp = new TrackExtractor(defIn);
                    return new RawChunkReader(isConstructed, tagNo, sp);
                } else if(isConstructed) {
                    // Same four tags as the indefinite case, but each child parser reads from the
                    // bounded body; other tags throw IOException.
                    switch(tagNo) {
                        case 4:
                            TrackExtractor sp = new TrackExtractor(defIn);
                            return new OctetReader(sp);
                        case 8:
                            TrackExtractor sp2 = new TrackExtractor(defIn);
                            return new ConstructedReader(sp2);
                        case 16:
                            TrackExtractor sp3 = new TrackExtractor(defIn);
                            IntElement intElement = new IntElement(1);
                            intElement.parser = sp3;
                            return intElement;
                        case 17:
                            TrackExtractor sp4 = new TrackExtractor(defIn);
                            ConstructedReader constructedReader = new ConstructedReader(2);
                            constructedReader.parser = sp4;
                            return constructedReader;
                        default:
                            throw new IOException(Strings.format(StringDecryptor.getDecryptedString(""), tagNo, StringDecryptor.getDecryptedString("")));
                    }
                } else {
                    switch(tagNo) {
                        case 4:
                            // A primitive OCTET STRING keeps the bounded stream instead of copying
                            // it, so the caller reads its bytes directly.
                            OctetReader octetReader = new OctetReader();
                            octetReader.stream = defIn;
                            return octetReader;
                        // Every other primitive tag, listed or not, goes to
                        // ElementUtil.createPrimitive with the scratch buffers in state, which the
                        // BufferedInput constructor sets up; an IllegalArgumentException from it
                        // is rethrown as ParseException2 with the cause kept.
                        case 0:
                        case 1:
                        case 2:
                        case 5:
                        case 6:
                        case 7:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                        case 13:
                        case 14:
                        case 15:
                        case 16:
                        case 17:
                        case 18:
                        case 19:
                        case 20:
                        case 21:
                        case 22:
                        case 23:
                        case 24:
                        case 25:
                        case 26:
                        case 27:
                        case 28:
                        case 29:
                        case 30:
                        case 31:
                        default:
                            try {
                                return ElementUtil.createPrimitive(tagNo, defIn, (byte[][]) this.state);
                            } catch(IllegalArgumentException e) {
                                throw new ParseException2(StringDecryptor.getDecryptedString(""), e);
                            }
                    }
                }
            }
        }
    }

    /**
     * Drains source by calling readObject until it returns null, so it consumes the rest of the
     * stream. Lazy wrappers are replaced by their loaded objects and everything else by its
     * primitive form, so the returned vector holds fully parsed elements in stream order.
     */
    public Asn1Vector readAllElements() throws IOException {
        Asn1Vector outputStream = new Asn1Vector();

        Asn1Encodable asn1Object;
        while((asn1Object = this.readObject()) != null) {
            outputStream.add(asn1Object instanceof ElementWrapper ? ((ElementWrapper) asn1Object).getLoadedObject() : asn1Object.toPrimitive());
        }

        return outputStream;
    }

    /**
     * Builds a tagged object from the remaining body of source, using tagClass as its tag. A
     * primitive body must come from a LimitedInput, whose bytes are copied into a ByteChunk; a
     * constructed body is parsed fully with readAllElements.
     */
    public Asn1TaggedObject buildTrack(int tagClass, boolean constructed) throws IOException {
        final BufferedInput buf = (BufferedInput) this.source;
        final Asn1Vector outputStream;
        if(!constructed) {
            byte[] bytes = ((LimitedInput) buf).toByteArray();
            final ByteChunk doEncodeNormal = new ByteChunk(bytes);
            return new Asn1TaggedObjectDer(false, tagClass, doEncodeNormal, 0);
        } else {
            outputStream = this.readAllElements();
            final Vector v = outputStream.elements;
            // A rewindable source means the body had indefinite length, so BER wrappers are used;
            // otherwise DER ones. In both, a single child is stored explicitly as itself, no
            // children give the shared empty value, and two or more are wrapped in a sequence,
            // e.g. three children become a three-element sequence tagged non-explicitly.
            if(buf instanceof RewindableInput) {
                TrackGroupReader ds = v.size() == 1 ? new TrackGroupReader(true, tagClass, outputStream.get(0)) : new TrackGroupReader(false, tagClass, v.size() < 1 ? EmptyElement.EMPTY : new BerSequence(outputStream));
                return ds;
            } else {
                Asn1TaggedObjectDer tagged;
                if(v.size() == 1) {
                    tagged = new Asn1TaggedObjectDer(true, tagClass, outputStream.get(0), 0);
                } else {
                    Asn1Sequence sequence;
                    if(v.size() < 1) {
                        sequence = EmptySeekMap.EMPTY;
                    } else {
                        DerSequence derSequence = new DerSequence(outputStream);
                        derSequence.bodyLength = -1;
                        sequence = derSequence;
                    }
                    tagged = new Asn1TaggedObjectDer(false, tagClass, sequence, 0);
                }

                return tagged;
            }
        }
    }

    /**
     * Finds the frame at the current peek position and the next one at least max(6, minFrameSize)
     * bytes later, then compares timeUs with the values seekToKeyframe returns for them. Example:
     * with 1000 and 1200, a target of 1100 gives type 0 at the first frame's offset, 1300 gives
     * type -2 with 1200 and the second offset, and 900 gives type -1 with 1000 and the position
     * the input had on entry.
     */
    @Override
    public SeekResult seekTo(ExtractorInput input, long timeUs) {
        long initialPosition = input.position;
        long startTimeUs = seekToKeyframe(input);
        long startOffset = input.getPeekPosition();
        // Skipping at least 6 bytes moves past the frame just found, so the second search cannot
        // match it again.
        input.advancePeekPosition(Math.max(6, ((TrackInfo) this.source).minFrameSize), false);
        long endTimeUs = seekToKeyframe(input);
        long endOffset = input.getPeekPosition();

        if(startTimeUs <= timeUs && endTimeUs > timeUs) {
            return new SeekResult(0, -9223372036854775807L, startOffset);
        } else if(endTimeUs <= timeUs) {
            return new SeekResult(-2, endTimeUs, endOffset);
        } else {
            return new SeekResult(-1, startTimeUs, initialPosition);
        }
    }

    // Peeks forward to the next valid frame header and returns its sample number
    public long seekToKeyframe(ExtractorInput input) {
        // Loops byte by byte while more than 6 bytes remain: reads a big-endian 2-byte prefix and,
        // only when it equals format, peeks up to 14 more bytes into a 16-byte buffer for
        // MatchChecker, which is given state's StreamPosition. If no frame is found before the
        // last 6 bytes, TrackInfo's totalSamples is returned instead.
        long length;
        StreamPosition position;
        TrackInfo info;
        while(true) {
            long peekPosition = input.getPeekPosition();
            length = input.length;
            position = (StreamPosition) this.state;
            info = (TrackInfo) this.source;
            if(peekPosition >= length - 6L) {
                break;
            }
            long absolutePosition = input.getPeekPosition();
            byte[] probe = new byte[2];
            input.peekFully(probe, 0, 2, false);
            // Example: bytes 0xFF and 0xF8 give (255 << 8) | 248 = 65528, which is then compared
            // with format.
            int prefix = (probe[0] & 255) << 8 | probe[1] & 255;
            int syncCode = this.format;
            boolean matched;
            if(prefix == syncCode) {
                ParsableBytes candidate = new ParsableBytes(16);
                System.arraycopy(probe, 0, candidate.data, 0, 2);
                byte[] buffer = candidate.data;
                int totalRead;
                int read;
                // peek may return fewer bytes than asked, so it is repeated until 14 bytes arrive
                // or the input ends with -1.
                for(totalRead = 0; totalRead < 14; totalRead += read) {
                    read = input.peek(buffer, 2 + totalRead, 14 - totalRead);
                    if(read == -1) {
                        break;
                    }
                }
                candidate.setLimit(totalRead);
                // Moves the peek cursor back to where this candidate began, since the probe moved
                // it up to 16 bytes ahead; without this a frame start inside those bytes would be
                // skipped and a match would leave the peek position past the header.
                input.peekBufferPosition = 0;
                input.advancePeekPosition((int) (absolutePosition - input.position), false);
                matched = MatchChecker.matches(candidate, info, syncCode, position);
            } else {
                input.peekBufferPosition = 0;
                input.advancePeekPosition((int) (absolutePosition - input.position), false);
                matched = false;
            }
            if(matched) {
                break;
            }
            input.advancePeekPosition(1, false);
        }

        // Within 6 bytes of the end no header fits, so the peek position is moved to length and
        // totalSamples is returned.
        if(input.getPeekPosition() >= length - 6L) {
            input.advancePeekPosition((int) (length - input.getPeekPosition()), false);
            return info.totalSamples;
        } else {
            return position.sampleNumber;
        }
    }

    /**
     * Splits input with a RegexSplitIterator built from the MediaBlockHandler in state and this
     * instance, collecting every piece in order into a read-only list. Null input or a missing
     * handler fails at once with NullPointerException.
     */
    public List split(final CharSequence input) {
        Objects.requireNonNull(input);
        final MediaBlockHandler handler = (MediaBlockHandler) this.state;
        Objects.requireNonNull(handler);
        StringIterator iterator = new RegexSplitIterator(handler, this, input);
        final ArrayList result = new ArrayList();

        while(iterator.hasNext()) {
            result.add((String) iterator.next());
        }

        return Collections.unmodifiableList(result);
    }

    /**
     * Leaves source and state null and format 0; methods that cast those fields need them assigned
     * first.
     */
    public TrackExtractor() {
    }

    /**
     * Uses the bounded input's own limit as the length limit for nested elements.
     */
    public TrackExtractor(LimitedInput limitedInput) {
        this(limitedInput, limitedInput.getLimit());
    }


    /**
     * Holds a plain color in format, a shader in source and a color list in state; fromXml fills
     * exactly one of the two objects.
     */
    public TrackExtractor(int i, Object GradientDrawable, Object colors) {
        this.source = GradientDrawable;
        this.state = colors;
        this.format = i;
    }


    /**
     * The eleven-slot byte[][] in state is the scratch buffer array readObject passes to
     * createPrimitive.
     */
    public TrackExtractor(BufferedInput bufferedInput, int limit) {
        this.source = bufferedInput;
        this.format = limit;
        this.state = new byte[11][];
    }

    /**
     * Sets up the split role: state holds the handler and source the default BlankLoader, with
     * format Integer.MAX_VALUE.
     */
    public TrackExtractor(MediaBlockHandler mediaBlockHandler) {
        BlankLoader loader = BlankLoader.DEFAULT;
        this.state = mediaBlockHandler;
        this.source = loader;
        this.format = Integer.MAX_VALUE;
    }

    /**
     * Requires equal-length, non-empty arrays with strictly increasing positions, then copies both
     * so later changes to the caller's arrays do not affect this instance. Example: positions {0,
     * 0.5, 0.5} throw at index 2, since 0.5 is not greater than 0.5.
     */
    public TrackExtractor(int[] colors, float[] positions, int cycleMode) {
        if(colors.length != positions.length) {
            throw new IllegalArgumentException(StringDecryptor.getDecryptedString(""));
        } else if(colors.length == 0) {
            throw new IllegalArgumentException(StringDecryptor.getDecryptedString(""));
        } else {
            for(int i = 1; i < positions.length; ++i) {
                if(positions[i] <= positions[i - 1]) {
                    throw new IllegalArgumentException(StringDecryptor.getDecryptedString(""));
                }
            }
            this.format = cycleMode;
            this.source = new int[colors.length];
            this.state = new float[positions.length];
            System.arraycopy(colors, 0, this.source, 0, colors.length);
            System.arraycopy(positions, 0, (float[]) this.state, 0, positions.length);
        }
    }

    /**
     * Parses the resource's root element: the gradient tag builds a shader through
     * createFromXmlInner, the other accepted tag builds a ColorStateList whose default color goes
     * into format, and any other root throws with the parser position and element name.
     */
    public static TrackExtractor fromXml(Resources resources, int resId, Resources.Theme theme) throws IOException, XmlPullParserException {
        int type;
        String name;
        String gradientTag = StringDecryptor.getDecryptedString("");
        XmlResourceParser parser = resources.getXml(resId);
        AttributeSet attrs = Xml.asAttributeSet(parser);

        // Skips to the first START_TAG (2) or END_DOCUMENT (1); reaching the document end first
        // means there is no root element, which is rejected.
        do {
            type = parser.next();
        } while(type != 2 && type != 1);

        if(type != 2) {
            throw new XmlPullParserException(StringDecryptor.getDecryptedString(""));
        } else {
            name = parser.getName();
            if(name.equals(gradientTag)) {
                return createFromXmlInner(resources, parser, attrs, theme, gradientTag);
            } else if(name.equals(StringDecryptor.getDecryptedString(""))) {
                ColorStateList list = ColorStateListInflaterCompat.createFromXmlInner(resources, parser, attrs, theme);
                return new TrackExtractor(list.getDefaultColor(), null, list);
            } else {
                throw new XmlPullParserException(parser.getPositionDescription() + StringDecryptor.getDecryptedString("") + name);
            }
        }
    }

    /**
     * Reads the gradient attributes, then its item children, and returns a TrackExtractor holding
     * only the shader. Each attribute is read only if the parser reports it present, so absent
     * ones stay 0; for instance a missing type gives a linear gradient.
     */
    private static TrackExtractor createFromXmlInner(Resources resources, XmlResourceParser parser, AttributeSet attrs, Resources.Theme theme, String gradientTag) throws IOException, XmlPullParserException {
        String name = parser.getName();
        if(name.equals(gradientTag)) {
            float startX = 0.0F;
            float startY = 0.0F;
            float endX = 0.0F;
            float endY = 0.0F;
            float centerX = 0.0F;
            float centerY = 0.0F;
            float gradientRadius = 0.0F;
            int startColor = 0;
            int centerColor = 0;
            int endColor = 0;
            boolean hasCenterColor = false;
            int type = 0;
            int tileMode = 0;
            TypedArray a = TypedArrayUtils.obtainAttributes(resources, theme, attrs, StyleableAttrs.gradient);
            if(TypedArrayUtils.hasAttribute(parser, StringDecryptor.getDecryptedString(""))) {
                startX = a.getFloat(8, 0.0F);
            }

            if(TypedArrayUtils.hasAttribute(parser, StringDecryptor.getDecryptedString(""))) {
                startY = a.getFloat(9, 0.0F);
            }

            if(TypedArrayUtils.hasAttribute(parser, StringDecryptor.getDecryptedString(""))) {
                endX = a.getFloat(10, 0.0F);
            }

            if(TypedArrayUtils.hasAttribute(parser, StringDecryptor.getDecryptedString(""))) {
                endY = a.getFloat(11, 0.0F);
            }

            if(TypedArrayUtils.hasAttribute(parser, StringDecryptor.getDecryptedString(""))) {
                centerX = a.getFloat(3, 0.0F);
            }

            if(TypedArrayUtils.hasAttribute(parser, StringDecryptor.getDecryptedString(""))) {
                centerY = a.getFloat(4, 0.0F);
            }

            if(TypedArrayUtils.hasAttribute(parser, StringDecryptor.getDecryptedString(""))) {
                type = a.getInt(2, 0);
            }

            if(TypedArrayUtils.hasAttribute(parser, StringDecryptor.getDecryptedString(""))) {
                startColor = a.getColor(0, 0);
            }

            // The same attribute decides whether a center color is used and supplies it
            String centerColorAttr = StringDecryptor.getDecryptedString("");
            hasCenterColor = TypedArrayUtils.hasAttribute(parser, centerColorAttr);
            if(TypedArrayUtils.hasAttribute(parser, centerColorAttr)) {
                centerColor = a.getColor(7, 0);
            }

            if(TypedArrayUtils.hasAttribute(parser, StringDecryptor.getDecryptedString(""))) {
                endColor = a.getColor(1, 0);
            }

            if(TypedArrayUtils.hasAttribute(parser, StringDecryptor.getDecryptedString(""))) {
                tileMode = a.getInt(6, 0);
            }

            if(TypedArrayUtils.hasAttribute(parser, StringDecryptor.getDecryptedString(""))) {
                gradientRadius = a.getFloat(5, 0.0F);
            }

            // The attribute array is recycled before the loop reuses the variable for each item's
            // attributes.
            a.recycle();
            // Child elements sit one level deeper; the loop ends at END_DOCUMENT or at the END_TAG
            // that closes the gradient, whose depth is below innerDepth, and only start tags at
            // most innerDepth deep, the direct children, are examined.
            int innerDepth = parser.getDepth() + 1;
            ArrayList offsets = new ArrayList(traversalValue);
            ArrayList colors = new ArrayList(traversalValue);

            while(true) {
                int next = parser.next();
                if(next == 1 || parser.getDepth() < innerDepth && next == 3) {
                    break;
                }

                if(next == 2 && parser.getDepth() <= innerDepth) {
                    if(parser.getName().equals(StringDecryptor.getDecryptedString(""))) {
                        a = TypedArrayUtils.obtainAttributes(resources, theme, attrs, StyleableAttrs.gradientItem);
                        boolean hasColor = a.hasValue(0);
                        boolean hasOffset = a.hasValue(1);
                        // Each item must carry both a color and an offset; one lacking either
                        // aborts the whole parse.
                        if(!hasColor || !hasOffset) {
                            throw new XmlPullParserException(parser.getPositionDescription() + StringDecryptor.getDecryptedString(""));
                        }

                        int itemColor = a.getColor(0, 0);
                        float itemOffset = a.getFloat(1, 0.0F);
                        a.recycle();
                        // Colors and offsets are appended in document order, keeping index i of
                        // both lists paired.
                        colors.add(itemColor);
                        offsets.add(itemOffset);
                    }
                }
            }

            GradientSpec spec = null;
            // Any items replace the start, center and end colors entirely; without items the
            // center color is used only when its attribute was present.
            if(colors.size() > 0) {
                spec = new GradientSpec(colors, offsets);
            }

            if(spec == null) {
                if(hasCenterColor) {
                    spec = new GradientSpec(startColor, centerColor, endColor);
                } else {
                    spec = new GradientSpec(startColor, endColor);
                }
            }

            switch(type) {
                case 1:
                    // A radial gradient needs a positive radius; 0 or a negative value throws,
                    // including the default 0 when the radius attribute is missing.
                    if(!(gradientRadius <= 0.0F)) {
                        Shader.TileMode radialMode = Shader.TileMode.CLAMP;
                        // Tile mode 1 means REPEAT, 2 MIRROR, and any other value keeps CLAMP; the
                        // linear case below maps it the same way.
                        switch(tileMode) {
                            case 1:
                                radialMode = Shader.TileMode.REPEAT;
                                break;
                            case 2:
                                radialMode = Shader.TileMode.MIRROR;
                                break;
                        }

                        return new TrackExtractor(0, new RadialGradient(centerX, centerY, gradientRadius, spec.colors, spec.offsets, radialMode), (Object) null);
                    }

                    throw new XmlPullParserException(StringDecryptor.getDecryptedString(""));
                case 2:
                    // Sweep gradients take no tile mode, so tileMode is ignored for type 2.
                    return new TrackExtractor(0, new SweepGradient(centerX, centerY, spec.colors, spec.offsets), (Object) null);
                // Type 0 and any unrecognised type fall back to a linear gradient from the start
                // point to the end point.
                default:
                    Shader.TileMode linearMode = Shader.TileMode.CLAMP;
                    switch(tileMode) {
                        case 1:
                            linearMode = Shader.TileMode.REPEAT;
                            break;
                        case 2:
                            linearMode = Shader.TileMode.MIRROR;
                            break;
                    }

                    return new TrackExtractor(0, new LinearGradient(startX, startY, endX, endY, spec.colors, spec.offsets, linearMode), (Object) null);
            }
        } else {
            // An element whose name is not gradientTag is rejected with its parser position and
            // name.
            throw new XmlPullParserException(parser.getPositionDescription() + StringDecryptor.getDecryptedString("") + name);
        }
    }
}
