// Stand-in for com.google.firebase.database.DataSnapshot (Firebase Realtime Database, not served): one node of
// the served tree. Values are as Firebase gives them: objects as Map<String, Object>, arrays as List<Object>,
// whole numbers as Long, other numbers as Double, booleans as Boolean, strings as String; a missing node's
// value is null.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public boolean exists() {
        return value != null;
    }

    /** The node at path (segments separated by '/') below this one; it may not exist. */
    public DataSnapshot child(String path) {
        Object node = value;
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) {
                node = childOf(node, segment);
            }
        }
        return new DataSnapshot(node);
    }

    /** A copy of the node's value, so the caller can't change the served tree. */
    public Object getValue() {
        return copy(value);
    }

    private static Object childOf(Object node, String segment) {
        if (node instanceof Map) {
            return ((Map<?, ?>) node).get(segment);
        }
        if (node instanceof List) {
            List<?> list = (List<?>) node;
            try {
                int index = Integer.parseInt(segment);
                return index >= 0 && index < list.size() ? list.get(index) : null;
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    private static Object copy(Object node) {
        if (node instanceof Map) {
            Map<String, Object> map = new HashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
                map.put((String) entry.getKey(), copy(entry.getValue()));
            }
            return map;
        }
        if (node instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<?>) node) {
                list.add(copy(item));
            }
            return list;
        }
        return node;
    }
}
