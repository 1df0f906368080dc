/*
 * Abstract byte string whose subclasses supply the reads, offset and size, plus a shared range
 * check.
 */
package com.google.android.gms.internal.auth;

/**
 * A read-only byte string of the library's shaded protobuf (its ByteString, which protobuf-javalite keeps
 * package-private), with the members {@link zzdz} calls: a checked read (zza), an unchecked one (zzb), the offset
 * into the backing array (zzc), the size (zzd) and the range check (zzi).
 */
public abstract class zzef {
    zzef() {
    }

    public abstract byte zza(int index);

    abstract byte zzb(int index);

    protected abstract int zzc();

    public abstract int zzd();

    /** The length of [start, end) when that range lies within a size; else the range is refused. */
    static int zzi(int start, int end, int size) {
        int length = end - start;
        // OR-ing the four values is negative exactly when one of them is; for example start 2, end
        // 5, size 4 gives size-end -1 and throws, while size 8 returns 3.
        if ((start | end | length | (size - end)) < 0) {
            throw new IndexOutOfBoundsException("Range [" + start + ", " + end + ") is outside 0.." + size);
        }
        return length;
    }
}
