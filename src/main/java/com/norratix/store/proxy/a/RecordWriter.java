/*
 * Patches fields of a resource record already laid out in a byte array, counting each field's
 * position from the given offset and writing through ByteWriter.
 */
package com.norratix.store.proxy.a;

import com.norratix.store.proxy.b.ByteWriter;

public class RecordWriter {
    byte[] bytes;
    int offset;
    /**
     * Layout used by the setters: a two-byte name at 0, type at 2, class at 4, a 4-byte TTL at 6,
     * data length at 10 and a 4-byte address at 12. This fits a record whose name is a compression
     * pointer.
     */
    public RecordWriter(byte[] bytes,int offset){
        this.bytes=bytes;
        this.offset=offset;
    }

    public void setTtl(int ttl) {
        ByteWriter.write(bytes,offset+6,ttl);
    }

    public void setName(short nameCompression) {
        ByteWriter.write(bytes,offset+0,nameCompression);
    }

    public void setAddress(int address) {
        ByteWriter.write(bytes,offset+12,address);
    }

    public void setType(short type) {
        ByteWriter.write(bytes,offset+2,type);
    }
    public void setClass(short c) {
        ByteWriter.write(bytes,offset+4,c);
    }
    public void setDataLength(short dataLength) {
        ByteWriter.write(bytes,offset+10,dataLength);
    }

}
