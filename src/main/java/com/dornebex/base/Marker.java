/*
 * Declares an interface with no members.
 */
package com.dornebex.base;

public interface Marker {
}
