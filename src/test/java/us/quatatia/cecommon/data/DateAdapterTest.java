package us.quatatia.cecommon.data;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import org.junit.Test;

import java.util.Date;

public class DateAdapterTest {
    private final Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new DateAdapter()).create();

    @Test
    public void readsAndWritesEpochMilliseconds() {
        OrderInfo order = gson.fromJson("{\"Deadline\":1700000000000}", OrderInfo.class);
        assertEquals(new Date(1700000000000L), order.Deadline);
        assertEquals("1700000000000", gson.toJson(new Date(1700000000000L)));
    }

    @Test(expected = JsonParseException.class)
    public void rejectsAValueThatIsNoDate() {
        gson.fromJson("{\"Deadline\":\"tomorrow\"}", OrderInfo.class);
    }
}
