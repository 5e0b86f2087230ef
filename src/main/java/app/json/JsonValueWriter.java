/*
 * Writes Java values as JSON through Android's JsonWriter and acts as the context that registered
 * encoders write into. appendValue chooses an encoding by testing the value in a fixed order:
 * null, numbers, arrays, collections, maps, an object encoder found by exact class, a value
 * encoder, enums, and finally the fallback encoder. Object encoders call back into add and the
 * other add methods, which write name and value pairs into the object that appendValue has opened
 * around them.
 */
package app.json;

import android.util.Base64;
import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import encoders.EncodingException;
import encoders.FieldDescriptor;
import encoders.ObjectEncoder;
import encoders.ObjectEncoderContext;
import encoders.ValueEncoder;
import encoders.ValueEncoderContext;

public final class JsonValueWriter implements ObjectEncoderContext, ValueEncoderContext {
    public final boolean open;
    public final Map objectEncoders;
    public final Map valueEncoders;
    public final ObjectEncoder fallbackEncoder;
    public final JsonWriter writer;
    /**
     * When true, fields whose value is null are left out entirely instead of being written as
     * name: null.
     */
    public final boolean skipNulls;

    public JsonValueWriter(Writer writer, HashMap objectEncoders, HashMap valueEncoders, EntryEncoder fallbackEncoder, boolean skipNulls) {
        this.open = true;
        this.writer = new JsonWriter(writer);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.skipNulls = skipNulls;
    }

    public final void checkOpen() {
        if (!this.open) {
            throw new IllegalStateException("Parent context used since this context was created. Cannot use this context anymore.");
        }
    }

    /**
     * Writes the name and then the value; when skipNulls is set and the value is null it writes
     * nothing, not even the name, and still returns this.
     */
    public final JsonValueWriter writeField(Object value, String name) throws IOException {
        if (!this.skipNulls) {
            checkOpen();
            this.writer.name(name);
            if (value == null) {
                this.writer.nullValue();
            } else {
                appendValue(value);
            }
        } else if (value != null) {
            checkOpen();
            this.writer.name(name);
            appendValue(value);
        }
        return this;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor field, Object value) throws IOException {
        writeField(value, field.name);
        return this;
    }

    @Override
    public final ObjectEncoderContext addBoolean(FieldDescriptor field, boolean flag) throws IOException {
        // The primitive adders write straight to the JsonWriter and never consult skipNulls,
        // because a primitive value cannot be null.
        String name = field.name;
        checkOpen();
        this.writer.name(name);
        checkOpen();
        this.writer.value(flag);
        return this;
    }

    @Override
    public final ValueEncoderContext writeString(String text) throws IOException {
        checkOpen();
        this.writer.value(text);
        return this;
    }

    @Override
    public final ValueEncoderContext writeBoolean(boolean flag) throws IOException {
        checkOpen();
        this.writer.value(flag);
        return this;
    }

    @Override
    public final ObjectEncoderContext addInt(FieldDescriptor field, int value) throws IOException {
        String name = field.name;
        checkOpen();
        this.writer.name(name);
        checkOpen();
        this.writer.value(value);
        return this;
    }

    @Override
    public final ObjectEncoderContext addLong(FieldDescriptor field, long value) throws IOException {
        String name = field.name;
        checkOpen();
        this.writer.name(name);
        checkOpen();
        this.writer.value(value);
        return this;
    }

    @Override
    public final ObjectEncoderContext addDouble(FieldDescriptor field, double value) throws IOException {
        String name = field.name;
        checkOpen();
        this.writer.name(name);
        checkOpen();
        this.writer.value(value);
        return this;
    }

    public final JsonValueWriter appendValue(Object value) throws IOException {
        if (value == null) {
            this.writer.nullValue();
            return this;
        }
        // Number is tested before any encoder lookup, so an encoder registered for a Number class,
        // or below for a Collection or Map class, is never reached.
        if (value instanceof Number) {
            this.writer.value((Number) value);
            return this;
        }
        if (value.getClass().isArray()) {
            // byte[] becomes one Base64 string rather than a number array. NO_WRAP keeps the
            // string free of line breaks.
            if (value instanceof byte[]) {
                byte[] bytes = (byte[]) value;
                checkOpen();
                this.writer.value(Base64.encodeToString(bytes, Base64.NO_WRAP));
                return this;
            }
            // Other arrays become JSON arrays. Primitive arrays are written element by element,
            // while Number[] and other object arrays recurse through appendValue so that nested
            // values follow the same rules.
            this.writer.beginArray();
            if (value instanceof int[]) {
                for (int element : (int[]) value) {
                    this.writer.value(element);
                }
            } else if (value instanceof long[]) {
                for (long element : (long[]) value) {
                    checkOpen();
                    this.writer.value(element);
                }
            } else if (value instanceof double[]) {
                for (double element : (double[]) value) {
                    this.writer.value(element);
                }
            } else if (value instanceof boolean[]) {
                for (boolean flag : (boolean[]) value) {
                    this.writer.value(flag);
                }
            } else if (value instanceof Number[]) {
                for (Number number : (Number[]) value) {
                    appendValue(number);
                }
            } else {
                for (Object element : (Object[]) value) {
                    appendValue(element);
                }
            }
            this.writer.endArray();
            return this;
        }
        if (value instanceof Collection) {
            Collection collection = (Collection) value;
            this.writer.beginArray();
            Iterator iterator = collection.iterator();
            while (iterator.hasNext()) {
                appendValue(iterator.next());
            }
            this.writer.endArray();
            return this;
        }
        if (value instanceof Map) {
            Map map = (Map) value;
            this.writer.beginObject();
            // Each entry becomes a field named by its key, so skipNulls also drops map entries
            // whose value is null; for example, {a=1, b=null} gives {"a":1} with skipNulls and
            // {"a":1,"b":null} without it.
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                Object key = entry.getKey();
                try {
                    writeField(entry.getValue(), (String) key);
                } catch (ClassCastException e) {
                    throw new EncodingException(String.format("Only String keys are currently supported in maps, got %s of type %s instead.", key, key.getClass()), e);
                }
            }
            this.writer.endObject();
            return this;
        }
        // The lookup uses value.getClass() as the key, so a subclass of a registered type does not
        // match and falls through to the later rules.
        ObjectEncoder objectEncoder = (ObjectEncoder) this.objectEncoders.get(value.getClass());
        if (objectEncoder != null) {
            // The object encoder writes its fields into this same context, between the braces
            // opened and closed here.
            this.writer.beginObject();
            objectEncoder.encode(value, this);
            this.writer.endObject();
            return this;
        }
        // A value encoder writes one bare value rather than an object, so no braces are opened for
        // it.
        ValueEncoder valueEncoder = (ValueEncoder) this.valueEncoders.get(value.getClass());
        if (valueEncoder != null) {
            valueEncoder.encode(value, this);
            return this;
        }
        if (value instanceof Enum) {
            // Enums that have a registered encoder never reach this point; NumberedEnum values are
            // written as their number and other enums as their constant name.
            if (value instanceof NumberedEnum) {
                int number = ((NumberedEnum) value).getNumber();
                checkOpen();
                this.writer.value(number);
                return this;
            }
            String name = ((Enum) value).name();
            checkOpen();
            this.writer.value(name);
            return this;
        }
        // Anything left over is wrapped in an object and handed to the fallback encoder, which,
        // depending on its variant, writes a Map.Entry's key and value fields or throws
        // EncodingException.
        this.writer.beginObject();
        this.fallbackEncoder.encode(value, this);
        this.writer.endObject();
        return this;
    }
}
