/*
 * ObjectEncoder whose behaviour depends on variant; for variant 1 it writes a Map.Entry into the
 * given context as two fields, one for the key and one for the value. JsonValueWriter takes it as
 * the encoder for values that no other rule handles.
 */
package app.json;

import java.io.IOException;
import java.util.Map;

import encoders.EncodingException;
import encoders.ObjectEncoder;
import encoders.ObjectEncoderContext;
import protobuf.ProtobufEncoderContext;

public final class EntryEncoder implements ObjectEncoder {
    // 1 encodes a map entry as key and value fields; every other variant rejects the value
    public final int variant;

    public EntryEncoder(int variant) {
        this.variant = variant;
    }

    @Override
    public final void encode(Object value, Object context) throws IOException {
        switch (this.variant) {
            case 0:
                // The message names the value's class so the unencodable type can be identified.
                throw new EncodingException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
            case 1:
                // The casts assume a Map.Entry value and an ObjectEncoderContext; any other types
                // throw ClassCastException.
                Map.Entry entry = (Map.Entry) value;
                ObjectEncoderContext entryContext = (ObjectEncoderContext) context;
                entryContext.add(ProtobufEncoderContext.mapKeyField, entry.getKey());
                entryContext.add(ProtobufEncoderContext.mapValueField, entry.getValue());
                return;
            default:
                throw new EncodingException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
        }
    }
}
