/*
 * Declares an empty deprecated class with no fields or methods.
 */
package com.zenreren.adsdk.http2;

@Deprecated
public class LegacyHttpHelper {
}
