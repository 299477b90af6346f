/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package com.syvivio.synews.utils;

public class Snippet {
}
