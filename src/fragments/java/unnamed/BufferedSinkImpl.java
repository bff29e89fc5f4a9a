/*
 * Holds writes in an in-memory Buffer in front of a Sink and forwards data downstream after each
 * write. Each write method checks closed, appends to the buffer, then calls emitCompleteSegments.
 * That call forwards everything except a partial tail that this buffer owns, so later writes can
 * keep filling that tail. flush and close forward all buffered bytes. close also closes the sink
 * and marks this object closed even if either step throws.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class BufferedSinkImpl implements BufferedSink {

    /**
     * Set only by close. Once it is true, the write, flush and emit methods call
     * Errors.illegalState with "closed" instead of touching the buffer.
     */
    public boolean closed;

    public final Sink sink;

    public final Buffer buffer;

    public BufferedSinkImpl(Sink sink) {
        this.sink = sink;
        this.buffer = new Buffer();
    }

    // Writes the completed segments to the sink, keeping a writable partial tail segment buffered.
    public BufferedSink emitCompleteSegments() {
        if (!this.closed) {
            Buffer buffer = this.buffer;
            long byteCount = buffer.size;
            // Example: with 20000 bytes buffered and an owned, not-full tail holding 3616 bytes
            // (pos 0, limit 3616), byteCount becomes 16384. Only those bytes go to the sink, and
            // the tail stays buffered.
            if (byteCount != 0L) {
                Segment tail = buffer.head.prev;
                int limit = tail.limit;
                // A tail that is full, or that this buffer does not own, cannot be appended to, so
                // it is written along with the rest.
                if (limit < Segment.SIZE && tail.owner) {
                    byteCount -= (long) (limit - tail.pos);
                }
            }
            if (byteCount > 0L) {
                this.sink.write(buffer, byteCount);
            }
            return this;
        }
        Errors.illegalState("closed");
        return null;
    }

    @Override
    public void flush() {
        if (!this.closed) {
            Buffer buffer = this.buffer;
            long size = buffer.size;
            if (size > 0L) {
                // Unlike emitCompleteSegments, flush writes the partial tail too, then flushes the
                // sink.
                this.sink.write(buffer, size);
            }
            this.sink.flush();
            return;
        }
        Errors.illegalState("closed");
    }

    @Override
    public void write(Buffer source, long byteCount) {
        if (!this.closed) {
            this.buffer.write(source, byteCount);
            emitCompleteSegments();
            return;
        }
        Errors.illegalState("closed");
    }

    @Override
    public BufferedSink writeUtf8(String string) {
        if (!this.closed) {
            this.buffer.writeUtf8(string);
            emitCompleteSegments();
            return this;
        }
        Errors.illegalState("closed");
        return null;
    }

    @Override
    public BufferedSink write(ByteString byteString) {
        if (!this.closed) {
            // Copies the whole byte string, since the count passed is its full size.
            byteString.copyTo(this.buffer, byteString.size());
            emitCompleteSegments();
            return this;
        }
        Errors.illegalState("closed");
        return null;
    }

    @Override
    public BufferedSink writeLong(long value) {
        if (!this.closed) {
            this.buffer.writeLong(value);
            emitCompleteSegments();
            return this;
        }
        Errors.illegalState("closed");
        return null;
    }

    @Override
    public BufferedSink writeByte(int value) {
        if (!this.closed) {
            this.buffer.writeByte(value);
            emitCompleteSegments();
            return this;
        }
        Errors.illegalState("closed");
        return null;
    }

    @Override
    public BufferedSink writeInt(int value) {
        if (!this.closed) {
            this.buffer.writeInt(value);
            emitCompleteSegments();
            return this;
        }
        Errors.illegalState("closed");
        return null;
    }

    @Override
    public BufferedSink writeShort(int value) {
        if (!this.closed) {
            this.buffer.writeShort(value);
            emitCompleteSegments();
            return this;
        }
        Errors.illegalState("closed");
        return null;
    }

    @Override
    public BufferedSink write(byte[] bytes) {
        if (!this.closed) {
            // appendBytes takes the length before the array, and the whole array is appended.
            this.buffer.appendBytes(bytes.length, bytes);
            emitCompleteSegments();
            return this;
        }
        Errors.illegalState("closed");
        return null;
    }

    @Override
    public int write(ByteBuffer source) {
        if (!this.closed) {
            // The returned count is the number of bytes taken from source into the buffer, not the
            // number passed on to the sink.
            int written = this.buffer.write(source);
            emitCompleteSegments();
            return written;
        }
        Errors.illegalState("closed");
        return 0;
    }

    @Override
    public boolean isOpen() {
        return !this.closed;
    }

    @Override
    public void close() {
        if (this.closed) {
            return;
        }
        // A failed write is remembered rather than thrown, so the sink is still closed. If both
        // steps fail, the write error is thrown and the close error is dropped.
        Throwable failure = null;
        try {
            Buffer buffer = this.buffer;
            long size = buffer.size;
            if (size > 0L) {
                this.sink.write(buffer, size);
            }
        } catch (Throwable writeError) {
            failure = writeError;
        }
        try {
            this.sink.close();
        } catch (Throwable closeError) {
            if (failure == null) {
                failure = closeError;
            }
        }
        // Set before rethrowing, so a second close returns at once even after a failure.
        this.closed = true;
        if (failure != null) {
            // rethrow lets checked exceptions from the sink leave close without being wrapped.
            throw rethrow(failure);
        }
    }

    @Override
    public Timeout timeout() {
        return this.sink.timeout();
    }

    @Override
    public String toString() {
        return "buffer(" + this.sink + ")";
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
