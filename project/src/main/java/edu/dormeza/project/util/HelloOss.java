/*
 * Declares an empty class with no fields or methods.
 */
package edu.dormeza.project.util;

public class HelloOss {
}
