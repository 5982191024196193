/*
 * Unchecked exception with no fields or message of its own.
 */
package com.ixsalia.exceptions;

public class RootNotPermittedException extends RuntimeException {
}
