/*
 * Wire protocol-buffer message for one string key/value pair, used as the element type of
 * MapStringString's repeated entries.
 */
package com.alipay.mpaas.biz.rpc.pb;

import com.mpaas.thirdparty.squareup.wire.Message;
import com.mpaas.thirdparty.squareup.wire.ProtoField;

@SuppressWarnings("all")
public final class EntryStringString extends Message {

    public static final String DEFAULT_KEY = "";

    public static final String DEFAULT_VALUE = "";

    public static final int TAG_KEY = 1;

    public static final int TAG_VALUE = 2;

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public  String key;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public  String value;

    /**
     * Copies key and value from other; a null other leaves both null.
     */
    public EntryStringString(EntryStringString other) {
        super(other);
        if (other == null) {
            return;
        }
        this.key = other.key;
        this.value = other.value;
    }

    public EntryStringString(){

    }

    /**
     * Tag 1 sets key and tag 2 sets value. Other tags are ignored, and this is returned for
     * chaining.
     */
    @Override
    public EntryStringString fillTagValue(int tag, Object object) {
        switch (tag) {
            case TAG_KEY:
                key = (String) object;
                break;
            case TAG_VALUE:
                value = (String) object;
                break;
        }
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof EntryStringString)) {
            return false;
        }
        EntryStringString other = (EntryStringString) o;
        return equals(key, other.key)
                && equals(value, other.value);
    }

    /**
     * Cached like the other messages, with 0 meaning not yet computed. The result is key's hash
     * times 37 plus value's hash, with null counting as 0.
     */
    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = key != null ? key.hashCode() : 0;
            result = result * 37 + (value != null ? value.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

}
