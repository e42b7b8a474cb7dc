package app.payload;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.math.BigInteger;

/**
 * A reader over a RandomAccessFile whose records of entrySize bytes each begin at startOffset.
 * Values are big-endian. The records of kinds 2 and 11 hold the strings that LazyValue resolves;
 * their start value is where their strings begin in the file.
 */
public final class FileHandle {
	public final RandomAccessFile file;
	public final long startOffset;
	public final int entrySize;
	public final CursorLock cursorLock = new CursorLock();
	public FileRecord typeTwoRecord;
	public FileRecord typeElevenRecord;

	public FileHandle(RandomAccessFile file, long startOffset, int entrySize) {
		this.file = file;
		this.startOffset = startOffset;
		this.entrySize = entrySize;
	}

	public static long getStartOffset(FileHandle handle) {
		return handle.startOffset;
	}

	public static int getEntrySize(FileHandle handle) {
		return handle.entrySize;
	}

	public static CursorLock getCursorLock(FileHandle handle) {
		return handle.cursorLock;
	}

	public static RandomAccessFile getRandomAccessFile(FileHandle handle) {
		return handle.file;
	}

	public static FileRecord getTypeTwoRecord(FileHandle handle) {
		return handle.typeTwoRecord;
	}

	public static FileRecord getTypeElevenRecord(FileHandle handle) {
		return handle.typeElevenRecord;
	}

	public static long readLong(FileHandle handle) throws IOException {
		return handle.file.readLong();
	}

	public static long readUnsignedInt(FileHandle handle) throws IOException {
		return handle.file.readInt() & 0xFFFFFFFFL;
	}

	public static int readUnsignedShort(FileHandle handle) throws IOException {
		return handle.file.readUnsignedShort();
	}

	/** Reads 8 bytes as an unsigned value. */
	public static BigInteger readBigInteger(FileHandle handle) throws IOException {
		byte[] bytes = new byte[8];
		handle.file.readFully(bytes);
		return new BigInteger(1, bytes);
	}

	/** Reads the zero-terminated UTF-8 string at offset past the record's start value. */
	public static String readString(FileHandle handle, FileRecord record, long offset) throws IOException {
		handle.cursorLock.acquire();
		try {
			handle.file.seek(record.startValue + offset);
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			int b;
			while ((b = handle.file.read()) > 0) {
				bytes.write(b);
			}
			return bytes.toString("UTF-8");
		} finally {
			handle.cursorLock.inUse = false;
		}
	}
}
