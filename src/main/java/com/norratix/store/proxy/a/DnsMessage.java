/*
 * Parses a whole DNS message from a buffer: the header first, then the questions and the three
 * record sections, each read in order from the current position. readName decodes dotted names and
 * follows compression pointers by recursing into a new buffer over the same array. parse returns
 * null for packets outside 12 to 512 bytes or with too many entries in a section, so callers must
 * check for null.
 */
package com.norratix.store.proxy.a;

import java.nio.ByteBuffer;

public class DnsMessage {

    public int length;
    public DnsHeader header;
    public DnsQuestion[] questions;
    public DnsResourceRecord[] answers;
    public DnsResourceRecord[] authorities;
    public DnsResourceRecord[] additionalRecords;

    public static DnsMessage parse (ByteBuffer buffer) {
        // 12 bytes is the minimum header size and 512 the classic UDP DNS message limit.
        if (buffer.limit() < 12 || buffer.limit() > 512) {
            return null;
        }

        DnsMessage dns = new DnsMessage();
        dns.length = buffer.limit();
        dns.header = DnsHeader.parse(buffer);
        // These caps keep an implausible header from sizing large arrays or reading far past the
        // real data.
        if (dns.header.questionCount > 2 || dns.header.answerCount > 50 || dns.header.authorityCount > 50 || dns.header.additionalCount > 50) {
            return null;
        }

        dns.questions = new DnsQuestion[dns.header.questionCount];
        dns.answers = new DnsResourceRecord[dns.header.answerCount];
        dns.authorities = new DnsResourceRecord[dns.header.authorityCount];
        dns.additionalRecords = new DnsResourceRecord[dns.header.additionalCount];

        for (int i = 0; i < dns.questions.length; i++) {
            dns.questions[i] = DnsQuestion.parse(buffer);
        }

        for (int i = 0; i < dns.answers.length; i++) {
            dns.answers[i] = DnsResourceRecord.parse(buffer);
        }

        for (int i = 0; i < dns.authorities.length; i++) {
            dns.authorities[i] = DnsResourceRecord.parse(buffer);
        }

        for (int i = 0; i < dns.additionalRecords.length; i++) {
            dns.additionalRecords[i] = DnsResourceRecord.parse(buffer);
        }

        return dns;
    }

    public static String readName(ByteBuffer buffer, int dnsHeaderOffset) {
        StringBuilder sb = new StringBuilder();
        int l=0;
        // Absolute index of this name's first byte; pointers are only followed when they point
        // before it.
        int start = buffer.arrayOffset() + buffer.position();

        while (buffer.hasRemaining() && 0 < (l = (buffer.get() & 0x00ff))) {

            // Compressed name: the two high bits mark a pointer into the message
            if ((l & 0xc0) == 0xc0) {
                // The pointer has 14 bits: the low 6 bits of the length byte, then the next byte.
                // For example, C0 0C gives 12, counted from the header start.
                int pointer = (buffer.get() & 0xff) | ((l & 0x3f) << 8);
                // A pointer at or after this name's own start could loop forever, so decoding
                // stops with the labels read so far.
                if (pointer + dnsHeaderOffset >= start) {
                    return sb.toString();
                }
                return sb.append(readName(ByteBuffer.wrap(buffer.array(),pointer + dnsHeaderOffset,buffer.array().length - pointer - dnsHeaderOffset),dnsHeaderOffset)).toString();
            } else {
                for(; l > 0 && buffer.hasRemaining(); --l) {
                    sb.append((char) (buffer.get() & 0xff));
                }

                sb.append('.');
            }
        }

        if ((l == 0) && (sb.length() > 0)) {
            sb.deleteCharAt(sb.length()-1);
        }

        return sb.toString();
    }
}
