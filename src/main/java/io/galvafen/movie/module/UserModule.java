/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package io.galvafen.movie.module;

public class UserModule {
}
