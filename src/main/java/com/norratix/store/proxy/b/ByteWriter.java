/*
 * Static helpers that store a short in two bytes or an int in four bytes at an offset, most
 * significant byte first; the caller must leave room for them.
 */
package com.norratix.store.proxy.b;

/** Writes big-endian (network order) numbers into raw packet bytes. */
public class ByteWriter {

    public static void write(byte[] data, int offset, short value) {
        // For 0x8180 this writes 0x81 at offset and 0x80 at offset + 1.
        data[offset] = (byte) (value >> 8);
        data[offset + 1] = (byte) value;
    }

    public static void write(byte[] data, int offset, int value) {
        data[offset] = (byte) (value >> 24);
        data[offset + 1] = (byte) (value >> 16);
        data[offset + 2] = (byte) (value >> 8);
        data[offset + 3] = (byte) value;
    }
}
