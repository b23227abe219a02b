/*
 * Stand-in for Realm's io.realm.internal.RealmObjectProxy (see io.realm.Realm): the interface the
 * committed generated proxies in src/main/java/io/realm implement. The in-memory store makes no
 * proxies, so no plain model is one (Account and Delivery test for it in their constructors).
 */
package io.realm.internal;

import io.realm.ProxyState;
import io.realm.RealmModel;

public interface RealmObjectProxy {

    void realm$injectObjectContext();

    ProxyState<?> realmGet$proxyState();

    /** An unmanaged copy made by createDetachedCopy, and the shallowest depth it was made at. */
    class CacheData<E extends RealmModel> {

        public int minDepth;
        public final E object;

        public CacheData(int minDepth, E object) {
            this.minDepth = minDepth;
            this.object = object;
        }
    }
}
