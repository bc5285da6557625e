/*
 * Declares a checked exception type that adds no fields, constructors or methods of its own.
 */
package com.intellij.strings;

public class CipherException extends Exception {
}
