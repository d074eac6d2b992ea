// Stand-in for ProtocolLib (its manager only works inside a running server): only the members that PingUtils calls.
package com.comphenix.protocol.reflect;

import java.util.Arrays;
import java.util.List;

public class StructureModifier<T> {

    private final List<T> fields;

    @SafeVarargs
    public StructureModifier(T... fields) {
        this.fields = Arrays.asList(fields);
    }

    public T read(int fieldIndex) {
        return fields.get(fieldIndex);
    }
}
