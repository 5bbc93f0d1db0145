package javax.microedition.io;

import static org.junit.Assert.fail;

import com.brinonix.AppRunner;

import java.io.IOException;

import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(AppRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class SmsRulesTest {

	/** B9/F11: an SMS goes through InfoWindows' calls up to send, which fails (unpaid); close still works. */
	@Test
	public void smsIsNeverSent() throws Exception {
		String address = "sms://10669588";
		MessageConnection conn = (MessageConnection) Connector.open(address);
		TextMessage msg = (TextMessage) conn.newMessage(MessageConnection.TEXT_MESSAGE);
		msg.setAddress(address);
		msg.setPayloadText("0086");
		try {
			conn.send(msg);
			// fail throws an AssertionError, not an IOException, so it escapes the catch below and
			// fails the test whenever send returns normally.
			fail("an SMS was sent");
		} catch (IOException expected) {
		}
		conn.close();
	}
}
