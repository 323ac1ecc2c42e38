/*
 * Empty class with no fields or methods.
 */
package com.cyvatix.base.functions;

public class CacheApi {
}
