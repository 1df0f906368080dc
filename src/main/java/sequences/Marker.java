package sequences;

/**
 * Empty concrete class with no members, usable only as a type or instance.
 */
public class Marker {}
