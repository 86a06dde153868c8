package galritix;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 *  A weak reference whose hash code is the identity hash of its referent,
 *  taken when the reference is created. Two references of the same class are
 *  equal when they currently hold the same referent.
 */
public class IdentityWeakRef<T> extends WeakReference<T>{

    private final int identityHash;
    
    
    public IdentityWeakRef(T referent, ReferenceQueue<? super T> q) {
        super(referent, q);
        // The hash is taken while the referent is alive. It stays stable after the referent is
        // cleared, so the reference can still be found and removed from a hash-based set.
        identityHash = System.identityHashCode(referent);
    }


    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        IdentityWeakRef<?> ref = (IdentityWeakRef<?>)obj;
        // Once both referents are cleared, get() returns null for both and the references compare
        // equal.
        if (get() != ref.get()) return false;
        return true;
    }
    
    @Override
    public int hashCode() {
        return identityHash;
    }
}
