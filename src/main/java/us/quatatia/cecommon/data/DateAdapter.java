/*
 * Gives Gson a Date converter that stores a date as a JSON number of epoch milliseconds and reads
 * it back the same way.
 */
package us.quatatia.cecommon.data;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * Reads and writes a Date as its epoch milliseconds, the form the database keeps too.
 */
public class DateAdapter implements JsonSerializer<Date>, JsonDeserializer<Date> {

    @Override
    public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
        // Example: the start of the epoch becomes 0.
        return new JsonPrimitive(src.getTime());
    }

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        try {
            return new Date(json.getAsLong());
        } catch (RuntimeException e) {
            throw new JsonParseException("not a date: " + json, e);
        }
    }
}
