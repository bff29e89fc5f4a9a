/*
 * Holds four header values for a cache file and stores them as a fixed 24-byte big-endian record:
 * version and flags as ints, then modified time and file size as longs. read and write use the
 * same field order, so a written header reads back equal. Equality and hashing cover all four
 * fields.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

public final class CacheHeader {
    public final int flags;
    public final long fileSize;
    public final long modifiedTime;
    public final int version;

    public CacheHeader(int version, int flags, long modifiedTime, long fileSize) {
        this.version = version;
        this.flags = flags;
        this.modifiedTime = modifiedTime;
        this.fileSize = fileSize;
    }

    public static CacheHeader read(File file) throws IOException {
        DataInputStream dataInputStream = new DataInputStream(new FileInputStream(file));
        try {
            // Java evaluates arguments left to right, so the read order matches the write order:
            // version, flags, modifiedTime, fileSize. A file shorter than 24 bytes makes a read
            // throw.
            CacheHeader cacheHeader = new CacheHeader(dataInputStream.readInt(), dataInputStream.readInt(), dataInputStream.readLong(), dataInputStream.readLong());
            dataInputStream.close();
            return cacheHeader;
        } catch (Throwable error) {
            try {
                dataInputStream.close();
            } catch (Throwable closeError) {
                error.addSuppressed(closeError);
            }
            throw error;
        }
    }

    public final void write(File file) throws IOException {
        // Any existing file is deleted before the new stream writes the header from offset zero.
        file.delete();
        DataOutputStream dataOutputStream = new DataOutputStream(new FileOutputStream(file));
        try {
            dataOutputStream.writeInt(this.version);
            dataOutputStream.writeInt(this.flags);
            dataOutputStream.writeLong(this.modifiedTime);
            dataOutputStream.writeLong(this.fileSize);
            dataOutputStream.close();
        } catch (Throwable error) {
            try {
                dataOutputStream.close();
            } catch (Throwable closeError) {
                error.addSuppressed(closeError);
            }
            throw error;
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof CacheHeader) {
            CacheHeader cacheHeader = (CacheHeader) other;
            if (this.flags == cacheHeader.flags && this.modifiedTime == cacheHeader.modifiedTime && this.version == cacheHeader.version && this.fileSize == cacheHeader.fileSize) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes the same four fields that equals compares, so equal headers have equal hashes.
        return Objects.hash(this.flags, this.modifiedTime, this.version, this.fileSize);
    }
}
