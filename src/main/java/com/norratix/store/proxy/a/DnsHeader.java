/*
 * Reads the fixed 12-byte DNS header as six shorts and records where it starts in the backing
 * array. The setters use that position to patch the id and record counts in place.
 */
package com.norratix.store.proxy.a;

import com.norratix.store.proxy.b.ByteWriter;

import java.nio.ByteBuffer;

public class DnsHeader {

    public short id;
    public DnsFlags flags;
    public short questionCount;
    public short answerCount;
    public short authorityCount;
    public short additionalCount;

    public int offset;
    public byte[] data;

    public DnsHeader(byte[] data, int offset){
        this.offset=offset;
        this.data=data;
    }
    public static DnsHeader parse(ByteBuffer buffer) {
        // The absolute array index is taken before any getShort advances the position, so it marks
        // the header's first byte.
        DnsHeader r=new DnsHeader(buffer.array(),buffer.arrayOffset()+ buffer.position());

        r.id = buffer.getShort();
        r.flags = DnsFlags.parse(buffer.getShort());

        r.questionCount = buffer.getShort();
        r.answerCount = buffer.getShort();
        r.authorityCount = buffer.getShort();
        r.additionalCount = buffer.getShort();

        return r;
    }

    // The setters write straight into the raw packet bytes only.
    public void setId(short id) {
        ByteWriter.write(data,offset+0,id);
    }



    /**
     * Offsets follow the header layout: id at 0, flags at 2, question count at 4, then the answer,
     * authority and additional counts at 6, 8 and 10.
     */
    public void setAnswerCount(short answerCount) {
        ByteWriter.write(data,offset+6,answerCount);
    }

    public void setAuthorityCount(short authorityCount) {
        ByteWriter.write(data,offset+8,authorityCount);
    }

    public void setAdditionalCount(short additionalCount) {
        ByteWriter.write(data,offset+10,additionalCount);
    }
}
