/*
 * Reads one entry, chosen by index, from a binary metadata table held by source.owner, and formats
 * its id and codepoint list. getMetadataItem repositions a single EmojiEntry kept per thread, and
 * getCodepointAt and toString read fields through it. An entry returned on one thread is therefore
 * overwritten by that thread's next call. Positions are found by adding stored int offsets to the
 * place they were read from.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class TableLookup {

    public static final ThreadLocal threadBuffer = new ThreadLocal();

    public final EmojiCompatImpl source;
    public final int index;
    public volatile int initState = 0;

    public TableLookup(final EmojiCompatImpl emojiCompat, int entryIndex) {
        source = emojiCompat;
        index = entryIndex;
    }

    public final int getCodepointAt(int position) {
        TableView emojiTable = getMetadataItem();
        int fieldOffset = emojiTable.offset(16);

        if (fieldOffset == 0) {
            return 0;
        } else {
            ByteBuffer buffer = emojiTable.buffer;
            int absoluteBase = fieldOffset + emojiTable.position;
            int vectorOffset = buffer.getInt(absoluteBase);
            // The vector starts at absoluteBase plus the stored offset, with its element count in
            // the first 4 bytes. Element position sits 4 * position bytes after that, so position
            // 2 is read 12 bytes past the vector start. Callers must keep position below the
            // count.
            return buffer.getInt(absoluteBase + vectorOffset + 4 + 4 * position);
        }
    }

    public final EmojiEntry getMetadataItem() {
        EmojiEntry result = (EmojiEntry) threadBuffer.get();

        // The entry is created on a thread's first call and reused afterwards, so later calls
        // allocate nothing.
        if (result == null) {
            result = new EmojiEntry();
            threadBuffer.set(result);
        }

        TableView metaTable = (MetadataList) source.owner;
        int tableOffset = metaTable.offset(6);

        // With a zero table offset the entry is returned without being repositioned, keeping
        // whatever an earlier call on this thread set.
        if (tableOffset != 0) {
            int basePos = tableOffset + metaTable.position;
            int vectorBase = metaTable.buffer.getInt(basePos) + basePos + 4;
            // Each vector slot is 4 bytes, so entry 3 is read 12 bytes after the first element.
            // The int stored there is added to that slot's own position.
            int entrySlot = index * 4 + vectorBase;
            int referencedPos = metaTable.buffer.getInt(entrySlot) + entrySlot;

            result.buffer = metaTable.buffer;
            if (result.buffer != null) {
                result.position = referencedPos;
                int vtableShift = result.buffer.getInt(referencedPos);
                // The int at the entry's start is subtracted, not added, to find where its field
                // table begins; the first short there gives that table's length.
                result.vtablePos = referencedPos - vtableShift;

                int vtableSize = result.buffer.getShort(result.vtablePos);
                result.vtableLength = vtableSize;
            } else {
                result.position = 0;
                result.vtablePos = 0;
                result.vtableLength = 0;
            }
        }

        return result;
    }

    @Override
    public final String toString() {
        StringBuilder textBuilder = new StringBuilder();
        textBuilder.append(super.toString());
        textBuilder.append(", id:");

        TableView table = getMetadataItem();
        int idFieldOffset = table.offset(4);
        int idValue = 0;

        if (idFieldOffset != 0) {
            idValue = table.buffer.getInt(idFieldOffset + table.position);
        }

        String idHex = Integer.toHexString(idValue);
        textBuilder.append(idHex);
        textBuilder.append(", codepoints:");

        table = getMetadataItem();
        int codepointOffset = table.offset(16);
        int codepointCount = 0;

        if (codepointOffset != 0) {
            int vectorLenPos = codepointOffset + table.position;
            int vectorBase = table.buffer.getInt(vectorLenPos) + vectorLenPos;
            // The count is the int at the start of the codepoint vector, the same word that
            // getCodepointAt skips.
            codepointCount = table.buffer.getInt(vectorBase);
        }

        // Each getCodepointAt call resolves the shared per-thread entry again.
        for (int idx = 0; idx < codepointCount; ++idx) {
            textBuilder.append(Integer.toHexString(getCodepointAt(idx)));
            textBuilder.append(" ");
        }

        // The output ends with a space after the last codepoint.
        return textBuilder.toString();
    }
}
