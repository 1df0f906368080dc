package app.proto;

/**
 * The annotation type under which a FieldDescriptor carries its protobuf field number (a FieldTag).
 */
public @interface GeoFence {
}
