/*
 * Tests MessageWriter and MessageReader on the channel's model classes. Each value is written
 * under a tag number with write(value, tag). Each value is read back with read(prototype, tag,
 * required), or a whole Message2 with writeTo and readFrom. Checks cover these cases: every model
 * round-trips field by field, every truncated prefix of an encoding raises CodecException, the
 * reader skips tags it is not asked for, and a value of the wrong type or outside the target's
 * range raises CodecException. assertSameValue compares messages reflectively through their public
 * fields.
 */
package com.dataeye.channel.codec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.dataeye.channel.model.DeviceInfo;
import com.dataeye.channel.model.EventRecord;
import com.dataeye.channel.model.IntPair;
import com.dataeye.channel.model.IntValue;
import com.dataeye.channel.model.KeyValue;
import com.dataeye.channel.model.ParamMap;
import com.dataeye.channel.model.ReportRequest;
import com.dataeye.channel.model.SessionInfo;
import com.dataeye.channel.model.StatRecord;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageCodecTest {

    @Test
    public void eachModelWrittenAndReadBackIsEqual() {
        DeviceInfo device = new DeviceInfo();
        device.deviceId = "dev-1";
        device.model = "盒子 X1";
        // The values are chosen at edges: non-ASCII text, a negative byte and a null string.
        device.level = (byte) -7;
        device.carrier = null;

        SessionInfo session = new SessionInfo();
        session.appKey = "830220000";
        session.userId = null;
        session.platform = -2;
        session.flags = Integer.MAX_VALUE;
        session.extras = map("k", "值");

        EventRecord record = new EventRecord();
        record.name = "event_id_pay";
        record.time = 1700000000123L;
        record.category = 3;
        record.level = -1;
        record.message = "m";
        // Longer than an int can hold, so the long must survive in full.
        record.duration = 5000000000L;
        record.properties = map("a", "1", "b", "");

        StatRecord stat = new StatRecord();
        stat.name = "s";
        // The two long extremes test the largest negative and positive encodings.
        stat.startTime = Long.MIN_VALUE;
        stat.endTime = Long.MAX_VALUE;
        stat.counters = map("n", "2");
        stat.count = 4;
        stat.successCount = 3;
        stat.failCount = 1;

        IntValue status = new IntValue();
        status.value = 200;

        ReportRequest request = new ReportRequest();
        request.appId = "other";
        request.eventName = "event_id_quit_yes";
        request.reportType = 7;
        request.sessionId = "sid";
        request.locale = "zh_CN";
        request.channelCode = "LeTv";
        request.properties = map("p", "q");
        request.status = status;
        request.events = new ArrayList<>(Arrays.asList(new IntPair(1, 2), new IntPair(-3, 4)));
        // The same record appears twice, so list order and repeated elements both matter.
        request.records = new ArrayList<>(Arrays.asList(record, record));
        request.stats = new ArrayList<>(Arrays.asList(stat));

        KeyValue keyValue = new KeyValue();
        keyValue.value1 = "k";
        keyValue.value2 = null;

        ParamMap params = new ParamMap();
        params.name = "n";
        params.params = new HashMap();

        // A request with only its default field values also has to round-trip.
        ReportRequest bare = new ReportRequest();

        for (Message2 message : new Message2[] {device, session, record, stat, status, request,
                keyValue, params, new IntPair(7, -8), bare}) {
            MessageWriter writer = new MessageWriter();
            message.writeTo(writer);
            // Gives an empty message of the same class to read into.
            Message2 read = MessageTemplate.newMessage(message);
            read.readFrom(new MessageReader(writer.toByteArray()));
            assertSameValue(message.getClass().getSimpleName(), message, read);
        }
    }

    @Test
    public void truncatedMessageRaisesCodecException() {
        ReportRequest request = new ReportRequest();
        request.eventName = "event_id_coin_exposure";
        request.records = new ArrayList();
        EventRecord record = new EventRecord();
        record.properties = map("price", "6");
        request.records.add(record);
        MessageWriter writer = new MessageWriter();
        writer.write(request, 0);
        byte[] bytes = writer.toByteArray();

        // Every prefix shorter than the full encoding, including the empty one, must throw instead
        // of returning a partial request.
        for (int length = 0; length < bytes.length; length++) {
            MessageReader reader = new MessageReader(Arrays.copyOf(bytes, length));
            assertThrows("cut at " + length, CodecException.class,
                    () -> reader.read((Object) new ReportRequest(), 0, true));
        }
        // a top-level message cut inside its required strings
        MessageWriter top = new MessageWriter();
        // The same request written as a top-level message is cut to its first 20 bytes. The test
        // expects that cut to fall inside a required string.
        request.writeTo(top);
        MessageReader reader = new MessageReader(Arrays.copyOf(top.toByteArray(), 20));
        assertThrows(CodecException.class, () -> new ReportRequest().readFrom(reader));
    }

    @Test
    public void fieldsTheReaderDoesNotAskForAreSkipped() {
        ReportRequest request = new ReportRequest();
        request.properties = map("x", "y");
        request.status = new IntValue();
        request.events = new ArrayList(Arrays.asList(new IntPair(1, 2)));
        request.records = new ArrayList();
        EventRecord record = new EventRecord();
        record.properties = map("a", "b");
        request.records.add(record);
        DeviceInfo device = new DeviceInfo();
        device.deviceId = "d";
        device.brand = "b";
        IntValue last = new IntValue();
        last.value = 42;
        MessageWriter writer = new MessageWriter();
        writer.write(request, 0);
        writer.write(device, 1);
        // Three fields are written under tags 0, 1 and 20, with nothing under tags 2 to 19.
        writer.write(last, 20);

        MessageReader reader = new MessageReader(writer.toByteArray());
        // Reading tag 1 skips past the request under tag 0. The device's fields are read into a
        // KeyValue: value1 gets deviceId "d" and value2 comes back as an empty string, not null.
        KeyValue asKeyValue = (KeyValue) reader.read((Object) new KeyValue(), 1, true);
        assertEquals("d", asKeyValue.value1);
        assertEquals("", asKeyValue.value2);
        // Tag 19 is absent and not required, so the read gives null. Tag 20 after it is still
        // found.
        assertNull(reader.read((Object) new IntValue(), 19, false));
        assertEquals(42, ((IntValue) reader.read((Object) new IntValue(), 20, true)).value);
    }

    @Test
    public void fieldOfAnotherTypeOrOutOfRangeRaisesCodecException() {
        MessageWriter writer = new MessageWriter();
        // A long too large for an int, a string, and 300, which is too large for a byte.
        writer.write(5000000000L, 0);
        writer.write("text", 1);
        writer.write(300, 2);
        byte[] bytes = writer.toByteArray();
        assertEquals(5000000000L, new MessageReader(bytes).read(0L, 0, true));
        // Reading tag 0 into an int fails because the value does not fit.
        assertThrows(CodecException.class, () -> new MessageReader(bytes).read(0, 0, true));
        // Tag 1 holds a string, so reading it as an int fails.
        assertThrows(CodecException.class, () -> new MessageReader(bytes).read(0, 1, true));
        // 300 cannot be read as a byte.
        assertThrows(CodecException.class, () -> new MessageReader(bytes).read((byte) 0, 2, true));
        assertThrows(CodecException.class, () -> new MessageReader(bytes).read(2, true));
        // The writer rejects a null string rather than writing it.
        assertThrows(CodecException.class, () -> new MessageWriter().write((String) null, 0));
    }

    private static Map map(String... keysAndValues) {
        Map map = new HashMap();
        // Arguments are taken in key/value pairs. An odd count would throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** Messages field by field, lists element by element, anything else by equals. */
    private static void assertSameValue(String where, Object expected, Object actual) {
        // Goes field by field only when actual is present. A null actual falls through to equals
        // and fails there.
        if (expected instanceof Message2 && actual != null) {
            assertEquals(where, expected.getClass(), actual.getClass());
            // getFields covers public fields, inherited ones included. Static fields are skipped
            // as not part of the message.
            for (Field field : expected.getClass().getFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    try {
                        assertSameValue(where + "." + field.getName(), field.get(expected), field.get(actual));
                    } catch (IllegalAccessException e) {
                        throw new AssertionError(e);
                    }
                }
            }
        } else if (expected instanceof List && actual instanceof List) {
            // Sizes are checked first, so the element loop never reads past the end of actual.
            assertEquals(where, ((List) expected).size(), ((List) actual).size());
            for (int i = 0; i < ((List) expected).size(); i++) {
                assertSameValue(where + "[" + i + "]", ((List) expected).get(i), ((List) actual).get(i));
            }
        } else {
            assertEquals(where, expected, actual);
        }
    }
}
