/*
 * Deletes a file tree and reads or writes whole files as UTF-8 text. deleteRecursively deletes
 * each entry in the order WalkIterator yields them. readText and writeText each open a stream, do
 * their work and close it on both paths: on failure the stream goes to ComposeUtils.closeFinally
 * with the throwable, which is then rethrown. writeText leaves the encoding to writeTextImpl,
 * which writes short text in one call and longer text in fixed-size chunks.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CoderResult;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;

import static kotlin.io.ConstantsKt.DEFAULT_BUFFER_SIZE;

public abstract class FileUtils extends Base {

    public static boolean deleteRecursively(File target) {
        FileWalker walker = new FileWalker(target);
        WalkIterator iterator = new WalkIterator(walker);

        boolean success = true;
        while (iterator.hasNext()) {
            File current = (File) iterator.next();
            // A failed delete only counts if the entry still exists afterwards, so entries that
            // are already gone leave the result true. The walk goes on after a failure.
            if (!current.delete() && current.exists()) {
                success = false;
            }
        }
        return success;
    }

    public static String readText(File file) throws IOException {
        Charset encoding = StandardCharsets.UTF_8;

        FileInputStream fileStream = new FileInputStream(file);
        InputStreamReader streamReader = new InputStreamReader(fileStream, encoding);

        String resultText;
        try {
            StringWriter accumulator = new StringWriter();
            char[] bufferArray = new char[DEFAULT_BUFFER_SIZE];

            // Loops until read returns -1 at end of stream, appending exactly the chars read into
            // the front of the buffer each time.
            for (int charsRead = streamReader.read(bufferArray);
                 charsRead >= 0;
                 charsRead = streamReader.read(bufferArray)) {
                accumulator.write(bufferArray, 0, charsRead);
            }

            resultText = accumulator.toString();
        } catch (Throwable failure) {
            // Rethrowing inside the inner try lets its catch close the reader with the original
            // failure attached before that same throwable leaves the method; the normal path
            // closes it after the try instead.
            try {
                throw failure;
            } catch (Throwable rethrown) {
                ComposeUtils.closeFinally(streamReader, failure);
                throw rethrown;
            }
        }

        streamReader.close();
        return resultText;
    }

    public static void writeText(File file, String content)
            throws IOException {
        Charset charset = StandardCharsets.UTF_8;

        FileOutputStream outputStream = new FileOutputStream(file);

        try {
            writeTextImpl(outputStream, content, charset);
        } catch (Throwable captured) {
            try {
                throw captured;
            } catch (Throwable rethrown) {
                ComposeUtils.closeFinally(outputStream, captured);
                throw rethrown;
            }
        }

        outputStream.close();
    }

    public static final void writeTextImpl(FileOutputStream fileStream, String textContent,
                                           Charset charset) throws IOException {
        // Text shorter than twice the buffer size is encoded in one getBytes call, which also
        // replaces bad input, matching the REPLACE actions set below for longer text.
        if (textContent.length() < 2 * DEFAULT_BUFFER_SIZE) {
            byte[] textBytes = textContent.getBytes(charset);
            fileStream.write(textBytes);
            return;
        }

        CharsetEncoder encoderInstance = charset.newEncoder();
        CodingErrorAction replaceAction = CodingErrorAction.REPLACE;

        CharsetEncoder prepared = encoderInstance.onMalformedInput(replaceAction)
                .onUnmappableCharacter(replaceAction);

        CharBuffer charSourceBuffer = CharBuffer.allocate(DEFAULT_BUFFER_SIZE);

        // The buffer is sized to the chunk length times the per-char byte maximum, rounded up, so
        // encoding one full chunk cannot fill it.
        ByteBuffer byteTargetBuffer =
                ByteBuffer.allocate(DEFAULT_BUFFER_SIZE * (int) Math.ceil(prepared.maxBytesPerChar()));

        // A char left unencoded by one chunk is carried to the start of the next one
        int carried = 0;
        int offset = 0;

        while (offset < textContent.length()) {
            int available = textContent.length() - offset;
            // Room shrinks by one when a char was carried, so carry plus chunk never exceed the
            // buffer. For example, with a 4-char buffer and one carried char, room is 3 and the
            // copied chars fill indexes 1 to 3, giving limit 4.
            int room = DEFAULT_BUFFER_SIZE - carried;
            int chunkSize = Math.min(room, available);

            int endOfBatch = chunkSize + offset;
            char[] rawBuffer = charSourceBuffer.array();

            textContent.getChars(offset, endOfBatch, rawBuffer, carried);

            int newLimit = chunkSize + carried;
            charSourceBuffer.limit(newLimit);

            boolean atEndOfInput = false;
            // Only the final chunk is encoded as end of input, so a lone trailing surrogate is
            // then replaced rather than held back.
            if (endOfBatch == textContent.length()) {
                atEndOfInput = true;
            }

            // Assumes one char will be carried; it is reset to 0 below only when the encoder
            // consumed the whole chunk.
            carried = 1;
            CoderResult encodingResult = prepared.encode(charSourceBuffer, byteTargetBuffer,
                    atEndOfInput);
            // Any result other than underflow logs and stops the loop, so the rest of the text is
            // not written.
            if (!encodingResult.isUnderflow()) {
                Logger.error("Check failed.");
                break;
            }

            byte[] encodedBytes = byteTargetBuffer.array();
            int byteLen = byteTargetBuffer.position();
            fileStream.write(encodedBytes, 0, byteLen);

            int remaining = charSourceBuffer.position();
            // Position short of limit means the encoder held back the last char, as it does when a
            // chunk ends in the high half of a surrogate pair. That char is moved to index 0, just
            // ahead of where the next getChars writes.
            boolean hasRemainder = remaining != charSourceBuffer.limit();

            if (hasRemainder) {
                char carry = charSourceBuffer.get();
                charSourceBuffer.put(0, carry);
            } else {
                carried = 0;
            }

            // clear resets position to 0 and limit to capacity on both buffers; the absolute
            // put(0, ...) above is not affected.
            charSourceBuffer.clear();
            byteTargetBuffer.clear();

            offset = endOfBatch;
        }
    }
}
