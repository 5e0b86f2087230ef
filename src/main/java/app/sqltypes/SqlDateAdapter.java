/*
 * Gson adapter that reads and writes java.sql.Date as text in the MMM d, yyyy pattern through one
 * shared SimpleDateFormat. Both directions lock on the adapter because SimpleDateFormat is not
 * thread-safe, and a JSON null maps to a null Date in both directions.
 */
package app.sqltypes;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public final class SqlDateAdapter extends TypeAdapter {
    public static final SqlDateFactory FACTORY = new SqlDateFactory();
    /**
     * Built with the default locale and time zone, so month abbreviations and where a day starts
     * depend on the device settings.
     */
    public final SimpleDateFormat format = new SimpleDateFormat("MMM d, yyyy");

    private SqlDateAdapter() {
    }

    @Override
    public Date read(JsonReader reader) {
        // 9 marks a JSON null token
        if (reader.peek() == 9) {
            reader.nextNull();
            return null;
        }
        String text = reader.nextString();
        Date date;
        synchronized (this) {
            TimeZone timeZone = this.format.getTimeZone();
            try {
                // The parsed java.util.Date is copied into a java.sql.Date by its millisecond
                // value; text that does not fit the pattern throws JsonSyntaxException carrying
                // the reader's path.
                date = new Date(this.format.parse(text).getTime());
            } catch (ParseException e) {
                throw new JsonSyntaxException("Failed parsing '" + text + "' as SQL Date; at path " + reader.getPath(true), e);
            } finally {
                // Restores the zone read before parsing, so the shared format keeps that zone
                // whether parsing succeeds or throws.
                this.format.setTimeZone(timeZone);
            }
        }
        return date;
    }

    @Override
    public void write(JsonWriter writer, Object value) {
        Date date = (Date) value;
        if (date == null) {
            writer.nullValue();
            return;
        }
        String text;
        synchronized (this) {
            text = this.format.format((java.util.Date) date);
        }
        writer.value(text);
    }

    public SqlDateAdapter(int ignored) {
        this();
    }
}
