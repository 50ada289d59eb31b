/*
 * Reads one resource record in wire order: name, type, class, 32-bit TTL and data length, then
 * copies exactly that many data bytes.
 */
package com.norratix.store.proxy.a;

import java.nio.ByteBuffer;

public class DnsResourceRecord {

    public String name;
    public short type;
    public short rclass;
    public int ttl;
    public short dataLength;

    public byte[] data;

    private int start;
    private int end;

    public static DnsResourceRecord parse(ByteBuffer buffer) {
        DnsResourceRecord rr = new DnsResourceRecord();
        rr.start=buffer.arrayOffset()+buffer.position();

        rr.name = DnsMessage.readName(buffer,buffer.arrayOffset());
        rr.type = buffer.getShort();
        rr.rclass = buffer.getShort();
        rr.ttl = buffer.getInt();
        rr.dataLength = buffer.getShort();

        // Masking with 0xffff reads the length as unsigned, so a stored short of -1 means 65535
        // bytes rather than a negative array size.
        rr.data = new byte[rr.dataLength& 0xffff];
        buffer.get(rr.data);

        rr.end=buffer.arrayOffset()+ buffer.position()-rr.start;
        return rr;
    }
}
