/*
 * Serves as several unrelated callbacks from one class. The constructor chooses what target holds,
 * and most methods cast target to the type they need, so only the methods that match that
 * constructor can run. For a MkvReader target, startElement, applyLongElement and readBlock update
 * the reader's segment, cue, track and block state as elements arrive. startElement replaces
 * currentTrack, which the track-entry ids then fill, and readBlock keeps its progress in
 * blockState so that a block's header is parsed once before its samples are written. For an
 * Activity target, compressImageFile measures the image, works out a capped size and a sample
 * factor, and passes the decoded bitmap to saveScaledBitmap, which writes it to the cache
 * directory. Other targets let the class complete a CompletableFuture from Retrofit callbacks,
 * wrap a converter's result in Optional, launch a PendingIntent, update a camera fragment's status
 * views, read a MapPosition from a proxy, or copy a bitmap on clone.
 */
package app.media

import mitt.NorthBank.LogHelper
import android.media.ExifInterface
import androidx.activity.result.IntentSenderRequest
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.RuntimeRemoteException
import java.util.concurrent.CompletableFuture
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.Response
import android.app.Activity
import android.app.PendingIntent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.TotalCaptureResult
import android.os.RemoteException
import android.util.Range
import android.widget.EditText
import androidx.lifecycle.Observer
import app.security.StringDecryptor
import app.camera.CaptureOptionsBuilder
import capture.ConnectionTask
import app.dispatch.Preconditions
import com.google.android.gms.internal.maps.zzc
import com.google.android.gms.tasks.OnSuccessListener
import extractor.ExtractorInput
import extractor.ResultTask
import extractor.UnseekableMap
import format.ColorMapping
import format.ContainerParseException
import input.EditTextBinding
import mapmodel.MapPosition
import maps.remote.PlaceLookupProxy
import mkv.MkvReader
import mkv.MkvTrack
import okhttp3.ResponseBody
import picker.ExifCopier
import screen.CameraFragment
import screen.DrawableAnimations
import signin.IntentLauncher
import app.callbacks.Strings
import trace.ValueTrace
import util.Checks
import util.LongList
import widget.BitmapSink
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Arrays
import java.util.Objects
import java.util.Optional
import java.util.concurrent.atomic.AtomicInteger

