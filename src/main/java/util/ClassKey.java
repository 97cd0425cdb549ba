/*
 * Immutable key of three class references, for use in hash maps.
 */
package util;

import java.util.Objects;

/**
 * A key of up to three classes, equal when all three are.
 */
public final class ClassKey {
    public final Class<?> first;
    public final Class<?> second;
    public final Class<?> third;

    public ClassKey(Class<?> first, Class<?> second, Class<?> third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ClassKey)) {
            return false;
        }
        ClassKey key = (ClassKey) other;
        // Classes compare by reference, and a null slot equals only a null in the same slot.
        return first == key.first && second == key.second && third == key.third;
    }

    @Override
    public int hashCode() {
        // Objects.hash accepts nulls and agrees with equals, because equal keys hold the same
        // three classes.
        return Objects.hash(first, second, third);
    }
}
