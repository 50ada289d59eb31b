/*
 * Unpacks the 16-bit flags word of a DNS header into separate public fields by shifting and
 * masking single bits.
 */
package com.norratix.store.proxy.a;

public class DnsFlags {

    public int zBits;
    public boolean recursionDesired;
    public boolean response;
    public boolean authoritative;
    public boolean truncated;

    public int opcode;
    public boolean recursionAvailable;
    public int reserved;

    public static DnsFlags parse(short value) {
        // Masking the widened short with 0xffff keeps only the flag bits, so -32768 becomes 0x8000
        // and bit 15 reads as set.
        int flags = 0x0000ffff & value;
        DnsFlags r = new DnsFlags();

        r.recursionAvailable = (((flags >> 7) & 0x01) == 0x01);
        r.opcode = (flags >> 3) & 0x0f;
        r.authoritative = (((flags >> 2) & 0x01) == 0x01);
        r.truncated = (((flags >> 1) & 0x01) == 0x01);
        r.recursionDesired = ((flags & 0x01) == 0x01);
        r.response = (((flags >> 15) & 0x01) == 0x01);
        r.zBits = (flags >> 12) & 0x07;
        r.reserved = (flags >> 8) & 0x0f;

        return r;
    }
}
