/*
 * Wire message that models a string map as a repeated list of EntryStringString pairs. Because it
 * holds a list rather than a java.util.Map, duplicate keys and entry order stay as received.
 */
package com.alipay.mpaas.biz.rpc.pb;

import com.mpaas.thirdparty.squareup.wire.Message;
import com.mpaas.thirdparty.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

@SuppressWarnings("all")
public final class MapStringString extends Message {

    public static final int TAG_ENTRIES = 1;

    @ProtoField(label = Message.Label.REPEATED, tag = 1)
    public  List<EntryStringString> entries;

    public static final List<EntryStringString> DEFAULT_ENTRIES = Collections.emptyList();

    public MapStringString(MapStringString other) {
        super(other);
        if (other == null) {
            return;
        }
        this.entries = copyOf(other.entries);
    }

    public MapStringString(){

    }

    @Override
    public MapStringString fillTagValue(int tag, Object object) {
        switch (tag) {
            case TAG_ENTRIES:
                // Unchecked cast: a non-List object throws ClassCastException here, while a list
                // with the wrong element type only fails when its elements are read.
                entries = immutableCopyOf((List<EntryStringString>) object);
                break;
        }
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof MapStringString)) {
            return false;
        }
        MapStringString other = (MapStringString) o;
        return equals(entries, other.entries);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // A null list hashes to 1, the same value the List contract gives an empty list. Null
            // and empty entries therefore share a hash, though equals may still tell them apart.
            result = entries != null ? entries.hashCode() : 1;
            hashCode = result;
        }
        return result;
    }

}