class MediaBlockHandler : Callback<Any?>, Converter<Any?, Any?>, BitmapSink, OnSuccessListener<Any?>,
    Observer<Any?>, Cloneable {

    // Selects which of the behaviours below this instance provides.
    @JvmField
    val mode: Int

    /**
     * Holds the object that every behaviour works on. Methods cast it with a non-null cast, so
     * calling a method whose type does not match the constructor that set it throws
     * ClassCastException.
     */
    @JvmField
    val target: Any?

    constructor() {
        mode = 6
        target = AtomicInteger(0)
    }

    /**
     * Only the activity is kept as target. saveScaledBitmap needs this form, because it reads the
     * cache directory from that activity.
     */
    constructor(activity: Activity?, exifCopier: ExifCopier?) {
        mode = 8
        target = activity
    }

    /**
     * Accepts only a non-null bitmap whose config is ARGB_8888. A null bitmap throws
     * NullPointerException before the config is read, and a null config throws at the !!.
     */
    constructor(bitmap: Bitmap?) {
        mode = 0
        val message = StringDecryptor.getDecryptedString("}yv}z")
        if (bitmap == null) {
            throw NullPointerException(message)
        }
        val isArgb = bitmap.config!! == Bitmap.Config.ARGB_8888
        Preconditions.check(StringDecryptor.getDecryptedString("}yv}y"), isArgb)
        target = bitmap
    }

    constructor(textView: EditText) {
        mode = 14
        target = EditTextBinding(textView)
    }

    /**
     * General form for any mode; nothing checks that the given target's type matches the mode.
     */
    constructor(target: Any?, mode: Int) {
        this.mode = mode
        this.target = target
    }

    /**
     * Stores the zoom-ratio range read from the characteristics. The nullable cast lets target be
     * null when no range is returned.
     */
    constructor(characteristics: ConnectionTask) {
        mode = 12
        target = characteristics.get(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE) as Range<*>?
    }

    private fun onTrackChanged(captureOptions: CaptureOptionsBuilder) {}

    private fun onCaptureCompleted(captureResult: TotalCaptureResult) {}

    private fun onCapturePartial(captureResult: TotalCaptureResult) {}

    private fun releaseResources() {}

    private fun resetState() {}

    override fun onStateChanged(state: Int) {}

    override fun onSelected(position: Int) {}

    override fun onProgress(position: Int, offset: Float) {}

    /**
     * Only mode 0 can be cloned. It copies the bitmap with the same config and mutability and
     * wraps the copy in a new handler, so the copy passes the same ARGB check. If Bitmap.copy
     * returns null, that constructor throws NullPointerException, and every other mode throws
     * CloneNotSupportedException.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        when (mode) {
            0 -> {
                val source = target as Bitmap
                val copy = source.copy(source.config!!, source.isMutable)
                return MediaBlockHandler(copy)
            }
            else -> throw CloneNotSupportedException()
        }
    }

    /**
     * Reads the payload of a binary element into the reader and throws for any id not listed,
     * naming the id. For ids 161 and 163, blockState tracks progress: 0 means no header has been
     * read, 1 means the track number is known but the lacing header is not, and 2 means sizes and
     * timing are set and samples are being written.
     */
    @Throws(IOException::class)
    fun readBlock(id: Int, contentSize: Int, input: ExtractorInput) {
        val reader = target as MkvReader
        val tracks = reader.tracks
        // Index in scratch just after the four header bytes (three fixed bytes plus the
        // sample-count byte); lace sizes are read from here on.
        var offset = 4
        when (id) {
            161, 163 -> {
                val scratch = reader.scratch
                // In state 0 the track number is read as an unsigned varint of up to 8 bytes. Its
                // byte length is kept because every size below is computed from contentSize minus
                // that length.
                if (reader.blockState == 0) {
                    val varintReader = reader.varintReader
                    reader.blockTrackNumber = varintReader.readUnsignedVarint(input, false, true, 8).toInt()
                    reader.blockTrackNumberLength = varintReader.lastLength
                    // Replaces any duration left from the previous block with the sentinel; id 155
                    // in applyLongElement sets a real value.
                    reader.blockDurationUs = -9223372036854775807L
                    reader.blockState = 1
                    // readScratch is called with growing byte totals (3, then 4, then later
                    // offsets), so after this reset index 0 is the first header byte.
                    scratch.reset(0)
                }
                // A track number with no entry gives null, and the block's remaining bytes are
                // skipped further down.
                val track = tracks.get(reader.blockTrackNumber) as MkvTrack?
                if (track != null) {
                    // Fails with NullPointerException before any header bytes are read if the
                    // track has no output.
                    Objects.requireNonNull(track.output)
                    if (reader.blockState == 1) {
                        reader.readScratch(input, 3)
                        // Bits 1 and 2 of the third header byte select the lacing. For example, a
                        // flags byte of 0x06 gives (6 and 6) shr 1 = 3, the EBML branch.
                        val lacing = (scratch.data[2].toInt() and 6) shr 1
                        if (lacing == 0) {
                            // With no lacing the block holds one sample whose size is everything
                            // after the track number and the three header bytes; contentSize 100
                            // with a one-byte track number gives 96.
                            reader.blockSampleCount = 1
                            var sizes = reader.blockSampleSizes
                            if (sizes == null) {
                                sizes = IntArray(1)
                            } else if (sizes.size < 1) {
                                sizes = IntArray(Math.max(sizes.size * 2, 1))
                            }
                            reader.blockSampleSizes = sizes
                            sizes[0] = contentSize - reader.blockTrackNumberLength - 3
                        } else {
                            reader.readScratch(input, 4)
                            // The fourth byte stores the sample count minus one, so counts run
                            // from 1 to 256.
                            val sampleCount = (scratch.data[3].toInt() and 0xff) + 1
                            reader.blockSampleCount = sampleCount
                            // The sizes array is reused across blocks and replaced only when it is
                            // shorter than sampleCount, by an array of max(double length,
                            // sampleCount). For example, 4 entries and 6 samples give 8, and old
                            // values are not copied since each needed size is rewritten.
                            var sizes = reader.blockSampleSizes
                            if (sizes == null) {
                                sizes = IntArray(sampleCount)
                            } else if (sizes.size < sampleCount) {
                                sizes = IntArray(Math.max(sizes.size * 2, sampleCount))
                            }
                            reader.blockSampleSizes = sizes
                            if (lacing != 2) {
                                if (lacing == 1) {
                                    // Xiph lacing: each size is a run of 255 bytes ended by a smaller byte.
                                    var index = 0
                                    var total = 0
                                    var last: Int
                                    while (true) {
                                        // Only the first count-1 sizes are coded in the lace
                                        // bytes; the last is derived from what remains after the
                                        // loop.
                                        last = reader.blockSampleCount - 1
                                        if (index >= last) {
                                            break
                                        }
                                        reader.blockSampleSizes[index] = 0
                                        while (true) {
                                            val next = offset + 1
                                            reader.readScratch(input, next)
                                            // The lace bytes 255, 255, 10 add up to a size of 520
                                            // and move offset forward by three.
                                            val laceByte = scratch.data[offset].toInt() and 0xff
                                            reader.blockSampleSizes[index] += laceByte
                                            val size = reader.blockSampleSizes[index]
                                            if (laceByte != 255) {
                                                total += size
                                                index++
                                                offset = next
                                                break
                                            }
                                            offset = next
                                        }
                                    }
                                    // The last sample takes the rest of the block. For example,
                                    // contentSize 1000, a one-byte track number, offset 7 and
                                    // earlier sizes totalling 520 leave 1000 - 1 - 7 - 520 = 472.
                                    reader.blockSampleSizes[last] = contentSize - reader.blockTrackNumberLength - offset - total
                                } else {
                                    if (lacing != 3) {
                                        throw ContainerParseException.malformed(null,
                                            StringDecryptor.getDecryptedString("}yv}|") + lacing)
                                    }
                                    // EBML lacing: the first size is a varint, the rest are signed differences.
                                    var index = 0
                                    var total = 0
                                    var last: Int
                                    while (true) {
                                        last = reader.blockSampleCount - 1
                                        if (index >= last) {
                                            break
                                        }
                                        reader.blockSampleSizes[index] = 0
                                        var next = offset + 1
                                        reader.readScratch(input, next)
                                        // A zero first byte has no marker bit in its top eight
                                        // positions, so the varint would exceed eight bytes and is
                                        // rejected.
                                        if (scratch.data[offset].toInt() == 0) {
                                            throw ContainerParseException.malformed(null,
                                                StringDecryptor.getDecryptedString("}yv}}"))
                                        }
                                        var width = 0
                                        var laceValue: Long
                                        while (true) {
                                            if (width >= 8) {
                                                laceValue = 0L
                                                offset = next
                                                break
                                            }
                                            // The number of leading zero bits before the marker is
                                            // the count of extra bytes that follow: width 0 means
                                            // one byte, width 1 means two bytes, and so on.
                                            val mask = 1 shl (7 - width)
                                            if ((scratch.data[offset].toInt() and mask) == 0) {
                                                width++
                                                continue
                                            }
                                            val end = next + width
                                            reader.readScratch(input, end)
                                            // The marker bit is cleared and the following bytes
                                            // are appended big-endian. For example, 0x40 0x85
                                            // gives width 1 and a value of 0x0085 = 133.
                                            laceValue = (scratch.data[offset].toInt() and 0xff and mask.inv()).toLong()
                                            while (next < end) {
                                                laceValue = (laceValue shl 8) or (scratch.data[next].toInt() and 0xff).toLong()
                                                next++
                                            }
                                            // Sizes after the first are signed differences,
                                            // centred by subtracting 2^(7*width+6) - 1. For a
                                            // one-byte value that is 63, so 0xBF (63 after
                                            // clearing the marker) means a difference of 0.
                                            if (index > 0) {
                                                laceValue -= (1L shl (width * 7 + 6)) - 1L
                                            }
                                            offset = end
                                            break
                                        }
                                        // Differences outside the Int range are rejected before
                                        // the value is narrowed with toInt.
                                        if (laceValue < -2147483648L || laceValue > 2147483647L) {
                                            throw ContainerParseException.malformed(null,
                                                StringDecryptor.getDecryptedString("}yv}~"))
                                        }
                                        var size = laceValue.toInt()
                                        val currentSizes = reader.blockSampleSizes
                                        // Each later size is the previous size plus the
                                        // difference; a first size of 500 followed by a difference
                                        // of -20 gives 480.
                                        if (index != 0) {
                                            size += currentSizes[index - 1]
                                        }
                                        currentSizes[index] = size
                                        total += size
                                        index++
                                    }
                                    reader.blockSampleSizes[last] = contentSize - reader.blockTrackNumberLength - offset - total
                                }
                            } else {
                                // Fixed-size lacing: all samples share the remaining bytes evenly.
                                val laceSize = contentSize - reader.blockTrackNumberLength - 4
                                val count = reader.blockSampleCount
                                // Fixed lacing splits the bytes after the track number and the
                                // four header bytes evenly, and integer division drops any
                                // remainder. For example, contentSize 1002 with a one-byte track
                                // number over 4 samples gives 997 / 4 = 249 each.
                                Arrays.fill(sizes, 0, count, laceSize / count)
                            }
                        }
                        val data = scratch.data
                        val high = data[0].toInt() shl 8
                        // The relative timecode is a signed 16-bit big-endian value, because toInt
                        // keeps the sign of the high byte. For example, 0xFF 0xF6 gives -256 or
                        // 246 = -10.
                        val timecode = (data[1].toInt() and 0xff) or high
                        val clusterTimecodeUs = reader.clusterTimecodeUs
                        // Block time in microseconds is the scaled relative timecode plus the
                        // cluster time that id 231 set in applyLongElement.
                        reader.blockTimeUs = reader.scaleTimecodeToUs(timecode.toLong()) + clusterTimecodeUs
                        // Flag 1 is set for every block of a track whose type is 2, and otherwise
                        // only for id 163 blocks whose flags byte has its top bit set; id 161
                        // blocks of other track types get 0.
                        reader.blockFlags =
                            if (track.type != 2 && (id != 163 || (scratch.data[2].toInt() and 0x80) != 128)) 0 else 1
                        reader.blockState = 2
                        reader.blockSampleIndex = 0
                    }
                    // Id 163 writes and commits each sample at once, sample i at blockTimeUs + i *
                    // defaultSampleDurationNs / 1000. For example, 20,000,000 ns samples at
                    // 1,000,000 µs give 1,000,000, 1,020,000 and 1,040,000.
                    if (id == 163) {
                        while (true) {
                            val sampleIndex = reader.blockSampleIndex
                            if (sampleIndex >= reader.blockSampleCount) {
                                break
                            }
                            val written = reader.writeSampleData(input, track, reader.blockSampleSizes[sampleIndex], false)
                            val blockTimeUs = reader.blockTimeUs
                            reader.commitSampleToOutput(track,
                                reader.blockSampleIndex * track.defaultSampleDurationNs / 1000 + blockTimeUs,
                                reader.blockFlags, written, 0)
                            reader.blockSampleIndex++
                        }
                        // Returning to state 0 ends the block, so the next id 161 or 163 starts by
                        // reading a new header.
                        reader.blockState = 0
                        return
                    }
                    // Id 161 only writes the samples, replacing each stored size with the count
                    // that writeSampleData returns. blockState stays at 2, which id 165 checks
                    // before it reads additional data.
                    while (true) {
                        val sampleIndex = reader.blockSampleIndex
                        if (sampleIndex >= reader.blockSampleCount) {
                            return
                        }
                        val sizes = reader.blockSampleSizes
                        sizes[sampleIndex] = reader.writeSampleData(input, track, sizes[sampleIndex], true)
                        reader.blockSampleIndex++
                    }
                }
                // For an unknown track, skips the rest of the block: contentSize minus the
                // track-number bytes already read.
                input.skipFully(contentSize - reader.blockTrackNumberLength)
                reader.blockState = 0
            }
            165 -> {
                // Additional data is handled only while a block header is parsed (state 2). It is
                // stored in blockAdditionalData when id 238 gave 4 and the track's codec id
                // matches, and is skipped otherwise; a missing track throws at the !!.
                if (reader.blockState == 2) {
                    val track = tracks.get(reader.blockTrackNumber) as MkvTrack?
                    if (reader.blockAdditionalId == 4 && StringDecryptor.getDecryptedString("}yv}\u007f") == track!!.codecId) {
                        val additionalData = reader.blockAdditionalData
                        additionalData.reset(contentSize)
                        input.readFully(additionalData.data, 0, contentSize, false)
                    } else {
                        input.skipFully(contentSize)
                    }
                }
            }
            16877 -> {
                reader.assertInTrackEntry(id)
                val track = reader.currentTrack
                val addIdType = track.blockAddIdType
                // Extra data is kept only for the two block-add id types that id 16871 set in
                // applyLongElement; any other type is skipped without reading.
                if (addIdType != 1685485123 && addIdType != 1685480259) {
                    input.skipFully(contentSize)
                } else {
                    val bytes = ByteArray(contentSize)
                    track.blockAddIdExtraData = bytes
                    input.readFully(bytes, 0, contentSize, false)
                }
            }
            16981 -> {
                reader.assertInTrackEntry(id)
                val bytes = ByteArray(contentSize)
                reader.currentTrack.sampleStrippedBytes = bytes
                input.readFully(bytes, 0, contentSize, false)
            }
            // Here the bytes are read before assertInTrackEntry, so the input has already advanced
            // by contentSize if that check throws.
            18402 -> {
                val bytes = ByteArray(contentSize)
                input.readFully(bytes, 0, contentSize, false)
                reader.assertInTrackEntry(id)
                reader.currentTrack.cryptoData = ResultTask(1, bytes, 0, 0)
            }
            21419 -> {
                // Seek ids of zero to four bytes are accepted, and anything larger or negative
                // throws.
                if (contentSize < 0 || contentSize > 4) {
                    throw ContainerParseException.malformed(null, "Invalid SeekID size: $contentSize")
                }
                val idBuffer = reader.idBuffer
                // The buffer is zeroed first because a shorter id is right-aligned and leaves its
                // leading bytes untouched; the two bytes 0x12 0x34 read back as 0x1234.
                Arrays.fill(idBuffer.data, 0.toByte())
                input.readFully(idBuffer.data, 4 - contentSize, contentSize, false)
                idBuffer.setPosition(0)
                reader.seekEntryId = idBuffer.readUnsignedInt().toInt()
            }
            25506 -> {
                reader.assertInTrackEntry(id)
                val bytes = ByteArray(contentSize)
                reader.currentTrack.codecPrivate = bytes
                input.readFully(bytes, 0, contentSize, false)
            }
            30322 -> {
                reader.assertInTrackEntry(id)
                val bytes = ByteArray(contentSize)
                reader.currentTrack.projectionData = bytes
                input.readFully(bytes, 0, contentSize, false)
            }
            else -> throw ContainerParseException.malformed(null, StringDecryptor.getDecryptedString("}yv}x") + id)
        }
    }

    /**
     * Calls the proxy with code 3, casts the result of zzc.zza over the reply parcel to
     * MapPosition, and recycles the parcel. A RemoteException is rethrown unchecked as
     * RuntimeRemoteException.
     */
    fun readResultParcel(): MapPosition? {
        try {
            val proxy = target as PlaceLookupProxy
            val parcel = proxy.call(3)
            val result = zzc.zza(parcel, MapPosition.CREATOR) as MapPosition?
            parcel.recycle()
            return result
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }

    /**
     * Applies an unsigned-integer element's value to the reader. Some ids only validate the value,
     * track fields go through assertInTrackEntry first, and unknown ids are ignored.
     */
    @Throws(ContainerParseException::class)
    fun applyLongElement(id: Int, value: Long) {
        val reader = target as MkvReader
        val suffix = StringDecryptor.getDecryptedString("t~vy")
        when (id) {
            // Ids 20529, 20530, 16980, 17143, 18401 and 18408 each accept a single value, and
            // 17029 accepts 1 or 2. Any other value throws with the value and the shared suffix in
            // the message.
            20529 -> {
                if (value != 0L) {
                    throw ContainerParseException.malformed(null, StringDecryptor.getDecryptedString("}yv~\u007f") + value + suffix)
                }
            }
            20530 -> {
                if (value != 1L) {
                    throw ContainerParseException.malformed(null, StringDecryptor.getDecryptedString("}yv~x") + value + suffix)
                }
            }
            131 -> {
                reader.assertInTrackEntry(id)
                reader.currentTrack.type = value.toInt()
            }
            136 -> {
                reader.assertInTrackEntry(id)
                reader.currentTrack.flagDefault = value == 1L
            }
            155 -> {
                // Block, cue and cluster timecodes (ids 155, 179, 231) all pass through
                // scaleTimecodeToUs before they are stored.
                reader.blockDurationUs = reader.scaleTimecodeToUs(value)
            }
            159 -> {
                reader.assertInTrackEntry(id)
                reader.currentTrack.channelCount = value.toInt()
            }
            176 -> {
                reader.assertInTrackEntry(id)
                reader.currentTrack.width = value.toInt()
            }
            179 -> {
                reader.assertInCues(id)
                reader.cueTimesUs.add(reader.scaleTimecodeToUs(value))
            }
            186 -> {
                reader.assertInTrackEntry(id)
                reader.currentTrack.height = value.toInt()
            }
            215 -> {
                reader.assertInTrackEntry(id)
                reader.currentTrack.number = value.toInt()
            }
            231 -> {
                reader.clusterTimecodeUs = reader.scaleTimecodeToUs(value)
            }
            238 -> {
                reader.blockAdditionalId = value.toInt()
            }
            241 -> {
                // Only the first cluster position inside each cue point is added; startElement id
                // 187 clears the flag for the next cue point.
                if (!reader.cuePositionSeen) {
                    reader.assertInCues(id)
                    reader.cueClusterPositions.add(value)
                    reader.cuePositionSeen = true
                }
            }
            251 -> {
                reader.blockHasReferenceBlock = true
            }
            16871 -> {
                reader.assertInTrackEntry(id)
                reader.currentTrack.blockAddIdType = value.toInt()
            }
            16980 -> {
                if (value != 3L) {
                    throw ContainerParseException.malformed(null, StringDecryptor.getDecryptedString("}yv~y") + value + suffix)
                }
            }
            17029 -> {
                if (value < 1L || value > 2L) {
                    throw ContainerParseException.malformed(null, StringDecryptor.getDecryptedString("}yv~z") + value + suffix)
                }
            }
            17143 -> {
                if (value != 1L) {
                    throw ContainerParseException.malformed(null, StringDecryptor.getDecryptedString("}yv~{") + value + suffix)
                }
            }
            18401 -> {
                if (value != 5L) {
                    throw ContainerParseException.malformed(null, StringDecryptor.getDecryptedString("}yv}r") + value + suffix)
                }
            }
            18408 -> {
                if (value != 1L) {
                    throw ContainerParseException.malformed(null, StringDecryptor.getDecryptedString("}yv}s") + value + suffix)
                }
            }
            21420 -> {
                // Stores an absolute position: the value is relative to the segment content start
                // that startElement id 408125543 recorded, so 4000 with a segment start of 52
                // gives 4052.
                reader.seekEntryPosition = value + reader.segmentContentPosition
            }
            21432 -> {
                val mode = value.toInt()
                reader.assertInTrackEntry(id)
                // This local mode shadows the field. The stored values are remapped: 0 to 0, 1 to
                // 2, 3 to 1 and 15 to 3, and any other value leaves stereoMode unchanged.
                when (mode) {
                    0 -> reader.currentTrack.stereoMode = 0
                    1 -> reader.currentTrack.stereoMode = 2
                    3 -> reader.currentTrack.stereoMode = 1
                    15 -> reader.currentTrack.stereoMode = 3
                }
            }
            21680 -> {
                reader.assertInTrackEntry(id)
                reader.currentTrack.displayWidth = value.toInt()
            }
            21682 -> {
                reader.assertInTrackEntry(id)
                reader.currentTrack.displayUnit = value.toInt()
            }
            21690 -> {
                reader.assertInTrackEntry(id)
                reader.currentTrack.displayHeight = value.toInt()
            }
            21930 -> {
                reader.assertInTrackEntry(id)
                reader.currentTrack.flagForced = value == 1L
            }
            21938 -> {
                reader.assertInTrackEntry(id)
                val track = reader.currentTrack
                // Setting bits per channel also marks the track as carrying colour info, as ids
                // 21947 and 21968 do.
                track.hasColorInfo = true
                track.bitsPerChannel = value.toInt()
            }
            21998 -> {
                reader.assertInTrackEntry(id)
                reader.currentTrack.maxBlockAdditionId = value.toInt()
            }
            22186 -> {
                reader.assertInTrackEntry(id)
                reader.currentTrack.codecDelayNs = value
            }
            22203 -> {
                reader.assertInTrackEntry(id)
                reader.currentTrack.seekPreRollNs = value
            }
            25188 -> {
                reader.assertInTrackEntry(id)
                reader.currentTrack.audioBitDepth = value.toInt()
            }
            30114 -> {
                reader.blockGroupDiscardPaddingNs = value
            }
            30321 -> {
                reader.assertInTrackEntry(id)
                // Only projection types 0 to 3 are stored; any other value keeps the previous one.
                when (value.toInt()) {
                    0 -> reader.currentTrack.projectionType = 0
                    1 -> reader.currentTrack.projectionType = 1
                    2 -> reader.currentTrack.projectionType = 2
                    3 -> reader.currentTrack.projectionType = 3
                }
            }
            2352003 -> {
                reader.assertInTrackEntry(id)
                reader.currentTrack.defaultSampleDurationNs = value.toInt()
            }
            2807729 -> {
                reader.timecodeScale = value
            }
            21945 -> {
                reader.assertInTrackEntry(id)
                // Range values are swapped on storing (1 stores 2, 2 stores 1); any other value is
                // ignored.
                when (value.toInt()) {
                    1 -> reader.currentTrack.colorRange = 2
                    2 -> reader.currentTrack.colorRange = 1
                }
            }
            21946 -> {
                reader.assertInTrackEntry(id)
                val colorTransfer = ColorMapping.colorTransferFromIso(value.toInt())
                // -1 means the value has no mapping. The track keeps its previous colour transfer.
                if (colorTransfer != -1) {
                    reader.currentTrack.colorTransfer = colorTransfer
                }
            }
            21947 -> {
                reader.assertInTrackEntry(id)
                reader.currentTrack.hasColorInfo = true
                // The track is flagged as having colour info even when the primaries value has no
                // mapping.
                val colorSpace = ColorMapping.colorSpaceFromIso(value.toInt())
                if (colorSpace != -1) {
                    reader.currentTrack.colorSpace = colorSpace
                }
            }
            21948 -> {
                reader.assertInTrackEntry(id)
                reader.currentTrack.maxContentLuminance = value.toInt()
            }
            21949 -> {
                reader.assertInTrackEntry(id)
                reader.currentTrack.maxFrameAverageLuminance = value.toInt()
            }
            else -> {}
        }
    }

    /**
     * Delegates to the wrapped converter and wraps its result with Optional.ofNullable, so a null
     * result becomes an empty Optional instead of null.
     */
    override fun convert(value: Any?): Any? {
        val body = value as ResponseBody?
        @Suppress("UNCHECKED_CAST")
        return Optional.ofNullable((target as Converter<Any?, Any?>).convert(body))
    }

    /**
     * Completes the future with the whole Response whatever its HTTP status; only failures
     * reported by Retrofit through onFailure complete it exceptionally.
     */
    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        @Suppress("UNCHECKED_CAST")
        (target as CompletableFuture<Any?>).complete(response)
    }

    override fun onFailure(call: Call<Any?>, error: Throwable) {
        @Suppress("UNCHECKED_CAST")
        (target as CompletableFuture<Any?>).completeExceptionally(error)
    }

    /**
     * Returns the path of a resized and recompressed copy of the image. It returns the original
     * path when the bounds cannot be read, when no change is asked for, or when decoding fails.
     */
    fun compressImageFile(filePath: String, targetWidth: Double?, targetHeight: Double?, quality: Int): String {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true

        BitmapFactory.decodeFile(filePath, options)

        val originalWidth = options.outWidth.toFloat()
        val originalHeight = options.outHeight.toFloat()

        val widthLabel = StringDecryptor.getDecryptedString("y\u007f{")
        ValueTrace.trace(widthLabel, originalWidth)
        val heightLabel = StringDecryptor.getDecryptedString("y~r")
        ValueTrace.trace(heightLabel, originalHeight)

        // A failed bounds decode leaves -1 in outWidth and outHeight, so the original path is
        // returned unchanged.
        if (originalWidth == -1.0f || originalHeight == -1.0f) {
            return filePath
        }
        // With no target size and a quality of 100 or more there is nothing to change.
        if (targetWidth == null && targetHeight == null && quality >= 100) {
            return filePath
        }

        try {
            // The last segment after splitting on the decrypted separator becomes the file name;
            // trailing empty segments are dropped before it is picked.
            val fileNameArr = filePath.split(StringDecryptor.getDecryptedString("{~t").toRegex())
                .dropLastWhile { it.isEmpty() }.toTypedArray()
            val fileName = fileNameArr[fileNameArr.size - 1]

            val sourceWidth = originalWidth.toDouble()
            val sourceHeight = originalHeight.toDouble()
            val widthRatio = sourceWidth / sourceHeight
            // Each target is rounded and capped at the source size, so the image is never
            // enlarged. A 4000x3000 source with targetWidth 1000 starts as 1000 by 3000.
            var finalWidth =
                if (targetWidth != null) Math.min(sourceWidth, Math.round(targetWidth).toDouble()) else sourceWidth
            var finalHeight =
                if (targetHeight != null) Math.min(sourceHeight, Math.round(targetHeight).toDouble()) else sourceHeight
            val maintainAspectRatio =
                (targetWidth != null && targetWidth < sourceWidth) || (targetHeight != null && targetHeight < sourceHeight)

            // When a target is below the source, one side is recomputed from the ratio. For
            // 4000x3000 (ratio 1.333) with width 1000, heightForWidth is 750, which is not above
            // 3000, so the height becomes 750.
            if (maintainAspectRatio) {
                val widthForHeight = finalHeight * widthRatio
                val heightForWidth = finalWidth / widthRatio
                if (heightForWidth > finalHeight) {
                    finalWidth = Math.round(widthForHeight).toDouble()
                } else {
                    finalHeight = Math.round(heightForWidth).toDouble()
                }
            }

            val scaledWidth = finalWidth.toFloat()
            val scaledHeight = finalHeight.toFloat()
            ValueTrace.trace(widthLabel, scaledWidth)
            ValueTrace.trace(heightLabel, scaledHeight)

            val decodeOptions = BitmapFactory.Options()
            val reqWidth = scaledWidth.toInt()
            val reqHeight = scaledHeight.toInt()
            val outHeight = options.outHeight
            val outWidth = options.outWidth
            var inSampleSize: Int
            // inSampleSize doubles while both halved dimensions still reach the request. For
            // 4000x3000 to 1000x750, the halves 2000x1500 give 1, then 2, then 4, and it stops
            // because 2000/4 is below 1000.
            if (outHeight <= reqHeight && outWidth <= reqWidth) {
                inSampleSize = 1
            } else {
                val halfHeight = outHeight / 2
                val halfWidth = outWidth / 2
                inSampleSize = 1
                while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                    inSampleSize *= 2
                }
            }
            decodeOptions.inSampleSize = inSampleSize

            // The sampled bitmap only approximates the size; saveScaledBitmap scales it to the
            // exact width and height.
            val bitmap = BitmapFactory.decodeFile(filePath, decodeOptions)
            if (bitmap == null) {
                return filePath
            }
            val file = saveScaledBitmap(bitmap, scaledWidth.toDouble(), scaledHeight.toDouble(), quality, fileName)
            val path = file.path

            // EXIF data is copied from the source to the new file. A failure here is only logged,
            // and the new path is still returned.
            try {
                ExifCopier.copy(ExifInterface(filePath), ExifInterface(path))
            } catch (e: Exception) {
                val message = StringDecryptor.getDecryptedString("}yv~~") + e
                LogHelper.log(StringDecryptor.getDecryptedString("}yv~}"), message)
            }

            return file.path
        } catch (e: IOException) {
            throw RuntimeException(e)
        }
    }

    /**
     * Starts the PendingIntent's IntentSender for a result through the launcher's activity with
     * request code 11012. Any exception, including one from a null result at the !!, is reported
     * through errorReporter instead of propagating.
     */
    override fun onSuccess(result: Any?) {
        val pendingIntent = result as PendingIntent?
        val launcher = target as IntentLauncher
        try {
            val intentSender = pendingIntent!!.intentSender
            // The request's constructor is package-private; the builder's defaults are no fill-in
            // intent and no flags.
            IntentSenderRequest.Builder(intentSender).build()
            launcher.activity.startIntentSenderForResult(
                intentSender,
                11012,
                null,
                0,
                0,
                0
            )
        } catch (e: Exception) {
            launcher.errorReporter.report(e, StringDecryptor.getDecryptedString("t\u007fpu"), e.message)
        }
    }

    /**
     * Scales to the exact size without filtering and compresses to JPEG, or to PNG when the scaled
     * bitmap has alpha. It writes the bytes to the activity's cache directory under a decrypted
     * prefix plus the original name, and an existing file with that name is overwritten. Both
     * sizes must be non-null or the !! throws, and they are truncated by toInt.
     */
    @Throws(IOException::class)
    fun saveScaledBitmap(
        bitmap: Bitmap,
        targetWidth: Double?,
        targetHeight: Double?,
        quality: Int,
        originalFileName: String
    ): File {
        val scaledBitmap = Bitmap.createScaledBitmap(bitmap, targetWidth!!.toInt(), targetHeight!!.toInt(), false)

        val scaledFileName = Strings.concat(StringDecryptor.getDecryptedString("}yv~s"), originalFileName)
        val bos = ByteArrayOutputStream()
        var format = Bitmap.CompressFormat.JPEG
        if (scaledBitmap.hasAlpha()) {
            LogHelper.log(StringDecryptor.getDecryptedString("}yv~}"), StringDecryptor.getDecryptedString("}yv~r"))
            format = Bitmap.CompressFormat.PNG
        }
        scaledBitmap.compress(format, quality, bos)
        val cacheDir = (target as Activity).cacheDir

        val scaledFile = File(cacheDir, scaledFileName)
        // Missing parent directories are created before the file is opened.
        if (!scaledFile.parentFile!!.exists()) {
            scaledFile.parentFile!!.mkdirs()
        }
        val fos = FileOutputStream(scaledFile)
        fos.write(bos.toByteArray())
        fos.close()
        return scaledFile
    }

    /**
     * Updates the camera fragment for a new status. Any pending hide is cancelled, the icon is
     * changed for certain transitions, the text colour is set, and hiding is scheduled 2000 ms
     * later.
     */
    override fun onChanged(value: Any?) {
        val status = value as Int?
        val fragment = target as CameraFragment
        val handler = fragment.handler
        val hideRunnable = fragment.hideRunnable
        // Removing the pending hide first makes each status change restart the 2000 ms timer
        // instead of stacking posts.
        handler.removeCallbacks(hideRunnable)

        val newStatus: Int = status!!
        if (fragment.statusIcon != null) {
            val lastStatus = fragment.viewState.lastStatus
            val context = fragment.findContext()
            var drawable: Drawable? = null
            if (context == null) {
                LogHelper.log(StringDecryptor.getDecryptedString("}}{\u007f"), StringDecryptor.getDecryptedString("}yv\u007f{"))
            } else {
                var resId = 2131230829
                // A drawable is chosen only for the transitions 0 to 1, 1 to 2, 2 to 1 and 1 to 3.
                // The transition 1 to 2 uses the second resource and the others use the first.
                if (lastStatus != 0 || newStatus != 1) {
                    if (lastStatus == 1 && newStatus == 2) {
                        resId = 2131230828
                        drawable = ContextCompat.getDrawable(context, resId)
                    } else if (lastStatus == 2 && newStatus == 1 || lastStatus == 1 && newStatus == 3) {
                        drawable = ContextCompat.getDrawable(context, resId)
                    }
                } else {
                    drawable = ContextCompat.getDrawable(context, resId)
                }
            }

            if (drawable != null) {
                fragment.statusIcon!!.setImageDrawable(drawable)
                // Only the transitions 1 to 2 and 2 to 1 start the drawable's animation.
                if ((lastStatus != 0 || newStatus != 1) &&
                    (lastStatus == 1 && newStatus == 2 || lastStatus == 2 && newStatus == 1)
                ) {
                    DrawableAnimations.start(drawable)
                }
                // lastStatus advances only when a drawable was set, so an unlisted transition such
                // as 2 to 3 keeps the old status for the next comparison.
                fragment.viewState.lastStatus = newStatus
            }
        }

        val statusText = fragment.statusText
        if (statusText != null) {
            // Status 2 uses activeColor; every other status uses inactiveColor.
            statusText.setTextColor(if (newStatus == 2) fragment.activeColor else fragment.inactiveColor)
        }

        // Hiding is rescheduled even when no icon view exists.
        fragment.handler.postDelayed(hideRunnable, 2000L)
    }

    /**
     * Resets or creates reader state when an element begins. The extractor output is checked for
     * null before any id is handled.
     */
    @Throws(ContainerParseException::class)
    fun startElement(id: Int, contentPosition: Long, contentSize: Long) {
        val reader = target as MkvReader
        Checks.checkStateNotNull(reader.extractorOutput)
        when (id) {
            160 -> {
                // A new group clears the reference and discard-padding state left by the previous
                // group.
                reader.blockHasReferenceBlock = false
                reader.blockGroupDiscardPaddingNs = 0L
            }
            174 -> {
                // A fresh MkvTrack becomes current, and the track-entry ids in applyLongElement
                // and readBlock write into it.
                reader.currentTrack = MkvTrack()
            }
            187 -> {
                reader.cuePositionSeen = false
            }
            19899 -> {
                // -1 marks the seek id and position as not yet read for this entry.
                reader.seekEntryId = -1
                reader.seekEntryPosition = -1L
            }
            20533 -> {
                reader.assertInTrackEntry(id)
                reader.currentTrack.hasContentEncryption = true
            }
            21968 -> {
                reader.assertInTrackEntry(id)
                reader.currentTrack.hasColorInfo = true
            }
            408125543 -> {
                val segmentPosition = reader.segmentContentPosition
                // A second segment start at a different position is rejected; the same position is
                // accepted again.
                if (segmentPosition != -1L && segmentPosition != contentPosition) {
                    throw ContainerParseException.malformed(null, StringDecryptor.getDecryptedString("}yv\u007fz"))
                }
                reader.segmentContentPosition = contentPosition
                reader.segmentContentSize = contentSize
            }
            475249515 -> {
                // The cue lists are replaced when this element begins, so times from id 179 and
                // positions from id 241 start empty.
                reader.cueTimesUs = LongList()
                reader.cueClusterPositions = LongList()
            }
            524531317 -> {
                // The seek map is sent once. When cue seeking is enabled and a cues position is
                // known, only seekForCues is set; otherwise an UnseekableMap with the current
                // duration is sent and sentSeekMap is set.
                if (!reader.sentSeekMap) {
                    if (reader.seekForCuesEnabled && reader.cuesContentPosition != -1L) {
                        reader.seekForCues = true
                    } else {
                        reader.extractorOutput.seekMap(UnseekableMap(reader.durationUs))
                        reader.sentSeekMap = true
                    }
                }
            }
        }
    }
}
