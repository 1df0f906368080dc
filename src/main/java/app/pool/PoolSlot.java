/*
 * Mutable slot state: an unsynchronized pending list created with the slot, and an ended flag that
 * starts false.
 */
package app.pool;

import java.util.ArrayList;
import java.util.List;

/**
 * A slot of a pool: its pending items and whether it has ended.
 */
public class PoolSlot {
    public final List<Object> pending = new ArrayList<>();
    public boolean ended;
}
