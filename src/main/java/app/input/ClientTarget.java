/*
 * An immutable pair of ints, type and id, that only the constructor sets.
 */
package app.input;

/**
 * Where text input goes: type (2 a framework client, 3 a platform view) and the client's id.
 */
public final class ClientTarget {
    public final int type;
    public final int id;

    public ClientTarget(int type, int id, int kind) {
        this.type = type;
        this.id = id;
    }
}
