/*
 * Holds only the success status value, 0; the private constructor stops instances being created.
 */
package app.availability;

final public class ErrorCodes extends PlayServicesUtil{
    public static final int SUCCESS = 0;

    private ErrorCodes() {
    }
}
