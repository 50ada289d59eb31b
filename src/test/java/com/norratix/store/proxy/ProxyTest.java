/*
 * Tests LocalVpnService's in-process DNS answers and ProxyManager's start and stop of that
 * service. query builds a standard DNS request by hand, and address reads the last four bytes of a
 * reply as an IPv4 address. The tests check that A queries get one stable fake address per domain
 * and that other queries or malformed input get null. The last test follows the consent request,
 * the service start and the rules the service loads.
 */
package com.norratix.store.proxy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import com.norratix.store.proxy.core.LocalVpnService;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class ProxyTest {

	/** A DNS query as a resolver sends it: id, flags (recursion desired), one question. */
	private static byte[] query(int id, String domain, int type) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The id is written as two bytes, high first; ByteArrayOutputStream.write keeps only the
		// low 8 bits of each int.
		out.write(id >> 8);
		out.write(id);
		out.write(0x01);
		out.write(0x00);
		// A question count of 1 as a 16-bit big-endian number, then zero answer, authority and
		// additional counts, which completes the 12-byte header.
		out.write(0);
		out.write(1);
		for (int i = 0; i < 6; i++) {
			out.write(0);
		}
		// The name goes out as length-prefixed labels ended by a zero byte; length() counts chars,
		// so labels must be ASCII and shorter than 64.
		for (String label : domain.split("\\.")) {
			out.write(label.length());
			out.write(label.getBytes(), 0, label.length());
		}
		out.write(0);
		// The query type as 16 bits (1 is A, 28 is AAAA), then class 1, Internet.
		out.write(type >> 8);
		out.write(type);
		out.write(0);
		out.write(1);
		return out.toByteArray();
	}

	private static int address(byte[] answer) {
		// A big-endian int from the final four bytes, which is where a reply with one A record
		// puts the address.
		return ByteBuffer.wrap(answer, answer.length - 4, 4).getInt();
	}

	@Test
	public void answersAnAQueryWithOneFakeAddressPerDomain() {
		byte[] asked = query(0x1234, "watch.example", 1);
		byte[] answer = LocalVpnService.answerDnsQuery(ByteBuffer.wrap(asked));
		// 16 extra bytes is one A record with a 2-byte name pointer: type 2, class 2, TTL 4,
		// length 2 and address 4.
		assertEquals(asked.length + 16, answer.length);
		assertEquals(0x12, answer[0]);
		assertEquals(0x34, answer[1]);
		// The high bit of the flags marks a response; byte 7 is the low byte of the answer count.
		assertTrue("a response", (answer[2] & 0x80) != 0);
		assertEquals(1, answer[7]);
		// The question section must be echoed unchanged after the 12-byte header.
		byte[] question = new byte[asked.length - 12];
		System.arraycopy(answer, 12, question, 0, question.length);
		assertArrayEquals(java.util.Arrays.copyOfRange(asked, 12, asked.length), question);
		// Only the top 16 bits of the fake address are fixed; the low 16 bits vary by domain.
		assertEquals(0xC6120000, address(answer) & 0xFFFF0000);
		// Another id with the same domain must get the same address, and a different domain a
		// different one, so the mapping is kept between calls.
		assertEquals(address(answer), address(LocalVpnService.answerDnsQuery(ByteBuffer.wrap(query(7, "watch.example", 1)))));
		assertNotEquals(address(answer), address(LocalVpnService.answerDnsQuery(ByteBuffer.wrap(query(8, "other.example", 1)))));
	}

	@Test
	public void leavesOtherQueriesAndBrokenMessagesUnanswered() {
		// An AAAA query, a message shorter than the header, and a message that is already a reply
		// all give null.
		assertNull(LocalVpnService.answerDnsQuery(ByteBuffer.wrap(query(1, "watch.example", 28))));
		assertNull(LocalVpnService.answerDnsQuery(ByteBuffer.wrap(new byte[] {1, 2, 3})));
		byte[] response = LocalVpnService.answerDnsQuery(ByteBuffer.wrap(query(2, "watch.example", 1)));
		assertNull(LocalVpnService.answerDnsQuery(ByteBuffer.wrap(response)));
	}

	@Test
	public void startsWithTheServersRulesAndStops() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Enabling first asks for VPN consent by starting the system dialog for a result; it does
		// not start the service.
		ProxyManager.setEnabled(activity, true);
		// The system asks the user first; on consent (request 1985) the screen starts the proxy.
		assertEquals(1985, shadowOf(activity).getNextStartedActivityForResult().requestCode);
		// Called as the screen would call it after consent; it must start LocalVpnService.
		ProxyManager.startProxy(activity);
		Intent started = shadowOf(activity).getNextStartedService();
		assertEquals(LocalVpnService.class.getName(), started.getComponent().getClassName());
		// Robolectric only queues started services, so the test builds the service from the same
		// intent and sends it one start command.
		ServiceController<LocalVpnService> service = Robolectric.buildService(LocalVpnService.class, started).create().startCommand(0, 1);
		assertTrue(LocalVpnService.IsRunning);
		// The rules are filled in asynchronously, so the test polls up to 200 times at 25 ms,
		// about 5 seconds, before reading the first one.
		for (int i = 0; i < 200 && LocalVpnService.getRules().isEmpty(); i++) {
			Thread.sleep(25);
		}
		assertEquals("DIRECT", LocalVpnService.getRules().get(0));
		ProxyManager.setEnabled(activity, false);
		// Disabling must stop the service at once, clearing IsRunning before destroy is called.
		assertFalse(LocalVpnService.IsRunning);
		service.destroy();
		// Drains the main looper so that nothing queued by the shutdown runs during a later test.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
