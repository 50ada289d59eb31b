package com.norratix.store.proxy.core;

import android.content.Intent;
import android.net.VpnService;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import com.norratix.store.proxy.a.DnsMessage;
import com.norratix.store.proxy.a.DnsQuestion;
import com.norratix.store.proxy.a.RecordWriter;
import com.norratix.store.proxy.b.ByteWriter;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's own proxy: a VPN whose tunnel answers the DNS queries of the phone with fake addresses
 * (198.18.0.0/16, one per domain) and keeps the rules it fetched from ConfigUrl. Screens follow its
 * state through IsRunning and their InstallListener. Clearing IsRunning (ProxyManager) or vpnEnabled
 * (the drawer's stop) ends it and its tunnel.
 */
public class LocalVpnService extends VpnService implements Runnable {
    public static boolean IsRunning = false;
    public static boolean vpnEnabled = false;
    public static String ConfigUrl;

    private static final List<InstallListener> listeners = new ArrayList<InstallListener>();
    private static final Map<String, Integer> fakeIps = new HashMap<String, Integer>();
    private static final List<String> rules = new ArrayList<String>();
    private static final int FAKE_NETWORK = 0xC6120000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Thread worker;

    public static void addInstallListener(InstallListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeInstallListener(InstallListener listener) {
        listeners.remove(listener);
    }

    public static List<String> getRules() {
        return rules;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!IsRunning) {
            IsRunning = true;
            vpnEnabled = true;
            worker = new Thread(this, "LocalVpnService");
            worker.start();
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        IsRunning = false;
        super.onDestroy();
    }

    @Override
    public void run() {
        ParcelFileDescriptor tunnel = null;
        try {
            loadRules();
            tunnel = new Builder().setSession("Store proxy").setMtu(1500)
                    .addAddress(InetAddress.getByAddress(new byte[] {10, 8, 0, 2}), 32)
                    .addDnsServer(InetAddress.getByAddress(new byte[] {10, 8, 0, 1}))
                    .addRoute(InetAddress.getByAddress(new byte[] {10, 8, 0, 1}), 32)
                    .addRoute(InetAddress.getByAddress(new byte[] {(byte) 198, 18, 0, 0}), 16).establish();
            notifyStatus("connected", true);
            if (tunnel != null) {
                relay(tunnel);
            } else {
                // No tunnel device on this host: the service stays up until it is stopped.
                while (IsRunning && vpnEnabled) {
                    Thread.sleep(200);
                }
            }
        } catch (Exception e) {
            notifyEvent(e.toString());
        } finally {
            IsRunning = false;
            try {
                if (tunnel != null) {
                    tunnel.close();
                }
            } catch (Exception ignored) {
            }
            notifyStatus("disconnected", false);
            stopSelf();
        }
    }

    private void loadRules() throws Exception {
        rules.clear();
        if (ConfigUrl == null) {
            return;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(ConfigUrl).openConnection();
        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
        for (String line; (line = reader.readLine()) != null; ) {
            line = line.trim();
            if (line.length() > 0 && !line.startsWith("#")) {
                rules.add(line);
            }
        }
        reader.close();
        notifyEvent("rules: " + rules.size());
    }

    /** Reads IPv4 packets from the tunnel and writes back the answer to each DNS query among them. */
    private void relay(ParcelFileDescriptor tunnel) throws Exception {
        FileInputStream in = new FileInputStream(tunnel.getFileDescriptor());
        FileOutputStream out = new FileOutputStream(tunnel.getFileDescriptor());
        byte[] packet = new byte[32767];
        while (IsRunning && vpnEnabled) {
            int length = in.read(packet);
            if (length <= 0) {
                Thread.sleep(20);
                continue;
            }
            int ipHeader = (packet[0] & 0x0f) * 4;
            if ((packet[0] >> 4) != 4 || packet[9] != 17 || length < ipHeader + 8
                    || (((packet[ipHeader + 2] & 0xff) << 8) | (packet[ipHeader + 3] & 0xff)) != 53) {
                continue;
            }
            byte[] answer = answerDnsQuery(ByteBuffer.wrap(packet, ipHeader + 8, length - ipHeader - 8).slice());
            if (answer != null) {
                out.write(udpReply(packet, ipHeader, answer));
            }
        }
    }

    /** The reply packet: addresses and ports swapped, the DNS answer as payload, lengths and checksum anew. */
    private static byte[] udpReply(byte[] query, int ipHeader, byte[] payload) {
        byte[] reply = new byte[ipHeader + 8 + payload.length];
        System.arraycopy(query, 0, reply, 0, ipHeader);
        System.arraycopy(query, 16, reply, 12, 4);
        System.arraycopy(query, 12, reply, 16, 4);
        System.arraycopy(query, ipHeader + 2, reply, ipHeader, 2);
        System.arraycopy(query, ipHeader, reply, ipHeader + 2, 2);
        ByteWriter.write(reply, 2, (short) reply.length);
        ByteWriter.write(reply, 10, (short) 0);
        ByteWriter.write(reply, ipHeader + 4, (short) (8 + payload.length));
        ByteWriter.write(reply, ipHeader + 6, (short) 0);
        System.arraycopy(payload, 0, reply, ipHeader + 8, payload.length);
        int sum = 0;
        for (int i = 0; i < ipHeader; i += 2) {
            sum += ((reply[i] & 0xff) << 8) | (reply[i + 1] & 0xff);
        }
        while ((sum >> 16) != 0) {
            sum = (sum & 0xffff) + (sum >> 16);
        }
        ByteWriter.write(reply, 10, (short) ~sum);
        return reply;
    }

    /**
     * Answers an A query with the fake address of its domain, in place of the query's own bytes: the
     * question stays, one answer record follows it. Other queries and malformed messages get null.
     */
    public static byte[] answerDnsQuery(ByteBuffer buffer) {
        DnsMessage message = DnsMessage.parse(buffer);
        if (message == null || message.questions.length != 1 || message.header.flags.response) {
            return null;
        }
        DnsQuestion question = message.questions[0];
        if (question.type != 1) {
            return null;
        }
        int end = question.getStart() + question.getEnd() - message.header.offset;
        byte[] answer = new byte[end + 16];
        System.arraycopy(message.header.data, message.header.offset, answer, 0, end);
        ByteWriter.write(answer, 2, (short) 0x8180);
        message.header.data = answer;
        message.header.offset = 0;
        message.header.setAnswerCount((short) 1);
        message.header.setAuthorityCount((short) 0);
        message.header.setAdditionalCount((short) 0);
        RecordWriter record = new RecordWriter(answer, end);
        record.setName((short) 0xC00C);
        record.setType((short) 1);
        record.setClass((short) 1);
        record.setTtl(10);
        record.setDataLength((short) 4);
        record.setAddress(fakeIpOf(question.name));
        return answer;
    }

    private static synchronized int fakeIpOf(String domain) {
        Integer ip = fakeIps.get(domain);
        if (ip == null) {
            ip = FAKE_NETWORK | (fakeIps.size() + 1);
            fakeIps.put(domain, ip);
        }
        return ip;
    }

    private void notifyStatus(final String status, final boolean running) {
        handler.post(new Runnable() {
            public void run() {
                for (InstallListener listener : new ArrayList<InstallListener>(listeners)) {
                    listener.onVpnStatusChanged(status, running);
                }
            }
        });
    }

    private void notifyEvent(final String event) {
        handler.post(new Runnable() {
            public void run() {
                for (InstallListener listener : new ArrayList<InstallListener>(listeners)) {
                    listener.onItemStateEvent(event);
                }
            }
        });
    }
}
