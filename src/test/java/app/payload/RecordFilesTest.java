/*
 * Writes a small binary file with a 16-byte header, two 64-byte records and two NUL-ended strings.
 * It then checks that FileRecord decodes a record by its index and that LazyValue turns a kind and
 * an offset into a string through the handle's records. FileHandle holds the open file, the header
 * size and the record size, and its CursorLock must be free again after every read, failed ones
 * included.
 */
package app.payload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.math.BigInteger;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RecordFilesTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** Header of 16 bytes, then records of 64 bytes; strings at 200 and 300. */
	private FileHandle writeFile() throws Exception {
		File file = folder.newFile("records.bin");
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
			out.write(new byte[16]);
			for (int i = 0; i < 2; ++i) {
				// Each record holds start, end, an ignored int, the big value and three counts,
				// with a skipped block before the third count: 58 bytes of data padded to 64.
				out.writeLong(100 + i);                 // start
				out.writeLong(200 + i);                 // end
				out.writeInt(-1);                       // dropped
				out.writeLong(0xFFFFFFFFFFFFFFF0L);     // big value
				out.writeInt(0xFFFFFFFE);               // first count
				out.writeInt(5 + i);                    // second count
				out.writeShort(2);                      // two items to skip
				out.write(new byte[2 * 4 + 8]);
				out.writeInt(9 + i);                    // third count
				out.write(new byte[64 - 58]);
			}
			// Pads from 144, the header plus two records, up to offset 200, where "two" starts;
			// "eleven" follows at 300.
			out.write(new byte[200 - 16 - 128]);
			out.write("two\0".getBytes("UTF-8"));
			out.write(new byte[300 - 204]);
			out.write("eleven\0".getBytes("UTF-8"));
		}
		return new FileHandle(new RandomAccessFile(file, "r"), 16, 64);
	}

	@Test
	public void fileRecordReadsTheRecordAtItsIndex() throws Exception {
		FileHandle handle = writeFile();
		// A record past the end fails, and the next read still gets the cursor.
		try {
			// Index 9 lies beyond the two records, so reading it must throw IOException.
			new FileRecord(handle, 9);
			fail();
		} catch (IOException expected) {
		}
		FileRecord record = new FileRecord(handle, 1);
		assertEquals(101L, record.startValue);
		assertEquals(201L, record.endValue);
		// The big value is read as unsigned 64 bits: 0xFFFFFFFFFFFFFFF0 is 2 to the 64th minus 16,
		// which is 18446744073709551600, and firstCount likewise becomes 4294967294 rather than
		// -2.
		assertEquals(new BigInteger("18446744073709551600"), record.bigValue);
		assertEquals(0xFFFFFFFEL, record.firstCount);
		assertEquals(6L, record.secondCount);
		// Counts of 6 and 10 show that the reader skips the short and the 16 bytes after it.
		assertEquals(10L, record.thirdCount);
		assertFalse(handle.cursorLock.inUse);
	}

	@Test
	public void lazyValueResolvesKindsTwoAndElevenOnce() throws Exception {
		FileHandle handle = writeFile();
		handle.typeTwoRecord = new FileRecord(handle, 0);       // strings start at 100
		handle.typeElevenRecord = new FileRecord(handle, 1);    // strings start at 101
		LazyValue two = new LazyValue(handle);
		two.kind = 2;
		two.offset = 100;
		// Kind 2 adds the offset to record 0's start: 100 + 100 = 200, where "two" lies.
		assertEquals("two", two.getValue());
		// 100 + 199 would land in zero padding, so getting "two" again shows the first result is
		// kept.
		two.offset = 199;
		assertEquals("two", two.getValue());

		LazyValue eleven = new LazyValue(handle);
		eleven.kind = 11;
		eleven.offset = 199;
		// Kind 11 uses record 1's start instead: 101 + 199 = 300, the position of "eleven".
		assertEquals("eleven", eleven.getValue());

		LazyValue other = new LazyValue(handle);
		other.kind = 3;
		// Kinds other than 2 and 11 give null.
		assertNull(other.getValue());
	}

	@Test(expected = RuntimeException.class)
	public void cursorLockRefusesASecondAcquire() {
		// The lock is not reentrant: a second acquire without a release throws.
		CursorLock lock = new CursorLock();
		lock.acquire();
		lock.acquire();
	}
}
