/*
 * Stand-in for the Facebook SDK's FacebookParser. The app only declares a field of it.
 */
package com.elraro.themissing.fb;

public class FacebookParser {
}
