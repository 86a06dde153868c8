/*
 * List helpers where the caller supplies the per-item logic: a Mapper turns items into text, and a
 * Matcher picks the item to remove.
 */
package com.dalsaria.euthenia.util;

import com.dalsaria.euthenia.util.function.Mapper;

import java.util.Iterator;
import java.util.List;

public final class ListUtils {

    private ListUtils() {
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * The mapped items, comma separated: "1,2,3".
     */
    public static <T> String join(List<T> list, Mapper<? super T, ?> mapper) {
        StringBuilder builder = new StringBuilder();
        for (T item : list) {
            // Testing the builder's length rather than a loop index puts commas only between
            // items, never at either end.
            if (builder.length() > 0) {
                builder.append(',');
            }
            builder.append(mapper.apply(item));
        }
        return builder.toString();
    }

    /**
     * Removes the first item the matcher pairs with the key.
     */
    public static void removeFirst(List<?> list, Object key, Matcher matcher) {
        for (Iterator<?> iterator = list.iterator(); iterator.hasNext(); ) {
            if (matcher.matches(key, iterator.next())) {
                iterator.remove();
                return;
            }
        }
    }

    /**
     * Receives the key first and the list item second.
     */
    public interface Matcher {
        boolean matches(Object key, Object item);
    }
}
