/*
 * Stand-in for Realm's io.realm.annotations.PrimaryKey (Realm's database engine has an Android-only
 * native core, see io.realm.Realm). Marks the field that identifies a stored object. Kept at run
 * time, because the in-memory store finds the key by reflection.
 */
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
