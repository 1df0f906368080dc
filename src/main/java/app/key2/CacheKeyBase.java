/*
 * Abstract shape of a cache key. CacheKey's equals compares these four accessors, and a null
 * index() marks a key without an index.
 */
package app.key2;

/**
 * Defines base cache key.
 */
public abstract class CacheKeyBase {

    public abstract Integer index();
    
    public abstract Object value();
        
    public abstract KeyType kind();
    
    public abstract KeyPart part();
    
}
