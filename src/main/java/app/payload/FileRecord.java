/*
 * Reads one fixed-size entry of a FileHandle at startOffset plus index times entry size. It holds
 * the handle's CursorLock through the seek and the reads because they share one file position.
 */
package app.payload;

import java.io.IOException;
import java.math.BigInteger;

public final class FileRecord {
	public final long startValue;
	public final long endValue;
	public final long firstCount;
	public final BigInteger bigValue;
	public final long secondCount;
	public final long thirdCount;

	public FileRecord(FileHandle fileHandle, int index) throws IOException {
		long position = FileHandle.getStartOffset(fileHandle) + index * FileHandle.getEntrySize(fileHandle);
		FileHandle.getCursorLock(fileHandle).acquire();
		try {
			FileHandle.getRandomAccessFile(fileHandle).seek(position);
			this.startValue = FileHandle.readLong(fileHandle);
			this.endValue = FileHandle.readLong(fileHandle);
			// An unsigned int here is read only to move past it.
			FileHandle.readUnsignedInt(fileHandle);
			this.bigValue = FileHandle.readBigInteger(fileHandle);
			this.firstCount = FileHandle.readUnsignedInt(fileHandle);
			this.secondCount = FileHandle.readUnsignedInt(fileHandle);
			int count = FileHandle.readUnsignedShort(fileHandle);
			// Skips count four-byte items and eight more bytes; count 3 skips 20 bytes before
			// thirdCount.
			FileHandle.getRandomAccessFile(fileHandle).skipBytes(count * 4 + 8);
			this.thirdCount = FileHandle.readUnsignedInt(fileHandle);
		} finally {
			// Released on a failed read too, so the next record can still be read.
			FileHandle.getCursorLock(fileHandle).inUse = false;
		}
	}
}
