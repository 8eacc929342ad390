/*
 * Declares an empty public class with no members.
 */
package com.zalvinia.libary;

public class fsdr {
}
