/*
 * Stand-in for Realm's io.realm.internal.OsSchemaInfo (see io.realm.Realm): the schemas of the
 * stored classes, by class name, that a committed proxy's column info is looked up in.
 */
package io.realm.internal;

import java.util.HashMap;
import java.util.Map;

public class OsSchemaInfo {

    private final Map<String, OsObjectSchemaInfo> objectSchemas = new HashMap<>();

    public OsSchemaInfo(Iterable<OsObjectSchemaInfo> objectSchemas) {
        for (OsObjectSchemaInfo objectSchema : objectSchemas) {
            this.objectSchemas.put(objectSchema.getClassName(), objectSchema);
        }
    }

    public OsObjectSchemaInfo getObjectSchemaInfo(String className) {
        OsObjectSchemaInfo objectSchema = objectSchemas.get(className);
        if (objectSchema == null) {
            throw new IllegalArgumentException("Class '" + className + "' is not in the schema");
        }
        return objectSchema;
    }
}
