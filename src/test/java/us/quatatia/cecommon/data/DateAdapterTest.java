/*
 * Checks through JsonUtil that a Date is read from and written as epoch milliseconds, and that a
 * value that is no number makes the parse of the whole object give null instead of throwing.
 */
package us.quatatia.cecommon.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.util.Date;

import us.quatatia.cecommon.utils.JsonUtil;

public class DateAdapterTest {

    @Test
    public void readsAndWritesEpochMilliseconds() {
        // The anonymous TypeToken subclass carries the OrderInfo type into the parse.
        OrderInfo order = JsonUtil.fromJson("{\"Deadline\":1700000000000}", new TypeToken<OrderInfo>() {});
        assertEquals(new Date(1700000000000L), order.Deadline);
        assertEquals("1700000000000", JsonUtil.toJson(new Date(1700000000000L)));
    }

    @Test
    public void aValueThatIsNoDateGivesNothing() {
        assertNull(JsonUtil.fromJson("{\"Deadline\":\"tomorrow\"}", new TypeToken<OrderInfo>() {}));
    }
}
