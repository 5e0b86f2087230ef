/*
 * Gson adapter that reads and writes java.sql.Time as text in the hh:mm:ss a pattern through one
 * shared SimpleDateFormat. Both directions lock on the adapter because SimpleDateFormat is not
 * thread-safe, and a JSON null maps to a null Time in both directions.
 */
package app.sqltypes;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public final class SqlTimeAdapter extends TypeAdapter {
    public static final SqlTimeFactory FACTORY = new SqlTimeFactory();
    /**
     * hh with a gives a 12-hour clock plus an AM/PM marker; the marker text and the time zone come
     * from the defaults in effect when the adapter is built.
     */
    public final SimpleDateFormat format = new SimpleDateFormat("hh:mm:ss a");

    private SqlTimeAdapter() {
    }

    @Override
    public Time read(JsonReader reader) {
        // 9 marks a JSON null token
        if (reader.peek() == 9) {
            reader.nextNull();
            return null;
        }
        String text = reader.nextString();
        Time time;
        synchronized (this) {
            TimeZone timeZone = this.format.getTimeZone();
            try {
                // The parsed value is copied into a Time by its millisecond value; text that does
                // not fit the pattern throws JsonSyntaxException carrying the reader's path.
                time = new Time(this.format.parse(text).getTime());
            } catch (ParseException e) {
                throw new JsonSyntaxException("Failed parsing '" + text + "' as SQL Time; at path " + reader.getPath(true), e);
            } finally {
                // Restores the zone read before parsing, so the shared format keeps that zone
                // whether parsing succeeds or throws.
                this.format.setTimeZone(timeZone);
            }
        }
        return time;
    }

    @Override
    public void write(JsonWriter writer, Object value) {
        Time time = (Time) value;
        if (time == null) {
            writer.nullValue();
            return;
        }
        String text;
        synchronized (this) {
            text = this.format.format(time);
        }
        writer.value(text);
    }

    public SqlTimeAdapter(int ignored) {
        this();
    }
}
