/*
 * Gives Gson a SqlDateAdapter only when the requested raw type is exactly java.sql.Date, and null
 * otherwise so that Gson moves on to other factories; each call creates a new adapter with its own
 * format.
 */
package app.sqltypes;

import com.google.gson.reflect.TypeToken;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;

import java.sql.Date;

public final class SqlDateFactory implements TypeAdapterFactory {
    @Override
    public TypeAdapter create(Gson gson, TypeToken typeToken) {
        if (typeToken.rawType == Date.class) {
            return new SqlDateAdapter(0);
        }
        return null;
    }
}
