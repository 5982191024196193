/*
 * Moshi adapter factory and adapter that read a JSON array into an ArrayList and write a
 * collection back as an array. FACTORY claims the type, newAdapter derives the element type and
 * builds an anonymous subclass, and fromJson/toJson hand each element to that one element adapter.
 */
package com.ixsalia.json;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

/**
 * Adapter为 ArrayList
 * Special json adapter for handling collection classes
 */
public abstract class ArrayListJsonAdapter<C extends Collection<T>, T> extends JsonAdapter<C> {
    /**
     * Returning null tells Moshi to try its other factories, so qualifier-annotated types and any
     * raw type other than exactly ArrayList, including its subclasses, are declined.
     */
    public static final JsonAdapter.Factory FACTORY = new JsonAdapter.Factory() {
        @Override
        public JsonAdapter<?> create(Type type, Set<? extends Annotation> annotations, Moshi moshi) {
            Class<?> rawType = Types.getRawType(type);
            if (!annotations.isEmpty()) {
                return null;
            }
            if (rawType == ArrayList.class) {
                // nullSafe makes JSON null read as null and a null list write as null, so fromJson
                // and toJson below never receive null.
                return newAdapter(type, moshi).nullSafe();
            }
            return null;
        }
    };

    static <T> JsonAdapter<Collection<T>> newAdapter(Type type, Moshi moshi) {
        // For ArrayList<Map<String, String>> this gives Map<String, String>; a raw ArrayList gives
        // Object.
        Type elementType = Types.collectionElementType(type, Collection.class);
        JsonAdapter<T> elementAdapter = moshi.adapter(elementType);
        return new ArrayListJsonAdapter<Collection<T>, T>(elementAdapter) {
            @Override
            Collection<T> newCollection() {
                return new ArrayList<T>();
            }
        };
    }

    private final JsonAdapter<T> elementAdapter;

    /**
     * Private, so only the anonymous subclass in newAdapter can create instances.
     */
    private ArrayListJsonAdapter(JsonAdapter<T> elementAdapter) {
        this.elementAdapter = elementAdapter;
    }

    abstract C newCollection();

    @Override
    public C fromJson(JsonReader reader) throws IOException {
        // A fresh collection is made on every call, and elements are added in array order.
        C result = newCollection();
        reader.beginArray();
        while (reader.hasNext()) {
            result.add(elementAdapter.fromJson(reader));
        }
        reader.endArray();
        return result;
    }

    @Override
    public void toJson(JsonWriter writer, C value) throws IOException {
        writer.beginArray();
        for (T element : value) {
            elementAdapter.toJson(writer, element);
        }
        writer.endArray();
    }

    @Override
    public String toString() {
        return elementAdapter + ".collection()";
    }
}
