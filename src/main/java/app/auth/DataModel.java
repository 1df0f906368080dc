package app.auth;

public abstract class DataModel extends V2.a_2
{
}
