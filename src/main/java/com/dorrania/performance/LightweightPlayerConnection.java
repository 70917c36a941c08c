/*
 * Declares an empty class with no members or behaviour.
 */
package com.dorrania.performance;

public class LightweightPlayerConnection {
}
