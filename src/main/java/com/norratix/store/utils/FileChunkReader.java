/*
 * Opens a file for reading and writing and hands out buffers of up to 64 KiB read from a given
 * offset.
 */
package com.norratix.store.utils;

import java.io.IOException;
import java.io.RandomAccessFile;

public class FileChunkReader {
	RandomAccessFile file;
	long position;
	public FileChunkReader() throws IOException{
		this( "",0);
	}
	public FileChunkReader(String abspath, long position) throws IOException {
		this.file = new RandomAccessFile(abspath, "rw");
		this.position = position;
		this.file.seek(position);
	}

	public long getLength() {
		// Returns 0 if the length can't be read.
		Long length =0L;
		try {
			length = this.file.length();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return length;
	}

	/**
	 * Synchronized because seek and read share one file pointer. When fewer than 0x10000 bytes
	 * remain, the size is fileSize modulo 0x10000. Example: a 150000-byte file read from 131072
	 * gives 18928.
	 */
	public synchronized FileChunk readChunk(long start) {
		int chunkSize = 0x10000;
		FileChunk chunk = new FileChunk(this);
		try {
			long fileSize = this.file.length();
			if (fileSize - start < chunkSize) {
				// remaining bytes are less than the chunk size
				chunkSize = (int) (fileSize % ((long) chunkSize));
				chunk.data = new byte[chunkSize];
			} else {
				// read entire chunk
				chunk.data = new byte[chunkSize];
			}
			this.file.seek(start);
			chunk.bytesRead = this.file.read(chunk.data);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return chunk;
	}
}
