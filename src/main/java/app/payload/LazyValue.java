/*
 * Returns a string from its FileHandle and caches it after the first successful read. kind 2 uses
 * the type-two record, kind 11 the type-eleven record, and any other kind returns null; an
 * IOException is dropped, so a later call retries.
 */
package app.payload;

import java.io.IOException;

public final class LazyValue {
	public final FileHandle fileHandle;
	public long start;
	public long end;
	public long kind;
	public long offset;
	public String cachedValue;

	public LazyValue(FileHandle fileHandle) {
		this.fileHandle = fileHandle;
	}

	public final String getValue() {
		if (this.cachedValue != null) {
			return this.cachedValue;
		} else {
			FileRecord record = null;
			if (this.kind == 2L) {
				record = FileHandle.getTypeTwoRecord(this.fileHandle);
			} else {
				if (this.kind != 11L) {
					return null;
				}

				record = FileHandle.getTypeElevenRecord(this.fileHandle);
			}

			try {
				this.cachedValue = FileHandle.readString(this.fileHandle, record, this.offset);
			} catch (IOException ignored) {
			}

			return this.cachedValue;
		}
	}
}
