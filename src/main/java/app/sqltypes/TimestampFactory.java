/*
 * Gson factory that responds only to the raw type java.sql.Timestamp, building a TimestampAdapter
 * around whichever adapter this Gson instance uses for java.util.Date.
 */
package app.sqltypes;

import com.google.gson.reflect.TypeToken;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;

import java.sql.Timestamp;
import java.util.Date;

public class TimestampFactory implements TypeAdapterFactory {
    @Override
    public final TypeAdapter create(Gson gson, TypeToken typeToken) {
        if (typeToken.rawType != Timestamp.class) {
            return null;
        }
        return new TimestampAdapter(gson.getAdapter(TypeToken.get(Date.class)));
    }
}
