/*
 * Holds one shared integer constant, DEFAULT_VALUE, whose value is zero.
 */
package app.config2;

public class CommonConstants {

    public static final int DEFAULT_VALUE = 0;
}
