/*
 * Declares an empty public class with no fields or methods.
 */
package com.quanolia.project;

public class InitCheck {

}
