/*
 * Holds one buffer filled by a FileChunkReader and the count that read() returned for it.
 */
package com.norratix.store.utils;

public class FileChunk {
    public byte[] data;
    public int bytesRead;
    final FileChunkReader owner;

    public FileChunk(FileChunkReader fileChunkReader) {
        owner = fileChunkReader;
    }
}
