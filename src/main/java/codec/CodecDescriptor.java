package codec;

import android.media.MediaCodecInfo;

/**
 * A media codec: its name, MIME types, whether it is a video codec, and its capabilities.
 */
public class CodecDescriptor {
    public String name;
    public String mimeType;
    public String codecMimeType;
    public boolean isVideo;
    public MediaCodecInfo.CodecCapabilities capabilities;
}
