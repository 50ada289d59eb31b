/*
 * Reads one DNS question, a name followed by two shorts for type and class, noting where it
 * started in the backing array.
 */
package com.norratix.store.proxy.a;

import java.nio.ByteBuffer;

public class DnsQuestion {

    public String name;
    public short type;
    public short qclass;

    private int start;
    private int end;

    public static DnsQuestion parse(ByteBuffer buffer) {
        DnsQuestion question = new DnsQuestion();

        question.start=buffer.arrayOffset()+ buffer.position();
        question.name = DnsMessage.readName(buffer,buffer.arrayOffset());
        question.type = buffer.getShort();
        question.qclass = buffer.getShort();
        // end holds the question's byte length rather than an end index; a 17-byte question
        // starting at index 12 stores 17.
        question.end=buffer.arrayOffset()+ buffer.position()-question.start;

        return question;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }
}
