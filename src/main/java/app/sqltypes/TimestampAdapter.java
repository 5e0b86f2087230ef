/*
 * Gson adapter for java.sql.Timestamp that delegates to a Date adapter: reading turns the parsed
 * Date into a Timestamp by its millisecond value, and writing passes the Timestamp on as a Date.
 */
package app.sqltypes;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.sql.Timestamp;
import java.util.Date;

public final class TimestampAdapter extends TypeAdapter {
    public static final TimestampFactory FACTORY = new TimestampFactory();
    public final TypeAdapter dateAdapter;

    public TimestampAdapter(TypeAdapter dateAdapter) {
        this.dateAdapter = dateAdapter;
    }

    @Override
    public final Timestamp read(JsonReader reader) {
        Date date = (Date) this.dateAdapter.read(reader);
        if (date != null) {
            return new Timestamp(date.getTime());
        }
        // A null Date from the delegate, such as one read from a JSON null, gives a null
        // Timestamp.
        return null;
    }

    @Override
    public final void write(JsonWriter writer, Object value) {
        Timestamp timestamp = (Timestamp) value;
        this.dateAdapter.write(writer, timestamp);
    }
}
