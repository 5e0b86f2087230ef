/*
 * Gives Gson a SqlTimeAdapter only when the requested raw type is exactly java.sql.Time, and null
 * otherwise so that Gson tries other factories; each call creates a new adapter with its own
 * format.
 */
package app.sqltypes;

import com.google.gson.reflect.TypeToken;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;

import java.sql.Time;

public final class SqlTimeFactory implements TypeAdapterFactory {
    @Override
    public TypeAdapter create(Gson gson, TypeToken typeToken) {
        if (typeToken.rawType == Time.class) {
            return new SqlTimeAdapter(0);
        }
        return null;
    }
}
